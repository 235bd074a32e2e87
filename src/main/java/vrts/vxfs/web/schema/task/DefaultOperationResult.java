package vrts.vxfs.web.schema.task;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.vxfs.FsIconHandler;

/**
 * This class displays the image and the string to show the result.
 */
public class DefaultOperationResult extends OperationResultAdapter
{
	/**
	 * Each constructor sets only one of m_error and m_response; the other stays null.
	 */
	private XError			m_error;
	private OperationResponse	m_response;
	private CommonEnvironment	m_env;
	private String			m_strSuccessMsg;

 	/**
	 * Hold the error data that is returned from the execution of the API.
	 */
	public DefaultOperationResult(XError error, CommonEnvironment env, String strSuccessMsg)
	{
		m_error = error;
		m_env = env;
		m_strSuccessMsg = strSuccessMsg;
	}

 	/**
	 * Hold the response data that is returned from the execution of the API.
	 */
	public DefaultOperationResult(OperationResponse response, CommonEnvironment env, String strSuccessMsg)
	{
		m_response = response;
		m_env = env;
		m_strSuccessMsg = strSuccessMsg;
	}

	/**
	 * Return the OperationResponeObject
	 */
	public OperationResponse getOperationResponse()
	{

		return(m_response);

	}
	/**
	 * Return the error for this operation result. Else in the case of a
	 * a success case null.
	 */
	public XError getError()
	{
		return(m_error);
	}

	/**
	 * Send the icon that should be associated with the result.
	 */
	public ImageIcon getIcon()
	{
		// The check icon shows only for a successful response; errors and failed responses get no
		// icon.
		if (m_response != null)
		{
			if(m_response.isOperationSuccess() == true)
				return(FsIconHandler.getIcon("vrts/vxfs/ce/images/check.gif"));
		}

		return(null);
	}

	/**
	 * Returns the success message of the operation.
	 */
	public String getResult()
	{
		// Returned whatever the outcome; callers decide success from getError or
		// getOperationResponse.
		return(m_strSuccessMsg);
	}
}
