/*
 * Checks that every file system in the caller's context is listed in the file system table, then
 * sets up the wizard that removes those entries. init must run first to supply the context
 * entries, databases and environment that updateWizardData resolves. Entries found in the table
 * are collected into a list and passed to RemoveFsTabPage under REMOVE_FS_LIST. A
 * "FromRemoveFsWizard" flag is passed with it, which changes the page's wording and
 * previous-button status. If any entry fails the check, the wizard opens on an error page instead.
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
import vrts.util.resource.VLocalizedResource;

public class RemoveFsTabWizardHandler implements IWizardHandler {

    private List m_dataBases = null;
    private List m_contextInformation = null;

    private Vector m_volList = null;

    private CommonEnvironment m_env = null;

    public static final String REMOVE_FS_LIST = "RemoveFsList";
    public static final String LAUNCHED_FROM_REMOVE_FS_WIZARD = "FromRemoveFsWizard";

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
        return "RemoveFsTabWizardHandler";
    }

    public void updateWizardData(WizardController controller) {
        HashMap configData = new HashMap();
        configData.put(RemoveFsTabWizardHandler.LAUNCHED_FROM_REMOVE_FS_WIZARD,
                "true");
        boolean giveError = false;
        Vector vecFstab = new Vector();

        // This loop visits every entry. For example, three basic file systems of which two are in
        // the table give a two-element list and giveError true, so the error page is shown while
        // the list is still put in config data. An entry whose conversion throws is only logged
        // and does not set giveError. With no entries at all, the list is empty and the
        // confirmation page opens, showing the multiple-selection message with no names.
        for (int i = 0; i < m_contextInformation.size(); i++) {
            IData contextData = ContextUtility.getIData(m_contextInformation.get(i).toString(),
                    m_dataBases);

            if (contextData.isA("vrts_fs_basic")) {
                try {
                    VxFileSystem fsa = new VxFileSystem(contextData);

                    if (fsa.inFstab()) {
                        vecFstab.add(fsa);
                        //This fs is not in fstab
                    } else {
                        giveError = true;
                    }
                } catch (InvalidTypeException ite) {
                    Bug.log(
                            "RemoveFsTabInfoWizard:init:InvalidTypeException due to wrong contextInformation");
                    Bug.log(ite);
                }
            } else {
                // A context entry of any other type counts as an error, just as an entry missing
                // from the table does.
                giveError = true;
                Bug.log(
                        "RemoveFsTabInfoWizard:init:Wrong contextInformation is not vxfs_fs_basic");
            }
        }

        configData.put(RemoveFsTabWizardHandler.REMOVE_FS_LIST, vecFstab);

        // If adding a page or a transition throws, the exception is only logged and the rest of
        // that branch is skipped, including addConfigData.
        try {
            if (giveError) {
                controller.addPage("FsError",
                        "vrts.vxfs.web.schema.task.FSErrorPage");
                controller.setFirstPage("FsError");
                configData.put("ErrorString",
                        FSSchemaHandler.getResource().getUMIMessage("WEB_REMOVE_FS_NOT_FS_TAB_WIZARD",
                                VLocalizedResource.WARNING, m_env.getCurrentLocaleID()));
                configData.put("ErrorType", new Integer(1));
                controller.addConfigData(configData);
            } else {
                controller.addPage("RemoveFS",
                        "vrts.vxfs.web.schema.task.RemoveFsTabPage");

                controller.addPage("FsSummary",
                        "vrts.vxfs.web.schema.task.FSSummaryPage");

                controller.setFirstPage("RemoveFS");

                // Links the confirmation page to the summary page under transition index 0.
                controller.addPageTransition("RemoveFS",
                        0, "FsSummary");

                controller.addConfigData(configData);
            }
        } catch (PageExistsException e) {
            Bug.log(e);
        } catch (PageTransitionExists e1) {
            Bug.log(e1);
        }
    }
}
