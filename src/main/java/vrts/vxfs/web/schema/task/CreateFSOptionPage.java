package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This takes the default create file system options.
 * Default values are chosen for mount options.
 */
public class CreateFSOptionPage extends FsPanelWizardPage
{
	/* page context data */
	// VolumeName, FsType, AllocationUnit, BlockSize.
	/** key for the selected volume; the value is the VmObject of the selected item */
	public static final String VOLUME_NAME = "VolumeName";
	/** key for the selected file system type */
	public static final String FS_TYPE = "FsType";
	/** key for the selected allocation unit */
	public static final String ALLOCATION_UNIT = "AllocationUnit";
	/** key for the selected block size */
	public static final String BLOCK_SIZE = "BlockSize";
	/** to tell whether to show mount page or not */
	public static final String SHOW_MOUNT_PAGE = "ShowMountPage";

	/* for displaying the volume name */
	private JComboBox m_volName;

	/* which type of fs ? */
	private JComboBox m_fileSys;

	private JComboBox m_allocUnit;
	private JComboBox m_blockSize;
	private JCheckBox m_showCreateDetail;
	private JCheckBox m_showMountOption;
	/**
	 * Maps each displayed volume name to its VmObject; filled by init and read by commit. A
	 * repeated name keeps only the last object.
	 */
	private HashMap m_volHashMap;

	private VLocalizedResource m_resource;


	/**
	 * Gets the localized resource and sets the page id.
	 */
	public CreateFSOptionPage()
	{
		Bug.log("Constructor of CreateFSOptionPage called");

		m_volHashMap = new HashMap();
		m_resource = FSSchemaHandler.getResource();

		/* a unique name to distinguish the pages */
		m_pageId = "CreateFsOption";
	}

	/**
	 * Initialization of UI: sets the title and puts the components.
	 */
	protected void initUI()
	{
		/* title of the page */
		m_title = m_resource.getText("WEB_WIZARD_CREATE_FS_PAGE_TITLE", m_env.getCurrentLocaleID());

		/* put page specific context data */
		Vector volData = (Vector)m_configData.get(CreateFSWizardHandler.VOLUME_LIST_FOR_CREATE);
		setLayout(new GridBagLayout());
		GridBagConstraints a = new GridBagConstraints();
		a.insets.bottom = 5;
		a.insets.top = 5;
		a.insets.left = 5;
		a.insets.right = 5;
		a.anchor = GridBagConstraints.WEST;

		/* row 0 */
		JLabel volLabel;
		volLabel = new JLabel(m_resource.getText("CreateFileSystemPanel_VOL_NAME", m_env.getCurrentLocaleID()));
		a.gridx = 0; a.gridy = 0; /* volume name label */
		add(volLabel, a);
		volLabel.setName("VolumeNameLabel");

		/* volume name list of combo box */
		m_volName = new JComboBox();
		a.gridx = 1;
		add(m_volName, a);
		m_volName.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		m_volName.setName(CreateFSOptionPage.VOLUME_NAME);

		/* disable the combo box for launched by context. */
		if( m_configData.containsKey(CreateFSWizardHandler.LAUNCHED_BY_CONTEXT_KEY) )
		{
			m_volName.setEnabled(false);
		}

		/* row 1 */
		/* file system type */
		JLabel fsTypeLabel;
		fsTypeLabel = new JLabel(m_resource.getText("CreateFileSystemPanel_FSTYPE", m_env.getCurrentLocaleID()));
		a.gridx = 0; a.gridy = 1;
		add(fsTypeLabel, a);
		fsTypeLabel.setName("FileSystemTypeLabel");

		// add the dropdown for file system types
		String[] fstypes = {"vxfs"};
		m_fileSys = new JComboBox(fstypes);
		a.gridx = 1;
		add(m_fileSys, a);
		m_fileSys.setName(CreateFSOptionPage.FS_TYPE);

		// row 2. the separator
		JSeparator separator = new JSeparator();
		a.gridx = 0; a.gridy = 2; a.gridwidth = 2;
		a.fill = GridBagConstraints.HORIZONTAL;
		add(separator, a);
		// Restore one-column, no-fill settings after the full-width separator; rows 4 and 5 rely
		// on them.
		a.fill = GridBagConstraints.NONE;
		a.gridwidth = 1;

		// row 3. NOTE. row 3 is kept blank
		// row 4. File System Properties : put the allocation unit
		JLabel allocLabel;
		allocLabel = new JLabel( m_resource.getText("FileSystemPropertyPanel_ALLOC_UNIT_SIZE_LABEL", m_env.getCurrentLocaleID()));
		a.gridx = 0; a.gridy = 4;
		add(allocLabel, a);
		allocLabel.setName("AllocUnitLabel");

		String allocVals[] = {"Default(1024)", "2048", "4096", "8192"};
		m_allocUnit = new JComboBox(allocVals);
		// Disabled, so the user cannot move off the first entry and commit stores "Default(1024)".
		m_allocUnit.setEnabled(false);
		a.gridx = 1;
		add(m_allocUnit, a);
		m_allocUnit.setName(CreateFSOptionPage.ALLOCATION_UNIT);

		// row 5. file system properties
		JLabel blockLabel;
		blockLabel = new JLabel(m_resource.getText("FileSystemPropertyPanel_BLOCK_SIZE_LABEL", m_env.getCurrentLocaleID()));
		a.gridx = 0; a.gridy = 5;
		add(blockLabel, a);
		blockLabel.setName("BlockSizeLabel");

		String blockVals[] = {"Default(1024)", "2048", "4096", "8192"};
		m_blockSize = new JComboBox(blockVals);
		a.gridx = 1;
		add(m_blockSize, a);
		m_blockSize.setName(CreateFSOptionPage.BLOCK_SIZE);

		// row 6 the separator
		JSeparator separator1 = new JSeparator();
		// Fill is not reset after this separator, so the checkboxes in rows 7 and 8 are also
		// stretched across both columns.
		a.gridx = 0; a.gridy = 6; a.gridwidth = 2;
		a.fill = GridBagConstraints.HORIZONTAL;
		add(separator1, a);

		// row 7. WEB_SHOW_CREATE_FS_DETAIL_OPTION_LABEL
		m_showCreateDetail = new JCheckBox(m_resource.getText("WEB_SHOW_CREATE_FS_DETAIL_OPTION_LABEL", m_env.getCurrentLocaleID()));
		m_showCreateDetail.setName("DetailOption");
		a.gridx = 0; a.gridy = 7; a.gridwidth = 2;
		add(m_showCreateDetail, a);

		// row 8. WEB_SHOW_MOUNT_FS_OPTION_LABEL
		m_showMountOption = new JCheckBox(m_resource.getText("WEB_SHOW_MOUNT_FS_OPTION_LABEL", m_env.getCurrentLocaleID()));
		a.gridx = 0; a.gridy = 8; a.gridwidth = 2;
		add(m_showMountOption, a);
		m_showMountOption.setName("ShowMountOption");

		// Must run after m_volName exists, since init replaces its model.
		init(volData);
	}

