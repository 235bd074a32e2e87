package vrts.isis.action.wizard;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.substitutioneditor.Substitution;
import vrts.wizard.InfoProxy;
import vrts.wizard.ui.CheckBoxList;
import vrts.wizard.uimodel.GenericModel;

/**
 * Contract for one page of a wizard. Pages form a chain through next and prev references, where
 * null marks either end.
 */
public interface WizardViewT {
	// a   value -1 means nothing is selected
	public static final int NONE_SELECTED = -1;

	public void setData(InfoProxy infoProxy);
	public InfoProxy getData();

	/**
	 * Both getters return null at the end of the chain.
	 */
	public WizardViewT	getNextView();
	public WizardViewT	getPrevView();
	public void	setNextView(WizardViewT v);
	public void	setPrevView(WizardViewT v);

	// returns the JComponent that should be inserted into the dialog.
	public JComponent	getJComponent();
	public void	resetView();

	/**
	 * To show which view is currently active, particularly if
	 * there are multiple views using a single view.
	 */
	public void 	setAsCurrentView();

	/**
	 * Sets the model for the given view. This method is used
	 * to preselect a model within a given view.
	 */
	 public void setModel(GenericModel model);
	/**
	 * Returns the model associated with the given view.
	 */
	public GenericModel getModel();
	/**
	 * This method handles the selection of an model.
	 * if the input model exist in the list then
	 * that particular model replaces the existing model
	 * in the list otherwise this input model is added
	 * to the list .
	 * It also takes care of the selection of the model in
	 * the check box list
	 */
	public void selectModel(GenericModel cellmodel,ArrayList models,CheckBoxList checkBoxList);
   	/**
   	 * Called after the model changes. Implementations refresh their description and recheck
   	 * validity.
   	 */
   	public void modelChange();
   /* initialize UI components of this JComponent*/
   public void initUI();
  /**
   * Check if the object the user set up is valid.
   */
  public boolean isValid();

  /**
   * Step values are only stored and are not checked against each other.
   */
  public void setViewStep(int stepNumber,int totalSteps);

	public boolean isSummaryView();
   	public String getHeaderTitle();
    public String getHeaderDescription();
	public void setBannerGraphic(ImageIcon bannerGraphic);
	public ImageIcon getBannerGraphic();
	public void setViewTitle(String s);
    public String getViewTitle();
	public void registerSubstitutions(Substitution[] substitutions);
	/**
	 * The parent page receives finish-button flag updates from validation.
	 */
	public void setWizardDialog(DefaultWizardPage parent);

}
