/*
 * Stands in for the management server (the host) that the console connects to.
 * The rescan interface of the system group: 1 refreshes and 2 rescans. The stand-in has no
 * devices to read again, so both tell the client the present state of the object and of
 * everything below it. Any other operation number is refused.
 */
package host;

public class RescanHandler extends Handler
{
	public void operate(Operation op) throws Exception
	{
		if (op.minor != 1 && op.minor != 2) {
			op.result = FAILED;
			return;
		}
		tell(op.model(), op.target);
	}

	private void tell(Model model, HostObject obj)
	{
		if (obj == null)
			return;
		model.changed(obj, "data.change");
		for (int i = 0; i < obj.children.size(); i++)
			tell(model, model.get((String)obj.children.elementAt(i)));
	}
}
