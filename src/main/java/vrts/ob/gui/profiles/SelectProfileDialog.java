/*
 * Shows a SelectProfilePanel in a fixed-size dialog, centred on its owner, with the panel's OK
 * button as the Enter-key default and a window-close handler that hides and disposes it.
 */
package vrts.ob.gui.profiles;

public class SelectProfileDialog extends javax.swing.JDialog {

    /**
     *
     * Creates new form SelectProfileDialog
     */
    public SelectProfileDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        SelectProfilePanel jSelectProfilePanel = new SelectProfilePanel();
        getContentPane().add(jSelectProfilePanel, java.awt.BorderLayout.CENTER);
        getRootPane().setDefaultButton(jSelectProfilePanel.getDefaultButton());
        // pack must run before setLocationRelativeTo, because centring uses the packed size; the
        // Dialog-owner constructor repeats this same sequence.
        pack();
        setLocationRelativeTo(parent);
        setResizable(false);
        setTitle(ProfilesUtility.getLocalString("TITLE.SELECT_PROFILE"));
    }

    /**
     *
     * Creates new form SelectProfileDialog
     */
    public SelectProfileDialog(java.awt.Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        SelectProfilePanel jSelectProfilePanel = new SelectProfilePanel();
        getContentPane().add(jSelectProfilePanel, java.awt.BorderLayout.CENTER);
        getRootPane().setDefaultButton(jSelectProfilePanel.getDefaultButton());
        pack();
        setLocationRelativeTo(parent);
        setResizable(false);
        setTitle(ProfilesUtility.getLocalString("TITLE.SELECT_PROFILE"));
    }

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    private void initComponents() {
        addWindowListener(
                new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent evt) {
                        // Closing through the title bar only disposes the dialog, whereas the
                        // panel's Cancel button also ends the process.
                        closeDialog(evt);
                    }
                });
    }
}
