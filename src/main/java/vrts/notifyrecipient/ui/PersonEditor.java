/*
 * Modal dialog that loads a person and that person's notification methods through the broker
 * proxy, shows one tab per method kind enabled in Settings.EnabledFeatures, and on OK writes the
 * person and then each method back. Each tab is a PersonMethodPanel subclass that decides which
 * stored methods it accepts, fills its fields from one and builds a new method from its fields,
 * while the dialog only walks _panels in tab order. doShowEditor keeps the person id in _id and
 * load keeps each method's id on its panel; onOK sends both ids with the commit and stores the ids
 * the proxy returns. Any edit sets a panel's _editingNew flag, which selects the panels checked
 * against the notification hooks before committing.
 */
package vrts.notifyrecipient.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.MailNotifyHelper;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.NotificationParamsCB;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.PagerNotifyHelper;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.INotificationHooks;
import vrts.notifyrecipient.Person;
import vrts.notifyrecipient.PersonMethod;
import vrts.notifyrecipient.Settings;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VCheckBox;
import vrts.util.VLabel;

/**
 * Edits a person and the person's notification methods: one tab for each
 * method kind that Settings.EnabledFeatures allows (SMTP, MAPI and VIM mail,
 * pager). OK commits the person, then each filled-in method; a method whose
 * fields were emptied is deleted.
 */
public final class PersonEditor extends JDialog implements Metrics {

	/** If true, suppress all popup windows. */
	public boolean watched = false;

	/**
	 * Person name; validateContents rejects it when blank after trimming, but onOK commits the
	 * text untrimmed.
	 */
	private JTextField _edtName;
	private JTabbedPane _tabs;
	/**
	 * Method panels in the order their tabs were added; readOnly, doShowEditor, validateContents
	 * and onOK all walk this list, so list index and tab index always match.
	 */
	private Vector _panels = new Vector();
	private JButton _btnOK;
	private JButton btnCancel_;
	/**
	 * Shown only in read-only mode, in place of OK and Cancel; readOnly swaps the visibility of
	 * the three buttons.
	 */
	private JButton btnClose_;
	private JButton btnHelp_;

	private BrokerProxy _proxy;
	/**
	 * Person being edited: 0 for a new person opened by showEditor(), which skips the load; after
	 * a successful commit it holds the id commitPerson returned.
	 */
	private long _id;

	/**
	 * Construction builds every tab at once; because the dialog is modal, the showEditor calls
	 * block until it is hidden.
	 */
	public PersonEditor(Frame frame, BrokerProxy proxy) {
		super(frame);
		_proxy = proxy;
		initialize();
	}

	public PersonEditor(JDialog dialog, BrokerProxy proxy) {
		super(dialog);
		_proxy = proxy;
		initialize();
	}

	public void showEditor() {
		// Id 0 means a new person, so doShowEditor shows the fields without asking the proxy.
		doShowEditor(0);
	}

	public void showEditor(Person person) {
		doShowEditor(person.objectID());
	}

	/** Opens the person that the method belongs to. */
	public void showEditor(PersonMethod method) {
		doShowEditor(method.personID());
	}

	/**
	 * Toggles between editing and viewing: the title, the name field, every panel's own fields and
	 * the OK, Cancel and Close buttons follow the flag, while Help stays in both modes; returning
	 * this lets a caller chain it before showEditor.
	 */
	public PersonEditor readOnly(boolean readOnly) {
		setTitle(Resources.getString(readOnly ? "PERSON_READONLY_TITLE" : "PERSON_TITLE"));
		_edtName.setEnabled(!readOnly);
		for (int i = 0; i < _panels.size(); i++)
			((PersonMethodPanel) _panels.elementAt(i)).readOnly(readOnly);
		_btnOK.setVisible(!readOnly);
		btnCancel_.setVisible(!readOnly);
		btnClose_.setVisible(readOnly);
		return this;
	}

