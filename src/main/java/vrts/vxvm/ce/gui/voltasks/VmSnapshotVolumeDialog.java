/*
 * Builds the dialog for snapshotting the first volume passed in and, on OK or Apply, schedules the
 * snapshot as an asynchronous task. For OS types other than 0 the user types a prefilled snapshot
 * name and may tick read-only; for OS type 0 a VmNTSnapshotPanel supplies label and drive-letter
 * choices instead. Radio buttons choose between the whole volume and one of its snap plexes listed
 * by updatePlexList. performOperation validates input, builds a VmVolumeSnapshot, lets the action
 * configure it and schedules it; its boolean result tells okAction and applyAction whether to
 * finish.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;
import vrts.vxvm.util.objects2.VmVolumeSnapshot;

public class VmSnapshotVolumeDialog extends VmTaskDialog {

    private Vector volumes;
    private VmVolume volume;
    private VmIAction action;
    private Vector volumeSnapshotOps = new Vector();
    VmVolumeSetrdpol volumeSetrdpol;


    /**
     * Filled and shown only when the OS type is not 0; otherwise its text stays empty, and
     * performOperation then skips both the name validation and the duplicate-name check.
     */
    private VoTextField newName    = new VoTextField(12);
    private VLabel lblPlex = new VLabel(VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_List_LBL"));
    private VContentPanel plexPanel = new VContentPanel();
    /**
     * Created only for OS types other than 0, so it stays null on OS type 0, which is why
     * performOperation null-checks it.
     */
    private VoCheckBox cbReadOnly;
    private VoRadioButton volumeOption   = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapshotDialog_Volume_ID"));
    private VoRadioButton mirrorOption = new VoRadioButton( VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_ID"));
    private ButtonGroup bgRead = new ButtonGroup();
    private ImageList plexList = new ImageList();
    /**
     * Created only for OS type 0; every later use of it sits behind an OS type 0 test.
     */
    private VmNTSnapshotPanel ntPanel;

    private VScrollPane scroll;

    private int nSelIndex = 0;

    private int OSType = 1;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    public VmSnapshotVolumeDialog(VBaseFrame parent,
				Vector vols,
				VmIAction action) {
	// The vector must be non-empty; element 0 is the volume that every part of this dialog works
	// on.
	super(parent , false ,  "VOLUME_Snapshot_ID", (VmVolume)vols.elementAt(0));

	setResizable(false);
	volumes = vols;
	this.action = action;


	int row = 0;
	VContentPanel pnlTop = new VContentPanel();

	// place name
	volume = (VmVolume)vols.elementAt(0);
	OSType = VxVmCommon.getOSType(volume.getIData());

	gbl = new GridBagLayout();
	gbc = new GridBagConstraints();

	VContentPanel namePanel = new VContentPanel();

	namePanel.placeComponentCaption( new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")),	
					 new VLabel(volume.getName()),
					 0, 0, 1, 1, VGuiGlobals.emptyInsets);

	VLabel nLabel = new VLabel(VxVmCommon.resource.getText("VolumeSnapshotDialog_SnapName_ID") + " ");
	String defaultName = volume.getName();
	// OS type 0 is Windows
	if( VxVmCommon.getOSType(volume.getIData()) != 0) {
	    // For example, a volume named vol01 gets the default snapshot name SNAP-vol01, placed in
	    // row 1 under the volume name.
	    defaultName = "SNAP-" + defaultName;
	    newName.setText( defaultName);
	    namePanel.placeComponentCaption(nLabel, newName, 0, 1, 1, 1, VGuiGlobals.emptyInsets);
	}
      
        pnlTop.setConstraints(0, row++, 1, 1 , 0.0, 0.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
	pnlTop.add(namePanel);

	pnlTop.placeSeparator(8, 2);
	row++;

	plexList.setSortEnabled(true);
	plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	plexList.setBorder(new EmptyBorder(0, 4, 0, 0));
	updatePlexList();
	scroll = new VScrollPane(plexList);
	scroll.getViewport().setPreferredSize( new Dimension(250, 250));
	// Disabled because the volume option is selected by default; the mirror option's listener
	// enables it.
	plexList.setListEnabled( false);

	// Options
	int rowLayout = 0;
	VContentPanel lpPanel = new VContentPanel();

	bgRead.add(volumeOption);
	volumeOption.setSelected(true);
	lpPanel.setConstraints(0, rowLayout++, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
			       GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
	volumeOption.getAccessibleContext().setAccessibleDescription
		(VxVmCommon.resource.getText("VolumeSnapshotDialog_Volume_DESCR"));
	lpPanel.add( volumeOption);

	bgRead.add( mirrorOption);
	mirrorOption.setSelected(false);
	lpPanel.setConstraints(0, rowLayout++, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
                               GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
	mirrorOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_DESCR"));
	lpPanel.add( mirrorOption);

	volumeOption.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent evt)
		{
                    // Disabling the list does not clear its selection, but performOperation uses
                    // the selected plex only when mirror is selected.
                    plexList.setListEnabled( false);
		    plexPanel.updateUI();
		}
	});

	mirrorOption.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent evt)
		{
                    plexList.setListEnabled( true);
		}
	});
	
	plexPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				 GridBagConstraints.NONE, VGuiGlobals.insets_10_0_0_0, 0, 0);
	plexPanel.add(lpPanel);

	plexPanel.setConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				 GridBagConstraints.BOTH, new Insets(0, 15, 0, 10), 0, 0);
	plexPanel.add( scroll);

	pnlTop.setConstraints(0, row++, 1, 1 , 0.0, 0.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
	pnlTop.add(plexPanel);

	// OS type 0 gets the NT panel and any other type gets the read-only check box, so exactly one
	// of ntPanel and cbReadOnly is created.
	if( OSType == 0) {
	    pnlTop.placeSeparator(8, 8);
	    row++;

	    ntPanel = new VmNTSnapshotPanel(this, volume);
	    pnlTop.setConstraints(0, row++, 1, 1 , 0.0, 0.0, GridBagConstraints.WEST,
				  GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
	    pnlTop.add(ntPanel);

	} else {
	    pnlTop.placeSeparator(8, 8);
	    row++;
	    cbReadOnly = new VoCheckBox( VxVmCommon.resource.getText("VolumeSnapshotDialog_READONLY_ID"));

	    // Mnemonics
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapshotDialog_READONLY_ID"), cbReadOnly);
	    pnlTop.setConstraints(0, row++, 1, 1 , 0.0, 0.0, GridBagConstraints.WEST,
				  GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
	    pnlTop.add( cbReadOnly);
	}

	setVContentPanel(pnlTop);

	// Mnemonics	    
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapshotDialog_Volume_ID"), volumeOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapshotDialog_Mirror_ID"), mirrorOption);
		
    }

    
    /**
     * Rebuilds the list from the volume's current plexes on each call, keeping only type 5. A
     * volume with no such plex gives an empty list, and mirror mode then always fails the plex
     * check in performOperation.
     */
    public void updatePlexList() {
	// Display only snapplex (plex type 5)
	Vector snapPlexes = new Vector();
	Vector plexes = volume.getPlexes();
	for( int i=0; i<plexes.size(); i++) {
	    VmPlex plex = (VmPlex)plexes.elementAt(i);
	    if( plex.getType() == 5)
		snapPlexes.add( plex);
	}

	plexList.updateList( snapPlexes);
    }

    protected void okAction(ActionEvent event)
    {
	// The wait cursor is set before the OS type 0 input check, so that early return has to reset
	// it itself.
	setWaitCursor(true);
        if( OSType == 0) {
           if( ntPanel.validateInput() == false) {
               setWaitCursor(false);
               return;
           }
        }
	try {
	    // super.okAction runs only when the snapshot was scheduled; on false or an exception it is
	    // skipped. enableDoAction(true) below runs in every case after this point.
	    if(performOperation())
	    super.okAction(event);
	} catch ( Exception e ) {
            Bug.warn (e);
	}
	enableDoAction (true);
	setWaitCursor (false);
    }

    protected void cancelAction(ActionEvent event)
    {
	super.cancelAction (event);
    }

    public void helpAction( ActionEvent event) {
	
	showHelpDocument( "SnapShotDialog");
    }


    public VmIAction getAction() {
	return action;
    }

    protected void applyAction(ActionEvent event) {
	setWaitCursor (true);
	try {
	    // A false result or an exception skips super.applyAction and re-enables the buttons
	    // instead.
	    if( performOperation())
		super.applyAction(event);
	    else
		enableDoAction(true);
	}
	catch(Exception e) {
	     enableDoAction (true);
	     Bug.warn (e);
	}
	setWaitCursor (false);
    }

    public VmVolumeSetrdpol getVolumeSetrdpolOp() {
	return volumeSetrdpol;
    }
    
    private boolean performOperation() throws Exception
    {   
	String snapName = newName.getText();
	// Name validation applies only to OS types other than 0; if validateObjectName rejects the
	// name, nothing is built and the result is false.
	if( VxVmCommon.getOSType(volume.getIData()) != 0 
            && !VxVmCommon.validateObjectName( VxVmCommon.resource.getText("VxGuiUtil_SNAPSHOT"), snapName, volume.getIData(), false))
	    return false;

	// Checking if snapshot name exists in the same diskgroup
	Vector dgs = VmObjectFactory.getParents( volume.getIData(), Codes.vrts_vxvm_diskgroup);
	// Only the first parent disk group is checked, and the test needs a non-empty name, so the
	// empty field left on OS type 0 never triggers the warning.
	if( dgs != null) {
	    IData dg = (IData)dgs.elementAt(0);
	    if( (dg != null) 	
		&& VxVmCommon.volumeExists(dg, snapName)
		&& (snapName.length() > 0)) {

		VOptionPane.showMessageDialog(
                  this,
                  ( snapName + VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR")),
                  VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"), 
                      VOptionPane.WARNING_MESSAGE);
		return false;
	    }
	}
       
	// The selection is read even in volume mode, but the plex is only checked and passed on when
	// mirror is selected.
	Vector selPlex = plexList.getSelectedObjects();
	VmPlex plex = null;
	if( selPlex != null && selPlex.size() > 0) 
	    plex = (VmPlex)selPlex.elementAt(0);

	if( mirrorOption.isSelected() && plex == null) {
	    VLocalizedResource msgRes =VxVmCommon.resource;
	    VOptionPane.showMessageDialog(this, 
		msgRes.getUMIMessage("VolumeSnapshotDialog_ERROR_ID", VLocalizedResource.WARNING),			
                VxVmCommon.resource.getText("PRODUCT_NAME"), 
					  VOptionPane.WARNING_MESSAGE);
	    return false;
	}

	try {
	    VmVolume vol = (VmVolume)volumes.elementAt(0);
	    VmVolumeSnapshot snapshotVolume = new VmVolumeSnapshot(vol);

	    // Checking ReadOnly
	    if( cbReadOnly != null) {
		snapshotVolume.setReadonly( cbReadOnly.isSelected());
	    }

	    // Let the action configure the operation
	    action.configureOperation( snapshotVolume);

	    if( VxVmCommon.getOSType(vol.getIData()) != 0) {
		snapshotVolume.setSnapshotname( snapName);
	    } else {
		// A null or empty label from the panel leaves the label parameter unset.
		String label = ntPanel.getSnapName();
		if( label != null && label.length() > 0) {
		    snapshotVolume.setParameter( "label", label);
		}
		    
	    }

	    // mirror
	    if( mirrorOption.isSelected()) 
		snapshotVolume.setParameter( "plexid", plex);

	    // On Windows, pass the drive letter when assign option 1 is chosen
	    if( OSType == 0 
		&& ntPanel.getAssignOption() == 1)
		snapshotVolume.setParameter( "DRIVE LETTER", ntPanel.getDriveLetter());

	    snapshotVolume.setShowErrors(false);
	    VmScheduler scheduler = new VmScheduler(snapshotVolume);
	    // The snapshot runs asynchronously, so returning true means it was scheduled, not that it
	    // succeeded.
	    AsynchUtility.scheduleAsynchronousTask( new VmTaskCallback(), scheduler);
	    
	    return true;
	} catch ( XError x) {
	    // An XError while building or scheduling is logged and becomes a false result, so the
	    // callers re-enable the dialog's buttons.
	    Bug.warn( x);
	}
	return false;
    }
}
