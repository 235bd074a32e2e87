/*
 * Checks whether QLog can be enabled on the object the action was invoked on, then builds the
 * wizard from the result. init must run first because updateWizardData uses the stored context
 * list, databases and environment. updateWizardData turns the first context entry into a file
 * system and tests it. It then registers either the enable page and summary page linked by
 * transition 0, or a lone error page. Results travel to the pages in the config data map: the file
 * system on success, an error message and type on failure. doOperation returns null without
 * acting.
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

/** QLogEnableWizardHandler  class.  This class has
 *  handlers for QLog Enable which is invoked from action.
 */
public class QLogEnableWizardHandler implements IWizardHandler {
    /**
     * Config data key that QLogEnablePage reads to get the file system.
     */
    public static final String SEL_FILE_SYSTEM = "SelectedFs";
    private List m_contextInformation;
    private List m_dataBases;
    private CommonEnvironment m_env;

    public void init(List databases, List contextInformation,
                     CommonEnvironment env) {
        m_dataBases = databases;
        m_contextInformation = contextInformation;
        m_env = env;
    }

    public IOperationResult doOperation(HashMap map) {
        return null;
    }

    public String getHandlerId() {
        return "QLogEnableWizardHandler";
    }

    public void updateWizardData(WizardController wizard) {
        HashMap map = new HashMap();
        VxFileSystem fs = null;
        boolean fsOperationNotPermissible = false;
        int errorType = 0;
        String errorMessage = "";
        int i = 0;
        // Only the first entry of the context list is used. With an empty list, fs stays null and
        // the error branch below runs.
        if (i < m_contextInformation.size()) {
            IData data = ContextUtility.getIData(m_contextInformation.get(i).toString(),
                                                  m_dataBases);
            // Context objects of any other type are skipped, leaving fs null.
            if (data.isA("vrts_fs_basic")) {
                try {
                    fs = new VxFileSystem(data);
                } catch (InvalidTypeException e) {
                    Bug.log(
                              "QLogEnableWizardHandler:init:InvalidTypeException due to wrong contextInformation");
                    Bug.log(e);
                }
            }
        }
        // With fs null no check runs and the error page is shown instead of the normal pages.
        if (fs != null) {
            VxFileSystemType fsType = fs.getFileSystemTypeObject();
            // A null type object fails this check just like a non-VxFS type.
            if (fsType == null || !(fsType.isVxfs())) {
                fsOperationNotPermissible = true;
                errorType = 1;
                errorMessage =
                        FSSchemaHandler.getResource().getUMIMessage("WEB_QLOG_NOT_SUPPORTED_NON_VXFS_FSTYPE",
                                                                     errorType,
                                                                     m_env.getCurrentLocaleID());
            } else {
                // The conditions are tested in order and the first one that fails decides the
                // message. Success needs a mounted file system at layout 4 or 5 with QLog
                // currently off.
                if (!fs.isMounted()) {
                    fsOperationNotPermissible = true;
                    errorType = 1;
                    errorMessage =
                            FSSchemaHandler.getResource().getUMIMessage("WEB_QLOG_ENABLE_ON_UNMOUNTED_FS_ERROR",
                                                                         errorType,
                                                                         m_env.getCurrentLocaleID());
                } else if (fs.getLayout_version() != 4 && fs.getLayout_version() != 5) {
                    fsOperationNotPermissible = true;
                    errorType = 1;
                    errorMessage =
                            FSSchemaHandler.getResource().getUMIMessage("WEB_QLOG_NOT_ON_VER_6_FS_ERROR",
                                                                         errorType,
                                                                         m_env.getCurrentLocaleID());
                } else if (!fs.getQlogEnabled()) {
                    map.put(SEL_FILE_SYSTEM, fs);
                } else {
                    // QLog is already on, so enabling it again is reported as an error.
                    fsOperationNotPermissible = true;
                    errorType = 1;
                    errorMessage =
                            FSSchemaHandler.getResource().getUMIMessage("WEB_QLOG_ALREADY_ENABLED_ERROR",
                                                                         errorType,
                                                                         m_env.getCurrentLocaleID());
                }
            }
        } else {
            // With no file system resolved, the same not-supported message as for a non-VxFS type
            // is used.
            fsOperationNotPermissible = true;
            errorType = 1;
            errorMessage =
                    FSSchemaHandler.getResource().getUMIMessage("WEB_QLOG_NOT_SUPPORTED_NON_VXFS_FSTYPE",
                                                                 errorType,
                                                                 m_env.getCurrentLocaleID());
        }
        try {
            // Each failing branch set errorType to 1. The value is boxed into config data next to
            // the message for FSErrorPage.
            if (fsOperationNotPermissible) {
                wizard.addPage("FsError",
                                "vrts.vxfs.web.schema.task.FSErrorPage");
                wizard.setFirstPage("FsError");
                map.put("ErrorString", errorMessage);
                map.put("ErrorType",
                         new Integer(errorType));
                wizard.addConfigData(map);
            } else {
                // QLogEnable is the m_pageId of QLogEnablePage, so this page name also keys its
                // session data.
                wizard.addPage("QLogEnable",
                                "vrts.vxfs.web.schema.task.QLogEnablePage");
                wizard.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");

                wizard.setFirstPage("QLogEnable");

                // Transition 0 from the enable page is the value QLogEnablePage.commit returns,
                // and it leads to the summary page.
                wizard.addPageTransition("QLogEnable",
                                          0,
                                          "FsSummary");

                wizard.addConfigData(map);
            }
        } catch (PageExistsException e) {
            Bug.log(e);
        } catch (PageTransitionExists e) {
            Bug.log(e);
        }
    }
}
