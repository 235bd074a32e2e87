package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * 
 * RemoveVolumePage Get the volume user wants to remove
 */
public class MDSRemoveVolumePage extends FsPanelWizardPage {

	/**
	 * Constructor
	 */
	public MDSRemoveVolumePage() {
		// This id is also the session key under which commit stores the selection.
		m_pageId = "MDSRemoveVolume";
	}

	/**
	 * This method initializes various UI components for this page and adds to
	 * the Client UI panel of this page.
	 */
	public void initUI() {
		m_locale = m_env.getCurrentLocaleID();
		m_title =
				m_resource
						.getText("WEB_MDS_REMOVE_VOLUME_PAGE_TITLE", m_locale);

		// MDSRemoveVolumeWizardHandler sets this only after all its checks pass. putComponents
		// needs it non-null.
		m_selFs = (VxFileSystem) m_configData.get(MDSRemoveVolumeWizardHandler.SEL_FILE_SYSTEM);

		putComponents();

	}

	/**
	 * This method adds all the components to the client panel
	 */
	private void putComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		// Set insets and anchor direction for the gridbag constraints
		gc.insets.bottom = 5;
		gc.insets.top = 5;
		gc.insets.left = 5;
		gc.insets.right = 5;
		gc.anchor = GridBagConstraints.WEST;

		// file system label
		JLabel fsLabel =
				new JLabel(m_resource
						.getText("FsRemoveSubFSDialog_FILE_SYSTEM"));
		gc.gridx = 0;
		gc.gridy = 0;
		add(fsLabel, gc);

		JLabel fsVal = new JLabel(m_selFs.getName());
		gc.gridx = 1;
		gc.gridy = 0;
		add(fsVal, gc);

		// sub file systems label
		JLabel volLabel =
				new JLabel(m_resource.getText("FsRemoveSubFSDialog_SUBFS"));
		gc.gridx = 0;
		gc.gridy = 1;
		add(volLabel, gc);

		// Sub file systems are listed by name. convertToString also fills m_subFs, which commit
		// uses to map the name back.
		Vector vec = convertToString(m_selFs.getSubFileSystems());
		m_volList = new JComboBox(vec.toArray());
		gc.gridx = 1;
		gc.gridy = 1;
		add(m_volList, gc);
		m_volList.setName("VolList");

	}

	/**
	 * convert the vector of VxSubFileSystem into the vector of strings
	 * 
	 * @param subFileSystems
	 *            the list of subFileSystems going to convert
	 * @return the converted string vector
	 */
	private Vector convertToString(Vector subFileSystems) {
		Vector vec = new Vector();
		// The map is rebuilt on every call. A duplicate name keeps only the last sub file system
		// in the map.
		m_subFs = new HashMap();
		for (int i = 0; i < subFileSystems.size(); i++) {
			VxSubFileSystem subFs = (VxSubFileSystem) subFileSystems.get(i);
			vec.add(subFs.getName());
			m_subFs.put(subFs.getName(), subFs);
		}

		return vec;
	}

	/**
	 * This method is called by the framework on commit. This method stores the
	 * currently selected values into the session data.
	 * 
	 * @param mode
	 *            String
	 * @return int
	 */
	public int commit(String mode) {
		// Other modes store nothing, and the method always returns 0.
		if (mode.equals("Next") || mode.equals("Finish")) {
			HashMap h = new HashMap();
			h.put(SEL_FS, m_selFs);
			// With no sub file systems the selection is null, and a null entry is stored.
			h.put(SUB_FS_TO_REMOVE, (VxSubFileSystem) m_subFs.get(m_volList.getSelectedItem()));

			m_sessionData.put(m_pageId, h);
		}
		return 0;
	}

	public long getPreviousButtonStatus() {
		return 4L;
	}

	private VLocalizedResource m_resource =
			FSSchemaHandler.getResource();

	// Currently selected file system
	private VxFileSystem m_selFs;

	private Object m_response;

	// locale to be used for this page
	private Locale m_locale;

	// the key for the selected file system
	public static final String SEL_FS = "SelFs";

	// the key for the sub file system to remove
	public static final String SUB_FS_TO_REMOVE = "SubFsToRemove";

	// the sub file system list
	private JComboBox m_volList;

	// the map of the selected file system's sub file systems
	private HashMap m_subFs;
}
