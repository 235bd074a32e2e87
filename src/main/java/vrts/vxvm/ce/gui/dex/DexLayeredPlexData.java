/*
 * Keeps the Name, vxvmtype and size values read from a layered plex node, and diff compares a
 * node's current values against them.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexLayeredPlexData {
	public UnicodeString	name;
	public SimpleString vxvmtype;
	public Uint64		size;

	public DexLayeredPlexData(DBNode node) {
		// Each value is cast to its expected type, so a property holding another type throws
		// ClassCastException.
		this.name = (UnicodeString)node.getProperty("Name").getValue();
		this.vxvmtype = 
		    (SimpleString)node.getProperty("vxvmtype").getValue();
		this.size = (Uint64)node.getProperty("size").getValue();
	}

	public boolean diff(IData node) {
		Bug.bsp("layered plex data:  diff");
		// Checks run in a fixed order and the first mismatch returns true, so later fields go
		// unchecked and untraced.
		if (!((UnicodeString)node.getProperty("Name").getValue()).equals(
									 name)) {
			Bug.bsp("                      NAME change");
			return true;
		}
		if (!((SimpleString)
		      node.getProperty("vxvmtype").getValue()).equals(vxvmtype)) {
			Bug.bsp("                      VXVMTYPE change");
			return true;
		}
		if (!((Uint64)node.getProperty("size").getValue()).equals(
									 size)) {
			Bug.bsp("                      SIZE change");
			return true;
		}
		Bug.bsp("                      no change");
		return false;
	}
}
