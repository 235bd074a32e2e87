/*
 * Loads and instantiates the client extension class for a data entity. It resolves a class loader
 * from the client-extension ClassLoaderStore and reads the entry point class name. It then checks
 * the declared Java, OBGUI and system-extension versions, loads the class and creates an instance.
 * If the instance is an IExtension it is initialized and its capabilities are recorded on the
 * loader. Every failure shows a modal error dialog before throwing LoadExtensionException; the
 * dialog goes through the event dispatch thread, and MessageThread is used when the caller is on
 * another thread.
 */
package vrts.ob.gui.core.integration;

import java.util.HashMap;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.core.classloaders.AlreadyLoadedException;
import vrts.ob.common.core.classloaders.LocalExtensionClassLoader;
import vrts.ob.common.core.integration.ClassLoaderFactory;
import vrts.ob.common.core.integration.ClassLoaderStore;
import vrts.ob.common.core.integration.EntityCache;
import vrts.ob.common.core.integration.EntityFileManager;
import vrts.ob.common.core.integration.EntityUtils;
import vrts.ob.common.core.integration.ExtensionInfo;
import vrts.ob.common.core.integration.IEntityLoader;
import vrts.ob.common.core.integration.LoadExtensionException;
import vrts.ob.common.core.integration.StrictDependsNotFound;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IExtension;
import vrts.ob.gui.extension.system.ISystemExtension;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

public class ExtensionLoader implements IEntityLoader {
    /**
     * The cache and file manager are handed to ClassLoaderFactory on each load. The entity utils
     * come from the cache and supply the entry point, the extension info and the version checks.
     */
    private EntityCache m_entitycache;

    private EntityFileManager m_entfilemgr;

    private EntityUtils m_entityutils;

    public ExtensionLoader(EntityCache cache, EntityFileManager entityfilemgr) {
        m_entitycache = cache;
        m_entfilemgr = entityfilemgr;
        m_entityutils = m_entitycache.getEntityUtils();
    }

