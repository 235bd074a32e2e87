/*
 * Wraps a PasswordEntryPanel in a fixed-size dialog titled for password entry. The password and
 * the result come from the panel, unless the window is closed from its frame, which records 2 as
 * the result.
 */
package vrts.ob.gui.profiles;

import java.awt.Dialog;

import javax.swing.JDialog;

/* Dialog to query user for password. */
public class PasswordEntryDialog extends JDialog {
    PasswordEntryPanel m_panel = null;
    /**
     * -1 means the window-closing handler has not run.
     */
    int result = -1;

    public PasswordEntryDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();

        m_panel = new PasswordEntryPanel();
        this.getContentPane().add(m_panel, "Center");
        pack();
        setLocationRelativeTo(parent);
        this.setResizable(false);
        this.setTitle(ProfilesUtility.getLocalString("TITLE.ENTER_PASSWORD"));
    }

    String getPassword() {
        return m_panel.getPassword();
    }

    /**
     * Returns the panel's result until closeDialog sets 2, after which 2 wins over anything the
     * panel holds.
     */
    int getResult() {
		if (result == -1) {
            return m_panel.getResult();
		} else {
            return result;
        }
    }

    final void closeDialog(java.awt.event.WindowEvent evt) {
        result = 2;
        this.setVisible(false);
        this.dispose();
    }

    private void initComponents() {
        addWindowListener(
           new java.awt.event.WindowAdapter() {
               public void windowClosing(java.awt.event.WindowEvent evt) {
                   closeDialog(evt);
               }
           }
        );
    }
}
