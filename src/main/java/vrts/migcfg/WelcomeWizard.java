/*
 * Opening page of the migration wizard, showing a welcome message over the new or modify watermark
 * and setting up the control bar before the user moves on.
 */
package vrts.migcfg;

import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;

public class WelcomeWizard extends DefaultSFWizardPage
{
	MigrationNew parent = null;

	public WelcomeWizard(MigrationNew parent, String title, String description)
	{
		super(parent,description,START_PAGE);
		this.parent = parent;
		AddComps();	
	}

	public void AddComps()
	{		
		if ( parent.getModify() == false )
		{
			// this is for new migration
			setWatermarkOverlayImage(MigCfgEntryPoint.NEWWATERMARK_ICON);
		} 
		else 
		{
			// this is for modify migration
			setWatermarkOverlayImage(MigCfgEntryPoint.MODIFYWATERMARK_ICON);
		}

		setWelcomeMsg(MigCfgUtility.getLocalString("MIGCFG.WIZARD.WELCOMEMSG"));
		setDescription(MigCfgUtility.getLocalString("MIGCFG.WIZARD.WELCOMEDESC"));
	}


	/**
	 * Previous stays disabled because this is the start page; Skip and Finish are hidden, Next and
	 * Cancel enabled, and every button gets its accessible description here. Focus ends on Next.
	 */
	public boolean showing()
	{
		String buttonDesc = null;

		MigCfgCommon.SetWaiting(parent, false);

		ControlBar controlbar=m_parentHandle.getControlBar();
		controlbar.getPreviousButton().setEnabled(false);
		buttonDesc = MigCfgUtility.getLocalString("MIGCFG.WIZARD.PREVDESCRIPTION");
		MigCfgCommon.SetAccessValues(controlbar.getPreviousButton(),buttonDesc);


		controlbar.getSkipButton().setVisible(false);

		controlbar.getFinishButton().setVisible(false);
		buttonDesc = MigCfgUtility.getLocalString("MIGCFG.WIZARD.FINISHDESCRIPTION");
		MigCfgCommon.SetAccessValues(controlbar.getFinishButton(),buttonDesc);

		controlbar.getNextButton().setEnabled(true);
		buttonDesc = MigCfgUtility.getLocalString("MIGCFG.WIZARD.NEXTDESCRIPTION");
		MigCfgCommon.SetAccessValues(controlbar.getNextButton(),buttonDesc);

		controlbar.getCancelButton().setEnabled(true);
		buttonDesc = MigCfgUtility.getLocalString("MIGCFG.WIZARD.CANCELDESCRIPTION");
		MigCfgCommon.SetAccessValues(controlbar.getCancelButton(),buttonDesc);

		controlbar.getNextButton().requestFocus();

		return true;
	}

	/**
	 * Returns focus to Next whenever the page gains focus, as showing does.
	 */
	public void actOnFocus(){
                ControlBar controlbar = m_parentHandle.getControlBar();
		controlbar.getNextButton().requestFocus();
	}
        public String actOnPrevious(){
		return null;
	}
	/**
	 * The wait started here is ended by the following page's showing, as VolumeHierarchy.showing
	 * does with SetWaiting(parent, false).
	 */
	public String actOnNext(){
		// start wait
		MigCfgCommon.SetWaiting(parent,true);
		return super.actOnNext();
	}
	public void actOnHelp(){
		// start wait
		MigCfgCommon.SetWaiting(parent, true);

		MigCfgEntryPoint.displayVxHelp("FPPMCfgWizLaunch", parent);

		// end wait
		MigCfgCommon.SetWaiting(parent, false);
	}
}
