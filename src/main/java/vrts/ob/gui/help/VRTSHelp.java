/*
 * Keeps one shared help viewer and the help sets that feed it, all in static state. Help sets wait
 * in three queues: JavaHelp HelpSet objects, plain URLs, and URLs keyed by GUID. Each showDocument
 * or showSearch call drains those queues into the viewer, in that order. The first help set
 * drained creates and sets up the viewer, and later ones are added to it. GUID help sets are
 * reference-counted, so the viewer drops one only when its last registration is removed. While the
 * shutdown flag is set, removal calls do nothing.
 */
package vrts.ob.gui.help;

import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.help.api.IVxHelp;
import vrts.help.viewer.VxHelpViewer;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.sig.l10n.JLocalization;

public class VRTSHelp {
    /**
     * Queue of HelpSet objects waiting to be handed to the viewer; the next show call empties it.
     */
    private static HashSet javaHelpSets  = new HashSet() ;
    /**
     * Queue of help set URLs waiting for the viewer; the next show call empties it.
     */
    private static HashSet vxHelpSets    = new HashSet() ;
    /**
     * Queue of GUID-to-URL entries that have not yet reached the viewer; draining removes its
     * entries.
     */
    private static HashMap guidHelpsets  = new HashMap() ;
    /**
     * Lasting GUID-to-URL record, kept after the queue is drained so the viewer copy can still be
     * removed when the GUID's count reaches zero.
     */
    private static HashMap guidHelpSetMap= new HashMap() ;

    
    private static Frame parent            = null ;
    
    private static Vector helpsets         = new Vector() ;

    private static HelpSet frameworkHelpset = null ;
    private static HelpSet skinHelpset      = null ;
    private static URL  frameworkHelpsetURL = null ;
    private static URL  skinHelpsetURL      = null ;

    /**
     * Created lazily from the first queued help set; stays null until a show call finds at least
     * one help set.
     */
    private static IVxHelp helpviewer    = null ;

    private static ImageIcon icon        = null ;

    /**
     * Makes updateUI run only after the first topic that is actually shown, not on every call.
     */
    private static boolean firstInvoke   = true ;
    
    /**
     * When true, every removeHelpSet and remove*Helpset call returns at once.
     */
    private static boolean IN_SHUTDOWN   = false ;

    /**
     * Registration count per GUID; a GUID has an entry only while its count is at least 1.
     */
    private static HashMap helpsetIds    = new HashMap() ;

    public static IVxHelp getHelpviewer() {
        return helpviewer ;
    }

    public static void _setInShutdown(boolean is) {
        IN_SHUTDOWN = is ;
    }
    
    public static void setHelpFrameParent(JFrame parent) {
        VRTSHelp.parent = parent ;
    }

    public static void clearHelpFrame() {
        if (helpviewer != null) {
            helpviewer.closeHelpViewer() ;
        }
    }

    private static void initHelpFrame() {
    }

    public static void showDocument(String id) {
        //
        // Get all queued helpsets ready to be displayed and
        // fold them into the jha container. If it is null then create it.
        //
        updateJavaHelpSet() ;
        // Java help sets drain first, so any queued HelpSet creates the viewer before queued URLs
        // or GUID entries do.
        updateVxHelpSet() ;
        updateGUIDHelpSet() ;

        // With no help set ever queued, the viewer is still null and the call does nothing.
        if (helpviewer != null) {
            helpviewer.displayHelpTopic(id) ;
            
            if (firstInvoke) {
                helpviewer.updateUI() ;
                firstInvoke = false ;
            }
        }
    }

    public static void showDocument(String id, JDialog modalDialog) {
        //
        // Get all queued helpsets ready to be displayed and
        // fold them into the jha container. If it is null then create it.
        //
        updateJavaHelpSet() ;
        updateVxHelpSet() ;
        updateGUIDHelpSet() ;

        if (helpviewer != null) {
            // The dialog is given to the viewer before the topic is shown, so the viewer works
            // against the modal dialog from this display on.
            helpviewer.setParentWindow(modalDialog) ;
            helpviewer.displayHelpTopic(id) ;
            
            if (firstInvoke) {
                helpviewer.updateUI() ;
                firstInvoke = false ;
            }
        }
    }

    public static void showSearch(String id) {
        //
        // Get all queued helpsets ready to be displayed and
        // fold them into the jha container. If it is null then create it.
        //
        updateJavaHelpSet() ;
        updateVxHelpSet() ;
        updateGUIDHelpSet() ;

        if (helpviewer != null) {
            // The topic is shown first, and then the search dialog opens over it.
            helpviewer.displayHelpTopic(id) ;
            helpviewer.displaySearchDlg() ;
            
            if (firstInvoke) {
                helpviewer.updateUI() ;
                firstInvoke = false ;
            }
        }
    }

