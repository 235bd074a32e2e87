/*
 * Pairs the command array and the environment array that subclasses build for a file and launch
 * data; the command is built first.
 */
package vrts.common.xlaunch;

import vrts.common.util.VPair;

public abstract class AbstractOSHandler implements XLaunchOSHandler {

    public VPair fetchCommand(String file, XLaunchData data) {
	String[] cmdArg = makeCommand(file, data);
	String[] envArg = makeEnvList(file, data);
	return new VPair(cmdArg, envArg);
    }

    public abstract String[] makeCommand(String file, XLaunchData data);
    public abstract String[] makeEnvList(String file, XLaunchData data);

}
