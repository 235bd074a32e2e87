package vrts.notifyrecipient.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Group;
import vrts.notifyrecipient.Recipient;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VLabel;

/** Modal dialog for creating, editing or viewing a group of
    recipients. Recipients are moved between a list of non members
    and a list of members. */
public final class GroupEditor extends JDialog
    implements Metrics {

    /**
     * When true, load and save failures show no error dialog; the editor simply stays hidden or
     * stays open.
     */
    public boolean watched = false;

    //----------------------------------------------------
    // Variable
    //----------------------------------------------------
    private JTextField edtName_;

    /** The list of possible members to select from */
    private RecipientList lstNonmembers_;


    /** The list of current members */
    private RecipientList lstMembers_;

    /** Add button btw the lists */
    private JButton btnAdd_;

    /** Remove button */
    private JButton btnRemove_;

    private JButton btnOK_;
    private JButton btnCancel_;
    private JButton btnClose_;
    private JButton btnHelp_;

    //------------------------------------------------
    // RVariable
    //------------------------------------------------

    /** The broker. Needed for getting recipients */
    private BrokerProxy broker_;
    

    /** The object id of this Group */
    private long id_;

    private boolean readOnly_ = false;

    //----------------------------------------------------------------
    // Code
    //----------------------------------------------------------------
    public GroupEditor(Frame f, BrokerProxy broker) {
	// Create a modal dialog
	super(f);
	// The broker must be set before initialize(), because the rest of the dialog depends on it for
	// loading and saving recipients.
	broker_ = broker;
	initialize();
    }

    public GroupEditor(JDialog dg, BrokerProxy broker) {
	super(dg);
	broker_ = broker;
	initialize();
    }

    /** Show an editor for a new group. */
    public void showEditor() {
	// An id of 0 means a new group: nothing is fetched, and every recipient goes to the non-member
	// list.
	showEditor(0L);
    }

    /** Show an editor to edit a group */
    public void showEditor(Group group) {
	showEditor(group.objectID());
    }

    /** Show an editor to edit a group with the given objectID */
    public void showEditor(long id) {
	// Set before populate(), which uses id_ to keep the group out of its own lists.
	id_ = id;
	Cursor cursor = getCursor();
	boolean showEditor = true;
	try {
	    setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    Group group = null;
	    // Only a positive id is looked up. Otherwise the name field keeps whatever text it already
	    // has.
	    if (id_ > 0) {
		group = (Group)broker_.getRecipient(id);
		edtName_.setText(group.name());
	    }
	    populate(group);
	} catch (ConduitException e) {
	    // The cursor is restored before the message dialog so the wait cursor does not stay up
	    // behind it. The finally block restores it again.
	    setCursor(cursor);
	    if (! watched) {
		JOptionPane.showMessageDialog(
					   this, 
					   e.toString(), 
					   Resources.getString("CONDUITEXCEPTION_TITLE"),
					   JOptionPane.ERROR_MESSAGE);
	    }
	    // On a load failure the dialog is never shown, so the call returns at once.
	    showEditor = false;
	} catch (RequestException e) {
	    setCursor(cursor);
	    if (! watched) {
		JOptionPane.showMessageDialog(
					   this, 
					   e.message(), 
					   Resources.getString("REQUEST_FAILED_TITLE"),
					   JOptionPane.ERROR_MESSAGE);
	    }
	    showEditor = false;
	} finally {
	    setCursor(cursor);
	}
	if (showEditor) {
	    pack();
	    setLocationRelativeTo(getParent());
	    // The dialog is modal, so this blocks until onOK or onCancel hides it.
	    super.setVisible(true);
	}
    }

    /** When in readonly mode, can only view.
        Note, this method also sets the title. */
    public GroupEditor readOnly(boolean ro) {
	readOnly_ = ro;
	// Allows you to view, but not to make changes
	setTitle(readOnly_ ? Resources.getString("GE_READONLY_TITLE") : 
		 Resources.getString("GE_TITLE"));
	// OK and Cancel appear only when editing; Close appears only when read-only. Help is always
	// shown.
	edtName_.setEnabled(readOnly_ == false);
	btnAdd_.setVisible(readOnly_ == false);
	btnRemove_.setVisible(readOnly_ == false);
	btnOK_.setVisible(readOnly_ == false);
	btnCancel_.setVisible(readOnly_ == false);
	btnClose_.setVisible(readOnly_);
	return this;
    }

    private void initialize() {

	// Closing from the window frame disposes the dialog, while Cancel, Close and OK only hide it.
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	// Set the contents' layout
	Container cont = getContentPane();
	GridBagLayout layout = new GridBagLayout();
	cont.setLayout(layout);

	// Modal
	setModal(true);

	int count = 0;
	
	// One Router handles all buttons and both lists, and tells them apart by source identity.
	Router ktl = new Router();

	//----------------------------------------------------------------
	// Name that can be edited
	//----------------------------------------------------------------
	// "Name"
	edtName_ = new NoLeadingSpaceTextField();
	JComponent name = new VLabel("GE_NAME", edtName_);
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridy = count;
	gbc.gridx = 0;
	cont.add(name, gbc);
	// Name field
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.gridwidth = 3;
	gbc.gridx = 1;
	cont.add(edtName_, gbc);
	++count;
	//----------------------------------------------------------------
	// List, add, remove
	//----------------------------------------------------------------
	lstNonmembers_ = new RecipientList();
	lstNonmembers_.addListSelectionListener(ktl);
	lstNonmembers_.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	JComponent jsp = new JScrollPane(lstNonmembers_);
	// Both list panes share this size: the width of a 30-character text field, and 200 pixels
	// high.
	Dimension d = 
	    new Dimension(
			  new JTextField("012345678901234567890123456789").
			  getPreferredSize().width,
			  200);
	jsp.setPreferredSize(d);
	jsp.setMinimumSize(d);
	JComponent members = new VLabel("GE_RECIPIENTS", jsp);
	
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = 1;
	gbc.gridx = 0;
	gbc.gridy = count;
	cont.add(members, gbc);
	
	// Pick-list
	gbc.fill = GridBagConstraints.BOTH;
	// The non-member list spans grid rows 2 and 3, so that the Add and Remove arrows can sit
	// between the lists in column 2.
	gbc.gridheight = 2;
	gbc.gridwidth = 2;
	++count;
	gbc.gridy = count;
	gbc.weightx = 0.5;
	gbc.weighty = 1.0;
	cont.add(jsp, gbc);
	++count;

	JPanel separator = new JPanel(new FlowLayout(FlowLayout.LEFT));
	gbc.fill = GridBagConstraints.NONE;
	// Row 4 comes right after the two list rows (2 + 2).
	gbc.gridy += 2;
	gbc.gridheight = 1;
	gbc.gridwidth = 4;
	gbc.weighty = 0.0;
	gbc.weightx = 0.0;
	cont.add(separator, gbc);
	++gbc.gridy;
	JPanel topicLists = new JPanel(new FlowLayout(FlowLayout.CENTER));
	gbc.gridwidth = 4;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	cont.add(topicLists, gbc);
	++count;
	
	// Right arrow
	btnAdd_ = new BasicArrowButton(BasicArrowButton.EAST) {
	    // Overridden to return true, so the arrow button can be reached with Tab.
	    public boolean isFocusTraversable() { return true;  }
	};
	btnAdd_.setMnemonic(Resources.getMnemonic("ADD_ARROW_MNEM"));
	btnAdd_.setToolTipText(Resources.getString("GE_ADD_BTN_TT"));
	btnAdd_.addActionListener(ktl);
	gbc.anchor = GridBagConstraints.SOUTH;
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.gridx = 2;
	// Add is anchored SOUTH in row 2 and Remove NORTH in row 3, so the two arrows meet at the
	// middle of the lists.
	gbc.gridy = 2;
	// This padding enlarges the arrow buttons. It is reset to 0 before the member list is added.
	gbc.ipady = 20;
	gbc.ipadx = 20;
	gbc.weighty = 0.5;
	cont.add(btnAdd_, gbc);
	
	// Left arrow
	btnRemove_ = new BasicArrowButton(BasicArrowButton.WEST) {
	    public boolean isFocusTraversable() { return true;  }
	};
	btnRemove_.setMnemonic(Resources.getMnemonic("REMOVE_ARROW_MNEM"));
	btnRemove_.setToolTipText(Resources.getString("GE_REMOVE_BTN_TT"));
	btnRemove_.addActionListener(ktl);
	gbc.anchor = GridBagConstraints.NORTH;
	++gbc.gridy;
	cont.add(btnRemove_, gbc);

	// Create the list of currently selected recipients
	lstMembers_ = new RecipientList();
	lstMembers_.addListSelectionListener(ktl);
	lstMembers_.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	jsp = new JScrollPane(lstMembers_);
	jsp.setPreferredSize(d);
	jsp.setMinimumSize(d);
	JComponent grpmbrs = new VLabel("GE_MEMBERS", jsp);
	
	// Support for moving elements with the enter key and selecting on focus
	lstNonmembers_.addFocusListener(new ListFocusAcceptor(lstMembers_));
	lstMembers_.addFocusListener(new ListFocusAcceptor(lstNonmembers_));
	// Enter moves the focused list's selection to the other list.
	lstNonmembers_.addKeyListener(new MoveKeyListener(this, lstNonmembers_,lstMembers_));
	lstMembers_.addKeyListener(new MoveKeyListener(this, lstMembers_,lstNonmembers_));

	// Pick-list
	gbc.anchor = GridBagConstraints.WEST;
	gbc.ipady = 0;
	gbc.ipadx = 0;
	gbc.gridx = 3;
	// The member label and list mirror the non-member ones in column 3: the label in row 1, the
	// list in rows 2 to 3.
	gbc.gridy = 1;
	gbc.weighty = 0.0;
	cont.add(grpmbrs, gbc);

	gbc.fill = GridBagConstraints.BOTH;
	gbc.gridheight = 2;
	++gbc.gridy;
	gbc.weightx = 0.5;
	cont.add(jsp, gbc);
	
	Container buttons = new JPanel();
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.gridx = 0;
	// Row 7 lies below the separator (row 4) and the centered panel (row 5).
	gbc.gridy = 7;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 0;
	cont.add(buttons, gbc);
	btnOK_ = new VButton("OK_BTN", ktl);
	buttons.add(btnOK_);
	btnCancel_ = new VButton("CANCEL_BTN", ktl);
	buttons.add(btnCancel_);
	btnClose_ = new VButton("CLOSE_BTN", ktl, false);
	buttons.add(btnClose_);
	btnHelp_ = new VButton("HELP_BTN", ktl);
	buttons.add(btnHelp_);
	// ESC and F1 are bound on the buttons, so they work whichever field has focus.
	btnCancel_.registerKeyboardAction(ktl, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
	btnClose_.registerKeyboardAction(ktl, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
	btnHelp_.registerKeyboardAction(ktl, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);

	// Applies the default edit mode, which also sets the title and hides Close.
	readOnly(readOnly_);
    }

    // Actions
    private void onOK() {
	// Check content
	try {
	    // Only an empty name is rejected here, and the broker is not contacted.
	    if (edtName_.getText().length() == 0) {
		throw new InvalidContentsException(Resources.getString("REQUIRED_ENTRY_TITLE"),
						   Resources.getString("GE_NAME_MSG"));
	    }
	} catch (InvalidContentsException ex) {
	    ex.showMessageDialog(this);
	    return;
	}

	Cursor cursor = getCursor();
	boolean hideDialog = true;
	try {
	    setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    // The group is rebuilt from the current member list.
	    Group group = createGroup();
	    try {
		broker_.commitRecipient(group);
	    } catch (ConduitException e) {
		setCursor(cursor);
		if (! watched) {
		    JOptionPane.showMessageDialog(
						  this, 
						  e.toString(), 
						  Resources.getString("CONDUITEXCEPTION_TITLE"),
						  JOptionPane.ERROR_MESSAGE);
		}
		// On a failed commit the dialog stays open with the user's edits, so OK can be pressed
		// again.
		hideDialog = false;
	    } catch (RequestException e) {
		setCursor(cursor);
		if (! watched) {
		    JOptionPane.showMessageDialog(this, 
						  e.message(), 
						  Resources.getString("UPDATE_FAILED_TITLE"),
						  JOptionPane.ERROR_MESSAGE);
		}
		hideDialog = false;
	    } finally {
		setCursor(cursor);
	    }
	} finally {
	    setCursor(cursor);
	}
	if (hideDialog) {
	    // Hiding the dialog ends the modal showEditor call. The dialog is not disposed.
	    setVisible(false);
	}
    }

    /** Called on CANCEL_BTN and CLOSE_BTN. Sets the visibility
	to false. */
    private void onCancel() {
	setVisible(false);
    }

    /** Add a new recipient in the panel. */
    private void onNew() {
	// Let the user create a new recipient
	RecipientEditor.showEditor(this, broker_, 0);
	
	// Get the list of recipients again
	Group group = null;
	Cursor cursor = getCursor();
	if (id_ > 0) {
	    try {
		group = (Group)broker_.getRecipient(id_);
		edtName_.setText(group.name());
		populate(group);
	    } catch (ConduitException e) {
		setCursor(cursor);
		if (! watched) {
		    JOptionPane.showMessageDialog(
						  this, 
						  e.toString(), 
						  Resources.getString("CONDUITEXCEPTION_TITLE"),
						  JOptionPane.ERROR_MESSAGE);
		}
	    } catch (RequestException e) {
		setCursor(cursor);
		if (! watched) {
		    JOptionPane.showMessageDialog(this, 
						  e.message(), 
						  Resources.getString("REQUEST_FAILED_TITLE"),
						  JOptionPane.ERROR_MESSAGE);
		}
	    }
	}
    }

    /** Open up a RecipientEditor for the selected recipient. */
    private void onProps() {
	int i;
	if (! lstNonmembers_.isSelectionEmpty()) {
	    i = lstNonmembers_.getMinSelectionIndex();
	    RecipientEditor.showEditor(this, broker_, 
				       lstNonmembers_.model().getRecipientAt(i),
				       readOnly_);
	} else {
	    i = lstMembers_.getMinSelectionIndex();
	    RecipientEditor.showEditor(this, broker_, 
				       lstMembers_.model().getRecipientAt(i),
				       readOnly_);
	}
    }

    /** Create a group with the properties set in the editor. */
    private Group createGroup() {
	Group group = new Group();
	group.objectID(id_);
	group.name(edtName_.getText());
	// Only member object ids are stored, in the order of the member list.
	int cnt = lstMembers_.model().getSize();
	for (int i = 0; i < cnt; ++i) {
	    group.addMember(lstMembers_.model().getRecipientAt(i).objectID());
	}
	return group;
    }

    /** Initializes the lists with the list of recipients. */
    private void populate(Group group) 
	throws ConduitException, RequestException {
	// Read all the recipients, this group not included
	lstNonmembers_.model().removeAll();
	lstMembers_.model().removeAll();
	Enumeration e = broker_.enumerateRecipients().recipients();
	while (e.hasMoreElements()) {
	    Recipient curRec =(Recipient) e.nextElement();
	    // This group can't be a member
 	    long id = curRec.objectID();
 	    // The group being edited is never offered as a member of itself.
 	    if (id == id_) {
 		continue;
 	    }
	    // If this recipient is a member of the group, it goes in the
	    // member list
	    if (group != null && group.isMember(id)) {
		lstMembers_.model().add(curRec);
	    } else {
		// Else, non member list
		lstNonmembers_.model().add(curRec);
	    }
	}
	// Update the selection
	onListSelection(null);
    }

    private void onHelp() {
	// Show the help for this dialog
	OnLineHelp.showHelp(this, "rcip-grpeditor");
    }

    /** Handle help and esc as key bindings. */
    protected void processKeyEvent(KeyEvent event) {
	// Is this a key release?
	if (event.getID() == KeyEvent.KEY_RELEASED) {
	    // Acts on key release, consuming the event, and then still passes it to super.
	    switch (event.getKeyCode()) {
		// Check for the ESC key
	    case KeyEvent.VK_ESCAPE :
		event.consume();
		onCancel();
		break;
	    case KeyEvent.VK_F1:
		event.consume();
		onHelp();
		break;
	    }
	}
	super.processKeyEvent(event);
    }

    /** Move any selected elements from one list to another. */
    private void move(RecipientList from, RecipientList too) {
	// Move selection from one list to the other
	int[] indices = from.getSelectedIndices();
	// Move backwards so that the index's remain valid
	if (indices.length > 0) {
	    // Indices come back ascending and are removed from last to first. With {1, 3} selected,
	    // removing 3 first keeps 1 valid. Going forward, index 3 would then point at the former
	    // entry 4.
	    for (int i = indices.length - 1; i >= 0; --i) {
		int index = indices[i];
		too.model().add(from.model().getRecipientAt(index));
		from.model().remove(index);
	    }
	}
	// The moved entries are no longer selected in the source list, so both arrows are disabled
	// again.
	onListSelection(null);
    }

    /** Update GUI on list selection. 
	Make sure only one of the lists has a selection. */
    private void onListSelection(ListSelectionEvent e) {
	// Both arrows start disabled, and at most one is re-enabled below.
	btnAdd_.setEnabled(false);
	btnRemove_.setEnabled(false);
	// A selection in one list clears the other list and enables
	// the matching move button.
	if (e != null) {
	    Object source = e.getSource();
	    if (source == lstNonmembers_ && ! lstNonmembers_.isSelectionEmpty()) {
		// Clearing the other list fires its own event, which disables both arrows. The matching
		// arrow must therefore be enabled after this call.
		lstMembers_.clearSelection();
		// Allow move recipient to group
		btnAdd_.setEnabled(true);
	    } else if (source == lstMembers_ && ! lstMembers_.isSelectionEmpty()) {
		lstNonmembers_.clearSelection();
		// Allow move member out of group
		btnRemove_.setEnabled(true);
	    }
	}
    }
    
    /** On focus, clears the other list's selection and selects the
	first element of the focused list. */
    private class ListFocusAcceptor implements FocusListener {
	
	private JList m_otherList;
	
	/** Create with the list whose selection is cleared on focus. */
	public ListFocusAcceptor(JList other) {
	    m_otherList = other;
	}
	
	/** Take away the selection in the other list and select
	    the first element of this list. */
	public void focusGained(FocusEvent e) {
	    m_otherList.clearSelection();
	    JList source = (JList)e.getComponent();
	    // The cast holds because this listener is only added to JLists.
	    source.setSelectedIndex( 0 );
	}
	
	/** Do nothing. */
	public void focusLost(FocusEvent e) {
	}
	
    }
    
    /**
     * Static, so it holds the editor explicitly in order to call move().
     */
    private static class MoveKeyListener extends KeyAdapter {

	private RecipientList m_from, m_too;
	
	private final GroupEditor editor;

	/** Pressing enter moves the selected elements of
	    the first list to the second list. */
	public MoveKeyListener(
			       GroupEditor groupEditor, 
			       RecipientList from, 
			       RecipientList too) {
	    editor = groupEditor;
	    m_from = from;
	    m_too = too;
	}
	
	/* Move the selection on enter */
	public void keyPressed( KeyEvent e ) {
	    if(e.getKeyCode() == KeyEvent.VK_ENTER && ! editor.readOnly_) {
		editor.move(m_from, m_too);
	    }
	}
	
    }
    
    /** Handle the listeners. */
    private class Router implements ActionListener, ListSelectionListener {

	//---------------------------------------------------
	// ActionListener
	//---------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	    Object source = e.getSource();
	    // Buttons
	    if (source == btnAdd_) {
		move(lstNonmembers_, lstMembers_);
	    } else if (source == btnRemove_) {
		move(lstMembers_, lstNonmembers_);
	    } else if (source == btnOK_) {
		onOK();
	    } else if (source == btnCancel_ || source == btnClose_) {
		onCancel();
	    } else if (source == btnHelp_) {
		onHelp();
	    }
	}

	//-----------------------------------------------------
	// ListSelectionListener
	//-----------------------------------------------------
	public void valueChanged(ListSelectionEvent e) {
	    onListSelection(e);
	}
    }
}
