/*
 * Final page of the disk-group creation wizard, which shows a read-only summary and, on Finish,
 * builds and runs the creation operation. Each time the page is shown, showing() asks the wizard
 * to assemble its summary lines, and the wizard hands them back through setSpecifications. On
 * Finish, performOperation() builds either a disk-add or an encapsulation operation from the
 * wizard's shared state, stores it on the wizard and runs the wizard's action. For non-zero OS
 * types it then reads the task data and, when a pool set was chosen, creates a listener with the
 * group and pool names. The two-argument performOperation is a separate path that builds and runs
 * a plain disk-add operation and returns a status.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.storagepool.CreateDiskGroupListener;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.ui.StoragePoolSetPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

public class CreateDiskGroupPage3 extends DefaultSFWizardPage
{
    public static final String PAGE_ID = "CreateDiskGroupPage3";
    private CreateDiskGroupWizard m_parentHandle;
    private Vector disks;
    /**
     * First selected disk, set by each operation builder; the private performOperation reads it
     * afterwards to choose the OS-specific follow-up.
     */
    private VmDisk disk;
    private String dgName;
    private boolean shared;
    private boolean bLDMType;
    private boolean bPrivate;
    private VTable specTable;
    private VLabel spcText;
    private VTextArea specText;
    private JLabel label;
    private TableColumn column;

    public CreateDiskGroupPage3(CreateDiskGroupWizard parentHandle, String prevPageId)
    {
	super(parentHandle, prevPageId, FINISH_PAGE);
	spcText = new VLabel();
	label = new JLabel("A");
	setWelcomeMsg(VxVmCommon.resource.getText("CreateDiskGroupWizard_CLOSING"));
	setUIPanel(buildUI());
	setWaterMark(VxVmImages.NEW_DG_WATERMARK);
	setWatermarkOverlayImage(VxVmImages.NEW_DG_WATERMARK_OVERLAY);
	m_parentHandle = parentHandle;
    }
    
    public VPanel buildUI()
    {

	VPanel p = new VPanel();

	p.setLayout(new BorderLayout());

	VLabel label = new VLabel(VxVmCommon.resource.getText("CreateDiskGroupWizard_SPECIFICATION_TITLE"));
	Dimension d = label.getPreferredSize();

	specText = new VTextArea("");

	specText.setLineWrap(true);
	specText.setWrapStyleWord(true);
	VScrollPane svPanel = new VScrollPane(20, 30);
	svPanel.getViewport().add(specText);
	svPanel.getViewport().setBackground(UIManager.getColor("Table.background"));
	Dimension panelDim = new Dimension(300, 250);
	svPanel.setPreferredSize(panelDim);
	svPanel.setBorder(new VThinBevelBorder());

	// put in 100% accessibility info
	label.setLabelFor(specText);
	label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_SPECIFICATION_TITLE"));

	VPanel p1 = new VPanel();
	p1.setBackground(UIManager.getColor("Table.background"));
	p1.add(label);
	p1.add(svPanel);

	p.setBackground(UIManager.getColor("Table.background"));
	p.setPreferredSize(new Dimension(300, 300)); 

	p.add(p1, "Center");
	return p;
    }

    public void setSpecifications(Vector specValues)
    {
	// Each entry becomes one newline-terminated line, so entries "Name: dg1" and "Disks: d1 d2 "
	// give two lines before any pool-set line.
	StringBuffer spec = new StringBuffer();
	for(int i=0; i<specValues.size(); i++) {
	    spec.append((String) specValues.elementAt(i));
	    spec.append("\n");
	}

	// Now append the SP special info
	StoragePoolSetObject theSpSet = m_parentHandle.getSelPoolSet();
	// The pool-set line is added only when a set was picked; otherwise the summary holds just the
	// given entries.
	if (theSpSet != null) {
	    String spName = theSpSet.getDisplayName();
	    spec.append(AllocatorHelper.getLocalizedString("ORGANIZE_DG")).append(" ").append(spName).append("\n");
	}
	
	specText.setText(spec.toString());
	String acc_text = spec.toString();
	specText.getAccessibleContext().setAccessibleName(acc_text);//ACC
	specText.getAccessibleContext().setAccessibleDescription(acc_text);//ACC
	specText.setEditable(false);
    }
    
    public boolean showing() {
	boolean retValue = super.showing();
	// Rebuilds the summary on every display, so changes made after going Back to earlier pages
	// show up here.
	m_parentHandle.setSpecification();
	return retValue;
    }

    private void performOperation() throws Exception {

	boolean built;
	// Either encap flag selects encapsulation; a plain disk add is built only when both are false.
	if (!m_parentHandle.getEncap() && !m_parentHandle.getEncapReboot())
	    built = createAddDiskAction();
	else
	    built = createEncapDiskAction();
	// A builder returns false after logging an XError; the page is then hidden and nothing runs.
	if (!built) {
	    setVisible(false);
	    return;
	}
	
	try {
	    m_parentHandle.getAction().doOperation();
	    // for non-zero OS types, fire off notifiers when done
	    if (VxVmCommon.getOSType(disk) != 0) {
	    
		VmMiscDiskadd diskAdd = m_parentHandle.getCreateDiskGroupOp();
		VmMiscDiskencap diskEncap = m_parentHandle.getDiskEncapOp();
	    
		// Get the task data from whichever operation was set up
		IData portal = null;
		// If both operations were stored, the disk-add one wins; a missing task leaves portal null
		// and skips the listener.
		if (diskAdd != null) {
		    VmProgress task = diskAdd.getTask();
		    if (task != null) {
			portal = task.getIData();
		    }
		} else if (diskEncap != null) {
		    VmProgress task = diskEncap.getTask();
		    if (task != null) {
			portal = task.getIData();
		    }
		
		}
	    
		if (null != portal) {
		    String dgName = m_parentHandle.getDGName();
		
		    // Set up the listener for the selected pool set
		    StoragePoolSetObject theSpSet = m_parentHandle.getSelPoolSet();
		    if (theSpSet != null) {
			String theSetName = theSpSet.getStoragePoolSetName();

			ArrayList names = m_parentHandle.getNewPoolNames();
			// The listener gets the task data, the group name, the chosen set's name and any new
			// pool names collected earlier.
			CreateDiskGroupListener chgList = new CreateDiskGroupListener (portal, dgName, theSetName, names);
		    }
		}
	    }
	    
	} catch (XError e) {
	    // An XError from running the action is only logged and the page is still hidden below;
	    // other exceptions propagate to actOnFinish.
	    Bug.log ("CreateDiskGroupPage3" + e);
	}
	setVisible(false);
    }

    public boolean createAddDiskAction()
    {
	Vector disks = m_parentHandle.getDisks();
	// The disks vector must be non-empty, since elementAt(0) throws otherwise; the first disk is
	// kept in the field for the later OS-type check.
	disk = (VmDisk) disks.elementAt(0);
	String dgName = m_parentHandle.getDGName();
	boolean shared = m_parentHandle.getShared();
	boolean bLDMType = m_parentHandle.getLDMType();
	boolean bPrivate = m_parentHandle.getPrivate();
	Vector allDisksName = m_parentHandle.getDisksName();
	String theComment = m_parentHandle.getComment();

	try {
	    VmMiscDiskadd m = new VmMiscDiskadd(disk);
	    m.setDaids(disks);
	    m.setDgname(dgName);
	    m.setCreatedg(true);
	    m.setDgname(dgName);
	    m.setShared(shared);

	    // OS type 0 passes the two flags as named parameters; other types get disk-check,
	    // activation-mode, comment and disk-name settings instead.
	    if (VxVmCommon.getOSType(disk) == 0)
		{
		    m.setParameter("createldm",bLDMType);
		    m.setParameter("private",bPrivate);
		}
	    else
		{
		    // Stamps the second disk-check time before reading the flag, so the flag measures the
		    // gap from the first stamp to this moment.
		    m_parentHandle.setDiskCheckTime(2);
		    m.setDiskCheckFlag(m_parentHandle.getDiskCheckFlag());

		    String tString;

		    tString = m_parentHandle.getActivationMode();
		    if(tString != null) 
			m.setActivation_mode(tString);
	  
		    m.setComment(theComment);
	  
		    if(allDisksName != null ) 
			{
			    if ( allDisksName.size() != 0 )
				m.setDmnames(allDisksName);
			}
          
		}

	    m_parentHandle.setCreateDiskGroupOp(m);

	} catch (XError e) {
	    Bug.log ("CreateDiskGroupPage3" + e);
	    return false;
	}
	return true;
    }
	
    public boolean createEncapDiskAction()
    {
	Vector disks = m_parentHandle.getDisks();
	disk = (VmDisk) disks.elementAt(0);
	String dgName = m_parentHandle.getDGName();
	Vector allDisksName = m_parentHandle.getDisksName();
	boolean reboot = m_parentHandle.getEncapReboot();
	try {
	    VmMiscDiskencap m = new VmMiscDiskencap(disk);

	    m.setDaids(disks);
	    m.setDgname(dgName);
	    m.setCreatedg(true);
	    // Disk names and the reboot flag are set only for non-zero OS types; for OS type 0 the
	    // operation carries just the disks, name and create flag.
	    if (VxVmCommon.getOSType(disk) != 0)
		{
		    if(allDisksName != null )
			{
			    if( allDisksName.size() != 0 )
				m.setDmnames(allDisksName);
			}

			m.setReboot(reboot);
		}

	    m_parentHandle.setDiskEncapOp(m);

	} catch (XError e) {
	    Bug.log ("CreateDiskGroupPage3" + e);
	    return false;
	}
	return true;
    }

    /**
     * Builds the disk-add operation from the first disk's data object and runs the action at once,
     * returning 0 on success; on XError it returns the status from the shared error handler,
     * called with theObject.
     */
    public int performOperation(boolean bHBAAvail,JFrame theObject) {
	VmMisc createOp = null;
	int nRetStatus=0;
	String osName="";

	Vector disks = m_parentHandle.getDisks();
	disk = (VmDisk) disks.elementAt(0);
	String dgName = m_parentHandle.getDGName();
	boolean shared = m_parentHandle.getShared();

	try{
	    createOp = VmObjectFactory.getMiscObject(((VmDisk) disks.elementAt(0)).getIData());

	    VmMiscDiskadd m = new VmMiscDiskadd(createOp);
	    m.setCreatedg(true);
	    m.setDaids(disks);
	    m.setDgname(dgName);
	    m.setShared(shared);

	    // When bHBAAvail is true, the operation is given a fixed interface identifier before it
	    // runs.
	    if(bHBAAvail) {
		Bug.log(">>> Set EMC Query Interface <<<");
		m.setInterface("{5cf67087-9b63-4eaa-ac8e-ebca6fb4940f}");
	    }	

	    m_parentHandle.setCreateDiskGroupOp(m); 

	    m_parentHandle.getAction().doOperation();
	} catch (XError e) {
	    nRetStatus=VxVmCommon.isProceedOKwithEMCErrors(e,theObject);	
	    return nRetStatus;
	}

	return 0;
    }

    /**
     * This method is called when the user clicks on the Finish button.
     * Setup the necessary disk initialization operations and execute the 
     * list of actions. Close the wizard.
     */
    public void actOnFinish() 
    {
	setPreviousButtonFlags(2);
	setFinishButtonFlags(2);
	try {
	    // Any exception from building or running is logged as a warning, and actOnCancel then
	    // closes the wizard whether or not the operation succeeded.
	    performOperation();
	} catch (Exception e) {
	    Bug.warn(e);
	}
	actOnCancel();
    }

    /**
     * MicroHelp for the help button
     */
    public void actOnHelp()
    {
	VxVmCommon.showDocument("NewDynamicGroupEndScreen");
    }
	
    /**
     * Overridden to handle the case we're in the other flow (Storage Pool-based Disk Group creation)
     */
    public String actOnPrevious() {
	String result=null;
	// spPage is null in the OS type 0 flow and when no pool sets were given; then the page
	// recorded through savePrevPage is returned.
	if (m_parentHandle.spPage == null) {
	    // Nothing to do here
	    result = m_parentHandle.getPrevPage();
	} else {
	    // Decide what order the wiz page is following here
	    if (m_parentHandle.getSelPoolSet() == null) {
		// With pool sets offered but none selected, Back returns to the pool-set page instead of
		// going through the base page's handling.
		result = StoragePoolSetPage.PAGE_ID;
	    } else {
		result = super.actOnPrevious();
	    }
	}
	return result;
    }
}
