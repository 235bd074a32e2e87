/*
 * Collects the parameters for a create request on the given object. Each setter writes named
 * parameters, some through setParameter with a typed value and others through
 * setSimpleStringParameter. Three getters read fs_type, mount_point and mount_also back from the
 * inherited property set ps, and fall back to an empty string or false when the property is
 * absent. Two setters do more than a single write: the mount options text is stored under two
 * names, and a single policy node name is wrapped in a one-element Vector.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

public class VxFileSystemCreate extends VISISOperation
{

public VxFileSystemCreate(VISISObject object)
{ 
    // Shares its interface string with VxFileSystemCheck, VxFileSystemDefrag,
    // VxFileSystemGetFsTypes and VxFileSystemLabel, and passes the same code, 502, as
    // VxFileSystemLabel.
    super(0, 502);
    setObject(object);    
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
    
}

public void setType(String param)
    throws XError
{
    setSimpleStringParameter("fs_type", param);
}    
/**
 * Returns the fs_type property's value as text through toString. It returns an empty string when
 * ps has no such property.
 */
public String getType()
{
    String returnVal = "";
        
    Property Q = ps.getProperty("fs_type");
        if (Q != null)
            returnVal = (Q.getValue()).toString();
            
     return returnVal;   
}

public void setMount_point(String param)
    throws XError
{
    setParameter("mount_point", param);
}    

/**
 * Same lookup as getType, for mount_point: the property's value as text, or an empty string if the
 * property is absent.
 */
public String getMount_point()
{
    String returnVal = "";
        
    Property Q = ps.getProperty("mount_point");
        if (Q != null)
            returnVal = (Q.getValue()).toString();
            
     return returnVal;   
}
public void setUpdate_fstab(boolean param)
    throws XError
{
    setParameter("update_fstab", param);
}    

public void setBlock_device(String param)
    throws XError
{
    setParameter("block_device", param);
}
public void setRaw_device(String param)
    throws XError
{
    setParameter("raw_device", param);
}        
/**
 * Stored as a simple string parameter, unlike block_device and raw_device above, which use
 * setParameter.
 */
public void setFstab_Name(String param)
    throws XError
{
    setSimpleStringParameter("fstab_name", param);
}        
public void setForce_create(boolean param)
    throws XError
{
    setParameter("force_create", param);
}    
public void setCompress(boolean param)
    throws XError
{
    setParameter("compress", param);
}
public void setQuick_format(boolean param)
    throws XError
{
    setParameter("quick_format", param);
}        
public void setLabel(String param)
    throws XError
{
    setParameter("label", param);
}    
public void setAlloc_unit_size(int param)
    throws XError
{
    setParameter("alloc_unit_size", param);
}        
public void setBlock_size(int param)
    throws XError
{
    setParameter("block_size", param);
}    
public void setOperands(String param)
    throws XError
{
    setSimpleStringParameter("operands", param);
}        
public void setSize_in_bytes(long param)
    throws XError
{
    setParameter("size_in_bytes", param);
}    
public void setRaise_mount_trigger(boolean param)
    throws XError
{
    setParameter("raise_mount_trigger", param);
}        
public void setRaise_create_trigger(boolean param)
    throws XError
{
    setParameter("raise_create_trigger", param);
}        
public void setSpecific_create_options(String param)
    throws XError
{
    setSimpleStringParameter("specific_create_options", param);
}            
/**
 * Writes the same text under both specific_mount_options and mount_options. If the second call
 * throws XError, the first write has already been made.
 */
public void setSpecific_mount_options(String param)
    throws XError
{
    setSimpleStringParameter("specific_mount_options", param);
    setSimpleStringParameter("mount_options", param);
}            
public void setDir_permissions(String param)
    throws XError
{
    setSimpleStringParameter("dir_permissions", param);
}
public void setOwner_user(String param)
    throws XError
{
    setParameter("owner_user", param);
}
public void setOwner_group(String param)
    throws XError
{
    setParameter("owner_group", param);
}        
public void setRead_only(boolean param)
    throws XError
{
    setParameter("read_only", param);
} 
public void setCreate_mount_point(boolean param)
    throws XError
{
    setParameter("create_mount_point", param);
} 
public void setOverlay_mount_or_not(boolean param)
    throws XError
{
    setParameter("overlay_mount_or_not", param);
} 
public void setMount_at_boot_or_not(boolean param)
    throws XError
{
    setParameter("mount_at_boot_or_not", param);
} 
public void setMount_also(boolean param)
    throws XError
{
    setParameter("mount_also", param);
}
/**
 * Casts the property's value to Bool and returns its booleanValue, so the stored value must be a
 * Bool for the cast to succeed. It returns false only when the property is absent.
 */
public boolean getMount_also()
{
    boolean returnVal = false;
        
    Property Q = ps.getProperty("mount_also");
        if (Q != null)
            return  ((Bool) Q.getValue()).booleanValue();
            
     return returnVal;   
}

public void setFsck_pass(String param)
    throws XError
{
    setSimpleStringParameter("fsck_pass", param);
}            
public void setLog_device(String param)
    throws XError
{
    setParameter("log_device", param);
}            
public void setLog_size(long param)
    throws XError
{
    setParameter("log_size", param);
}            
/**
 * Hands the caller's Vector to setParameter as the node_names value. node_readonly below is set
 * the same way.
 */
public void setNode_names(Vector param)
    throws XError
{
    setParameter("node_names", param);
}            
public void setNode_readonly(Vector param)
    throws XError
{
    setParameter("node_readonly", param);
}            
public void setCluster_mount_or_not(boolean param)
    throws XError
{
    setParameter("cluster_mount_or_not", param);
}            
public void setService_group(String param)
    throws XError
{
    setParameter("service_group", param);
}                
/**
 * Takes a whole list of policy node names. The String overload below also stores its value through
 * this method.
 */
public void setPolicy_node_names(Vector param)
    throws XError
{
    setParameter("policy_node_names", param);
}
/**
 * For a single node, wraps param in a new one-element Vector, so "n1" becomes [n1], and stores it
 * through the Vector overload. Either overload therefore passes a Vector for policy_node_names.
 */
public void setPolicy_node_names(String param)
    throws XError
{
    Vector phNames = new Vector();
    phNames.add(param);
    setPolicy_node_names(phNames);
}
}
