package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * This class represents a Plex object.
 */

public class VmPlex  extends VmPlexAbs {
    
    /**
     * Mask tested against getBits(). For example, bits 6 has it set and bits 5 does not.
     */
    public static final int BITS_SANVM = 2;

    /**
     * Construct a Plex object
     * @param dat the IData the Plex object represents.
     * @throws InvalidTypeException if not a vrts_vxvm_plex.
     */
    public VmPlex (IData dat) throws InvalidTypeException {
	super(dat);
	// The type is checked after super(dat), so base-class setup runs even for IData that is then
	// rejected.
	if(dat.isA(Codes.vrts_vxvm_plex) == false)
	    throw new InvalidTypeException();
    }

    public String toString(){
	return new String(getName());
    }

    public String getName() {
	return super.getName();
    }

    /**
     * This getter and the others like it return 0 when the property is absent, which cannot be
     * told apart from a stored 0.
     */
    public int getAlertflags () {
	Property prop;
	prop = getIData().getProperty("alertflags");
	if (prop != null) {
		return ((Int32)prop.getValue()).intValue();
	}
	else {
		return 0;
	}
    }

    public int getNcol () {
	Property prop;
	prop = getIData().getProperty("ncol");
	if (prop != null) {
		return ((Int32)prop.getValue()).intValue();
	}
	else {
		return 0;
	}
    }

    /**
     * The value is read as a Uint64 but returned as a signed long.
     */
    public long getBits () {
	Property prop;
	prop = getIData().getProperty("bits");
	if (prop != null) {
		return ((Uint64)prop.getValue()).longValue();
	}
	else {
		return 0L;
	}
    }

    public int getStripe_size () {
	Property prop;
	prop = getIData().getProperty("stripe_size");
	if (prop != null) {
		return ((Int32)prop.getValue()).intValue();
	}
	else {
		return 0;
	}
    }

    public int getType() {
	return getType(getIData());
    }

    /**
     * This method returns integer.
     * @return  integer representing the state of plex.
     */
    public int getVxvmstate() {
	Property prop;
	prop = getIData().getProperty("vxvmstate");
	if (prop != null) {
		return ((Int32)prop.getValue()).intValue();
	}
	else {
		return 0;
	}
    }

    /**
     * This method returns integer representing the plex type.
     * @param   dat iData for plex.
     * @return  integer representing the plex type.
     */

    public static int getType(IData dat){
	Property prop;
	prop = dat.getProperty("type");
	if (prop != null) {
		return ((Int32)prop.getValue()).intValue();
	}
	else {
		return 0;
	}

     }

    // Operation methods

    public VmPlexAttachmirror attachmirrorOp () {
	return new VmPlexAttachmirror(this);
    }

    public VmPlexDetachmirror detachmirrorOp () {
	return new VmPlexDetachmirror(this);
    }

    public VmPlexDissocmirror dissocmirrorOp () {
        return new VmPlexDissocmirror(this);
    }

    public VmPlexRemovelog removelogOp () {
	return new VmPlexRemovelog(this);
    }

    public VmPlexRemovemirror removemirrorOp () {
	return new VmPlexRemovemirror(this);
    }

}
