package vrts.salloc.volume.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.CapabilityPanel;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.event.CapabilitySelectionEvent;
import vrts.salloc.common.ui.event.CapabilitySelectionListener;
import vrts.salloc.common.ui.wizard.AllocatorAction;
import vrts.salloc.common.ui.wizard.AllocatorWizardPage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

/**
 * Wizard page with one action per root capability of the disk group's capability tree. Each action
 * owns a CapabilityPanel that shows that root's subtree. A capability found under several roots is
 * kept selected in every panel at once by selectionChanged.
 */
public class CapabilityPage extends AllocatorWizardPage implements CapabilitySelectionListener
{
	private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private CapabilityModel capabilityModel;
	private VolumeCreationData newVolumeDetails;
	public static String PAGE_ID = "capabilitypage";
	private ImageIcon selCapIcon;
	private ImageIcon capIcon;

	public CapabilityPage(Wizard parentHandle, String pageLabel, String pageDescr, 
								CapabilityModel capabilityModel)
	{
		super(parentHandle, pageLabel, pageDescr);
		this.capabilityModel = capabilityModel;
		setTitle(bundle.getString("CAPABILITY_PAGE_TITLE"));
		setDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
		AccessibleContext acc = getAccessibleContext();
		acc.setAccessibleName(bundle.getString("CAPABILITY_PAGE_TITLE"));
		acc.setAccessibleDescription(bundle.getString("CAPABILITY_PAGE_DESC"));
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);

