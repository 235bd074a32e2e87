/*
 * Holds six plex properties read from a node: name, type, state, preferred flag, stripe size and
 * column count. DexPlex builds one at construction and again in change, and forwards its diff here
 * so a node's current values are compared with these.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexPlexData {
	public UnicodeString	uni_name;
	public Int32		type;
	public Int32		vxvmstate;
	public Bool		preferred;
	public Int32		stripe_size;
	public Int32		ncol;

	public DexPlexData(DBNode node) {
		// Each value is cast to its expected type, so a property of another type throws
		// ClassCastException.
		this.uni_name = (UnicodeString)node.getProperty("Name").getValue();
		this.type = (Int32)node.getProperty("type").getValue();
		this.vxvmstate = (Int32)node.getProperty("vxvmstate").getValue();
		this.preferred = (Bool)node.getProperty("preferred").getValue();
		this.stripe_size = (Int32)node.getProperty("stripe_size").getValue();
		this.ncol = (Int32)node.getProperty("ncol").getValue();
	}

	public boolean diff(IData node) {
		Bug.bsp("plex data:  diff");
		// Unlike the later checks, Name is compared without a cast; every check returns true at
		// the first difference, so a name change means the remaining fields are never examined.
		if (!node.getProperty("Name").getValue().equals(uni_name)) {
			Bug.bsp("                      NAME change");
			return true;
		}
		if (!((Int32)node.getProperty("type").getValue()).equals(type)) {
			Bug.bsp("                      TYPE change");
			return true;
		}
		if (!((Int32)node.getProperty("vxvmstate").getValue()).equals(
									      vxvmstate)) {
			Bug.bsp("                      VXVMSTATE change");
			return true;
		}
		if (!((Bool)node.getProperty("preferred").getValue()).equals(preferred)) {
			Bug.bsp("                      PREFERRED change");
			return true;
		}
		if (!((Int32)node.getProperty("stripe_size").getValue()).equals(
									    stripe_size)) {
			Bug.bsp("                      STRIPE_SIZE change");
			return true;
		}
		if (!((Int32)node.getProperty("ncol").getValue()).equals(ncol)) {
			Bug.bsp("                      NCOL change");
			return true;
		}
		Bug.bsp("                      no change");
		return false;
	}
}
