package vrts.migcfg;

import java.awt.Frame;

// Class MigrationChange
// Change the migration options
//
////////////////////////////////////////////////////////////////////////
// MigrationChange Class Definition
////////////////////////////////////////////////////////////////////////
public class MigrationChange extends MigrationNew {


	public MigrationChange(MigpolicyPanel mpp, Frame f, String title, String name, MigPolicy policy)
	{
		super(mpp, f, title, policy);
		// set the policy non-editable
		setPolicyEditable(false);
		// Set before addPages, so the pages and finish see this as a change to an existing policy.
		setModify(true);
		addPages();
	}
}
