/*
 * Sets up the mount-checkpoint wizard from the objects the user selected. init stores the context
 * list, databases and environment, and updateWizardData, which needs all three, finds the file
 * system, checks whether a checkpoint can be mounted and configures the WizardController. On
 * success it adds MountCheckPointPage followed by FSSummaryPage and passes SelectedFS (plus
 * SelectedCheckPoint for a chosen checkpoint) as config data. Otherwise it adds only FSErrorPage
 * with a localized message. doOperation does nothing.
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

public class MountCheckPointWizardHandler implements IWizardHandler {
    /**
     * Always put into config data; MountCheckPointPage checks this key to show the chooser and
     * use-fstab option and to store their values.
     */
    public static final String FROM_MOUNT_CHECKPOINT = "FromMountCheckPoint";
    public static final String SEL_CHK_POINT = "SelectedCheckPoint";
    public static final String SEL_FILE_SYSTEM = "SelectedFS";
    /**
     * Context identifiers, resolved against m_dataBases through ContextUtility; set only by init.
     */
    private List m_contextInformation;
    private List m_dataBases;
    private Vector m_volList;
    private CommonEnvironment m_env;
    
    public MountCheckPointWizardHandler() {
        
    }
    
    /**
     *Stores the parameters passed to the handler.
     *@param dataBases list of dataBases from where data has to be retrieved.
     *@param contextInformation list of context.
     *@param env CommonEnvironment owned by session.
     */
    public void init(List dataBases, List contextInformation,
    CommonEnvironment env) {
        Bug.log("In init MountchkPoint");
        m_dataBases = dataBases;
        m_contextInformation = contextInformation;
        m_env = env;
    }
    
    /**
     *Performs no operation for this wizard.
     *@param hashMap contains all the information provided by operator on various
     * page in wizard.
     *@return always null.
     */
    public IOperationResult doOperation(HashMap hashMap) {
        return null;
    }
    
    /**
     *@return anID String which can be used to identify the particular handler.
     */
    public String getHandlerId() {
        return "MountCheckPointWizardHandler";
    }
    
    /**
     * Adds the wizard pages and config data for the selected file system,
     * or an error page if the checkpoint cannot be mounted.
     * @param controller WizardController
     */
    public void updateWizardData(WizardController controller) {
        Bug.log("In updateWizardData MountchkPoint");
        
        HashMap map = new HashMap();
        VxFileSystem foundFS = null;
        // Set by whichever check fails; it selects the error-page path at the end.
        boolean errorFound = false;
        // Type and text handed to the error page; each failing check overwrites both.
        int msgType = 2;
        String message = "";
        
        map.put(MountCheckPointWizardHandler.FROM_MOUNT_CHECKPOINT,
        "true");
        
        // The first "vrts_fs_basic" entry decides: a vxfs one is used and any other type is an
        // error, and either case ends the loop. Entries of other kinds, or ones that fail
        // conversion, are logged and skipped. If no entry qualifies, the error page is shown.
        for (int i = 0; i < m_contextInformation.size(); i++) {
            IData data = ContextUtility.getIData(m_contextInformation.get(i).
            toString(), m_dataBases);
            
            if (data.isA("vrts_fs_basic")) {
                try {
                    VxFileSystem fs = new VxFileSystem(data);
                    if ("vxfs".equals(fs.getType())) {
                        foundFS = fs;
                        break;
                    } else {
                        errorFound = true;
                        msgType = 2;
                        message = FSSchemaHandler.getResource().getUMIMessage(
                        "WEB_CHK_PT_NON_VXFS_WIZARD", msgType,
                        m_env.getCurrentLocaleID());
                        
                        break;
                    }
                } catch (InvalidTypeException ite) {
                    Bug.log("MountCheckPointWizardHandler:init:InvalidTypeException due to wrong contextInformation");
                    Bug.log(ite);
                }
            } else {
                Bug.log("MountCheckPointWizardHandler:init:Wrong contextInformation is not vxfs_fs_basic");
                
            }
        }
        
        // A checkpoint must be unmounted and have a mounted parent, and both go into the map. A
        // plain file system must be mounted and have at least one unmounted checkpoint, with a
        // null list counting as none. Every other state sets an error with message type 1.
        if (foundFS != null) {
            if (foundFS.isCheckpoint()) {
                if (foundFS.isMounted() == false) {
                    // Stored before the parent is checked, so it stays in the config data even
                    // when the parent-not-mounted error is taken.
                    map.put(MountCheckPointWizardHandler.SEL_CHK_POINT, foundFS);
                    
                    VxFileSystem parentFS = foundFS.getParentFS();
                    
                    if (parentFS.isMounted()) {
                        map.put(MountCheckPointWizardHandler.SEL_FILE_SYSTEM,
                        parentFS);
                    } else {
                        errorFound = true;
                        msgType = 1;
                        message = FSSchemaHandler.getResource().getUMIMessage(
                        "WEB_CHK_PT_PARENT_FS_NOT_MOUNTED",
                        msgType, m_env.getCurrentLocaleID());
                    }
                } else {
                    errorFound = true;
                    msgType = 1;
                    message = FSSchemaHandler.getResource().getUMIMessage(
                    "WEB_CHK_PT_ALREADY_MOUNTED", msgType,
                    m_env.getCurrentLocaleID());
                }
            } else {
                if (foundFS.isMounted()) {
                    Vector v = foundFS.getUnmountedCheckpoints();
                    if (v != null) {
                        if (v.size() == 0) {
                            errorFound = true;
                            msgType = 1;
                            message = FSSchemaHandler.getResource().
                            getUMIMessage(
                            "MountCheckPointDialog_NO_CHECKPOINTS",
                            msgType, m_env.getCurrentLocaleID());
                        }
                    } else {
                        errorFound = true;
                        msgType = 1;
                        message = FSSchemaHandler.getResource().getUMIMessage(
                        "MountCheckPointDialog_NO_CHECKPOINTS",
                        msgType, m_env.getCurrentLocaleID());
                    }
                    // Put even when no unmounted checkpoints were found; in that case the error
                    // page is still chosen below.
                    map.put(MountCheckPointWizardHandler.SEL_FILE_SYSTEM,
                    foundFS);
                } else {
                    // An unmounted plain file system reuses the parent-not-mounted message.
                    errorFound = true;
                    msgType = 1;
                    message = FSSchemaHandler.getResource().getUMIMessage(
                    "WEB_CHK_PT_PARENT_FS_NOT_MOUNTED", msgType,
                    m_env.getCurrentLocaleID());
                }
            }
        } else if (!errorFound) {
            errorFound = true;
            msgType = 1;
            message = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", msgType, m_env.getCurrentLocaleID());
        }
        try {
            // On error, only the error page is added and made first; ErrorString and ErrorType go
            // into the same map as the selection keys.
            if (errorFound) {
                controller.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
                controller.setFirstPage("FsError");
                map.put("ErrorString", message);
                map.put("ErrorType", new Integer(msgType));
                controller.addConfigData(map);
            } else {
                Bug.log("Adding pages");
                controller.addPage("MountChkPoint",
                "vrts.vxfs.web.schema.task.MountCheckPointPage");
                controller.addPage("FsSummary",
                "vrts.vxfs.web.schema.task.FSSummaryPage");
                controller.setFirstPage("MountChkPoint");
                // The transition is registered for 0, the value MountCheckPointPage.commit always
                // returns.
                controller.addPageTransition("MountChkPoint",
                0, "FsSummary");
                controller.addConfigData(map);
                Bug.log("Pages added done");
            }
        } catch (PageExistsException pee) {
            Bug.log(pee);
        } catch (PageTransitionExists pte) {
            Bug.log(pte);
        }
        
        
    }
}
