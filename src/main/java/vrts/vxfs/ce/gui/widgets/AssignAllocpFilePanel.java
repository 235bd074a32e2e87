/*
 * Panel for choosing a file or folder inside a mounted file system and the allocation policies to
 * assign to it. Read-only fields show the mount point and volume set name, and the document
 * listeners keep a read-only full-path preview in step with the typed name. Each edit, and each
 * toggle of the inherit box, is reported through the optional ChangeInterface, which
 * setChangeInterface also hands to the nested data/metadata policy panel. getSelectedFilePolicies
 * merges that panel's choices with the file name and inherit flag into one map, and verifyOptions
 * is the check to run before reading it.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.util.resource.VLocalizedResource;

public class AssignAllocpFilePanel extends VContentPanel implements DocumentListener, ItemListener 
{
	private VoTextField m_fsTextField = null;

	private VoTextField m_vsetTextField = null;

	private VoTextField m_fileTextField = null;
	
	private VoCheckBox m_isInheritCheckBox = null;
		
	private AssignAllocpDataMetaDataPanel m_dataMetaDataPolicyPanel = null;
	
	private VxFileSystem m_fs = null;
	
	private VoTextField m_pathField = null;
	
	/**
	 * Optional: every notify call is guarded by a null check, so without it edits are simply not
	 * reported.
	 */
	private ChangeInterface m_changeInterface = null;

	public AssignAllocpFilePanel() 
	{
		// Widgets must exist before listeners attach to them, hence buildUI before initListeners.
		buildUI();
		initListeners();
	}

	/**
	 * m_fs must be non-null before the name field changes, since both document handlers read its
	 * mount point; the no-argument constructor leaves it null.
	 */
	public AssignAllocpFilePanel(VxFileSystem fs){		
		this();
		m_fs = fs;
		setData();
	}

	private void initListeners( ){
		m_fileTextField.getDocument().addDocumentListener(this);
		m_isInheritCheckBox.addItemListener(this);
	}
	
	public void setChangeInterface(ChangeInterface changeInterface){
		m_changeInterface = changeInterface;
		if(null != m_dataMetaDataPolicyPanel){
			// Forwarded so changes made in the nested policy panel reach the same listener.
			m_dataMetaDataPolicyPanel.setChangeInterface(m_changeInterface);
		}
	}
		
	/**
	 * Reports both checking and unchecking of the inherit box; events from other sources are
	 * ignored.
	 */
	public void itemStateChanged(ItemEvent e) {
		if(null != m_isInheritCheckBox && m_isInheritCheckBox == e.getSource()){
			if(null != m_changeInterface){
				m_changeInterface.setChangedNotify();
			}
		}
	}

	/**
	 * Only fires for attribute changes, which leave the typed text, and so the preview, unchanged.
	 */
	public void changedUpdate(DocumentEvent de) {}

	/**
	 * Previews the full path as mount point plus typed name, adding a leading slash if needed.
	 * A name that already begins with the mount point is shown as typed.
	 * Example: mount "/mnt1" and typed "a/b" show "/mnt1/a/b".
	 */
	public void insertUpdate(DocumentEvent de) {
		if(null != m_changeInterface){
			m_changeInterface.setChangedNotify();
		}
		String mountPoint = m_fs.getMount_point();
		String file = m_fileTextField.getText();
		if(!file.startsWith("/")){
			file = "/" + file;
		}
		// The mount-point test uses the raw text, not the slash-prefixed copy: with mount "/mnt1",
		// typed "/mnt1/x" is shown as is, while "x" becomes "/mnt1/x".
		String path = m_fileTextField.getText().startsWith(mountPoint) ? m_fileTextField.getText() : (mountPoint + file);
		m_pathField.setText(path);
	}

	/**
	 * Rebuilds the preview after a deletion the same way insertUpdate does, but an emptied field
	 * shows just the mount point, e.g. "/mnt1".
	 */
	public void removeUpdate(DocumentEvent de) {    
		if(null != m_changeInterface){
			m_changeInterface.setChangedNotify();
		}
		String mountPoint = m_fs.getMount_point();
		String file = m_fileTextField.getText();
		if(0 < file.length()){
			if(!file.startsWith(mountPoint)){
				if(!file.startsWith("/")){
					file = "/" + file;
				}
				file = (mountPoint + file);
			}
			m_pathField.setText(file);
		}else{
			m_pathField.setText(mountPoint);
		}
	}

	/**
	 * Adds "file_name" with the trimmed name and "allocp_inherit" with a Boolean of the checkbox
	 * to the map the nested panel returns, so a same-named key from that panel would be
	 * overwritten.
	 */
	public HashMap getSelectedFilePolicies(){
		HashMap map = m_dataMetaDataPolicyPanel.getSelectedAllocp();
		map.put("file_name",m_fileTextField.getText().trim());
		map.put("allocp_inherit", new Boolean(m_isInheritCheckBox.isSelected()));
		return map;
	}

	/**
	 * Fills the read-only fields from m_fs and hands it to the nested panel; m_fs and its volume
	 * set must be non-null here.
	 */
	private void setData(){
		m_fsTextField.setText(m_fs.getMount_point());
		m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());
		// Seeds the preview with the bare mount point, matching what removeUpdate shows for an
		// empty name.
		m_pathField.setText(m_fsTextField.getText());
		m_dataMetaDataPolicyPanel.setData(m_fs);
	}

	/**
	 * Rejects an empty or whitespace-only name with a warning dialog and returns false; any other
	 * text passes.
	 */
	public boolean verifyOptions() {
			
		if (0 >= m_fileTextField.getText().trim().length()) {
			VOptionPane.showMessageDialog((VBaseFrame)(Environment.getParentFrame()), 
					FSCommon.resource.getUMIMessage("ALLOCP_PLEASE_ENTER_VALID_FILE_NAME",VLocalizedResource.WARNING),
					FSCommon.resource.getText("PRODUCT_NAME"), 
					VOptionPane.WARNING_MESSAGE );
			return false;
		}
		return true;
	}
	
	private void buildUI() {

		VLabel fsnameLabel = new VLabel(FSCommon
				.resource.getString("ALLOCP_FILE_SYSTEM"));

		m_fsTextField = new VoTextField();
		m_fsTextField.setColumns(15);

		m_fsTextField.setEnabled(false);

		VLabel vsetnameLabel = new VLabel(FSCommon
				.resource.getString("ALLOCP_VSET"));

		m_vsetTextField = new VoTextField();
		m_vsetTextField.setColumns(15);
		m_vsetTextField.setEnabled(false);


		VLabel folderLabel = new VLabel(FSCommon
				.resource.getString("ALLOCP_FOLDER_FILE_NAME"));
		
		VLabel fullPathLabel = new VLabel(FSCommon.resource.getString("ALLOCP_FULL_PATH"));
		
		m_fileTextField = new VoTextField();
		m_fileTextField.setColumns(15);
		 
		// Links the label to the field so the label's mnemonic moves focus to the name field.
		folderLabel.setLabelFor( m_fileTextField );
		
		MnemonicUtil.setMnemonicToControl(
				FSCommon.resource.getMnemonic("ALLOCP_FOLDER_FILE_NAME"),
				folderLabel);

		folderLabel.getAccessibleContext().setAccessibleDescription(
			    FSCommon.resource.getText("ALLOCP_FOLDER_FILE_NAME_DESC"));
		
		// Not editable yet still enabled, with the panel's background and no border, so the
		// preview reads as plain text while its text can still be selected.
		m_pathField = new VoTextField();
		m_pathField.setEditable(false);
		m_pathField.setEnabled(true);
		m_pathField.setBackground( getBackground() );
		m_pathField.setBorder( BorderFactory.createEmptyBorder( ));
		
		fullPathLabel.setLabelFor( m_pathField );
		
		MnemonicUtil.setMnemonicToControl(
				FSCommon.resource.getMnemonic("ALLOCP_FULL_PATH"),
				fullPathLabel);

		fullPathLabel.getAccessibleContext().setAccessibleDescription(
		    FSCommon.resource.getText("ALLOCP_FULL_PATH_DESC"));
		
		m_dataMetaDataPolicyPanel = new AssignAllocpDataMetaDataPanel();
		m_isInheritCheckBox = new VoCheckBox();
		m_isInheritCheckBox.setText(FSCommon.resource.getString("ALLOCP_ALLOW_SUBFOLDERS_FILES_TO_INHERIT_POLICIES"));
				
		MnemonicUtil.setMnemonicToControl(
				FSCommon.resource.getMnemonic("ALLOCP_ALLOW_SUBFOLDERS_FILES_TO_INHERIT_POLICIES"),
				m_isInheritCheckBox);

		m_isInheritCheckBox.getAccessibleContext().setAccessibleDescription(
			    FSCommon.resource.getText("ALLOCP_ALLOW_SUBFOLDERS_FILES_TO_INHERIT_POLICIES_DESC"));
		
		// Top row: file system label and field on the left, volume set on the right, pushed apart
		// by an empty panel that takes all spare width through weightx 1.0.
		VPanel hPanel = new VPanel(new GridBagLayout());
		gbc = getConstraints(0,0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		
		gbc.insets = new Insets(0, 0, 0, 5);
		hPanel.add(fsnameLabel, gbc);
		
		gbc = getConstraints(1,0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		hPanel.add(m_fsTextField, gbc);
		
		gbc = getConstraints(2,0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.weightx = 1.0;
		hPanel.add(new VPanel(), gbc);		
		
		gbc = getConstraints(3,0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 0, 0, 5);
		hPanel.add(vsetnameLabel, gbc);
		gbc = getConstraints(4,0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		hPanel.add(m_vsetTextField, gbc);		
		
		// Titled group with two rows: the name label and field, then the full-path preview
		// spanning two columns.
		VPanel fileNamePanel = new VPanel(new GridBagLayout());
		gbc = getConstraints(0,	0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		
		fileNamePanel.setBorder(BorderFactory.createTitledBorder(
				FSCommon.resource.getString("ALLOCP_ENTER_FOLDER_FILE_NAME")));
		
		gbc.insets = new Insets(5, 5, 5, 5);
		fileNamePanel.add(folderLabel, gbc);

		gbc = getConstraints(1,	0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(5, 0, 0, 5);
		fileNamePanel.add(m_fileTextField, gbc);
		
		gbc = getConstraints(2,	0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.weightx = 1.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		fileNamePanel.add(new VPanel(), gbc);		
		
		//second row        
		gbc = getConstraints(0,	1,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(5, 5, 5, 5);
		fileNamePanel.add(fullPathLabel, gbc);

		gbc = getConstraints(1,	1,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.gridwidth = 2;        
		gbc.insets = new Insets(5, 0, 5, 5);
		fileNamePanel.add(m_pathField, gbc);		
				
		
						
		// The four groups stack in one column of this panel at rows 0 to 3.
		gbc = getConstraints(0,	0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(10, 10, 0 ,10);
		add(hPanel, gbc);

		gbc = getConstraints(0,	1,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(10, 10, 0, 10);
		add(fileNamePanel, gbc);

		gbc = getConstraints(0,	2,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 10, 5, 10);
		add(m_dataMetaDataPolicyPanel, gbc);

		gbc = getConstraints(0,	3,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.insets = new Insets(0, 10, 5, 10);
		add(m_isInheritCheckBox, gbc);
	}

	/**
	 * Builds fresh constraints on each call, so insets or weights set for one component never
	 * carry over to the next.
	 */
	private GridBagConstraints getConstraints(int x,int y,
			int anchor,
			int fill) { 

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx=x;gbc.gridy=y;
		gbc.anchor=anchor;
		gbc.fill=fill;
		return gbc;

	}	
}
