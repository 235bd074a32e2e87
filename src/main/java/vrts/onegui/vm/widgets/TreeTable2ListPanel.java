package vrts.onegui.vm.widgets;

import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.vm.event.Tree2ListEvent;
import vrts.onegui.vm.event.Tree2ListListener;
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.util.objects.VISISObject;

/**
 * A tree table of host objects to choose from (left) and the list of chosen ones (right). A
 * chosen object stays in the tree, grayed. Subclasses build it with create(filter). Listeners
 * hear whether the chosen list became empty.
 */
public class TreeTable2ListPanel extends VAbstractScrollPanePanel {

	protected DNDJTreeTable treeTable;
	protected DNDList list = new DNDList();
	private Vector listeners = new Vector();
	private boolean wasEmpty = true;

	public TreeTable2ListPanel()
	{
		super();
		list.getModel().addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) { fireListChanged(); }
			public void intervalRemoved(ListDataEvent e) { fireListChanged(); }
			public void contentsChanged(ListDataEvent e) { fireListChanged(); }
		});
	}

	public TreeTable2ListPanel(TreeTableFilter filter)
	{
		this();
		create(filter);
	}

	/** Builds the panel with the objects and columns the filter gives. */
	public void create(TreeTableFilter filter)
	{
		setTreeTable(filter);
		create();
	}

	public void create(TreeTableFilter filter, String addName, String addAllName, String removeName, String removeAllName)
	{
		setTreeTable(filter);
		create(addName, addAllName, removeName, removeAllName);
	}

	private void setTreeTable(TreeTableFilter filter)
	{
		treeTable = new DNDJTreeTable(filter);
		treeTable.expandAll();
		leftPane = treeTable;
		rightPane = list;
		new IDNDMain(treeTable, list);
		new IDNDMain(list, treeTable);
	}

	/** Shows the filter's objects in the tree; the chosen ones stay chosen and grayed. */
	public void changeTreeTable(TreeTableFilter filter)
	{
		Vector chosen = list.getAllObjects();
		setTreeTable(filter);
		sp1.setViewportView(treeTable);
		treeTable.disableObjects(chosen);
	}

	protected Vector leftPaneGetSelectedObjects() { return treeTable.getSelectedObjects(); }
	protected Vector leftPaneGetAllObjects() { return treeTable.getAllObjects(); }
	protected void leftPaneDisableObjects() { treeTable.disableObjects(); }
	protected void leftPaneDisableObjects(Vector v) { treeTable.disableObjects(v); }
	protected void leftPaneEnableObjects(Vector v) { treeTable.enableObjects(v); }
	protected Vector rightPaneGetSelectedObjects() { return list.getSelectedObjects(); }
	protected Vector rightPaneGetAllObjects() { return list.getAllObjects(); }
	protected void rightPaneAddObjects(Vector v) { list.addObjects(v); }
	protected void rightPaneRemoveObjects(Vector v) { list.removeObjects(v); }

	public DNDList getRightPane() { return list; }

	public DNDJTreeTable getTreeTable() { return treeTable; }

	public void rightPaneClearSelection() { list.clearSelection(); }

	/** The chosen objects. */
	public Vector getAllListObjects() { return list.getAllObjects(); }

	/** Chooses exactly these objects, as if the user had added them. */
	public void setListObjects(Vector objects)
	{
		Vector old = list.getAllObjects();
		list.removeObjects(old);
		treeTable.enableObjects(old);
		if (objects == null || objects.isEmpty()) return;
		list.addObjects(objects);
		treeTable.disableObjects(objects);
	}

	/** The objects of the tree whose names are among the given ones. */
	public Vector getSelDisksObjects(Vector names)
	{
		Vector result = new Vector();
		Vector all = treeTable.getAllObjects();
		for (int i = 0; i < all.size(); i++) {
			Object o = all.elementAt(i);
			String name = (o instanceof VISISObject) ? ((VISISObject) o).getName() : String.valueOf(o);
			if (names.contains(name)) result.addElement(o);
		}
		return result;
	}

	public void setSingleSelectionMode()
	{
		treeTable.setSingleSelectionMode();
		resetButtonsForSingleSelectionMode();
	}

	public void addTree2ListListener(Tree2ListListener l) { if (!listeners.contains(l)) listeners.addElement(l); }

	public void removeTree2ListListener(Tree2ListListener l) { listeners.removeElement(l); }

	protected void fireListChanged()
	{
		boolean empty = list.getModel().getSize() == 0;
		if (empty == wasEmpty) return;
		wasEmpty = empty;
		Tree2ListEvent ev = new Tree2ListEvent(this, empty ? Tree2ListEvent.LIST_EMPTY : Tree2ListEvent.LIST_NOT_EMPTY);
		Vector copy = (Vector) listeners.clone();
		for (int i = 0; i < copy.size(); i++) ((Tree2ListListener) copy.elementAt(i)).listChanged(ev);
	}
}
