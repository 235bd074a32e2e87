/*
 * Sends requests to a remote service object and turns its replies into Java lists and trees.
 * Nearly every public method builds an ISISOperation with the service object's id, an interface
 * GUID, an input PropertySet and a default-constructed Uint32 flag, then calls
 * serviceObject.callDispatch. Write requests return the response's numeric result. Query requests
 * read one named Vector property from the response PropertySet and convert it into Strings,
 * Capability, TemplateObject or LUNObject values. Capabilities and templates are then shaped into
 * trees by CapabilityTreeBuilder and TemplateTreeBuilder. All property keys come from one shared
 * resource bundle, and the methods keep no state between calls, so they can be called in any
 * order.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.TemplateObject;

/**
 This class provides handler methods for disk group operations. These
 operations include get operations for Luns, Disks, and templates.
*/

public class DiskgroupHandler {

	/**
	 * Loaded once during class initialization; its strings are the keys both inserted into
	 * requests and looked up in responses, so the bundle's entries must match the names the
	 * service uses.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
	/**
	 * Every request is addressed to this object's id and sent through its callDispatch.
	 */
	private IData serviceObject;
	private IContainer container;

	///////////////////////////////////////////////////////////////////
	/** * Creates a handler for the given service object. */
	public DiskgroupHandler(IData service_obj) throws XError {
		serviceObject = service_obj;
		// A null service_obj fails here with NullPointerException, and an XError from the lookup
		// propagates, so no handler is created in either case.
		container = serviceObject.getParentContainer();
	}

	///////////////////////////////////////////////////////////////////
	/** * Read Capability information for a diskgroup from Allocator. */
	///////////////////////////////////////////////////////////////////
	public CapabilityTreeNode getCapabilityTree(String diskgroupName) throws XError {

		GUID interfaceId = null;
		try {
			// Interface GUID sent as "InterfaceId"; getDiskGroupNames, getFreeDisks,
			// getFreeDiskDetails and getLunsInfo send the same string.
			interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Requests sharing this interface GUID differ only in the second integer (9 here, 1, 4 and
		// 3 elsewhere), so that value selects which of them the service runs.
		ISISOperation operation =
			new ISISOperation(5, 9);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);

		PropertySet propertyValues = new PropertySet();
		// The disk group name is the only input, stored as a UnicodeString under the bundle's
		// "DiskGroup" key.
		propertyValues.insert(bundle.getString("DiskGroup"), new UnicodeString(diskgroupName), 0);
		operation.setOperationValue("InputPropertySet", propertyValues);
		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		PropertySet propertySet = response.getPropertySet();
		// The "Capabilities" value is a Vector of PropertySets, one per capability; if the
		// property or its value is absent, the list stays empty and the builder is still called
		// with it.
		Property property = propertySet.getProperty(bundle.getString("Capabilities"));
		ArrayList capabilityList = new ArrayList();
		if (property != null) {
			Vector capabilityPropertySetList = (Vector) property.getValue();
			if (capabilityPropertySetList != null) {
				for (Enumeration e = capabilityPropertySetList.elements(); e.hasMoreElements();) {
					PropertySet capabilityPropertySet = (PropertySet) e.nextElement();
					// Each element must be a PropertySet or a ClassCastException is thrown;
					// converted capabilities keep the response's order.
					Capability capacity = Capability.fromPropertySet(
							capabilityPropertySet);
					capabilityList.add(capacity);
				}
			}
		}
		// The tree's shape is decided entirely by CapabilityTreeBuilder from the flat list.
		CapabilityTreeNode rootNode = CapabilityTreeBuilder.buildCapabilityTree(capabilityList);
		return rootNode;

	}

	/**
	 * Read a list of DiskGroup names from Allocator.
	 */
	public ArrayList getDiskGroupNames() throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ISISOperation operation =
			new ISISOperation(5, 1);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		// An empty input property set is sent, so the request names no disk group.
		operation.setOperationValue("InputPropertySet", new PropertySet());
		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		PropertySet propertySet = response.getPropertySet();
		ArrayList results = new ArrayList();
		// A missing "DiskGroups" property or a null value gives an empty list rather than null.
		Property property = propertySet.getProperty(bundle.getString("DiskGroups"));
		if (property == null)
			return results;

		Vector diskgroups = (Vector) property.getValue();
		if (diskgroups == null)
			return results;
		int maxItem = diskgroups.size();
		for (int i = 0; i < maxItem; i++) {
			// Elements are reduced with toString, so the list holds Strings in the vector's order
			// whatever type the service sends.
			String name = diskgroups.elementAt(i).toString();
			results.add(name);
		}

		return results;
	}

