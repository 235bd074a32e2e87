/*
 * A base MntOptions dialog built on VSecondLevelDialog, whose getters each return a fixed neutral
 * value. Strings, the type and the nodes come back null, flags false, and permissions, user, group
 * and service group an empty string. The quick log setting returns -1. Subclasses override just
 * the options their own panel supplies.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.vxfs.ce.gui.widgets.MntOptions;
import vrts.vxfs.util.objects.VxFileSystemType;

public class MntOptionsDialog extends VSecondLevelDialog implements MntOptions {

    public MntOptionsDialog(VBaseFrame parent, boolean modal) {
	super(parent, modal);
    }

    public MntOptionsDialog(VBaseFrame parent, String title, boolean modal, boolean useHelp) {
	super(parent, title, modal, useHelp);
    }

    public VxFileSystemType getFileSystemType() {
	return null;
    }

    public String getMountPoint() {
	return null;
    }

    public boolean getCreateMountPoint() {
	return false;
    }

    public String getMountOptions() {
	return null;
    }

    public boolean getReadOnly() {
	return false;
    }

    public boolean getAddToFstab() {
	return false;
    }

    public boolean getMountAtBoot() {
	return false;
    }

    public String getFsckPass() {
	return null;
    }

    public boolean getLargeFiles() {
	return false;
    }

    public String getLogDevice() {
	return null;
    }

    public String getPrimary() {
	return null;
    }

    public boolean getSetuid() {
	return false;
    }

    public boolean getDisableQuickIO() {
	return false;
    }

    public int getQuickLog() {
	return -1;
    }

    public Vector getNodes() {
	return null;
    }

    public boolean getClusterMount() {
	return false;
    }

    /**
     * OK hides the dialog and records the press with setOkPressed without calling the superclass
     * OK handling. Hiding leaves the object in place, so its getters can still be read afterwards.
     */
    protected void okAction(ActionEvent e) {
	setVisible(false);
	setOkPressed();
    }

	public String getPermissions() {
		return "";
	}

	public String getUser() {
		return "";
	}

	public String getGroup() {
		return "";
	}

	public String getServiceGroup() {
		return "";
	}

	public boolean getConcurrentIO() {
		return false;
	}
}
