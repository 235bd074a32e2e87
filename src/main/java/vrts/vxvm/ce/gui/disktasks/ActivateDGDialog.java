package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.util.resource.VLocalizedResource;

/**
 * Activation mode of the disk group that disks are added to (cluster use). The chosen mode
 * is only handed to the implementer, which applies it once the disk group exists. The
 * shared modes (ew, sw, sr) are offered only for a shared disk group, which needs one of
 * them, ro or off.
 */
public class ActivateDGDialog extends VmTaskDialog {

    static final String[] MODES = { "off", "rw", "ro", "ew", "sw", "sr" };
    static final String[] KEYS = { "ActivateDGDialog_OFF", "ActivateDGDialog_READ_WRITE",
	"ActivateDGDialog_READ_ONLY", "ActivateDGDialog_EXCLUSIVE_WRITE",
	"ActivateDGDialog_SHARED_WRITE", "ActivateDGDialog_SHARED_READ" };

    private ActivateDGImplementer implementer;
    private boolean bShared;
    private VButtonGroup group = new VButtonGroup();
    private VoRadioButton[] buttons = new VoRadioButton[MODES.length];

    public ActivateDGDialog(VBaseFrame parent, ActivateDGImplementer implementer,
	    VmObject dg, boolean bShared, boolean bNewDG) {
	super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", dg, true);
	this.implementer = implementer;
	this.bShared = bShared;

	VContentPanel cp = new VContentPanel();
	cp.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 0;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(5, 15, 0, 15);
	int n = bShared ? MODES.length : 3;
	for (int i = 0; i < n; i++) {
	    buttons[i] = new VoRadioButton(VxVmCommon.resource.getText(KEYS[i]), false);
	    group.add(buttons[i]);
	    c.gridy = i;
	    cp.add(buttons[i], c);
	}
	// a shared disk group starts with shared write, a private one with read-write
	buttons[bShared ? 4 : 1].setSelected(true);
	setVContentPanel(cp);
	pack();
    }

    /** The selected mode. */
    public String getActivationMode() {
	for (int i = 0; i < buttons.length; i++)
	    if (buttons[i] != null && buttons[i].isSelected())
		return MODES[i];
	return "off";
    }

    /** Selects a mode; one the dialog does not offer leaves the selection alone. */
    public void setActivationMode(String mode) {
	for (int i = 0; i < buttons.length; i++)
	    if (buttons[i] != null && MODES[i].equals(mode))
		buttons[i].setSelected(true);
    }

    /** A shared disk group takes only off, ro or a shared mode. */
    public boolean checkMode() {
	String mode = getActivationMode();
	if (bShared && mode.equals("rw")) {
	    VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("CreateDGActivateDialog_CLUSTERMODEERR", VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	return true;
    }

    protected void okAction(ActionEvent e) {
	if (!checkMode())
	    return;
	if (implementer != null)
	    implementer.setActivationMode(getActivationMode());
	super.okAction(e);
    }

    protected void helpAction(ActionEvent e) {
	VxVmCommon.showDocument("CreateDGActivateDialog");
    }
}
