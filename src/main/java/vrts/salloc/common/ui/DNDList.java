/*
 * Keeps a list of values with no duplicates in a DefaultListModel and moves values in and out by
 * two drag-and-drop paths. On the AWT path, dragGestureRecognized starts a string drag from the
 * selected value, drop accepts strings from other components, and dragDropEnd removes the dragged
 * value after a successful drop; stringDragFromHere stops the list from taking its own string. On
 * the IDNDMain path, the selected values travel as a Vector and onDrop adds them, while dragging
 * and ownComponentDrag mark a drop back onto this same list. The mouse handlers keep a multi-row
 * selection when a drag starts on one of its rows.
 */
package vrts.salloc.common.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;

import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.dnd.IDragSource;
import vrts.onegui.dnd.IDropTarget;
import vrts.onegui.vm.widgets.DNDJTreeTable;

/**
 * This class is an extended JList that supports DnD from a DNDJTreeTable.
 */

public class DNDList extends JList 
 implements DNDComponentInterface, DropTargetListener,
DragSourceListener , DragGestureListener,
IDragSource, IDropTarget, MouseListener			       
						 {
    /**
     * Registered in the constructor, so AWT sends drops on this list to the DropTargetListener
     * methods.
     */
    private DropTarget dropTarget = null;
    private	DragSource dragSource = null;
    private Icon icon;
    /**
     * When false, only dragGestureRecognized(DragGestureEvent) stops; the IDNDMain drag path does
     * not read it.
     */
    private boolean enableDrag;

    /**
     * True from an IDNDMain drag start here until dragDropEnd(boolean); onDrop reads it to spot a
     * drop back onto this list.
     */
    private boolean dragging = false;
    /**
     * Set by onDrop for a drop onto the list the drag began on; dragDropEnd(boolean) then clears
     * it instead of removing the selected values.
     */
    private boolean ownComponentDrag = false;
    /**
     * When true, addObjects sorts the merged contents by natural order.
     */
    private boolean sort = true;
    private boolean singleMode = false;
    /**
     * Set when a plain press lands inside the saved multi-row selection; mouseReleased then
     * narrows the selection to that row.
     */
    private boolean match = false;
    /**
     * True from the start of a string drag here until its dragDropEnd, so drop rejects this list's
     * own string.
     */
    private boolean stringDragFromHere = false;
    
    /**
     * Indices saved on a Ctrl or Shift press; a later plain press on one of them restores them
     * all.
     */
    private int [] multipleSelectionArray = null;
    private int selectedBeforeDragging = -1;

    public DNDList() {
        this(new DefaultListModel(), null);
    }
    
    /**
     * The model must stay a DefaultListModel, because the add and remove methods cast getModel()
     * to it.
     */
    public DNDList(DefaultListModel model, Icon icon) {
      
  	super(model);	
	this.icon = icon;
	
	setCellRenderer(new ImageListCellRenderer(icon));
	dropTarget = new DropTarget(this, this);
	dragSource = new DragSource();
	
	// Only move gestures are recognized, and each one calls
	// dragGestureRecognized(DragGestureEvent) on this list.
	dragSource.createDefaultDragGestureRecognizer(this,
						      DnDConstants.ACTION_MOVE,
						      this);
	enableDrag = true;   
    }
    

    // implements DropTargetListener
    public void dragEnter(DropTargetDragEvent e) {
	// Every drag is accepted as a move whatever its flavor; the flavor is checked only in drop.
	e.acceptDrag(DnDConstants.ACTION_MOVE);
    }
    
    public void dragExit(DropTargetEvent e) {
    }
    
    public void dragOver(DropTargetDragEvent e) {
    }  
    
    public void drop(DropTargetDropEvent e) {
	try {
	    Transferable tr = e.getTransferable();
	    // Only string data is added, and addElement skips a value already listed. Any other
	    // flavor, a drag started on this list, or a failed read, rejects the drop.
	    if (!stringDragFromHere && tr.isDataFlavorSupported(DataFlavor.stringFlavor)) 
		{
		    e.acceptDrop(DnDConstants.ACTION_MOVE);
		    addElement((String)tr.getTransferData(DataFlavor.stringFlavor));
		    // Reports success to the drag source; when that source is a DNDList, its dragDropEnd
		    // then removes the value there.
		    e.getDropTargetContext().dropComplete(true);
		} 
	    else 
		{
		    e.rejectDrop();
		}
	}
	catch (IOException io) 		{
	    e.rejectDrop();
	}
	catch (UnsupportedFlavorException ufe) 		{
	    e.rejectDrop();
	}
    }  
    public void dropActionChanged(DropTargetDragEvent e) {}
    
    
    
    // implements DragGestureListener
    public void dragGestureRecognized(DragGestureEvent e) {
	// No drag starts when dragging is disabled or the first selected value is not a String, which
	// includes an empty selection.
	if(!enableDrag) 
	    return;

	Object text = getSelectedValue();
	if (text == null || !(text instanceof String))
	    return;
	StringSelection transferable = 
	    new StringSelection(text.toString());
	
	dragSource.startDrag(e, DragSource.DefaultMoveDrop, 
			     transferable, this);
	// Set after startDrag so that drop can recognize this list's own string.
	stringDragFromHere = true;
    }
    
    
    
    // implements DragSourceListener
    
    public void dragDropEnd(DragSourceDropEvent e) {
	// Cleared before the result is checked, so later drops are accepted whether this drag
	// succeeded or not.
	stringDragFromHere = false;
	if(e.getDropSuccess()) {
	    // A failed or cancelled drop leaves the list unchanged.
	    removeElement();
	}	
    }      
    public void dragEnter(DragSourceDragEvent e) {}
    
    public void dragExit(DragSourceEvent e) {}
    
    public void dragOver(DragSourceDragEvent e) {}
    
    public void dropActionChanged(DragSourceDragEvent e) {}
    
    /**
     * An element equal to one already in the model is skipped without notice, and nothing is
     * sorted here.
     */
    public void addElement(Object element) {
	DefaultListModel model = (DefaultListModel )getModel();
	if(model.indexOf(element) == -1){
	    model.addElement(element);
	} 
    }
    
    public void removeElement() {
	((DefaultListModel)getModel()).
	    removeElement(getSelectedValue());
    }
    
    public boolean isEnableDrag() {
	return enableDrag;
    }
    
    public void setEnableDrag(boolean enableDrag) {
	this.enableDrag = enableDrag;
    }
    
    
    /** Called if the drag-drop ends on this component
     * called both on drag side and drop side (that is called twice) - to eliminate this
     * ownComponentDrag flag is introduced to identify second call.
     * */    
    public void dragDropEnd(boolean success){
	// A successful end removes all selected values unless ownComponentDrag is set; in that case
	// this call only clears the flag.
	if(success){
	    if(!ownComponentDrag){
		removeObjects(getSelectedObjects());
	    }else{
		ownComponentDrag = false;
	    }
	}
	// Reset on success and on failure, so onDrop no longer treats drops as this list's own.
	dragging = false;
    }
    
    /**
     * Called when user starts drag operation on this component.
     * */
    public void dragGestureRecognized(IDNDMain iDdnd){
	// With nothing selected no drag starts; otherwise the saved multi-selection state is reset
	// before the selected values go to IDNDMain as a Vector.
	if(getSelectedValue() != null){           
	    multipleSelectionArray = null;
	    selectedBeforeDragging = -1;
	    match = false;
	    dragging = true;	    
	    iDdnd.startDrag(getSelectedObjects());
	}
    }
    
    /** Called when drop occurs over this component.
     *  Drop operation is performing 
     * */
    public void onDrop(IDNDMain iDdnd){	
	// A disabled list returns without reporting success or failure to IDNDMain.
	if(!isEnabled())
	    return;
	Object object = iDdnd.getTransferObject();
	// Accepted only when the first recorded MouseEvent came from a DNDJTreeTable or a DNDList; the
	// transfer object is then cast to a Vector.
	if(((MouseEvent)iDdnd.getEvents().elementAt(0)).getSource() instanceof DNDJTreeTable||
	   ((MouseEvent)iDdnd.getEvents().elementAt(0)).getSource() instanceof DNDList){ 
	    Vector v = (Vector)object;
	    if(dragging)
		ownComponentDrag = true;
	    for(int i=0;i<v.size();i++){		
		addElement(v.elementAt(i));		
	    }	    	
	    iDdnd.dropSuccess(true);
	}else{
	    iDdnd.dropSuccess(false);
	}
	
    }
    
    /**
     * Removes the first equal match for each element; values not in the model are ignored.
     */
    public void removeObjects(Vector vector){	
	for(int i=0;i<vector.size();i++){
	    ((DefaultListModel)getModel()).
		removeElement(vector.elementAt(i));
	}
    }
    
    public Vector getAllObjects(){
	Vector vector = new Vector();
	Object[] el = ((DefaultListModel)getModel()).toArray();
	for(int i=0;i<el.length;i++){
	    vector.addElement(el[i]);	
	}
	return vector;
    }
    
    /**
     * Holds the selected values in index order, and is empty when nothing is selected.
     */
    public Vector getSelectedObjects(){
	Vector vector = new Vector();
	Object[] objects =  getSelectedValues();
	for(int i=0;i<objects.length;i++){
	    vector.addElement(objects[i]);
	}
	return vector;
    }
    
    /** Adds objects to this component ignoring all objects which are already listed in, sorting the list if enabled */
    public void addObjects(Vector vector){
	 
	// Merges current contents with the new elements, skipping values already present, then
	// rebuilds the model. Example: model [b, a] plus input [c, a] gives [b, a, c], or [a, b, c]
	// with sort on. Sorting needs elements that compare with each other.
	Vector union = new Vector();	 
	for(int i=0;i<((DefaultListModel)getModel()).getSize();i++){
	    union.addElement(((DefaultListModel)getModel()).
			      getElementAt(i));
	}
	
	for(int i=0;i<vector.size();i++){
	    if(union.contains(vector.elementAt(i)))
		continue;
	    union.addElement(vector.elementAt(i));
	}
	if(sort){
	    Collections.sort(union);
	}
	((DefaultListModel)getModel()).clear();
	 
	for(int i=0;i<union.size();i++)
	    ((DefaultListModel)getModel()).addElement(union.get(i));	 
    }
	
    public void setSingleMode(boolean singleMode){
	this.singleMode = singleMode;
    }

    public void setSortEnabled(boolean sort){
	this.sort = sort;
    }

    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    /**
     * A plain press on a row of the saved multi-selection reselects all saved rows so the drag
     * that follows carries them; a plain press elsewhere drops the saved rows.
     */
    public void mousePressed(MouseEvent e){
		
	if(multipleSelectionArray != null && multipleSelectionArray.length > 1
	   && !e.isControlDown() && !e.isShiftDown()){ 
	    for(int i=0;i<multipleSelectionArray.length;i++){
		if(multipleSelectionArray[i] == locationToIndex(e.getPoint())){		    
		    selectedBeforeDragging = locationToIndex(e.getPoint());
		    setSelectedIndices(multipleSelectionArray);
		    match = true;
		}
	    }
	    if(!match)
	       multipleSelectionArray = null;
	}	    	
	if(e.isControlDown() || e.isShiftDown()){
	    multipleSelectionArray = getSelectedIndices();
	}
    }
    
    public void mouseReleased(MouseEvent e){
	// After a press restored the multi-selection, a release narrows it to the pressed row; if a
	// drag started in between, dragGestureRecognized(IDNDMain) has already cleared match.
	if(match){
	    multipleSelectionArray = null;
	    match = false;
	    setSelectedIndex(selectedBeforeDragging);
	}
    }   
}
