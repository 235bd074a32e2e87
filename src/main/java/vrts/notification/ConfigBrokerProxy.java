/*
 * Client-side proxy that sends named requests to the remote notification configuration service
 * through the conduit client given to ProxyBase. It reads the whole notification setup back and
 * sends an edited one for commit.
 */
package vrts.notification;

import vrts.clientserver.ConduitException;
import vrts.clientserver.IConduitClient;
import vrts.notifyhelper.NotifyHelper;
import vrts.notifyhelper.ProxyBase;
import vrts.notifyhelper.Request;
import vrts.notifyhelper.RequestException;
import vrts.notifyhelper.Response;

//********************************************************************************

public class ConfigBrokerProxy extends ProxyBase
{	
	//- Constructors -----------------------------------------------------------
	
	public ConfigBrokerProxy(IConduitClient newClient)
	{
		super("vrts.notificationconfig.NotificationConfig",newClient);
	}
	
	
	//- Methods ----------------------------------------------------------------
	
	public NotifyHelper getConfig() throws ConduitException, RequestException
	{
		Request   request;
		Response  response;
		NotifyHelper   config;
		
		request  = new Request("GetConfig");
		// A null response or any nonzero result code yields a fresh NotifyHelper instead of an
		// error, so callers see that case as an empty configuration.
		response = execute(request);
		
		// result code 0 means success
		if (response != null && response.resultCode() == 0L)
			config = (NotifyHelper)response.objectAt(0);
		else
			config = new NotifyHelper();
		
		return(config);
	}
	
	public void commitConfig(NotifyHelper newConfig) throws ConduitException, RequestException
	{
		Request  request;
		
		// The response is not inspected; only a thrown ConduitException or RequestException tells
		// the caller the commit failed.
		request = new Request("CommitConfig");
		request.append(newConfig);
		execute(request); // no return value!
	}
	
} // end
