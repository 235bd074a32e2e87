/*
 * Shows a fixed information dialog: a localized message that no wallets exist, an information icon
 * to its left and a single OK button. The OK button and the window's close box both call
 * closeDialog, which hides and disposes the dialog, so it is not reused after either. The
 * constructor builds the components before pack so the size fits them, centers the dialog on the
 * parent and makes OK the default button, so Enter dismisses it.
 */
package vrts.ob.gui.profiles;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import vrts.common.ui.VTextArea;
import vrts.common.ui.util.DialogUtility;

class NoProfilesDialog extends JDialog {
    private JButton m_OkButton;
    private JPanel m_jSouthPanel;
    private JPanel m_WestPanel;
    private JPanel m_CenterPanel;

    public NoProfilesDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setResizable(false);
        setTitle(ProfilesUtility.getLocalString("TITLE.MESSAGE"));
        pack();
        setLocationRelativeTo(parent);
        getRootPane().setDefaultButton(m_OkButton);
    }

    private void initComponents() {
        // The gaps of 10 and 5 pixels separate the message block at the top from the button row at
        // the bottom.
        getContentPane().setLayout(new BorderLayout(10, 5));

        VTextArea textArea = new VTextArea();
        JTextArea textLabel = DialogUtility.getMultiLineTextAreaLabel(
           ProfilesUtility.getLocalString("ERROR.NO_WALLETS"), 42, textArea);
        textLabel.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 20));

        //center panel
        m_CenterPanel = new JPanel(new BorderLayout());
        m_CenterPanel.add(textLabel, BorderLayout.CENTER);

        //West Panel
        m_WestPanel = new JPanel(new BorderLayout());
        m_WestPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
        m_WestPanel.add(new JLabel(UIManager.getIcon("OptionPane.informationIcon")),
           BorderLayout.NORTH);
        // The icon panel goes in the west slot of the message panel, so the icon sits to the left
        // of the text at its top edge.
        m_CenterPanel.add(m_WestPanel, BorderLayout.WEST);

        //add centerpanel to the dialog
        getContentPane().add(m_CenterPanel, BorderLayout.NORTH);

        //create south panel
        m_jSouthPanel = new JPanel();
        m_jSouthPanel.setLayout(new FlowLayout());
        m_OkButton = new JButton(ProfilesUtility.getLocalString("BUTTON.OK"));
        m_jSouthPanel.add(m_OkButton);
        getContentPane().add(m_jSouthPanel, BorderLayout.SOUTH);

        //Listener to the Ok button
        m_OkButton.addActionListener(
           new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   closeDialog();
               }
           }
        );

        //listner for window close.
        addWindowListener(
           new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                   closeDialog();
               }
           }
        );
    }

    /**
     * Both exits land here, so OK and closing the window behave the same.
     */
    final void closeDialog() {
        setVisible(false);
        dispose();
    }
}
