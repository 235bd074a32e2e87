/*
 * Modal dialog that creates or edits a Platform whose method is a TrapNotifyHelper holding a host,
 * a port and circuit-breaker settings, alongside the recipient name. The caller builds it with a
 * BrokerProxy, may call readOnly, and then calls showEditor. doShowEditor loads the recipient when
 * its id is positive, fills the fields, and blocks in the modal setVisible until OK, Cancel, Close
 * or ESC hides it. Router sends button clicks to onOK, onTest, onCancel and onHelp. OK and Test
 * both run validateContents and then getPlatform before calling commitRecipient or testRecipient
 * on the proxy. The watched flag suppresses the proxy error dialogs but keeps the failure
 * handling.
 */
package vrts.notifyrecipient.ui;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.RequestException;
import vrts.notifyhelper.TrapNotifyHelper;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Platform;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VLabel;

public final class PlatformEditor extends JDialog
    implements Metrics
{
    /**
     * Dispatches action events by comparing the event source against the owner's buttons by
     * identity. Cancel and Close share onCancel, and readOnly shows only one of them at a time.
     */
    private static class Router extends WindowAdapter
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object s = e.getSource();

            if(s == _owner._btnOK)
                _owner.onOK();
            else if(s == _owner._btnTest)
                _owner.onTest();
            else if(s == _owner.btnCancel_ || s == _owner.btnClose)
                _owner.onCancel();
            else if(s == _owner.btnHelp_)
                _owner.onHelp();
        }

        private Router(PlatformEditor owner)
        {
            _owner = owner;
        }

        final private PlatformEditor _owner;
    }

    /**
     * Both constructors build the whole dialog but do not show it; showEditor does that.
     */
    public PlatformEditor(Frame owner, BrokerProxy proxy)
    {
        super(owner);
        _proxy = proxy;
        initialize();
    }

    public PlatformEditor(JDialog owner, BrokerProxy proxy)
    {
        super(owner);
        _proxy = proxy;
        initialize();
    }

    /**
     * Opens the editor for a new recipient. Id 0 makes doShowEditor skip the load and prefill the
     * port.
     */
    public void showEditor()
    {
        doShowEditor(0);
    }

    /**
     * Only the object ID of the passed Platform is used; the fields are then reloaded from the
     * proxy.
     */
    public void showEditor(Platform platform)
    {
        doShowEditor(platform.objectID());
    }

    /**
     * Builds a three-column grid: labels sit in column 0, and fields span columns 1 and 2. The
     * circuit-breaker panel spans all three columns. The bottom row has Test on the left and the
     * OK, Cancel, Close and Help buttons on the right.
     */
    private void initialize()
    {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        setModal(true);
        Router listener = new Router(this);
        addWindowListener(listener);
        _edtName = new NoLeadingSpaceTextField();
        JLabel label1 = new VLabel("PLAT_NAME", _edtName);
        // This one constraints object is reused for every add. GridBagLayout copies it on each
        // add, so later components inherit any field not reset; for example, weightx 1.0 from the
        // circuit-breaker row also applies to the button row.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        contentPane.add(label1, constraints);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 1;
        constraints.gridwidth = 2;
        contentPane.add(_edtName, constraints);
        JLabel label2 = new VLabel("PLAT_HOST");
        _edtHost = new NoLeadingSpaceTextField();
        label2.setLabelFor(_edtHost);
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        contentPane.add(label2, constraints);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 2;
        constraints.gridx = 1;
        contentPane.add(_edtHost, constraints);
        JLabel label3 = new VLabel("PLAT_PORT");
        _edtPort = new NoLeadingSpaceTextField();
        label3.setLabelFor(_edtPort);
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridwidth = 1;
        constraints.gridx = 0;
        constraints.gridy = 3;
        // weighty 1.0 gives the port row any spare vertical space beyond the packed size. It is
        // set back to 0 for the circuit-breaker row and the rows below.
        constraints.weighty = 1.0;
        contentPane.add(label3, constraints);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 1;
        constraints.gridwidth = 2;
        contentPane.add(_edtPort, constraints);
        _pnlCircuitBreaker = new CircuitBreakerPanel();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 3;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        contentPane.add(_pnlCircuitBreaker, constraints);
        _btnTest = new VButton("TEST_BTN", listener);
        // enabled once both host and port have text
        _btnTest.setEnabled(false);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.gridwidth = 2;
        contentPane.add(_btnTest, constraints);
        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridx = 2;
        constraints.gridwidth = 1;
        constraints.weighty = 0.0;
        contentPane.add(panel1, constraints);
        _btnOK = new VButton("OK_BTN", listener);
        // panel1 uses FlowLayout, so the constraints argument has no effect on how these buttons
        // are placed.
        panel1.add(_btnOK, constraints);
        btnCancel_ = new VButton("CANCEL_BTN", listener);
        panel1.add(btnCancel_, constraints);
        btnClose = new VButton("CLOSE_BTN", listener);
        panel1.add(btnClose, constraints);
        btnHelp_ = new VButton("HELP_BTN", listener);
        panel1.add(btnHelp_, constraints);

        // Keeps the Test button in step with the host and port fields. changedUpdate does nothing
        // because attribute changes never alter the text length.
        DocumentListener textFieldListener = new DocumentListener() {
            public void insertUpdate(DocumentEvent p1) { setTestEnabled(); }
public void removeUpdate(DocumentEvent p1) { setTestEnabled(); }
public void changedUpdate(DocumentEvent p1){}

        public void setTestEnabled() {

                // Example: with host "mgr" and an empty port this gives false; typing "1" into the
                // port fires insertUpdate, and Test becomes enabled.
                boolean enable = !(_edtHost.getDocument().getLength()==0) &&
                        !(_edtPort.getDocument().getLength()==0);

                _btnTest.setEnabled(enable);
            }
        };

        _edtHost.getDocument().addDocumentListener(textFieldListener);
        _edtPort.getDocument().addDocumentListener(textFieldListener);


        // Every editor starts editable; callers switch to read-only afterwards.
        readOnly(false);
    }

    /**
     * Returns this so calls can be chained, as in readOnly(true).showEditor(platform). It must run
     * before showEditor because the title and button visibility feed into pack.
     */
    public PlatformEditor readOnly(boolean readOnly)
    {
        setTitle(readOnly ? Resources.getString("PLAT_READONLY_TITLE") : Resources.getString("PLAT_TITLE"));
        _edtName.setEnabled(!readOnly);
        _edtHost.setEnabled(!readOnly);
        _edtPort.setEnabled(!readOnly);
        _pnlCircuitBreaker.readOnly(readOnly);

        _btnOK.setVisible(!readOnly);
        btnCancel_.setVisible(!readOnly);
        btnClose.setVisible(readOnly);

        return this;
    }

    /**
     * Any id that is not positive skips the load, so the fields keep their text and the port is
     * set to 162. When the load fails, the error is reported unless watched is set, and the dialog
     * is not shown. Because the dialog is modal, the final setVisible(true) returns only once the
     * dialog is hidden.
     */
    private void doShowEditor(long id)
    {
        boolean show = true;
        _id = id;

        if(_id > 0)
        {
            Cursor savedCursor = getCursor();

            try
            {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                Platform platform = (Platform)_proxy.getRecipient(_id);

                _edtName.setText(platform.name());

                // The cast requires the loaded recipient's method to be a TrapNotifyHelper.
                TrapNotifyHelper helper = (TrapNotifyHelper)platform.method();

                _edtHost.setText(helper.host);
                // The port is shown as decimal text; a stored 162 becomes "162". Setting the text
                // also fires the document listener, which may enable Test.
                _edtPort.setText(Long.toString(helper.port));

                _pnlCircuitBreaker.circuitBreaker(helper.circuitBreaker);
            }
            catch(ConduitException ex)
            {
                setCursor(savedCursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, ex.toString(), Resources.getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
                show = false;
            }
            catch(RequestException ex)
            {
                setCursor(savedCursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, ex.toString(), Resources.getString("REQUEST_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
                show = false;
            }
            finally
            {
                setCursor(savedCursor);
            }
        }
        else
        {
            // New entries start with the port filled in, so typing a host alone is enough to
            // enable Test.
            _edtPort.setText(Long.toString(162L));
        }

        if(show)
        {
            pack();
            setLocationRelativeTo(getParent());
            super.setVisible(true);
        }
    }

    /**
     * A validation failure shows its message and leaves the dialog open. Otherwise the built
     * Platform carries _id, which is 0 for a dialog opened through showEditor(). The dialog hides
     * only when commitRecipient returns normally, and hiding ends the modal wait in doShowEditor.
     */
    private void onOK()
    {
        try
        {
            validateContents();
        }
        catch(InvalidContentsException ex)
        {
            ex.showMessageDialog(this);
            return;
        }

        boolean success = true;

        Cursor savedCursor = getCursor();
        try
        {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            Platform platform = getPlatform();
            platform.objectID(_id);

            try
            {
                _proxy.commitRecipient(platform);
            }
            catch(ConduitException ex)
            {
                setCursor(savedCursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, ex.toString(), Resources.getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
                success = false;
            }
            catch(RequestException ex)
            {
                setCursor(savedCursor);

                if(!watched) {
                    JOptionPane.showMessageDialog(this, ex.message(), Resources.getString("UPDATE_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);
                }
                success = false;
            }
        }
        finally
        {
            setCursor(savedCursor);
        }

        if(success)
        {
            pack();
            setLocationRelativeTo(getParent());
            setVisible(false);
        }
    }

    private void onCancel()
    {
        setVisible(false);
    }

    /**
     * Checks run in order: name, host, port, then the circuit-breaker panel. The first failure
     * throws, and the later checks do not run.
     */
    private void validateContents()
        throws InvalidContentsException
    {
        if(_edtName.getText().length() == 0)
            throw new InvalidContentsException(Resources.getString("REQUIRED_ENTRY_TITLE"), Resources.getString("PLAT_NAME_MSG"));

        if(_edtHost.getText().length() == 0)
            throw new InvalidContentsException(Resources.getString("REQUIRED_ENTRY_TITLE"), Resources.getString("PLAT_HOST_MSG"));

        // toInt turns any non-number into -1. So "abc", "", "0" and "-5" all fail the next test,
        // while any parsed value above zero passes.
        int port = toInt(_edtPort.getText());

        if(0 >= port)
            throw new InvalidContentsException(Resources.getString("PLAT_INVALID_PORT_TITLE"), Resources.getString("PLAT_INVALID_PORT_MSG"));

        _pnlCircuitBreaker.validateContents();
    }

    /**
     * Builds a fresh Platform from the current field values, with no object ID set. Call it only
     * after validateContents, since an unparseable port would otherwise be stored as -1.
     */
    private Platform getPlatform()
    {
        Platform platform = new Platform();
        platform.name(_edtName.getText());

        TrapNotifyHelper helper = new TrapNotifyHelper();
        helper.host = _edtHost.getText();
        helper.port = toInt(_edtPort.getText());
        helper.circuitBreaker = _pnlCircuitBreaker.circuitBreaker();
        platform.method(helper);

        return platform;
    }

    /**
     * Sends the current, unsaved values to testRecipient; nothing is committed. The success
     * message appears only when the call returns normally. Failure dialogs appear only when
     * watched is false.
     */
    private void onTest()
    {
        try
        {
            validateContents();
        }
        catch(InvalidContentsException ex)
        {
            ex.showMessageDialog(this);
            return;
        }

        Platform platform = getPlatform();

        boolean success = false;

        Cursor savedCursor = getCursor();
        try
        {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            _proxy.testRecipient(platform);
            success = true;
        }
        catch(ConduitException ex)
        {
            setCursor(savedCursor);

            if(!watched) {
                JOptionPane.showMessageDialog(this, ex.toString(), Resources.getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        }
        catch(RequestException ex)
        {
            setCursor(savedCursor);

            if(!watched) {
                JOptionPane.showMessageDialog(this, ex.message(), Resources.getString("PLAT_TEST_MESSAGE_FAILED"), JOptionPane.ERROR_MESSAGE);
            }
        }
        finally
        {
            setCursor(savedCursor);
        }

        if(success)
        {
            JOptionPane.showMessageDialog(this, Resources.getString("PLAT_TEST_MESSAGE_DIALOG_MSG"),
                    Resources.getString("PLAT_TEST_MESSAGE_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void onHelp()
    {
        OnLineHelp.showHelp(this, "rcip_platformedit");
    }

    /**
     * Reacts only to key release: ESC acts like Cancel and F1 opens help. The consumed event is
     * still passed on to the superclass.
     */
    protected void processKeyEvent(KeyEvent e)
    {

        if(e.getID() == KeyEvent.KEY_RELEASED)
        {
            switch(e.getKeyCode())
            {
            case KeyEvent.VK_ESCAPE:
                e.consume();
                onCancel();
                break;

            case KeyEvent.VK_F1:
                e.consume();
                onHelp();
                break;

            }
        }

        super.processKeyEvent(e);
    }

    // returns -1 when the text is not a valid integer
    private static int toInt(String value)
    {
        // Text that overflows int, such as "3000000000", also throws and so leaves -1.
        int ret = -1;
        try
        {
            ret = Integer.parseInt(value);
        }
        catch(NumberFormatException ex)
        {}
        return ret;
    }

    private JTextField _edtName;
    private JTextField _edtHost;
    private JTextField _edtPort;
    private CircuitBreakerPanel _pnlCircuitBreaker;
    private JButton _btnTest;
    private JButton btnHelp_;
    private JButton _btnOK;
    private JButton btnCancel_;
    private JButton btnClose;

    private BrokerProxy _proxy;
    /**
     * Holds 0 or the object ID given to showEditor. It is reset on each show and sent with every
     * commit.
     */
    private long _id;

    private static final int TRAP = 1;
    private static final int TIVOLI = 2;
    private static final int OPENVIEW = 3;
    private static final int UNICENTER = 4;

    /**
     * toString returns description, so a list or combo box holding these entries displays that
     * text.
     */
    private static class PlatformTypeComboChoice {
        public String description;
        public int code;

        public String toString() { return description; }
    }

    /**
     * When true, proxy failures raise no dialog. A failed load still keeps the dialog hidden, and
     * a failed commit still keeps it open.
     */
    public boolean watched = false;
}
