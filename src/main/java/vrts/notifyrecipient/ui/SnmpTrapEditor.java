/*
 * A modal dialog for adding or editing a platform recipient that sends SNMP traps. showEditor
 * without an argument opens it with id 0 and a default port. Given a Platform, it loads that
 * recipient through the proxy and fills name, host, port, active flag, circuit breaker and
 * availability schedule. OK and Test both run validateContents, then build a new Platform from the
 * fields with getPlatform. OK commits it under the stored _id and hides the dialog on success.
 * Test sends it to testRecipient and reports success. Router forwards button clicks and ESC/F1
 * bindings to the handlers.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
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
import vrts.util.VCheckBox;
import vrts.util.VLabel;

public final class SnmpTrapEditor extends JDialog implements Metrics {

  /**
   * Checked only before the error dialogs of failed proxy calls. Validation messages and the
   * test-success message show regardless.
   */
  public boolean watched = false; //if true, suppress all popup windows

  // //////////////////////////////////////////////////////////////////////////
  // Members
  // //////////////////////////////////////////////////////////////////////////

  // components
  private JCheckBox _chkActive;
  private JTextField _edtName;
  private JTextField _edtHost;
  private JTextField _edtPort;
  private CircuitBreakerPanel _pnlCircuitBreaker;
  private AvailabilitySchedulePanel _pnlAvailability;
  private JButton btnTest_;
  private JButton btnHelp_;
  private JButton _btnOK;
  private JButton btnCancel_;
  private JButton btnClose_;

  private BrokerProxy _proxy;
  /**
   * Holds the id the editor was opened with; zero or negative takes the adding path in
   * doShowEditor and is sent unchanged in onOK.
   */
  private long _id;

  // platform types
  private static final int TRAP = 1;
  private static final int TIVOLI = 2;
  private static final int OPENVIEW = 3;
  private static final int UNICENTER = 4;

  // //////////////////////////////////////////////////////////////////////////
  // Construction and initialization
  // //////////////////////////////////////////////////////////////////////////

  public SnmpTrapEditor(Frame frame, BrokerProxy proxy) {
    super(frame);
    _proxy = proxy;
    initialize();
  }

  public SnmpTrapEditor(JDialog dialog, BrokerProxy proxy) {
    super(dialog);
    _proxy = proxy;
    initialize();
  }

  // //////////////////////////////////////////////////////////////////////////
  // public methods
  // //////////////////////////////////////////////////////////////////////////

  public void showEditor() {
    doShowEditor(0);
  }

  public void showEditor(Platform platform) {
    // The platform is reloaded from the proxy by its objectID rather than read from this argument.
    doShowEditor(platform.objectID());
  }

  // //////////////////////////////////////////////////////////////////////////
  // Private member functions
  // //////////////////////////////////////////////////////////////////////////

  private static class Router extends WindowAdapter implements ActionListener {

    private final SnmpTrapEditor editor;

    private Router(SnmpTrapEditor editor) {
      this.editor = editor;
    }

    //..ActionListener implementation

    public void actionPerformed(ActionEvent evt) {
      // Sources are matched by identity. Keyboard actions registered on the buttons arrive with
      // that button as source, so ESC reaches onCancel and F1 reaches onHelp here. Cancel and
      // Close share onCancel.
      Object source = evt.getSource();
      if (source == editor._btnOK) {
        editor.onOK();
      } else if (source == editor.btnTest_) {
        editor.onTest();
      } else if (source == editor.btnCancel_ || source == editor.btnClose_) {
        editor.onCancel();
      } else if (source == editor.btnHelp_) {
        editor.onHelp();
      }
    }

  }

  private void initialize() {
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    Container pane = getContentPane();
    pane.setLayout(new GridBagLayout());

    // Being modal, the setVisible(true) in doShowEditor blocks its caller until the dialog is
    // hidden.
    setModal(true);

    Router router = new Router(this);
    addWindowListener(router);

    JPanel namePane = new JPanel();
    namePane.setLayout(new BoxLayout(namePane, BoxLayout.X_AXIS));

    btnTest_ = new VButton("TEST_BTN", router);
    // Stays disabled until the document listener sees both host and port non-empty.
    btnTest_.setEnabled(false);

    // name
    _edtName = new NoLeadingSpaceTextField();

    JLabel lblName = new VLabel("PLAT_NAME", _edtName);

    // One constraints object is reused for every row and its fields carry over between adds, so
    // each section resets what it needs. Rows: 0 name, 1 active box and Test, 2 host, 3 port, 4
    // circuit breaker, 5 availability, 6 buttons.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pane.add(namePane, gbc);
    gbc.gridwidth = 1;
    namePane.add(lblName);
    namePane.add(_edtName);

    // active
    _chkActive = new VCheckBox("ACTIVE_CHK");
    _chkActive.setSelected(false);
    // The box is hidden, but its selection is still set by the document listener and doShowEditor,
    // and getPlatform reads it.
    _chkActive.setVisible(false);
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    pane.add(_chkActive, gbc);

    // test
    gbc.anchor = GridBagConstraints.EAST;
    gbc.gridx = 2;
    pane.add(btnTest_, gbc);

    gbc.anchor = GridBagConstraints.NORTHWEST;

    // host
    JLabel lblHost = new VLabel("TRAP_HOST");
    _edtHost = new NoLeadingSpaceTextField();
    lblHost.setLabelFor(_edtHost);

    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    pane.add(lblHost, gbc);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = 2;
    gbc.gridx = 1;
    pane.add(_edtHost, gbc);

    // port
    JLabel lblPort = new VLabel("TRAP_PORT");
    _edtPort = new NoLeadingSpaceTextField();
    lblPort.setLabelFor(_edtPort);

    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = 3;
    // weighty 1.0 on the port row takes spare vertical space; it is reset to 0.0 for the panels
    // below.
    gbc.weighty = 1.0;
    pane.add(lblPort, gbc);
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    gbc.gridwidth = 2;
    pane.add(_edtPort, gbc);

    // circuit breaker panel
    _pnlCircuitBreaker = new CircuitBreakerPanel();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.gridwidth = 3;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    pane.add(_pnlCircuitBreaker, gbc);

    // availability
    _pnlAvailability = new AvailabilitySchedulePanel(this);
    gbc.gridy = 5;
    pane.add(_pnlAvailability, gbc);

    // Control buttons
    Container buttonPane = new JPanel();
    gbc.gridy = 6;
    gbc.gridx = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    pane.add(buttonPane, gbc);
    _btnOK = new VButton("OK_BTN", router);
    buttonPane.add(_btnOK, gbc);
    btnCancel_ = new VButton("CANCEL_BTN", router);
    buttonPane.add(btnCancel_, gbc);
    btnClose_ = new VButton("CLOSE_BTN", router, false);
    buttonPane.add(btnClose_, gbc);
    btnHelp_ = new VButton("HELP_BTN", router);
    buttonPane.add(btnHelp_, gbc);
    // ESC and F1 are bound on the buttons, so they work whichever field has focus.
    btnCancel_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
    btnClose_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
    btnHelp_.registerKeyboardAction(router, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);

    // changedUpdate is empty because attribute changes do not alter text length, the only thing
    // this listener checks.
    DocumentListener docListener = new DocumentListener() {
      public void insertUpdate(DocumentEvent evt) {
        setTestEnabled();
      }

      public void removeUpdate(DocumentEvent evt) {
        setTestEnabled();
      }

      public void changedUpdate(DocumentEvent evt) {
      }

      private void setTestEnabled() {
        boolean enable = _edtHost.getDocument().getLength() != 0
            && _edtPort.getDocument().getLength() != 0;
        btnTest_.setEnabled(enable);
        // Filling both host and port also marks the platform active, and clearing either unmarks
        // it.
        _chkActive.setSelected(enable);
      }
    };
    _edtHost.getDocument().addDocumentListener(docListener);
    _edtPort.getDocument().addDocumentListener(docListener);

    // Sets the editable title and shows OK and Cancel rather than Close.
    readOnly(false);
  }

  /**
   * Toggles field enabling and swaps OK/Cancel for Close. The Test button and availability panel
   * are left as they are. Returns this for chaining.
   */
  public SnmpTrapEditor readOnly(boolean readOnly) {
    String title = readOnly ? Resources.getString("TRAP_READONLY_TITLE")
        : Resources.getString("TRAP_TITLE");
    setTitle(title);
    _chkActive.setEnabled(!readOnly);
    _edtName.setEnabled(!readOnly);
    _edtHost.setEnabled(!readOnly);
    _edtPort.setEnabled(!readOnly);
    _pnlCircuitBreaker.readOnly(readOnly);
    _btnOK.setVisible(!readOnly);
    btnCancel_.setVisible(!readOnly);
    btnClose_.setVisible(readOnly);
    return this;
  }

  private void doShowEditor(long id) {
    _id = id;
    boolean show = true;

    understand: {
      // Adding leaves name and host empty and only defaults the port, which fires the listener but
      // keeps Test disabled since host is empty.
      if (_id <= 0) //i.e., adding
      {
        _edtPort.setText(Long.toString(162));
        break understand;
      }

      //..fall through: editing

      //..populate user interface

      Cursor baseCursor = getCursor();
      try {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The id must name a Platform whose method is a TrapNotifyHelper, otherwise the casts
        // fail.
        Platform platform = (Platform) _proxy.getRecipient(_id);
        // platform name
        _edtName.setText(platform.name());

        // host
        TrapNotifyHelper method = (TrapNotifyHelper) platform.method();
        // Setting host and port fires the document listener, which re-selects the active box;
        // platform.active() is applied after them so the stored value wins.
        _edtHost.setText(method.host);

        // port
        _edtPort.setText(Long.toString(method.port));

        // active
        _chkActive.setSelected(platform.active());

        // circuit breaker
        _pnlCircuitBreaker.circuitBreaker(method.circuitBreaker);

        // availability
        _pnlAvailability.availabilitySchedule(method.availSchedule);
      } catch (ConduitException e) {
        // The cursor is restored before the message box so it does not appear under a wait cursor;
        // the finally block restores it again harmlessly.
        setCursor(baseCursor);
        if (!watched)
          JOptionPane.showMessageDialog(this, e.toString(), Resources
              .getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);

        // On a load failure the dialog is not shown at all.
        show = false;
      } catch (RequestException e) {
        setCursor(baseCursor);
        if (!watched)
          JOptionPane.showMessageDialog(this, e.toString(), Resources
              .getString("REQUEST_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);

        show = false;
      } finally {
        setCursor(baseCursor);
      }
    }

    if (show) {
      pack();
      setLocationRelativeTo(getParent());
      // Blocks here until onOK or onCancel hides the dialog.
      super.setVisible(true);
    }
  }

  private void onOK() {
    try {
      // An invalid field shows its message and leaves the dialog open without contacting the
      // proxy.
      validateContents();
    } catch (InvalidContentsException e) {
      e.showMessageDialog(this);
      return;
    }

    Cursor baseCursor = getCursor();
    boolean bClose = true;
    try {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      Platform platform = getPlatform();
      // getPlatform sets no id, so the one the editor was opened with is attached here, 0 when
      // adding.
      platform.objectID(_id);

      try {
        _proxy.commitRecipient(platform);
      } catch (ConduitException e) {
        setCursor(baseCursor);
        if (!watched)
          JOptionPane.showMessageDialog(this, e.toString(), Resources
              .getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);

        // A failed commit keeps the dialog open with the user's entries intact.
        bClose = false;
      } catch (RequestException e) {
        setCursor(baseCursor);
        if (!watched)
          JOptionPane.showMessageDialog(this, e.message(), Resources
              .getString("UPDATE_FAILED_TITLE"), JOptionPane.ERROR_MESSAGE);

        bClose = false;
      }
    } finally {
      setCursor(baseCursor);
    }

    if (bClose) {
      pack();
      setLocationRelativeTo(getParent());
      setVisible(false);
    }
  }

  private void onCancel() {
    setVisible(false);
  }

  private void validateContents() throws InvalidContentsException {
    // Checks run in order name, host, port and stop at the first failure, whose message becomes
    // the exception text.
    String message;
    understand_: {

      // name
      if (_edtName.getText().length() == 0) {
        message = Resources.getString("PLAT_NAME_MSG");
        break understand_;
      }

      //host
      if (_edtHost.getText().length() == 0) {
        message = Resources.getString("TRAP_HOST_MSG");
        break understand_;
      }

      //port
      if (0 >= toInt(_edtPort.getText())) {
        // toInt maps unparsable text to -1, so "abc", "" and "0" all fail here while "162" passes.
        message = Resources.getString("TRAP_PORT_MSG");
        break understand_;
      }

      // Reached only when name, host and port pass; the circuit breaker panel's check runs last.
      _pnlCircuitBreaker.validateContents();
      return;
    }

    throw new InvalidContentsException(Resources
        .getString("REQUIRED_ENTRY_TITLE"), message);
  }

  private Platform getPlatform() {
    // Builds a new Platform and TrapNotifyHelper from the current fields on every call. Both
    // callers validate first, so the port here is positive.
    Platform platform = new Platform();

    // platform name
    platform.name(_edtName.getText());

    // method
    TrapNotifyHelper method = new TrapNotifyHelper();
    method.host = _edtHost.getText();
    method.port = toInt(_edtPort.getText());

    // active
    platform.active(_chkActive.isSelected()); //...setting platform.active

    // circuit breaker
    method.circuitBreaker = _pnlCircuitBreaker.circuitBreaker();

    //availability
    method.availSchedule = _pnlAvailability.availabilitySchedule();

    platform.method(method);

    return platform;
  }

  private void onTest() {
    try {
      validateContents();
    } catch (InvalidContentsException e) {
      e.showMessageDialog(this);
      return;
    }

    // Unlike onOK, no objectID is set on the tested platform.
    Platform platform = getPlatform();

    boolean bTested = false;
    Cursor baseCursor = getCursor();
    try {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      _proxy.testRecipient(platform);
      // Reached only if testRecipient returns normally; either exception leaves bTested false and
      // suppresses the success message.
      bTested = true;
    } catch (ConduitException e) {
      setCursor(baseCursor);
      if (!watched)
        JOptionPane.showMessageDialog(this, e.toString(), Resources
            .getString("CONDUITEXCEPTION_TITLE"), JOptionPane.ERROR_MESSAGE);

    } catch (RequestException e) {
      setCursor(baseCursor);
      if (!watched)
        JOptionPane.showMessageDialog(this, e.message(), Resources
            .getString("PLAT_TEST_MESSAGE_FAILED"), JOptionPane.ERROR_MESSAGE);

    } finally {
      setCursor(baseCursor);
    }

    if (bTested) {
      JOptionPane.showMessageDialog(this, Resources
          .getString("PLAT_TEST_MESSAGE_DIALOG_MSG"), Resources
          .getString("PLAT_TEST_MESSAGE_DIALOG_TITLE"),
          JOptionPane.INFORMATION_MESSAGE);
    }
  }

  private void onHelp() {
    OnLineHelp.showHelp(this, "rcip_platformedit"); //...context-sensitive help
  }

  protected void processKeyEvent(KeyEvent e) {
    // Only key releases of F1 and ESC are handled. The event is still passed to super afterwards,
    // consumed or not.
    if (e.getID() == KeyEvent.KEY_RELEASED) {
      switch (e.getKeyCode()) {
      case KeyEvent.VK_F1:
        e.consume();
        onHelp();
        break;
      case KeyEvent.VK_ESCAPE:
        e.consume();
        onCancel();
        break;
      }
    }

    super.processKeyEvent(e);
  }

  private static int toInt(String value) {
    // Any text Integer.parseInt rejects yields -1: empty, spaces, letters, or values past int
    // range such as "99999999999". A leading minus parses, so "-5" returns -5, which validation
    // also rejects.
    int iValue = -1;
    understand: {
      try {
        iValue = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        break understand;
      }
    }
    return iValue;
  }

  private static class PlatformTypeComboChoice {
    public String description;
    public int code;

    /**
     * Returns description so any component that renders items through toString shows it.
     */
    public String toString() {
      return description;
    }
  }
}
