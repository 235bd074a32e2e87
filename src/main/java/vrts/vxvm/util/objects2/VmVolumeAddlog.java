/*
 * Wraps the addlog operation for one volume object. The constructor passes two fixed codes to the
 * base class and binds the target, and each setter stores one named parameter through the base
 * helpers.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;

/**
 * vrts.vxvm.volume.addlog operation wrapper
 *
 */
public class VmVolumeAddlog extends VmOperation {

    public VmVolumeAddlog( VmObject vobj ) {
        super (0,3008);
        setObject( vobj );

    }

    
    public void setDisks(Vector value) throws XError {
        setParameter( "disks", value );
    }
	public void setFmr(boolean value) throws XError {
		setParameter( "fmr", value );
	}
	/**
	 * Reads the override value back from the parameter set ps and casts it to Bool.
	 */
	public boolean isOverrideSet() throws XError {
		return ((Bool)ps.getProperty( "override" ).getValue()).booleanValue();
	}
	public void setOverride(boolean value) throws XError {
		setParameter( "override", value );
	}
	public void setVerify(boolean value) throws XError {
		// Storing verify also flips error display, so setVerify(true) turns showing errors off and
		// setVerify(false) turns it on.
		setParameter( "verify", value );
		setShowErrors(!value);
	}	
	

}