    /**
     * load the extension corresponding to the parent type and instantiate an
     * object
     * 
     * @param data The data instance for which the extension has to be loaded .
     * @param parentContainer The parent container for this data instance
     * @param isMagicLoad Flag indicating the magic load
     * @param locale locale for getting the error messages from the bundles.
     * 
     * @return The loaded extension if success , null if no extension .
     */
    public Object loadExtension(IData data, IContainer parentContainer,
            boolean isMagicLoad, Locale locale) throws LoadExtensionException, AlreadyLoadedException {
        // A null data returns null with no dialog. Apart from the container-state case below,
        // every other non-successful outcome shows a dialog and throws.
        if (data == null) {
            return null;
        }

        data.getProperty("Id");

        IContainer container = parentContainer;
        IContainer entContainer = data.getParentContainer();
        Object selObject = null;
        // The store is requested for the client extension kind. The loader it returns depends on
        // data, the given container, the magic-load flag, the parent frame, the current locale and
        // the current skin name.
        ClassLoaderStore clstore = ClassLoaderFactory
                .getInstance()
                .factory("Client_Extension", m_entitycache,
                        m_entfilemgr);
        LocalExtensionClassLoader loader = null;
        String ParentChain = null;

        try {
            loader = clstore
                    .getClassLoader(
                            data,
                            container,
                            isMagicLoad,
                            Environment.getParentFrame(),
                            Environment.getCurrentLocale(),
                            Environment.getCurrentSkinObject().getName());
        }catch(StrictDependsNotFound sdnferr)
        {    
            showErrorMessage("ERRMSG.UNABLE_TO_GET_CLASS_LOADER","TITLE.LOAD_ERROR");
           // A missing strict dependency is reported with the same dialog and error key as a null
           // loader.
           throw new LoadExtensionException("ERR.CLASSLOADER",locale);
        }

        if (loader == null) {
            // For a parent container in this exact state, a missing loader is not an error: null
            // is returned with no dialog. The integrator gives no handlers for the same state.
            if (container.getState() == 1073741824L) {
                return null;
            }
            showErrorMessage("ERRMSG.UNABLE_TO_GET_CLASS_LOADER","TITLE.LOAD_ERROR");
            throw new LoadExtensionException("ERR.CLASSLOADER",locale);
        }

        String extensionClass = m_entityutils.getEntryPoint(data, Environment
                .getCurrentLocale(), "Client_Extension");
        // A null entry point and an empty one give the same dialog and the same error key.
        if(extensionClass == null)
        {
            showErrorMessage("ERRMSG.EMPTY_EXTENSION_ENTRY_POINT","TITLE.LOAD_ERROR");
            throw new LoadExtensionException("ERR.ENTRYPOINT",locale);
        }
        if (extensionClass != null && extensionClass.length() == 0) {
            showErrorMessage("ERRMSG.EMPTY_EXTENSION_ENTRY_POINT","TITLE.LOAD_ERROR");
            throw new LoadExtensionException("ERR.ENTRYPOINT",locale);
        }
        
        // Each version check runs only when the extension declares that version, and the OBGUI
        // check also needs the running application version. For example, a null Java version skips
        // the Java check entirely.
        ExtensionInfo info = m_entityutils.getExtensionInfo(data);
        String obguiver = info.getOBGUIVersion();
        String appver = Environment.getCurrentVersion();
        String jdeversion = info.getJavaVersion();
        if (jdeversion != null) {
            if (!m_entityutils.checkJavaVersion(jdeversion)) {
                // Throw an exception with proper message
                showErrorMessage("ERRMSG.JAVA.VER","ERRMSG.JAVA.TITLE");
                throw new LoadExtensionException("ERR.JAVAVER",locale);
            }
        }
        if (obguiver != null && appver != null) {
            if (!m_entityutils.checkOBGUIVersion(obguiver, appver)) {
                // Throw an exception with proper message
                showErrorMessage("ERRMSG.EXTENSION.VER","ERRMSG.EXTENSION.TITLE");
                throw new LoadExtensionException("ERR.OBGUIVER",locale);
            }
        }

        // Check for the compatibality of the system extension version.
        if (loader.isSystemExtAncestor() == false) {
            // This check is skipped when the loader has a system extension as an ancestor.
            // Otherwise the required version is looked up for the data's own container, not for
            // the parentContainer argument.
            String availSysExtVersion = info.getSystemExtensionVersion();
            String requiredSysExtVersion = ExtensionCache.EXT_CACHE_INSTANCE
                    .getSystemExtensionVersion(entContainer);
            if (availSysExtVersion != null) {
                if (m_entityutils.checkSystemExtensionVersion(
                        availSysExtVersion, requiredSysExtVersion) == false) {
                    // Throw the suitable warning...
                    showErrorMessage("ERRMSG.SYSTEMEXTENSION.VER","TITLE.LOAD_ERROR");
                    throw new LoadExtensionException("ERR.SYSEXT",locale);
                }

            }
        }

        Object unknownObject = null;
        Class unknownClass = null;

        try {
            // Throwable is caught so that linkage errors such as NoClassDefFoundError also become
            // a LoadExtensionException carrying the cause.
            unknownClass = loader.loadClass(extensionClass);
        } catch (Throwable e) {
            showErrorMessage("ERRMSG.CLASS_LOADING_FAILED","TITLE.LOAD_ERROR");
            throw new LoadExtensionException("ERR.CLASSLOAD",e,locale);
        }

        // create client extension instance from class
        try {
            // newInstance needs an accessible no-argument constructor. Any failure, including an
            // exception thrown by the constructor itself, is reported the same way.
            unknownObject = unknownClass.newInstance();
        } catch (Throwable e) {
            showErrorMessage("ERRMSG.CLASS_CREATE_INSTANCE_FAILED","TITLE.LOAD_ERROR");
            throw new LoadExtensionException("ERR.INSTANCE",e,locale);
        }

        if (unknownObject == null) {
            showErrorMessage("ERRMSG.CLASS_CREATE_INSTANCE_FAILED","TITLE.LOAD_ERROR");
            throw new LoadExtensionException("ERR.INSTANCE",locale);
        }

        if (Environment.debug)
            Debug.write("Created: " + unknownObject.toString());

        // initialize client extension instance
        if (unknownObject instanceof IExtension) {
            // Objects that are not an IExtension skip init and capabilities, but they are still
            // returned after the extension info is set.
            IExtension extObject = (IExtension) unknownObject;
            Object retObject = null;
            // Holds the init outcome under InitStatus and InitException, so that a system
            // extension can inspect it instead of failing at once.
            HashMap statusMap = new HashMap();

            // Call Init of the Extension
            try {
                // The extension receives a new Environment built on parentContainer.
                Environment newEnv = new Environment(parentContainer);
                extObject.init(newEnv);
                statusMap.put("InitStatus", "Init Successful");
            } catch (Throwable e) {
                if (Environment.debug) {
                    Debug.write("Error: Init for extension failed");
                }
                Debug.write(e);

                LoadExtensionException exception = new LoadExtensionException(
                        I18NUtility.getLocalString("ERR.INIT"), e, locale);

                statusMap.put("InitStatus", "Init Failed");
                statusMap.put("InitException", exception);
            }

            try {
                // Runs even when init failed. A failure here overwrites both status entries, so if
                // both steps fail only the capabilities exception is kept.
                loader.setCapabilities(extObject.getCapabilities());
            }
            catch (Throwable e) {
                LoadExtensionException exception = new LoadExtensionException(
                        I18NUtility.getLocalString("ERR.CAPABILITIES"), e,
                        locale);

                statusMap.put("InitStatus", "Init Failed");
                statusMap.put("InitException", exception);
            }

            // Call init for the system extension .
            if (EntityUtils.isSystemExtension(data)) {
                // A system extension gets the status map, with data added under the key as
                // spelled, and initSystemExtension decides the outcome. Any other extension fails
                // here only if init or capabilities failed.
                statusMap.put("ExtenionObject", data);
                initSystemExtension(unknownObject, statusMap);
            } else if (statusMap.get("InitException") != null) {
                showErrorMessage("ERR.INIT","TITLE.LOAD_ERROR");
                throw (LoadExtensionException) statusMap.get("InitException");
            }
        }
        // Reached on every successful path, including objects that are not an IExtension.
        loader.setExtensionInfo(m_entityutils.getExtensionInfo(data));

        return unknownObject;
    }

