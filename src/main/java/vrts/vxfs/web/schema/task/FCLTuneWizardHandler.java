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
 * Handler class for FCL tune wizard.
 * 
 */
public class FCLTuneWizardHandler implements IWizardHandler {

	/**
	 * Identifies selected file system in the wizard data.
	 */
	public static final String SEL_FILE_SYSTEM = "SelectedFs";

	/**
	 * Set only by init; updateWizardData calls size() on this list, so init must run first or that
	 * call throws NullPointerException.
	 */
	private List m_contextInformation;
	private List m_dataBases;
	private CommonEnvironment m_env;

	/**
	 * Initialize the handler with database and context information
	 * @param dataBases List of databases
	 * @param contextInformation list of physical Fs selected
	 * @param env common environment
	 */
	public void init(List dataBases, List contextInformation,
			CommonEnvironment env) {
		m_dataBases = dataBases;
		m_contextInformation = contextInformation;
		m_env = env;
	}

	/**
	 * Perform given operation with wizard data provided and returns
	 * <code>OperationResult</code> object indicating its success or failure.
	 * Normally this method should not be used 
	 * @param wizardData wizard data is ignored for this function
	 * @return <code>IOperationResult</code> object of wizard operation
	 */
	public IOperationResult doOperation(HashMap wizardData) {
		return null;
	}

	/**
	 * Returns the handler id
	 * @return String handler id
	 */
	public String getHandlerId() {
		return "FCLTuneWizardHandler";
	}

	/**
	 * Updates the wizard data with selected filesystem.
	 * 
	 * @param controller to be added with pages of various type
	 * @return void
	 */
	public void updateWizardData(WizardController controller) {
		// Stays null for an empty context list, a first entry that is not a vrts_fs_basic, or a
		// rejected constructor; then the error page is shown.
		VxFileSystem selFs = null;
		boolean error = false;
		int errorType = 0;
		String errorMsg = "";

		HashMap wizardData = new HashMap();

		// only the first selected object is considered
		if (m_contextInformation.size() > 0) {
			String contextStr = m_contextInformation.get(0).toString();
			IData cxtData = ContextUtility.getIData(contextStr, m_dataBases);
			if (cxtData.isA("vrts_fs_basic")) {
				try {
					selFs = new VxFileSystem(cxtData);
				} catch (InvalidTypeException e) {
					Bug
							.log("FCLSynchronizeWizardHandler:init:InvalidTypeException due to wrong contextInformation");
					Bug.log(e);
				}
			}
		}

		/*
		 * here we are making sure that fcl operations can be done only on 
		 * mounted file systems of vxfs type.
		 */
		if (selFs != null) {
			VxFileSystemType fsType = selFs.getFileSystemTypeObject();
			// The type check comes first, so an unmounted non-VxFS file system reports the
			// unsupported-type message; both errors use type 1.
			if (fsType == null || !fsType.isVxfs()) {
				error = true;
				errorType = 1;
				errorMsg = FSSchemaHandler.getResource().getUMIMessage(
						"WEB_FCL_NOT_SUPPORTED_NON_VXFS_FSTYPE", errorType,
						m_env.getCurrentLocaleID());
			} else if (!selFs.isMounted()) {
				error = true;
				errorType = 1;
				errorMsg = FSSchemaHandler.getResource().getUMIMessage(
						"WEB_FCL_TUNE_ON_UNMOUNTED_FS_ERROR",
						errorType, m_env.getCurrentLocaleID());
			} else {
				// FCLTunePage reads the file system under this key, and it is stored only for a
				// mounted VxFS file system.
				wizardData.put(SEL_FILE_SYSTEM, selFs);
			}
		} else {
			error = true;
			errorType = 1;
			errorMsg = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
		}

		try {
			// On error only FsError is registered, with no transition. ERROR_STRING and ERROR_TYPE
			// must be in the map before addConfigData, because FSErrorPage reads both.
			if (error) {
				controller.addPage("FsError",
						"vrts.vxfs.web.schema.task.FSErrorPage");
				controller.setFirstPage("FsError");
				wizardData.put(FSErrorPage.ERROR_STRING, errorMsg);
				wizardData.put(FSErrorPage.ERROR_TYPE, new Integer(errorType));
				controller.addConfigData(wizardData);
			} else {
				controller.addPage("FCLTune",
						"vrts.vxfs.web.schema.task.FCLTunePage");
				controller.addPage("FsSummary",
						"vrts.vxfs.web.schema.task.FSSummaryPage");
				// The page ids here must match those passed to addPage; transition 0 links the
				// tune page to the summary page.
				controller.setFirstPage("FCLTune");
				controller.addPageTransition("FCLTune",
						0, "FsSummary");
				controller.addConfigData(wizardData);
			}
		} catch (PageExistsException e) {
			Bug.log(e);
		} catch (PageTransitionExists e) {
			Bug.log(e);
		}
	}
}
