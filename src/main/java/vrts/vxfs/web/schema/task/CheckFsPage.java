/*
 * A wizard page that asks whether to run a check on the file system picked earlier. initUI must
 * run before commit: it reads the locale, the title and the VxFileSystem stored under SelectedFs
 * in the config data, then builds a label naming that file system above a Yes/No radio pair.
 * commit records the answer in session data under the page ID, as either the file system under
 * ParentFs or a NoOperationToFire flag.
 */
package vrts.vxfs.web.schema.task;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

public class CheckFsPage extends FsPanelWizardPage {
	
	/**
	 * Key under which commit stores the selected file system when Yes is chosen.
	 */
	public static final String PARENT_FS		= "ParentFs";
	/**
	 * Key stored with the string "true" in place of ParentFs when No is chosen.
	 */
	public static final String NO_OPERATION_TO_FIRE	= "NoOperationToFire";
	private	VxFileSystem m_selFs;
	private	Object m_response;
	
	private	VLocalizedResource m_resource = FSSchemaHandler.getResource();
	private Locale	m_locale;
	private	javax.swing.JRadioButton m_yesButton;
	private	javax.swing.JRadioButton m_noButton;
	
	public  CheckFsPage () {

		m_pageId = "CheckFs";
	}

	public void initUI() {

		m_locale = m_env.getCurrentLocaleID();
		m_title = m_resource.getText("WEB_CHECK_FS_PAGE_TITLE", m_locale);
		m_selFs = (VxFileSystem) m_configData.get("SelectedFs");		
		putComponents();
	}

	private void putComponents() {

		setLayout(new java.awt.GridBagLayout());
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.insets.bottom = 5;
		constraints.insets.top = 5;
		constraints.insets.left = 5;
		constraints.insets.right = 5;
		constraints.anchor = constraints.WEST;

		// The file system name fills the placeholder in the localized confirm text through
		// MessageFormat.
		Object args[]	 = {m_selFs.getName()};
		String confirmLabelString = MessageFormat.format (m_resource.getText("WEB_CHECK_FS_CONFIRM_LABEL",  m_env.getCurrentLocaleID()), args);
		javax.swing.JLabel confirmLabel = new javax.swing.JLabel(confirmLabelString);
		constraints.gridx = 0; constraints.gridy = 0;
		add(confirmLabel, constraints);

		// Grouping makes the two buttons mutually exclusive, so exactly one branch in commit
		// applies.
		javax.swing.ButtonGroup bGroup = new javax.swing.ButtonGroup();

		m_yesButton = new javax.swing.JRadioButton(m_resource.getText("WEB_CONFIRM_YES",  m_env.getCurrentLocaleID()));
		constraints.gridx = 0; constraints.gridy = 2;
		add(m_yesButton, constraints);
		m_yesButton.setName("RadioButton");
		bGroup.add(m_yesButton);
		// Yes starts selected, so committing without a change records the check.
		m_yesButton.setSelected(true);

		m_noButton = new javax.swing.JRadioButton(m_resource.getText("WEB_CONFIRM_NO",  m_env.getCurrentLocaleID()));
		constraints.gridx = 0; constraints.gridy = 3;
		add(m_noButton, constraints);
		m_noButton.setName("RadioButton");
		bGroup.add(m_noButton);
	}

	public int commit(String command) {

		// Other commands leave session data untouched. The return value is 0 in every case, and
		// CheckFsWizardHandler maps 0 to the FsSummary page.
		if (command.equals("Next") || command.equals("Finish")) {
			if (m_yesButton.isSelected()) {
				HashMap buffer = new HashMap();
				buffer.put(PARENT_FS, m_selFs);			
				m_sessionData.put(m_pageId, buffer);
			} else {
				HashMap buffer = new HashMap();
				buffer.put(NO_OPERATION_TO_FIRE, "true");			
				m_sessionData.put(m_pageId, buffer);
			}
		}
		return 0;
	}

	// This is needed to enable the previous button
	public long getPreviousButtonStatus() {

		return 4L;

	}
}
