package vrts.salloc.volume.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.CapabilityParamPanel;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

/**
 * This page is used to select the set of capability parameters desired on 
 * the volume to be created.
 */
public class CapabilityParameterPage extends DefaultWizardPage
{
	private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
	private CapabilityModel capabilityModel;
	private VolumeCreationData newVolumeDetails;
	public static String PAGE_ID = "capabilityparameterpage";
	private ImageIcon selCapIcon;
	private ImageIcon capIcon;
	private CapabilityParamPanel capabilityPanel;
    
	public CapabilityParameterPage(Wizard parentHandle, String pageLabel, 
                                   String pageDescr, CapabilityModel capabilityModel)
	{
		super(parentHandle, pageLabel, pageDescr);
		this.capabilityModel = capabilityModel;
		// The panel is built once with a placeholder root so the page has its UI before the disk
		// group is known. showing() swaps in the real tree on each visit.
		initCapabilityPage();
	}

    ////////////
	// U.I Initialization
    ////////////
	/**
	 * initializes the ui of the capability parameter page
	 */
	private void initCapabilityPage()
	{
		initUI();
		setTitle(bundle.getString("CAPABILITY_PAGE_TITLE"));
		setDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
		AccessibleContext acc = getAccessibleContext();
		acc.setAccessibleName(bundle.getString("CAPABILITY_PAGE_TITLE"));
		acc.setAccessibleDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);

		setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
	}			

	private void initUI()
	{
		CapabilityTreeNode dummyRoot = new CapabilityTreeNode(new Capability(bundle.getString("Capabilities"), ""));
		DefaultTreeModel model = new DefaultTreeModel(dummyRoot);
		capabilityPanel = new CapabilityParamPanel(model, capabilityModel);
		setUIPanel(capabilityPanel);
	}
    
    ////////////////////////
	// Methods used to update the panel based on the selected storage pool
    ///////////////////////////
    
	/**
	 * Initializes the CapabilityParameterPage before it is made visible
	 * returns true depending upon the status of the superclass
	 */
	public boolean showing() 
	{
		CreateVolumeWizard cvWizard = (CreateVolumeWizard)m_parentHandle;
        newVolumeDetails = cvWizard.getNewVolumeCreationDetail();
        // When no details exist yet, they are created here from the wizard's disk group and a
        // default pool.
        if(newVolumeDetails == null)
        {
            newVolumeDetails = new VolumeCreationData();
            
            String theDiskGroup = cvWizard.getDiskGroup().getName();
            String theStoragePoolName = "";
            
            if(theDiskGroup != null)
            {
                //the first storage pool of type 1 is used as the default
                StoragePoolObject theDefaultSp = null;
                // The first pool of type 1 becomes the default. With a null disk group name, no
                // pools, or no type 1 pool, the pool name stays the empty string.
                ArrayList spList = capabilityModel.getStoragePoolNames(theDiskGroup);
                
                if(spList != null && spList.size() > 0)
                {
                    for(Iterator iter = spList.iterator(); iter.hasNext();)
                    {
                        StoragePoolObject curSpObj = (StoragePoolObject)iter.next();
                        if(curSpObj.getType() != 1)
                            continue;

                        theDefaultSp = curSpObj;
                        break;
                    }
                }
                
                if(theDefaultSp != null)
                {
                    theStoragePoolName = theDefaultSp.getSpName();
                }
            }
            
            newVolumeDetails.setDiskGroupName(theDiskGroup);
            newVolumeDetails.setStoragePoolName(theStoragePoolName, theDiskGroup);
            newVolumeDetails.setCapabilityModel(capabilityModel);
        }
		
		String diskGroupName = newVolumeDetails.getDiskGroupName();
		String poolName = newVolumeDetails.getStoragePoolName();

		//to get all capabilties wrt pool
		ArrayList capArray = capabilityModel.getCapabilities(diskGroupName, poolName);

		//disable whichever capabilities that are not part of this diskgroup
		capabilityModel.disableCapabilities(diskGroupName, capArray);

		CapabilityTreeNode dummyRoot = 
			capabilityModel.getCapabilityTree(diskGroupName);
		DefaultTreeModel model = new DefaultTreeModel(dummyRoot);
        // The new model is set first, then cleared, then the saved selection is reapplied.
        // Clearing after the restore would lose the selection.
        capabilityPanel.setTreeModel(model);
        capabilityPanel.deSelectCapabilities();
        
		//Code used for setting the last selected 
		//capability value in the panel
		ArrayList capabilityList = newVolumeDetails.getCapabilityList();
		if(capabilityList != null)
        {
            capabilityPanel.setSelectedCapabilities(capabilityList);
        }

		// super.showing() runs only after the panel is filled, whereas CapabilityPage calls it
		// first.
		boolean retVal = super.showing();
		return retVal;
	}
	
    //////////////////////
	// Methods required for processing next/finish/prev actions
	//////////////////////

	/**
	 * Next button action is defined by the super class so this method
	 * is used only to get the set of selected capabilities before 
	 * allowing the superclass's method to be executed.
	 */
	public String actOnNext()
	{
        //get the parameter values
        populateSelectedCapabilityList();
		ArrayList capabilityList = newVolumeDetails.getCapabilityList();
        CreateVolumeWizard cvWizard = (CreateVolumeWizard)m_parentHandle;
		
        //wait on the attribute model...
        waitOnAttributeModelBuilder();
        // Unlike CapabilityPage, the attribute model is always awaited here. If it is still
        // missing, the wizard returns to the disk selection page.
        if(capabilityModel.getAttributeModel() == null)
        {
            return "selectdiskpage";
        }
		return super.actOnNext();
	}

	/**
	 * initializes InitializeDialog and waits for the AttributeModelBuilder to complete
	 */
	private void waitOnAttributeModelBuilder()
	{
		if(capabilityModel.isAttributeModelAvailable() == true)
        {
            return;
        }

		InitializeDialog waitDialog = new InitializeDialog(m_parentHandle, 
														   bundle.getString("GETTING_LUN_INFO"),
														   bundle.getString("DOWNLOAD_LUNINFO_GIF"),
														   false);
		StatusObject statusObj = new StatusObject();
		statusObj.addObserver(waitDialog);
		WaitOnModelBuilder waitTask = new WaitOnModelBuilder(statusObj, 
															 capabilityModel);
		waitDialog.show();
		return;
	}


	/**
	 * This method is used to get the final list of capabilities selected for 
	 * the new volume to be created.
	 */
	private void populateSelectedCapabilityList()
	{
		// Values still held in the panel's editors are saved first so that the selected list
		// includes them.
		capabilityPanel.saveParameterValues();
		ArrayList selectedCaps = capabilityPanel.getSelectedCapabilities();
        // The stored list is a new list holding the same entries, so later changes to the panel's
        // own list do not alter it.
        ArrayList newCaps = new ArrayList(selectedCaps);
		newVolumeDetails.setCapabilityList(newCaps, newVolumeDetails.getDiskGroupName());
		CreateVolumeWizard cvWizard = (CreateVolumeWizard)m_parentHandle;
		cvWizard.setNewVolumeCreationDetail(newVolumeDetails);
	}

	/**
	 * Saves all the selected capablities and their parameters before going move
	 * to the previous page
	 */
	public String actOnPrevious()
	{
		// The selection is saved before the panel is cleared so that showing() can restore it.
		populateSelectedCapabilityList();
		capabilityPanel.deSelectCapabilities();
        // With no user templates the wizard jumps to "SelectDiskGroupPage" instead of the default
        // previous page.
        CreateVolumeWizard cvWizard = (CreateVolumeWizard)m_parentHandle;

        //If there are no user templates then switch to select diskgroup page...
        if(cvWizard.getUserTemplateCount() == 0)
            return "SelectDiskGroupPage";

		return super.actOnPrevious();
	}


	/**
	 * opens up the capability page of the online help
	 */
	public void actOnHelp()
	{
		VxVmCommon.showDocument("SA_CapabilityPage", m_parentHandle);
	}
}
