/*
 * Builds the page flow for a wizard that removes a checkpoint from a file system chosen in the
 * caller's context. init stores the databases, context entries and environment, and
 * updateWizardData must run after it because it resolves each context entry against those
 * databases. The first entry that converts to a VxFileSystem becomes the selection. If that file
 * system has no unmounted checkpoints, the wizard opens on an error page; otherwise it opens on
 * the checkpoint page, which leads to a summary page. The selection reaches the pages through
 * config data under SEL_FILE_SYSTEM.
 */
package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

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

public class RemoveCheckPointWizardHandler implements IWizardHandler {

    private List m_dataBases = null;
    private List m_contextInformation = null;

    private Vector m_volList = null;

    private CommonEnvironment m_env = null;

    /**
     * Config-data key for the chosen VxFileSystem; UnMountCheckPointPage.initUI reads the same
     * literal key from its own config data.
     */
    public static final String SEL_FILE_SYSTEM = "SelectedFs";

    public void init(List dataBases,
                     List contextInformation,
                     CommonEnvironment env) {
        m_dataBases = dataBases;
        m_contextInformation = contextInformation;
        m_env = env;
    }

    public IOperationResult doOperation(HashMap isd) {
        return null;
    }

    public String getHandlerId() {
        return "RemoveCheckPointWizardHandler";
    }

    public void updateWizardData(WizardController controller) {
        HashMap configData = new HashMap();

        VxFileSystem fsa = null;
        int errType = 0;
        String errString = "";
        boolean giveError = false;

        // Both paths inside the try end the loop, so only the first entry that converts to a
        // VxFileSystem is used. Entries of another type, or entries whose conversion throws, are
        // logged and skipped. If no entry converts, fsa stays null and the normal pages are still
        // chosen.
        for (int i = 0; i < m_contextInformation.size(); i++) {
            IData contextData = ContextUtility.getIData(m_contextInformation.get(i).toString(), m_dataBases);

            if (contextData.isA("vrts_fs_basic")) {
                try {
                    fsa = new VxFileSystem(contextData);

                    // Only unmounted checkpoints count, so a file system with no checkpoints, or
                    // with all of them mounted, sends the wizard to the error page with the
                    // NO_CHECKPOINTS message.
                    Vector vecVarFs = fsa.getUnmountedCheckpoints();
                    if (vecVarFs == null || vecVarFs.size() == 0) {
                        errType = 1;
                        errString = FSSchemaHandler.getResource().getUMIMessage("RemoveCheckPointDialog_NO_CHECKPOINTS",
                                                                                errType,
                                                                                m_env.getCurrentLocaleID());
                        giveError = true;
                        break;
                    }
                    break;
                } catch (InvalidTypeException ite) {
                    Bug.log("RemoveCheckPointWizard:init:InvalidTypeException due to wrong contextInformation");
                    Bug.log(ite);
                }
            } else {
                Bug.log("RemoveCheckPointWizard:init:Wrong contextInformation is not vxfs_fs_basic");
            }
        }
        // Put in both outcomes, and null when no context entry converted.
        configData.put(RemoveCheckPointWizardHandler.SEL_FILE_SYSTEM, fsa);

        try {
            // If adding a page or a transition throws, the exception is only logged and the rest
            // of that branch is skipped, including addConfigData.
            if (giveError) {
                controller.addPage("FsError",
                        "vrts.vxfs.web.schema.task.FSErrorPage");
                controller.setFirstPage("FsError");
                configData.put("ErrorString", errString);
                configData.put("ErrorType", new Integer(errType));
                controller.addConfigData(configData);

            } else {
                controller.addPage("RemoveChkPt", "vrts.vxfs.web.schema.task.RemoveCheckPointPage");

                controller.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");

                controller.setFirstPage("RemoveChkPt");

                // Links the checkpoint page to the summary page under transition index 0.
                controller.addPageTransition("RemoveChkPt", 0, "FsSummary");

                controller.addConfigData(configData);
            }
        } catch (PageExistsException e) {
            Bug.log(e);
        } catch (PageTransitionExists e1) {
            Bug.log(e1);
        }
    }
}
