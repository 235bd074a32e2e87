/*
 * A dialog for editing a log-file policy: a log size, plus a choice between wrap-around, a fixed
 * number of files, or a number of days, each with its own count field. The constructor calls
 * create(), which assembles the tab pane and the OK/Cancel row. getPolicyGroup builds the shared
 * NumberListener before the two sub-panels that attach it to their fields. Callers should call
 * setPolicy before setExpiryValue, since the latter writes to whichever radio is selected. After
 * the dialog is disposed, callers read getAction and then the getters.
 */
package vrts.alert.extension;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.OS;

public class PolicyDialog extends JDialog
{
    //constants
    public static final int WRAP_AROUND_POLICY = 1;
    /**
     * Together with WRAP_AROUND_POLICY and MUTLI_DATE_POLICY, these ints are what getPolicy
     * returns and what setPolicy accepts.
     */
    public static final int MULTI_FILE_POLICY = 2;
    public static final int MUTLI_DATE_POLICY = 3;
    /**
     * The day bounds are inclusive limits checked by isExpiryValid when the date radio is
     * selected; 1 and 100 pass, 0 and 101 do not.
     */
    public static final int MAX_NO_OF_DAYS = 100;
    public static final int MIN_NO_OF_DAYS = 1;
    /**
     * These are inclusive limits on the file count, checked by isExpiryValid when the multi-file
     * radio is selected.
     */
    public static final int MAX_NO_OF_FILES = 10;
    public static final int MIN_NO_OF_FILES = 1;
    /**
     * MIN_FILE_SIZE and MAX_FILE_SIZE are the inclusive range isFileSizeValid accepts for the
     * parsed log size; 10 passes and 9 is rejected.
     */
    public static final int MIN_FILE_SIZE = 10;
    public static final long MAX_FILE_SIZE = 20987904L;
    public static final String WRAP_AROUND_NAME = AlertExtensionUtility.getString("LABEL.WRAP_AROUND");
    public static final String MULTI_FILE_NAME = AlertExtensionUtility.getString("LABEL.MULTI_FILE");
    public static final String MUTLI_DATE_NAME = AlertExtensionUtility.getString("LABEL.MULTI_DATE");
    static final String WRAP_FILE = "";
    /**
     * These strings are also the action commands of the two count radios, and RadioListener
     * compares against them to decide which count field to enable.
     */
    static final String MULTI_FILE = AlertExtensionUtility.getString("LABEL.FILES");
    static final String MULTI_DATE = AlertExtensionUtility.getString("LABEL.DAYS");
    //variables
    private String OK_BUTTON = "";
    private String CANCEL_BUTTON = "";
    JRadioButton m_wrapButton;
    JRadioButton m_multiFilesButton;
    JRadioButton m_multiDateButton;
    JTextField m_fileField;
    JTextField m_dateField;
    JTextField m_sizeField;
    JTabbedPane m_tabPane;
    /**
     * This flag becomes true only when OK passes every check. Cancel, Escape and any failed check
     * leave it false.
     */
    boolean m_actionFlag;
    /**
     * One instance is created in getPolicyGroup and shared as the key listener of all three
     * numeric fields.
     */
    NumberListener m_numlist;

