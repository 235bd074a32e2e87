/*
 * Picks the file system for the checkpoint quota wizard from the context objects and sets up the
 * wizard's pages. updateWizardData walks the context entries, looking for a mounted file system
 * whose type is vxfs. If it finds one, it stores it under SelectedFs, the key EnableChkPtQuotaPage
 * reads in initUI, and registers the quota page followed by the summary page. If it finds none, it
 * registers only FsError, passing it an error string and type through the config data.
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

/**
 * Handler class for EnableChkPtQuota related wizard
 */
public class EnableChkPtQuotaWizardHandler implements IWizardHandler {
	public static final String SEL_FILE_SYSTEM = "SelectedFs";
	private List m_contextInformation;
	private List m_dataBases;
	private CommonEnvironment m_env;

	/**
	 * These stored lists are what updateWizardData reads later, so init must run before it.
	 */
	public void init(List dataBases, List contextInformation, CommonEnvironment env) {
		m_dataBases = dataBases;
		m_contextInformation = contextInformation;
		m_env = env;
	}

	public IOperationResult doOperation(HashMap configData) {
		//do nothing
		return null;
	}

	public String getHandlerId() {
		return "EnableChkPtQuotaWizardHandler";
	}

	public void updateWizardData(WizardController wc) {
		HashMap hm = new HashMap();
		boolean shouldGenerateSummaryPage = true;
		Object operationData = null;
		String errorString = "";
		int errorType = 0;
		// The loop stops at the first mounted vxfs file system or the first mounted non-vxfs one.
		// An unmounted file system records its error and keeps looking. A later mounted vxfs entry
		// then resets the flag to true and wins. Entries that are not vrts_fs_basic are only
		// logged.
		for (int i = 0; i < m_contextInformation.size(); i++) {
			IData iData = ContextUtility.getIData(m_contextInformation.get(i).toString(), m_dataBases);
			try	{
				if (iData.isA("vrts_fs_basic")) {
					VxFileSystem fs = new VxFileSystem(iData);
					//Ensure whether the file system is mounted and its type is vxfs
					if (fs.isMounted()) {
						if ("vxfs".equals(fs.getType())) {
							shouldGenerateSummaryPage = true;
							hm.put(SEL_FILE_SYSTEM, fs);
							break;
						} else {
							shouldGenerateSummaryPage = false;
							errorType = 1; //continuable error
							errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_NON_VXFS_WIZARD", errorType, m_env.getCurrentLocaleID());
							break;
						}
					} else {
						// There is no break here, so this error holds only if no later entry
						// changes it.
						shouldGenerateSummaryPage = false;
						errorType = 1;
						errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_PARENT_FS_NOT_MOUNTED", errorType, m_env.getCurrentLocaleID());
					}
				} else {
					Bug.log("EnableCheckPointWizardHandler:init:contextInformation is not vxfs_fs_basic");
				}	
			} catch (InvalidTypeException ite) {
				Bug.log("EnableCheckPointWizardHandler:init:InvalidTypeException due to wrong contextInformation");
				Bug.log(ite);
			}
		}
		// No file system was found: the error page is shown.
		if (shouldGenerateSummaryPage && !hm.containsKey(SEL_FILE_SYSTEM)) {
			// This is reached when no entry was a file system at all. In that case the flag is
			// still true from its initial value, but the map is empty.
			shouldGenerateSummaryPage = false;
			errorType = 1;
			errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
		}

		// If a page or transition is already registered, the exception is only logged. The rest of
		// that branch is skipped, including addConfigData.
		try {
			if (shouldGenerateSummaryPage ==  false) {
				wc.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
				wc.setFirstPage("FsError");
				hm.put("ErrorString", errorString);
				hm.put("ErrorType", new Integer(errorType));
				wc.addConfigData(hm);
			} else {
				wc.addPage("EnableChkPtQuota", "vrts.vxfs.web.schema.task.EnableChkPtQuotaPage");
				wc.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				// The transition added below is keyed by 0, the value EnableChkPtQuotaPage.commit
				// returns once its input passes validation. On failure commit returns -1.
				wc.setFirstPage("EnableChkPtQuota" );
				//Add transition as well
				wc.addPageTransition("EnableChkPtQuota", 0, "FsSummary");
				wc.addConfigData(hm);
			}
		} catch (PageExistsException pee) {
			Bug.log(pee);
		} catch (PageTransitionExists pte) {
			Bug.log(pte);
		}
	}
}
