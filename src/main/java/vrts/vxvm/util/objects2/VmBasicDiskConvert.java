/*
 * Wraps an operation on a parent object whose one parameter, the style, is sent as an unsigned
 * 32-bit value.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class
VmBasicDiskConvert extends VmOperation
{
    public
    VmBasicDiskConvert (VmObject parent)
    {
        super (0, 1111);
        setObject (parent);
    }

    public void
    setStyle (int style)
        throws XError
    {
        setUint32Parameter ("STYLE", style);
    }
}
