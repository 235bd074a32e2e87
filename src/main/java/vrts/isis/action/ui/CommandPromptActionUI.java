/*
 * Edits one command-prompt action. A link button shows the stored command, or a placeholder when
 * it is blank, and a modal dialog edits it. The dialog has two single-line substitution editors,
 * one for the command and one for its parameters. The action keeps both halves in one string
 * joined by "^#": the dialog splits that string when it opens and joins the halves again on OK.
 * The cut, copy, paste and insert toolbar buttons and menu items act only on the parameters
 * editor. Their enabled state is recomputed from the focus, the selection and the clipboard, and
 * OK stays enabled only while the command editor holds text.
 */
package vrts.isis.action.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.isis.action.AlertInfo;
import vrts.isis.action.CommandPromptAction;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.isis.taskexec.TaskExecConfig;
import vrts.substitutioneditor.CopyAction;
import vrts.substitutioneditor.CutAction;
import vrts.substitutioneditor.InsertAction;
import vrts.substitutioneditor.PasteAction;
import vrts.substitutioneditor.Substitution;
import vrts.substitutioneditor.SubstitutionEditor;
import vrts.substitutioneditor.SubstitutionManager;
import vrts.utilities.DialogFocusRequestThread;
import vrts.utilities.GUIUtilities;
import vrts.wizard.ui.LinkButton;

public class CommandPromptActionUI extends AbstractGenericModelUI {
    /**
     * The action being edited: its command string is read when the link button and the dialog are
     * built, and is replaced when OK is pressed.
     */
    private CommandPromptAction m_action = null;
    /**
     * Replaced by a new dialog each time showInfoMessage runs, and TaskExecInfoActionListener
     * disposes whichever instance the field holds at click time.
     */
    private JDialog dlg_Tep_Info = new JDialog();
    /**
     * Per-user preference node for this class's package; it holds the PREF_NAME flag as "SHOW" or
     * "DO_NOT_SHOW", and readers treat a missing key as "SHOW".
     */
    private Preferences prefs = Preferences
	    .userNodeForPackage(class$("vrts.isis.action.ui.CommandPromptActionUI"));
    final String PREF_NAME = "Do_Not_Show_Again";
    /**
     * Two characters long: the split in createEditDialog skips it with delimiterLocation + 2, so a
     * delimiter of a different length needs that offset changed too.
     */
    private final String COMMAND_DELIMITER = "^#";

    JMenuBar EditorMenuBar = null;
    JMenu editMenu = new JMenu(Resources.getString("EDIT_MENU_LABEL"));
    JMenuItem CutMenuItem = new JMenuItem(Resources
	    .getString("CUT_MENU_LABEL"), Resources.getCutIcon());
    JMenuItem CopyMenuItem = new JMenuItem(Resources
	    .getString("COPY_MENU_LABEL"), Resources.getCopyIcon());
    JMenuItem PasteMenuItem = new JMenuItem(Resources
	    .getString("PASTE_MENU_LABEL"), Resources.getPasteIcon());
    JMenuItem InsertMenuItem = new JMenuItem(Resources
	    .getString("INSERT_MENU_LABEL"), Resources.getInsertIcon());
    JButton cutButton = new JButton(Resources.getCutIcon());
    JButton copyButton = new JButton(Resources.getCopyIcon());
    JButton pasteButton = new JButton(Resources.getPasteIcon());
    JButton insertButton = new JButton(Resources.getInsertIcon());

    /**
     * Both editors are built anew on every createEditDialog call, so updateButtons and
     * validateData only work once the dialog has been created.
     */
    SubstitutionEditor m_commandArea = null;
    SubstitutionEditor m_commandParams = null;
    Component lastFocus = null;

    public CommandPromptActionUI(CommandPromptAction action,
	    RuleInfoProxy ruleInfoProxy, Component parent) {
	m_action = action;
	m_parent = parent;
	m_proxy = ruleInfoProxy;
	m_pcListeners = m_action.getListeners();
	m_helpsetTopic = "AP_COMMAND_PROMPT_HELP";
	jbInit();
    } // constructor

