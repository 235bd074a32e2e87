/*
 * Shows a dialog that sorts the disks picked for a disk group into in-use and ready lists, then
 * lets the user choose to encapsulate (with or without reboot) or initialize them. The constructor
 * builds the summary text from each disk's state bits and lays out text areas, buttons and a
 * separator on a grid using one shared GridBagConstraints. Each button press reaches
 * actionPerformed, which may ask for confirmation, sends three choice flags and a go/no-go result
 * to the calling NewDGAddDiskImplementer, and closes the dialog. Cancel sends a no-go result the
 * same way.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NewDGAddDiskImplementer;

public class AddDiskChecks extends VDialog implements ActionListener {

    VBaseFrame  parent;
    private         String   dgname;

    private	NewDGAddDiskImplementer dialog;
    private	IData			dataObj;
    /**
     * When true, the init text warns the disk cannot be initialized and the Initialize button is
     * disabled.
     */
    private boolean                     bSystemuse;
    /**
     * When true, the encapsulation text and its two buttons are created and placed; otherwise
     * encapBtn and encaprebootBtn stay null.
     */
    private boolean                     bQueryEncap;
    private boolean                     modal = true;
    private String                      dialogtitle;
    private Vector                      disks;
    private Vector                      results;
    /**
     * The three choice flags start false, and at most one is set by a single button press before
     * all three go to dialog.setParams.
     */
    private boolean                     encaponly = false;
    private boolean                     encapreboot = false;
    private boolean                     init = false;
    VButton         initBtn;
    VButton         encapBtn;
    VButton         encaprebootBtn;

    /**
     * diskNames and diskStates are index-aligned and must be the same length; each state is an
     * Int32 bit set read below.
     */
    public AddDiskChecks(VBaseFrame parent, 
		          NewDGAddDiskImplementer dialog,
		          IData dataObj,
                          String dialogtitle,
                          Vector diskNames,
			  Vector diskStates,
                          boolean bQueryEncap,
                          boolean bSystemuse)
    {
	super(parent, 
	      VxVmCommon.getLocalizedDialogTitle(dialogtitle, dataObj), 
	      true,
	      false);

	setVContentPanel(new VContentPanel());
	setVActionPanel(new VActionPanel(false, false, false, true, false, true));

        this.parent = parent;
	this.dialog = dialog;  //NewDGAddDiskImplementer
	this.dataObj = dataObj;

	this.dialogtitle = dialogtitle;
        this.disks = diskNames;
        this.results = diskStates;
        this.bQueryEncap = bQueryEncap;
        this.bSystemuse = bSystemuse;

        StringBuffer buf = new StringBuffer();
        // Counts disks listed as in use, so the ready section can be skipped when every disk is in
        // use.
        int numbad = 0;
	buf.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));
