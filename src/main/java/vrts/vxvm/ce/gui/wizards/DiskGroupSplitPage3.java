package vrts.vxvm.ce.gui.wizards;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 *  Closing page of the Disk Group Split Wizard: Finish builds the split operation from the
 *  wizard's choices and hands it to the action.
 */
public class DiskGroupSplitPage3 extends DefaultSFWizardPage {

    DiskGroupSplitWizard m_parentHandle;
    private IData object;

    public DiskGroupSplitPage3(DiskGroupSplitWizard parent, String prevPage, IData object) {
	super(parent, prevPage, FINISH_PAGE);
	m_parentHandle = parent;
	this.object = object;
	setSkipButtonFlags(1);
	setWelcomeMsg(VxVmCommon.resource.getText("DiskGroupSplitWizard_CLOSING"));
    }

    /** The split of the disk group in focus into the new one, with the chosen disks. */
    VmDiskGroupSplit createSplitOperation() throws XError, InvalidTypeException {
	VmDiskGroup dg = VmObjectFactory.createDiskGroup(object);
	VmDiskGroupSplit op = new VmDiskGroupSplit(dg);
	op.setDGname(dg.getName());
	op.setNewname(m_parentHandle.getDGName());
	op.setDaids(m_parentHandle.getDisks());
	op.setExpand(m_parentHandle.getManual());
	int flags = m_parentHandle.getFlag();
	if (dg.getShared())
	    flags |= 2;
	op.setFlags(flags);
	return op;
    }

    public void actOnFinish() {
	setPreviousButtonFlags(2);
	setFinishButtonFlags(2);
	try {
	    m_parentHandle.setDiskGroupSplitOp(createSplitOperation());
	    m_parentHandle.getAction().doOperation();
	} catch (Exception e) {
	    Bug.warn(e);
	}
	actOnCancel();
    }

    public void actOnHelp() {
	VxVmCommon.showDocument("DGSplitSelectDisksScreen");
    }
}
