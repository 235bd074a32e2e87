/*
 * Builds a dialog that runs a snapclear on the first volume passed in. The operation either picks
 * the snapshot itself or uses one the user chooses from the volume's snapshot names. The two radio
 * buttons drive the list through actionPerformed: automatic disables it and drops the selection,
 * while manual enables it and preselects the first name. OK and Apply both call performOperation,
 * which asks for confirmation, builds a VmVolumeSnapclear, adds the chosen name in manual mode and
 * then calls the action's doOperation.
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
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapclear;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;

/**
 * The dialog is its own listener for both radio buttons, so actionPerformed tells them apart by
 * event source.
 */
public class VmSnapclearVolumeDialog extends VmTaskDialog implements ActionListener {

    private Vector volumes;
    private VmVolume volume;
    private IAction action;
    private Vector volumeSnapshotOps = new Vector();
    VmVolumeSnapstart snapstartVolume;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VContentPanel listPanel = new VContentPanel();
    private VoRadioButton autoOption = new VoRadioButton(VxVmCommon.resource
                                                         .getText( "VOLUME_Snapclear_AUTO_SNAP_SELECTION"));
    private VoRadioButton manualOption = new VoRadioButton(VxVmCommon.resource
                                                           .getText("VOLUME_Snapclear_MANUAL_SNAP_SELECTION"));
    private VContentPanel tablePane = new VContentPanel();

    private ButtonGroup bgOption = new ButtonGroup();

    private JList nameList;

    private VBaseFrame baseFrame;

    private int OSType = 1;
    /**
     * Stays null until the user confirms in performOperation; each confirmed run replaces it with
     * a new operation for the same volume, and getVolumeSnapclearOp returns whatever it currently
     * holds.
     */
    VmVolumeSnapclear snapclearVolume;

    /**
     * Writes only grid position and span into the shared gbc, leaving weights, anchor, fill and
     * insets as they were, so gbc must already exist, as the constructor ensures.
     */
    private void setCons( int x, int y, int gw, int gh) {

	// Init constraints
	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridwidth = gw;
	gbc.gridheight = gh;
    }
    