//title text indicating the list of disks that fall into this category
	for (int i = 0; i < diskStates.size(); i++) {
	    int state = ((Int32) diskStates.elementAt(i)).intValue();
	    // Bits are checked in order mounted (2), filesystem (1), swap (4), so each disk is listed
	    // at most once here; for states [3, 0, 4], disk 0 shows as mounted, disk 2 as swap, and
	    // numbad ends at 2.
	    if ((state & 2) != 0) {
		// mounted
		buf.append("  ");
		buf.append((diskNames.elementAt(i)).toString());
		buf.append(" ");
		buf.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
		numbad ++;
	    } else if ((state & 1) != 0) {
		//  filesystem
		buf.append("  ");
		buf.append((diskNames.elementAt(i)).toString());
		buf.append(" ");
		buf.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
		numbad ++;
	    } else if ((state & 4) != 0) {
		//  swap
		buf.append("  ");
		buf.append((diskNames.elementAt(i)).toString());
		buf.append(" ");
		buf.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
		numbad ++;
	    }
	}
	
	buf.append("\n");
        // With the states [3, 0, 4], numbad is 2 of 3, so the ready section is added and lists
        // disk 1; with empty vectors both counts are 0 and it is skipped.
        if (numbad != diskNames.size()) {
//title text for list of disks that fall into this category
	    buf.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));
	    for (int i = 0; i < diskStates.size(); i++) {
		int state = ((Int32) diskStates.elementAt(i)).intValue();
		// A disk counts as ready when its state is 0 or carries the 0x10 bit.
		if (state == 0) {
		    buf.append("  ");
		    buf.append((diskNames.elementAt(i)).toString());
		    buf.append("\n");
		} else if ((state &    0x10)   != 0) {
		    buf.append("  ");
		    buf.append((diskNames.elementAt(i)).toString());
		    buf.append("\n");
		}
	    }
	}
	
	StringBuffer encapbuf = new StringBuffer ();
	if (bQueryEncap) {
	    // encapsulation info text and buttons
	    encapbuf.append(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_INFO"));
	    encapBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT"));
	    encapBtn.addActionListener(this);
	    encaprebootBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT"));
	    encaprebootBtn.addActionListener(this);
	}

	StringBuffer initbuf = new StringBuffer ();
	if (bSystemuse) {
	    initbuf.append(VxVmCommon.resource.getText("VmAddDiskDialog_NOINIT"));
	} else {
	    initbuf.append(VxVmCommon.resource.getText("VmAddDiskDialog_INIT"));
	}
	initBtn = new VButton (VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE"));
	initBtn.addActionListener(this);
	
	// The summary fills column 0 across six rows; column 1 holds, top to bottom, encapsulation
	// text, the two encapsulation buttons, a separator, the init text and the Initialize button.
	place_textbox(buf.toString(), 15, 20, 0, 0, 6);
	place_words(encapbuf.toString(), 4, 30, 1, 0, 1);
	if (bQueryEncap) {
	    place_button(encapBtn, 1, 1);
	    place_button(encaprebootBtn, 1, 2);
	}
	place_sep(1, 3, 1, 1);
	place_words(initbuf.toString(), 3, 30, 1, 4, 1);
	place_button(initBtn, 1, 5);
	if (bSystemuse) {
	    initBtn.setEnabled(false);
	}
	{
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_INITIALIZE"),initBtn);
	    initBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE_DESCR"));
	}
	if (bQueryEncap) {
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_NOREBOOT"),encapBtn);
	    encapBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT_DESCR"));
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ENCAP_REBOOT"),encaprebootBtn);
	    encaprebootBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT_DESCR"));
	}
	
	// The dialog is shown only after every component, mnemonic and accessible description is in
	// place.
	setVisible(true);
    }
    
    /**
     * Opens the help topic for this dialog, passing the dialog itself as owner while modal is
     * true.
     */
    public void helpAction(ActionEvent evt) {
	if (modal) {
	    VxVmCommon.showDocument("AddDiskCheckDialog", this);
	} else {
	    VxVmCommon.showDocument("AddDiskCheckDialog");
	}    
    }

    /**
     * Tells the caller no operation should start before the base class closes the dialog.
     */
    protected void cancelAction (ActionEvent evt) {
	dialog.setAction(false);
	super.cancelAction(evt);
    }
    
    private static Insets buttoninsets = VGuiGlobals.insets_5_5_5_5;

    /**
     * Every place_ method clears and refills this one object before adding its component, so
     * settings such as insets set for one placement are not carried into the next.
     */
    private GridBagConstraints gbc  = new GridBagConstraints ();
    
    private void place_textbox (String s, int r, int c, 
				int gx, int gy, int gh) {
	VoTextArea v = new VoTextArea (s, r, c);
	v.setEditable(false);
	v.setBackground(contentPanel.getBackground());
	VBox vb = new VBox(v);
	VGuiUtil.clearGridBagConstraints(gbc);
	gbc.gridx = gx;
	gbc.gridy = gy;
	gbc.gridheight = gh;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill =  GridBagConstraints.BOTH;
	contentPanel.add(vb,gbc);
    }
    private void place_words (String s, int r, int c, 
			      int gx, int gy, int gh) {
	VoTextArea v = new VoTextArea (s, r, c);
	v.setEditable(false);
	v.setBackground(contentPanel.getBackground());	
	VGuiUtil.clearGridBagConstraints(gbc);
	gbc.gridx = gx;
	gbc.gridy = gy;
	gbc.gridheight = gh;
	gbc.insets = new Insets (0,10,0,0);
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill =  GridBagConstraints.BOTH;
	contentPanel.add(v, gbc);
    }
    
    private void place_button (VButton b, int gx, int gy) {
	VGuiUtil.clearGridBagConstraints(gbc);
	gbc.gridx = gx;
	gbc.gridy = gy;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.insets = buttoninsets;
	contentPanel.placeComponent(b, gbc);
    }

    private void place_sep (int gx, int gy, int gw, int gh) {
	VoSeparator v = new VoSeparator ();
	VGuiUtil.clearGridBagConstraints(gbc);
	gbc.gridx = gx;
	gbc.gridy = gy;
	gbc.gridwidth = gw;
	gbc.gridheight = gh;
	gbc.insets = new Insets (0,10,0,0);
	gbc.anchor = GridBagConstraints.CENTER;
	// A one-row separator stretches horizontally; a taller one would stretch vertically.
	gbc.fill =  gh == 1 ? GridBagConstraints.HORIZONTAL : 
	    GridBagConstraints.VERTICAL;
	contentPanel.add(v, gbc);
    }
    public void actionPerformed (ActionEvent evt) {
	int ans;
	boolean start_op = false;

	// Only button presses are handled; other event sources return without changing anything.
	if (!(evt.getSource() instanceof VButton)) return;

	if (evt.getSource() == encapBtn) {
	    // Encapsulating without reboot starts at once, with no confirmation.
	    encaponly = true;
	    start_op = true;
	}
	else if (evt.getSource() == encaprebootBtn) {
	    // Encapsulating with reboot needs a yes in the confirmation; any other answer leaves
	    // start_op false.
	    ans = VOptionPane.showConfirmationDialog(parent, VxVmCommon.resource.getText(dialogtitle),
					VxVmCommon.resource.getText("AddDiskChecks_REBOOT"),
					false, false);
	    if (ans == VOptionPane.YES_ANSWER) {
		encapreboot = true;
		start_op = true;	    
	    }
	}
	else if (evt.getSource() == initBtn) {
	    // Initializing also needs a yes; on decline no flag is set and nothing starts.
	    ans = VOptionPane.showConfirmationDialog(parent, VxVmCommon.resource.getText(dialogtitle),
					VxVmCommon.resource.getText("AddDiskChecks_INITIALIZE"),
					false, false);
	    if (ans == VOptionPane.YES_ANSWER) {
		init = true;
		start_op = true;
	    }
	}
	// Runs for every button press, even a declined one, so the caller always gets the flags and a
	// start result and the dialog always closes.
	dialog.setParams (encaponly, encapreboot, init);
	dialog.setAction(start_op);
	dispose();
    } 
}
