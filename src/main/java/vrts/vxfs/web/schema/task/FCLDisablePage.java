/*
 * Shows a yes/no confirmation for disabling FCL on the file system taken from the SelectedFs
 * config entry. commit records the answer in the session data under the page id FCLDisableFs. A
 * yes stores the file system under SelFs. A no stores only the NoOperationToFire flag.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * This wizard page asks the user to confirm disabling FCL on the
 * selected file system and stores the answer in the session data.
 */
public class FCLDisablePage extends FsPanelWizardPage {

	public static final String SEL_FS = "SelFs";
	/**
	 * This key marks the no answer. Its value is the string "true", not a Boolean.
	 */
	public static final String NO_OPERATION_TO_FIRE = "NoOperationToFire";
	private VxFileSystem m_selFs;
	private Object m_response;
	private VLocalizedResource m_resource = FSSchemaHandler.getResource();
	private Locale m_locale;
	private JRadioButton m_yesButton;
	private JRadioButton m_noButton;
	
	public FCLDisablePage() {
		super();
		m_pageId = "FCLDisableFs";
	}
	
	public void initUI() {
		m_locale = m_env.getCurrentLocaleID();
		m_title = m_resource.getText("WEB_FCL_DISABLE_PAGE_TITLE", m_locale);
		// The page relies on the wizard handler having put a VxFileSystem under this key before
		// initUI runs.
		m_selFs = (VxFileSystem)m_configData.get("SelectedFs");
		putComponents();
	}

	private void putComponents() {
		setLayout(new GridBagLayout());
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets.bottom = 5;
		gc.insets.top = 5;
		gc.insets.left = 5;
		gc.insets.right = 5;
		gc.anchor = GridBagConstraints.WEST;

		String QuestionStr = m_resource.getText("WEB_FCL_DISABLE_MSG_LABEL", m_env.getCurrentLocaleID()) ;
		JLabel QuestionStrLabel = new JLabel(QuestionStr);
		gc.gridx = 0;
		gc.gridy = 0;
		add(QuestionStrLabel, gc);

		String ConfirmationStr = m_resource.getText("WEB_FCL_DISABLE_CONFIRM_LABEL", m_env.getCurrentLocaleID()) ;
		JLabel ConfirmationStrLabel = new JLabel(ConfirmationStr);
		gc.gridx = 0;
        	gc.gridy = 1;
        	add(ConfirmationStrLabel, gc);

		// The ButtonGroup makes the two choices mutually exclusive. Both buttons also carry the
		// same name.
		ButtonGroup Bg = new ButtonGroup();
                String YesStr = m_resource.getText("WEB_CONFIRM_YES", m_env.getCurrentLocaleID()) ;
                m_yesButton = new JRadioButton(YesStr);
                gc.gridx = 0;
                gc.gridy = 3;
               	add(m_yesButton, gc); 
                m_yesButton.setName("RadioButton");
		Bg.add(m_yesButton);
                // Yes is preselected, so committing without touching the buttons stores the file
                // system.
                m_yesButton.setSelected(true);
		
                String NoStr = m_resource.getText("WEB_CONFIRM_NO", m_env.getCurrentLocaleID()) ;
                m_noButton = new JRadioButton(NoStr);
                gc.gridx = 0;
                gc.gridy = 4;
                add(m_noButton, gc);
                m_noButton.setName("RadioButton");
                Bg.add(m_noButton);
	}
	
	/**
	 * Other commands store nothing. Every command returns 0.
	 */
	public int commit(String cmd) {
		if ( cmd.equals("Next") || cmd.equals("Finish") ) {
			if (m_yesButton.isSelected()) {
				// Each branch stores a fresh map with exactly one key, so any earlier answer is
				// replaced rather than merged.
				HashMap hm = new HashMap();
				hm.put(SEL_FS, m_selFs);
				m_sessionData.put(m_pageId, hm);
			} else {
                                HashMap hm = new HashMap();
                        	hm.put(NO_OPERATION_TO_FIRE, "true");	
                                m_sessionData.put(m_pageId, hm);
			}
		}
		return 0;
	}

	public long getPreviousButtonStatus() {
		return 4L;
	}
}
