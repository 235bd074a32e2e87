package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 *	Wizard handler for creating a checkpoint of the given file system.
 */
public class CreateCheckPointWizardHandler implements IWizardHandler {

	private List m_contextInformation;
	// This has all the list of the database specified in names with id
	private List m_dataBases;
	public static final String SEL_FILE_SYSTEM	= "SelectedFs";
	
	// The CommonEnvironment being used
	private	vrts.ob.common.utils.CommonEnvironment m_env;
	private	Vector m_volList;

	public 	void	init(List dataBases, List cInformation, CommonEnvironment env) {
		
		m_dataBases = dataBases;
		m_contextInformation = cInformation;
			
		m_env	= env;
	}

	public vrts.ob.common.wizard.IOperationResult doOperation(HashMap h) {

		return (null);
	}

	/**
	  * This method returns is the handler id for this wizard handler.
	  * This method is called to uniquely identify the wizard handler.
	  */
	public String getHandlerId()	{
		return ("CreateCheckPointWizardHandler");
	}

	/**
	 *	Updates the wizard data on a page for creating the checkpoint.
	 */
    public void updateWizardData (WizardController wizardController) {
		
		HashMap hashMap = new HashMap ();
		IData data;
		VxFileSystem parentFs=null;
		boolean errorFlag = false;
		// The starting value is only used if errorFlag is set, and every path that sets the flag
		// also sets the type.
		int  errorType = 2;

		String errorString="";
	
		// Context objects that are not file systems, or that fail conversion, are logged and
		// skipped. The scan stops at the first file system converted.
		for (int i = 0;  i< m_contextInformation.size(); i ++) {
			data = vrts.ob.web.utils.ContextUtility.getIData(m_contextInformation.get(i).toString(),  m_dataBases);
			if (data.isA("vrts_fs_basic")) {
				try {
					parentFs = new VxFileSystem(data);
									
					// Check whether same fs is a vxfs
					if ("vxfs".equals(parentFs.getType())) {
						// Check whether the primary fileSystem is mounted.
						if (parentFs.isMounted()) {
							// A mounted VxFS file system is the only case that sets "SelectedFs"
							// and ends without error.
							hashMap.put(SEL_FILE_SYSTEM, parentFs);
							break;
						}
						errorFlag		= true;
						errorType	= 1;
						errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_PARENT_FS_NOT_MOUNTED", errorType, m_env.getCurrentLocaleID());
						break;
					}
					else {
						errorFlag		= true;
						// A non-VxFS file system reports error type 2; an unmounted VxFS reports
						// type 1.
						errorType = 2;
						errorString	= FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_NON_VXFS_WIZARD", errorType, m_env.getCurrentLocaleID());
						break;
					}

				}
				catch (InvalidTypeException e) {
					Bug.log ("CreateCheckPointWizardHandler:init:InvalidTypeException due to wrong contextInformation");
					Bug.log (e);
				}
			}
			else {
				Bug.log ("CreateCheckPointWizardHandler:init:contextInformation is not vxfs_fs_basic");
				
			}
		}
		// No file system was found: the error page is shown.
		if (!errorFlag && !hashMap.containsKey(SEL_FILE_SYSTEM)) {
			errorFlag = true;
			errorType = 1;
			errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
		}
		
		try {
			if (errorFlag) {
				wizardController.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
				wizardController.setFirstPage("FsError");
				hashMap.put ("ErrorString", errorString);
				hashMap.put ("ErrorType", new Integer(errorType));
				wizardController.addConfigData(hashMap);
			}
			else {
				wizardController.addPage("CreateChkPoint","vrts.vxfs.web.schema.task.CreateCheckPointPage");
				wizardController.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				
				wizardController.addPage("MountChkPoint","vrts.vxfs.web.schema.task.MountCheckPointPage");
				wizardController.setFirstPage("CreateChkPoint");
				wizardController.addPageTransition("CreateChkPoint", 0, "FsSummary");
				// Transition 1 matches CreateCheckPointPage.commit returning 1 when mounting is
				// requested. MountChkPoint then continues to the summary through transition 0.
				wizardController.addPageTransition("CreateChkPoint", 1, "MountChkPoint");			
				wizardController.addPageTransition("MountChkPoint", 0, "FsSummary");			
				wizardController.addConfigData(hashMap);
			}
		}
		catch (PageExistsException e) {
			Bug.log(e);
		}
		catch (PageTransitionExists e) {
			Bug.log(e);
		}
	}
}
