/*
 * Dialog for removing logs from a volume, either by picking specific log plexes or by giving a
 * count of logs and the disks to take them from. buildUI decides which modes exist. A non-layered
 * volume gets the log list. A nonzero OS type adds the quantity field and storage panel. The
 * method combo appears only when both exist. updateMethod swaps the matching panel into one shared
 * grid slot and keeps the method field in step, and actionPerformed forwards combo changes to it.
 * On OK, validateData checks the input and asks for confirmation before the action runs, while
 * getVolRemoveLogOp and getPlexRemoveLogOps build operation objects from the current panel
 * contents.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmStorageTreeTable2ListsPanel;
import vrts.vxvm.ce.gui.widgets.renderers.PlexCellRenderer;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovelog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.util.resource.VLocalizedResource;

/**
 * The method field holds REMOVE_BY_DISK or REMOVE_BY_LOG and decides which panel is shown, which
 * checks validateData applies, and which of the two operation getters has the widgets it needs.
 */
public class VmRemoveLogDialog extends VmTaskDialog
    implements ActionListener
{
    /**
     *  parent will be used in setting handles initially.
     */
    private VBaseFrame parent;

    /**
     *  volume will be used in setting handles initially.
     */
    private VmVolume volume;

    /**
     *  The VContentPanel of this Dialog
     */
    private VContentPanel cp;

    /**
     *  The operation related with this Dialog.
     */
    private VmVolumeRemovelog volRemoveLogOP;

    /**
     *  The plex operations related with this Dialog.
     */
    private Vector plexRemoveLogOPs;

    /**
     *  Remove logs by logs.
     */
    public static final int REMOVE_BY_LOG  = 1;

    /**
     *  Remove logs by disks.
     */
    public static final int REMOVE_BY_DISK = 0;

    // GUI elements

    private VLabel lblMethod;

    /**
     * Built only when both the log list and the storage panel exist. Item 0 is the by-disk entry
     * and item 1 the by-log entry, so the selected index equals REMOVE_BY_DISK or REMOVE_BY_LOG
     * with no mapping.
     */
    private VoComboBox cmbMethod;

    /**
     * The quantity label and field exist only when the OS type is nonzero; updateMethod enables
     * them in by-disk mode and disables them in by-log mode.
     */
    private VLabel lblQuantity;

    private VIntegerTextField txtQuantity;

    /**
     * Left list holds the volume's log plexes still available, right list those chosen for
     * removal; stays null for layered volumes.
     */
    private List2ListPanel pnlLog;

    /**
     * By-disk storage picker: list 1 is storage to preserve, list 2 storage to remove logs from;
     * stays null when the OS type is 0.
     */
    private VxVmStorageTreeTable2ListsPanel pnlStorage;

    // internal parameters
    private int method;

    /**
     * Run from okAction only after validateData passes; an XError it throws is logged and the
     * dialog stays open.
     */
    private VmIAction action;

    /**
     * Shared grid cell below the separator where updateMethod places whichever panel is active, so
     * switching modes reuses one slot instead of adding rows.
     */
    private GridBagConstraints panelConstraints;


    /**
     *  Instantialize the VmRemoveLogDialog.
     *  @param parent the parent of this dialog.
     *  @param volume the source volume for removing logs.
     *  @param action the action that performs the operation.
     */
    public VmRemoveLogDialog(VBaseFrame parent, VmVolume volume,
                             VmIAction action)
    {
        super(parent, true, "RemoveLogDialog_TITLE", volume);

        this.parent = parent;

        this.volume = volume;

        this.action = action;

        // Default mode; buildUI may change it depending on whether the volume is layered and on
        // the OS type.
        this.method = REMOVE_BY_LOG;

        // Must run after the fields above are set, since it reads volume and method.
        buildUI();

    }


    /**
     *  Build interface for this diglog.
     *  Methods updateMethod(int method) and
     *  setVContentPanel(Component comp) are called here.
     */
    private void buildUI()
    {
        VLabel lblVolName = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID"));
        VLabel txtVolName = new VLabel(volume.getName());
        lblVolName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
        // Ties the caption to the name so assistive tools read them as a pair.
        lblVolName.setLabelFor(txtVolName);

        // by logs
        if(!volume.isLayered())
        {
            // Only non-layered volumes get the per-log list.
            pnlLog = new List2ListPanel();
            pnlLog.setDefaultListCellRenderer(new PlexCellRenderer());
            pnlLog.setPreferredSize(new Dimension(500, 200));
            pnlLog.setList1Title(VxVmCommon.resource.
                                 getText("RemoveLogDialog_AVAILABLE_LOGS"));
            pnlLog.setList2Title(VxVmCommon.resource.
                                 getText("RemoveLogDialog_SELECTED_LOGS"));
            pnlLog.setLeftPaneName(VxVmCommon.resource.
                                   getText("RemoveLogDialog_AVAILABLE_LOGS_LIST"));
            pnlLog.setLeftPaneDescription(VxVmCommon.resource.
                                          getText("RemoveLogDialog_AVAILABLE_LOGS_LIST_DESCR"));
            pnlLog.setRightPaneName(VxVmCommon.resource.
                                    getText("RemoveLogDialog_SELECTED_LOGS_LIST"));
            pnlLog.setRightPaneDescription(VxVmCommon.resource.
                                           getText("RemoveLogDialog_SELECTED_LOGS_LIST_DESCR"));
            // Clearing both lists first means the left starts with exactly the current log plexes
            // and nothing is preselected for removal.
            pnlLog.removeList1Objects();
            pnlLog.removeList2Objects();
            pnlLog.addList1Objects(volume.getLogPlexes());
            method = REMOVE_BY_LOG;
        }

        // by disks, unless the OS type is 0
        if(VxVmCommon.getOSType(volume) != 0)
        {
            // The method combo only makes sense when both modes exist, so it is built only if the
            // log list was created above.
            if(pnlLog != null)
            {
                lblMethod = new VLabel(VxVmCommon.resource.
                                       getText("RemoveLogDialog_REMOVE_LOGS"));
                cmbMethod = new VoComboBox(10);
                cmbMethod.insertItemAt(VxVmCommon.resource.getText("RemoveLogDialog_REMOVE_QUANTITY_DISK"), 0);
                cmbMethod.insertItemAt(VxVmCommon.resource.getText("RemoveLogDialog_REMOVE_LOG"), 1);
                // Selection changes arrive in actionPerformed, which compares the new index with
                // method before switching.
                cmbMethod.addActionListener(this);
                lblMethod.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("RemoveLogDialog_REMOVE_LOGS_DESCR"));
                lblMethod.setLabelFor(cmbMethod);
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RemoveLogDialog_REMOVE_LOGS"),lblMethod);
            }

            lblQuantity = new VLabel(VxVmCommon.resource.
                                     getText("RemoveLogDialog_LOG_QUANTITY"));
            txtQuantity = new VIntegerTextField(5);
            lblQuantity.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("RemoveLogDialog_LOG_QUANTITY_DESCR"));
            lblQuantity.setLabelFor(txtQuantity);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RemoveLogDialog_LOG_QUANTITY"),lblQuantity);

            pnlStorage = new VxVmStorageTreeTable2ListsPanel(volume.getDiskGroup(), true, volume, true);
            pnlStorage.setPreferredSize(new Dimension(500, 200));
            pnlStorage.setList1Title(VxVmCommon.resource.getText("RemoveLogDialog_PRESERVED_STORAGE"));
            pnlStorage.setList2Title(VxVmCommon.resource.getText("RemoveLogDialog_REMOVAL_STORAGE"));
            // With the disk mode available, a non-layered volume still opens in by-log mode, while
            // a layered one has no log list and must start in by-disk mode.
            if (volume.isLayered())
                method = REMOVE_BY_DISK;
            else
                method = REMOVE_BY_LOG;
        }

        cp = new VContentPanel();
        // y is the next free grid row. Each label sits in column 0 and its control in column 1,
        // and the post-increment on the control moves to the next row. With every widget present,
        // the name uses row 0, the combo row 1, the quantity row 2, the separator row 3, and the
        // panel starts at row 4.
        int y = 0;
        cp.add(lblVolName, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 0, 1, 5),
                                               0, 0));

        cp.add(txtVolName, new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 0, 10, 0),
                                                  0, 0));
        // Rows for absent widgets are skipped without advancing y, so the rows that remain stay
        // packed.
        if(cmbMethod != null)
        {
            cp.add(lblMethod, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 10, 5),
                                                     0, 0));
            cp.add(cmbMethod, new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(0, 0, 10, 0),
                                                     0, 0));
        }
        if(txtQuantity != null)
        {
            cp.add(lblQuantity, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 10, 5),
                                                       0, 0));
            cp.add(txtQuantity, new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 15, 0),
                                                       0, 0));
        }
        // Spans four columns so it runs under both the label and control columns.
        cp.add(new VoSeparator(), new GridBagConstraints(0, y++, 4, 1, 0.0, 0.0,
                                                          GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(0, 0, 10, 0),
                                                          0, 0));
        // Full weight and BOTH fill let the swapped-in panel take all spare space; the constraints
        // are kept for later calls to updateMethod.
        panelConstraints = new GridBagConstraints(0, y, 4, 3, 1.0, 1.0,
                                                  GridBagConstraints.SOUTH,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 0, 0, 0),
                                                  0, 0);

        // Places the starting panel and sets the info message. The combo is selected afterwards to
        // match. Because method already equals that index, the guard in actionPerformed ignores
        // any event the selection raises.
        updateMethod(method);
        if (cmbMethod != null)
           cmbMethod.setSelectedIndex(method);

        // these two methods must be called properly.
        this.setVActionPanel(new VActionPanel(true, false, false, true,
                                              false, true));
        // The action panel is set before the content panel, as the note above requires.
        this.setVContentPanel(cp);
    }


    /**
     *  The Action listener to handle the Ok button.
     *  @param e decribes the event.
     */
    protected void okAction(ActionEvent e)
    {
        // The wait cursor is reset on every path. The dialog closes only when validateData passes
        // and the operation succeeds; a failed check or a refused operation leaves it open.
        setWaitCursor(true);
        // validateData may show warnings or a confirmation prompt; it returns true only when the
        // input is valid and the user answered yes.
        if (validateData() == true)
        {
            try{
                action.doOperation();
                super.okAction(e);
            }catch(XError xe){
                // A refused operation is logged rather than shown, and super.okAction is skipped
                // so the dialog stays open.
                Bug.log(xe);
            }
         }
        setWaitCursor(false);
    } //okAction

    /**
     *  The Action listener to handle the Help button.
     *  @param e decribes the event.
     */
    protected void helpAction(ActionEvent e)
    {
        // Opens help under the dialog's help key, which differs from the ID returned by getID.
        showHelpDocument("RemoveLogDialog");
    }

    /**
     *  Get the operation.
     *  @return the VmVolumeRemovelog operation.
     */
    public VmVolumeRemovelog getVolRemoveLogOp()
    {
        try {
            // Only valid when the disk mode was built, since it reads pnlStorage and txtQuantity.
            Vector p1 = pnlStorage.getAllList1Objects();
            Vector p2 = pnlStorage.getAllList2Objects();

            VmVolumeRemovelog volRemoveLog = new VmVolumeRemovelog(volume);
            // Passes the preserved storage first and the removal storage second, matching the list
            // titles set in buildUI.
            volRemoveLog.setAssignedStorage(p1, p2);
            // The count is stored negated: a quantity of 2 becomes -2.
            volRemoveLog.setNcopies(-1 * txtQuantity.getValue());
            return volRemoveLog;
        }catch(XError  e){
            Bug.log(e);
            // Returns null when building the operation fails, so callers must check the result.
            return null;
        }
    }

    /**
     *  Get all plex-removelog operations.
     *  @return a Vector of VmPlexRemovelog operations.
     */
    public Vector getPlexRemoveLogOps()
    {
        // Needs the log list, so it applies only to non-layered volumes; the right-hand list holds
        // the plexes chosen for removal.
        Vector l2v = pnlLog.getAllList2Objects();

        Vector plexRemoveLogOPs = new Vector();
        // One VmPlexRemovelog per selected plex, in list order. An empty selection yields an empty
        // Vector, though validateData blocks that case in by-log mode.
        for (int i=0; i<l2v.size(); i++) {
            VmPlex plex = (VmPlex) l2v.elementAt(i);
            plexRemoveLogOPs.addElement(new VmPlexRemovelog(plex));
        }

        return plexRemoveLogOPs;
    }


    /**
     *  Return the ID of this dialog.
     *  The helper method should be defined in this method with
     *  ID of this bean. This helper can show the quick help.
     *  @return a String which contains the ID.
     */
    public String getID()
    {
        // Fixed ID for this dialog, separate from the help key used in helpAction.
        return "RemoveLogDialog1";
    }

    /**
     * Update the relating of logs and storage. 
     * 0 - remove by disks
     * 1 - remove by logs
     * @param method the selected remove _method.
     */
    public void updateMethod(int method) {
        // Each branch removes the other panel if it exists, then adds its own into the shared
        // cell. updateUI refreshes the layout so the swap shows at once.
        if(method == REMOVE_BY_DISK) {
            if(pnlLog != null)
                cp.remove(pnlLog);
            cp.add(pnlStorage, panelConstraints);
            cp.updateUI();
            // By-disk mode assumes the quantity widgets and storage panel exist, which holds only
            // when the OS type is nonzero.
            lblQuantity.setEnabled(true);
            txtQuantity.setEnabled(true);

            setInfoMessage(VxVmCommon.resource.getText("RemoveLogDialog_BY_DISK"));
        } else {
            if(pnlStorage != null)
                cp.remove(pnlStorage);
            cp.add(pnlLog, panelConstraints);
            cp.updateUI();
            // In by-log mode the quantity widgets may be absent, so they are disabled only when
            // they were built.
            if(txtQuantity != null) {
                lblQuantity.setEnabled(false);
                txtQuantity.setEnabled(false);
            }
            setInfoMessage(VxVmCommon.resource.getText("RemoveLogDialog_BY_LOG"));
        }
        // Recorded last, so validateData and actionPerformed see the mode now shown.
        this.method = method;
    }


    /**
     *  The Action listener to handle changes of selection.
     *  This method calls for a update of relation on the change of the
     *  main method.
     *  @param e decribes the event.
     */
    public void actionPerformed(ActionEvent e) {
        // Ignores events from any other source.
        if(e.getSource().equals(cmbMethod)) {
            int selectedMethod = cmbMethod.getSelectedIndex();
            // Skips the panel swap when the index already matches, which also absorbs the event
            // raised when buildUI sets the initial selection.
            if(method != selectedMethod) {
                updateMethod(selectedMethod);
            }
        }
    }

    /**
     * Current removal mode, REMOVE_BY_DISK or REMOVE_BY_LOG.
     */
    public int getMethod() { return method; }

    /**
     * Returns true only when the volume has a log, the input for the current mode passes its
     * checks, and the user confirms. Each failing check shows a warning and returns false at once.
     */
    public boolean validateData() {
        int num_logs = 0;
        // The log count depends on layout: disks holding logs for a layered volume, log plexes
        // otherwise. It serves as the upper bound for the by-disk quantity.
        if(volume.isLayered()) {
            Vector logDisks = volume.getDisksForLogs();
            num_logs = logDisks.size();
        }else {
            Vector logPlexes = volume.getLogPlexes();
            num_logs = logPlexes.size();
        }
        // The no-log check runs before any mode-specific check, so it takes priority even when the
        // quantity is also wrong.
        if(volume.getHaslog() == false) {
            String message1 = MessageFormat.format(VxVmCommon.resource.getText("RemoveLogDialog_HAS_NO_LOG"), volume.getName());
            VOptionPane.showMessageDialog(this, 
                    VxVmCommon.resource.getUMIMessage("RemoveLogDialog_HAS_NO_LOG",message1,VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), 
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }
        int ans = 0;
        if(method == REMOVE_BY_DISK) {
            int num = txtQuantity.getValue();
            // A quantity of 0 is rejected outright.
            if(num == 0) {
                VOptionPane.showMessageDialog(this, 
                        VxVmCommon.resource.getUMIMessage("RemoveLogDialog_ZERO_LOG", VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), 
                        VOptionPane.WARNING_MESSAGE);
                return false;
            } else if(num > num_logs) {
                String message1 = MessageFormat.format(VxVmCommon.resource.getText("RemoveLogDialog_TOOMANY_LOGS"), volume.getName(), new Integer(num_logs));
                VOptionPane.showMessageDialog(this, 
                        VxVmCommon.resource.getUMIMessage("RemoveLogDialog_TOOMANY_LOGS",message1, VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), 
                        VOptionPane.WARNING_MESSAGE);
                return false;
            } else {
                // Volumes whose type is 1 get the CONFIRM1 prompt and all others CONFIRM2. Either
                // way the answer is reduced to 1 for yes and 0 for anything else.
                if(volume.getType() == 1) {
                    if(num == 0) {
                        String message = VxVmCommon.resource.getText("RemoveLogDialog_CONFIRM1");
                        ans = VOptionPane.showDefaultNoConfirmationDialog(this,
                                VxVmCommon.resource.getText("RemoveLogDialog_TITLE"),
                                message,
                                false, false, true);
                        if(ans == VOptionPane.YES_ANSWER) {
                            ans = 1;
                        } else {
                            ans = 0;
                        }
                    } else {
                        String message = VxVmCommon.resource.getText("RemoveLogDialog_CONFIRM1");
                        ans = VOptionPane.showDefaultNoConfirmationDialog(this,
                                VxVmCommon.resource.getText("RemoveLogDialog_TITLE"),
                                message,
                                false, false, true);
                        if(ans == VOptionPane.YES_ANSWER) {
                            ans = 1;
                        } else {
                            ans = 0;
                        }
                    }
                } else {
                    String message = VxVmCommon.resource.getText("RemoveLogDialog_CONFIRM2");
                    ans = VOptionPane.showDefaultNoConfirmationDialog(this,
                            VxVmCommon.resource.getText("RemoveLogDialog_TITLE"),
                            message,
                            false, false, true);
                    if(ans == VOptionPane.YES_ANSWER) {
                        ans = 1;
                    } else {
                        ans = 0;
                    }
                }
            }
        } else {
            Vector logs = pnlLog.getAllList2Objects();
            // By-log mode needs at least one plex moved to the right-hand list.
            if(logs.size() == 0) {
                VOptionPane.showMessageDialog(this, 
                        VxVmCommon.resource.getUMIMessage("RemoveLogDialog_NO_LOG", VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), 
                        VOptionPane.WARNING_MESSAGE);
                return false;
            }
            // Same prompt choice as in by-disk mode: type 1 uses CONFIRM1, any other type
            // CONFIRM2.
            if(volume.getType() == 1) {
                String message = VxVmCommon.resource.getText("RemoveLogDialog_CONFIRM1");
                ans = VOptionPane.showDefaultNoConfirmationDialog(this,
                        VxVmCommon.resource.getText("RemoveLogDialog_TITLE"),
                        message,
                        false, false, true);
                if(ans == VOptionPane.YES_ANSWER) {
                    ans = 1;
                } else {
                    ans = 0;
                }
            } else {
                String message = VxVmCommon.resource.getText("RemoveLogDialog_CONFIRM2");
                ans = VOptionPane.showDefaultNoConfirmationDialog(this,
                        VxVmCommon.resource.getText("RemoveLogDialog_TITLE"),
                        message,
                        false, false, true);
                if(ans == VOptionPane.YES_ANSWER) {
                    ans = 1;
                } else {
                    ans = 0;
                }
            }
        }
        // ans stays 0 unless a confirmation got a yes, so declining the prompt blocks the
        // operation.
        if(ans == 0) {
            return false;
        }
        return true;
    }
}
