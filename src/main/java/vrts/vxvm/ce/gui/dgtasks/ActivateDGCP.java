/*
 * Builds the radio-button panel for picking a disk group activation mode, and keeps the chosen
 * mode as a short code string in the mode field. The off, read-write and read-only buttons are
 * always created; the exclusive-write, shared-write and shared-read buttons exist only when the
 * panel is built for a shared group. Clicks update mode through actionPerformed, setActivationMode
 * pushes a code back into the buttons, and setShowShared enables or disables buttons for shared
 * use. When the owning dialog confirms, saveActMode checks the mode with checkMode and hands it to
 * CreateDGActivateDialog.setActivationMode.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.util.resource.VLocalizedResource;

@SuppressWarnings("serial")
class ActivateDGCP extends VContentPanel implements ActionListener {

    private VBaseFrame parent;
    private CreateDGActivateDialog dialog;
    private boolean isShared;
    /**
     * OS type that VxVmCommon reports for the dialog's data; build() uses the value 3 to make off
     * the default mode.
     */
    private int OSType;
    /**
     * Current mode code, one of the six strings below; null until build() receives or picks one.
     */
    private String mode = null;
    private VButtonGroup activateGroup;
    private VoRadioButton off;
    private VoRadioButton readwrite;
    private VoRadioButton readonly;
    /**
     * exclusivewrite, sharedwrite and sharedread stay null when the panel is not built for a
     * shared group; setShowShared tests sharedread for null before touching all three.
     */
    private VoRadioButton exclusivewrite;
    private VoRadioButton sharedwrite;
    private VoRadioButton sharedread;

    /**
     * Mode codes stored in mode and passed on to the dialog; setActivationMode and actionPerformed
     * map each code to its button.
     */
    private String modeoff = "off";
    private String moderw = "rw";
    private String modero = "ro";
    private String modeew = "ew";
    private String modesw = "sw";
    private String modesr = "sr";

    public ActivateDGCP(VBaseFrame parent, CreateDGActivateDialog dialog,
            boolean isShared, String mode) {
        this.parent = parent;
        this.dialog = dialog;
        // dialog.getData() must already be set when this panel is created, because the OS type is
        // read here before build() runs.
        this.OSType = VxVmCommon.getOSType(dialog.getData());
        this.isShared = isShared;
        this.mode = mode;
        build();
    }

    public void build() {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        setLayout(layout);

        VContentPanel cp = new VContentPanel();
        // All radio buttons go into cp inside a titled box; only the box itself is added to this
        // panel further down.
        VBox selectMode = new VBox(cp, VxVmCommon.resource
                .getText("ActivateDGDialog_BOX_TITLE"));

        activateGroup = new VButtonGroup();

        off = new VoRadioButton(VxVmCommon.resource
                .getText("ActivateDGDialog_OFF"), true);
        activateGroup.add(off);
        off.addActionListener(this);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.0;
        // Rows are stacked by gridy 0 to 5, and only the first row gets the larger top inset of
        // 10.
        constraints.insets = new Insets(10, 15, 0, 15);
        constraints.anchor = GridBagConstraints.WEST;
        cp.add(off, constraints);

        readwrite = new VoRadioButton(VxVmCommon.resource
                .getText("ActivateDGDialog_READ_WRITE"), false);
        activateGroup.add(readwrite);
        readwrite.addActionListener(this);
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 15, 0, 15);
        cp.add(readwrite, constraints);

        readonly = new VoRadioButton(VxVmCommon.resource
                .getText("ActivateDGDialog_READ_ONLY"), false);
        activateGroup.add(readonly);
        readonly.addActionListener(this);
        constraints.gridy = 2;
        constraints.insets = new Insets(5, 15, 0, 15);
        cp.add(readonly, constraints);

        // The shared-only buttons are created only here, so for a private group these fields
        // remain null.
        if (isShared) {
            exclusivewrite = new VoRadioButton(VxVmCommon.resource
                    .getText("ActivateDGDialog_EXCLUSIVE_WRITE"), false);
            activateGroup.add(exclusivewrite);
            exclusivewrite.addActionListener(this);
            constraints.gridy = 3;
            constraints.insets = new Insets(5, 15, 0, 15);
            cp.add(exclusivewrite, constraints);
            exclusivewrite.setEnabled(isShared);

            sharedwrite = new VoRadioButton(VxVmCommon.resource
                    .getText("ActivateDGDialog_SHARED_WRITE"), false);
            activateGroup.add(sharedwrite);
            sharedwrite.addActionListener(this);
            constraints.gridy = 4;
            constraints.insets = new Insets(5, 15, 0, 15);
            cp.add(sharedwrite, constraints);
            sharedwrite.setEnabled(isShared);

            sharedread = new VoRadioButton(VxVmCommon.resource
                    .getText("ActivateDGDialog_SHARED_READ"), false);
            activateGroup.add(sharedread);
            sharedread.addActionListener(this);
            constraints.gridy = 5;
            constraints.insets = new Insets(5, 15, 0, 15);
            cp.add(sharedread, constraints);
            sharedread.setEnabled(isShared);
        }

        // The same constraints object is reset so the box sits centered and stretched in the
        // single cell of this panel.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.insets = new Insets(10, 70, 0, 70);
        add(selectMode, constraints);

        // A non-empty mode from the caller wins; otherwise the default is off when OSType is 3, sw
        // for a shared group and rw for a private one. For example, a private group on another OS
        // with no mode given gets rw.
        if (mode != null && mode.length() > 0) {
            setActivationMode(mode);
        } else if (OSType == 3) {
            setActivationMode(modeoff);
            mode = modeoff;
        } else if (isShared) {
            setActivationMode(modesw);
            mode = modesw;
        } else {
            setActivationMode(moderw);
            mode = moderw;
        }

        // Runs after the mode is selected, so a selected button that this call disables falls back
        // to off; e.g. a shared group opened with mode rw gets read-write disabled and off
        // selected.
        setShowShared(isShared);

        // Mnemonics and accessible descriptions are set only for buttons that exist, hence the
        // second isShared test.
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("ActivateDGDialog_OFF"), off);
        off.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ActivateDGDialog_OFF_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("ActivateDGDialog_READ_WRITE"), readwrite);
        readwrite.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ActivateDGDialog_READ_WRITE_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("ActivateDGDialog_READ_ONLY"), readonly);
        readonly.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ActivateDGDialog_READ_ONLY_DESCR"));

        if (isShared) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("ActivateDGDialog_EXCLUSIVE_WRITE"), exclusivewrite);
            exclusivewrite.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("ActivateDGDialog_EXCLUSIVE_WRITE_DESCR"));

            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("ActivateDGDialog_SHARED_WRITE"), sharedwrite);
            sharedwrite.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("ActivateDGDialog_SHARED_WRITE_DESCR"));

            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("ActivateDGDialog_SHARED_READ"), sharedread);
            sharedread.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("ActivateDGDialog_SHARED_READ_DESCR"));
        }
    }

    /**
     * Rejects any mode other than off when the panel is for a shared group and modeIsShared says
     * no. For example, shared with mode rw shows the warning and returns false, while off, ro, ew,
     * sw and sr pass; a private panel always passes.
     */
    boolean checkMode() {
        // This local holds the result of modeIsShared; the field this.isShared still gives the
        // group kind.
        boolean isShared = modeIsShared();
        if (!mode.equals(modeoff) && this.isShared
                && !isShared) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage(
                            "CreateDGActivateDialog_CLUSTERMODEERR",
                            VLocalizedResource.WARNING), VxVmCommon.resource
                            .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * True for ro, ew, sw and sr, and false for rw, off or any other string; mode must be
     * non-null.
     */
    private boolean modeIsShared() {
        if (mode.equals(modero)) {
            return true;
        }
        if (mode.equals(modeew)) {
            return true;
        }
        if (mode.equals(modesw)) {
            return true;
        }
        if (mode.equals(modesr)) {
            return true;
        }
        return false;
    }

    /**
     * Stores the flag, enables the three shared buttons when it is true and read-write only when
     * it is false; without shared buttons only the flag changes.
     */
    public void setShowShared(boolean isShared) {
        this.isShared = isShared;
        if (sharedread != null) {
            sharedread.setEnabled(isShared);
            sharedwrite.setEnabled(isShared);
            exclusivewrite.setEnabled(isShared);
            readwrite.setEnabled(!isShared);
        }
        // If the selected button has just been disabled, off is selected in the group; the mode
        // field is not changed by this step.
        if (!radioButtonSelected().isEnabled()) {
            activateGroup.setSelected(off.getModel(), true);
        }
    }

    /**
     * Checks the buttons in a fixed order and returns sharedread when none of the first five is
     * selected.
     */
    public VoRadioButton radioButtonSelected() {
        if (activateGroup.isSelected(off.getModel())) {
            return off;
        } else if (activateGroup.isSelected(readonly.getModel())) {
            return readonly;
        } else if (activateGroup.isSelected(readwrite.getModel())) {
            return readwrite;
        } else if (activateGroup.isSelected(exclusivewrite.getModel())) {
            return exclusivewrite;
        } else if (activateGroup.isSelected(sharedwrite.getModel())) {
            return sharedwrite;
        } else {
            return sharedread;
        }
    }

    /**
     * Returns false and leaves the dialog's mode untouched when checkMode rejects; otherwise hands
     * mode to the dialog, which also forwards it to its implementer if one exists.
     */
    public boolean saveActMode() {
        if (!checkMode()) {
            return false;
        }
        dialog.setActivationMode(mode);
        return true;
    }

    public void actionPerformed(ActionEvent event) {
        // Any click enables the dialog's action buttons, even one that reselects the current mode.
        dialog.enableDoAction(true);
        // The event source is compared with each button field in turn; a shared-only field that is
        // null never matches a non-null source.
        if (event.getSource().equals(off)) {
            mode = "off";
        } else if (event.getSource().equals(readwrite)) {
            mode = moderw;
        } else if (event.getSource().equals(readonly)) {
            mode = modero;
        } else if (event.getSource().equals(exclusivewrite)) {
            mode = modeew;
        } else if (event.getSource().equals(sharedwrite)) {
            mode = modesw;
        } else if (event.getSource().equals(sharedread)) {
            mode = modesr;
        }
    }

    public String getActivationMode() {
        return mode;
    }

    /**
     * An unknown code is still stored in mode but selects no button; the ew, sw and sr branches
     * need the shared buttons to exist.
     */
    public void setActivationMode(String mode) {
        this.mode = mode;
        if (this.mode.equals(modeoff)) {
            off.setSelected(true);
        } else if (this.mode.equals(modero)) {
            readonly.setSelected(true);
        } else if (this.mode.equals(moderw)) {
            readwrite.setSelected(true);
        } else if (this.mode.equals(modeew)) {
            exclusivewrite.setSelected(true);
        } else if (this.mode.equals(modesw)) {
            sharedwrite.setSelected(true);
        } else if (this.mode.equals(modesr)) {
            sharedread.setSelected(true);
        }
    }
}
