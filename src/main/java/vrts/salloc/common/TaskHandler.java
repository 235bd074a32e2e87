/*
 * Sends two requests about a task object: clearFinishedTasks and cancelTask both use the same
 * interface GUID with the task's own id, and each dispatches through the task object passed in,
 * not through the service object kept by the constructor. Neither method reads the response.
 * XError from dispatch propagates to the caller.
 */
package vrts.salloc.common;

import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;

public class TaskHandler 
{
	/**
	 * Supplies the "ObjectIds" key used by cancelTask.
	 */
	private static  ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
	
	private IData       serviceObject = null;

	private IContainer container = null;


	public TaskHandler( IData service_obj) throws XError 
	{
		serviceObject = service_obj;
		container = serviceObject.getParentContainer();
		
		
	}


	public void   clearFinishedTasks( IData taskObject)       throws XError
	{

		GUID     	 interfaceId = null;
		
		try 
		{
			interfaceId = new GUID("{db191cec-1dd1-11b2-94fd-080020feef8b}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The pair 1, 1 is sent with an empty input and a default-constructed flag.
		ISISOperation operation = new ISISOperation(1, 1);
	    	operation.setOperationValue("ObjectId", taskObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		operation.setOperationValue("InputPropertySet", new PropertySet());
		operation.setOperationValue("OperationFlag", new Uint32());

		
		// The response is discarded, so the caller learns of failure only through XError.
		taskObject.callDispatch(operation);
	
		
	}
	
	
	public void   cancelTask( IData taskObject)             	throws XError
	{

		GUID     	 interfaceId = null;
		
		try 
		{
			interfaceId = new GUID("{db191cec-1dd1-11b2-94fd-080020feef8b}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// cancelTask uses the pair 1, 2, lists the task's own id in a one-element "ObjectIds"
		// vector, and sets the flag to 1 rather than a default Uint32.
		ISISOperation operation = new ISISOperation(1, 2);
	    	operation.setOperationValue("ObjectId", taskObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
	    	PropertySet  propertyValues = new PropertySet();
	    	Vector tV = new Vector();
	    	tV.addElement(taskObject.getId());
	    	propertyValues.insert(bundle.getString("ObjectIds"),tV,0);
		operation.setOperationValue("InputPropertySet", propertyValues);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		taskObject.callDispatch(operation);
	
		
	}

		


}
