/*
 * Prepares the mount wizard by collecting the devices to offer, storing them in a config map and
 * registering either an error page or the mount pages. updateWizardData takes selections from the
 * context information when there are any and otherwise queries every volume and volume set. On
 * both paths checkAndAddVolume keeps only volumes and volume sets whose filesystem is absent or
 * unmounted. A selected filesystem stops the scan and is passed on instead of the volume list.
 * MountOptionPage reads the config keys declared here, and init must run before updateWizardData
 * because it supplies the databases, context and environment.
 */
package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.core.utils.query.DataQueryProcessor;
import vrts.ob.web.core.utils.query.DefaultQuery;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

public class MountWizardHandler implements IWizardHandler {
    
    /**
     * Config data keys shared with MountOptionPage: LAUNCHED_BY_CONTEXT_KEY disables its volume
     * combo box, and BY_MOUNT_WIZARD makes it show the device rows.
     */
    public static final String VOLUME_LIST_FOR_MOUNT = "VolumeListForMount";
    public static final String SELECTED_FS = "SelectedFS";
    public static final String LAUNCHED_BY_CONTEXT_KEY = "LaunchedByContext";
    public static final String BY_MOUNT_WIZARD = "MountWizard";
    
    private CommonEnvironment m_env;
    private List m_contextInformation;
    private List m_dataBases;
    /**
     * Candidate devices built by updateWizardData; m_fileSys is set only when a selected object is
     * a filesystem.
     */
    private Vector m_volList;
    private VxFileSystem m_fileSys;
    
    public MountWizardHandler() {
    }
    
    /** Method to initialize handler */
    public void init(java.util.List dataBases, 
            java.util.List contextInformation, 
            CommonEnvironment env) {
        m_dataBases = dataBases;
        m_contextInformation = contextInformation;
        m_env = env;
    }
    
    /** No operation is performed by this handler. */
    public IOperationResult doOperation(HashMap dataMap) {
        return null;
    }
    
    /** Returns the handler id. */
    public String getHandlerId() {
        return "MountWizardHandler";
    }
    
    /** Sets up the pages and the config data of the mount wizard. */
    public void updateWizardData(WizardController controller) {
        HashMap configData = new HashMap();
        
        if(m_contextInformation != null 
           && m_contextInformation.size() != 0) {
            // Any non-empty context counts as launched from context, even if no entry turns out to
            // be usable.
            configData.put(LAUNCHED_BY_CONTEXT_KEY, "true");
            
            // Add selected volume/f.s in the list.
            m_volList = new Vector();
            boolean filesystemFound = false;
            for(int i=0; i<m_contextInformation.size(); i++) {
                Object obj = m_contextInformation.get(i);
                // Entries that are not strings are skipped, and strings are resolved to IData
                // through the databases.
                if(obj instanceof String) {
                    IData iData = ContextUtility.getIData((String)obj, m_dataBases);
                    if(iData.isA("vrts_fs_basic")) {
                        try {
                            m_fileSys = VxFileSystemObjectFactory.createFileSystem(iData);
                            configData.put(SELECTED_FS, m_fileSys);
                            filesystemFound = true;
                            // The first filesystem ends the scan, so later entries are not
                            // examined; volumes added before it stay in m_volList but are not
                            // passed on.
                            break;
                        } catch (InvalidTypeException ite) {
                            // If the filesystem cannot be built, the scan goes on and
                            // filesystemFound stays false.
                            Bug.log("Invalid Exception while creating Mount Wizard"+
                                    " with FS IData");
                            Bug.log(ite);
                        }
                    } else {
                        checkAndAddVolume(iData);
                    }
                }
            }
            // Pass the volume list only if no filesystem was selected.
            if(!filesystemFound) {
                configData.put(VOLUME_LIST_FOR_MOUNT, m_volList);
            }
        } else {
            // Without context, every volume and volume set becomes a candidate, subject to
            // checkAndAddVolume.
            fillAllAppropriateVolumes();
            configData.put(VOLUME_LIST_FOR_MOUNT, m_volList);
        }
        
        // Mark the config data as coming from the mount wizard.
        configData.put(BY_MOUNT_WIZARD, "true");
        
        try {
            // A mounted filesystem leads straight to the error page with the already-mounted
            // message, and no mount pages are added.
            if(m_fileSys != null) {
                if(m_fileSys.isMounted()) {
                    controller.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
                    controller.setFirstPage("FsError");
                    //Add Error message to show on FSErrorPage.
                    configData.put("ErrorString",FSSchemaHandler.getResource().
                                   getUMIMessage("WEB_FS_ALREADY_MOUNTED_ERROR", VLocalizedResource.INFO,
                                                 m_env.getCurrentLocaleID()));
                    configData.put("ErrorType", new Integer(0));
                } else {
                    addDefaultPages(controller);
                }
            } else {
                // With no filesystem, an empty candidate list, e.g. when every volume already has
                // a mounted filesystem, leads to the error page with the no-volume message.
                if(m_volList == null || m_volList.size() == 0) {
                    //Go to error page and exit with an appropriate message.
                    controller.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
                    controller.setFirstPage("FsError");
                    //Add correct message.
                    configData.put("ErrorString",FSSchemaHandler.getResource().
                                   getUMIMessage("WEB_NO_VOLUME_AVAILABLE_FOR_MOUNT_FS_ERROR", 
                                                 VLocalizedResource.INFO,
                                                 m_env.getCurrentLocaleID()));
                    configData.put("ErrorType", new Integer(0));
                } else
                    addDefaultPages(controller);
            }
        } catch (PageExistsException e) {
            // Page setup errors are only logged, and the config data below is still added.
            Bug.log(e);
        } catch (PageTransitionExists e) {
            Bug.log(e);
        }
        //Now set the config data
        controller.addConfigData(configData);
    }

