/*
 * Creates, once per process, the local directory tree the console stores files in. It publishes
 * the absolute paths of the extensions, msgCatalogs, log and preference directories in public
 * static fields. initializeLocalStore first picks a per-user root: Application
 * Data\VERITAS\VRTSBus\Temp under the home directory on Windows, and .VRTSob elsewhere. It then
 * asks setExtensionStore for a shared root, which only the extensions directory uses and which
 * prefers All Users on Windows and /var/vx/isis elsewhere. A directory that cannot be created
 * shows a localized error dialog over Environment's parent frame and ends the process with status
 * 4. Read the path fields only after initializeLocalStore has run, since they stay null until
 * then.
 */
package vrts.ob.gui.core;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

/**
 * This class provides a set of methods to programmatically initialize the
 * local download directory structure for console
 */
public class LocalStoreEnvironment {

    /**
     * Absolute path of the extensions directory, under the shared root from setExtensionStore or,
     * when that returns null, under the per-user store root; null before initialization.
     */
    public static String extensionStoreDir = null;
    /**
     * Absolute path of msgCatalogs under the per-user console root; null before initialization.
     */
    public static String msgCatalogStoreDir = null;

    /**
     * Absolute path of the log directory under the per-user console root.
     */
    public static String logStoreDir = null;
    /**
     * Absolute path of the preference directory: inside VRTSBus on Windows, one level above Temp,
     * and inside .VRTSob elsewhere.
     */
    public static String preferenceStoreDir = null;

    /**
     * Defaults to false, and this class assigns it only false, on failure paths just before
     * exiting.
     */
    public static boolean canWrite;
    /**
     * Set to true only as the last step, after all four path fields are assigned; any later call
     * returns at once.
     */
    public static boolean initialized = false;

