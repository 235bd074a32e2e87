/*
 * Collects the format choices in Swing widgets and turns them into a PropertySet. actOnNext,
 * actOnFinish and actOnOk all run the same label-length check against the chosen type and store
 * the result in labelValid. Only actOnOk goes further and builds fsPropset, and only when the
 * label passed. If the label fails, fsPropset keeps whatever it held before. actOnCancel sets
 * fsPropset to null.
 */
package vrts.fs.ce.gui.widgets;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

/**
 * Format options of a new Windows volume: whether to format it, the file
 * system type, its label, allocation unit size, quick format and
 * compression. The label must be short enough for the file system.
 */
public class CreateFileSystemPanel extends JPanel {
    private IData object;
    private JCheckBox chkFormat = new JCheckBox("Format this volume", true);
    /**
     * No item is chosen explicitly, so the first entry, NTFS, is the starting type.
     */
    private JComboBox cmbType = new JComboBox(new String[] { "NTFS", "FAT32", "FAT" });
    private JTextField txtLabel = new JTextField(16);
    /**
     * The chosen text, "Default" included, is sent as it is under "allocunit".
     */
    private JComboBox cmbUnit = new JComboBox(new String[] { "Default", "512", "1024", "2048", "4096" });
    private JCheckBox chkQuick = new JCheckBox("Perform a quick format");
    private JCheckBox chkCompress = new JCheckBox("Enable file and folder compression");
    private long volSize;
    /**
     * Starts true, so getFSLabelValidate reports a valid label before any check has run.
     */
    private boolean labelValid = true;
    private PropertySet fsPropset;

    public CreateFileSystemPanel(IData object, int mode, int dialog) {
	// The empty JLabel added after the checkbox fills the second cell of the first row, so each
	// label and its control share a row; the last row holds the two option checkboxes.
	super(new GridLayout(6, 2));
	this.object = object;
	add(chkFormat);
	add(new JLabel());
	add(new JLabel("File system type"));
	add(cmbType);
	add(new JLabel("File system label"));
	add(txtLabel);
	add(new JLabel("Allocation unit size"));
	add(cmbUnit);
	add(chkQuick);
	add(chkCompress);
    }

    public void setFSLabel(String label) {
	txtLabel.setText(label);
    }

    public String getFSLabel() {
	// Spaces at either end are dropped, so they do not count toward the length limit.
	return txtLabel.getText().trim();
    }

    public boolean getFormatEnable() {
	return chkFormat.isSelected();
    }

    public void setInfoForValidateInput(int type, long size) {
	// Only the size is kept; the type argument is not stored.
	volSize = size;
    }

    /** NTFS labels hold up to 32 characters, FAT ones 11. */
    public void actOnNext() {
	// Any type other than exactly "NTFS" gets the 11 limit. A 20-character label passes for NTFS
	// but fails for FAT32 or FAT; an empty label always passes.
	labelValid = getFSLabel().length() <= ("NTFS".equals(getFSType()) ? 32 : 11);
    }

    public void actOnFinish() {
	// Finish runs the same check as Next and builds nothing.
	actOnNext();
    }

    public void setParentVolume(IData vol) {
	object = vol;
    }

    /** OK on the dialog: the options are gathered for the new volume. */
    public void actOnOk() {
	// The check must run first, because constructWindosFSPropset is called only when the label is
	// valid.
	actOnNext();
	if (labelValid)
	    constructWindosFSPropset();
    }

    public void actOnCancel() {
	// After a cancel, getFSPropertySet returns null until the next valid OK.
	fsPropset = null;
    }

    public boolean getFSLabelValidate() {
	return labelValid;
    }

    public String getFSType() {
	return (String)cmbType.getSelectedItem();
    }

    public boolean getCompression() {
	return chkCompress.isSelected();
    }

    public boolean getQuickFormat() {
	return chkQuick.isSelected();
    }

    public String getAllocUnitSize() {
	return (String)cmbUnit.getSelectedItem();
    }

    public void constructWindosFSPropset() {
	fsPropset = new PropertySet();
	try {
	    // Type, label and unit size are stored as strings and the two check boxes as Bool values;
	    // on XError the failure is logged and the set keeps the entries inserted so far.
	    fsPropset.insert(new Property(7, 0L, "fstype", new UnicodeString(getFSType())));
	    fsPropset.insert(new Property(7, 0L, "label", new UnicodeString(getFSLabel())));
	    fsPropset.insert(new Property(7, 0L, "allocunit", new UnicodeString(getAllocUnitSize())));
	    fsPropset.insert(new Property(1, 0L, "quickformat", new Bool(getQuickFormat())));
	    fsPropset.insert(new Property(1, 0L, "compress", new Bool(getCompression())));
	} catch (XError e) {
	    Bug.log(e);
	}
    }

    public PropertySet getFSPropertySet() {
	return fsPropset;
    }
}