    public VmSnapclearVolumeDialog(VBaseFrame parent,
				Vector vols,
				IAction action) {
	// The vector must hold at least one VmVolume; element 0 is cast here for the base dialog and
	// is the only element this class ever uses.
	super(parent , false ,  "VOLUME_Snapclear_ID", (VmVolume)vols.elementAt(0));

        setResizable(false);
        baseFrame = parent;
	volumes = vols;
	this.action = action;

	
	
	int row = 0;	
        

        VContentPanel pnlTop = new VContentPanel ();
	gbl = new GridBagLayout();
	gbc = new GridBagConstraints();

        // place name
	volume = (VmVolume)vols.elementAt(0);
	OSType = VxVmCommon.getOSType(volume.getIData());
	VPanel namePanel = new VPanel(new GridBagLayout());

	VLabel nameLabel = new VLabel( VxVmCommon.resource.getText("VOLUME_NAME_ID") + " ");
	VLabel nameValue = new VLabel( volume.getName());
        namePanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                             , GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(0, 0, 0, 0), 0, 0));
        namePanel.add(nameValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                             , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                             new Insets(0, 0, 0, 0), 0, 0));

        pnlTop.setConstraints(0, row++, 1, 1 , 0.0, 0.0, GridBagConstraints.WEST,
                              GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
        pnlTop.add(namePanel);
	pnlTop.placeSeparator(8, 8);
	// Row is advanced once more after the separator, so the list panel is added at row 2, not row
	// 1.
	row++;

	Vector volumeList = volume.getSnapshotNames();
	// Entries come straight from getSnapshotNames; performOperation casts the selected entry to
	// UnicodeString, so the vector is expected to hold those.
	nameList = new JList(volumeList);
	nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	nameList.setBorder(new EmptyBorder(0, 4, 0, 0));
	VScrollPane scrollLogVolList = new VScrollPane(20, 30);
	scrollLogVolList.setPreferredSize( new Dimension(350, 250));
	scrollLogVolList.setViewportView(nameList);
	scrollLogVolList.setBorder(new EtchedBorder());
	// Starts disabled to match the automatic option, which is selected by default below;
	// actionPerformed toggles it from then on.
	nameList.setEnabled(false);

	int row1 = 0;
	VPanel radioPanel = new VPanel (new GridBagLayout());
	autoOption.addActionListener(this);
	bgOption.add(autoOption);
	autoOption.setSelected(true);
	radioPanel.add(autoOption, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                             , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                             new Insets(0, 0, 0, 0), 0, 0));
	manualOption.addActionListener(this);
	bgOption.add(manualOption);
	manualOption.setSelected(false);
        radioPanel.add(manualOption, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                             , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                             new Insets(0, 0, 0, 0), 0, 0));
	manualOption.addActionListener(this);

	// The radio buttons take row 0 with no weight, and the scroll pane takes row 1 with full
	// weight and BOTH fill, so any extra space goes to the list.
	listPanel.setConstraints(0, row1++, 1, 1, 0, 0,
				 GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				 VGuiGlobals.emptyInsets, 0, 0);
	listPanel.add( radioPanel);


	listPanel.setConstraints(0, row1++, 1, 1, 1.0, 1.0,
				 GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 VGuiGlobals.emptyInsets, 0, 0);
	listPanel.add( scrollLogVolList);


	pnlTop.setConstraints(0, row++, 1, 1 , 1.0, 1.0, GridBagConstraints.WEST,
                              GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0);

	pnlTop.add(listPanel);


	
	setVContentPanel(pnlTop);

	// Mnemonics
	MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VOLUME_Snapclear_AUTO_SNAP_SELECTION"),
					   autoOption);
	MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VOLUME_Snapclear_MANUAL_SNAP_SELECTION"),
					   manualOption);

	 autoOption.getAccessibleContext().setAccessibleDescription(
		 VxVmCommon.resource.getText("VOLUME_Snapclear_AUTO_SNAP_DESCR"));
	 manualOption.getAccessibleContext().setAccessibleDescription(
		 VxVmCommon.resource.getText("VOLUME_Snapclear_MANUAL_SNAP_DESCR"));

	
    }

    public void actionPerformed( ActionEvent evt)
    {

	Object src = evt.getSource();

	if( src.equals(autoOption)) {
	    nameList.setEnabled(false);
	    // Clearing the selection keeps automatic mode from carrying over a name picked earlier in
	    // manual mode.
	    nameList.getSelectionModel().clearSelection();
	}else if( src.equals(manualOption)) {
	    nameList.setEnabled(true);
	    // With zero snapshot names nothing gets selected, so checkValidations will then refuse OK
	    // in manual mode; with three names, index 0 is preselected.
	    if(nameList.getModel().getSize() > 0)
		nameList.setSelectedIndex(0);
	}
    }

        
    /**
     * Validation failure returns before the wait cursor is set. An exception from performOperation
     * is logged and leaves the dialog open.
     */
    protected void okAction(ActionEvent event)
    {
	 
	if( ! checkValidations() ) {
	    return;
	}

	setWaitCursor (true);
	try {
	    performOperation();
	} catch ( Exception e ) {
            Bug.warn (e);
	    setWaitCursor (false);
	    return;
	}

	// Also reached when the user answers no in the confirmation, because performOperation then
	// returns normally without running the action, so super.okAction runs in both cases.
	super.okAction(event);
	setWaitCursor (false);
    }

    private boolean checkValidations() {
	// Only manual mode with no selected name fails. One case is a volume with no snapshot names,
	// where switching to manual selects nothing.
	if( manualOption.isSelected() && (nameList.getSelectedIndex() == -1)) {
	    VLocalizedResource msgRes =VxVmCommon.resource;
	    VOptionPane.showMessageDialog(this,
		    msgRes.getUMIMessage("VOLUME_Snapclear_ERROR_ID",  VLocalizedResource.WARNING) ,
		    VxVmCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	return true;
    }

    protected void cancelAction(ActionEvent event)
    {
	super.cancelAction (event);
    }

    public void helpAction( ActionEvent event) {
	showHelpDocument( "SnapStartDialog");
    }

    public IAction getAction() {
	return action;
    }

    /**
     * Applies without checkValidations, and an exception is only logged: super.applyAction still
     * runs afterwards.
     */
    protected void applyAction(ActionEvent event) {
	 setWaitCursor (true);
	try {
	    performOperation();
	}
	catch(Exception e) {
	     Bug.warn (e);
	}
	super.applyAction (event);
	setWaitCursor (false);
    }

    public VmVolumeSnapclear getVolumeSnapclearOp() {
	return snapclearVolume;
    }

    
    private void performOperation() throws Exception
    {
	try {
	    VmVolume vol = (VmVolume)volumes.elementAt(0);
	    // modal confirmation dialog
	    
	    String title = VxVmCommon.getLocalizedDialogTitle(
		"VOLUME_Snapclear_ID",
		vol.getIData());
	    String msg = MessageFormat.format(
		    VxVmCommon.resource.getText("CLEAN_SNAP_MSG_ID"),
		    new Object[] {vol.getName()});
	    
	    // Any answer other than YES_ANSWER skips building and running the operation, and the
	    // method returns without error.
	    int answer = VOptionPane.showConfirmationDialog((VBaseFrame) Environment.getParentFrame(), title, msg,false, false);
	    if(answer == VOptionPane.YES_ANSWER) {
		snapclearVolume = new VmVolumeSnapclear(vol);

		if( manualOption.isSelected()) {
		    // With no selection the operation is left without a snapshot name, just as in
		    // automatic mode.
		    if (nameList.getSelectedIndex() != -1) {
			String itemString = ((UnicodeString)nameList.getSelectedValue()).toString();
			snapclearVolume.setSnapshotname(itemString);
		    }
		}

		// Runs after snapclearVolume is assigned, so getVolumeSnapclearOp already returns the new
		// operation while doOperation executes.
		action.doOperation();
	   }
	 }catch(XError x) {
	    // The operation has shown the host's refusal; okAction keeps the dialog open.
	    throw x;
	}

    }
}
