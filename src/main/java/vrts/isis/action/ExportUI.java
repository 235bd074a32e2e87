/*
 * Modal dialog that collects a file name for an export. The text field starts with
 * ExportFileChooser's default file in the user's home directory. The browse button opens a lazily
 * created ExportFileChooser rooted at the current text, and key events keep OK enabled only while
 * the trimmed text is non-empty. OK just hides the dialog, while Cancel first clears the field. A
 * caller that reads getFilename after the modal show returns therefore gets null on Cancel and the
 * trimmed path on OK.
 */
package vrts.isis.action;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.ob.gui.help.VRTSHelp;
import vrts.utilities.GUIUtilities;
import vrts.utilities.SpecialKeyCallbackInterface;
import vrts.utilities.SpecialKeyListener;

public class ExportUI extends JDialog implements SpecialKeyCallbackInterface
    {
    /* UI Components*/
    private JTextField
        m_filenameField = new JTextField();

    /**
     * Created on the first browse and reused after that, so it keeps its directory and settings
     * between openings.
     */
    private ExportFileChooser
        m_chooser = null;
    private JButton
        m_selectButton = new JButton(),
        m_cancelButton = new JButton(),
        m_okButton = new JButton();

    public ExportUI (JDialog parent)
        {
        super( parent );
        initializeUI();
        }
    public ExportUI (Frame parent)
        {
        super( parent );
        initializeUI();
        }

    private void initializeUI()
        {

        setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE );

        // Modal, so setVisible(true) blocks and getFilename can be read right after it returns.
        setModal( true );
        setTitle( Resources.getString( "EXPORT_DIALOG_TITLE" ));

        // One Listener serves the clicks of all three buttons and the key events of the field.
        Listener listener = new Listener( this );

        Container c = getContentPane();
        c.setLayout( new GridBagLayout() );

        JPanel buttonPanel = new JPanel();


        JLabel label = new JLabel();
        label.setText( Resources.getString( "EXPORT_DIALOG_TEXT" ) );

        m_selectButton.setIcon( Resources.getFileBrowseIcon() );
        m_selectButton.addActionListener( listener );

        m_cancelButton.setText( Resources.getString( "CANCEL_BUTTON_LABEL" ) );
        m_cancelButton.setMnemonic( Resources.getMnemonic( "CANCEL_BUTTON_MNEMONIC" ) );
        m_cancelButton.addActionListener( listener );

        m_okButton.setText( Resources.getString( "OK_BUTTON_LABEL" ) );
        m_okButton.setMnemonic( Resources.getMnemonic( "OK_BUTTON_MNEMONIC" ) );
        m_okButton.addActionListener( listener );

        m_filenameField.addKeyListener( listener );

        c.add( m_filenameField,
            GUIUtilities.setGridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, 5, 5, 5, 5, 0, 0 ) );
        c.add( label,
            GUIUtilities.setGridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE, 5, 5, 5, 5, 0, 0 ) );
        c.add( m_selectButton,
            GUIUtilities.setGridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, 5, 5, 5, 5, 0, 0 ) );
        // The button panel spans all three columns of row 2, below the field and the browse
        // button.
        c.add( buttonPanel,
            GUIUtilities.setGridBagConstraints(0, 2, 3, 1, 1.0, 0.0,
                            GridBagConstraints.CENTER,  
                            GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0, 0 ) );

        JButton HelpButton = new JButton( Resources.getString( "HELP_BUTTON_LABEL" ) );
        HelpButton.setToolTipText( Resources.getString( "HELP_BUTTON_TT" ) );
        HelpButton.setMnemonic( Resources.getMnemonic( "HELP_BUTTON_MNEMONIC" ) );
        HelpButton.addActionListener( new ActionListener()
            {
            public void actionPerformed( ActionEvent event )
                {
                HelpKeyCallback();
                }
            } );

        // JPanel's default FlowLayout centers its children; the 150-pixel struts on each side
        // widen the row and so the packed dialog.
        buttonPanel.add( Box.createHorizontalStrut( 150 ) );
        buttonPanel.add( m_okButton );
        buttonPanel.add( m_cancelButton );
        buttonPanel.add( HelpButton );
        buttonPanel.add( Box.createHorizontalStrut( 150 ) );

        // Prefills the default export file, then calls updateButtons so OK starts enabled to match
        // the non-empty text.
        m_filenameField.setText( ExportFileChooser.getDefaultFile().toString());
        updateButtons();
        
        pack();
        setLocationRelativeTo( getParent() );
        addKeyListener( new SpecialKeyListener ( this ) );
        }

    public void dispose()
        {

        // Clearing the field makes a later getFilename return null, because the empty text trims
        // to length zero.
        m_filenameField.setText( null );
        super.dispose();
        }


    public String getFilename()
        {
        // Leading and trailing spaces are dropped: "  out.dat " gives "out.dat", and "   " gives
        // null.
        String s = m_filenameField.getText().trim();
        if (s.length() == 0)
            return null;
        else
            return s;
        }


    private static class Listener
        extends KeyAdapter
        implements ActionListener
        {

        private final ExportUI exportUI;

        private Listener( ExportUI exportUI )
            {
            this.exportUI = exportUI;
            }
        /**
         * All three key events refresh OK, so its enabled state follows the text while the user
         * types.
         */
        public void keyTyped ( KeyEvent e)
                {
                exportUI.updateButtons();
                }
        public void keyPressed ( KeyEvent e)
                {
                exportUI.updateButtons();
                }
        public void keyReleased ( KeyEvent e)
                {
                exportUI.updateButtons();
                }

        public void actionPerformed( ActionEvent event )
                {
                Object source = event.getSource();
                if ( source == exportUI.m_selectButton )
                    exportUI.onSelectButton();
                else
                    if ( source == exportUI.m_cancelButton )
                        {
                        // Clearing before hiding is what lets the caller tell Cancel from OK
                        // through getFilename.
                        exportUI.m_filenameField.setText( "" );
                        exportUI.setVisible( false );

                        }
                    else
                        if ( source == exportUI.m_okButton )
                            {

                            exportUI.setVisible( false );

                            }
                }
        }

    /** Show a FileChooser to let the user specify an export file. */
    void onSelectButton()
        {
        if ( m_chooser == null )
            m_chooser = new ExportFileChooser
                ( Resources.getString( "EXPORT_FILECHOOSER_TITLE" ) );
        // Roots the chooser at the parent of the typed path and preselects that file; a bare name
        // has no parent, and JFileChooser treats the resulting null directory as the user's
        // default directory.
        m_chooser.setCurrentFile( new File( m_filenameField.getText() ) );

        if (JFileChooser.APPROVE_OPTION == m_chooser.showSaveDialog( this ) )
            {
            // Only an approved choice replaces the text; cancelling the chooser keeps the previous
            // name.
            m_filenameField.setText( m_chooser.getSelectedFile().toString() );
            updateButtons();
            }

        }

    private void updateButtons()
        {
        // Also runs after a browse selection, because setText from code fires no key event.
        m_okButton.setEnabled( m_filenameField.getText().trim().length() != 0 );
        }

    public void HelpKeyCallback()
    {
        VRTSHelp.showDocument( "AP_EXPORT_HELP", this );
    }

    }
