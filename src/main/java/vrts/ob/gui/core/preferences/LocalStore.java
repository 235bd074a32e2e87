/*
 * A preferences page with three bordered sections: deleting extensions on exit (with a button that
 * purges them right away), the number of history entries kept, and a button that restores system
 * defaults on every tab of the preferences dialog. The constructor reads stored values into
 * fields, then init builds the widgets and resetState copies those fields into them. onOk writes
 * the widget values back to the user preferences and saves them through the preference manager,
 * while onSystemDefaults writes fixed default values. The isModified flag is set by the checkbox
 * listener and by the digit-filtering history document, and it makes onOk store false under
 * SYSTEM_PREFERENCE.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.ExtensionPurger;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;

public class LocalStore extends JPanel implements IPreferencePage {
    /**
     * Backs the delete-extensions checkbox; loaded from preferenceExtKey and copied into the
     * checkbox by resetState.
     */
    private boolean clearExtOnExit;

    /**
     * Every assignment in this class sets this equal to clearExtOnExit; it has no control of its
     * own but is stored under preferenceMsgKey.
     */
    private boolean clearMsgOnExit;

    /**
     * Loaded from preferenceDefaults and written back unchanged by onOk; after the constructor,
     * nothing in this class assigns it.
     */
    private boolean clearSavedPreferences;

    public static final String preferenceExtKey = "EXTENSION_PREFERENCE";

    public static final String preferenceMsgKey = "MESSAGE_PREFERENCE";

    public static final String preferenceHistKey = "HISTORY_PREFERENCE";
    
    /**
     * The names cross over here: preferenceDefaults holds the key "SYSTEM_DEFAULTS", while the
     * constant SYSTEM_DEFAULTS holds the key "SYSTEM_PREFERENCE", the same literal written
     * directly elsewhere in this class.
     */
    public static final String preferenceDefaults = "SYSTEM_DEFAULTS";

    public static final String SYSTEM_DEFAULTS = "SYSTEM_PREFERENCE";

    private JPanel p_contentPanel, p_centerPanel, p_centerTop, p_centerMiddle, p_centerBottom, p_bottom;

    private JCheckBox chk_delExt, chk_delMsg;

    private JTextArea centerLabel, bottomLabel, preferenceLabel;

    private JButton bt_purgeExtNow, bt_purgeMsgNow;

    private JLabel historyLabel;

    private JTextField txt_history;

    /**
     * Falls back to 10 when unset or when the field text cannot be parsed; typing one character at
     * a time stops at two digits.
     */
    private int no_history;
    //determines if user preferences are being edited
    private boolean isModified;

    /**
     * Lazily created shared instance for getInstance; the public constructor can still build
     * separate instances.
     */
    private static LocalStore localStore;

    /**
     * On the first call, builds the shared page; every later call returns that same object.
     */
    public static LocalStore getInstance() {
        if (null != localStore)
            return localStore;
        else {
            localStore = new LocalStore();
            return localStore;
        }
    }

    /**
     * Reads stored values before init runs, because init and resetState copy these fields into the
     * widgets.
     */
    public LocalStore() {
        Boolean sysPref;
        sysPref = (Boolean)UserPreferenceUtility.getUserPreference(SYSTEM_DEFAULTS);
        // Stores false when SYSTEM_PREFERENCE is missing, so the unboxing in the defaults-button
        // listener finds a value instead of null.
        if (sysPref == null) {
        	sysPref = new Boolean(false);
        	UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, sysPref);
        }
        // Both exit flags come from the extension key alone; the stored message key is never read
        // here. A stored value that is not a Boolean would throw ClassCastException.
        Object obj = UserPreferenceUtility.getUserPreference(preferenceExtKey);
        if (obj == null) {
            clearExtOnExit = false;
            clearMsgOnExit = false;
        } else {
            clearExtOnExit = ((Boolean) obj).booleanValue();
            clearMsgOnExit = clearExtOnExit;
        }
        Object histObj = UserPreferenceUtility.getUserPreference(preferenceHistKey);
        if (histObj == null) {
            no_history = 10;
        } else
            no_history = ((Integer) histObj).intValue();
        // Reuses sysPref for a different key, preferenceDefaults, whose missing value means false.
        sysPref =  (Boolean)UserPreferenceUtility.getUserPreference(preferenceDefaults);
        if(sysPref == null){
        	clearSavedPreferences = false;
        }
        else
        	clearSavedPreferences = sysPref.booleanValue();
        init();
    }

    /**
     * Builds the three sections top to bottom and ends with resetState. The history field must
     * already have its filtering document before resetState sets its text.
     */
    public void init() {
        centerLabel = new VTextArea(I18NUtility.getLocalString("TEXT.EXTENSION.STR"));
        bottomLabel = new VTextArea(I18NUtility.getLocalString("TEXT.HISTORY.STR"));
        preferenceLabel = new VTextArea(I18NUtility.getLocalString("TEXT.PREFERENCES.STR"));
        txt_history = new VTextField(Integer.toString(no_history), 3);
        // Replacing the document discards the text passed to the constructor; resetState puts the
        // value back in, through the digit filter.
        txt_history.setDocument(new HistoryTextListener());

        PreferenceManager pMgr = PreferenceManager.getPreferenceManager();

        // These text areas act as wrapped, read-only labels: disabled and not editable so they
        // take no input, transparent, and painted with the preference manager's foreground color
        // in their disabled state so they stay readable.
        centerLabel.setPreferredSize(new Dimension(300, 75));
        centerLabel.setLineWrap(true);
        centerLabel.setWrapStyleWord(true);
        centerLabel.setEnabled(false);
        centerLabel.setEditable(false);
        centerLabel.setOpaque(false);
        centerLabel.setDisabledTextColor(pMgr.getForegroundColor());
        centerLabel.setBackground(pMgr.getBackgroundColor());

        bottomLabel.setPreferredSize(new Dimension(300, 75));
        bottomLabel.setLineWrap(true);
        bottomLabel.setWrapStyleWord(true);
        bottomLabel.setEnabled(false);
        bottomLabel.setEditable(false);
        bottomLabel.setOpaque(false);
        bottomLabel.setDisabledTextColor(pMgr.getForegroundColor());
        bottomLabel.setBackground(pMgr.getBackgroundColor());

        preferenceLabel.setPreferredSize(new Dimension(300, 75));
        preferenceLabel.setLineWrap(true);
        preferenceLabel.setWrapStyleWord(true);
        preferenceLabel.setEnabled(false);
        preferenceLabel.setEditable(false);
        preferenceLabel.setOpaque(false);
        preferenceLabel.setDisabledTextColor(pMgr.getForegroundColor());
        preferenceLabel.setBackground(pMgr.getBackgroundColor());

        // Stacks the sections vertically in the order they are added at the end of init.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Middle Panel
        p_centerTop = new JPanel();
        p_centerTop.setLayout(new BorderLayout());
        p_centerTop.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("BORDER.EXTENSION")));

        JPanel labelPanel = new JPanel();
        labelPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
        labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
        labelPanel.add(centerLabel);

        p_centerTop.add(labelPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        // Starts in the loaded state; its listener only flags the page as modified, and the value
        // is read in onOk.
        chk_delExt = new JCheckBox(I18NUtility.getLocalString("CHECK.DELETE_EXTENSIONS.STR"), clearExtOnExit);
        chk_delExt.setMnemonic(I18NUtility.getMnemonic("CHECK.DELETE_EXTENSIONS.STR.MNEMONIC"));
        chk_delExt.addActionListener(new CheckBoxStateListener());
        buttonPanel.add(chk_delExt);
        buttonPanel.add(Box.createGlue());
        bt_purgeExtNow = new JButton(I18NUtility.getLocalString("BTN.DELETE_EXTENSIONS_NOW"));
        bt_purgeExtNow.setMnemonic(I18NUtility.getMnemonic("BTN.DELETE_EXTENSIONS_NOW.MNEMONIC"));
        // Purges extensions and then catalogs at once, whatever the checkbox state and without
        // waiting for OK.
        bt_purgeExtNow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent a) {
                ExtensionPurger.purgeExtensionsNow();
                ExtensionPurger.purgeCatalogsNow();
            }
        });
        buttonPanel.add(bt_purgeExtNow);
        p_centerTop.add(buttonPanel, BorderLayout.SOUTH);

        // Bottom Panel
        p_centerBottom = new JPanel();
        p_centerBottom.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("BORDER.HISTORY")));
        p_centerBottom.setLayout(new BorderLayout());

        JPanel labelPanel_1 = new JPanel();
        labelPanel_1.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
        labelPanel_1.setLayout(new BoxLayout(labelPanel_1, BoxLayout.X_AXIS));
        labelPanel_1.add(bottomLabel);
        labelPanel_1.add(Box.createGlue());

        p_centerBottom.add(labelPanel_1, BorderLayout.CENTER);

        JPanel historyPanel = new JPanel();
        historyPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
        historyPanel.setLayout(new BoxLayout(historyPanel, BoxLayout.X_AXIS));

        historyLabel = new JLabel(I18NUtility.getLocalString("LABEL.NO_HISTORY") + ": ");
        historyLabel.setDisplayedMnemonic(I18NUtility.getMnemonic("LABEL.NO_HISTORY.MNEMONIC"));
        // The label's mnemonic moves focus to the history field.
        historyLabel.setLabelFor(txt_history);
        historyPanel.add(historyLabel);
        historyPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        historyPanel.add(txt_history);
        historyPanel.add(Box.createRigidArea(new Dimension(130, 0)));
        historyPanel.add(Box.createHorizontalGlue());

        p_centerBottom.add(historyPanel, BorderLayout.SOUTH);
        // end Bottom Panel

        // Preferences Panel
        p_bottom = new JPanel();
        p_bottom.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("BORDER.PREFERENCES")));
        p_bottom.setLayout(new BorderLayout());

        JPanel labelPanel_2 = new JPanel();
        labelPanel_2.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
        labelPanel_2.setLayout(new BoxLayout(labelPanel_2, BoxLayout.X_AXIS));
        labelPanel_2.add(preferenceLabel);
        labelPanel_2.add(Box.createGlue());

        p_bottom.add(labelPanel_2, BorderLayout.CENTER);

        JPanel preferencePanel = new JPanel();
        preferencePanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
        preferencePanel.setLayout(new BoxLayout(preferencePanel, BoxLayout.X_AXIS));
        final JButton prefButton = new JButton(I18NUtility.getLocalString("BTN.PREFERENCES"));
        prefButton.setMnemonic(I18NUtility.getMnemonic("BTN.PREFERENCES.MNEMONIC"));
        preferencePanel.add(Box.createGlue());
        preferencePanel.add(prefButton);
        // After a yes, sets SYSTEM_PREFERENCE to true if it is not already, then calls
        // onSystemDefaults on each tab of the dialog, including this page when it is one of them.
        // Every tab component must implement IPreferencePage or the cast throws
        // ClassCastException.
        prefButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent a) {
                PreferencesDialog dlg = (PreferencesDialog) PreferenceManager.getPreferenceManager().getPreferenceDialog();
                JTabbedPane preferencePane = dlg.getPreferencePane();
                int tabCount = preferencePane.getTabCount();
                // Unboxing would throw on a null value; the constructor makes sure a value is
                // stored.
                boolean booleanPref = (Boolean) UserPreferenceUtility.getUserPreference("SYSTEM_PREFERENCE");
                int msg = JOptionPane
                        .showConfirmDialog(
                                dlg,
                                I18NUtility.getLocalString("WARNING.PREFERENCES.DELETE"),
                                I18NUtility.getLocalString("TITLE.PREFERENCES.DELETE"),
                                JOptionPane.YES_NO_OPTION);
                if (msg == JOptionPane.YES_OPTION) {
                	if(!booleanPref)
           				UserPreferenceUtility.setUserPreference("SYSTEM_PREFERENCE",new Boolean(true));
                    for (int i = 0; i < tabCount; i++) {
                        IPreferencePage page = (IPreferencePage) preferencePane.getComponent(i);
                        // Only Errors are caught and logged in debug mode, so the loop goes on to
                        // later tabs; a RuntimeException leaves the listener and skips the
                        // remaining tabs.
                        try{
                        	page.onSystemDefaults();
                        } catch(Error e){
                        	if(Environment.debug)
                            	Debug.write("Error in Resetting System Defaults: " + e);
                        }
                    }
                } else
                    return;
            }
        });
        p_bottom.add(preferencePanel, BorderLayout.SOUTH);
        // end Preferences Panel

        add(p_centerTop);
        add(p_centerBottom);
        add(p_bottom);
        // Loads the stored values into the finished widgets.
        resetState();
    }

    /**
     * Copies the saved fields back into the widgets, discarding unsaved edits. Setting the history
     * text goes through HistoryTextListener, so it also sets isModified.
     */
    private void resetState() {
        chk_delExt.setSelected(clearExtOnExit);
        txt_history.setText(Integer.toString(no_history));
    }

    /**
     * If the controls were touched, stores false under SYSTEM_PREFERENCE and clears the flag. It
     * then copies the widget values into the fields and the user preferences, reapplies the label
     * colors and saves.
     */
    public void onOk() {
        if (isModified) {
            UserPreferenceUtility.setUserPreference("SYSTEM_PREFERENCE", new Boolean(false));
            isModified = false;
        }
        clearExtOnExit = chk_delExt.isSelected();
        clearMsgOnExit = clearExtOnExit;
        UserPreferenceUtility.setUserPreference(preferenceExtKey, new Boolean(clearExtOnExit));
        UserPreferenceUtility.setUserPreference(preferenceMsgKey, new Boolean(clearMsgOnExit));
        UserPreferenceUtility.setUserPreference(preferenceDefaults, new Boolean(clearSavedPreferences));
        try {
            // Empty or non-numeric text makes parseInt throw, and the count becomes 10; for
            // example, an empty field stores 10.
            no_history = Integer.parseInt(txt_history.getText());
        } catch (Exception e) {
            no_history = 10;
        }
        UserPreferenceUtility.setUserPreference(preferenceHistKey, new Integer(no_history));

        // Reapplies the current colors from the preference manager to the three wrapped labels.
        PreferenceManager pMgr = PreferenceManager.getPreferenceManager();
        centerLabel.setDisabledTextColor(pMgr.getForegroundColor());
        centerLabel.setBackground(pMgr.getBackgroundColor());
        centerLabel.validate();
        bottomLabel.setDisabledTextColor(pMgr.getForegroundColor());
        bottomLabel.setBackground(pMgr.getBackgroundColor());
        bottomLabel.validate();
        preferenceLabel.setDisabledTextColor(pMgr.getForegroundColor());
        preferenceLabel.setBackground(pMgr.getBackgroundColor());
        preferenceLabel.validate();
        // Runs after every value above has been set.
        pMgr.savePreferences();
    }

    /**
     * Drops edits by reloading the fields, which onOk updates and onSystemDefaults leaves alone.
     */
    public void onReset() {
        resetState();
    }

    /**
     * Writes defaults straight to the user preferences: both exit flags and the defaults flag
     * false, history 10, and the retention settings from DatabaseUtility. It then updates the
     * widgets to match. The fields keep their old values, so a later onReset brings those back,
     * while onOk stores the widget values. Setting the text to "10" also sets isModified, and this
     * method does not save.
     */
    public void onSystemDefaults() {
        Boolean booleanPref = new Boolean(false);
        UserPreferenceUtility.setUserPreference(preferenceExtKey, booleanPref);
        UserPreferenceUtility.setUserPreference(preferenceMsgKey, booleanPref);
        UserPreferenceUtility.setUserPreference(preferenceHistKey, new Integer(10));
        UserPreferenceUtility.setUserPreference(preferenceDefaults, booleanPref);
        txt_history.setText("10");
        chk_delExt.setSelected(false);
        // Resets retention behavior to enabled and to asking, using values defined in
        // DatabaseUtility.
        UserPreferenceUtility.setUserPreference(DatabaseUtility.IS_ENABLE_RETENTION,DatabaseUtility.ENABLE_RETENTION);
		UserPreferenceUtility.setUserPreference(DatabaseUtility.ASK_RETENTION,DatabaseUtility.ASK_RETENTION_YES);
        // Reapplies the label colors as onOk does, fetching the manager for each call.
        centerLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
        centerLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
        centerLabel.validate();
        bottomLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
        bottomLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
        bottomLabel.validate();
        preferenceLabel.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
        preferenceLabel.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
        preferenceLabel.validate();
    }
    
    public String getTitle() {
        // Localized title and tooltip keyed on the extension preference resource names.
        return I18NUtility.getLocalString("TITLE.EXTENSION_PREFERENCE");
    }

    public String getTooltip() {
        return I18NUtility.getLocalString("TOOLTIP.EXTENSION_PREFERENCE");
    }

    public Icon getIcon() {
        return null;
    }

    public JComponent getComponent() {
        return this;
    }
    
     /**
     * @see vrts.ob.gui.core.preferences.IPreferencePage#onHelp()
     */
    public void onHelp() {
        // Opens this page's help topic, using the preference dialog as the parent window.
        VRTSHelp.showDocument("VEA.Preferences.LocalStore", PreferenceManager.getPreferenceManager().getPreferenceDialog());
    }

    //listener class for check boxes
    //sets preference modified flag
    private class CheckBoxStateListener implements ActionListener {
        /**
         * Any checkbox action, including one that returns it to its original state, marks the page
         * modified.
         */
        public void actionPerformed(ActionEvent a) {
            isModified = true;
        }

    }

    /**
     * Document for txt_history that keeps only digits, limits typed input to two characters, and
     * sets isModified whenever a digit is accepted.
     */
    private class HistoryTextListener extends PlainDocument {
        private HistoryTextListener() {
        }

        
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            //sets preferences modified flag when digits are inserted
            //allows values of only digits and restricts max size of text field to 2
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;
            // The length is read from the field as it was before this insert. For example, typing
            // 7 into "1" gives "17", and a following 3 is dropped because the length is already 2.
            for (int i = 0; i < result.length; i++) {
                if (Character.isDigit(source[i]) && txt_history.getText().length() < 2) {
                    result[j++] = source[i];
                    isModified = true;
                }
            }
            // Inserts only the j accepted characters; when every character is rejected, an empty
            // string is inserted.
            super.insertString(offs, new String(result, 0, j), a);
        }
    }
}
