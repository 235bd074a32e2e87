package vrts.onegui.vm.widgets;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import vrts.onegui.dnd.IDNDMain;

/**
 * Two lists side by side: list 1 (left) holds the objects to choose from and list 2 (right) the
 * chosen ones. Objects move with the buttons or by dragging them from one list to the other.
 */
public class List2ListPanel extends VAbstractScrollPanePanel {

	protected DNDList leftList = new DNDList();
	protected DNDList rightList = new DNDList();

	public List2ListPanel()
	{
		super();
		leftPane = leftList;
		rightPane = rightList;
		create();
		new IDNDMain(leftList, rightList);
		new IDNDMain(rightList, leftList);
	}

	protected Vector leftPaneGetSelectedObjects() { return leftList.getSelectedObjects(); }
	protected Vector leftPaneGetAllObjects() { return leftList.getAllObjects(); }
	protected void leftPaneDisableObjects() { leftList.removeObjects(leftList.getSelectedObjects()); }
	protected void leftPaneDisableObjects(Vector v) { leftList.removeObjects(v); }
	protected void leftPaneEnableObjects(Vector v) { leftList.addObjects(v); }
	protected Vector rightPaneGetSelectedObjects() { return rightList.getSelectedObjects(); }
	protected Vector rightPaneGetAllObjects() { return rightList.getAllObjects(); }
	protected void rightPaneAddObjects(Vector v) { rightList.addObjects(v); }
	protected void rightPaneRemoveObjects(Vector v) { rightList.removeObjects(v); }

	/** Adds objects to choose from. */
	public void addList1Objects(Vector objects) { leftList.addObjects(objects); }

	/** Adds chosen objects. */
	public void addList2Objects(Vector objects) { rightList.addObjects(objects); }

	public Vector getAllList1Objects() { return leftList.getAllObjects(); }

	public Vector getAllList2Objects() { return rightList.getAllObjects(); }

	public void removeList1Objects() { leftList.removeObjects(leftList.getAllObjects()); }

	public void removeList2Objects() { rightList.removeObjects(rightList.getAllObjects()); }

	public void removeList1Objects(Vector objects) { leftList.removeObjects(objects); }

	public void removeList2Objects(Vector objects) { rightList.removeObjects(objects); }

	/** Chooses the objects: they move from list 1 to list 2. */
	public void setSelectedList(Vector objects)
	{
		if (objects == null) return;
		leftList.removeObjects(objects);
		rightList.addObjects(objects);
	}

	/** The chosen objects. */
	public Vector getSelectedNodes() { return rightList.getAllObjects(); }

	public void setList1Title(String title) { setLeftPaneTitle(title); }

	public void setList2Title(String title) { setRightPaneTitle(title); }

	/** Whether both lists keep their objects sorted (from the next change on). */
	public void setSortEnabled(boolean sort)
	{
		leftList.setSortEnabled(sort);
		rightList.setSortEnabled(sort);
	}

	public void setEnabled(boolean enable)
	{
		super.setEnabled(enable);
		enableAll(enable);
	}

	/** One object at a time: each list selects one row and the All buttons are hidden. */
	public void setSingleSelectionMode()
	{
		leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		rightList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resetButtonsForSingleSelectionMode();
	}

	public void setDefaultListCellRenderer(ListCellRenderer r)
	{
		leftList.setCellRenderer(r);
		rightList.setCellRenderer(r);
	}

	public void addListSelectionListener(ListSelectionListener l)
	{
		leftList.addListSelectionListener(l);
		rightList.addListSelectionListener(l);
	}

	public void leftPaneSetSelectedIndex(int index) { leftList.setSelectedIndex(index); }
}
