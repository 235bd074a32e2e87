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
 * Handles the "Unmount Checkpoint.." action and builds the page sequence
 * of the wizard from the selected filesystems.
 */
public class UnMountCheckPointWizardHandler implements IWizardHandler
{

	// Private fields
	private List m_contextInformation;
	/**
	 * SelectedFs may end up holding either one VxFileSystem or a Vector of checkpoints, depending
	 * on what the scan below finds.
	 */
	private List m_dataBases;
	private Vector m_volList;
	private CommonEnvironment m_env;

	// Constants
	public static final String SEL_FILE_SYSTEM = "SelectedFs";


	/**
	 * Stores the context data.
	 */
	public void init(List p_dataBases, List p_contextInformation,
			         CommonEnvironment p_env)
	{

		m_dataBases = p_dataBases;
		m_contextInformation = p_contextInformation;
		m_env = p_env;

	}

	/**
	 * Not used by this handler; always returns null.
	 */
	public IOperationResult doOperation(HashMap p_configData)
	{
		return null;

	}

	/**
	 * Returns the handler Id
	 */
	public String getHandlerId()
	{
		return "UnMountCheckPointWizardHandler";
	}

	/**
	 * This method is called by the wizard controller before the
	 * controller.start().
	 *
	 * Purpose of this method is basically to create appropriate
	 * page sequence for current wizard based on the contextInformation.
	 */
	public void updateWizardData (WizardController p_controller)
	{
		HashMap l_tempMap = new HashMap();
		
		String l_strMsg = "";
		boolean l_chkFlag = false; // Flag for a FS being a Checkpoint
		// Once set, the error flag is never cleared. Any failing item sends the wizard to the
		// error page, whatever the other items are.
		boolean l_error = false;
		int errorType = 0; // Type of error severity
		
		Vector l_chkFsVec = new Vector();
		
		for (int j = 0; j < m_contextInformation.size(); j++)
		{
			IData data = ContextUtility.getIData((m_contextInformation.get(j)).toString(),
													   m_dataBases);
			
			if (data.isA("vrts_fs_basic"))
			{
				try
				{
					vrts.vxfs.util.objects.VxFileSystem vx =
					new vrts.vxfs.util.objects.VxFileSystem(data);
					
					// Only vxfs filesystems are supported.
					if (!"vxfs".equals(vx.getType()))
					{
						// Error - FS not of type VxFs
						// show error
						l_error = true;
						errorType = 1;
						
						l_strMsg =
							FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_NON_VXFS_WIZARD",
                                VLocalizedResource.WARNING, m_env.getCurrentLocaleID());
						// A non-vxfs item ends the scan at once, and items after it are not
						// examined.
						break;
					}
					
					if (vx.isMounted())
					{
						// Filesystem is mounted, now let's check if it is
						// a checkpoint
						if (vx.isCheckpoint())
						{
							// Mounted checkpoints are collected here and stored together after the
							// loop.
							l_chkFsVec.add(vx);
							l_chkFlag = true;
						}
						else
						{
							// Normal filesystem: it must have at least one
							// mounted checkpoint on it.
							Vector l_vecMCHK = vx.getMountedCheckpoints();
							if (l_vecMCHK != null
									&& l_vecMCHK.size() != 0)
							{
								// If there's a mounted checkpoint on this normal filesystem
								// show the normal UnmountCheckpoint wizard.
								l_tempMap.put(SEL_FILE_SYSTEM, vx);
								// The first normal filesystem with mounted checkpoints stops the
								// scan, so at most one such filesystem is stored.
								break;
							}
							else
							{
								l_error = true;
								errorType = 1;
								// There is no break here. The scan goes on, and a later error
								// message replaces this one.
								l_strMsg =
									FSSchemaHandler.getResource().getUMIMessage("UnMountCheckPointAction_NO_MOUNTED_CHECKPOINTS",
										errorType, m_env.getCurrentLocaleID());
							}
							
						}
					}
					else
					{
						// Error - FS not mounted.
						// show error
						l_error = true;
						if (vx.isCheckpoint())
						{
							// The checkpoint is already unmounted.
							errorType = 1;
							l_strMsg =
								FSSchemaHandler.getResource().getUMIMessage("WEB_ALREADY_UNMOUNT_FS_ON_UNMOUNT_WIZARD",
									errorType, m_env.getCurrentLocaleID());							
						}
						else
						{
							// The normal filesystem is not mounted.
							errorType = 1;
							l_strMsg =
								FSSchemaHandler.getResource().getUMIMessage("WEB_CHK_PT_PARENT_FS_NOT_MOUNTED",
								VLocalizedResource.WARNING, m_env.getCurrentLocaleID());
						}
						
					}
				}
				catch (InvalidTypeException ex)
				{
					// Wrong input contextinformation
					Bug.log(
						"UnMountCheckPointWizard:init:InvalidTypeException due to wrong contextInformation");
					// The item is skipped. It neither adds a filesystem nor sets an error.
					Bug.log(ex);
				}
			}
			else
			{
				// Wrong input contextinformation
				Bug.log(
					"UnMountCheckPointWizard:init:Wrong contextInformation is not vxfs_fs_basic");
			}
		}
		
