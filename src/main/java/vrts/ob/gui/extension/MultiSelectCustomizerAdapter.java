package vrts.ob.gui.extension;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

/**
 * Adapter class that implements all calls associated with the
 * IMultiSelectCustomizer class.  This can be extended by all OBJ
 * plugins that wish to be notified of multiple selection changes.
 */

public class MultiSelectCustomizerAdapter implements IMultiSelectCustomizer
{


 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateMenubar(Vector sel, JMenuBar mb)
 {
  //no-op
 }

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateMenubar(Vector sel, JMenuBar mb, Vector foreignSel)
 {
  //no-op
 }

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updatePopupMenu(Vector sel, JPopupMenu popup)
 {
  //no-op
 }

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updatePopupMenu(Vector sel, JPopupMenu popup, Vector foreignSel)
 {
  //no-op
 }

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateToolbar(Vector sel, IToolBarArea t)
 {
  //no-op
 }

 /**
  * This method is invoked whenever a change in IData selection occurs
  */
 public void updateToolbar(Vector sel, IToolBarArea t, Vector foreignSel)
 {
  //no-op
 }

 /**
  * If this API is implemented, and returns true then only single-interface updates
  * for ALL selected object types must be implemented - this ensures that PSets work
  * properly with this plugin. If false, see other methods in this interface.
  *
  * If a plugin implemented this API as false, then the respective plugin method handlers
  * for this interface must be implemented (if you're interested in the update)
  *
  */
 public boolean isInterfaceEnabled()
 {
  // Every update method in this adapter is empty, so a subclass overrides only the updates it
  // needs. Returning false here means those per-method handlers are the ones that get used. A
  // subclass that returns true must instead provide single-interface updates for every selected
  // object type.
  return false;
 }

 /**
  * User-supplied data is 'attached' via this object
  *
  * @param data The known data (generic model data object) which has changed selection state via
  *             the Java GUI
  * @param client User-supplied object to manipulate the underlying data model
  */
 public void update(IData data, Object client)
 {
  //no-op
 }

}//end of MultiSelectCustomizerAdapter
