package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.Actions;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Boxes register in the shared repository keyed by object id and parent container. cleanup()
 * removes a child box's entry under this box.
 */
public abstract class VxStorageBox extends VStorageBox implements VCleanup {


    private VxBoxRepository repository;
    protected VLocalizedResource resource = VxVmCommon.resource;
    private VmObjectSelection selection;
    private static int placeholder = 0;
    protected int seqno;
    protected VmObject props = null;
    protected int children_count = 0;

    /**
     * p must be non-null, because its full name becomes the component name.
     */
    public VxStorageBox(VmObjectSelection osm, VmObject p) {
	super("");
	props = p;
	repository = VxBoxRepository.getRepository();
	selection = osm;
	super.setName(p.getFullName());
	// Shared static counter that counts down across all subclasses. The first box gets 0, the next
	// -1, then -2.
	seqno = placeholder--;
    }
    
    public VmObject getProps() {
	return props;
    }

    public void setProps(VmObject props) {
	this.props = props;
    }

    /**
     * Uses the object's current full name. After cleanup() nulls props it falls back to the name
     * set at construction.
     */
    public String getName() {
	if (props != null)
	    return props.getFullName();
	return super.getName();
    }

    public int getSeqno() {
	return seqno;
    }

    public int getChildrenCount() {
	return children_count;
    }

    //REFACTOR:  move me back into VxBoxContainer
    public void clearSelection() {
	// Deselects every box of every selected object under all parents. This has to run before the
	// selection model is cleared below, since the loop reads it.
	int size = selection.size();
	for (int i = 0; i < size; i++) {
	    VxStorageBox box = null;
	    Enumeration enum0 = repository.get (selection.getPropertyAt(i).getId());
	    if (enum0 != null)
	    while (enum0.hasMoreElements()){
		box = (VxStorageBox) enum0.nextElement();
		box.setSelected(false);
	    }
	}
	selection.clearSelection();
    }

    //defined differently by subclasses, depending on whether the box is a container or content
    public abstract void doPopup(MouseEvent e);



    /**
     * An extension failure is logged only and does not abort the menu. Properties is always added
     * as the last item.
     */
    protected JPopupMenu getCustomizedPopupMenu(IData idata) {
	Integrator integrator = Integrator.getInstance();
	JPopupMenu popupmenu = new JPopupMenu();
	try {
	    IClientExtension clientextension = integrator.getClientExtension(idata);
	    if ( clientextension != null ) {
		IMenuCustomizer imenucustomizer = clientextension.getMenuHandler(idata);
		if ( imenucustomizer != null )
		    imenucustomizer.updatePopupMenu(idata, popupmenu);
	    } 
        } catch (Exception e)	{
	    if (Bug.DEBUGWARN) {
		Bug.warn("Error updating object menu");
		Bug.stackTrace(e);
	    }
        }
	//BEGIN:  Add the Properties menu item.
	if (popupmenu.getComponentCount() > 0) {
	    // With no item already present, no separator is added.
	    popupmenu.addSeparator();
	}
	JMenuItem mi = new JMenuItem(Actions.getPropertyAction(idata));
	//the item has to be explicitly set to enabled
	mi.setEnabled(true);
	
	mi.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
	popupmenu.add(mi);
	//END:  add properties menu item
	return popupmenu;	
    }

    
    /**
     * this method will build the popup menu for a multiple selection
     **/
    protected JPopupMenu getCustomizedPopupMenu(Vector iDataVec) {
	// Unlike the single-object menu, this adds no Properties item, and the result may be empty.
	JPopupMenu popupmenu = new JPopupMenu();
	MultiSelectCustomizerAdapter customizer = null;
	// The vector must be non-empty. This read is outside the try, so an empty vector throws to the
	// caller.
	IData idata = (IData)iDataVec.elementAt(0);

	// A missing extension or a customizer of another type is caught and logged only.
	try {
	    IClientExtension clientextension = Integrator.getInstance().getClientExtension(idata);
	    customizer = (MultiSelectCustomizerAdapter)clientextension.getViewCustomizerHandler(new MultiSelectView(new BaseTableView()));
	    if ( customizer != null )
		customizer.updatePopupMenu(iDataVec, popupmenu);
	} catch (Exception e)	{
	    if (Bug.DEBUGWARN) {
		Bug.warn("Error updating object popup menu");
		Bug.stackTrace(e);
	    }
	}

	return popupmenu;
    }

    /**
     * Types are compared ignoring case against the first element, so the vector must be non-empty.
     */
    private boolean sameType(Vector dataVec) {
	//try to decide if all objects are the same type
	String type = ((IData)(dataVec.elementAt(0))).getType();
	for (int i = 1 ; i < dataVec.size(); i++) {
	    if (!type.equalsIgnoreCase (((IData)dataVec.elementAt(i)).getType())){
		return false;
	    }
	}
	return true;
    }
    
    
    /**
     * Placeholder for launching the property sheet of this object;
     * it only writes a debug message.
     **/
    public void doPropertySheet(){	
	if (props == null) {
	    return;
	}
	if (Bug.DEBUGCJT)
	    Bug.cjt("Property Sheet launches here");
    }

    /**
     ** Returns the object image unchanged; no alert badge is applied.
     **/
    public Image getObjectAlertImage(Image objImage, String TypeOfObj, VmObject vxObject){
    	return objImage;
    }
    

    /**
     * The error dialog is parented to this box's enclosing frame.
     */
    public  void showException(String text, Exception e) {
	VOptionPane.showErrorDialog(VGuiUtil.getJFrameParent(this),
				    text, e);
    }

    public void cleanup(){

	if ( Bug.DEBUGFINALIZE )
	    Bug.finalize("Cleanup: "+getClass().getName()+"["+getName()+"]");
	super.cleanup();
	// Count is read once and children are fetched by index. Child cleanup must not change this
	// container's child list.
	int count = getComponentCount();
	for (int i=0;i<count;i++) {
	    Component c = getComponent(i);
	    //the child's cleanup clears its props, so keep them for the removal below
	    VmObject childProps = (c instanceof VxStorageBox) ? ((VxStorageBox) c).props : null;
	    if(c instanceof VCleanup)
		((VCleanup)c).cleanup();
	    if(c instanceof VxStorageBox) {
		if (childProps != null)
		    repository.remove(childProps.getId(),this);
	    }
	}
	// After this the box can't be reused: clearSelection would dereference the nulled selection.
	removeAll();
	props = null;
	repository = null;
	selection = null;
	
    }
}
