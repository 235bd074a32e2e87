package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.Collator;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultDesktopManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.IFrame;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.plaf.VLookAndFeel;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.SystemProperties;
import vrts.ob.gui.utils.UserPreferenceUtility;

/**
 * This class provides display settings related controls.
 * It consists of a preview area and some controls under different group boxes.
 * The main purpose of this panel is to set display settings.
*/

public class AppSettings extends JPanel implements IPreferencePage, ActionListener {

    //Container of the preview frame
    private JDesktopPane layeredPane;

    private JPanel gPane;

    private JPanel p_bottomPanel;

    //! Holds the font related details panel objects
    private JPanel p_fontDetails;

    //! Panel to hold the font name combo
    private JPanel p_fontPanel;

    //! Panel to hold the item color button
    private JPanel p_colorPanel;

    //Panel to hold the left and right panels
    private JPanel p_centerPanel;

    //! A title jpanel for the item selection panel
    private JPanel p_itemPanel;

    private JLabel itemLabel;

    private JLabel fontLabel;

    private JLabel colorLabel;

    //! Combo for selecting the item to edit
    private JComboBox cbo_itemBox;

    private DefaultComboBoxModel itemModel;

    //! Lists the fonts available in the system
    private JComboBox cbo_fontBox;

    private DefaultComboBoxModel fontNameModel;

    // displays the sizes available for a particular font
    private JComboBox cbo_fontSize;

    // Holds the integer values
    private DefaultComboBoxModel fontSizeModel;

    // Names of the look and feels that are shown
    private DefaultComboBoxModel lfModel;

    //! The bold toggle button
    private JToggleButton bt_fontBold;

    //! The italic toggle button
    private JToggleButton bt_fontItalic;

    //! the background color button
    private JButton bt_itemColor;

    //! Button for font foreground color
    private JButton bt_fontColor;

    //! The right panel for the radio buttons and the colors that go with them
    private JPanel p_right;
    //! The left panel for the item and font selection
    private JPanel p_left;

    // preview of the application frame
    private PreviewApp appFrame;

    //! Data structure to hold the various color properties
    private Hashtable defaults;

    //! Button group to be used with the radio buttons
    private ButtonGroup alignGroup;
    //! Button group to be used with the radio buttons
    private ButtonGroup lfGroup;

    //! Key for the view font
    private String VIEW_FONT = "View Font";

    //! String for storing the back and fore of the view
    private String VIEW_BACK_STRING = "View Background";
    private String VIEW_FORE_STRING = "View Foreground";

    //! Key for the menu bar color
    private String MENUBAR_STRING = "MenuBar";

    /**
     * These localized labels are both the combo entries and keys in defaults, and the listeners
     * compare them with equals.
     */
    private String FONT_STRING = I18NUtility.getLocalString("CBO.FONT_STRING");
    private String BACKGROUND_STRING = I18NUtility.getLocalString("CBO.BACKGROUND_STRING");
    private String FOREGROUND_STRING = I18NUtility.getLocalString("CBO.FOREGROUND_STRING");
    private String VIEW_STRING = I18NUtility.getLocalString("CBO.VIEW_STRING");
    private String SELECTION_STRING = I18NUtility.getLocalString("CBO.SELECTION_STRING");
    private String MENU_STRING = I18NUtility.getLocalString("CBO.MENU_STRING");
    private String MENU_BACK_STRING = "Menu Background";
    private String MENU_FORE_STRING = "Menu Foreground";
    private String MENUITEM_BACK_STRING = "MenuItem Background";
    private String MENUITEM_FORE_STRING = "MenuItem Foreground";
    private String SELECTION_FORE_STRING = "Selection Foreground";

    private String LFSYSTEM = "System Look and Feel";
    private String LFWINDOWS = "Windows Look and Feel";
    private String LFMOTIF = "Motif Look and Feel";
    private String LFMETAL = "Metal Look and Feel";
    private LookAndFeel LFPREVIOUS = null;
    private String MENUITEM_STRING = "MenuItem";
    private String TOOLBAR_STRING = I18NUtility.getLocalString("CBO.TOOLBAR_STRING");
    private String TOOLTIP_STRING = I18NUtility.getLocalString("CBO.TOOLTIP_STRING");
    private String TOOLTIP_BACK_STRING = "ToolTip.background";
    private String TOOLTIP_FORE_STRING = "ToolTip.foreground";
    private String MENU_FONT = "Menu Font";
    private String MENUITEM_FONT = "MenuItem Font";
    private String TOOLTIP_FONT = "ToolTip Font";
    private String SYSTEM_FONT = "System_Font";

    // Some strings for the icons preferences
    public static final String ICON_ONLY = "0";
    public static final String ICON_TEXT = "2";
    public static final String TOOL_KEY = "Tool";


    //! Look and feel property
    public static final String LF_PREF = "LookF";


    //! the property
    public static final String SYSTEM_DEFAULTS = "SYSTEM_PREFERENCE";

    //! The following constants are to be used for text alignment
    public static final String TEXT_TOP = "0";
    public static final String TEXT_BOTTOM = "1";
    public static final String TEXT_RIGHT = "2";
    public static final String TEXT_LEFT = "3";
    public static final String TOOL_TEXT_KEY = "ToolText";

    public static final int ICON_ONLYI = 0;
    public static final int ICON_TEXTI = 2;

    private String itemdemo[] = {
        BACKGROUND_STRING,
        FOREGROUND_STRING,
        VIEW_STRING,
        SELECTION_STRING,
        MENU_STRING,
        TOOLBAR_STRING,
        TOOLTIP_STRING
    };

    private JPanel p_iconPreference; // Add to the left
    private JPanel p_iconPlace1; // Add to the center
    private JPanel p_iconPlace2; // Add to the center

    private JPanel p_leftLF; // Add to the left
    private JPanel p_rightLF; // Add to the center

    private JRadioButton rdo_topRadio;

    private JRadioButton rdo_botRadio;
    private JRadioButton rdo_leftRadio;
    private JRadioButton rdo_rightRadio;

    private JRadioButton rdo_iconsRadio;
    private JRadioButton rdo_iconsTextRadio;

    private JRadioButton rdo_systemLF;
    private JRadioButton rdo_windowsLF;
    private JRadioButton rdo_metalLF;
    private JRadioButton rdo_motifLF;

    //! To toggle panels if icon only is selected
    boolean togglePanels = false;

    //! To Toggle if foreground background selected
    boolean setDetailsEnabled;

    //! to toggle look and feel panels
    boolean toggleLFPanels = false;

    //! Boolean to store if the backcolor or foreground color are set
    boolean backStored;
    boolean foreStored;
    boolean viewStored;
    boolean selectionStored;
    boolean menubarStored;

    boolean menuStored;
    boolean menuitemStored;
    boolean tooltipStored;

    //! Class that manages the putting out of the properties
    private LocalStore localStore;

    //! Inorder to understand if anything has changed
    private boolean isModified;

    //! The installed look and feels
    private UIManager.LookAndFeelInfo[] allLF;

    //! a list of look and feels which are required to be shown only
    private Vector filteredLF;

    //! The List for items
    private Collections itemList;

    //! Store the default fonts etc by the OS
    private Hashtable osDefaults;

    private Hashtable osd;

    private static AppSettings appSettings = null;

