package vrts.ob.ci.lang.dom;

/**
 * A DOM value that knows its property type code (see PropertyTypeConstants).
 */
public interface IDataType
{
	public int getType();
}
