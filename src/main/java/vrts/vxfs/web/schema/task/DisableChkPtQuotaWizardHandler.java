/*
 * Sets up the disable-checkpoint-quota wizard from the user's selected objects. updateWizardData
 * walks the context entries in order, builds a VxFileSystem from each file system entry and checks
 * that it is mounted, of type vxfs and has checkpoint quota on. The first mounted entry ends the
 * loop with either SEL_FILE_SYSTEM in config data or an error message. After the loop, either the
 * error page or the confirmation page plus summary is registered. init must run first.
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
import vrts.vxfs.web.schema.FSSchemaHandler;

public class DisableChkPtQuotaWizardHandler implements IWizardHandler {
    /**
     * Config-data key that DisableChkPtQuotaPage reads to get the file system.
     */
    public static final String SEL_FILE_SYSTEM = "SelectedFs";
    
    /**
    * List objects shared between handlers for this schema.
    */
    private List m_contextInformation;

    /**
    * List objects shared between handlers for this schema.
    */
    private List m_dataBases;

    /**
    * The common environment passed to init.
    */
    private CommonEnvironment	m_env;

    public void init(List dbList, List infoList,
		     CommonEnvironment env) {
	m_dataBases = dbList;
	m_contextInformation = infoList;
	m_env = env;
    }
    
    public IOperationResult doOperation(HashMap configMap) {
        return null;
    }
    
    public String getHandlerId() {
        return "DisableChkPtQuotaWizardHandler";
    }
    
    public void updateWizardData(WizardController wController) {
        HashMap configData = new HashMap();

		boolean error = false;
		VxFileSystem fs = null;
		String errorStr = "";
		int errorType = 0;

        for(int i=0;i < m_contextInformation.size(); i++) {
	        IData selectedData = ContextUtility.getIData(m_contextInformation.get(i).toString(),
			        	m_dataBases);

            if (selectedData.isA("vrts_fs_basic")) {
		        // create a fs out of this IData
		        try {
					fs = new VxFileSystem(selectedData);

					// An unmounted entry sets an error but does not break, so later entries are
					// still examined. With [unmounted A, mounted vxfs B with quota on], A sets
					// WEB_CHK_PT_PARENT_FS_NOT_MOUNTED, then B clears the error and the
					// confirmation page is shown.
					if (fs.isMounted()) { 
                        if("vxfs".equals(fs.getType())) {
						    if (fs.isCheckpointQuotaOn()) {
							    // Clears any error left by an earlier unmounted entry.
							    error = false;
							    configData.put(SEL_FILE_SYSTEM, fs);
							    break;
						    } else {
							    error = true;
							    errorType = 1;
							    errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_NOT_ENABLE_DISABLE_WIZARD",
							                        errorType,
                                                    m_env.getCurrentLocaleID());

                                break;
						    }
                        } else {
                            error = true;
					        errorType = 1;
					        errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_NON_VXFS_WIZARD",
                                                errorType,
                                                m_env.getCurrentLocaleID());
                            break;
                        }
					} else {
						error = true;
						errorType = 1;
						errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_PARENT_FS_NOT_MOUNTED",
                                            errorType,
                                            m_env.getCurrentLocaleID());
					}
		        } catch (InvalidTypeException e) {
				    Bug.log("DisableCheckPointWizardHandler:init:InvalidTypeException due to wrong contextInformation");
				    Bug.log(e);
		        }
	        } else {
		        // Entries of other types are only logged and leave any earlier error in place.
		        Bug.log("DisableCheckPointWizardHandler:init:contextInformation is not vxfs_fs_basic");
	        }
        }
		
		// No file system was found: the error page is shown.
		if (!error && !configData.containsKey(SEL_FILE_SYSTEM)) {
			// An empty context list, or one with no file system entries, ends up here.
			error = true;
			errorType = 1;
			errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
		}
		try{
			// SEL_FILE_SYSTEM is put only on the success path, so on error the config data holds
			// just ErrorString and ErrorType.
			if (error) {
				wController.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
				wController.setFirstPage("FsError");
				configData.put("ErrorString", errorStr);
				configData.put("ErrorType", new Integer(errorType));
				wController.addConfigData(configData);
			} else {
				wController.addPage("DisableChkPtQuota", "vrts.vxfs.web.schema.task.DisableChkPtQuotaPage");
				wController.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				wController.setFirstPage("DisableChkPtQuota");
				// Transition 0 from the confirmation page leads to the summary page.
				wController.addPageTransition("DisableChkPtQuota", 0, "FsSummary");
				wController.addConfigData(configData);
			}
		} catch(PageExistsException pee) {
			Bug.log(pee);
		} catch(PageTransitionExists pte) {
			Bug.log(pte);
		}
    }
}
