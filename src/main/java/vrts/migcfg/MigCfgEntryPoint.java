/*
 * Plugs the migration configuration extension into the host GUI. init loads the shared icons,
 * creates one menu customizer, toolbar customizer, extra view and common handler, builds the
 * capability set and registers online help. The getters then hand these same instances back to the
 * host on every request. Help state is static and shared: loadHelp resolves the help id, location
 * and URL and registers the help set, displayVxHelp loads help lazily before showing a topic, and
 * shutdown removes the help set and clears its GUID and location.
 */
package vrts.migcfg;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;

import vrts.HelpFinder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.help.VRTSHelp;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.util.Bug;

public class MigCfgEntryPoint extends ClientExtensionAdapter {

    private IMenuCustomizer m_migcfgMenuCustomizer;
    private IToolBarCustomizer m_iToolBarCustomizer;
    private IView m_iView;
    private ExtraView m_extraView;
    private MigCfgCommon m_migcfgCommon;
    private PropertySet m_propertySet;


    public static ImageIcon MIGPOLICY_ICON;
    public static ImageIcon NEWWATERMARK_ICON;
    public static ImageIcon MODIFYWATERMARK_ICON;
    public static ImageIcon NEWBANNER_ICON;
    public static ImageIcon MODIFYBANNER_ICON;
    public static Icon DOWNARROW;
    public static Icon UPARROW;


    public void init(Environment env) {
        try
        {
            // This is set before loadHelp runs at the end of init, because addHelpSet and the
            // later removeHelpSet both use this GUID. If construction fails, the failure is logged
            // and the GUID stays null.
            m_helpGUID = new GUID("{bfde161a-1dd1-11b2-95a5-0003ba118d2f}");
        }
        catch(Exception e)
        {
            Bug.log("m_helpGUID init failed");
            Bug.log(this, e);
        }


        // The icons are static, so each init call replaces them for every user of these fields.
        // getResource resolves these paths relative to this class's package.
        NEWWATERMARK_ICON = new ImageIcon(this.getClass().getResource("images/newbanr.gif"));
        MODIFYWATERMARK_ICON = new ImageIcon(this.getClass().getResource("images/modifybanr.gif"));

        NEWBANNER_ICON = new ImageIcon(this.getClass().getResource("images/newwatr.gif"));
        MODIFYBANNER_ICON = new ImageIcon(this.getClass().getResource("images/modifywatr.gif"));

        MIGPOLICY_ICON = new ImageIcon(this.getClass().getResource("images/migpolicy.gif"));

        UPARROW = new ImageIcon(this.getClass().getResource("images/upArrow.gif"));
        DOWNARROW = new ImageIcon(this.getClass().getResource("images/downArrow.gif"));

        m_migcfgMenuCustomizer = new MigCfgMenuCustomizer();
        m_iToolBarCustomizer = new MigCfgToolbarCustomizer();
        m_extraView = new ExtraView();
        m_migcfgCommon = new MigCfgCommon();

        m_propertySet = new PropertySet();
        // If insert throws, the exception is swallowed and getCapabilities returns the set without
        // the InterfaceEnabled entry.
        try
        {
            m_propertySet.insert("InterfaceEnabled",new Bool(true),0L);
        }
        catch(Exception ex)
        {
        }

        loadHelp();

    }

    /**
     * de-register the help set
     */
    public void shutdown() {
        // Notifies registered dialogs before the help set is removed. Because loadHelp re-reads
        // the location only while m_helpid is null, a later loadHelp in the same run finds a null
        // location and only logs.
        VDialogRegistry.getDialogRegistry().fireShutdownEvent(new VShutdownEvent(this));
        VRTSHelp.removeHelpSet(m_helpSetURL, m_helpGUID);
        m_onlineHelpsetLocation = null;
        m_helpGUID = null;
    }


