package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmStorageTreeTable2ListsPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  Panel for choosing automatic or manual storage assignment
 *  and the mirror/stripe across and ordered options.
 *
 */
public class VmAssignStoragePanel extends VContentPanel implements ActionListener {
    private VoRadioButton rbAutoStorage = new VoRadioButton(
            VxVmCommon.resource.getText("AssignStoragePanel_Auto"));
    private VoRadioButton rbManualStorage =
            new VoRadioButton( VxVmCommon.resource.getText("AssignStoragePanel_Manual"));
    private ButtonGroup bgStorageSelection = new ButtonGroup();
    private boolean bAutoSelect = true;
    private VoCheckBox chkOrdered = new VoCheckBox(
            VxVmCommon.resource.getText("AssignStoragePanel_Ordered"));
    private VoCheckBox chkMirrorAcross = new VoCheckBox(
            VxVmCommon.resource.getText("AssignStoragePanel_Mirror_Across"));
    private VoCheckBox chkStripeAcross = new VoCheckBox(
            VxVmCommon.resource.getText("AssignStoragePanel_Stripe_Across"));
    private VoComboBox cmbMirrorAcross = new VoComboBox();
    private VoComboBox cmbStripeAcross = new VoComboBox();

    private VxVmStorageTreeTable2ListsPanel tree2list;

    private boolean bMirror = false;
    private boolean bStripe = false;
    private boolean showAcross = true;
    private boolean showOrdered = true;
    private boolean showStripeAcross = false;
    private boolean showMirrorAcross = false;
    private boolean showExcluded = false;
    private VmDiskGroup diskGroup;
    private VmVolume volume;
    private boolean showAutoManual;

    //select disks selected in disk table of wizard
    Vector selDisks = new Vector();


    /**
     * Constructor.
     * @param diskGroup the disk group for this wizard
     */
    public VmAssignStoragePanel(VmDiskGroup diskGroup) {
        // Volume is null, mirror and stripe are true, across and ordered are shown, excluded disks
        // are hidden, and the auto/manual choice is shown.
        this(diskGroup, null, true, true, true, true, false, true);
    }

    /**
     * Constructor.
     * @param diskGroup the disk group for this wizard
     * @param bMirror is this a mirrored vm object
     * @param bStripe is this a striped vm object
     */
    public VmAssignStoragePanel(VmDiskGroup diskGroup, boolean bMirror, boolean bStripe) {
        // Same as the single-argument form, but with the given mirror and stripe flags.
        this(diskGroup, null, bMirror, bStripe, true, true, false, true);
    }

    /**
     * Constructor.
     * @param diskGroup the disk group of the vm object
     * @param volume the volume in case of a volume operation
     * @param bMirror is this an object with mirrors
     * @param bStripe is this an object with stripes
     * @param showAcross show the across direction
     * @param showOrdered show the ordered direction
     * @param showExcluded show the excluded disks
     * @param showAutoManual show the auto-allocation option
     *        If this is false the manual tree-table is always enabled.
     */
    public VmAssignStoragePanel(VmDiskGroup diskGroup, VmVolume volume,
                                boolean bMirror, boolean bStripe, boolean showAcross, boolean showOrdered,
                                boolean showExcluded, boolean showAutoManual) {
        super();
        this.bMirror = bMirror;
        this.bStripe = bStripe;

        this.showAcross = showAcross;
        this.showOrdered = showOrdered;
        this.showExcluded = showExcluded;
        this.diskGroup = diskGroup;
        this.volume = volume;
        this.showAutoManual = showAutoManual;
        buildUI();
    }

    /**
     * Set the current disk group.
     * @param diskgroup the disk group
     */
    public void setDiskGroup(VmDiskGroup diskgroup) {
        diskGroup = diskgroup;
        // Only the tree table follows the new group. The across combo entries built in buildUI
        // stay as they were.
        tree2list.setDiskGroup(diskgroup);
        tree2list.update();
    }