    public static void showSearch(String id, Window window) {
        //
        // Get all queued helpsets ready to be displayed and
        // fold them into the jha container. If it is null then create it.
        //
        updateJavaHelpSet() ;
        updateVxHelpSet() ;
        updateGUIDHelpSet() ;

        if (helpviewer != null) {
            // Only a JDialog is passed on; any other Window type makes no setParentWindow call.
            if (window instanceof JDialog) {
                helpviewer.setParentWindow((JDialog) window) ;
            }
            helpviewer.displayHelpTopic(id) ;
            helpviewer.displaySearchDlg() ;
            
            if (firstInvoke) {
                helpviewer.updateUI() ;
                firstInvoke = false ;
            }
        }
    }

    //
    // javaHelp related calls.
    //
    public static void addHelpSet(HelpSet helpset) {
        javaHelpSets.add(helpset) ;
    }

    //
    // vxHelp related calls.
    //
    public static void addHelpSet(URL url) {
        vxHelpSets.add(url) ;
    }

    public static void addHelpSet(URL url, GUID guid) {
        // On the first registration of a GUID, its URL is queued and recorded. Later registrations
        // only raise the count and ignore their URL, so two adds give a count of 2 and the first
        // URL.
        Integer uniqueCount = (Integer) helpsetIds.get(guid) ;
        int count = 0 ;
        if (uniqueCount == null) {
            count = 1 ;
            guidHelpsets.put(guid, url) ;
            guidHelpSetMap.put(guid, url) ;
        } else {
            count = uniqueCount.intValue() + 1 ;
        }
        helpsetIds.put(guid, new Integer(count)) ;
    }

    public static int getHelpSetCount(GUID guid) {
        Integer uniqueCount = (Integer) helpsetIds.get(guid) ;
        if (uniqueCount == null) {
            return 0 ;
        } else {
            return uniqueCount.intValue() ; 
        }
    }

    public static void removeHelpSet(HelpSet helpBroker) {

        //
        // Ignore this call if we are in shutdown.
        //
        if (IN_SHUTDOWN) {
            return ;
        }

        if (helpBroker != null) {
            // The viewer removes help sets by URL, so the HelpSet's own URL is used here.
            URL broker = helpBroker.getHelpSetURL() ;

            if (helpviewer != null) {
                helpviewer.removeHelpSet(broker) ;
            }
            javaHelpSets.remove(helpBroker) ;
        }
    }

    public static void removeHelpSet(URL broker) {

        //
        // Ignore this call if we are in shutdown.
        //
        if (IN_SHUTDOWN) {
            return ;
        }

        vxHelpSets.remove(broker) ;
        if (helpviewer != null) {
            helpviewer.removeHelpSet(broker) ;
        }
    }

    public static void removeHelpSet(URL helpBroker, GUID guid) {
        // The URL comes from the first registration of this GUID, not from the helpBroker
        // argument.
        URL broker = (URL) guidHelpSetMap.get(guid) ;

        //
        // Ignore this call if we are in shutdown.
        //
        if (IN_SHUTDOWN) {
            return ;
        }

        Integer uniqueCount = (Integer) helpsetIds.get(guid) ;
        if (uniqueCount != null) {
            int count = uniqueCount.intValue() ;
            count-- ;
            // With a count of 2, the first removal stores 1 and keeps the help set. The second
            // removal reaches 0, takes it out of the viewer and clears all three maps.
            if (count == 0) {
                //
                // Remove from the helpviewer.
                //
                if (helpviewer != null) {
                    helpviewer.removeHelpSet(broker) ;
                }

                //
                // Now clean up.
                //
                helpsetIds.remove(guid) ;
                guidHelpSetMap.remove(guid) ;
                // This also removes the entry from the queue if it was never shown, so a later
                // show call will not add it.
                guidHelpsets.remove(guid) ;
            } else {
                helpsetIds.put(guid, new Integer(count)) ;
            }
        }
    }

    public static void addFrameworkHelpSet(HelpSet helpSet) {
        frameworkHelpset = helpSet ;
        // The URL is kept so that getFrameworkHelpset and removeFrameworkHelpset can work after
        // the queue has been drained.
        frameworkHelpsetURL = frameworkHelpset.getHelpSetURL() ;
        addHelpSet(frameworkHelpset) ;
    }

    public static void addSkinHelpSet(HelpSet helpSet) {
        skinHelpset = helpSet ;
        skinHelpsetURL = skinHelpset.getHelpSetURL() ;
        addHelpSet(skinHelpset) ;
    }

    public static void addFrameworkHelpSet(URL helpSet) {
        frameworkHelpsetURL = helpSet ;
        addHelpSet(frameworkHelpsetURL) ;
    }

    public static void addSkinHelpSet(URL helpSet) {
        skinHelpsetURL = helpSet ;
        addHelpSet(skinHelpsetURL) ;
    }

    public static HelpSet getFrameworkHelpset() {
        HelpSet newHelpset = null ;
        try {
            // A new HelpSet is built from the stored URL on each call, with a null class loader.
            // Any exception during construction returns null.
            newHelpset = new HelpSet(null, frameworkHelpsetURL) ;
        } catch (Exception e) {
        }
        return newHelpset ;
    }

