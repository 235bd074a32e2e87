/*
 * Copies seven volume properties out of a DBNode, each cast to its object type, so that a later
 * property set can be checked against them. diff tests the fields in a fixed order, then logs and
 * returns true at the first one that differs, or logs and returns false when all seven match.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexVolumeData  
{
    public UnicodeString name;
    public Int32 type;
    public Uint64 size;
    public Int32 ncol;
    public Int32 vxvmstate; 
    public Int32 nummirrors;
    public Int32 stripe_size; 



    public DexVolumeData(DBNode props) {
	// A property value of another type makes its cast throw ClassCastException.
	name = (UnicodeString)props.getProperty("Name").getValue();
	type = (Int32)props.getProperty("type").getValue();
	size = (Uint64)props.getProperty("size").getValue();
	ncol = (Int32)props.getProperty("ncol").getValue();
	vxvmstate = (Int32)props.getProperty("vxvmstate").getValue();
	nummirrors = (Int32)props.getProperty("nummirrors").getValue();
	stripe_size =(Int32)props.getProperty("stripe_size").getValue();
    }



    public boolean diff(IData props) {
	Bug.bsp("volume data:  diff");

	// Name is compared through the new value's own equals without a cast, while the other fields
	// are cast first. Checking stops at the first difference, so the log names only that field.
	if ( !props.getProperty("Name").getValue().equals(name) ) {
	    Bug.bsp("                      NAME change");
	    return true;
	}
	else if ( !((Int32)props.getProperty("type").getValue()).equals(type) ) {
	    Bug.bsp("                      TYPE change");
	    return true;
	}
	else if ( !((Uint64)props.getProperty("size").getValue()).equals(size) ) {
	    Bug.bsp("                      SIZE change");
	    return true;
	}
	else if ( !((Int32)props.getProperty("ncol").getValue()).equals(ncol) ) {
	    Bug.bsp("                      NCOL change");
	    return true;
	}
	else if ( !((Int32)props.getProperty("vxvmstate").getValue()).equals(vxvmstate) ) {
	    Bug.bsp("                       VXVMSTATE change");
	    return true;
	}
	else if ( !((Int32)props.getProperty("nummirrors").getValue()).equals(nummirrors) ) {
	    Bug.bsp("                      NUMMIRRORS change");
	    return true;
	}
	else if ( !((Int32)props.getProperty("stripe_size").getValue()).equals(stripe_size) ) {
	    Bug.bsp("                      STRIPE_SIZE change");
	    return true;
	}
	else {
	    Bug.bsp("                      no change");
	    return false;
	}
    }
}
