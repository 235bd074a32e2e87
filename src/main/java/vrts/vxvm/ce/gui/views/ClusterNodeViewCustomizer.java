/*
 * Fills a table customizer with one row per cluster node and up to five columns: name, status,
 * cluster, master and active. update reads the row objects from the customizer's row header, turns
 * each into a cluster node, and writes display strings into the column objects keyed by that row
 * object. Afterwards it adds the queued columns to the customizer and sets their widths from
 * resource values. The column fields and the vColumns list stay alive between calls, so each
 * update call rebuilds the list from scratch.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmObjectFactory;

//Customizer for ClusterNodeView
public class ClusterNodeViewCustomizer implements ICustomize {

	/**
	 * Holds the columns queued for the customizer; it is created on first use and emptied at the
	 * start of each later update.
	 */
	Vector vColumns = null;
	vrts.onegui.renderers.NameCellRenderer nameCellRenderer = new vrts.onegui.renderers.NameCellRenderer();

	ObTableColumn nameCol = new ObTableColumn( VxVmCommon.resource.getText( "CLUSTER_NODE_NAME_ID") );
	ObTableColumn statusCol = new ObTableColumn( VxVmCommon.resource.getText( "CLUSTER_NODE_STATUS_ID") );
	ObTableColumn clusterCol = new ObTableColumn( VxVmCommon.resource.getText( "CLUSTER_NODE_CLUSTER_ID") );
	ObTableColumn masterCol = new ObTableColumn( VxVmCommon.resource.getText( "CLUSTER_NODE_MASTER_ID") );
	ObTableColumn activeCol = new ObTableColumn( VxVmCommon.resource.getText( "CLUSTER_NODE_ACTIVE_ID") );

	/** update method is used from the ViewCustomizer design pattern
	 */
	public void update( final IData mObject, final Object cust ) {

		if ( VxVmCommon.vup == null )
			VxVmCommon.vup = VPreferences.getUserPreferences( VxVmCommon.appname);

		ObTableViewCustomizer _cust = ((ObTableViewCustomizer) cust);
		Vector v = _cust.getRowHeader();

		// With a missing or empty row header, update does nothing and adds no columns.
		if ( v != null && v.size()>0) {

			IData vObj = ( (IData) v.elementAt( 0 ) );

			if ( VxVmCommon.isGenericGroup( mObject ) ) {
				IData vObject = vObj;
			}

			Vector vHosts = new Vector<Object>();

			if ( vColumns == null ) {
				vColumns = new Vector();
			} else {
				vColumns.removeAllElements();
			}

			Vector prefClusterNodeColumns = PreferencesAnalysis.getParameters( VxVmCommon.resource.getText("ClusterNodeColumns"), VxVmCommon.vup );
			// The five columns are queued only when no ClusterNodeColumns preference exists; if
			// one exists, vColumns stays empty, so values are still set but no column is added.
			if (prefClusterNodeColumns == null) {
				vColumns.addElement( nameCol ); 
				vColumns.addElement( statusCol ); 
				vColumns.addElement( clusterCol );
				vColumns.addElement( masterCol );
				vColumns.addElement( activeCol );
			}

			//********** Gathering Data and setting values to them********//
			String sVal = "-";
			IData mVol;

			// The loop is bounded by getRowCount but reads from the row header, so the header must
			// hold at least that many entries.
			for ( int i = 0; i < _cust.getRowCount(); i++ ) {

				mVol = (IData) v.elementAt( i );
				if ( mVol != null ) {
					VmClusterNode n;

					try {
						n = VmObjectFactory.createClusterNode(mVol);
					} catch (InvalidTypeException e){return;}

					//------Name value-------//
					sVal = checkForEmpty(n.getName());
					if (nameCol != null) nameCol.setValue(mVol, sVal);

					//------Status value-------//
					String statusString;

					// Joining is checked before leaving, so a node with both flags shows as
					// joining; a node with neither flag shows as healthy.
					if(n.getJoining())
					{
							statusString = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_JOINING");
					}
					else if(n.getLeaving())
					{
							statusString = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_LEAVING");
					} else {
						statusString = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_HEALTHY");
					}
					sVal = checkForEmpty(statusString);
					if (statusCol != null) statusCol.setValue(mVol, sVal);

					//------Cluster value-------//
					sVal = checkForEmpty(n.getClusterid());
					if (clusterCol != null) clusterCol.setValue(mVol, sVal);

					//------Master value-------//

					if (masterCol != null) {
						if (n.getIsmaster()) masterCol.setValue(mVol, VxVmCommon.resource.getText("YES_ID"));
						else masterCol.setValue(mVol, VxVmCommon.resource.getText("NO_ID"));
					}

					//------Active value-------//

					if (activeCol != null) {
						if (n.getActive()) activeCol.setValue(mVol, VxVmCommon.resource.getText("YES_ID"));
						else activeCol.setValue(mVol, VxVmCommon.resource.getText("NO_ID"));
					}

				}
			}

			//********** Adding Columns to the Customizer ******//

			for ( int j = 0; j< vColumns.size(); j++ ) {
				// Columns are added only after every row value has been set.
				_cust.addColumn( (ObTableColumn) vColumns.elementAt(j) );
			}

			int width;

			//------Name-------//
			if (nameCol != null) {
				_cust.setColumnRenderer(VxVmCommon.resource.getText( "CLUSTER_NODE_NAME_ID"), nameCellRenderer );
				width = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_NAME_ID");
				nameCol.setPreferredWidth( width );
				nameCol.setWidth( width );
			}

			//------Status-------//
			if (statusCol != null) {
				width = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_STATUS_ID");
				statusCol.setPreferredWidth( width );
				statusCol.setWidth( width );
			}

			//------Cluster-------//
			if (clusterCol != null) {
				width = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_CLUSTER_ID");
				clusterCol.setPreferredWidth( width );
				clusterCol.setWidth( width );
			}

			//------Master-------//
			if (masterCol != null) {
				width = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_MASTER_ID");
				masterCol.setPreferredWidth( width );
				masterCol.setWidth( width );
			}

			//------Active-------//
			if (activeCol != null) {
				width = VxVmCommon.resource.getColumnWidth("CLUSTER_NODE_ACTIVE_ID");
				activeCol.setPreferredWidth( width );
				activeCol.setWidth( width );
			}
		} // if v != null
	}

	/**
	 * Turns an empty string into "-", so "" gives "-" and "node1" is returned unchanged; a null
	 * argument throws NullPointerException.
	 */
	private String checkForEmpty(String inStr) {
		if (inStr.length() < 1) return "-";
		else return inStr;
	}

}
