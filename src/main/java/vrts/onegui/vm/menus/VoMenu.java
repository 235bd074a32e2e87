/*
 * Menu built on VMenu whose popup always uses a heavyweight window, with helpers to add a check
 * box built from an Action and to clear every item.
 */
package vrts.onegui.vm.menus;

import javax.swing.Action;
import javax.swing.Icon;

import vrts.common.ui.VMenu;

/**
 * This class extends the Vision Menu to provide a Vx specific Menu.
 */
public class VoMenu
    extends VMenu {


  //ctor
  public VoMenu(String text) {
    this(text, false);
  }

  //ctor
  public VoMenu(String text, boolean tearoff) {
    super(text, tearoff);
    resetLightWeightPopup();
  }

  /**
   * Only the action's name and small icon are read; the action itself is not bound to the check
   * box.
   */
  public VCheckBoxMenuItem addCheckBox(Action a) {
	  Icon icon = (Icon)a.getValue(Action.SMALL_ICON);
		String txt = (String)a.getValue(Action.NAME);
		VCheckBoxMenuItem checkBox = new VCheckBoxMenuItem(txt, icon);
	  add(checkBox);
	  return checkBox;
  }


  public void removeAllItems() {
    removeAll();
  }

  public void resetLightWeightPopup() {
    getPopupMenu().setLightWeightPopupEnabled(false);
  }

}