	/**
	 * Read a list of volume templates for a disk group from Allocator.
	 */
	public ArrayList getTemplates(String name) throws XError {
		GUID interfaceId = null;
		try {
			// A second interface GUID, shared with getTemplateNames; both send the pair 1, 7 with
			// the same input, so the two requests are identical.
			interfaceId = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ISISOperation operation =	new ISISOperation(1, 7);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);

		PropertySet inputPs = new PropertySet();		
		inputPs.insert(bundle.getString("DiskGroup"), new UnicodeString(name), 0L);
		operation.setOperationValue("InputPropertySet", inputPs);
		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		ArrayList results =	new ArrayList();
		   
             PropertySet propertySet = response.getPropertySet();
		// A missing property set, property or value each return an empty list.
		if (propertySet == null)
			return results;

		Property property = propertySet.getProperty(bundle.getString("VolumeTemplates"));
		if (property == null)
			return results;

		Vector propSetList = (Vector) property.getValue();
		if (propSetList == null)
			return results;
		for (Enumeration en = propSetList.elements(); en.hasMoreElements();) {
			PropertySet ps = (PropertySet) en.nextElement();
			// Converted templates are added in response order with no filtering.
			results.add(TemplateObject.fromPropertySet(ps));
		}

		return results;
	}
	
	/*
	 * Get the names of the free disks 
	 */
	
	public ArrayList getFreeDisks(String diskGroupName) throws XError
	{
	    GUID     	 interfaceId = null;
	    try
	    {
		    interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
	    } catch (Exception e)
	    {
		    e.printStackTrace();
	    }

	    ArrayList results = new ArrayList();
	    
	    // getFreeDiskDetails sends the same pair 5, 4 with the same input; this method keeps only
	    // each lun's name.
	    ISISOperation operation = new ISISOperation(5, 4);
	    operation.setOperationValue("ObjectId", serviceObject.getId());
	    operation.setOperationValue("InterfaceId", interfaceId);
	    PropertySet propertyValues = new PropertySet();
	    propertyValues.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0);
	    operation.setOperationValue("InputPropertySet", propertyValues);
	    operation.setOperationValue("OperationFlag", new Uint32());

	    OperationResponse response = serviceObject.callDispatch(operation);
	    PropertySet pset = response.getPropertySet() ;
	    Property property  = pset.getProperty(bundle.getString("Luns"));
	    if(property  == null)
	    {
		    return results;
	    }
	    Vector lunList = (Vector)property.getValue();
	    if(lunList == null)
	    {
		    return results;
	    }
	   
	    for(Enumeration lunListEnum = lunList.elements(); lunListEnum.hasMoreElements();)
	    {
	    	    PropertySet lunProps = (PropertySet)lunListEnum.nextElement();
	    	    // A lun is skipped when its "DM" property is missing, its value is null, or its
	    	    // string is blank; for DM strings "d1", "  " and an absent property, the result is
	    	    // ["d1"].
	    	    Property dmProperty = lunProps.getProperty(bundle.getString("DM"));
	    	    if(dmProperty == null)
	    	    {
	    	        continue;
	    	    }
	    	    Object dmObj = dmProperty.getValue();
	    	    if(dmObj == null)    
	    	    {
	    	        continue;
	    	    }
	    	    String name = dmObj.toString();
	    	    
	    	    // The trimmed copy is used only for the blank test; the name is stored untrimmed.
	    	    if((name != null) && (!name.trim().equals("")))
	    	    {
	    	        results.add(name);
	    	    }
	    }
	    
