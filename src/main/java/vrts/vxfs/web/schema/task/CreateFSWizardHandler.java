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
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/**
 * This class creates the configuraiton required for the create file system
 * wizard.
 */
public class CreateFSWizardHandler implements IWizardHandler
{
	/**
	 * Set in the configuration data when the wizard was launched with
	 * context information.
	 */
	public static final String LAUNCHED_BY_CONTEXT_KEY		= "LaunchedByContext";
	/* we use this list for the combox box of volumes */
	public static final String VOLUME_LIST_FOR_CREATE		= "VolumeListForCreate";

	private List m_contextInformation;
	private List m_dataBases;
	private Vector m_volList;
	private CommonEnvironment m_env;

	public CreateFSWizardHandler() {}

	/**
	 * Initialize with the class information. This class stores the context data
	 * in m_contextInformation.
	 */
	public void init(List databases, List contextInformation, CommonEnvironment env)
	{
		m_dataBases = databases;
		m_contextInformation = contextInformation;
		m_env = env;
	}

	public IOperationResult doOperation(HashMap configMap)
	{
		return null;
	}

	public String getHandlerId()
	{
		return "CreateFsWizardHandler";
	}

	/**
	 * The pages that are added depend on the context data set by the schema.
	 * Add the page IDs in the wizard controller.
	 */
	public void updateWizardData(WizardController controller)
	{
		HashMap hm = new HashMap();
		// True once any context entry was a String id, even if it yields no usable volume; it
		// picks the "already has a file system" message over "no volume available".
		boolean tryAdding = false;
		// if no context data is present or its size==0, get all volumes
		// without a file system; else use the volumes given by the context.
		if( m_contextInformation == null || m_contextInformation.size() == 0)
		{
			fillAllAppropriateVolumes();
			hm.put(VOLUME_LIST_FOR_CREATE, m_volList);
			Bug.log("Default volumes added");
		}
		else
		{
			// Pages test only for the key's presence, not its value.
			hm.put(LAUNCHED_BY_CONTEXT_KEY, "true");
			// Start empty so volumes from an earlier call do not carry over.
			m_volList = new Vector();
			for(int i=0; i<m_contextInformation.size(); i++)
			{
				Object dObj = m_contextInformation.get(i);
				// Non-String entries are skipped; if all are, tryAdding stays false.
				if( dObj instanceof String )
				{
					/* we must check all the data base until we find it */
					IData volume = ContextUtility.getIData((String)dObj, m_dataBases);
					checkAndAddVolume(volume);
					tryAdding = true;
				}
			}
			hm.put(VOLUME_LIST_FOR_CREATE, m_volList);
		}


		try
		{
			// An empty list gets only the error page; none of the create pages are registered.
			if( m_volList == null || m_volList.size() == 0)
			{
				/* no volumes were found for creating a file system */
				Bug.log("Adding error pages...");
				controller.addPage("FsError","vrts.vxfs.web.schema.task.FSErrorPage");
				controller.setFirstPage("FsError");
				String message;
				if( tryAdding )
				{
					message = FSSchemaHandler.getResource().getUMIMessage("WEB_FS_ALREADY_PRESENT_FOR_CREATE_FS_ERROR", VLocalizedResource.INFO, m_env.getCurrentLocaleID());
				}
				else
				{
					message = FSSchemaHandler.getResource().getUMIMessage("WEB_NO_VOLUME_AVAILABLE_FOR_CREATE_FS_ERROR", VLocalizedResource.INFO, m_env.getCurrentLocaleID());
				}
				hm.put("ErrorString", message);
				hm.put("ErrorType", new Integer(0) );
				controller.addConfigData(hm);
				Bug.log("Added config data...");
			}
			else
			{
				Bug.log("Adding pages...");
				// add a page for volume name selection
				controller.addPage("CreateFsOption", "vrts.vxfs.web.schema.task.CreateFSOptionPage");

				/* the detailed create file system options */
				controller.addPage("CreateFsDetailOption", "vrts.vxfs.web.schema.task.CreateFSDetailOptionPage");

				controller.addPage("MountOption", "vrts.vxfs.web.schema.task.MountOptionPage");
				controller.addPage("MountDetailOption", "vrts.vxfs.web.schema.task.MountDetailOptionPage");

				controller.addPage("FsSummary", "vrts.vxfs.web.schema.task.FSSummaryPage");
				controller.addPage("FSResult", "vrts.vxfs.web.schema.task.FSResultPage");

				// The transition numbers below are the values returned by each page's commit;
				// changing either side breaks navigation.
				controller.setFirstPage("CreateFsOption");

				//register pageTransitionListener to get the page(s) depending on user interaction
				controller.addPageTransition("CreateFsOption", 0, "FsSummary" );
				controller.addPageTransition("CreateFsOption", 1, "CreateFsDetailOption");
				controller.addPageTransition("CreateFsOption", 2, "MountOption");

				controller.addPageTransition("CreateFsDetailOption", 0, "FsSummary");
				// CreateFSDetailOptionPage.commit returns 1 only when its mount checkbox is
				// selected.
				controller.addPageTransition("CreateFsDetailOption", 1, "MountOption");

				controller.addPageTransition("MountOption", 0, "FsSummary" );
				controller.addPageTransition("MountOption", 1, "MountDetailOption");

				controller.addPageTransition("MountDetailOption", 0, "FsSummary");

				controller.addPageTransition("FsSummary", 0, "FSResult" );

				/* add the configuraiton data */
				controller.addConfigData(hm);
				Bug.log("Pages done...");
			}
		}
		catch(PageExistsException pee)
		{
			// Exceptions are only logged; a throw skips the later addConfigData call, so the pages
			// added so far run without hm.
			Bug.log(pee);
		}
		catch(PageTransitionExists pte)
		{
			Bug.log(pte);
		}
	}

