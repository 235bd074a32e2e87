package vrts.common.xlaunch;

import vrts.common.util.VPair;

/**
 * Builds, for one operating system, the command line and the environment that launch a file.
 */
public interface XLaunchOSHandler {
	/**
	 * @return the command array paired with the environment array
	 */
	public VPair fetchCommand(String file, XLaunchData data);
}
