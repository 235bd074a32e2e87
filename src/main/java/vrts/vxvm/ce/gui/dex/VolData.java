/*
 * Keeps a volume's structure tree current for Dex views. It reads the tree with a getstructure
 * operation, compares each new snapshot with the previous one and hands the differences to
 * registered Dex listeners. The constructor reads the first snapshot; getInitialConditions turns
 * it into additions and makes it the baseline. After that, each plex, subdisk or task event calls
 * change(), which rereads, diffs and notifies. Every record passed on is a three-element Vector of
 * data, parent identifier and own identifier, where an identifier is a node's "id" property or,
 * failing that, its "Name".
 */
package vrts.vxvm.ce.gui.dex;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetstructure;

public class VolData
    implements VmVolumeListener, VmPlexListener, VmSubdiskListener
{
    /**
     * Dex views that receive processChanges; the first one added turns on event listening.
     */
    Vector		listeners = new Vector();
    VxObjID		myVolid;
    VmVolume		myVolume;
    Vector		watched = new Vector();	// the plexes and subdisks listened to

    boolean 	relayoutRefresh = false;

    // old information

    Database 		oldPrivateDB;
    /**
     * Baseline snapshot that compareTrees diffs against; getInitialConditions sets it first, and
     * change() replaces it after each comparison.
     */
    VxObjID		oldPrivateRootID = null;


    // new information

    Database 		newPrivateDB;
    VxObjID		newPrivateRootID = null;

    /**
     * Values for the which argument, choosing the snapshot in which child ids and identifiers are
     * looked up.
     */
    boolean 	OLD_DB = false;
    boolean 	NEW_DB = true;

    // stuff

    VmVolumeGetstructure	volstruct;
    Dex			dex;
    /**
     * Root of the last successful structure read; a failed read leaves it unchanged.
     */
    VxObjID		rootID;

    public VolData (VmVolume vol, Dex d)
    {
	myVolume = vol;
	myVolid = vol.getId();
	dex = d;

	// The operation must exist before getNewPrivateDB runs it.
	initOperation(vol);

	getNewPrivateDB();

    }

    /**
     * Flattens the current snapshot into addition records, root first with a null parent, then
     * makes that snapshot the baseline that change() compares against. Returns null when no
     * structure could be read or a lookup throws.
     */
    public Vector getInitialConditions()
    {
	Vector results = new Vector();

	if ( newPrivateDB == null )
	    return null;

	try {
	    IData obj = newPrivateDB.getObject(newPrivateRootID);
	    addTreeToVector(obj, results, null, NEW_DB);

	    // prepare old data for compare

	    oldPrivateDB = newPrivateDB;
	    oldPrivateRootID = newPrivateRootID;

	}  catch (XError e) {
	    Bug.bsp("EXCEPTION: getInitialconditions: e: " + e);
	    return null;
	}

	return results;
    }


    public void addListener(Dex l)
    {
	// Subscribing happens only for the first view, so later views share one subscription; the same
	// view added twice gets each notification twice.
	if ( listeners.size() == 0 ) {
	    myVolume.addVolumeListener(this);
	    watch();
	}

	listeners.addElement(l);
    }

    // the volume's plexes and subdisks are listened to as well, also those it gains later
    protected void watch()
    {
	Vector plexes = myVolume.getPlexes();
	for (int i = 0; i < plexes.size(); i++) {
	    VmPlex plex = (VmPlex) plexes.elementAt(i);
	    // The contains check stops repeated watch() calls from adding a second listener to one
	    // plex or subdisk.
	    if ( !watched.contains(plex) ) {
		plex.addPlexListener(this);
		watched.addElement(plex);
	    }
	    Vector sds = plex.getSubdisks();
	    for (int j = 0; j < sds.size(); j++) {
		VmSubdisk sd = (VmSubdisk) sds.elementAt(j);
		if ( !watched.contains(sd) ) {
		    sd.addSubdiskListener(this);
		    watched.addElement(sd);
		}
	    }
	}
    }

    protected void notifyListeners(Vector vo, Vector ch, Vector ro)
    {
	Bug.bsp("VolData: notifyListeners: " + listeners.size());
	Bug.bsp("       : adds: " + vo);
	Bug.bsp("       : chgs: " + ch);
	Bug.bsp("       : dels: " + ro);

	// removals are passed on in reverse order

	Vector dels = reverseVector(ro);

	for (int i = 0; i < listeners.size(); i++) {
	     ((Dex)listeners.elementAt(i)).processChanges(vo, ch, dels);
	}
    }


    protected boolean isRelayout()
    {
	// True only when the volume type code is 6.
	if ( myVolume.getType() == 6 )
		return true;
	    else
		return false;
    }

    protected void change()
    {
	// the structure is read again and what differs from the last one is passed on
	watch();
	// watch() runs first so that plexes and subdisks gained since the last event also start
	// reporting.
	getNewPrivateDB();
	// After a failed read the view has been cleared and the baseline is kept, so the next good
	// read is compared with the last good one.
	if ( newPrivateDB == null )
	    return;
	Vector adds = new Vector(), chgs = new Vector(), dels = new Vector();
	compareTrees(oldPrivateRootID, newPrivateRootID, adds, chgs, dels);
	// The new snapshot becomes the baseline before notifying, so each event reports only what
	// differs from the previous read.
	oldPrivateDB = newPrivateDB;
	oldPrivateRootID = newPrivateRootID;
	notifyListeners(adds, chgs, dels);
    }

    protected void initOperation(VmVolume vol)
    {
	volstruct = vol.getstructureOp();
    }


    protected void getNewPrivateDB()
    {

	newPrivateDB = getVolumeStructure();
	// A failed read empties the view; newPrivateRootID then keeps the previous root.
	if ( newPrivateDB == null ) {
	    dex.clearView();
	}

	newPrivateRootID = rootID;
    }


    public VmVolume getVolume()
    {
	return myVolume;
    }

    /**
     * Runs the getstructure operation and returns its database, storing its root in rootID. An
     * XError is logged and gives null.
     */
    protected Database getVolumeStructure()
    {

	Database db = null;

	try {
	    volstruct.doOperation();
	    db = volstruct.getDatabase();
	    rootID = (VxObjID) volstruct.getRoot();  // DexVolume

	    return db;
        }  catch (XError e) {
	    Bug.bsp("EXCEPTION: getVolumeStructure: e: " + e);
	}

	return null;
    }

    /**
     * Starts the diff at both roots with no parent. A lookup that throws is logged, and the
     * vectors keep whatever was added before it.
     */
    protected void compareTrees(VxObjID oldRoot, VxObjID newRoot, 
				Vector additions, Vector changes, Vector removes)
    {
	// recursively compare these two trees

	try {
	    IData oldData = oldPrivateDB.getObject(oldRoot);
	    IData newData = newPrivateDB.getObject(newRoot);

	    compareOne(oldData, newData, additions, changes, removes, null);

	}  catch (XError e) {
	    Bug.bsp("EXCEPTION: compareTrees: e:" + e);
	}

    }


    /**
     * Diffs one pair of nodes and their descendants. A null side means the whole other subtree was
     * added or removed. Otherwise the node is reported as changed when Dex already shows it and
     * its diff finds the public data different, and children are then matched by identifier.
     */
    protected void compareOne(IData oldData, IData newData, 
			      Vector additions, Vector changes, Vector removes,
			      Object nodePid)
    {
	// have we reached leaf nodes?

	if ( oldData == null ) {
	    addTreeToVector(newData, additions, nodePid, NEW_DB);
	    return;
	} else if ( newData == null ) {
	    addTreeToVector(oldData, removes, nodePid, OLD_DB);
	    return;
	}

	// use id (or name) of object to identify parent node (if any)

	Object oldID = getID_obj(oldData);
	Object newID = getID_obj(newData);

	// has this object changed?

	DexVmObject ogobj = dex.getDexVmObject(oldID);
	// Nodes Dex has no object for are never reported as changed; only their children are walked.
	if ( ogobj != null ) {

	    // did something about this object change?

	    IData obj = getPublicIData(newData);
	    if ( ogobj.diff(obj) == true ) {
		// A change record carries the public data, not the private snapshot node.
		Vector chg1 = newNodeElement(obj, nodePid, getID_obj(newData));
		changes.addElement(chg1);
	    } 		

	}

	// recursively look at child nodes of both old/new

	Vector oldChildren = null;
	Vector newChildren = null;
 
	try {
	    oldChildren = ((DBNode) oldData).getChildren();
	    newChildren = ((DBNode) newData).getChildren();

	    // have we reached a leaf node?

	    if ( (oldChildren == null) && (newChildren == null ) ) 
		return;

	    // Every old child is gone, so each whole subtree goes to removals under this node's old
	    // identifier.
	    if ( newChildren == null ) {
		for ( int i = 0; i < oldChildren.size(); i++ ) {
		    VxObjID oiden = (VxObjID) oldChildren.elementAt(i);
		    IData o = oldPrivateDB.getObject(oiden);

		    addTreeToVector(o, removes, oldID, OLD_DB);
		}
		return;
	    } 

	    if ( oldChildren == null ) {
		for ( int i = 0; i < newChildren.size(); i++ ) {
		    VxObjID niden = (VxObjID) newChildren.elementAt(i);

		    IData n = newPrivateDB.getObject(niden);

		    addTreeToVector(n, additions, newID, NEW_DB);
		}
		return;
	    } 

		// if an old object no longer exists in the new tree, it was
		// 	removed; make sure it's in the removal list, and
		//	any descendants; 

		// if an old object exists in the new tree, compare both

	    // for each child in the old tree check removal from new tree

	    for ( int i = 0; i < oldChildren.size(); i++ ) {
		// Old children with no match among the new ones are removed with their subtrees; matched
		// ones are compared recursively with this node's id as parent.
		VxObjID oldiden = (VxObjID) oldChildren.elementAt(i);
		IData o = oldPrivateDB.getObject(oldiden);


		// Does the object exist in the newTree?

		IData nobj = findIn(o, newChildren, NEW_DB);

		if ( nobj == null )
		    addTreeToVector(o, removes, oldID, OLD_DB);
		else {
		    compareOne(o, nobj, additions, changes, removes, oldID);
		}
	    }


	    // for each child in the new tree check addition to new tree

	    for ( int i = 0; i < newChildren.size(); i++ ) {
		// Only new children without an old match are added, because matched pairs were already
		// compared in the loop above.
		VxObjID neniden = (VxObjID) newChildren.elementAt(i);
		IData n = newPrivateDB.getObject(neniden);

		IData nobj = findIn(n, oldChildren, OLD_DB);
		if ( nobj == null ) {
		    addTreeToVector(n, additions, newID, NEW_DB);
		}
	    }

	 } catch (XError e) {
	    Bug.bsp("EXCEPTION             e:" + e);
	}



	return;
    }

    /**
     * Returns the first node in vec whose identifier equals obj's, read from the snapshot chosen
     * by which, or null. Both identifiers must be UnicodeString or both VxObjID, so a name never
     * matches an id. A child whose lookup throws is logged and skipped.
     */
    protected IData findIn(IData obj, Vector vec, boolean which)
    {
	IData found = null;
	IData uso = null;


	Object oid_obj = getID_obj(obj);

        for ( int ii = 0; ii < vec.size(); ii++ ) {

            VxObjID ivsub = (VxObjID) vec.elementAt(ii);
	    try {
		if ( which == NEW_DB )
		    uso = newPrivateDB.getObject(ivsub);
		else
		    uso = oldPrivateDB.getObject(ivsub);


		// use name or id to id object
		Object oid_obj_test;

		if ( which == NEW_DB)
		    oid_obj_test = getID_obj(uso);
		else
    		    oid_obj_test = getID_obj(uso);


		if ( (oid_obj instanceof UnicodeString) && 
		     (oid_obj_test instanceof UnicodeString) ) {
		    if ( ((UnicodeString) oid_obj).equals(
					(UnicodeString) oid_obj_test) ) {

			found = uso;
			return found;
		    }		

		} else if ( (oid_obj instanceof VxObjID) && 
		     (oid_obj_test instanceof VxObjID) ) {
		    if ( ((VxObjID) oid_obj).equals((VxObjID) oid_obj_test) ) {

			found = uso;
			return found;
		    } 
		}
	    }  catch (XError e) {
		Bug.bsp("EXCEPTION: findIn: e: " + e);
	    }
	}

	return found;
    }


    /**
     * Maps each id to that node's "id" value, or its "Name" value when it has none; ids whose
     * lookup throws are dropped, so the result can be shorter than vec.
     */
    protected Vector getPublicVector(Vector vec, Database db)
    {

	Vector newVec = new Vector();

        for ( int i = 0; i < vec.size(); i++ ) {

	    VxObjID iden = (VxObjID) vec.elementAt(i);

	    try {
		IData uso = db.getObject(iden);

	        Property property = uso.getProperty("id");
	        if (property == null)
		    property = uso.getProperty("Name");

	        newVec.addElement(property.getValue());

	    }  catch (XError e) {
		Bug.bsp("EXCEPTION: getPublicVector:  e: "  + e);
	    }
	}

	return newVec;
    }


    /**
     * The node must be a DBNode with an "id" or "Name" property.
     */
    public Object getID_obj(IData idata)
    {
	Object result = null;

	DBNode node = (DBNode) idata;

	result = getID_obj(node);

	return result;
    }


    public Object getID_obj(DBNode node)
    {
	Object result = null;

	Property property = node.getProperty("id");
	if (property == null)
	    property = node.getProperty("Name");

	result = property.getValue();

	return result;
    }

    public String getPublicType(DBNode iobj)
    {
	String tid = iobj.getType();

	// Generic "vrts_vxvm" nodes report their vxvmtype property instead of their own type.
	if (tid.equals("vrts_vxvm")) {
	    tid = iobj.getProperty("vxvmtype").getValue().toString();
        }

	return tid;
    }


    /**
     * Nodes with an "id" are looked up in the container that holds the volume, giving the public
     * object. Nodes without one are returned as they are. A failed lookup is logged and gives
     * null.
     */
    protected IData getPublicIData(IData iobj)
    {

	IData uo = null;

        IContainer dbc = null;

	Property myprop = iobj.getProperty("id");
	if (myprop == null)
	     return iobj;		// this is a stub

        VxObjID nodeId = (VxObjID) myprop.getValue();


	dbc = myVolume.getIData().getParentContainer();
	try {
	    uo = dbc.getObject(nodeId);
	} catch (Exception e) {
	    Bug.bsp("EXCEPTION: getPublicIData: e:" + e);
	}

	return uo;
    }

    /**
     * Appends a record for obj, then depth first one for each descendant, each carrying its own
     * parent's identifier: volume V over plex P over subdisk S gives V, P, S. New nodes use their
     * public data, while old nodes use what Dex holds for their identifier.
     */
    protected void addTreeToVector(IData obj, Vector vec, Object parentp,
				   boolean which)
    {
        Bug.bsp(">>>>  addTreeToVector: obj: " + obj );

	IData uso = null;
	if ( which == NEW_DB ) {
	    uso = getPublicIData(obj);
	} else {
	     Object id_obj = getID_obj(obj);
	     uso = dex.getDexIData(id_obj);
	}

	// this is a new obj; add it to the output vector

	Vector chg1 = newNodeElement(uso, parentp, getID_obj(obj));
	vec.addElement(chg1);

	// get my children; recursively add them to the output vector

	Vector ch = null;
	ch = ((DBNode) obj).getChildren();

	if (ch == null)
	    return;

	Object id_obj = getID_obj(obj);

	try {
	    for (int i = 0; i < ch.size(); i++) {
		VxObjID niden = (VxObjID) ch.elementAt(i);
		IData n;


		// Children are always read from the same snapshot as their parent.
		if ( which == NEW_DB )
		    n = newPrivateDB.getObject(niden); 
		else
		    n = oldPrivateDB.getObject(niden); 

		// always associate this child with this parent (id_obj)! 

		addTreeToVector(n, vec, id_obj, which);
	    }

	} catch (XError e) {
	    Bug.bsp("EXCEPTION: addTreeToVector e:" + e);
	}
    }

    /**
     * Record layout read by Dex.processChanges: index 0 the data, 1 the parent identifier, 2 the
     * node's own identifier.
     */
    protected Vector newNodeElement(IData uso, Object parentp, Object myp)
    {
	Vector chg1 = new Vector();
	chg1.addElement(uso);
	chg1.addElement(parentp);
	chg1.addElement(myp);

	return chg1;
    }


    /**
     * Dispatches to diff on the concrete Dex type; any other type counts as unchanged.
     */
    protected boolean diff(DexVmObject ogobj, IData obj)
    {
	boolean tf = false;


	if ( ogobj instanceof DexVolume ) {
	     tf = ((DexVolume) ogobj).diff(obj);
	} else if ( ogobj instanceof DexPlex ) {
	     tf = ((DexPlex) ogobj).diff(obj);
	} else if ( ogobj instanceof 	DexSubdisk ) {
	     tf = ((DexSubdisk) ogobj).diff(obj);
	} else if ( ogobj instanceof    DexLayeredVolume ) {
	     tf = ((DexLayeredVolume) ogobj).diff(obj);
	} else if ( ogobj instanceof 	DexLayeredSubdisk ) {
	     tf = ((DexLayeredSubdisk) ogobj).diff(obj);
	} else if ( ogobj instanceof 	DexLayeredPlex ) {
	     tf = ((DexLayeredPlex) ogobj).diff(obj);
	}

	return tf;

    }

    /**
     * Builds a new Vector, so [a, b, c] gives [c, b, a] and the input is left as it is; an empty
     * input gives an empty result.
     */
    protected Vector reverseVector(Vector ivec)
    {

	Vector ovec = new Vector();
	int cnt = ivec.size();


	while ( cnt > 0 ) {
	    ovec.addElement(ivec.elementAt(cnt-1));
	    cnt--;
	}

	return ovec;

    }


    /**
     * Logs each node's id, or its name when it has no id, indenting four more spaces per level.
     */
    protected void dumpTree(IData obj, Database db, String indent)
    {
	if ( obj == null ) {
	    return;
	}

	// display this object

	if ( obj.getProperty("id") != null ) {
	    Bug.bsp("> " + indent + obj.getProperty("id").getValue());
	} else {
	    Bug.bsp("> " + indent + "no id: " + 
		     obj.getProperty("Name").getValue());
	}

	// get my children; recursively dump them

	Vector ch = null;
        ch = ((DBNode) obj).getChildren();

	// is this a leaf node?

	if (ch == null) {
	    return;
	}

	try {
	    for (int i = 0; i < ch.size(); i++) {
		VxObjID niden = (VxObjID) ch.elementAt(i);
		IData n = db.getObject(niden); 

		dumpTree(n, db, indent + "    ");
	    }

	} catch (XError e) {
	    Bug.bsp("EXCEPTION: dumpTree e:" + e);
	}
    }


    // Volume listener methods

    // volume events

    public void change(VISISObject obj)
    {
	Bug.bsp("VM:  change obj: " + obj);

	// Each plex, subdisk and task event below likewise does a full reread and diff, whatever
	// object it names.
	change();
    }

    public void remove(VISISObject obj)
    {
	Bug.bsp("VM:  remove : " + obj);

	change();
    }

    public void changeVolume(VmVolume vol)
    {

	// Volume add, change and remove events are only logged and do not refresh the view.
	Bug.bsp("VM: changeVolume UNHANDLED");
    }

    public void removeVolume(VmDiskGroup dg, VxObjID vol)
    {
	Bug.bsp("VM: removeVolume UNHANDLED");
    }
    public void addVolume(VmDiskGroup dg, VxObjID vol)
    {
	Bug.bsp("VM: addVolume UNHANDLED");
    }

    // plex events

    public void addPlex(VmVolume vol, VmPlex plex)
    {
	Bug.bsp("VM: addPlex  vol: " + vol + "   plex: " + plex);

	change();
    }

    public void removePlex(VmVolume vol, VxObjID plex)
    {
	Bug.bsp("VM: removePlex UNHANDLED");
	Bug.bsp("          volume: " + vol);
	Bug.bsp("          plex:   " + plex);


	change();
    }
 

    public void changePlex(VmVolume vol, VxObjID plex)
    {

	Bug.bsp("VM: changePlex UNHANDLED");

	change();
    }

    public void changePlex(VmPlex plex)
    {
	Bug.bsp("VM: changePlex 2 UNHANDLED");

	change();

    }

    public void attachPlex(VmVolume volume, VmPlex plex)
    {
	Bug.bsp("VM: attachPlex UNHANDLED");
        change();
    }

    public void dissociatePlex(VmPlex plex)
    {
	Bug.bsp("VM: disocciate Plex UNHANDLED");
        change();
    }

   // subdisk events

    public void addSubdisk(VmPlex plex, VmSubdisk subdisk)
    {
	Bug.bsp("VM: addSubdisk");
	Bug.bsp("              plex: " + plex);
	Bug.bsp("           subdisk: " + subdisk);

	change();
    }


    public void removeSubdisk(VmPlex plex, VxObjID subdisk)
    {

	Bug.bsp("VM: removeSubdisk UNHANDLED");

	change();
    }

    public void changeSubdisk(VmSubdisk subdisk)
    {

	Bug.bsp("VM: changeSubdisk UNHANDLED");

	change();
    }


    // progress events

    public void addTask(VmObject ob, VmProgress prog)
    {
	Bug.bsp("VM: addTask UNHANDLED");

	change();
    }

    public void removeTask(VmObject ob, VmProgress prog)
    {
	Bug.bsp("VM: removeTask UNHANDLED");

	change();
    }

    public void removeTask(VmObject ob, VxObjID prog)
    {
	Bug.bsp("VM: removeTask UNHANDLED");

	change();
    }

    /**
     * Remove the listeners and cleanup.
     */

    public void cleanup()
    {
	Bug.bsp("Cleanup");

	myVolume.removeVolumeListener(this);
	// Each watched entry was added by watch() as a plex or a subdisk, so anything not a plex is
	// treated as a subdisk.
	for (int i = 0; i < watched.size(); i++) {
	    if ( watched.elementAt(i) instanceof VmPlex )
		((VmPlex) watched.elementAt(i)).removePlexListener(this);
	    else
		((VmSubdisk) watched.elementAt(i)).removeSubdiskListener(this);
	}
	// Emptying the list lets a later watch() register listeners again.
	watched.removeAllElements();
    }

}
