/*
 * Wraps the getfields operation for one volume object. The constructor binds the target after
 * passing two fixed codes to the base class. Getters read named result parameters through typed
 * base helpers. setGetOther and getOther together handle any field name the caller picks.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.getfields operation wrapper
 *
 */
public class VmVolumeGetfields extends VmOperation {

    public VmVolumeGetfields( VmObject vobj ) {
        super(0,3028);
        setObject( vobj );

    }

    public String getComment() throws XError {
        return getParameterString( "comment" );
    }
        
    /**
	 * If you want to get anything; instead of the long list of all fields; specify it here.
	 */
	public void setGetOther(String value) throws XError {
		// The caller's string serves as both the parameter name and its value, so setGetOther("x")
		// stores "x" under "x".
		setSimpleStringParameter( value, value );
	}
	
    /**
	 * If you used setGetOther call this to get your value.
	 */
    public String getOther( String value ) throws XError {
        // Reads the parameter under the same name given to setGetOther, so the two calls must use
        // the identical string.
        return getParameterString( value );
    }    
	

	
	public boolean getFmr() throws XError {
		return (getParameterboolean( "fmr" ));		
	}
	public boolean getLayered() throws XError {
		return (getParameterboolean( "layered" ));		
	}
	/**
	 * Returns the untyped object from getParameterObject, so the caller casts it.
	 */
	public Object getPlex() throws XError {
		return (getParameterObject( "plex" ));
	}
	public boolean getPrefer() throws XError {
		return (getParameterboolean( "prefer" ));		
	}
	public boolean getRaid() throws XError {
		return (getParameterboolean( "raid" ));		
	}
	public boolean getRound() throws XError {
		return (getParameterboolean( "round" ));		
	}
	public boolean getSelect() throws XError {
		return (getParameterboolean( "select" ));		
	}
	public boolean getShared() throws XError {
		return (getParameterboolean( "shared" ));		
	}
	public String getUsetype() throws XError {
		return getParameterString( "usetype" );
	}
	/**
	 * Reads a 32-bit integer parameter through getParameterInt32.
	 */
	public int getQlog_device_num() throws XError {
		return (getParameterInt32( "qlog_device_num" ));
	}
	/**
	 * Reads an unsigned 64-bit parameter as a Java long through getParameterUint64.
	 */
	public long getRegionsz() throws XError {
	    return (getParameterUint64( "regionsz" ));
	}
}
