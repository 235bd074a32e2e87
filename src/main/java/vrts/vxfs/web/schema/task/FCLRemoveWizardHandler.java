/*
 * Prepares the FCL remove wizard for the file system in the caller's context. It resolves the
 * first context entry to a VxFileSystem and requires it to be a mounted VxFS file system. init has
 * to be called before updateWizardData, which relies on the stored fields. When all checks pass,
 * it registers FCLRemove, matching FCLRemovePage's id, then FsSummary, and passes the file system
 * under SEL_FILE_SYSTEM. Otherwise it registers only FsError with one localized message.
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

public class FCLRemoveWizardHandler
    implements IWizardHandler
{
    /**
     * Databases used by ContextUtility.getIData to look up the context entry.
     */
    private List m_dataBases;
    /**
     * Only element 0 is used; when the list is empty the not-known error is shown.
     */
    private List m_contextInformation;
    /**
     * Provides the locale for the error texts.
     */
    private CommonEnvironment m_env;

    /**
     * Key that FCLRemovePage reads from its config data.
     */
    public final static String SEL_FILE_SYSTEM = "SelectedFs";
    
    /**
     * Saves the arguments unchanged; the later updateWizardData call depends on them.
     */
    public void init(List databases, List contextInfo, CommonEnvironment env)
    {
        m_dataBases = databases;
        m_contextInformation = contextInfo;
        m_env = env;
    }

    public IOperationResult doOperation(HashMap opData)
    {
        return null;
    }

    
    public String getHandlerId()
    {
        return "FCLRemoveWizardHandler";
    }
    
    /**
     * Validation runs in order (known file system, VxFS type, mounted), and the first failure
     * decides the message. For example, an unmounted non-VxFS file system reports
     * WEB_FCL_NOT_SUPPORTED_NON_VXFS_FSTYPE, because the mount check is never reached.
     */
    public void updateWizardData(WizardController controller)
    {
        HashMap hashMap = new HashMap();
        boolean pageError = false;
        VxFileSystem selectedFS = null;
        String errorString = "";
        int errorType = 0;
        

        // only the first context entry is examined
        if (!m_contextInformation.isEmpty())
        {
            IData iData = ContextUtility.getIData(m_contextInformation.get(0).toString(), m_dataBases);
            // Data of any other type leaves selectedFS null, which leads to the not-known error.
            if (iData.isA("vrts_fs_basic"))
            {
                try {
                    // On InvalidTypeException selectedFS stays null, so the error page is used.
                    selectedFS = new VxFileSystem(iData);
                }
                catch (InvalidTypeException ite) {
                    Bug.log("FCLRemoveWizardHandler:init:"
                                    + "InvalidTypeException due to wrong "
                                    + "contextInformation");
                    Bug.log(ite);
                }
            }
        }
        
        if (selectedFS != null)
        {
            VxFileSystemType vxFSType = selectedFS.getFileSystemTypeObject();
            // A null type object is handled as a non-VxFS file system.
            if (vxFSType != null && vxFSType.isVxfs())
            {
                if (selectedFS.isMounted())
                {
                    // Sole config entry on the success path; FCLRemovePage reads it back as a
                    // VxFileSystem.
                    hashMap.put(SEL_FILE_SYSTEM, selectedFS);
                }
                else
                {
                    pageError = true;
                    errorType = 1;
                    errorString = FSSchemaHandler.getResource().getUMIMessage(
                        "WEB_FCL_REMOVE_ON_UNMOUNTED_FS_ERROR", errorType,
                        m_env.getCurrentLocaleID());
                }
            }
            else
            {
                pageError = true;
                errorType = 1;
                errorString = FSSchemaHandler.getResource().getUMIMessage(
                    "WEB_FCL_NOT_SUPPORTED_NON_VXFS_FSTYPE", errorType,
                    m_env.getCurrentLocaleID());
            }
        }
        else
        {
            pageError = true;
            errorType = 1;
            errorString = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
        }

        // Any PageExistsException or PageTransitionExists is only logged, and the remaining calls
        // in that branch, such as addConfigData, do not run.
        try {
            if (pageError)
            {
                // FsError is the only page on this path and gets ErrorString and ErrorType through
                // the config data.
                controller.addPage("FsError",
                    "vrts.vxfs.web.schema.task.FSErrorPage");
                controller.setFirstPage("FsError");
                hashMap.put("ErrorString",
                    errorString);
                hashMap.put("ErrorType", new Integer(
                    errorType));
                controller.addConfigData(hashMap);
            }
            else
            {
                // FCLRemove has to agree with FCLRemovePage's m_pageId, setFirstPage, and the
                // transition source.
                controller.addPage("FCLRemove",
                    "vrts.vxfs.web.schema.task.FCLRemovePage");
                controller.addPage("FsSummary",
                    "vrts.vxfs.web.schema.task.FSSummaryPage");
                controller.setFirstPage("FCLRemove");
                controller.addPageTransition("FCLRemove",
                    0,
                    "FsSummary");
                controller.addConfigData(hashMap);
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