    /**
     * A blank or whitespace-only command shows the placeholder resource text; any other command is
     * shown raw, including the "^#" delimiter and its parameters.
     */
    private void jbInit() {
	LinkButton mainButton;
	mainButton = new LinkButton("");
	mainButton.setBackground(SystemColor.window);
	mainButton.setForeground(Color.blue);

	if (null == m_action.getCommand()
		|| 0 == m_action.getCommand().trim().length()) {
	    mainButton.setText(Resources.getString("COMMAND_PROMPT_ACTION_BLANK"));

	} else {
	    mainButton.setText(m_action.getCommand());
	}
	addValueListener(mainButton);
	m_linkButtons.add(mainButton);
    }

    /**
     * Builds the dialog, loads both editors from the stored command, wires the edit controls and
     * listeners, then shows the dialog modally. The call returns only after the dialog closes.
     */
    protected void createEditDialog() {
	// Runs first because editDialog and OKButton, which this class does not declare, are used from
	// here on.
	super.createEditDialog();
	final JLabel m_outputField;
	final JCheckBox m_writeOutput;

	Substitution[] arrayList = AlertInfo.instance()
		.getAvailableSubstitutions();
	// Sorts the shared array in place by display name, ignoring case, so "alert" comes before
	// "Host"; both managers and InsertAction see this order.
	Arrays.sort(arrayList, new SubstitutionComparator());

	SubstitutionManager manager = new SubstitutionManager(arrayList);
	m_commandArea = new SubstitutionEditor(manager, false);
	// Single-line mode with both scroll bars turned off makes each editor behave like a text
	// field.
	m_commandArea.setSingleLineEditor(true);
	m_commandArea.getScrollPane().setVerticalScrollBarPolicy(
		JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	m_commandArea.getScrollPane().setHorizontalScrollBarPolicy(
		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	SubstitutionManager m_manager = new SubstitutionManager(arrayList);
	m_commandParams = new SubstitutionEditor(m_manager, false);
	m_commandParams.setSingleLineEditor(true);
	m_commandParams.getScrollPane().setVerticalScrollBarPolicy(
		JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	m_commandParams.getScrollPane().setHorizontalScrollBarPolicy(
		JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	// All four actions are bound to the parameters editor, so these controls never act on the
	// command editor.
	CutAction cutAction = new CutAction(m_commandParams);
	CopyAction copyAction = new CopyAction(m_commandParams);
	PasteAction pasteAction = new PasteAction(m_commandParams);
	InsertAction insertAction = new InsertAction(m_commandParams,
		arrayList, editDialog);
	JToolBar toolBar = new JToolBar();
	toolBar.setFloatable(false);
	toolBar.add(cutButton);
	toolBar.add(copyButton);
	toolBar.add(pasteButton);
	toolBar.add(insertButton);

	editMenu.setMnemonic(Resources.getMnemonic("EDIT_MNEM"));
	editMenu.setToolTipText(Resources.getString("EDIT_TT"));

	CutMenuItem.setMnemonic(Resources.getMnemonic("CUT_MNEM"));
	CutMenuItem.setToolTipText(Resources.getString("CUT_TT"));
	CopyMenuItem.setMnemonic(Resources.getMnemonic("COPY_MNEM"));
	CopyMenuItem.setToolTipText(Resources.getString("COPY_TT"));
	PasteMenuItem.setMnemonic(Resources.getMnemonic("PASTE_MNEM"));
	PasteMenuItem.setToolTipText(Resources.getString("PASTE_TT"));
	InsertMenuItem.setMnemonic(Resources.getMnemonic("INSERT_MNEM"));
	InsertMenuItem.setToolTipText(Resources.getString("INSERT_TT"));

	cutButton.setMnemonic(Resources.getMnemonic("CUT_MNEM"));
	cutButton.setToolTipText(Resources.getString("CUT_TT"));
	copyButton.setMnemonic(Resources.getMnemonic("COPY_MNEM"));
	copyButton.setToolTipText(Resources.getString("COPY_TT"));
	pasteButton.setMnemonic(Resources.getMnemonic("PASTE_MNEM"));
	pasteButton.setToolTipText(Resources.getString("PASTE_TT"));
	insertButton.setMnemonic(Resources.getMnemonic("INSERT_MNEM"));
	insertButton.setToolTipText(Resources.getString("INSERT_TT"));

	// The buttons and menu items are fields kept across calls, while the actions are rebuilt for
	// each call's new parameters editor.
	clearActionListeners(CutMenuItem);
	clearActionListeners(CopyMenuItem);
	clearActionListeners(PasteMenuItem);
	clearActionListeners(InsertMenuItem);
	clearActionListeners(cutButton);
	clearActionListeners(copyButton);
	clearActionListeners(pasteButton);
	clearActionListeners(insertButton);

	CutMenuItem.addActionListener(cutAction);
	CopyMenuItem.addActionListener(copyAction);
	PasteMenuItem.addActionListener(pasteAction);
	InsertMenuItem.addActionListener(insertAction);

	cutButton.addActionListener(cutAction);
	copyButton.addActionListener(copyAction);
	pasteButton.addActionListener(pasteAction);
	insertButton.addActionListener(insertAction);

	String completeActionString = m_action.getCommand() == null ? ""
		: m_action.getCommand(); // holds the
	// command and its
	// parameters,
	// separated by the
	// command delimiter.
	int delimiterLocation = completeActionString.indexOf(COMMAND_DELIMITER);

	String CommandInfo;
	String CommandParam;

	// Example: "backup.sh^#-full -q" gives command "backup.sh" and parameters "-full -q", and
	// "backup.sh" alone gives empty parameters. Only the first "^#" splits the string; any later
	// one stays in the parameters.
	if (delimiterLocation == -1) {
	    CommandInfo = completeActionString.toString(); // if no delimeter
	    // avaliable. then
	    // everything is in
	    // command.
	    CommandParam = ""; // and command Param is blank.
	} else { // otherwise split the content, front part is command and
	    // parametrs
	    CommandInfo = completeActionString.substring(0, delimiterLocation);
	    // The + 2 skips both characters of the delimiter.
	    CommandParam = completeActionString.substring(delimiterLocation + 2);
	}
	// Both editors use the same markers, and getSubstitutionString on OK returns text in this
	// form.
	m_commandArea.initializeSubstitutionString(CommandInfo, "\\@", "\\@");
	m_commandParams.initializeSubstitutionString(CommandParam, "\\@", "\\@");
	m_outputField = new JLabel();
	m_writeOutput = new JCheckBox(Resources
		.getString("COMMAND_PROMPT_WRITE_OUTPUT_CHECKBOX"), false);
	m_writeOutput.setSelected(m_action.writeToOutputEnabled());

	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JLabel commandLabel = new JLabel();
	JLabel commandParamsLabel = new JLabel();
	JLabel outputDirLabel = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton browseButton = new JButton();
	JLabel explainationLabel = new JLabel();

	editDialog.setTitle(Resources
		.getString("COMMAND_PROMPT_ACTION_DIALOG_TITLE"));
	Container contentPane = editDialog.getContentPane();

	JPanel actionPanel = new JPanel(new GridBagLayout());
	commandLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
	commandLabel.setText(Resources
		.getString("COMMAND_PROMPT_ACTION_COMMAND_LABEL"));
	commandParamsLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
	commandParamsLabel.setText(Resources
		.getString("COMMAND_PROMPT_ACTION_COMMANDPARAMS_LABEL"));

	outputDirLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
	outputDirLabel.setText(Resources
		.getString("COMMAND_PROMPT_ACTION_OUTPUT_DIR_LABEL"));

	// The modal info dialog blocks before the editors are read. The delimiter is always written,
	// even with empty parameters, so "backup.sh" is stored as "backup.sh^#". Listeners are told
	// through the action's string representation, used as the property name with null old and new
	// values.
	OKButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		// shows the info box unless the user turned it off
		if (prefs.get(PREF_NAME, "SHOW").equals("SHOW")) {
		    showInfoMessage(evt);
		}
		String CommandInfo = m_commandArea.getSubstitutionString(); // Read
		// the
		// 2
		// textfields
		// here
		String CommandParam = m_commandParams.getSubstitutionString();
		String makeActionString = CommandInfo + COMMAND_DELIMITER
			+ CommandParam;
		m_action.setCommand(makeActionString); // store together.

		m_action.writeToOutput(m_writeOutput.isSelected());
		editDialog.dispose();
		m_pcListeners.firePropertyChange(m_action
			.getStringRepresentation(), null, null);
	    }
	});

	explainationLabel.setText(Resources
		.getString("COMMAND_PROMPT_ACTION_DIALOG_EXPLAINATION_LABEL"));

	// Initial text only; the item listener added below keeps this label in step with the checkbox.
	if (m_writeOutput.isSelected()) {
	    m_outputField.setText(TaskExecConfig.getLogDirectory());
	} else {
	    m_outputField.setText(Resources
		    .getString("COMMAND_PROMPT_ACTION_OUTPUT_DISABLED_LABEL"));
	}

	// Created hidden. When shown and a file is approved, the absolute path replaces the whole text
	// of the command editor, not the parameters.
	JButton browsebutton = new JButton();
	browsebutton.setIcon(Resources.getFileBrowseIcon());
	browsebutton.setVisible(false);
	browsebutton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		JFileChooser jfc = new JFileChooser(new File(System
			.getProperty("user.home")));
		jfc.setDialogTitle(Resources
			.getString("COMMAND_PROMPT_FILE_SELECTION_TITLE"));
		jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		jfc.setMultiSelectionEnabled(false);
		jfc.setFileFilter(jfc.getAcceptAllFileFilter());
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int returnVal = jfc.showOpenDialog(editDialog);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
		    String chosen = jfc.getSelectedFile().getAbsolutePath();
		    m_commandArea.getEditor().setText(chosen);
		}
	    }
	});

	// Rows: 0 toolbar and 1 explanation, each spanning three columns; 2 command label, editor and
	// browse button; 3 parameters label and editor; 4 output checkbox.
	actionPanel.add(toolBar, GUIUtilities.setGridBagConstraints(0, 0, 3,
		1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, 5, 5, 2, 5, 0, 0));
	actionPanel.add(explainationLabel, GUIUtilities.setGridBagConstraints(
		0, 1, 3, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL, 5, 5, 5, 5, 0, 0));
	actionPanel.add(commandLabel, GUIUtilities.setGridBagConstraints(0, 2,
		1, 1, 0.0, 0.0, GridBagConstraints.EAST,
		GridBagConstraints.BOTH, 5, 5, 5, 5, 0, 0));
	actionPanel.add(m_commandArea, GUIUtilities.setGridBagConstraints(1, 2,
		1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
		GridBagConstraints.BOTH, 5, 5, 5, 5, 0, 0));
	actionPanel.add(browsebutton, GUIUtilities.setGridBagConstraints(2, 2,
		1, 1, 0.0, 1.0, GridBagConstraints.EAST,
		GridBagConstraints.NONE, 5, 5, 5, 5, 0, 0));
	actionPanel.add(commandParamsLabel, GUIUtilities.setGridBagConstraints(
		0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
		GridBagConstraints.BOTH, 5, 5, 5, 5, 0, 0));
	actionPanel.add(m_commandParams, GUIUtilities.setGridBagConstraints(1,
		3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
		GridBagConstraints.BOTH, 5, 5, 5, 5, 0, 0));
	actionPanel.add(m_writeOutput, GUIUtilities.setGridBagConstraints(0, 4,
		3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE, 5, 5, 5, 5, 0, 0));

	contentPane.add(actionPanel, BorderLayout.CENTER);

	m_writeOutput.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent evt) {
		int state = evt.getStateChange();
		if (state == ItemEvent.SELECTED) {
		    m_outputField.setText(TaskExecConfig.getLogDirectory());
		} else {
		    m_outputField
			    .setText(Resources
				    .getString("COMMAND_PROMPT_ACTION_OUTPUT_DISABLED_LABEL"));
		}
		m_outputField.repaint();
	    }
	});

	// Sets the initial state before the dialog is shown; later the focus and caret listeners on
	// the parameters editor recompute it.
	updateButtons();
	m_commandParams.getEditor().addFocusListener(new FocusListener() {
	    public void focusGained(FocusEvent e) {
		updateButtons();
	    }

	    public void focusLost(FocusEvent e) {
		updateButtons();
	    }
	});

	m_commandParams.getEditor().addCaretListener(new CaretListener() {
	    public void caretUpdate(CaretEvent e) {
		updateButtons();
	    }
	});

	// Together with the document listener below, this keeps OK in step with typing, deletions and
	// text set by code such as the browse button.
	m_commandArea.getEditor().addCaretListener(new CaretListener() {
	    public void caretUpdate(CaretEvent e) {
		validateData();
	    }
	}); // updates ok only when you have some command entered.

	// While the command editor gains or loses focus, every edit control is disabled whatever is
	// selected, because the actions only target the parameters editor; they come back when that
	// editor fires updateButtons.
	m_commandArea.getEditor().addFocusListener(new FocusListener() {
	    public void focusGained(FocusEvent e) {
		copyButton.setEnabled(false);
		cutButton.setEnabled(false);
		pasteButton.setEnabled(false);
		insertButton.setEnabled(false);
		CopyMenuItem.setEnabled(false);
		CutMenuItem.setEnabled(false);
		PasteMenuItem.setEnabled(false);
		InsertMenuItem.setEnabled(false);
		validateData();
	    }

	    public void focusLost(FocusEvent e) {
		copyButton.setEnabled(false);
		cutButton.setEnabled(false);
		pasteButton.setEnabled(false);
		insertButton.setEnabled(false);
		CopyMenuItem.setEnabled(false);
		CutMenuItem.setEnabled(false);
		PasteMenuItem.setEnabled(false);
		InsertMenuItem.setEnabled(false);
		validateData();
	    }
	});

	m_commandArea.getEditor().getDocument().addDocumentListener(
		new DocumentListener() {
		    public void removeUpdate(DocumentEvent e) {
			validateData();
		    }

		    public void insertUpdate(DocumentEvent e) {
			validateData();
		    }

		    public void changedUpdate(DocumentEvent e) {
			validateData();
		    }
		});

	EditorMenuBar = new JMenuBar();
	EditorMenuBar.add(editMenu);
	editMenu.add(CutMenuItem);
	editMenu.add(CopyMenuItem);
	editMenu.add(PasteMenuItem);
	editMenu.addSeparator();
	editMenu.add(InsertMenuItem);
	editDialog.getRootPane().setJMenuBar(EditorMenuBar);
	// The focus thread is started before show() because a modal show() blocks until the dialog is
	// disposed; the cleanup lines run only after that.
	editDialog.setModal(true);
	editDialog.setSize(550, 260);
	editDialog.setLocationRelativeTo(m_parent);
	DialogFocusRequestThread dfr = new DialogFocusRequestThread(editDialog);
	dfr.start();
	editDialog.show();
	editDialog = null;
	dfr.dispose();
    }

    /**
     * Cut and copy need a selection in the parameters editor. Paste is enabled whenever the
     * clipboard returns any contents, whatever their type, and insert is always enabled.
     */
    public void updateButtons() {
	if (m_commandParams.getEditor().getSelectedText() != null) {
	    copyButton.setEnabled(true);
	    cutButton.setEnabled(true);
	    CopyMenuItem.setEnabled(true);
	    CutMenuItem.setEnabled(true);

	} else {
	    copyButton.setEnabled(false);
	    cutButton.setEnabled(false);
	    CopyMenuItem.setEnabled(false);
	    CutMenuItem.setEnabled(false);
	}

	Clipboard systemClipboard = Toolkit.getDefaultToolkit()
		.getSystemClipboard();
	Transferable contents = systemClipboard.getContents(this);

	if (contents != null) {
	    pasteButton.setEnabled(true);
	    PasteMenuItem.setEnabled(true);

	} else {
	    pasteButton.setEnabled(false);
	    PasteMenuItem.setEnabled(false);
	}

	insertButton.setEnabled(true);
	InsertMenuItem.setEnabled(true);

	validateData(); // enables ok only when a command is entered.
    }

    /**
     * Any non-empty text counts, including spaces only, unlike the trimmed check in jbInit; the
     * parameters editor does not affect OK.
     */
    private void validateData() {
	if (m_commandArea.getEditor().getText() == null
		|| m_commandArea.getEditor().getText().length() == 0) {
	    OKButton.setEnabled(false);
	} else {
	    OKButton.setEnabled(true);
	}
    }

    public String getPluralFormat() {
	return Resources.getString("COMMAND_PLURAL_INFO");
    }

    public String getSingularFormat() {
	return Resources.getString("COMMAND_SINGULAR_INFO");
    }

    public String getTypeString() {
	return Resources.getString("COMMAND_TYPE_INFO");
    }

    public String getConjunction() {
	return Resources.getString("COMMAND_PROMPT_CONJUNCTION");
    }

    /**
     * The modal dialog is owned by the window that holds the clicked button and blocks until its
     * OK button disposes it. The checkbox writes the preference on each toggle, so unticking
     * before closing restores "SHOW".
     */
    public void showInfoMessage(ActionEvent e) {
	JButton ok = new JButton(Resources.getString("OK_BUTTON_LABEL"));
	JCheckBox checkBox = new JCheckBox("Do Not Show this page Again");
	// The JDialog constructor is chosen by the owner's type, since the owner may be a Frame or a
	// Dialog; with neither, the dialog has no owner.
	Window ancestor = SwingUtilities.getWindowAncestor(SwingUtilities
		.getRoot((Component) e.getSource()));
	if (ancestor instanceof Frame)
	    dlg_Tep_Info = new JDialog((Frame) ancestor);
	else if (ancestor instanceof Dialog)
	    dlg_Tep_Info = new JDialog((Dialog) ancestor);
	else
	    dlg_Tep_Info = new JDialog();

	dlg_Tep_Info.setTitle("TaskExec Information");

	dlg_Tep_Info.getContentPane().setLayout(new BorderLayout());
	JPanel txt = new JPanel();
	String infoStr = Resources
		.getString("COMMAND_PROMPT_ACTION_INFORMATION");
	JTextArea info = new JTextArea(infoStr);
	info.setEditable(false);
	info.setBackground((Color) UIManager.getDefaults().get(
		"dlg_Tep_Info.background"));

	txt.add(info);
	dlg_Tep_Info.getContentPane().add(txt, BorderLayout.CENTER);

	JPanel footer = new JPanel();
	checkBox.setToolTipText("Do Not Show this page Next time");

	footer.add(checkBox);
	checkBox.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		JCheckBox sourceBox = (JCheckBox) e.getSource();
		if (sourceBox.isSelected()) {
		    prefs.put(PREF_NAME, "DO_NOT_SHOW");
		} else {
		    prefs.put(PREF_NAME, "SHOW");
		}
	    }
	});
	ok.setToolTipText(Resources.getString("OK_BUTTON_TT"));
	ok.setMnemonic(Resources.getMnemonic("OK_BUTTON_MNEMONIC"));
	footer.add(ok);
	ok.addActionListener(new TaskExecInfoActionListener());
	dlg_Tep_Info.getContentPane().add(footer, BorderLayout.SOUTH);
	dlg_Tep_Info.setModal(true);
	dlg_Tep_Info.pack();
	// Centered over the owning window found above, or on screen when ancestor is null.
	dlg_Tep_Info.setLocationRelativeTo(ancestor); // placed over the
	// owning window
	DialogFocusRequestThread dfr1 = new DialogFocusRequestThread(
		dlg_Tep_Info);
	dfr1.start();
	dlg_Tep_Info.show();
	dfr1.dispose();
    }

    /**
     * Disposes the dialog held in dlg_Tep_Info when its OK button is clicked.
     */
    public class TaskExecInfoActionListener implements ActionListener {

	public void actionPerformed(ActionEvent e) {
	    AbstractButton abstractButton = (AbstractButton) e.getSource();
	    dlg_Tep_Info.dispose();
	}
    }

    /**
     * Looks up a class by name and turns a missing class into NoClassDefFoundError, an unchecked
     * error, so the prefs field initializer can call it without a try block.
     */
    static Class class$(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException notFound) {
	    throw new NoClassDefFoundError(notFound.getMessage());
	}
    }

}
