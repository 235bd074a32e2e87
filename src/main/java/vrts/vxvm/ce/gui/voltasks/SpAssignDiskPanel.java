/*
 * Builds a Swing panel for choosing which disks of a storage pool are used, with options for
 * mirroring or striping across a chosen unit and for ordered allocation. buildUI runs once from
 * the constructor: it collects the disks, fills a two-list tree table (included and excluded), and
 * lays out the auto/manual radio buttons, the "across" check boxes with their combo boxes, and the
 * ordered check box. actionPerformed keeps the enable states in step with the user's clicks and
 * switches the panel between auto and manual mode. Callers read the result through the getters,
 * which return empty lists while the panel is in auto mode.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.TreeTable2ListsPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmDiskTreeTableFilter;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *	A reusable panel which implements sp_assigndisk rules UI
 */
public class SpAssignDiskPanel extends VContentPanel implements ActionListener {
    // Storage Selection
    private VoRadioButton rbAutoStorage            	        = new VoRadioButton(VxVmCommon.resource.getText("AssignStoragePanel_Auto"));
    /**
     * Both radio buttons join bgStorageSelection in buildUI, so only one can be selected at a
     * time.
     */
    private VoRadioButton rbManualStorage            	= new VoRadioButton(VxVmCommon.resource.getText("AssignStoragePanel_Manual"));
    private ButtonGroup	bgStorageSelection              = new ButtonGroup();
    /**
     * True while auto mode is active; the list getters and setters return empty vectors or do
     * nothing in that mode.
     */
    private boolean bAutoSelect                         = true;

    // options
    private VoCheckBox chkOrdered                       = new VoCheckBox( VxVmCommon.resource.getText("AssignStoragePanel_Ordered"));
    private VoCheckBox chkMirrorAcross                  = new VoCheckBox( VxVmCommon.resource.getText("AssignStoragePanel_Mirror_Across"));
    private VoCheckBox chkStripeAcross                  = new VoCheckBox( VxVmCommon.resource.getText("AssignStoragePanel_Stripe_Across"));
    private VoComboBox cmbMirrorAcross                  = new VoComboBox();
    private VoComboBox cmbStripeAcross                  = new VoComboBox();

    // TreeTable2ListsPanel
    private TreeTable2ListsPanel  tree2list;

    /**
     * bMirror and bStripe only drive the enable state of the two "across" check boxes through
     * updateMirror and updateStripe.
     */
    private boolean bMirror                             = false;
    private boolean bStripe                             = false;
    /**
     * The constructor always overwrites these initial values; the shorter constructors pass false
     * for every show flag.
     */
    private boolean showAcross                          = true;
    private boolean showOrdered                         = true;
    private boolean showStripeAcross                    = false;
    /**
     * Set to true in buildUI when the licence flags allow; each one decides whether its check box
     * and combo box row appears.
     */
    private boolean showMirrorAcross                    = false;
    private boolean showExcluded                        = false;
    private VmStoragePool storagePool                   = null;
    private VmVolume volume                             = null;
    private boolean showAutoManual                      = false;


    /**
     * Disks that a manual-mode click loads into the included list; setSelDisks and
     * getSelectedDisks update it, and resetAuto empties it.
     */
    Vector selDisks                                      = new Vector();

    /** 
     *	The constructor
     */
    public SpAssignDiskPanel(VmStoragePool sp, Vector disks) {
        // Passing false for every show flag means no options panel and no radio buttons, and the
        // panel starts in manual mode.
        this(sp, disks, null, false, false, false, false, false, false);
    }
    /** 
     *	The constructor
     */
    public SpAssignDiskPanel(VmStoragePool sp, Vector disks, boolean bMirror_, boolean bStripe_) {
        this(sp, disks, null, bMirror_, bStripe_, false, false, false, false);
    }
    /** 
     *	The constructor
     */
    public SpAssignDiskPanel(VmStoragePool sp, Vector disks, VmVolume vol, boolean bMirror_, boolean bStripe_, boolean showAcross_, boolean showOrdered_, boolean showExcl_, boolean showAutoManual_) {
        bMirror 		= bMirror_;
        bStripe 		= bStripe_;
        showAcross		= showAcross_;
        showOrdered		= showOrdered_;
        showExcluded	= showExcl_;
        storagePool     = sp;
        volume  		= vol;
        showAutoManual  = showAutoManual_;

        
        // The flags must be stored before buildUI runs, because it reads all of them while laying
        // out the panel.
        buildUI(disks);
    }