	/**
	 * This is for the default case.
	 */
	private void fillAllAppropriateVolumes()
	{
		// Queries every volume and volume set in m_dataBases. m_volList is replaced even when the
		// query returns null, which then leads to the error page.
		DataQueryProcessor processor = new DataQueryProcessor();
		DefaultQuery query = null;

		Vector volData = null;
		Vector inputData = new Vector();
		inputData.add( Codes.vrts_vxvm_volume );
		inputData.add( Codes.vrts_vxvm_volume_set );

		query = new DefaultQuery("All Volumes", m_dataBases, inputData /* types */,
                    		     null /* input data */,  null);

		volData = (Vector)processor.processQuery(query);
		m_volList = new Vector();

		if( volData != null )
		{
			Debug.write(this, "Volumes found through query " + volData.size() );
			for(int i=0; i<volData.size(); i++)
			{
				IData volume = (IData)volData.get(i);
				checkAndAddVolume(volume);
			}
		}
	}

	/**
	 * volume must not be null, since isA is called on it directly. Objects of other types are
	 * ignored, and an InvalidTypeException drops that one volume after logging.
	 */
	private void checkAndAddVolume(IData volume)
	{
		if( m_volList == null )
		{
			m_volList = new Vector();
		}

		try
		{
			VmObject volObj = null;
			if(volume.isA(Codes.vrts_vxvm_volume))
			{
				volObj = VmObjectFactory.createVolume(volume);
			}
			else if(volume.isA(Codes.vrts_vxvm_volume_set))
			{
				volObj = VmObjectFactory.createVolumeSet(volume);
			}
			else
			{
				return;
			}

			//Only accept the volume if it is not already used by a file system.
			if ( VxFileSystemObjectFactory.getFileSystem(volObj) == null )
			{
				m_volList.add(volObj);
			}
		}
		catch(InvalidTypeException ite)
		{
			Bug.log(ite);
		}
	}
}
