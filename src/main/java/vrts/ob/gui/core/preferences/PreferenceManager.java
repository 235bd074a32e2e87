/*
 * Keeps the application's Swing look-and-feel settings and pushes them into the global UIManager
 * defaults. The single instance builds a baseline table from the installed look and feel, adds
 * Windows and CJK font adjustments, and applies it. It then overlays the user values stored in a
 * wallet-based ApplicationPreference, first converting a legacy serialized preference file when
 * one exists. Most setters come in three forms: a Hashtable overload for baseline tables, an
 * ApplicationPreference overload for stored values, and a public form that stores the value and
 * then copies all stored keys into UIManager. refresh then re-skins components and notifies weakly
 * held listeners.
 */
package vrts.ob.gui.core.preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.File;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import vrts.common.ui.border.VLineBorder;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.common.preferences.ApplicationPreference;
import vrts.ob.common.profiles.DefaultWallet;
import vrts.ob.common.profiles.Wallet;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.core.event.WeakComparableReference;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.plaf.common.VCheckBoxIcon;
import vrts.ob.gui.plaf.common.VCheckBoxMenuItemIcon;
import vrts.ob.gui.plaf.common.VCommonTreeUI;
import vrts.ob.gui.profiles.ProfileLoginDialog;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.SystemProperties;
import vrts.ob.gui.widgets.property.PropertyDialog;

/**
 * Class that manages the preferences of an application.
 */
public class PreferenceManager {
    /**
     * Sample character passed to Font.canDisplay by validateCJKFont; a font that cannot draw it is
     * replaced with the logical Dialog font.
     */
    private static final char CJK_TEST_CHAR = '我'; // that is   simplified chinese character
    /**
     * Root of the component tree that refresh re-skins and invalidates; it is set through
     * setParentComponent.
     */
    private Component parentComponent;
    private Component additionalComponent;
    /**
     * Extra IPreferencePage tabs, kept in insertion order; getPreferencesDialog appends them after
     * the built-in tabs each time it builds a dialog.
     */
    private Vector m_additionalPages;
    /**
     * Holds WeakComparableReference wrappers rather than the listeners themselves, so a listener
     * no longer referenced elsewhere can be collected; refresh drops wrappers whose referent has
     * gone.
     */
    private Vector m_ListenerStore; // vector  called listeners

    boolean saveOnExit = true;

    /**
     * Created on the first getPreferenceManager call and never replaced afterwards.
     */
    private static PreferenceManager prefs; // 全局静态PreferenceManager

    /**
     * Table read from the legacy preference file; in this class its only consumer is
     * convertOldPreferences, which copies it into m_AppPreferences.
     */
    Hashtable userPreferences = new Hashtable(); // hashtable，容纳偏好属性 从preferenStoreFile读取

    /**
     * Captured once from UIManager.getDefaults in the constructor; many color and font getters
     * further down read through this reference, while others call UIManager.getDefaults afresh.
     */
    private UIDefaults defSettings; // 其实是用于ui的一个自定义表格 ，因为客观需要，定义用于UI的自定义表格，
    /**
     * Replaced on every getPreferencesDialog call and null until the first one; refresh passes it
     * to updateComponentTreeUI.
     */
    private PreferencesDialog dlg; // 偏好属性对话框

    private String LF_PREF = "LookF";

    /**
     * Baseline table built by loadOBGUIDefaults and exposed through getOSDefaults.
     */
    private Hashtable osd;
    private ISISSkin m_skin;
    /**
     * Only looked up on Windows; it stays null on other systems or when the lookup throws an
     * Error. loadWindowsDefaults and the Windows branch of setUIKeys read it.
     */
    private SystemProperties m_sysPro = null; // all kinds of system properties
    public String osName = "";
    /**
     * Floor, in pixels, for Tree.rowHeight; the row height is the larger of this value and the
     * view font size.
     */
    private int MINIMUM_ROW_HEIGHT=16;
    /**
     * Wallet-backed store of the user's settings; each public single-argument setter that ends in
     * applyUserPreferences writes here first.
     */
    private ApplicationPreference m_AppPreferences ;

    /**
     * Private constructor of Preferences which loads the default properties of
     * OBGUI and over writes with the User/OS/ look-n-feel provided data.<br>
     * An old preference file, if present, is converted to the wallet based
     * preferences and then deleted.
     */
    private PreferenceManager() {
        // Every Windows-only branch in this class is decided by an indexOf check on this os.name
        // value.
        osName = System.getProperty("os.name");
        if (osName.indexOf("Windows") != -1) {
            try {
                m_sysPro = SystemProperties.getSystemProperties();
            } catch (Error e) {
                Debug.write(e);
            }
        }
        m_additionalPages = new Vector(); //一个空Vector
        m_ListenerStore = new Vector();
        defSettings = UIManager.getDefaults(); // UiDefault conatins all default L&F //  返回一个UIDefaults实例，
                                               // 它保存了当前遵循外观主键的值。
        // 返回当前要使用（保存和加载）的路径的作为文件的名称
        String preferenceStoreDir = LocalStoreEnvironment.preferenceStoreDir;
        // Legacy serialized preference file; its presence selects the conversion path below, and
        // it is deleted at the end of construction.
        File file = new File(preferenceStoreDir, "vea.preference");
        // Wallet name, password constant and application preference name are repeated in
        // initializeDefaultWallet, and both places must agree for the two paths to reach the same
        // stored preferences.
        final String walletName ="veaWallet";
        final String walletPassword = ProfileLoginDialog.DEFAULT_WALLET_PASSWORD;
        final String appPreferenceName="veaApplication";

        // No legacy file: a wallet that is already current is reused, and the default one is
        // loaded only when none is current. The named application preference is then taken from
        // it; the cast assumes the current wallet is a DefaultWallet.
        if (file.exists() == false) {
            WalletManager wmg = WalletManager.getWalletManager();
            if (wmg.getCurrentWallet() == null) {
                if (wmg.loadWallet(walletName,
                        walletPassword, true) == false) {
                    Debug.write("Couldn't load the default Wallet");
                }
            }
            DefaultWallet dw = (DefaultWallet) wmg.getCurrentWallet();
            m_AppPreferences = dw.getApplicationPreference(appPreferenceName);
        }else{
            Debug.write("Old Preference Mechanism deteced");
            // Legacy path: the default wallet is loaded unconditionally, and its application
            // preference becomes the target of the conversion below.
            initializeDefaultWallet();
        }
        // Baseline defaults go into UIManager first, so the legacy values and the stored user
        // values applied afterwards replace them key by key.
        loadOBGUIDefaults(); // 加载oemui default 以override 其他 default
        // The legacy table is applied to UIManager and then copied into the wallet preference, so
        // its values become stored user values. When getPrefInputStream returns null, loading is
        // skipped and the conversion copies the still-empty userPreferences table.
        if (file.exists()) {
            PreferenceFileStreams fileStreams = new PreferenceFileStreams();
            ObjectInputStream in = fileStreams.getPrefInputStream();
            if (in != null) {
                loadPreferences(in);
            }
            convertOldPreferences(); 
            Debug.write("Old Preference Mechanism converted to new format ");
        }
        // setUIKeys runs before the stored preferences are applied, so any key written by both
        // ends up with the stored value.
        setUIKeys();
        applyPreferences(m_AppPreferences);
        // The legacy file is deleted only after its values have been copied into the wallet
        // preference and applied.
        if (file.exists()) {
            Debug.write("Old Preferences file deleted");
            file.delete();
        }
    }
    /**
     * Loads the default wallet even if another wallet is current, and ends the process with status
     * -1 when it cannot. On success, the named application preference of that wallet becomes
     * m_AppPreferences.
     */
    private void initializeDefaultWallet() {
        final String appPreferenceName ="veaApplication";
        WalletManager wmg = WalletManager.getWalletManager();
        final String walletName = "veaWallet";
        final String walletPassword = ProfileLoginDialog.DEFAULT_WALLET_PASSWORD;
        Wallet       dw  = null;      
        
        if(wmg.loadWallet(walletName,walletPassword ,true) == false) {
             Debug.write("Couldn't load the Wallet");
             System.exit(-1);
        }else {
            dw = wmg.getCurrentWallet();
   }      
            m_AppPreferences = dw.getApplicationPreference(appPreferenceName);
    }