    /**
     * The first LocalStore given is kept; later calls return the same page and ignore the
     * argument.
     */
    public static AppSettings getInstance(LocalStore ls) {
        if (appSettings != null)
            return appSettings;

        appSettings = new AppSettings(ls);
        return appSettings;
    }


    /**
     * Field initializers run after super() and before the constructor body, so pref is set when
     * the constructor uses it.
     */
    PreferenceManager pref = PreferenceManager.getPreferenceManager();
    private AppSettings(LocalStore ls) {
        super();

        osDefaults = pref.getOSDefaults();
        osd = new Hashtable();
        // osd is this page's own copy of the table; updateDefaults reads from it.
        osd.putAll(osDefaults);

        // SYSTEM_DEFAULTS is seeded with false only when it is absent.
        Boolean b = (Boolean)UserPreferenceUtility.getUserPreference(SYSTEM_DEFAULTS);
        if ( b == null) {
            UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, new Boolean(false));
        }
        LFPREVIOUS = UIManager.getLookAndFeel();
        localStore = ls;

        // initialize the values from the pref. manager
        initDefaults();

        // call init to construct the panel
        init();

        //setting the state for the radios
        setRadioButtonState();

        //set fore and back colors for the item selected
        bt_itemColor.setBackground(pref.getViewColor());
        bt_fontColor.setBackground(pref.getViewTextColor());

        updateFontDetails(pref.getViewFont());
        // Selecting an item fires ItemBoxListener, which reads from defaults, so initDefaults must
        // already have run. Until this line the first entry of the sorted list is selected.
        cbo_itemBox.setSelectedItem(VIEW_STRING);

