/*
 * Builds the Add Disk wizard page that sorts each candidate disk by its check result, then offers
 * encapsulate and initialize choices. A caller first hands the disks, their per-disk result codes
 * and two mode flags to updateInfo, which rebuilds the panel from scratch. Action events from the
 * checkboxes keep the choices mutually exclusive. On Next, actOnNext confirms the chosen action,
 * stores the flags on the parent DiskCheckImplementer and asks it to build its specification. The
 * GridBagConstraints object is shared by every placement helper.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.border.VThinBevelBorder;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;
import vrts.util.resource.VLocalizedResource;

public class DiskAddCheckPage extends DefaultWizardPage implements
	ActionListener {
    public static final String PAGE_ID = "DiskAddCheckPage";
    /**
     * The same object is passed to super as the Wizard, so it must be both a Wizard and a
     * DiskCheckImplementer; it receives the choices in actOnNext.
     */
    private DiskCheckImplementer	m_parentHandle;

    VPanel uiPane;

    VoCheckBox cbInit ;
    VoCheckBox cbEncap ;
    VoCheckBox cbEncapreboot ;
    private GridBagLayout gl  =  new GridBagLayout();
    /**
     * Reused by every place_ helper, which is why each helper clears it before setting its own
     * fields.
     */
    private  GridBagConstraints gbc = new GridBagConstraints();

    private Vector disks;
    private Vector results;
    private boolean encaponly;
    private boolean encapreboot;
    private boolean init ;
    private boolean bSystemuse;
    private boolean bQueryEncap;

    public DiskAddCheckPage(DiskCheckImplementer parent, String id_name, String id_header  ) {
	super((Wizard)parent, id_name, id_header );
	m_parentHandle  =  parent;
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.ADD_DISK_BANNER);

	setTitle(VxVmCommon.resource.getText("AddDiskWizard_TITLE"));
	setDescription(VxVmCommon.resource.getText("DiskAddCheckPage_DESCRIPTION"));

	// create the panel 
	uiPane = new VPanel(gl);
    
	setUIPanel(uiPane);

    }

    /**
     * disklist and res are parallel: element c of res is an Int32 result code for element c of
     * disklist, and res.size() drives both loops. cleanup runs first, so repeated calls replace
     * the old widgets instead of stacking new ones under them.
     */
    public void updateInfo(Vector disklist, Vector res, boolean QueryEncap, boolean systemuse) {

	cleanup();

	disks = disklist;
	results = res;
	bQueryEncap = QueryEncap;
	bSystemuse = systemuse;

	StringBuffer message = new StringBuffer();
	int  inuse = 0;

	// Create checklist
	message.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));
	// The bits are tested in a fixed order and only the first match is reported. For example, a
	// result of 3 has bit 2 set, so the disk shows only the MOUNTED text and is counted once.
	for (int c = 0; c < res.size(); c++) {
	    int result = ((Int32) res.elementAt(c)).intValue();

	    if ((result & 2) != 0) {
		message.append("  ");
		message.append(disklist.elementAt(c).toString());
		message.append(" ");
		message.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
		inuse++;
	    } else if ((result & 1) != 0) {
		message.append("  ");
		message.append(disklist.elementAt(c).toString());
		message.append(" ");
		message.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
		inuse++;
	    } else if ((result & 4) != 0) {
		message.append("  ");
		message.append(disklist.elementAt(c).toString());
		message.append(" ");
		message.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
		inuse++;
	    } 
        }
	message.append("\n");



	// The ready list is skipped when every disk was counted as in use. For example, three disks
	// that all have bit 1, 2 or 4 set give inuse 3, which equals the list size.
	if (inuse != disklist.size()) {
	    // Create checklist
	    message.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));

	    for (int c = 0; c < res.size(); c++) {
		int result = ((Int32) res.elementAt(c)).intValue();

		// A disk is listed as ready when its result is exactly 0 or has the 0x10 bit set.
		if ((result == 0)) {
		    message.append("  ");
		    message.append(disklist.elementAt(c).toString());
		    message.append("\n");
		} else if ((result & 0x10) != 0) {
		    message.append("  ");
		    message.append(disklist.elementAt(c).toString());
		    message.append("\n");
		}
	    }// for 
	}
	StringBuffer encapMessage = new StringBuffer();
	// The two encapsulate checkboxes exist only in this mode; otherwise they stay null after
	// cleanup, and the other methods test for that.
	if ( bQueryEncap) {
	    encapMessage.append(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_INFO"));
		cbEncap = new VoCheckBox(
		VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT"));
		cbEncap.addActionListener(this);
		cbEncapreboot = new VoCheckBox(
		VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT"));
		cbEncapreboot.addActionListener(this);
	}
	StringBuffer initMessage = new StringBuffer();
	if (bSystemuse) {
	    initMessage.append(VxVmCommon.resource.getText("VmAddDiskDialog_NOINIT"));
	}else {
	    initMessage.append(VxVmCommon.resource.getText("VmAddDiskDialog_INIT"));
	}
	cbInit = new VoCheckBox(VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE"));
	cbInit.addActionListener(this);

	// Layout: the scrolling summary fills column 0 across six rows. Column 1 stacks the
	// encapsulate text (row 0), its two boxes (rows 1 and 2), a separator (row 3), the initialize
	// text (row 4) and its box (row 5). Rows 1 and 2 stay empty when encapsulation is not offered.
	place_textbox( message.toString(), 15, 20, 0, 0, 6);
	place_words(encapMessage.toString(), 4, 30, 1, 0, 1);
	if (bQueryEncap) {
	    place_checkbox(cbEncap, 1, 1);
	    place_checkbox(cbEncapreboot, 1, 2);
	}
	place_sep(1, 3, 1, 1);
	place_words(initMessage.toString(), 3, 30, 1, 4, 1);
	place_checkbox(cbInit, 1, 5);
	// In system-use mode the initialize box is shown but cannot be ticked. In that mode a Next
	// with no encapsulate box ticked ends in the no-option warning.
	if (bSystemuse) {
	    cbInit.setEnabled(false);
	}

	MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VmAddDiskDialog_INITIALIZE"), cbInit);
	cbInit.getAccessibleContext().setAccessibleDescription(
	VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE_DESCR"));
	
	if( QueryEncap){
		MnemonicUtil.setMnemonicToControl(
						VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_NOREBOOT"),cbEncap);
		cbEncap.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT_DESCR"));
		
		MnemonicUtil.setMnemonicToControl(
						VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_REBOOT"),cbEncapreboot);
		cbEncapreboot.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT_DESCR"));
	}

    }

	/**
	 * Read-only text area inside a bordered scroll pane. It is filled both ways so it can grow
	 * with the page.
	 */
	private void place_textbox(String message1, int rows, int cols, int x, int y, int height) { 
	VoTextArea errorMessage = new VoTextArea(message1, rows, cols);
	errorMessage.setEditable(false);
	errorMessage.setBackground(uiPane.getBackground());
		
	VScrollPane mPane = new VScrollPane(errorMessage);
	mPane.setBorder(new VThinBevelBorder());
	VGuiUtil.clearGridBagConstraints(gbc);
	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridheight = height;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	uiPane.add(mPane, gbc);
    }

/**
 * Like place_textbox but without a scroll pane, and indented 10 pixels on the left.
 */
private void place_words(String message1, int rows, int cols, int x, int y, int height) { 
	VoTextArea cbMessage = new VoTextArea(message1, rows, cols);
	cbMessage.setEditable(false);
	cbMessage.setBackground(uiPane.getBackground());
		
	VGuiUtil.clearGridBagConstraints(gbc);
	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridheight = height;
	
	gbc.insets = new Insets(0, 10, 0, 0);  // top left bottom right padding
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	uiPane.add(cbMessage, gbc);
    }

    private void place_checkbox( VoCheckBox cb, int x, int y) { 
	VGuiUtil.clearGridBagConstraints(gbc);

	gbc.gridx = x;
	gbc.gridy = y;

	gbc.anchor = GridBagConstraints.CENTER;
	gbc.insets = new Insets(5, 5, 5, 5);  // top left bottom right padding

	uiPane.add(cb, gbc);
    }

/**
 * A height of 1 makes a horizontal rule that stretches across its cell; any other height fills
 * vertically.
 */
private void place_sep( int x, int y, int width, int height) { 
	VoSeparator sep = new VoSeparator();
	VGuiUtil.clearGridBagConstraints(gbc);

	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridwidth = width;
	gbc.gridheight = height;
	gbc.insets = new Insets(0, 10, 0, 0);  // top left bottom right padding

	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = height==1 ? GridBagConstraints.HORIZONTAL:GridBagConstraints.VERTICAL;
	uiPane.add(sep, gbc);
}



    // action
    public void actionPerformed( ActionEvent e ) {

	// ACtion from a checkbox?
	if( e.getSource().equals( cbEncap ) ) {
	    // Ticking either encapsulate box clears the other and the initialize box, so at most one
	    // action stays selected. Unticking a box changes nothing else.
	    if(  cbEncap.isSelected() ) {
		if( cbEncapreboot != null ) {
		    cbEncapreboot.setSelected( false );
		}
		cbInit.setSelected( false );
	    }
	    return;
	}

	if( e.getSource().equals( cbEncapreboot ) ) {
	    if(  cbEncapreboot.isSelected() ) {
		if ( cbEncap != null ) {
		    cbEncap.setSelected( false );
		}
		cbInit.setSelected( false );
	    }
	    return;
	}

	if( e.getSource().equals( cbInit ) ) {
	    // cbEncapreboot is created together with cbEncap, so the null test on cbEncap covers both
	    // boxes.
	    if( cbInit.isSelected()  && cbEncap != null) {
		cbEncap.setSelected(false);
		cbEncapreboot.setSelected(false);
	    }
	    return;
	}

    } // actionPerformed

    /**
     * Returning PAGE_ID keeps the wizard on this page. That happens when a confirmation is
     * declined or nothing is chosen. All three flags are reset first, so a previous attempt leaves
     * no stale choice.
     */
    public String actOnNext() {
	encaponly = false;
	encapreboot = false;
	init = false;
	VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();

	// The encapsulate-only choice needs no confirmation. The reboot variant asks first, and a NO
	// keeps the user here.
	if (cbEncap != null && cbEncap.isSelected()) {
		encaponly = true;
	} else if ((cbEncapreboot != null ) && cbEncapreboot.isSelected()) {
		if (VOptionPane.showConfirmationDialog(parent,
			VxVmCommon.resource.getText("CONFIRM_ID"),
			VxVmCommon.resource.getText("AddDiskChecks_REBOOT"), false,
				false) == VOptionPane.YES_ANSWER) {
			encapreboot = true;
		} else {
			return PAGE_ID;
		}
	}

	// Initialization is confirmed separately. The checkbox handlers clear the other boxes, so
	// normally this is reached only when neither encapsulate box is ticked.
	if (cbInit.isSelected()) {
		if (VOptionPane.showConfirmationDialog(parent,
			VxVmCommon.resource.getText("CONFIRM_ID"),
			VxVmCommon.resource.getText("AddDiskChecks_INITIALIZE"),
			false, false) == VOptionPane.YES_ANSWER) {
			init = true;
		} else {
			return PAGE_ID;
		}
	}

	if (!encaponly && !encapreboot && !init) {
		VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage(
				"DiskAddCheckPage_NOOPTION_MESSAGE_ERROR",
				VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
		return PAGE_ID;
	}
	
	// Set parent spec variables.
	m_parentHandle.setEncap( encaponly );
	m_parentHandle.setEncapReboot( encapreboot );
	m_parentHandle.setInit( init );
	m_parentHandle.setSpecification();

	// m_nextPage is the inherited id of the following page.
	return m_nextPage;
    }

    public void actOnHelp () {
	VxVmCommon.showDocument("AddDiskConfirmScreen");
    }

    /**
     * Nulling the checkboxes lets the null tests in actionPerformed and actOnNext reflect only the
     * widgets built by the latest updateInfo call. uiPane is set in the constructor, so the guard
     * only matters if cleanup runs before that.
     */
    public void cleanup() {
	if( uiPane != null ) {
	    uiPane.removeAll();
	    cbInit =  null;
	    cbEncap =  null;
	    cbEncapreboot  =  null;
	    encaponly = false;
	    encapreboot = false;
	    init = false;
	}
    }
}
