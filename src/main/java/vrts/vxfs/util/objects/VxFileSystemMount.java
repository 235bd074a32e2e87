/*
 * Collects the inputs of a mount request for a backend operation: the object constructor binds the
 * target and the interface, and each setter stores one named parameter for the inherited operation
 * to send. Values for fs_type, fstab_name, specific_mount_options, dir_permissions and fsck_pass
 * go through setSimpleStringParameter, other strings go through setParameter, and node lists are
 * passed as Vectors.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemMount extends VISISOperation {

/**
 * Binds the target object first and then the interface, so a newly built mount is tied to one
 * filesystem object before any parameter is set.
 */
public VxFileSystemMount(final VISISObject object) {
    super(0, 504);
    setObject(object);

    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
}

/**
 * Passes the window handle and callback set straight to the superclass and, unlike the object
 * constructor, sets neither a target object nor an interface.
 */
public VxFileSystemMount(int windowHandle, int callbackSet) {
    super(windowHandle, callbackSet);
}

public void setType(String v) throws XError {
    setSimpleStringParameter("fs_type", v);
}

public void setMount_point(String v) throws XError {
    setParameter("mount_point", v);
}

public void setUpdate_fstab(boolean v) throws XError {
    setParameter("update_fstab", v); 
}

public void setBlock_device(String v) throws XError { 
    setParameter("block_device", v);
}

public void setRaw_device(String v) throws XError { 
    setParameter("raw_device", v);
}

public void setFstab_Name(String v) throws XError { 
    setSimpleStringParameter("fstab_name", v);
}

public void setRaise_mount_trigger(boolean v) throws XError { 
    setParameter("raise_mount_trigger", v);
}

public void setSpecific_mount_options(String v) throws XError { 
    setSimpleStringParameter("specific_mount_options",v);
}

public void setDir_permissions(String v) throws XError { 
    setSimpleStringParameter("dir_permissions",v);
}

public void setOwner_user(String v) throws XError { 
    setParameter("owner_user",v);
}

public void setOwner_group(String v) throws XError { 
    setParameter("owner_group",v);
}

public void setRead_only(boolean v) throws XError { 
    setParameter("read_only",v); 
}

public void setCreate_mount_point(boolean v) throws XError { 
    setParameter("create_mount_point",v); 
}

public void setOverlay_mount_or_not(boolean v) throws XError { 
    setParameter("overlay_mount_or_not",v); 
}

public void setMount_at_boot_or_not(boolean v) throws XError { 
    setParameter("mount_at_boot_or_not",v); 
}

public void setChkpt_mount_or_not(boolean v) throws XError { 
    setParameter("chkpt_mount_or_not",v); 
}

public void setFsck_pass(String v) throws XError { 
    setSimpleStringParameter("fsck_pass", v);
}

public void setLog_device(String v) throws XError { 
    setParameter("log_device", v);
}

public void setNode_names(Vector v) throws XError { 
    setParameter("node_names",v);
}
    
public void setNode_readonly(Vector v) throws XError { 
    setParameter("node_readonly",v);
}

public void setCluster_mount_or_not(boolean v) throws XError { 
    setParameter("cluster_mount_or_not",v); 
}
public void setService_group(String v) throws XError { 
    setParameter("service_group", v);
}
public void setPolicy_node_names(Vector v) throws XError { 
    setParameter("policy_node_names",v); 
}
/**
 * Wraps one node name in a one-element Vector and delegates, so both overloads send
 * policy_node_names as a Vector; for example "nodeA" becomes ["nodeA"].
 */
public void setPolicy_node_names(String v) throws XError { 
    Vector vec = new Vector();
    vec.add(v);
    setPolicy_node_names(vec);
} 

}
