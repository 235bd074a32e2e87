package vrts.ob.ci.io;

/**
 * An object that can read itself from a DOMInputStream and write itself
 * to a DOMOutputStream in the same layout.
 */
public interface DOMSerializable
{
	public void fromInputStream(DOMInputStream is) throws DataMarshallException;

	public void toOutputStream(DOMOutputStream os) throws DataMarshallException;

	public int getDOMObjectType();
}
