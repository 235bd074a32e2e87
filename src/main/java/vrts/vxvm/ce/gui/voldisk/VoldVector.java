/*
 * Vector of VoldNode entries that can be searched by object id; every element must be a VoldNode,
 * or the cast in the search fails.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;

class VoldVector extends Vector{
    
    public int indexOfId(VxObjID id) {
	if ( id == null) return -1;
	int size = size();
	for (int i = 0;i<size;i++){
	    VoldNode tempp = (VoldNode)elementAt(i);
	    // GAP nodes and nodes without an id are skipped, and the first match wins.
	    if (tempp.type!=tempp.GAP && tempp.id!=null && tempp.id.equals(id))
		return i;
	}
	return -1;
    }
	
    public boolean containsId(VxObjID id){
	if (indexOfId(id) == -1)
	    return false;
	else
	    return true;
	
    }
    
    
}
