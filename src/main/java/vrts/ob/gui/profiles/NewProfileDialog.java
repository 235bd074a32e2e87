package vrts.ob.gui.profiles;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * The dialog that lets the user type in the name, password, etc
 * of their new profile they want to create.
 */

public class NewProfileDialog extends JDialog
{
 	
	/**
	 * Constructor
	 */
	public NewProfileDialog(Dialog parent, boolean modal)
	{
		super(parent, modal);

		initComponents();

		NewProfilePanel newProfilePanel = new NewProfilePanel();

		getContentPane().add(newProfilePanel, BorderLayout.CENTER);

		// Enter activates whichever button the panel reports as its default.
		getRootPane().setDefaultButton(newProfilePanel.getDefaultButton());
		
		// The size is packed after the panel is added, so it fits the content. Centering uses that
		// size, so it comes after pack.
		pack();

		setLocationRelativeTo(parent);

		setResizable(false);

		setTitle(ProfilesUtility.getLocalString("TITLE.CREATE_NEW_PROFILE"));
	}
	
	
	/** 
	 * Lets this dialog handle the close event.
	 */
	final void closeDialog(WindowEvent evt)
	{
		// Hidden, then disposed, so the modal dialog returns and its resources are released.
		setVisible(false);

		dispose();
	}


	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents

        // Routes the window's close box to closeDialog.
        addWindowListener(new WindowCloseAdapter(NewProfileDialog.this));

    }//GEN-END:initComponents

}
