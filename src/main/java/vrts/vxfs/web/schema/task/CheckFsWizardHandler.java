/*
 * Decides which pages a file-system check wizard shows, based on the object it was opened on. init
 * must run first to supply the context list, the databases and the environment. updateWizardData
 * resolves the first context entry: a vrts_fs_basic object is wrapped directly, while a VxVM
 * volume or volume set is mapped to its file system. If no file system results, the file system is
 * mounted, or its type lacks check support, a single FsError page is set up with a localized
 * message and error type 1. Otherwise CheckFs leads to FsSummary and the file system goes into
 * config data under SelectedFs.
 */
package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class CheckFsWizardHandler implements IWizardHandler {

	private List m_contextInformation;
	// This has all the list of the database specified in names with id
	private List m_dataBases;
	/**
	 * Config-data key that CheckFsPage.initUI reads back.
	 */
	public static final String SEL_FILE_SYSTEM	= "SelectedFs";
	
	// The CommonEnvironment being used
	private	vrts.ob.common.utils.CommonEnvironment m_env;

	public 	void	init(List dataBases, List cInformation, CommonEnvironment env) {
		
		m_dataBases = dataBases;
		m_contextInformation = cInformation;
			
		m_env	= env;
	}
	
	public vrts.ob.common.wizard.IOperationResult doOperation(HashMap h) {
		
		return (null);
	}
	
	public String getHandlerId()	{
	
		return ("CheckFsWizardHandler");
	}
	
	public void updateWizardData (WizardController wizardController) {
	
		HashMap hashMap = new HashMap ();
		boolean displayError = false;
		VxFileSystem selectedFs = null;
		String errorString = "";
		int errorType = 0;
		
		// Only the first context object is examined
		for (int i = 0; i < m_contextInformation.size(); i ++) {
			
			// Each context entry is looked up by its string form across the known databases.
			IData data = vrts.ob.web.utils.ContextUtility.getIData (m_contextInformation.get(i).toString(), m_dataBases);
			
			if (data.isA ("vrts_fs_basic")) {
				try {
					selectedFs = new VxFileSystem(data);
				}
				catch (InvalidTypeException e) {
					Bug.log ("CheckFsWizardHandler:init:InvalidTypeException due to wrong contextInformation");
					Bug.log (e);
				}
			}
			else {
				// Must be vxvm object we need to get the corresponding vxfs object
				if (data.isA(Codes.vrts_vxvm_volume) || data.isA(Codes.vrts_vxvm_volume_set)) {
					VmObject vmObject = null;
					try {
						if(data.isA(Codes.vrts_vxvm_volume)) {
							vmObject = VmObjectFactory.createVolume(data);
						} else if (data.isA(Codes.vrts_vxvm_volume_set)) {
							vmObject = VmObjectFactory.createVolumeSet(data);
						}

						// A volume with no known file system yields null here. The error is set at
						// once, and the null check below sets the same message again.
						selectedFs =  VxFileSystemObjectFactory.getFileSystem(vmObject);
						if (selectedFs == null) {
							displayError = true;
							errorType = 1;
							errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
						}
					}
					catch (InvalidTypeException e) {
						Bug.log ("CheckFsWizardHandler:init:InvalidTypeException due to wrong contextInformation");
						Bug.log (e);
					}
				}
			}
			break;
		}
		
		// selectedFs stays null if the context is empty or is neither a file system nor a volume,
		// or if conversion failed. In that case the error page is shown.
		if (selectedFs == null) {
			// This also covers an empty context list, for which the loop never runs.
			displayError = true;
			errorType = 1;
			errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
		}
		if (selectedFs != null) {
			// Check whether the primary fileSystem is mounted.
			if (selectedFs.isMounted()) {
				displayError		= true;
				errorType			= 1;
				errorString		= FSSchemaHandler.getResource().getUMIMessage("WEB_CHECK_FS_ON_MOUNTED_FS_ERROR", errorType, m_env.getCurrentLocaleID());
			}
			else {
				VxFileSystemType fsType = selectedFs.getFileSystemTypeObject();
				// A missing type object is treated the same as a type that cannot be checked.
				if (fsType == null || !(fsType.getCan_checkfs())) {
					
					displayError		= true;
					errorType			= 1;
					errorString		= FSSchemaHandler.getResource().getUMIMessage("WEB_CHECK_FS_NOT_SUPPORTED_FSTYPE", errorType, m_env.getCurrentLocaleID());
				}
				else {
					// SelectedFs is stored only on the success path, so the error page's config
					// data never carries a file system.
					hashMap.put (SEL_FILE_SYSTEM, selectedFs);
				}
			}
		}
		
		try {
			if (displayError) {
				wizardController.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
				wizardController.setFirstPage("FsError");
				// FSErrorPage gets its message and type through the same config map.
				hashMap.put ("ErrorString", errorString);
				hashMap.put ("ErrorType", new Integer(errorType));
				wizardController.addConfigData (hashMap);
			}
			else {

				wizardController.addPage("CheckFs","vrts.vxfs.web.schema.task.CheckFsPage");
				wizardController.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				wizardController.setFirstPage("CheckFs");
				// Transition code 0 matches the only value CheckFsPage.commit returns.
				wizardController.addPageTransition("CheckFs", 0, "FsSummary");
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