	/**
	 * Fills the volume combo box and remembers the volume object for each name.
	 * */
	private void init(Vector vols)
	{
		// With no list the combo box stays empty and commit stores no VOLUME_NAME.
		if( vols == null )
		{
			return;
		}

		Vector list = new Vector();

		for(int i=0; i<vols.size(); i++)
		{
			VmObject volume = (VmObject)vols.get(i);
			list.add(volume.getName());
			m_volHashMap.put(volume.getName(), volume);
		}

	        m_volName.setModel(new DefaultComboBoxModel(list));
	}

	/**
	 * Commit the data collected and stored. This is called
	 * on pressing Next or Finish. The return value tells
	 * the next page to display.
	 */
	public int commit(String whichButton)
	{
		// whichButton must not be null. Other buttons store nothing and return 0.
		if( whichButton.equals("Next") ||
            	    whichButton.equals("Finish") )
		{
			HashMap hm = new HashMap();
			if(m_volName != null)
			{
				Object volume = m_volName.getSelectedItem();
				if( volume != null)
				{
					// Names not found in the map are stored as the raw selected item, so
					// VOLUME_NAME may hold a String instead of a VmObject.
					if( m_volHashMap.containsKey(volume) )
					{
						hm.put(CreateFSOptionPage.VOLUME_NAME, m_volHashMap.get(volume) );
					}
					else
					{
						hm.put(CreateFSOptionPage.VOLUME_NAME, volume );
					}
				}
			}

			if(m_fileSys != null)
			{
				Object fsType = m_fileSys.getSelectedItem();
				if( fsType != null )
					hm.put(CreateFSOptionPage.FS_TYPE, fsType );
			}

			Object allocUnit = m_allocUnit.getSelectedItem();
			if(allocUnit != null)
			{
				hm.put(CreateFSOptionPage.ALLOCATION_UNIT, allocUnit );
			}

			Object blockSize = m_blockSize.getSelectedItem();
			if(blockSize != null)
			{
				hm.put(CreateFSOptionPage.BLOCK_SIZE, blockSize );
			}

			// Always stored so CreateFSDetailOptionPage.reInitialise can preset its own mount
			// checkbox.
			hm.put(CreateFSOptionPage.SHOW_MOUNT_PAGE, new Boolean(m_showMountOption.isSelected()) );

			/* this is must */
			m_sessionData.put(m_pageId, hm );

			// Return values must match the transitions in CreateFSWizardHandler: 0 summary, 1
			// detail, 2 mount. With both boxes checked the detail page wins and the mount choice
			// travels through it.
			if( m_showCreateDetail.isSelected() )
			{
				return 1; /* go to detail options */
			}

			if( m_showMountOption.isSelected() )
			{
				return 2; /* go to mount */
			}
		}

		return 0; /* go to summary */
	}
}
