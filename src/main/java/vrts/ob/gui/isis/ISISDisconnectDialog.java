/*
 * Shows a modal dialog that lists the given connection handlers, lets the user pick which ones to
 * disconnect, and reports the picks after it closes. The constructor wraps each handler in a list
 * entry whose text shows the user name, the display host name and an offline marker, then packs,
 * positions and shows the dialog. Because the dialog is modal, setVisible blocks until OK, Cancel
 * or Escape disposes it. The OK listener sets m_okPressed, and getServersToDisconnect checks that
 * flag before reading the list selection, so callers read the result only after the constructor
 * returns.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

public class ISISDisconnectDialog
        extends JDialog {

    private ActionPanel ap;
    private JScrollPane scroller;

    private JList m_listControl;
    /**
     * Only the OK listener sets this. Cancel, Escape or closing the window leave it false, so
     * getServersToDisconnect returns null.
     */
    private boolean m_okPressed;

    // Action listeners
    OKActionEvent actionOK = new OKActionEvent();
    CancelActionEvent actionCancel = new CancelActionEvent();

    /**
     * Every element of servers must be an IConnectionHandler, or the cast in the loop throws
     * ClassCastException.
     */
    public ISISDisconnectDialog(Vector servers) {
        super(Environment.getParentFrame(), true);

        getContentPane().setLayout(new BorderLayout());

        if (OS.isLinux())
            setResizable(true);
        else
            setResizable(false);

        setTitle(ISISUtility.getLocalString("TITLE.DISCONNECT"));

        DefaultListModel defaultmodel = new DefaultListModel();

        for (int i = 0; i < servers.size(); i++) {
            defaultmodel.addElement(new NameValuePair((IConnectionHandler) servers.elementAt(i)));
        }

        ap = new ActionPanel(true, false, false, true, false);
        ap.addOkActionListener(actionOK);
        ap.addCancelActionListener(actionCancel);

        JPanel northPanel = new JPanel(new BorderLayout());

        // The blank labels pad the button panel on its left and right sides.
        JLabel labelEast = new JLabel("          ");
        JLabel labelWest = new JLabel("          ");

        northPanel.add(labelEast, BorderLayout.EAST);
        northPanel.add(labelWest, BorderLayout.WEST);
        northPanel.add(ap);
        getContentPane().add(northPanel, BorderLayout.SOUTH);

        m_listControl = new JList(defaultmodel);
        // Escape anywhere in the window runs the Cancel listener; the true flag binds the action
        // to key release, not key press.
        m_listControl.registerKeyboardAction(actionCancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Preselects the first server, so OK with no further clicks disconnects it; an empty list
        // leaves nothing selected.
        if (defaultmodel.getSize() > 0)
            m_listControl.setSelectedIndex(0);

        scroller = new VScrollPane(m_listControl);
        scroller.setBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("TITLE.CONNECTED_SERVERS")));

        getContentPane().add(scroller);

        pack();

        setLocationRelativeTo(Environment.getParentComponent());

        DialogUtility.ensureFitToScreen(this);
        // The dialog is modal, so this call blocks until a listener disposes it.
        setVisible(true);


    }

    private void setTabOrder() {
    }


    /**
     * Returns null when OK was not pressed or nothing is selected. Otherwise it returns the
     * handlers behind the selected rows, in list order.
     */
    public IConnectionHandler[] getServersToDisconnect() {

        if (!m_okPressed)
            return null;

        Object[] objs = m_listControl.getSelectedValues();

        if (objs == null || objs.length == 0)
            return null;

        // The array's runtime type is ISISConnectionHandler[], so storing a handler of another
        // class throws ArrayStoreException.
        IConnectionHandler[] servers = new ISISConnectionHandler[objs.length];

        for (int i = 0; i < objs.length; i++) {
            servers[i] = ((NameValuePair) objs[i]).getConnectionObject();

        }

        return servers;

    }

    // Inner Class
    private class NameValuePair {
        private IConnectionHandler m_connection;

        public NameValuePair(IConnectionHandler connection) {
            m_connection = connection;
        }

        public IConnectionHandler getConnectionObject() {
            return m_connection;
        }

        /**
         * Builds the row text as "[user] - host", adding a space and the localised offline word
         * when the container state equals the offline constant. For example, user admin on host
         * hostA that is offline gives "[admin] - hostA" followed by " " and that word.
         */
        public String toString() {
            String stateStr = null;
            String state = "";

            // offline container state
            if (m_connection.getContainer().getState() == 1073741824L) {
                stateStr = ISISUtility.getLocalString("OFFLINE");
                state = state + " " + stateStr;
            }

            String managedHostName = DatabaseUtility.getDisplayName(m_connection);
            return new StringBuffer().append("[").append(m_connection.getUserName()).append("] - ").append(
                    managedHostName).append(state).toString();
        }
    }

    private class OKActionEvent implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            m_okPressed = true;
            dispose();
        }
    }

    /**
     * Closes without setting m_okPressed, so the caller gets null.
     */
    private class CancelActionEvent implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
            dispose();
        }
    }


}
