/*
 * Lists the volume's data plexes in a three-column table: a checkbox, the plex name, and the
 * comma-joined names of the disks under the plex's subdisks. On OK, the checked rows are matched
 * back to VmPlex objects by name. A VmMirrorRepair is created for the volume and given those
 * plexes, and then the action passed to the constructor is run. Row i of the table corresponds to
 * element i of plexsInList as last filled by sendDataToTable. performOperation stores the repair
 * operation in volRepairOp before the action runs, so getVolumeRepairOp returns it during and
 * after that call.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.renderers.VCheckBoxCellRenderer;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMirrorRepair;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class VmRepairMirroredVolumeDialog extends VmTaskDialog {

	private IData			object;
	private VmIAction		action;
	private VmVolume		volume;
	private VmMirrorRepair	volRepairOp;
	/**
	 * The plexes from the last sendDataToTable call, in the same order as the table rows;
	 * getSelectedPlex looks checked names up here.
	 */
	private Vector			plexsInList;
	private int 			nSelIndex = 0;
	private GridBagConstraints	gbc;
	private JTable			table;
	private String[] 		columns = new String[3];
	private ImageIcon[] 	icons;
	private JLabel 			label;
	private VCheckBoxCellRenderer	chR;
	private VBaseFrame		baseframe;

	public VmRepairMirroredVolumeDialog(VBaseFrame baseframe, VmVolume volume,
         VmIAction action){

		super(baseframe, false, "RepairVolume_TITLE", volume);

		icons = new ImageIcon[3];
		icons[0] = VxVmImages.CHECK_SMALL;
		icons[1] = VxVmImages.PLEX_MIRROR;
		icons[2] = VxVmImages.DISK;
		// Used only to measure row height: the table rows take the preferred height of this
		// one-character label.
		label	=	new JLabel("A");

		object = volume.getIData();
		this.volume = volume;
		this.action = action;
		this.baseframe = baseframe;

		gbc = new GridBagConstraints();

		VContentPanel rdContentPanel = new VContentPanel();

		// Volume Name
		int par_grid_x=0;
		int par_grid_y=0;
		String vName = VxVmCommon.resource.getText("VOLUME_NAME_ID")
						+ " " + volume.getName();
		VLabel lblVolName =  new VLabel(vName);
		lblVolName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));
		gbc.gridx = par_grid_x;
		gbc.gridy = par_grid_y;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 4;
		rdContentPanel.add(lblVolName, gbc);

		//Description label
		VLabel lblSelectVolumes = new VLabel(VxVmCommon.resource.getText("RepairVolume_DESCRIPTION"), SwingConstants.LEFT);
        par_grid_y++;
        gbc.gridy = par_grid_y;

        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 0;
        gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.NONE;
        gbc.insets = VGuiGlobals.insets_20_0_0_0;

		rdContentPanel.add(lblSelectVolumes, gbc);


