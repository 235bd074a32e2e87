/*
 * Shows a modal, fixed-size dialog that wraps a MigpolicyPanel for one file system, with Apply and
 * Close, Apply, Cancel and Help buttons beneath it. The constructor resolves the dispatch object,
 * builds the panel, and stops early if the panel reports it did not load. Button clicks go through
 * SymAction to the handlers. Closing the window kills the panel's analysis and then goes through
 * the same save prompt as Apply and Close, while the remaining public methods forward enable and
 * kill requests to the panel.
 */
package vrts.migcfg;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VButton;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;

public class MigpolicyDialog extends FppmDialog
{
    MigpolicyPanel the_panel;

    int width = 850;
    int height = 600;
    
    IData idobj = null;
    
    private ISISOperation m_changeOperation;
    private OperationResponse m_op;
    private PropertySet	m_pSet;
    private Property m_hwm;
    private Property m_lwm;
    private Property m_age;
    private Property m_size;

    VButton apply_button;
    VButton applyclose_button;
    VButton cancel_button;
    VButton help_button;
    
    public	MigpolicyDialog(Frame f, IData dispInfo, String fsname) {
	super(f);
	
	setResizable(false);
	setModal(true);
	
	idobj = MigPolicy.GetIdObject(dispInfo);
	
	GridBagLayout gridBag = new GridBagLayout();
	getContentPane().setLayout(gridBag);
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 0;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.BOTH;

	the_panel = new MigpolicyPanel(this, idobj, fsname);
	// If loading failed the constructor returns before adding components, setting the title or
	// calling show, so the dialog never appears.
	if ( ! the_panel.isLoaded())
	    return;
	
	getContentPane().add(the_panel);
	// GridBagLayout.setConstraints stores a copy, which is why the one constraints object c can be
	// changed for each later row: panel at row 0, separator at row 1, buttons at row 2.
	gridBag.setConstraints( the_panel, c );

	      javax.swing.JSeparator sep = new javax.swing.JSeparator();
	      getContentPane().add(sep);
	      c.gridx = 0; 
	      c.gridy = 1;
	      gridBag.setConstraints( sep, c );

	// install end buttons panel
	JPanel bpf = new JPanel();
	
	applyclose_button = new VButton();
	applyclose_button.setText(MigCfgUtility.getLocalString("MIGCFG.APPLYCLOSE"));
	char mnemonic = MigCfgUtility.getMnemonic("MIGCFG.APPLYCLOSE");
	applyclose_button.setMnemonic((int)mnemonic);
	bpf.add(applyclose_button);
	String accessdesc = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.APPLYCLOSEDESCRIPTION");
	MigCfgCommon.SetAccessValues(applyclose_button, accessdesc);
	
	apply_button = new VButton();
	apply_button.setText(MigCfgUtility.getLocalString("MIGCFG.APPLY"));
	mnemonic =  MigCfgUtility.getMnemonic("MIGCFG.APPLY");
	apply_button.setMnemonic((int)mnemonic);
	// Starts disabled; enableApplyButton is the only shown way to turn it on.
	apply_button.setEnabled(false);
	bpf.add(apply_button);
	accessdesc = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.APPLYDESCRIPTION");
	MigCfgCommon.SetAccessValues(apply_button, accessdesc);
	
	cancel_button = new VButton();
	cancel_button.setText(MigCfgUtility.getLocalString("MIGCFG.CANCEL"));
	mnemonic = MigCfgUtility.getMnemonic("MIGCFG.CANCEL");
	cancel_button.setMnemonic((int)mnemonic);
	bpf.add(cancel_button);
	accessdesc = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.CANCELDESCRIPTION");
	MigCfgCommon.SetAccessValues(cancel_button, accessdesc);
	
	help_button = new VButton();
	help_button.setText(MigCfgUtility.getLocalString("MIGCFG.HELP"));
	mnemonic = MigCfgUtility.getMnemonic("MIGCFG.HELP");
	help_button.setMnemonic((int)mnemonic);
	bpf.add(help_button);
	accessdesc = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.HELPDESCRIPTION");
	MigCfgCommon.SetAccessValues(help_button, accessdesc);
	
	getContentPane().add(bpf);
	c.gridx = 0; 
	c.gridy = 2;
	gridBag.setConstraints( bpf, c );
	
	SymAction lSymAction = new SymAction();
	cancel_button.addActionListener(lSymAction);
	apply_button.addActionListener(lSymAction);
	applyclose_button.addActionListener(lSymAction);
	help_button.addActionListener(lSymAction);
	
	// set title based on the filesystem name
        String messageP = MigCfgUtility.getLocalString("MIGCFG.TITLE");
	String uFilesys = MigpolicyPanel.getActualFilesys(fsname);
	UnicodeString[] pArgs = new UnicodeString[1];
	pArgs[0] = new UnicodeString(uFilesys);
        // The localized title is a MessageFormat pattern whose first argument is filled with the
        // resolved file system name.
        setTitle (MessageFormat.format (messageP, (Object []) pArgs));
				       
	pack();

	addWindowListener( new WindowClose(this));
	
 	// center dialog
	if ( f != null)
	    MigpolicyPanel.CenterDialog(f, this);
	
	show();
	the_panel.SetFocus();
    
    }