    /**
     * Copies each legacy entry into the wallet preference under key.toString(), overwriting any
     * stored value with the same key. It must run after loadPreferences; if the file could not be
     * read, userPreferences is still the empty initial table and nothing is copied.
     */
    private void convertOldPreferences() {
        WalletManager.getWalletManager();
        Enumeration keys = userPreferences.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = userPreferences.get(key);
            m_AppPreferences.setPreference(key.toString(), value);
        }
    }

    /**
     * The first call runs the whole constructor sequence (wallet loading, baseline defaults,
     * conversion, applying); later calls return the same instance.
     */
    public static PreferenceManager getPreferenceManager() { // 创建prefrenceManager
        if (prefs == null) {
            prefs = new PreferenceManager();
        }
        return prefs;
    }

    /**
     * Reads one serialized Hashtable, applies every entry to UIManager and keeps the table in
     * userPreferences. Any exception, such as an I/O failure or a stream whose object is not a
     * Hashtable, is logged and leaves userPreferences unchanged. The stream is closed here only on
     * Windows; on other systems this method does not close it.
     */
    public void loadPreferences(ObjectInputStream in) {
        try {
            userPreferences = (Hashtable) in.readObject(); // userpref中有属性
            if (System.getProperty("os.name").indexOf("Windows") != -1) {
                in.close();
            }
            applyPreferences(userPreferences);
            Debug.write("loaded prefs from home dir");
        } catch (Exception e) {
            Debug.write("Prefs.loadPrefs: can't load prefs: " + e);
            Debug.write(e);
        }
    }

    public void savePreferences() {
    }

    /* ************************************ set the colors ***************************************** */
    private void setBackgroundColor(Hashtable defSettings, Color color) {
        defSettings.put("OBGBackgroundColor", color);
        defSettings.put("window", color);

        defSettings.put("Button.background", color);
        defSettings.put("CheckBox.background", color);
        defSettings.put("RadioButton.background", color);
        defSettings.put("ToggleButton.background", color);
        defSettings.put("TableHeader.background", color);
        defSettings.put("Slider.background", color);
        defSettings.put("ProgressBar.background", color);
        defSettings.put("ComboBox.listBackground", color);
        defSettings.put("DesktopIcon.background", color);
        defSettings.put("Label.background", color);
        defSettings.put("ScrollBar.background", color);
        defSettings.put("ScrollPane.background", color);
        defSettings.put("ScrollBar.track", color);
        defSettings.put("ScrollBar.thumb", color);
        defSettings.put("Panel.background", color);

        defSettings.put("TabbedPane.background", color);
        defSettings.put("TabbedPane.tabAreaBackground", color);

        // Under a Windows look and feel the selected tab keeps the plain background. Elsewhere it
        // is lifted with getBrighterShade: factor 0.4 (scale 0.04) for the tab and factor 2.0
        // (scale 0.2) for its highlight, so a color at brightness 0.85 gets 0.89 and 1.0
        // respectively.
        if (UIManager.getLookAndFeel().getName().toLowerCase().indexOf("windows") != -1) {
            defSettings.put("TabbedPane.selected", color);
            defSettings.put("TabbedPane.selectHighlight", color);

        } else {
            defSettings.put("TabbedPane.selected", getBrighterShade(color, 0.4f));
            defSettings.put("TabbedPane.selectHighlight", getBrighterShade(color, 2.0f));
        }

        defSettings.put("TabAreaBackground", color);
        defSettings.put("Separator.background", Color.white);

        defSettings.put("RadioButtonMenuItem.background", color);

        defSettings.put("ToolBar.background", color);
        defSettings.put("ToolBar.floatingBackground", color);
        defSettings.put("ToolBar.dockingBackground", color);

        defSettings.put("Panel.background", color);
        defSettings.put("Colorchooser.background", color);
        defSettings.put("InternalFrame.activeTitleBackground", color);
        defSettings.put("OptionPane.background", color);
        defSettings.put("TableHeader.background", color);
        defSettings.put("Viewport.background", color);
        defSettings.put("SplitPane.background", color);
        defSettings.put("activeCaption", color);
    }

    /**
     * Stored-preference counterpart of the Hashtable overload with the same keys, except that the
     * selected tab and its highlight always take the plain color, with no look-and-feel check.
     */
    private void setBackgroundColor(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("OBGBackgroundColor", color);
        defSettings.setPreference("window", color);
        defSettings.setPreference("Button.background", color);
        defSettings.setPreference("CheckBox.background", color);
        defSettings.setPreference("RadioButton.background", color);
        defSettings.setPreference("ToggleButton.background", color);
        defSettings.setPreference("TableHeader.background", color);
        defSettings.setPreference("Slider.background", color);
        defSettings.setPreference("ProgressBar.background", color);
        defSettings.setPreference("ComboBox.listBackground", color);
        defSettings.setPreference("DesktopIcon.background", color);
        defSettings.setPreference("Label.background", color);
        defSettings.setPreference("ScrollBar.background", color);
        defSettings.setPreference("ScrollPane.background", color);
        defSettings.setPreference("ScrollBar.track", color);
        defSettings.setPreference("ScrollBar.thumb", color);
        defSettings.setPreference("Panel.background", color);
        defSettings.setPreference("TabbedPane.background", color);
        defSettings.setPreference("TabbedPane.tabAreaBackground", color);
        defSettings.setPreference("TabbedPane.selected", color);
        defSettings.setPreference("TabbedPane.selectHighlight", color);
        defSettings.setPreference("TabAreaBackground", color);
        defSettings.setPreference("Separator.background", Color.white);
        defSettings.setPreference("RadioButtonMenuItem.background", color);
        defSettings.setPreference("ToolBar.background", color);
        defSettings.setPreference("ToolBar.floatingBackground", color);
        defSettings.setPreference("ToolBar.dockingBackground", color);
        defSettings.setPreference("Panel.background", color);
        defSettings.setPreference("Colorchooser.background", color);
        defSettings.setPreference("InternalFrame.activeTitleBackground", color);
        defSettings.setPreference("OptionPane.background", color);
        defSettings.setPreference("TableHeader.background", color);
        defSettings.setPreference("Viewport.background", color);
        defSettings.setPreference("SplitPane.background", color);
        defSettings.setPreference("activeCaption", color);
    }

    /**
     * Sets the text color of standard controls, menu accelerators and toolbars, plus
     * OBGForegroundColor for getForegroundColor. List.foreground and ComboBox.foreground are also
     * written by setViewTextColor, so whichever of the two runs later wins.
     */
    private void setForegroundColor(Hashtable defSettings, Color color) {
        defSettings.put("OBGForegroundColor", color);

        defSettings.put("ComboBox.foreground", color);
        defSettings.put("List.foreground", color);
        defSettings.put("OptionPane.messageForeground", color);
        defSettings.put("TitledBorder.titleColor", color);

        defSettings.put("Button.foreground", color);
        defSettings.put("CheckBox.foreground", color);
        defSettings.put("RadioButton.foreground", color);
        defSettings.put("ToggleButton.foreground", color);
        defSettings.put("TableHeader.foreground", color);
        defSettings.put("Slider.foreground", color);

        defSettings.put("ScrollBar.foreground", color);
        defSettings.put("ScrollPane.foreground", color);
        defSettings.put("ComboBox.foreground", color);
        defSettings.put("ComboBox.listForeground", color);
        defSettings.put("DesktopIcon.foreground", color);
        defSettings.put("Label.foreground", color);

        defSettings.put("TabbedPane.foreground", color);

        defSettings.put("Menu.acceleratorForeground", color);
        defSettings.put("MenuItem.acceleratorForeground", color);
        defSettings.put("CheckBoxMenuItem.acceleratorForeground", color);
        defSettings.put("RadioButtonMenuItem.foreground", color);
        defSettings.put("RadioButtonMenuItem.acceleratorForeground", color);

        defSettings.put("ToolBar.foreground", color);
        defSettings.put("ToolBar.dockingForeground", color);
        defSettings.put("ToolBar.floatingForeground", color);
        defSettings.put("activeCaptionText", color);
    }

    /**
     * Stored-preference counterpart; it writes the same keys as the Hashtable overload.
     */
    private void setForegroundColor(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("OBGForegroundColor", color);

        defSettings.setPreference("ComboBox.foreground", color);
        defSettings.setPreference("List.foreground", color);
        defSettings.setPreference("OptionPane.messageForeground", color);
        defSettings.setPreference("TitledBorder.titleColor", color);

        defSettings.setPreference("Button.foreground", color);
        defSettings.setPreference("CheckBox.foreground", color);
        defSettings.setPreference("RadioButton.foreground", color);
        defSettings.setPreference("ToggleButton.foreground", color);
        defSettings.setPreference("TableHeader.foreground", color);
        defSettings.setPreference("Slider.foreground", color);
        defSettings.setPreference("ScrollBar.foreground", color);
        defSettings.setPreference("ScrollPane.foreground", color);
        defSettings.setPreference("ComboBox.foreground", color);
        defSettings.setPreference("ComboBox.listForeground", color);
        defSettings.setPreference("DesktopIcon.foreground", color);
        defSettings.setPreference("Label.foreground", color);
        defSettings.setPreference("TabbedPane.foreground", color);

        defSettings.setPreference("Menu.acceleratorForeground", color);
        defSettings.setPreference("MenuItem.acceleratorForeground", color);
        defSettings.setPreference("CheckBoxMenuItem.acceleratorForeground", color);
        defSettings.setPreference("RadioButtonMenuItem.foreground", color);
        defSettings.setPreference("RadioButtonMenuItem.acceleratorForeground", color);

        defSettings.setPreference("ToolBar.foreground", color);
        defSettings.setPreference("ToolBar.dockingForeground", color);
        defSettings.setPreference("ToolBar.floatingForeground", color);
        defSettings.setPreference("activeCaptionText", color);
    }

    /**
     * Works in HSB: scale is a tenth of the factor, saturation rises by it (capped at 1) and
     * brightness falls by it (floored at 0), with hue unchanged. Example: factor 2 gives scale
     * 0.2, so HSB (0.6, 0.5, 0.9) becomes (0.6, 0.7, 0.7), and a brightness of 0.15 would drop to
     * 0.
     */
    public static Color getDarkerShade(Color color, float scalingFactor) {

        float scale = scalingFactor * 0.1f;
        float[] hsb = null;
        hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
        if (hsb[1] >= 1.0f - scale) {
            hsb[1] = 1.0f;
        } else {
            hsb[1] += scale;
        }
        if (hsb[2] <= scale) {
            hsb[2] = 0f;
        } else {
            hsb[2] -= scale;
        }
        return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
    }

    /**
     * Mirror of getDarkerShade: brightness rises by a tenth of the factor, capped at 1, and
     * saturation falls by the same amount, floored at 0. Example: factor 0.4 gives scale 0.04, so
     * HSB (0.6, 0.5, 0.7) becomes (0.6, 0.46, 0.74). A factor of 10 or more always yields full
     * brightness and zero saturation.
     */
    public static Color getBrighterShade(Color color, float scalingFactor) {
        float scale = scalingFactor * 0.1f;
        float[] hsb = null;
        hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
        if (hsb[2] >= 1.0f - scale) {
            hsb[2] = 1.0f;
        } else {
            hsb[2] += scale;
        }
        if (hsb[1] <= scale) {
            hsb[1] = 0f;
        } else {
            hsb[1] -= scale;
        }
        return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
    }

    /**
     * Background of the data-showing components (tables, trees, lists, text components), tagged
     * with OBGViewColor for getViewColor.
     */
    private void setViewColor(Hashtable defSettings, Color color) {
        defSettings.put("OBGViewColor", color);
        defSettings.put("Table.background", color);
        defSettings.put("Tree.background", color);
        defSettings.put("Tree.textBackground", color);
        defSettings.put("TextArea.background", color);
        defSettings.put("TextPane.background", color);
        defSettings.put("EditorPane.background", color);
        defSettings.put("List.background", color);
        defSettings.put("ComboBox.background", color);
        defSettings.put("TextField.background", color);
        defSettings.put("PasswordField.background", color);
    }

    private void setViewColor(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("OBGViewColor", color);
        defSettings.setPreference("Table.background", color);
        defSettings.setPreference("Tree.background", color);
        defSettings.setPreference("Tree.textBackground", color);
        defSettings.setPreference("TextArea.background", color);
        defSettings.setPreference("TextPane.background", color);
        defSettings.setPreference("EditorPane.background", color);
        defSettings.setPreference("List.background", color);
        defSettings.setPreference("ComboBox.background", color);
        defSettings.setPreference("TextField.background", color);
        defSettings.setPreference("PasswordField.background", color);
    }

    /**
     * Text color for the same set of data components; getViewTextColor reads it back through
     * Tree.foreground rather than OBGViewForeColor.
     */
    private void setViewTextColor(Hashtable defSettings, Color color) {
        defSettings.put("OBGViewForeColor", color);
        defSettings.put("Table.foreground", color);
        defSettings.put("Tree.foreground", color);
        defSettings.put("EditorPane.foreground", color);
        defSettings.put("Tree.textForeground", color);
        defSettings.put("TextArea.foreground", color);
        defSettings.put("TextPane.foreground", color);
        defSettings.put("List.foreground", color);
        defSettings.put("ComboBox.foreground", color);
        defSettings.put("TextField.foreground", color);
        defSettings.put("PasswordField.foreground", color);
    }

    private void setViewTextColor(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("OBGViewForeColor", color);
        defSettings.setPreference("Table.foreground", color);
        defSettings.setPreference("Tree.foreground", color);
        defSettings.setPreference("EditorPane.foreground", color);
        defSettings.setPreference("Tree.textForeground", color);
        defSettings.setPreference("TextArea.foreground", color);
        defSettings.setPreference("TextPane.foreground", color);
        defSettings.setPreference("List.foreground", color);
        defSettings.setPreference("ComboBox.foreground", color);
        defSettings.setPreference("TextField.foreground", color);
        defSettings.setPreference("PasswordField.foreground", color);
    }

    /**
     * Selection background for text components, trees, tables, combo boxes and menus.
     * ProgressBar.foreground is also set here, so the progress fill follows the selection color
     * rather than the foreground color.
     */
    private void setSelectionColor(Hashtable defSettings, Color color) {
        defSettings.put("OBGSelectionColor", color);
        defSettings.put("TextField.selectionBackground", color);
        defSettings.put("Tree.selectionBackground", color);
        defSettings.put("Table.focusCellBackground", color);
        defSettings.put("Table.selectionBackground", color);
        defSettings.put("TextPane.selectionBackground", color);
        defSettings.put("EditorPane.selectionBackground", color);
        defSettings.put("ProgressBar.selectionBackground", color);
        defSettings.put("ComboBox.selectionBackground", color);

        defSettings.put("Menu.selectionBackground", color);
        defSettings.put("MenuItem.selectionBackground", color);
        defSettings.put("CheckBoxMenuItem.selectionBackground", color);
        defSettings.put("RadioButtonMenuItem.selectionBackground", color);
        defSettings.put("ProgressBar.foreground", color);
    }

    private void setSelectionColor(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("OBGSelectionColor", color);
        defSettings.setPreference("TextField.selectionBackground", color);
        defSettings.setPreference("Tree.selectionBackground", color);
        defSettings.setPreference("Table.focusCellBackground", color);
        defSettings.setPreference("Table.selectionBackground", color);
        defSettings.setPreference("TextPane.selectionBackground", color);
        defSettings.setPreference("EditorPane.selectionBackground", color);
        defSettings.setPreference("ProgressBar.selectionBackground", color);
        defSettings.setPreference("ComboBox.selectionBackground", color);

        defSettings.setPreference("Menu.selectionBackground", color);
        defSettings.setPreference("MenuItem.selectionBackground", color);
        defSettings.setPreference("CheckBoxMenuItem.selectionBackground", color);
        defSettings.setPreference("RadioButtonMenuItem.selectionBackground", color);
        defSettings.setPreference("ProgressBar.foreground", color);
    }

    /**
     * Text color on selected items, including selected menu accelerators and the tree selection
     * border.
     */
    private void setSelectionForeground(Hashtable defSettings, Color color) {
        defSettings.put("OBGSelectionForeground", color);
        defSettings.put("Tree.selectionForeground", color);
        defSettings.put("Tree.selectionBorderColor", color);

        defSettings.put("Table.focusCellForeground", color);

        defSettings.put("TextField.selectionForeground", color);
        defSettings.put("Table.selectionForeground", color);
        defSettings.put("TextPane.selectionForeground", color);
        defSettings.put("EditorPane.selectionForeground", color);
        defSettings.put("ProgressBar.selectionForeground", color);
        defSettings.put("ComboBox.selectionForeground", color);

        defSettings.put("Menu.selectionForeground", color);
        defSettings.put("Menu.acceleratorSelectionForeground", color);
        defSettings.put("MenuItem.selectionForeground", color);
        defSettings.put("MenuItem.acceleratorSelectionForeground", color);
        defSettings.put("CheckBoxMenuItem.selectionForeground", color);
        defSettings.put("CheckBoxMenuItem.acceleratorSelectionForeground", color);
        defSettings.put("RadioButtonMenuItem.selectionForeground", color);
        defSettings.put("RadioButtonMenuItem.acceleratorSelectionForeground", color);

    }

    private void setSelectionForeground(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("OBGSelectionForeground", color);
        defSettings.setPreference("Tree.selectionForeground", color);
        defSettings.setPreference("Tree.selectionBorderColor", color);

        defSettings.setPreference("Table.focusCellForeground", color);

        defSettings.setPreference("TextField.selectionForeground", color);
        defSettings.setPreference("Table.selectionForeground", color);
        defSettings.setPreference("TextPane.selectionForeground", color);
        defSettings.setPreference("EditorPane.selectionForeground", color);
        defSettings.setPreference("ProgressBar.selectionForeground", color);
        defSettings.setPreference("ComboBox.selectionForeground", color);

        defSettings.setPreference("Menu.selectionForeground", color);
        defSettings.setPreference("Menu.acceleratorSelectionForeground", color);
        defSettings.setPreference("MenuItem.selectionForeground", color);
        defSettings.setPreference("MenuItem.acceleratorSelectionForeground", color);
        defSettings.setPreference("CheckBoxMenuItem.selectionForeground", color);
        defSettings.setPreference("CheckBoxMenuItem.acceleratorSelectionForeground", color);
        defSettings.setPreference("RadioButtonMenuItem.selectionForeground", color);
        defSettings.setPreference("RadioButtonMenuItem.acceleratorSelectionForeground", color);
    }

    /**
     * Stores the value under PropertyModality, the same key that getOBGUIDefaults seeds with
     * PropertyDialog.MODAL.
     */
    private void setPropertyDialogModality(Hashtable defSettings, Boolean value) {
        defSettings.put("PropertyModality", value);
    }

    private void setPropertyDialogModality(ApplicationPreference defSettings, Boolean value) {
        defSettings.setPreference("PropertyModality", value);
    }

    /**
     * Each public single-argument setter that follows uses one pattern: write the keys into
     * m_AppPreferences, then copy every stored key into UIManager. None of them repaints anything,
     * so refresh has to be called before visible components change.
     */
    public void setBackgroundColor(Color color) {
        setBackgroundColor(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setForegroundColor(Color color) {
        setForegroundColor(m_AppPreferences, color);
        applyUserPreferences();

    }

    public void setViewColor(Color color) {
        setViewColor(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setViewTextColor(Color color) {
        setViewTextColor(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setSelectionColor(Color color) {
        setSelectionColor(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setSelectionForeground(Color color) {
        setSelectionForeground(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setPropertyDialogModality(Boolean value) {
        setPropertyDialogModality(m_AppPreferences, value);
        applyUserPreferences();
    }

    /**
     * These getters read the live UIManager table, so they report whatever was applied last: the
     * baseline, the stored preferences, or a direct setUIDefault.
     */
    public Color getBackgroundColor() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Color) defSettings.get("OBGBackgroundColor");
    }

    public Color getForegroundColor() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Color) defSettings.get("OBGForegroundColor");
    }

    public Color getViewColor() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Color) defSettings.get("OBGViewColor");
    }

    /**
     * Reads Tree.foreground, which setViewTextColor writes alongside OBGViewForeColor.
     */
    public Color getViewTextColor() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Color) defSettings.get("Tree.foreground");
    }

    public Color getSelectionColor() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Color) defSettings.get("OBGSelectionColor");
    }

    public Color getSelectionForeground() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Color) defSettings.get("OBGSelectionForeground");
    }

    /* *************************************** set the fonts ********************************************* */

    public void setMenuFont(Font font) { // 由外层调用,将这些 menuFont属性保存在上层表格
        // Covers menus, menu items, their accelerators and check-box menu items. setMenuItemFont
        // touches only MenuItem.font, so calling it afterwards gives menu items a different font
        // from menus.
        setMenuFont(m_AppPreferences, font);
        applyUserPreferences();
    }

    /**
     * Public Hashtable overloads like this one let callers fill a defaults table of their own
     * without touching the stored preferences or UIManager.
     */
    public void setMenuFont(Hashtable defSettings, Font font) {
        defSettings.put("Menu.font", font);
        defSettings.put("MenuItem.font", font);
        defSettings.put("MenuItem.acceleratorFont", font);
        defSettings.put("CheckBoxMenuItem.font", font);
    }

    public void setMenuFont(ApplicationPreference defSettings, Font font) {
        defSettings.setPreference("Menu.font", font);
        defSettings.setPreference("MenuItem.font", font);
        defSettings.setPreference("MenuItem.acceleratorFont", font);
        defSettings.setPreference("CheckBoxMenuItem.font", font);
    }

    public void setMenuItemFont(Font font) { // 由外层调用,将这些 menuFont属性保存在上层表格
        setMenuItemFont(m_AppPreferences, font);
        applyUserPreferences();
    }

    public void setMenuItemFont(Hashtable defSettings, Font font) {
        defSettings.put("MenuItem.font", font);
    }

    public void setMenuItemFont(ApplicationPreference defSettings, Font font) {
        defSettings.setPreference("MenuItem.font", font);
    }

    public void setToolTipFont(Font font) {
        setToolTipFont(m_AppPreferences, font);
        applyUserPreferences();
    }

    public void setToolTipFont(Hashtable defSettings, Font font) {
        defSettings.put("ToolTip.font", font);
    }

    public void setToolTipFont(ApplicationPreference defSettings, Font font) {
        defSettings.setPreference("ToolTip.font", font);
    }

    /**
     * The font getters here read through the defSettings reference captured at construction
     * instead of calling UIManager.getDefaults.
     */
    public Font getMenuFont() {
        return (Font) defSettings.get("Menu.font");
    }

    public Font getMenuItemFont() {
        return (Font) defSettings.get("MenuItem.font");
    }

    public Font getToolTipFont() {
        return (Font) defSettings.get("ToolTip.font");
    }

    /* *************************************************************************************************** */
    private void setSystemFont(Hashtable defSettings, Font font) {
        // OBGSystemFont is the key that loadCJKDefaults reads back when it checks the system font.
        defSettings.put("OBGSystemFont", font);

        defSettings.put("Button.font", font);
        defSettings.put("CheckBox.font", font);
        defSettings.put("RadioButton.font", font);
        defSettings.put("ToggleButton.font", font);

        // The progress bar text uses a plain copy one point smaller, so a 12-point bold system
        // font gives an 11-point plain one. Cell spacing and cell length of 0 are stored alongside
        // it.
        defSettings.put("ProgressBar.font", new Font(font.getName(), Font.PLAIN, font.getSize() - 1));
        defSettings.put("ProgressBar.cellSpacing", new Integer(0));
        defSettings.put("ProgressBar.cellLength", new Integer(0));

        defSettings.put("Combobox.font", font);
        defSettings.put("DeskTopIcon.font", font);
        defSettings.put("TitledBorder.font", font);
        defSettings.put("Label.font", font);
        defSettings.put("TabbedPane.font", font);

        defSettings.put("CheckboxMenuItem.font", font);
        defSettings.put("RadioButtonMenuItem.font", font);
        defSettings.put("CheckboxItemAccelerator.font", font);
        defSettings.put("RadioButtonAccelerator.font", font);

        defSettings.put("InternalFrame.font", font);
        defSettings.put("Toolbar.font", font);
    }

    /**
     * Stored counterpart with identical keys and the same smaller progress bar font.
     */
    private void setSystemFont(ApplicationPreference defSettings, Font font) {
        defSettings.setPreference("OBGSystemFont", font);

        defSettings.setPreference("Button.font", font);
        defSettings.setPreference("CheckBox.font", font);
        defSettings.setPreference("RadioButton.font", font);
        defSettings.setPreference("ToggleButton.font", font);

        defSettings.setPreference("ProgressBar.font", new Font(font.getName(), Font.PLAIN, font.getSize() - 1));
        defSettings.setPreference("ProgressBar.cellSpacing", new Integer(0));
        defSettings.setPreference("ProgressBar.cellLength", new Integer(0));

        defSettings.setPreference("Combobox.font", font);
        defSettings.setPreference("DeskTopIcon.font", font);
        defSettings.setPreference("TitledBorder.font", font);
        defSettings.setPreference("Label.font", font);
        defSettings.setPreference("TabbedPane.font", font);

        defSettings.setPreference("CheckboxMenuItem.font", font);
        defSettings.setPreference("RadioButtonMenuItem.font", font);
        defSettings.setPreference("CheckboxItemAccelerator.font", font);
        defSettings.setPreference("RadioButtonAccelerator.font", font);

        defSettings.setPreference("InternalFrame.font", font);
        defSettings.setPreference("Toolbar.font", font);
    }

    /**
     * Applies the data-view font to text components, tables, trees and lists, and sizes tree rows
     * to fit it. With the 16-pixel floor, a 12-point font keeps rows at 16 and a 20-point font
     * makes them 20.
     */
    private void setViewFont(Hashtable defSettings, Font font) {
        defSettings.put("OBGViewFont", font);

        defSettings.put("TextField.font", font);
        defSettings.put("PasswordField.font", font);
        defSettings.put("TextArea.font", font);
        defSettings.put("TextPane.font", font);
        defSettings.put("EditorPane.font", font);
        defSettings.put("Table.font", font);
        defSettings.put("Tree.font", font);

        defSettings.put("TableHeader.font", font);
        defSettings.put("ComboBox.font", font);
        defSettings.put("List.font", font);
        int height = MINIMUM_ROW_HEIGHT;
        if(font.getSize() > MINIMUM_ROW_HEIGHT)
            height = font.getSize();
        defSettings.put("Tree.rowHeight", new Integer(height));
    }

    /**
     * Stored counterpart; it computes Tree.rowHeight the same way, so the stored row height
     * matches the stored font.
     */
    private void setViewFont(ApplicationPreference defSettings, Font font) {
        defSettings.setPreference("OBGViewFont", font);

        defSettings.setPreference("TextField.font", font);
        defSettings.setPreference("PasswordField.font", font);
        defSettings.setPreference("TextArea.font", font);
        defSettings.setPreference("TextPane.font", font);
        defSettings.setPreference("EditorPane.font", font);
        defSettings.setPreference("Table.font", font);
        defSettings.setPreference("Tree.font", font);

        defSettings.setPreference("TableHeader.font", font);
        defSettings.setPreference("ComboBox.font", font);
        defSettings.setPreference("List.font", font);
        int height = MINIMUM_ROW_HEIGHT;
        if(font.getSize() > MINIMUM_ROW_HEIGHT)
            height = font.getSize();
   
        defSettings.setPreference("Tree.rowHeight", new Integer(height));
    }

    private void setUserFont(Hashtable defSettings, Font font) {
    }

    private void setUserFont(ApplicationPreference defSettings, Font font) {
    }

    /**
     * OBGToolbarFont is the key that getToolbarFont returns; Toolbar.font is written with the same
     * font.
     */
    private void setToolbarFont(Hashtable defSettings, Font font) {
        defSettings.put("OBGToolbarFont", font);
        defSettings.put("Toolbar.font", font);
    }

    private void setToolbarFont(ApplicationPreference defSettings, Font font) {
        defSettings.setPreference("OBGToolbarFont", font);
        defSettings.setPreference("Toolbar.font", font);
    }

    public void setViewFont(Font font) {
        setViewFont(m_AppPreferences, font);
        applyUserPreferences();
    }

    public void setUserFont(Font font) {
        setUserFont(m_AppPreferences, font);
        applyUserPreferences();
    }

    public Font getUserFont() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Font) defSettings.get("OBGUserFont");
    }

    /**
     * Reads Tree.font, which setViewFont writes together with OBGViewFont.
     */
    public Font getViewFont() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Font) defSettings.get("Tree.font");
    }

    public void setSystemFont(Font font) {
        setSystemFont(m_AppPreferences, font);
        applyUserPreferences();
    }

    /**
     * Reads Button.font, one of the keys setSystemFont writes, as the system font.
     */
    public Font getSystemFont() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Font) defSettings.get("Button.font");
    }

    public void setToolbarFont(Font font) {
        setToolbarFont(m_AppPreferences, font);
        applyUserPreferences();
    }

    public Font getToolbarFont() {
        UIDefaults defSettings = UIManager.getDefaults();
        return (Font) defSettings.get("OBGToolbarFont");
    }

    /* ***********************************************************************************************8 */

    public Hashtable getOBGUIDefaults() {

        // Builds a fresh baseline table from the look and feel currently installed without
        // changing UIManager itself; loadOBGUIDefaults is what applies it.
        UIDefaults defSettings = UIManager.getDefaults(); // 返回用于存储默认值的默认值表。
        Hashtable obguiDefaults = new Hashtable();
        // The system font is the option-pane message font for the current locale, or the
        // option-pane font when the look and feel has no message font.
        Font systemFont = defSettings.getFont("OptionPane.messageFont", Environment.getCurrentLocale());
        if (systemFont == null)
            systemFont = defSettings.getFont("OptionPane.font", Environment.getCurrentLocale());

        // The view font comes from TextField.font and feeds setViewFont, which also sizes
        // Tree.rowHeight from it.
        Font viewFont = defSettings.getFont("TextField.font");
        Font toolTipFont = defSettings.getFont("ToolTip.font");

        new Font("Dialog", Font.BOLD, 24);

        setSystemFont(obguiDefaults, systemFont);
        setViewFont(obguiDefaults, viewFont);
        setToolTipFont(obguiDefaults, toolTipFont);

        Color backgroundColor = defSettings.getColor("Button.background");
        Color foregroundColor = defSettings.getColor("Button.foreground");

        Color menuHighlightColor = defSettings.getColor("Menu.selectionBackground");
        Color menuHighlightTextColor = defSettings.getColor("Menu.selectionForeground");

        Color backgroundwhiteColor = defSettings.getColor("Tree.background");
        Color tempbackgroundColor = defSettings.getColor("Button.background");
        Color menuForeground = defSettings.getColor("Menu.foreground");
        // Tooltip colors and the tooltip font are copied unchanged from the look and feel into the
        // baseline.
        Color tooltipBackground = defSettings.getColor("ToolTip.background");
        Color tooltipForeground = defSettings.getColor("ToolTip.foreground");

        // Menu backgrounds are seeded from Button.background, so menus start with the same
        // background as buttons; menu text takes Menu.foreground.
        setMenuBackground(obguiDefaults, tempbackgroundColor);
        setMenuForeground(obguiDefaults, menuForeground);
        setToolTipBackground(obguiDefaults, tooltipBackground);
        setToolTipForeground(obguiDefaults, tooltipForeground);
        setForegroundColor(obguiDefaults, foregroundColor);
        setBackgroundColor(obguiDefaults, backgroundColor);
        setSelectionColor(obguiDefaults, menuHighlightColor);
        setSelectionForeground(obguiDefaults, menuHighlightTextColor);
        setViewColor(obguiDefaults, backgroundwhiteColor);

        // These flags and bounds are stored as strings, such as "true" and "8", not as Boolean or
        // Integer objects.
        obguiDefaults.put("SaveOnExit", "true");
        obguiDefaults.put("ShowToolbar", "true");
        obguiDefaults.put("FontMinSize", "8");
        obguiDefaults.put("FontMaxSize", "30");
        obguiDefaults.put("ObjectIcon", "gif location");
        obguiDefaults.put("LeafObjectIcon", "gif location");

        // Disabled-text keys are added only for a dark background. For a light one,
        // getDisabledColor returns null and the look and feel's own disabled colors stay in place.
        Color disabledColor = getDisabledColor(backgroundColor);

        if (disabledColor != null) {
            obguiDefaults.put("Menu.disabledForeground", disabledColor);
            obguiDefaults.put("MenuItem.disabledForeground", disabledColor);
            obguiDefaults.put("Label.disabledForeground", disabledColor);
            obguiDefaults.put("ToggleButton.disabledSelectedText", disabledColor);
            obguiDefaults.put("ComboBox.disabledForeground", disabledColor);
            obguiDefaults.put("CheckBoxMenuItem.disabledForeground", disabledColor);
            obguiDefaults.put("Button.disabledText", disabledColor);
            obguiDefaults.put("RadioButton.disabledText", disabledColor);
        }
        obguiDefaults.put("PropertyModality", PropertyDialog.MODAL);
        return obguiDefaults;
    }

    /**
     * Returns gray when any channel is 20 or below, and null otherwise. Examples: (200, 200, 200)
     * gives null, (0, 0, 0) gives gray, and (30, 10, 30) also gives gray because its green channel
     * alone is low enough.
     */
    public Color getDisabledColor(Color backColor) {

        if (backColor.getRed() > 20 && backColor.getGreen() > 20 && backColor.getBlue() > 20)
            return (null);

        return (Color.gray);

    }

    /**
     * Overlays Windows desktop settings onto a baseline table: caret blink rate, system and view
     * fonts, scroll bar width, menu margins sized from the menu bar height, tree icons, tab
     * shadows, and white borders under a dark high-contrast scheme. Only Error is caught and
     * logged; exceptions propagate to the caller.
     */
    public void loadWindowsDefaults(Hashtable defaultSettings) {
        int mSelectedRate = 0;

        try {
            mSelectedRate = m_sysPro.getCaretRate();
            // A rate of 0 or below leaves the look and feel's caret blink rates unchanged.
            if (mSelectedRate > 0) {
                Integer caretRateObj = new Integer(mSelectedRate);
                if (caretRateObj != null) {
                    defaultSettings.put("TextPane.caretBlinkRate", caretRateObj);
                    defaultSettings.put("PasswordField.caretBlinkRate", caretRateObj);
                    defaultSettings.put("TextField.caretBlinkRate", caretRateObj);
                    defaultSettings.put("EditorPane.caretBlinkRate", caretRateObj);
                    defaultSettings.put("TextArea.caretBlinkRate", caretRateObj);
                }
            }
            // load the system font settings
            /*** defaultSettings is Hashtable **/
            Font menuFont = UIManager.getFont("Menu.font", Environment.getCurrentLocale());

            Font systemFont = UIManager.getFont("OptionPane.messageFont", Environment.getCurrentLocale());
            if (systemFont == null)
                systemFont = UIManager.getFont("OptionPane.font", Environment.getCurrentLocale());

            int intJVMFontSize = systemFont.getSize();
            String font_name_array = systemFont.getName();

            // Both MS Sans Serif names are replaced by the logical SansSerif font, keeping the
            // style and size the look and feel reported.
            if (font_name_array.startsWith("MS Sans Serif")
                    || font_name_array.startsWith("Microsoft Sans Serif")) {
                font_name_array = "SansSerif";

            }
            FontUIResource fontResourceObj = new FontUIResource(font_name_array, systemFont.getStyle(),
                    intJVMFontSize);

            int height = MINIMUM_ROW_HEIGHT;
            if(fontResourceObj.getSize() > MINIMUM_ROW_HEIGHT)
                height = fontResourceObj.getSize();
            defaultSettings.put("Tree.rowHeight", new Integer(height));
            setSystemFont(defaultSettings, fontResourceObj);
            setViewFont(defaultSettings, fontResourceObj);

            // The height of the system scroll bar dimensions becomes the VScrollPane.width value.
            int scrollBarHeight = m_sysPro.getScrollBarDimensions().height;
            setScrollBarWidth(defaultSettings, scrollBarHeight);

            int menuBarHeight = m_sysPro.getMenuBarDimensions().height;
            int menuFontSize = menuFont.getSize();
            // Vertical menu padding is half of 1.3 times the bar height, minus the menu font size
            // divided by 1.3 and floored, minus one. Example: a 20-pixel bar and a 12-point menu
            // font give 13.0 - 9 = 4, so top and bottom insets are 3.
            double pad1 = (menuBarHeight * 1.3) / 2;
            double pad2 = Math.floor(menuFontSize / 1.3);

            int tempSpace = (int) (pad1 - pad2) - 1;

            // Left and right insets come from the current Menu.margin, or 2 each when the look and
            // feel has none.
            Insets menuinset = (Insets) defSettings.get("Menu.margin");
            if (menuinset == null)
                menuinset = new Insets(0, 2, 0, 2);

            defaultSettings.put("Menu.margin", new Insets(tempSpace, menuinset.left, tempSpace, menuinset.right));
            Icon expandedIcon = VCommonTreeUI.ExpandedIcon.createExpandedIcon();
            Icon collapsedIcon = VCommonTreeUI.CollapsedIcon.createCollapsedIcon();
            defaultSettings.put("Tree.expandedIcon", expandedIcon);
            defaultSettings.put("Tree.collapsedIcon", collapsedIcon);
            loadWindowsTweaks(defaultSettings);

            // High contrast counts as dark when every channel of the window background is below
            // 20; only then are white line borders and white disabled button text installed.
            if (m_sysPro.isHighConstrastFlagSet()) {
                Color winColor = m_sysPro.getWindowBkColor();
                if (winColor.getRed() < 20 && winColor.getGreen() < 20 && winColor.getBlue() < 20) {
                    ColorUIResource cres = new ColorUIResource(Color.white);
                    defaultSettings.put("ComboBox.border", new VLineBorder(Color.white, 2, true));
                    defaultSettings.put("EditorPane.border", new VLineBorder(Color.white, 2, true));
                    defaultSettings.put("List.border", new VLineBorder(Color.white, 2, true));
                    defaultSettings.put("PopupMenu.border", new VLineBorder(Color.white, 2, true));
                    defaultSettings.put("Button.disabledText", cres);
                    defaultSettings.put("ToolTip.border", new VLineBorder(Color.white, 1, true));
                    defaultSettings.put("TitledBorder.border", new VLineBorder(Color.white, 2, true));
                }
            }

        } catch (Error err) {
            Debug.write(err);
        }

    }

    /**
     * Derives the tab edge colors from TabbedPane.background using Color.darker and
     * Color.brighter, which scale channels by 0.7. For (200, 200, 200), two darker calls give a
     * dark shadow of (98, 98, 98), and brighter gives (255, 255, 255) because 200 / 0.7 is capped
     * at 255. Split panes also lose their border.
     */
    private void loadWindowsTweaks(Hashtable defaultSettings) {
        defaultSettings.put("SplitPane.border", new BorderUIResource(new EmptyBorder(0, 0, 0, 0)));

        Color tabColor = UIManager.getColor("TabbedPane.background");
        UIManager.getColor("TabbedPane.foreground");

        defaultSettings.put("TabbedPane.shadow", new ColorUIResource(tabColor));
        defaultSettings.put("TabbedPane.darkShadow", new ColorUIResource(tabColor.darker().darker()));
        defaultSettings.put("TabbedPane.light", new ColorUIResource(tabColor.brighter()));
        defaultSettings.put("TabbedPane.highlight", new ColorUIResource(tabColor.brighter()));
    }

    /**
     * Builds the baseline, adds Windows desktop settings for a non-applet run on Windows, replaces
     * fonts that cannot show CJK text, keeps the table in osd and copies it into UIManager. The
     * CJK check comes after the Windows step, so it tests the Windows-adjusted fonts.
     */
    private void loadOBGUIDefaults() {
        Hashtable obguiDefaults = getOBGUIDefaults(); // 载入defSettigs表格 到当前负责偏好自定义表格 ，Hashtable
                                                      // obguiDefaults
        if (osName.indexOf("Windows") != -1) {
            if (!Environment.getApplet()) {
                loadWindowsDefaults(obguiDefaults);
            }
        }

        loadCJKDefaults(obguiDefaults); // 加载CJK 自定义表格
        osd = obguiDefaults;
        applyPreferences(obguiDefaults); // 反向应用 自定义表格 到 defsettings
    }

    /**
     * 返回当前的AppPreferences
     * 
     * @return AppPreferences 属性列表表格
     */
    public ApplicationPreference getAppPreferences() {
        return m_AppPreferences;
    }

    public SystemProperties getSystemProperties() {
        return m_sysPro;
    }

    /**
     * Sets the user preferences.
     * 
     * @param defSettings
     *            The Hashtable that holds the new preferences
     */
    public void setUserPreferences(Hashtable defSettings) {
        // Replaces the reference without copying or applying anything; the table reaches the
        // wallet only if convertOldPreferences runs afterwards.
        userPreferences = defSettings;

    }

    /**
     * Copies every key held in m_AppPreferences into UIManager, overwriting baseline values and
     * any earlier setUIDefault value for the same key.
     */
    public void applyUserPreferences() {
        applyPreferences(m_AppPreferences);
    }

    /**
     * Copies each entry into the live UIManager table, replacing existing values; a Hashtable
     * holds no null values, so no key is removed here.
     */
    private void applyPreferences(Hashtable defSettings) {
        UIDefaults defSettingss = UIManager.getDefaults();
        Enumeration e = defSettings.keys();
        Object key;
        while (e.hasMoreElements()) {
            key = e.nextElement();
            defSettingss.put(key, defSettings.get(key)); // 注意第二个参数，用于代替原来key代表的值
        }
    }

    /**
     * Iterates the keys of the given preference but reads the values from m_AppPreferences, and
     * both calls in this class pass m_AppPreferences itself. A null value removes the key, as
     * UIDefaults.put does.
     */
    private void applyPreferences(ApplicationPreference defSettings) {
        UIDefaults defSettingss = UIManager.getDefaults();
        for (Object key : defSettings.getKeys()) {
            defSettingss.put(key, m_AppPreferences.getPreference(key.toString()));
        }
    }

    /**
     * Returns the live baseline table rather than a copy, so changes made through it affect later
     * reads.
     */
    public Hashtable getOSDefaults() {
        return osd;
    }

    public JDialog getPreferenceDialog() {
        return dlg;
    }

    /**
     * Sets whether the preferences are saved on exit.
     */
    public void setSaveOnExit(boolean b) {
        saveOnExit = b;
    }

    /**
     * Returns whether the preferences are saved on exit.
     */
    public boolean getSaveOnExit() {
        return saveOnExit;
    }

    /**
     * Update current settings, or apply new settings for the current component.
     * (i.e. ComponentTree is updaeted )
     */
    public void refresh() {
        // Re-runs setUIKeys, then re-skins the parent tree and the preferences dialog, so
        // setParentComponent and getPreferencesDialog are expected to have run first.
        setUIKeys();
        SwingUtilities.updateComponentTreeUI(parentComponent);
        SwingUtilities.updateComponentTreeUI(dlg);
            // Listeners are notified in registration order; a wrapper whose listener has been
            // garbage collected is removed through the iterator, so the Vector does not keep
            // growing.
            Iterator ii = m_ListenerStore.iterator();
            while (ii.hasNext()) // 通知所有
            {
                WeakComparableReference cref = (WeakComparableReference) ii.next();
                if (cref != null) {
                    PreferencesEventListener listener = (PreferencesEventListener) cref.get();
                    if (listener != null)
                        listener.preferencesChanged();
                    else
                        ii.remove();

                }

            } // end of iterator

        Debug.write("Refreshing UI");
        parentComponent.invalidate();
        // The help viewer is updated only when one exists.
        if (VRTSHelp.getHelpviewer() != null)
            VRTSHelp.getHelpviewer().updateUI(); // updating the HelpDialog
    }

    /**
     * set the parent component
     */
    public void setParentComponent(Component c) {
        // The tree is re-skinned immediately, so a component registered after the defaults change
        // picks them up without a refresh.
        parentComponent = c;
        SwingUtilities.updateComponentTreeUI(parentComponent);
    }

    /**
     * set the Additonal panel
     */
    public void setAdditonalPanel(Component c) {
        additionalComponent = c;
    }

    /**
     * get the parent component
     */
    public Component getParentComponent() {
        return parentComponent;
    }

    /**
     * delegate the shutdown of preference manager
     */
    public void shutdown() {
        savePreferences();
    }

    /**
     * A page appears in the next dialog that is built, not in one already open. The Vector accepts
     * duplicates, so adding a page twice passes it to addTab twice.
     */
    public void addPreferencePage(IPreferencePage component) {
        m_additionalPages.addElement(component);
    }

    /**
     * Removes only the first matching entry, as Vector.removeElement does.
     */
    public void removePreferencePage(IPreferencePage component) {
        m_additionalPages.removeElement(component);
    }

    /**
     * Returns the live Vector, so changes made through it affect later dialogs.
     */
    public Vector getAdditionalPages() {
        return m_additionalPages;
    }

    public PreferencesDialog getPreferencesDialog() {
        // A new dialog is created on each call and replaces dlg, so refresh re-skins only the most
        // recent one.
        dlg = new PreferencesDialog(Environment.getParentFrame(), I18NUtility.getLocalString("TITLE.PREFERENCES"),
                true, "Ok_Apply_Reset_Cancel");

        LocalStore localStore = LocalStore.getInstance();
        m_skin = (ISISSkin) Environment.getCurrentSkinObject();
        // The appearance tab is added only when the current skin, cast to ISISSkin, sets
        // addAppearanceTab; the local store tab and the extra pages follow in that order.
        if (m_skin.addAppearanceTab) {
            AppSettings appSettings = AppSettings.getInstance(localStore);
            dlg.addTab(appSettings);
        } else {
            Debug.write("Appearance Tab not added");
        }
        dlg.addTab(localStore);
        int size = m_additionalPages.size();
        for (int i = 0; i < size; i++) {
            IPreferencePage preferencePage = (IPreferencePage) m_additionalPages.elementAt(i);
            dlg.addTab(preferencePage);
        }

        // Each side is raised to at least 430 pixels, so a 380 by 500 dialog becomes 430 by 500.
        // It is then placed relative to the parent component and passed to
        // DialogUtility.ensureFitToScreen.
        Dimension startingSize = dlg.getSize();
        startingSize.width = startingSize.width < 430 ? 430 : startingSize.width;
        startingSize.height = startingSize.height < 430 ? 430 : startingSize.height;
        dlg.setSize(startingSize);
        dlg.setLocationRelativeTo(Environment.getParentComponent());
        DialogUtility.ensureFitToScreen(dlg);
        return dlg;
    }

    /**
     * The getters from here on read the defSettings reference captured at construction; a null
     * result means the key is absent for the installed look and feel.
     */
    public Color getWindowBackColor() {
        return (Color) defSettings.get("window");
    }

    private Color getWindowTextColor() {
        return (Color) defSettings.get("windowText");
    }

    public Color getWindowBorderColor() {
        return (Color) defSettings.get("windowBorder");
    }

    /**
     * Reads the same windowBorder key as getWindowBorderColor.
     */
    public Color getBorderColor() {
        return (Color) defSettings.get("windowBorder");
    }

    /**
     * InternalFrame.activeTitleBackground is also written by setBackgroundColor, so the title bar
     * follows the general background unless setTitleBarColor runs later.
     */
    public Color getTitleBarColor() {
        return (Color) defSettings.get("InternalFrame.activeTitleBackground");
    }

    public Color getMenuBarBackground() {
        return (Color) defSettings.get("MenuBar.background");
    }

    public Color getMenuBarForeground() {
        return (Color) defSettings.get("MenuBar.foreground");
    }

    public Color getMenuItemBackground() {
        return (Color) defSettings.get("MenuItem.background");
    }

    public Color getMenuItemSelectionBackground() {
        return (Color) defSettings.get("MenuItem.selectionBackground");
    }

    public Color getMenuItemForeground() {
        return (Color) defSettings.get("MenuItem.foreground");
    }

    public Color getMenuItemSelectionForeground() {
        return (Color) defSettings.get("MenuItem.selectionForeground");
    }

    public Color getDisabledMenuItemForeground() {
        return (Color) defSettings.get("MenuItem.disabledForeground");
    }

    public Color getMenuItemAcceleratorSelectionForeground() {
        return (Color) defSettings.get("MenuItem.acceleratorSelectionForeground");
    }

    public Color getMenuBackground() {
        return (Color) defSettings.get("Menu.background");
    }

    public Color getMenuSelectionBackground() {
        return (Color) defSettings.get("Menu.selectionBackground");
    }

    public Color getMenuForeground() {
        return (Color) defSettings.get("Menu.foreground");
    }

    public Color getMenuSelectionForeground() {
        return (Color) defSettings.get("Menu.selectionForeground");
    }

    public Color getDisabledMenuForeground() {
        return (Color) defSettings.get("Menu.disabledForeground");
    }

    public Color getMenuAccleratorSelectionForeground() {
        return (Color) defSettings.get("Menu.acceleratorSelectionForeground");
    }

    public Color getPopupMenuForeground() {
        return (Color) defSettings.get("PopupMenu.foreground");
    }

    public Color getPopupMenuBackground() {
        return (Color) defSettings.get("PopupMenu.background");
    }

    public Color getToolBarBackground() {
        return (Color) defSettings.get("ToolBar.background");
    }

    /**
     * ToolBar.separatorSize is installed by setUIKeys: 2 by 25 under Windows and 10 by 10 under
     * Metal.
     */
    public Dimension getToolBarSeparatorsize() {
        return (Dimension) defSettings.get("ToolBar.separatorSize");
    }

    public Color getToolBarForeground() {
        return (Color) defSettings.get("ToolBar.foreground");
    }

    public Color getToolBarDockingForeground() {
        return (Color) defSettings.get("ToolBar.dockingForeground");
    }

    public Color getToolBarDockingBackground() {
        return (Color) defSettings.get("ToolBar.dockingBackground");
    }

    public Color getToolBarFloatingBackground() {
        return (Color) defSettings.get("ToolBar.floatingBackground");
    }

    public Color getToolBarFloatingForeground() {
        return (Color) defSettings.get("ToolBar.floatingForeground");
    }

    public Color getToolTipBackground() {
        return (Color) defSettings.get("ToolTip.background");
    }

    public Color getToolTipForeground() {
        return (Color) defSettings.get("ToolTip.foreground");
    }

    /**
     * The system getters report the keys that getOBGUIDefaults uses as baseline sources: button
     * colors, menu selection colors and the tree background.
     */
    public Color getSystemBackground() {
        return (Color) defSettings.get("Button.background");
    }

    public Color getSystemForeground() {
        return (Color) defSettings.get("Button.foreground");
    }

    public Color getSystemForegroundSelection() {
        return (Color) defSettings.get("Menu.selectionForeground");
    }

    public Color getSystemBackgroundSelection() {
        return (Color) defSettings.get("Menu.selectionBackground");
    }

    public Color getSystemViewColor() {
        return (Color) defSettings.get("Tree.background");
    }

    /**
     * Writes straight into UIManager without touching m_AppPreferences, so the value is not stored
     * and is replaced by a later applyUserPreferences whenever the store holds the same key.
     */
    public void setUIDefault(Object key, Object value) {
        UIDefaults defSettings = UIManager.getDefaults();
        defSettings.put(key, value);
    }

    public void setToolTipBackground(Color toolTipBackground) {
        setToolTipBackground(m_AppPreferences, toolTipBackground);
        applyUserPreferences();
    }

    public void setToolTipBackground(ApplicationPreference defSettings, Color toolTipBackground) {
        defSettings.setPreference("ToolTip.background", toolTipBackground);
    }

    public void setToolTipBackground(Hashtable defSettings, Color toolTipBackground) {
        defSettings.put("ToolTip.background", toolTipBackground);
    }

    public void setMenuBarBackground(Color color) {
        setMenuBarBackground(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setMenuBarBackground(Hashtable defSettings, Color color) {
        defSettings.put("MenuBar.background", color);
    }

    public void setMenuBarBackground(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("MenuBar.background", color);
    }

    public void setMenuBackground(Color color) {
        setMenuBackground(m_AppPreferences, color);
        applyUserPreferences();
    }

    /**
     * Also covers the menu bar, menu items and check-box and radio menu items, overlapping
     * setMenuBarBackground and setMenuItemBackground; for a shared key, whichever of these runs
     * last decides.
     */
    public void setMenuBackground(Hashtable defSettings, Color color) {
        defSettings.put("Menu.background", color);
        defSettings.put("MenuBar.background", color);
        defSettings.put("MenuItem.background", color);
        defSettings.put("RadioButtonMenuItem.background", color);
        defSettings.put("CheckBoxMenuItem.background", color);
    }

    public void setMenuBackground(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("Menu.background", color);
        defSettings.setPreference("MenuBar.background", color);
        defSettings.setPreference("MenuItem.background", color);
        defSettings.setPreference("RadioButtonMenuItem.background", color);
        defSettings.setPreference("CheckBoxMenuItem.background", color);
    }

    public void setMenuItemBackground(Color color) {
        setMenuItemBackground(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setMenuItemBackground(Hashtable defSettings, Color color) {
        defSettings.put("MenuItem.background", color);
    }

    public void setMenuItemBackground(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("MenuItem.background", color);
    }

    /**
     * Stores the width under VScrollPane.width, the same key loadWindowsDefaults seeds from the
     * system scroll bar height.
     */
    public void setScrollBarWidth(int width) {
        setScrollBarWidth(m_AppPreferences, width);
        applyUserPreferences();
    }

    public void setScrollBarWidth(Hashtable defSettings, int width) {
        defSettings.put("VScrollPane.width", new Integer(width));
    }

    public void setScrollBarWidth(ApplicationPreference defSettings, int width) {
        defSettings.setPreference("VScrollPane.width", new Integer(width));
    }

    /**
     * This group of setters bypasses the stored preferences and writes UIManager directly through
     * setUIDefault.
     */
    public void setToolBarBackground(Color color) {
        setUIDefault("ToolBar.background", color);
    }

    public void setToolBarDockingBackground(Color color) {
        setUIDefault("ToolBar.dockingBackground", color);
    }

    public void setToolBarFloatingBackground(Color color) {
        setUIDefault("ToolBar.floatingBackground", color);
    }

    public void setPopupMenuBackground(Color color) {
        setUIDefault("PopupMenu.background", color);
    }

    public void setTitleBarColor(Color color) {
        setUIDefault("InternalFrame.activeTitleBackground", color);
    }

    public void setActiveCaption(Color color) {
        setUIDefault("activeCaption", color);
    }

    public void setMenuAcceleratorForeground(Color color) {
        setUIDefault("Menu.acceleratorForeground", color);
    }

    public void setMenuItemForeground(Color color) {
        setMenuItemForeground(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setMenuItemForeground(Hashtable defSettings, Color color) {
        defSettings.put("MenuItem.foreground", color);
    }

    public void setMenuItemForeground(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("MenuItem.foreground", color);
    }

    public void setMenuItemAcceleratorForeground(Color color) {
        setUIDefault("MenuItem.acceleratorForeground", color);
    }

    public void setToolBarForeground(Color color) {
        setUIDefault("ToolBar.foreground", color);
    }

    public void setToolBarDockingForeground(Color color) {
        setUIDefault("ToolBar.dockingForeground", color);
    }

    public void setToolBarFloatingForeground(Color color) {
        setUIDefault("ToolBar.floatingForeground", color);
    }

    public void setPopupMenuForeground(Color color) {
        setUIDefault("PopupMenu.foreground", color);
    }

    public void setActiveCaptionTextColor(Color color) {
        setUIDefault("activeCaptionText", color);
    }

    public void setMenuSelectionBackground(Color color) {
        setUIDefault("Menu.selectionBackground", color);
    }

    public void setMenuItemSelectionBackground(Color color) {
        setUIDefault("MenuItem.selectionBackground", color);
    }

    public void setMenuSelectionForeground(Color color) {
        setUIDefault("Menu.selectionForeground", color);
    }

    public void setMenuAccleratorSelectionForeground(Color color) {
        setUIDefault("Menu.acceleratorSelectionForeground", color);
    }

    public void setMenuItemSelectionForeground(Color color) {
        setUIDefault("MenuItem.selectionForeground", color);
    }

    public void setMenuItemAccleratorSelectionForeground(Color color) {
        setUIDefault("MenuItem.acceleratorSelectionForeground", color);
    }

    public void setToolTipForeground(Color color) {
        setToolTipForeground(m_AppPreferences, color);
        applyUserPreferences();
    }

    public void setToolTipForeground(Hashtable defSettings, Color color) {
        defSettings.put("ToolTip.foreground", color);
    }

    public void setToolTipForeground(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("ToolTip.foreground", color);
    }

    public void setMenuBarForeground(Color color) {
        setUIDefault("MenuBar.foreground", color);
    }

    public void setMenuForeground(Color color) {
        setMenuForeground(m_AppPreferences, color);
        applyUserPreferences();
    }

    /**
     * Writes menus and check-box menu items only; MenuItem.foreground has its own setter.
     */
    public void setMenuForeground(Hashtable defSettings, Color color) {
        defSettings.put("Menu.foreground", color);
        defSettings.put("CheckBoxMenuItem.foreground", color);
    }

    public void setMenuForeground(ApplicationPreference defSettings, Color color) {
        defSettings.setPreference("Menu.foreground", color);
        defSettings.setPreference("CheckBoxMenuItem.foreground", color);
    }

    /**
     * Direct UIManager variant of the background fan-out that stores nothing. Unlike
     * setBackgroundColor, it also colors text panes, editor panes and check-box menu items, leaves
     * out the toolbar and separator keys, and skips the look-and-feel check for tabs.
     */
    public void setBackColor(Color color) {
        setUIDefault("OBGBackgroundColor", color);
        setUIDefault("window", color);
        setUIDefault("TextPane.background", color);
        setUIDefault("EditorPane.background", color);
        setUIDefault("Button.background", color);
        setUIDefault("CheckBox.background", color);
        setUIDefault("RadioButton.background", color);
        setUIDefault("ToggleButton.background", color);
        setUIDefault("Slider.background", color);
        setUIDefault("ProgressBar.background", color);
        setUIDefault("ComboBox.listBackground", color);
        setUIDefault("DesktopIcon.background", color);
        setUIDefault("Label.background", color);
        setUIDefault("ScrollBar.background", color);
        setUIDefault("ScrollPane.background", color);
        setUIDefault("ScrollBar.track", color);
        setUIDefault("ScrollBar.thumb", color);
        setUIDefault("TabbedPane.background", color);
        setUIDefault("TabbedPane.tabAreaBackground", color);
        setUIDefault("TabbedPane.selected", color);
        setUIDefault("TabbedPane.selectHighlight", color);
        setUIDefault("CheckBoxMenuItem.background", color);
        setUIDefault("RadioButtonMenuItem.background", color);
        setUIDefault("Panel.background", color);
        setUIDefault("Colorchooser.background", color);
        setUIDefault("InternalFrame.activeTitleBackground", color);
        setUIDefault("OptionPane.background", color);
        setUIDefault("TableHeader.background", color);
        setUIDefault("Viewport.background", color);
        setUIDefault("SplitPane.background", color);
        setUIDefault("activeCaption", color);
    }

    private void setForeColor(Color color) {
        setUIDefault("OBGForegroundColor", color);
        setUIDefault("TextField.caretForeground", color);
        setUIDefault("PasswordField.caretForeground", color);
        setUIDefault("TextArea.caretForeground", color);

        setUIDefault("TextPane.foreground", color);
        setUIDefault("TextPane.caretForeground", color);
        setUIDefault("EditorPane.foreground", color);
        setUIDefault("EditorPane.caretForeground", color);
        setUIDefault("Button.foreground", color);
        setUIDefault("CheckBox.foreground", color);
        setUIDefault("RadioButton.foreground", color);
        setUIDefault("ToggleButton.foreground", color);
        setUIDefault("Slider.foreground", color);
        setUIDefault("ScrollBar.foreground", color);
        setUIDefault("ScrollPane.foreground", color);
        setUIDefault("ComboBox.foreground", color);
        setUIDefault("ComboBox.listForeground", color);
        setUIDefault("DesktopIcon.foreground", color);
        setUIDefault("Label.foreground", color);
        setUIDefault("TabbedPane.foreground", color);
        setUIDefault("CheckBoxMenuItem.foreground", color);
        setUIDefault("CheckBoxMenuItem.acceleratorForeground", color);
        setUIDefault("RadioButtonMenuItem.foreground", color);
        setUIDefault("RadioButtonMenuItem.acceleratorForeground", color);
        setUIDefault("activeCaptionText", color);
    }

    /**
     * Runs only for a CJK user-interface language on Windows. It expects the table to already hold
     * OBGSystemFont, OBGViewFont and ToolTip.font, which getOBGUIDefaults puts there. Passing each
     * through setSystemFont or setViewFont again also re-derives dependent keys such as the
     * smaller progress bar font and Tree.rowHeight.
     */
    private void loadCJKDefaults(Hashtable definedDefaults) {
        if (isLanguageCJK() == false)
            return;
        if (osName.indexOf("Windows") == -1)
            return;
        setSystemFont(definedDefaults, validateCJKFont((Font) definedDefaults.get("OBGSystemFont")));
        setViewFont(definedDefaults, validateCJKFont((Font) definedDefaults.get("OBGViewFont")));
        setToolTipFont(definedDefaults, validateCJKFont((Font) definedDefaults.get("ToolTip.font")));
    }

    /**
     * Matches the loaded locale's language code against ja, zh and ko.
     */
    private boolean isLanguageCJK() {
        String lang = I18NUtility.getLoadedLocale().getLanguage();
        if (lang.indexOf("ja") == -1 && lang.indexOf("zh") == -1 && lang.indexOf("ko") == -1)
            return false;
        return true;
    }

    /**
     * Returns a derived copy of the font when it can draw CJK_TEST_CHAR, or otherwise the logical
     * Dialog font at the same style and size.
     */
    private Font validateCJKFont(Font f) {
        // Use the deriveFont to avoid looking for a font with same name
        // of the current font. We just need to able to display Simplified
        // Chinese characters, we don't care about the name.
        Font fNew = f.deriveFont(f.getStyle());
        if (!(fNew.canDisplay(CJK_TEST_CHAR))) {
            // This font is not able to display CJK characters. Use the Dialog
            // font instead.
            return (new Font("Dialog", f.getStyle(), f.getSize()));
        }
        return fNew;
    }

    /**
     * Null is ignored. Each call stores a new weak wrapper, so registering the same listener twice
     * makes refresh notify it twice.
     */
    public void addPreferencesListener(PreferencesEventListener p) {
        if (p == null)
            return;
        WeakComparableReference cref = new WeakComparableReference(p);
        m_ListenerStore.add(cref);
    }

    /**
     * Removes the first stored wrapper equal to a new one around p, so removal depends on how
     * WeakComparableReference defines equality; one call undoes one registration.
     */
    public void removePreferencesListener(PreferencesEventListener p) {
        if (p == null)
            return;
        WeakComparableReference cref = new WeakComparableReference(p);
        m_ListenerStore.remove(cref);
    }

    /**
     * 为当前外观设置UI键
     */
    public void setUIKeys() {
        // Installs UI delegate class names and related keys for the current look and feel; refresh
        // runs it again before re-skinning.
        UIDefaults def = UIManager.getDefaults();
        // On Windows with high contrast and a window background below 20 in every channel,
        // buttons, radio buttons, check boxes, labels and combo boxes get high-contrast delegates.
        // The OK button text, its mnemonic and painted menu borders are set on every Windows run.
        if (osName.indexOf("Windows") != -1) {
            if (m_sysPro.isHighConstrastFlagSet()) {
                if (!Environment.getApplet()) {
                    Color winColor = m_sysPro.getWindowBkColor();
                    if ((winColor.getRed() < 20) && (winColor.getBlue() < 20) && (winColor.getGreen() < 20)) {
                        def.put("ButtonUI", "vrts.ob.gui.plaf.common.VHighContrastButtonUI");
                        def.put("RadioButtonUI", "vrts.ob.gui.plaf.common.VHighContrastRadioButtonUI");
                        def.put("CheckBoxUI", "vrts.ob.gui.plaf.common.VHighContrastCheckBoxUI");
                        def.put("LabelUI", "vrts.ob.gui.plaf.common.VHighContrastLabelUI");
                        def.put("ComboBoxUI", "vrts.ob.gui.plaf.common.VHighContrastComboBoxUI");

                    }
                }
            }
            def.put("OptionPane.okButtonText", "OK");
            def.put("OptionPane.okButtonMnemonic", "O");
            def.put("Menu.borderPainted", new Boolean(true));
        }

        if (!Environment.getApplet()) {
            // The look-and-feel name is matched exactly for Windows, by substring for Metal and
            // case-insensitively for Motif; any other look and feel gets none of these keys.
            if (UIManager.getLookAndFeel().getName().equals("Windows")) {
                Font tempFont = null;
                if (Environment.getApplet()) {
                    tempFont = getViewFont();
                } else {
                    tempFont = UIManager.getFont("OptionPane.messageFont", Environment.getCurrentLocale());
                    if (tempFont == null)
                        tempFont = UIManager.getFont("OptionPane.font", Environment.getCurrentLocale());
                }
                int intJVMFontSize = tempFont.getSize();

                int menuFontSize = 0;
                if (Environment.getApplet())
                    tempFont = getViewFont();
                else
                    tempFont = UIManager.getFont("Menu.font", Environment.getCurrentLocale());

                menuFontSize = tempFont.getSize();

                // Check icons are sized from font sizes: the menu check icon from the menu font
                // and the check box icon from the option-pane message font.
                def.put("CheckBoxMenuItem.checkIcon", new VCheckBoxMenuItemIcon(menuFontSize));
                def.put("CheckBox.icon", new VCheckBoxIcon(intJVMFontSize));
                def.put("VIPToolBarSeparatorUI", "vrts.ob.gui.plaf.VToolBarSeparatorUI");
                def.put("ScrollBarUI", "vrts.ob.gui.plaf.common.VScrollBarUI");
                def.put("SplitPaneUI", "vrts.ob.gui.plaf.VWindowsSplitPaneUI");

                def.put("ToolBar.separatorSize", new Dimension(2, 25));
                def.put("SplitPane.dividerSize", new Integer(7));
                def.put("ComboBoxUI", "vrts.ob.gui.plaf.common.VComboBoxUI");
                def.put("TabbedPaneUI", "vrts.ob.gui.plaf.VWindowsTabbedPaneUI");
            } else if (UIManager.getLookAndFeel().getName().indexOf("Metal") != -1) { // .Metal
                // Every bold FontUIResource default is replaced by the same font without the bold
                // bit, so BOLD | ITALIC (3) becomes ITALIC (2). Font values not wrapped as
                // FontUIResource are left alone.
                if (Controller.isLanguageCJK()) {
                    // CJK fonts do not render well in bold, so strip the bold style
                    java.util.Enumeration enn = def.keys();
                    while (enn.hasMoreElements()) {
                        Object key = enn.nextElement();
                        Object value = def.get(key);
                        if (value instanceof javax.swing.plaf.FontUIResource) {
                            javax.swing.plaf.FontUIResource temp = (javax.swing.plaf.FontUIResource) value;
                            int style = temp.getStyle();
                            if (((temp.getStyle() & Font.BOLD) != 0)) {
                                def.put(key, new javax.swing.plaf.FontUIResource(temp.getName(), style & ~Font.BOLD,
                                        temp.getSize()));
                            }
                        }
                    }
                }

                def.put("VIPToolBarSeparatorUI", "javax.swing.plaf.basic.BasicToolBarSeparatorUI");
                def.put("ToolBar.separatorSize", new Dimension(10, 10));
                def.put("ScrollBarUI", "javax.swing.plaf.metal.MetalScrollBarUI");
                def.put("SplitPaneUI", "javax.swing.plaf.metal.MetalSplitPaneUI");
                def.put("TabbedPaneUI", "vrts.ob.gui.plaf.VMetalTabbedPaneUI");
                def.put("ComboBoxUI", "javax.swing.plaf.metal.MetalComboBoxUI");
                def.put("SplitPane.dividerSize", new Integer(10));
                // The menu bar takes the menu background, so both are painted alike; the Motif
                // branch below does the same.
                def.put("MenuBar.background", def.getColor("Menu.background"));

            } else if (UIManager.getLookAndFeel().getName().toLowerCase().indexOf("motif") != -1) {
                def.put("ScrollBarUI", "com.sun.java.swing.plaf.motif.MotifScrollBarUI");
                def.put("SplitPaneUI", "com.sun.java.swing.plaf.motif.MotifSplitPaneUI");
                def.put("TabbedPaneUI", "com.sun.java.swing.plaf.motif.MotifTabbedPaneUI");
                def.put("ComboBoxUI", "com.sun.java.swing.plaf.motif.MotifComboBoxUI");
                def.put("SplitPane.dividerSize", new Integer(20));
                def.put("MenuBar.background", def.getColor("Menu.background"));
            }
        }

    }

}
