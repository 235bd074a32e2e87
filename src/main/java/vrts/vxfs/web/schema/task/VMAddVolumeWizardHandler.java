package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.WizardController;
import vrts.util.Bug;

/**
 * Wizard handler for the "Add Volume.." action.
 */
public class VMAddVolumeWizardHandler implements IWizardHandler
{

	//Private fields
	private List m_contextInformation;
	private List m_dataBases;
	private Vector m_vecFs;
	private CommonEnvironment m_env;

	//Constants
	public static final String LAUNCHED_BY_CONTEXT_KEY = "LaunchedByContext";
	public static final String SELECTED_FS = "SelectedFs";


	/**
	 * Constructor for the VMAddVolumeWizardHandler Class.
	 */
	public VMAddVolumeWizardHandler()
	{
		Bug.log("In Constructor of VMAddVolumeWizardHandler");
	}

	/**
	 * The init method is called First. The Context Data is stored.
	 */
	public void init(List p_dataBases, List p_contextInformation, CommonEnvironment p_env)
	{
		Bug.log("In init of VMAddVolumeWizardHandler");
		// Only references are kept, and the lists are not copied.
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
	 * This method returns
	 * the Handler Id associated with this class.
	 *
	 **/
	public String getHandlerId()
	{
		// This is a fixed string equal to the simple class name, as the other wizard handlers here
		// use.
		return "VMAddVolumeWizardHandler";
	}

	/**
	 * Called by the wizard controller before the controller.start().
	 * This handler adds no pages.
	 */
	public void updateWizardData(WizardController p_controller)
	{
	}

}