    /**
     * initialize local store
     */
    public static void initializeLocalStore() {
        String userHome = "";

        if(initialized) {
            Debug.write("Local store already initialized");
            return;
        }

        try {
            // Reading a system property can throw, for example a SecurityException under a
            // security manager; that case exits with status 3 instead of 4.
            userHome = System.getProperty("user.home");
        } catch(Exception e) {
            canWrite = false;
            Debug.write("Cannot access permissions");
            Debug.write(e);
            JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                          I18NUtility.getLocalString("ERRMSG.LOCAL_STORE1"),
                                          I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
            System.exit(3);
        }    // end of try/catch

        File storeRoot = null;
        File consoleRoot = null;
        // root of the preference store: VRTSBus on Windows, the store root elsewhere
        File vrtsbusRoot = null;
        // Windows is detected by the substring "Windows" in os.name, as in "Windows XP"; every
        // other OS takes the .VRTSob branch.
        if(System.getProperty("os.name").indexOf("Windows") != -1) {
            File appData = new File(userHome, "Application Data");
            File veritas = new File(appData, "VERITAS");
            File vrtsbus = new File(veritas, "VRTSBus");
            // On Windows, Temp serves as both the store root and the console root, while its
            // parent VRTSBus holds preferences.
            storeRoot = new File(vrtsbus, "Temp");
            consoleRoot = storeRoot;
            vrtsbusRoot = vrtsbus;

            // File.mkdir creates one level only and fails when the parent is missing, so each
            // level is checked and created top down; the whole chain is skipped when Temp already
            // exists.
            if(!storeRoot.exists()) {
                if(!appData.exists()) {
                    boolean b = appData.mkdir();

                    if(!b) {
                        Debug.write("Cannot create Application Data");
                        JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                                      I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                                      I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                        // Status 4 marks a directory that could not be created; every such failure
                        // below uses the same code.
                        System.exit(4);
                        return;
                    }
                }

                if(!veritas.exists()) {
                    boolean b = veritas.mkdir();

                    if(!b) {
                        Debug.write("Cannot create VERITAS");
                        JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                                      I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                                      I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                        System.exit(4);
                        return;
                    }
                }

                if(!vrtsbus.exists()) {
                    boolean b = vrtsbus.mkdir();

                    if(!b) {
                        Debug.write("Cannot create VRTSBus");
                        JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                                      I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                                      I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                        System.exit(4);
                        return;
                    }
                }

                if(!storeRoot.exists()) {
                    boolean b = storeRoot.mkdir();

                    if(!b) {
                        Debug.write("Cannot create Temp");
                        JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                                      I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                                      I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                        System.exit(4);
                        return;
                    }
                }
            }    // end of if(!storeRoot.exists())
        } else {
            // Outside Windows a single hidden directory in the home directory holds everything, so
            // the store, console and preference roots are the same File.
            storeRoot = new File(userHome, ".VRTSob");
            consoleRoot = storeRoot;
            vrtsbusRoot = storeRoot;

            if(!storeRoot.exists()) {
                boolean b = storeRoot.mkdir();

                if(!b) {
                                        canWrite = false;
                        Debug.write("Cannot create .VRTSob");
                    JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                                  I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                                  I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                    System.exit(4);
                    return;
                }
            }
        }    // end of if-else For windows & others check

        // shared extension store; falls back to the user's store root
        File extensionRoot = null;
        // Java passes the string by value, so setExtensionStore's reassignment of its parameter
        // leaves userHome here unchanged.
        extensionRoot = setExtensionStore(userHome);

        // A null result means the shared store could not be set up, so extensions go under the
        // per-user root instead, for example home/.VRTSob/extensions.
        if(extensionRoot == null) {
            extensionRoot = storeRoot;
        }

        File extension = new File(extensionRoot, "extensions");

        if(!extension.exists()) {
            boolean b = extension.mkdir();

            if(!b) {
                canWrite = false;
                Debug.write("Cannot create app directory/extension");
                JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                              I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                              I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                System.exit(4);
                return;
            }
        }

        extensionStoreDir = extension.getAbsolutePath();

        // msgCatalogs and log go under consoleRoot, which equals storeRoot on both platforms.
        File msgCatalog = new File(consoleRoot, "msgCatalogs");

        if(!msgCatalog.exists()) {
            boolean b = msgCatalog.mkdir();

            if(!b) {
                canWrite = false;
                Debug.write("Cannot create app directory/msgCatalog");
                JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                              I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                              I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                System.exit(4);
                return;
            }
        }

        msgCatalogStoreDir = msgCatalog.getAbsolutePath();

        File logStore = new File(consoleRoot, "log");

        if(!logStore.exists()) {
            boolean b = logStore.mkdir();

            if(!b) {
                canWrite = false;
                Debug.write("Cannot create app directory/log");
                JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                              I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                              I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                System.exit(4);
                return;
            }
        }

        logStoreDir = logStore.getAbsolutePath();

        // Preferences use vrtsbusRoot, so on Windows they sit beside Temp rather than inside it,
        // as in ...\VRTSBus\preference.
        File preferenceStore = new File(vrtsbusRoot, "preference");

        if(!preferenceStore.exists()) {
            boolean b = preferenceStore.mkdir();

            if(!b) {
                canWrite = false;
                Debug.write("Cannot create app directory/preference");
                JOptionPane.showMessageDialog(Environment.getParentFrame(),
                                              I18NUtility.getLocalString("ERRMSG.LOCAL_STORE2"),
                                              I18NUtility.getLocalString("TITLE.ERROR"), JOptionPane.ERROR_MESSAGE);
                System.exit(4);
                return;
            }
        }

        preferenceStoreDir = preferenceStore.getAbsolutePath();
        initialized = true;
                }

