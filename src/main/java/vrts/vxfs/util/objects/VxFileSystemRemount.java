/*
 * Collects parameters for a remount request on the bound object, through the same interface as
 * mount and resize; setters store values for the inherited operation to send. Some parameter names
 * differ from the setter names: setClusterMount writes cluster_mount_or_not, setNode_mountOption
 * writes node_mount_options and setChkPt_Or_Not writes chkpt_mount_or_not.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemRemount extends VISISOperation {

    public VxFileSystemRemount(final VISISObject object) {
        super(0, 509);
        setObject(object);
        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    }
    
    public void setType(String v) throws XError {
        setSimpleStringParameter("fs_type", v);
    }
    
    public void setMountPoint(String v) throws XError {
        setParameter("mount_point", v);
    }
        
    public void setUpdateFsTab(boolean v) throws XError {
        setParameter("update_fstab", v);
    }

    public void setClusterMount(boolean v) throws XError {
        setParameter("cluster_mount_or_not", v);
    }

    public void setMountOnAllNodes(boolean v) throws XError {
        setParameter("mount_on_all_nodes", v);
    }

    /**
     * fs_type and specific_mount_options go through setSimpleStringParameter, while the other
     * strings use setParameter.
     */
    public void setSpecificMountOptions(String v) throws XError {
        setSimpleStringParameter("specific_mount_options", v);
    }

    public void setReadWrite(boolean v) throws XError { 
        setParameter("read_write", v); 
    }

    /**
     * The three node Vectors are each stored as given, under separate parameters.
     */
    public void setNode_names(Vector v) throws XError {
        setParameter("node_names",v);
    }       

    public void setNode_readwrite(Vector v) throws XError {
        setParameter("node_readwrite",v);
    }

    public void setNode_mountOption(Vector v) throws XError {
        setParameter("node_mount_options",v);
    }
	
    public void setSuperCedeOptions(boolean v) throws XError { 
        setParameter("supercede_options",v); 
    }

    public void setChkPt_Or_Not(boolean v) throws XError { 
        setParameter("chkpt_mount_or_not", v); 
    }

    public void setChkPtName(String v) throws XError { 
        setParameter("chkpt_name", v); 
    }
}
