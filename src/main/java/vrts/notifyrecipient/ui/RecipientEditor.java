package vrts.notifyrecipient.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Group;
import vrts.notifyrecipient.Method;
import vrts.notifyrecipient.Person;
import vrts.notifyrecipient.PersonMethod;
import vrts.notifyrecipient.Platform;
import vrts.notifyrecipient.Recipient;
import vrts.util.InformUserAboutDialogHandle;
import vrts.util.Resources;
import vrts.util.VButton;

/**
*
*  This is the top-level class containing the methods for  showing the "logical" recipient browser or editor dialogs.
*
*  <BR><U>Font</U>:  default dialog font.<BR>
*  <U>Layout</U>: List occupies the top, followed by a button bar, and OK/Cancel buttons, centered.
*/

public final class RecipientEditor extends JDialog
implements Metrics {
	/**
	 * When true, a handle to this dialog was passed to an InformUserAboutDialogHandle, and the
	 * error message boxes in populate and onDelete are not shown.
	 */
	public boolean watched = false;

	private RecipientList list_;
	private JButton btnNew_;
	private JButton btnEdit_;
	private JButton btnDelete_;
	private JButton btnHelp_;
	private JButton btnOK_;
	private JButton btnCancel_;

	private BrokerProxy broker_;
	/**
	 * Starts false, so initialize always packs the layout with New and Delete visible. Calling
	 * readOnly(true) later hides them without packing again.
	 */
	private boolean readOnly_ = false;	// set to true to make dialog readonly (no New, Delete)

	/**
	 * These values are the switch cases of showEditor(..., int type, ...). Any other value shows
	 * nothing and returns null.
	 */
	public static final int NEW_ANY = 0;
	public static final int NEW_PERSON = 1;
	public static final int NEW_SNMP_TRAP = 2;
	public static final int NEW_GROUP = 3;
	public static final int NEW_NETSEND = 4;
	public static final int NEW_PRINTER = 5;
        
	/**
	*
	* Shows the recipient editor associated with a parent dialog.
	*@param dlg The  parent dialog.
	*@return JDialog object of the (modal) dialog.
	*/
	public static JDialog showEditor( javax.swing.JDialog dlg,
                                          BrokerProxy broker,
                                          InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		return showEditor( dlg, broker, /* readonly = */ false, informUserAboutDialogHandle);
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker )
	{
		return showEditor( dlg, broker, false, null);
	}
	/**
	 * The constructor makes the dialog modal, so setVisible(true) blocks until the user closes it.
	 * The returned dialog is already hidden.
	 */
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, 
                                          boolean readOnly,
                                          InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		// The handle receives the dialog before it is shown, because setVisible blocks.
		JDialog		rv = new RecipientEditor( dlg, broker );
		if (informUserAboutDialogHandle != null)
		{
			informUserAboutDialogHandle.theDialogHandleIs(rv);
			((RecipientEditor) rv).watched = true;
		}
		((RecipientEditor)rv).readOnly( readOnly ).setVisible( true );
		return rv;
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, boolean readOnly)
	{
		return showEditor( dlg, broker, readOnly, null);
	}

	/**
	*
	* Shows the recipient editor associated with a parent frame.
	*@param frame The  parent frame.
	*@return JDialog object of the (modal) dialog.
	*/
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		return showEditor( frame, broker, /*readonly = */ false, informUserAboutDialogHandle);
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker )
	{
		return showEditor( frame, broker, false, null);
	}
	/**
	 * Same as the dialog-owned overload, but with a Frame as owner.
	 */
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, 
                                          boolean readOnly,
                                          InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		JDialog		rv = new RecipientEditor( frame, broker );
		if (informUserAboutDialogHandle != null)
		{
			informUserAboutDialogHandle.theDialogHandleIs(rv);
			((RecipientEditor) rv).watched = true;
		}
		((RecipientEditor)rv).readOnly( readOnly ).setVisible( true );
		return rv;
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, boolean readOnly)
	{
		return showEditor( frame, broker, readOnly, null);
	}
	/**
	*
	* Shows the person editor associated with a parent dialog, on a specified Person object.
	*@param dlg The  parent dialog.
	*@param broker Proxy connection to NotifyBroker.
	*@param p The person to edit.
	*@return JDialog object of the (modal) dialog.
	*/
	public static JDialog showEditor( javax.swing.JDialog dlg, 
                                          BrokerProxy broker, 
                                          Person p,
                                          InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		return showEditor( dlg, broker, p, /* readonly = */ false, informUserAboutDialogHandle);
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, Person p )
	{
		return showEditor( dlg, broker, p, null);
	}
	/**
	 * The handle receives the editor before showEditor(p) is called, so a watcher has it before
	 * the editor is shown.
	 */
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, Person p, boolean readOnly,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		JDialog		rv = new PersonEditor( dlg, broker );
		if (informUserAboutDialogHandle != null)
		{
			informUserAboutDialogHandle.theDialogHandleIs(rv);
			((PersonEditor) rv).watched = true;
		}
		((PersonEditor)rv).readOnly( readOnly ).showEditor( p );
		return rv;
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, Person p, boolean readOnly)
	{
		return showEditor( dlg, broker, p, readOnly, null);
	}

	/**
	*
	* Shows the person editor associated with a parent frame, on a specified Person object.
	*@param frame The  parent frame.
	*@param broker Proxy connection to NotifyBroker.
	*@param p The person to edit.
	*@return JDialog object of the (modal) dialog.
	*/
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Person p,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		return showEditor( frame, broker, p, /* readonly = */ false, informUserAboutDialogHandle);
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Person p )
	{
		return showEditor( frame, broker, p, null);
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Person p, boolean readOnly,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		JDialog		rv = new PersonEditor( frame, broker );
		if (informUserAboutDialogHandle != null)
		{
			informUserAboutDialogHandle.theDialogHandleIs(rv);
			((PersonEditor) rv).watched = true;
		}
		((PersonEditor)rv).readOnly( readOnly ).showEditor( p );
		return rv;
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Person p, boolean readOnly)
	{
		return showEditor( frame, broker, p, readOnly, null);
	}

	/**
	*
	* Shows the appropriate editor associated with a parent dialog, for the creation of a new
	* recipient. If type == NEW_ANY,  the user  first specifes the type of recipient to create,
	* then the appropriate   editor  is  shown.
	*@see vrts.notifyrecipient.ui.PersonEditor
	*@see vrts.notifyrecipient.ui.GroupEditor
	*@see vrts.notifyrecipient.ui.NewRecipientTypeSelector
	*@param dlg Parent dialog.
	*@param broker Proxy connection to NotifyBroker.
	*@param type One of:<BR>
	*       <UL>
	*        <LI>NEW_ANY => Let the user choose the type
	*        <LI>NEW_PERSON = Create a new person
	*        <LI>NEW_GROUP = Create a new group
	*        <LI>NEW_NETSEND = create a new netsend destination
	*        <LI>NEW_PRINTER = create a new printer destination
	*        <LI>NEW_SNMP_TRAP = create a new SNMP trap destination
	*       </UL>
	*@return JDialog object. null is returned if type does not	correspond to one of the above.
	*/
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, int type,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		// Stays null when type matches no NEW_* constant, so nothing is shown.
		JDialog		rv = null;

		switch (type)
		{
			case RecipientEditor.NEW_ANY:
				// This case passes the dialog to the handle but does not set a watched flag on it.
				rv = new NewRecipientTypeSelector( dlg, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
				}
				((NewRecipientTypeSelector) rv).showDialog();
				break;
			case RecipientEditor.NEW_PERSON:
			{
				PersonEditor aPersonEditor = new PersonEditor( dlg, broker );
				rv = aPersonEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aPersonEditor.watched = true;
				}
				aPersonEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_SNMP_TRAP:
			{
				SnmpTrapEditor aSnmpTrapEditor = new SnmpTrapEditor( dlg, broker );
				rv = aSnmpTrapEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aSnmpTrapEditor.watched = true;
				}
				aSnmpTrapEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_GROUP:
			{
				GroupEditor aGroupEditor = new GroupEditor( dlg, broker );
				rv = aGroupEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aGroupEditor.watched = true;
				}
				aGroupEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_NETSEND:
			{
				NetSendEditor aNetSendEditor = new NetSendEditor( dlg, broker );
				rv = aNetSendEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aNetSendEditor.watched = true;
				}
				aNetSendEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_PRINTER:
			{
				PrinterEditor aPrinterEditor = new PrinterEditor( dlg, broker );
				rv = aPrinterEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aPrinterEditor.watched = true;
				}
				aPrinterEditor.showEditor();
			}
				break;
			default:
				break;
		}
		return rv;
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, int type)
	{
		return showEditor( dlg, broker, type, null);
	}

	/**
	* Shows the appropriate editor associated with a  parent frame, for the creation of a new
	* recipient. If type == NEW_ANY,  the user  first specifes the type of recipient to create,
	* then the appropriate   editor  is  shown.
	*@see vrts.notifyrecipient.ui.PersonEditor
	*@see vrts.notifyrecipient.ui.GroupEditor
	*@see vrts.notifyrecipient.ui.NewRecipientTypeSelector
	*@param frame Parent frame.
	*@param broker Proxy connection to NotifyBroker.
	*@param type One of:<BR>
	*       <UL>
	*        <LI>NEW_ANY => Let the user choose the type
	*        <LI>NEW_PERSON = Create a new person
	*        <LI>NEW_GROUP = Create a new group
	*        <LI>NEW_NETSEND = create a new netsend destination
	*        <LI>NEW_PRINTER = create a new printer destination
	*        <LI>NEW_SNMP_TRAP = create a new SNMP trap destination
	*       </UL>
	*@return JDialog object. null is returned if type does not correspond to one of the above.
	*/
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, int type,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		JDialog		rv = null;

		switch (type)
		{
			// Same dispatch as the JDialog-owned overload.
			case RecipientEditor.NEW_ANY:
				rv = new NewRecipientTypeSelector( frame, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
				}
				((NewRecipientTypeSelector) rv).showDialog();
				break;
			case RecipientEditor.NEW_PERSON:
			{
				PersonEditor aPersonEditor = new PersonEditor( frame, broker );
				rv = aPersonEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aPersonEditor.watched = true;
				}
				aPersonEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_SNMP_TRAP:
			{
				SnmpTrapEditor aSnmpTrapEditor = new SnmpTrapEditor( frame, broker );
				rv = aSnmpTrapEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aSnmpTrapEditor.watched = true;
				}
				aSnmpTrapEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_GROUP:
			{
				GroupEditor aGroupEditor = new GroupEditor( frame, broker );
				rv = aGroupEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aGroupEditor.watched = true;
				}
				aGroupEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_NETSEND:
			{
				NetSendEditor aNetSendEditor = new NetSendEditor( frame, broker );
				rv = aNetSendEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aNetSendEditor.watched = true;
				}
				aNetSendEditor.showEditor();
			}
				break;
			case RecipientEditor.NEW_PRINTER:
			{
				PrinterEditor aPrinterEditor = new PrinterEditor( frame, broker );
				rv = aPrinterEditor;
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					aPrinterEditor.watched = true;
				}
				aPrinterEditor.showEditor();
			}
				break;
			default:
				break;
		}
		return rv;
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, int type)
	{
		return showEditor( frame, broker, type, null);
	}

	/**
	* Shows the appropriate editor associated with a parent dialog, for the edition
	* of a  specified recipient.
	*@see vrts.notifyrecipient.ui.PersonEditor
	*@see vrts.notifyrecipient.ui.GroupEditor
	*@param dlg Parent dialog.
	*@param broker Proxy connection to NotifyBroker.
	*@param rcpt The recipient to edit.
	*@return JDialog object. null is returned if rcpt does not correspond to one of the recipient types.
	*/
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, Recipient rcpt,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		return showEditor( dlg, broker, rcpt, /* readonly = */ false, informUserAboutDialogHandle);
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, Recipient rcpt )
	{
		return showEditor( dlg, broker, rcpt, null);
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, Recipient rcpt, boolean readOnly,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		// Stays null when rcpt is null or of an unhandled type, and when a Platform has a method
		// type other than 16, 32 or 64.
		JDialog		rv = null;

		// PersonMethod is tested first, so an object that is both a PersonMethod and a Platform
		// opens in PersonEditor.
		if (rcpt instanceof PersonMethod)
		{
			rv = new PersonEditor( dlg, broker );
			if (informUserAboutDialogHandle != null)
			{
				informUserAboutDialogHandle.theDialogHandleIs(rv);
				((PersonEditor) rv).watched = true;
			}
			((PersonEditor)rv).readOnly( readOnly ).showEditor( (PersonMethod) rcpt );
		}
		else if (rcpt instanceof Platform)
		{
			Platform p = (Platform) rcpt;
			// Dispatches on the method type, not on the Java class. A Platform whose type has no
			// case here opens no editor.
			switch (((Method) rcpt).methodType())
			{
			case 16:	// SNMP trap
				rv = new SnmpTrapEditor( dlg, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					((SnmpTrapEditor) rv).watched = true;
				}
				((SnmpTrapEditor)rv).readOnly( readOnly ).showEditor( p );
				break;
			case 32:	// net send
				rv = new NetSendEditor( dlg, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					((NetSendEditor) rv).watched = true;
				}
				((NetSendEditor)rv).readOnly( readOnly ).showEditor( p );
				break;
			case 64:	// printer
				rv = new PrinterEditor( dlg, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					((PrinterEditor) rv).watched = true;
				}
				((PrinterEditor)rv).readOnly( readOnly ).showEditor( p );
				break;
			}
		}
		else if (rcpt instanceof Group)
		{
			rv = new GroupEditor( dlg, broker );
			if (informUserAboutDialogHandle != null)
			{
				informUserAboutDialogHandle.theDialogHandleIs(rv);
				((GroupEditor) rv).watched = true;
			}
			((GroupEditor)rv).readOnly( readOnly ).showEditor( (Group) rcpt );
		}
		return rv;
	}
	public static JDialog showEditor( javax.swing.JDialog dlg, BrokerProxy broker, Recipient rcpt, boolean readOnly)
	{
		return showEditor( dlg, broker, rcpt, readOnly, null);
	}
	/**
	*
	* Shows the appropriate editor associated with a  parent frame, for the edit of a  specified recipient.
	* Brings up the appropriate editor for the recipient (Group, Platform, Person).
	*@see vrts.notifyrecipient.ui.PersonEditor
	*@see vrts.notifyrecipient.ui.GroupEditor
	*@param frame Parent frame.
	*@param broker Proxy connection to NotifyBroker.
	*@param rcpt The recipient to edit.
	*@return JDialog object. null is returned if rcpt does not correspond to one of the recipient types.
	*/
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Recipient rcpt,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		return showEditor( frame, broker, rcpt, /* readonly = */ false, informUserAboutDialogHandle);
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Recipient rcpt )
	{
		return showEditor( frame, broker, rcpt, null);
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Recipient rcpt, boolean readOnly,
		                              InformUserAboutDialogHandle informUserAboutDialogHandle)
	{
		// Same dispatch as the JDialog-owned overload.
		JDialog		rv = null;

		if (rcpt instanceof PersonMethod)
		{
			rv = new PersonEditor( frame, broker );
			if (informUserAboutDialogHandle != null)
			{
				informUserAboutDialogHandle.theDialogHandleIs(rv);
				((PersonEditor) rv).watched = true;
			}
			((PersonEditor)rv).readOnly( readOnly ).showEditor( (PersonMethod) rcpt );
		}
		else if (rcpt instanceof Platform)
		{
			Platform p = (Platform) rcpt;
			switch (((Method) rcpt).methodType())
			{
			case 16:	// SNMP trap
				rv = new SnmpTrapEditor( frame, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					((SnmpTrapEditor) rv).watched = true;
				}
				((SnmpTrapEditor)rv).readOnly( readOnly ).showEditor( p );
				break;
			case 32:	// net send
				rv = new NetSendEditor( frame, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					((NetSendEditor) rv).watched = true;
				}
				((NetSendEditor)rv).readOnly( readOnly ).showEditor( p );
				break;
			case 64:	// printer
				rv = new PrinterEditor( frame, broker );
				if (informUserAboutDialogHandle != null)
				{
					informUserAboutDialogHandle.theDialogHandleIs(rv);
					((PrinterEditor) rv).watched = true;
				}
				((PrinterEditor)rv).readOnly( readOnly ).showEditor( p );
				break;
			}
		}
		else if (rcpt instanceof Group)
		{
			// Like the other branches, this one sets the editor's watched flag.
			rv = new GroupEditor( frame, broker );
			if (informUserAboutDialogHandle != null)
			{
				informUserAboutDialogHandle.theDialogHandleIs(rv);
				((GroupEditor) rv).watched = true;
			}
			((GroupEditor)rv).readOnly( readOnly ).showEditor( (Group) rcpt );
		}
		return rv;
	}
	public static JDialog showEditor( java.awt.Frame frame, BrokerProxy broker, Recipient rcpt, boolean readOnly)
	{
		return showEditor( frame, broker, rcpt, readOnly, null );
	}
	public RecipientEditor( java.awt.Frame owner, BrokerProxy broker )
	{
		super( owner );
		broker_ = broker;
		initialize();
	}
	public RecipientEditor( javax.swing.JDialog owner, BrokerProxy broker )
	{
		super( owner );
		broker_ = broker;
		initialize();
	}

	/**
	 * Builds the layout top to bottom: the list, the New/Edit/Delete bar, then OK/Cancel/Help. The
	 * list is not filled here; Router.windowOpened calls populate once the dialog opens.
	 */
	private void initialize()
	{
		Container cp = getContentPane();
		cp.setLayout( new BoxLayout( cp, BoxLayout.Y_AXIS ) );
		setModal( true );
		// A single Router handles window, selection, mouse and button events and forwards each one
		// to this editor.
		Router rt = new Router(this);
		addWindowListener(rt);
		list_ = new RecipientList();
		list_.getSelectionModel().addListSelectionListener(rt);
		list_.addMouseListener(rt);
		list_.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		JComponent list = new JScrollPane( list_ );
		// Used only to measure width: the list gets the preferred width of a 30-character text
		// field and a fixed height of 200.
		final JTextField tf = new JTextField( "012345678901234567890123456789" );
		Dimension d = new Dimension( tf.getPreferredSize().width, 200);
		list.setPreferredSize( d );
		list.setMinimumSize( d );

		cp.add( list );
		Container bbox = new JPanel();
		btnNew_ = new VButton( "NEW_BTN", rt );
		bbox.add( btnNew_ );
		btnEdit_ = new VButton( "EDIT_BTN", rt );
		bbox.add( btnEdit_ );
		btnDelete_ = new VButton( "DELETE_BTN", rt );
		bbox.add( btnDelete_ );
		cp.add( bbox );

		bbox = new JPanel();
		btnOK_ = new VButton( "OK_BTN", rt );
		bbox.add( btnOK_ );
		btnCancel_ = new VButton( "CANCEL_BTN", rt );
		bbox.add( btnCancel_ );
		btnHelp_ = new VButton( "HELP_BTN", rt );
		bbox.add( btnHelp_ );
		// ESC and F1 are bound on the buttons, so they work whichever field has focus.
		btnCancel_.registerKeyboardAction( rt, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW );
		btnHelp_.registerKeyboardAction( rt, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW );
		cp.add( bbox );

		// Applies the title and button visibility before pack, so the first layout includes New
		// and Delete.
		readOnly( readOnly_ );
		pack();
		setLocationRelativeTo( getParent() );
	}

	/**
	 * Returns this so it can be chained with setVisible or showEditor. The Edit button stays
	 * visible; in read-only mode, onProps passes the flag on to the sub-editor.
	 */
	public RecipientEditor readOnly( boolean bol )
	{
		readOnly_ = bol;
		setTitle( bol ? Resources.getString("RE_READONLY_TITLE") : Resources.getString("RE_TITLE") );
		btnNew_.setVisible( !bol );
		btnDelete_.setVisible( !bol );
		return this;
	}

	/**
	 * Reloads the list from the broker and tries to keep the old selection index. If the list has
	 * shrunk past that index, the selection falls back to the first entry. For example, sel 5 with
	 * a new size of 3 selects index 0.
	 */
	private void populate()
	{
		try
		{
			int sel = list_.getSelectedIndex();
			list_.model().populate( broker_ );
			int size = list_.getModel().getSize();
			if (size > 0)
			{
				if (sel >= size)
					sel = 0;
				list_.setSelectedIndex( sel );
			}
		}
		catch( ConduitException e )
		{
			if ( (! watched))
				JOptionPane.showMessageDialog( this,
					e.toString(),
					Resources.getString("CONDUITEXCEPTION_TITLE"),
					JOptionPane.ERROR_MESSAGE );
		}
		catch( RequestException e )
		{
			if ( (! watched))
				JOptionPane.showMessageDialog( this,
					e.message(),
					Resources.getString("REQUEST_FAILED_TITLE"),
					JOptionPane.ERROR_MESSAGE );
		}
		// Runs even when loading failed, so Edit and Delete are enabled only when something is
		// really selected.
		onListSelection();
	}


	//----- EVENTS

	private void onDoubleClick( java.awt.event.MouseEvent e )
	{
		// Only non-Person entries open on double-click. For a Person the event is not consumed and
		// nothing opens.
		if (! ( list_.getSelectedValue() instanceof Person ) )
		{
			e.consume();
			onProps();
		}
	}


	/**
	 * If nothing is selected, o is null and goes to the Recipient branch. showEditor then returns
	 * null without showing anything.
	 */
	private void onProps()
	{
		Object o = list_.getSelectedValue();
		if (o instanceof Person)
		{
			Person p = (Person) o;
			// readOnly_ is passed on so the sub-editor matches this dialog's mode.
			showEditor(this, broker_, p, readOnly_);
		}
		else
		{
			Recipient rcpt  = (Recipient) o;
			showEditor(this, broker_, rcpt, readOnly_);
		}
	}


	/**
	 * Deletes right away through the broker once the user says Yes. Answering No does nothing. The
	 * Router refreshes the list afterwards, even after a failure.
	 */
	private void onDelete()
	{
		if (JOptionPane.showConfirmDialog( this,
			Resources.getString("DELETE_RECIPIENT_CONFIRM"),
			Resources.getString("DELETE_RECIPIENT_TITLE"),
			JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION)
		{
			Object o = list_.getSelectedValue();
			// The old cursor is saved so the finally block can restore it after the wait cursor,
			// on every path.
			Cursor cur = getCursor();
			try
			{
				setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
				// Person entries are deleted with deletePerson; everything else is deleted as a
				// Recipient by objectID.
				if (o instanceof Person)
				{
					Person p = (Person) o;
					broker_.deletePerson( p.objectID() );
				}
				else
				{
					Recipient rcpt = (Recipient) o;
					broker_.deleteRecipient( rcpt.objectID() );
				}
			}
			catch( ConduitException ce )
			{
				setCursor( cur );
				if ( (! watched))
					JOptionPane.showMessageDialog( this,
						ce.toString(),
						Resources.getString("CONDUITEXCEPTION_TITLE"),
						JOptionPane.ERROR_MESSAGE );
				// Returning early skips nothing further here; the caller still calls populate.
				return;
			}
			catch( RequestException re )
			{
				setCursor( cur );
				if ( (! watched))
					JOptionPane.showMessageDialog( this,
						re.message(),
						Resources.getString("DELETE_BTN_FAILED"),
						JOptionPane.ERROR_MESSAGE );
				return;
			}
			finally
			{
				setCursor( cur );
			}
		}
	}

	private void onClose()
	{
		setVisible( false );
	}

	/**
	 * OK and Cancel both only hide the dialog. This dialog keeps no pending edits of its own,
	 * since deletes are sent at once.
	 */
	private void onOK()
	{
		onClose();
	}

	private void onCancel()
	{
		onClose();
	}

	/**
	 * Edit and Delete need a selection. New is never disabled here.
	 */
	private void onListSelection()
	{
		boolean b = (list_.getSelectedValue() != null);
		btnEdit_.setEnabled( b );
		btnDelete_.setEnabled( b );
	}

	private void onHelp()
	{
		OnLineHelp.showHelp(this, "rcip-recipeditor");
	}


	/**
	 * Acts only on key release. Escape closes the dialog and F1 opens help. The event still goes
	 * to super, already consumed.
	 */
	protected void processKeyEvent( KeyEvent e )
	{
		if (e.getID() == KeyEvent.KEY_RELEASED)
		{
			switch (e.getKeyCode())
			{
			case KeyEvent.VK_ESCAPE:
				e.consume();
				onClose();
				break;
			case KeyEvent.VK_F1:
				e.consume();
				onHelp();
				break;
			}
		}
		super.processKeyEvent( e );
	}


	//----- EVENT ROUTER
	private static class Router
		extends WindowAdapter
		implements ActionListener, ListSelectionListener, MouseListener
	{

		private final RecipientEditor editor;

		private Router( RecipientEditor rc )
		{
			editor = rc;
		}

		// ActionListener
		public void actionPerformed(ActionEvent e)
		{
			Object src = e.getSource();
			if (src == editor.btnNew_)
			{
				// The showEditor call is modal for the types it opens directly, so populate runs
				// after the user has finished and picks up the change.
				showEditor( editor, editor.broker_, RecipientEditor.NEW_ANY );
				editor.populate();
			}
			else if (src == editor.btnEdit_)
			{
				editor.onProps();
				editor.populate();
			}
			else if (src == editor.btnDelete_)
			{
				editor.onDelete();
				editor.populate();
			}
			else if (src == editor.btnOK_)
			{
				editor.onOK();
			}
			else if (src == editor.btnCancel_)
			{
				editor.onCancel();
			}
			else if (src == editor.btnHelp_)
			{
				editor.onHelp();
			}
		}

		// ListSelectionListener
		public void valueChanged( ListSelectionEvent e )
		{
			editor.onListSelection();
		}

		/**
		 * The first load of the list happens here, when the window opens, not in the constructor.
		 */
		public void windowOpened( WindowEvent e )
		{
			editor.populate();
		}

		public void mouseEntered( MouseEvent e)
		{
		}

		public void mouseClicked( MouseEvent e )
		{
			// Only an exact double-click counts. Triple clicks and single clicks are ignored.
			if (e.getClickCount() == 2)
				editor.onDoubleClick( e );
		}

		public void mouseExited( MouseEvent e)
		{
		}

		public void mousePressed( MouseEvent e)
		{
		}

		public void mouseReleased( MouseEvent e)
		{
		}
	}	// end Router
}