    public PolicyDialog(JFrame owner, String title, boolean modal)
    {
        super(owner, title, modal);
        m_actionFlag = false;
         // Building the components must happen before pack(), so that the packed size fits them.
         create();
         // Escape is handled twice: by this key listener when the dialog itself has focus, and by
         // the root-pane action below anywhere in the window. Either way the dialog is disposed
         // without setting m_actionFlag.
         addKeyListener(new EscapeKeyListener());
         getRootPane().registerKeyboardAction(new ActionListener()
         {
             public void actionPerformed(ActionEvent actionevent)
             {
                 dispose();
             }
         }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
         pack();
         setResizable(false);
     }

    /**
     * The single tab holds the policy panel, and the OK/Cancel row sits below the tabs in the
     * South region.
     */
    protected void create()
    {
        getContentPane().setLayout(new BorderLayout(5, 5));
        m_tabPane = new JTabbedPane();
        ImageIcon img = new ImageIcon(getClass().getResource("/images/logconfigure.gif"));
        if(img != null)
            addTab(AlertExtensionUtility.getString("LABEL.LOG_FILE"), img, getMiddlePanel());
        else
            addTab(AlertExtensionUtility.getString("LABEL.LOG_FILE"), getMiddlePanel());
        getContentPane().add(m_tabPane, "Center");
        getContentPane().add(getBottomPanel(), "South");
    }

    /**
     * Both addTab overloads add to m_tabPane, so they can only be used once create() has assigned
     * it.
     */
    public void addTab(String title, JComponent component)
    {
        m_tabPane.addTab(title, component);
    }

    public void addTab(String title, Icon icon, JComponent component)
    {
        m_tabPane.addTab(title, icon, component);
    }

    private JPanel getMiddlePanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(15, 15, 15, 15);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(getPolicyGroup(), constraints);
        return panel;
    }

    /**
     * setSelected(true) on the wrap button fires no action event. Both count fields therefore stay
     * enabled until a radio is clicked or setPolicy calls doClick.
     */
    private JPanel getSubBottomPolicyGroup()
    {
        m_wrapButton = new JRadioButton(WRAP_AROUND_NAME);
        m_wrapButton.setMnemonic(AlertExtensionUtility.getMnemonic("LABEL.WRAP_AROUND.MNEMONIC"));
        m_wrapButton.setActionCommand("");
        m_wrapButton.setSelected(true);
        m_multiFilesButton = new JRadioButton(MULTI_FILE_NAME);
        m_multiFilesButton.setMnemonic(AlertExtensionUtility.getMnemonic("LABEL.MULTI_FILE.MNEMONIC"));
        m_multiFilesButton.setActionCommand(MULTI_FILE);
        m_multiDateButton = new JRadioButton(MUTLI_DATE_NAME);
        m_multiDateButton.setMnemonic(AlertExtensionUtility.getMnemonic("LABEL.MULTI_DATE.MNEMONIC"));
        m_multiDateButton.setActionCommand(MULTI_DATE);
        // The ButtonGroup keeps at most one of the three radios selected, which getPolicy,
        // getExpiryValue and setExpiryValue rely on.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(m_wrapButton);
        buttonGroup.add(m_multiFilesButton);
        buttonGroup.add(m_multiDateButton);
        RadioListener radioListener = new RadioListener();
        m_wrapButton.addActionListener(radioListener);
        m_multiFilesButton.addActionListener(radioListener);
        m_multiDateButton.addActionListener(radioListener);
        JLabel headingLabel = new JLabel(AlertExtensionUtility.getString("LABEL.SIZE_REACHED"));
        JPanel panel = new JPanel(new GridBagLayout());
        m_fileField = new JTextField(AlertExtensionUtility.getString("LABEL.DEFAULT_FILESIZE"), 3);
        // TRAILING right-aligns the number.
        m_fileField.setHorizontalAlignment(JTextField.TRAILING);
        m_fileField.addKeyListener(m_numlist);
        m_dateField = new JTextField(AlertExtensionUtility.getString("LABEL.DEFAULT_DAYSIZE"), 3);
        m_dateField.setHorizontalAlignment(JTextField.TRAILING);
        m_dateField.addKeyListener(m_numlist);
        JLabel daysLabel = new JLabel(AlertExtensionUtility.getString("LABEL.DAYS"));
        JLabel filesLabel = new JLabel(AlertExtensionUtility.getString("LABEL.FILES"));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER, so the heading label and the wrap button each take a full row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(10, 5, 0, 5);
        panel.add(headingLabel, constraints);
        constraints.insets = new Insets(0, 15, 0, 0);
        panel.add(m_wrapButton, constraints);
        // The multi-file row is laid out as radio, then field with RELATIVE width, then label with
        // REMAINDER. This places all three on one row, and the next add starts a new one. The days
        // row repeats the same pattern.
        constraints.gridwidth = 1;
        constraints.insets = new Insets(0, 15, 0, 0);
        panel.add(m_multiFilesButton, constraints);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(m_fileField, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(4, 3, 0, 5);
        panel.add(filesLabel, constraints);
        constraints.gridwidth = 1;
        constraints.insets = new Insets(0, 15, 0, 0);
        panel.add(m_multiDateButton, constraints);
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(0, 0, 0, 0);
        panel.add(m_dateField, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(4, 3, 0, 5);
        panel.add(daysLabel, constraints);
        return panel;
    }

    private JPanel getPolicyGroup()
    {
        // m_numlist must exist before getSubTopPolicyGroup and getSubBottomPolicyGroup run,
        // because both attach it to their text fields. Creating it later would register a null
        // listener.
        m_numlist = new NumberListener();
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(EtchedBorder.LOWERED), new StringBuffer().append(" ").append(AlertExtensionUtility.getString("LABEL.POLICIES")).append(" ").toString()));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(getSubTopPolicyGroup(), constraints);
        constraints.insets = new Insets(5, 5, 5, 5);
        panel.add(getSubBottomPolicyGroup(), constraints);
        return panel;
    }

