/*
 * Wraps a PropertySet and reads two unsigned 32-bit values from it by key, converting each to int.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;

public class VxFileSystemThreshold
{
	private PropertySet propertyset = null;

	public VxFileSystemThreshold(PropertySet ps)
	{
		propertyset = ps;
	}

	/**
	 * Returns 0 when the property is missing, so callers cannot tell an absent value from a stored
	 * zero.
	 */
	public int getCapmon_threshold_percent()
	{
		Property p = propertyset.getProperty("capmon_threshold_percent");
		if(p!=null)
			return ((Uint32)(p.getValue())).intValue();
		else
			return 0;
	}

	public int getCapmon_alert_throttle_interval()
	{
		Property p = propertyset.getProperty("capmon_alert_throttle_interval");
		if(p!=null)
			return ((Uint32)(p.getValue())).intValue();
		else
			return 0;
	}

}
