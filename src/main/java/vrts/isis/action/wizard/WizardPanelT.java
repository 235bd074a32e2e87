package vrts.isis.action.wizard;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.substitutioneditor.Substitution;
import vrts.wizard.InfoProxy;
import vrts.wizard.ui.CheckBoxList;
import vrts.wizard.ui.DescriptionPanel;
import vrts.wizard.uimodel.GenericModel;

/**
 * Base for wizard pages linked by next and prev references. setNextView and setPrevView each set
 * one side only, so callers link both directions themselves.
 */
public abstract class WizardPanelT extends JPanel
    implements	WizardViewT,PropertyChangeListener
{

    private WizardViewT m_nextView = null;
    private WizardViewT m_prevView = null;
    protected InfoProxy m_infoProxy = null;
    protected DefaultWizardPage m_parent = null;
    protected  DescriptionPanel m_DescriptionPanel = null;
    protected GridBagLayout m_gridBagLayout = new GridBagLayout();

    /**
     * Loaded when the class initializes. A missing bundle or DESC_LABEL key makes class loading
     * fail.
     */
    protected static ResourceBundle res = ResourceBundle.getBundle("vrts.wizard.ui.Res");
    final static String DESC_LABEL = res.getString("DESC_LABEL");
    protected int m_stepNumber = 0;
    protected int m_totalSteps = 0;
	// graphic to be displayed on description panel
	protected ImageIcon m_bannerGraphic = null;

    /**
     * Constructor
     */
    public WizardPanelT(InfoProxy infoProxy,Substitution[] s){
	super();
	m_infoProxy = infoProxy;
	// This may run an override before the subclass fields are assigned. Here m_DescriptionPanel is
	// always still null, so the base version does nothing.
	registerSubstitutions(s);
    }
    /**
     * set the value of m_parent
     */
    public void setWizardDialog(DefaultWizardPage parent){
	m_parent =  parent;
    }

    public void setDescriptionPanel(DescriptionPanel descriptionPanel){
	m_DescriptionPanel = descriptionPanel;
    }
    public void setData(InfoProxy infoProxy){
      m_infoProxy= infoProxy;
    }
    public InfoProxy getData()
     {
       return(m_infoProxy);
     }

   public JComponent	getJComponent(){
     return(this);
   }




    /**
     * Return the "NEXT" view, or null if none.
     */
    public WizardViewT	getNextView()
	{return (m_nextView);}

    /**
     * Return the "PREVIOUS" view, or null if none.
     */
    public WizardViewT	getPrevView()
	{return (m_prevView);}

    /**
     * Sets the "NEXT" view.
     */
    public void setNextView(WizardViewT v)
	{m_nextView = v;}
    /**
     * Sets the "PREVIOUS" view.
     */
    public void setPrevView(WizardViewT v)
	{m_prevView = v;}

	/**
	 * This resets the view to the initial state.
	 */
    public abstract void resetView();



   /**
     * initialize UI components of this JComponent
     */
   public void initUI() {
       setLayout(m_gridBagLayout);
       setMaximumSize(new Dimension(512,512));
       setMinimumSize(new Dimension(50,50));
       setPreferredSize(new Dimension(300,150));
       setDoubleBuffered(true);

  }


  /**
   * Check if the object the user set up is valid.
   */
  public boolean isValid() {
	// This overrides Component.isValid. AWT asks it while holding the tree lock when it lays
	// containers out: it gets the layout state then, or a panel whose model is already valid
	// (a rule being edited) would never be laid out. Container.setLayout calls it from the
	// JPanel constructor, before m_infoProxy is set.
	if (Thread.holdsLock(getTreeLock())) return super.isValid();
	GenericModel model = (m_infoProxy == null) ? null : m_infoProxy.getModel();

        if ((model == null) || (!model.validateModel())){
	  return(false);
        }
	else {

           return(true);
        }
  }
  /**
   * This method handles the selection of an model.
   * if the input model exist in the list then
   * that particular model replaces the existing model
   * in the list otherwise this input model is added
   * to the list .
   * It also takes care of the selection of the model in
   * the check box list
   */
  public void selectModel(GenericModel model,ArrayList models,CheckBoxList checkBoxList) {
    // The check box list must be backed by a DefaultListModel or this cast throws.
    DefaultListModel listModel = (DefaultListModel) checkBoxList.getModel();
    if(model != null)  {
       // replace the particular model which has same
       // class as the input model else add the input model
       // in the list
       boolean found = false;
       // A match is by exact runtime class, not equals. The loop does not stop at the first match,
       // so every entry of that class is replaced and selected.
       for(int j=0 ; j<models.size() ; j++) {
           Class className1 = model.getClass();
           Class className2 = models.get(j).getClass();
           if(className1 == className2) {
               found = true;
               int index = listModel.indexOf(models.get(j));
               checkBoxList.replaceElement(index,model);
               // select the model
               checkBoxList.addSelectionInterval(index,index);
            }
        }
       // After addElement the new entry is last, at index size-1. With three entries it is
       // selected at index 3.
       if(!found) {
          checkBoxList.addElement(model);
          // select the newly added model
          checkBoxList.addSelectionInterval(listModel.size()-1,listModel.size()-1);
       }
    }
    // if there is only one model then select it
    // automatically since there is no other choice
    if(listModel.getSize() == 1) {
       checkBoxList.clearSelection();
       checkBoxList.setSelectionInterval(0,0);
       // disable the check box list
       checkBoxList.setEnabled(false);
    }
    else {
        // enable the check box list
        checkBoxList.setEnabled(true);
     }
  }
  /**
    * Update for changes to the data model
    */
     public void modelChange() {
	// setDescriptionPanel must have been called first. The isValid result is dropped; it runs only
	// for overrides' side effects.
	m_DescriptionPanel.updateView();
	isValid();
    }

    /**
     * This is used to update the user interface.
     */
    public abstract void propertyChange(PropertyChangeEvent evt);
    /**
     * set the view step
     */
    public void setViewStep(int stepNumber,int totalSteps){
	m_stepNumber = stepNumber;
	m_totalSteps=totalSteps;
    }
    /**
     * returns true if this view is the summary view.
     */
     public boolean isSummaryView(){
	return(false);
    }
    public abstract String getHeaderTitle();
    public abstract String getHeaderDescription();


	// method to set the banner graphic for this view
	public void setBannerGraphic(ImageIcon bannerGraphic){
		m_bannerGraphic = bannerGraphic;
	}
    // method to get the banner graphic for this view
	public ImageIcon getBannerGraphic(){
		return(m_bannerGraphic);
	}

    public abstract void setViewTitle(String s);
	
    public abstract String getViewTitle();
	public  void registerSubstitutions(Substitution[] substitutions)
	{
		if (m_DescriptionPanel != null)
			m_DescriptionPanel.registerSubstitutions(substitutions);
	}
	


}
