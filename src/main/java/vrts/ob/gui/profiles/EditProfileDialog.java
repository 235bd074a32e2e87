package vrts.ob.gui.profiles;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Allows a user to change their profile password.
 *
 * @see vrts.ob.gui.profiles.EditProfilePanel
 * @see vrts.ob.gui.profiles.ManageProfilesDialog
 */
public class EditProfileDialog extends JDialog {
    /**
     * Construct a dialog from the parent.
     *
     * @param parent The dialogs parent.
     * @param modal  Modal or not.
     * @param wallet The name of the wallet.
     */
    public EditProfileDialog(Dialog parent, boolean modal, final String wallet) {
        super( parent, modal );

        // The window listener is registered before any content is added, so closing the window
        // always goes through closeDialog.
        initComponents();

        // Add panel
        EditProfilePanel panel = new EditProfilePanel( wallet );
        getContentPane().add( panel, BorderLayout.CENTER );

        // Set the default button and pack
        getRootPane().setDefaultButton( panel.getDefaultButton() );
        // The dialog is packed before it is positioned, so centring uses its final size.
        pack();

        // Location relative to parent
        setLocationRelativeTo( parent );
        // Resizing is turned off after pack, so the packed size stays fixed.
        setResizable( false );

        // Set title
        setTitle( ProfilesUtility.getLocalString("TITLE.EDIT_PROFILE") );
    }

    /**
     * Close the dialog without saving.
     */
    final void closeDialog(WindowEvent evt) {
        // The dialog is hidden first and then its resources are released. Nothing is saved.
        setVisible( false );
        dispose();
    }

    private void initComponents() {
        // Listen to window close
        addWindowListener( new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeDialog(e);
            }
        } );
    }

}
