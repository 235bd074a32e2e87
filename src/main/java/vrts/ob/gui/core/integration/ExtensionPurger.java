package vrts.ob.gui.core.integration;

import java.io.File;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.utils.Debug;

/**
 * Empties the local store: downloaded extensions, cached message catalogs and
 * the temporary files left by downloads. A file that cannot be deleted now
 * (in use) is deleted when the program exits.
 */
public class ExtensionPurger
{
	public static void purgeExtensionsNow()
	{
		purge(LocalStoreEnvironment.extensionStoreDir, null);
	}

	public static void purgeCatalogsNow()
	{
		purge(LocalStoreEnvironment.msgCatalogStoreDir, null);
	}

	/**
	 * Removes the isis_*.jar files that an interrupted download leaves in the
	 * extension store.
	 */
	public static void purgeTempFilesNow()
	{
		purge(LocalStoreEnvironment.extensionStoreDir, "isis_");
	}

	private static void purge(String dirName, String prefix)
	{
		if (dirName == null)
			return;
		File[] files = new File(dirName).listFiles();
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			if (!files[i].isFile())
				continue;
			if (prefix != null && !files[i].getName().startsWith(prefix))
				continue;
			if (Environment.debug)
				Debug.write("Purging " + files[i]);
			if (!files[i].delete())
				files[i].deleteOnExit();
		}
	}
}
