package vrts.ob.ci.dom;

/**
 * A protocol plug-in: on attach it registers its connection, stream, DOM and
 * message classes with the factories; on detach it removes them.
 */
public interface IPlugin
{
	public String getName();

	public void attach(DatabaseManager manager);

	public void detach();
}