	    return results;
	}

	/**
	 * Read the volume templates of a disk group from Allocator
	   and return them as a tree.
	*/
	public DefaultMutableTreeNode getTemplateNames(String name) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Same request as getTemplates; the parsed templates go to TemplateTreeBuilder instead of
		// being returned.
		ISISOperation operation =
			new ISISOperation(1, 7);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
				
		PropertySet inputPs = new PropertySet();		
		inputPs.insert(bundle.getString("DiskGroup"), new UnicodeString(name), 0L);
		operation.setOperationValue("InputPropertySet", inputPs);

		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		PropertySet propertySet = response.getPropertySet();
		Property property = propertySet.getProperty(bundle.getString("VolumeTemplates"));
		ArrayList results = new ArrayList();
		// With no templates the list is empty, and buildTemplateTree then returns just its
		// labelled root node.
		if (property != null) {
			Vector propSetList = (Vector) property.getValue();
			if (propSetList != null) {
				for (Enumeration en = propSetList.elements(); en.hasMoreElements();) {
					PropertySet ps = (PropertySet) en.nextElement();
					results.add(TemplateObject.fromPropertySet(ps));
				}
			}
		}
		DefaultMutableTreeNode node = TemplateTreeBuilder.buildTemplateTree(results);
		return node;
	}
	
	//*********************************************************************
	//				INSTALLTEMPLATESONDG
	//*********************************************************************
	public long installTemplatesOnDg(String dgName, ArrayList templates) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ISISOperation operation =
			new ISISOperation(1, 1);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);

		PropertySet inputPs = new PropertySet();
		inputPs.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0L);
		Vector tempvec = new Vector();
		// "TemplateNames" is inserted only for a non-empty list, each element's toString wrapped
		// as a SimpleString; a null or empty list sends only the disk group and "Recurse".
		if (templates != null && templates.size() > 0) {
			for (Iterator tempItr = templates.iterator(); tempItr.hasNext();) {
				String val = tempItr.next().toString();
				tempvec.add(new SimpleString(val));
			}
			inputPs.insert(bundle.getString("TemplateNames"), tempvec, 0L);
		}
		// The key is a literal rather than a bundle string, and only the install request sets it.
		inputPs.insert("Recurse", new Bool(true), 0L);
		operation.setOperationValue("InputPropertySet", inputPs);
		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		// The response's result is returned unchecked; interpreting it is left to the caller.
		return response.getResult();
	}

	//*********************************************************************
	//				UNINSTALLTEMPLATESONDG
	//*********************************************************************
	public long uninstallTemplatesOnDg(String dgName, ArrayList templates) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Input is built as in installTemplatesOnDg except that "Recurse" is never sent.
		ISISOperation operation =	new ISISOperation(1, 6);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);

		PropertySet inputPs = new PropertySet();
		inputPs.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0L);
		Vector tempvec = new Vector();
		if (templates != null && templates.size() > 0) {
			for (Iterator tempItr = templates.iterator(); tempItr.hasNext();) {
				String val = tempItr.next().toString();
				tempvec.add(new SimpleString(val));
			}
			inputPs.insert(bundle.getString("TemplateNames"), tempvec, 0L);
		}
		operation.setOperationValue("InputPropertySet", inputPs);
		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	
	/***************************************************************
	 *		Free disks details
	 ***************************************************************/
	public ArrayList getFreeDiskDetails(String diskGroupName) throws XError
	{
		GUID     	 interfaceId = null;
		try
		{
			interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Same request as getFreeDisks, but each lun becomes a LUNObject, and luns lacking a
		// required field are dropped.
		ISISOperation operation = new ISISOperation(5, 4);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet propertyValues = new PropertySet();
		propertyValues.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0);
		operation.setOperationValue("InputPropertySet", propertyValues);
		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		PropertySet pset = response.getPropertySet() ;
		ArrayList results = new ArrayList();
		Property property  = pset.getProperty(bundle.getString("Luns"));
		if(property  == null)
		{
			return results;
		}
		Vector lunList = (Vector)property.getValue();
		if(lunList == null)
		{
			return results;
		}
		
		for(Enumeration lunListEnum = lunList.elements(); lunListEnum.hasMoreElements();)
		{
			PropertySet lunProps = (PropertySet)lunListEnum.nextElement();
			// The disk group is taken from the argument, because no property of the lun is read
			// for it.
			LUNObject lun = getLUNObjectFromPropSet(lunProps, diskGroupName);
			if(lun != null)
			{
				results.add(lun);
			}

		}

		return results;

	}
	/***********************************************************************
	 * Helper method to get the LUNObject from the propertyset
	 * @param customPropertySet the properties of one lun
	 * @param diskGroupName the disk group of the lun
	 * @return the lun, or null if a required property is missing or empty
	 *************************************************************/
	private LUNObject  getLUNObjectFromPropSet(PropertySet customPropertySet, String diskGroupName)
	{
		// lun remains null until every check passes, so each early return yields null.
		LUNObject lun = null;
		Property property = null;
		
               
		// Fields are read in order DM, LunId, DeviceName, Total Free Space; each of the first
		// three must be present, non-null and non-blank after trimming, and is kept untrimmed.
		property = customPropertySet.getProperty(bundle.getString("DM"));
		if(property == null)
		{
			return lun;
		}
		Object objVal = property.getValue();
		if(objVal == null)
		{
			return lun;
		}
		String dmName = objVal.toString();
		if(dmName == null || dmName.trim().equals(""))
		{
			return lun;
		}
		
		property = customPropertySet.getProperty(bundle.getString("LunId"));
		if(property == null)
		{
			return lun;
		}
		objVal = property.getValue();
		if(objVal == null)
		{
			return lun;
		}
		String lunId= objVal.toString();
		if(lunId == null || lunId.trim().equals(""))
		{
			return lun;
		}
		
		property = customPropertySet.getProperty(bundle.getString("DeviceName"));
		if(property == null)
		{
			return lun;
		}
		objVal = property.getValue();
		if(objVal == null)
		{
			return lun;
		}
		String deviceName = objVal.toString();
		if(deviceName == null || deviceName.trim().equals(""))
		{
			return lun;
		}
	
		property = customPropertySet.getProperty(bundle.getString("Total Free Space"));
		if(property == null)
		{
			return lun;
		}
		objVal = property.getValue();
		if(objVal == null)
		{
			return lun;
		}
		// The value must be a Uint64 or a ClassCastException escapes to the caller; no range check
		// is made, so a size of zero is accepted.
		Uint64  sizeInMegaBytes = (Uint64)objVal;
		long size =  sizeInMegaBytes.longValue();
				
		// For DM "d1", LunId "7", DeviceName "dev1" and size 2048, this builds LUNObject("d1",
		// diskGroupName, null, "7", "dev1", 2048).
		lun = new LUNObject(dmName, diskGroupName, null, lunId, deviceName, size);
		
		return lun;
		
	}
	
	/*******************************************************************************
	*	Get all luns (used and unused) information for a disk group
	*********************************************************************************/
	public ArrayList getAllLuns(String diskGroupName) throws XError
	{
		// A null name list leaves out "LunNames", so only the disk group narrows the request.
		return getLunsInfo(diskGroupName, null);
	}


	/*******************************************************************************
	 *	Get luns (used and unused) information for a disk group and lun names
	 *********************************************************************************/
		public ArrayList getLunsInfo(String diskGroupName, ArrayList lunNames) throws XError
		{
		        GUID     	 interfaceId = null;
			try
			{
				interfaceId = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			ISISOperation operation = new ISISOperation(5,
								3);
			operation.setOperationValue("ObjectId", serviceObject.getId());
			operation.setOperationValue("InterfaceId", interfaceId);
			PropertySet inProperties = new PropertySet();

			// A null or blank disk group name leaves out "DiskGroup"; with no lun names either,
			// the input property set is sent empty.
			if(diskGroupName != null && !diskGroupName.trim().equals(""))
			{
				inProperties.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0);
			}
			// Each lun name's toString is wrapped as a UnicodeString, and the names are sent in
			// the list's order.
			if(lunNames != null && lunNames.size() > 0)
			{
				Vector vectorLunNames = new Vector();
				for(Iterator itr = lunNames.iterator(); itr.hasNext(); )
				{
					String lunName = itr.next().toString();
					vectorLunNames.add(new UnicodeString(lunName));
				}
				inProperties.insert(bundle.getString("LunNames"), vectorLunNames, 0);
			}			

			operation.setOperationValue("InputPropertySet", inProperties);
			operation.setOperationValue("OperationFlag", new Uint32());

			OperationResponse response = serviceObject.callDispatch(operation);
			PropertySet pset = response.getPropertySet() ;
			ArrayList results = new ArrayList();
			// A missing property set, "Luns" property or value each give an empty list.
			if(pset == null)
			{
				return results;
			}
		       
		       Property property  = pset.getProperty(bundle.getString("Luns"));
			if(property  == null)
			{
				return results;
			}
			
			   Vector lunList = (Vector)property.getValue();
			if(lunList == null)
			{
				return results;
			}
			
			for(Enumeration lunListEnum = lunList.elements(); lunListEnum.hasMoreElements();)
			{
				PropertySet lunProps = (PropertySet)lunListEnum.nextElement();
				// Validation is left to LUNObject.fromPropertySet, and only null results are
				// dropped.
				LUNObject lun = LUNObject.fromPropertySet(lunProps);
				if(lun != null)
				{
					results.add(lun);
				}

			}

			return results;

		}
	/*******************************************************************************
	 *	Create a Disk group using poolset
	 *********************************************************************************/
	public long createUsingPoolSet(String diskGroupName,
					String poolSetName, ArrayList poolNames)
			throws XError {
		GUID interfaceId = null;
		try {
			// Interface GUID used only by this request, with the pair 2, 12.
			interfaceId = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ISISOperation operation =	new ISISOperation(
				2, 12);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet inProperties = new PropertySet();

		inProperties.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0);

		// The pool set name is always sent, as a SimpleString, while the disk group and pool names
		// are sent as UnicodeString.
		inProperties.insert(bundle.getString("StoragePoolSet"),
				new SimpleString(poolSetName), 0);

		// "PoolNames" is sent only when at least one pool name is given.
		if (poolNames != null && poolNames.size() > 0)
		{
			Vector vectorPoolNames = new Vector();
			for (Iterator itr = poolNames.iterator(); itr.hasNext();) {
				String poolName = itr.next().toString();
				vectorPoolNames.add(new UnicodeString(poolName));
			}
			inProperties.insert(bundle.getString("PoolNames"), vectorPoolNames, 0);
		}

		operation.setOperationValue("InputPropertySet", inProperties);
		operation.setOperationValue("OperationFlag", new Uint32());

		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}


	}
