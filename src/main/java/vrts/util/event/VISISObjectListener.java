package vrts.util.event;

import java.util.EventListener;

import vrts.util.objects.VISISObject;

/**
 * Told when the data of a watched object changes or the object is deleted.
 */
public interface VISISObjectListener extends EventListener {
	public void remove(VISISObject object);

	public void change(VISISObject object);
}
