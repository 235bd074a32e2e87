package vrts.common.util;

/**
 * The debugging helper under its older package name; vrts.util.Bug does the work.
 */
public class Bug extends vrts.util.Bug {
}
