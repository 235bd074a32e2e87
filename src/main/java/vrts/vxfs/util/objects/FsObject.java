/*
 * Wraps engine data as a VISISObject with no added behaviour.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.util.objects.VISISObject;

public class FsObject extends VISISObject {
	public FsObject(IData d) {
		super(d);
	}
}
