/*
 * Puts a VNIEObTableView on the left of the table-to-list panel and moves items by their Name
 * strings. Selected rows become names for the list, moving names out removes their rows, and
 * moving names back re-adds matching children of the table's parent.
 */
package vrts.vxfs.ce.gui.widgets.table2list;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

public class VNIEObTableView2ListPanel extends Table2ListPanel {
    
    private VNIEObTableView m_fsTableView = null;
    private Vector m_listObjVector = new Vector();
    
    public VNIEObTableView2ListPanel(VNIEObTableView fsTableView) {
        super(fsTableView.getTable());
        // Assigned only after the superclass constructor returns, so anything run during that
        // constructor sees it as null.
        m_fsTableView = fsTableView;
    }

    public void setTableViewData(IData vob, String type) {
	m_fsTableView.setData(vob, type);
    }

    protected Vector leftPaneGetSelectedObjects() {
	
	Vector itemVector = new Vector();
	Vector selected = m_fsTableView.getSelectedObjects();
	
	int selectedSize = selected.size();
	for (int i = 0; i < selectedSize; i++) {
	    itemVector.add(((IData)selected.elementAt(i)).getProperty("Name").getValue().toString());
	}
	return itemVector;
    }
    
    protected void leftPaneDisableObjects() {
	// The selected rows are copied before removal, so the vector being removed is not the table's
	// live selection.
	m_fsTableView.removeObjects(
	    new Vector(m_fsTableView.getSelectedObjects()));
    }
    
    protected void leftPaneDisableObjects(Vector vector) {
	m_fsTableView.removeObjectNames(vector);
    }
	
    protected Vector leftPaneGetAllObjects() {
	
	Vector itemVector = new Vector();
	Vector itemObjVector = m_fsTableView.getAllCurrentObjects();
	
	int itemObjVectorSize = itemObjVector.size();
	for (int i = 0; i < itemObjVectorSize; i++) {
	    itemVector.add(((IData)itemObjVector.elementAt(i)).getProperty("Name").getValue().toString());
	}
	
	return itemVector;
    }

    protected void leftPaneEnableObjects(Vector vector) {
	m_fsTableView.addObjectNames(vector);
    }
}