    private void buildUI(Vector includedDisks_) {
    	// Default to the disks of the storage pool
    	Vector includedDisks = includedDisks_;
    	// A non-null disk vector from the caller is used as given; the pool's disks are used only
    	// when the caller passes null.
    	if (storagePool != null){
    		if (includedDisks == null) {
    			includedDisks = storagePool.getDisks();

    			// if showExcluded=true, filter the lists based on what disks are excluded
    			if (showExcluded && volume!=null) {
    				Vector disksWithLogVol = volume.getDisksForVolumeExcludeLog();
    				// The pool disks are filtered against the volume's disks (log disks left out)
    				// using VxVmCommon.getExcludedDisksLists.
    				includedDisks = VxVmCommon.getExcludedDisksLists(includedDisks, disksWithLogVol);
    			}
    		}
    	}

        // collect the disks to display; gaps are only logged
        Bug.log("Jdoe: number of disks:" +includedDisks.size());
        Vector newvec = new Vector();
        // Every disk is copied into newvec unchanged; the gap list is fetched only to log its
        // size.
        for (int i=0; i<includedDisks.size(); i++){
        	VmDisk disk = (VmDisk)includedDisks.elementAt(i);
        	Vector gaps = disk.getGaps();
        		Bug.log("Jdoe: no. of gaps:" +gaps.size());
            newvec.addElement(disk);
        }
        Bug.log("Jdoe: no of disks to be displayed:" +newvec.size());
        // Create TreeTable2ListsPanel
        VxVmDiskTreeTableFilter filter =  new VxVmDiskTreeTableFilter(true, false);
        filter.addChildren(newvec);
        // The filter holds the disks, and the two-list panel starts from it.
        tree2list = new TreeTable2ListsPanel(filter);

        tree2list.setIncludePaneName(VxVmCommon.resource.getText("INCLUDED_DISK_LIST"));
        tree2list.setList1Title(VxVmCommon.resource.getText("INCLUDED_DISK_LIST"));
        tree2list.setIncludePaneDescription(VxVmCommon.resource.getText("INCLUDED_DISK_LIST_DESCR"));
        tree2list.setExcludePaneName(VxVmCommon.resource.getText("EXCLUDED_DISK_LIST"));
        tree2list.setList2Title(VxVmCommon.resource.getText("EXCLUDED_DISK_LIST"));
        tree2list.setExcludePaneDescription(VxVmCommon.resource.getText("EXCLUDED_DISK_LIST_DESCR"));

        // fill in option buttons
        VContentPanel optionsPanel = new VContentPanel();

        cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Controller"));
        cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Tray"));
        cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Target"));
        // Each combo box gets three items, plus Enclosure when DMP is enabled, so a combo index
        // runs from 0 to 2, or from 0 to 3.
        VmMisc misc = VmObjectFactory.getMiscObject(storagePool.getIData());
        if(misc.getDmp_enabled()) {
           cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Enclosure"));
        }
        if (misc.getLic_mirror()) {
            showMirrorAcross = true;
        }

        // stripe across is also offered for OS type 3
		if (misc.getLic_stripe() || VxVmCommon.getOSType(storagePool.getIData()) == 3 ){
			showStripeAcross = true;
		}

        cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Controller"));
        cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Tray"));
        cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Target"));
		if(misc.getDmp_enabled()) {
        	cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Enclosure"));
        }

        // Now set up layout for panels

        VContentPanel acrossPanel = new VContentPanel();
        // The mirror row takes row 0 of acrossPanel when shown; the stripe row then takes row 1,
        // or row 0 if mirror is hidden.
        int acrow = 0;
        if (showMirrorAcross) {
        	// A listener is attached only when the row is shown; chkOrdered below always gets one.
        	chkMirrorAcross.addActionListener(this);
            acrossPanel.setConstraints(
                0, acrow,
                1, 1,
                0, 0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);
            chkMirrorAcross.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Mirror_Across_DESCR"));

            acrossPanel.add(chkMirrorAcross);
            acrossPanel.setConstraints(
                1, acrow,
                1, 1,
                0, 0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);
            acrossPanel.add(cmbMirrorAcross);
            acrow++;
        }

        if (showStripeAcross) {
           chkStripeAcross.addActionListener(this);
           acrossPanel.setConstraints(
                0, acrow,
                1, 1,
                0, 0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);
            chkStripeAcross.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Stripe_Across_DESCR"));

            acrossPanel.add(chkStripeAcross);
            acrossPanel.setConstraints(
                1, acrow,
                1, 1,
                0, 0,
                GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);

            acrossPanel.add(cmbStripeAcross);
        }

        int optrow = 0;
        // acrossPanel goes into the options panel only when showAcross is true and at least one
        // across row exists; optrow then moves to 1 so the ordered box sits below it.
        if ((!showAcross) ||
            (!(showMirrorAcross || showStripeAcross))) {}
        else	{
           optionsPanel.setConstraints(
                0, optrow,
                1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);
            optionsPanel.add(acrossPanel);
            optrow++;
        }

        chkOrdered.addActionListener(this);
        if (showOrdered) {
           optionsPanel.setConstraints(
                0, optrow,
                1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);
           chkOrdered.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Ordered_DESCR"));

            optionsPanel.add(chkOrdered);
        }

        // add radio buttons to selection panel
        VContentPanel selectionPanel = new VContentPanel();

        bgStorageSelection.add(rbAutoStorage);
        // Auto is the selected radio button by default; bAutoSelect is set to match it at the end
        // of buildUI.
        rbAutoStorage.setSelected(true);
	rbAutoStorage.addActionListener(this);
        selectionPanel.setConstraints(
            0, 0,
            1, 1,
            0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            VGuiGlobals.emptyInsets,
            0, 0);
        rbAutoStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Auto_DESCR"));
        selectionPanel.add(rbAutoStorage);

        bgStorageSelection.add(rbManualStorage);
        rbManualStorage.addActionListener(this);
        selectionPanel.setConstraints(
            0, 1,
            1, 1,
            0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            VGuiGlobals.emptyInsets,
            0, 0);
        rbManualStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("AssignStoragePanel_Manual_DESCR"));
        selectionPanel.add(rbManualStorage);

