package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 *
 * This class displays in the UI a panel asking the user
 * to confirm the unmount of the selected filesystems.
 *
 */
public class UnMountPage extends FsPanelWizardPage {

	// Constants
	public static final String UNMOUNT_FS_LIST = "UnMountFsList";
	public static final String NO_OPERATION_TO_FIRE = "NoOperationToFire";
	private static final String SEPARATOR = ",";

	// Private instance variables
	private Vector m_vecFs;
	private JRadioButton m_yesButton;
	private JRadioButton m_noButton;
	private Object m_response;
	private VLocalizedResource m_resource = FSSchemaHandler.getResource();
	private Vector m_vecInFsTab;
	private boolean m_error;


	/**
	 * Sets the page id.
	 */
	public UnMountPage() {
		//The pageid must be set, but the title will be taken  from the
		//properties file.
		m_pageId="UnMount";
	}

	/**
	 * This method extracts the filesystem list and
	 * calls the method to create  the panel.
	 */
	protected void initUI() {
		m_title = m_resource.getText("WEB_UNMOUNT_CONFIRMATION_PAGE_TITLE",
						m_env.getCurrentLocaleID());

        // SelectedFs must hold a Vector of VxFileSystem, because a single VxFileSystem would fail
        // this cast.
        m_vecFs =  (Vector)m_configData.get("SelectedFs");
		// Create a list only of those fs that are in /etc/fstab.
		m_vecInFsTab = new Vector();
		// Only filesystems listed in fstab are kept. This subset decides whether the RemoveFS page
		// follows.
		for (int i = 0; m_vecFs != null && i < m_vecFs.size(); i++) {
			VxFileSystem fs = (VxFileSystem)m_vecFs.get(i);
			if (fs.inFstab()) {
				m_vecInFsTab.add(fs);
			}
		}
		putComponents();
    }

	/**
	 * Creates the swing ui components for this panel.
	 */
	private void putComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets.bottom = 5;
		gbc.insets.top = 5;
		gbc.insets.left =5;
		gbc.insets.right =5;
		gbc.anchor = GridBagConstraints.WEST;


		// check here for number of elements selected.
		if(m_vecFs.size()!=1){
			// Any count other than one, including zero, takes this list branch. With zero entries
			// the text area stays empty.
			String confirmMessage = m_resource.getText("WEB_UNMOUNT_MULTIPLE_SELECT_CONFIRM_LABEL", m_env.getCurrentLocaleID());
			JLabel mountAtLabel = new JLabel(confirmMessage);
			gbc.gridx = 0;
			gbc.gridy = 0;

			add(mountAtLabel, gbc);
			mountAtLabel.setName("confirmMessageLabel");

			JTextArea fsNames = new JTextArea(2,30);
			gbc.gridx = 0;
			gbc.gridy = 1;
			StringBuffer l_buffer = new StringBuffer();
			for(int i=0;i< m_vecFs.size(); i++){
				if(i!=0)
					l_buffer.append(SEPARATOR);
				// Names are joined with SEPARATOR and no spaces, so fs1 and fs2 give fs1,fs2.
				l_buffer.append(((VxFileSystem)m_vecFs.get(i)).getName());
			}

			fsNames.setText(l_buffer.toString());
			add(fsNames, gbc);
			fsNames.setEditable(false);
			fsNames.setName("fsNames");
		}else{
			Object [] args = new Object[1];
			args[0] = ((VxFileSystem)m_vecFs.get(0)).getName();
			String confirmMessage = m_resource.getText("WEB_UNMOUNT_SINGLE_SELECT_CONFIRM_LABEL", m_env.getCurrentLocaleID());
			// The filesystem name fills argument {0} of the localized text.
			confirmMessage = MessageFormat.format(confirmMessage,args);
			JLabel mountAtLabel = new JLabel(confirmMessage);
			gbc.gridx = 0;
			gbc.gridy = 0;

			add(mountAtLabel, gbc);
			mountAtLabel.setName("confirmMessageLabel");
		}

		ButtonGroup l_buttonGroup = new ButtonGroup();
		m_yesButton =new JRadioButton(m_resource.getText("WEB_CONFIRM_YES",m_env.getCurrentLocaleID()));
       	gbc.gridx=0;
		// Rows 2 and 3 are used in both branches. In the single case GridBagLayout gives the
		// unused row 1 no height.
		gbc.gridy=2;
		add(m_yesButton, gbc);
		m_yesButton.setName("RadioButton");
		l_buttonGroup.add(m_yesButton);
		// Yes is preselected, so pressing Next without a choice confirms the unmount.
		m_yesButton.setSelected(true);
		m_noButton =new JRadioButton(m_resource.getText("WEB_CONFIRM_NO",m_env.getCurrentLocaleID()));
		gbc.gridx=0;
		gbc.gridy=3;
		add(m_noButton, gbc);
		m_noButton.setName("RadioButton");
		l_buttonGroup.add(m_noButton);
	}


	/**
	 * Stores the user's confirmation in the session data and returns
	 * 1 when the RemoveFS page has to follow, otherwise 0.
	 */

	public int commit(String p_pageId){
		// Only capture the response when Next or Finish is pressed.
		if (p_pageId.equals("Next") || p_pageId.equals("Finish")) {
			// Any button other than Next or Finish leaves the session data unchanged and returns
			// 0.
			HashMap l_sessionData = null;	
			if (m_yesButton.isSelected()) {
				l_sessionData = new HashMap();
				l_sessionData.put(UNMOUNT_FS_LIST, m_vecFs);
				// The session entry is keyed by the page id "UnMount", the same name the wizard
				// handlers register this page under.
				m_sessionData.put(m_pageId, l_sessionData);
				if (m_vecInFsTab.size() > 0) {
					m_configData.put("RemoveFsList", m_vecInFsTab);
					// Returning 1 takes the wizard to RemoveFS through transition 1. With no fstab
					// entries the page returns 0 and the summary follows.
					return 1;
				}
			} else {
				l_sessionData = new HashMap();
				// The flag is stored as the string "true", not as a Boolean.
				l_sessionData.put(NO_OPERATION_TO_FIRE, "true");
				m_sessionData.put(m_pageId, l_sessionData);
			}
		}
		return 0;
	}

	//Status of the previous button on this page.
	public long getPreviousButtonStatus(){
		return 4L;
	}
}
