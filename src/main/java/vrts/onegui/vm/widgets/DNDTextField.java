package vrts.onegui.vm.widgets;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.text.Document;

import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.dnd.IDropTarget;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;

/**This component is a JTextField which accepts objects dropped
 * from a DNDTree or a DNDJTreeTable.
 */
public class DNDTextField extends JTextField implements IDropTarget{
    
    private boolean single = false;
    
    /**
     * Holds only dropped VISISObjects. Other objects appear in the text only. getISISObjects
     * returns this same vector, not a copy.
     */
    private Vector isisObjects = new Vector();
    
    public DNDTextField(){
        super();
    }
    
    public DNDTextField(Document document,java.lang.String str,int i){
        super(document,str,i);
    }
    
    public DNDTextField(int i){
        super(i);
    }
    
    public DNDTextField(java.lang.String text){
        super(text);
    }
    
    public DNDTextField(java.lang.String str,int i){
        super(str,i);
    } 
    
    /*
     * This method enables you to set this TextField to become
     * single entry or multiple entries.
     * @param _single boolean true or false
     */
    public void setSingleDrop(boolean _single){
        this.single = _single;
    }
    
    /**
     * This method checks to determine whether this textfield can allow
     * multiple drops or single drop.
     * @return boolean is Single Drop operation or not.
     */
    public boolean isSingleDrop(){
        return(this.single); 
    }
    
    /**
     *Get the Vector of ISIS Objects
     *@return Vector list of ISIS Objects which arise from the JTree or JTreeTable
     */
    public Vector getISISObjects(){
        return(isisObjects);
    }
    
    /**we have dropped the object on our DropTarget area
     * and we have to add it to the text
     */
    public void onDrop(IDNDMain main){
        
        Object obj = main.getTransferObject();
        MouseEvent me = (MouseEvent)main.getEvents().elementAt(0);
        // Only drops from DNDTree or DNDJTreeTable are added; drops from a DNDList are rejected.
        if ( me.getSource() instanceof DNDTree ||
        me.getSource() instanceof DNDJTreeTable )
        {
            Vector temp = (Vector) obj;
            for(int i=0;i<temp.size();i++){
                addElement(temp.elementAt(i));
            }
            //the drop is still reported as unsuccessful
            main.dropSuccess(false);  
        }
        else{
            Bug.test("rejected");
            main.dropSuccess(false);
        }  
    }
    /*
     * This method adds elements to this textfield. 
     * @param obj Object obj class object representing the element which is dropped on this textfield.
     */
    public void addElement(Object obj){
        // In single mode the text is replaced. A VISISObject also replaces the stored list, while
        // any other object changes only the text.
        if(this.single){
            
            if(obj instanceof VISISObject){
                setText(((VISISObject)obj).getName());
                isisObjects.removeAllElements();
                isisObjects.addElement(obj);
            }
            else{
                setText(obj.toString());
            }
        }
        else{
            if(obj instanceof VISISObject){
                // Names are appended after a space, so an empty field becomes " name". Repeated
                // drops are not checked for duplicates.
                setText(getText() + " " +((VISISObject)obj).getName());
                isisObjects.addElement(obj);
            }
            else{
                setText(getText() + " " + obj.toString());
            }
        }
    }
}