		setWaterMark(VxVmCommon.images.CREATE_VOLUME_BANNER);
	}			
	
	/**
	 * Initializes the CapabilityPage before it is made visible
	 * returns true depending upon the status of the superclass
	 */
	public boolean showing() 
	{
		boolean retVal = super.showing();
		CreateVolumeWizard cvWizard = (CreateVolumeWizard)m_parentHandle;
		newVolumeDetails = cvWizard.getNewVolumeCreationDetail();
		// The actions and panels are rebuilt on every visit, so the only selection shown is the
		// one restored below from the list saved in the volume details.
		initCapabilityPage();
		
		//Code used for setting the last selected 
		//capability value in the panel
		ArrayList capabilityList = newVolumeDetails.getCapabilityList();
		if(capabilityList == null)
        { 
            return retVal;
        }
		
		for(Iterator iter = capabilityList.iterator(); iter.hasNext();)
		{
			SelectedCapability capability = (SelectedCapability)iter.next();
			// A capability can belong to several roots, so it is re-selected in the panel of each
			// one. Actions are looked up by the root's toString, and a root with no matching
			// action on this page is skipped.
			for(Object root : capability.getRootCapabilities())
			{
				String rootCap = root.toString();
				AllocatorAction action = (AllocatorAction)getAction(rootCap);
				if(action == null)
                {
                    //No Capability of type exists
                    continue;
                }
				CapabilityPanel panel = (CapabilityPanel)action.getActionPanel(); 
				setSelectedCapabilityInPanel(capability, panel);
			}
		}
		
		return retVal;
	}
	
	/**
	 * sets a capability as selected in the provided panel
	 * @param capability
	 * @param panel
	 */
	private void setSelectedCapabilityInPanel(SelectedCapability capability, 
														 CapabilityPanel panel)
	{
		DefaultTreeModel model = (DefaultTreeModel)panel.getModel();
		CapabilityTreeNode root = (CapabilityTreeNode)model.getRoot();
		CapabilityTreeNode treeNodeToBeSelected = getTreeNodeToBeSelected(root, capability.getCapabilityName());
		if(treeNodeToBeSelected != null)
		{
			panel.setSelectedCapability(treeNodeToBeSelected);
			panel.validate();
		}
	}
	
	/**
	 * returns a tree node of the given capability
	 * @param root CapabilityTreeNode 
	 * @param capName Name of capability
	 */
	private CapabilityTreeNode getTreeNodeToBeSelected(CapabilityTreeNode root, String capName)
	{
		// Depth-first search that checks a node before its children and returns the first node
		// whose capability name equals capName, or null when none matches. capName must be
		// non-null, and every node's user data must be a Capability.
		Capability cap = (Capability)root.getUserData();
		if(capName.equals(cap.getCapabilityName()))
		{
			return root;
		}

		ArrayList childNodes = root.getChildNodeList();
		for(Iterator iter = childNodes.iterator(); iter.hasNext();)
		{
			CapabilityTreeNode childNode = (CapabilityTreeNode)iter.next();
			CapabilityTreeNode retNode = getTreeNodeToBeSelected(childNode, capName);
			if(retNode != null)
            { 
                return retNode;
            }
		}

		return null;
	}
	
	/**
	 * Initializes the UI by reading the capabilityTree from the CapabilityModel
	 * object and adds a CapabilityPanel to each tab to display the respective
	 * capability
	 */
	private void initCapabilityPage()
	{
		initUI();
		setActionPanelSize(AllocatorConstants.ACTIONPANEL_DIMENSION);
		validate();
		repaint();
	}

	private void initUI()
	{
		String diskGroupName = newVolumeDetails.getDiskGroupName();
		String poolName = newVolumeDetails.getStoragePoolName();

		//to get all capabilties wrt pool
		ArrayList capArray = capabilityModel.getCapabilities(diskGroupName, poolName);

		//disable whichever capabilities that are not part of this diskgroup
		capabilityModel.disableCapabilities(diskGroupName, capArray);

		//to get capabilities wrt diskgroup
		ArrayList rootNodeList = 
			capabilityModel.getCapabilityTree(diskGroupName).getChildNodeList();

		// With no root capabilities the page gets an empty action array.
		int rootNumber = rootNodeList.size();

		Action [] actions = new Action[rootNumber];

		selCapIcon = new ImageIcon(getClass().getResource(
						 bundle.getString("SEL_CAPABILITY_GIF")));
		capIcon = new ImageIcon(getClass().getResource(
						 bundle.getString("CAPABILITY_GIF")));

		for(int i = 0; i < rootNumber; i++)
		{
			CapabilityTreeNode root = (CapabilityTreeNode)rootNodeList.get(i);
			
			Capability rootCapability = (Capability)root.getUserData(); 
			String capName = rootCapability.getDisplayName();

			//Create actions from root capability names
			AllocatorAction action = new AllocatorAction(this, rootCapability, 
							   capName,rootCapability.getCapabilityDescription(),
							   capIcon);

			// The panel's model wraps the capability model's own node object rather than a copy of
			// the subtree.
			DefaultTreeModel treeModel = new DefaultTreeModel(root);
			CapabilityPanel capabilityPanel = 
				new CapabilityPanel(treeModel, this, capIcon, selCapIcon);
			// The page listens to every panel so that a selection made in one can be mirrored into
			// the others.
			capabilityPanel.addCapabilitySelectionListener(this);
			action.setActionPanel(capabilityPanel);
			actions[i] = action;
		}
		
		initActions(actions);
		setButtonTextColor(new Color(204,0,0));
		setButtonTextFont(new Font(null, Font.BOLD, 11));
	}
	
	//===========================================================
	// Methods required for processing next/finish/prev actions
	//===========================================================


	/**
	 * Next button action is defined by the super class so this method
	 * is used only to get the set of selected capabilities before 
	 * allowing the superclass's method to be executed.
	 * 
	 * Also it is optional based on whether the choosen volume type 
	 * has parameter set on it.
	 */
	public String actOnNext()
	{
		populateSelectedCapabilityList();
		ArrayList capabilityList = newVolumeDetails.getCapabilityList();

		// With no capability selected, the next page is the rule page once the attribute model
		// exists, or the disk selection page if it could not be obtained.
		if(capabilityList.size() == 0)
        {
			waitOnAttributeModelBuilder();
            
            if(capabilityModel.getAttributeModel() == null)
            {
                //the attribute model could not be obtained
                return "selectdiskpage";
            }
            
            //specifies that rule page should exactly be the next page if
            //the selected template does not have any capability assigned to it.
            return RulePage.PAGE_ID;
        }

		// Parameters are summed over all selected capabilities. For example, two capabilities with
		// 0 and 3 parameters give 3, so the parameter page follows; only a total of 0 skips it.
		int parameterCount = 0;
		for(Iterator iter = capabilityList.iterator(); iter.hasNext();)
        {
			SelectedCapability capability = (SelectedCapability)iter.next();
			java.util.HashMap capabilityParameters = capabilityModel.getAllCapabilityParameters(capability);
			parameterCount = parameterCount + capabilityParameters.size();
		}
		
		//Selected capability has only criteria in it
		if(parameterCount == 0)
        {
			waitOnAttributeModelBuilder();
			return RulePage.PAGE_ID;
		}
		
		return super.actOnNext();
	}

	/**
	 * initializes InitializeDialog and waits for the AttributeModelBuilder to complete
	 */
	private void waitOnAttributeModelBuilder()
	{
		// Returns at once when the model is already built. Otherwise the dialog observes
		// statusObj, which is handed to the WaitOnModelBuilder together with the model.
		if(capabilityModel.isAttributeModelAvailable())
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
		Action [] actions = getActions();
		int actionCount = 0;
		// A null result from getActions is treated as no panels.
		if(actions != null)
        {
			actionCount = actions.length;
		}

		ArrayList selectedCaps = new ArrayList();
		for(int i = 0; i < actionCount; i++)
		{
			AllocatorAction action = (AllocatorAction)actions[i];
			CapabilityPanel capabilityPanel = 
				(CapabilityPanel)action.getActionPanel();

			DefaultTreeModel treeModel = 
				(DefaultTreeModel)capabilityPanel.getModel();

			Capability selectedCapability = capabilityPanel.getSelectedCapability();
			if(selectedCapability != null)
			{
				ArrayList roots = capabilityModel.getRootCapability(selectedCapability.getCapabilityName());
				SelectedCapability newCapability = new SelectedCapability(selectedCapability, 
													roots);

				// Mirroring leaves the same capability selected in every panel that holds it, so
				// entries are deduplicated by name. The panel that comes first in action order
				// supplies the entry that is kept.
				boolean isSelected = false;
				for(Iterator iter = selectedCaps.iterator(); iter.hasNext();)
				{
					SelectedCapability capability = (SelectedCapability)iter.next();
					if(capability.getCapabilityName().equals(newCapability.getCapabilityName()))
					{
						isSelected = true;
						break;
					}
				}
				
				if(isSelected == false)
				{
					selectedCaps.add(newCapability);
				}
			}
		}
		
		//Fill in the parameter list for the capabilities if it is 
		//previously available
		ArrayList presentlySelectedCaps = newVolumeDetails.getCapabilityList();
		if(presentlySelectedCaps != null)
		{
			for(Iterator iter = presentlySelectedCaps.iterator(); iter.hasNext();)
			{
				SelectedCapability selectedCapability = (SelectedCapability)iter.next();
				String selectedCapName = selectedCapability.getCapabilityName();
				for(Iterator capIter = selectedCaps.iterator(); capIter.hasNext();)
				{
					SelectedCapability selectedCap = (SelectedCapability)capIter.next();
					String capName = selectedCap.getCapabilityName();
					if(selectedCapName.equals(capName))
					{
						selectedCap.setAllParameters(selectedCapability.getAllParameters());
						break;
					}
				}
			}
		}

		// The whole list is replaced and written back to the wizard, where the other pages read
		// it.
		newVolumeDetails.setCapabilityList(selectedCaps, newVolumeDetails.getDiskGroupName());
		CreateVolumeWizard cvWizard = (CreateVolumeWizard)m_parentHandle;
		cvWizard.setNewVolumeCreationDetail(newVolumeDetails);
	}

	/**
	 * initiates the create volume operations
	 */
	public void actOnFinish()
	{
		// Selections are captured before creation. A failure is shown to the user, but the wizard
		// is deactivated and finished either way.
		populateSelectedCapabilityList();
		try
		{
			capabilityModel.createStorageVolume(newVolumeDetails);
		}
		catch(XError err)
		{
			VOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(err), 
							   AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
		}

		CreateVolumeWizard cvWizard = (CreateVolumeWizard)m_parentHandle;
		cvWizard.setIsActive(false);
		super.actOnFinish();
	}

	/**
	 * Saves all the selected capablities and their parameters before going move
	 * to the previous page
	 */
	public String actOnPrevious()
	{
		// The selection is saved before the panels are cleared, and showing() restores it on
		// return.
		populateSelectedCapabilityList();
		Action [] actions = getActions();
		for(int i = 0; i < actions.length; i++)
		{
			AllocatorAction action = (AllocatorAction)actions[i];
			CapabilityPanel capabilityPanel = 
				(CapabilityPanel)action.getActionPanel();
			capabilityPanel.deSelectCapabilities();
		}

		return super.actOnPrevious();
	}

	//===========================================================
	// Methods required for listening to capability selection event 
	// fired from the panel. Here the event can be
	// 1. Capability selected
	// 2. Capability deselected
	// 3. Different Capability selected [-> single capability selections]
	//===========================================================

	/**
	 * Invoked by the action panel when a capability is selected or 
	 * deselected 
	 */
	public void selectionChanged(CapabilitySelectionEvent evt) 
	{
		Action [] actions = getActions();
		int count = actions.length;

		Capability oldCapability = (Capability)evt.getOldValue();
		Capability newCapability = (Capability)evt.getNewValue();

		boolean isDeselectionConfirmed = false;

		//user selected a capability so no prev capability
		if(oldCapability == null)
		{
			boolean isSelectionCancelled = false;
			for(int i = 0; i < count; i++)
			{
				AllocatorAction action = (AllocatorAction)actions[i];
				CapabilityPanel capPanel = 
					(CapabilityPanel)action.getActionPanel();
				CapabilityTreeNode node = new CapabilityTreeNode(newCapability);
				if(capPanel.differentCapabilitySelected(node) == false)
                {
					continue;
                }
				Capability prevCapability = capPanel.getSelectedCapability();
				if(prevCapability == null)
                {
					continue;
                }

				//Even if any of the panel gets a different capability 
				//selected on a single selection basis it is an invalid scenario.
				int selection = confirmDeselection(prevCapability, evt);
				isSelectionCancelled = (selection != 0);
				break;
			}

			if(isSelectionCancelled == false)
			{
				// With no conflict, or after confirmation, the new capability is selected in every
				// panel.
				for(int i = 0; i < count; i++)
				{
					AllocatorAction action = (AllocatorAction)actions[i];
					CapabilityPanel capPanel = 
						(CapabilityPanel)action.getActionPanel();

					CapabilityTreeNode node = new CapabilityTreeNode(newCapability);
					Capability prevCapability = capPanel.getSelectedCapability();
					capPanel.setSelectedCapability(node);
				}
			}
			else
			{
				// After a cancel, only the panel that raised the event is rolled back.
				CapabilityPanel panel = (CapabilityPanel)evt.getPanel();
				CapabilityTreeNode nodeToBeSelected = new CapabilityTreeNode(newCapability);
				panel.deselectCapability(nodeToBeSelected);
			}
		}

		//capability is deselected or replaced
		else
		{
			String capName = oldCapability.getCapabilityName();
			ArrayList displayRoot = capabilityModel.getRootCapability(capName, newVolumeDetails.getDiskGroupName());
			// A capability under a single root in this disk group appears in one panel only, so no
			// confirmation is needed. This early return also skips the validate and repaint below.
			if(displayRoot.size() == 1)
            {
				//the capability belongs to a single root only
				return;
			}
			CapabilityPanel panel = (CapabilityPanel)evt.getPanel();
			int selection = confirmDeselection(oldCapability, evt);
			isDeselectionConfirmed = (selection == 0);
			// On confirmation every panel swaps the old capability for the new one. Otherwise the
			// old one is re-selected in the originating panel only.
			if(isDeselectionConfirmed)
			{
				for(int i = 0; i < count; i++)
				{
					AllocatorAction action = (AllocatorAction)actions[i];
					CapabilityPanel capPanel = (CapabilityPanel)action.getActionPanel();

					CapabilityTreeNode nodeToBeDeselected = 
						new CapabilityTreeNode(oldCapability);
					capPanel.deselectCapability(nodeToBeDeselected);

					CapabilityTreeNode nodeToBeSelected = 
						new CapabilityTreeNode(newCapability);
					capPanel.setSelectedCapability(nodeToBeSelected);
				}
			}
			else
			{
				CapabilityTreeNode nodeToBeSelected = new CapabilityTreeNode(oldCapability);
				panel.setSelectedCapability(nodeToBeSelected);
			}
		}

		validate();
		repaint();
	}

	/**
	 * Builds the message from the display name, the localized text and the other roots, then asks
	 * the user. Callers treat a return of 0 as confirmation.
	 */
	private int confirmDeselection(Capability prevCapability, CapabilitySelectionEvent evt)
	{
		String capName = prevCapability.getCapabilityName();
		StringBuffer msg = new StringBuffer(prevCapability.getDisplayName());
		msg.append(bundle.getString("DESELECTION_OF_CAPABILITY"));
		ArrayList displayRoot = capabilityModel.getRootCapability(capName, newVolumeDetails.getDiskGroupName());

		CapabilityPanel capPanel = (CapabilityPanel)evt.getPanel();
		DefaultTreeModel treeModel = (DefaultTreeModel)capPanel.getModel();
		CapabilityTreeNode panelRoot = (CapabilityTreeNode)treeModel.getRoot();
		String panelRootName = panelRoot.getUserData().toString();

		// Roots are matched against the panel's own root by toString, and the panel's own root is
		// left out. For example, roots A, B and C seen from panel A give "B,C,", and the trailing
		// comma is then cut to leave "B,C".
		for(Object obj: displayRoot)
		{
			String name = obj.toString();
			if(!name.equals(panelRootName))
			{
				msg.append(name).append(",");
			}
		}

		int length = msg.toString().length();
		String message = msg.toString().trim();
		if(message.endsWith(",")) 
	        message = msg.substring(0, length-1);

		return VOptionPane.showConfirmDialog(capPanel,
											 message,
											 bundle.getString("CONFIRMATION"),
											 VOptionPane.OK_CANCEL_OPTION);
	}


	/**
	 * opens up the capability page of the online help
	 */
	public void actOnHelp()
	{
		VxVmCommon.showDocument("SA_CapabilityPage", m_parentHandle);
	}
}
