package vrts.ob.gui.utils;

import vrts.ob.gui.extension.IClientExtension;

/**
 * Whether the console can serve an interface of an object.
 */
public class CapabilitiesUtility {

	/** an interface is enabled when a client extension is loaded for it **/
	public static boolean isInterfaceEnabled(IClientExtension ext) {
		return ext != null;
	}
}
