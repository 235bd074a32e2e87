package vrts.ob.gui.core.integration;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.utils.CatalogRegistry;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.skin.ISkin;

/**
 * The console's access to the message catalogs the hosts serve: the bundle
 * for a message's catalog or a provider's catalog, in the current locale and
 * the current skin's name space. The lookups are done by
 * vrts.ob.common.i18n.MessageCatalogRegistry.
 */
public class MessageCatalogRegistry
{
	private static MessageCatalogRegistry m_instance = null;

	private MessageCatalogRegistry()
	{
	}

	public static synchronized MessageCatalogRegistry getMessageCatalogRegistry()
	{
		if (m_instance == null)
			m_instance = new MessageCatalogRegistry();
		return m_instance;
	}

	private static String getNameSpace()
	{
		ISkin skin = Environment.getCurrentSkinObject();
		return (skin == null) ? CatalogRegistry.DEFAULT_SKIN : skin.getName();
	}

	public ResourceBundle getResourceBundle(IContainer container, I18N msg)
	{
		return vrts.ob.common.i18n.MessageCatalogRegistry.getResourceBundle(container, msg,
			Environment.getCurrentLocale(), getNameSpace());
	}

	public ResourceBundle getResourceBundle(Provider provider, I18N msg)
	{
		return getResourceBundle(provider.getParentContainer(), msg);
	}

	public ResourceBundle getResourceBundle(Provider provider)
	{
		return vrts.ob.common.i18n.MessageCatalogRegistry.getResourceBundle(provider,
			Environment.getCurrentLocale(), getNameSpace());
	}
}
