/*
 * Stands in for the management server (the host) that the console connects to.
 * The core part's operations on the system interface: 2 hands out fresh object ids
 * (GUIDCount in, GUIDs out). Any other operation number is refused.
 */
package host;

import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;

public class CoreHandler extends Handler
{
	public void operate(Operation op) throws Exception
	{
		switch (op.minor) {
		case 2:
			int count = Integer.parseInt(op.text("GUIDCount", "1"));
			Vector ids = new Vector();
			for (int i = 0; i < Math.min(count, 1000); i++)
				ids.addElement(new GUID(Model.newId()));
			op.output.put(9, "GUIDs", ids);
			break;
		default:
			op.result = FAILED;
		}
	}
}
