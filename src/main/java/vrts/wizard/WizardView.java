package vrts.wizard;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.substitutioneditor.Substitution;
import vrts.wizard.ui.CheckBoxList;
import vrts.wizard.ui.WizardDialog;
import vrts.wizard.uimodel.GenericModel;

/**
* <p>Each step in any given wizard is a WizardView. Each WizardView must define how to initialize and bind
* itself to its required model(s). Once bound to its corresponding model, it must ensure integrity of data entered
* by the user.</p>
*/
public interface WizardView
{
	/**
	 * Indicates that no value is selected.
	 */
	public static final int NONE_SELECTED = -1;

	/**
	 *  Sets the data of the view
	 *
	 *  @param data the data to use to initialize the view
	 */
	public void setData( InfoProxy data );

	/**
	 *  returns the view's data
	 *
	 *  @return the view's data
	 */
	public InfoProxy getData();

	/**
	 *  Retrieves the next wizard view
	 *
	 *  @return returns the view registered as the successor to this view
	 */
	public WizardView getNextView();

	/**
	 *  Retrieves the previous wizard view
	 *
	 *  @return returns the view registered as the predecessor to this view
	 */
	public WizardView getPrevView();

	/**
	 *  sets the next wizardview of this view
	 */
	public void setNextView( WizardView nextView );

	/**
	 *  sets the previous wizardview of this view
	 */
	public void setPrevView( WizardView prevView );

	/**
	 *  <p>This is how the framework retreives the presentation for any given
	 *  view. It returns the component to be drawn by the view that is visible
	 *  to the user - as such, it should always be the top most component in the
	 *  component hierachy.</p>
	 *
	 *  @return the UI component to be drawn
	 */
	public JComponent getJComponent();

	/**
	 *  Returns the view to an initial state.
	 */
	public void resetView();

	/**
	 *  Called when a user navigates to this view.
	 */
	public void setAsCurrentView();

	/**
	 *  sets the model of the view
	 *
	 *  @param model a model for the view
	 */
	public void setModel( GenericModel model );

	/**
	 * Return the model for this view.
	 *
	 * @return the model for this view
	 */
	public GenericModel getModel();

	/**
	* Select a different model represented by this view. Up to the view to decide what this means.
	*/
	public void selectModel( GenericModel model, ArrayList categories, CheckBoxList nameChoicePair );

	/**
	 *  Notifies the view that its model has changed
	 *  This is a callback, a way for the view to know when to
	 *  regenerate its gui.
	 */
	public void modelChange();

	/**
	 *  Initializes the view before it is drawn
	 */
	public void initUI();

	/**
	 *  Returns whether the data entered in this view is valid.
	 */
	public boolean isValid();

	/**
	 * Let the view know what the current step number is (and the total number of steps),
	 *It is up to the wizard view to decide what it means and how it wants to display it to the user.
	 */
	public void setViewStep( int step, int totalSteps );

	/**
	 * Let the framework know if this panel is a summary panel that disregards the current step
	 *number and shows summary info thru-out the wizard. Views that return true will not have the
	 *step information passed to them.
	 */
	public boolean isSummaryView();

	/**
	 * Return a title if you'd like to override the wizard's header title
	 */
	public String getHeaderTitle();

	/**
	 * Return a title if you'd like to override the wizard's heade description
	 */
	public String getHeaderDescription();

	/**
	 * Sets the banner graphic of the view
	 */
	public void setBannerGraphic( ImageIcon graphic );

	/**
	 * Returns the banner graphic of the view, as set through setBannerGraphic.
	 */
	public ImageIcon getBannerGraphic();

	/**
	 * This is the view's own title. getHeaderTitle separately lets a view override the wizard's
	 * header.
	 */
	public void setViewTitle( String title );

	public String getViewTitle();

	/**
	* @param wizardDialog - register this object so the view can perform its own error handling
	*/
	public void setWizardDialog( WizardDialog wizardDialog );

	/**
	 * Gives the view the substitutions it may offer. How they are used is left to the implementing
	 * view.
	 */
	public void registerSubstitutions( Substitution[] list );
}
