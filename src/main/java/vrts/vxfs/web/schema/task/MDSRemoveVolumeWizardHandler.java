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

// class for remove volume wizard
public class MDSRemoveVolumeWizardHandler implements IWizardHandler {

	// private data container
	private List m_dataBases;

	// schema name+container
	private List m_contextInformation;

	// the environment for this handler
	private CommonEnvironment m_env;

	// the key for selected file system
	public static final String SEL_FILE_SYSTEM = "SelectedFs";

	/**
	 * initialize the data
	 * 
	 * @param dataBases
	 *            in need, e.g. selected in context by live discovery
	 * @param contextInformation
	 *            the selected objects
	 * @param env
	 *            CommonEnvironment
	 */
	public void init(
			java.util.List dataBases,
			java.util.List contextInformation,
			CommonEnvironment env) {
		// Stores the lists as given. updateWizardData needs init to run first, because it calls
		// size() on m_contextInformation.
		m_dataBases = dataBases;
		m_contextInformation = contextInformation;
		m_env = env;
	}

	/**
	 * Always returns null, so this handler performs no operation itself.
	 */
	public IOperationResult doOperation(java.util.HashMap sessionData) {
		return null;
	}

	public String getHandlerId() {
		return "MDSRemoveVolumeWizardHandler";
	}

	public void updateWizardData(WizardController control) {
		boolean showFirstPageAsError = false;

		// the VxFileSystem this wizard works on
		VxFileSystem fs = null;

		// HashMap for context information
		HashMap contextData = new HashMap();

		// the error message displayed for context information is wrong
		String errorMessage = "";

		// the error type for context information is wrong
		int errorType = 0;

		// we only accept file system as our context
		// only the first context is used
		int ctrIndex = 0;
		// Only index 0 is read. With an empty list, or an object that is not vrts_fs_basic, fs
		// stays null and the error page is shown.
		if (ctrIndex < m_contextInformation.size()) {

			// get the selected file system
			IData dataForId =
					ContextUtility.getIData(
							m_contextInformation.get(ctrIndex).toString(),
							m_dataBases);

			// if the selected object is a file system, then we have
			// not met the default context where no file system is found
			if (dataForId.isA("vrts_fs_basic")) {
				// try to get the file system
				try {
					fs = new VxFileSystem(dataForId);

				} catch (InvalidTypeException e) {

					// The failure is only logged. fs stays null and the flow goes on as if nothing
					// were selected.
					Bug
							.log(
									"MDSRemoveVolumeWizardHandler:init:InvalidTypeException due to wrong contextInformation");
					Bug.log(e);
				}
			}
		}

		// check file system if not null
		if (fs != null) {
			// The checks run in order: vxfs type, then mounted, then MDS. The first failure picks
			// the message, and only a file system passing all three goes into contextData.
			VxFileSystemType fsType = fs.getFileSystemTypeObject();
			if ((fsType == null) || !fsType.isVxfs()) {

				// we do not support non vxfs file systems
				showFirstPageAsError = true;
				// The same errorType is passed to getUMIMessage and stored as ErrorType.
				errorType = 1;
				errorMessage =
						FSSchemaHandler
								.getResource()
								.getUMIMessage(
										"WEB_REMOVE_VOLUME_NOT_SUPPORTED_NON_VXFS_FSTYPE",
										errorType,
										m_env.getCurrentLocaleID());
			} else {
				// we support vxfs file system
				if (!fs.isMounted()) {
					showFirstPageAsError = true;
					errorType = 1;
					errorMessage =
							FSSchemaHandler
									.getResource()
									.getUMIMessage(
											"WEB_REMOVE_VOLUME_ON_UNMOUNTED_FS_ERROR",
											errorType,
											m_env.getCurrentLocaleID());
				} else {
					// if MDS is on, then removing volume is supported
					if (fs.isMDS()) {
						// MDSRemoveVolumePage reads this entry back through SEL_FILE_SYSTEM in
						// initUI.
						contextData.put(SEL_FILE_SYSTEM, fs);
					} else {
						// cannot work on this file system
						showFirstPageAsError = true;
						errorType = 1;
						errorMessage =
								FSSchemaHandler
										.getResource()
										.getUMIMessage(
												"WEB_REMOVE_VOLUME_ON_NON_MDS_FS_ERROR",
												errorType,
												m_env.getCurrentLocaleID());
					}
				}// check mounted
			}// check failed
		} else {
			// no file system selected, we cannot work without one
			showFirstPageAsError = true;
			errorType = 1;
			errorMessage = FSSchemaHandler.getResource().getUMIMessage("WEB_REMOVE_VOLUME_NOT_SUPPORTED_NON_VXFS_FSTYPE", errorType, m_env.getCurrentLocaleID());
		}// fs not null

		try {
			// Exactly one layout is registered: either FsError alone, or MDSRemoveVolume leading
			// to FsSummary through transition 0.
			if (showFirstPageAsError)
			{
				// show first page as error

				// define the first page
				control.addPage(
						"FsError",
						"vrts.vxfs.web.schema.task.FSErrorPage");

				// place the new page first
				control.setFirstPage("FsError");

				// put the error data for this page
				contextData.put("ErrorString", errorMessage);
				contextData.put("ErrorType", new Integer(errorType));

				// add the data to config dictionary
				control.addConfigData(contextData);

			} else // start wizard
			{

				// define the first page
				control
						.addPage(
								"MDSRemoveVolume",
								"vrts.vxfs.web.schema.task.MDSRemoveVolumePage");

				// add the summary page to wizard
				control
						.addPage(
								"FsSummary",
								"vrts.vxfs.web.schema.task.FSSummaryPage");

				// place the new page first
				control.setFirstPage("MDSRemoveVolume");

				// connect the first page with the summary page
				control
						.addPageTransition(
								"MDSRemoveVolume",
								0,
								"FsSummary");

				control.addConfigData(contextData);

			}
		} catch (PageExistsException e) {
			// If addPage or addPageTransition throws, the later steps, including addConfigData,
			// are skipped and the error is only logged.
			Bug.log(e);
		} catch (PageTransitionExists e1) {
			Bug.log(e1);
		}
	}
}
