/*
 * Runs a wizard over one MigPolicy whose five pages are registered under keys "One" to "Five" and
 * linked by the previous and next keys passed to each page. Callers construct it, may call
 * setModify, then must call addPages before showDialog, since the constructor adds no pages.
 * finish passes the policy, the modify flag and this wizard to the base panel's ValidValues and
 * closes only when that returns true.
 */
package vrts.migcfg;

import java.awt.Frame;

import vrts.onegui.widgets.wizard.VBaseWizard;

////////////////////////////////////////////////////////////////////////
// Class MigrationNew
// Wizard for the migration options
//
////////////////////////////////////////////////////////////////////////
// MigrationNew Class Definition
////////////////////////////////////////////////////////////////////////
public class MigrationNew extends VBaseWizard {

    VolumeHierarchy	the_panel;
    WelcomeWizard	wel_panel;
    TargetVolume		tgt_panel;
    MigrationRules rules_panel;
    FinalWizard final_panel;
    
    MigPolicy mps = null;	// policy
    MigpolicyPanel mppanel = null;	// base panel
    /**
     * Passed to ValidValues in finish; MigrationChange sets it to true before adding pages.
     */
    boolean modify = false;	// false for new policy

    public MigrationNew(MigpolicyPanel mpp, Frame f, String title, MigPolicy policy)
    {
	super(f, "", true);
	mppanel = mpp;
	mps = policy;
	setTitle(title);
	
    }
    
    public void setModify(boolean flag)
    {
	modify = flag;
    }
    
    public boolean getModify()
	{
	    return modify;
	}
    
    public void setPolicyEditable(boolean flag)
	{
	}
    
    public void addPages()
	{
	    // Each page gets its previous and next page keys; the welcome page has no previous key.
	    wel_panel = new WelcomeWizard(this, null, "Two");
	    addWizardPage(wel_panel, "One");
	  
	    the_panel = new VolumeHierarchy(this, "One", "Three", mps);
	    setPolicyEditable(true);
	    addWizardPage(the_panel, "Two");
			    
	  
	    tgt_panel = new TargetVolume(this, "Two", "Four", mps);
	    addWizardPage(tgt_panel, "Three");
		
	  
	    rules_panel = new MigrationRules(this, "Three", "Five", mps);
	    addWizardPage(rules_panel, "Four");
	    
	    final_panel = new FinalWizard(this, "Four", "Six", mps, mppanel);
	    addWizardPage(final_panel, "Five");
	    pack();
	}
    
   public void showDialog()
	{
	    show();
	}
    
    public void finish()
	{
	    // validate the data. Provide the policy node, flag for new/modify policy,
	    // basic panel and dialog
	    if ( mppanel.ValidValues(mps, modify, this))
		dispose();
	}
    
    // return all policies
    public  MigPolicy[] getPolicies()
	{
	    return mppanel.getPolicies();
	}
}
