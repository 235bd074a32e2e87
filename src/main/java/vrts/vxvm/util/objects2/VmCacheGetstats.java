/*
 * Reads the in-use and total counts returned by a statistics operation on the parent object and
 * turns them into a whole percentage.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

public class
VmCacheGetstats extends VmOperation
{
    public
    VmCacheGetstats(VmObject parent)
    {
        super (0, 14005);

        setObject (parent);	// Set Parent object
    }

    public long
    getInuse()
	throws XError
    {
	return getParameterUint64("inuse");
    }

    public long
    getTotal()
	throws XError
    {
	return getParameterUint64("total");
    }

    public int
    getUsage()
    {
	try {
	    long total = getTotal(),
		 inuse = getInuse();

	    // Both values lose their low 10 bits before dividing, so inuse 5120 and total 10240 become
	    // 5 and 10, giving 50; the result is truncated, not rounded.
	    inuse = inuse >> 10;
	    total = total >> 10;

	    int perc = (int) ((double) inuse / (double) total * 100);

	    return perc;
	} catch (XError xe) {
	    Bug.log(xe);
	    // Errors are logged and reported as 0 percent.
	    return 0;
	}
    }
}
