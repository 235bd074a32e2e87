/*
 * Builds a capacity-monitor request for the bound object; the two constructors differ in the
 * operation code given to the superclass, and setters store the threshold, the alert throttle
 * interval and the volume as named parameters.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/** 
 * Starts/Stops a monitor for capacity of a file-system.
 *
 */

public class VxFileSystemSetCapacityMonitor extends VISISOperation {

public VxFileSystemSetCapacityMonitor(final VISISObject object) {
    super(0, 511);
    setObject(object);
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
}

public VxFileSystemSetCapacityMonitor(final VISISObject object, boolean v) {
    super(0, 512);
    setObject(object);
    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
}

public void setCapmon_threshold(int v) throws XError {
    // The threshold is stored as an unsigned 32-bit parameter whose name marks it as a percent.
    setUint32Parameter("capmon_threshold_percent", v);
}

public void setCapmon_alert_throttle_interval(long v) throws XError {
    setParameter("capmon_alert_throttle_interval", v);
}

public void setMds_volobj(VISISObject v) throws XError {
    setParameter("mds_volobj", v);
}

public void setMds_volume(String v) throws XError { 
    setParameter("mds_volume", v);
}

}
