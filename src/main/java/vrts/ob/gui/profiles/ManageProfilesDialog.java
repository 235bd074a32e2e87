package vrts.ob.gui.profiles;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Allows a user to manage the profiles on the system.
 *
 * @see vrts.ob.gui.profiles.ManageProfilesPanel
 */
@SuppressWarnings("serial")
public class ManageProfilesDialog extends JDialog {
    /**
     * Construct a dialog from the parent.
     *
     * @param parent The dialogs parent.
     * @param modal  Modal or not.
     */
    public ManageProfilesDialog(Dialog parent, boolean modal) {
        // JDialog has separate Dialog and Frame constructors, so this body is repeated in the
        // Frame version. Any change here must be made in both.
        super( parent, modal );

        initComponents();

        // Add panel
        ManageProfilesPanel panel = new ManageProfilesPanel();
        getContentPane().add( panel, BorderLayout.CENTER );

        // Set the default button and pack
        getRootPane().setDefaultButton( panel.getDefaultButton() );
        // The dialog is packed before it is positioned, so centring uses its final size.
        pack();

        // Location relative to parent
        setLocationRelativeTo( parent );
        setResizable( false );

        // Set title
        setTitle( ProfilesUtility.getLocalString("TITLE.MANAGE_PROFILES") );
    }

    /**
     * This has the same setup as the Dialog-parent constructor, but for a Frame owner.
     */
    public ManageProfilesDialog(Frame parent, boolean modal) {
        super( parent, modal );

        initComponents();

        // Add panel
        ManageProfilesPanel panel = new ManageProfilesPanel();
        getContentPane().add( panel, BorderLayout.CENTER );

        // Set the default button and pack
        getRootPane().setDefaultButton( panel.getDefaultButton() );
        pack();

        // Location relative to parent
        setLocationRelativeTo( parent );
        setResizable( false );

        // Set title
        setTitle( ProfilesUtility.getLocalString("TITLE.MANAGE_PROFILES") );
    }

    /**
     * Close the dialog without saving.
     */
    final void closeDialog(WindowEvent evt) {
        // The dialog is hidden and disposed. No changes are saved.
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
