/*
 * A modal dialog that asks for a file to import and for which categories to include: rules,
 * recipients and notification configuration, each with a choice for same-name entries. The caller
 * shows it, then reads getFilename and getImportFlags after the modal call returns. OK only hides
 * the dialog, while Cancel, and dispose (run by the window close under DISPOSE_ON_CLOSE), clear
 * the path field, so getFilename then returns null. The nested Listener receives key, action and
 * item events and sends them back to the dialog. updateButtons recomputes OK enablement and radio
 * enablement after each relevant change.
 */
package vrts.isis.action;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import vrts.ob.gui.help.VRTSHelp;
import vrts.utilities.GUIUtilities;
import vrts.utilities.SpecialKeyCallbackInterface;
import vrts.utilities.SpecialKeyListener;

public final class ImportUI extends JDialog
    implements SpecialKeyCallbackInterface {
    
	private JTextField m_filenameField = new JTextField();
	
    private JButton m_selectButton = new JButton();
	/**
	 * Created on the first browse click and reused on later clicks.
	 */
	private ExportFileChooser m_chooser = null;

	private JButton m_okButton = new JButton();
    private JButton m_cancelButton = new JButton();
	
    private JLabel m_sameRuleLabel = new JLabel();
    private JCheckBox m_ruleCheckbox = new JCheckBox();
    private JRadioButton m_ruleOverwriteButton = new JRadioButton();
    private JRadioButton m_ruleDiscardButton = new JRadioButton();
	
    private JLabel m_sameRecipientLabel = new JLabel();
    private JCheckBox m_recipientCheckbox = new JCheckBox();   
    private JRadioButton m_recipientOverwriteButton = new JRadioButton();
    private JRadioButton m_recipientDiscardButton = new JRadioButton();
	
    private JCheckBox m_notificationCheckbox = new JCheckBox();
    
	/**
	 * Both constructors differ only in the owner type and share initializeUI.
	 */
	public ImportUI(JDialog parent) {
		super(parent);
        initializeUI();
	}
	public ImportUI(Frame parent) {
		super(parent);
	    initializeUI();        
    }
    
    private void initializeUI() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Modal, so a setVisible(true) call by the caller blocks until OK, Cancel or close hides
        // or disposes the dialog.
        setModal(true);
        setTitle(Resources.getString("IMPORT_DIALOG_TITLE"));
        
        Listener listener = new Listener(this);
        Container container = getContentPane();
        container.setLayout(new GridBagLayout());
        JPanel panel2 = new JPanel();
        JLabel filenameLabel = new JLabel();
        filenameLabel.setText(Resources.getString("IMPORT_DIALOG_TEXT"));
        m_selectButton.setIcon(Resources.getFileBrowseIcon());
        m_selectButton.addActionListener(listener);        
        m_cancelButton.setText(Resources.getString("CANCEL_BUTTON_LABEL"));
        m_cancelButton.setMnemonic(Resources.getMnemonic("CANCEL_BUTTON_MNEMONIC"));
        m_cancelButton.addActionListener(listener);
        m_okButton.setText(Resources.getString("OK_BUTTON_LABEL"));
        m_okButton.setMnemonic(Resources.getMnemonic("OK_BUTTON_MNEMONIC"));
        m_okButton.addActionListener(listener);
        m_ruleCheckbox.setSelected(true);
        m_ruleCheckbox.addItemListener(listener);
        m_recipientCheckbox.setSelected(true);
        m_recipientCheckbox.addItemListener(listener);
        m_notificationCheckbox.setSelected(true);
        m_notificationCheckbox.addItemListener(listener);
        // Two separate groups keep the rule choice and the recipient choice independent. Discard
        // is preselected in each.
        ButtonGroup bg = new ButtonGroup();
        bg.add(m_ruleOverwriteButton);
        bg.add(m_ruleDiscardButton);
        m_ruleDiscardButton.setSelected(true);
        bg = new ButtonGroup();
        bg.add(m_recipientOverwriteButton);
        bg.add(m_recipientDiscardButton);
        m_recipientDiscardButton.setSelected(true);
        m_filenameField.addKeyListener(listener);
        m_ruleCheckbox.setText(Resources.getString("RULE_BOX_LABEL"));
        m_recipientCheckbox.setText(Resources.getString("RECIPIENT_BOX_LABEL"));
        m_notificationCheckbox.setText(Resources.getString("NOTIFICATION_CONFIG_LABEL"));
        m_sameRuleLabel.setText(Resources.getString("SAME_NAME_LABEL"));
        m_ruleOverwriteButton.setText(Resources.getString("RULE_OVERWRITE_LABEL"));
        m_ruleDiscardButton.setText(Resources.getString("RULE_DISCARD_LABEL"));
        m_sameRecipientLabel.setText(Resources.getString("SAME_RECIPIENT_LABEL"));
        m_recipientDiscardButton.setText(Resources.getString("RECIPIENT_DISCARD_LABEL"));
        m_recipientOverwriteButton.setText(Resources.getString("RECIPIENT_OVERWRITE_LABEL"));
        
        JPanel selectionPanel=new JPanel(new GridBagLayout());
        selectionPanel.setBorder(new TitledBorder(
		BorderFactory.createEtchedBorder(new Color(187, 218, 252), new Color(91, 107, 123)),
		Resources.getString("IMPORT_SELECTION_LABEL")));
		
	  JButton helpButton = new JButton(Resources.getString("HELP_BUTTON_LABEL"));
    helpButton.setToolTipText(Resources.getString("HELP_BUTTON_TT"));
    helpButton.setMnemonic(Resources.getMnemonic("HELP_BUTTON_MNEMONIC"));
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	        HelpKeyCallback();
      }});

        panel2.add(Box.createHorizontalStrut(150));
        panel2.add(m_okButton);
        panel2.add(m_cancelButton);
        panel2.add(helpButton);
        panel2.add(Box.createHorizontalStrut(150));
        container.add(filenameLabel, GUIUtilities.setGridBagConstraints(
			      0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			      GridBagConstraints.NONE, 5, 10, 5, 10, 0, 0));
        container.add(m_filenameField, GUIUtilities.setGridBagConstraints(
			      0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
			      GridBagConstraints.BOTH, 5, 10, 5, 10, 0, 0));
        container.add(m_selectButton, GUIUtilities.setGridBagConstraints(
			      1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
			      GridBagConstraints.BOTH, 5, 5, 5, 5, 0, 0));
        container.add(selectionPanel, GUIUtilities.setGridBagConstraints(
			      0, 2, 3, 1, 0, 0, GridBagConstraints.NORTHWEST,
			      GridBagConstraints.BOTH, 10, 20, 10, 20, 0, 0));
        container.add(panel2, GUIUtilities.setGridBagConstraints(
			      0, 3, 2, 1, 1, 0, GridBagConstraints.CENTER,
			      GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0, 0));
        JPanel rulePanel=new JPanel(new GridBagLayout());
        selectionPanel.add(rulePanel, GUIUtilities.setGridBagConstraints(
			      0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			      GridBagConstraints.NONE, 0, 0, 0, 0, 0, 0));
        JPanel recipientPanel=new JPanel(new GridBagLayout());
        selectionPanel.add(recipientPanel, GUIUtilities.setGridBagConstraints(
			      0, 1, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST,
			      GridBagConstraints.NONE, 0, 0, 0, 0, 0, 0));
        JPanel notificationPanel=new JPanel(new GridBagLayout());
        selectionPanel.add(notificationPanel, GUIUtilities.setGridBagConstraints(
			      0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			      GridBagConstraints.NONE, 0, 0, 0, 0, 0, 0));
        // k is the row counter inside each sub-panel and is reset to 0 before filling the next
        // one.
        int k = 0;
        rulePanel.add(m_ruleCheckbox, GUIUtilities.setGridBagConstraints(
			       0, k++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.HORIZONTAL, 0, 10, 0, 10, 0, 0));
        rulePanel.add(m_sameRuleLabel, GUIUtilities.setGridBagConstraints(
			       0, k++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.HORIZONTAL, 0, 30, 0, 30, 0, 0));
        rulePanel.add(m_ruleDiscardButton, GUIUtilities.setGridBagConstraints(
			       0, k++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.HORIZONTAL, 0, 30, 0, 30, 0, 0));
        rulePanel.add(m_ruleOverwriteButton, GUIUtilities.setGridBagConstraints(
			       0, k++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.NONE, 0, 30, 0, 30, 0, 0));
	      k = 0;	
        recipientPanel.add(m_recipientCheckbox, GUIUtilities.setGridBagConstraints(
			       0, k++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.NONE, 0, 10, 0, 10, 0, 0));
        recipientPanel.add(m_sameRecipientLabel, GUIUtilities.setGridBagConstraints(
			       0, k++, 2, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.NONE, 0, 30, 0, 30, 0, 0));
        recipientPanel.add(m_recipientDiscardButton, GUIUtilities.setGridBagConstraints(
			       0, k++, 2, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.NONE, 0, 30, 0, 30, 0, 0));
        recipientPanel.add(m_recipientOverwriteButton, GUIUtilities.setGridBagConstraints(
			       0, k++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.BOTH, 0, 30, 0, 30, 0, 0));
	      k=0;	
        notificationPanel.add(m_notificationCheckbox, GUIUtilities.setGridBagConstraints(
			       0, k++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
			       GridBagConstraints.NONE, 0, 10, 0, 10, 0, 0));
        // Seeds the field with a default path. The updateButtons call below then enables OK only
        // if that default file is readable.
        m_filenameField.setText(ExportFileChooser.getDefaultFile().toString());
        addKeyListener(new SpecialKeyListener(this));
		updateButtons();
		// pack must run before setLocationRelativeTo, because the placement uses the packed size.
		pack();
		setLocationRelativeTo(getParent());
    }
    
	/**
	 * Clears the path before disposing, so a dialog closed from the title bar reports no file.
	 */
	public void dispose() {
		m_filenameField.setText(null);
    super.dispose();
	}
	
	public String getFilename() {
		// Surrounding whitespace is trimmed, and a blank field is reported as null rather than an
		// empty string.
		String s = m_filenameField.getText().trim();
		return s.length() == 0 ? null : s;
	}
    
    /**
     * Each category adds at most one bit, and only when its checkbox is ticked; an unticked
     * category adds nothing whatever its radio buttons say. Example: rules ticked with overwrite,
     * recipients unticked and notification ticked give 0x8 | 0x200 = 0x208.
     */
    public int getImportFlags() {
        int flags = 0;

        if (m_ruleCheckbox.isSelected()) {
            if (m_ruleOverwriteButton.isSelected()) {
                flags |= 0x8;
            } else if (m_ruleDiscardButton.isSelected()) {
                flags |= 0x20;
            }
        }

        if (m_recipientCheckbox.isSelected()) {
            if (m_recipientOverwriteButton.isSelected()) {
                flags |= 0x40;
            } else if (m_recipientDiscardButton.isSelected()) {
                flags |= 0x100;
            }
        }

        if (m_notificationCheckbox.isSelected()) {
            flags |= 0x200; 
        }        
        
		return flags;
	}
	
	private static class Listener extends KeyAdapter
                     implements ActionListener, ItemListener {
        private final ImportUI importUI;
        private Listener(ImportUI importUI) {
            this.importUI = importUI;
        }
		
	/**
	 * Recomputing on typed, pressed and released events means the check also runs after the
	 * keystroke has reached the text field, so the final state is evaluated.
	 */
	public void keyTyped(KeyEvent e) {
		importUI.updateButtons();
	}
	public void keyPressed(KeyEvent e) {
		importUI.updateButtons();
	}
	public void keyReleased(KeyEvent e) {
		importUI.updateButtons();
	}
	public void actionPerformed(ActionEvent e) {
		Object _obj = e.getSource();
		if (_obj == importUI.m_selectButton)
          importUI.onSelectButton();
		else if (_obj == importUI.m_cancelButton) {
            importUI.m_filenameField.setText(null);
            importUI.setVisible(false);
        } else if (_obj == importUI.m_okButton) {
            importUI.setVisible(false);
		}
	}
    public void itemStateChanged(ItemEvent e) {
        Object obj = e.getSource();
        // Only the three checkboxes are registered as item sources, so radio button changes never
        // arrive here.
        if (obj == importUI.m_ruleCheckbox || obj == importUI.m_recipientCheckbox
            || obj == importUI.m_notificationCheckbox){
            importUI.updateButtons();
        }

	}
	}
	
  private void onSelectButton() {
    if (m_chooser == null) {
      m_chooser = new ExportFileChooser(Resources.getString(
		  "IMPORT_FILECHOOSER_TITLE"));
    }
    // The chooser opens at whatever path the field currently holds.
    m_chooser.setCurrentFile(new File(m_filenameField.getText()));
    int choice = m_chooser.showOpenDialog(this);
    // On approval the chosen path replaces the field and the buttons are rechecked. A cancelled
    // chooser leaves the field as it was.
    if (JFileChooser.APPROVE_OPTION == choice) {
      m_filenameField.setText(m_chooser.getSelectedFile().toString());
      updateButtons();
    }
  }
	
  private void updateButtons() {
    // OK requires at least one ticked category, a non-empty path and a file that File.canRead
    // accepts. canRead returns false for a path that does not exist.
    boolean enableOKButton = true;
    if (!m_ruleCheckbox.isSelected() && !m_recipientCheckbox.isSelected() 
           && !m_notificationCheckbox.isSelected())
      enableOKButton = false;
    if (m_filenameField.getText().length() <= 0)
      enableOKButton = false;
    if (!new File(m_filenameField.getText()).canRead()){
      enableOKButton = false;
    }
    m_okButton.setEnabled(enableOKButton);
        
    // Each category's radio buttons and same-name label are enabled only while its checkbox is
    // ticked.
    boolean checked = m_ruleCheckbox.isSelected();
    m_ruleDiscardButton.setEnabled(checked);
    m_ruleOverwriteButton.setEnabled(checked);
    m_sameRuleLabel.setEnabled(checked);
    checked = m_recipientCheckbox.isSelected();
    m_recipientDiscardButton.setEnabled(checked);
    m_recipientOverwriteButton.setEnabled(checked);
    m_sameRecipientLabel.setEnabled(checked);
  }
  
  /**
   * Called by the Help button and, through SpecialKeyCallbackInterface, by the SpecialKeyListener
   * attached to the dialog. It opens the import help topic.
   */
  public void HelpKeyCallback() {
      VRTSHelp.showDocument("AP_IMPORT_HELP",this); 
  }
}