    private JPanel getSubTopPolicyGroup()
    {
        // The bottom panel uses RIGHT to push the buttons to the right.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        JLabel sizeLabel = new JLabel(AlertExtensionUtility.getString("LABEL.LOG_FILE_SIZE"));
        sizeLabel.setDisplayedMnemonic(AlertExtensionUtility.getMnemonic("LABEL.LOG_FILE_SIZE.MNEMONIC"));
        m_sizeField = new JTextField(AlertExtensionUtility.getString("LABEL.DEFAULT_LOGSIZE"), 7);
        sizeLabel.setLabelFor(m_sizeField);
        m_sizeField.addKeyListener(m_numlist);
        m_sizeField.setHorizontalAlignment(JTextField.TRAILING);
        JLabel unitLabel = new JLabel(AlertExtensionUtility.getString("LABEL.UNIT"));
        panel.add(sizeLabel);
        panel.add(m_sizeField);
        panel.add(unitLabel);
        return panel;
    }

    /**
     * The action commands "Ok" and "Cancel" are fixed strings, so PolicyAction can tell the
     * buttons apart whatever localized label the platform branch chooses.
     */
    private JPanel getBottomPanel()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        PolicyAction policyAction = new PolicyAction();
        if(OS.isWindows())
        {
          OK_BUTTON = AlertExtensionUtility.getString("LABEL.OK.WINDOWS");
          CANCEL_BUTTON = AlertExtensionUtility.getString("LABEL.CANCEL.WINDOWS");
        }
        else
        {
          OK_BUTTON = AlertExtensionUtility.getString("LABEL.OK");
          CANCEL_BUTTON = AlertExtensionUtility.getString("LABEL.CANCEL");
        }
        JButton okButton = new JButton(OK_BUTTON);
        okButton.setActionCommand("Ok");
        okButton.setMnemonic(AlertExtensionUtility.getMnemonic("MNEMONIC.OK"));
        okButton.addActionListener(policyAction);
        JButton cancelButton = new JButton(CANCEL_BUTTON);
        cancelButton.setActionCommand("Cancel");
        cancelButton.setMnemonic(AlertExtensionUtility.getMnemonic("MNEMONIC.CANCEL"));
        cancelButton.addActionListener(policyAction);
        panel.add(okButton);
        panel.add(cancelButton);
        return panel;
    }

    public boolean getAction()
    {
        return m_actionFlag;
    }

    public String getLogSize()
    {
        return m_sizeField.getText();
    }

    /**
     * This returns the text of the count field that matches the selected radio. For wrap-around it
     * returns an empty string, which PolicyAction never parses.
     */
    public String getExpiryValue()
    {
        if(m_multiFilesButton.isSelected())
            return getFileValue();
        if(m_multiDateButton.isSelected())
            return getDateValue();
        else
            return "";
    }

    public String getDateValue()
    {
        return m_dateField.getText();
    }

    public String getFileValue()
    {
        return m_fileField.getText();
    }

    /**
     * Each check overwrites the previous one, so the last selected radio wins. Because of the
     * ButtonGroup only one is ever selected, and wrap-around is the fallback.
     */
    public int getPolicy()
    {
        int policy = WRAP_AROUND_POLICY;

        if(m_wrapButton.isSelected())
            policy = WRAP_AROUND_POLICY;
        if(m_multiFilesButton.isSelected())
            policy = MULTI_FILE_POLICY;
        if(m_multiDateButton.isSelected())
            policy = MUTLI_DATE_POLICY;
        return policy;
    }

    public void setLogSize(String logsize)
    {
        m_sizeField.setText(logsize);
    }

    /**
     * This writes only to the field of the currently selected radio and does nothing for
     * wrap-around. Calling it before setPolicy can put the value in the wrong field.
     */
    public void setExpiryValue(String expirytime)
    {
        if(m_multiFilesButton.isSelected())
        {
            m_fileField.setText(expirytime);
            return;
        }
        if(m_multiDateButton.isSelected())
        {
            m_dateField.setText(expirytime);
            return;
        }
        else
        {
            return;
        }
    }

    public void setDateValue(String value)
    {
        m_dateField.setText(value);
    }

    public void setFileValue(String value)
    {
        m_fileField.setText(value);
    }

    /**
     * doClick fires RadioListener, so the count fields are enabled or disabled to match the
     * policy. A value outside the three constants changes nothing.
     */
    public void setPolicy(int policy)
    {
        if(policy == WRAP_AROUND_POLICY)
        {
            m_wrapButton.setSelected(true);
            m_wrapButton.doClick();
        } else
        if(policy == MULTI_FILE_POLICY)
        {
            m_multiFilesButton.setSelected(true);
            m_multiFilesButton.doClick();
        } else
        if(policy == MUTLI_DATE_POLICY)
        {
            m_multiDateButton.setSelected(true);
            m_multiDateButton.doClick();
        }
    }

    /**
     * When wrap-around is selected, neither branch applies and the method returns true. For
     * example, with multi-file selected, 11 shows the files warning and returns false, while 5
     * returns true.
     */
    protected boolean isExpiryValid(int expiryValue)
    {
        if(m_multiFilesButton.isSelected())
        {
            if(expiryValue < MIN_NO_OF_FILES || expiryValue > MAX_NO_OF_FILES)
            {
                // The warning is parented on the application frame rather than on this dialog.
                JOptionPane.showMessageDialog(Environment.getParentFrame(), AlertExtensionUtility.getString("MESSAGE.WRONG_NO_FILES"), AlertExtensionUtility.getString("TITLE.WRONG_NO_FILES"), JOptionPane.WARNING_MESSAGE);
                return false;
            }
        } else
        if(m_multiDateButton.isSelected() && (expiryValue < MIN_NO_OF_DAYS || expiryValue > MAX_NO_OF_DAYS))
        {
            JOptionPane.showMessageDialog(Environment.getParentFrame(), AlertExtensionUtility.getString("MESSAGE.WRONG_NO_DAYS"), AlertExtensionUtility.getString("TITLE.WRONG_NO_DAYS"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * A failed check shows its warning and returns false. The beep is left to the caller.
     */
    protected boolean isFileSizeValid(long fileSize)
    {
        if(fileSize >= MIN_FILE_SIZE && fileSize <= MAX_FILE_SIZE)
            return true;
        JOptionPane.showMessageDialog(Environment.getParentFrame(), AlertExtensionUtility.getString("MESSAGE.WRONG_FILESIZE"), AlertExtensionUtility.getString("TITLE.WRONG_FILESIZE"), JOptionPane.WARNING_MESSAGE);
        return false;
    }

    class PolicyAction
            implements ActionListener
    {

        /**
         * Checks run in this order: parse the log size, then parse and check the count unless
         * wrap-around is chosen, then check the size. An out-of-range count therefore warns before
         * the size is looked at. For example, with files selected, "abc" in the size field beeps
         * with no message. Size 5 with count 3 passes the count check, then shows the size warning
         * and beeps.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            // Any command other than "Ok" is treated as Cancel. The flag is set only after
            // validation passes, so a failed check leaves it false.
            m_actionFlag = false;
            if(!actionevent.getActionCommand().equals("Ok"))
            {
                dispose();
                return;
            }
            long logSize;
            int expiryValue;
            try
            {
                logSize = Long.parseLong(getLogSize());
                // Under wrap-around the count fields are ignored entirely, so their contents
                // cannot block OK.
                if(!m_wrapButton.isSelected())
                {
                    // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                    // field; the catch below turns that into a beep.
                    expiryValue = Integer.parseInt(getExpiryValue());
                    if(!isExpiryValid(expiryValue))
                    {
                        ((Component)actionevent.getSource()).getToolkit().beep();
                        return;
                    }
                }
                if(!isFileSizeValid(logSize))
                {
                    ((Component)actionevent.getSource()).getToolkit().beep();
                    return;
                }
            }
            catch(NumberFormatException numberformatexception)
            {
                ((Component)actionevent.getSource()).getToolkit().beep();
                return;
            }
            // Reaching this point means both parses and both range checks passed. The dialog
            // closes with the flag set, so getAction returns true.
            m_actionFlag = true;
            dispose();
        }

        PolicyAction()
        {
            super();
        }
    }

    class RadioListener
            implements ActionListener
    {

        /**
         * Each count field is enabled only while its own radio is the source. Choosing wrap-around
         * disables both, as long as its action command differs from the two count commands.
         */
        public void actionPerformed(ActionEvent actionevent)
        {
            String command = actionevent.getActionCommand();
            m_fileField.setEnabled(command.equals(MULTI_FILE));
            m_dateField.setEnabled(command.equals(MULTI_DATE));
        }

        RadioListener()
        {
            super();
        }
    }

    // Rejects letters typed into the numeric fields
    static class NumberListener extends KeyAdapter
    {

        /**
         * Only letters are consumed. Digits, signs, spaces and punctuation still get through, and
         * text can also arrive without keyTyped, so parse failures are still caught in
         * PolicyAction.
         */
        public void keyTyped(KeyEvent keyevent)
        {
            if(Character.isLetter(keyevent.getKeyChar()))
            {
                keyevent.consume();
                ((Component)keyevent.getSource()).getToolkit().beep();
            }
        }

        NumberListener()
        {
            super();
        }
    }

    private class EscapeKeyListener extends KeyAdapter
    {

        public void keyTyped(KeyEvent keyevent)
        {
            // '\033' is Escape. The dialog closes without touching m_actionFlag, so it reads as
            // not accepted.
            if(keyevent.getKeyChar() == '\033')
                dispose();
        }

        private EscapeKeyListener()
        {
            super();
        }
    }


    /**
     * This is a standalone launcher that shows the dialog over a throwaway frame. Because the
     * dialog is modal, setVisible blocks until it is disposed, and only then does System.exit run.
     */
    public static void main(String args[])
    {
        try
        {
            // If the system look and feel cannot be set, the failure is logged and the default
            // look and feel is kept.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception exception)
        {
            Debug.write(exception);
        }
        new PolicyDialog(new JFrame(), "Test", true).setVisible(true);
        System.exit(0);
    }
}