        // The row counter increases even when the selection panel is not added, so the tree table
        // always sits in row 1.
        int row = 0;
        // Set constraints for the selection panel as a whole
        setConstraints(
            0, row++,
            1, 1,
            0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            VGuiGlobals.emptyInsets,
            0, 0);

        if (showAutoManual) {
            add(selectionPanel);
        }

        // Weights of 1,1 with BOTH fill let the tree table take all extra space in the panel.
        setConstraints(
            0, row++,
            1, 1,
            1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 15, 0, 0),
            0, 0);
        add(tree2list);

        // This test repeats the conditions that put content into optionsPanel, so an empty options
        // panel is never added.
        if ((showAcross && (showMirrorAcross || showStripeAcross))
            || showOrdered) {
           setConstraints(
                0, row++,
                1, 1,
                0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 15, 0, 0),
                0, 0);
            add(optionsPanel);
        }

        // set up the mnemonics for labels and controls
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("AssignStoragePanel_Auto"), rbAutoStorage);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("AssignStoragePanel_Manual"), rbManualStorage);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("AssignStoragePanel_Ordered"), chkOrdered);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("AssignStoragePanel_Mirror_Across"), chkMirrorAcross);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("AssignStoragePanel_Stripe_Across"), chkStripeAcross);

        // With no radio buttons shown, the panel stays in manual mode with its controls enabled.
        // With them shown, the controls start disabled and bAutoSelect starts true, matching the
        // selected Auto button.
        setManualEnabled(!showAutoManual);
        bAutoSelect = showAutoManual;

    }


    /**
     * Every event first calls setChangedNotify, then the branch for its source runs.
     */
    public void actionPerformed(ActionEvent ae) {
        Object o = ae.getSource();

        // tell the user something has changed
        super.setChangedNotify();

        if (o.equals(rbAutoStorage)) {
            setManualEnabled(false);
            bAutoSelect = true;
        } else if (o.equals(rbManualStorage)) {
            // Switching to manual loads any disks saved in selDisks into the included list, after
            // setting each one to use its DM name as the default name.
            setManualEnabled(true);
            bAutoSelect = false;
            if (selDisks != null && selDisks.size() > 0) {
                for (int i=0; i<selDisks.size(); i++) {
                    VmDisk d = (VmDisk)selDisks.elementAt(i);
                    d.setDmNameAsDefaultName(true);
                }
                tree2list.setList1Objects( selDisks );
            }
            // Returns early; the check box branches below are skipped.
            return;
        } else if (o.equals(chkMirrorAcross)){
            cmbMirrorAcross.setEnabled(chkMirrorAcross.isSelected());
        }else if(o.equals(chkStripeAcross)){
            cmbStripeAcross.setEnabled(chkStripeAcross.isSelected());
        }else if(o.equals(chkOrdered)){
            // Checking Ordered disables the excluded list and unchecking it enables that list
            // again.
            tree2list.enableList2(!chkOrdered.isSelected());
        }
    }

    /**
     * Gets called to set the enable state of the various components that
     * are involved with manual selection.
     *
     * @param	enabled		is manual involved or not
     */
    public void setManualEnabled(boolean enabled) {
        // The combo boxes follow their check boxes' selection state rather than the enabled
        // argument, so a checked box keeps its combo box enabled even in auto mode.
        tree2list.enableAll(enabled);
        cmbMirrorAcross.setEnabled(chkMirrorAcross.isSelected());
        cmbStripeAcross.setEnabled(chkStripeAcross.isSelected());
        chkOrdered.setEnabled(enabled);
        chkMirrorAcross.setEnabled(enabled);
        chkStripeAcross.setEnabled(enabled);
    }

    /**
     * Gets the value to signal if we are mirroring across or not, and across what
     */
    public int getMirrorAcross() {
        // Codes are 200 for unchecked and 201 plus the combo index when checked. For example,
        // choosing Tray (index 1) gives 202.
        if (chkMirrorAcross.isSelected()) {
            return 201 + cmbMirrorAcross.getSelectedIndex();
        }

        return 200;

    }

    /**
     * Sets the chkMirrorAcross value
     */
    public void setMirrorAcross(int mirAcross_) {
        // do nothing if no value is specified!
        if (mirAcross_ != 200){
            // Any value other than 200 checks the box and selects index value minus 201. For
            // example, 203 selects index 2 (Target). Passing 200 never unchecks the box.
            chkMirrorAcross.setSelected(true);
            cmbMirrorAcross.setEnabled(true);
            cmbMirrorAcross.setSelectedIndex(mirAcross_ - 201);
        }
    }

    /**
     * Gets the value to signal if we are striping across or not, and across what
     */
    public int getStripeAcross() {
        if (chkStripeAcross.isSelected()) {
            // Same scheme as mirroring but based on 100: 100 when unchecked, 101 for Controller,
            // 102 for Tray, and so on.
            return 101 + cmbStripeAcross.getSelectedIndex();
        }

        return 100;
    }

    /**
     * Sets the chkStripeAcross value
     */
    public void setStripeAcross(int stripeAcross_) {
        // do nothing if no value is specified!
        if (stripeAcross_ != 100){
            // Any value other than 100 checks the box and selects index value minus 101; passing
            // 100 leaves the current state unchanged.
            chkStripeAcross.setSelected(true);
            cmbStripeAcross.setEnabled(true);
            cmbStripeAcross.setSelectedIndex(stripeAcross_ - 101);
        }
    }

    /**
     * Gets the value to tell whether the chkOrdered is being set or not
     */
    public boolean getOrdered() {
        // Returns the check box's selection state, whether or not it is enabled or shown.
        if (chkOrdered.isSelected()) {
            return true;
        }

        return false;
    }

    /**
     * Sets the enable state of chkOrdered
     */
    public void setOrdered(boolean val_) {
        // Changes only the enable state; the selection state that getOrdered reads is left
        // unchanged.
        chkOrdered.setEnabled(val_);
    }


    /**
     * Sets whether we are mirroring or not
     *
     * @param	b	are we mirroring or not
     * 
     */
    public void setMirrored(boolean b) {
		// A later setManualEnabled call sets the check box's enable state again from its own
		// argument, whatever bMirror holds.
		bMirror = b;
		updateMirror();
    }

    public void updateMirror() {
    	// Only the check box is changed; the combo box keeps its own enable state.
    	chkMirrorAcross.setEnabled(bMirror);
    }    

    public void updateStripe() {
        // Only the check box is changed, as in updateMirror.
        chkStripeAcross.setEnabled(bStripe);
    }

    public void setStriped(boolean b) {
        // setManualEnabled can later override this enable state, as with setMirrored.
        bStripe = b;
        updateStripe();

    }
    
    
    /**
     * Gets the included storage list.
     *
     * @return	The storage list.
     */
    public Vector getIncludedStorage() {
        // In auto mode a new empty vector is returned, so callers never receive the tree table's
        // own list.
        if (!bAutoSelect) {
            return tree2list.getAllList1Objects();
        }

        return new Vector();
    }

    /**
     * Sets the included storage list.
     *
     * @param	newIncStorage	The new included list.
     *	
     */
    public void setIncludedStorage(Vector newIncStorage) {
        // Ignored in auto mode; the included list keeps its current contents.
        if (!bAutoSelect) {
            tree2list.setList1Objects(newIncStorage);
        }

    }

    /**
     * Gets the excluded storage list.
     *
     * @return	The storage list.
     */
    public Vector getExcludedStorage() {
        // Returns the excluded (second) list only in manual mode; otherwise returns an empty
        // vector.
        if (!bAutoSelect) {
            return tree2list.getAllList2Objects();
        }

        return new Vector();
    }


    /**
     * Sets the excluded storage list.
     *
     * @param	newExcluded	The new excluded list.
     */
    public void setExcludedStorage(Vector newExcluded) {
        // Ignored in auto mode, like setIncludedStorage.
        if (!bAutoSelect) {
            tree2list.setList2Objects(newExcluded);
        }
    }
    
    /**
     * Sets the selected disks and push the manual button
     *
     * @param	sd 	list of the selected disks.
     */
    public void setSelDisks(Vector sd) {
        selDisks = sd;
        // doClick runs the manual branch of actionPerformed, which marks these disks and loads
        // them into the included list.
        rbManualStorage.doClick();
    }
    public Vector getSelectedDisks() {
        if (!bAutoSelect) {
            Vector all1Objs = tree2list.getAllList1Objects();
            // Caching the current included list lets a later click on Manual restore it.
            selDisks = all1Objs;
            return all1Objs;
        }
        return new Vector();
    }
    
    public boolean isAutoSelect() {
        return bAutoSelect;
    }
    public void doAutoSelect(boolean val) {
        // Clicking the button rather than setting a flag runs actionPerformed, so the enable
        // states and bAutoSelect change together.
        if (val)
            rbAutoStorage.doClick();
        else
            rbManualStorage.doClick();
    }

    public void resetAuto() {

        Bug.log("+++++++ PANEL.resetAuto ");
        // Clearing selDisks means a later click on Manual loads nothing. Both lists are emptied
        // and all three check boxes are unchecked, but the radio selection and enable states are
        // left as they are.
        selDisks.removeAllElements();
        tree2list.setList1Objects(new Vector());
        tree2list.setList2Objects(new Vector());
        chkMirrorAcross.setSelected(false);
        chkStripeAcross.setSelected(false);
        chkOrdered.setSelected(false);
    }
}
