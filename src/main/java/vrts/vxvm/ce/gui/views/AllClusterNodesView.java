/*
 * Table view of the cluster nodes under a cluster-node group node, with a fixed set of five
 * columns. Rows come from VmObjectFactory, and the first node is kept for client extension
 * customization. Unlike the CD-ROM and controller views, it does not read or save column
 * preferences, and double-clicking a row does nothing.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class AllClusterNodesView extends BaseTableView
{

	protected IData object;
	protected IData selectedObject = null;
	Vector vColumns = null;

	public AllClusterNodesView()
	{
	}

	public AllClusterNodesView(IData m_currentSelectedObject)
	{

		this.m_currentSelectedObject = m_currentSelectedObject;
	}

	public String getTitle()
	{
		return VxVmCommon.resource.getText("Tab_CLUSTER_NODES");
	}

	public Image getIcon()
	{
		return VxVmCommon.images.CLUSTER_NODE_SMALL.getImage();
	}

	public void fillData()
	{
		makeRowVector(selectedObject); // to create the data 
	}

	/**
	 * The first call only records its argument and returns an empty vector; later calls return
	 * null for a non-cluster-node group or when no nodes are found, and otherwise return the
	 * nodes.
	 */
	protected Vector makeRowVector(IData selectedObject)
	{

		if (getClone())
		{

			selectedObject = getOriginalObject();
		}

		if (this.selectedObject == null)
		{

			this.selectedObject = selectedObject;
			return new Vector();
		}

		// extract the data and return it in the vector

		Vector nodes;

		int type = VxVmCommon.getTypeOfGenericGroup(selectedObject);

		if (type != VxVmCommon.CLUSTER_NODE_GROUP_NODE)
			return null;

		nodes = VmObjectFactory.getObjects(selectedObject, "vrts_vxvm_cluster_node");

		if (nodes == null || nodes.size() == 0)
			return null;

		if (nodes.size() > 0)
		{

			this.object = (IData) nodes.elementAt(0);
		}

		return nodes;
	}

	/**
	 * Appends the five fixed column names to vColumns, creating the vector on first use.
	 */
	public void makeColumnVector()
	{

		if (vColumns == null)
		{
			vColumns = new Vector();
		}

		vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_NAME_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_STATUS_ID"));
                vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_CLUSTER_ID"));
                vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_MASTER_ID"));
                vColumns.addElement(VxVmCommon.resource.getText("CLUSTER_NODE_ACTIVE_ID"));
	}

	public void viewRemoved() {}

        protected Vector makeColumnVector(HashSet h)
	{
		return new Vector();
	}               

	/*
	 * Customizes the view using the first object of the table.
	 */

	protected void applyClientExtensionCustomization(IData obj)
	{

		// Uses the first cluster node as the sample object, ignoring the argument.
		if (object != null)
			super.applyClientExtensionCustomization(object);
	}

	public String getID() {
                return "VxVmAllClusterNodesView";
        }

	/**
	 * Overridden with an empty body so a double-click on a row fires no event.
	 */
	protected void fireObjectDoubleClickedEvent(int row)
	{

		// disable double clicked event
	}
}
