/*
 * Shows a dialog around a caller-supplied TreeTable2ListPanel so the user can move objects from an
 * available list to a selected list, then hands the result to a BrowseAbs. The constructor labels
 * the panes, wraps the table in a SelectObjectPanel, installs the action buttons, and packs and
 * shows itself. OK passes the panel's list contents to browse.setSelectedObjects, while Cancel
 * passes an empty Vector, so browse receives a Vector on either exit.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class SelectObjectDialog extends VDialog {
	private SelectObjectPanel selectObjectPanel;
	private IData currentIData;
	private TreeTable2ListPanel table;
	private Vector displayList;
	private BrowseAbs browse;
	
	public SelectObjectDialog(VBaseFrame frame, BrowseAbs browse, IData cid, TreeTable2ListPanel table) {
	    super(frame, 
	    		VxVmCommon.resource.getText("SelectDiskDialog_Select_Disk_ID"), true, true);
	    this.browse = browse;
	    this.currentIData = cid;
	    this.table = table;
	    this.table.setPreferredSize(new Dimension(550,300));
	    
	    selectObjectPanel = new SelectObjectPanel(this.table);
	    VActionPanel vap = new VActionPanel(true, false, false, true,
					false, true);
	    
	    this.table.setLeftPaneName(
	    		VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST"));
	    this.table.setLeftPaneDescription(
	    		VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_DESCR"));
	    this.table.setRightPaneName(
	    		VxVmCommon.resource.getText("SELECTED_VOLUME_LIST"));
	    this.table.setRightPaneDescription(
	    		VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_DESCR"));
	    
	    setVActionPanel(vap);
	    setVContentPanel(selectObjectPanel);
	    // Replaces the resource-based title given to the superclass with the one the browse object
	    // supplies.
	    setTitle(browse.getTitle());
	    pack();
	    setVisible(true);
	}
	
	public Vector getSelectedObjects() {
		return selectObjectPanel.getSelectedObjects();
	}

	protected void okAction(ActionEvent e) {
		// The selection is pushed to browse before the superclass OK step runs.
		browse.setSelectedObjects(getSelectedObjects());
		super.okAction(e);
	}
	
	protected void cancelAction(ActionEvent e) {
		// An empty Vector rather than null, so a cancelled browse reads as no selection.
		browse.setSelectedObjects(new Vector());
		super.cancelAction(e);
	}
	
	protected void helpAction(ActionEvent e) {
		VxVmCommon.showDocument("ChangeLayoutDialog", this);
	}
	
	/**
	 *  Deallocates resources used by this object.
	 */
	public void dispose() {
		if(Bug.DEBUGFINALIZE)
			Bug.finalize("Dispose: "+getClass().getName()+
			"["+getName()+"]");
		selectObjectPanel = null;
		super.dispose();
	}
}
