package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

/**
 * DiskGroupSplitWizard is the Wizard for Disk Group Split
 */
public class DiskGroupSplitWizard extends Wizard implements VShutdownListener {

    // Dialog Registry
    private VDialogRegistry registry = null;

    // vector of disks
    private Vector       disks;

    // Disk Group in focus
    IData                 object;

    // new disk group name
    private String       dgName;
    private boolean      manual;

    // action that opened this wizard
    private VmIAction      action;

    private boolean bEmptyDisk;

    private int nEncapInfoFlag;
    private int nFlags;
    private int nIndicator = 0;
    private Vector vObjects;

    // VmDiskGroupSplit towards this operation
    private VmDiskGroupSplit       splitDiskGroupOp;

    // pages
    private DiskGroupSplitPage1    fp;//first page
    private DiskGroupSplitPage2    sp;//second page
    private DiskGroupSplitInfoPage ip;//information page
    public DiskGroupSplitPage3    tp;//third page

    // OS type
    private int OSType;

    /**
     *  Creates a <CODE> DiskGroupSplitWizard </CODE> object.
     */
    public DiskGroupSplitWizard(IData d, VmIAction action) {
        // The title is built from the disk group in focus, so d must be the object the wizard is
        // opened on.
        super(VxVmCommon.getLocalizedDialogTitle("DiskGroupSplitWizard_TITLE", d), false);

        this.object = d;
        this.action = action;

	// Reset wizard flags
        nFlags = 0;
        
        // Add shutdown lister to the dialog registry
        registry = VDialogRegistry.getDialogRegistry();
        // Registered so an application shutdown disposes this dialog; dispose() undoes it.
        registry.addShutdownListener(this);

	// Set GUI attributes: fixed size only for OS type 0
        OSType = VxVmCommon.getOSType(object);
        if (OSType == 0) {
            setSize(600, 500);
            setResizable(false);
        } else {
            setResizable(true);
        }

	// Addd pages to this wizard
        addPages();
    }

    public DiskGroupSplitWizard(IData d, VmIAction action, Vector vObjects, int nIndicator) {
        super(VxVmCommon.getLocalizedDialogTitle("DiskGroupSplitWizard_TITLE", d), false);

        this.object = d;
        this.action = action;

	// Reset wizard flags
        nFlags = 0;
        
        // Add shutdown lister to the dialog registry
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);

	// Set GUI attributes: fixed size only for OS type 0
        OSType = VxVmCommon.getOSType(object);
        // Only OS type 0 gets the fixed 600x500 non-resizable frame; any other type keeps the
        // default size and can be resized.
        if (VxVmCommon.getOSType(this.object) == 0) {
            setSize(600, 500);
   	    setResizable(false);
	} else {
	    setResizable(true);
	}

        // Both must be stored before addPages(), which passes them to the second page only when
        // nIndicator is non-zero.
        this.nIndicator = nIndicator;
        this.vObjects = vObjects;

	// Add pages to this wizard
        addPages();
    }

    protected String getWizardContext() {
	return "";
    }

    /**
     *  Sets vector of disks.
     */
    public void setDisks (Vector disks) {
	this.disks = disks;
    }

    /**
     *  Gets vector of disks.
     */
    public Vector getDisks() {
	return disks;
    }

    /**
     *  Sets name of new disk group.
     */
    public void setDGName (String dgName) {
	this.dgName = dgName;
    }

    /**
     *  Gets name of new disk group.
     */
    public String getDGName() {
	return dgName;
    }

    /**
     *  Sets manulally created/selected flag of disks.
     */
    public void setManual (boolean val) {
	this.manual = val;
    }

    /**
     *  Gets manually created/selected flag of disks.
     */
    public boolean getManual() {
	return manual;
    }

    /**
     *  Sets DiskGroupSplitOp.
     */
    public void setDiskGroupSplitOp (VmDiskGroupSplit splitDiskGroupOp) {
	this.splitDiskGroupOp = splitDiskGroupOp;
    }

    /**
     *  Calls updateDiskInfo() for the wizard to work out.
     */
    public boolean fillInfoTable() {
	// Only valid when OSType is 0; the information page ip is built only in that case.
	return ip.updateDiskInfo();
    }

    /**
     *  Calls isVolumeInUse() for the wizard to work out.
     */
    public boolean isVolumeInUse() {
	// Same precondition as fillInfoTable(): ip exists only when OSType is 0.
	return ip.isVolumeInUse();
    }

    /**
     *  Gets DiskGroupSplitOp.
     */
    public VmDiskGroupSplit getDiskGroupSplitOp () {
	return splitDiskGroupOp;
    }

    /**
     *  Gets action handle.
     */
    public VmIAction getAction() {
        return action;
    }

    /**
     *  Sets WizardFlag.
     */
    public void setFlag(int nNewFlag) {
	// Flags accumulate by OR and are never cleared after the constructor, so each bit stays set
	// once set.
	nFlags |= nNewFlag;
    }

    /**
     *  Gets WizardFlag.
     */
    public int getFlag() {
	return nFlags;
    }

    /**
     * Add pages to this wizard to go
     */
    public void addPages() {
        // Each page gets its previous and next page IDs as strings, and these must match the IDs
        // given to addWizardPage() below. For OS type 0 the order is Page1, Page2, InfoPage,
        // Page3; otherwise Page1, Page2, Page3.
        fp = new DiskGroupSplitPage1(this,
				     "DiskGroupSplitPage2");

        if (OSType == 0) {
            sp = new DiskGroupSplitPage2(this,
                                         "DiskGroupSplitPage1",
                                         "DiskGroupSplitInfoPage", object);
            if (nIndicator != 0) {
                sp.setSource(vObjects, nIndicator);
            }
            ip = new DiskGroupSplitInfoPage(this,
                                            "DiskGroupSplitPage2",
                                            "DiskGroupSplitPage3", object);
            tp = new DiskGroupSplitPage3(this,
                                         "DiskGroupSplitInfoPage", object);
        } else {
            sp = new DiskGroupSplitPage2(this,
                                         "DiskGroupSplitPage1",
                                        "DiskGroupSplitPage3", object);
            if (nIndicator != 0) {
                sp.setSource(vObjects, nIndicator);
            }
            tp = new DiskGroupSplitPage3(this,
                                         "DiskGroupSplitPage2", object);
        }

        //*** ADD THE WizardPage s to the wizard
        addWizardPage(fp, "DiskGroupSplitPage1");
        addWizardPage(sp, "DiskGroupSplitPage2");
        // The information page is registered only when it was built above.
        if (OSType == 0) {
                addWizardPage(ip, "DiskGroupSplitInfoPage");
        }
        addWizardPage(tp, "DiskGroupSplitPage3");
    }

    /**
     *  If this dialog is disposed, remove the Shutdown listener
     *  from the dialog registry and set the dialog reference to null.
     */
    public void dispose() {

        // registry is cleared after removal, so a second dispose(), for example from shutdown(),
        // does not try to remove the listener again.
        if (registry != null) {
            registry.removeShutdownListener(this);
            registry = null;
        }
        super.dispose();
    }

    /**
     *  Implementation of the shutdown() method for the
     *  VShutdownListener.
     */
    public void shutdown(VShutdownEvent event) {
        dispose();
    }
}
