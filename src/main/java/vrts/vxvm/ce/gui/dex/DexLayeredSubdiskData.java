/*
 * Keeps the Name, vxvmtype and column values read from a layered subdisk node so diff can tell
 * whether a node now holds different values.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexLayeredSubdiskData {
	public UnicodeString	name;
	public SimpleString vxvmtype;
	public Int32		column;

	public DexLayeredSubdiskData(DBNode node) {
		// Each cast fails with ClassCastException if a property holds a different type than
		// expected.
		this.name = (UnicodeString)node.getProperty("Name").getValue();
		this.vxvmtype = 
		    (SimpleString)node.getProperty("vxvmtype").getValue();
		this.column = (Int32)node.getProperty("column").getValue();
	}

	public boolean diff(IData node) {
		Bug.bsp("layered subdisk data:  diff");
		// The stored value is the argument of equals, so the node's current value decides
		// equality; the first mismatch returns true and stops the checks.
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
		if (!((Int32)node.getProperty("column").getValue()).equals(
									   column)) {
			Bug.bsp("                      COLUMN change");
			return true;
		}
		Bug.bsp("                      no change");
		return false;
	}
}
