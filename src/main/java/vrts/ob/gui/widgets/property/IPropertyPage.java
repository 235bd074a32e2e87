package vrts.ob.gui.widgets.property;

import javax.swing.JComponent;

/**
 * One tab of an object's property dialog.
 */
public interface IPropertyPage {

	/** tab title **/
	public String getTitle();

	/** the page's component **/
	public JComponent getComponent();

	/** called when the user confirms the dialog **/
	public void onConfirm();
}
