package vrts.wizard.ui;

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

import vrts.substitutioneditor.Substitution;
import vrts.wizard.InfoProxy;
import vrts.wizard.WizardView;
import vrts.wizard.uimodel.GenericModel;

/**
 * Base class for wizard pages. The next/prev links form the chain that WizardDialog follows for
 * Back and Next, and the InfoProxy is the model shared between pages.
 */
public abstract class WizardPanel extends JPanel
    implements WizardView, PropertyChangeListener {

    private WizardView   m_nextView    = null;
    private WizardView   m_prevView    = null;
    protected InfoProxy  m_infoProxy   = null;
    protected WizardDialog  m_parent   = null;
    protected DescriptionPanel m_DescriptionPanel = null;
    protected GridBagLayout    m_gridBagLayout    = new GridBagLayout();
    private Substitution[] m_subs = null;

    protected static ResourceBundle res = 
        ResourceBundle.getBundle("vrts.wizard.ui.Res");    

    //strings
    static final String DESC_LABEL = res.getString("DESC_LABEL");
    protected int m_stepNumber = 0;
    protected int m_totalSteps = 0;
    protected ImageIcon m_bannerGraphic = null;

    public WizardPanel(InfoProxy model,
                       Substitution[] subs)
    {
        m_infoProxy = model;
        registerSubstitutions(subs);
    }

    /**
     * Sets the wizard dialog to be used by the panel
     * 
     * @param dlg WizardDialog
     */
    public void setWizardDialog(WizardDialog dlg) {
        m_parent = dlg;
    }

    /**
     * Sets the DescriptionPanel to be used by the panel
     * 
     * @param panel m_DescriptionPanel
     */
    public void setDescriptionPanel(DescriptionPanel panel) {
        m_DescriptionPanel = panel;
        if (m_subs != null) {
            registerSubstitutions(m_subs);
        }
    }

    /**
     * set the InfoProxy 
     * @param infoProxy the InfoProxy  
     */
    public void setData(InfoProxy infoProxy) {
	m_infoProxy = infoProxy;
    }

    /**
     * retrieve the InfoProxy 
     * @return the InfoProxy  
     */
    public InfoProxy getData() {
	return m_infoProxy;
    }

    /**
     * get this Component
     * @return JComponent
     */

    public JComponent getJComponent() {
	return this;
    }
    /**
     * get this views next View
     */
    public WizardView getNextView() {
	return m_nextView;
    } 
    /**
     * get this views previous view
     */
    public WizardView getPrevView() {
	return m_prevView;
    }

    /**
     * set this views next View
     */
    public void setNextView(WizardView nextView) {
	m_nextView = nextView;
    }
    /**
     * set this views previous View
     */
    public void setPrevView(WizardView prevView) {
	m_prevView = prevView;
    }

    /**
     * Reset the view to its initial state.
     */
    public abstract void resetView();

    /**
     * initializes the panel
     */
    public void initUI() {

      // The page is bounded between 50x50 and 512x512 and prefers 300x150.
      setLayout(m_gridBagLayout);
      setMaximumSize(new Dimension(512, 512));
      setMinimumSize(new Dimension(50, 50));
      setPreferredSize(new Dimension(300, 150));
      setDoubleBuffered(true);
    }

    /**
     * Check to see if the model is valid
     */
    public void setAsCurrentView() {
        // Requires setWizardDialog first, because m_parent is used unconditionally.
        if (isValid()) {
            m_parent.enableFinish();
        } else {
            m_parent.disableFinish();
        }
    }

    /**
     * Side effect: Finish is disabled first and re-enabled only when the model validates, so every
     * call leaves the button matching the model. It needs m_infoProxy set.
     * This overrides Component.isValid: before setWizardDialog (the JPanel constructor asks it)
     * and when AWT asks it under the tree lock to lay the panel out, it answers the layout state.
     */
    public boolean isValid() {
        if (m_parent == null || Thread.holdsLock(getTreeLock())) return super.isValid();
        m_parent.disableFinish();
        GenericModel gModel = m_infoProxy.getModel();
        if (gModel != null && gModel.validateModel()) {
            m_parent.enableFinish();
            return true;
        }
        return false;
    }

    /**
     * If a listed item has the same class as model, it is replaced by model and selected;
     * otherwise model is appended and selected. A null model only re-applies the single-entry
     * rule.
     */
    public void selectModel(GenericModel model, ArrayList listOfModels, CheckBoxList cbList) {
        int i;
        DefaultListModel myList = (DefaultListModel)cbList.getModel();
        if (model != null) {
            boolean found = false;
            for (i = 0; i < listOfModels.size(); i++) {
                if (model.getClass() == listOfModels.get(i).getClass()) {
                    found = true;
                    int index = myList.indexOf(listOfModels.get(i));
                    cbList.replaceElement(index, model);
                    cbList.addSelectionInterval(index, index);
                }
            }

            if (!found) {   //add the model to the list    
                cbList.addElement(model);
                cbList.addSelectionInterval(myList.size() - 1, myList.size() - 1);
            }
        }
        // With exactly one entry, that entry is forced selected and the list is disabled, so the
        // only choice cannot be deselected.
        if (myList.getSize() == 1) {
            cbList.clearSelection();
            cbList.setSelectionInterval(0,0);
            cbList.setEnabled(false);
        } else {
            cbList.setEnabled(true);
        }
    }

	
    /**
     * Requires setDescriptionPanel first. Finish is then re-evaluated through isValid.
     */
    public void modelChange() {
        //updates the description window and revalidates
        m_DescriptionPanel.updateView();
        isValid();
    }

    /**
     * Fulfillment of the PropertyChangeListener interface.
     */
    public abstract void propertyChange(PropertyChangeEvent evt);

    /**
     * Set the current step number, as well as the total number
     * of steps.
     *
     * @param stepNumber the current step number
     * @param totalSteps the total number of steps
     */
    public void setViewStep(int stepNumber, int totalSteps) {
        // Only stored here. Subclasses decide how to show them.
        m_stepNumber = stepNumber;
        m_totalSteps = totalSteps;
    }

    public boolean isSummaryView() { return false; }

    public abstract String getHeaderTitle();

    public abstract String getHeaderDescription();

    public void setBannerGraphic(ImageIcon bannerGraphic) { m_bannerGraphic = bannerGraphic; }

    public ImageIcon getBannerGraphic() { return m_bannerGraphic; }

    public abstract void setViewTitle(String title);

    public abstract String getViewTitle();

    public void registerSubstitutions(Substitution[] subs) {
        m_subs = subs;
        if (m_DescriptionPanel != null) {
            m_DescriptionPanel.registerSubstitutions(subs);
        }
    }
}
