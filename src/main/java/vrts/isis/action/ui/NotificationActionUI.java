package vrts.isis.action.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.chainedexception.ExceptionDialog;
import vrts.isis.action.AlertInfo;
import vrts.isis.action.CacheException;
import vrts.isis.action.Conduit;
import vrts.isis.action.NotificationAction;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Recipient;
import vrts.notifyrecipient.ui.RecipientSelector;
import vrts.ob.ci.utils.Debug;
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

/**
* This class provides a simple user inteface that can be used for editing a NotificationAction from within 
* the Notification wizard.  It presents the user with a subject and a message component into which the
* user enters some text describing the condition that caused this rule to fire.  This text, which has the 
* value of the associated parameters embedded in it, will be included in notification messages to recipients.
*/

public class NotificationActionUI extends AbstractGenericModelUI {


/**
* The NotificationAction associated with this UI.  Changes will be filtered to this
* object upon completion of the dialog.
*/
private NotificationAction m_action = null;

/**
* Storage variable for holding the subject of the notification message.
*/
private String m_subject = null;

/**
* Storage variable for holding the body of the notification message.
*/
private String m_message = null;

/**
* Storage variable for holding a Vector of Numbers that represent object ids
* of Recipients.
*/
private Vector m_recipients = null;

/**
* Used for interacting with the NotificationBroker to retrieve Recipients.
*/
private Conduit client = null;

/**
* A reference to a NotificationBroker used to retrieve Recipients.
*/
private BrokerProxy proxy = null;

/**
* A distinctive id value reserved for missing recipients.
*/
private final static Long MISSING_RECIPIENT_ID = Long.decode("0xdeadbeaf");

/**
* This editor is used for allowing the user to choose notification candidate recipients.  
*/
private RecipientSelector selector = null;



//Editors and menu components
SubstitutionEditor subjectEditor = null;
SubstitutionEditor detailEditor = null;
/**
 * This is created by the first initializeRecipients call and reused on later calls.
 */
SubstitutionEditor toEditor = null;
JMenuBar EditorMenuBar = null;
JMenu editMenu = null; 
/**
 * This stays null until createEditDialog builds it. initializeRecipients rebuilds the header only
 * when it is set.
 */
JPanel headerPanel = null;

/**
 * The menu items and toolbar buttons are shared by the subject and detail editors. The focus
 * handlers swap their actions.
 */
JMenuItem CutMenuItem = new JMenuItem(Resources.getString("CUT_MENU_LABEL"),(Resources.getCutIcon()));
JMenuItem CopyMenuItem = new JMenuItem(Resources.getString("COPY_MENU_LABEL"),(Resources.getCopyIcon()));
JMenuItem PasteMenuItem = new JMenuItem(Resources.getString("PASTE_MENU_LABEL"),(Resources.getPasteIcon()));
JMenuItem InsertMenuItem = new JMenuItem(Resources.getString("INSERT_MENU_LABEL"),(Resources.getInsertIcon()));

JButton cutButton = new JButton(Resources.getCutIcon());
JButton copyButton = new JButton(Resources.getCopyIcon());
JButton pasteButton = new JButton(Resources.getPasteIcon());
JButton insertButton = new JButton(Resources.getInsertIcon());
JButton toButton = new JButton(Resources.getString("TO_BUTTON_LABEL"));
//Set once the To button listeners have been attached
private boolean toButtonListenersAdded = false;

//The component that last held the focus
Component lastFocus = null;


//Action objects
CutAction subjectCut;
CutAction detailCut;
CopyAction subjectCopy;
CopyAction detailCopy;
PasteAction subjectPaste;
PasteAction detailPaste;
InsertAction subjectInsert;
InsertAction detailInsert;





/**
* Constructs the UI, initializing it's internal datastructures.
* @param action NotificationAction The action that this UI is working with.
* @param proxy RuleInfo The proxy that provides information about the parent object.  This is needed for fetching
* recipients from the broker.
* @param parent Component The parent UI object.
*/
public NotificationActionUI(NotificationAction action, RuleInfoProxy proxy, Component parent) {
	m_parent = parent;
	m_action = action;
	// The current values are only copied here. The action itself is written only when OK is
	// pressed.
	m_subject = m_action.summary();
	m_message = m_action.detail();
	m_recipients = m_action.recipients();
	//get a reference to all the current listeners
	m_pcListeners = m_action.getListeners();
	this.m_proxy = proxy;	
	
	m_helpsetTopic = "AP_NOTIFICATION_HELP";
	
	//test whether or not this was a new notification, or an existing one.  See if
	//the summary and detail are empty.
	if(	(m_action == null) || 
		((m_subject == null || m_subject.length() == 0) && (m_message == null || m_message.length() == 0))	
	) {
		// Defaults apply only when both subject and message are empty. If just one is empty, the
		// stored values are kept.
		m_subject = Resources.getString("DEFAULT_NOTIFICATION_SUBJECT");
		m_message = Resources.getString("DEFAULT_NOTIFICATION_MESSAGE");

	}
	
	//initialize our EditDialog
	editDialog = null;

	//initialize our UI
	jbInit();
	
	
 }
 
