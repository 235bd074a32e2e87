/*
 * Modal dialog that edits the rule manager's log directory. When it is built, refreshUI copies
 * RuleManager.getLogDirectory() into the text field. OK passes the field text to setLogDirectory
 * and hides the dialog; Cancel hides it without writing anything. Failures are shown in place: a
 * NonCriticalException from the OK path gets an information box. Other ChainedExceptions are
 * wrapped in an ActionProviderUIException tagged with class, method and the rule manager, then
 * shown through ExceptionDialog.
 */
package vrts.isis.action;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.chainedexception.ChainedException;
import vrts.chainedexception.ExceptionDialog;
import vrts.isis.action.ui.ActionProviderUIException;
import vrts.utilities.GUIUtilities;
import vrts.utilities.SpecialKeyCallbackInterface;
import vrts.utilities.SpecialKeyListener;

public final class ConfigurationDialog extends JDialog implements ActionListener, SpecialKeyCallbackInterface
{
    /**
     * Source and target of the edited value: it is read when the dialog is built and written only
     * when OK is pressed.
     */
    RuleManager m_ruleMgr;
    JTextField m_pathField = new JTextField();
    JButton m_okButton = new JButton();
    JButton m_cancelButton = new JButton();

    public
    ConfigurationDialog( JDialog parent, RuleManager ruleMgr )
    {
        // The true argument makes the dialog modal, so a caller's setVisible(true) blocks until OK
        // or Cancel hides it.
        super( parent, Resources.getString( "RULE_MANAGER_CONFIG_TITLE"), true);
        m_ruleMgr = ruleMgr;
        setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
        setupUiComponents();
        // pack() must run after setupUiComponents so the size reflects the components, and before
        // setLocationRelativeTo, which centers the dialog using that size.
        pack();
        setLocationRelativeTo( parent );
        addKeyListener( new SpecialKeyListener ( this ) );
    }

    private
    void
    setupUiComponents()
    {
        Container contentPane = getContentPane();
        contentPane.setLayout( new GridBagLayout() );

        contentPane.add(
            new JLabel( Resources.getString( "TASKEXEC_ACTION_LOG_LABEL" ) ),
            GUIUtilities.setGridBagConstraints( 0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                6, 6, 0, 6, 0, 0 ) );

        // Widens the field to 250 pixels while keeping its natural height, so pack() leaves room
        // for a typical path.
        m_pathField.setPreferredSize( new Dimension( 250, (int)m_pathField.getPreferredSize().getHeight() ) );
        contentPane.add( m_pathField,
            GUIUtilities.setGridBagConstraints( 1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                6, 6, 0, 6, 0, 0 ) );

        // Browse button, added hidden; when clicked it opens a chooser that starts in the user's
        // home directory, accepts only directories, and copies the approved directory's absolute
        // path into the field.
        JButton button = new JButton();
        button.setIcon( Resources.getFileBrowseIcon() );
        button.setVisible( false );
        button.addActionListener
        (
            new ActionListener()
            {
                public void
                actionPerformed( ActionEvent event )
                {
                    JFileChooser chooser = new JFileChooser( new File( System.getProperty( "user.home" ) ) );
                    chooser.setDialogTitle( Resources.getString( "LOG_PATH_SELECT_DIALOG_TITLE" ) );
                    chooser.setDialogType( JFileChooser.SAVE_DIALOG );
                    chooser.setMultiSelectionEnabled( false );
                    chooser.setFileFilter( chooser.getAcceptAllFileFilter() );
                    chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
                    if ( JFileChooser.APPROVE_OPTION == chooser.showOpenDialog( ConfigurationDialog.this ) )
                        m_pathField.setText( chooser.getSelectedFile().getAbsolutePath() );
                }
            }
        );
        contentPane.add( button,
            GUIUtilities.setGridBagConstraints( 2, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, 6, 6, 0, 6, 0, 0 ) );

        JPanel panel = new JPanel();
        panel.setLayout( new GridLayout( 1, 2, 3, 0 ) );

        m_okButton.setText( Resources.getString( "OK_BUTTON_LABEL" ) );
        m_okButton.setToolTipText( Resources.getString( "OK_BUTTON_TT" ) );
        m_okButton.setMnemonic( Resources.getMnemonic( "OK_BUTTON_MNEMONIC" ) );
        panel.add( m_okButton );
        m_okButton.addActionListener( this );

        m_cancelButton.setText( Resources.getString( "CANCEL_BUTTON_LABEL" ) );
        m_cancelButton.setToolTipText( Resources.getString( "CANCEL_BUTTON_TT" ) );
        m_cancelButton.setMnemonic( Resources.getMnemonic( "CANCEL_BUTTON_MNEMONIC" ) );
        panel.add( m_cancelButton );
        m_cancelButton.addActionListener( this );

        // The button row spans all three columns of row 3 and sits at the east edge.
        contentPane.add( panel,
            GUIUtilities.setGridBagConstraints( 0, 3, 3, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                6, 0, 6, 6, 0, 0 ) );

        // Fills the field last, once every component exists; if the lookup throws, the field stays
        // empty and the error dialog opens while the dialog is still being built.
        refreshUI();
    }

    private
    void
    refreshUI()
    {
        try
        {
            m_pathField.setText( m_ruleMgr.getLogDirectory() );
        }
        catch ( ChainedException e )
        {
            ActionProviderUIException exception = new ActionProviderUIException( e );
            exception.setClass( "ConfigurationDialog" );
            exception.setMethod( "refreshUI" );
            exception.addInstanceVariable( "m_ruleMgr", m_ruleMgr );
            ExceptionDialog.showDialog( this, exception );
        }
    }

    public void actionPerformed( ActionEvent event )
    {
        try
        {
            Object source = event.getSource();
            if ( source == m_okButton )
            {
                // If setLogDirectory throws, the next line is skipped, so the dialog stays open
                // with the user's text for another try.
                m_ruleMgr.setLogDirectory( m_pathField.getText() );
                setVisible( false );
            }
            else if ( source == m_cancelButton )
                setVisible( false );
        }
        catch ( NonCriticalException e )
        {
            // Non-critical failures get a plain information box with the exception's message
            // instead of the full exception dialog.
            JOptionPane.showMessageDialog( this,
                e.getMessage(),
                Resources.getString( "ERROR_TEP_LOG_DIR_DOESNT_EXIST_TITLE" ),
                JOptionPane.INFORMATION_MESSAGE );
        }
        catch ( ChainedException e )
        {
            ActionProviderUIException exception = new ActionProviderUIException( e );
            exception.setClass( "ConfigurationDialog" );
            exception.setMethod( "Listener::actionPerformed" );
            exception.addInstanceVariable( "m_ruleMgr", m_ruleMgr );
            ExceptionDialog.showDialog( ConfigurationDialog.this, exception );
        }
    }
    
    public void
    HelpKeyCallback()
    {
    }
}
