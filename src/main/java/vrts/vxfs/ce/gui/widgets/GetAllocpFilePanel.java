/*
 * A panel that looks up and shows the allocation policies assigned to one file or folder of a file
 * system. The file-system constructor fills the read-only mount point and volume set fields and
 * shows a blank result. As the user types a name, the document listener methods rebuild a
 * full-path preview from the mount point. The Get button checks that the name is not blank and
 * asks the file system for its policy map through `getAssignedAllocpFile`. `setData(HashMap)` then
 * sets the inherit label, adds the file system to the map, and passes the map to the data/metadata
 * policy panel.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.util.resource.VLocalizedResource;

/**
 * Acts as its own listener for both the Get button and the file name field, so both kinds of event
 * come back to the methods below.
 */
public class GetAllocpFilePanel extends VContentPanel implements ActionListener, DocumentListener
{
    private VoTextField m_fsTextField = null;
    private VoTextField m_vsetTextField = null;
    private VoTextField m_fileTextField = null;
    /**
     * Built by no code shown here; only the value label below shows the inherit state.
     */
    private VoCheckBox m_isInheritCheckBox = null;
    /**
     * Shows the localized yes/no inherit text, or is blank when the lookup result carries an
     * invalid-path marker.
     */
    private VLabel m_isInheritValueLabel = null;
    private VButton m_getButton = null;
    private GetAllocpDataMetaDataPanel m_dataMetaDataPolicyPanel = null;
    /**
     * Gives the mount point used in path previews and answers policy lookups; stays null when the
     * no-argument constructor is used alone.
     */
    private VxFileSystem m_fs = null;
    /**
     * Non-editable preview of the mount point joined to the typed name.
     */
    private VoTextField m_pathField = null;

    /**
     * Builds the widgets before attaching listeners, because `initListeners` registers on
     * components that `buildUI` creates; `m_fs` is still null here.
     */
    public GetAllocpFilePanel()
    {
	super();
	buildUI();
	initListeners();
    }

    public GetAllocpFilePanel(VxFileSystem fs)
    {
	// Runs `this()` first so that every widget exists before `setData` writes to it.
	this();
	m_fs = fs;
	setData();
    }

    /**
     * Fills the display fields from `m_fs` and resets the result area to the same blank state that
     * an empty file name gives.
     */
    private void setData()
    {
	m_fsTextField.setText(m_fs.getMount_point());
	m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());

	// The preview starts as the bare mount point, the same text `removeUpdate` shows once the file
	// field is emptied.
	m_pathField.setText(m_fsTextField.getText());