    private void buildUI() {

        boolean useTray = true, useTarget = true;

        tree2list = new VxVmStorageTreeTable2ListsPanel(diskGroup, showExcluded,volume);
        tree2list.setIncludePaneName(VxVmCommon.resource.getText("INCLUDED_DISK_LIST"));
        tree2list.setIncludePaneDescription(VxVmCommon.resource.getText("INCLUDED_DISK_LIST_DESCR"));
        tree2list.setExcludePaneName(VxVmCommon.resource.getText("EXCLUDED_DISK_LIST"));
        tree2list.setExcludePaneDescription(VxVmCommon.resource.getText("EXCLUDED_DISK_LIST_DESCR"));


        VContentPanel acrossPanel = new VContentPanel();
        // Controller is always the first entry, so both combos are never empty.
        cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Controller"));

        // Now populate Mirror and stripe combo boxes based on the server
        // platform and the settings of the misc object
        int ostype;
        VmMisc misc;
        ostype = VxVmCommon.getOSType(diskGroup.getIData());

        // tray is offered only for OS type 1
        if (ostype != 1) useTray = false;

        // target is offered only for OS types 1 and 3
        if (ostype != 1 && ostype != 3)
            useTarget = false;

        if (useTray) cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Tray"));

        if (useTarget)
            cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Target"));


        // enclosure is offered only when DMP is enabled
        misc = VmObjectFactory.getMiscObject(diskGroup.getIData());
        // Enclosure is offered only when DMP is enabled, and it is added after tray and target.
        boolean ddlEnabled = misc.getDmp_enabled();

        if (ddlEnabled)
            cmbMirrorAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Enclosure"));


        if(misc.getLic_mirror()== true)
            showMirrorAcross = true;

        // Stripe across is shown when licensed, and always on OS type 3.
        if(misc.getLic_stripe()== true || VxVmCommon.getOSType(diskGroup.getIData()) == 3)
            showStripeAcross = true;

        cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Controller"));
        if (useTray)
            cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Tray"));
        if (useTarget)
            cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Target"));

        if (ddlEnabled)
            cmbStripeAcross.addItem(VxVmCommon.resource.getText("AssignStoragePanel_Enclosure"));

        // Setup panel for managing across operations
        int nAcrossRow = 0;
        // The mirror row takes row 0 only when shown, so the stripe row moves up to row 0 when
        // mirror across is hidden.
        if(showMirrorAcross){
            chkMirrorAcross.addActionListener(this);
            acrossPanel.setConstraints(0,nAcrossRow,1,1,0.0,0.0, GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,
                    VGuiGlobals.emptyInsets,0,0);
            chkMirrorAcross.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                "AssignStoragePanel_Mirror_Across_DESCR"));
            acrossPanel.add(chkMirrorAcross);
           acrossPanel.setConstraints(1,nAcrossRow,1,1,0.0,0.0,
                   GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
            acrossPanel.add(cmbMirrorAcross);
            nAcrossRow++;
        }
       if(showStripeAcross){
           chkStripeAcross.addActionListener(this);
           acrossPanel.setConstraints(0,nAcrossRow,1,1,0.0,0.0,
                   GridBagConstraints.SOUTHWEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
           chkStripeAcross.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                "AssignStoragePanel_Stripe_Across_DESCR"));
            acrossPanel.add(chkStripeAcross);
           acrossPanel.setConstraints(1,nAcrossRow,1,1,0.0,0.0,
                   GridBagConstraints.SOUTHEAST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
            acrossPanel.add(cmbStripeAcross);
        }

        VContentPanel optionsPanel = new VContentPanel();
        int gridRow = 0;

