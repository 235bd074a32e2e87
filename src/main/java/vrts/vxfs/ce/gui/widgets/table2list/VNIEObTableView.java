/*
 * Shows the children of one parent IData object of a chosen type as table rows, with each child
 * IData kept as its row header in the ObTableModel. setData stores the parent and type and calls
 * refresh. makeRowVector resolves those children, and makeColumnVector picks columns through an
 * optional TableColumnManager restricted to a column list. The show, remove and add methods then
 * change the rows by matching either IData objects or the string form of their "Name" property.
 * addObjectNames re-reads the parent's children, so it depends on setData having been called
 * first.
 */
package vrts.vxfs.ce.gui.widgets.table2list;

import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableObjectFactory;
import vrts.ob.gui.views.table.ObTableView;

public class VNIEObTableView extends ObTableView {
    
    /**
     * Used both to look up the parent's children and to ask the column manager for columns.
     */
    private String m_dataType = null;
    private TableColumnManager m_columnManager = null;
    private Vector m_onlyTheseColumnsVector = null;
    /**
     * Only recorded here; it takes effect when setData or refresh(Vector) next runs.
     */
    private boolean m_isMultiSelection = false;
    
    public VNIEObTableView() {
	super();
    }
    
    public VNIEObTableView( ObTableObjectFactory factory) {
	super( factory);
    }
    /**
     * A view built without a column manager shows a column per property of its rows, as the base
     * view does, until setColumnManager is called.
     */
    public VNIEObTableView(TableColumnManager columnManager) {
	this();
	m_columnManager = columnManager;
    }
    
    public VNIEObTableView(TableColumnManager columnManager,
			   ObTableObjectFactory factory) {
	this( factory);
	m_columnManager = columnManager;
    }
    
    public VNIEObTableView(TableColumnManager columnManager,
			   Vector onlyTheseColumnsVector) {
	// Chains through this(columnManager) and then this(), so the manager is set before the column
	// restriction.
	this(columnManager);
	m_onlyTheseColumnsVector = onlyTheseColumnsVector;
    }
    
    /**
     * Because no column manager is set yet, the first refresh inside setData builds the base
     * view's columns.
     */
    public VNIEObTableView(IData obj, String type) {
	this();
	setData(obj, type);
    }
    
    public VNIEObTableView(IData obj, String type,
			   TableColumnManager columnManager,
			   Vector nameVector) {
	// The manager and the column restriction are in place before setData, so the first refresh
	// already uses them.
	this(columnManager, nameVector);
	setData(obj, type);
    }
	
    public void setMultiSelection(boolean multiSelection) {
	m_isMultiSelection = multiSelection;
    }
    
    /**
     * Switches the table to multiple-interval selection at once, whatever m_isMultiSelection
     * holds.
     */
    public void setMultiSelectionModel() {
	getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }
	    
    public void setColumnManager(TableColumnManager columnManager) {
	m_columnManager = columnManager;
    }
    
    public void setOnlyTheseColumns(Vector vector) {
	m_onlyTheseColumnsVector = vector;
    }
    
    public void showOnlyTheseObjects(Vector all) {
	
	// Walks a copy of the row headers, so the loop is not disturbed if removeRow changes the
	// model's own vector.
	Vector currentObjectsVector = new Vector(getAllCurrentObjects());
	int currentObjectsVectorSize = currentObjectsVector.size();
	
	IData tempObject = null;
	for (int i = 0; i < currentObjectsVectorSize; i++) {
	    tempObject = (IData)currentObjectsVector.elementAt(i);
	    // Rows stay only when their IData is found in the vector by equals.
	    if (!all.contains(tempObject)) {
		((ObTableModel)getTable().getModel()).removeRow(tempObject);
	    }
	}
    }
    
    public void showOnlyTheseObjectNames(Vector all) {
	
	Vector currentObjectsVector = new Vector(getAllCurrentObjects());
	int currentObjectsVectorSize = currentObjectsVector.size();
	
	IData tempObject = null;
	for (int i = 0; i < currentObjectsVectorSize; i++) {
	    tempObject = (IData)currentObjectsVector.elementAt(i);
	    // Matches on the Name property's string, so ["vol1"] keeps only the row whose Name is
	    // "vol1".
	    if (!all.contains(tempObject.getProperty("Name").getValue().toString())) {
		((ObTableModel)getTable().getModel()).removeRow(tempObject);
	    }
	}
    }
    
    public void removeAllRows() {
	Vector currentObjectsVector = new Vector(getAllCurrentObjects());
	int currentObjectsVectorSize = currentObjectsVector.size();
	
	IData tempObject = null;
	for (int i = 0; i < currentObjectsVectorSize; i++) {
	    tempObject = (IData)currentObjectsVector.elementAt(i);
	    ((ObTableModel)getTable().getModel()).removeRow(tempObject);
	}
    }
    
