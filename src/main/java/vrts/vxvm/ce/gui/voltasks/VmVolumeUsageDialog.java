/*
 * Shows and changes the read policy of a volume. The constructor runs a field query on the first
 * volume of the given Vector to learn its current policy: preferred plex, round robin and, when
 * the OS type code is nonzero, layout-based selection. It then lists that volume's data plexes and
 * selects the matching radio button. Each radio button's listener enables the plex list only for
 * the preferred policy and refreshes the info message. OK and Apply both call performOperation,
 * which builds a fresh VmVolumeSetrdpol from the current choices, stores it for
 * getVolumeSetrdpolOp and then runs the supplied action.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.border.VEmptyBorder;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;

public class VmVolumeUsageDialog extends VmTaskDialog {
    private Vector volumes;
    private VmVolume volume;
    private VmPlex preferPlex;
    /**
     * Run by performOperation after the read-policy object has been stored, and returned by
     * getAction.
     */
    private VmIAction action;
    private Vector volumeUsageOps = new Vector();
    /**
     * Recreated by every performOperation call, so it holds the choices of the most recent OK or
     * Apply, and it is null before the first one.
     */
    VmVolumeSetrdpol volumeSetrdpol;
    private GridBagConstraints gbc;
    private VContentPanel plexPanel = new VContentPanel();
    private VoRadioButton layoutOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_ID"));
    private VoRadioButton roundOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUND_ROBIN"));
    private VoRadioButton readOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED"), true);
    private ButtonGroup bgRead = new ButtonGroup();
    /**
     * These hold the policy flags read from the volume when the dialog opened, and they stay false
     * when the query throws XError.
     */
    private boolean preferredOrig = false;
    private boolean roundOrig = false;
    private boolean layoutOrig = false;
    private ImageList plexList = new ImageList(1);
    /**
     * Static, so it is shared by every instance. It is stored on OK and preselected the next time
     * the dialog opens, even for a different volume, unless that volume has a preferred plex.
     */
    private static int plexIndex = 0;

    
    
    
    public VmVolumeUsageDialog (VBaseFrame baseFrame, Vector volumes, VmIAction action)
    {
	// The Vector must not be empty: its first element is passed to the base dialog and is the only
	// volume whose policy is read and set here.
	super(baseFrame, true, "VmVolumeUsageDialog_TITLE", (VmObject) volumes.elementAt(0));
	this.volumes = volumes;
        this.action = action;

	VContentPanel panel = new VContentPanel();

	gbc = new GridBagConstraints();

        volume = (VmVolume)volumes.elementAt(0);
        // With an OS type of 0 the layout option is never added and the select flag is never read,
        // so layoutOrig stays false.
        int os_type = VxVmCommon.getOSType(volume.getIData());
	VmVolumeGetfields getOp = new VmVolumeGetfields(volume);

	try {
	    getOp.doOperation();

	    preferredOrig = getOp.getPrefer();
	    roundOrig = getOp.getRound();
            if (os_type != 0) {
                layoutOrig = getOp.getSelect();
            } else {
                // For OS type 0, a volume that reports prefer=false and round=false is shown as
                // round robin, because roundOrig becomes true.
                if (!preferredOrig && !roundOrig) {
                    roundOrig = true;   // default
                }
            }

            if (preferredOrig) {
                try {
                    // The preferred plex is resolved from its object ID to a VmPlex, and if no
                    // IData is found preferPlex stays null so the saved index decides the
                    // selection.
                    VxObjID plexID = (VxObjID)getOp.getPlex();
                    IData plexIData = VmObjectFactory.getIDataFromId(volume.getIData(), plexID);
                    if (plexIData != null) {
                        preferPlex = VmObjectFactory.createPlex(plexIData);
                    }
                }
                catch (InvalidTypeException e) {
                    if (Bug.DEBUGWARN){
                        Bug.stackTrace(e);
                    }
                }
            }
	}
	catch (XError e) {
	    // A failed query is only warned about, and the dialog still opens with every original flag
	    // false. Round robin is not selected here even for OS type 0, because that default is set
	    // inside the try.
	    Bug.warn("VmVolumeUsageDialog Xerror");
	}
        plexList.setSortEnabled(true);
        plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        plexList.setBorder(new EmptyBorder(0, 4, 0, 0));
	// The list must be filled before the saved index or the preferred plex can be selected in it.
	updatePlexList();
	plexList.setListEnabled(true);
        // The saved index comes from the previous OK and may refer to a position in a different
        // volume's plex list.
        plexList.setSelectedIndex(plexIndex);
        // The host's preferred plex, when listed, wins over the index saved by the last dialog.
        if (preferPlex != null && plexList.getAllObjects().contains(preferPlex)) {
            plexList.setSelectedValue(preferPlex, true);
        }
	VScrollPane sp = new VScrollPane(plexList);

        VContentPanel pnlContent = new VContentPanel();
        int gridx = 0, gridy = 0;
        pnlContent.setGridConstraints(gridx, gridy);
        pnlContent.setWeightConstraints(0.0, 0.0);
        pnlContent.setAnchorConstraints(GridBagConstraints.WEST);
        pnlContent.setFillConstraints(GridBagConstraints.NONE);
        pnlContent.setGridwidth(1);

        // Options are added top to bottom and gridy grows after each one, so without the layout
        // row round robin takes row 0.
        if (os_type != 0) {
            bgRead.add(layoutOption);
            layoutOption.setSelected(layoutOrig);
            if (layoutOrig) {
                // The plex list is enabled only while the preferred policy is chosen, so layout or
                // round robin disables it at open, the same as the listeners below do.
                plexList.setListEnabled(false);
            }
            layoutOption.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_DESCR"));
            pnlContent.add(layoutOption);
            gridy++;
        }

	bgRead.add(roundOption);
	if (roundOrig) {
	    plexList.setListEnabled(false);
	}
	roundOption.setSelected(roundOrig);
        pnlContent.setGridy(gridy);
        roundOption.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUNDROBIN_DESCR"));
	pnlContent.add(roundOption);
        gridy++;

	bgRead.add(readOption);
	readOption.setSelected(preferredOrig);
        pnlContent.setGridy(gridy);
        readOption.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED_DESCR"));
        // For a layered volume the preferred option and the plex list are not added to the panel,
        // but readOption still belongs to the button group with the state read from the volume.
        if (!volume.isLayered()) {
            pnlContent.add(readOption);
            gridy++;
        }
	
	// The three listeners differ only in whether they enable the plex list, and each then
	// refreshes the info text for the new choice.
	layoutOption.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		plexList.setListEnabled(false);
		plexPanel.updateUI();
                updateInfoMessage();
	    }
	} );
	  
	roundOption.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		plexList.setListEnabled(false);
		plexPanel.updateUI();
                updateInfoMessage();
	    }
	} );
	  
	readOption.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		plexList.setListEnabled(true);
		plexPanel.updateUI();
                updateInfoMessage();
	    }
	} );
	  
        // The plex list scroll pane takes the row after the last radio button, stretches in both
        // directions and is indented 15 pixels under the options.
        pnlContent.setGridConstraints(gridx, gridy);
        pnlContent.setWeightConstraints(1.0, 1.0);
        pnlContent.setFillConstraints(GridBagConstraints.BOTH);
        pnlContent.setInsetConstraints(new Insets(0,15,0,0));
        if (!volume.isLayered()) {
            pnlContent.add(sp);
        }
        plexPanel.setLayout(new BorderLayout());
        plexPanel.setBorder(
            new CompoundBorder(
                VBorderFactory.createTitledEtchedBorder(VxVmCommon.resource.getText("VmVolumeUsageDialog_READ_POLICY_ID")),
                new VEmptyBorder(0,8,8,8)));
        plexPanel.add(pnlContent, BorderLayout.CENTER);

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        // Shows the info text for whichever option the constructor selected.
        updateInfoMessage();
	panel.add(plexPanel, gbc);

	setVContentPanel(panel);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_LAYOUT_ID"), layoutOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_ROUND_ROBIN"), roundOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_PREFERRED"), readOption);

    }


    /**
     * The checks run in order, so a later selected option would overwrite an earlier one, and the
     * message stays empty when no option is selected.
     */
    private void updateInfoMessage()
    {
        String message = "";

        if (layoutOption.isSelected()) {
            message = VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_INFO");
        }
        if (roundOption.isSelected()) {
            message = VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUNDROBIN_INFO");
        }
        if (readOption.isSelected()) {
            message = VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED_INFO");
        }

        setInfoMessage(message);
    }

    
    /**
     * Fills the plex list from the data plexes of the volume whose policy is being edited.
     */
    public void updatePlexList() {
	Vector plexVector = new Vector();

        plexVector = volume.getDataPlexes();

	plexList.updateList(plexVector);
    }	

    
    /**
     * A failure in performOperation is warned about and the dialog stays open. The selected
     * index is saved afterwards for the next dialog.
     */
    protected void okAction(ActionEvent e) {
	
        setWaitCursor(true);
	try {
	    performOperation();
	
	} catch (Exception ex) {
	    Bug.warn(ex);
	    setWaitCursor(false);
	    return;
	}
	// The base OK runs only after performOperation succeeds, and plexIndex is saved after it, so a
	// failed attempt keeps the previous index.
	super.okAction(e);
        setWaitCursor(false);
        plexIndex = plexList.getSelectedIndex();
        Bug.log("plexIndex is" + plexIndex);
    }

    
    protected void cancelAction(ActionEvent evt) {
        super.cancelAction(evt);
    }

    
    public void helpAction(ActionEvent evt) {
        showHelpDocument("SetVolumeUsageDialog");
    }


    /**
     * @return The action that performs the operation
     */
    public VmIAction getAction() {
        return action;
    }
    
    
    //OVERRIDDEN METHOD
    protected void applyAction(ActionEvent evt) {
        // Unlike okAction, a failure here is only warned about and the base Apply still runs, and
        // plexIndex is not saved.
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception ex) {
            Bug.warn(ex);
        }
        super.applyAction(evt);
        setWaitCursor(false);
    }    


    /**
     * @return The read policy operation created by the last OK or Apply
     */
    public VmVolumeSetrdpol getVolumeSetrdpolOp() {
    	return volumeSetrdpol;
    }
    
    /*
    * creates the read policy operation and runs the action
    */    
    private void performOperation() throws Exception {
        try {
            // A new object is created for each OK or Apply and stored in the field before
            // action.doOperation runs, so getVolumeSetrdpolOp already returns it while the action
            // executes.
            volumeSetrdpol = new VmVolumeSetrdpol(volume);
            if (Bug.DEBUGLOG) {
                Bug.log(this, "$$ VmVolumeSetrdpol = " + volumeSetrdpol);
            }
	    // Only the flag of the selected policy is set to true, and the flags of the other policies
	    // keep the values VmVolumeSetrdpol starts with.
	    if (layoutOption.isSelected()) {
                volumeSetrdpol.setSelect(true);
	    }
    	    if (roundOption.isSelected()) {
                volumeSetrdpol.setRound(true);
    	    }

            VmPlex selPlex = null;
            Vector selectedPlexes = plexList.getSelectedObjects();

	    // Only the first selected plex is used, and the list allows single selection only.
	    if ((selectedPlexes != null) && (selectedPlexes.size() > 0)) { 
		selPlex = (VmPlex)selectedPlexes.elementAt(0);
	    }
            
	    // Preferred is requested only when a plex is chosen, so picking preferred with an empty
	    // list selection sets no policy flag at all.
	    if( readOption.isSelected() && selPlex!=null) {
                volumeSetrdpol.setPrefer(true);
            }

	    // The plex ID is passed whenever a plex is selected, even under layout or round robin,
	    // because disabling the list does not clear its selection.
	    if( selPlex!=null) {
                volumeSetrdpol.setPlexid(selPlex);
            }

            Bug.log("$$ action.doOperation ");
            OperationResponse resp = action.doOperation();
            if (Bug.DEBUGLOG) {
                Bug.log("$$ OperationResponse = " + resp);
            }
        }
        catch (XError be1) {
            // XError is logged and rethrown so the caller warns and, on OK, keeps the dialog open.
            // Other exceptions pass through without being logged here.
            Bug.log(this, be1);
            throw be1;
        }
    }
}
