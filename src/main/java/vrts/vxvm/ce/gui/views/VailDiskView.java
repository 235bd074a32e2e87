/*
 * Table view listing the virtual disk objects under a selected disk. The first makeRowVector call
 * only stores its argument as selectedObject and returns an empty list. Later calls, such as
 * fillData's, read the disk's children of type "vrts_vail_virtual_disk" and resolve them through
 * its container. The first resolved row drives client extension customization, double clicks have
 * no effect, and a preference change triggers a refresh.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;

public class VailDiskView extends BaseTableView implements PreferenceListener
{
	// first row object, used for the client extension customization
	protected IData object;
	
	protected IData selectedObject;
	
	public  VailDiskView() {
		super();
	    selectedObject = null;
		// Relies on VxVmCommon.vup already being set; a null value throws NullPointerException
		// here.
		VxVmCommon.vup.addPreferenceListener(this);
	  }

	
	public VailDiskView(IData obj) { 
		super(); 
		// Sets only the base class's m_currentSelectedObject, so selectedObject is still null and
		// the next makeRowVector call only records its argument.
		m_currentSelectedObject = obj;             
		VxVmCommon.vup.addPreferenceListener(this);
		
	}

	
	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_VAIL_DISKS");
	}
	
	public void fillData() {		 
		makeRowVector(selectedObject);
	}
	
	protected Vector makeRowVector(IData parent) {
		
		
		if (getClone()) 
			parent = getOriginalObject();
		
		// First phase: record the disk and return no rows; the real query happens on the next call
		// through fillData.
		if (selectedObject == null) {
			selectedObject = parent;
			return new Vector();
		}
		
		Bug.log("^^^ Filling actual Data");
		
		IContainer parentContainer = parent.getParentContainer();
		
		Vector children = new Vector();
		Vector objects = new Vector();
		
		parent.getType();
		if (parent.isA(Codes.vrts_vxvm_disk)){
			try {	
			  // Child lookup and object resolution are caught separately. Either failure leaves
			  // objects empty, and the view shows no rows.
			  children  = parent.getChildren("vrts_vail_virtual_disk"); 
			
	
			} catch (XError e) {
			}
			// A null child list means no virtual disks, so the empty list is returned before the
			// container is queried.
			if (children == null)
                            return objects;
			 
			try { 
			    objects = parentContainer.getObjects(children);
			} catch (XError e){	
			}
		}
		if (objects.size() == 0)
		  return objects;

		if (objects.size() > 0) 
			object = (IData)objects.elementAt(0); 
		return objects;
	}
	
	// applies the customization at each view
	protected void applyClientExtensionCustomization(IData selobj) {
		
		if (object != null) {
			super.applyClientExtensionCustomization(object);
		}	
	}
	
	// overriding the fireObjectDoubleClickedEvent so that double click does not 
	// have any effect in this view
	protected void fireObjectDoubleClickedEvent(int selectedRow) {
		Bug.log("Consuming double click event firing for this view");
	}

	public String getID() {
		return "VxVmVailDiskView";
	}

	// refresh the view to update data
	public void preferenceChanged(PreferenceEvent pEvent) {
		refresh();
	}
	
    public void preferenceAdded(PreferenceEvent pEvent) {}
        
    public void preferenceRemoved(PreferenceEvent pEvent) {}
        
}