    public void setData(IData object, String type) {
	// The parent is kept in the inherited field so that addObjectNames can fetch its children
	// again later.
	m_currentSelectedObject = object;
	m_dataType = type;
	refresh();
	
	// Selection mode is applied again after every refresh while the flag is on.
	if (m_isMultiSelection) {
	    setMultiSelectionModel();
	}
    }
    
    /**
     * Rebuilds all rows and then filters them. The type of element 0 decides how: an IData means
     * match by object, and anything else means match by Name. For example ["vol1","vol2"] keeps
     * rows named vol1 or vol2. An empty vector removes every row.
     */
    public void refresh(Vector showOnlyThese) {
        
        refresh();
		
	// If no objects show nothing
	if (0 >= showOnlyThese.size()) {
	    removeAllRows();
	} else if (showOnlyThese.elementAt(0) instanceof IData) {
	    showOnlyTheseObjects(showOnlyThese) ;
	} else {
            showOnlyTheseObjectNames(showOnlyThese);
        }
	
	if (m_isMultiSelection) {
	    setMultiSelectionModel();
	}
    }
	
    /**
     * Filters the same way as refresh(Vector), but after a full setData. Multi-selection has
     * already been applied inside setData before the rows are filtered.
     */
    public void setData(IData object, String type, Vector showOnlyThese) {
	
        setData(object, type);
	
	// If no objects show nothing
	if (0 >= showOnlyThese.size()) {
	    removeAllRows();
	} else if (showOnlyThese.elementAt(0) instanceof IData) {
            showOnlyTheseObjects(showOnlyThese);
        } else {
            // show only these names
	    showOnlyTheseObjectNames(showOnlyThese);
        }
    }

    /**
     * Gives the children of the object passed in, of m_dataType, or null when it has none.
     */
    protected Vector makeRowVector(IData object) {
        return getChildren(object,m_dataType);
    }
    