// CONSTRUCT THE TABLE WITH SELECTION, MIRROR, DISKS
		DefaultTableModel defTabMod = new DefaultTableModel() {
   			// Only the checkbox column is editable; the plex and disk names are read-only.
   			public boolean isCellEditable(int rowIndex, int vColIndex) {
       			if(vColIndex == 0)
					return true;
				else
					return false;
   			}
 		};

		columns[0] = "";
		columns[1] = VxVmCommon.resource.getText("Tab_MIRRORS");
		columns[2] = VxVmCommon.resource.getText("Tab_DISKS");

		defTabMod.addColumn(columns[0]);
		defTabMod.addColumn(columns[1]);
		defTabMod.addColumn(columns[2]);

		table = new JTable(defTabMod);
		table.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("RepairVolume_TABLE_NAME"));
		table.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("RepairVolume_TABLE_DESCR"));

		plexsInList = new Vector();
		chR	= new VCheckBoxCellRenderer();
		table.getColumn(columns[0]).setCellRenderer(chR);
		table.getColumn(columns[0]).setCellEditor(new DefaultCellEditor(new VoCheckBox()));
		// Must run after plexsInList and the table exist, since it clears the list and reads the
		// table's model.
		sendDataToTable();
		Dimension dim = label.getPreferredSize();
		table.setRowHeight((int)dim.getHeight());

		// setting the column width
		table.getColumn(columns[0]).setPreferredWidth(16);

		table.getColumn(columns[1]).setPreferredWidth(210);
		table.getColumn(columns[2]).setPreferredWidth(210);

		// set the header renderer
		VDifTableCellRenderer vDifTabCellRendr = new VDifTableCellRenderer();
		vDifTabCellRendr.setIcon(icons[0]);
		vDifTabCellRendr.setBorder(new BevelBorder(BevelBorder.RAISED));
		table.getColumn(columns[0]).setHeaderRenderer(vDifTabCellRendr);

		vDifTabCellRendr = new VDifTableCellRenderer();
		vDifTabCellRendr.setIcon(icons[1]);
		vDifTabCellRendr.setBorder(new BevelBorder(BevelBorder.RAISED));
		table.getColumn(columns[1]).setHeaderRenderer(vDifTabCellRendr);

		vDifTabCellRendr = new VDifTableCellRenderer();
		vDifTabCellRendr.setIcon(icons[2]);
		vDifTabCellRendr.setBorder(new BevelBorder(BevelBorder.RAISED));
		table.getColumn(columns[2]).setHeaderRenderer(vDifTabCellRendr);


		table.setPreferredScrollableViewportSize(new Dimension(300, 100));
		VScrollPane sPane = new VScrollPane (table);

		par_grid_y++;
		gbc.gridx = par_grid_x;
		gbc.gridy = par_grid_y;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridwidth = 2;
 		gbc.insets = VGuiGlobals.emptyInsets;

		rdContentPanel.add (sPane, gbc);

		setVContentPanel(rdContentPanel);

	}

	private void sendDataToTable(){

		DefaultTableModel defTabMod = (DefaultTableModel)table.getModel();
		plexsInList.removeAllElements();
		// The rows array is sized from this list, so the table always shows the volume's current
		// data plexes.
		plexsInList = volume.getDataPlexes();

		Object rows[][] = new Object[plexsInList.size()][3];

		String diskName;

		for(int row = 0; row < plexsInList.size(); row++){
			// get Plex
			VmPlex plex = (VmPlex)plexsInList.elementAt(row);
			Vector subdisks = plex.getSubdisks();

			// get Disk Name
			diskName = "";
			// Disk names are joined in subdisk order with commas and no spaces, so subdisks on
			// disk01 and disk02 give "disk01,disk02"; a plex with no subdisks gets an empty
			// string.
			for(int nIter = 0; nIter < subdisks.size(); nIter++) {
				VmDisk vmDisk = ((VmSubdisk)subdisks.elementAt(nIter)).getDisk();
				if( nIter > 0 )
					diskName+= ",";
				diskName+= vmDisk.getName();
			}

			// Every row starts unchecked, so a refresh drops any earlier selection.
			rows[row][0] = new Boolean(false);
			rows[row][1] = plex.getName();
			rows[row][2] = diskName;

		}

		// remove rows and add new set of values to the table
		int rowCount = defTabMod.getRowCount();
		// Removing row 0 rowCount times empties the model, because the remaining rows shift up
		// after each removal.
		for(int row = 0; row < rowCount; row++)
			defTabMod.removeRow(0);

		for (int row = 0; row < plexsInList.size(); row++) {
			defTabMod.addRow(rows[row]);
		}
	}

	/**
	 * Collects the names of the checked rows, then returns the matching plexes from plexsInList;
	 * matching ignores case. The result follows list order, not the order of clicks, and the break
	 * adds each plex at most once.
	 */
	public Vector getSelectedPlex() {
		Vector pList = new Vector();
		Vector vNames = new Vector();
		Boolean chee = null;
		String volNo = "";

		DefaultTableModel dtm = (DefaultTableModel)table.getModel();
		for (int i=0; i<dtm.getRowCount(); i++) {
			// The cast relies on column 0 holding Boolean values, which sendDataToTable and the
			// checkbox editor supply.
			chee = (Boolean) dtm.getValueAt(i, 0);
			if(chee.booleanValue() == true){
				vNames.addElement((String)dtm.getValueAt(i, 1));
			}
		}

		for (int i=0; i<plexsInList.size(); i++) {
			VmPlex plx = (VmPlex) plexsInList.elementAt(i);
			for(int j = 0; j < vNames.size(); j++){
				if( ((String)vNames.elementAt(j)).equalsIgnoreCase(plx.getName()) ) {
					pList.addElement(plx);
					break;
				}
			}
		}

		return pList;
	}

	protected void okAction (ActionEvent ae) {

		setWaitCursor(true);

		Vector plexs = new Vector();

		plexs = getSelectedPlex();
		int nSel = plexs.size();
		// With nothing checked, a warning is shown and the method returns before any repair is
		// attempted.
		if( nSel < 1){	// if no checkbox checked
			setWaitCursor(false);
			VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("RepairVolume_ERROR_MESSAGE",
											VLocalizedResource.WARNING),
											  VxVmCommon.resource.getText
											  ("PRODUCT_NAME"),
											   VOptionPane.WARNING_MESSAGE );
			return;
		}

		setWaitCursor(true);
		try{
			performOperation();
		}
		catch(Exception ex){
			// The operation has shown the host's refusal; the dialog stays open.
			Bug.warn( ex );
			setWaitCursor(false);
			return;
		}

		// Reached only when performOperation returned without throwing.
		super.okAction(ae);

		setWaitCursor(false);
	}

	public void helpAction(ActionEvent ev){
		showHelpDocument("RepairMirrorDialog");
	}


	public VmMirrorRepair getVolumeRepairOp(){
		return volRepairOp;
	}

	private void performOperation() throws Exception {

		// A new VmMirrorRepair is created on each attempt, so getVolumeRepairOp returns the one
		// from the latest OK.
		volRepairOp = new VmMirrorRepair(volume);
		try{
			Vector plexIds = new Vector();
			Vector plexs = getSelectedPlex();
			// The selection is read again here instead of reusing okAction's vector, and the
			// VmPlex objects themselves are passed to setPlexids.
			for(int i = 0; i < plexs.size(); i++)
				plexIds.addElement((VmPlex)plexs.elementAt(i));

			volRepairOp.setPlexids(plexIds);

			// The repair runs through the action given to the constructor rather than through
			// volRepairOp directly; an XError from it is rethrown unchanged to okAction.
			action.doOperation();
		}
		catch(XError e){
			throw e;
		}
	}
}
