/*
 * Shows a progress dialog holding one ProgressPanel and a single button that starts as Cancel and
 * becomes Close after SetDone. Each constructor builds the layout through AddComps, centers the
 * dialog on its owner and shows it. Callers then push bar settings and counter values through the
 * Set* forwarders, which hand them straight to the panel. The button and the window's close box
 * both end in HandleCancel. That method re-enables the owner's analyze and relocate actions and,
 * unless SetDone(true) ran first, asks the owner to kill the analysis before disposing.
 */
package vrts.migcfg;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import vrts.common.ui.VButton;

public class Progress extends FppmDialog {
    ProgressPanel the_panel;

    VButton cancel_button;
    MigpolicyDialog parent;
    /**
     * Set by SetDone; HandleCancel reads it to choose between only closing and also stopping the
     * analysis.
     */
    boolean doneprogress = false;

    int width = 300, height = 300;

    private void AddComps(String title) {
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gbl = new GridBagLayout();
	getContentPane().setLayout(gbl);

	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(10, 10, 10, 10);

	the_panel = new ProgressPanel();

	// The panel has weight 1.0 both ways and fill BOTH, so it takes any extra space, inside
	// 10-pixel margins.
	getContentPane().add(the_panel);
	gbl.setConstraints(the_panel, gbc);

	
	// Button Panel
	gbc.gridx = 0;
	gbc.gridy = 1;
	JSeparator sep = new JSeparator();
	getContentPane().add(sep);
	gbc.gridx = 0;
	gbc.gridy = 1;
	// The separator keeps the panel's weights and fill but drops the margins, and the button panel
	// in row 2 inherits these zero insets.
	gbc.insets = new Insets(0,0,0,0);
	gbl.setConstraints(sep, gbc);

	JPanel p = new JPanel();
	
	cancel_button = new VButton();
	cancel_button.setText(MigCfgUtility.getLocalString("MIGCFG.CANCEL"));
	char nmemonic = MigCfgUtility.getMnemonic("MIGCFG.CANCEL");
	cancel_button.setMnemonic((int)nmemonic);
	p.add(cancel_button);
	String desc =   
		MigCfgUtility.getLocalString("MIGCFG.PROGRESS.CANCELDESCRIPTION");
	MigCfgCommon.SetAccessValues(cancel_button, desc);

	getContentPane().add(p);
	gbc.gridx = 0;
	gbc.gridy = 2;
	gbl.setConstraints(p, gbc);

	SymAction lSymAction = new SymAction();
	cancel_button.addActionListener(lSymAction);

	setTitle(title);
	// pack sizes the dialog from its components' preferred sizes, and the constructor centers the
	// dialog only after that size is known.
	pack();
	
	// Closing from the title bar goes through HandleCancel just like the button, so the owner is
	// restored either way.
	addWindowListener(new WindowClose( this ));

	the_panel.SetFocus();
    }

    /**
     * This constructor leaves parent null, so HandleCancel only disposes the dialog and touches no
     * owner.
     */
    public Progress(JDialog parent_, String title) {
	super(parent_, false);
	setResizable(false);
	AddComps(title);
	MigpolicyPanel.CenterDialog( parent_, this);
	show();
    }

	public Progress(MigpolicyDialog parent_, String title) {
		super(parent_, false);
		// Keeping the owner lets HandleCancel re-enable its buttons and stop its analysis.
		parent = parent_;
		setResizable(false);
		AddComps(title);
		MigpolicyPanel.CenterDialog( parent, this);
		show();
	}

	/**
	 * The owner's Analyze and Relocate actions are re-enabled in both branches, and KillAnalysis
	 * runs only while doneprogress is false. For example, pressing the button after SetDone(true)
	 * just closes the dialog.
	 */
	void HandleCancel()  {
		if (parent != null) parent.EnableAnalyze(true);
		if (parent != null) parent.EnableRelocate(true);

		if (doneprogress)  {
			dispose();
		} else  {
			if (parent != null) parent.KillAnalysis();
			dispose();
		}

	}

	/**
	 * Holds the dialog explicitly so the close event can reach HandleCancel.
	 */
	static class WindowClose extends WindowAdapter
	{
		private final Progress progress;

		WindowClose(Progress progress) {
			this.progress = progress;
		}
		
		public void windowClosing (WindowEvent e) 
		{
			progress.HandleCancel();	
		}
	}
    
    class SymAction implements ActionListener
    {
	public void actionPerformed(ActionEvent e)
	{
	    Object object = e.getSource();
		if (object == cancel_button)
			cancelButton_Action(e);

	}
    }

    
    void cancelButton_Action(ActionEvent e)
    {
	HandleCancel();
    }
    
    /**
     * Unlike HandleCancel, this neither re-enables the owner's actions nor kills the analysis.
     */
    public void closeDialog(){
    	this.dispose();
    }
	/**
	 * These forwarders need the_panel, which AddComps creates before any constructor returns.
	 */
	public void SetMinimum(int i) { the_panel.SetMinimum(i); }
	public void SetMaximum(int i) { the_panel.SetMaximum(i); }
	public void SetValue(int i) { the_panel.SetValue(i);  }
	public void SetIndeterminate(boolean i) { the_panel.SetIndeterminate(i);  }
	public void SetTotalFiles(long totfiles) { the_panel.SetTotalFiles(totfiles); }
	public void SetProcessedFiles(long procfiles) { the_panel.SetProcessedFiles(procfiles); }
	public void SetEstimatedTime(long esttime) { the_panel.SetEstimatedTime(esttime); }
	public void SetElapsedTime(long esttime) { the_panel.SetElapsedTime(esttime); }

	/**
	 * The label, mnemonic and accessible text switch to Close whatever the flag is. Only the
	 * stored flag decides whether a later press also kills the analysis, so SetDone(false)
	 * relabels the button but keeps cancel behavior.
	 */
	public void SetDone(boolean flag) {  
		cancel_button.setText(MigCfgUtility.getLocalString("MIGCFG.PROGRESS.CLOSE" ));
		char nmemonic = MigCfgUtility.getMnemonic("MIGCFG.PROGRESS.CLOSE" );
		cancel_button.setMnemonic((int)nmemonic);
		String desc =   
			MigCfgUtility.getLocalString("MIGCFG.PROGRESS.CLOSEDESCRIPTION");
		MigCfgCommon.SetAccessValues(cancel_button, desc);
		cancel_button.repaint();
		doneprogress = flag; 
		}

    
}