    public static HelpSet getSkinHelpset() {
        HelpSet newHelpset = null ;
        try {
            newHelpset = new HelpSet(null, skinHelpsetURL) ;
        } catch (Exception e) {
        }
        return newHelpset ;
    }
    
    public static void removeFrameworkHelpset() {
        //
        // Ignore this call if we are in shutdown.
        //
        if (IN_SHUTDOWN) {
            return ;
        }

        if (frameworkHelpsetURL != null && helpviewer != null) {
            // Only the viewer copy is removed; the stored URL stays, so getFrameworkHelpset still
            // rebuilds it.
            helpviewer.removeHelpSet(frameworkHelpsetURL) ;
        }
    }

    public static void removeSkinHelpset() {
        //
        // Ignore this call if we are in shutdown.
        //
        if (IN_SHUTDOWN) {
            return ;
        }

        if (skinHelpsetURL != null && helpviewer != null) {
            helpviewer.removeHelpSet(skinHelpsetURL) ;
        }
    }

    private static void updateJavaHelpSet() {
        // HashSet iteration order is not defined, so with several queued help sets, which one
        // creates the viewer does not follow the order they were added.
        Iterator iter = VRTSHelp.javaHelpSets.iterator() ;

        //
        // Null help sets are skipped; every queued entry is removed once handled.
        //
        while (iter.hasNext()) {
            HelpSet obj = (HelpSet)iter.next() ;
            if (obj != null) {
                URL helpSet = obj.getHelpSetURL() ;
                if (helpviewer == null) {
                    // The first non-null help set creates and sets up the viewer inline; every
                    // later one is only added to it.
                    helpviewer = (IVxHelp)VxHelpViewer.getInstance() ;
                    helpviewer.initializeHelp(helpSet.toString()) ;
                    icon = ImageLoader.getImageIcon(new VRTSHelp().getClass(), 
                                                    "VIP_producticon_16.gif") ;
                    helpviewer.setIcon(icon) ;
                    helpviewer.setTitle(I18NUtility.getLocalString("HELP.TITLE")) ;
                    helpviewer.hideHelpMenu() ;
                    helpviewer.enableToolTips(false) ;
                } else {
                    helpviewer.addHelpSet(helpSet) ;
                }
            }
            // Removing through the iterator empties the queue while walking it, without a
            // ConcurrentModificationException.
            iter.remove() ;
        }
    }

    private static void updateVxHelpSet() {
        Iterator iter = vxHelpSets.iterator() ;

        //
        // Hand every queued helpset to the viewer and drop it from the queue.
        //
        while (iter.hasNext()) {
            URL helpSet = (URL)iter.next() ;
            if (helpviewer == null) {
                initializeHelpViewer(helpSet) ;
            } else {
                helpviewer.addHelpSet(helpSet) ;            
            }
            iter.remove() ;
        }
    }

    private static void updateGUIDHelpSet() {
        // Removing through the key-set iterator drops each GUID entry from this queue only;
        // guidHelpSetMap keeps the URL for removal by count.
        Iterator iter = guidHelpsets.keySet().iterator() ;
        while (iter.hasNext()) {
            GUID key = (GUID)iter.next() ;
            URL helpset = (URL) guidHelpsets.get(key) ;

            if (helpviewer == null) {
                initializeHelpViewer(helpset) ;
            } else {
                helpviewer.addHelpSet(helpset) ;
            }

            iter.remove() ;
        }
    }

    private static void initializeHelpViewer(URL helpSet) {
        // The viewer instance has to implement JLocalization for the casts below. The resource
        // bundle is set before initializeHelp.
        VRTSHelp.helpviewer = (IVxHelp)VxHelpViewer.getInstance();
        ((JLocalization)VRTSHelp.helpviewer).setResourceBundleLocation("");
        ((JLocalization)VRTSHelp.helpviewer).setResourceBundleName("VxHelpUIResource");

        // check for help set URL string ends with ".vxa"
        String helpSetStr = helpSet.toString();
        // For ".vxa" URLs, everything before the first '/' is dropped, so "file:/opt/help/a.vxa"
        // is passed as "/opt/help/a.vxa". Other URLs are passed in full.
        if (helpSetStr.endsWith(".vxa")) {
            int index = helpSetStr.indexOf('/');
            VRTSHelp.helpviewer.initializeHelp(helpSetStr.substring(index));
        } else
            VRTSHelp.helpviewer.initializeHelp(helpSet.toString());

        icon = ImageLoader.getImageIcon(new VRTSHelp().getClass(),
                "VIP_producticon_16.gif");
        VRTSHelp.helpviewer.setIcon(icon);
        VRTSHelp.helpviewer.setTitle(I18NUtility.getLocalString("HELP.TITLE"));
        VRTSHelp.helpviewer.hideHelpMenu();
        VRTSHelp.helpviewer.enableToolTips(false);
    }
}
