package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationHandler;
import vrts.ob.common.wizard.IOperationResult;
import vrts.util.Bug;

/**
 * This class must be subclassed by any operation handler that is associated
 * with a UMI. Route the processing here because this opens up the API flow.
 */
public abstract class DefaultOperationHandler implements IOperationHandler
{
	/**
	 * The environment object contains the locale and CDM and FCS
	 * session references.
	 */
	protected CommonEnvironment m_env;

	/**
	 * Every wizard handler gets the context information.
	 */
	protected List m_contextInformation;

	/** message to be sent when the operation is a success */
	protected String m_strSuccessMsg;

	/**
	 * Called before the actOnFinish is called to initialize the context
	 * information of the associated wizard.
	 */
	public void init(List contextInformation, CommonEnvironment env)
	{
		m_contextInformation = contextInformation;
		m_env = env;
		// Must follow the m_env assignment: subclasses read the locale from m_env in
		// getSuccessMessage.
		m_strSuccessMsg = getSuccessMessage();
	}

	/** This will be chosen again and again until its implemented by the subclass */
	protected String getSuccessMessage()
	{
		return("");
	}

	/**
	 * Call the FileSystemOperationWrapper to and return the response.
	 */
	public IOperationResult actOnFinish(HashMap paramMap, List contexts)
	{
		DefaultOperationResult operationResult;
		try
		{
			// Only XError is caught; any other exception from the call reaches the caller of
			// actOnFinish.
			OperationResponse response = FileSystemOperationWrapper.fireFSOperation(paramMap, contexts);
			operationResult = new DefaultOperationResult(response, m_env, m_strSuccessMsg);

			Bug.log("DefaultOperationHandler:Got Response:SuccessMsg:" + m_strSuccessMsg);

		}
		catch(XError xError)
		{
			// The result then has no response, so its icon is null while getResult still returns
			// the success message.
			operationResult = new DefaultOperationResult(xError, m_env, m_strSuccessMsg);
			Bug.log("DefaultOperationHandler:XError:Xerror:" + xError);
		}

		return(operationResult);
	}
}
