/*
 * Builds an operation that sets the I/O policy of an object; its settings are not added in this
 * class.
 */
package vrts.vxvm.util.objects2;

public class VmSetIOPolicy extends VmOperation
{
    public VmSetIOPolicy(VmObject vmObject)
    {
	super(0,4);
	setObject(vmObject);
	setInterface("{3D66F301-3A82-4E30-6890-7F33DA476F02}");
    }
}