        if(showAcross)
        {
            // The across panel is added only when it has at least one row.
            if(showMirrorAcross || showStripeAcross) {
                optionsPanel.setConstraints(0,gridRow,1,1,0.0,0.0,
                        GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
                optionsPanel.add(acrossPanel);
                gridRow++;
            }
        }



        // The listener is attached even when the check box is hidden.
        chkOrdered.addActionListener(this);
        if(showOrdered){
            optionsPanel.setConstraints(0,gridRow,1,1,0.0,0.0,
                    GridBagConstraints.WEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
            chkOrdered.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                "AssignStoragePanel_Ordered_DESCR"));
            optionsPanel.add(chkOrdered);
        }


        VContentPanel pnlAutoManual = new VContentPanel();

        // Auto starts selected, so the group holds exactly one selected button from the start.
        bgStorageSelection.add(rbAutoStorage);
        rbAutoStorage.setSelected(true);
        rbAutoStorage.addActionListener(this);
        pnlAutoManual.setConstraints(0,0,1,1,0.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
        rbAutoStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                "AssignStoragePanel_Auto_DESCR"));
        pnlAutoManual.add(rbAutoStorage);

        bgStorageSelection.add(rbManualStorage);
        rbManualStorage.addActionListener(this);
        pnlAutoManual.setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST
            ,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
        rbManualStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
                "AssignStoragePanel_Manual_DESCR"));
        pnlAutoManual.add(rbManualStorage);

        // Set up the panel UI
        int nannedrow = 0;
        setConstraints(0,nannedrow++,1,1,0.0,0.0,
                GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,VGuiGlobals.emptyInsets,0,0);
        if (showAutoManual)
            add(pnlAutoManual);

        // The tree table takes all spare space, and its left inset of 15 indents it under the
        // radio buttons.
        setConstraints(0,nannedrow++,1,1,1.0,1.0,
                GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,15,0,0),0,0);
        add(tree2list);

        // The options panel is added only when it has content, which mirrors the conditions used
        // to fill it.
        if((showAcross && (showMirrorAcross|| showStripeAcross)) || showOrdered){
            setConstraints(0,nannedrow++,1,1,0.0,0.0,
                    GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(10,15,0,0),0,0);
            add(optionsPanel);
        }

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("AssignStoragePanel_Auto"),rbAutoStorage);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("AssignStoragePanel_Manual"),rbManualStorage);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
                getMnemonic("AssignStoragePanel_Ordered"),chkOrdered);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
                getMnemonic("AssignStoragePanel_Mirror_Across"),chkMirrorAcross);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
                getMnemonic("AssignStoragePanel_Stripe_Across"),chkStripeAcross);

        //disable all manual selection controls if this is auto-manual operation
	      setManualEnabled(!showAutoManual);
        bAutoSelect = showAutoManual;
    }

    /**
     * This is the action listener for this panel
     * @param evt holds event information
     */
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        // Every event from the radio buttons and check boxes marks the panel as changed.
        super.setChangedNotify();
        if(src.equals(rbAutoStorage)){
            setManualEnabled(false);

        // the include and exclude lists are kept as they are;
        // auto selection just ignores them.
        	bAutoSelect = true;
        }else if(src.equals(rbManualStorage)){
            setManualEnabled(true);
            bAutoSelect = false;
            // Each preselected disk is marked to use its DM name as the default before it is
            // placed in the include list.
            if(selDisks != null && selDisks.size()>0 ){
                for(int i=0; i< selDisks.size(); i++){
                    ((VmDisk)selDisks.elementAt(i)).setDmNameAsDefaultName(true);
                }
                tree2list.setList1Objects(selDisks);
            }

        }else if(src.equals(chkMirrorAcross)){
            cmbMirrorAcross.setEnabled(chkMirrorAcross.isSelected());
        }else if(src.equals(chkStripeAcross)){
            cmbStripeAcross.setEnabled(chkStripeAcross.isSelected());
        }else if( src.equals(chkOrdered)){
            // When ordered is checked, the excluded list is disabled.
            tree2list.enableList2(!chkOrdered.isSelected());
        }
    }

    /**
     * Enable the manual selection parts.
     * @param bEnable manual selection enabled
     */
    public void setManualEnabled(boolean bEnable){
        // The combo boxes follow their check boxes, not bEnable, so a checked box keeps its combo
        // enabled even in auto mode.
        tree2list.enableAll(bEnable);
        cmbMirrorAcross.setEnabled(chkMirrorAcross.isSelected());
        cmbStripeAcross.setEnabled(chkStripeAcross.isSelected());
        chkOrdered.setEnabled(bEnable);
        chkMirrorAcross.setEnabled(bEnable);
        chkStripeAcross.setEnabled(bEnable);
    }


    /**
     * Get the mirror across value
     * @return the across value
     */
    public int getMirrorAcross() {
        // Values are 201 plus the option code of the selected combo text: Controller 201, Tray
        // 202, Target 203, Enclosure 204. An unchecked box gives 200.
        int base = 201;

        if (chkMirrorAcross.isSelected())
            return base + getOption(cmbMirrorAcross);
        else
            return 200;
    }

    /**
     * Set the mirror across value
     * @param across the across value
     */
    public void setMirrorAcross(int across) {
        int base = 201;

        if(across== 200)
            return;

        chkMirrorAcross.setSelected(true);
        cmbMirrorAcross.setEnabled(true);
        // The value less 201 is the option code, so 203 selects the Target entry by its text,
        // whichever entries this platform offers.
        setOption(cmbMirrorAcross, across - base);
    }

    /**
     * Get the stripe across value
     * @return the across value
     */
    public int getStripeAcross() {
        // Values are 101 plus the option code: Controller 101, Tray 102, Target 103, Enclosure
        // 104. An unchecked box gives 100.
        int base = 101;

        if (chkStripeAcross.isSelected())
            return base + getOption(cmbStripeAcross);
        else
            return 100;
    }

    /**
     * Set the stripe across value
     * @param across the across value
     */
    public void setStripeAcross(int across) {
        int base = 101;
        if(across== 100)
            return;

        chkStripeAcross.setSelected(true);
        cmbStripeAcross.setEnabled(true);
        // The value less 101 is the option code, so 102 selects the Tray entry by its text.
        setOption(cmbStripeAcross, across - base);
    }

    /**
     * Selects the combo entry whose text matches the option code, the reverse of getOption.
     */
    private void setOption(VoComboBox cmb, int option) {
        String[] keys = { "AssignStoragePanel_Controller", "AssignStoragePanel_Tray",
                "AssignStoragePanel_Target", "AssignStoragePanel_Enclosure" };
        cmb.setSelectedItem(VxVmCommon.resource.getText(keys[option]));
    }

    /**
     * Maps by the displayed text, not by index, so the code is the same whichever entries were
     * left out. Text that matches none of them falls back to 0, the controller code.
     */
    private int getOption(VoComboBox cmb) {
        int option;

        // Calculate what option was selected

        if (cmb.getSelectedItem().equals(VxVmCommon.resource.getText("AssignStoragePanel_Controller")))
            option = 0x00;
        else if (cmb.getSelectedItem().equals(VxVmCommon.resource.getText("AssignStoragePanel_Tray")))
            option = 0x01;
        else if (cmb.getSelectedItem().equals(VxVmCommon.resource.getText("AssignStoragePanel_Target")))
            option = 0x02;
        else if (cmb.getSelectedItem().equals(VxVmCommon.resource.getText("AssignStoragePanel_Enclosure")))
            option = 0x03;
        else
            option = 0x00;

        return option;
    }

    public boolean getOrdered() {
        if (chkOrdered.isSelected())
            return true;
        else
            return false;
    }

    public void setOrdered(boolean ordered) {
        // Only enables or disables the check box. Its selected state is unchanged.
        chkOrdered.setEnabled(ordered);
    }

    public void setMirrored(boolean mirror){
        bMirror = mirror;
        updateMirror();
    }

    public void updateMirror() {
        // bMirror only gates whether the check box is enabled. A later setManualEnabled call
        // overrides this.
        chkMirrorAcross.setEnabled(bMirror);
    }

    /**
     * Enable the stripe across check box.
     */
    public void updateStripe() {
        chkStripeAcross.setEnabled(bStripe);
    }

    /**
     * Set if the object is striped.
     * Enable or disable check box
     * @param striped is the object striped
     */
    public void setStriped(boolean striped){
        bStripe = striped;
        updateStripe();
    }

    /**
     * Get the disks in the included storage.
     * @return include disks
     */
    public Vector getIncludedStorage() {
        // In auto mode an empty Vector is returned, never null, whatever the lists hold.
        if(bAutoSelect)
            return new Vector();
        else
            return tree2list.getAllList1Objects();
    }

    /**
     * Set the include disks.
     * @param disks include disks
     */
    public void setIncludedStorage(Vector disks) {
        // Ignored in auto mode. Switch to manual first, for example with doAutoSelect(false).
        if(bAutoSelect)
            return;

        tree2list.setList1Objects(disks);
    }

    /**
     * Get the excluded disks.
     * @return get the excluded disks
     */
    public Vector getExcludedStorage() {
        if(bAutoSelect)
            return new Vector();
        else
            return tree2list.getAllList2Objects();
    }

    /**
     * Set the excluded disks.
     * @param disks excluded disks
     */
    public void setExcludedStorage(Vector disks){
        // Ignored in auto mode, like setIncludedStorage.
        if(bAutoSelect)
            return;

        tree2list.setList2Objects(disks);
    }

    /**
     * To set the disks selected in disk table of wizard in manual mode
     * @param disks disks selected in disk table.
     */
    public void setSelDisks(Vector disks){
        // The field keeps the caller's Vector itself, so resetAuto later empties that same Vector.
        this.selDisks = disks ;
        // doClick fires actionPerformed, which turns on manual mode and loads these disks into the
        // include list. selDisks must be set first.
        rbManualStorage.doClick();
    }

    /**
     * return the selected disks in manual mode
     * @return selected disks
     */
    public Vector getSelectedDisks(){
        if(bAutoSelect)
            return new Vector();
        else{
            // Replaces selDisks with the current include list, so a later switch to manual reloads
            // what was last read here.
            selDisks = tree2list.getAllList1Objects();
            return selDisks ;
        }
    }

    /**
     * Is this auto or manual selection
     * @return true for auto else false
     */
    public boolean isAutoSelect(){
        return bAutoSelect;
    }

    /**
     * Make this an auto or manual selection operation
     * @param operationType true for auto else false
     */
    public void doAutoSelect(boolean operationType){
        if(operationType)
            rbAutoStorage.doClick();
        else
            rbManualStorage.doClick();
    }

    /**
     * Set the name and description of the include pane
     * @param name name
     * @param description description
     */
    public void setIncludePaneName(String name, String description){
        tree2list.setIncludePaneName(name);
        tree2list.setIncludePaneDescription(description);
    }

    /**
     * Set the name and description of the exclude pane
     * @param name name
     * @param description description
     */
    public void setExcludePaneName(String name, String description){
        tree2list.setExcludePaneName(name);
        tree2list.setExcludePaneDescription(description);
    }

    /**
     * Reset all options for automatic selection
     */
    public void resetAuto(){
        // Clears both lists and all option boxes but leaves the auto/manual choice and the combo
        // selections as they are.
        selDisks.removeAllElements();
        tree2list.setList1Objects(new Vector());
		tree2list.setList2Objects(new Vector());
        chkMirrorAcross.setSelected(false);
        chkStripeAcross.setSelected(false);
        chkOrdered.setSelected(false);
    }
}