    /**
     * Loads help on first use if no URL has been resolved, and drops the request silently if
     * loading still fails. The topic is the help id with the suffix appended, so id "mig" and
     * suffix "_policy" give "mig_policy".
     */
    static public void displayVxHelp(String suffix, JDialog dialog) {
        if (m_helpSetURL == null) {
            loadHelp();
        }
        if (m_helpSetURL != null) {
            VRTSHelp.showDocument(m_helpid + suffix, dialog);
        }
    }


    public IMenuCustomizer getMenuHandler(IData data) {
        return this.m_migcfgMenuCustomizer;
    }



    public IToolBarCustomizer getToolBarHandler(IData data) {
        return this.m_iToolBarCustomizer;
    }

    public IStatusBarCustomizer getStatusBarHandler() {
        return null;
    }

    /**
     * Adds the same ExtraView instance to the store on every call, whatever the data object.
     */
    public void updateViews(IData data, IViewStore store) {
        store.add(this.m_extraView);
    }

    public void updatePropertyPages(IData data, IPropertyPages pages) {
    }

    public ICustomize getViewCustomizerHandler(IView view) {
        return null;
    }

    public ICommon getCommonHandler() {
        return this.m_migcfgCommon;
    }

    public String getId() {
        return MigCfgUtility.getLocalString("MIGCFG.ID");
    }

    public PropertySet getCapabilities() {
        return this.m_propertySet;
    }

    /**
     * Fetches the help id and location only while m_helpid is null. A non-null location is turned
     * into a URL; if that yields null, the details are logged only when debug logging is on and
     * nothing is registered. A null location is always logged.
     */
    public static void loadHelp() {
        if (m_helpid == null) {
            m_helpid = HelpFinder.getHelpID();
            m_onlineHelpsetLocation = HelpFinder.getHelpLoc();
        }
        if (m_onlineHelpsetLocation != null) {
            m_helpSetURL = HelpFinder.getHelpURL(m_onlineHelpsetLocation);
            if (m_helpSetURL == null) {
                if (Bug.DEBUGLOG == true) {
                   Bug.log(migCfgEntryPointClass == null ?
                        (migCfgEntryPointClass = classForName("vrts.migcfg.MigCfgEntryPoint")) : migCfgEntryPointClass,
                              "Failed to load MigCfg help...");
                    Bug.log(migCfgEntryPointClass == null ?
                          (migCfgEntryPointClass = classForName("vrts.migcfg.MigCfgEntryPoint")) : migCfgEntryPointClass,
                        "HelpSet URL: " + m_helpSetURL);
                    Bug.log(migCfgEntryPointClass == null ?
                         (migCfgEntryPointClass = classForName("vrts.migcfg.MigCfgEntryPoint")) : migCfgEntryPointClass,
                       "HelpSet Location: " + m_onlineHelpsetLocation);
                }
                return;
            }
            VRTSHelp.addHelpSet(m_helpSetURL, m_helpGUID);
        } else {
            Bug.log(migCfgEntryPointClass == null ?
                    (migCfgEntryPointClass = classForName("vrts.migcfg.MigCfgEntryPoint")) : migCfgEntryPointClass,
                    "Failed to load MigCfg help...");
            Bug.log(migCfgEntryPointClass == null ?
                    (migCfgEntryPointClass = classForName("vrts.migcfg.MigCfgEntryPoint")) : migCfgEntryPointClass,
                    "HelpSet Location: " + m_onlineHelpsetLocation);
        }
    }
    private static String m_helpid = null;
    private static URL m_helpSetURL = null;
    private static GUID m_helpGUID = null;
    private static String m_onlineHelpsetLocation = "";

    /**
     * This caches the Class used as the log source and is filled on first use by the ternaries in
     * loadHelp. classForName turns a ClassNotFoundException into NoClassDefFoundError.
     */
    static Class migCfgEntryPointClass;
    static Class classForName(String s) {
    try { return Class.forName(s);} catch(ClassNotFoundException ex) {throw new NoClassDefFoundError(ex.getMessage());}
    }


}
