/*
 * Keeps one shared two-level map from an object ID to a table of parent Container to the
 * VxStorageBox drawn for that object inside that parent, so one storage object can have a box in
 * several containers at once. getRepository creates the single instance lazily, and callers then
 * put boxes, look them up per parent or as a set, flag them projected, and remove them per parent,
 * per object or all together. Every method except the two toString methods is synchronized on the
 * instance.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Container;
import java.util.Enumeration;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.util.VoHashtable;
import vrts.util.Bug;

public class VxBoxRepository {

	//the shared object that stores the repository of boxes
	private static VxBoxRepository boxRepository = null;
	/**
	 * Static, so every instance, not only the one from getRepository, reads and writes this same
	 * outer map of object ID to inner parent-to-box table.
	 */
	private static VoHashtable repository = new VoHashtable();

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static VxBoxRepository getRepository() {
		if (boxRepository == null)
			boxRepository = new VxBoxRepository();
		return boxRepository;
	}
    
	/**
	 * A second put with the same objid and parent replaces the earlier box, while a new parent
	 * adds another entry to that object's table. An object seen for the first time gets a fresh
	 * inner table.
	 */
	public synchronized void put(VxObjID objid, Container parent, VxStorageBox box) {
		Object ret = null;
		if (repository.get(objid) != null) {
			VoHashtable table  = (VoHashtable) repository.get(objid);
			if (table == null) {
				table = new VoHashtable();
				table.put(parent,box);
				repository.put(objid,table);
			} else
				table.put(parent,box);
		} else {
			VoHashtable table = new VoHashtable();
			table.put(parent,box);
			repository.put(objid,table);
		}
	}

	/**
	 * Returns the object's boxes across all its parents, or null rather than an empty enumeration
	 * when the object has no table, so callers must check for null as VxStorageBox.clearSelection
	 * does.
	 */
	public synchronized Enumeration get(VxObjID objid) {
		VoHashtable table = (VoHashtable) repository.get(objid);
		if (table == null)
			return null;
		return table.elements();
	}

	/**
	 * Returns the stored inner table itself, so changes the caller makes to it change the
	 * repository, outside this lock.
	 */
	public synchronized VoHashtable getHT(VxObjID objid) {
		return (VoHashtable) repository.get(objid);
	}
	
	/**
	 * Null when the object has no table, as in get.
	 */
	public synchronized Enumeration getParents(VxObjID objid) {
		VoHashtable table = (VoHashtable) repository.get(objid);
		if (table == null) {
			return null;
		}
		return table.keys();
	}

	/**
	 * A null objid logs a warning when debug warnings are on and returns null. Otherwise null
	 * comes back when either the object or this parent is unknown.
	 */
	public synchronized VxStorageBox get(VxObjID objid, Container parent) {
		if (objid == null) {
			if (Bug.DEBUGWARN)
				Bug.warn("passed in null VxvmID to VxBoxRepository");
			return null;
		}
		VoHashtable table = (VoHashtable) repository.get(objid);
		if (table == null) {
			return null;
		}
		Object ret = table.get(parent);
		if (ret == null) {
			return null;
		}
		return (VxStorageBox) ret;
	}
	
	/**
	 * True only when a non-null box is stored for this exact object and parent pair.
	 */
	public synchronized boolean contains(VxObjID objid, Container parent) {
		VoHashtable table = (VoHashtable) repository.get(objid);
		if (table == null)
			return false;
		if (((VxStorageBox)table.get(parent)) != null)
			return true;
		else
			return false;
	}

	/**
	 * Sets the flag on the object's box in every parent. An unknown object leaves everything
	 * unchanged.
	 */
	public synchronized void project(VxObjID objid, boolean value) {
        VoHashtable table = (VoHashtable) repository.get(objid);
        if (table == null)
            return;

        Enumeration ht = table.elements();
        while (ht.hasMoreElements()) {
            VxStorageBox box = (VxStorageBox) ht.nextElement();
            if (box != null) {
                box.setProjected(value);
            }
        }
    }

	public synchronized void clearProjection() {
		Enumeration htenum = repository.elements();
		while(htenum.hasMoreElements()){
			VoHashtable table = (VoHashtable) htenum.nextElement();
			Enumeration ht = table.elements();
			while(ht.hasMoreElements()) {
				VxStorageBox box = (VxStorageBox) ht.nextElement();
				if(box != null){
					box.setProjected(false);
				}
			}
		}
	}

	/**
	 * Drops the whole inner table, so the object's boxes disappear from every parent at once.
	 */
	public synchronized void remove(VxObjID objid) {
		repository.remove(objid);		
	}

	/**
	 * The object's entry stays even when its last parent is removed, so get and getParents then
	 * return an empty enumeration instead of null.
	 */
	public synchronized void remove(Object objid, Container parent) {
		VoHashtable table = (VoHashtable) repository.get(objid);
		if (table == null)
			return;
		table.remove(parent);
	}

	/**
	 * Each inner table is emptied before the outer map, so a table handed out earlier by getHT is
	 * empty afterwards too.
	 */
	public synchronized void clear() {
		Enumeration htenum = repository.elements();
		while(htenum.hasMoreElements())	{
			VoHashtable table = (VoHashtable) htenum.nextElement();
			table.clear();
		}
		repository.clear();
	}

	/**
	 * Writes an ID line, then one tab-indented line per parent followed by a comma and the box
	 * name. An unknown object gives an empty string.
	 */
	public String toString(VxObjID objid) {
		StringBuffer sb = new StringBuffer();
		
		if (repository.get(objid) != null) {
			Enumeration parentenum = ((VoHashtable) repository.get(objid)).keys();
			
			sb.append("ID: ").append(objid).append("\n");
			while (parentenum.hasMoreElements()) {
				Container parent = (Container) parentenum.nextElement();
				sb.append("\t").append(parent);
				
				VxStorageBox box = get(objid, parent);
				sb.append(",").append(box.getName());
				sb.append("\n");				
			}
		}
		return sb.toString();		
	}

	/**
	 * Writes one bracketed group per object with each box name followed by a semicolon. For
	 * example, an object with boxes a and b gives "[a;b;]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Enumeration htenum = repository.elements();
		while (htenum.hasMoreElements())
		{
			VoHashtable table = (VoHashtable) htenum.nextElement();
			Enumeration boxenum = table.elements();
			sb.append("[");
			while (boxenum.hasMoreElements()) {
				VxStorageBox b = (VxStorageBox) boxenum.nextElement();
				sb.append( b.getName() ).append(";");
			}
			sb.append("]");
		}
		return sb.toString();
	}
}
