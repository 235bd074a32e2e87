/*
 * Wizard page where the user picks a storage pool set for the new disk group from an
 * ExpandOnSelectListPanel, with a "No Organization" entry placed first. actOnNext stores the
 * choice in CreateDiskGroupWizard, storing null for the no-organization entry, and then jumps to
 * CreateDiskGroupPage3 when no set is stored; otherwise it moves on normally. actOnPrevious goes
 * to CreateDiskGroupPage2 when that page's bInit flag is set.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.ui.ExpandOnSelectListPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupPage2;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;

public class StoragePoolSetPage extends DefaultWizardPage {
	
	private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    private ExpandOnSelectListPanel listPanel;
    private ArrayList storagePoolSets;
    public static String  PAGE_ID = "storagepoolsetpage";
    /**
     * Name given to the placeholder set; setSelectedPoolSet compares names against it, so any set
     * with this name is treated as no selection.
     */
    private String NO_ORGANIZATION = "No Organization";

    public StoragePoolSetPage(Wizard wizard, String id, String title,ArrayList storagePoolSets) {
        super(wizard, id, title);
        this.storagePoolSets = storagePoolSets;
        init();
    }

	private void init() {

        StoragePoolSetObject pset = new StoragePoolSetObject(NO_ORGANIZATION,
        													 bundle.getString("NONE"),
        													 bundle.getString("NO_ORGANIZATION_DESCRIPTION"),
        													 null                                             );

        // Inserts into the caller's own list at index 0, so the placeholder is shown first and the
        // caller's list gains the entry too.
        storagePoolSets.add(0, pset);
        
        listPanel = new ExpandOnSelectListPanel(storagePoolSets);
        listPanel.setListLabelTitle(bundle.getString("ORGANIZE_DG"));
       
        VPanel outerPanel = new VPanel( new BorderLayout());
        outerPanel.add(listPanel,"Center");

        setUIPanel(outerPanel);
        setDescription(bundle.getString("POOLSET_SELECT_DESCRIPTION"));
        setTitle(bundle.getString("POOLSET_SELECT_TITLE"));

        AccessibleContext ac = getAccessibleContext();
        ac.setAccessibleName(bundle.getString("POOLSET_SELECT_TITLE"));
        ac.setAccessibleDescription(bundle.getString("POOLSET_SELECT_DESCRIPTION"));

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);

        setWaterMark(VxVmCommon.images.NEW_DG_BANNER);
    }

    public boolean showing() {
    	boolean result =  super.showing();
	// Moves keyboard focus to the list after the default showing work.
	listPanel.setFocus();
    	return result;
    }

	public String actOnNext() {
		boolean ok = setSelectedPoolSet();
		// Stays on this page when nothing is selected, after the warning from setSelectedPoolSet.
		if (!ok)
			return PAGE_ID;

		//With no pool set selected, go straight to CreateDiskGroupPage3
		if (((CreateDiskGroupWizard)m_parentHandle).getSelPoolSet() == null) {
			return "CreateDiskGroupPage3";
		}
		
		return super.actOnNext();
	}

	public String actOnPrevious()
	{
		CreateDiskGroupWizard wizHandle = (CreateDiskGroupWizard)m_parentHandle;
		// Reads the bInit flag of the wizard's CreateDiskGroupPage2 instance; when it is not set,
		// the default previous navigation applies.
		if (wizHandle.sp.bInit)
		{
			CreateDiskGroupPage2 sp = wizHandle.sp;
			//Go back to CreateDiskGroupPage2 once it has been initialized
			return "CreateDiskGroupPage2";
		}
		else
		{
			return super.actOnPrevious();
		}
	}
	
	private boolean setSelectedPoolSet() {
		CreateDiskGroupWizard dgWizard = (CreateDiskGroupWizard)m_parentHandle;
		Object selection = listPanel.getSelectedValue();
		// No selection shows a warning and reports failure, leaving the wizard's stored set
		// unchanged.
		if (selection == null) {
			
			VOptionPane.showMessageDialog(this,
						      AllocatorUMIResource.getUMIMessage("WARNING.NO_SELECTION_MADE"),
						      AllocatorUMIResource.getProductName(),
						      JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// The cast requires the selected entry to be a StoragePoolSetObject.
		StoragePoolSetObject selSet = (StoragePoolSetObject)selection;
		if (selSet.getStoragePoolSetName().equals(NO_ORGANIZATION))
			dgWizard.setSelPoolSet(null);
		else
			dgWizard.setSelPoolSet(selSet);
			
		return true;
	}

	/**
	 * Shows the help topic for this page.
	 *
	 */

	public void actOnHelp() {
		VxVmCommon.showDocument("SA_DGPoolSetSelectionPage", super.m_parentHandle);
	}
}
