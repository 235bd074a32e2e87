/*
 * Wraps the getdevpaths operation for one volume object and exposes its results. It adds no
 * setters. Each getter reads one named parameter through getParameterString and can throw XError.
 * Several names come in a plain form and a _w form.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.getdevpaths operation wrapper
 *
 */
public class VmVolumeGetdevpaths extends VmOperation {

    public VmVolumeGetdevpaths( VmObject vobj ) {
        super( 0,3019 );
        setObject( vobj );

    }

    
    /**
     * Each getter in this group has a twin ending in _w that reads a separately named parameter,
     * so the caller fetches each form by its own name.
     */
    public String getAltblockpath() throws XError {
        return getParameterString( "altblockpath" );
    }
    
    public String getAltblockpath_w() throws XError {
        return getParameterString( "altblockpath_w" );
    }
    
    public String getAltrawpath() throws XError {
        return getParameterString( "altrawpath" );
    }    
    
    public String getAltrawpath_w() throws XError {
        return getParameterString( "altrawpath_w" );
    }        
    public String getBlockpath() throws XError {
        return getParameterString( "blockpath" );
    }

    public String getBlockpath_w() throws XError {
        return getParameterString( "blockpath_w" );
    }
    
    /**
     * The prev_ getters exist only in their _w form and read their own parameters, apart from the
     * current paths.
     */
    public String getPrev_altblockpath_w() throws XError {
        return getParameterString( "prev_altblockpath_w" );
    }    
    
    public String getPrev_blockpath_w() throws XError {
        return getParameterString( "prev_blockpath_w" );
    }        
	/**
	 * @return the raw device path
	 */
	public String getRawpath() throws XError {
		// Follows the same pattern as the path getters above. The plain "rawpath" parameter is
		// read here, and getRawpath_w reads the _w form.
		return getParameterString( "rawpath" );
	}
	
    public String getRawpath_w() throws XError {
        return getParameterString( "rawpath_w" );
    }        
}
