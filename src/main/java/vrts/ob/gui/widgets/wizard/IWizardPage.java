package vrts.ob.gui.widgets.wizard;

/**
 * A page of a Wizard. The act methods answer the wizard's buttons; those that
 * move return the id of the page to go to, or null to stay.
 */
public interface IWizardPage {

	/** the page is about to show; false keeps it from showing **/
	public boolean showing();

	/** the page is about to be left; false keeps it showing **/
	public boolean hiding();

	public String actOnNext();

	public String actOnPrevious();

	public String actOnSkip();

	public void actOnCancel();

	public void actOnFinish();

	public void actOnHelp();

	/** the page has become the current page **/
	public void actOnFocus();

	/** a custom button of the control bar was pressed **/
	public void actOnCustomAction(Object data_passed);
}
