/*
 * Edits one migration rule in a RulesPanel, with OK, Cancel and Help buttons below a separator.
 * The constructor builds the layout, centers the dialog on its owner and shows it. OK asks the
 * panel to write its values into the MigPolicy through UpdateValues, and closes only when that
 * succeeds, recording success in validation. Cancel closes with validation left false, and Help
 * shows a fixed help topic inside a wait state. Callers read isValid() to learn whether the rule
 * was accepted.
 */
package vrts.migcfg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import vrts.common.ui.VButton;

public class RulesDialog extends FppmDialog {
    RulesPanel the_panel;
    int width = 500, height = 675;
	/**
	 * Becomes true only when OK succeeds, and is read back through isValid.
	 */
	boolean validation = false;
	/**
	 * The policy that OK hands to the panel's UpdateValues.
	 */
	MigPolicy mps;
    VButton ok_button;
    VButton cancel_button;
    VButton help_button;

    private void AddComps(MigPolicy mps_, MigRule rule, boolean nameLocked, String title) {
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gbl = new GridBagLayout();
	getContentPane().setLayout(gbl);
	mps = mps_;

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;

	the_panel = new RulesPanel(rule);
	// A locked name makes the rule's name field read-only.
	the_panel.setNameEditable(!nameLocked);

	getContentPane().add(the_panel);
	gbl.setConstraints(the_panel, gbc);

	
	// Button Panel
	gbc.gridx = 0;
	gbc.gridy = 1;
	JSeparator sep = new JSeparator();
	getContentPane().add(sep);
	gbc.gridx = 0;
	gbc.gridy = 1;
	// Separator with nice margins
	gbc.insets = new Insets(10,0,10,0);
	gbl.setConstraints(sep, gbc);

	JPanel p = new JPanel();
	
	
	ok_button = new VButton();
	ok_button.setText(MigCfgUtility.getLocalString("MIGCFG.OK"));
	char nmemonic = MigCfgUtility.getMnemonic("MIGCFG.OK");
	ok_button.setMnemonic((int)nmemonic);
	p.add(ok_button);
	String desc =   
		MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.OKDESCRIPTION");
	MigCfgCommon.SetAccessValues(ok_button, desc);


	cancel_button = new VButton();
	cancel_button.setText(MigCfgUtility.getLocalString("MIGCFG.CANCEL"));
	 nmemonic = MigCfgUtility.getMnemonic("MIGCFG.CANCEL");
	cancel_button.setMnemonic((int)nmemonic);
	p.add(cancel_button);
	 desc =   
		MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.CANCELDESCRIPTION");
	MigCfgCommon.SetAccessValues(cancel_button, desc);

	help_button = new VButton();
	help_button.setText(MigCfgUtility.getLocalString("MIGCFG.HELP"));
	 nmemonic = MigCfgUtility.getMnemonic("MIGCFG.HELP");
	help_button.setMnemonic((int)nmemonic);
	p.add(help_button);
	 desc =   
		MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.HELPDESCRIPTION");
	MigCfgCommon.SetAccessValues(help_button, desc);

	getContentPane().add(p);
	gbc.gridx = 0;
	gbc.gridy = 2;
	// Without this reset the button row would inherit the separator's 10-pixel top and bottom
	// margins.
	gbc.insets = new Insets(0,0,0,0);
	gbl.setConstraints(p, gbc);
	
	// One listener serves all three buttons and dispatches on the event source.
	SymAction lSymAction = new SymAction();
	cancel_button.addActionListener(lSymAction);
	ok_button.addActionListener(lSymAction);
	help_button.addActionListener(lSymAction);

	setTitle(title);
	pack();
	
	
	the_panel.SetFocus();
    }

    public RulesDialog(JDialog parent_, MigPolicy mps_, MigRule rule, boolean nameLocked, String title) {
	// Opened with true, where Progress passes false.
	super(parent_, true);
	setResizable(false);
	AddComps(mps_, rule, nameLocked, title);
	MigpolicyPanel.CenterDialog( parent_, this);
	show();
    }

    class SymAction implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    Object object = e.getSource();
		if (object == cancel_button)
		{
			cancelButton_Action(e);
		}
		else
		if (object == ok_button)
		{
			okButton_Action(e);
		}else
		if (object == help_button)
		{
			help_button_Action(e);
		}
	}
    }
    
	void help_button_Action(ActionEvent e) {
        // The wait state is set before the help call and cleared after it returns.
        MigCfgCommon.SetWaiting( this, true);    
		// display help for the current screen 
                MigCfgEntryPoint.displayVxHelp("FPPMCfgNewRule", this);   //NOTRANS
		MigCfgCommon.SetWaiting( this, false);     
	}
    
    void cancelButton_Action(ActionEvent e)
    {
		dispose();
    }
    
    void okButton_Action(ActionEvent e)
    {
		// Resetting first means that a rejected OK leaves validation false and the dialog open, so
		// the user can correct the values.
		validation = false;
		if (the_panel.UpdateValues(mps)) {
		   validation = true;
	   	   dispose();
		}
    }

	/**
	 * Reports whether OK succeeded, not the component's layout state.
	 */
	public boolean isValid()  {
		 return validation;
	}

}
