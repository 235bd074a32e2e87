/*
 * Popup menu on VPopupMenu that always uses a heavyweight window, builds check boxes from an
 * Action's name and icon, and applies its label only under UI style 0.
 */
package vrts.onegui.vm.menus;

import javax.swing.Action;
import javax.swing.Icon;

import vrts.common.ui.VPopupMenu;
import vrts.onegui.util.VoSystemUtil;

public class VoPopupMenu
    extends VPopupMenu {

  /**
   * Set only by the label constructor; the no-argument constructor leaves it at 0, so setLabel
   * then passes the label on.
   */
  protected int uistyle;

  public VoPopupMenu(String label) {
    super(label);
    uistyle = VoSystemUtil.getSystemUtil().getUIStyle();
    resetLightWeightPopup();
  }

  public VoPopupMenu() {
    super();
    resetLightWeightPopup();
  }

  public VCheckBoxMenuItem addCheckBox(Action a) {
	  Icon icon = (Icon)a.getValue(Action.SMALL_ICON);
		String txt = (String)a.getValue(Action.NAME);
		VCheckBoxMenuItem checkBox = new VCheckBoxMenuItem(txt, icon);
		add(checkBox);
		return checkBox;
  }

  public void setLabel(String label) {
    // the label is only set for UI style 0
    if (uistyle == 0) {
      super.setLabel(label);
    }
  }

  public void resetLightWeightPopup() {
    setLightWeightPopupEnabled(false);
  }

}
