package vrts.ob.common.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.utils.CatalogRegistry;

/**
 * This is a wrapper class around the CI support provided by the
 * CatalogRegistry to retrieve resource bundles for any combination of
 * namespace, locale and catalog identifier.
 *
 * @see vrts.ob.ci.utils.CatalogRegistry
 */
public class MessageCatalogRegistry {

    private static CatalogRegistry m_ciCatalogRegistry = CatalogRegistry.getInstance();

    /**
     * Gets the registered ResourceBundle and returns it to the caller.
     *
     * @param icontainer The object implementing the interface vrts.ob.ci.dom.IContainer
     * @param ii18n The vrts.ob.ci.lang.dom.I18N object whose catalog id is used
     * @param locale Representing the country/language combination
     * @param s Representing the product namespace.
     */
    public static ResourceBundle getResourceBundle(
            IContainer icontainer,
            I18N ii18n,
            Locale locale,
            String s) {
        String s1 = ii18n.getCatalogId().toString();
        ResourceBundle resourcebundle = m_ciCatalogRegistry
                .getResourceBundle(icontainer, s1, locale, s, 1);
        return resourcebundle;
    }

    /**
     * This method returns back the resource bundle for that provider.
     *
     * @param provider The instance of the Provider class for which a call for a
     * resource bundle is made
     * @param locale Representing the country/language combination
     * @param rsbndlNS Representing the product namespace.
     *
     * @see vrts.ob.ci.dom.Provider
     */
    public static java.util.ResourceBundle getResourceBundle(
            vrts.ob.ci.dom.Provider provider,
            java.util.Locale locale,
            java.lang.String rsbndlNS) {
        IContainer aContainer = provider.getParentContainer();
        String sCatalogID = provider.getMessageCatalogId();
        java.util.ResourceBundle rsbnd = null;

        rsbnd = m_ciCatalogRegistry.getResourceBundle(aContainer, sCatalogID, locale, rsbndlNS, 1);
        return rsbnd;
    }

}
