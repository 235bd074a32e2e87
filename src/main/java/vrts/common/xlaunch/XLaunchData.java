package vrts.common.xlaunch;

/**
 * What an OS handler needs to launch an outside program for a file.
 */
public class XLaunchData {
}
