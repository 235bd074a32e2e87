/*
 * Holds six subdisk properties read from a node: name, size, column, offset, plex offset and
 * usage. DexSubdisk builds one at construction and in change, and forwards diff to it to learn
 * whether a node's values differ from those held here.
 */
package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.util.Bug;

class DexSubdiskData {
	public UnicodeString	uni_name;
	public Uint64		size;
	public Int32		column;
	public Uint64		offset;
	public Uint64		pl_offset;
	public Uint32		usage;

	public DexSubdiskData(DBNode node) {
		this.uni_name = (UnicodeString)node.getProperty("Name").getValue();
		// Unsigned values stay in their Uint64 and Uint32 wrappers; a property of another type
		// throws ClassCastException on these casts.
		this.size = (Uint64)node.getProperty("size").getValue();
		this.column = (Int32)node.getProperty("column").getValue();
		this.offset = (Uint64)node.getProperty("offset").getValue();
		this.pl_offset = (Uint64)node.getProperty("pl_offset").getValue();
		this.usage = (Uint32)node.getProperty("usage").getValue();
	}

	public boolean diff(IData node) {
		Bug.bsp("subdisk data:  diff");
		// Each check casts the node's value and compares it with the stored one; the first
		// difference returns true, so only that field is traced.
		if (!((UnicodeString)node.getProperty("Name").getValue()).equals(
									 uni_name)) {
			Bug.bsp("                      NAME change");
			return true;
		}
		if (!((Uint64)node.getProperty("size").getValue()).equals(
									 size)) {
			Bug.bsp("                      SIZE change");
			return true;
		}
		if (!((Int32)node.getProperty("column").getValue()).equals(
									    column)) {
			Bug.bsp("                      COLUMN change");
			return true;
		}
		if (!((Uint64)node.getProperty("offset").getValue()).equals(offset)) {
			Bug.bsp("                      OFFSET change");
			return true;
		}
		if (!((Uint64)node.getProperty("pl_offset").getValue()).equals(
									    pl_offset)) {
			Bug.bsp("                      PL_OFFSET change");
			return true;
		}
		if (!((Uint32)node.getProperty("usage").getValue()).equals(usage)) {
			Bug.bsp("                      USAGE change");
			return true;
		}
		Bug.bsp("                      no change");
		return false;
	}
}