     private void showErrorMessage(String msg, String title) {
        // Both keys are resolved to localized text before any thread switch.
        String message = I18NUtility.getLocalString(msg);
        String s = I18NUtility.getLocalString(title);
        
        if(SwingUtilities.isEventDispatchThread() == false)
        {
            
            MessageThread messanger = new MessageThread(message,s);
            try
            {
                // invokeAndWait blocks the loading thread until the modal dialog is closed, so the
                // user sees the error before the exception is thrown. An interruption or a failure
                // inside run is ignored.
                SwingUtilities.invokeAndWait(messanger);
            } catch (Exception e)
            {
                // Ignore since , no error
                // no feedback to user
            }
        }
        else
        {
            // On the event dispatch thread the dialog is shown directly, because invokeAndWait may
            // not be called from that thread.
            JOptionPane
           .showMessageDialog(
                   Environment.getParentFrame(),
                   message, s,
                   JOptionPane.ERROR_MESSAGE);
        }
        
}

    private void initSystemExtension(Object unknownObject, HashMap statusMap)
            throws LoadSystemExtensionException {
        // Throws LoadSystemExtensionException when the object is not an ISystemExtension, or when
        // getStatus returns 0 for the status map; any other return value accepts the extension.
        if (unknownObject instanceof ISystemExtension) {
            ISystemExtension sysExt = (ISystemExtension) unknownObject;
            if (sysExt.getStatus(statusMap) == 0) {
                throw new LoadSystemExtensionException(
                        "Get Status was not successful");

            }
        } else {
            throw new LoadSystemExtensionException(
                    "Not instanceof ISystemExtension");
        }
    }

    /**
     * Runnable that carries already localized text and title, run on the event dispatch thread to
     * show the error dialog over the parent frame.
     */
    class MessageThread implements Runnable {
        private String message;

        private String title;

        public MessageThread(String msg, String title) {
            message = msg;
            this.title = title;
        }

        public void run() {
            JOptionPane
                    .showMessageDialog(
                            Environment.getParentFrame(),
                            message, title,
                            JOptionPane.ERROR_MESSAGE);
        }
    }
}
