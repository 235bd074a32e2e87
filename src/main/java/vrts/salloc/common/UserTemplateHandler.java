/*
 * Sends user-template requests to a service object and turns the replies into Java values: a list
 * of template names, one template's details as VolumeCreationData, all templates' details, or the
 * numeric result of a create or delete. Each method builds an ISISOperation with the service
 * object's id, an interface GUID, an input PropertySet and an empty Uint32 flag, then sends it
 * through callDispatch. Listing and reading details use one interface id, while create and delete
 * use another. Property keys come from the AllocatorProperties resource bundle, so the bundle must
 * define every key these methods read.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.volume.VolumeCreationData;

/**
 * Lists, reads, creates and deletes user templates through the service object.
 */
public class UserTemplateHandler {
	/**
	 * Loaded once when the class initializes; a missing bundle fails class initialization, and a
	 * missing key makes getString throw MissingResourceException when a method runs.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
	private IData serviceObject;
	private IContainer container;
    
    /**
     * getParentContainer may throw XError, in which case no handler is built.
     */
    public UserTemplateHandler(IData serviceObject) throws XError{
    	this.serviceObject = serviceObject;
    	container = this.serviceObject.getParentContainer();
    }
    
    public ArrayList getUserTemplateNames() throws XError {
    	GUID userTemplateInterfaceId = null;
		// If the GUID string fails to parse, the exception is only printed and the id stays null;
		// that null is still set on the operation below.
		try {
			userTemplateInterfaceId = new GUID("{46dedfea-1dd2-11b2-ba83-080020feefc9}");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		ISISOperation operation = new ISISOperation(3, 2);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", userTemplateInterfaceId);
		operation.setOperationValue("InputPropertySet", new PropertySet());
		operation.setOperationValue("OperationFlag", new Uint32());

		// The reply's property named by the bundle's "Templates" key is expected to hold a Vector;
		// when it is absent, an empty list is returned.
		PropertySet resultSet = serviceObject.callDispatch(operation).getPropertySet();
		Property columnNameProperty = resultSet.getProperty(bundle.getString("Templates")); 
		ArrayList userTemplates = new ArrayList();
		if(columnNameProperty != null) {
			// Iterates a copy of the reply's vector, turning each element into its toString form;
			// a vector of two names yields a two-entry list in the same order.
			Vector tempVec = new Vector((Vector) columnNameProperty.getValue());
			for (Iterator iterator = tempVec.iterator(); iterator.hasNext();) {
				userTemplates.add(iterator.next().toString());
			}
		}
		return userTemplates;
	}

	/**
	 * Sends the template name under the bundle's "Name" key and hands the whole reply set, with
	 * ci, to VolumeCreationData.fromUserTemplatePropertySet.
	 */
	public VolumeCreationData getUserTemplateDetails(String userTemplateName, CapabilityInterface ci) throws XError {
		GUID userTemplateInterfaceId = null;
		try {
			userTemplateInterfaceId = new GUID("{46dedfea-1dd2-11b2-ba83-080020feefc9}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ISISOperation operation = new ISISOperation(3, 1);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", userTemplateInterfaceId);
		PropertySet inputSet = new PropertySet();
		inputSet.insert(bundle.getString("Name"), new UnicodeString(userTemplateName), 0L);
		operation.setOperationValue("InputPropertySet", inputSet);
		operation.setOperationValue("OperationFlag", new Uint32());

	    PropertySet resultSet = serviceObject.callDispatch(operation).getPropertySet();
		return VolumeCreationData.fromUserTemplatePropertySet(resultSet, ci); 
	}    

    
	/**
	 * One listing dispatch, then one details dispatch per name in list order; an XError on any
	 * name aborts the call, and nothing gathered so far is returned.
	 */
	public Vector getUserTemplateDetails(CapabilityInterface ci) throws XError {
		ArrayList userTemplateNames = getUserTemplateNames();

		// now retrieve details of each template
		Vector allTemplatesVec = new Vector();
		if(userTemplateNames != null) {
			for (Iterator iterator = userTemplateNames.iterator(); iterator.hasNext();) {
				allTemplatesVec.add(getUserTemplateDetails(iterator.next().toString(), ci));
			}
		}
		return allTemplatesVec;
	}
    
    /**
     * Sends the text from vcd.getUserTemplateText under the "TemplateText" key with a ForceFlag of
     * true; the dispatch's numeric result is returned unchanged.
     */
    public long createUserTemplate(VolumeCreationData vcd) throws XError{
    	GUID userTemplateInterfaceId = null;
		try {
			userTemplateInterfaceId = new GUID("{3b6238ba-1dd2-11b2-ba83-080020feefc9}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ISISOperation operation = new ISISOperation(3, 5);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", userTemplateInterfaceId);
		PropertySet inputSet = new PropertySet();
		String templateXML = vcd.getUserTemplateText();
		inputSet.insert(bundle.getString("TemplateText"), new UnicodeString(templateXML), 0L);
		inputSet.insert(bundle.getString("ForceFlag"), new Bool(true), 0L);
		operation.setOperationValue("InputPropertySet", inputSet);
		operation.setOperationValue("OperationFlag", new Uint32());

	    return serviceObject.callDispatch(operation).getResult();
    }
    
    /**
     * Removes the template by name, sent under the same "Name" key used to read details, and
     * returns the dispatch's numeric result as is.
     */
    public long deleteUserTemplate(String userTemplateName) throws XError{
    	GUID userTemplateInterfaceId = null;
		try {
			userTemplateInterfaceId = new GUID("{3b6238ba-1dd2-11b2-ba83-080020feefc9}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ISISOperation operation = new ISISOperation(3, 4);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", userTemplateInterfaceId);
		PropertySet inputSet = new PropertySet();
		inputSet.insert(bundle.getString("Name"), new UnicodeString(userTemplateName), 0L);
		operation.setOperationValue("InputPropertySet", inputSet);
		operation.setOperationValue("OperationFlag", new Uint32());

	    return serviceObject.callDispatch(operation).getResult();
    }

}
