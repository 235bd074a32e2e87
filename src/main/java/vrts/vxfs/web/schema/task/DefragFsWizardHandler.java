/*
 * Builds the defragmentation wizard's page layout from the object the user selected.
 * updateWizardData finds a VxFileSystem from the first context entry, either directly from a file
 * system object or through the volume or volume set it sits on. It then checks that the file
 * system is mounted and can be defragmented. On success the file system goes into config data
 * under SEL_FILE_SYSTEM and the wizard gets a DefragFs page leading to a summary page. Any failure
 * instead makes a lone error page the first page and passes it a localized message and type
 * through config data.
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
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DefragFsWizardHandler implements IWizardHandler {
    /**
     * Config-data key that holds the file system to defragment; it is the same string that
     * DisableChkPtQuotaWizardHandler uses.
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

    /**
     * Keeps the lists and environment by reference; updateWizardData reads all three, so init has
     * to be called before it.
     */
    public void init(List dbList, List infoList,
		     CommonEnvironment env) {
		m_dataBases = dbList;
		m_contextInformation = infoList;
		m_env = env;
    }
    
    /**
     * Performs no work and always returns null.
     */
    public IOperationResult doOperation(HashMap configMap) {
        return null;
    }
    
    public String getHandlerId() {
        return "DefragFsWizardHandler";
    }
    
    public void updateWizardData(WizardController wController) {
        HashMap configData = new HashMap();

		boolean error = false;
		VxFileSystem fs = null;
		String errorStr = "";
		int errorType = 0;

        // only the first selected object is used
        if (m_contextInformation.size() > 0) {
	        // Only index 0 is consulted. An empty context list leaves fs null, which is reported
	        // as an error below.
	        IData selectedData = ContextUtility.getIData(m_contextInformation.get(0).toString(),
			        	m_dataBases);
            // A selection that matches neither this type nor the volume types leaves fs null and
            // falls to the generic WEB_FS_NOT_KNOWN error.
            if (selectedData.isA("vrts_fs_basic")) {
	        
		        // create a fs out of this IData
		        try {
				    // On InvalidTypeException fs stays null and is reported as an error below.
				    fs = new VxFileSystem(selectedData);

		        } catch (InvalidTypeException e) {
				    Bug.log("DefragFsWizardHandler:init:InvalidTypeException due to wrong contextInformation");
				    Bug.log(e);
		        }
            } else if (selectedData.isA(Codes.vrts_vxvm_volume) ||
                         selectedData.isA(Codes.vrts_vxvm_volume_set)) {
                VmObject obj = null;
                try {
                    // create a vol obj
                    if (selectedData.isA(Codes.vrts_vxvm_volume)) {
                        obj = VmObjectFactory.createVolume(selectedData);
                    } else if (selectedData.isA(Codes.vrts_vxvm_volume_set)) {
                        obj = VmObjectFactory.createVolumeSet(selectedData);
                    }
                    
                    // get the VxFileSystem associated with this object
                    fs = VxFileSystemObjectFactory.getFileSystem(obj);
                    // Setting error here stops the check below from running again, though both
                    // paths end with the same WEB_FS_NOT_KNOWN message and type 1.
                    if (fs == null) {
                        error = true;
                        
                        errorType = 1;
                        errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN",
                                    errorType,
                                    m_env.getCurrentLocaleID());
                    }
                    
                } catch (InvalidTypeException it) {
                    Bug.log("CheckFsWizardHandler:init:InvalidTypeException due to wrong contextInformation");
                    Bug.log(it);
                }
            }
        }

		// No file system could be resolved from the context, so the error page is shown.
		if (fs == null && !error) {
			error = true;
			errorType = 1;
			errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN",
                                        errorType,
                                        m_env.getCurrentLocaleID());
		}

		// Mount state is tested before canDefrag, so an unmounted file system always reports
		// WEB_DEFRAG_FS_NOT_MOUNTED whatever canDefrag would return.
		if (fs != null) {
		    if (!fs.isMounted()) {
			    error = true;
			    errorType = 1;
			    errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_DEFRAG_FS_NOT_MOUNTED",
                                        errorType,
                                        m_env.getCurrentLocaleID());
		    } else {
			    if (fs.canDefrag()) {
				    // Only this path puts SEL_FILE_SYSTEM into config data, so the DefragFs page
				    // sees it only when no error was set.
				    configData.put(SEL_FILE_SYSTEM, fs);
			    } else {
				    error = true;
				    errorType = 1;
				    errorStr = FSSchemaHandler.getResource().getUMIMessage("WEB_CANNOT_DEFRAG",
                                                    errorType,
                                                    m_env.getCurrentLocaleID());
			    }
		    }
        }
		
		try{
			// Exactly one layout is registered: on error the config data holds ErrorString and
			// ErrorType for FSErrorPage and never SEL_FILE_SYSTEM.
			if (error) {
				wController.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
				wController.setFirstPage("FsError");
				configData.put("ErrorString", errorStr);
				configData.put("ErrorType", new Integer(errorType));
				wController.addConfigData(configData);
			} else {
				wController.addPage("DefragFs", "vrts.vxfs.web.schema.task.DefragFsPage");
				wController.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				wController.setFirstPage("DefragFs");
				// Transition 0 from the DefragFs page leads to the summary page.
				wController.addPageTransition("DefragFs", 0, "FsSummary");
				wController.addConfigData(configData);
			}
		} catch(PageExistsException pee) {
			Bug.log(pee);
		} catch(PageTransitionExists pte) {
			Bug.log(pte);
		}
    }
}
