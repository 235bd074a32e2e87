package vrts.vxvm.ce.gui.views;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.VxVmCommon;

/**
 * ObTable view to display disk regions.
 *
 */
public class DiskRegionView
        extends SubDiskView implements PreferenceListener {

	protected IData object ;
	
	/** Selected object to be used for rollup */
	protected IData selectedObject = null;	

	/**
	 * Constructor 
	 */
	public DiskRegionView() {
	    // VxVmCommon.vup must already be set. Preference changes refresh this view.
	    VxVmCommon.vup.addPreferenceListener(this);
	}
	/**
	 * Constructor 
	 * @param currentSelectedObject IData
	 */
	public DiskRegionView( IData currentSelectedObject ) {
		m_currentSelectedObject = currentSelectedObject ;
		VxVmCommon.vup.addPreferenceListener(this);
	}
	
	/**
	 * Returns the title for the view
	 * @return title for the view
	 */
	public String getTitle() {
        return VxVmCommon.resource.getText( "Tab_DISK_REGIONS" ) ;
	}

	/**
	 * @see vrts.onegui.vm.widgets.BaseTableView#getID()
	 */	
	public String getID() {
		// The view identifier, returned as a fixed string.
		return "VxVmDiskRegionView" ;
	}
    
    /**
     * invoked when a preference is changed
     * @param evt PreferenceEvent
     */
    
    public void preferenceChanged(PreferenceEvent evt) {
        // Only changed preferences refresh the view. Added and removed ones are ignored.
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