	/**
	* Initializes the link buttons that summarize this notification, one per recipient.
	*/	
 	private void jbInit() {
 		// The result is a single blank link when the subject or the recipient list is null or
 		// empty; otherwise there is one link per recipient id.
 		m_linkButtons = new ArrayList();
			
		LinkButton linkButton = new LinkButton("");
		linkButton.setBackground(SystemColor.window);
		linkButton.setForeground(Color.blue);
		if(m_subject == null) {
			linkButton.setText(Resources.getString("NOTIFICATION_BLANK"));
			addValueListener(linkButton);
			m_linkButtons.add(linkButton);
		} else if (m_subject != null && m_subject.equals("")) {
			linkButton.setText(Resources.getString("NOTIFICATION_BLANK"));
			addValueListener(linkButton);
			m_linkButtons.add(linkButton);
		} else if (m_recipients == null) {
			linkButton.setText(Resources.getString("NOTIFICATION_BLANK"));
			addValueListener(linkButton);
			m_linkButtons.add(linkButton);
		} else if (m_recipients.size() == 0) {
			linkButton.setText(Resources.getString("NOTIFICATION_BLANK"));
			addValueListener(linkButton);
			m_linkButtons.add(linkButton);
		} else {
			Long temp = new Long(0);
			int size = m_recipients.size();
			for (int i=0; i < size; i++) {
				LinkButton recipientLinkButton = new LinkButton("");
				recipientLinkButton.setBackground(SystemColor.window);
				recipientLinkButton.setForeground(Color.blue);
				// Elements must be Long; any other type fails this cast.
				temp = (Long)m_recipients.elementAt(i);
				// Names come from the rule proxy's recipient cache, not from the broker. Ids the
				// cache cannot resolve get the missing-recipient text.
				Recipient recipient =  m_proxy.m_recipientCache.getRecipient(temp);
				
				if (recipient != null) {
					recipientLinkButton.setText(recipient.name());
				} else {
					recipientLinkButton.setText(Resources.getString("MISSING_RECIPIENT_BLANK"));
				}
				addValueListener(recipientLinkButton);
 		    	m_linkButtons.add(recipientLinkButton);
			}
		}
			
	}
	
	/**
	* This method returns the conjunction that is used to connect the parameter to the summary that is constructed
	* for all NotificationActions.
	* @return String The conjunction.
	*/
	public String getConjunction() {
		return Resources.getString("NOTIFICATION_CONJUNCTION");
	}
	
