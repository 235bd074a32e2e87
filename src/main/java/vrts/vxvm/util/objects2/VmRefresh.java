/*
 * Builds a refresh operation on an object, on the same interface as VmRescan but with another
 * code.
 */
package vrts.vxvm.util.objects2;

public class VmRefresh extends VmOperation
{
    public VmRefresh(VmObject m_object)
    {
	super(0,1);
	setObject(m_object);
		setInterface("{e89e2fd0-07fb-11d2-a7c4-00a0c9249029}");
    }
}