    class SymAction implements java.awt.event.ActionListener
    {
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
	    Object object = event.getSource();
	    // Handlers are chosen by comparing the event source with each button by identity; an event
	    // from any other source is ignored.
	    if (object == cancel_button)
		cancelButton_Action(event);
	    else if (object == applyclose_button)
		applycloseButton_Action(event);
	    else if (object == apply_button)
		applyButton_Action(event);
	    else if (object == help_button)
		help_button_Action(event);
	}
    }
    
    static class WindowClose
	extends java.awt.event.WindowAdapter {
	    private final MigpolicyDialog dialog;
        
	    WindowClose(MigpolicyDialog adaptee) {
		dialog = adaptee;
	    }
        
	    public void windowClosing(java.awt.event.WindowEvent e) {
		// The panel's analysis is killed before HandleClose prompts and disposes.
		dialog.the_panel.KillAnalysis();
		dialog.HandleClose();
	    }
	}
    
    // help
    void help_button_Action(java.awt.event.ActionEvent event)
    {
	// invoke help
	
	MigCfgCommon.SetWaiting(this, true);
	MigCfgEntryPoint.displayVxHelp("FPPMCfgOvw", this);
	MigCfgCommon.SetWaiting(this, false);
    }
    
    // if Cancel button hit
    void cancelButton_Action(java.awt.event.ActionEvent event)
    {
	// Disposes at once, without the save prompt and without calling KillAnalysis, unlike the
	// window close path.
	dispose();
    }
    
    void HandleClose()
    {
	// Prompts only when the panel reports unsaved changes; Yes applies them with the wait cursor
	// shown, and either answer ends in dispose, so No discards the changes.
	if ( the_panel.IsModified())
	    {
		int ret = JOptionPane.showConfirmDialog(this,
							MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.SAVECHANGES"),
							MigCfgUtility.getLocalString("MIGCFG.CONFIRMTITLE"),
							JOptionPane.YES_NO_OPTION);
		MigCfgCommon.SetWaiting(this, false);
		if ( ret == JOptionPane.YES_OPTION)
		    {
			MigCfgCommon.SetWaiting(this, true);
			the_panel.ApplyChanges();
			MigCfgCommon.SetWaiting(this, false);
		    }
	    }
	// finish
	dispose();
    }
    
    // if Apply and Close button hit
    void applycloseButton_Action(java.awt.event.ActionEvent event)
    {
	// Applies only after a Yes in the prompt; with no changes it just closes.
	HandleClose();
    }
    
    // if Apply button hit
    void applyButton_Action(java.awt.event.ActionEvent event)
    {
	// Applies without closing, with the wait cursor set on and off around the call.
	MigCfgCommon.SetWaiting(this, true);
	the_panel.ApplyChanges();
	MigCfgCommon.SetWaiting(this, false);
    }
    
    // enable the Apply button
    public void enableApplyButton(boolean flag)
    {
	apply_button.setEnabled(flag);
    }
    
    /**
     * This and the next two methods only forward to the panel.
     */
    public void EnableAnalyze(boolean flag)
    {
	the_panel.EnableAnalyze(flag);
    }
    
    public void EnableRelocate(boolean flag)
    {
	the_panel.EnableRelocate(flag);
    }

    public void KillAnalysis()
    {
	the_panel.KillAnalysis();
    }
}
