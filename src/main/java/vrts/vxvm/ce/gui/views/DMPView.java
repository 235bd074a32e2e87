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

/**
 * ObTable view to display the DMP paths of the selected disk.
 *
 */
public class DMPView extends BaseTableView implements PreferenceListener
{
    /** 
     * Picks one of the clients of current selected object and displays this data.
     */
    protected IData object;
    /** Selected object to be used for rollup */
    protected IData selectedObject = null;
    
    
	
    /**
     * Constructor
     */
    public DMPView() {
        // VxVmCommon.vup must already be set. Preference changes refresh this view.
        VxVmCommon.vup.addPreferenceListener(this);
    }
    /**
     * Constructor
     * @param currentSelectedObject IData
     */
    public DMPView(IData currentSelectedObject) {
    	m_currentSelectedObject = currentSelectedObject;
        VxVmCommon.vup.addPreferenceListener(this);
    }
    
    /**
     * Returns the title for the view
     * @return title for the view
     */
    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_DMPS");
    }
    
    /**
     * Collects data for filling the table view.
     */
    public void fillData()
    {
        makeRowVector(selectedObject);
    }
    
    protected Vector makeRowVector(IData object)
    {
        if(getClone()) {
            object = getOriginalObject();
        }
        
        // The first call only records the object and returns an empty vector.
        if(selectedObject == null) {
            selectedObject = object;
            return new Vector();
        }
        
        Bug.log("^^^ Filling actual Data");
        IContainer vxContainer = object.getParentContainer(); 
        Vector allClients=new Vector();
        Vector vtemp=new Vector();
        
        String strType = object.getType(); 
        if (Bug.DEBUGLOG) {
            Bug.log(getID(), "**Object Type = " + strType);
        }
        
        if (object.isA(Codes.vrts_vxvm_disk)){
        	Vector vChildren;
            try {
            	// Path children are found by type name and resolved through the disk's parent
            	// container.
            	vChildren = object.getChildren("vrts_dmp_prov_path");
            	if (vChildren == null){
            		return allClients;
            	}
                vtemp = vxContainer.getObjects(vChildren);
            } catch (XError e) {
                Bug.log(getID(), "Unable to get DMP paths of disk: " + e);
            }
        }
        
        if (vtemp.size() == 0) {
            return allClients;
        }
        
        allClients=vtemp;
        if (allClients != null && allClients.size() > 0) {
        	// The first path becomes the object used for client extension customization.
        	this.object = (IData)allClients.elementAt(0);
        }        
        return allClients;
    }
    
    protected void applyClientExtensionCustomization(IData object)
    {
        if( this.object != null ) {
            super.applyClientExtensionCustomization( this.object );
        }
    }
    
    /**
     * Overridden to consume the double click event
     */
    protected void fireObjectDoubleClickedEvent( int x )
    {
    	// Double clicks on a path are absorbed here and not passed on.
    	Bug.log("Consuming double click event firing for this view");
    }
    
    /**
     * @see vrts.onegui.vm.widgets.BaseTableView#getID()
     */
    public String getID()
    {
        return "VxVmDMPView";
    }
    
    /**
     * invoked when a preference is changed
     * @param evt PreferenceEvent
     */
    
    public void preferenceChanged(PreferenceEvent evt) {
        refresh();
    }
    
    /**
     * invoked when a preference is added
     * @param evt PreferenceEvent
     */
    
    public void preferenceAdded(PreferenceEvent evt) {
    	
    }
    /**
     * invoked when a preference is removed
     * @param evt PreferenceEvent
     */
    
    public void preferenceRemoved(PreferenceEvent evt) {
    	
    }
}
