/*
 * Lets the user pick destination volumes for a file system and holds the choice for the caller to
 * read. The constructor stores the file system name and the two index vectors, builds the layout
 * through AddComps, centers the dialog on its parent and shows it. Every button click reaches one
 * SymAction listener, which routes it by event source. OK copies the VolumePanel selection into
 * volumes and vindexes, while Cancel and a window close set volumes to null. selectedVolumes and
 * selectedVolumeIndexes then report that state.
 */
package vrts.migcfg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSeparator;

import vrts.common.ui.VButton;

/**
 *  The Destination class defines the destination volume selection dialog.
 *  It shows a VolumePanel for the given file system and returns the
 *  selected volumes and volume indexes.
 *
 * @see vrts.migcfg.VolumePanel
 */


public class Destination extends FppmDialog {

     VolumePanel the_panel;
     VButton ok_button;
     VButton cancel_button;
     VButton help_button;
     int width = 600, height = 450;
     /**
      * Starts as an empty string. OK replaces it with the panel's selection, and Cancel or a
      * window close sets it to null, so null means the user backed out.
      */
     String volumes = new String("");
     String fsname = null;
     Vector srcvolumeindex = null;
     Vector destvolumeindex = null;
        
     /**
      * Stays null unless OK is pressed, because no other path assigns it.
      */
     Vector vindexes = null;

    // The following methods are for loading grid bag layout and showing the
    // componenets on the panel. 
    private void AddComps(){	
	// Lays out three full-width rows in one column: the volume panel at row 0, a separator at row
	// 1 and the button bar at row 2. One constraints object is reused, which works because
	// GridBagLayout.setConstraints stores a copy, so later edits to gridy do not move rows already
	// set.
	GridBagLayout gbag = new GridBagLayout();
	getContentPane().setLayout(gbag);
	GridBagConstraints gbcons = new GridBagConstraints();
	
	gbcons.gridx = 0;
	gbcons.gridy = 0;
	gbcons.weightx = 1.0;
	gbcons.weighty = 1.0;
	gbcons.anchor =  GridBagConstraints.NORTHWEST;
	gbcons.fill = GridBagConstraints.BOTH;
	
	the_panel = new VolumePanel(this.fsname, this.srcvolumeindex, this.destvolumeindex);
	// With height 450 the panel asks for 600 by 330, leaving 120 pixels for the separator and the
	// buttons.
	the_panel.setPreferredSize(new java.awt.Dimension(width, height-120));
	the_panel.setMinimumSize(new java.awt.Dimension(width, height-120));	
	getContentPane().add(the_panel);
	gbag.setConstraints(the_panel, gbcons);
    
	// Horizontal split line
	JSeparator sep = new JSeparator();
	getContentPane().add(sep);
	gbcons.gridx = 0;
	gbcons.gridy = 1;
	gbag.setConstraints(sep, gbcons);
    
	// Button panel
	JPanel bpanel = new JPanel();
	ok_button = new VButton();
	ok_button.setText(MigCfgUtility.getLocalString("MIGCFG.OK"));
	char mnemonic = MigCfgUtility.getMnemonic("MIGCFG.OK");	
	ok_button.setMnemonic((int)mnemonic);	
	bpanel.add(ok_button);
	String description = 
	    MigCfgUtility.getLocalString("MIGCFG.SELVOLUME.OKDESCRIPTION");
	MigCfgCommon.SetAccessValues(ok_button, description);
	
	cancel_button = new VButton();
	cancel_button.setText(MigCfgUtility.getLocalString("MIGCFG.CANCEL"));	
	char cm = MigCfgUtility.getMnemonic("MIGCFG.CANCEL");		
	cancel_button.setMnemonic((int)cm);
	bpanel.add(cancel_button);
	description = 
	    MigCfgUtility.getLocalString("MIGCFG.SELVOLUME.CANCELDESCRIPTION");
	MigCfgCommon.SetAccessValues(cancel_button, description);

	help_button = new VButton();
	help_button.setText(MigCfgUtility.getLocalString("MIGCFG.HELP"));
	char hm = MigCfgUtility.getMnemonic("MIGCFG.HELP");
	help_button.setMnemonic((int)hm);
	bpanel.add(help_button);
	description = 
	    MigCfgUtility.getLocalString("MIGCFG.SELVOLUME.HELPDESCRIPTION");
	MigCfgCommon.SetAccessValues(help_button, description);

	
	getContentPane().add(bpanel);
	gbcons.gridx = 0;
	gbcons.gridy = 2;
	gbag.setConstraints(bpanel, gbcons);	
	
	// One listener instance serves all three buttons and tells them apart by event source.
	SymAction lSymAction = new SymAction();
	cancel_button.addActionListener(lSymAction);
	ok_button.addActionListener(lSymAction);
	help_button.addActionListener(lSymAction);	
	setTitle(MigCfgUtility.getLocalString("MIGCFG.SELVOLUME.TITLE"));
	// pack() runs after every component and constraint is in place, so the dialog takes its size
	// from the preferred sizes set above.
	pack();	
	addWindowListener(new WindowClose(this));
	the_panel.SetFocus();		
    }

    /**
     *  The class constructor.
     *
     * @param parent - The parent dialog for this dialog.
     */

    public Destination(javax.swing.JDialog parent, String fn, Vector svi, 
		       Vector dvi) {
	super(parent, true);

	setResizable(false);
	this.fsname = fn;
	this.srcvolumeindex = svi;
	this.destvolumeindex = dvi;
	// The fields must be set before AddComps, since it passes them into the VolumePanel it builds.
	AddComps();
	MigpolicyPanel.CenterDialog(parent, this);
	show();	
    }

    

    static class WindowClose extends WindowAdapter {
	private Destination adaptee;
	WindowClose(Destination adaptee) {
	    this.adaptee = adaptee;
	}
	public void windowClosing(WindowEvent e) {
	    // A close from the window frame is treated like Cancel, so callers see null rather than
	    // the initial empty string.
	    adaptee.volumes = null;
	}
    }

    class SymAction implements java.awt.event.ActionListener {
	public void actionPerformed(java.awt.event.ActionEvent event) {
	    Object object = event.getSource();
	    if (object == cancel_button)
		cancelButton_Action(event);
	    else if (object == ok_button)
		okButton_Action(event);
	    else if (object == help_button)
		help_button_Action(event);
	}
    }
    
    void help_button_Action(java.awt.event.ActionEvent event) {
	// The waiting state is switched on before the help call and off after it returns.
	MigCfgCommon.SetWaiting(this, true);
	MigCfgEntryPoint.displayVxHelp("FPPMCfgSelctDest", this);	
	MigCfgCommon.SetWaiting(this, false);
    }

    void cancelButton_Action(java.awt.event.ActionEvent event) {
	volumes = null;
	dispose();
    }

    void okButton_Action(java.awt.event.ActionEvent event) {
	// Both results are read from the panel before dispose is called.
	volumes = the_panel.selectedVolumes();
	vindexes = the_panel.selectedVolumeIndexes();
	dispose();
	
    }

    /**
     *  Returns selected volumes.
     */

    public String selectedVolumes() {
	return volumes;
    }

    /**
     *  Returns selected volume indices.
     */

    public Vector selectedVolumeIndexes() {
	return vindexes;
    }   
}
