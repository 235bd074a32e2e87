/*
 * Handles keys for an ObTree. Space is consumed, and Shift+F10 becomes a synthetic right-button
 * press at the centre of the selected row, handed to ObTreeMouseListener.processClick.
 * setMouseListener must be called before Shift+F10 is used, and the event source must be an
 * ObTree.
 */
package vrts.ob.gui.views.tree;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ObTreeKeyListener extends KeyAdapter {
   MouseEvent m_mouseEvent = null;
   ObTreeMouseListener m_mouseListener = null;

   public void keyPressed(KeyEvent event) {
      // 32 is KeyEvent.VK_SPACE; consuming it keeps the key from reaching later handlers.
      if (event.getKeyCode() == 32) {
         event.consume();
      }

      // Shift+F10 opens the popup menu by simulating a right click on the selected node
      if (event.isShiftDown() && event.getKeyCode() == 121) {
         event.consume();
         ObTree tree = (ObTree)event.getSource();
         // getPathBounds returns null when nothing is selected, and the key press then does
         // nothing.
         Rectangle bounds = tree.getPathBounds(tree.getSelectionPath());
         if (bounds == null) {
            return;
         }
         // 501 is MOUSE_PRESSED, 4096 is BUTTON3_DOWN_MASK and the button is 3, with popupTrigger
         // true and one click. Example: bounds x 20, width 80, y 40, height 18 give the point (60,
         // 49).
         this.m_mouseEvent = new FakeMouseEvent(this, tree, 501, event.getWhen() + 1L, 4096, bounds.x + bounds.width / 2, bounds.y + bounds.height / 2, 1, true, 3);
         this.m_mouseListener.processClick(this.m_mouseEvent);
         // The field is cleared after use, so it is non-null only while the click is being
         // processed.
         this.m_mouseEvent = null;
      }

   }

   /**
    * Must be called before the first Shift+F10, because keyPressed calls processClick on this
    * listener without a null check.
    */
   void setMouseListener(ObTreeMouseListener mouseListener) {
      this.m_mouseListener = mouseListener;
   }

   /**
    * A plain MouseEvent that also keeps a reference to the listener that created it.
    */
   static class FakeMouseEvent extends MouseEvent {
      private final ObTreeKeyListener outer;

      public FakeMouseEvent(ObTreeKeyListener listener, Component source, int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger, int button) {
         super(source, id, when, modifiers, x, y, clickCount, popupTrigger, button);
         this.outer = listener;
      }

      public FakeMouseEvent(ObTreeKeyListener listener, Component source, int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger) {
         super(source, id, when, modifiers, x, y, clickCount, popupTrigger);
         this.outer = listener;
      }
   }
}
