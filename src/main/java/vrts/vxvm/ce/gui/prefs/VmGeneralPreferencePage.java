/*
 * Builds the General page of the preferences dialog as a single column of check boxes, each tied
 * to a Boolean stored in VxVmCommon.vup under the key held in a matching ID field. buildUI reads
 * each stored value into a boolean field and its box, and onOk copies the boxes back into the
 * fields and writes them to vup. onReset restores the boxes from the fields, so the fields hold
 * the last loaded or committed values. The readable-disk, write-cache and DCO boxes exist only
 * when VISISCommon.getOSType() returns 0, and every later access repeats that test. getComponent
 * refreshes the write-cache box from vup on each call.
 */
package vrts.vxvm.ce.gui.prefs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ConcurrentModificationException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.preferences.DefaultPreferencePage;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;

public class VmGeneralPreferencePage  extends DefaultPreferencePage
{
    /**
     * Each boolean caches the value last read from or written to vup under the key string declared
     * just after it.
     */
    private boolean      showDialogInfoPanel;
    private String       showDialogInfoPanelID = "showDialogInfoPanel";

    private boolean      taskDialogsModal;
    private String       taskDialogsModalID = "taskDialogsModal";

    private boolean      showDiskMode;
    private String       showDiskOptinID = "readableDiskOption";

    private boolean      showRulesPage;
    private String       showRulesPageID = "showRulesPage";

    private boolean      showCapDisplayName;
    private String       showCapDisplayNameID = "showCapDisplayName";

    private boolean      showCacheInfo;
    /**
     * This is the same key as the literal read in buildUI and getComponent, so reads and writes
     * use one entry.
     */
    private String       showCacheInfoID = "WriteCacheStartupShow";

    private boolean	 	 showDCO;
    private String    	 showDCOID = "showDCO";

    private VPanel          prefPage;
    private VoCheckBox      chkShowDialogInfoPanel;
    private VoCheckBox      chkTaskDialogsModal;
    private VoCheckBox      chkReadableDiskMode;
    private VoCheckBox      chkRulesPage;
    private VoCheckBox      chkCapDisplayName;
    private VoCheckBox      chkShowCacheInfo;
    private VoCheckBox      chkShowDCO;

    /**
     * Set once in the constructor; it guards every use of chkReadableDiskMode, which stays null
     * while this is false.
     */
    private boolean 		showDiskReadOption = false;

    private PreferenceManager pref;

    public VmGeneralPreferencePage() {
	pref = PreferenceManager.getPreferenceManager();
	// This must run before buildUI, which checks showDiskReadOption to decide whether to create
	// the readable-disk box.
	if(VISISCommon.getOSType() == 0)
		showDiskReadOption = true;

        buildUI();

    }