        // And that is nothing has changed
        isModified = false;

    }

    /** Function call gets the preferences from the user preference
     * and opts for that setting
     */
    public void setRadioButtonState() {
        String str = null;
        // getToolMapping returns only ICON_TEXTI or ICON_ONLYI, so one icon radio is always
        // selected. setSelected fires StateChangeListener, which updates the preview and the
        // alignment radios.
        int k = getToolMapping();
        if (k == ICON_TEXTI)
            rdo_iconsTextRadio.setSelected(true);
        else if (k == ICON_ONLYI)
            rdo_iconsRadio.setSelected(true);

        // Only TOP, BOTTOM, LEADING or TRAILING come back. LEADING selects the left radio and
        // TRAILING the right one.
        k = getToolTextLocationMapping();
        if (k == JToolBar.TOP)
            rdo_topRadio.setSelected(true);
        else if (k == JToolBar.BOTTOM)
            rdo_botRadio.setSelected(true);
        else if (k == JToolBar.LEADING)
            rdo_leftRadio.setSelected(true);
        else if (k == JToolBar.TRAILING)
            rdo_rightRadio.setSelected(true);
    }

    /** initialise the colors  */
    public void initDefaults() {
        // defaults holds this page's pending edits until onOk copies them into pref. Its keys mix
        // localized item labels with fixed keys, and VIEW_STRING and VIEW_BACK_STRING both start
        // as the view color.
        defaults = new Hashtable();

        defaults.put(BACKGROUND_STRING, pref.getBackgroundColor());
        defaults.put(FOREGROUND_STRING, pref.getForegroundColor());
        defaults.put(VIEW_STRING, pref.getViewColor());
        defaults.put(SELECTION_STRING, pref.getSelectionColor());
        defaults.put(SELECTION_FORE_STRING, pref.getSelectionForeground());
        defaults.put(MENU_BACK_STRING, pref.getMenuBackground());
        defaults.put(MENU_FORE_STRING, pref.getMenuForeground());
	defaults.put(VIEW_BACK_STRING,pref.getViewColor());
	defaults.put(VIEW_FORE_STRING,pref.getViewTextColor());

	defaults.put(TOOLTIP_BACK_STRING, pref.getToolTipBackground());
	defaults.put(TOOLTIP_FORE_STRING, pref.getToolTipForeground());

	defaults.put(MENU_FONT, pref.getMenuFont());
	defaults.put(TOOLTIP_FONT, pref.getToolTipFont());

	defaults.put(FONT_STRING, pref.getSystemFont());
	defaults.put(VIEW_FONT, pref.getViewFont());
    }


    /** intializes the Vector to be added to the Item Combo */
    public void initializeItemList(Vector itemv) {
        // The order here does not matter because init sorts the list.
        itemv.add(BACKGROUND_STRING);
        itemv.add(FOREGROUND_STRING);
        itemv.add(MENU_STRING);
        itemv.add(SELECTION_STRING);
        itemv.add(TOOLBAR_STRING);
        itemv.add(TOOLTIP_STRING);
        itemv.add(VIEW_STRING);
	itemv.add(FONT_STRING);
    }


    public void init() {
        Environment.getCurrentSkinObject().getTitleText();

        setLayout(new BorderLayout());

        // Intialize the vector which will fill the combo-box
        Vector itemv = new Vector();
        initializeItemList(itemv);

        //sort the item
        Collections.sort(itemv);
        // Collections.sort uses String.compareTo, so the order is by character code rather than
        // locale collation, and it changes with translations. The combo starts with the first
        // sorted entry selected.
        cbo_itemBox = new JComboBox(itemv);
        cbo_itemBox.addActionListener( new ItemBoxListener());

        String [] fonts = getSystemFonts();
        String os = System.getProperty("os.name");
        // Create model and populate the combo which holds the font names
        fontNameModel = new DefaultComboBoxModel(fonts);

        cbo_fontBox = new JComboBox(fontNameModel);

        cbo_fontBox.addActionListener(new FontBoxListener());
        fontSizeModel = new DefaultComboBoxModel();
        // This gives sizes 6 to 47 inclusive, 42 entries.
        for (int i = 6; i < 48; i++)
            fontSizeModel.addElement(new Integer(i));
        cbo_fontSize = new JComboBox(fontSizeModel);
        cbo_fontSize.addActionListener(new FontBoxListener());

        lfModel = new DefaultComboBoxModel();

        allLF = VLookAndFeel.getInstalledLookAndFeels();

        String filterLookAndFeel = System.getProperty("os.name");
        filteredLF = new Vector();
        // On an OS name containing "Windows", look and feels named with "Windows" are listed,
        // otherwise those named with "Motif"; "Metal" is always listed. filteredLF holds the class
        // name at the same index as the name in lfModel.
        for (int i = 0; i < allLF.length; i++) {
            String filter = UIManager.getSystemLookAndFeelClassName();
            if (filterLookAndFeel.indexOf("Windows") != -1) {
                if (allLF[i].getName().indexOf("Windows") != -1) {
                    lfModel.addElement(allLF[i].getName());
                    filteredLF.add(allLF[i].getClassName());
                }
            }
            else {
                if (allLF[i].getName().indexOf("Motif") != -1) {
                    lfModel.addElement(allLF[i].getName());
                    filteredLF.add(allLF[i].getClassName());
                }
            }
            if (allLF[i].getName().indexOf("Metal") != -1) {
                lfModel.addElement(allLF[i].getName());
                filteredLF.add(allLF[i].getClassName());
            }
        }

        alignGroup = new ButtonGroup();
        rdo_topRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_TOP"));
        rdo_topRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_TOP.MNEMONIC"));
        rdo_botRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_BOTTOM"));
        rdo_botRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_BOTTOM.MNEMONIC"));
        rdo_leftRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_LEFT"));
        rdo_leftRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_LEFT.MNEMONIC"));
        rdo_rightRadio = new JRadioButton(I18NUtility.getLocalString("CHECK.TEXT_RIGHT"));
        rdo_rightRadio.setMnemonic(I18NUtility.getMnemonic("CHECK.TEXT_RIGHT.MNEMONIC"));

        alignGroup.add(rdo_topRadio);
        alignGroup.add(rdo_botRadio);
        alignGroup.add(rdo_leftRadio);
        alignGroup.add(rdo_rightRadio);

        // Radio buttons and group for the toolbar icon/text choice
        ButtonGroup iconsGroup = new ButtonGroup();
        rdo_iconsRadio = new JRadioButton(I18NUtility.getLocalString("RADIO.ICONS_ONLY"));
        rdo_iconsRadio.setMnemonic(I18NUtility.getMnemonic("RADIO.ICONS_ONLY.MNEMONIC"));
        rdo_iconsTextRadio = new JRadioButton(I18NUtility.getLocalString("RADIO.ICONS_TEXT"));
        rdo_iconsTextRadio.setMnemonic(I18NUtility.getMnemonic("RADIO.ICONS_TEXT.MNEMONIC"));

        // Add the listeners
        rdo_iconsRadio.addChangeListener(new StateChangeListener());
        rdo_iconsTextRadio.addChangeListener(new StateChangeListener());

        // Alignment listners
        rdo_topRadio.addChangeListener(new AlignmentListener());
        rdo_botRadio.addChangeListener(new AlignmentListener());
        rdo_leftRadio.addChangeListener(new AlignmentListener());
        rdo_rightRadio.addChangeListener(new AlignmentListener());

        rdo_iconsRadio.setMargin(new Insets(0, 0, 0, 0));

        iconsGroup.add(rdo_iconsRadio);
        iconsGroup.add(rdo_iconsTextRadio);

        p_iconPreference = new JPanel();
        // the two radio buttons are stacked vertically
        p_iconPreference.setLayout(new BoxLayout(p_iconPreference, BoxLayout.Y_AXIS));
        p_iconPreference.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.TOOLBAR")));
        p_iconPreference.add(rdo_iconsRadio);
        p_iconPreference.add(rdo_iconsTextRadio);

        p_iconPlace1 = new JPanel();
        p_iconPlace1.setLayout(new GridLayout(2,2));
        p_iconPlace1.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.TOOLBAR_TEXT_PLACEMENT")));
        p_iconPlace1.add(rdo_topRadio);
        p_iconPlace1.add(rdo_botRadio);
        p_iconPlace1.add(rdo_leftRadio);
        p_iconPlace1.add(rdo_rightRadio);

        new JPanel().setOpaque(false);

        // Construct the preview panel
        String str1 = Environment.getCurrentSkinObject().getTitleText();
        appFrame = new PreviewApp(str1, false, false, false, false);
        appFrame.setEnabled(false);
        layeredPane = new JDesktopPane();
        layeredPane.setDragMode( JDesktopPane.OUTLINE_DRAG_MODE );
        // use custom desktopmanager to prevent the user from dragging the
        // component
        layeredPane.setDesktopManager(new PreviewManagerDesktopManager(this));
        layeredPane.setBackground(Color.black);
        layeredPane.setEnabled(false);
        layeredPane.setPreferredSize(new Dimension(360, 180));
        layeredPane.add(appFrame);
        appFrame.getRootPane().getGlassPane().setVisible(true);

        // Now the big panel in the center which will have two child panels one on the left and the other on the right
        p_centerPanel = new JPanel();
        p_centerPanel.setLayout(new GridLayout(1, 2));
        // This is the left panel
        p_left = new JPanel();
        p_left.setLayout(new BorderLayout());
        p_right = new JPanel();
        p_right.setLayout(new BorderLayout());

        //Panel which holds the item selection combo
        p_itemPanel = new JPanel(new BorderLayout());
        p_itemPanel.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.ITEM_SELECTION")));
        p_itemPanel.add(cbo_itemBox, BorderLayout.NORTH);
        p_left.add(p_itemPanel, BorderLayout.NORTH);

        //! This is the font panel
        p_fontPanel = new JPanel(new BorderLayout());
        p_fontPanel.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.FONT_SELECTION")));

        p_fontPanel.add(cbo_fontBox, BorderLayout.NORTH);
        p_left.add(p_fontPanel, BorderLayout.SOUTH);


        //Panel to hold color related elements
        p_colorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
        p_colorPanel.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.COLOR_SELECTION")));

        //Jbutton for modifing the background color
        bt_itemColor = new JButton(" ");
        bt_itemColor.setFocusPainted(false);
        bt_itemColor.addActionListener(this);
        bt_itemColor.setBackground(Color.black);
        bt_itemColor.setSize(new Dimension(40, 30));
        bt_itemColor.setMargin(new Insets(0, 20, 0, 20));
        p_colorPanel.add(bt_itemColor);
        p_right.add(p_colorPanel, BorderLayout.NORTH);

        //for showing the font details
        p_fontDetails = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        p_fontDetails.setBorder(BorderFactory.createTitledBorder(I18NUtility.getLocalString("TITLE.FONT_METRICS_SELECTION")));

        //Jtoggle button to set bold for font
        bt_fontBold = new JToggleButton();
        bt_fontBold.setFont(new Font("Arial", Font.BOLD, 10));
        bt_fontBold.setText("B");
        bt_fontBold.setMargin(new Insets(0, 3, 0, 3));
        bt_fontBold.addActionListener(this);

        //Jtoggle button to set Italic font
        bt_fontItalic = new JToggleButton();
        bt_fontItalic.setFont(new Font("Arial", Font.BOLD + Font.ITALIC, 10));
        bt_fontItalic.setText("I");
        bt_fontItalic.setMargin(new Insets(0, 5, 0, 5));
        bt_fontItalic.addActionListener(this);

        // fix the size for font combo box
        Dimension fixedFontBoxSize = cbo_fontSize.getMinimumSize();
        cbo_fontSize.setMaximumSize(fixedFontBoxSize);

        //Jbutton to set the color of the font
        bt_fontColor = new JButton(" ");
        bt_fontColor.setFocusPainted(false);
        bt_fontColor.addActionListener(this);
        bt_fontColor.setBackground(Color.black);
        bt_fontColor.setMargin(new Insets(0, 20, 0, 20));

        p_fontDetails.add(cbo_fontSize);
        p_fontDetails.add(bt_fontColor);
        p_fontDetails.add(bt_fontBold);
        p_fontDetails.add(bt_fontItalic);
        p_right.add(p_fontDetails, BorderLayout.SOUTH);

        p_centerPanel.add(p_left);
        p_centerPanel.add(p_right);

        // add to the main pane
        this.add(layeredPane, BorderLayout.CENTER);
        this.add(p_centerPanel, BorderLayout.SOUTH);


        // The preference dialog must already exist and be a PreferencesDialog when this page is
        // first built. The listener is added to each control so Escape reaches the dialog wherever
        // focus is.
        PreferencesDialog  prefDialog = (PreferencesDialog) PreferenceManager.getPreferenceManager().getPreferenceDialog();
        KeyListener kl = prefDialog.getEscapeKeyListener();
        cbo_itemBox.addKeyListener(kl);
        cbo_fontBox.addKeyListener(kl);
        cbo_fontSize.addKeyListener(kl);
        bt_fontBold.addKeyListener(kl);
        bt_fontItalic.addKeyListener(kl);
        bt_itemColor.addKeyListener(kl);
        bt_fontColor.addKeyListener(kl);
        rdo_topRadio.addKeyListener(kl);
        rdo_botRadio.addKeyListener(kl);
        rdo_leftRadio.addKeyListener(kl);
        rdo_rightRadio.addKeyListener(kl);
        rdo_iconsRadio.addKeyListener(kl);
        rdo_iconsTextRadio.addKeyListener(kl);
    }

    public void refreshLFPanels() {
    }
    public void refreshToolBarPanels() {
        p_iconPlace1.setBackground(pref.getBackgroundColor());
        p_iconPreference.setBackground(pref.getBackgroundColor());
        rdo_topRadio.setBackground(pref.getBackgroundColor());
        rdo_botRadio.setBackground(pref.getBackgroundColor());
        rdo_leftRadio.setBackground(pref.getBackgroundColor());
        rdo_rightRadio.setBackground(pref.getBackgroundColor());
        rdo_iconsRadio.setBackground(pref.getBackgroundColor());
        rdo_iconsTextRadio.setBackground(pref.getBackgroundColor());

        rdo_topRadio.setForeground(pref.getForegroundColor());
        rdo_botRadio.setForeground(pref.getForegroundColor());
        rdo_leftRadio.setForeground(pref.getForegroundColor());
        rdo_rightRadio.setForeground(pref.getForegroundColor());
        rdo_iconsRadio.setForeground(pref.getForegroundColor());
        rdo_iconsTextRadio.setForeground(pref.getForegroundColor());
    }

    /** removes the color panel to make room for the look and feel panels */
    public void addLFPanels() {
        // Only the color panel is removed; removeLFPanels puts it back.
        p_right.remove(p_colorPanel);
        refreshLFPanels();

        // force it to be packed
        validate();
        invalidate();
        repaint();
    }

    /** function to restore the font and color panels */
    public void removeLFPanels() {
        p_left.add(p_fontPanel, BorderLayout.SOUTH);
        p_right.add(p_fontDetails, BorderLayout.SOUTH);
        p_right.add(p_colorPanel, BorderLayout.NORTH);

        // force it to be packed
        validate();
        invalidate();
        repaint();
    }

    public void addIconPanels() {
        // refreshToolBarPanels paints the toolbar panels with the current preference colors before
        // they are shown.
        p_left.remove(p_fontPanel);
        p_right.remove(p_colorPanel);
        p_right.remove(p_fontDetails);
        refreshToolBarPanels();
        p_left.add(p_iconPreference, BorderLayout.SOUTH);
        p_right.add(p_iconPlace1, BorderLayout.CENTER);

        // force it to be packed
        validate();
        invalidate();
        repaint();
    }

    public void removeIconPanels() {
        p_left.remove(p_iconPreference);
        p_right.remove(p_iconPlace1);
        p_left.add(p_fontPanel, BorderLayout.SOUTH);
        p_right.add(p_fontDetails, BorderLayout.SOUTH);
        p_right.add(p_colorPanel, BorderLayout.NORTH);

        // force it to be packed
        validate();
        invalidate();
        repaint();
    }

    /** function to disable the items related to the font
     * of the selected item
     */
    public void disableFontDetails() {
        cbo_fontBox.setEnabled(false);
        cbo_fontSize.setEnabled(false);
        // The disabled button is painted with the disabled menu foreground.
        bt_fontColor.setBackground(pref.getDisabledMenuForeground());
        bt_fontColor.setEnabled(false);
        bt_fontItalic.setEnabled(false);
        bt_fontBold.setEnabled(false);
    }

    public void enableFontDetails() {
        cbo_fontBox.setEnabled(true);
        cbo_fontSize.setEnabled(true);
        bt_fontColor.setEnabled(true);
        bt_fontItalic.setEnabled(true);
        bt_fontBold.setEnabled(true);
    };

    //! Inner class to handle the item box listeners
    private class ItemBoxListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            // To enable all the items First
            if ( !setDetailsEnabled ) {
                enableFontDetails();
                setDetailsEnabled = true;
            }

            String itemText =(String) cbo_itemBox.getSelectedItem();
            // removeLFPanels re-adds the font and color panels, and addIconPanels then removes
            // them and puts the toolbar panels in their place. This branch leaves
            // setDetailsEnabled unchanged.
            if (itemText.equals(TOOLBAR_STRING)) {
                togglePanels = true;
                removeLFPanels();
                addIconPanels();
            }
            else {
                bt_itemColor.setEnabled(true);
                // removing the panels might result in displaying RadioButton panel selected
                // for all the items if selection is done similar to this option
                // thus toggle panel is required
                if ((togglePanels == true) || (toggleLFPanels == true)) {
                    removeIconPanels();
                    removeLFPanels();
                    togglePanels = false;
                    toggleLFPanels = true;
                }
                // To set the background button color
                if ( itemText.equals(BACKGROUND_STRING) ) {
                    bt_itemColor.setBackground((Color)defaults.get(BACKGROUND_STRING));
                    // Since we dont have a font property for background and foreground
                    disableFontDetails();
                    setDetailsEnabled = false;
                }
                else
                    if (itemText.equals(FOREGROUND_STRING)) {
                        bt_itemColor.setBackground((Color)defaults.get(FOREGROUND_STRING));
                        disableFontDetails();
                        setDetailsEnabled = false;
                    }
                    else
                        if (itemText.equals(VIEW_STRING)) {
                            Font ft = (Font)defaults.get(VIEW_FONT);
                            updateFontDetails(ft);
                            bt_itemColor.setBackground((Color)defaults.get(VIEW_BACK_STRING));
                            bt_fontColor.setBackground((Color)defaults.get(VIEW_FORE_STRING));
                            // The view keeps all font controls and both color buttons active.
                            setDetailsEnabled = false;
                        }
                        else
                            if (itemText.equals(SELECTION_STRING)) {
                                // for selection string back color and fore are set
                                disableFontDetails();
                                // disableFontDetails greys bt_fontColor. It is re-enabled and
                                // repainted with the selection foreground because selection has a
                                // text color but no font.
                                bt_fontColor.setEnabled(true);
                                bt_itemColor.setBackground((Color)defaults.get(SELECTION_STRING));
                                bt_fontColor.setBackground((Color)defaults.get(SELECTION_FORE_STRING));
                                setDetailsEnabled = false;
                            }
                            else
                                if (itemText.equals(TOOLTIP_STRING)) {
                                    Font ft = (Font)defaults.get(TOOLTIP_FONT);
                                    updateFontDetails(ft);
                                    bt_itemColor.setBackground((Color)defaults.get(TOOLTIP_BACK_STRING));
                                    bt_fontColor.setBackground((Color)defaults.get(TOOLTIP_FORE_STRING));
                                    setDetailsEnabled = false;
                                }
                                else
                                    if (itemText.equals(MENU_STRING)) {
                                        Font ft = (Font)defaults.get(MENU_FONT);
                                        updateFontDetails(ft);
                                        bt_itemColor.setBackground((Color)defaults.get(MENU_BACK_STRING));
                                        bt_fontColor.setBackground((Color)defaults.get(MENU_FORE_STRING));
                                        setDetailsEnabled = false;
                                    }
                                    else
                                        if (itemText.equals(FONT_STRING)) {
                                            Font ft = (Font)defaults.get(FONT_STRING);
                                            updateFontDetails(ft);
                                            // The system font has no colors. bt_itemColor is
                                            // re-enabled at the top of the next non-toolbar
                                            // selection, and bt_fontColor through
                                            // enableFontDetails.
                                            bt_itemColor.setEnabled(false);
                                            bt_fontColor.setEnabled(false);
                                            setDetailsEnabled = false;
                                        }
            }
        }
    }

    /** Function to show the given font in the font controls */
    public void updateFontDetails(Font ft) {
        // ft must be non-null. The style is set first, so when the name and size selections fire
        // FontBoxListener the stored font already carries the right style.
        bt_fontBold.setSelected(ft.isBold());
        bt_fontItalic.setSelected(ft.isItalic());

        // Now the names need to be selected in the BoxModel
        // easy part is to compare and if it matches the index is known
        // and can be easily put into the box

        Collator col = Collator.getInstance();

        int i = 0;
        String str = ft.getFontName(Environment.getCurrentLocale());
        for ( i = 0; i < cbo_fontBox.getModel().getSize(); i++){
            String fontName = (String) cbo_fontBox.getModel().getElementAt(i);
            // Names are compared case-insensitively in the current locale through the Collator. If
            // nothing matches, the font name selection stays as it was.
            if (col.equals(fontName.toLowerCase(Environment.getCurrentLocale()),
                   str.toLowerCase(Environment.getCurrentLocale())))
              break;
        }

        if (i < cbo_fontBox.getModel().getSize())
          cbo_fontBox.setSelectedIndex(i);

        // Integer.equals compares by value, so this matches the list entry. Sizes outside 6 to 47
        // are not in the list, and the non-editable combo ignores them, leaving the previous size.
        cbo_fontSize.setSelectedItem(new Integer(ft.getSize()));
    }

    /** To return a font object based on the parameters being set in the font controls */
    public Font createFontObject() {
        Font ft;
        // The name is a face name from getSystemFonts; the Font constructor accepts face or family
        // names.
        String selfontname = (String)cbo_fontBox.getSelectedItem();
        String item =(String) cbo_itemBox.getSelectedItem();


        // The size combo always has a selection, because DefaultComboBoxModel selects the first
        // element added (6), so the unboxing never sees null.
        int size = (Integer) cbo_fontSize.getSelectedItem();
        boolean bold = bt_fontBold.isSelected();
        boolean italic = bt_fontItalic.isSelected();

        // BOLD is 1 and ITALIC is 2, so their sum, 3, is the combined bold-italic style.
        if (bold && italic)
            ft = new Font(selfontname, Font.ITALIC + Font.BOLD, size);
        else if (bold)
            ft = new Font(selfontname, Font.BOLD, size);
        else if (italic)
            ft = new Font(selfontname, Font.ITALIC, size);
        else
          ft = new Font(selfontname, Font.PLAIN, size);

        return ft;
    }

    //! Inner class to handle the font box listeners
    private class FontBoxListener implements ActionListener {
        // Stores the font built from the controls for the selected item and updates the preview
        public void actionPerformed(ActionEvent ae) {
            // This listener fires for both the font name and the size combo, including
            // programmatic selections made by updateFontDetails. Each run rebuilds the font from
            // all the controls and stores it under the key of the selected item, so the stored
            // font follows what the controls show. Background, foreground, selection and toolbar
            // store nothing, but isModified is still set.
            isModified = true;
            String item =(String) cbo_itemBox.getSelectedItem();
            Font ft;

            if ( item.equals(MENU_STRING)) {
                ft = createFontObject();
                defaults.put(MENU_FONT, ft);
                appFrame.setPreviewMenuFont(ft);
            }
            else if ( item.equals(TOOLTIP_STRING)) {
                ft = createFontObject();
                // The tooltip font has no preview, so it is only stored.
                defaults.put(TOOLTIP_FONT, ft);
            }
            else if ( item.equals(FONT_STRING)) {
                ft = createFontObject();
                defaults.put(FONT_STRING, ft);
                appFrame.setPreviewSystemFont(ft);
            }
            else if ( item.equals(VIEW_STRING)) {
                ft = createFontObject();
                defaults.put(VIEW_FONT, ft);
                appFrame.setPreviewViewFont(ft);
            }
        }
    }

    //! Event handler for the color choosing button panels
    public void actionPerformed(ActionEvent ae ) {
        String itemName =(String) cbo_itemBox.getSelectedItem();
        if ( ae.getSource().equals(bt_itemColor))
        {
            // The page is marked modified before the dialog opens, so a cancelled dialog still
            // counts as a change.
            isModified = true;
            Color temp = bt_itemColor.getBackground();
            Color newColor = JColorChooser.showDialog(this, I18NUtility.getLocalString("DLG.SELECT_COLOR"), temp);
            // showDialog returns null when cancelled, and then nothing is stored.
            if (newColor != null) {
                bt_itemColor.setBackground(newColor);
                // Background and foreground also feed the menu, menu item and tooltip entries, so
                // picking a general color overrides those until they are chosen again.
                if ( itemName.equals(FOREGROUND_STRING)) {
                    appFrame.setPreviewForeground(newColor);
                    defaults.put(FOREGROUND_STRING, newColor);
                    defaults.put(MENUITEM_FORE_STRING, newColor);
                    defaults.put(MENU_FORE_STRING, newColor);
                    defaults.put(TOOLTIP_FORE_STRING, newColor);
                }
                else
                    if (itemName.equals(BACKGROUND_STRING)) {
                        appFrame.setPreviewBackground(newColor);
                        defaults.put(BACKGROUND_STRING, newColor);
                        defaults.put(MENUITEM_BACK_STRING, newColor);
                        defaults.put(MENU_BACK_STRING, newColor);
                        defaults.put(MENUBAR_STRING, newColor);
                        defaults.put(TOOLTIP_BACK_STRING, newColor);
                    }
                    else
                        if (itemName.equals(MENU_STRING)) {
                            defaults.put(MENU_BACK_STRING, newColor);
                            defaults.put(MENUITEM_BACK_STRING, newColor);
			    defaults.put(MENUBAR_STRING, newColor);
                            appFrame.setPreviewMenuBackground(newColor);
                            appFrame.setPreviewMenuBarBackground(newColor);
                        }
                        else
                            if ( itemName.equals(VIEW_STRING)) {
                                appFrame.setPreviewViewBackColor(newColor);
                                defaults.put(VIEW_BACK_STRING, newColor);
                            }
                            else
                                if (itemName.equals(TOOLTIP_STRING)) {
                                    defaults.put(TOOLTIP_BACK_STRING, newColor);
                                }
                                else
                                    defaults.put(itemName, newColor);
            }
        }

        else if (ae.getSource().equals(bt_fontColor)) {
            isModified = true;
            Color temp = bt_fontColor.getBackground();
            Color newColor = JColorChooser.showDialog(this, I18NUtility.getLocalString("DLG.SELECT_COLOR") , temp);

            // null if the dialog was cancelled
            if (newColor != null) {
                bt_fontColor.setBackground(newColor);
                if ( itemName.equals(MENU_STRING)) {
                    defaults.put(MENU_FORE_STRING, newColor);
                    defaults.put(MENUITEM_FORE_STRING, newColor);
                    appFrame.setPreviewMenuForeground(newColor);
                }
                else
                    if (itemName.equals(SELECTION_STRING)) {
                        defaults.put(SELECTION_FORE_STRING, newColor);
                    }
                    else
                        if (itemName.equals(VIEW_STRING)) {
                            defaults.put(VIEW_FORE_STRING, newColor);
                            appFrame.setPreviewViewForeColor(newColor);
                        }
                        else
                            if (itemName.equals(TOOLTIP_STRING)) {
                                defaults.put(TOOLTIP_FORE_STRING, newColor);
                            }
                            else
                                defaults.put(itemName, newColor);
            }
        }

        else if ( ae.getSource().equals(bt_fontBold)  || ae.getSource().equals(bt_fontItalic)  ) {
            // The toggle state has already changed when the ActionEvent arrives, so
            // createFontObject reads the new style.
            isModified = true;
            String item =(String) cbo_itemBox.getSelectedItem();
            Font ft;
            if ( item.equals(MENU_STRING)) {
                defaults.put(MENU_FONT, createFontObject());
                defaults.put(MENUITEM_FONT, createFontObject());
                appFrame.setPreviewMenuFont(createFontObject());
            }
            else if ( item.equals(TOOLTIP_STRING)) {
                defaults.put(TOOLTIP_FONT, createFontObject());
            }
            else if ( item.equals(FONT_STRING)) {
                Font fm = createFontObject();
                defaults.put(FONT_STRING, fm);
                appFrame.setPreviewSystemFont(fm);
            }
            else if ( item.equals(VIEW_STRING)) {
                ft = createFontObject();
                defaults.put(VIEW_FONT, ft);
                appFrame.setPreviewViewFont(ft);
            }

        }}

    //! Inner class for getting the items chosen with respect to the text shown
    private class AlignmentListener implements ChangeListener {
        public void stateChanged(ChangeEvent ce) {
            // A radio's ChangeListener also fires on rollover and press, not only on selection.
            // The handler just re-sends the current alignment, so repeats change nothing. The
            // alignment is only sent in icons-with-text mode.
            if (rdo_iconsTextRadio.isSelected()) {
                //what ever we select we set that to the preview frame
                if (rdo_topRadio.isSelected())
                    appFrame.setPreviewToolTextAlign(TEXT_TOP);
                else if (rdo_botRadio.isSelected())
                    appFrame.setPreviewToolTextAlign(TEXT_BOTTOM);
                else if (rdo_leftRadio.isSelected())
                    appFrame.setPreviewToolTextAlign(TEXT_LEFT);
                else if (rdo_rightRadio.isSelected())
                    appFrame.setPreviewToolTextAlign(TEXT_RIGHT);
            }
        }
    }

    //! Class for getting the items chosen with respect to the icon and text
    private class StateChangeListener implements ChangeListener {
        public StateChangeListener() {
        }
        public void stateChanged(ChangeEvent ce) {
            // Icons only disables the alignment radios, but their selection is kept and still
            // saved by saveToolBarSettings.
            if (rdo_iconsRadio.isSelected()) {
                rdo_topRadio.setEnabled(false);
                rdo_botRadio.setEnabled(false);
                rdo_leftRadio.setEnabled(false);
                rdo_rightRadio.setEnabled(false);
                // update the preview to disable the alignment changes
                appFrame.setPreviewToolText(false);
            }
            else {
                rdo_topRadio.setEnabled(true);
                rdo_botRadio.setEnabled(true);
                rdo_leftRadio.setEnabled(true);
                rdo_rightRadio.setEnabled(true);
                appFrame.setPreviewToolText(true);
            }
        }
    };

    //! function to get the system fonts
    public String[] getSystemFonts() {
        // getAllFonts returns one font per face. The names use the current locale, the same locale
        // updateFontDetails matches with.
        Font[] temp = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        String[] fontNames = new String[temp.length];
        for (int i = 0; i < temp.length; i++) {
            fontNames[i] = temp[i].getFontName(Environment.getCurrentLocale());
        }
        return fontNames;
    }

    /** Function returing the component */
    public JComponent getComponent() {
        return this;
    }

    //! Important to put all the changes into the look and feel
    public void onOk() {

        // save the toolbar settings first
        saveToolBarSettings();

        // Toolbar radio changes never set isModified, which is why saveToolBarSettings runs before
        // this check and so on every OK.
        if ( isModified ) {
            // set the background color
            Color col = (Color)defaults.get(BACKGROUND_STRING);
            // Each value is written only when it differs from the current preference. Color.equals
            // compares the ARGB value, so a ColorUIResource and a plain Color of the same color
            // count as equal. Every key read in this block must hold a non-null value.
            if ( !pref.getBackgroundColor().equals(col))
              pref.setBackgroundColor(new ColorUIResource(col));

            // Set the foreground color
            col = (Color)defaults.get(FOREGROUND_STRING);
            if ( !pref.getForegroundColor().equals(col))
                pref.setForegroundColor(new ColorUIResource(col));

            // set the view background color
            Color col1 = (Color)defaults.get(VIEW_BACK_STRING);
            if ( !pref.getViewColor().equals(col1))
              pref.setViewColor(new ColorUIResource(col1));

            // Set the view text color
            Color col2 = (Color)defaults.get(VIEW_FORE_STRING);
            if ( !pref.getViewTextColor().equals(col2))
                pref.setViewTextColor(new ColorUIResource(col2));

            // set the selection color
            Color col3 = (Color)defaults.get(SELECTION_STRING);
            if ( !pref.getSelectionColor().equals(col3))
              pref.setSelectionColor(new ColorUIResource(col3));

            // Set the selection foreground color
            Color col4 = (Color)defaults.get(SELECTION_FORE_STRING);
            if ( !pref.getSelectionForeground().equals(col4))
                pref.setSelectionForeground(new ColorUIResource(col4));

            // set the menu background colors
            Color col5 = (Color)defaults.get(MENU_BACK_STRING);
            // MENU_BACK_STRING alone drives the menu, menu bar and menu item backgrounds; the
            // MENUBAR_STRING and MENUITEM_BACK_STRING entries are not read here.
            if ( !pref.getMenuBackground().equals(col5))  {
                pref.setMenuBackground(new ColorUIResource(col5));
                pref.setMenuBarBackground(new ColorUIResource(col5));
                pref.setMenuItemBackground(new ColorUIResource(col5));
            }

            // Set the menu foreground colors
            Color col6 = (Color)defaults.get(MENU_FORE_STRING);
            // MENU_FORE_STRING alone drives both the menu and the menu item foregrounds.
            if ( !pref.getMenuForeground().equals(col6))  {
                pref.setMenuForeground(new ColorUIResource(col6));
                pref.setMenuItemForeground(new ColorUIResource(col6));
            }
            // set the tooltip
            Color col7 = (Color) defaults.get(TOOLTIP_BACK_STRING);
            if (!pref.getToolTipBackground().equals(col7))
                pref.setToolTipBackground(new ColorUIResource(col7));

            // set the tooltip
            Color col8 = (Color) defaults.get(TOOLTIP_FORE_STRING);
            if (!pref.getToolTipForeground().equals(col8))
              pref.setToolTipForeground(new ColorUIResource(col8));

            Font ft = (Font) defaults.get(FONT_STRING);
            if ( !pref.getSystemFont().equals(ft)  )
               pref.setSystemFont(new FontUIResource(ft));

            Font menuft = (Font) defaults.get(MENU_FONT);
            // MENU_FONT alone sets both the menu and the menu item fonts; MENUITEM_FONT is not
            // read.
            if ( !pref.getMenuFont().equals(menuft)  ) {
               pref.setMenuFont(new FontUIResource(menuft));
               pref.setMenuItemFont(new FontUIResource(menuft));
            }

            Font ttft = (Font) defaults.get(TOOLTIP_FONT);
            if ( !pref.getToolTipFont().equals(ttft)  )
               pref.setToolTipFont(new FontUIResource(ttft));

            Font vft = (Font) defaults.get(VIEW_FONT);
            if ( !pref.getViewFont().equals(vft)  )
               pref.setViewFont(new FontUIResource(vft));

            refreshHiddenPanels();

            // Apply the new settings
            PreferenceManager.getPreferenceManager().refresh();
            // SYSTEM_DEFAULTS goes back to false on every applied change, so it stays true only
            // right after onSystemDefaults.
            isModified = false;
            UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, new Boolean(false));
            pref.savePreferences();
        }
    }

    /**
     * Updates the UI of all the panels, including those which are
     * not currently being displayed.
     */
    public void refreshHiddenPanels() {
        // Panels swapped out by addIconPanels or addLFPanels are not in the component tree, so a
        // tree-wide UI update would miss them. Each panel is updated here whether it is shown or
        // not.
        SwingUtilities.updateComponentTreeUI(p_fontPanel);
        SwingUtilities.updateComponentTreeUI(p_colorPanel);
        SwingUtilities.updateComponentTreeUI(p_fontDetails);
        SwingUtilities.updateComponentTreeUI(p_iconPreference);
        SwingUtilities.updateComponentTreeUI(p_iconPlace1);
        SwingUtilities.updateComponentTreeUI(p_itemPanel);
    }

    /** Saves the preferences for the toolbars */
    public void saveToolBarSettings() {

        // The key is removed first, so if no radio is selected it stays absent, which reads back
        // as icons with text.
        UserPreferenceUtility.removeUserPreference(TOOL_KEY);
        // to store the values chosen
        if (rdo_iconsRadio.isSelected())
            UserPreferenceUtility.setUserPreference(TOOL_KEY, ICON_ONLY);
        else if (rdo_iconsTextRadio.isSelected())
            UserPreferenceUtility.setUserPreference(TOOL_KEY, ICON_TEXT);

        // For text
        UserPreferenceUtility.removeUserPreference(TOOL_TEXT_KEY);
        if (rdo_topRadio.isSelected())
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_TOP);
        else if (rdo_botRadio.isSelected())
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_BOTTOM);
        else if (rdo_rightRadio.isSelected())
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_RIGHT);
        else if (rdo_leftRadio.isSelected())
            UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_LEFT);

        // Refresh the toolbars of every frame.
        Enumeration en = (FrameManager.getInstance()).getFrameStore().getFrames();
        // Every toolbar of every frame is revalidated so the new setting shows at once. VIPToolBar
        // instances also get rectifyUI.
        while (en.hasMoreElements()) {
            IFrame frame = (IFrame) en.nextElement();
            Vector vt = frame.getToolBarStore().getToolBars();
            for (int i = 0; i < vt.size(); i++ ) {
                JToolBar jtb = (JToolBar) vt.elementAt(i);
                jtb.revalidate();
                if (jtb instanceof VIPToolBar)
                  ((VIPToolBar)jtb).rectifyUI();
            }
        }

    }

    /** Function to refresh the controls of the selected item from the preferences */
    public void refreshTab() {
        // The controls are refreshed from pref, not from defaults, so pending edits are not shown.
        String itemName = (String) cbo_itemBox.getSelectedItem();

        // background color
        if (itemName.equals(BACKGROUND_STRING)) {
            bt_itemColor.setBackground(pref.getBackgroundColor());
        }
        // foreground color
        else if (itemName.equals(FOREGROUND_STRING)) {
            bt_itemColor.setBackground(pref.getForegroundColor());
        }

        // Colors and font for view items
        else if (itemName.equals(VIEW_STRING)) {
            bt_itemColor.setBackground(pref.getViewColor());
            bt_fontColor.setBackground(pref.getViewTextColor());
            updateFontDetails(pref.getViewFont());
        }
        // Selection Color
        else if (itemName.equals(SELECTION_STRING)) {
            bt_itemColor.setBackground(pref.getSelectionColor());
            bt_fontColor.setBackground(pref.getSelectionForeground());
        }
        // Menu Color
        else if (itemName.equals(MENU_STRING)) {
            bt_itemColor.setBackground(pref.getMenuBackground());
            bt_fontColor.setBackground(pref.getMenuForeground());
            updateFontDetails(pref.getMenuFont());
        }
        // Tooltip text
        else if (itemName.equals(TOOLTIP_STRING)) {
            bt_itemColor.setBackground(pref.getToolTipBackground());
            bt_fontColor.setBackground(pref.getToolTipForeground());
            updateFontDetails(pref.getToolTipFont());
        }
        // System font
        else if (itemName.equals(FONT_STRING)) {
            updateFontDetails(pref.getSystemFont());
        }

        // Font related updations
        if (itemName.equals(VIEW_FONT))
            updateFontDetails(pref.getViewFont());

    }

    //!Updates the status or the options to the OS defaults when system default button is pressed
    // from the preference Panel
    public void updateDefaults() {
        isModified = true;

        //BackGround
        Color temp = (Color) osd.get("Button.background");
        appFrame.setPreviewBackground(temp);
        defaults.put(BACKGROUND_STRING, temp);

        //Foreground
        temp = (Color) osd.get("Button.foreground");
        defaults.put(FOREGROUND_STRING, temp);
        appFrame.setPreviewForeground(temp);

        //Menu background
        temp = (Color) osd.get("Menu.background");
        appFrame.setPreviewMenuBackground(temp);
	appFrame.setPreviewMenuBarBackground(temp);
        defaults.put(MENU_BACK_STRING, temp);

        //Menu foreground
        temp = (Color) osd.get("Menu.foreground");
        appFrame.setPreviewMenuForeground(temp);
        defaults.put(MENU_FORE_STRING, temp);

        // ViewItems backgoround
        temp = (Color) osd.get("Tree.background");
        appFrame.setPreviewViewBackColor(temp);
        // onOk reads VIEW_BACK_STRING for the view background; the VIEW_STRING entry is kept in
        // step with it.
        defaults.put(VIEW_STRING, temp);
	defaults.put(VIEW_BACK_STRING,temp);

        // View items foreground
        temp = (Color) osd.get("Button.foreground");
        appFrame.setPreviewViewForeColor(temp);
        defaults.put(VIEW_FORE_STRING, temp);

        // Tree.font serves as both the view and the menu font. On Windows both are replaced
        // further down.
        Font ft = (Font) osd.get("Tree.font");
        appFrame.setPreviewViewFont(ft);
        defaults.put(VIEW_FONT,ft);
        appFrame.setPreviewMenuFont(ft);

        defaults.put(MENU_FONT, ft);

        Font fm = (Font) osd.get("Button.font");
        appFrame.setPreviewSystemFont(fm);
        defaults.put(FONT_STRING, fm);

        temp = (Color) osd.get("Menu.selectionBackground");
        defaults.put(SELECTION_STRING, temp);

        temp = (Color) osd.get("Menu.selectionForeground");
        defaults.put(SELECTION_FORE_STRING, temp);

        temp = (Color) osd.get("ToolTip.background");
        defaults.put(TOOLTIP_BACK_STRING, temp);

        temp = (Color) osd.get("ToolTip.foreground");
        defaults.put(TOOLTIP_FORE_STRING, temp);

        ft = (Font)osd.get("ToolTip.font");
        defaults.put(TOOLTIP_FONT, ft);

        // On Windows the fonts are taken from the system properties,
        // scaled up and mapped to SansSerif where needed

        String os = System.getProperty("os.name");
        if ( os.indexOf("Windows") != -1) {
            SystemProperties sp = pref.getSystemProperties();
            Font mft = sp.getMenuFont();

            // Windows sizes are scaled by 1.30 and rounded up: 8 becomes 11 and 9 becomes
            // ceil(11.7) = 12. Names starting with the listed prefixes are mapped to the logical
            // SansSerif font.
            double mfs = Math.ceil(mft.getSize() * 1.30);
            String mfn = mft.getName();
            if (mfn.startsWith("MS SansSerif") || mfn.startsWith("Microsoft SansSerif") || mfn.startsWith("MS Serif"))
              mfn = "SansSerif";

            FontUIResource sftn = new FontUIResource(mfn, mft.getStyle(), (int)mfs);
            defaults.put(MENU_FONT, sftn);

            ft = sp.getToolTipFont();
            mfs = Math.ceil( ft.getSize() * 1.30);
            mfn = ft.getName();
            if (mfn.startsWith("MS Sans Serif") ||  mfn.startsWith("Microsoft Sans Serif") || mfn.startsWith("MS Serif"))
              mfn = "SansSerif";

            FontUIResource ftt = new FontUIResource(mfn, ft.getStyle(), (int)mfs);
            defaults.put(TOOLTIP_FONT, ftt);

            ft = sp.getMessageBoxFont();
            int fts = ft.getSize();
            mfn = ft.getName();
            mfs = Math.ceil( fts * 1.30);
            if (mfn.startsWith("MS Sans Serif")  || mfn.startsWith("Microsoft Sans Serif") || mfn.startsWith("MS Serif"))
              mfn = "SansSerif";

            FontUIResource fttt = new FontUIResource( mfn, ft.getStyle(), (int)mfs);
            // The message box font replaces both the system and the view font chosen above.
            defaults.put(FONT_STRING, fttt);
            defaults.put(VIEW_FONT, fttt);

        }

        // setSelected fires the radio change listeners, which update the preview and the alignment
        // radios. onOk's saveToolBarSettings then writes the same values again from the radios.
        rdo_botRadio.setSelected(true);
        UserPreferenceUtility.setUserPreference(TOOL_TEXT_KEY, TEXT_BOTTOM);

        rdo_iconsTextRadio.setSelected(true);
        UserPreferenceUtility.setUserPreference(TOOL_KEY, ICON_TEXT);
        // At this point the colors are set into the correct values, apply them
        onOk();
    }



    /** Called when user cliched the RESET button for this panel */
    public void onReset() {
        // neglect the changes and restore the original values -- initDefaults
        setRadioButtonState();
        // Rebuilding defaults from pref discards every pending edit.
        initDefaults();
        refreshTab();
        // Call refresh
        appFrame.refreshPreview();
        SwingUtilities.updateComponentTreeUI(appFrame);
    }

    /** Returns the title */
    public String getTitle() {
        return I18NUtility.getLocalString("TITLE.COLOR");
    }

    /** Returns the Tooltip */
    public String getTooltip() {
        return I18NUtility.getLocalString("TOOLTIP.COLOR_PREFERENCE");
    }

    /**  Returns the icon */
    public Icon getIcon() {
        return null;
    }

    public void onSystemDefaults() {
        updateDefaults();
        refreshTab();
        // refreshTab moves the font combos, which fires FontBoxListener and sets isModified again.
        // onOk has already applied and saved the values, so clearing it keeps the next OK from
        // applying them a second time.
        isModified = false;
        // onOk, reached through updateDefaults, sets this flag to false, so it must be set to true
        // after that call to record that system defaults are in effect.
        UserPreferenceUtility.setUserPreference(SYSTEM_DEFAULTS, new Boolean(true));
    }

    // use custom desktop manager based on java desktop manager,
    // just ignore the dragframe and drag outline methods
    // also internal frames are not resizable
    private static class PreviewManagerDesktopManager extends DefaultDesktopManager
    {
        private final AppSettings settings;

        private PreviewManagerDesktopManager(AppSettings settings) {
            this.settings = settings;
        }

        public void dragFrame(JComponent f, int newX, int newY) {
        }
        public void beginDraggingFrame(JComponent f) {
        }
        public void endDraggingFrame(JComponent f) {
        }
        public void setBoundsForFrame(JComponent f, int newX, int newY, int newWidth, int newHeight) {
        }
        protected void setPreviousBounds(JInternalFrame f, Rectangle r) {
        }

    }

    public void onHelp() {
        VRTSHelp.showDocument("VEA.Preferences.DisplaySettings", pref.getPreferenceDialog());
    };


    public static int getToolMapping() {
        int k = 0;
        String str = null;
        Object obj = UserPreferenceUtility.getUserPreference(TOOL_KEY);
        if (obj != null) {
            str = obj.toString();
        }
        // A missing value, or anything other than "0", means icons with text. toString lets a
        // non-String stored value be compared by its text.
        if (str == null)
            k = ICON_TEXTI;
        else if (str.equals(ICON_ONLY))
            k = ICON_ONLYI;
        else
            k = ICON_TEXTI;
        return k;
    }

    //! Get the text location and the associated mapping
    public static int getToolTextLocationMapping() {
        int k = 0;
        String str = null;
        Object obj = UserPreferenceUtility.getUserPreference(TOOL_TEXT_KEY);
        if (obj != null) {
            str = obj.toString();
        }
        // Stored "0", "1", "2" and "3" map to TOP, BOTTOM, TRAILING (right) and LEADING (left). A
        // missing or unknown value maps to BOTTOM.
        if (str == null)
            k = JToolBar.BOTTOM;
        else if (str.equals(TEXT_TOP))
            k = JToolBar.TOP;
        else if (str.equals(TEXT_RIGHT))
            k = JToolBar.TRAILING;
        else if (str.equals(TEXT_LEFT))
            k = JToolBar.LEADING;
        else if (str.equals(TEXT_BOTTOM))
            k = JToolBar.BOTTOM;
        else
            k = JToolBar.BOTTOM;
        return k;
    }

}
