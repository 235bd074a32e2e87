package vrts.advancedPrint;

import java.util.Hashtable;

/**
 * Stands in for the console's store of print options (not in the tree,
 * served by no registry): options by name, such as the media tray and size
 * chosen for later jobs; an option never set is null.
 */
public class PrintOptionsStore
{
	private static PrintOptionsStore instance = new PrintOptionsStore();
	private Hashtable options = new Hashtable();

	public static PrintOptionsStore getInstance()
	{
		return instance;
	}

	public Object getOption(String name)
	{
		return options.get(name);
	}
}
