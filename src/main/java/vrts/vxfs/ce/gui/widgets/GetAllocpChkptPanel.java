package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * GetAllocpChkptPanel displays the properties of allocation policies that
 * are assigned to the user selected storage checkpoints of a file system.
 * It shows the following information about the file system:
 * 	- name of the file system
 * 	- name of the volume set to which the file system belongs
 * and the following:
 * 	- a combo box to select one of the checkpoints
 * 	- GetAllocpDataMetaDataPanel to display data and metadata
 * 	  allocation policies assigned to the selected checkpoint
 */
public class GetAllocpChkptPanel extends VContentPanel
                             implements ItemListener
{
        /**
         * Both text fields only display values. For a checkpoint they show the parent file
         * system's mount point and volume set.
         */
        private VoTextField 			m_fsTextField = null;
        private VoTextField 			m_vsetTextField = null;
	private VoComboBox 			m_chkptComboBox = null;
	private GetAllocpDataMetaDataPanel 	m_dataMetaDataPolicyPanel = null;
	private VxFileSystem		     	m_fs = null;
	private VLabel				m_statusLabel = null;
	/**
	 * The checkpoint list is fetched from m_fs once and then reused. Only setData(fs, checkpoints)
	 * replaces it.
	 */
	private Vector 				m_chkptVector = null;
	
	/**
	 * Creates new instance of GetAllocpChkptPanel.
	 * It builds the graphical user interface (only container objects)
	 * and sets the item listener.
	 */
	public GetAllocpChkptPanel()
	{
		// buildUI must run first, because initListeners registers on the combo box that buildUI
		// creates.
		buildUI();
		initListeners();
	}
	
	/**
	 * Creates new instance of GetAllocpChkptPanel for the VxFileSystem
	 * object fs and fills in its data.
	 *
	 * @param fs reference to VxFileSystem object
	 */
	public GetAllocpChkptPanel(VxFileSystem fs)
	{
		this();
		// m_fs is set after this(), so the controls exist before setData fills them. fs must not
		// be null.
		m_fs = fs;
		setData();
	}

	/**
	 * Sets the data to the graphical user-interface attained through
	 * reference to VxFileSystem object.  If the file system is itself
	 * a checkpoint, its parent file system is shown and only this
	 * checkpoint can be selected.
	 */
	public void setData ()
	{
		// For a checkpoint, the parent file system's mount point and volume set are shown, not the
		// checkpoint's own.
		if (m_fs.isCheckpoint())
		{
			VxFileSystem fileSystem = m_fs.getParentFS();
			m_fsTextField.setText(fileSystem.getMount_point());
			m_vsetTextField.setText
				(fileSystem.getVolumeSetAcPt().getName());
		}
		else
		{
			m_fsTextField.setText(m_fs.getMount_point());
			m_vsetTextField.setText
				(m_fs.getVolumeSetAcPt().getName()); 
		
		}
		
		if (m_fs.isCheckpoint())
		{
			// The list holds only this checkpoint's name, and the combo box is disabled so the
			// choice cannot change.
			Vector temp = new Vector();
			temp.add(m_fs.getName());
			
			m_chkptComboBox.setModel(
				new DefaultComboBoxModel(temp));
			// The first item is loaded explicitly so the policy panel is filled without waiting
			// for an item event.
			m_chkptComboBox.setSelectedIndex(0);
			setAssignedAllocpChkpt(m_chkptComboBox
				.getSelectedItem().toString());
			m_chkptComboBox.setEnabled(false);
		}
		else
		{
			// A list passed to setData(fs, checkpoints) is kept. A null list is fetched from m_fs
			// here and kept for later calls.
			if (null == m_chkptVector)
			{
				m_chkptVector = m_fs.getAllCheckpoints();
			}
			m_chkptComboBox.setModel(
				new DefaultComboBoxModel(m_chkptVector));
			// The list must hold at least one checkpoint, because index 0 on an empty model throws
			// IllegalArgumentException.
			m_chkptComboBox.setSelectedIndex(0);
			setAssignedAllocpChkpt(m_chkptComboBox
				.getSelectedItem().toString());
		}			
	}
 
 	/**
 	 * Sets the data into the GUI elements based on the contents of
 	 * the current file system and the list of available checkpoints
 	 * on this file system
 	 *
 	 * @param fs current file system
 	 * @param checkpoints list of available checkpoints
 	 */
	public void setData (VxFileSystem fs, Vector checkpoints)
	{
		// A null file system leaves the view as it was. A null list makes setData() fetch the
		// checkpoints from fs.
		if (null == fs)
		{
			return;
		}
		m_fs = fs;
		m_chkptVector = checkpoints;
		
		setData();	
	}	
	
	/**
	 * Retrieves allocation policies assigned to the file system
	 * checkpoint selected by the user and sets the values (data and
	 * metadata allocation policies) onto the view.
	 * If the current file system is a checkpoint, the policies are
	 * requested from its parent file system.
	 * Data and metadata allocation policies are handed over as
	 * AllocationPolicy objects and not as Strings.
	 */
	private void setAssignedAllocpChkpt (String chkptName)
	{
		HashMap allocpRetHashMap = null;
		// When m_fs is itself a checkpoint, policies are looked up by checkpoint name on the
		// parent file system.
		if (m_fs.isCheckpoint())
		{
			allocpRetHashMap = 
			      m_fs.getParentFS()
				.getAssignedAllocpChkpt(chkptName);
		} 
		else
		{
			allocpRetHashMap = 
			      m_fs.getAssignedAllocpChkpt(chkptName);
		}
		// The returned map must hold non-null policies under both keys. An empty name is replaced
		// in place by the localized "none" text, so the policy objects in the map are changed.
		AllocationPolicy allocpData = (AllocationPolicy)
		   allocpRetHashMap.get("data_allocp_name");
		if (0 == allocpData.getAllocpName().length())
		{
			allocpData.setAllocpName(FSCommon.resource.getString(
			"ALLOCP_NONE")); }
		AllocationPolicy allocpMetaData = (AllocationPolicy)
		   allocpRetHashMap.get("meta_allocp_name");
		if (0 == allocpMetaData.getAllocpName().length())
		{
			allocpMetaData.setAllocpName(FSCommon.resource
				.getString("ALLOCP_NONE"));
		}
		
		// The detail panel reads the file system under this key, so for a checkpoint it receives
		// the parent.
		if (m_fs.isCheckpoint())
		{
			allocpRetHashMap.put ("vrts_fs_vxfs",
				m_fs.getParentFS());
		} 
		else
		{
			allocpRetHashMap.put ("vrts_fs_vxfs",
				m_fs);
		}
		m_dataMetaDataPolicyPanel.setData(allocpRetHashMap);
	}
	
	/**
	 * Adds listeners to objects for tracking their respective events
	 * ItemEvent - chkptComboBox
	 */
	private void initListeners()
	{
		m_chkptComboBox.addItemListener (this);
	}
	
	/**
	 * The implementation of ItemListener method
	 * Sets the data of allocation policy assigned to the selected
	 * checkpoint
	 *
	 * @param ie reference to the ItemEvent object
	 */
	public void itemStateChanged (ItemEvent ie)
	{
		if (null != m_chkptComboBox)  
		{
			/**
			 * Check if the event is generated by
			 * checkpoint combobox 		
			 */
			if (ie.getSource() == m_chkptComboBox)
			{
				// The text is cleared and drawn in the background colour, which hides any earlier
				// status.
				m_statusLabel.setText("");
				m_statusLabel.setForeground(m_statusLabel
						.getBackground());
				// The state change is not checked, so both the deselect and the select event run
				// this. Each run uses the current selection.
				setAssignedAllocpChkpt(m_chkptComboBox
					.getSelectedItem().toString());
			}
		}		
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
		m_fsTextField.setEnabled (false);
		VLabel vsetLabel = new VLabel(FSCommon.resource.getString(
			"ALLOCP_VSET"));
		m_vsetTextField = new VoTextField();
		m_vsetTextField.setColumns (15);
		m_vsetTextField.setEnabled (false);
		/**
		 * Label and combo box to hold list of checkpoints
		 */
		VLabel chkptLabel = new VLabel(FSCommon.resource.getString(
			"ALLOCP_STORAGE_CHECKPOINTS"));
		m_chkptComboBox = new VoComboBox();
		chkptLabel.setLabelFor(m_chkptComboBox);
		// Through setLabelFor above, the mnemonic moves focus to the combo box.
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
			"ALLOCP_STORAGE_CHECKPOINTS"), chkptLabel);
		chkptLabel.getAccessibleContext().setAccessibleDescription(
			FSCommon.resource.getText(
			"ALLOCP_STORAGE_CHECKPOINTS_DESC"));
		m_statusLabel = new VLabel();
		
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
		gbc = getConstraints(2, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		// The empty filler takes all extra width, which pushes the volume set label and field to
		// the right.
		gbc.weightx = 1.0;
		fsPanel.add(new VPanel(), gbc);
		
		gbc = getConstraints(3, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		fsPanel.add(vsetLabel, gbc);
		gbc = getConstraints(4, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		fsPanel.add(m_vsetTextField, gbc);
		
		
		VPanel chkptPanel = new VPanel(new GridBagLayout());
		chkptPanel.setBorder(BorderFactory.createTitledBorder(
			FSCommon.resource.getString(
			"ALLOCP_SELECT_CHECKPOINT_TO_GET")));
		/**
		 * Storage checkpoint label and its combo box 
		 */
		gbc = getConstraints(0, 1, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(5, 5, 5, 5);
		chkptPanel.add(chkptLabel, gbc);
		gbc = getConstraints(1, 1, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(5, 0, 5, 10);
		chkptPanel.add(m_chkptComboBox, gbc);
		gbc = getConstraints (2, 1, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		// The status label column takes the extra width, so the combo box stays at its preferred
		// width.
		gbc.weightx = 1.0;
		gbc.insets = new Insets(5, 0, 5, 5);
		chkptPanel.add(m_statusLabel, gbc);
		
		
		/** 
		 * Finally add children panels onto this panel
		 */
		gbc = getConstraints(0, 0, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets (10, 10, 0, 10);
		add(fsPanel, gbc);

		gbc = getConstraints(0, 1, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(10, 10, 0, 10);
		add(chkptPanel, gbc);

		gbc = getConstraints(0, 2, 
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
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
                // Fields not set here keep the GridBagConstraints defaults: zero weights, zero
                // insets and one cell.
                GridBagConstraints gbc = new GridBagConstraints();

                gbc.gridx = gridx;
                gbc.gridy = gridy;
                gbc.anchor = anchor;
                gbc.fill =  fill;

                return gbc;
        }
}
