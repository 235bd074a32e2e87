/*
 * Wraps the changelayout operation for one volume object. The constructor binds the target after
 * passing two fixed codes to the base class. Each setter stores one named parameter, covering the
 * dest_ integers, disk vectors, a plex name and a temporary size.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.changelayout operation wrapper
 *
 */
public class VmVolumeChangelayout extends VmOperation {

    public VmVolumeChangelayout( VmObject vobj ) {
        super( 0, 3012 );
        
        setObject( vobj );

    }

    
    /**
     * The three dest_ setters each store an int under their own dest_ parameter name.
     */
    public void setDest_layout(int value ) throws XError {
        setParameter( "dest_layout", value );
    }    
    
    public void setDest_ncol(int value ) throws XError {
        setParameter( "dest_ncol", value );
    }
    public void setDest_stwidth(int value ) throws XError {
        setParameter( "dest_stwidth", value );
    }

    public void setDisks(Vector value ) throws XError {
        setParameter( "disks", value );
    }
    
    public void setKeepsize(boolean value ) throws XError {
        setParameter( "keepsize", value );
    }
    
    public void setPlexname(String value ) throws XError {
        setParameter( "plexname", value );
    }    
    
    /**
     * tmpdisks is a separate vector from the one that setDisks stores under "disks".
     */
    public void setTmpdisks(Vector value ) throws XError {
        setParameter( "tmpdisks", value );
    }
	/**
	 * tmpsize is passed as a String, unlike the dest_ values, so the caller supplies its text
	 * form.
	 */
	public void setTmpsize(String value ) throws XError {
		setParameter( "tmpsize", value );
	}	
	

}