    private void buildUI() {

        setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));

        // add check boxes
        prefPage = new VPanel();

        prefPage.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        // gridx stays 0, so every box sits in one column; gridy is post-incremented before each
        // add, giving each box its own row.
        int gridx = 0, gridy = 0;


        gbc.gridx = gridx;
        // This increment and the next one leave row 0 empty, so the first box lands in row 1;
        // GridBagLayout gives an empty row no height.
        gbc.gridy = gridy++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;

        // Show Dialogue Information panel.
        gbc.gridy = gridy++;
        chkShowDialogInfoPanel = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_DLG_INFOPANEL"));
        // There is no null check here: this key and taskDialogsModalID must already be in vup, or
        // booleanValue() on the missing entry throws NullPointerException.
        showDialogInfoPanel = ((java.lang.Boolean)VxVmCommon.vup.get(showDialogInfoPanelID)).booleanValue();
        chkShowDialogInfoPanel.setSelected(showDialogInfoPanel);
        // The one gbc is reused for every add; GridBagLayout copies the constraints when a
        // component is added, so later changes to gridy do not move earlier boxes.
        prefPage.add(chkShowDialogInfoPanel, gbc);

        // Display Task Dialogue as Modal.
        gbc.gridy = gridy++;
        taskDialogsModal = ((java.lang.Boolean)VxVmCommon.vup.get(taskDialogsModalID)).booleanValue();
        chkTaskDialogsModal = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_TASK_DIALOGS_MODAL"));
        chkTaskDialogsModal.setSelected(taskDialogsModal);
        prefPage.add(chkTaskDialogsModal, gbc);

        // show readable disks option.
	if(showDiskReadOption) {
        	gbc.gridy = gridy++;
        	chkReadableDiskMode = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_READABLE_DISK_OPTION"));
        	showDiskMode = ((java.lang.Boolean)VxVmCommon.vup.get(showDiskOptinID)).booleanValue();
        	chkReadableDiskMode.setSelected(showDiskMode);
        	prefPage.add(chkReadableDiskMode, gbc);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_READABLE_DISK_OPTION"), 
					chkReadableDiskMode);
        	chkReadableDiskMode.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_READABLE_DISK_OPTION_DESCR"));
	}

        // show Rules Page option.
        gbc.gridy = gridy++;
        chkRulesPage = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_RULES_PAGE"));
		// Defaults to false when vup has no entry for this key; the cap display name box below
		// defaults to true instead.
		showRulesPage = false;
       	Object temp = VxVmCommon.vup.get(showRulesPageID);
        if ( temp != null)
			showRulesPage = ((java.lang.Boolean)temp).booleanValue();
		chkRulesPage.setSelected(showRulesPage);
        	prefPage.add(chkRulesPage, gbc);

        // show cap display name
        gbc.gridy = gridy++;
        chkCapDisplayName = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_CAP_DISPLAY_NAME"));
		showCapDisplayName = true;
       	Object temp1 = VxVmCommon.vup.get(showCapDisplayNameID);
        if ( temp1 != null)
			showCapDisplayName = ((java.lang.Boolean)temp1).booleanValue();
		chkCapDisplayName.setSelected(showCapDisplayName);
        	prefPage.add(chkCapDisplayName, gbc);
	 
        if(VISISCommon.getOSType() == 0) { 
        // Display write cache information
            gbc.gridy = gridy++;
            chkShowCacheInfo = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_CACHE"));
            // When the key is absent, showCacheInfo keeps its field value, which is false on the
            // first build; the DCO box below follows the same rule.
            Boolean temp2 = (Boolean) VxVmCommon.vup.get("WriteCacheStartupShow");
            if(temp2 != null)
                showCacheInfo = temp2.booleanValue();
            chkShowCacheInfo.setSelected(showCacheInfo);
            prefPage.add(chkShowCacheInfo,gbc);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_SHOW_CACHE"), 
					chkShowCacheInfo);
            chkShowCacheInfo.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_CACHE_DESCR"));

        // show DCO page.
            gbc.gridy = gridy++;
            chkShowDCO = new VoCheckBox(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_DCO"));
            Boolean temp3 = (Boolean) VxVmCommon.vup.get(showDCOID);
            if(temp3 != null)
            	showDCO = temp3.booleanValue();
            chkShowDCO.setSelected(showDCO);
            prefPage.add(chkShowDCO,gbc);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_SHOW_DCO"), 
					chkShowDCO);
            chkShowDCO.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_DCO_DESCR"));
        }
        // The four boxes that always exist get their mnemonics and accessible descriptions here,
        // after the optional boxes are added.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_DLG_INFOPANEL"), chkShowDialogInfoPanel);
        chkShowDialogInfoPanel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_DLG_INFOPANEL_DESCR"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_TASK_DIALOGS_MODAL"), chkTaskDialogsModal);
        chkTaskDialogsModal.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_TASK_DIALOGS_MODAL_DESCR"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_SHOW_RULES_PAGE"), chkRulesPage);
        chkRulesPage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_RULES_PAGE_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmGeneralPreferencePage_SHOW_CAP_DISPLAY_NAME"), chkCapDisplayName);
        chkCapDisplayName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_CAP_DISPLAY_NAME_DESCR"));
        add(prefPage);
    }

    /**
     * Reads every existing box into its field first, then writes each value to vup. The OS test
     * must match buildUI's, because the cache and DCO boxes are null otherwise.
     */
    public void onOk() {

        showDialogInfoPanel = chkShowDialogInfoPanel.isSelected();
        if(showDiskReadOption)
            showDiskMode = chkReadableDiskMode.isSelected();
        taskDialogsModal = chkTaskDialogsModal.isSelected();
		showRulesPage = chkRulesPage.isSelected();
		showCapDisplayName = chkCapDisplayName.isSelected();

        if(VISISCommon.getOSType() == 0) { 
            showCacheInfo = chkShowCacheInfo.isSelected();
            showDCO = chkShowDCO.isSelected();
        }

        // Each put has its own try, so a ConcurrentModificationException on one key is swallowed
        // without skipping the remaining keys. The value that failed to store survives only in the
        // field.
        try {
            VxVmCommon.vup.put(showDialogInfoPanelID, new java.lang.Boolean(showDialogInfoPanel));
        } catch(ConcurrentModificationException ex) {}
        try {
            VxVmCommon.vup.put(taskDialogsModalID, new java.lang.Boolean(taskDialogsModal));
        } catch(ConcurrentModificationException ex) {}
        
	if(showDiskReadOption) {
        	try {
           		VxVmCommon.vup.put(showDiskOptinID, new java.lang.Boolean(showDiskMode));
        	} catch(ConcurrentModificationException ex) {}
	}
        try {
	    	VxVmCommon.vup.put(showRulesPageID, new java.lang.Boolean(showRulesPage));
        } catch(ConcurrentModificationException ex) {}
        try {
	    	VxVmCommon.vup.put(showCapDisplayNameID, new java.lang.Boolean(showCapDisplayName));
        } catch(ConcurrentModificationException ex) {}
            
	if(VISISCommon.getOSType() == 0) { 
            try {
                VxVmCommon.vup.put(showCacheInfoID, new java.lang.Boolean(showCacheInfo));
            } catch(ConcurrentModificationException ex) {}
            try {
            	VxVmCommon.vup.put(showDCOID, new java.lang.Boolean(showDCO));
            } catch(ConcurrentModificationException ex) {}
        }

    }

    /**
     * Restores the boxes to the values buildUI loaded or onOk last committed, discarding unsaved
     * clicks. The write-cache value may instead come from the latest getComponent refresh, since
     * that also updates showCacheInfo.
     */
    public void onReset() {

        chkShowDialogInfoPanel.setSelected(showDialogInfoPanel);
        chkTaskDialogsModal.setSelected(taskDialogsModal);
        if(showDiskReadOption)
           chkReadableDiskMode.setSelected(showDiskMode);
        chkRulesPage.setSelected(showRulesPage);
        chkCapDisplayName.setSelected(showCapDisplayName);
        if(VISISCommon.getOSType() == 0) { 
            chkShowCacheInfo.setSelected(showCacheInfo);
            chkShowDCO.setSelected(showDCO);
        }
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("VmGeneralPreferencePage_GENERAL");
    }

    public String getTooltip() {
        return VxVmCommon.resource.getText("VmGeneralPreferencePage_GENERAL");
    }

    public Icon getIcon() {
        return null;
    }

    /**
     * Re-reads the write-cache key on every call, so a value changed in vup since buildUI is
     * shown; the other boxes are not refreshed. Returns the page itself, which holds prefPage as
     * its child.
     */
    public JComponent getComponent() {
	if(VISISCommon.getOSType() == 0) {
		Boolean temp2 = (Boolean) VxVmCommon.vup.get("WriteCacheStartupShow");
		if(temp2 != null)
			showCacheInfo = temp2.booleanValue();
		chkShowCacheInfo.setSelected(showCacheInfo);
	}
	return this;
    }

    public void onHelp()
    {
      // The dialog returned by pref.getPreferenceDialog() is passed along with the help topic
      // name.
      VxVmCommon.showDocument("PreferencesDialog",pref.getPreferenceDialog());
    }

}