	/**
	 * Runs once per instance, so the set of tabs reflects Settings.EnabledFeatures at construction
	 * time; a later change of that value adds or removes no tabs.
	 */
	private void initialize() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setModal(true);
		getContentPane().setLayout(new BorderLayout(5, 5));

		// One listener serves all four buttons and the ESC and F1 bindings, telling them apart by
		// event source; Cancel and Close only hide the dialog, so nothing typed is written.
		ActionListener router = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Object source = evt.getSource();
				if (source == _btnOK)
					onOK();
				else if (source == btnCancel_ || source == btnClose_)
					setVisible(false);
				else if (source == btnHelp_)
					onHelp();
			}
		};

		JPanel namePane = new JPanel(new BorderLayout(5, 5));
		_edtName = new NoLeadingSpaceTextField();
		namePane.add(new VLabel("PERSON_NAME", _edtName), BorderLayout.WEST);
		namePane.add(_edtName, BorderLayout.CENTER);
		getContentPane().add(namePane, BorderLayout.NORTH);

		_tabs = new JTabbedPane();
		// Each feature bit adds one tab; e.g. with only the SMTP and pager bits set, _panels holds
		// two panels, SMTP at index 0 and pager at index 1, and so do the tabs.
		long features = Settings.EnabledFeatures;
		if ((features & Settings.SMTP_RECIPIENTS) != 0)
			addPanel(new MailPersonMethodPanel(MailNotifyHelper.SMTP), "CE_SMTP_TAB_TITLE");
		if ((features & Settings.MAPI_RECIPIENTS) != 0)
			addPanel(new MailPersonMethodPanel(MailNotifyHelper.MAPI), "CE_MAPI_TAB_TITLE");
		if ((features & Settings.VIM_RECIPIENTS) != 0)
			addPanel(new MailPersonMethodPanel(MailNotifyHelper.VIM), "CE_VIM_TAB_TITLE");
		if ((features & Settings.PAGE_RECIPIENTS) != 0)
			addPanel(new PagerPersonMethodPanel(), "CE_PAGER_TAB_TITLE");
		getContentPane().add(_tabs, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		_btnOK = new VButton("OK_BTN", router);
		buttonPane.add(_btnOK);
		btnCancel_ = new VButton("CANCEL_BTN", router);
		buttonPane.add(btnCancel_);
		btnClose_ = new VButton("CLOSE_BTN", router, false);
		buttonPane.add(btnClose_);
		btnHelp_ = new VButton("HELP_BTN", router);
		buttonPane.add(btnHelp_);
		// ESC and F1 are bound on the buttons, so they work whichever field has focus.
		btnCancel_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// ESC is bound to Close as well as Cancel, since readOnly shows only one of the two.
		btnClose_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
		btnHelp_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);

		// Sets the initial title and editable state; it touches _panels and all the buttons, so it
		// must run after they exist.
		readOnly(false);
	}

	/**
	 * The only place tabs are added, which keeps each tab a PersonMethodPanel and in step with
	 * _panels.
	 */
	private void addPanel(PersonMethodPanel panel, String tabKey) {
		_panels.addElement(panel);
		_tabs.addTab(Resources.getString(tabKey), panel);
	}

	/**
	 * For id > 0 loads the person and methods under a wait cursor; if the load fails the error is
	 * reported and the dialog is not shown at all.
	 */
	private void doShowEditor(long id) {
		_id = id;
		boolean show = true;
		if (_id > 0) {
			Cursor baseCursor = getCursor();
			try {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				BrokerProxy.PersonAndMethods pam = _proxy.getPersonAndMethods(_id);
				_edtName.setText(pam.person.name());
				// Only PersonMethod entries are placed and anything else is skipped; a method that
				// no panel accepts, e.g. a mail kind whose feature bit is off, is dropped, and a
				// second method accepted by the same panel overwrites the first.
				for (Enumeration e = pam.methods.recipients(); e.hasMoreElements();) {
					Object rec = e.nextElement();
					if (!(rec instanceof PersonMethod))
						continue;
					PersonMethod pm = (PersonMethod) rec;
					for (int i = 0; i < _panels.size(); i++) {
						PersonMethodPanel panel = (PersonMethodPanel) _panels.elementAt(i);
						if (panel.accepts(pm)) {
							panel.load(pm);
							// Stops at the first panel that accepts the method, so one method
							// fills one tab only.
							break;
						}
					}
				}
			} catch (ConduitException e) {
				// show stays false, so a person that could not be read opens no dialog.
				show = false;
				error(e.toString(), "CONDUITEXCEPTION_TITLE");
			} catch (RequestException e) {
				show = false;
				error(e.toString(), "REQUEST_FAILED_TITLE");
			} finally {
				// Restored in every path, including the failing ones that set show to false.
				setCursor(baseCursor);
			}
		}
		if (show) {
			// Packed after loading so that the sizes fit the loaded text; for a modal dialog the
			// next setVisible call blocks until the dialog is hidden.
			pack();
			setLocationRelativeTo(getParent());
			super.setVisible(true);
		}
	}

	/**
	 * Every error popup of the dialog goes through here, which is how watched suppresses them.
	 */
	private void error(String msg, String titleKey) {
		if (!watched)
			JOptionPane.showMessageDialog(this, msg, Resources.getString(titleKey), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The name must be non-blank; then each panel's circuit breaker is checked in tab order, and
	 * the first one that throws stops the check.
	 */
	private void validateContents() throws InvalidContentsException {
		if (_edtName.getText().trim().length() == 0)
			throw new InvalidContentsException(Resources.getString("REQUIRED_ENTRY_TITLE"),
				Resources.getString("PERSON_NAME_MSG"));
		for (int i = 0; i < _panels.size(); i++)
			((PersonMethodPanel) _panels.elementAt(i))._pnlCircuitBreaker.validateContents();
	}

	/**
	 * Order: validate, check edited methods against the hooks, commit the person, commit or delete
	 * each method with the person's id, and hide the dialog only if all of that succeeded.
	 */
	private void onOK() {
		try {
			validateContents();
		} catch (InvalidContentsException e) {
			e.showMessageDialog(this);
			return;
		}
		// a method filled in or changed here is checked against the notification server's settings
		for (int i = 0; i < _panels.size() && Settings.NotificationHooks != null; i++) {
			PersonMethodPanel panel = (PersonMethodPanel) _panels.elementAt(i);
			// _editingNew is cleared by load and set by any later edit, so loaded but untouched
			// methods and empty panels skip the check.
			if (panel._editingNew && !panel.isEmpty())
				Settings.NotificationHooks.verifyConfiguration(this, panel._configuration);
		}
		Cursor baseCursor = getCursor();
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The person is committed before its methods, because commitPerson returns the id that
			// personMethod then uses as each method's personID; for a new person _id goes out as
			// 0.
			Person person = new Person().name(_edtName.getText());
			person.objectID(_id);
			_id = _proxy.commitPerson(person);
			for (int i = 0; i < _panels.size(); i++) {
				PersonMethodPanel panel = (PersonMethodPanel) _panels.elementAt(i);
				// A panel with content is committed with its current _methodId (0 for a new
				// method) and keeps the returned id; an emptied panel whose method was stored
				// deletes it and resets the id to 0 so it is not deleted again; an empty panel
				// with id 0 is skipped.
				if (!panel.isEmpty())
					panel._methodId = _proxy.commitRecipient(panel.personMethod(_id));
				else if (panel._methodId > 0) {
					_proxy.deleteRecipient(panel._methodId);
					panel._methodId = 0;
				}
			}
		} catch (ConduitException e) {
			// On failure the loop stops at the failing call, later panels are not sent and the
			// dialog stays open with what was typed.
			setCursor(baseCursor);
			error(e.toString(), "CONDUITEXCEPTION_TITLE");
			return;
		} catch (RequestException e) {
			setCursor(baseCursor);
			error(e.message(), "UPDATE_FAILED_TITLE");
			return;
		} finally {
			setCursor(baseCursor);
		}
		// Reached only when every commit and delete returned without exception.
		setVisible(false);
	}

	/** Sends a test notification through the method on the selected tab, as typed. */
	void onTest() {
		// Every tab is a PersonMethodPanel since addPanel is the only way tabs are added; null
		// means there are no tabs.
		PersonMethodPanel panel = (PersonMethodPanel) _tabs.getSelectedComponent();
		// An empty tab sends nothing; the confirmation appears only when testRecipient returned
		// without exception, and watched suppresses it as well.
		if (panel == null || panel.isEmpty())
			return;
		boolean bTested = false;
		Cursor baseCursor = getCursor();
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// Sends the fields as typed, without validating them and without committing anything.
			_proxy.testRecipient(panel.personMethod(_id));
			bTested = true;
		} catch (ConduitException e) {
			setCursor(baseCursor);
			error(e.toString(), "CONDUITEXCEPTION_TITLE");
		} catch (RequestException e) {
			setCursor(baseCursor);
			error(e.message(), "PLAT_TEST_MESSAGE_FAILED");
		} finally {
			setCursor(baseCursor);
		}
		if (bTested && !watched)
			JOptionPane.showMessageDialog(this, Resources.getString("PERSON_TEST_MESSAGE_DIALOG_MSG"),
				Resources.getString("PERSON_TEST_MESSAGE_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
	}

	private void onHelp() {
		OnLineHelp.showHelp(this, "rcip_personedit");
	}

	/**
	 * Handles keys that reach the dialog itself: releasing F1 opens help and releasing ESC hides
	 * the dialog, as the button bindings do; the event is still passed on to super.
	 */
	protected void processKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_RELEASED) {
			if (e.getKeyCode() == KeyEvent.VK_F1) {
				e.consume();
				onHelp();
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				e.consume();
				setVisible(false);
			}
		}
		super.processKeyEvent(e);
	}

	/**
	 * One notification method of the person: the fields of its kind, an
	 * Active box, a Test button and the circuit breaker.
	 */
	abstract class PersonMethodPanel extends JPanel {
		/**
		 * Set by any change to this panel's fields or Active box and cleared at the end of load;
		 * onOK runs the hook check only on panels where it is set.
		 */
		boolean _editingNew = false;
		/**
		 * Id of the stored method this panel shows; 0 until a method is loaded or committed, and
		 * set back to 0 after its method is deleted.
		 */
		long _methodId = 0;
		/**
		 * Tells verifyConfiguration which kind to check; the pager value is the default and mail
		 * panels replace it in their constructor.
		 */
		int _configuration = INotificationHooks.PAGER_CONFIGURATION;
		JCheckBox _chkActive;
		JButton btnTest_;
		CircuitBreakerPanel _pnlCircuitBreaker;
		/**
		 * Shared grid constraints: rows are placed by incrementing gridy, so row 0 here must come
		 * first, addField adds one row per call and finish must be called last.
		 */
		GridBagConstraints gbc = new GridBagConstraints();

		/**
		 * Row 0 holds the Active box and the Test button; Test starts disabled and each subclass
		 * decides when to enable it.
		 */
		PersonMethodPanel() {
			super(new GridBagLayout());
			_chkActive = new VCheckBox("ACTIVE_CHK");
			btnTest_ = new VButton("TEST_BTN", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onTest();
				}
			});
			btnTest_.setEnabled(false);
			// Toggling Active counts as an edit; load calls active after loadMethod and clears the
			// flag only afterwards.
			_chkActive.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					_editingNew = true;
				}
			});
			_pnlCircuitBreaker = new CircuitBreakerPanel();
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;
			gbc.gridx = 0;
			add(_chkActive, gbc);
			gbc.gridx = 1;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.fill = GridBagConstraints.NONE;
			add(btnTest_, gbc);
			// Reset so the rows added later start at the north-west corner again.
			gbc.anchor = GridBagConstraints.NORTHWEST;
		}

		/** Adds a labelled field on the next row. */
		void addField(String key, java.awt.Component field) {
			gbc.gridy++;
			gbc.gridx = 0;
			gbc.weightx = 0;
			gbc.fill = GridBagConstraints.NONE;
			add(new VLabel(key, field), gbc);
			gbc.gridx = 1;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			add(field, gbc);
		}

		/** Ends the panel with the circuit breaker. */
		void finish() {
			gbc.gridy++;
			gbc.gridx = 0;
			gbc.gridwidth = 2;
			add(_pnlCircuitBreaker, gbc);
		}

		void active(boolean yes) {
			_chkActive.setSelected(yes);
		}

		void readOnly(boolean readOnly) {
			_chkActive.setEnabled(!readOnly);
			_pnlCircuitBreaker.readOnly(readOnly);
		}

		/**
		 * loadMethod fires the field listeners, which set _editingNew and, for mail, tick Active
		 * and enable Test; active then restores the stored Active state, and the flag is cleared
		 * last so a freshly loaded panel counts as unedited.
		 */
		void load(PersonMethod pm) {
			_methodId = pm.objectID();
			NotificationParamsCB m = (NotificationParamsCB) pm.method();
			loadMethod(m);
			_pnlCircuitBreaker.circuitBreaker(m.circuitBreaker);
			active(pm.active());
			_editingNew = false;
		}

		/**
		 * Builds a new PersonMethod from the current fields; objectID carries _methodId, so 0
		 * marks a method not yet stored.
		 */
		PersonMethod personMethod(long personId) {
			PersonMethod pm = new PersonMethod().personID(personId);
			pm.objectID(_methodId);
			NotificationParamsCB m = method();
			m.circuitBreaker = _pnlCircuitBreaker.circuitBreaker();
			pm.method(m);
			pm.active(_chkActive.isSelected());
			return pm;
		}

		abstract boolean accepts(PersonMethod pm);
		abstract boolean isEmpty();
		abstract void loadMethod(NotificationParamsCB m);
		abstract NotificationParamsCB method();
	}

	/** E-mail address of one mail kind (SMTP, MAPI or VIM). */
	class MailPersonMethodPanel extends PersonMethodPanel {
		/**
		 * One of MailNotifyHelper.SMTP, MAPI or VIM; accepts and method both use it to keep the
		 * three mail kinds apart.
		 */
		int _mailType;
		JTextField _edtAddress = new NoLeadingSpaceTextField();

		MailPersonMethodPanel(int mailType) {
			_mailType = mailType;
			// Any mail type other than SMTP or MAPI maps to the VIM configuration.
			_configuration = mailType == MailNotifyHelper.SMTP ? INotificationHooks.SMTP_CONFIGURATION
				: mailType == MailNotifyHelper.MAPI ? INotificationHooks.MAPI_CONFIGURATION : INotificationHooks.VIM_CONFIGURATION;
			addField("MAIL_ADDRESS", _edtAddress);
			finish();
			_edtAddress.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					_editingNew = true;
				}

				public void insertUpdate(DocumentEvent e) {
					// Typing an address ticks Active and enables Test, so a newly entered method
					// is active unless the box is cleared.
					_editingNew = true;
					active(true);
					btnTest_.setEnabled(true);
				}

				public void removeUpdate(DocumentEvent e) {
					// Clearing the field disables Test but leaves Active as it was; an empty
					// address makes isEmpty true, and onOK then deletes a stored method.
					_editingNew = true;
					boolean empty = e.getDocument().getLength() == 0;
					btnTest_.setEnabled(!empty);
				}
			});
		}

		boolean accepts(PersonMethod pm) {
			// Accepts mail methods of this panel's own type only, so each mail kind lands on its
			// own tab.
			return pm.method() instanceof MailNotifyHelper
				&& ((MailNotifyHelper) pm.method()).mailType() == _mailType;
		}

		boolean isEmpty() {
			return _edtAddress.getText().trim().length() == 0;
		}

		void loadMethod(NotificationParamsCB m) {
			_edtAddress.setText(((MailNotifyHelper) m).recipient);
		}

		NotificationParamsCB method() {
			MailNotifyHelper m = new MailNotifyHelper().mailType(_mailType);
			// Trimmed, so an address of only spaces counts as empty in isEmpty as well.
			m.recipient = _edtAddress.getText().trim();
			return m;
		}

		void readOnly(boolean readOnly) {
			super.readOnly(readOnly);
			_edtAddress.setEnabled(!readOnly);
		}
	}

	/** Pager ID, carrier number and pager type. */
	class PagerPersonMethodPanel extends PersonMethodPanel {
		JTextField _edtPagerID = new NoLeadingSpaceTextField();
		JTextField _edtCarrier = new NoLeadingSpaceTextField();
		/**
		 * The items are the value strings of the two pager types; loadMethod selects by that
		 * string and method maps it back through Find.
		 */
		JComboBox _cmbType = new JComboBox(new String[] {
			PagerNotifyHelper.NPType.NS_PAGER_NUMERIC.getValue(),
			PagerNotifyHelper.NPType.NS_PAGER_ALPHANUMERIC.getValue() });

		PagerPersonMethodPanel() {
			addField("PAGER_ID", _edtPagerID);
			addField("PAGER_CARRIER", _edtCarrier);
			addField("PAGER_TYPE", _cmbType);
			finish();
			DocumentListener docListener = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					_editingNew = true;
				}

				public void insertUpdate(DocumentEvent e) {
					_editingNew = true;
				}

				public void removeUpdate(DocumentEvent e) {
					_editingNew = true;
				}
			};
			_edtPagerID.getDocument().addDocumentListener(docListener);
			_edtCarrier.getDocument().addDocumentListener(docListener);
			_cmbType.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_editingNew = true;
				}
			});
			// Enabled from the start, unlike the mail panels; onTest still sends nothing while the
			// pager ID is empty.
			btnTest_.setEnabled(true);
		}

		boolean accepts(PersonMethod pm) {
			return pm.method() instanceof PagerNotifyHelper;
		}

		/**
		 * Only the pager ID decides emptiness: a carrier number without a pager ID is neither
		 * committed nor tested, and an emptied pager ID deletes a stored method.
		 */
		boolean isEmpty() {
			return _edtPagerID.getText().trim().length() == 0;
		}

		void loadMethod(NotificationParamsCB m) {
			PagerNotifyHelper p = (PagerNotifyHelper) m;
			_edtPagerID.setText(p.m_pagerID);
			_edtCarrier.setText(p.m_carrierNumber);
			_cmbType.setSelectedItem(p.m_pagerType.getValue());
		}

		NotificationParamsCB method() {
			PagerNotifyHelper p = new PagerNotifyHelper();
			p.m_pagerID = _edtPagerID.getText().trim();
			p.m_carrierNumber = _edtCarrier.getText().trim();
			// Maps the selected value string back to its pager type.
			p.m_pagerType = PagerNotifyHelper.NPType.Find((String) _cmbType.getSelectedItem());
			return p;
		}

		void readOnly(boolean readOnly) {
			super.readOnly(readOnly);
			_edtPagerID.setEnabled(!readOnly);
			_edtCarrier.setEnabled(!readOnly);
			_cmbType.setEnabled(!readOnly);
		}
	}
}
