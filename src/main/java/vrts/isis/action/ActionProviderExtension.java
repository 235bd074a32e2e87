/*
 * Acts as a GUI client extension that recognises one configlet object (type "VRTS_Configlet" whose
 * Name property is "apconfig") and supplies its name, tooltip, icon, description and a popup
 * "Open" item. On init or on a menu request it takes the first facade object from the container
 * and, when that object differs from the cached one, rebuilds the facade wrapper, rule manager,
 * rule cache, notification brokers and recipient cache in that order. Opening the configlet shows
 * a modal rule-manager dialog whose configuration sub-dialog hosts two shared buttons; their
 * clicks reach recipient and notification editors through Listener. Open dialogs are tracked so a
 * disconnect event can dispose them, and shutdown unregisters the listener and removes the help
 * set.
 */
package vrts.isis.action;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import vrts.chainedexception.ExceptionDialog;
import vrts.notification.ConfigBrokerProxy;
import vrts.notification.Settings;
import vrts.notification.ui.ConfigurationEditor;
import vrts.notification.ui.NotificationHooksForRecipient;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.ui.RecipientEditor;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.util.InformUserAboutDialogHandle;
import vrts.utilities.GUIUtilities;

public final class ActionProviderExtension extends ClientExtensionAdapter
        implements IMenuCustomizer, ICommon {
    /**
     * True only after loadHelp has added the help set; shutdown removes the help set only when
     * this is set.
     */
    private boolean loadedAPHelp = false;
    /**
     * Undoes the constructor's setup: removes the help set if this instance loaded it, then
     * unregisters the listener added in the constructor.
     */
    public void shutdown() {
        if (loadedAPHelp) {
            unloadHelp();
        }
        EventInfrastructure
        	.getEventInfrastructure().removeOBGUIEventListener(vealistener);
    } //shutdown
    /**
     * Preference key under which loadHelp stores this instance's toString() as a marker;
     * unloadHelp and a failed load remove it.
     */
    private final static String onlineHelpKey = "APHelp";

    private final static String NOT_LOADED = "NOTLOADED";
    // object we are looking for
    public static final String ACTION_PROVIDER_CONTROL = "veritas_action_provider_control";

    // object we are looking for
    public static final String ACTION_PROVIDER_FACADE = "veritas_action_provider_facade";

    // named object we are looking for
    public static final String TASKEXEC_FACADE = "veritas_task_exec_facade";

    /** Label text of the tools menu */
    private static final String toolsMenuName_ = Resources
            .getString("MENU_TOOLS");

    private JMenu menuRules_; // parent menu for all items

    /** Configuration -> Manage Recipients */
    private JButton ibManageRecipients_;

    /** Configuration -> Configure Notification */
    private JButton ibConfigureNotification_;

    /**
     * Set in init from the environment's parent frame; it parents the editors and error dialogs
     * whenever no rule-manager dialog is open, and stays null until init runs.
     */
    private Frame ownerFrame_; // topleve frame to own all our components

    /**
     * The first facade found in the container, compared by identity in init and getMenuHandler to
     * decide whether to rebuild. Failures reset it to null so the next call rebuilds even if the
     * same facade comes back.
     */
    private IData apFacadeIData_; // object we are looking for

    /**
     * Holds the rule-manager dialog opened from the popup item only while its modal show is
     * running. While it is non-null the editors use it as their parent, and it also keeps a second
     * dialog from being opened.
     */
    private JDialog subMenu_;

    /**
     * Built together with recipientBroker_ from one shared Conduit in initNotificationObjects, and
     * replaced only when nsDirty_ is set.
     */
    private ConfigBrokerProxy notifyConfigBroker_;

    private BrokerProxy recipientBroker_;

    /**
     * Starts true and is set true on every facade change; initNotificationObjects rebuilds the
     * brokers when it is true and then clears it, so a repeated call with the same facade reuses
     * them.
     */
    private boolean nsDirty_ = true; // notification service is dirty

    /**
     * Resolved in loadHelp and passed back to VRTSHelp by unloadHelp to remove the same help set.
     */
    private URL m_hsURL; //Help Set URL

    /**
     * Set by onManageRules only while its modal dialog is showing, so onDisconnect can dispose it.
     */
    ActionProviderExtensionGui ruleMgrDlg;
    
    /**
     * Passed to RecipientEditor as the callback holder for the dialog it shows; cleared after the
     * editor returns, and disposed by onDisconnect if it still holds a dialog.
     */
    private NotificationServiceDialogHandle recipentDlgHandle;
    /**
     * Same role as recipentDlgHandle, but for the ConfigurationEditor dialog.
     */
    private NotificationServiceDialogHandle mailServerConfigurationDlgHandle;

    /**
     * Single-slot holder: the editor reports its dialog through theDialogHandleIs, and the dialog
     * stays readable through getDialogHandle until the slot is reset to null.
     */
    public class NotificationServiceDialogHandle implements InformUserAboutDialogHandle{

	private JDialog handle;

	public void theDialogHandleIs(JDialog handle) {
	    this.handle = handle;

	}

	public JDialog getDialogHandle() {
	    return this.handle;
	}

    }
    
     /**
      * Registered with the global event infrastructure in the constructor and removed in shutdown;
      * a missed shutdown leaves it registered.
      */
     VEAListener vealistener;

    /**
     * This field and the three after it are created by initAPObjects from the current facade, and
     * stay null until a facade has been found.
     */
    ActionProviderFacade apFacade_;

    RuleManager ruleMgr_;

    RuleCache ruleCache_;

    RecipientCache recipientCache_;

    /**
     * Plugin class.
     */
    public ActionProviderExtension() {

        // Feature masks are set on static Settings fields, so they apply to every user of those
        // two classes in the process, not only to this extension.
        Settings.EnabledFeatures = 4L;
        vrts.notifyrecipient.Settings.EnabledFeatures = 772L;
        // Set the help mediator.
        OnLineHelp.displayer = new HelpMediator();

        // One Listener serves both buttons and tells them apart by comparing the event source with
        // each button.
        Listener listener = new Listener(this);

        menuRules_ = new JMenu(Resources.getString("MENU_RULES"));
        menuRules_.setMnemonic(Resources.getMnemonic("MENU_RULES_MNEMONIC"));

        // Both buttons are created once here and reused by every configuration dialog. Swing gives
        // a component only one parent, so each new ActionConfigPanel takes the button over from
        // the previous one.
        ibManageRecipients_ = new JButton(Resources
                .getString("AP_CP_RECIPIENT_TEXT"));
        ibManageRecipients_.setMnemonic(Resources
                .getMnemonic("MENU_MANAGE_RECIPIENTS_MNEMONIC"));
        ibManageRecipients_.setToolTipText(Resources
                .getString("MANAGE_RECIPIENTS_BUTTON_TT"));
        ibManageRecipients_.addActionListener(listener);

        ibConfigureNotification_ = new JButton(Resources
                .getString("AP_CP_NOTIFICATION_CONFIG_TEXT"));
        ibConfigureNotification_.setMnemonic(Resources
                .getMnemonic("MENU_CONFIG_NOTIFICATION_MNEMONIC"));
        ibConfigureNotification_.setToolTipText(Resources
                .getString("CONFIG_NOTIFICATION_BUTTON_TT"));
        ibConfigureNotification_.addActionListener(listener);

        // Errors while loading the help set are caught inside loadHelp, so construction goes on
        // without help.
        loadHelp();
        
        this.recipentDlgHandle=new NotificationServiceDialogHandle();
        this.mailServerConfigurationDlgHandle=new NotificationServiceDialogHandle();
        
        vealistener = new VEAListener();

        // Registration is global and outlives this object until shutdown removes it.
        EventInfrastructure
        	.getEventInfrastructure().addOBGUIEventListener(vealistener);
    } // AP constructor()

    /**
     * IExtension method.
     * @param env ~ 'ENVironment info'
     */
    public void init(Environment env) {
        ownerFrame_ = Environment.getParentFrame();

        try {
            // Only element 0 is used when the container holds several facade objects.
            Vector facades = env.getContainer().getObjects(ACTION_PROVIDER_FACADE);
            IData facade = null;

            if (facades != null && facades.size() > 0) {
                facade = (IData) facades.elementAt(0);
                // Identity check: if init is called again with the same facade object, nothing is
                // rebuilt and existing caches and brokers stay.
                if (facade != apFacadeIData_) {

                    apFacadeIData_ = facade;
                    // Setting the flag first makes initAPObjects build the brokers for the new
                    // facade before the recipient cache takes them.
                    nsDirty_ = true;
                    initAPObjects();
                }
            } else if (Debug.debug) {
                Debug.write(this, "ap: failed finding "
                        + ACTION_PROVIDER_FACADE + " object");
            }

        } catch (Exception e) {
            // Clearing the cached facade makes the next lookup treat any facade as new and rebuild
            // everything.
            apFacadeIData_ = null;

            ExtensionException err = new ExtensionException(e);

            err.setClass("ActionProviderExtension");
            err.setMethod("init -- initialize apFacade");
            err.addParameter("env", env);

            if (Debug.debug) {
                Debug.write(this, err);
            }
            // Errors are shown to the user, unlike getMenuHandler, which only logs them.
            ExceptionDialog.showDialog(ownerFrame_, err);
        }

    } // init()

    /**
     * IMenuCustomizer Object
     * @param selected ~ 'Object parameter clicked on'
     */
    public IMenuCustomizer getMenuHandler(IData selected) {
        try {
            // Looks in the selected object's parent container, so any selection in a container
            // with a facade can trigger the rebuild, not just the configlet.
            Vector facades = selected.getParentContainer().getObjects(ACTION_PROVIDER_FACADE);
            IData facade = null;

            if (facades != null && facades.size() > 0) {
                facade = (IData) facades.elementAt(0);
                if (facade != apFacadeIData_) {

                    apFacadeIData_ = facade;
                    // Same rebuild as in init. Any failure is logged and clears the facade so the
                    // next call rebuilds; the handler is still decided by isAPConfiglet alone.
                    nsDirty_ = true;
                    initAPObjects();
                }
            } else if (Debug.debug) {
                Debug.write(this, "ap: failed finding "
                        + ACTION_PROVIDER_FACADE + " object");
            }
        } catch (Exception e) {
            apFacadeIData_ = null;
            if (Debug.debug) {
                Debug.write(this, e);
            }
        }

        // The host gets this object as the menu handler only for the configlet; for any other
        // object it gets null.
        if (isAPConfiglet(selected)) {
            return this;
        }

        return null;
    } //getMenuHandler()

    /**
     * IMenuCustomizer method.
     * @param obj The object that was selected.
     * @param ib Menu bar.
     */
    public void update(IData obj, JMenuBar ib) {
    }

    /**
     * update
     * @param obj The object that was selected.
     * @param ib Menu bar.
     */
    public void update(IData obj, JMenuBar ib, Vector selectedObjectVector) {
    }

    /**
     * Dialog whose special-key listener calls back HelpKeyCallback, which does nothing here; the
     * owner reference is stored but not read.
     */
    static class IconViewUIDialog extends JDialog 
        implements  vrts.utilities.SpecialKeyCallbackInterface {

	private final ActionProviderExtension owner;

        public IconViewUIDialog(final ActionProviderExtension owner, Frame frame, String title) {
            super(frame, title);
	    this.owner = owner;
            addKeyListener(new vrts.utilities.SpecialKeyListener(this));
        }

        public void HelpKeyCallback() {
        }
    } // class IconViewUIDialog

    /**
     * Adds the "Open" item to the popup menu; it is enabled only when the
     * action provider control reports itself active.
     */
    public void updatePopupMenu(IData obj, JPopupMenu popupMenu) {
        // The item is always added. For objects that are not the configlet it stays enabled but
        // has no listener attached.
        JMenuItem openItem = new JMenuItem(Resources.getString("MENU_OPEN"));

        popupMenu.add(openItem);

        if (isAPConfiglet(obj)) {
            // Any failure (no control object, a dispatch error, a null flag) is caught and leaves
            // isActive false, so the item ends up disabled.
            boolean isActive = false;
            try {
                // Only the first control object in the parent container is asked; its isactive
                // method is dispatched and its Bool result read.
                Vector controls = obj.getParentContainer().getObjects(ACTION_PROVIDER_CONTROL);
                IData control = null;

                if (controls != null && controls.size() > 0) {
                    control = (IData) controls.elementAt(0);

                    // ask the first [veritas_action_provider_control]
                    // object whether it is active
                    MethodControlIsactive methodIsactive = new MethodControlIsactive(
                            control);

                    methodIsactive.callDispatch();

                    vrts.ob.ci.lang.dom.Bool activeFlag = methodIsactive.getIsactive();

                    isActive = activeFlag.booleanValue();
                }
            } catch (Exception e) {
                // isActive is false!
            }

            if (!isActive) {
                openItem.setEnabled(false);
                return;
            }

            // Reached only for the configlet when the control reports active.
            openItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    System.out.println("+++++++++++++++++++");
                    System.out.println("Event source is ");
                    System.out.println(e.getSource());
                    System.out.println("Event is  ");
                    System.out.println(e);
                    System.out.println("+++++++++++++++++++");

                    // setVisible on a modal dialog blocks until it closes. subMenu_ is non-null
                    // during that time, which blocks a second open and makes the editors use the
                    // dialog as parent; resetting it afterwards returns them to ownerFrame_.
                    if (subMenu_ == null) {
                        subMenu_ = new ActionProviderExtensionGui(
                                ActionProviderExtension.this, ownerFrame_, ruleMgr_,
                                ruleCache_, recipientCache_);

                        subMenu_.setLocationRelativeTo(ownerFrame_);
                        subMenu_.setModal(true);
                        subMenu_.setVisible(true);
                        subMenu_ = null;
                    }
                } // actionPerformed()
            });

            popupMenu.add(openItem);
        }

    } // updatePopupMenu()

    /**
      * updatePopupMenu()
     */
    public void updatePopupMenu(IData obj, JPopupMenu popupMenu, Vector v) {
    } // updatePopupMenu()

    /**
     * Only onDisconnect does anything; the other event callbacks are left empty.
     */
    private class VEAListener implements OBGUIEventListener {

	public void objectSelected(OBGUIViewEvent e) {

	}

	public void objectDoubleClicked(OBGUIViewEvent e) {

	}

	public void objectChanged(OBGUIChangeEvent e) {

	}

	public void refresh() {

	}

	public void onConnect(OBGUIConnectionEvent e) {
 
	}

	/**
	 * Disposing a modal dialog ends its blocked show call, so the code waiting after it (such as
	 * resetting subMenu_ or clearing a handle) continues normally.
	 */
	public void onDisconnect(OBGUIConnectionEvent e) {
	    // If there are open dialog, then close them.

	    if (ruleMgrDlg != null)
		ruleMgrDlg.dispose();
	    if (subMenu_ != null)
		subMenu_.dispose();
	    if (recipentDlgHandle.getDialogHandle() != null) {
		recipentDlgHandle.getDialogHandle().dispose();
	    }
	    if (mailServerConfigurationDlgHandle.getDialogHandle() != null) {
		mailServerConfigurationDlgHandle.getDialogHandle().dispose();
	    }

	}

    } // Inner class for handling VEA events.

    /**
     * Static nested action that keeps its owner explicitly; it only handles the two owner buttons
     * and ignores other sources.
     */
    private static class Listener extends AbstractAction {

        private final ActionProviderExtension owner;

        private Listener(final ActionProviderExtension owner) {
            super();
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            // Identity comparison against the owner's fields, so only the exact button instances
            // created in the constructor match.
            if (source == owner.ibManageRecipients_) {

                owner.onManageRecipients();
            } else if (source == owner.ibConfigureNotification_) {

                owner.onConfigureNotification();
            }
        } // actionPerformed()
    } // private inner immediate class Listener

    /**
     * onManageRules()
     */
    private void onManageRules() {
        // Sets up AlertInfo for the current facade and refreshes both caches before the dialog is
        // built. show() blocks because the dialog is modal, and AlertInfo.destroy runs only after
        // it closes normally.
        try {
            AlertInfo.initialize(apFacadeIData_);

            ruleCache_.refresh();
            recipientCache_.refresh();

            ruleMgrDlg = new ActionProviderExtensionGui(this, ownerFrame_, ruleMgr_,
                    ruleCache_, recipientCache_);
            ruleMgrDlg.show();

            AlertInfo.destroy();
            ruleMgrDlg = null;
        } catch (Exception e) {
            ExtensionException err = new ExtensionException(e);
            err.setClass("ActionProviderExtension");
            err.setMethod("onManageRules");

            if (Debug.debug) {
                Debug.write(this, err);
            }
            ExceptionDialog.showDialog(ownerFrame_, err);
        }
    } // onManageRules()

    /**
     *  onManageRecipients()
     */
    private void onManageRecipients() {
        try {
            // Makes sure the brokers exist for the current facade before the editor uses
            // recipientBroker_.
            initNotificationObjects();
            // The editor is parented to the open rule-manager dialog when there is one, so it
            // stacks above that modal dialog, and otherwise to the main frame.
            if (subMenu_ != null)
                RecipientEditor.showEditor(subMenu_, recipientBroker_,
                        this.recipentDlgHandle);
            else
                RecipientEditor.showEditor(ownerFrame_, recipientBroker_,
                        this.recipentDlgHandle);
            // Clearing the handle after the editor returns keeps onDisconnect from disposing a
            // dialog that has already closed.
            recipentDlgHandle.theDialogHandleIs(null);
        } catch (Exception e) {
            ExtensionException err = new ExtensionException(e);
            err.setClass("ActionProviderExtension");
            err.setMethod("onManageRecipients");

            if (Debug.debug) {
                Debug.write(this, err);
            }
            ExceptionDialog.showDialog(ownerFrame_, err);
        }
    } // onManageRecipients()

    /**
     * onConfigureNotification()
     */
    private void onConfigureNotification() {
        try {
            // Same broker setup and parent choice as onManageRecipients, using the configuration
            // broker instead.
            initNotificationObjects();
            if (subMenu_ != null) {
                ConfigurationEditor.showEditor(subMenu_, this.notifyConfigBroker_,this.mailServerConfigurationDlgHandle);
            } else {
                ConfigurationEditor.showEditor(ownerFrame_,
                        this.notifyConfigBroker_,this.mailServerConfigurationDlgHandle);
            }
	    // Cleared for the same reason as the recipient handle.
	    this.mailServerConfigurationDlgHandle.theDialogHandleIs(null);
        } catch (Exception e) {
            ExtensionException err = new ExtensionException(e);
            err.setClass("ActionProviderExtension");
            err.setMethod("onConfigureNotification");

            if (Debug.debug) {
                Debug.write(this, err);
            }
            ExceptionDialog.showDialog(ownerFrame_, err);
        }
    } // onConfigureNotification()

    /**
     * initNotificationObjects()
     */
    private void initNotificationObjects() throws Exception {
        // Both brokers share one Conduit built over the current facade.
        Conduit conduit = null;

        if (nsDirty_) {
            conduit = new Conduit(apFacadeIData_);
            notifyConfigBroker_ = new ConfigBrokerProxy(conduit);
            recipientBroker_ = new BrokerProxy(conduit);
            // Installs a process-wide hook that ties the recipient package to the current
            // configuration broker; it is replaced whenever the brokers are rebuilt.
            vrts.notifyrecipient.Settings.NotificationHooks = new NotificationHooksForRecipient(
                    notifyConfigBroker_);
            nsDirty_ = false;
        }
    } // initNotificationObjects()

    /**
     * initAPObjects()
     */
    private void initAPObjects() throws Exception {
        // Without a facade nothing is built, and objects from an earlier facade stay as they are.
        if (apFacadeIData_ == null) {
            return;
        }

        // Order matters: the rule manager needs the facade wrapper, the cache needs the manager,
        // and RecipientCache takes recipientBroker_, so the brokers must be built first (callers
        // set nsDirty_ to force this).
        apFacade_ = new ActionProviderFacade(apFacadeIData_);
        AlertInfo.initialize(apFacadeIData_);
        ruleMgr_ = new RuleManager(apFacade_);
        ruleCache_ = new RuleCache(ruleMgr_);

        initNotificationObjects();
        recipientCache_ = new RecipientCache(apFacade_, recipientBroker_);
    }

    /**
     * Removes the help set by the URL recorded at load time and drops the preference marker.
     */
    private void unloadHelp() {
        VRTSHelp.removeHelpSet(m_hsURL);
        UserPreferenceUtility.removeUserPreference(onlineHelpKey);
        loadedAPHelp = false;

        return;
    } // unloadHelp()

    /**
     * Returns early only when the marker preference exists and this instance has already loaded
     * help; in every other case it loads again.
     */
    private void loadHelp() {
        if (UserPreferenceUtility.getUserPreference(onlineHelpKey) != null
                && loadedAPHelp) {
            return;
        }

        try {
            String theName = Resources
                    .getString("AP_HELPSET");
            // The resource name comes from the resource bundle and is resolved relative to this
            // class's package.
            m_hsURL = this.getClass().getResource(theName);
            VRTSHelp.addHelpSet(m_hsURL);
            // The marker value is this instance's toString(), recorded under onlineHelpKey.
            UserPreferenceUtility
                    .setUserPreference(onlineHelpKey, this.toString());
            loadedAPHelp = true;
        } catch (Exception e) {
            // On any failure the marker is removed and the flag cleared, so shutdown will not try
            // to remove the help set.
            UserPreferenceUtility.removeUserPreference(onlineHelpKey);
            loadedAPHelp = false;
        }

        return;
    } // loadHelp()

    /**
     * IExtension setup. ICommon Facade object
     * @return ICommon object
     */
    public ICommon getCommonHandler() {
        // The same object serves as the common handler for every object; each ICommon method
        // filters with isAPConfiglet and returns null for the rest.
        return this;
    }

    /**
     * ICommon method.
     */
    public String getToolTip(IData obj) {
        if (isAPConfiglet(obj)) {
            return Resources.getString("AP_CP_TOOLTIP");
        }

        return null;
    }

    /**
     * ICommon method.
     */
    public String getName(IData obj) {
        if (isAPConfiglet(obj)) {
            return Resources.getString("AP_CP_TEXT");
        }

        return null;
    }

    /**
     * ICommon method.
     * @return apIconHandler
     */
    public vrts.ob.gui.extension.IIcon getIconHandler(IData obj) {
        if (isAPConfiglet(obj)) {
            // A new icon handler is made per call, bound to the queried object.
            apIconHandler iconHandler = new apIconHandler();
            iconHandler.setCurrentObject(obj);

            return iconHandler;
        }

        return null;
    }

    /**
     * ICommon method.
     */
    public String getDescription(IData obj) {
        if (isAPConfiglet(obj)) {
            return Resources.getString("AP_CP_TEXT");
        }

        return null;
    }

    // IIcon Facade object extension
    class apIconHandler implements IIcon {
        private IData currentObject;

        private ImageIcon _icon;

        public void setCurrentObject(IData obj) {
            currentObject = obj;
            _icon = Resources.getIcon("AP_CONTROLPANEL_ICON_32x32");
        }

        public ImageIcon getIcon() {
            return _icon;
        }

        public ImageIcon getIcon(int viewAs) {
            // same icon for every view
            return _icon;
        }

        public int getOverlay() {
            return 0;
        }

        public boolean isOverrideable() {
            return true;
        }

    } // class apIconHandler

    /**
     * @return whether the object is the action provider configlet
     */
    public static boolean isAPConfiglet(IData obj) {
        // guilty until proven innocent
        boolean isAP = false;

        // The type should be VRTS_Configlet
        if (obj.getType().equals("VRTS_Configlet")) {
            // The name property should be apconfig.
            Object nameValue = obj.getProperties().getProperty("Name").getValue();

            // Both checks use exact, case-sensitive equals: type "VRTS_Configlet" with Name
            // "apconfig" gives true, while Name "APConfig" or any other type gives false.
            if (nameValue.toString().equals("apconfig")) {
                isAP = true;
            }
        }

        return isAP;
    } // isAPConfiglet()

    /**
     * The main dialog.
     */
    static class ActionProviderExtensionGui extends JDialog implements
            vrts.utilities.SpecialKeyCallbackInterface {
        /**
         * Always refers to this dialog; it is used as parent for help and for the advanced
         * configuration dialog.
         */
        private JDialog mainDialog;

        private JPanel rulesPanel;

        private JButton closeButton;

        private JButton advancedButton;

        private JButton helpButton;

        private JButton closeConfigButton;
        private JButton configButton;

        /**
         * Built once per GUI instance by InitializeConfigurationUI, modal to this dialog, and
         * shown by the Config button.
         */
        JDialog configDialog;
        private JPanel containerPanel;
        private JPanel bottomPanel;

        private JPanel bottomConfigPanel;
        private final ActionProviderExtension owner;

        /**
         * Etched card showing a title label, a wrapped read-only description and one action
         * button, stacked top to bottom.
         */
        private static class ActionConfigPanel extends JPanel {

            private final ActionProviderExtensionGui gui;

            private JPanel buttonPanel;

            private JLabel panelLabel;

            private JTextArea panelText;

            private JButton panelButton;

            public ActionConfigPanel(final ActionProviderExtensionGui gui,
                    String labelText, String textPanelText,
                    JButton buttonPanelButton) {
                super();
                this.gui = gui;
                panelButton = buttonPanelButton;
                this.setLayout(new GridBagLayout());

                buttonPanel = new JPanel(new GridBagLayout());

                panelLabel = new JLabel(labelText, JLabel.LEFT);
                panelText = new JTextArea(textPanelText);
                panelText.setLineWrap(true);
                // Disabling the text area makes it read-only; the disabled text colour is set to
                // the label foreground so it still reads like normal text on the panel background.
                panelText.setEnabled(false);
                panelText.setWrapStyleWord(true);
                panelText.setBackground(this.getBackground());
                panelText.setDisabledTextColor(UIManager
                        .getColor("Label.foreground"));
                buttonPanel.add(panelButton, GUIUtilities
                        .setGridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
                                GridBagConstraints.EAST,
                                GridBagConstraints.NONE, 0, 0, 0, 0, 1, 0));

                this.add(panelLabel, GUIUtilities.setGridBagConstraints(0, -1,
                        1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, 0, 5, 0, 0, 0, 5));

                this.add(panelText, GUIUtilities.setGridBagConstraints(0, -1,
                        1, GridBagConstraints.RELATIVE, 1.0, 1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 5, 10, 5, 0, 0, 5));

                this.add(buttonPanel, GUIUtilities.setGridBagConstraints(0, -1,
                        1, 1, 1.0, 1.0, GridBagConstraints.SOUTH,
                        GridBagConstraints.HORIZONTAL, 5, 10, 3, 3, 0, 5));

                this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
            }

        }

        /**
         * Each click builds a new ConfigurationDialog over this dialog, using the owner's current
         * rule manager.
         */
        private class ConfigureListener implements ActionListener {
            public void actionPerformed(ActionEvent av) {
                ConfigurationDialog configDlg = new ConfigurationDialog(
                        mainDialog, owner.ruleMgr_);

                configDlg.show();
            }
        }

        /**
         * HelpKeyCallback()
         *   
         */
        public void HelpKeyCallback() {
            // Used by both the Help button and the special-key listener.
            VRTSHelp.showDocument("AP_RULEMANAGER_HELP", mainDialog);
        } // HelpKeyCallback()

        /**
         * Must run before the Config button can be pressed; the constructor calls it before
         * building the rest of the content.
         */
        void InitializeConfigurationUI() {

            closeConfigButton = new JButton(
                    Resources.getString("CLOSE_BUTTON_LABEL"));

            closeConfigButton.setToolTipText(Resources
                    .getString("CLOSE_BUTTON_TT"));

            closeConfigButton.setMnemonic(Resources
                    .getMnemonic("CLOSE_BUTTON_MNEMONIC"));
            closeConfigButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent av) {

                            configDialog.dispose();
                        }
                    });

            // Modal to this rule-manager dialog, so while it is showing the user can only interact
            // with it and its children.
            configDialog = new JDialog(this, Resources
                    .getString("ACTION_CONFIGURATION_DIALOG_TITLE"), true);

            configDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            configDialog
                    .addKeyListener(new vrts.utilities.SpecialKeyListener(this));
            Container panel = configDialog.getContentPane();
            panel.setLayout(new BorderLayout());

            advancedButton = new JButton(Resources
                    .getString("ADVANCED_BUTTON_LABEL"));
            advancedButton.setToolTipText(Resources
                    .getString("ADVANCED_BUTTON_TT"));
            advancedButton.setMnemonic(Resources
                    .getMnemonic("ADVANCED_BUTTON_MNEMONIC"));
            advancedButton.addActionListener(new ConfigureListener());

            containerPanel = new JPanel(new GridBagLayout());

            owner.ibConfigureNotification_.setSize(new Dimension(
                    owner.ibManageRecipients_.getX(),
                    owner.ibManageRecipients_.getY()));

            advancedButton.setSize(new Dimension(
                    owner.ibManageRecipients_.getX(),
                    owner.ibManageRecipients_.getY()));

            // Three stacked cards: recipients and notification use the owner's shared buttons, and
            // the logging card uses the local advanced button.
            containerPanel.add(new ActionConfigPanel(this, Resources
                    .getString("RECIPIENTS_CONFIGURATION_PANEL_LABEL"),
                    Resources.getString("RECIPIENTS_CONFIGURATION_PANEL_TEXT"),
                    owner.ibManageRecipients_), GUIUtilities
                    .setGridBagConstraints(0, -1,
                            1, 2,
                            1.0, 1.0, // weight x, weight y
                            GridBagConstraints.NORTH,
                            GridBagConstraints.BOTH, 10, 10, 5, 10, 0, 10));

            containerPanel.add(new ActionConfigPanel(this, Resources
                    .getString("SMTP_CONFIGURATION_PANEL_LABEL"),
                    Resources.getString("SMTP_CONFIGURATION_PANEL_TEXT"),
                    owner.ibConfigureNotification_), GUIUtilities
                    .setGridBagConstraints(0, -1, 1,
                            GridBagConstraints.RELATIVE, 1.0, 2.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, 5, 10, 5, 10, 0, 10));

            containerPanel.add(new ActionConfigPanel(this, Resources
                    .getString("LOG_CONFIGURATION_PANEL_LABEL"),
                    Resources.getString("LOG_CONFIGURATION_PANEL_TEXT"),
                    advancedButton), GUIUtilities.setGridBagConstraints(0, -1,
                    1, 0, 1.0, 3.0, GridBagConstraints.SOUTH,
                    GridBagConstraints.BOTH, 5, 10, 10, 10, 0, 0));

            bottomConfigPanel = new JPanel(new GridBagLayout());
            bottomConfigPanel.add(closeConfigButton, GUIUtilities
                    .setGridBagConstraints(0, 0, 2, 1, 1.0, 2.0,
                            GridBagConstraints.EAST,
                            GridBagConstraints.NONE, 0, 0, 5, 10, 0, 0));

            panel.add(containerPanel, BorderLayout.CENTER);

            panel.add(bottomConfigPanel, BorderLayout.SOUTH);

            // Placed at a fixed screen position and size instead of relative to its parent.
            configDialog.setLocation(new Point(200, 150));
            configDialog.setSize(360, 470);

        } // InitializeConfigurationUI()

        /**
         * Constructor
         * @param owner
         * @param parent Component
         * @param ruleMgr_ rule manager
         * @param ruleCache_ rule cache
         * @param recipientCache_ recipient cache
         *  
         */
        ActionProviderExtensionGui(final ActionProviderExtension owner,
                Frame parent, RuleManager ruleMgr_, RuleCache ruleCache_,
                RecipientCache recipientCache_) {
            // Modal, so show() blocks the caller (onManageRules or the popup action) until this
            // dialog is closed or disposed.
            super(parent, Resources.getString("RULE_MANAGER_DIALOG_TITLE"),
                    true);
            this.owner = owner;
            mainDialog = this;
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // Called before the rest of the content is built, so configDialog exists before the
            // Config button's listener can use it.
            InitializeConfigurationUI();
            Container panel = getContentPane();

            closeButton = new JButton(Resources.getString("CLOSE_BUTTON_LABEL"));
            closeButton.setToolTipText(Resources.getString("CLOSE_BUTTON_TT"));
            closeButton.setMnemonic(Resources.getMnemonic("CLOSE_BUTTON_MNEMONIC"));
            closeButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            dispose();
                        }
                    });

            helpButton = new JButton(Resources.getString("HELP_BUTTON_LABEL"));
            helpButton.setToolTipText(Resources.getString("HELP_BUTTON_TT"));
            helpButton.setMnemonic(Resources.getMnemonic("HELP_BUTTON_MNEMONIC"));
            helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    HelpKeyCallback();
                }
            });
            
            
            
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new BorderLayout());
            
            
            // Add config button.
            this.configButton=new JButton(Resources.getString("CONFIG_BUTTON_LABEL"));
            configButton.setToolTipText(Resources.getString("CONFIG_BUTTON_TT"));
            configButton.setMnemonic(Resources.getMnemonic("CONFIG_BUTTON_MNEMONIC"));
            configButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    configDialog.show();
                }
            });
            
            buttonPanel.add(configButton,java.awt.BorderLayout.WEST);
            buttonPanel.add(helpButton,java.awt.BorderLayout.CENTER);
            buttonPanel.add(closeButton,java.awt.BorderLayout.EAST);
            

            
            
            JPanel bottomP = new JPanel();
            bottomP.setLayout(new GridBagLayout());
            bottomP.add(buttonPanel,GUIUtilities.setGridBagConstraints(4,
                    0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                    GridBagConstraints.NONE, 5, 0, 5, 5, 1, 0));
            panel.add(bottomP, BorderLayout.SOUTH);

            // Added without a constraint, so it fills the centre of the content pane's
            // BorderLayout, with the button row in the south.
            rulesPanel = new RulesManagerDialog(parent, this, ruleMgr_,
                    ruleCache_, recipientCache_,
                    this.owner.apFacadeIData_, false);
            panel.add(rulesPanel);
            addKeyListener(new vrts.utilities.SpecialKeyListener(this));
            setSize(620, 500);
            setLocationRelativeTo(parent);

        } // ActionProviderExtensionGui()

        /**
         * Simply delegates; the blocking modal show is what lets callers run their cleanup
         * afterwards.
         */
        public void show() {
            super.show();
        } // show()

        public void dispose() {
            super.dispose();
        } // dispose()

    } // ActionProviderExtensionGui() Inner class

} // ActionProviderExtension