    /**
     * Child references are VxObjIDs, which are resolved to IData through the object's parent
     * container. On any exception the stack trace is printed and whatever was built so far is
     * returned: null if the failure came before the vector was created, otherwise a partial list.
     */
    private Vector getChildren(IData object, String type) {
	
	Vector children = null;
        
        try {
            
            Vector childrenRefs =  object.getChildren(type);
	    
            if ((null == childrenRefs) || (0 >= childrenRefs.size())) {
                return null;
            }

            children = new Vector();
            int size = childrenRefs.size();
	    
            for (int i = 0; i < size; i++) {
                VxObjID currentID = (VxObjID)childrenRefs.get(i);
                IData currentObject =   object.getParentContainer().getObject(currentID);
                children.add(currentObject);
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
	
	return children;
    }
	
    /**
     * Each selected row index is used as an index into the model's row-header vector. The result
     * is empty when nothing is selected.
     */
    public Vector getSelectedObjects() {
	
	Vector selectedObjects = new Vector();
	
	ObTable table= getTable();
	ObTableModel model = (ObTableModel)table.getModel();
	int numberOfSelectedRows = table.getSelectedRowCount();
	int[] selectedRows = table.getSelectedRows();
	Vector rowHeaders = model.getRowHeader();
	
	for (int i = 0; i < numberOfSelectedRows; i++) {
	    int currentSelectedRow = selectedRows[i];
	    selectedObjects.add((IData)rowHeaders.elementAt(currentSelectedRow));
	}

	return selectedObjects;
    }
    
    /**
     * Returns the model's own row-header vector, not a copy, which is why the mutating methods
     * copy it first.
     */
    public Vector getAllCurrentObjects() {
	return ((ObTableModel)getTable().getModel()).getRowHeader();
    }
        
    /**
     * s names a property. The result holds that property's string for each row, in row order, for
     * example "Name" gives the row names.
     */
    public Vector getAllCurrentObjects(String s ) {
	Vector allObjectNamesVector = new Vector();
	Vector rowHeaders = ((ObTableModel)getTable().getModel()).getRowHeader();
	int rowHeadersSize= rowHeaders.size();
	for (int i = 0; i < rowHeadersSize; i++) {
            allObjectNamesVector.add(((IData)rowHeaders.elementAt(i)).getProperty(s).getValue().toString());
	}
	return allObjectNamesVector;
    }
    
    public void removeObjectNames(Vector removeObjectNamesVector) {
	
	Vector currentObjectsVector = new Vector(getAllCurrentObjects());
	int currentObjectsVectorSize = currentObjectsVector.size();
	
	IData tempObject = null;
	for (int i = 0; i < currentObjectsVectorSize; i++) {
	    
	    tempObject = (IData)currentObjectsVector.elementAt(i);
	    // A row is removed when its Name string appears in the vector. Names that match no row are
	    // ignored.
	    if (removeObjectNamesVector.contains(tempObject.getProperty("Name").getValue().toString())) {
		((ObTableModel)getTable().getModel()).removeRow(tempObject);
	    }
	}
    }
	
    /**
     * Iterates the caller's vector, so passing a copy keeps it apart from the model's rows.
     */
    public void removeObjects(Vector removeObjectsVector) {
	
	int removeObjectsVectorSize = removeObjectsVector.size();
	
	IData tempObject = null;
	for (int i = 0; i < removeObjectsVectorSize; i++) {
	    tempObject = (IData)removeObjectsVector.elementAt(i);
	    ((ObTableModel)getTable().getModel()).removeRow(tempObject);
	}
    }
	
    /**
     * Each object becomes a row in the given order. No check is made for rows already present.
     */
    public void addObjects(Vector addObjectsVector) {
	
	int addObjectsVectorSize = addObjectsVector.size();
	
	IData tempObject = null;
	for (int i = 0; i < addObjectsVectorSize; i++) {
	    tempObject = (IData)addObjectsVector.elementAt(i);
	    ((ObTableModel)getTable().getModel()).addRow(tempObject);
        }
    }
    
    /**
     * Re-fetches the current parent's children of m_dataType and adds those whose Name is listed.
     * It returns quietly when there are no children, and it does not check whether a row is
     * already shown.
     */
    public void addObjectNames(Vector addObjectNamesVector) {
	
	IData tempObject = null;
	Vector children = getChildren(m_currentSelectedObject,
				      m_dataType);
	
	if (null == children) {
	    return;
	}
	
	int childrenSize = children.size();
	for (int i = 0; i < childrenSize; i++) {
	    tempObject = (IData)children.elementAt(i);
	    if (addObjectNamesVector.contains(tempObject.getProperty("Name").getValue().toString())) {
		((ObTableModel)getTable().getModel()).addRow(tempObject);
	    }
	}
    }
    
    /**
     * With a manager, the names argument is ignored; the columns come only from the manager, the
     * data type and the column restriction. Without one, the base view makes a column per name.
     */
    protected Vector makeColumnVector(HashSet names) {
	if (m_columnManager == null)
	    return super.makeColumnVector(names);
	return m_columnManager.getTableColumns(m_dataType,
					       m_onlyTheseColumnsVector);
    }
	
    /**
     * Only the columns present at call time are marked sortable.
     */
    public void enableSorting() {
	ObTable table = getTable();
	TableColumnModel columnModel = table.getColumnModel();
	
	int columnCount = table.getColumnCount();
	
	for (int i = 0; i < columnCount; i++) {
	    ((ObTableColumn)columnModel.getColumn(i)).setSortable(true);
	}
    }
    
    public void disableSorting() {
	ObTable table = getTable();
	TableColumnModel columnModel = table.getColumnModel();
	
	int columnCount = table.getColumnCount();
	
	for (int i = 0; i < columnCount; i++) {
	    ((ObTableColumn)columnModel.getColumn(i)).setSortable(false);
	}
    }
    
    /**
     * Direction 1 sorts ascending and -1 sorts descending in the sorter's resort call.
     */
    public void sortAscendingOnColumn(String columnName) {
	getTableSorter().resort(columnName, 1);
    }
    
    public void sortDecendingOnColumn(String columnName) {
	getTableSorter().resort(columnName, -1);
    }

    /**
     * A width of -1 means auto-fit: the larger of the widest value's size and the width left by
     * sizeWidthToFit, so 120 against 90 gives 120. Any other value is set directly as the
     * preferred width.
     */
    public void setColumnWidth(int columnIndex, int columnWidth) {

	ObTable table = getTable();
	ObTableColumn tableColumn = (ObTableColumn)table.getColumnModel().getColumn(columnIndex);

	if (-1 == columnWidth) {
	    
	    int sizeOfMaximumValue = tableColumn.getSizeOfMaximumValue(table,
								       ((ObTableModel)table.getModel()).getRowHeader());
	    
	    // sizeWidthToFit changes the column's width, so getWidth is read only after it.
	    tableColumn.sizeWidthToFit();
	    int widthFittedToSizeOfCellIsSquished = tableColumn.getWidth();
	    
	    /*
	     * Use the larger of the maximum value size and the
	     * width computed by sizeWidthToFit
	     */
	    if (sizeOfMaximumValue > widthFittedToSizeOfCellIsSquished) {
		tableColumn.setPreferredWidth(sizeOfMaximumValue);
	    } else {
		tableColumn.setPreferredWidth(widthFittedToSizeOfCellIsSquished);
	    }
	} else {
	    tableColumn.setPreferredWidth(columnWidth);
	}
    }
    
    public void setColumnWidth(int columnIndex) {
	setColumnWidth(columnIndex, -1);
    }
    
    /**
     * These empty overrides make selection, double-click, extension customization, row-selection
     * and right-click events do nothing in this view.
     */
    public void objectSelected(OBGUIViewEvent e) {
    }
    protected void fireObjectDoubleClickedEvent(int selectedRow) {
    }
    protected void applyClientExtensionCustomization(IData obj){
    }
    protected void fireRowSelection(int selectedRow) {
    }
    protected void fireRightClicked(MouseEvent e, int selectedRow) {
    }
}
