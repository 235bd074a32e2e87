package vrts.ob.gui.extension;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * This interface should be implemented by all OBJ plugins which
 * wish to be notified about multiple selection changes within the primary GUI Thread.
 */

public interface IMultiSelectCustomizer extends ICustomize
{
 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateMenubar(Vector sel, JMenuBar mb);

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateMenubar(Vector sel, JMenuBar mb, Vector foreignSel);

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updatePopupMenu(Vector sel, JPopupMenu popup);

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updatePopupMenu(Vector sel, JPopupMenu popup, Vector foreignSel);

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateToolbar(Vector sel, IToolBarArea t);

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateToolbar(Vector sel, IToolBarArea t, Vector foreignSel);

 /**
  * If this API is implemented, and returns true then only single-interface updates
  * for ALL selected object types must be implemented - this ensures that PSets work
  * properly with this plugin. If false, see other methods in this interface.
  *
  * If a plugin implemented this API as false, then the respective plugin method handlers
  * for this interface must be implemented (if you're interested in the update)
  *
  */
 public boolean isInterfaceEnabled();


}//end of IMultiSelectCustomizer
