package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.salloc.volume.ui.CapabilityParameterPage;
import vrts.salloc.volume.ui.TemplateSelectionPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * SelectDiskGroupPage is used in CreateVolumeWizard
 * and provides a combobox where the user selects the
 * the disk group that the volume will be created in.
 */
public class SelectDiskGroupPage extends DefaultWizardPage
{
	public static final String PAGE_ID = "SelectDiskGroupPage";
	private CreateVolumeWizard m_parentHandle;

	private VmDiskGroup diskgroup = null;
	VoComboBox diskGroupCombo ;


    /**
     * SelectDiskGroupPage constructor.
     */
	public SelectDiskGroupPage(CreateVolumeWizard p,
		String pageId,
		String pageLabel,
		VmDiskGroup dg)
	{
		super (p, pageId, pageLabel);
	    m_parentHandle = p;
		diskgroup = dg;

		setTitle(VxVmCommon.resource.getText(
		    "CreateVolumeWizard_SelectDiskGroupPage_TITLE"));
	if (p.getCapabilityModel() != null)
	{
	    setDescription(VxVmCommon.resource.getText(
		"CreateVolumeWizard_SelectDiskGroupPage_DESCRIPTION_ALLOC"));
	}
	else
	{
	    setDescription(VxVmCommon.resource.getText(
		"CreateVolumeWizard_SelectDiskGroupPage_DESCRIPTION"));
	}

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);

		// set the banner image
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);

		// set up the UI panel
		setUIPanel(buildUI());
	}


	public VPanel
	buildUI()
	{
	    VContentPanel		cp;
	    GridBagLayout		gridbag = new GridBagLayout();
	    GridBagConstraints	gbc = new GridBagConstraints();

	    VPanel dialogContentPane = new VPanel(gridbag);

 		diskGroupCombo = new VoComboBox(18);

		//Populate diskgroup list
	    Vector v = VmObjectFactory.getDiskGroups(diskgroup.getIData());
	    for (int i = 0; i < v.size(); i++)
	    {
		VmDiskGroup dg = (VmDiskGroup) v.elementAt(i);
		//
		// Do not add diskgroups that are on Windows platforms
		//
		if (VxVmCommon.isWinNTObject(dg.getIData()))
		{
		    continue;
		}

		// Only imported, enabled groups are listed. The group passed in is preselected only if it
		// passes these filters; otherwise no explicit selection is made.
		if (dg.getImported() && !dg.getDisabled() )
		{
		    diskGroupCombo.addItem(dg);
		    if (dg.equals(diskgroup))
		    {
			diskGroupCombo.setSelectedItem(dg);
		    }
		}
	    }

	    cp = new VContentPanel();

	    int y = 0;
	    VLabel diskgrouplabel =
		new VLabel(VxVmCommon.resource.getText(
		    "SelectDiskGroupPage_DISK_GROUP"));

	    cp.placeComboBoxCaption(diskgrouplabel, diskGroupCombo, 0, 0,
				    VGuiGlobals.emptyInsets);

	    // set accessible description for 508
	    diskgrouplabel.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP_DESCR"));

	    // set mnemonic and labeled by
	    diskgrouplabel.setLabelFor(diskGroupCombo);
	    MnemonicUtil.setMnemonicToControl(
			  VxVmCommon.resource.getMnemonic(
			      "SelectDiskGroupPage_DISK_GROUP"),
			  diskgrouplabel);

	    gbc.gridx = 0;
	    gbc.gridy = y++;
	    gbc.gridwidth = 1;
	    gbc.gridheight = 1;
	    gbc.weightx = 0.0D;
	    gbc.weighty = 0.0D;
	    gbc.fill = GridBagConstraints.NONE;
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.insets = VGuiGlobals.emptyInsets;
	    dialogContentPane.add(cp, gbc);

	    return dialogContentPane;
	}


    /**
     * This accepts all of the user input on the current page
     * and sets all of the necessary parameters in the
     * CreateVolumeWizard.
     *
     * @return id of the next page.
     */
	public String actOnNext()
	{
	    // The wait cursor is shown while the wizard takes the chosen disk group. If the combo is
	    // empty, the selected item is null.
	    WaitCursorUtility.showWaitCursor(m_parentHandle);
	    VmDiskGroup dg = (VmDiskGroup)diskGroupCombo.getSelectedItem();

	    m_parentHandle.setDiskGroup(dg);
	    WaitCursorUtility.hideWaitCursor(m_parentHandle);

	    String nextPage = null;
	    // Allocation disk groups go to the capability parameters page when the user has no
	    // templates, and to template selection otherwise. All other groups go to the disk
	    // selection policy page.
	    if (m_parentHandle.isIsAllocDg())
	    {
		if (m_parentHandle.getUserTemplateCount() == 0)
		{
		    nextPage = CapabilityParameterPage.PAGE_ID;
		}
		else
		{
		    nextPage = TemplateSelectionPage.PAGE_ID;
		}
	    }
	    else
	    {
		nextPage = "SelectDiskSelectionPolicyPage";
	    }

		return nextPage;
	}


    /**
     * help
     */
	public void actOnHelp()
	{
	    VxVmCommon.showDocument("SelectDiskGroupPage");
	}

}