    private void addDefaultPages(WizardController controller) throws PageExistsException, PageTransitionExists {
        // Page ids must match the ids the pages use; MountOptionPage sets MountOption as its id.
        controller.addPage("MountOption", "vrts.vxfs.web.schema.task.MountOptionPage");
        controller.addPage("MountDetailOption", "vrts.vxfs.web.schema.task.MountDetailOptionPage");
        controller.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
        controller.setFirstPage("MountOption");
        
        //Set up page transitions.
        controller.addPageTransition("MountOption",
                             0,
                             "FsSummary");
        
        // The numbers are the values MountOptionPage.commit returns: 0 when show detail is
        // unchecked and 1 when it is checked.
        controller.addPageTransition("MountOption",
                             1,
                             "MountDetailOption");
        
        // The detail page leads only to the summary page, on result 0.
        controller.addPageTransition("MountDetailOption",
                                     0,
                                     "FsSummary");
    }
    
    private void fillAllAppropriateVolumes() {
        //Query all volumes and volume sets in the databases.
        DataQueryProcessor dqp = new DataQueryProcessor();
        DefaultQuery volumeQuery = null;
        
        Vector classes = new Vector();
        classes.add(Codes.vrts_vxvm_volume);
        classes.add(Codes.vrts_vxvm_volume_set);
        // Queries both the volume and volume set classes under the label All Volumes, with the two
        // trailing arguments null.
        volumeQuery = new DefaultQuery("All Volumes",m_dataBases,classes,null,null);
        
        Vector volumeList = (Vector)dqp.processQuery(volumeQuery);
        
        // The list is rebuilt on every call, so a null query result leaves it empty and leads to
        // the error page.
        m_volList = new Vector();
        
        if(volumeList != null) {
            Debug.write(this,"Volumes found through query "+volumeList.size());
            for(int i=0; i< volumeList.size(); i++) {
                //Check to see if this volume has file system.
               IData vol = (IData) volumeList.get(i);
               checkAndAddVolume(vol);
            }
        }
    }

    private void checkAndAddVolume(IData vol) {
        // Creates the list if no caller has created it yet.
        if(m_volList == null)
            m_volList = new Vector();
        try {
            VmObject vt = null;
            // Only volumes and volume sets are kept; any other class returns without adding
            // anything.
            if(vol.isA(Codes.vrts_vxvm_volume))
                vt = VmObjectFactory.createVolume(vol);
            else if(vol.isA(Codes.vrts_vxvm_volume_set))
                vt = VmObjectFactory.createVolumeSet(vol);
            else
                //Neither a volume nor a volume set. We don't want to add it
                //in such a case. So return.
                return;
            // Looks up the filesystem through the wrapped VmObject rather than the raw IData.
            VxFileSystem file = VxFileSystemObjectFactory.getFileSystem(vt);
            //If no file system associated with this volume or the file system
            //is not mounted then add it to the list.
            if(file == null) {
                m_volList.add(vt);
            } else if(!file.isMounted()) {
                m_volList.add(vt);
            }
            //Else If the file system is mounted, do not pick it up.
            
        } catch(InvalidTypeException ite) {
            // A type error is logged and the device is left out.
            Bug.log(ite);
        }
    }
    
}
