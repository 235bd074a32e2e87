package vrts.ob.gui.extension;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;

/**
 * Base contract of every extension the console loads: the loader initializes
 * it with its environment and reads its capabilities; it has an id and is shut
 * down when the cache that holds it is cleared.
 */
public interface IExtension
{
	public void init(Environment env);

	/**
	 * Returns what the extension declares it supports, or null.
	 */
	public PropertySet getCapabilities();

	/**
	 * Returns the unique id of this extension.
	 */
	public String getId();

	/**
	 * Called when the extension is unloaded.
	 */
	public void shutdown();
}
