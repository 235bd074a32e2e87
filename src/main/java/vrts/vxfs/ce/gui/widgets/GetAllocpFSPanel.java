package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * GetAllocpFSPanel displays the properties of allocation policies that
 * are assigned to the live file system selected by the user. It shows:
 *      - information about the file system
 *	  	- name of the file system
 *		- name of the volume set to which the file system belongs
 *      - GetAllocpDataMetaDataPanel to display data and metadata allocation
 *        policies assigned to the live file system
 */
public class GetAllocpFSPanel extends VContentPanel
{
	private VoTextField 			m_fsTextField = null;
	private VoTextField 			m_vsetTextField = null;
	private GetAllocpDataMetaDataPanel 	m_dataMetaDataPolicyPanel = null;
	/**
	 * This is null after the no-argument constructor until setData(fs) supplies a file system.
	 */
	private VxFileSystem		     	m_fs = null;
	
	/**
	 * Creates new instance of GetAllocpFSPanel.
	 * It builds the graphical user interface (only container objects)
	 */
	public GetAllocpFSPanel()
	{
		// This only builds the controls, so setData(fs) must be called before any data is shown.
		buildUI();
	}
	
	/**
	 * Creates new instance of GetAllocpFSPanel for the VxFileSystem
	 * object fs and fills in its data.
	 *
	 * @param fs reference to VxFileSystem object
	 */
	public GetAllocpFSPanel(VxFileSystem fs)
	{
		this();
		m_fs = fs;
		// buildUI has already run through this(), so setData can fill the controls. fs must not be
		// null.
		setData();
	}

	/**
	 * Sets the data to the graphical user-interface attained through
	 * reference to VxFileSystem object, including the data and
	 * metadata allocation policies assigned to the file system.
	 */
	private void setData ()
	{
		m_fsTextField.setText(m_fs.getMount_point());
		m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName()); 
		
		// The map must hold non-null policies under both keys. An empty name is replaced in place
		// by the localized "none" text, so the objects in the map are changed.
		HashMap allocpRetHashMap = m_fs.getAssignedAllocp();
		AllocationPolicy allocpData = (AllocationPolicy)
		   allocpRetHashMap.get("data_allocp_name");
		if (0 == allocpData.getAllocpName().length())
		{
			allocpData.setAllocpName(
			FSCommon.resource.getString("ALLOCP_NONE"));
		}
		AllocationPolicy allocpMetaData = (AllocationPolicy) 
		   allocpRetHashMap.get("meta_allocp_name");
		if (0 == allocpMetaData.getAllocpName().length()) {
			allocpMetaData.setAllocpName(
			FSCommon.resource.getString("ALLOCP_NONE"));
		}
		// GetAllocpDataMetaDataPanel reads the file system under this key, so it must be added
		// before the map is handed over.
		allocpRetHashMap.put("vrts_fs_vxfs", m_fs);
		m_dataMetaDataPolicyPanel.setData(allocpRetHashMap);
	}	

	/**
	 * Sets the file system and updates the view with its data
	 */
	public void setData(VxFileSystem fs)
	{
		// fs must not be null, because it is dereferenced at once with no check.
		m_fs = fs;
		setData();
	}	
	

	/**
	 * Builds container objects viz. panels, labels and layout
	 * managers
	 */
	private void buildUI()
	{
		/**
		 * File system and volume set panel
		 */
		VLabel fileSystemLabel = new VLabel(FSCommon.resource.getString(
			"ALLOCP_FILE_SYSTEM"));
		m_fsTextField = new VoTextField();
		m_fsTextField.setColumns(15);
		m_fsTextField.setEnabled(false);
		VLabel vsetLabel = new VLabel(FSCommon.resource.getString(
			"ALLOCP_VSET"));
		m_vsetTextField = new VoTextField();
		m_vsetTextField.setColumns(15);
		m_vsetTextField.setEnabled (false);

		/**
		 * Data and metadata allocation policies to be
		 * retrieved 
		 */
		m_dataMetaDataPolicyPanel = new GetAllocpDataMetaDataPanel();

		/**
		 * Add the above created panels
		 */
		VPanel fsPanel = new VPanel(new GridBagLayout());
		gbc = getConstraints(0, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		fsPanel.add(fileSystemLabel, gbc);
		gbc = getConstraints(1, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		fsPanel.add(m_fsTextField, gbc);
		/**
		 * Add a filler panel with weight of 1.0 to take up the
		 * extra horizontal space
		 */
		gbc = getConstraints(2, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.weightx = 1.0;
		fsPanel.add(new VPanel(), gbc);
		gbc = getConstraints(3, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		fsPanel.add(vsetLabel, gbc);
		gbc = getConstraints(4, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		fsPanel.add(m_vsetTextField, gbc);


		/** 
		 * Finally add children panels onto this panel
		 */
		gbc = getConstraints(0, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets (10, 10, 10, 10);
		add(fsPanel, gbc);
		gbc = getConstraints(0, 1, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		// The file system row already has 10 below it, so the policy panel needs no top inset to
		// keep a 10 pixel gap.
		gbc.insets = new Insets (0, 10, 10, 10);
		add(m_dataMetaDataPolicyPanel, gbc);

		
	}

        /**
         * Returns an instance of GridBagConstraints set up with the
         * given parameters.
         *
         * @param gridx - X coord in grid
         * @param gridy - Y coord in grid
         * @param anchor - constraints to apply when component is smaller
         *      than its display area
         * @param fill - resize constraints
         */
        private GridBagConstraints getConstraints(int gridx, int gridy,
            int anchor, int fill)
        {
                GridBagConstraints gbc = new GridBagConstraints();

                gbc.gridx = gridx;
                gbc.gridy = gridy;
                gbc.anchor = anchor;
                gbc.fill =  fill;

                return gbc;
        }
}
