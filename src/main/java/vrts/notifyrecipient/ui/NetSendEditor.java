/*
 * A modal dialog that creates or edits a net-send notification recipient through a BrokerProxy.
 * showEditor() opens an empty form with id 0, while showEditor(Platform) loads the stored
 * recipient by its object ID and fills the fields before showing. OK validates the fields, builds
 * a Platform with getPlatform, copies the loaded id onto it and commits it. Test sends the same
 * built Platform to testRecipient without committing. Typing in the recipient field drives the
 * Test button and the hidden active box, and the all-computers box replaces the recipient with
 * "*".
 */
package vrts.notifyrecipient.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.NetSendNotifyHelper;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Platform;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VCheckBox;
import vrts.util.VLabel;

public final class NetSendEditor
extends JDialog
implements Metrics
{
    /**
     * When true, broker failures during load, commit and test are not reported in a message box;
     * whether the dialog shows, hides or stays open is the same either way.
     */
    public boolean watched;
    /**
     * Holds the recipient's active flag; it is never made visible, so its state comes only from
     * loading a recipient or from the recipient field's document listener.
     */
    private JCheckBox _chkActive;
    private JTextField _edtName;
    private JTextField _edtRecipient;
    private CircuitBreakerPanel _pnlCircuitBreaker;
    private AvailabilitySchedulePanel _pnlAvailability;
    private JButton _btnTest;
    private JButton btnHelp_;
    private JButton _btnOK;
    private JButton btnCancel_;
    private JButton btnClose_;
    /**
     * When confirmed, puts "*" in the recipient field and locks it; see ALLCBListener.
     */
    private JCheckBox allCB;
    private BrokerProxy _proxy;
    /**
     * Object ID of the recipient being edited, 0 for a new one; onOK copies it onto the Platform
     * it commits.
     */
    private long _id;

    /**
     * Each constructor leaves watched false and builds the whole form before returning, so
     * readOnly can be called at once.
     */
    public NetSendEditor(final Frame owner, final BrokerProxy proxy) {
        super(owner);
        watched = false;
        _proxy = proxy;

        initialize();
    }

    public NetSendEditor(final JDialog owner, final BrokerProxy proxy) {
        super(owner);
        watched = false;
        _proxy = proxy;

        initialize();
    }

    /**
     * Id 0 makes doShowEditor skip the load, so the form opens empty.
     */
    public void showEditor() {
        doShowEditor(0L);
    }

    /**
     * Only the platform's objectID is used; the fields are reloaded from the broker, not from the
     * passed object.
     */
    public void showEditor(final Platform platform) {
        doShowEditor(platform.objectID());
    }

    /**
     * Lays out grid-bag rows 0 name, 1 hidden active box and Test, 2 recipient panel, 4 circuit
     * breaker, 5 availability schedule and 6 buttons, then wires listeners and key bindings.
     */
    private void initialize() {
        // Closing from the title bar disposes the dialog.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        final Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        setModal(true);

        // Router tells button actions and key bindings apart by their event source.
        final Router router = new Router(this);
        addWindowListener(router);

        final Container pnlPlatform = new JPanel();
        pnlPlatform.setLayout(new BoxLayout(pnlPlatform, BoxLayout.X_AXIS));

        _edtName = new NoLeadingSpaceTextField();
        final VLabel _lblName = new VLabel("PLAT_NAME", _edtName);

        _btnTest = new VButton("TEST_BTN", router);
        // Starts disabled; the recipient document listener enables it once text is typed.
        _btnTest.setEnabled(false);

        // One constraints object is reused for every add, so a field not reset keeps its last
        // value. Here gridwidth REMAINDER carries on to row 1.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        contentPane.add(pnlPlatform, gbc);
        pnlPlatform.add(_lblName);
        pnlPlatform.add(_edtName);

        _chkActive = new VCheckBox("ACTIVE_CHK");
        _chkActive.setSelected(false);
        // Hidden, yet getPlatform still reads its state into platform.active.
        _chkActive.setVisible(false);
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        contentPane.add(_chkActive, gbc);
        // EAST, so Test sits at the right of row 1, beside the hidden check box.
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 1;
        contentPane.add(_btnTest, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        final JPanel pnlRecipient = new JPanel();
        pnlRecipient.setLayout(new BoxLayout(pnlRecipient, BoxLayout.Y_AXIS));
        pnlRecipient.setBorder(new TitledBorder(Resources.getString("NETSEND_RECIPIENT_LABEL")));
        _edtRecipient = new NoLeadingSpaceTextField();
        allCB = new JCheckBox(Resources.getString("ALLCOMPUTERS"));
        allCB.addActionListener(new ALLCBListener());
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        contentPane.add(pnlRecipient, gbc);
        pnlRecipient.add(_edtRecipient);
        pnlRecipient.add(allCB);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;

        gbc.gridwidth = 2;
        gbc.gridx = 1;
        _pnlCircuitBreaker = new CircuitBreakerPanel();

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 3;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        // weightx 1.0 stays set from here on, so the circuit breaker, schedule and button rows
        // take any extra width.
        contentPane.add(_pnlCircuitBreaker, gbc);
        _pnlAvailability = new AvailabilitySchedulePanel(this);

        gbc.gridy = 5;
        contentPane.add(_pnlAvailability, gbc);

        final Container pnlButtons = new JPanel();

        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridy = 6;
        gbc.gridx = 0;
        contentPane.add(pnlButtons, gbc);
        _btnOK = new VButton("OK_BTN", router);
        pnlButtons.add(_btnOK, gbc);

        btnCancel_ = new VButton("CANCEL_BTN", router);
        pnlButtons.add(btnCancel_, gbc);

        // Close stands in for OK and Cancel in read-only mode; readOnly switches which set is
        // visible.
        btnClose_ = new VButton("CLOSE_BTN", router, false);
        pnlButtons.add(btnClose_, gbc);

        btnHelp_ = new VButton("HELP_BTN", router);
        pnlButtons.add(btnHelp_, gbc);
        // ESC and F1 are bound on the buttons, so they work whichever field has focus.
        btnCancel_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Escape on Close and on Cancel both end in onCancel, so it works in either mode.
        btnClose_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        btnHelp_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Insert always enables Test and marks active; remove does so only while text remains. For
        // example "*" from the all-computers box enables Test, and clearing it back to length 0
        // disables Test and clears active.
        final DocumentListener recipientListener = new DocumentListener() {
            public void insertUpdate(final DocumentEvent e) {
                NetSendEditor.this._btnTest.setEnabled(true);
                NetSendEditor.this._chkActive.setSelected(true);
            }

            public void removeUpdate(final DocumentEvent e) {
                final boolean empty = e.getDocument().getLength() == 0;
                NetSendEditor.this._btnTest.setEnabled(!empty);
                NetSendEditor.this._chkActive.setSelected(!empty);
            }

            // Attribute changes leave the text as it was, so nothing needs updating.
            public void changedUpdate(final DocumentEvent e) {
            }
        };
        _edtRecipient.getDocument().addDocumentListener(recipientListener);
        // Sets the editable title and state for the normal case.
        readOnly(false);
    }

    /**
     * Returns this so a caller can chain showEditor. Read-only hides OK and Cancel, shows Close
     * and disables the name, recipient, active box and circuit breaker.
     */
    public NetSendEditor readOnly(final boolean readOnly) {
        setTitle(readOnly ? Resources.getString("NETSEND_READONLY_TITLE") : Resources.getString("NETSEND_TITLE"));

        _edtName.setEnabled(!readOnly);
        _edtRecipient.setEnabled(!readOnly);
        _chkActive.setEnabled(!readOnly);
        _pnlCircuitBreaker.readOnly(readOnly);

        _btnOK.setVisible(!readOnly);
        btnCancel_.setVisible(!readOnly);
        btnClose_.setVisible(readOnly);

        return this;
    }

    /**
     * Ids above 0 are loaded from the broker under a wait cursor; 0 or less skips the load. Any
     * broker exception clears show, so the dialog never appears with a half-filled form.
     */
    private void doShowEditor(final long platformId) {
        boolean show = true;
        _id = platformId;

        if(_id > 0L) {
            final Cursor cursor = getCursor();
            try {
                // The old cursor comes back in finally, and also before each error box so the box
                // does not show the wait cursor.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Expects the broker to return a Platform whose method is a NetSendNotifyHelper
                // for this id; any other type throws ClassCastException, which is not caught here.
                final Platform platform = (Platform)_proxy.getRecipient(_id);
                _edtName.setText(platform.name());

                final NetSendNotifyHelper nsmethod = (NetSendNotifyHelper)platform.method();
                _edtRecipient.setText(nsmethod.recipient);
                // Set after the recipient text, since setText fires the document listener that
                // checks this box; this order keeps a stored inactive recipient unchecked.
                _chkActive.setSelected(platform.active());
                _pnlCircuitBreaker.circuitBreaker(nsmethod.circuitBreaker);
                _pnlAvailability.availabilitySchedule(nsmethod.availSchedule);
            }
            catch(ConduitException ce) {
                show = false;
                setCursor(cursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, ce.toString(), Resources.getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
            catch(RequestException re) {
                show = false;
                setCursor(cursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, re.toString(), Resources.getString("REQUEST_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
            finally {
                setCursor(cursor);
            }
        }

        if(show) {
            pack();
            setLocationRelativeTo(getParent());
            // The dialog is modal, so this call returns only once OK, Cancel or the title bar
            // hides or disposes it.
            super.setVisible(true);
        }
    }

    /**
     * A validation failure shows its own box and keeps the dialog open. Otherwise the form is
     * built into a Platform and committed, and the dialog hides only when no broker exception was
     * raised.
     */
    private void onOK() {
        try {
            validateContents();
        }
        catch(InvalidContentsException ice) {
            ice.showMessageDialog(this);

            return;
        }

        boolean apply = true;
        final Cursor cursor = getCursor();
        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            final Platform platform = getPlatform();
            // getPlatform starts from a new Platform, so the loaded id is copied in here; 0 for a
            // form opened empty.
            platform.objectID(_id);
            try {
                _proxy.commitRecipient(platform);
            }
            catch(ConduitException ce) {
                apply = false;
                setCursor(cursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, ce.toString(), Resources.getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
            catch(RequestException re) {
                apply = false;
                setCursor(cursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, re.message(), Resources.getString("UPDATE_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        finally {
            setCursor(cursor);
        }

        if(apply) {
            pack();
            setLocationRelativeTo(getParent());
            // Hiding ends the modal setVisible call in doShowEditor.
            setVisible(false);
        }
    }

    /**
     * Hides without validating or committing, so nothing entered reaches the broker.
     */
    private void onCancel() {
        setVisible(false);
    }

    /**
     * Checks the name, then the recipient, then the circuit breaker panel; the first failure is
     * thrown, so at most one message shows per attempt.
     */
    private void validateContents() throws InvalidContentsException {
        if(_edtName.getText().length() == 0) {
            throw new InvalidContentsException(Resources.getString("REQUIRED_ENTRY_TITLE"), Resources.getString("PLAT_NAME_MSG"));
        }

        if(_edtRecipient.getText().length() == 0) {
            throw new InvalidContentsException(Resources.getString("REQUIRED_ENTRY_TITLE"), Resources.getString("PLAT_HOST_MSG"));
        }

        _pnlCircuitBreaker.validateContents();
    }

    /**
     * Copies the current field values into a new Platform with a NetSendNotifyHelper as its
     * method; the object ID is left to the caller.
     */
    private Platform getPlatform() {
        final Platform platform = new Platform();
        platform.name(_edtName.getText());

        final NetSendNotifyHelper nsmethod = new NetSendNotifyHelper();
        nsmethod.recipient = _edtRecipient.getText();
        platform.active(_chkActive.isSelected());
        nsmethod.circuitBreaker = _pnlCircuitBreaker.circuitBreaker();
        nsmethod.availSchedule = _pnlAvailability.availabilitySchedule();
        platform.method(nsmethod);

        return platform;
    }

    /**
     * Validates and builds the Platform as onOK does but only passes it to testRecipient, never
     * commits and leaves the dialog open.
     */
    private void onTest() {
        try {
            validateContents();
        }
        catch(InvalidContentsException ice) {
            ice.showMessageDialog(this);

            return;
        }

        final Platform platform = getPlatform();
        // Set only when testRecipient returns normally, so the confirmation box never follows an
        // error box.
        boolean success = false;
        final Cursor cursor = getCursor();
        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            _proxy.testRecipient(platform);
            success = true;
        }
        catch(ConduitException ce) {
            setCursor(cursor);

            if(!watched) {
                JOptionPane.showMessageDialog(this, ce.toString(), Resources.getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        }
        catch(RequestException re) {
            setCursor(cursor);

            if(!watched) {
                JOptionPane.showMessageDialog(this, re.message(), Resources.getString("PLAT_TEST_MESSAGE_FAILED"), JOptionPane.ERROR_MESSAGE);
            }
        }
        finally {
            setCursor(cursor);
        }
        if(success) {
            JOptionPane.showMessageDialog(this, Resources.getString("PLAT_TEST_MESSAGE_DIALOG_MSG"), Resources.getString("PLAT_TEST_MESSAGE_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void onHelp() {
        // Opens the help topic for this editor.
        OnLineHelp.showHelp(this, "rcip_platformedit");
    }

    /**
     * On key release, F1 opens help and Escape cancels. The event is consumed but is still passed
     * to super.
     */
    protected void processKeyEvent(final KeyEvent e) {
        if(e.getID() == KeyEvent.KEY_RELEASED) {
            switch(e.getKeyCode()) {
            case KeyEvent.VK_F1: {
                e.consume();
                onHelp();
                break;
            }
            case KeyEvent.VK_ESCAPE: {
                e.consume();
                onCancel();
                break;
            }
        }
        }
        super.processKeyEvent(e);
    }

    /**
     * Parses decimal text and returns -1 for text that does not parse, including null; for example
     * "12" gives 12 and "abc" gives -1.
     */
    private static int toInt(final String text) {
        int value = -1;

        try {
            value = Integer.parseInt(text);
        }
        catch(NumberFormatException ex) {}

        return value;
    }

    /**
     * Escape and F1 bindings were registered on Cancel, Close and Help, so their events carry
     * those buttons as source and land in the same branches as clicks.
     */
    private static class Router
    extends WindowAdapter
    implements ActionListener
    {
        private final NetSendEditor editor;

        private Router(final NetSendEditor editor) {
            this.editor = editor;
        }

        public void actionPerformed(final ActionEvent e) {
            final Object src = e.getSource();

            if(src == editor._btnOK) {
                editor.onOK();
            }
            else if(src == editor._btnTest) {
                editor.onTest();
            }
            else if(src == editor.btnCancel_ || src == editor.btnClose_) {
                editor.onCancel();
            }
            else if(src == editor.btnHelp_) {
                editor.onHelp();
            }
        }
    }

    /**
     * Checking asks for confirmation: Yes puts "*" in the recipient field and locks it, No
     * unchecks the box again. Unchecking clears the field, which through the document listener
     * disables Test and clears active, and unlocks it.
     */
    class ALLCBListener implements ActionListener
    {
        public void actionPerformed(final ActionEvent ev) {
            if(allCB.isSelected()) {
                final int answer = JOptionPane.showConfirmDialog(NetSendEditor.this, Resources.getString("NET_SEND_RECIPIENT_MSG"), Resources.getString("NET_SEND_RECIPIENT_TIT"), JOptionPane.YES_NO_OPTION);
                if(answer == JOptionPane.YES_OPTION) {
                    _edtRecipient.setText("*");
                    _edtRecipient.setEnabled(false);
                }
                else {
                    allCB.setSelected(false);
                }
            }
            else {
                _edtRecipient.setText("");
                _edtRecipient.setEnabled(true);
            }
        }
    }
}
