/*
 * Builds the last page of the policy wizard: a read-only, scrolling text area that lists the
 * policy held in mps, rebuilt each time the page is shown. The constructor stores the policy and
 * parent and then calls AddComps, so the text area exists before showing() writes to it. showing()
 * sets the control bar up for finishing and writes the policy name, then one block per rule with
 * its volumes, action, subdirectory flag, directory, pattern and any size or age limits.
 * actOnPrevious and actOnHelp switch parent's waiting state and the Finish/Next buttons around the
 * base page's behaviour.
 */
package vrts.migcfg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import vrts.common.ui.VTextArea;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;

/**
 * Construct the user interface for the final step of the FPPM policy 
 * wizard. This step shows a listing of the final policy set up by 
 * the user.
 */
public class FinalWizard extends DefaultSFWizardPage
{
  /**
   * The summary is built from this object when the page is shown, not when it is constructed, so
   * changes made to the same object on earlier pages appear in the listing.
   */
  MigPolicy			mps = null;
  VTextArea			jrd;
  boolean			acceptvalues = false;
  MigpolicyPanel    mppanel = null;
  MigrationNew         parent;

  public String actOnPrevious()
  {
	// Puts parent into its waiting state before going back; showing() is where this page clears it
	// again.
	MigCfgCommon.SetWaiting(parent, true);  
    
	ControlBar cbar = m_parentHandle.getControlBar();
	// Finish is disabled and Next enabled before the base class moves to the previous page.
	cbar.getFinishButton().setEnabled(false);	
	cbar.getNextButton().setEnabled(true);		
	return super.actOnPrevious();
  }

  public void actOnHelp(){
	MigCfgCommon.SetWaiting(parent, true);  
	// Help is shown under the key "FPPMCfgWizSummary"; the waiting state is on only while the call
	// runs.
	MigCfgEntryPoint.displayVxHelp("FPPMCfgWizSummary", parent);
	MigCfgCommon.SetWaiting(parent, false);  
  }

  		  
  //constructor
  public FinalWizard(MigrationNew parent, String sTitle, String sDescription ,
							MigPolicy mps, MigpolicyPanel mppanel)
  {
    // The page is registered with the base class as a finish page; the title and description
    // arguments are not passed on.
    super(parent, "Four", FINISH_PAGE);
    
	this.mppanel = mppanel;
    this.mps = mps;
	// parent must be assigned before AddComps, which calls parent.getModify() to choose the
	// watermark.
	this.parent = parent;
	AddComps();
  }


