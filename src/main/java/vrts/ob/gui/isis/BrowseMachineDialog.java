/*
 * Shows a modal table of hosts found by host discovery and returns the host name the user picks.
 * The constructor builds the table and starts two threads. One advances the progress bar once a
 * second. The other runs discovery and queues each found host as a row on the event thread.
 * Showing the dialog then blocks until OK or Cancel disposes it, after which getSelectedServer
 * reads selectedNode, which holds the chosen host name or null.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.utils.Host;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.widgets.ActionPanel;

public class BrowseMachineDialog extends JDialog {
    Object selectedNode;
    /**
     * Discovery time in milliseconds passed to enableHostDiscovery; the progress bar's ten
     * one-second steps span the same 10 seconds.
     */
    private final int TIMEOUT = 10000; // 10 sec

    JProgressBar jp;
    private DefaultTableModel dtm = new DefaultTableModel();
    private ActionPanel ap;
    private JLabel progress;
    private JScrollPane scroller;
    private final JTable table = new JTable(dtm);

    OKActionEvent actionOK = new OKActionEvent();
    CancelActionEvent actionCancel = new CancelActionEvent();

    public BrowseMachineDialog() {
        super(Environment.getParentFrame(), ISISUtility.getLocalString("TITLE.BROWSE"), true);
        init();

        setSize(450, 250);
        setLocationRelativeTo(Environment.getParentComponent());

        // Both threads start before setVisible, because showing a modal dialog blocks this
        // constructor until the dialog is disposed.
        new Progress(this).start();
        new Read(this).start();

        setVisible(true);
    }

    private void init() {
        String hostname = ISISUtility.getLocalString("HEADER.HOSTNAME");
        String version = ISISUtility.getLocalString("HEADER.VERSION");

        Vector v = new Vector();
        v.addElement(hostname);
        v.addElement(version);
        dtm.setColumnIdentifiers(v);

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumn(hostname).setPreferredWidth(250);
        table.getColumn(version).setPreferredWidth(150);
        table.getColumn(hostname).setCellRenderer(new MachineCellRenderer());
        table.setColumnSelectionAllowed(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(false);
        table.setShowVerticalLines(false);
        table.setShowHorizontalLines(false);

        // Escape runs the Cancel action on key release anywhere in the window, so it clears the
        // selection just as the button does.
        table.registerKeyboardAction(actionCancel, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), JComponent.WHEN_IN_FOCUSED_WINDOW);

        scroller = TableViewUtility.getViewScrollPane(table);

        ap = new ActionPanel(true, false, false, true, false);
        ap.addOkActionListener(actionOK);
        ap.addCancelActionListener(actionCancel);
        // Ten steps, one added per second by Progress, so the bar is full after 10 seconds.
        jp = new JProgressBar(0, 1 * 10); // 1 sec * 10
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scroller);

        JPanel tempPanel = new JPanel(new BorderLayout());
        progress = new JLabel(ISISUtility.getLocalString("LABEL.SEARCHING"));
        tempPanel.add(progress, BorderLayout.WEST);
        tempPanel.add(jp);
        getContentPane().add(tempPanel, BorderLayout.NORTH);
        getContentPane().add(ap, BorderLayout.SOUTH);
    }

    private void setTabOrder() {
    }

    private class OKActionEvent implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // With no row selected, OK does nothing and the dialog stays open.
            int row = table.getSelectedRow();
            if (row != -1) {
                // Column 0 holds the host name that fillTable put in each row.
                selectedNode = dtm.getValueAt(row, 0);
                dispose();
            }
        }
    }

    private class CancelActionEvent implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            selectedNode = null;
            dispose();
        }
    }

    private static class Progress extends Thread {
        private final BrowseMachineDialog dialog;

        private Progress(BrowseMachineDialog dialog) {
            super();
            this.dialog = dialog;
        }

        /**
         * Synchronized so that wait(1000) can be called on this thread's own monitor, where it
         * serves as a one-second sleep; an exception skips the increment, so that tick is waited
         * for again.
         */
        public synchronized void run() {
            int v = 0;
            while (v < 10) {
                try {
                    wait(1000);
                    v++;
                    dialog.jp.setValue(v);
                } catch (Exception ie) {
                }
            }
        }
    }

    private static class Read extends Thread {
        private final BrowseMachineDialog dialog;

        private Read(BrowseMachineDialog dialog) {
            super();
            this.dialog = dialog;
        }

        public synchronized void run() {
            dialog.fillTable(dialog.dtm);
        }
    }

    // Enables host discovery and adds the discovered hosts to the table
    private void fillTable(final DefaultTableModel dtm) {
        DatabaseManager.getInstance().enableHostDiscovery(TIMEOUT, true);

        // Hosts are read once, after discovery is enabled; the table is not refreshed afterwards.
        Vector hosts = DatabaseManager.getInstance().enumHosts(0);

        for (int i = 0; i < hosts.size(); i++) {
            Host h = (Host) hosts.elementAt(i);

            final Vector v = new Vector();
            v.add(h.getName());
            v.add(new Long(h.getVersion()));
            // Rows are added through invokeLater because this code runs on the Read thread and the
            // table model belongs to the event thread; v is final so the Runnable can capture it.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dtm.addRow(v);
                }
            });
        }
    }

    /**
     * Returns null after Cancel, or when the window is closed before OK sets a value.
     */
    public String getSelectedServer() {
        if (selectedNode == null)
            return null;

        return selectedNode.toString();
    }
}
