/*
 * Tags Swing components with an identity string, and looks up client extensions, extension
 * versions and extension details for data objects. Lookups go through the shared extension cache
 * or a new EntityUtils instance on each call.
 */
package vrts.ob.gui.utils;

import javax.swing.JComponent;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.common.core.integration.EntityUtils;
import vrts.ob.common.core.integration.ExtensionInfo;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.core.integration.ExtensionCache;
import vrts.ob.gui.extension.IClientExtension;

public class ExtensionUtility {

    private final static String identityId = "IDENTITY";

    /**
     * Returns the stored IDENTITY client property as text. If none is set it returns the
     * component's class string, such as "class javax.swing.JPanel", and for a null component it
     * returns an empty string.
     */
    public static String getIdentity( JComponent component ){
        if(component != null){
            Object obj = component.getClientProperty(identityId);
            if(obj != null) {
                return obj.toString();
            }else{
                // no identity set, fall back to the class name
                return getIdentityInternal(component);
            }
        }
        return "";
    }

    private static String getIdentityInternal(JComponent obj){
        String repId = obj.getClass().toString();
        return repId;
    }

    public static String getIdentity( IView view ){
        return view.getID();
    }

    public static void setIdentity( JComponent component, String id ){
        // Passing null removes the property, so later getIdentity calls fall back to the class
        // string.
        component.putClientProperty(identityId, id);
    }

    public static IClientExtension getClientExtension(IData obj, GUID typeID)
    {
		// The provider for the requested interface, together with the object's own container,
		// selects the cached extension.
		Provider p = obj.getProviderForInterface(typeID);
        IContainer db = obj.getParentContainer();
        return (IClientExtension) ExtensionCache.EXT_CACHE_INSTANCE.getExtension(p, db);
    }

	public static String getCorrectVersion(IData obj)
	{
		// Builds a new EntityUtils rooted at the local extension store on every call, as the two
		// methods below also do.
		return new EntityUtils(LocalStoreEnvironment.extensionStoreDir,Environment.getParentFrame()).getLogicallyCorrectVersion(obj);
	}

	public static String getLocalVersion(IData obj)
	{
		return new EntityUtils(LocalStoreEnvironment.extensionStoreDir,Environment.getParentFrame()).getLocalFileVersion(obj);
	}

	public static ExtensionInfo getExtensionInfo(IData obj)
	{
		return new EntityUtils(LocalStoreEnvironment.extensionStoreDir,Environment.getParentFrame()).getExtensionInfo(obj);
	}

	public static IClientExtension getClientExtensionByName( String name,
                  IContainer db) {
        return (IClientExtension) ExtensionCache.EXT_CACHE_INSTANCE.getExtensionByName(name, db);
	}

    public static void loadLibrary(String lib)
    {
        System.loadLibrary(lib);
    }
}
