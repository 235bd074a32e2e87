/*
 * Wizard page where the user edits allocation rules for the new volume in a RulePanel created once
 * at construction. On each showing it loads the LUNs of the chosen disk group and storage pool
 * into the panel along with the capability model's attribute model, restores any rule model saved
 * earlier and then starts editing. Next, Previous and Finish all end editing and save the panel's
 * rule model into the wizard's VolumeCreationData, and Finish then asks the capability model to
 * create the volume.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.RulePanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.RuleModel;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class RulePage extends DefaultWizardPage {

      private  AllocatorResource bundle =
               AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
      private  VolumeCreationData newVolumeDetails = null;

      private CapabilityModel capabilityModel = null;

      /**
       * Created once in initUI and reused across showings; showing, generateRuleModel and
       * actOnPrevious all act on this one instance.
       */
      private RulePanel rulePanel = null;

      public static String PAGE_ID = "rulepage";

      /** 
        * Constructor for RulePage
        */
      public RulePage(Wizard parent,String header, String key,CapabilityModel capabilityModel)
      {
               super(parent, header,  key);
               this.capabilityModel = capabilityModel;
               initRulePage();
      }

       private void initRulePage()
       {
            setTitle(bundle.getString("RULE_PAGE_TITLE")); 
            setDescription(bundle.getString("RULE_PAGE_DESC")); 
            AccessibleContext  wizPageAccContext = getAccessibleContext();
            wizPageAccContext.setAccessibleName(bundle.getString("RULE_PAGE_TITLE")); 
            wizPageAccContext.setAccessibleDescription(bundle.getString("RULE_PAGE_DESC")); 
            setSkipButtonFlags(1);
            setFinishButtonFlags(1);

            setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
                
            initUI();
       }
      
       private void initUI() {
                rulePanel = new RulePanel(m_parentHandle);
                setUIPanel(rulePanel);
      }

      /** 
        *  When the page shows, the rulepanel is presented
        */
     public boolean showing()
     {
            newVolumeDetails=((CreateVolumeWizard)m_parentHandle).getNewVolumeCreationDetail();
            String dgName=newVolumeDetails.getDiskGroupName();
            String spName=newVolumeDetails.getStoragePoolName();
            // When the model returns null for this disk group and pool, the panel's LUN list is
            // left as it was.
            ArrayList luns=capabilityModel.getLUNs(dgName,spName);
            if (luns !=null )	
             rulePanel. setLunList(luns,capabilityModel.getAttributeModel());
            RuleModel ruleModel=newVolumeDetails.getRuleModel();
            // A rule model saved on an earlier visit is put back, so leaving and returning keeps
            // the user's rules.
            if (ruleModel !=null) {
            	rulePanel.setRuleModel(ruleModel);
            }
            boolean isShowing= super.showing();
            // Editing starts only after the base showing call has run.
            rulePanel.startEditing();
            return isShowing;
    }	


    /** 
        * stores the edited rules and moves to the next page
        */
    public String actOnNext()
    {
               generateRuleModel();
               return super.actOnNext();
    }

    private void generateRuleModel()
    {
            // Editing is ended before the rule model is read from the panel.
            rulePanel.stopEditing();
            newVolumeDetails.setRuleModel(rulePanel.getRuleModel());
            ((CreateVolumeWizard)m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
    }

    /** 
        * stores the rules, clears the rule list and goes back; to TemplateSelectionPage
        *  when capabilities are not installed
        */
    public String actOnPrevious()
    {
            generateRuleModel();
            // The list is cleared only after the rules are saved; the saved model comes back
            // through setRuleModel on the next showing.
            rulePanel.emptyRuleList();
            // When capabilities are not installed, Back jumps to TemplateSelectionPage rather than
            // the default previous page.
            if (((CreateVolumeWizard)m_parentHandle).isIsCapNotInstalled())
                return TemplateSelectionPage.PAGE_ID;
            else 
               return super.actOnPrevious();
    }
    
    
    /* 
     * finish invokes the create volume request; on failure the error message is displayed
     */	 
     public void actOnFinish()
     {
            generateRuleModel();
            try {
            	// A failed request shows the formatted error, and the wizard still goes on to the
            	// base finish handling.
            	capabilityModel.createStorageVolume(newVolumeDetails);
            } catch(XError e) {
                      VOptionPane.showMessageDialog(
                                  this, 
                                  AllocatorRequestHandler.getFormattedString(e),
                                  AllocatorRequestHandler.getProductName(e),
                                  JOptionPane.ERROR_MESSAGE);
            }
            super.actOnFinish();
      }

    /**
      *  shows the rulepage help 
      */
   public void actOnHelp() 
   {
          VxVmCommon.showDocument("SA_RulesPage", m_parentHandle);
   }
}
