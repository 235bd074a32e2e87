/*
 * Runs the rule wizard: five pages, welcome, rule type, condition, action and properties, share
 * one RuleInfoProxy, and the proxy's rule is handed back when the dialog closes. showDialog builds
 * the dialog, hides Help and Skip, optionally jumps to the third or fifth page, waits in show()
 * and then reads the rule. Cancel and a No answer to the cache-update warning set the rule to
 * null, so the caller receives null. A static handle to the last dialog opened lets closeDialog
 * dispose it from elsewhere.
 */
package vrts.isis.action.wizard;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import vrts.isis.action.Resources;
import vrts.isis.action.RuleCacheListener;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.utilities.SpecialKeyCallbackInterface;
import vrts.wizard.uimodel.GenericModel;

public class RuleWizardDialog extends Wizard 
    implements RuleCacheListener, SpecialKeyCallbackInterface { 

    private RuleInfoProxy m_proxy;
        private Frame m_parent = null;
    /**
     * Static and overwritten by each showDialog call, so it refers only to the latest dialog.
     */
    static RuleWizardDialog wizardHandle = null;
    private RuleTypeSelectionViewPage m_ruleTypeView;
    private RuleConditionSelectionViewPage m_ruleConView;
    private RuleActionSelectionViewPage m_ruleActionView;
    private RulePropertyEditorViewPage m_rulePropertyView;
    private FirstPage m_ruleWelcomeView;

    
    public RuleWizardDialog( String title, RuleInfoProxy proxy,int expectedFlow, Frame parent) {
        super(parent,title,true);
        m_proxy = proxy;
                m_parent = parent;
        // Pages must be added before the flow check, since the page getters return null until
        // addPages has run.
        addPages();
        // Flow 3 starts on the condition page, so there is no going back from it to the type page.
        if( expectedFlow == 3 ) {
            getConditionSelectionViewPage().setPreviousButtonEnabled( false );
        }

    }

        /*
        ** The help and skip buttons are hidden before the dialog is shown.
        */
    public static GenericModel showDialog(String title,RuleInfoProxy proxy,
                                          int expectedFlow, Frame parent){
                RuleWizardDialog aRuleDlg = new RuleWizardDialog (title, proxy, expectedFlow, parent);
                aRuleDlg.pack();
                                wizardHandle = aRuleDlg;
                                ControlBar ctrl = aRuleDlg.getControlBar();
                                JButton btnHelp = ctrl.getHelpButton();
                                JButton btnSkip = ctrl.getSkipButton();
                                btnHelp.setVisible(false);
                                btnSkip.setVisible(false);

                                // Flow 3 opens at the condition page and flow 5 at the properties
                                // page; other flows, such as 1, make no jump. A failing gotoPage
                                // is ignored and the dialog opens without the jump.
                                try {
                                    if ( expectedFlow == 3 ) {
                                        aRuleDlg.gotoPage("THIRD_PAGE");
                                    }
                                    else if ( expectedFlow == 5 ){
                                        aRuleDlg.gotoPage("FIFTH_PAGE");
                                    }
                                }catch( Exception e ) {
                                }
                                aRuleDlg.show();
                                // The model is read after show() returns. It is null if the wizard
                                // was cancelled or the user answered No in ruleCacheUpdated.
                                return proxy.getModel();
    }

        /**
         * Disposes the latest dialog opened, if any; the handle is left set.
         */
        public static void closeDialog(){
                if (wizardHandle != null){
                        wizardHandle.dispose();
                }
        }

    protected void finalize() {
        // Unregisters this dialog from the proxy's rule cache when it is garbage collected.
        m_proxy.m_ruleCache.removeCacheListener( this );
    }

    public void ruleCacheUpdated() {
        // Only a visible dialog asks; Yes keeps editing, while No drops the rule and closes, so
        // showDialog returns null.
        if( isVisible() ) {
            int option =
                JOptionPane.showConfirmDialog(
                    this,
                    new JTextArea( Resources.getString( "WARNING_RULE_CACHE_UPDATED" ) ),
                    Resources.getString( "WARNING_RULE_CACHE_UPDATED_TITLE" ),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE );

            if( option == JOptionPane.NO_OPTION ) {
                m_proxy.setModel( null );
                dispose();
            }
        }
    }

    /**
     * Cancel on any page drops the rule, so showDialog returns null and nothing is saved.
     */
    public void cancel() {
        m_proxy.setModel( null );
        super.cancel();
    }

    /**
     * The Help key does nothing, matching the hidden Help button.
     */
    public void HelpKeyCallback() {
        return;
    }

     public static void main(String[] args) {

         // Flow 1 leaves the condition page's Previous button alone, and no proxy is given.
         Wizard wizard = new RuleWizardDialog("Sample Wizard",null,1,null);
         wizard.show();
     }

      public void addPages() {
        FirstPage welcomeView =
            new FirstPage(this, "SECOND_PAGE", 1, m_proxy);

        m_ruleWelcomeView = welcomeView;

        // Each page receives its previous and next page ids, which must match the ids registered
        // with addWizardPage below; the properties page has no next id and ends the flow.
        RuleTypeSelectionViewPage ruleTypePage =
            new RuleTypeSelectionViewPage(
                this, "FIRST_PAGE","THIRD_PAGE",m_proxy);

        ruleTypePage.setWaterMark( Resources.getIcon("RULE_TYPE_BANNER") );
        m_ruleTypeView = ruleTypePage;

        RuleConditionSelectionViewPage ruleConPage =
            new RuleConditionSelectionViewPage(
                this,"SECOND_PAGE", "FOURTH_PAGE",m_proxy);

        ruleConPage.setWaterMark( Resources.getIcon("RULE_CONDITION_BANNER") );

        m_ruleConView = ruleConPage;

        RuleActionSelectionViewPage ruleActPage =
            new RuleActionSelectionViewPage (
                this,"THIRD_PAGE", "FIFTH_PAGE",m_proxy);
        ruleActPage.setWaterMark( Resources.getIcon("RULE_ACTION_BANNER") );
        m_ruleActionView = ruleActPage;

        RulePropertyEditorViewPage rulePropPage =
            new RulePropertyEditorViewPage (
                this,"FOURTH_PAGE",null,m_proxy);
        rulePropPage.setWaterMark( Resources.getIcon("RULE_PROPERTY_BANNER") );
        m_rulePropertyView = rulePropPage;

        addWizardPage(welcomeView, "FIRST_PAGE");
        addWizardPage(ruleTypePage, "SECOND_PAGE");
        addWizardPage(ruleConPage, "THIRD_PAGE");
        addWizardPage(ruleActPage, "FOURTH_PAGE");
        addWizardPage(rulePropPage, "FIFTH_PAGE");

        // The panels of pages two to five form a chain through setPrevView and setNextView, ending
        // in null on both sides; the welcome page is not linked.
        ruleTypePage.getViewPanel().setPrevView(null);
        ruleTypePage.getViewPanel().setNextView(ruleConPage.getViewPanel());

        ruleConPage.getViewPanel().setPrevView(ruleTypePage.getViewPanel());
        ruleConPage.getViewPanel().setNextView(ruleActPage.getViewPanel());

        ruleActPage.getViewPanel().setPrevView(ruleConPage.getViewPanel());
        ruleActPage.getViewPanel().setNextView(rulePropPage.getViewPanel());

        rulePropPage.getViewPanel().setPrevView(ruleActPage.getViewPanel());
        rulePropPage.getViewPanel().setNextView(null);
    }

    public FirstPage getFirstPage() {
        return m_ruleWelcomeView;
    }
        public RuleTypeSelectionViewPage getTypeSelectionViewPage(){
                return m_ruleTypeView;
        }

    public RuleConditionSelectionViewPage getConditionSelectionViewPage (){
        return m_ruleConView;
    }
    public RuleActionSelectionViewPage getActionSelectionViewPage(){
        return m_ruleActionView;
         }
    public RulePropertyEditorViewPage getPropertyEditorViewPage (){
        return m_rulePropertyView;
    }
}
