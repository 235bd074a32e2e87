/*
 * A modal dialog that lists the recipient types enabled in Settings.EnabledFeatures and opens the
 * matching editor for a new recipient. Each set feature bit adds a list item carrying a type code,
 * and onOK dispatches on that code to the person, group, SNMP trap, net-send or printer editor.
 * showDialog shows the list when there are several types, opens the only one straight away when
 * there is one, and does nothing when there are none. showDialog also sets parent_, which decides
 * who owns the editor, so onOK relies on showDialog having run first.
 */
package vrts.notifyrecipient.ui;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Settings;
import vrts.util.Resources;
import vrts.util.VButton;

public final class NewRecipientTypeSelector
extends JDialog
implements Metrics
{
    private JList lstType_;
    private JButton btnOK_;
    private JButton btnCancel_;
    private JButton btnHelp_;
    private BrokerProxy broker_;
    /**
     * Owner for the editor onOK creates: this dialog when the list is shown, or this dialog's own
     * owner when the choice is skipped. Null until showDialog sets it.
     */
    private Container parent_;

    public NewRecipientTypeSelector(final Frame owner, final BrokerProxy broker) {
        super(owner);
        broker_ = broker;
        initialize();
    }

    public NewRecipientTypeSelector(final JDialog owner, final BrokerProxy broker) {
        super(owner);
        broker_ = broker;
        initialize();
    }

    private void initialize() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        final Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        setModal(true);
        setTitle(Resources.getString("NEW_TITLE"));
        final Listener listener = new Listener();
        final Vector types = new Vector();
        // Person is offered when any of the low three bits is set, and its code 7 is that mask;
        // each other type tests one bit and uses its value as code (0x100 is 256). For example
        // EnabledFeatures 0x402 yields person and net send.
        if((Settings.EnabledFeatures & 7L) != 0x0L) {
            types.add(new LBItem(Resources.getString("NEW_PERSON"), 7L));
        }
        if((Settings.EnabledFeatures & 0x100L) != 0x0L) {
            types.add(new LBItem(Resources.getString("NEW_GROUP"), 256L));
        }
        if((Settings.EnabledFeatures & 0x200L) != 0x0L) {
            types.add(new LBItem(Resources.getString("NEW_SNMP_TRAP"), 512L));
        }
        if((Settings.EnabledFeatures & 0x400L) != 0x0L) {
            types.add(new LBItem(Resources.getString("NEW_NETSEND"), 1024L));
        }
        if((Settings.EnabledFeatures & 0x800L) != 0x0L) {
            types.add(new LBItem(Resources.getString("NEW_PRINTER"), 2048L));
        }
        // JList shows each item through toString, that is its name.
        lstType_ = new JList(types);
        // Single selection, since onOK reads a single selected value.
        lstType_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstType_.addListSelectionListener(listener);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        contentPane.add(lstType_, gbc);
        // The buttons line up at the right edge.
        final Container pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 0;
        ++gbc.gridy;
        gbc.gridwidth = 2;
        gbc.weighty = 0.0;
        gbc.weightx = 0.0;
        contentPane.add(pnlButtons, gbc);
        btnOK_ = new VButton("OK_BTN", listener);
        pnlButtons.add(btnOK_);
        btnCancel_ = new VButton("CANCEL_BTN", listener);
        pnlButtons.add(btnCancel_);
        btnHelp_ = new VButton("HELP_BTN", listener);
        pnlButtons.add(btnHelp_);
        // ESC and F1 are bound on the buttons, so they work whichever field has focus.
        btnCancel_.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        btnHelp_.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Nothing is selected yet, so OK starts disabled.
        onSelectionChange();
    }

    /**
     * With more than one type, the list is shown and sized to fit every entry without scrolling.
     * With exactly one, the editor opens at once, owned by this dialog's owner.
     */
    public void showDialog() {
        if(lstType_.getModel().getSize() > 1) {
            // The editor will be owned by this dialog, which is still showing underneath it.
            parent_ = this;
            // One row per item, so all fit without scrolling; five types give five rows.
            lstType_.setVisibleRowCount(lstType_.getModel().getSize());
            pack();
            setLocationRelativeTo(getParent());
            this.setVisible(true);
        }
        else if(lstType_.getModel().getSize() == 1) {
            // This dialog is never shown here, so the editor takes its owner instead.
            parent_ = getParent();
            // only one type available: pick it without asking
            lstType_.setSelectedIndex(0);
            onOK();
        }
    }

    /**
     * Needs a selected item, else the null value throws; OK is enabled only with a selection, and
     * showDialog selects index 0 before its direct call. A JDialog owner picks the JDialog
     * constructor, anything else is cast to Frame.
     */
    private void onOK() {
        final long selectedType = ((LBItem)lstType_.getSelectedValue()).type;
        if(selectedType == 7L) {
            PersonEditor personEditor;
            if(parent_ instanceof JDialog) {
                personEditor = new PersonEditor((JDialog)parent_, broker_);
            }
            else {
                personEditor = new PersonEditor((Frame)parent_, broker_);
            }
            personEditor.showEditor();
        }
        else if(selectedType == 256L) {
            GroupEditor groupEditor;
            if(parent_ instanceof JDialog) {
                groupEditor = new GroupEditor((JDialog)parent_, broker_);
            }
            else {
                groupEditor = new GroupEditor((Frame)parent_, broker_);
            }
            groupEditor.showEditor();
        }
        else if(selectedType == 512L) {
            SnmpTrapEditor snmpEditor;
            if(parent_ instanceof JDialog) {
                snmpEditor = new SnmpTrapEditor((JDialog)parent_, broker_);
            }
            else {
                snmpEditor = new SnmpTrapEditor((Frame)parent_, broker_);
            }
            snmpEditor.showEditor();
        }
        else if(selectedType == 1024L) {
            NetSendEditor netsendEditor;
            if(parent_ instanceof JDialog) {
                netsendEditor = new NetSendEditor((JDialog)parent_, broker_);
            }
            else {
                netsendEditor = new NetSendEditor((Frame)parent_, broker_);
            }
            netsendEditor.showEditor();
        }
        else if(selectedType == 2048L) {
            PrinterEditor prnEditor;
            if(parent_ instanceof JDialog) {
                prnEditor = new PrinterEditor((JDialog)parent_, broker_);
            }
            else {
                prnEditor = new PrinterEditor((Frame)parent_, broker_);
            }
            prnEditor.showEditor();
        }
        // Each editor's showEditor shows a modal dialog, so this line runs once the editor is
        // closed; a code matching no branch opens nothing.
        this.setVisible(false);
    }

    private void onCancel() {
        this.setVisible(false);
    }

    private void onHelp() {
        OnLineHelp.showHelp(this, "rcip-newreciptypeselect");
    }

    /**
     * Keeps OK enabled only while an item is selected; getSelectedIndex is -1 when none is.
     */
    void onSelectionChange() {
        final boolean enable = lstType_.getSelectedIndex() != -1;
        btnOK_.setEnabled(enable);
    }

    /**
     * On key release, F1 opens help and Escape cancels; the event is consumed yet still passed to
     * super.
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
     * Serves both as the buttons' action listener, dispatching by source, and as the list's
     * selection listener.
     */
    private class Listener implements ActionListener, ListSelectionListener {
        public void actionPerformed(final ActionEvent e) {
            final Object src = e.getSource();

            if(src == btnOK_) {
                onOK();
            }
            else if (src == btnCancel_) {
                onCancel();
            }
            else if (src == btnHelp_) {
                onHelp();
            }
        }

        public void valueChanged(final ListSelectionEvent e) {
            onSelectionChange();
        }
    }

    /**
     * List entry pairing the shown name with the type code onOK dispatches on.
     */
    private static final class LBItem
    {
        String name;
        long type;

        LBItem(final String name, final long type) {
            this.name = name;
            this.type = type;
        }

        public String toString() {
            return name;
        }
    }
}
