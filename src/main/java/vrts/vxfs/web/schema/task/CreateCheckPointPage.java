/*
 * A wizard page that collects the settings for a new checkpoint of the file system picked earlier.
 * initUI reads the locale, the title and the VxFileSystem stored under SelectedFs in config data.
 * It then builds a form with the current mount point, a name field prefilled by a
 * VxCheckPointGenerateName operation, and Removable and Mount check boxes. commit stores the
 * chosen values in session data under the page ID. It returns 1 when Mount is checked and 0
 * otherwise, and the wizard handler maps these to the mount page and the summary page.
 */
package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.Locale;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxCheckPointGenerateName;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

public class CreateCheckPointPage extends FsPanelWizardPage {
	
	public static final String PARENT_FS			= "ParentFs";
	public static final String CHK_POINT_NAME		= "ChkPointName";
	public static final String CHK_POINT_REMOVABLE	= "ChkPointRemovable";
	/**
	 * Key for the path that a mounted checkpoint defaults to, built in commit from the mount point
	 * and the name.
	 */
	public static final String DEFAULT_MOUNT_POINT	= "DefaultMountPoint";
	private	VxFileSystem m_selFs;
	private	Object m_response;
	
	private	VLocalizedResource m_resource = FSSchemaHandler.getResource();
	private Locale	m_locale;
	private	javax.swing.JTextField m_chkPointName;
	private	javax.swing.JCheckBox m_removable;
	private	javax.swing.JCheckBox m_mount;
	
	public  CreateCheckPointPage () {

		m_pageId = "CreateChkPoint";
	}

	public void initUI() {

		m_locale = m_env.getCurrentLocaleID();
		m_title = m_resource.getText("WEB_CREATE_CHECK_POINT_PAGE_TITLE", m_locale);		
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

		javax.swing.JLabel currentLabel = new javax.swing.JLabel(m_resource.getText("CreateCheckPointDialog_CURRENT_MOUNT_POINT", m_locale));
		constraints.gridx = 0; constraints.gridy = 0;
		add(currentLabel, constraints);
		javax.swing.JLabel currentMountPoint = new javax.swing.JLabel(m_selFs.getMount_point());
		constraints.gridx = 1; constraints.gridy = 0;
		add(currentMountPoint, constraints);

		javax.swing.JLabel nameLabel = new javax.swing.JLabel(m_resource.getText("CreateCheckPointDialog_NAME", m_locale));
		constraints.gridx = 0; constraints.gridy = 1;
		add(nameLabel, constraints);
		m_chkPointName = new javax.swing.JTextField(20);
		constraints.gridx = 1; constraints.gridy = 1;
		add(m_chkPointName, constraints);
		m_chkPointName.setName("CheckPointName");

		m_removable = new javax.swing.JCheckBox(m_resource.getText("CreateCheckPointDialog_REMOVABLE", m_locale));
		// gridwidth 2 lets the check box span both columns. Because the constraints object is
		// reused, the Mount row below keeps the same width.
		constraints.gridx = 0; constraints.gridy = 2; constraints.gridwidth = 2;
		add(m_removable, constraints);
		m_removable.setName("Removable");
		// Removable starts checked, so an unchanged form records true.
		m_removable.setSelected(true);

		m_mount = new javax.swing.JCheckBox(m_resource.getText("CreateCheckPointDialog_MOUNT", m_locale));
		constraints.gridx = 0; constraints.gridy = 3; constraints.gridwidth = 2;
		add(m_mount, constraints);
		m_mount.setName("Mount");

		VxCheckPointGenerateName op;

		// If name generation throws XError, the error is logged and the name field stays empty for
		// the user to fill in.
		try {
			op = new VxCheckPointGenerateName(m_selFs);
			op.doOperation();
			String defaultName = op.getChkpt_name();
			m_chkPointName.setText(defaultName);
		} catch (XError err) {
			Bug.log(err);
		}
	}

	public boolean	showWait() {

		return (true);
	}


	public int commit(String command) {

		if (command.equals("Next") || command.equals("Finish")) {
			HashMap buffer = new HashMap();
			buffer.put(PARENT_FS, m_selFs);			
			// The name is taken exactly as typed, so an edited or empty field is passed on
			// unchanged.
			buffer.put(CHK_POINT_NAME, m_chkPointName.getText());
			buffer.put(CHK_POINT_REMOVABLE, new Boolean(m_removable.isSelected()));
			// The path is /vxckpt followed by the file system's mount point, a slash and the name.
			// For example, mount point /data and name ckpt1 give /vxckpt/data/ckpt1.
			buffer.put (DEFAULT_MOUNT_POINT, (new StringBuffer("/vxckpt").append(m_selFs.getMount_point()).append("/").append(m_chkPointName.getText()).toString()));
			m_sessionData.put(m_pageId, buffer);

			// Go to the mount page when mounting was requested
			if (m_mount.isSelected()) {
				// CreateCheckPointWizardHandler routes result 1 to MountChkPoint and result 0 to
				// FsSummary.
				return (1);
			}
		}
		// Commands other than Next or Finish store nothing and also return 0.
		return 0;
	}

	// This is needed to enable the previous button
	public long getPreviousButtonStatus() {

		return 4L;

	}
}
