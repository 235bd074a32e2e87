package vrts.ob.ci.utils;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * An empty message catalog, cached in place of a catalog that could not be loaded.
 */
public class DummyResourceBundle extends ResourceBundle
{
	protected Object handleGetObject(String key)
	{
		return null;
	}

	public Enumeration getKeys()
	{
		return new Vector().elements();
	}
}
