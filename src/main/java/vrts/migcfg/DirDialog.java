/*
 * Lets the user choose one or more directories below a starting directory and hands them to a
 * RulesPanel. AddComps keeps the RulesPanel and builds a DirPanel rooted at the given directory.
 * It adds a separator and OK, Cancel and Help buttons, all wired to one SymAction listener that
 * dispatches by event source. On OK the selection is taken from the DirPanel as one delimited
 * string and passed to RulesPanel.updateDirectory before the dialog closes. Cancel closes without
 * touching the RulesPanel.
 */
package vrts.migcfg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSeparator;

import vrts.common.ui.VButton;

/**
 *  The DirDialog class defines the directory selection dialog. It shows a
 *  DirPanel and passes the selected directories to a RulesPanel.
 *
 * @see vrts.migcfg.DirPanel
 * @see vrts.migcfg.RulesPanel
 */

public class DirDialog extends FppmDialog {

     DirPanel the_panel;
     VButton ok_button;
     VButton cancel_button;
     VButton help_button;
     int width = 450, height = 450;
     /**
      * Receives the result only when OK is pressed with a non-empty selection.
      */
     RulesPanel    rpnl = null;
     
    // The following methods are for loading grid bag layout and showing the
    // componenets on the panel. 
    private void AddComps(RulesPanel rp, String dir){	
	rpnl = rp;
	GridBagLayout gbag = new GridBagLayout();
	getContentPane().setLayout(gbag);
	GridBagConstraints gbcons = new GridBagConstraints();
	
	gbcons.gridx = 0;
	gbcons.gridy = 0;
	gbcons.weightx = 1.0;
	gbcons.weighty = 1.0;    
	// Only the directory panel gets a 10 pixel margin on each side.
	gbcons.insets = new Insets(10, 10, 10, 10);
	gbcons.anchor =  GridBagConstraints.NORTHWEST;
	gbcons.fill = GridBagConstraints.BOTH;
	
	the_panel = new DirPanel(dir);
	the_panel.setPreferredSize(new java.awt.Dimension(width, height-120));
	the_panel.setMinimumSize(new java.awt.Dimension(width, height-120));
	getContentPane().add(the_panel);
	gbag.setConstraints(the_panel, gbcons);
    
	// Horizontal split line
	JSeparator sep = new JSeparator();
	getContentPane().add(sep);
	gbcons.gridx = 0;
	gbcons.gridy = 1;
	// The reset is needed because the same constraints object carries the 10 pixel insets over
	// from the row above, and the button row inherits these zero insets too.
	gbcons.insets = new Insets(0, 0, 0, 0);	
	gbag.setConstraints(sep, gbcons);
    
	// Button panel
	JPanel bpanel = new JPanel();
	ok_button = new VButton();
	ok_button.setText(MigCfgUtility.getLocalString("MIGCFG.OK"));
	char mnemonic = MigCfgUtility.getMnemonic("MIGCFG.OK");
	ok_button.setMnemonic((int)mnemonic);	
	bpanel.add(ok_button);
	String description = 
	    MigCfgUtility.getLocalString("MIGCFG.SELDIRECTORY.OKDESCRIPTION");
	MigCfgCommon.SetAccessValues(ok_button, description);

	cancel_button = new VButton();
	cancel_button.setText(MigCfgUtility.getLocalString("MIGCFG.CANCEL"));
	char cm = MigCfgUtility.getMnemonic("MIGCFG.CANCEL");
	cancel_button.setMnemonic((int)cm);	
	bpanel.add(cancel_button);
	description = 
	    MigCfgUtility.getLocalString("MIGCFG.SELDIRECTORY.CANCELDESCRIPTION");
	MigCfgCommon.SetAccessValues(cancel_button, description);

	help_button = new VButton();
	help_button.setText(MigCfgUtility.getLocalString("MIGCFG.HELP"));	
	char hm = MigCfgUtility.getMnemonic("MIGCFG.HELP");
	help_button.setMnemonic((int)hm);
	bpanel.add(help_button);
	description = 
	    MigCfgUtility.getLocalString("MIGCFG.SELDIRECTORY.HELPDESCRIPTION");
	MigCfgCommon.SetAccessValues(help_button, description);	
	
	getContentPane().add(bpanel);
	gbcons.gridx = 0;
	gbcons.gridy = 2;
	gbag.setConstraints(bpanel, gbcons);	
	
	SymAction lSymAction = new SymAction();
	cancel_button.addActionListener(lSymAction);
	ok_button.addActionListener(lSymAction);
	help_button.addActionListener(lSymAction);	
	setTitle(MigCfgUtility.getLocalString("MIGCFG.SELDIRECTORY.TITLE"));
	pack();
	// Focus is set after pack(), once the tree is part of the laid-out dialog.
	the_panel.SetFocus();		
    }

    /**
     * The class constructor.
     *
     */

    public DirDialog(javax.swing.JDialog parent, RulesPanel rp,  String dir) {
	super(parent, true);

	setResizable(false);
	AddComps(rp, dir);
	MigpolicyPanel.CenterDialog(parent, this);
	show();	
    }


  class SymAction implements java.awt.event.ActionListener {
	public void actionPerformed(java.awt.event.ActionEvent event) {
	    Object object = event.getSource();
	    if (object == cancel_button)
		cancelButton_Action(event);
	    else if (object == ok_button)
		okButton_Action(event);
	    else if (object == help_button){
		help_button_Action(event);
	    }
	}
    }

    void help_button_Action(java.awt.event.ActionEvent event) {
	MigCfgCommon.SetWaiting(this, true);
	MigCfgEntryPoint.displayVxHelp("FPPMCfgSelctDir", this);
	MigCfgCommon.SetWaiting(this, false);
    }

    /**
     * Cancel leaves the RulesPanel unchanged, because updateDirectory is called only from
     * okButton_Action.
     */
    void cancelButton_Action(java.awt.event.ActionEvent event) {
	dispose();
    }

    void okButton_Action(java.awt.event.ActionEvent event){
	String dirs;
	dirs = the_panel.getSelectedDirs();
	// An empty string means nothing was selected. DirPanel.getSelectedDirs has already shown a
	// message, so the dialog stays open for another try.
	if (dirs.length() <= 0) return;
	// The string holds full paths joined by MigCfgCommon.valueseparator, as built by DirPanel.
	rpnl.updateDirectory(dirs);
	dispose();
    }
}
