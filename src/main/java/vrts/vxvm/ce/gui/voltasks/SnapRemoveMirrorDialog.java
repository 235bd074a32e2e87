/*
 * Builds a non-modal dialog for removing a mirror from a volume's snapshot, offering either the
 * whole volume or one plex chosen from a list. buildUI runs once from the constructor, fills the
 * list through updatePlexList and keeps the list disabled until the mirror radio button is chosen.
 * OK and Apply both run doTask, which hands the work to the action given at construction, logs any
 * XError and returns false. OK closes the dialog only when doTask succeeds. getSnapRemoveMirror
 * turns the current radio and list selection into a VmSnapRemovemirror.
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
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSnapRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;

public class SnapRemoveMirrorDialog extends VmTaskDialog {

    /**
     * Source of the name label, the candidate plexes and the operation object; it must be set
     * before buildUI runs.
     */
    private VmVolume      volume;

    /**
     * Invoked by doTask; the dialog builds no operation itself on OK or Apply.
     */
    private VmIAction     action;

    /**
     * Layout shared with plexPanel, which is given it in buildUI.
     */
    private GridBagLayout gbl;

    /**
     * Shared constraints object that setCons rewrites in place.
     */
    private GridBagConstraints gbc;

    private VLabel              lblPlex        = new VLabel(VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_List_LBL"));

    private VPanel              plexPanel      = new VPanel();

    /**
     * Sortable, single-selection list whose selected objects become the plex ids in
     * getSnapRemoveMirror.
     */
    private ImageList           plexList       = new ImageList();

    /**
     * Both options join bgRead, so at most one is selected at a time; this one starts selected.
     */
    private VoRadioButton       volumeOption   = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapabortDialog_Volume_ID"));

    private VoRadioButton       mirrorOption   = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_ID"));

    private ButtonGroup         bgRead         = new ButtonGroup();

    public SnapRemoveMirrorDialog(VBaseFrame parent, VmVolume volume, VmIAction action) {
        // Call the super with the parent, the non-modal option and Title of
        // the task.
        super(parent, false, "SnapRemoveMirrorDialog_TITLE", volume);

        // Fields are stored before buildUI because buildUI reads volume for its name and its
        // plexes.
        this.volume = volume;
        this.action = action;
        
        buildUI();
       
    }

    private void buildUI() {
    	// The "contents" of the main dialog.
        // Use a GridBagLayout with default constraints.
        VContentPanel vActionPanel = new VContentPanel();

        // Create a GridBagLayout.
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();

        VPanel panel = new VPanel(new GridBagLayout());
        VLabel labelVolName = new VLabel(
            VxVmCommon.resource.getText("VOLUME_NAME_ID") + " ");
        VLabel vo = new VLabel(volume.getName());
        panel.add(labelVolName, new GridBagConstraints(0,
            0, 1, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        
        panel.add(vo, new GridBagConstraints(1, 0,
            1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        
        // Row counter for vActionPanel; the name panel takes row 0 and n is then 1.
        int n = 0;
        vActionPanel.setConstraints(0, n++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            VGuiGlobals.insets_5_0_0_0, 0, 0);
        vActionPanel.add(panel);          

        // **********************************************************
    
        vActionPanel.placeSeparator(8, 8);
        // Bumped again so the plex panel is placed in row 2 rather than row 1.
        n++;

        // **********************************************************
        
        // Set up the mirror list
        plexList.setSortEnabled(true);
        plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        plexList.setBorder(new EmptyBorder(0, 4, 0, 0));
        // Filled before the list is wrapped in the scroll pane, once the sort and selection
        // settings are in place.
        updatePlexList();

        VScrollPane vsp = new VScrollPane(plexList);
        // Fixed viewport size, so the dialog size doesn't grow or shrink with the number of
        // plexes.
        vsp.getViewport().setPreferredSize(new Dimension(200, 110));
        JPanel panelList = new JPanel();
        panelList.add(vsp);

        VPanel panelOption = new VPanel(new GridBagLayout());

        volumeOption.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VolumeSnapabortDialog_Volume_DESCR"));
        bgRead.add(volumeOption);
        volumeOption.setSelected(true);
        
        panelOption.add(volumeOption, new GridBagConstraints(0, 0,
            1, 1, 1.0, 1.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

        // Starts disabled to match the default volume option, so no plex can be picked until
        // mirror is chosen.
        plexList.setListEnabled(false);

        mirrorOption.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VolumeSnapabortDialog_Mirror_DESCR"));
        bgRead.add(mirrorOption);
        mirrorOption.setSelected(false);
        panelOption.add(mirrorOption, new GridBagConstraints(0, 1,
            1, 1, 1.0, 1.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
        

        // Set up listeners on the options to dis/enable the mirror list
        volumeOption.addActionListener(new ActionListener() {
            // Choosing the volume option disables the list; updateUI refreshes the panel so the
            // new enabled state shows.
            public void actionPerformed(ActionEvent ae) {
                plexList.setListEnabled(false);
                plexPanel.updateUI();
            }
        });

        mirrorOption.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Choosing the mirror option enables the list again.
                plexList.setListEnabled(true);
                plexPanel.updateUI();
            }
        });
        plexPanel.setLayout(gbl);
        plexPanel.add(panelOption, new GridBagConstraints(0, 0,
            1, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5, 0, 0, 0), 0, 0));

        plexPanel.add(panelList, new GridBagConstraints(0, 1,
            1, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 10, 0, 10), 0, 0));
       
        // Weights of 1.0 with BOTH fill let the plex panel take any extra space in the dialog.
        vActionPanel.setConstraints(0, n++, 1, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 2, 0, 2), 0, 0);
        vActionPanel.add(plexPanel);

        setVContentPanel(vActionPanel);

        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_Volume_ID"), volumeOption);
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_Mirror_ID"), mirrorOption);
    }

    /**
     * Writes only grid position and span into the shared gbc; weights, anchor, fill and insets
     * keep their previous values.
     */
    private void setCons(int x, int y, int width, int height) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
    }

    /**
     * Rebuilds the list from the volume's current plexes on every call, replacing what was shown.
     * The two nested tests mean a plex must match both values to be kept; for example, a plex
     * whose type matches but whose state does not is left out. If no plex matches, an empty vector
     * is passed and the list shows nothing.
     */
    public void updatePlexList() {
        // Fill the list with the plexes of type 5 that are in state 5
        Vector plexList1 = new Vector();
        Vector plexList2 = volume.getPlexes();

        for (int i = 0; i < plexList2.size(); i++) {
            VmPlex plex = (VmPlex) plexList2.elementAt(i);

            if (plex.getType() == 5) {
                if (plex.getVxvmstate() == 5) {
                    plexList1.add(plex);
                }
            }
        }

        this.plexList.updateList(plexList1);

    }

    /**
     * The wait cursor is set before the task and cleared afterwards whether or not it succeeded.
     * Only on success does super.okAction close the dialog, so after a failure the dialog stays
     * open for another try.
     */
    protected void okAction(ActionEvent keveSrc) {

        setWaitCursor(true);
        boolean doExit = doTask();
        if (doExit) {
            super.okAction(keveSrc);
        }
        setWaitCursor(false);
        return;
    }

    /**
     * Runs the same task as OK but never closes the dialog.
     */
    protected void applyAction(ActionEvent keveSrc) {

        setWaitCursor(true);
        boolean doExit = doTask();
        setWaitCursor(false);
        return;
    }

    /**
     * Opens help under the dialog's own topic key.
     */
    public void helpAction(ActionEvent keveSrc) {
        showHelpDocument("SnapRemoveMirrorDialog");
    }

    /**
     * Check if inputs are valid.
     */
    private boolean checkInputs() {

        // The input should've been validated by now.
        // If not, DON'T DO the task.
        return true;
    } // checkInputs()

    /**
     * Perform the task.
     */
    
    public boolean doTask() {
    	// checkInputs returns true, so control always reaches the action. An XError is logged and
    	// reported as false, which keeps okAction from closing the dialog.
    	try {
            if (!checkInputs())
                return false;

			action.doOperation();
			
		} catch (XError e) {
			Bug.log(e);
			return false;
		}
        return true;
        
    } // doTask()
    
    /**
     * Returns null if building the operation throws XError, so callers must handle null. The plex
     * ids are taken from the list selection only when the mirror option is selected.
     */
    public VmSnapRemovemirror getSnapRemoveMirror(){
    	try{
    		// If construction throws XError, the catch below logs it and the method returns null.
    		VmSnapRemovemirror removemirror =  new VmSnapRemovemirror(volume);
    		// With the volume option selected, no plex ids are set on the operation.
    		if (mirrorOption.isSelected()) {
    			removemirror.setPlexids(plexList.getSelectedObjects());
    		}
    		return removemirror;
    	}
    	catch(XError e){
    		Bug.log(e);
    		return null;
    	}
    	
    }

}
