/*
 * Builds a dialog that aborts a snapshot on the first volume it is given, either for the volume as
 * a whole or for one chosen snapshot plex. The constructor lays out the volume name, two radio
 * buttons and a plex list that updatePlexList fills from that volume; the list is enabled only
 * while the mirror option is selected. When the volume's OS type is 0, a keepplex check box is
 * added. OK and Apply both go through performOperation, which checks the choice, asks for
 * confirmation, then builds, configures and runs a VmVolumeSnapabort through the supplied action.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapabort;
import vrts.util.resource.VLocalizedResource;

public class VmSnapabortVolumeDialog
        extends VmTaskDialog
{
    /* Volumes the dialog operates on.
     */
    private Vector volumes;
    /**
     * The only volume this dialog reads from, set from element 0 of volumes in the constructor;
     * its name and plexes drive everything shown.
     */
    private VmVolume volume;

    /**
     * Supplied by the caller; performOperation uses it to configure and then execute the abort
     * operation.
     */
    private VmIAction action;
    private Vector volumeSnapshotOps = new Vector();

    /**
     * Null until a run gets past the confirmation prompt; each run replaces it with a new
     * operation object, which getVolumeSnapabortOp exposes.
     */
    VmVolumeSnapabort snapabortVolume;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VLabel emptyLabel = new VLabel("");
    private VLabel lblPlex = new VLabel(VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_List_LBL"));
    private VPanel plexPanel = new VPanel();

    private VoRadioButton volumeOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapabortDialog_Volume_ID"));
    private VoRadioButton mirrorOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_ID"));

    private ButtonGroup bgRead = new ButtonGroup();
    /**
     * Created only when OSType is 0, and every read sits behind the same test, so it stays null
     * for other OS types.
     */
    private VoCheckBox keepplex;
    private ImageList plexList = new ImageList();
    /**
     * Starts at 1 and is overwritten in the constructor from the volume's data; the value 0
     * switches on the keepplex check box and its related checks.
     */
    private int OSType = 1;

    private void setCons(int x, int y, int w, int h)
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
    }

    public VmSnapabortVolumeDialog(VBaseFrame par, Vector volumes,
                                   VmIAction action)
    {
        // Element 0 of volumes is passed to the superclass and reused as the dialog's volume, so
        // an empty vector throws ArrayIndexOutOfBoundsException here.
        super(par, false, "VOLUME_Snapabort_ID", (VmVolume) volumes.elementAt(0));
        setResizable(false);
        this.volumes = volumes;
        this.action = action;

        VContentPanel topPanel = new VContentPanel();

        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();

        volume = (VmVolume) volumes.elementAt(0);
        OSType = VxVmCommon.getOSType(volume.getIData());

        // Writes a UIManager default, so the radio focus colour becomes the look and feel's
        // control colour for components that read it afterwards, not only in this dialog.
        UIManager.put("RadioButton.focus",
                      UIManager.getLookAndFeel().getDefaults().getColor("control"));

        VPanel infopanel = new VPanel(new GridBagLayout());
        VLabel tlbVol = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID") + " ");
        VLabel volName = new VLabel(volume.getName());
        infopanel.add(
                tlbVol, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        infopanel.add(
                volName, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        int nextRow = 0;
        topPanel.setConstraints(0, nextRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
        topPanel.add(infopanel);

        topPanel.placeSeparator(8, 8);
        // nextRow is moved past the separator so the plex panel set up later gets a row of its
        // own.
        nextRow++;

        plexList.setSortEnabled(true);
        plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        plexList.setBorder(new EmptyBorder(0, 4, 0, 0));

        // The list must be filled before it is wrapped in the scroll pane and before the
        // empty-list check at the end of the constructor reads its size.
        updatePlexList();
        VScrollPane scrollPane = new VScrollPane(plexList);
        scrollPane.getViewport().setPreferredSize(new Dimension(200, 110));

        JPanel masterPanel = new JPanel();
        masterPanel.add(scrollPane);

        VPanel radioPanel = new VPanel(new GridBagLayout());
        volumeOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapabortDialog_Volume_DESCR"));
        bgRead.add(volumeOption);
        volumeOption.setSelected(true);
        radioPanel.add(volumeOption,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
        // The list starts disabled to match the default volume option; the listeners below toggle
        // it.
        plexList.setListEnabled(false);
        mirrorOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_DESCR"));
        bgRead.add(mirrorOption);
        mirrorOption.setSelected(false);
        radioPanel.add(mirrorOption,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
        volumeOption.addActionListener(
                new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                plexList.setListEnabled(false);
                // updateUI refreshes the panel so the list's new enabled state is repainted.
                plexPanel.updateUI();
            }
        });
        mirrorOption.addActionListener(
                new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                plexList.setListEnabled(true);
                plexPanel.updateUI();
            }
        });

        plexPanel.setLayout(gbl);
        gbl.setConstraints(radioPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 0), 0, 0));
        plexPanel.add(radioPanel);
        gbl.setConstraints(masterPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(0, 10, 0, 10), 0, 0));
        plexPanel.add(masterPanel);
        topPanel.setConstraints(0, nextRow++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0);
        topPanel.add(plexPanel);

        // The keepplex row is added only for OS type 0; otherwise the layout ends with the plex
        // panel.
        if (OSType == 0) {
            keepplex = new VoCheckBox(VxVmCommon.resource.getText("VolumeSnapabortDialog_KEEPPLEX"));
            topPanel.setConstraints(0, nextRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, VGuiGlobals.insets_10_0_0_0, 0, 0);
            keepplex.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapabortDialog_KEEPPLEX_DESCR"));
            topPanel.add(keepplex);
        }

        setVContentPanel(topPanel);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_Volume_ID"), volumeOption);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_Mirror_ID"), mirrorOption);
        if (OSType == 0) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_KEEPPLEX"), keepplex);
        }
        // For OS type 0 with no eligible plex, the mirror option is disabled so it cannot be
        // chosen. For other OS types it stays enabled, and an empty choice is caught by the
        // warning in performOperation.
        if (OSType == 0) {
            if (plexList.getModel().getSize() == 0) {
                mirrorOption.setEnabled(false);
            } // no snapshot plex to choose
        }
    } // Constructor


    /**
     * Scans the volume's plexes and keeps those whose type and vxvm state are both 5, then
     * replaces the list contents. For example, plexes with (type, state) pairs (5,5), (5,3) and
     * (1,5) leave only the first in the list.
     */
    public void updatePlexList() {
        Vector cloneplexes = new Vector();
        Vector plexes = volume.getPlexes();

        // Only snapshot plexes in state 5 can be aborted
        for (int i = 0; i < plexes.size(); i++) {
            VmPlex plex = (VmPlex) plexes.elementAt(i);
            if ((plex.getType() == 5) &&
                    (plex.getVxvmstate() == 5)) {
                cloneplexes.add(plex);
            }
        } // for
        plexList.updateList(cloneplexes);
    }

    /*
     * Button Action
     */
    protected void okAction(ActionEvent e) {
        // Any exception from performOperation is logged and the dialog stays open; both paths fall
        // through to reset the cursor.
        setWaitCursor(true);
        try {
            if (performOperation()) {
                // Only a true result, meaning the operation ran, lets the superclass finish the OK
                // step.
                super.okAction(e);
            }
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        setWaitCursor(false);
    } // okAction

    protected void cancelAction(ActionEvent e) {
        super.cancelAction(e);
    } // cancelAction

    public void helpAction(ActionEvent ev) {
        showHelpDocument("SnapAbortDialog");
    }

    public VmIAction getAction() {
        return action;
    } // getAction

    /*
     * Button Action
     */
    protected void applyAction(ActionEvent e) {
        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.applyAction(e);
            }
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        setWaitCursor(false);
    } // applyAction

    public VmVolumeSnapabort getVolumeSnapabortOp() {
        return snapabortVolume;
    } // getVolumeSnapabortOp

    /**
     * Returns false when the mirror option has no plex selected (a warning is shown), when the
     * user declines the confirmation, or when an XError occurs. Other exceptions pass up to
     * okAction or applyAction.
     */
    private boolean performOperation()
            throws Exception {

        VmPlex plex = null;
        Vector selectValue = plexList.getSelectedObjects();
        // Only the first selected plex is used, and only when the mirror option is chosen.
        if (mirrorOption.isSelected() && selectValue != null && selectValue.size() > 0) {
            plex = (VmPlex) selectValue.elementAt(0);
        }

        if (mirrorOption.isSelected() && plex == null) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("VolumeSnapabortDialog_ERROR_ID", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }

        String message = MessageFormat.format(VxVmCommon.resource.getText("ABORT_SNAP_MSG_ID"), volume.getName());
        String title = VxVmCommon.resource.getText("VOLUME_Snapabort_ID");
        // The prompt names only the dialog's single volume, formatted into the ABORT_SNAP_MSG_ID
        // text.
        int ans = VOptionPane.showConfirmationDialog(this,
                title,
                message,
                false, // toggle Y/N
                false  // toggle showApplyButton
                );

        // Any answer other than yes returns before an operation object is created, so
        // snapabortVolume keeps its earlier value.
        if (ans != VOptionPane.YES_ANSWER) {
            return false;
        }

        try {
            snapabortVolume = new VmVolumeSnapabort(volume);
            // The action configures the new operation first; the plex id and keepplex settings are
            // then set on that same object.
            action.configureOperation(snapabortVolume);
            // A plex is present only in mirror mode, so volume mode sends no plex id.
            if (plex != null)
                snapabortVolume.setPlexid(plex);
            if (OSType == 0) {
                // keepplex is non-null here because the same OSType test created it in the
                // constructor.
                boolean keepplexValue = keepplex.isSelected();
                snapabortVolume.setParameter("keepplex", keepplexValue);
            }

            action.doOperation(); // do OP.

        } catch (XError ex) {
            // An XError from configuring or running the operation returns false, so the dialog
            // stays open.
            return false;
        }

        return true;
    } // performOperation
} // class VmSnapabortVolumeDialog
