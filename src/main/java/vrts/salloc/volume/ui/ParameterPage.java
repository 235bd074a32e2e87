/*
 * Wizard page that lets the user edit parameter values for each capability chosen for a new
 * volume. Each time it is shown it reads the wizard's VolumeCreationData and builds one
 * AllocatorAction per selected capability, each with a ParameterPanel preloaded with that
 * capability's current values. Leaving by Next, Previous or Finish copies the panel values back
 * into the capabilities and stores the updated list on the wizard, so showing must have run before
 * any of them. Next waits for the capability model's attribute model and routes to SelectDiskPage
 * when there is none, while Finish sends the volume creation request through the capability model.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.ParameterPanel;
import vrts.salloc.common.ui.wizard.AllocatorAction;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

public class ParameterPage extends AllocatorWizardPage {


       private  AllocatorResource bundle =
               AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
       /**
        * Reloaded from the wizard in showing and null until the page has been shown once, so the
        * fill and finish paths depend on showing having run first.
        */
       private  VolumeCreationData newVolumeDetails = null;

       // capabilities model against the selected template model
       private CapabilityModel capabilityModel = null;

       /**
        * Page identifier; pages return such IDs from actOnNext and actOnPrevious to pick their
        * target page, as SelectDiskPage does.
        */
       public static String PAGE_ID = "parameterpage";

       public ParameterPage(Wizard parent,String header, String key,CapabilityModel capabilityModel)
       {
               super(parent, header,  key);
               // The same model instance serves parameter lookup in initUI, the attribute-model
               // check on Next and volume creation on Finish.
               this.capabilityModel = capabilityModel;
               initParameterPage();
       }

       /** 
        * When the page shows, the  panel listing the selected capability is presented
        */
       public boolean showing() 
       {
               newVolumeDetails=
                       ((CreateVolumeWizard)m_parentHandle).getNewVolumeCreationDetail();
               setSkipButtonFlags(1);
               setFinishButtonFlags(1);


               setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
               // The actions are rebuilt after the base showing call on every display, so the task
               // list follows whatever capability list earlier pages left in the volume data.
               boolean isShowing = super.showing();
               initUI();
               return isShowing;
       }

       /** 
        * fill the capability parameter values from the panels and if no attribute
        *  model is available then control moves to the SelectDiskPage
        */
       public String actOnNext() 
       {
               // Values are saved before the attribute-model check so they are kept even when
               // navigation is diverted to SelectDiskPage.
               fillCapabilityParameter();
               waitOnAttributeModelBuilder();
               // A null attribute model after the wait sends the wizard to disk selection instead
               // of the default next page.
               if (capabilityModel.getAttributeModel() == null)
                       return SelectDiskPage.PAGE_ID;
               return super.actOnNext();
       }
       
       private void waitOnAttributeModelBuilder() {
    	   // Returns at once when the model already has its attribute model; otherwise a progress
    	   // dialog is created and shown.
    	   if (capabilityModel.isAttributeModelAvailable())
    		   return;
    	   else {
    	   	InitializeDialog dlg = new InitializeDialog(m_parentHandle, 
    	   			bundle.getString("GETTING_LUN_INFO"),
    	   			bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
    	   	StatusObject status =  new StatusObject();
    	   	status.addObserver(dlg);
    	   	// The builder receives the StatusObject that the dialog observes; actOnNext reads the
    	   	// outcome back through getAttributeModel once this method returns.
    	   	new WaitOnModelBuilder(status, capabilityModel);
    	   	dlg.show();
    	   }
       }

       public String actOnPrevious()
       {
               // Edits are saved on Back as well, so returning to this page shows them again
               // through initUI.
               fillCapabilityParameter();
               return super.actOnPrevious();
       }
       
       /** 
        * fill the capability parameter values from the parameter panels
        */
       private void fillCapabilityParameter()
       {
               // Relies on initUI having installed every action as an AllocatorAction whose user
               // data is a SelectedCapability and whose panel is a ParameterPanel.
               Action[] actions = getActions();
               int     len = actions.length;
               ArrayList selectedCapsList = new ArrayList();
               
               for (int i = 0; i < len; i++)       {
                       AllocatorAction action = (AllocatorAction)actions[i];
                       SelectedCapability capability = (SelectedCapability) action.getUserData();
                       
                       ParameterPanel panel = (ParameterPanel) action.getActionPanel();
                       HashMap paramlist = panel.getParamList();
                       // Each panel entry maps a parameter name to its edited value, which is
                       // written into the capability's Parameter of the same name.
                       Iterator keys =paramlist.keySet(). iterator();
                       while(keys.hasNext()) {
                               String key =  keys.next().toString();
                               Object value = paramlist.get(key);
                               Parameter param = capability.getParam(key);
                               param.setValueObject(value);
                       }
                       selectedCapsList.add(capability);

               }
               // The list is built in action order, which is the order initUI read from the
               // capability list; the disk group name is passed through unchanged.
               newVolumeDetails.setCapabilityList(selectedCapsList, newVolumeDetails.getDiskGroupName());
               ((CreateVolumeWizard)m_parentHandle).setNewVolumeCreationDetail(newVolumeDetails);
       }

       /** 
        * Finish is where the  storage creation request is send with the create volume wizard info
        *  StorageAllocator has a request for create volume and that information is taken from 
        *  the wizard and sent to StorageAllocator
        */
       public void actOnFinish()
       {
               fillCapabilityParameter();
               try {
                       // On XError the message is shown, and the wizard is still marked inactive
                       // and finished below, so a failed request also ends the wizard.
                       capabilityModel.createStorageVolume(newVolumeDetails);
               } catch(XError e) {
                   VOptionPane.showMessageDialog(
                          this, 
                          AllocatorRequestHandler.getFormattedString(e),
                          AllocatorRequestHandler.getProductName(e),
                          JOptionPane.ERROR_MESSAGE);
               }
               ((CreateVolumeWizard)m_parentHandle).setIsActive(false);
               super.actOnFinish();
       }

        private void initParameterPage()
       {

            setTitle(bundle.getString("PARAM_PAGE_TITLE")); 
            setDescription(bundle.getString("PARAM_PAGE_DESC")); 
           AccessibleContext  wizPageAccContext = getAccessibleContext();
           wizPageAccContext.setAccessibleName(bundle.getString("PARAM_PAGE_TITLE")); 
           wizPageAccContext.setAccessibleDescription(bundle.getString("PARAM_PAGE_DESC")); 
       }
       
       /** 
        * Fills the tasks in the Actions pane
        */
       private void initUI() {
                ArrayList capsList = newVolumeDetails.getCapabilityList();
                int size=capsList.size();
                HashMap allParams =null;
                Action[] taskActions = new Action[size];
                Iterator temp = capsList.iterator();
                int loop =0;
                // A single icon is loaded and shared by all capability actions.
                ImageIcon itemIcon = new ImageIcon (this.getClass().getResource(bundle.getString("CAPABILITY_GIF")));

                while (temp.hasNext() ) {
                        SelectedCapability capability =  (SelectedCapability)temp.next();
                        String taskName = capability.getCapabilityName();
                        AllocatorAction task = new AllocatorAction(
                               this,
                               capability,
                               taskName,
                               capability.getCapabilityDescription(),
                               itemIcon);
                        taskActions[loop++] = task;
                        allParams=capability.getAllParameters();
                        // Parameters are fetched from the model only when the capability has none
                        // cached, then stored on the capability so later showings reuse them and
                        // keep earlier edits.
                        if (allParams == null ||allParams.size()==0)
                        {
                                allParams=capabilityModel.getAllCapabilityParameters(capability);
                                capability.setAllParameters(allParams);
                        }
                        capability.setAllParameters(allParams);
                        task.setActionPanel(new ParameterPanel(taskName, 
                                (allParams),newVolumeDetails,this));
                }
                // The actions are installed before the loop below, which disables buttons and
                // loads panel values on those installed actions.
                initActions(taskActions);
                for (int i =0; i<size;i++) {
                        AllocatorAction currentAction = (AllocatorAction)taskActions[i];
                        SelectedCapability selectedCap =
                                        (SelectedCapability)currentAction.getUserData();
                        allParams=selectedCap.getAllParameters();
                        // A capability with no parameters keeps its action, but its button is
                        // disabled.
                        if (allParams == null ||allParams.size()==0)
                        {
                                setButtonEnabled(currentAction,false);
                        }
                        ParameterPanel act=(ParameterPanel)currentAction.getActionPanel();
                        HashMap taskValues =new HashMap();
                        // An empty iterator stands in for a null map, so the value copy below runs
                        // zero times.
                        Iterator tasks = (allParams == null) ? new HashMap().keySet().iterator()
                                        : allParams. keySet(). iterator();
                        while(tasks.hasNext()) {
                                String task =  tasks.next().toString();
                                Parameter param=(Parameter)allParams.get(task);
                                // Example: a capability whose parameters hold p with value 2 gives
                                // taskValues {p=2}, which the panel then displays.
                                taskValues.put(task,param.getValueObject());
                        }
                        act.setParameterValue(taskValues);

                }
                setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
        }

    /**
      *  shows the parameterpage help 
      */
    public void actOnHelp() 
    {
                VxVmCommon.showDocument("SA_ParametersPage", m_parentHandle);
    }
	
       
}
