/*
 * Builds operation 6008 for the given object and fills its parameters: a vector as daids, a target
 * object, a numeric flag, and three properties built by the caller.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;

public class VmMiscDiskMerge extends VmOperation {

public VmMiscDiskMerge(VmObject vxob) {
	super(0, 6008);
	setObject(vxob);
}

public void setDaids(Vector val) throws XError {
	setParameter("daids", val);
	}

public void setTargetID(VmObject target) throws XError { setParameter("DISKMERGE TARGET DG ID", target); }

public void setFLAG(long flag) throws XError { setParameter("FLAG", flag); }

/**
 * Each of these three sets the given Property as is, so no parameter name is supplied here.
 */
public void setMergeCfgProp(Property p) throws XError { setParameter(p); }
public void setMergeNDmRidProp(Property p) throws XError { setParameter(p); }
public void setMergeDmRidsProp(Property p) throws XError { setParameter(p); }

}
