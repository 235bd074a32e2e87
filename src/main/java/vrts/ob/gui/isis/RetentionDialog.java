/*
 * Modal dialog that asks whether to enable retention and whether to ask again next time, storing
 * both answers as user preferences. The constructor lays out a message label, an "ask retention"
 * checkbox and Yes/No buttons, then sizes and centres the dialog. The Yes and No listeners each
 * write the retention preference and the checkbox state, then dispose the dialog, which ends the
 * modal wait. The checkbox starts from the stored ASK_RETENTION preference, and No is the default
 * button.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.widgets.ActionPanel;

/**
* Retention Dialog for asking user 
*/

public class RetentionDialog extends JDialog {

        private ActionPanel m_actionPanel;
        private JLabel m_messageText;
	
	//Check to see if user wants to enable retention
	private JCheckBox m_askRetention;
        private EnterKeyListener enterListener;


    /**
     * Builds the dialog but does not show it; the caller makes it visible and, because it is
     * modal, blocks until a button disposes it.
     */
    public RetentionDialog(String p_messageText) {

	    super(Environment.getParentFrame(), true);

            // The dialog can be resized only on Linux.
            if(OS.isLinux())
                this.setResizable(true);
            else
                this.setResizable(false);


	    // Layout runs before positioning because layoutComponents ends with pack(), and
	    // setLocationRelativeTo centres by the packed size.
	    layoutComponents(p_messageText);

	    //Set up listeners
	    this.addWindowListener(new CloseDialogListener(this));

	    //Set up text and location
	    this.setTitle(ISISUtility.getLocalString("RETENTION_DIALOG"));

	    this.setLocationRelativeTo(Environment.getParentComponent());
	    // Applied after centring so that a dialog larger than the screen is adjusted last.
	    DialogUtility.ensureFitToScreen(this);

    }

    private void layoutComponents(String p_messageText) {

	    this.getContentPane().setLayout(new BorderLayout());

	    //Dialog buttons
	    m_actionPanel = new ActionPanel(true, true, false, false);

	    // Despite the local names, the Yes button gets YesActionEvent and the No button gets
	    // NoActionEvent, which is what decides the stored value.
	    YesActionEvent l_noActionListener = new YesActionEvent();
	    NoActionEvent l_yesActionListener = new NoActionEvent();

	    m_actionPanel.addYesActionListener(l_noActionListener);
	    m_actionPanel.addNoActionListener(l_yesActionListener);

	    //Message Text
	    m_messageText = new JLabel(p_messageText);

	    JPanel l_messagePanel = new JPanel();
	    // Insets are top 7, left 7, bottom 1, right 1 pixels.
	    l_messagePanel.setBorder(new EmptyBorder(new Insets(7,7,1,1)));
	    l_messagePanel.setLayout(new BorderLayout());
	    l_messagePanel.add(m_messageText, BorderLayout.CENTER);

	    this.getContentPane().add(l_messagePanel, BorderLayout.NORTH);


	    //Ask Retention checkbox
	    String l_check_message = ISISUtility.getLocalString("ASK_RETENTION");
	    m_askRetention = new JCheckBox(l_check_message);
	    // Checked by default, which is kept when no preference has been stored yet.
	    m_askRetention.setSelected(true);

	    //Add checkbox
	    JPanel l_check_panel = new JPanel();
	    l_check_panel.setBorder(new EmptyBorder(new Insets(7,7,1,1)));
	    l_check_panel.setLayout(new BorderLayout());

	    l_check_panel.add(m_askRetention, BorderLayout.NORTH);

	    // A stored value re-checks the box only when it equals ASK_RETENTION_YES; any other
	    // non-null value leaves it unchecked.
	    String l_preference = (String)UserPreferenceUtility.getUserPreference(DatabaseUtility.ASK_RETENTION);
	    if(l_preference != null)
		    m_askRetention.setSelected( l_preference.equals(DatabaseUtility.ASK_RETENTION_YES) );

            m_askRetention.addKeyListener( new EnterKeyListener() );

	    m_askRetention.setMnemonic(ISISUtility.getMnemonic("ASK_RETENTION.MNEMONIC"));

	    this.getContentPane().add(l_check_panel, BorderLayout.CENTER);

	    this.getContentPane().add(m_actionPanel, BorderLayout.SOUTH);


	    //Set No as default
	    JButton l_default = m_actionPanel.getNoButton();
	    this.getRootPane().setDefaultButton(l_default);

	    // Sizes the dialog to its content, and the constructor's centring depends on that size.
	    this.pack();
    }

    private void setTabOrder() {

    }

    /**
     * Stores ENABLE_RETENTION, then records the checkbox as ASK_RETENTION_YES or ASK_RETENTION_NO.
     */
    private class YesActionEvent implements ActionListener {

	    public void actionPerformed(ActionEvent p_event) {

		    UserPreferenceUtility.setUserPreference(DatabaseUtility.IS_ENABLE_RETENTION, 
				    DatabaseUtility.ENABLE_RETENTION);

		    if(m_askRetention.isSelected())
			    UserPreferenceUtility.setUserPreference(DatabaseUtility.ASK_RETENTION, 
					    DatabaseUtility.ASK_RETENTION_YES);
		    else
			    UserPreferenceUtility.setUserPreference(DatabaseUtility.ASK_RETENTION, 
					    DatabaseUtility.ASK_RETENTION_NO);

		    // Disposing releases the caller blocked on the modal dialog.
		    RetentionDialog.this.dispose();
	    }

    }

    /**
     * Same as the Yes handler except that it stores DISABLE_RETENTION; the checkbox is saved the
     * same way in both.
     */
    private class NoActionEvent implements ActionListener {

	    public void actionPerformed(ActionEvent p_event) {

		    UserPreferenceUtility.setUserPreference(DatabaseUtility.IS_ENABLE_RETENTION, 
				    DatabaseUtility.DISABLE_RETENTION);

		    if(m_askRetention.isSelected())
			    UserPreferenceUtility.setUserPreference(DatabaseUtility.ASK_RETENTION, 
					    DatabaseUtility.ASK_RETENTION_YES);
		    else
			    UserPreferenceUtility.setUserPreference(DatabaseUtility.ASK_RETENTION, 
					    DatabaseUtility.ASK_RETENTION_NO);

		    RetentionDialog.this.dispose();

	    }
    }


    private class EnterKeyListener implements KeyListener {

	    public void keyPressed(KeyEvent p_event) {

	    }//keyPressed()


	    public void keyReleased(KeyEvent p_event) {


	    }//keyReleased(KeyEvent)


	    public void keyTyped(KeyEvent p_event) {

	    }//keyTyped(KeyEvent)


    }//class EnterKeyListener

    /**
     * windowClosing does nothing, so closing the window by its frame stores no preference, and the
     * dialog just hides under JDialog's default close behaviour.
     */
    private static class CloseDialogListener extends WindowAdapter {

	    private final RetentionDialog dialog;

	    private CloseDialogListener(RetentionDialog dialog) {
		    this.dialog = dialog;
	    }

	    public void windowClosing(WindowEvent e) { }
    }
}
