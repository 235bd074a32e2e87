package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmObject;

// base node to maintain info about the diff things that can be stored as pieces of information about disks, subdisks, etc.
class VoldNode implements VCleanup{

    /**
     * Type codes, with 0 meaning no type assigned. They are instance fields, so they are compared
     * through a node, as in tempp.GAP.
     */
    int SD = 1;
    int GAP = 2;
    int DM = 3;
    int VOL = 4;

    int type = 0;
    int readrank = -1;
    int writerank = -1;
    VoldiskData vdata;
    DmNode dmnode;
    VxObjID id = null;
 	VxObjID volid = null;
    VmObject props;

    /**
     * -1 marks offset and size as not yet set.
     */
    long offset = -1;
    long size = -1;

    String name = "";



    public VoldNode(){}
    public VoldNode(VoldiskData vdata) {
	this.vdata = vdata;
    }

    public String dispString() {
	return "";    
    }

	/**
	 * Clears only object references; type, name, offset and size keep their values.
	 */
	public void cleanup() {
		dmnode = null;
		vdata = null;
		id = null;
 		volid = null;
		props = null;
	}
 
}
