/*
 * Builds a dialog that runs a VmVolumeSnapback for the first volume it is given. Two radio options
 * choose the resync direction: volumeOption sets setResyncfromreplica(false) and plexOption sets
 * it to true, and each change refreshes the info message. When the OS type is 0 and the volume is
 * not itself a snapshot, the dialog enters parentMode and shows a list of that volume's snapshot
 * volumes to pick from. OK first asks for confirmation through verifySelection, then calls
 * performOperation. For OS type 0, performOperation checks whether the volumes are open and asks
 * before setting the force flag.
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
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;
import vrts.vxvm.util.objects2.VmVolumeSnapback;

public class VmSnapbackVolumeDialog
    extends VmTaskDialog
{
    /* Volumes the dialog operates on.
     */
    private Vector volumes;
    /**
     * Starts as element 0 of volumes. Outside parentMode, performOperation replaces it with that
     * volume's first snapshot, so the open checks and names then refer to the snapshot.
     */
    private VmVolume masterVolume;

    /**
     * True only when the snapshot list is shown; it decides whether performOperation takes the
     * list selection or the dialog's own volume.
     */
    boolean parentMode = false;
    private VmIAction action;
    private Vector volumeSnapshotOps = new Vector();
    VmVolumeSetrdpol volumeSetrdpol;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VoRadioButton volumeOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_ID"));
    private VoRadioButton plexOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_ID"));
    private ButtonGroup bgRead = new ButtonGroup();

    private ImageList plexList = new ImageList();
    private VLabel lblSnapshots = new VLabel(VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_Select_ID"));

    /**
     * Rebuilt on each run of performOperation and exposed by getSnapBackOp.
     */
    private VmVolumeSnapback snapbackVolume;


    private void setCons(int x, int y, int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
    }

    /*
     * Constructor
     */
    public VmSnapbackVolumeDialog (VBaseFrame par, Vector volumes,
				   VmIAction action) {

       // Element 0 of volumes is both passed to the superclass and used as masterVolume, so an
       // empty vector throws here.
       super (par, true, "VOLUME_Snapback_ID", (VmVolume) volumes.elementAt(0));
       setResizable(false);
       this.volumes = volumes;
       this.action = action;

       VContentPanel topPanel = new VContentPanel();

       gbl = new GridBagLayout();
       gbc = new GridBagConstraints();

       topPanel.setLayout(gbl);

       masterVolume = (VmVolume) volumes.elementAt(0);

       VPanel radioPanel = new VPanel(new GridBagLayout());

       bgRead.add(volumeOption);
       volumeOption.setSelected(true);
       volumeOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_DESCR"));
       radioPanel.add(volumeOption, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

       bgRead.add(plexOption);
       plexOption.setSelected(false);
       plexOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_DESCR"));
       radioPanel.add(plexOption, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

       // Both listeners only refresh the info text; the radio choice itself is read when the
       // operation runs.
       volumeOption.addActionListener(
           new ActionListener() {
               
                public void actionPerformed(ActionEvent e) {
                        updateInfoMessage();
                    }
            });
       plexOption.addActionListener(
           new ActionListener() {
               
                public void actionPerformed(ActionEvent e) {
                        updateInfoMessage();
                    }
            });

       int nextRow = 0;
       topPanel.setConstraints(0, nextRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
       topPanel.add(radioPanel);

       // Tracing the rows: the radio panel uses row 0 and nextRow becomes 1 here. In parentMode it
       // becomes 2 for the label and 3 for the list, so row 1 stays empty.
       nextRow++;

       masterVolume.getSnapShots();
       plexList.setSortEnabled(true);
       plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       plexList.setBorder(new EmptyBorder(0, 4, 0, 0));

       updateVolumeList();
       // The list is enabled regardless of mode but is added to the panel only in parentMode.
       plexList.setListEnabled(true);
       VScrollPane scrollPane = new VScrollPane(plexList);
       scrollPane.getViewport().setPreferredSize(new Dimension(200, 110));

       JPanel masterPanel = new JPanel();
       masterPanel.add(scrollPane);

       // The list is shown only for OS type 0 when the volume is not a snapshot; this also sets
       // parentMode.
       if ( (VxVmCommon.getOSType(masterVolume.getIData()) == 0)
	    &&  (!masterVolume.isSnap())) {

	   nextRow++;
	   topPanel.setConstraints(0, nextRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
	   topPanel.add(lblSnapshots);

	   nextRow++;
	   topPanel.setConstraints(0, nextRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				   GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
	   topPanel.add(masterPanel);

	   parentMode = true;
       }

       // Sets the initial info text for the default volumeOption selection.
       updateInfoMessage();

       setVContentPanel(topPanel);

       MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapbackDialog_Volume_ID"), volumeOption);
       MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapbackDialog_Snap_ID"), plexOption);

       // The label is tied to the list so its mnemonic moves focus to the list.
       lblSnapshots.setLabelFor(plexList);
       MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapbackDialog_Snap_Select_ID"), lblSnapshots);

   } // Constructor


    /**
     * Wraps each IData from the first volume's getSnapShots in a VmVolume and skips those where
     * isdco is true or construction throws InvalidTypeException. A null result gives an empty
     * list.
     */
    public void updateVolumeList() {
	Vector v = ((VmVolume) volumes.elementAt(0)).getSnapShots();

	Vector vec = new Vector();
	if (v != null) {
	  for (int i = 0; i < v.size(); i++) {

	    try {
		IData data = (IData)v.elementAt(i);
		VmVolume vol = new VmVolume(data);
		if (!vol.isdco())
                  vec.add(vol);
	    } catch (InvalidTypeException e) 	{ }
	  }
	}

	plexList.updateList(vec);
    }

    /**
     * The ButtonGroup keeps one option selected, so exactly one text is chosen; if neither were
     * selected, an empty string would be set.
     */
    private void updateInfoMessage() {
       String infoText = "";

       clearMessage(); // Clear message label

       if (volumeOption.isSelected() ) {
	  infoText = VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_INFO");
       }

       if (plexOption.isSelected() ) {
	  infoText = VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_INFO");
       }

       setInfoMessage (infoText);

    } // updateInfoMessage

    /**
     * Picks the warning text for the selected option and shows a yes/no dialog over the
     * environment's parent frame; only YES returns true.
     */
    private boolean verifySelection() {

       String warningMessage = "";
       if ( volumeOption.isSelected() ) {
	    warningMessage = VxVmCommon.resource.getText("VolumeSnapbackDialog_Volume_Warning");
       }
     
       if ( plexOption.isSelected() ) {
	    warningMessage = VxVmCommon.resource.getText("VolumeSnapbackDialog_Plex_Warning");
       }

       int ret = VOptionPane.showConfirmDialog(
			(VBaseFrame)Environment.getParentFrame(),
			warningMessage,
			VxVmCommon.resource.getText("WARNING_ID"),
			VOptionPane.YES_NO_OPTION,
			VOptionPane.WARNING_MESSAGE
			);

       if (ret == VOptionPane.YES_OPTION) {
	   return true;
       } else 
	   return false;
    }

    /*
     * Button Action
     */
    protected void okAction(ActionEvent e) {

       boolean ret = verifySelection();
       // Declining the warning returns before anything runs, and the dialog stays open.
       if (!ret) return;

       setWaitCursor(true);
       // On an exception, okAction logs it, restores the cursor and returns without closing; an
       // XError gets no second dialog.
       try {
	  performOperation();
       } catch (Exception ex) {
	  Bug.warn(ex);
	  setWaitCursor(false);
	  // The operation has shown the host's refusal; only a missing snapshot is told here.
	  if (!(ex instanceof XError))
	      VOptionPane.showMessageDialog(this, ex.getMessage(),
					    VxVmCommon.resource.getText("ERROR_ID"), VOptionPane.WARNING_MESSAGE);
	  return;
       }
       // Reached whenever performOperation returns normally, including when it returns early after
       // a No to the force prompt, so the dialog still completes its OK step then.
       super.okAction(e);
       setWaitCursor(false);
    } // okAction

    protected void cancelAction(ActionEvent e) {
       super.cancelAction(e);
    } // cancelAction

    public void helpAction(ActionEvent ev) {
       showHelpDocument("SnapBackDialog");
    }

    public VmIAction getAction() {
        return action; // VolumeSnapback op.
    } // getAction


    /*
     * Button Action
     */
    protected void applyAction(ActionEvent e) {
       // Unlike okAction, this path shows no verifySelection prompt. It calls super.applyAction
       // even after an exception, which is only logged.
       setWaitCursor(true);

       try {
	  performOperation();
       } catch (Exception ex) {
	  Bug.warn(ex);
       }
       super.applyAction(e);
       setWaitCursor(false);

    } // applyAction


    public VmVolumeSetrdpol getVolumeSetrdpolOp() {
       return volumeSetrdpol;
    } // getVolumeSetrdpolOp


    public VmVolumeSnapback getSnapBackOp() {
       return snapbackVolume;
    } // getSnapBackOp


    /**
     * Picks the volume to act on, checks for open volumes on OS type 0, then builds and runs the
     * operation. It returns quietly if the user refuses to force, and throws if no snapshot is
     * selected or if an XError occurs.
     */
    private void performOperation()
                                    throws Exception {
	VmVolume volobj = null;
	int force = 0;  // normal operation.

	// Outside parentMode, the operation targets the dialog's volume and masterVolume becomes its
	// first snapshot. An empty snapshot list or an InvalidTypeException leaves masterVolume
	// unchanged.
	if (!parentMode) {
	    volobj = (VmVolume) volumes.elementAt(0);
	    Vector v = volobj.getSnapShots();
	    if (v != null && v.size() > 0) {
		try {
		    IData data = (IData)v.elementAt(0);
		    masterVolume = new VmVolume(data); 
		} catch (InvalidTypeException e)   { }
	    }

	} else {

	    // In parentMode the operation targets the selected snapshot volume. With nothing selected,
	    // it throws an Exception whose message is the list label text, which okAction then shows
	    // to the user.
	    Vector selectValue = plexList.getSelectedObjects();
	    if (selectValue != null && selectValue.size() > 0)
		volobj = (VmVolume) selectValue.elementAt(0);
	    if (volobj == null)
		throw new Exception(VxVmCommon.resource.getText("VolumeSnapbackDialog_Snap_Select_ID"));
	}

	// The open-volume checks and force prompts run only for OS type 0; other types skip straight
	// to building the operation with force left at 0.
	if (VxVmCommon.getOSType(volobj.getIData()) == 0) {
	    boolean isParentOpen = false;
	    boolean isSnapOpen   = false;
	    boolean isDoubleBusy = false;
	    isParentOpen = volobj.isVolumeOpened();
	    // The second volume's open state is checked only for plexOption; with volumeOption, only
	    // volobj is checked.
	    if (plexOption.isSelected()){
		isSnapOpen = masterVolume.isVolumeOpened();
		if (isParentOpen && isSnapOpen) isDoubleBusy = true;
	    }
	    // When both are open, one prompt lists both names, for example "vol1, snap1", through
	    // FORCE_OPERATION_ID.
	    if (isDoubleBusy) {
		// need to remind user that both parent and snapshot volume are
		// open, and ask user to confirm
		String volString = volobj.getName() + ", " + masterVolume.getName();
		String[] vArg = { volString };
		String message = MessageFormat.format(VxVmCommon.resource.getText("FORCE_OPERATION_ID"), vArg);
		int ret = VOptionPane.showConfirmDialog(
				(VBaseFrame)Environment.getParentFrame(),
				message,
				VxVmCommon.resource.getText("ERROR_ID"),
				VOptionPane.YES_NO_OPTION,
				VOptionPane.QUESTION_MESSAGE
				);
		if (ret == VOptionPane.YES_OPTION) {
		    // continue restore op
		    force = 1;
		} else 
		    return; //user choose No, return do nothing

	    } else if (isParentOpen || isSnapOpen) {
		// need to voice message to warn that some file
		// system is mounted over the volume and ask user to confirm
		String anVolString = "";
		if (isParentOpen)
		    anVolString = volobj.getName();
		// Only one flag can be true here, because both being true takes the branch above, so
		// anVolString names that one volume.
		if (isSnapOpen)
		    anVolString = masterVolume.getName();
		String[] vArg = { anVolString };
		String message = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_FORCE_OPERATION_ID"), vArg);
		int ret = VOptionPane.showConfirmDialog(
				(VBaseFrame)Environment.getParentFrame(),
				message,
				VxVmCommon.resource.getText("ERROR_ID"),
				VOptionPane.YES_NO_OPTION,
				VOptionPane.QUESTION_MESSAGE
				);
		// Yes sets force to 1; No returns before any operation object is created.
		if (ret == VOptionPane.YES_OPTION)
		    force = 1;
		else 
		    return; //user choose No, return do nothing

	    }
        }

	// Solaris only
	// force operation even the volume being opened
	// let vxsnap complaint for windows
	try {
	    // A new operation is created on volobj each time, replacing any earlier one held in
	    // snapbackVolume.
	    snapbackVolume = new VmVolumeSnapback(volobj);

	    // The ButtonGroup ensures exactly one of these two branches sets the resync direction.
	    if (volumeOption.isSelected() ) {
		snapbackVolume.setResyncfromreplica(false);
	    }

	    if (plexOption.isSelected() ) {
		snapbackVolume.setResyncfromreplica(true);
	    }

	    // only apply to Solaris.
	    if (force == 1) 
		snapbackVolume.setForceFlag(true);
            
            // For any OS type other than 0, Dash_b is set to false before the operation runs.
            if (VxVmCommon.getOSType(volobj.getIData()) != 0) {
                snapbackVolume.setDash_b(false);
            }
            
	    action.doOperation(); // do OP.

        } catch (XError ex) {
           // The XError is logged and rethrown so the caller sees the failure; okAction then logs
           // it again without showing another message.
           Bug.warn(ex);
           throw (ex);
        }
    } // performOperation
} // class VmSnapbackVolumeDialog
