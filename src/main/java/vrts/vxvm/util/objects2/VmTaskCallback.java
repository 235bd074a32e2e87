/*
 * Adds nothing to VISISTaskCallback; it only gives this package its own type.
 */
package vrts.vxvm.util.objects2;

import vrts.util.objects.VISISTaskCallback;

public class VmTaskCallback extends VISISTaskCallback
{

}
