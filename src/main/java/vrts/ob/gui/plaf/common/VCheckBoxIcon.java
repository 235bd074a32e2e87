/*
 * Paints a square check-box icon at least 13 pixels on a side, taking its colors from the
 * UIManager "CheckBox.*" keys. The box is drawn as a sunken 3D frame, or as a plain outline when
 * the box's border is painted flat. A selected box then gets a two-stroke check mark. The mark is
 * laid out on a 7-pixel grid and scaled by m_sFactor, so a larger icon gets a proportionally
 * larger mark.
 */
package vrts.ob.gui.plaf.common;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
This is a Icon implementation that paints a square bounding rectangle.
This class is used to implement some of our components.

*/
public class VCheckBoxIcon implements Icon, UIResource, Serializable {
  /**
   * Side length in pixels for both width and height; the constructor never leaves it below 13.
   */
  int m_size;
  /**
   * Interior left after a 3-pixel margin on each side; the check-mark scale is based on it.
   */
  int m_drawableSize;
  /**
   * Scale from the 7-pixel design grid to the drawable area, e.g. size 20 gives 14 / 7 = 2.0.
   */
  float m_sFactor = 1.0f;
  final static int DEFAULT_SIZE = 7;

  /**
  Cstr
  */
  public VCheckBoxIcon() {
    this(DEFAULT_SIZE);
  }

  /**
  Cstr
  *@param sz, size of this icon
  */
  public VCheckBoxIcon(int sz) throws IllegalArgumentException {
    // Only zero is rejected here; any other value under 13, negative included, is raised to 13
    // below.
    if (sz == 0)
      throw new IllegalArgumentException("Size of the icon should be positive");
    m_size = sz;
    if (m_size < 13)
      m_size = 13;
    // Default size 7 becomes 13, so the drawable area is 7 and the scale is exactly 1.0.
    m_drawableSize = m_size - 6;
    m_sFactor = ((float)m_drawableSize) / DEFAULT_SIZE;
  }

  /** @return the height of the icon */
  @Override
  public int getIconHeight() {
    return m_size;
  }

  /** @return the width of the icon */
  @Override
  public int getIconWidth() {
    return m_size;    
  }

  /**
  Paints this icon
  */
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // The component must be a JCheckBox, or the cast throws ClassCastException.
    JCheckBox cb = (JCheckBox)c;
    ButtonModel model = cb.getModel();
    int w = m_size;
    int h = m_size;

    if(!cb.isBorderPaintedFlat()) {
      // Outer top/left
      g.setColor(UIManager.getColor("CheckBox.background"));
      g.fill3DRect(x, y, w, h, false);
      // Inner top/left
      g.setColor(UIManager.getColor("CheckBox.shadow"));
      g.fill3DRect(x+1, y+1, w-2, h-2, false);
      // Inside
      if ((model.isPressed() && model.isArmed()) || !model.isEnabled()) {
        // A pressed-and-armed or disabled box gets the background color inside, so it looks sunken
        // or inactive.
        g.setColor(UIManager.getColor("CheckBox.background"));
      } else {
        g.setColor(UIManager.getColor("CheckBox.highlight"));
      }
      g.fillRect(x+2, y+2, w-4, h-4);
    }
    else {
      // Inner top/left
      g.setColor(UIManager.getColor("CheckBox.shadow"));
      // The flat style draws only a one-pixel outline, inset by one pixel, instead of the two 3D
      // frames.
      g.drawRect(x+1, y+1, w-3, h-3);
      if ((model.isPressed() && model.isArmed()) || !model.isEnabled()) {
        g.setColor(UIManager.getColor("CheckBox.background"));
      } else {
        g.setColor(UIManager.getColor("CheckBox.highlight"));
      }
      g.fillRect(x+2, y+2, w-4, h-4);
    }


    // Check
    if(model.isEnabled())
      g.setColor(UIManager.getColor("CheckBox.darkShadow"));
    else
      g.setColor(UIManager.getColor("CheckBox.shadow"));


    if(model.isSelected()) {

      // Each column of the mark is a vertical run of slen pixels, which gives the stroke its
      // thickness: 3 at scale 1.0 and 6 at 2.0.
      int slen = Math.round(3 * m_sFactor);

      int rx1 = Math.round(3 * m_sFactor);
      int ry1 = Math.round(5 * m_sFactor);
      int rx2 = Math.round(5 * m_sFactor);

      // First stroke, going down: at scale 1.0 it fills columns 3 to 5, with tops at rows 5, 6 and
      // 7.
      while (rx1 <= rx2) {
        g.drawLine(x+rx1, y+ry1, x+rx1, y+ry1+slen-1);
        rx1 += 1;
        ry1 += 1;
      }
      rx1 = rx2+1;
      // Second stroke, going up: it runs to four pixels short of the right edge, e.g. columns 6 to
      // 9 with tops at rows 6, 5, 4 and 3 for a 13-pixel icon.
      rx2 = w-4;
      ry1 = Math.round(6 * m_sFactor);
      while (rx1 <= rx2) {
        g.drawLine(x+rx1, y+ry1, x+rx1, y+ry1+slen-1);
        rx1 += 1;
        ry1 -= 1;
      }

    }
  }
}