		if (l_chkFsVec.size() > 0)
		{
			// This uses the same key as the single-filesystem put above. If checkpoints were also
			// found, this Vector replaces that value.
			l_tempMap.put(SEL_FILE_SYSTEM, l_chkFsVec);
		}
		// No file system was found: the error page is shown.
		if (!l_error && !l_tempMap.containsKey(SEL_FILE_SYSTEM))
		{
			l_error = true;
			errorType = 1;
			l_strMsg = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_NOT_KNOWN", errorType, m_env.getCurrentLocaleID());
		}
		
		try
		{
			if (l_error == true)
			{
				// Show the typical error page.
				p_controller.addPage("FsError", "vrts.vxfs.web.schema.task.FSErrorPage");
				p_controller.setFirstPage("FsError");
				l_tempMap.put("ErrorString", l_strMsg);
				l_tempMap.put("ErrorType", new Integer(errorType));
				p_controller.addConfigData(l_tempMap);
			}
			else
			{
				// The FSSummaryPage ends both page sequences. If one or more
				// checkpoints are selected, the normal UnMount pages are used.
				// Otherwise the checkpoint unmount page is used.
				p_controller.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				
				// The flag is true only when a mounted checkpoint was found.
				if (l_chkFlag == true)
				{
					// Let's insert the normal pages in the wizard.
					p_controller.addPage("UnMount",
						"vrts.vxfs.web.schema.task.UnMountPage");
					p_controller.addPage("RemoveFS",
						"vrts.vxfs.web.schema.task.RemoveFsTabPage");
				
					p_controller.setFirstPage("UnMount");
					
					p_controller.addPageTransition("UnMount", 0, "FsSummary");
					// UnMountPage.commit returns 1 only when some selected filesystems are in
					// fstab. Otherwise it returns 0, which goes straight to the summary.
					p_controller.addPageTransition("UnMount", 1, "RemoveFS");
					p_controller.addPageTransition("RemoveFS", 0, "FsSummary");				
				}
				else
				{
					// Normal FS, use the checkpoint unmount page.
					p_controller.addPage("UnMountChkPoint",
						"vrts.vxfs.web.schema.task.UnMountCheckPointPage");
					p_controller.setFirstPage("UnMountChkPoint");
					
					p_controller.addPageTransition("UnMountChkPoint", 0, "FsSummary");
				}
				
				p_controller.addConfigData(l_tempMap);
			}
		}
		catch(PageExistsException ex)
		{
			// A duplicate page or transition is only logged. Every call after the failing one,
			// including addConfigData, is skipped.
			Bug.log(ex);
		}
		catch(PageTransitionExists ex)
		{
			Bug.log(ex);
		}

	}

}
