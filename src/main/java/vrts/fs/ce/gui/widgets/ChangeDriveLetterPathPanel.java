/*
 * Holds a three-way radio choice with a text field for the letter and one for the path.
 * getAssignOption turns the selection into 0, 1 or 2, and constructDLPropset packs that number
 * plus, for 1 or 2, the trimmed letter or path into a PropertySet. actOnOk builds the set and
 * actOnCancel sets it to null, so getDLPropset gives null until OK is pressed and again after a
 * cancel.
 */
package vrts.fs.ce.gui.widgets;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;

/**
 * Lets the user give a Windows volume a drive letter (option 1), mount it
 * at a drive path (option 2) or leave it without either (option 0).
 * The choice is read back by the dialogs and wizard pages that hold it.
 */
public class ChangeDriveLetterPathPanel extends JPanel {
    private Object owner;
    private IData object;
    private IData volume;
    private int mode;
    private JRadioButton rbNone = new JRadioButton("None", true);
    private JRadioButton rbLetter = new JRadioButton("Drive letter");
    private JRadioButton rbPath = new JRadioButton("Drive path");
    private JTextField txtLetter = new JTextField(2);
    private JTextField txtPath = new JTextField(20);
    private PropertySet dlPropset;

    public ChangeDriveLetterPathPanel(Object owner, IData object, int mode) {
	// Five rows, one for each component added below, in order: none button, letter button, letter
	// field, path button, path field.
	super(new GridLayout(5, 1));
	this.owner = owner;
	this.object = object;
	this.mode = mode;
	// The group lets only one of the three buttons be selected; rbNone starts selected, so
	// getAssignOption returns 0 until the user picks another.
	ButtonGroup g = new ButtonGroup();
	g.add(rbNone);
	g.add(rbLetter);
	g.add(rbPath);
	add(rbNone);
	add(rbLetter);
	add(txtLetter);
	add(rbPath);
	add(txtPath);
    }

    public int getAssignOption() {
	// The group keeps exactly one button on, so the answer is always 0, 1 or 2.
	return rbLetter.isSelected() ? 1 : rbPath.isSelected() ? 2 : 0;
    }

    public String getDriveLetter() {
	// Trimmed, so " E " gives "E" and a blank field gives "".
	return txtLetter.getText().trim();
    }

    public String getMountPoint() {
	return txtPath.getText().trim();
    }

    /**
     * Only enables or disables the components; the current selection and texts are left as they
     * are.
     */
    public void setPanelEnabled(boolean flag) {
	rbNone.setEnabled(flag);
	rbLetter.setEnabled(flag);
	rbPath.setEnabled(flag);
	txtLetter.setEnabled(flag);
	txtPath.setEnabled(flag);
    }

    public void setParentVolume(IData vol) {
	volume = vol;
    }

    /** Builds the property set that carries the choice to the host. */
    public void constructDLPropset() {
	dlPropset = new PropertySet();
	try {
	    // With option 0 the set holds only "assignoption"; with 1 or 2 it also holds one string
	    // entry, and the text of the other field is not sent.
	    dlPropset.insert(new Property(2, 0L, "assignoption", new Int32(getAssignOption())));
	    if (getAssignOption() == 1)
		dlPropset.insert(new Property(7, 0L, "driveletter", new UnicodeString(getDriveLetter())));
	    else if (getAssignOption() == 2)
		dlPropset.insert(new Property(7, 0L, "mountpoint", new UnicodeString(getMountPoint())));
	} catch (XError e) {
	    // The error is logged, not thrown, and the set keeps any entries inserted before the
	    // failure.
	    Bug.log(e);
	}
    }

    public PropertySet getDLPropset() {
	return dlPropset;
    }

    public void actOnOk() {
	constructDLPropset();
    }

    public void actOnCancel() {
	// From here until the next OK, getDLPropset returns null.
	dlPropset = null;
    }
}
