package vrts.onegui.vm.widgets;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.dnd.IDragSource;
import vrts.onegui.dnd.IDropTarget;
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModelAdapter;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;

/**
 * A class that implements a DragSource in that you can select elements
 * and drag them; dragged leaf objects are disabled in the tree
 */
public class DNDJTreeTable extends JTreeTable
implements DNDComponentInterface, IDragSource, IDropTarget
{
    /**
     * the mode on how many elements we want to select/drag only 1,
     * or multiple
     */
    private boolean singleMode = false;
    /**
     * variable that will store the object that have been dragged and dropped
     * on one of our drop target elements
     */
    private Object singleSelectedObject = null;
    VoDisabledTreeTableNode rootNode;
    
    /**
     * Create the tree table.
     */
    public DNDJTreeTable(TreeTableFilter filter)
    {
        super(filter.getTreeTableModel());
        // The custom UI forwards plain presses on folder rows to the tree so they can expand or
        // collapse, while leaf rows keep table selection for dragging.
        setUI(new MyTreeTableUI(this));
        //setup the tree properly
        getTree().setCellRenderer(filter.getTreeRenderer());            
        // The Class for java.lang.Object is looked up once and cached in the static objectClass,
        // so every column of type Object uses the filter's renderer.
        setDefaultRenderer(objectClass == null ? objectClass = classForName("java.lang.Object") : 
            objectClass, filter.getTableObjectRenderer());
        setCellSelectionEnabled(false);
        getSelectionModel();
        // Multiple, non-adjacent rows may be selected and dragged until setSingleSelectionMode is
        // called.
        getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }
    /**
     * sets the element in Single selection mode
     */
    public void setSingleSelectionMode(){
        // Both the tree and the table selection models are limited, so the row-based and
        // path-based selections stay one item each.
        getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION); 
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Once set, single mode stays on; no method here turns it off.
        singleMode = true;
    }
    /**
     * expands all the collapsed nodes of the tree of this JTreeTable
     */
    public void expandAll(){
        // expand the tree
        for ( int i=0; i<getTree().getRowCount(); ++i )
            getTree().expandRow( i );
    }
    /**
     * gets all the selected objects from this list object and returns
     * them as a vector
     * @return Vector the list of these objects
     */
    public Vector getSelectedObjects(){
        Vector temp = new Vector();
        // No tree selection yields an empty vector, not null.
        TreePath[] selected = getTree().getSelectionPaths();
        if ( selected == null )
            return temp;
        // Index i is used both for the tree's selection paths and for the table's selected rows,
        // so both must list the same rows in the same order.
        for(int i=0; i < getSelectedRows().length; i++){
            // Folders and disabled leaves (already dragged out) are skipped.
            if(
                getTree().getModel().isLeaf(
                    selected[i].getLastPathComponent() 
                ) &&
                ((VoDisabledTreeTableNode)selected[i].getLastPathComponent()).isEnabled()
            ){
                temp.addElement(
                    ((VoTreeTableModelAdapter)getModel()).getValueAt(getSelectedRows()[i],0)
                );
                
                // In single mode only the first eligible object is returned. It is also stored in
                // singleSelectedObject, which blocks further drags until onDrop or
                // resetSingleSelectionModeParam clears it.
                if (singleMode){
                    singleSelectedObject = ((VoTreeTableModelAdapter)getModel()).getValueAt(getSelectedRows()[i],0);
                    return temp;
                }
            }
            
        }
        return temp;
    }
    /**
     * reads the values of the enabled leaf rows of the tree
     * @param all Vector the vector of objects that can be dragged and dropped
     * @return Vector an empty vector
     */
    public Vector getInitObjects(Vector all){
        
        String selected = "";
        Vector temp = new Vector();
        // An empty input vector returns at once, without reading the tree.
        if ( all.size() <= 0 )
            return temp;
        // Called only to refresh rootNode; its result is dropped.
        getAllObjects();
        
        for(int j=0; j < getTree().getRowCount(); j++){
            TreePath path = getTree().getPathForRow(j);
            if (
                getTree().getModel().isLeaf(
                    path.getLastPathComponent()      
                ) &&
                ((VoDisabledTreeTableNode)(path.getLastPathComponent())).isEnabled()
            )
                ((VoTreeTableModelAdapter)getModel()).getValueAt(j,0);
            
            
        }
        
        return temp;
    }
    /** 
     * returns a vector of all the objects that can be dragged and dropped
     */
    public Vector getAllObjects(){
        Vector temp = new Vector();
        // rootNode is refreshed on every call, because the helper compares leaves against it.
        rootNode = ((VoDisabledTreeTableNode)getTree().getModel().getRoot());
        return getAllObjects(temp,rootNode);
        
    }
    /**
     * Depth-first walk that appends each leaf's column-0 data in model order, disabled leaves
     * included. A leaf whose data equals the root's data is skipped, which covers a tree whose
     * root is itself a leaf.
     */
    private Vector getAllObjects(Vector children, VoDisabledTreeTableNode node ){
        if ( !getTree().getModel().isLeaf(node) ){
            for( int i=0; i<getTree().getModel().getChildCount(node); i++ )
                getAllObjects(
                    children,
                    ((VoDisabledTreeTableNode)getTree().getModel().getChild(node,i))
                );
        }
        else {
            //if this is the root node of this tree then don't do anything with it
            if (!node.getData(0).equals(rootNode.getData(0)))
                children.addElement(node.getData(0));
        }
        return children;
        
    }
    /**
     * disables all the selected leaf elements
     */
    public void disableObjects(){
        TreePath[] selected = getTree().getSelectionPaths();
        if(selected != null){
            for( int i=0; i<selected.length; ++i ){
                // Only leaves holding a VISISObject are disabled. Other leaves and folders in the
                // selection stay as they are.
                if(
                    getTree().getModel().isLeaf(
                        selected[i].getPathComponent(selected[i].getPathCount()-1)
                    ) &&
                    ((VoDisabledTreeTableNode)selected[i].getPathComponent(selected[i].getPathCount()-1)).getData(0) instanceof VISISObject
                )
                    ((VoDisabledTreeTableNode)selected[i].getPathComponent(selected[i].getPathCount()-1)).setEnabled(false);
            }
        }
        // The repaint runs even when nothing is selected, so the disabled look shows right after a
        // drop.
        repaint();
    }
    /**
     * method to disable objects programatically, not by a user
     * clearing them from a drop area. This happens when
     * initially the selected objects that are contained int the
     * dnd JList are programatically disabled. 
     * @param isisObjectsInside Vector vector that represents a list of objects that are contained in the DNDList and need to be disabled
     */
    public void disableObjects(Vector isisObjectsInside){
        // Entries that are not VISISObjects are ignored. The whole tree is walked once per object,
        // so the cost is objects times nodes.
        rootNode = ((VoDisabledTreeTableNode)getTree().getModel().getRoot());
        for(int i=0; i < isisObjectsInside.size(); i++){
            if ((isisObjectsInside.elementAt(i) instanceof VISISObject)){
                VISISObject visisobj = (VISISObject)isisObjectsInside.elementAt(i);
                disableObjects(rootNode,visisobj);
            }
        }
        
    } 
    private void disableObjects(VoDisabledTreeTableNode node, VISISObject object){
        
        if ( !getTree().getModel().isLeaf(node) ){
            for( int i=0; i<getTree().getModel().getChildCount(node); i++ ){
                Bug.log(this,"****Enter 5");
                VoDisabledTreeTableNode newNode = (VoDisabledTreeTableNode)getTree().getModel().getChild(node,i);
                Bug.log(this,"****Enter 6");
                disableObjects(newNode,object); 
            }
    
        }
        else {

            // Every leaf's column-0 data must be a VISISObject here, or the cast throws. Matching
            // is by getId, so every leaf with the same id is disabled.
            if ( ((VISISObject)node.getData(0)).getId().equals(object.getId())){
                node.setEnabled(false);  
                
            }
        }
        // Repaint is requested at every visited node; Swing merges these requests into one paint.
        repaint();

    }
    /**
     * enables the leaf elements matching the given objects
     */
    public void enableObjects(Vector isisObjectsInside){
        // Mirror of disableObjects(Vector): re-enables leaves whose id matches a given VISISObject
        // and ignores other entries.
        rootNode = ((VoDisabledTreeTableNode)getTree().getModel().getRoot());

        for(int i=0; i < isisObjectsInside.size(); i++){
            if ((isisObjectsInside.elementAt(i) instanceof VISISObject)){
                VISISObject visisobj = (VISISObject)isisObjectsInside.elementAt(i);
                enableObjects(rootNode,visisobj);
            }
        }
        
    }
    private void enableObjects(VoDisabledTreeTableNode node, VISISObject object){
        if ( !getTree().getModel().isLeaf(node) ){
            for( int i=0; i<getTree().getModel().getChildCount(node); i++ ){
                VoDisabledTreeTableNode newNode = (VoDisabledTreeTableNode)getTree().getModel().getChild(node,i);
                enableObjects(newNode,object); 
            }
    
        }
        else {

            // Same precondition as in disableObjects: leaf data must be VISISObject, and every
            // leaf with a matching id is enabled.
            if ( ((VISISObject)node.getData(0)).getId().equals(object.getId())){
                node.setEnabled(true);  
                
            }
        }
        repaint();
    }    
    /**
     * we have dropped the object on our DropTarget area
     * and we have to enable the dropped objects again
     */
    public void onDrop(IDNDMain event)
    {
        Object  obj = event.getTransferObject();
        // Only objects dragged out of a DNDList are taken back. The transfer object must then be a
        // Vector, and the first event must be a MouseEvent.
        if ( ((java.awt.event.MouseEvent)event.getEvents().elementAt(0)).getSource() instanceof DNDList){
            enableObjects((Vector)obj);
            event.dropSuccess( true );
            //after I have enabled all the objects reinitilialse the objects
            singleSelectedObject = null;
        }
        else{
            Bug.test("rejected");
            event.dropSuccess( false );
            
        }      
    }
    /**
     * we have recognized a DragGesture and trying to
     * start dragging the objects from this component
     */
    public void dragGestureRecognized(IDNDMain event)
    {
        //I am not enabled, do nothing
        if(!isEnabled()){
            return;
        }
        // we are allowed to drag only one element
        // and we have already dragged it once
        // so don't allow me to drag anything else
        if (singleMode && singleSelectedObject != null)
            return;
        java.awt.event.MouseEvent me = (java.awt.event.MouseEvent)event.getEvents().elementAt(0);
        
        // When the row under the pointer is not yet selected, the selection is updated the way a
        // click would: a plain press selects only that row, Shift selects from the lowest selected
        // row to it, and Ctrl adds it.
        if(!getSelectionModel().isSelectedIndex(rowAtPoint(me.getPoint()))){
            if (!(me.isControlDown() || me.isShiftDown())){
                getSelectionModel().clearSelection();
            }
            else if (!me.isControlDown()){
                
                int start = getSelectionModel().getMinSelectionIndex();
                
                getSelectionModel().clearSelection();
                
                // Rows are added one at a time in either direction, so the range is the same
                // whether the pointer is above or below the start row.
                if(start < rowAtPoint(me.getPoint())){
                    for(int i =start; i <= rowAtPoint(me.getPoint()); i++)
                        getSelectionModel().addSelectionInterval(i,i);
                    
                } else{
                    for(int i =start; i >= rowAtPoint(me.getPoint()); i--)
                        getSelectionModel().addSelectionInterval(i,i);
                    
                }
            }
            else
                getSelectionModel().addSelectionInterval(rowAtPoint(me.getPoint()),rowAtPoint(me.getPoint()));
            // Whatever branch ran, the row under the pointer ends up selected.
            getSelectionModel().addSelectionInterval(rowAtPoint(me.getPoint()),rowAtPoint(me.getPoint()));
            
        }
        // A drag starts only if at least one enabled leaf is selected. In single mode this first
        // call already stores singleSelectedObject.
        if(getSelectedObjects().size() !=0 &&
        isEnabled()){
            event.startDrag(getSelectedObjects());   
        }
        else {
            Bug.test("nothing was selected");
        }
        
    }
    /**
     * the drag drop end event for this component. The selected objects
     * are disabled in the tree only if the drop operation was successful
     * @param success boolean a flag that determines whether the drop operation was successful or failed
     */
    public void dragDropEnd(boolean success)
    {
        // A failed or cancelled drop leaves the dragged leaves enabled.
        if(success)
            disableObjects();
        else
            resetSingleSelectionModeParam();
    }
    static Class objectClass;
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);            
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            // The checked exception is turned into an Error. java.lang.Object is always loadable,
            // so this does not occur for the one name used here.
            throw new NoClassDefFoundError( classnotfoundexception.getMessage() );
        }
    }
    
    static class MyTreeTableUI extends BasicTableUI{
        
        private final DNDJTreeTable table;
        
        MyTreeTableUI(DNDJTreeTable table){
            this.table = table;
        }
        protected MouseInputListener createMouseInputListener(){
            return new MyMouseInputHandler(this);
        }
        
        public static class MyMouseInputHandler extends MouseInputHandler{
            
            private final MyTreeTableUI ui;
            
            public MyMouseInputHandler(MyTreeTableUI ui){
                // MouseInputHandler is an inner class of BasicTableUI, so this static subclass
                // must name its enclosing UI instance explicitly.
                ui.super();
                this.ui = ui;
                
            }
            public void setValueIsAdjusting(boolean value){
                //empty so that the dragging functionality in the basicTable UI works
            }
            /**
             * Suppressing drag-selection keeps the rows chosen at press time selected while the
             * pointer moves, so the drag carries them.
             */
            public void mouseDragged(MouseEvent mouseevent) {
                //empty so that the dragging functionality in the basicTable UI works
            }
            /**
             * we need this method if we want to be able to drag
             * and drop data in a multimode table
             */
            public void mousePressed(MouseEvent e) {
                
                if(!ui.table.isEnabled()){
                    return;
                }
                
                
                // The test needs button 1 with no modifier keys. x is shifted by the column's left
                // edge to get tree coordinates; for example, a click at x=135 in a column starting
                // at x=120 reaches the tree at x=15.
                if(e.getModifiers() == InputEvent.BUTTON1_MASK && 
                !ui.table.getTree().getModel().isLeaf(ui.table.getTree().getClosestPathForLocation(
                            e.getX()-ui.table.getCellRect(0,ui.table.columnAtPoint(e.getPoint()),true).x,
                            e.getY()).getLastPathComponent())){
                    
                    ui.table.getTree().dispatchEvent(
                        new MouseEvent( ui.table.getTree(),
                        e.getID(),
                        e.getWhen(),
                        e.getModifiers(),
                        e.getX()-ui.table.getCellRect(0,ui.table.columnAtPoint(e.getPoint()),true).x,
                        e.getY(),
                        e.getClickCount(),
                        e.isPopupTrigger()
                        )); 
                    
                }
                else{
                    super.mouseReleased(e); 
                }
                
            }
            /**
             * we need this method if we want to be able to drag
             * and drop data in a multimode table
             */
            public void mouseReleased(MouseEvent e) {
                
                if(!ui.table.isEnabled()){
                    return;
                }
                
                if(e.getModifiers() == InputEvent.BUTTON1_MASK && 
                !ui.table.getTree().getModel().isLeaf(ui.table.getTree().getClosestPathForLocation(
                            e.getX()-ui.table.getCellRect(0,ui.table.columnAtPoint(e.getPoint()),true).x,
                            e.getY()).getLastPathComponent())){
                    
                    // offArea is used only for debug output.
                    boolean offArea = (e.getY() > ui.table.getTree().getY() + ui.table.getTree().getHeight());
                    
                    if (Bug.DEBUGTEST)
                        Bug.test("Out of area? "+offArea);
                    
                    ui.table.getTree().dispatchEvent(
                        
                        new MouseEvent( ui.table.getTree(),
                        e.getID(),
                        e.getWhen(),
                        e.getModifiers(),
                        e.getX()-ui.table.getCellRect(0,ui.table.columnAtPoint(e.getPoint()),true).x,
                        (e.getY() > ui.table.getTree().getY() + ui.table.getTree().getHeight()) ? 0 :e.getY(),
                        e.getClickCount(),
                        e.isPopupTrigger()
                        )
                    );   
                    
                }
                
                else{
                    try{
                        super.mousePressed(e);
                    }
                    catch ( Exception ex ){
                        // Exceptions from the base handler are logged and do not reach the event
                        // queue.
                        Bug.log( ex );
                    }
                }
            }
        }
        
        
        
        
    }
    
    
    
    
    public void addElement(Object obj){}
    
    public void removeElement(){}        
    
    public void resetSingleSelectionModeParam(){
        
        // Has no effect in multiple mode, where singleSelectedObject is never set.
        if (singleMode)
            singleSelectedObject = null;
        
    }
    
    
    
    
}