    /**
     * Sets up the common extension store directory, checking that the
     * parent directory is writable.
     *
     * returns null if anything goes wrong, else the directory of the
     * common store.
     */
    private static File setExtensionStore(String userHome) {

        int index = -1;
        File fileToReturn = null, appDataDir = null, vrtsDir = null, vrtsbusDir = null, tempDir = null, varDir = null, vxDir = null, isisDir = null;
        String parentDirPath1 = null;

        if(System.getProperty("os.name").indexOf("Windows") != -1) {
            index = userHome.lastIndexOf(File.separatorChar);

            StringBuffer parentDir1 = new StringBuffer(userHome.substring(0, index + 1));
            parentDir1.append("All Users").append(File.separatorChar);
            // Saved before "Application Data" is appended because it becomes the new home below,
            // where appDataDir adds the Application Data level again.
            parentDirPath1 = parentDir1.toString();
            parentDir1.append("Application Data");

            String parentDirPath = parentDir1.toString();
            File prntTempDir = new File(parentDirPath);
            File tmpFile = null;

            try {
                Debug.write("parentdir " + parentDir1.toString());
                // Writability is tested by actually creating a temp file in All Users\Application
                // Data; createTempFile throws IOException if that directory is missing or not
                // writable.
                tmpFile = File.createTempFile("isis", "txt", prntTempDir);
                // Marked for removal at exit in case the explicit delete below is not reached.
                tmpFile.deleteOnExit();

                if(tmpFile.canWrite()) {
                    // On success only the local parameter changes, so the shared tree is built
                    // under All Users, for example C:\home\All Users\Application
                    // Data\VERITAS\VRTSBus\Temp.
                    userHome = parentDirPath1;
                                        tmpFile.delete();
                } else {
                    Debug.write("Can not write to the dir " + parentDir1.toString());

                    return null;
                }
            } catch(IOException e) {
                // "All Users" dir is not writable
                Debug.write("All Users dir not writable");
                // After an IOException the method does not return, so it goes on with the caller's
                // own home directory and builds the same tree there.
                Debug.write(e);

                try {
                    // tmpFile is still null when createTempFile itself threw, so this call raises
                    // a NullPointerException, which the inner catch absorbs.
                    tmpFile.delete();    // cleanup
                } catch(Exception ex) {    // need to catch separately as the delete in the try may not even happen
                    Debug.write("Exception while deleting the temporary file");
                    Debug.write(ex);
                }
            }

            Debug.write("strUserRoot : " + userHome);

            appDataDir  = new File(userHome, "Application Data");
            vrtsDir     = new File(appDataDir, "VERITAS");
            vrtsbusDir  = new File(vrtsDir, "VRTSBus");
            tempDir     = new File(vrtsbusDir, "Temp");
            // Uses the same top-down creation as initializeLocalStore, but a failure here returns
            // null so the caller can fall back instead of exiting.
            if(!tempDir.exists()) {
                if(!appDataDir.exists()) {
                    boolean b = appDataDir.mkdir();

                    if(!b) {
                        Debug.write("Cannot create Application Data in the common download directory structure");

                        return null;
                    }
                }

                if(!vrtsDir.exists()) {
                    boolean b = vrtsDir.mkdir();

                    if(!b) {
                        Debug.write("Cannot create VERITAS in the common download directory structure");

                        return null;
                    }
                }

                if(!vrtsbusDir.exists()) {
                    boolean b = vrtsbusDir.mkdir();

                    if(!b) {
                        Debug.write("Cannot create VRTSBus in the common download directory structure");

                        return null;
                    }
                }

                if(!tempDir.exists()) {
                    boolean b = tempDir.mkdir();

                    if(!b) {
                        Debug.write("Cannot create Temp in the common download directory structure");

                        return null;
                    }
                }
            }

            fileToReturn = tempDir;
        } else {
            // On other systems the shared store is the fixed path /var/vx/isis.
            varDir = new File("/var");
            vxDir  = new File(varDir, "vx");
            isisDir = new File(vxDir, "isis");

            // The write test runs only if /var exists; if it does not, the code below tries to
            // create it.
            if(varDir.exists()) {
                File tmpFile = null;
                try {
                    tmpFile =
                        File.createTempFile("isis", "txt", varDir);
                        if(tmpFile.canWrite()) {
                            tmpFile.delete();
                        } else {
                            Debug.write("Can not write to the dir //var ");
                            return null;
                        }
                } catch(IOException e) {
                    // /var dir is not writable
                    Debug.write(e);
                    Debug.write("Could not create the temporary file in the dir /var ");

                    try {
                        tmpFile.delete();    // cleanup
                    } catch(Exception ex) {    // need to catch separately as the delete in the try may not even happen
                        Debug.write("Exception while deleting the temporary file");
                        Debug.write(ex);
                    }

                    // A failed write test in /var returns null, so the caller places extensions
                    // under the user's .VRTSob.
                    return null;
                }
            }

            // Each level is made only if missing; with /var present and vx absent, for example, vx
            // and then isis are created.
            if(!isisDir.exists()) {
                if(!varDir.exists()) {
                    boolean b = varDir.mkdir();

                    if(!b) {
                        Debug.write("Cannot create /var in the common download directory structure");

                        return null;
                    }
                }

                if(!vxDir.exists()) {
                    boolean b = vxDir.mkdir();

                    if(!b) {
                        Debug.write("Cannot create VERITAS in the common download directory structure");

                        return null;
                    }
                }
                if(!isisDir.exists()) {
                    boolean b = isisDir.mkdir();

                    if(!b) {
                        Debug.write("Cannot create VRTSBus in the common download directory structure");

                        return null;
                    }
                }
            }

            // Returned even when it already existed; the caller adds extensions beneath it, giving
            // /var/vx/isis/extensions.
            fileToReturn = isisDir;
        }

        return fileToReturn;
    }
}