	setAssignedAllocpFile("");
    }

    /**
     * An empty name skips the file-system query and builds a placeholder map: an
     * invalid-path-enter marker, two blank `AllocationPolicy` objects and inherit set to true. Any
     * other name is passed to `m_fs`, and its map is shown as returned.
     */
    private void setAssignedAllocpFile(String fileName)
    {
	// True only for the empty string; the name is not trimmed here, because `onGetAction` trims it
	// before calling.
	if(0>= fileName.length())
	{
	    HashMap allocp = new HashMap();
	    allocp.put("allocp_invalid_path_enter", "allocp_invalid_path_enter");
	    allocp.put("data_allocp_name", new AllocationPolicy());
	    allocp.put("meta_allocp_name", new AllocationPolicy());
	    allocp.put("allocp_inherit", new Boolean(true));
	    setData(allocp);

	    return;
	}
	// Unless this map holds one of the invalid-path marker keys, `setData` casts its
	// `data_allocp_name` and `meta_allocp_name` entries to `AllocationPolicy` and its
	// `allocp_inherit` entry to `Boolean`.
	HashMap allocp = m_fs.getAssignedAllocpFile(fileName);
	setData(allocp);
    }

    /**
     * Either invalid-path marker blanks the inherit label and skips every policy check. Otherwise,
     * blank policy names become the localized none text, and the inherit flag picks the label
     * text. For example, data "" and metadata "" both become none, inherit is forced to true, and
     * the label reads yes.
     */
    private void setData(HashMap allocp)
    {
	if(true == allocp.containsKey("allocp_invalid_path") ||
	   true == allocp.containsKey("allocp_invalid_path_enter"))
	{
	    m_isInheritValueLabel.setText("");
	}
	else
	{
	    AllocationPolicy dataPolicy =
		(AllocationPolicy)allocp.get("data_allocp_name");
	    // Renames the policy object stored in the map itself, so the child panel receives the none
	    // text rather than an empty name.
	    if(0 == dataPolicy.getAllocpName().length())
	    {
		dataPolicy.setAllocpName(FSCommon.resource.getString("ALLOCP_NONE"));
	    }
	    AllocationPolicy metaPolicy =
		(AllocationPolicy)allocp.get("meta_allocp_name");
	    if(0 == metaPolicy.getAllocpName().length())
	    {
		metaPolicy.setAllocpName(FSCommon.resource.getString("ALLOCP_NONE"));
	    }
	    // When neither data nor metadata has a policy, inherit is set to true whatever the map
	    // held before.
	    if(true == dataPolicy.getAllocpName().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE"))&&
	       true == metaPolicy.getAllocpName().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE")))
	    {
		allocp.put("allocp_inherit", new Boolean(true));
	    }

	    if(true == ((Boolean)allocp.get("allocp_inherit")).booleanValue())
	    {
		m_isInheritValueLabel.setText(FSCommon.resource.getString("ALLOCP_INHERIT_YES"));
	    }
	    else
	    {
		m_isInheritValueLabel.setText(FSCommon.resource.getString("ALLOCP_INHERIT_NO"));
	    }
	}
	// Runs on every path, including the invalid-path ones, so the child panel always gets the file
	// system with the map.
	allocp.put("vrts_fs_vxfs", m_fs);
	m_dataMetaDataPolicyPanel.setData(allocp);
    }

    public void actionPerformed(ActionEvent ev)
    {
	// Matches the command without regard to case against the localized text that `buildUI` gives
	// `m_getButton`.
	if(true == (ev.getActionCommand()).equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_GET_BUTTON")))
	{
	    onGetAction();
	}
    }

    /**
     * Has no body: only inserted and removed text change the preview.
     */
    public void changedUpdate(DocumentEvent ev)
    {
    }

    /**
     * Shows the mount point joined to the typed name, adding a slash when the name lacks one. For
     * example, mount "/mnt1" and "a/b" give "/mnt1/a/b". A name that already begins with the mount
     * point is shown as typed.
     */
    public void insertUpdate(DocumentEvent ev)
    {
	String prefix = m_fs.getMount_point();
	String fileName = m_fileTextField.getText();
	// A plain string-prefix test; a name that already starts with the mount point text is not
	// prefixed again.
	if(false == fileName.startsWith(prefix))
	{
	    if(false == fileName.startsWith("/"))
	    {
		fileName = "/" + fileName;
	    }
	    fileName = prefix + fileName;
	}
	String path = fileName;
	m_pathField.setText(path);
    }

    /**
     * Joins the name to the mount point in the same way as `insertUpdate`, but an emptied field
     * shows the mount point alone. With mount "/mnt1", deleting the last character of "a" shows
     * "/mnt1" rather than "/mnt1/".
     */
    public void removeUpdate(DocumentEvent ev)
    {
	String prefix = m_fs.getMount_point();
	String fileName = m_fileTextField.getText();
	if(0 < fileName.length())
	{
	    if(false == fileName.startsWith(prefix))
	    {
		if(false == fileName.startsWith("/"))
		{
		    fileName = "/" + fileName;
		}
		fileName = prefix + fileName;
	    }
	    m_pathField.setText(fileName);
	}
	else
	{
	    m_pathField.setText(prefix);
	}
    }

    /**
     * Queries only after `verifyOptions` passes; a failed check has already shown a warning and
     * cleared the result area.
     */
    private void onGetAction()
    {
	if(true == verifyOptions())
	{
	    // Trimmed before the lookup, so " a " queries "a", though the path preview was built from
	    // the untrimmed text.
	    String fileName = m_fileTextField.getText().trim();

	    setAssignedAllocpFile(fileName);
	}
    }

    /**
     * A blank or whitespace-only name shows a warning dialog over the application's parent frame,
     * resets the result area and returns false. Any other name returns true and changes nothing.
     */
    public boolean verifyOptions()
    {
	if(0 >= m_fileTextField.getText().trim().length())
	{
	    VOptionPane.showMessageDialog((VBaseFrame)Environment.getParentFrame(), FSCommon.resource.getUMIMessage("ALLOCP_PLEASE_ENTER_VALID_FILE_NAME", VLocalizedResource.WARNING), FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);

	    // Builds the same placeholder map that `setAssignedAllocpFile` makes for an empty name, so
	    // a rejected entry clears the result area to the same blank state.
	    HashMap allocp = new HashMap();
	    allocp.put("allocp_invalid_path_enter", "allocp_invalid_path_enter");
	    allocp.put("data_allocp_name", new AllocationPolicy());
	    allocp.put("meta_allocp_name", new AllocationPolicy());
	    allocp.put("allocp_inherit", new Boolean(true));
	    setData(allocp);

	    return false;
	}
        return true;
    }

    private void initListeners()
    {
	m_getButton.addActionListener(this);
	// Attached in the no-argument constructor, before `m_fs` may be set, yet the listener methods
	// read the mount point from `m_fs`.
	m_fileTextField.getDocument().addDocumentListener(this);
    }

    /**
     * Creates the widgets and stacks four rows in this panel: file system and volume set, the
     * titled file entry box, the data/metadata policy panel, and the inherit row.
     */
    private void buildUI()
    {
	//set file system
	VLabel fsLabel = new VLabel(FSCommon.resource.getString("ALLOCP_FILE_SYSTEM"));
	m_fsTextField = new VoTextField();
	m_fsTextField.setColumns(15);
	// Display only; the file-system constructor fills this field and the volume set field.
	m_fsTextField.setEnabled(false);

	//set vset
	VLabel vsetLabel = new VLabel(FSCommon.resource.getString("ALLOCP_VSET"));
	m_vsetTextField = new VoTextField();
	m_vsetTextField.setColumns(15);
	m_vsetTextField.setEnabled(false);

	//set file name
	VLabel fileLabel = new VLabel(FSCommon.resource.getString("ALLOCP_FOLDER_FILE_NAME"));
	m_fileTextField = new VoTextField();
	m_fileTextField.setColumns(15);
        fileLabel.setLabelFor(m_fileTextField);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_FOLDER_FILE_NAME") , fileLabel);
        fileLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_FOLDER_FILE_NAME_DESC"));

	//set GET button
	m_getButton = new VButton();
	// This text is also what `actionPerformed` compares the action command against.
	m_getButton.setText(FSCommon.resource.getString("ALLOCP_GET_BUTTON"));

	//set full path
	VLabel pathLabel = new VLabel(FSCommon.resource.getString("ALLOCP_FULL_PATH"));
	m_pathField = new VoTextField();
	// The preview cannot be edited but is kept enabled and blended into the background with no
	// border, so it reads like a label while still being the target of its mnemonic label.
	m_pathField.setEditable(false);
	m_pathField.setEnabled(true);
	m_pathField.setBackground(this.getBackground());
	m_pathField.setBorder(BorderFactory.createEmptyBorder());
       pathLabel.setLabelFor(m_pathField);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_FULL_PATH") , pathLabel);
        pathLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_FULL_PATH_DESC"));

	//set data and meta data content
	m_dataMetaDataPolicyPanel = new GetAllocpDataMetaDataPanel();

	//set allow subfolders and files to inherit the policies
	VLabel isInheritLabel = new VLabel();
	isInheritLabel.setText(FSCommon.resource.getString("ALLOCP_ALLOW_SUBFOLDERS_FILES_TO_INHERIT_POLICIES")+" : ");
	m_isInheritValueLabel = new VLabel();
	isInheritLabel.setLabelFor(m_isInheritValueLabel);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_ALLOW_SUBFOLDERS_FILES_TO_INHERIT_POLICIES") , isInheritLabel);
	isInheritLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_ALLOW_SUBFOLDERS_FILES_TO_INHERIT_POLICIES_DESC"));

	//panel 1: inherit info
	VPanel isInheritPanel = new VPanel(new GridBagLayout());

	GridBagConstraints inheritLabelConstraints = getConstraints(0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	inheritLabelConstraints.insets = new Insets(0, 5, 0, 0);
	isInheritPanel.add(isInheritLabel, inheritLabelConstraints);

	GridBagConstraints inheritValueLabelConstraints = getConstraints(1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	isInheritPanel.add(m_isInheritValueLabel, inheritValueLabelConstraints);

	GridBagConstraints inheritFillerConstraints = getConstraints(2, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	// This empty filler takes all extra width, keeping the inherit label and its value at the
	// left.
	inheritFillerConstraints.weightx = 1.0;
	isInheritPanel.add(new VPanel(), inheritFillerConstraints);

	//panel 2: file system and volume set
	VPanel fsPanel = new VPanel(new GridBagLayout());

	GridBagConstraints fsLabelConstraints = getConstraints(0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	fsLabelConstraints.insets = new Insets(0, 0, 0, 5);
	fsPanel.add(fsLabel, fsLabelConstraints);

	GridBagConstraints fsTextFieldConstraints = getConstraints(1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	fsPanel.add(m_fsTextField, fsTextFieldConstraints);

	GridBagConstraints fsFillerConstraints = getConstraints(2, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	// The weighted filler sits between the file-system pair and the volume set pair and absorbs
	// the extra width between them.
	fsFillerConstraints.weightx = 1.0;
	fsPanel.add(new VPanel(), fsFillerConstraints);

	GridBagConstraints vsetLabelConstraints = getConstraints(3, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	vsetLabelConstraints.insets = new Insets(0, 0, 0, 5);
	fsPanel.add(vsetLabel, vsetLabelConstraints);

	GridBagConstraints vsetTextFieldConstraints = getConstraints(4, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	fsPanel.add(m_vsetTextField, vsetTextFieldConstraints);

	//panel 3: file name entry and full path
	VPanel getPanel = new VPanel(new GridBagLayout());

	getPanel.setBorder(BorderFactory.createTitledBorder(FSCommon.resource.getString("ALLOCP_ENTER_FILE_TO_GET")));

	GridBagConstraints fileLabelConstraints = getConstraints(0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	fileLabelConstraints.insets = new Insets(5, 5, 0, 5);
	getPanel.add(fileLabel, fileLabelConstraints);

	GridBagConstraints fileTextFieldConstraints = getConstraints(1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	fileTextFieldConstraints.insets = new Insets(5, 0, 0, 5);
	getPanel.add(m_fileTextField, fileTextFieldConstraints);

	GridBagConstraints getButtonUpPanelConstraints = getConstraints(2, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	getButtonUpPanelConstraints.insets = new Insets(5, 0, 0, 10);
	// The Get button sits in column 2; the weighted filler in column 3 takes the spare width so
	// the button stays beside the text field.
	getPanel.add(m_getButton, getButtonUpPanelConstraints);

	GridBagConstraints getFillerUpPanelConstraints = getConstraints(3, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	getFillerUpPanelConstraints.weightx = 1.0;
	getFillerUpPanelConstraints.insets = new Insets(5, 0, 5, 5);
	getPanel.add(new VPanel(), getFillerUpPanelConstraints);

	GridBagConstraints pathLabelConstraints = getConstraints(0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	pathLabelConstraints.insets = new Insets(0, 5, 5, 5);
	getPanel.add(pathLabel, pathLabelConstraints);

	GridBagConstraints pathTextFieldConstraints = getConstraints(1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	// Spans columns 1–3, under the text field, the button and the filler, so a long path has room.
	pathTextFieldConstraints.gridwidth = 3;
	pathTextFieldConstraints.insets = new Insets(0, 0, 5, 5);
	getPanel.add(m_pathField, pathTextFieldConstraints);

	//add file system panel in row 0
	GridBagConstraints fsPanelConstraints = getConstraints(0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	fsPanelConstraints.insets = new Insets(10, 10, 0, 10);
	this.add(fsPanel, fsPanelConstraints);

	//add file entry panel in row 1
	GridBagConstraints getPanelNewConstraints = getConstraints(0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	getPanelNewConstraints.insets = new Insets(10, 10, 5, 10);
	this.add(getPanel, getPanelNewConstraints);

	//add policy panel in row 2
	GridBagConstraints dataMetaDataPolicyPanelConstraints = getConstraints(0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	dataMetaDataPolicyPanelConstraints.insets = new Insets(0, 10, 5, 10);
	this.add(m_dataMetaDataPolicyPanel, dataMetaDataPolicyPanelConstraints);

	//add inherit panel in row 3
	GridBagConstraints isInheritPanelConstraints = getConstraints(0, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	isInheritPanelConstraints.insets = new Insets(0, 10, 5, 10);
	this.add(isInheritPanel, isInheritPanelConstraints);
    }

    /**
     * Returns a new constraints object on each call, so the insets or weights set for one
     * component never reach another; all other fields keep their `GridBagConstraints` defaults.
     */
    private GridBagConstraints getConstraints(int x, int y, int anchor, int fill)
    {
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridx = x;
	constraints.gridy = y;
	constraints.anchor = anchor;
	constraints.fill = fill;
	return constraints;
    }
}
