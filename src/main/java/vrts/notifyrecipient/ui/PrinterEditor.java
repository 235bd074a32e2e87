/*
 * Modal dialog that creates or edits a Platform whose method is a PrinterNotifyHelper. It holds a
 * name, a printer chosen from a list the proxy supplies at construction, circuit-breaker settings
 * and an availability schedule. The caller may apply readOnly and then calls showEditor.
 * doShowEditor loads the recipient when its id is positive and blocks in the modal setVisible
 * until the dialog is hidden. Router handles button clicks plus the ESC and F1 keystrokes and
 * forwards them to onOK, onTest, onCancel and onHelp. OK and Test both validate, then build a
 * Platform with getPlatform before calling the proxy; watched silences the proxy error dialogs.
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
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.INotificationSettingsInfo;
import vrts.notifyhelper.INotificationStringList;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.NotificationSettingsInfoType;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyhelper.PrinterNotifyHelper;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Platform;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VCheckBox;
import vrts.util.VLabel;

public final class PrinterEditor extends JDialog
    implements Metrics
{
    /**
     * Dispatches by the identity of the event source. Keyboard actions registered on a button
     * arrive with that button as their source, so ESC bound to Cancel or Close reaches onCancel.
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
            else if(s == _owner.btnCancel_ || s == _owner.btnClose_)
                _owner.onCancel();
            else if(s == _owner.btnHelp_)
                _owner.onHelp();
        }
        private Router(PrinterEditor owner)
        {
            _owner = owner;
        }

        final private PrinterEditor _owner;


    }

    /**
     * _proxy must be assigned before initialize, because initialize reads the list of available
     * printers from it.
     */
    public PrinterEditor(Frame owner, BrokerProxy proxy)
    {
        super(owner);
        _proxy = proxy;
        initialize();
    }

    public PrinterEditor(JDialog owner, BrokerProxy proxy)
    {
        super(owner);
        _proxy = proxy;
        initialize();
    }

    public void showEditor()
    {
        doShowEditor(0);
    }

    /**
     * Only the object ID of the passed Platform is used; the fields are reloaded from the proxy.
     */
    public void showEditor(Platform platform)
    {
        doShowEditor(platform.objectID());
    }

    /**
     * Lays out rows from top to bottom: the name, the active check box with Test, the printer
     * panel, the circuit breaker, the availability schedule, and the buttons. Most rows span the
     * full width through REMAINDER or a width of 3.
     */
    private void initialize()
    {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        setModal(true);
	Router listener = new Router(this);
	addWindowListener(listener);
	GridBagConstraints	constraints;
	Container panel;
	JLabel	label;

	panel = new JPanel();
	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	_edtName = new NoLeadingSpaceTextField();
	label = new VLabel("PLAT_NAME", _edtName);
	_btnTest = new VButton("TEST_BTN", listener);
	
	// The constraints object is reused for every add, and each add copies it. Values set for one
	// row carry over unless reset; for example, weightx 1.0 from the circuit-breaker row also
	// applies to the availability and button rows.
	constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.HORIZONTAL;
        contentPane.add(panel, constraints);
	panel.add(label);
	panel.add(_edtName);

	// The box is created hidden and unchecked, yet getPlatform still reads it. A new entry is
	// therefore saved as inactive, and a loaded one keeps the active flag it had.
	_chkActive = new VCheckBox("ACTIVE_CHK");
	_chkActive.setSelected(false);
	_chkActive.setVisible(false);
	constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.anchor = GridBagConstraints.WEST;
        contentPane.add(_chkActive, constraints);
	constraints.gridx = 1;
	constraints.anchor = GridBagConstraints.EAST;
        contentPane.add(_btnTest, constraints);

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.gridy = 2;
	constraints.gridx = 1;
	constraints.gridwidth = 2;
	JPanel p = new JPanel();	 
	p.setBorder( new TitledBorder(Resources.getString("PRINTER_NAME_LABEL")));

	_edtPrinterName = new JComboBox();
        // BrokerProxy acts as the settings source here. The list is read only once, so printers
        // added later appear only in a newly built editor.
        INotificationSettingsInfo    rbi = _proxy;
        INotificationStringList      notificationStringList;
        INotificationSettingsInfo    settingsInfo = rbi;
        // the printer list is optional; failures leave the combo box empty
        try {
            notificationStringList =
                settingsInfo.GetValues(NotificationSettingsInfoType.NS_AVAILABLE_PRINTERS);
            // Each name becomes a combo item. The combo selects the first item added, so a new
            // entry defaults to the first printer listed.
            for (int i = 0; i < notificationStringList.GetStringCount(); i++) {
                String serverName = notificationStringList.GetString(i);
                _edtPrinterName.addItem(serverName);
            }
        }
        catch (Exception e) { }
        label.setLabelFor(_edtName);
        p.add(_edtPrinterName);

        constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	constraints.gridy = 2;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	contentPane.add(p, constraints);

        _pnlCircuitBreaker = new CircuitBreakerPanel();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 3;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        contentPane.add(_pnlCircuitBreaker, constraints);
	
	_pnlAvailability = new AvailabilitySchedulePanel(this);
	constraints.gridy = 5;
	contentPane.add(_pnlAvailability, constraints);

	panel = new JPanel();
        constraints.anchor = GridBagConstraints.EAST;
        constraints.gridx = 0;
	constraints.gridy = 6;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weighty = 0.0;
        contentPane.add(panel, constraints);

        _btnOK = new VButton("OK_BTN", listener);
        // This panel uses the default FlowLayout, so the constraints argument does not place these
        // buttons.
        panel.add(_btnOK, constraints);

        btnCancel_ = new VButton("CANCEL_BTN", listener);
        panel.add(btnCancel_, constraints);

        btnClose_ = new VButton("CLOSE_BTN", listener);
        panel.add(btnClose_, constraints);

        btnHelp_ = new VButton("HELP_BTN", listener);
        panel.add(btnHelp_, constraints);
        // ESC and F1 are bound on the buttons, so they work whichever field has focus.
        btnCancel_.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The final true argument makes the keystroke fire on key release, the same moment
        // processKeyEvent reacts to.
        btnClose_.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        btnHelp_.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);

        readOnly(false);
    }

    /**
     * Returns this so it can be chained before showEditor. Read-only mode disables the name,
     * printer and active controls and shows Close in place of OK and Cancel.
     */
    public PrinterEditor readOnly(boolean readOnly)
    {
        setTitle(readOnly ? Resources.getString("PRINTER_READONLY_TITLE") : Resources.getString("PRINTER_TITLE"));
        _edtName.setEnabled(!readOnly);
	_edtPrinterName.setEnabled(!readOnly);
	_chkActive.setEnabled(!readOnly);
        _pnlCircuitBreaker.readOnly(readOnly);

        _btnOK.setVisible(!readOnly);
        btnCancel_.setVisible(!readOnly);
        btnClose_.setVisible(readOnly);

        return this;
    }

    /**
     * Only a positive id triggers a load. Otherwise the fields keep their current values, so a new
     * entry shows the first listed printer and the panels' defaults. If loading fails, the dialog
     * stays hidden.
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

		// The cast requires the loaded recipient's method to be a PrinterNotifyHelper.
		PrinterNotifyHelper helper = (PrinterNotifyHelper)platform.method();
		_printerNameIsEmpty = (helper.printerName.length() == 0);
                // On a non-editable JComboBox, a name missing from the listed printers leaves the
                // current selection in place, which is the first listed printer unless something
                // else was selected.
                _edtPrinterName.setSelectedItem(helper.printerName);
		_chkActive.setSelected(platform.active());
                _pnlCircuitBreaker.circuitBreaker(helper.circuitBreaker);
		_pnlAvailability.availabilitySchedule(helper.availSchedule);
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

        if(show)
        {
            pack();
            setLocationRelativeTo(getParent());
            super.setVisible(true);
        }
    }

    /**
     * A validation failure leaves the dialog open. Otherwise the Platform is sent with _id, which
     * is 0 for a dialog opened through showEditor(). The dialog hides only when commitRecipient
     * returns normally, and hiding ends the modal wait in doShowEditor.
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

                if (!watched) {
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
     * Checks only the name, then the circuit-breaker panel. The printer selection and the
     * availability schedule pass through as they are.
     */
    private void validateContents()
        throws InvalidContentsException
    {
        if(_edtName.getText().length() == 0)
            throw new InvalidContentsException(Resources.getString("REQUIRED_ENTRY_TITLE"), Resources.getString("PLAT_NAME_MSG"));
        _pnlCircuitBreaker.validateContents();
    }

    private Platform getPlatform()
    {
        Platform platform = new Platform();
        platform.name(_edtName.getText());

        PrinterNotifyHelper helper = new PrinterNotifyHelper();
        // getSelectedItem returns null when no printers were listed, which gives a null
        // printerName.
        helper.printerName = (String)  _edtPrinterName.getSelectedItem();
	platform.active(_chkActive.isSelected());

        helper.circuitBreaker = _pnlCircuitBreaker.circuitBreaker();
	helper.availSchedule = _pnlAvailability.availabilitySchedule();
        platform.method(helper);

        return platform;
    }

    /**
     * Tests the current, unsaved values through testRecipient without committing. The success
     * message appears only when the call returns normally.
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
     * Reacts only to key release: ESC acts like Cancel and F1 opens help. The event is still
     * passed on to the superclass.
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
        // Text that overflows int, such as "3000000000", also leaves -1.
        int ret = -1;
        try
        {
            ret = Integer.parseInt(value);
        }
        catch(NumberFormatException ex)
        {}
        return ret;
    }

    private JCheckBox _chkActive;
    private JTextField _edtName;
    private JComboBox _edtPrinterName;
    private CircuitBreakerPanel _pnlCircuitBreaker;
    private AvailabilitySchedulePanel _pnlAvailability;
    private JButton _btnTest;
    private JButton btnHelp_;
    private JButton _btnOK;
    private JButton btnCancel_;
    private JButton btnClose_;

    private BrokerProxy _proxy;
    /**
     * Holds 0 or the object ID given to showEditor. It is reset on each show and sent with every
     * commit.
     */
    private long _id;
    /**
     * Starts true and is reset by each successful load: it becomes true when the loaded printer
     * name has length zero.
     */
    private boolean _printerNameIsEmpty = true;

    /**
     * When true, failures from the proxy raise no dialog. A failed load still keeps the dialog
     * hidden, and a failed commit keeps it open.
     */
    public boolean watched = false;

}
