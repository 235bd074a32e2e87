/*
 * Node of type VOL standing for a volume. Built from a VmVolume, it copies the name, id and
 * object; built from an id alone, its name stays empty.
 */
package vrts.vxvm.ce.gui.voldisk;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.util.objects2.VmVolume;

//node for connecting things to volumes. 
class VolNode extends VoldNode implements VCleanup{
    
    public VolNode(VmVolume props){
	type = VOL;
	name = props.getName();
	id = props.getId();
	this.props = props;
    }
    public VolNode(VxObjID id){
	type = VOL;
	this.id = id;
	name = "";
    }
    public void printOut(){
	System.out.println("\t\tname: "+name+"  type: volume ");   
    }
    public void cleanup() { 
	super.cleanup(); 
    }


}
