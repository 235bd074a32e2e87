/*
 * Chooses the pages for the intent log wizard from the first context entry. init keeps the
 * databases, context list and environment, and updateWizardData reads them to wrap that entry in a
 * VxFileSystem. It then checks that the file system is VxFS, is mounted, and has layout version 6
 * or a volume set. If all checks pass, the ILog page is registered first with a transition to the
 * summary page, and "SelectedFs" goes into the config data. Otherwise the error page alone is
 * registered, with a localized message and type 1.
 */
package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 *
 * Wizard Handler For ILog related Operations.
 * updateWizardData method will set the next 
 * panels based on the selected File System
* @exclude
 */
public class ILogWizardHandler implements IWizardHandler 
{
	/**
	 * Same string as the config key set in updateWizardData and read by ILogPage.initUI.
	 */
	public static final String SEL_FILE_SYSTEM = "SelectedFs";
				
	private List m_contextInformation;
	private List m_dataBases;
	private CommonEnvironment m_env;

	/**
	 * Constructor.
	 */
	public ILogWizardHandler()
	{
	}

	/**
	 * Must run before updateWizardData, which reads all three fields.
	 */
	public void init(List dataBases, List contextInformation, CommonEnvironment env) 
	{	
		m_dataBases = dataBases;
		m_contextInformation = contextInformation;
		m_env = env;		
	}
    		
	public IOperationResult doOperation(HashMap data) 
	{
		return null;
	}

	public String getHandlerId() {
		return "ILogWizardHandler";
	}
			
    public void updateWizardData(WizardController controller) 
    {	
        HashMap map = new HashMap();
        // Each failing check below sets error, type 1 and a localized message; only the last
        // failing branch taken decides the text.
        boolean error = false;
        VxFileSystem selFs = null;
        String errorString = "";
        int errorType = 0;
	        
        // only the first context entry is examined
        for(int i=0; i<m_contextInformation.size(); i++) {
        	// The context entry's string form serves as the location used to look up the object in
        	// the databases.
        	IData IData = ContextUtility.getIData(m_contextInformation.get(i).toString(), m_dataBases);
        	// Objects of any other type, an InvalidTypeException or an empty context list all
        	// leave selFs null, which leads to the WEB_FS_NOT_KNOWN error.
        	if (IData.isA("vrts_fs_basic")) {
        		
        		try {
        			selFs = new VxFileSystem(IData);
	        	}
	        	catch(InvalidTypeException e) {
	        		Bug.log("ILogWizardHandler:init:InvalidTypeException due to wrong contextInformation");
	        		Bug.log(e);
	        	}
            }
			break;
        }
        
        if (selFs != null) {
        	VxFileSystemType fsType = selFs.getFileSystemTypeObject();
        	if (fsType != null && fsType.isVxfs()) {
				if (!selFs.isMounted()) {
					error = true;
					errorType = 1;
					errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_ILOG_ON_UNMOUNTED_FS_ERROR",  errorType, m_env.getCurrentLocaleID());
				}
				else if (selFs.getLayout_version() != 6 && selFs.getVolumeSetAcPt() == null){			
					// Reached for a mounted VxFS whose layout is not 6 and which has no volume
					// set; layout 7 without a volume set fails here, while layout 5 with one
					// passes.
					error = true;
					errorType = 1;
					errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_ILOG_NOT_ON_VER_6_FS_ERROR",  errorType, m_env.getCurrentLocaleID());
				}     
				else {
					// Only the success path puts the file system in the config map.
					map.put("SelectedFs", selFs);     	
				}	
     				
        	}      
        	else {
				// Covers a missing type object as well as a non-VxFS type.
				error = true;
				errorType = 1;
				errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_ILOG_NOT_SUPPORTED_NON_VXFS_FSTYPE",  errorType, m_env.getCurrentLocaleID());      		
        	}      			
        }  
        else {
			error = true;
			errorType = 1;
			errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN",  errorType, m_env.getCurrentLocaleID());
        }
        
		try {
		    // An exception from any controller call skips the rest of this block, including
		    // addConfigData.
		    if (error != false) {
		    	controller.addPage(FsWizardConstants.FS_ERROR_PAGE_ID, "vrts.vxfs.web.schema.task.FSErrorPage");
		        controller.setFirstPage(FsWizardConstants.FS_ERROR_PAGE_ID);
		        map.put("ErrorString", errorString);			
				map.put("ErrorType", new Integer(errorType));
				controller.addConfigData(map);			    
		    }
		    else {
				// The ILog page goes first, and transition 0 leads from it to the summary page.
				controller.addPage(FsWizardConstants.ILOG_PAGE_ID, "vrts.vxfs.web.schema.task.ILogPage");			
				controller.addPage(FsWizardConstants.FS_SUMMARY_PAGE_ID, "vrts.vxfs.web.schema.task.FSSummaryPage");
				controller.setFirstPage(FsWizardConstants.ILOG_PAGE_ID);
				controller.addPageTransition(FsWizardConstants.ILOG_PAGE_ID, 0, FsWizardConstants.FS_SUMMARY_PAGE_ID);
				controller.addConfigData(map);		    
		    }
		}
		catch (PageExistsException pe) {
			// Exceptions are only logged; the wizard keeps whatever was registered before the
			// failure.
			Bug.log(pe);
		}
		catch (PageTransitionExists pte) {
			Bug.log(pte);
		}	        		
    }			
}
