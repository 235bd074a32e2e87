/*
 * Checked exception with no members that addClassLoader throws on a repeated URL.
 */
package vrts.ob.common.core.classloaders;

public class AlreadyLoadedException extends Exception
{
}