  public void AddComps()
  {  
  	//Set the watermark
  	if (!parent.getModify()) {
    	setWatermarkOverlayImage(MigCfgEntryPoint.NEWWATERMARK_ICON);
  	} else {
    	setWatermarkOverlayImage(MigCfgEntryPoint.MODIFYWATERMARK_ICON);
    }    
    GridBagLayout gbc = new GridBagLayout();    
    JPanel pnl = new JPanel();
    pnl.setLayout(gbc); 
    GridBagConstraints gb = new GridBagConstraints();
    gb.gridx = 0;
    gb.gridy = 0;
    // With fill BOTH and nonzero weights, the scroll pane takes up any extra space in the panel.
    gb.weightx = 3.0; gb.weighty = 1.0;
    gb.insets = new Insets (10, 10, 
							10, 10);
	gb.fill = GridBagConstraints.BOTH;
	gb.anchor = GridBagConstraints.NORTHWEST;
	pnl.setBackground(Color.white);
    jrd = new VTextArea("");
	jrd.setEditable(false);
	pnl.add(jrd);

	// Building the JScrollPane around jrd moves jrd into the scroll pane's viewport, so sp, not
	// jrd, is the child the panel lays out.
	JScrollPane sp = new JScrollPane(jrd,
									 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
									 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	// Minimum and preferred sizes are both 450 by 250, so the listing area does not shrink below
	// that.
	sp.setMinimumSize(new Dimension(450,
									250));
	sp.setPreferredSize(new Dimension(450,
									  250));    
	pnl.add(sp);
	gbc.setConstraints(sp, gb);
	String sName = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SUMMARYTEXT");
	String sDesc = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SUMMARYTEXTDESCRIPTION");
	// Gives the text area a localized accessible name and description.
	MigCfgCommon.SetAccessValues(jrd, sName, sDesc);
	setWelcomeMsg(MigCfgUtility.getLocalString("MIGCFG.WIZARD.FINALTITLE"));
	setDescription(MigCfgUtility.getLocalString("MIGCFG.WIZARD.FINALDESCRIPTION"));	
	setUIPanel(pnl);      
  }

  public boolean showing()
  {
	MigCfgCommon.SetWaiting(parent, false);  
	String sStr;
	// On the finish page only Previous and Finish are offered; Next and Skip are hidden.
	ControlBar cbar = m_parentHandle.getControlBar();
	cbar.getPreviousButton().setEnabled(true);
	cbar.getFinishButton().setVisible(true);
	cbar.getNextButton().setVisible(false);
	cbar.getSkipButton().setVisible(false);
	
	String sPNameLabel = "";
	
	//Prep strings to display.	
	String sYes =  MigCfgUtility.getLocalString("MIGCFG.YES");
	String sNo =  MigCfgUtility.getLocalString("MIGCFG.NO");
	String sPName = MigCfgUtility.getLocalString("MIGCFG.WIZARD.MIGPOLICYNAME");
	String sSep = MigCfgUtility.getLocalString("MIGCFG.DISPLAYSEPARATOR");
	String sRName = MigCfgUtility.getLocalString("MIGCFG.WIZARD.RULENAME");
	String sSV = MigCfgUtility.getLocalString("MIGCFG.WIZARD.SRCVOLTITLE");
	String sDV = MigCfgUtility.getLocalString("MIGCFG.WIZARD.DESTVOLTITLE");
	String sAInc = MigCfgUtility.getLocalString("MIGCFG.INCLUDENAME");
	String sAExc = MigCfgUtility.getLocalString("MIGCFG.EXCLUDENAME");
	String sDir = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DIRECTORY");
	String sFP = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILEPATTERN");
	String sApply = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.APPLYSUBDIR");
	String sLA = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGER");
	String sSM = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLER");
	String sNAccess = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTACCESSEDIN");
	String sNModify = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTMODIFIEDIN");
	String sAction = MigCfgUtility.getLocalString("MIGCFG.WIZARD.ACTION");
	String sKB = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.KB");
	String sDays = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DAYS");
	
	// sVal is the separator plus one space and goes between every label and its value; with label
	// L and separator S a line reads L, S, a space, then the value.
	String sVal = sSep;
	
	sVal += " ";
		
	sPNameLabel += sPName;
	sPNameLabel += sVal;
	String sMPMStr = sPNameLabel;
	sStr = sMPMStr;
	sStr += mps.policyname;
	sStr += "\n\n";	
	// sRStr starts as a copy of the text built so far, so each pass appends one rule block; with
	// an empty rules array only the policy name line is shown.
	for (int i = 0; i < mps.rules.length; i++)		
	{   			
		String sRStr = sStr;
		sRStr += sRName;
		sRStr += sVal;
		
		sRStr += mps.rules[i].rulename;
		sRStr += "\n";
	
		sRStr += sSV;
		sRStr += sVal;
		sRStr += mps.rules[i].srcvolume;
		sRStr += "\n";
		
		sRStr += sDV;
		sRStr += sVal;
		sRStr += mps.rules[i].destvolume;
		sRStr += "\n";
		
		sRStr += sAction;
		sRStr += sVal;		
		
		// Only the value 1 shows the include label; any other value shows exclude.
		if (mps.rules[i].include == 1) {
		  sRStr += sAInc;
		  sRStr += "\n";
		}
		else {
		  sRStr += sAExc;
		  sRStr += "\n";
		}
		
		sRStr += sApply;
		sRStr += sVal;	
		// Same rule as include: 1 prints the yes string, anything else prints no.
		if (mps.rules[i].applysub == 1) {
		    sRStr += sYes;
			sRStr += "\n";
		}
		else {
		    sRStr += sNo;
			sRStr += "\n";
		}  
		
		
		sRStr += sDir;
		sRStr += sVal;
		sRStr += mps.rules[i].dirpath;
		sRStr += "\n";
		
		
		
		sRStr += sFP;
		sRStr += sVal;		
		sRStr += mps.rules[i].filepattern;
		sRStr += "\n";
		
		
		// A value of -1 means the limit is not set and its line is left out; otherwise the number
		// is followed by the KB label, e.g. 100 prints as 100, a space, then KB.
		if (mps.rules[i].fileslarger != -1) {
		  sRStr += sLA;
		  sRStr += sVal;
		  sRStr += mps.rules[i].fileslarger;
		  sRStr += " ";
		  sRStr += sKB;
		  sRStr += "\n";
		}
		
		if (mps.rules[i].filessmaller != -1) {
		  sRStr += sSM;			
		  sRStr += sVal;		
		  sRStr += mps.rules[i].filessmaller;
		  sRStr += " ";
		  sRStr += sKB;						
		  sRStr += "\n";		  
		}
		
		
		if (mps.rules[i].filesnotaccessed != -1) {
		  sRStr += sNAccess;
		  sRStr += sVal;
		  sRStr += mps.rules[i].filesnotaccessed;
		  sRStr += " ";
		  sRStr += sDays;			
		  sRStr += "\n";
		}
		// Either branch leaves a blank line after each rule block: a printed not-modified line
		// ends with two newlines, and otherwise one extra newline follows the preceding line.
		if (mps.rules[i].filesnotmodified != -1) {
		  sRStr += sNModify;			
		  sRStr += sVal;
		  sRStr += mps.rules[i].filesnotmodified;
		  sRStr += " ";
		  sRStr += sDays;			
		  sRStr += "\n\n";  		  		  
	    }
	    else {
	      sRStr += "\n";
	    }  
		
		sStr = sRStr;
	}
	jrd.setText(sStr);
	// Moving the caret to 0 scrolls the view back to the start of the listing.
	jrd.setCaretPosition(0);		
	jrd.requestFocus();
    	
	return true;
  }

}