		/**
	* Creates and shows the modal edit dialog, with the current subject, message
	* and recipients as prepopulated data in the edit fields.
	*/
	 protected void createEditDialog() {
		// This must run first. editDialog is used right after this, as the owner of the
		// RecipientSelector and for the title.
		super.createEditDialog();
		// This must precede initializeSubstitutionEditors, which calls initializeRecipients and
		// needs the broker proxy created here.
		initializeNotification();
		initializeSubstitutionEditors();
		
		//set the title
		editDialog.setTitle(Resources.getString("NOTIFICATION_EDITOR_TITLE"));
		
		//configure panels
		JPanel p_Content = new JPanel(new GridBagLayout());
		
		JLabel label = new JLabel(Resources.getString("NOTIFICATION_EDITOR_SUMMARY_LABEL"));
		
		
		//Menu Items
		editMenu = new JMenu(Resources.getString("EDIT_MENU_LABEL"));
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
		//JToolBar buttons
		
		JToolBar jtb = new JToolBar();
		jtb.setFloatable(false);
		jtb.add(cutButton);
		jtb.add(copyButton);
		jtb.add(pasteButton);
		jtb.add(insertButton);
		
		
		
		
		p_Content.add(jtb, GUIUtilities.setGridBagConstraints(0,0,3,1,1.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 5,5,2,5,0,0));
		
		
		
		//create a Panel for the main body
		JPanel p_mainBody = new JPanel(new GridBagLayout());
		toButton.setToolTipText(Resources.getString("TO_BUTTON_TT"));
		toButton.setMnemonic(Resources.getMnemonic("TO_BUTTON_MNEMONIC"));
		JLabel subjectLabel = new JLabel(Resources.getString("SUBJECT_LABEL"));
		subjectLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel p_combined_labels = new JPanel(new GridLayout(2,1,5,5));
		p_combined_labels.add(toButton);
		p_combined_labels.add(subjectLabel);
		
		headerPanel = new JPanel(new GridLayout(2,1,5,5));
		// toEditor exists only after initializeSubstitutionEditors has run initializeRecipients.
		headerPanel.add(toEditor);
		headerPanel.add(subjectEditor);
		
		p_mainBody.add(p_combined_labels,GUIUtilities.setGridBagConstraints(0,0,1,2,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,0,0,5,5,0,0));
		p_mainBody.add(headerPanel,GUIUtilities.setGridBagConstraints(1,0,1,2,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,0,0,5,5,0,0));
		
		p_Content.add(p_mainBody,GUIUtilities.setGridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,5,5,5,5,0,0));
		p_Content.add(detailEditor,GUIUtilities.setGridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,5,5,5,5,0,0));
		
		
		//Panels added to the dialog's contentPane
		
		editDialog.getContentPane().add(p_Content, BorderLayout.CENTER);

		// The focus handlers attach the cut, copy, paste and insert action fields when an editor
		// gains focus. Those fields are assigned by initializeActions below, before the dialog is
		// shown.
		initializeEditorListeners();
		
		
		initializeButtonListeners();
			
		//create the menubar and add menus to it
		EditorMenuBar = new JMenuBar();
		EditorMenuBar.add(editMenu);
		
		//add the menu items to the menus
		editMenu.add(CutMenuItem);
		editMenu.add(CopyMenuItem);
		editMenu.add(PasteMenuItem);
		
		editMenu.addSeparator();
		
		editMenu.add(InsertMenuItem);
		//add the menubar to the editdialog
		
		editDialog.getRootPane().setJMenuBar(EditorMenuBar);
	
		//set flags
		editDialog.setModal(true);

		//configure main panel
		editDialog.pack();
		
		// This fixed size overrides the size computed by pack.
		editDialog.setSize(500,450);
		
		//center and display
		editDialog.setLocationRelativeTo(m_parent);

		initializeActions();
		

		
		toEditor.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		toEditor.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		
		subjectEditor.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		subjectEditor.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		
		detailEditor.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		detailEditor.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		
		updateButtons();
		this.validateData();
		// The focus thread is started before setVisible because a modal setVisible blocks until
		// the dialog closes. It is disposed after that return.
		DialogFocusRequestThread req = new DialogFocusRequestThread(editDialog);
		req.start();		
		editDialog.setVisible(true);

		req.dispose();
		// The reference is dropped once the modal dialog has closed.
		editDialog = null;
	 }
	
	/**
	* This method enables or disables the OK Button in the editDialog.  If all the criteria are met for successfully
	* completing the dialog, then the OK button is enabled, otherwise it is disabled.
	*/
	final void validateData() {
		//all data has to be present in order for the dialog to be valid.
		if(subjectEditor.getEditor().getText() != null && subjectEditor.getEditor().getText().length() != 0 &&
			detailEditor.getEditor().getText() != null && detailEditor.getEditor().getText().length() != 0 &&
			m_recipients != null && m_recipients.size() != 0){
			
			// OK is enabled only when the subject and detail editor components hold text and at
			// least one recipient is chosen.
			OKButton.setEnabled(true);
		}else {
			OKButton.setEnabled(false);
		}
	}
	
	/**
	* This method enables and disables pertinant buttons based on the mode of the dialog, and the current content for each
	* field.
	*/
	public void updateButtons() {
		// Everything starts disabled and is re-enabled only for the subject or detail editor. When
		// lastFocus is the To editor or To button, every edit control stays disabled, the Edit
		// menu included.
		copyButton.setEnabled(false);
		cutButton.setEnabled(false);
		pasteButton.setEnabled(false);
		insertButton.setEnabled(false);
		
		editMenu.setEnabled(false);
		CopyMenuItem.setEnabled(false);
		CutMenuItem.setEnabled(false);
		PasteMenuItem.setEnabled(false);
		InsertMenuItem.setEnabled(false);
		

		//Here, we have these three possible scenarios as far as management of the enable.disable states of the buttons:
		//1
		// subject has focus
		if (subjectEditor.getEditor().hasFocus() || lastFocus == subjectEditor) {
			// Because lastFocus is used as well as hasFocus, these stay enabled after focus moves
			// to a toolbar button or menu item.
			insertButton.setEnabled(true);
			InsertMenuItem.setEnabled(true);
			editMenu.setEnabled(true);
			//next, is there a selection
			if (subjectEditor.getEditor().getSelectedText() != null) {
				//yup, there is a selection so enable Cut and Copy buttons
				copyButton.setEnabled(true);
				cutButton.setEnabled(true);
				CopyMenuItem.setEnabled(true);
				CutMenuItem.setEnabled(true);
			}
			//now, is there something in the system clipboard
			if (Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this) != null) {
				//yup, there is something to paste so enable paste
				pasteButton.setEnabled(true);
				PasteMenuItem.setEnabled(true);
			}	
		//2
		// detail has focus
		} else	if (detailEditor.getEditor().hasFocus() || lastFocus == detailEditor) {
			insertButton.setEnabled(true);
			InsertMenuItem.setEnabled(true);
			editMenu.setEnabled(true);
			//next, is there a selection
			if (detailEditor.getEditor().getSelectedText() != null) {
				//yup, there is a selection so enable Cut and Copy buttons
				copyButton.setEnabled(true);
				cutButton.setEnabled(true);
				CopyMenuItem.setEnabled(true);
				CutMenuItem.setEnabled(true);
			}
			//now, is there something in the system clipboard
			if (Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this) != null) {
				//yup, there is something to paste so enable paste
				pasteButton.setEnabled(true);
				PasteMenuItem.setEnabled(true);
			}
		}
		//3
		// neither has focus: everything stays disabled

	
	}
	
	/**
	* This method initializes all the internal member variables that hold the data that this NotificationAction will work 
	* with.
	*/
	private void initializeNotification() {
		// Each stage needs the one before: data, then Conduit, then BrokerProxy, then
		// RecipientSelector. A null stage leaves the later fields unset and is logged only when
		// debugging.
		try{
			if (m_action.getIData() != null) {
				client = new Conduit(m_action.getIData());	
			} else {
				if(Debug.debug) Debug.write(this,Resources.getString("ERROR_NOTIFICATION_ACTION_IDATA_NULL"));	
			}
			if (client != null) {
				proxy = new BrokerProxy(client);
			} else {
				if(Debug.debug) Debug.write(this,Resources.getString("ERROR_NOTIFICATION_ACTION_CLIENT_NULL"));	
			}
			if (proxy != null) {
				selector = new RecipientSelector(editDialog,proxy);
			} else {
				if(Debug.debug) Debug.write(this,Resources.getString("ERROR_NOTIFICATION_ACTION_PROXY_NULL"));	
			}
		}catch (Exception e) {
			// Failures are shown to the user and not rethrown, so the dialog still opens.
			ActionProviderUIException wrapper = new ActionProviderUIException(Resources.getString("EXECEPTION_NOTIFICATION_ACTION_CREATE_EDIT_DIALOG"),e);
			wrapper.setClass("NotificationActionUI");
			wrapper.setMethod("initializeNotification");
			wrapper.addParameter("parent",m_parent);
			wrapper.addInstanceVariable("client",client);
			wrapper.addInstanceVariable("proxy",proxy);
			//print the exception to the console
			if(Debug.debug) Debug.write(this,wrapper);
			//show the exception to the user
			ExceptionDialog.showDialog(wrapper);
		}
	}
	
	/**
	* This method initializes the private SubstitutionEditor member variables so that they are ready to be presented to 
	* a user.
	*/
	private void initializeSubstitutionEditors() {
		// The same sorted array feeds the shared manager and both InsertActions, through the subs
		// field.
		subs = AlertInfo.instance().getAvailableSubstitutions();
		//sort the substitutions
		Arrays.sort(subs, new SubstitutionComparator());
		
		SubstitutionManager m = new SubstitutionManager(subs);
		
		// The subject and detail editors share one SubstitutionManager, so both offer the same
		// substitutions.
		subjectEditor = new SubstitutionEditor(m, false);
		subjectEditor.setSingleLineEditor(true);
		
		detailEditor  = new SubstitutionEditor(m, false);
		
		initializeRecipients(m_recipients);
		if (toEditor == null) {
			toEditor = new SubstitutionEditor(new SubstitutionManager(new Substitution[0]), false);
			toEditor.setSingleLineEditor(true);
			toEditor.setEditable(false);
		}
		// Substitutions are delimited by the two characters backslash and @ on each side.
		subjectEditor.initializeSubstitutionString(m_subject,"\\@","\\@");
		subjectEditor.setBackground(SystemColor.window);
		
		detailEditor.initializeSubstitutionString(m_message,"\\@","\\@");
		
	}
	/**
	* This method initializes the various listeners for the SubstitutionEditors and the Button and JMenu implementations.
	*/
	private void initializeEditorListeners() {
		
				
		// Typing, clicking or selecting moves the caret. Each move marks the subject as active and
		// refreshes the cut and copy state that depends on the selection.
		subjectEditor.getEditor().addCaretListener(
		new CaretListener(){
			public void caretUpdate(CaretEvent ce) {
					lastFocus = subjectEditor;	
					updateButtons();
					validateData();
			}	
		});
		
		
		subjectEditor.getEditor().getDocument().addDocumentListener(
			new DocumentListener(){
				public void removeUpdate(DocumentEvent de) {
					validateData();						
				}
				public void insertUpdate(DocumentEvent de) {
					validateData();						
		
				}
				public void changedUpdate(DocumentEvent de) {
					validateData();						
			
				}	
			}	
		);
		
		
		detailEditor.getEditor().getDocument().addDocumentListener(
			new DocumentListener(){
				public void removeUpdate(DocumentEvent de) {
					validateData();						
					
				   
				}
				public void insertUpdate(DocumentEvent de) {
					validateData();						
					
				}
				public void changedUpdate(DocumentEvent de) {
					validateData();						
					
				}	
			}	
		);

		
		subjectEditor.getEditor().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				
				//make sure that there is one listener attached to the cut menu item
				CutMenuItem.removeActionListener(detailCut) ;
				// Each shared control must end up with exactly one action, and it must be for the
				// editor that has focus. So both candidates are removed before this editor's
				// action is added. Removing a listener that is not attached has no effect. Adding
				// without removing would make a control act twice or act on the other editor.
				CutMenuItem.removeActionListener(subjectCut) ;
				CutMenuItem.addActionListener(subjectCut) ;

				//make sure that there is one listener attached to the copy menu item
				CopyMenuItem.removeActionListener(detailCopy) ;
				CopyMenuItem.removeActionListener(subjectCopy) ;
				CopyMenuItem.addActionListener(subjectCopy) ;
				
				//make sure that there is one listener attached to the paste menu item
				PasteMenuItem.removeActionListener(detailPaste) ;
				PasteMenuItem.removeActionListener(subjectPaste) ;
				PasteMenuItem.addActionListener(subjectPaste) ;
				
				//make sure that there is one listener attached to the insert menu item
				InsertMenuItem.removeActionListener(detailInsert) ;
				InsertMenuItem.removeActionListener(subjectInsert) ;
				InsertMenuItem.addActionListener(subjectInsert) ;
								
				//make sure that there is one listener attached to the cutButton
				cutButton.removeActionListener(detailCut) ;
				cutButton.removeActionListener(subjectCut) ;
				cutButton.addActionListener(subjectCut) ;
				
				//make sure that there is one listener attached to the copyButton
				copyButton.removeActionListener(detailCopy) ;
				copyButton.removeActionListener(subjectCopy) ;
				copyButton.addActionListener(subjectCopy) ;
								
				//make sure that there is one listener attached to the pasteButton
				pasteButton.removeActionListener(detailPaste) ;
				pasteButton.removeActionListener(subjectPaste) ;
				pasteButton.addActionListener(subjectPaste) ;
				
					
				//make sure that there is one listener attached to the insertButton
				insertButton.removeActionListener(detailInsert) ;
				insertButton.removeActionListener(subjectInsert) ;
				insertButton.addActionListener(subjectInsert) ;
				
				updateButtons();	
				validateData();
			}
			public void focusLost(FocusEvent fe) {
				 // Focus is recorded here because clicking a toolbar button takes focus away from
				 // the editor. updateButtons then still treats this editor as active and keeps its
				 // controls enabled.
				 lastFocus = subjectEditor;				
				 validateData();
			}
			
		});
		
		toEditor.getEditor().addFocusListener(
			new FocusAdapter(){
		public void focusGained(FocusEvent fe) {
				// The To field is read-only, so focusing it disables every edit control.
				lastFocus = toEditor;
				updateButtons();
			}
		});
			
		
		// This does the same for the detail editor.
		detailEditor.getEditor().addCaretListener(
		new CaretListener(){
			public void caretUpdate(CaretEvent ce) {
				lastFocus = detailEditor;
				updateButtons();
				validateData();
			}		
		});

		
		
		detailEditor.getEditor().addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {

				
				//make sure that there is one listener attached to the cut menu item
				CutMenuItem.removeActionListener(subjectCut) ;
				// This mirrors the subject handler: remove both actions, then attach only the
				// detail editor's action, so each shared control acts once, on this editor.
				CutMenuItem.removeActionListener(detailCut) ;
				CutMenuItem.addActionListener(detailCut) ;

				//make sure that there is one listener attached to the copy menu item
				CopyMenuItem.removeActionListener(subjectCopy) ;
				CopyMenuItem.removeActionListener(detailCopy) ;
				CopyMenuItem.addActionListener(detailCopy) ;
				
				//make sure that there is one listener attached to the paste menu item
				PasteMenuItem.removeActionListener(subjectPaste) ;
				PasteMenuItem.removeActionListener(detailPaste) ;
				PasteMenuItem.addActionListener(detailPaste) ;
				
				//make sure that there is one listener attached to the insert menu item
				InsertMenuItem.removeActionListener(subjectInsert) ;
				InsertMenuItem.removeActionListener(detailInsert) ;
				InsertMenuItem.addActionListener(detailInsert) ;
								
				//make sure that there is one listener attached to the cutButton
				cutButton.removeActionListener(subjectCut) ;
				cutButton.removeActionListener(detailCut) ;
				cutButton.addActionListener(detailCut) ;
				
				//make sure that there is one listener attached to the copyButton
				copyButton.removeActionListener(subjectCopy) ;
				copyButton.removeActionListener(detailCopy) ;
				copyButton.addActionListener(detailCopy) ;
								
				//make sure that there is one listener attached to the pasteButton
				pasteButton.removeActionListener(subjectPaste) ;
				pasteButton.removeActionListener(detailPaste) ;
				pasteButton.addActionListener(detailPaste) ;
				
					
				//make sure that there is one listener attached to the insertButton
				insertButton.removeActionListener(subjectInsert) ;
				insertButton.removeActionListener(detailInsert) ;
				insertButton.addActionListener(detailInsert) ;
				
				
				updateButtons();	
				validateData();
			}
			public void focusLost(FocusEvent fe) {
				  // This keeps detail-editor controls enabled while focus sits on a toolbar button
				  // or menu.
				  lastFocus = detailEditor;					
				  validateData();
			}
			
		});
	}

	/**
	* This method initializes the listeners for the To, Cancel and OK Button implementations.
	*/	
	private void initializeButtonListeners() {


		// The To button is shared by every session, so its listeners are attached only once.
		if (!toButtonListenersAdded) {
		toButtonListenersAdded = true;
		toButton.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				updateButtons();
			}
	
		});
		
				
		//configure listener for the toButton
		toButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
			
				lastFocus = toButton;
				updateButtons();
				if (selector == null) {
					return;
				}
				

				selector.setSize(350,200);

				// The ids are copied into a long array for the selector; elements must be Long.
				int size = m_recipients == null ? 0 : m_recipients.size();
				long[] temp = new long[size];
				//copy the ids of the current recipients into an array for the selector
								
				
				for (int i=0; i < size; i++) {
					temp[i] = ((Long)m_recipients.elementAt(i)).longValue();
				}
				
				
				//show the selector here
				DialogFocusRequestThread req = new DialogFocusRequestThread(selector);
				req.start();				
				// The selection is read after showDialog returns.
				selector.showDialog(temp);
				req.dispose();
				Recipient[] recipients = selector.selectedRecipients();
				Vector vecTemp = new Vector();
				
				for(int i=0; i < recipients.length; i++) {
					vecTemp.add(new Long(recipients[i].objectID()));	
				}
				
				// A new Vector replaces the old list. The action receives it only on OK, so Cancel
				// discards the change.
				m_recipients = vecTemp;
				// headerPanel exists by now, so the To row is rebuilt in place.
				initializeRecipients(m_recipients);
				
				validateData();
				updateButtons();
			}	
		});
		}
		
		
		
		
		//initialize CancelButton listener
		CancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				editDialog.dispose();
				// Cancel leaves the action unchanged but still notifies listeners. The action's
				// string form is the property name, and old and new values are null.
				m_pcListeners.firePropertyChange(m_action.getStringRepresentation(), null, null);
			}
		});
		
		//initialize OKButton listener
		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The substitution strings, in token form, are stored.
				m_subject = subjectEditor.getSubstitutionString();
				m_message = detailEditor.getSubstitutionString();
				
				//tell the ruleAction to use our values
				m_action.summary(m_subject);
				m_action.detail(m_message);	
				m_action.recipients(m_recipients);			
				//close the dialog
				editDialog.dispose();
				// Listeners are notified after the action has been updated, so they see the new
				// values.
				m_pcListeners.firePropertyChange(m_action.getStringRepresentation(), null, null);
				
				// A CacheException is only reported. The changes to the action made above stay in
				// place.
				try{
					//make sure that all the changes we've just made have been reflected in the central cache.
					m_proxy.m_recipientCache.refresh();
				} catch (CacheException e) {
					ActionProviderUIException wrapper = new ActionProviderUIException(e);
					wrapper.setClass("NotificationActionUI");
					wrapper.setMethod("OKButton.actionPerformed");
					
					ExceptionDialog.showDialog(wrapper);
				}
			}
		});
	}
	/**
	* This method creates and assigns instances of the ActionObjects that enable the use of the substitution editor.
	*/
	private void initializeActions() {
		// Actions from an earlier session are detached before new ones are made.
		detachActions();
		//CutActions
		subjectCut = new CutAction (subjectEditor);
		detailCut = new CutAction (detailEditor);
		
		//CopyActions
		subjectCopy = new CopyAction (subjectEditor);
		detailCopy = new CopyAction(detailEditor);
		
		//PasteActions
		subjectPaste = new PasteAction (subjectEditor);
		detailPaste = new PasteAction (detailEditor);
		
		//InsertActions
		subjectInsert = new InsertAction(subjectEditor, subs, editDialog);
		detailInsert = new InsertAction(detailEditor, subs, editDialog);
		
	}
	
	/**
	 * This field is set in initializeSubstitutionEditors and later passed to both InsertActions.
	 */
	Substitution[] subs;

	/**
	* Removes the current action objects from the shared menu items and toolbar buttons.
	*/
	private void detachActions() {
		AbstractButton[] controls = {CutMenuItem, CopyMenuItem, PasteMenuItem, InsertMenuItem, cutButton, copyButton, pasteButton, insertButton};
		for (int i = 0; i < controls.length; i++) {
			clearActionListeners(controls[i]);
		}
	}

	/**
	* Rebuilds the recipient editor from the recipients known to the broker, showing the given recipient ids.
	*/
	private void initializeRecipients(Vector recipients) {
		
		try {
			 // All recipients known to the broker are listed, so any id can be shown by name.
			 Enumeration list = proxy.enumerateRecipients().recipients() ;
			 
			 Vector temp = new Vector();
			
			 while (list.hasMoreElements())
			 {
				 temp.add(list.nextElement());
			 }
			 			
			Substitution[] objsubs = new Substitution[temp.size()];

			for(int i=0;i<temp.size();++i) {
				Recipient recipient = (Recipient)temp.elementAt(i);
				// For example, id 42 is displayed by its recipient name and stored as the token
				// backslash-@ 42 backslash-@.
				objsubs[i] = new Substitution(recipient.name(),"\\@"+recipient.objectID()+"\\@");
			
			}

			//initialize the object substitutionEditior		
			SubstitutionManager sm = new SubstitutionManager(objsubs);
						
			// The existing SubstitutionEditor instance is kept so headerPanel and the focus
			// listener attached to its editor keep referring to it.
			if (toEditor == null) {
				toEditor = new SubstitutionEditor(sm, false);
			} else {
				toEditor.clearEditor();
				toEditor.setSubstitutionManager(sm);
			}
		
			toEditor.setSingleLineEditor(true);
				
			StringBuffer sb = new StringBuffer();
			// For ids 42 and 7 the text becomes two tokens, each followed by "; ", in list order.
			for (int i=0; recipients != null && i<recipients.size();++i) {
				//get the id
				long temp2 = ((Long)recipients.elementAt(i)).longValue();
				//look it up
				try {
				// An id the broker cannot return is left out of the To line without notice.
				Recipient recipientSubstitutionTemp = proxy.getRecipient(temp2);	
				//append the id substitution string
				sb.append("\\@"+recipientSubstitutionTemp.objectID()+"\\@; ");
				} catch (Exception e) {
					//recipients that cannot be looked up are skipped
				}
			}
			
			toEditor.initializeSubstitutionString(sb.toString(),"\\@","\\@");
		
			// Recipients can change only through the To button.
			toEditor.setEditable(false);
			toEditor.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			toEditor.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);		
			
			// headerPanel is null on the first call, made while the editors are built. Later calls
			// re-add the To editor and then the subject editor, matching the order of the labels.
			if (headerPanel != null) { 
				headerPanel.removeAll();
				headerPanel.add(toEditor);
				headerPanel.add(subjectEditor);
				headerPanel.revalidate();
			}
		} catch(Exception e) {
			// Any failure is shown to the user. The To editor keeps its previous content, or stays
			// null if it was never created.
			if(Debug.debug) Debug.write(this,e);
			ExceptionDialog.showDialog(e);
		}
	}	
	/**
	* This method retuns the plural format of the text returned by <code>getTypeString</code>.
	* @return String The plural format of <code>getTypeString</code>.
	*/
	public String getPluralFormat() {
		return Resources.getString("NOTIFICATION_PLURAL_INFO");
	}
	
	/**
	* This method retuns the singular format of the text returned by <code>getTypeString</code>.
	* @return String The singular format of <code>getTypeString</code>.
	*/
	public String getSingularFormat() {
		return Resources.getString("NOTIFICATION_SINGULAR_INFO");
	}
	
	/**
	* This method retuns human readable, localized String which represents
	* this type of action.
	* @return String A descriptive type name.
	*/
	public String getTypeString() {
		return Resources.getString("NOTIFICATION_TYPE_INFO");
	}	

}
