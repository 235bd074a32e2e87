package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicListUI;

import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.dnd.IDragSource;
import vrts.onegui.dnd.IDropTarget;
import vrts.onegui.vm.event.VListFocusListener;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;

/**
 * A list that acts as a DragSource and DropTarget: elements can be
 * selected and dragged out of it, and dropped objects are added to it
 */
public class DNDList extends JList
implements DNDComponentInterface, IDropTarget, IDragSource, MouseListener
{
    /**
     * True from the start of a drag until dragDropEnd, so onDrop can tell a drop of this list onto
     * itself.
     */
    private boolean dragging = false;
    
    /**
     * Set when this list receives its own drag; it stops dragDropEnd from removing the objects
     * that were just dropped back.
     */
    private boolean ownComponentDrag = false;
    
    /**
     * Selected indices recorded on a Ctrl or Shift press. A later plain press on one of them
     * restores the whole set, so all of them can be dragged together.
     */
    private int[] multipleSelectionArray = null;
    
    /**
     * Row of the plain press that restored the set. mouseReleased narrows the selection back to it
     * when no drag follows.
     */
    private int selectedBeforeDragging = -1;
    
    private boolean match = false;
    
    private Comparator compare;
    
    private boolean sort = true;
    
    private boolean singleMode = false;
    /**
     * Create the list.
     */
    public DNDList()
    {
        super();
        addMouseListener(this);
        addFocusListener(new VListFocusListener());
        // Other methods cast the model to DefaultListModel, so any replacement model must be of
        // that type.
        setModel(new DefaultListModel());
        setCellRenderer( new MyRenderer(this));
        setUI(new MyListUI(this));
        compare = new VmCompareNumberInString();
    }
    /**
     * gets all the selected objects from this list object and returns
     * them as a vector
     * @return Vector the list of these objects
     */
    public Vector getSelectedObjects()
    {
        Vector temp = new Vector();
        Object[] objects = getSelectedValues();
        for(int i=0; i < objects.length; i++)
        temp.addElement(objects[i]);
        return temp;
    }
    /**
     * returns all the objects inside this list
     * @return Vector the list of objects
     */
    public Vector getAllObjects(){
        Vector temp = new Vector();
        Object[] objects = ((DefaultListModel)getModel()).toArray();
        
        for(int i=0; i < objects.length;i++)
        temp.addElement(objects[i]);
        return temp;
    }
    /**
     * removes all the objects given in a vector from the list
     * @param objects Vector a vector of objects that must be removed from the list
     */
    public void removeObjects(Vector objects)
    {
        for(int i=0; i<objects.size(); i++){
            ((DefaultListModel)getModel()).removeElement(objects.elementAt(i));
        }
        
        
    }
    /**
     * adds a vector of objects to the list
     * @param objects Vector the objects that we want to add to the list
     */
    public void addObjects(Vector objects){
        Vector temp = new Vector();
        
        for(int i=0; i < ((DefaultListModel)getModel()).getSize(); i++)
        temp.addElement(((DefaultListModel)getModel()).getElementAt(i));
        
        // Duplicates are dropped by equals, both against existing entries and within the added
        // vector. For example, [b, a] plus [a, c, c] sorts to [a, b, c].
        for( int i=0; i<objects.size(); i++ )            
        if (!temp.contains(objects.elementAt(i)))
        temp.addElement(objects.elementAt(i));
        
        
        // The comparator must accept every element type the list can hold.
        if (sort)
        Collections.sort(temp,compare);
        
        ((DefaultListModel)getModel()).clear();
        
        for(int i=0; i < temp.size(); i++)
        ((DefaultListModel)getModel()).addElement(temp.get(i));
        
    }
    /**
     * we have dropped the object on our DropTarget area
     * and we have to add it to the list
     */
    public void onDrop(IDNDMain event)
    {
        
        //I am not enabled, do nothing
        if(!isEnabled()){
            return;
        }
        Object obj = event.getTransferObject();
        MouseEvent me = (MouseEvent)event.getEvents().elementAt(0);
        if ( me.getSource() instanceof DNDTree ||
        me.getSource() instanceof DNDJTreeTable ||
        me.getSource() instanceof DNDList){
            // Each element goes through addElement, which rebuilds and re-sorts the model, so n
            // dropped objects cause n rebuilds.
            Vector temp = (Vector) obj;
            if (dragging)
            ownComponentDrag = true;
            
            for( int i=0; i<temp.size(); i++ )            
            addElement(temp.elementAt(i));
            
            event.dropSuccess( true );
        }
        else{
            event.dropSuccess( false );
        }      
    }
    /**
     * we have recognized a DragGesture and trying to
     * start dragging the objects from this component
     */
    public void dragGestureRecognized(IDNDMain e)
    {
        if(getSelectedValue() !=null){
            
            // A new drag discards any recorded multiple selection.
            multipleSelectionArray = null;
            selectedBeforeDragging = -1;
            match = false;
            
            dragging = true;
            e.startDrag(getSelectedObjects());   
        }
    }
    /**
     * the drag drop end event for this component. The selected objects are
     * removed from the list only if the drop operation was successful and
     * the drop did not happen on this list itself
     * @param success boolean a flag that determines whether the drop operation was successful or failed
     */
    public void dragDropEnd(boolean success)
    {
        if( success ){
            
            // What is removed is the selection at drop end, and only after a successful drop onto
            // another component.
            if (!ownComponentDrag)
            removeObjects(getSelectedObjects());
            else{
                ownComponentDrag = false;
            }
        }
        dragging = false;
        
    }
    /**
     * adds a single objet to the existing model
     */
    public void addElement(Object obj){
        
        // New objects are merged through addObjects so they land in sorted position; objects
        // already present are left alone.
        if (!((DefaultListModel)getModel()).contains(obj))
        { 
            Vector temp = getAllObjects();
            removeObjects(temp);
            temp.addElement(obj);
            addObjects(temp);
        } 
        
    }
    /**
     * removes the selected object from the model
     */
    public void removeElement(){
        ((DefaultListModel)getModel()).removeElement(getSelectedValue());   
    }
    
    public void setEnabled(boolean value){
        super.setEnabled(value);
    }
    
    private static class MyRenderer extends DefaultListCellRenderer
    {
        private final DNDList owner;
        public MyRenderer(DNDList jlist)
        {
            owner = jlist;
        }
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // VISISObjects show their name and icon; other values keep the default text.
            if(value instanceof VISISObject)
            {
                VISISObject isisobject = (VISISObject)value;
                setText(isisobject.getName());
                setIcon(VISISCommon.getCustomizedIcon(isisobject.getIData()));
            }
            setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : DefaultListCellRenderer.noFocusBorder);
            return this;
        }
    }
    
    static class MyListUI extends BasicListUI{
        private final DNDList owner;
        MyListUI(DNDList jlist){
            owner = jlist;
        }
        protected MouseInputListener createMouseInputListener(){
            return new MyMouseInputHandler(this);
        }
        
        public static class MyMouseInputHandler extends MouseInputHandler{
            private final MyListUI ui;
            public MyMouseInputHandler(MyListUI ui){
                // Same as the table UI: the inner-class superclass needs its enclosing BasicListUI
                // instance.
                ui.super();
                this.ui = ui;
            }
            public void mouseDragged(MouseEvent mouseevent) {
                //empty so that the dragging functionality in the list UI works
            }
            
        }
        
    }
    
    public void mouseClicked(MouseEvent e) {
        //don't do anything for this action as of now
        
    }
    
    public void mouseEntered(MouseEvent e) {
        //don't do anything for this action as of now
        
    }
    
    public void mouseExited(MouseEvent e) {
        //don't do anything for this action as of now
        
    }
    
    public void mousePressed(MouseEvent e) {
        
        if (multipleSelectionArray != null &&
        multipleSelectionArray.length > 1 &&
        !(e.isControlDown() || e.isShiftDown())){
            for(int i =0; i < multipleSelectionArray.length; i++){
                
                // Set match only when the press lands on a recorded row; a press elsewhere forgets
                // the recorded set.
                if (multipleSelectionArray[i] == locationToIndex(e.getPoint())){
                    selectedBeforeDragging = locationToIndex(e.getPoint());
                    setSelectedIndices(multipleSelectionArray);
                    match = true;
                }
                
            }
            
            if (!match)
            multipleSelectionArray = null;
            
            
            
        }
        
        if (e.isControlDown() || e.isShiftDown()){
            multipleSelectionArray = getSelectedIndices();
        }
        
    }
    
    public void mouseReleased(MouseEvent e) {
        if (match){
            multipleSelectionArray = null;
            match = false;
            // A press and release with no drag ends with only the pressed row selected.
            setSelectedIndex(selectedBeforeDragging);
        }
    }
    
    /**
     * sets whether the list should be sorted or not
     * @param value boolean true to sort the elements, false otherwise
     */
    public void setSortEnabled(boolean value){
        
        // Takes effect on the next add; the current order is not re-sorted.
        sort = value;
        
    }
    /**
     * sets the comparator that is used for sorting the elements inside the list
     * @param comparator Comparator the comparator used for sorting elements
     */
    public void setSortComparator(Comparator comparator){
        
        // Used from the next add onward and must handle every element type in the list.
        compare = comparator;
        
    }
    /**
     * sets a single list mode
     * @param value boolean the single mode flag
     */
    public void setSingleMode(boolean value){
        
        singleMode = value;
        
    }
    
    
    
    
}
