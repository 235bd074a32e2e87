package vrts.ob.gui.extension.system;

import java.util.HashMap;

import vrts.ob.gui.extension.IExtension;

/**
 * The extension a host names as its system extension. The loader asks it for
 * its status and refuses it when the status is 0.
 */
public interface ISystemExtension extends IExtension
{
	/**
	 * Fills statusMap with details and returns 0 on failure, non-zero on success.
	 */
	public int getStatus(HashMap statusMap);
}
