/*
 * Defines the single call a loader provides to load an extension described by a data object into a
 * container.
 */
package vrts.ob.common.core.integration;

import java.util.Locale;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.core.classloaders.AlreadyLoadedException;

/** interface object to support extension loading */
public interface IEntityLoader {
	/**
	 * The result is typed as Object, so callers must cast it to whatever the loader returns.
	 */
	public Object loadExtension(IData retDataObject, IContainer container, boolean runAsThread, Locale locale) throws LoadExtensionException, AlreadyLoadedException;
}
