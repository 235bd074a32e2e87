/*
 * Swing panel with three mutually exclusive radio choices: assign a drive letter from a combo box,
 * assign none, or mount into a folder typed in a text field. The action listener records the
 * choice as option 1, 2 or 3 and enables only the controls for that choice. The combo box is
 * filled once at construction with each letter A to Z that is absent from the in-use string of the
 * first drive-letters child of the given data object. Callers read the result through
 * getAssignOption, getDriveLetter and getMountPoint.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;

public class DriveLetterPanel extends JPanel implements ActionListener {
    
    private IData currentObject;
    
    private ButtonGroup bg = new ButtonGroup();
    
    private VoRadioButton assignButton =
	new VoRadioButton("Assign a drive letter.", true);
    private VoRadioButton notAssignButton =
	new VoRadioButton("Do not assign a drive letter.");
    private VoRadioButton mountButton =
	new VoRadioButton("Mount as an empty NTFS folder");
    private JComboBox letters = new JComboBox();
    private VoTextField textField = new VoTextField(20);
    private JButton browseButton = new JButton("Browse...");
    private Object mountObject;
    
    /**
     * Selected option: 1 assign a letter, 2 no letter, 3 mount. It starts at 1 to match the
     * preselected assign button.
     */
    private int nSelOption;
    
    public DriveLetterPanel(IData dobj) {
	currentObject = dobj;
	nSelOption = 1;
	create();
    }
    
    /**
     * Row 0 holds the assign button and the letter combo. Row 1 holds the no-letter button
     * spanning four columns. Row 2 holds the mount button spanning two columns, then the text
     * field and the browse button.
     */
    public void create(){
	bg.add(assignButton);
	bg.add(notAssignButton);
	bg.add(mountButton);
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(new GridBagLayout());
	
	//Default is assign a driver letter.
	gbc.anchor = GridBagConstraints.WEST;
	add(assignButton, gbc);
	gbc.gridx = 1;
	gbc.gridwidth = 1;
	letters.setPreferredSize(new Dimension(50,20));
	add(letters,gbc);
	
	gbc.gridx = 0;
	gbc.gridwidth = 4;
	gbc.gridy = 1;
	add(notAssignButton, gbc);
	
	gbc.gridy = 2;
	gbc.gridwidth = 2;
	add(mountButton, gbc);
	gbc.gridx = 2;
	gbc.gridwidth = 1;
	add(textField, gbc);
	gbc.gridx = 3;
	add(browseButton, gbc);
	
	assignButton.addActionListener(this);
	notAssignButton.addActionListener(this);
	mountButton.addActionListener(this);
	browseButton.addActionListener(this);
	
	// Mount controls start disabled because the assign option is preselected.
	disableMount(false);
	fillDriveLetter();
    }
    
    /**
     * The argument is the enabled state: true enables the text field and the browse button, and
     * false disables them.
     */
    private void disableMount(boolean bEnable)
    {
	textField.setEnabled(bEnable);
	browseButton.setEnabled(bEnable);
    }
    
    /**
     * If the object has no drive-letters child, the combo stays empty and nothing is selected. If
     * the in-use property is missing, the fallback string counts A to G and X to Z as taken, which
     * leaves H: through W: (16 items).
     */
    private void fillDriveLetter (){
	String strLetters = null;
	
	Vector vDg = new Vector();
	Vector vDrvLetters = VxVmCommon.getObjects(currentObject, 
	    "vrts_vxvm_driveletters");
	if (vDrvLetters.size() > 0) {
	    IData dobj = (IData)vDrvLetters.elementAt(0);
	    Property property = dobj.getProperty("DRIVE_LETTERS_IN_USE");
	    if (property == null) {
		strLetters = "ABCDEFGXYZ";
	    } else {
		strLetters = property.getValue().toString();
	    }

	    char ch;
	    for (ch = 'A'; ch <= 'Z'; ch++) {
		// A letter is offered only when it is absent from the in-use string. The match is
		// case-sensitive, so "CD" removes C: and D: and leaves 24 items.
		if (strLetters.lastIndexOf(ch) == -1) {
		    String str = new String(new StringBuffer().append(ch).append(":").toString());
		    letters.addItem(str);
		}
	    }
	}
	// The guard is needed because setSelectedIndex(0) on an empty combo throws
	// IllegalArgumentException.
	if (letters.getModel().getSize() > 0) {
	    letters.setSelectedIndex(0);
	}
    }
    
    public int getAssignOption(){
	return nSelOption;
    }
    
    /**
     * Returns text such as "H:" only for option 1 and null otherwise; with an empty combo,
     * getSelectedItem is null and this throws.
     */
    public String getDriveLetter(){
	if (nSelOption == 1)
	    return letters.getSelectedItem().toString();
	return null;
    }
    
    /**
     * obj must be non-null because its toString fills the text field.
     */
    public void setMountObject(Object obj) {
	this.mountObject = obj;
	textField.setText(obj.toString());
    }
    
    /**
     * Returns the field text whatever option is selected, so callers should check getAssignOption
     * first.
     */
    public String getMountPoint() {
	return textField.getText();
    }
    
    /**
     * Each radio button sets the option and toggles the combo and the mount controls; a browse
     * click changes nothing.
     */
    public void actionPerformed(ActionEvent event) {
	if (event.getSource().equals(assignButton)) {
	    nSelOption = 1;
	    letters.setEnabled(true);
	    disableMount(false);
	} else if (event.getSource().equals(notAssignButton)) {
	    nSelOption = 2;
	    letters.setEnabled(false);
	    disableMount(false);
	} else if (event.getSource().equals(mountButton)) {
	    nSelOption = 3;
	    letters.setEnabled(false);
	    disableMount(true);
	} else if (event.getSource().equals(browseButton)) {
	}
    }
}
