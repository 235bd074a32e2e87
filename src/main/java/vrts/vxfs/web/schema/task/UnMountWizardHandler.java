/*
 * Collects the mounted filesystems behind the selected context objects and builds the unmount
 * wizard's pages from them. init stores the databases, context and environment that
 * updateWizardData reads later, so init has to run first. Each context entry is resolved to data
 * and handled as a filesystem, a volume or a volume set. Volumes and volume sets are mapped to the
 * filesystem they hold. If any entry has no mounted filesystem, only an error page is added.
 * Otherwise the confirm, fstab-removal and summary pages are chained, and the mounted list is
 * passed as config data under SELECTED_FS.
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

/**
 * This class is used to gather the selected vxfs tagged with UnMount action from the
 * context information collected.
 */
public class UnMountWizardHandler implements IWizardHandler {

	public static final String LAUNCHED_BY_CONTEXT_KEY = "LaunchedByContext";
	public static final String SELECTED_FS = "SelectedFs";


	//Private fields
	private List m_contextInformation;
	private List m_dataBases;
	/**
	 * Rebuilt on each updateWizardData call and handed to the pages under SELECTED_FS.
	 */
	private Vector m_vecFs;
    /**
     * Set once any selected object has no mounted filesystem, and never cleared, so a second
     * updateWizardData call on the same instance still shows the error page.
     */
    private boolean m_unMountedFS = false;
	private CommonEnvironment m_env;

	public UnMountWizardHandler() {
		Bug.log("In Constructor of UnMountWizardHandler");
	}

	public void init(List p_dataBases, List p_contextInformation, CommonEnvironment p_env) {
		Bug.log("In init of UnMountWizardHandler");
		m_dataBases = p_dataBases;
		m_contextInformation = p_contextInformation;
		m_env = p_env;
	}

	public IOperationResult doOperation(HashMap p_configData) {
		return null;
	}

	public String getHandlerId() {
		return "UnMountWizardHandler";
	}

	public void updateWizardData(WizardController p_controller) {
		Bug.log("In init of UpdateWizardData of UnMountWizardHandler ");
		HashMap l_tempMap = new HashMap();
		m_vecFs = new Vector();
		// Entries of any other type, and entries whose conversion throws InvalidTypeException, are
		// only logged and skipped, so they neither add a filesystem nor set the error flag.
		for(int j=0;j<m_contextInformation.size();j++) {
			Bug.log("Before getting context IData ");
			IData data =
			ContextUtility.getIData((m_contextInformation.get(j)).toString(), m_dataBases);
			Bug.log("After getting context IData ");
			if (data.isA("vrts_fs_basic")) {
				try {
					VxFileSystem vx = new VxFileSystem(data);
                    if(vx.isMounted()) {
					    m_vecFs.add(vx);
                    } else {
                        m_unMountedFS = true;    
                    }
				}
				catch (InvalidTypeException ex) {
					//wrong input contextinformation
					Bug.log(
					"UnMountWizardHandler:updateWizardData:InvalidTypeException due to wrong contextInformation");
					Bug.log(ex);
				}
			} else if(data.isA(vrts.vxvm.util.Codes.vrts_vxvm_volume)) {
				try {
					vrts.vxfs.util.objects.VxFileSystem vx = vrts.vxfs.util.objects.VxFileSystemObjectFactory.getFileSystem(vrts.vxvm.util.objects2.VmObjectFactory.createVolume(data));
					// A null result means no filesystem was found on the volume; it is treated
					// like an unmounted filesystem and leads to the error page.
					if(vx != null && vx.isMounted()) {
  						m_vecFs.add(vx);
					} else {
						m_unMountedFS = true;
					}
				}
				catch (InvalidTypeException ex) {
					//wrong input contextinformation
					Bug.log(
					"UnMountWizardHandler:updateWizardData:InvalidTypeException due to wrong contextInformation");
					Bug.log(ex);
				}
			} else if(data.isA(vrts.vxvm.util.Codes.vrts_vxvm_volume_set)) {
				try {
					vrts.vxfs.util.objects.VxFileSystem vx = vrts.vxfs.util.objects.VxFileSystemObjectFactory.getFileSystem(vrts.vxvm.util.objects2.VmObjectFactory.createVolumeSet(data));
					if(vx != null && vx.isMounted()) {
  						m_vecFs.add(vx);
					} else {
						m_unMountedFS = true;
					}
				}
				catch (InvalidTypeException ex) {
					//wrong input contextinformation
					Bug.log(
					"UnMountWizardHandler:updateWizardData:InvalidTypeException due to wrong contextInformation");
					Bug.log(ex);
				}
			} else {
					//wrong input contextinformation
				Bug.log(
					"UnMountWizardHandler:updateWizardData:Wrong contextInformation is not vxfs_fs_basic");
			}
		}
		// The list is stored even when it is empty or when the error page follows.
		l_tempMap.put(SELECTED_FS, m_vecFs);
		Bug.log("Adding pages starts ");
		try {
			// One unmounted entry is enough. Selecting one mounted and one unmounted filesystem
			// shows only the error page, and the mounted one stays unused in the map.
			if(m_unMountedFS) {
				p_controller.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
				p_controller.setFirstPage("FsError");
				l_tempMap.put("ErrorString", FSSchemaHandler.getResource().getUMIMessage("WEB_ALREADY_UNMOUNT_FS_ON_UNMOUNT_WIZARD",
								VLocalizedResource.WARNING, m_env.getCurrentLocaleID()));
				l_tempMap.put("ErrorType", new Integer(1));
				p_controller.addConfigData(l_tempMap);			
			}  else {
				p_controller.addPage("UnMount", "vrts.vxfs.web.schema.task.UnMountPage");
				p_controller.addPage("RemoveFS", "vrts.vxfs.web.schema.task.RemoveFsTabPage");
				p_controller.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				p_controller.setFirstPage("UnMount");
				// Transition 0 goes straight to the summary and 1 goes through RemoveFS, matching
				// UnMountPage.commit, which returns 1 only when Yes is chosen and some selected
				// filesystem is in fstab.
				p_controller.addPageTransition("UnMount", 0, "FsSummary");
				p_controller.addPageTransition("UnMount", 1, "RemoveFS");
				p_controller.addPageTransition("RemoveFS", 0, "FsSummary");;
				p_controller.addConfigData(l_tempMap);
			}
		}
		catch(PageExistsException ex) {
			Bug.log(ex);
		}
		catch(PageTransitionExists ex) {
			Bug.log(ex);
		}
	}
}
