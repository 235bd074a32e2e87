/*
 * Reads allocator configuration from a service object: the capability tree, volume template names,
 * storage pool definitions, template sets and storage pool sets. Every public method builds an
 * ISISOperation, fills its ObjectId, InterfaceId, InputPropertySet and OperationFlag values, sends
 * it through the service object's callDispatch, and then reads the returned PropertySet. Property
 * names in requests and replies come from a shared resource bundle rather than literals. Each
 * ArrayList-returning method gives back an empty list when the reply, the named property or its
 * vector is missing. The single-object methods hand the reply to a domain factory instead.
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
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.TemplateSetObject;

public class ConfigDbHandler
{
	/**
	 * Shared by all instances and loaded once when the class initialises; keys such as
	 * "Capabilities" or "Name" resolve to the property names used on the wire, and a key absent
	 * from the bundle makes getString throw MissingResourceException.
	 */
	static private ResourceBundle bundle =
		ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

	private IContainer  container = null;
	/**
	 * Target of every dispatch in this class and the source of the ObjectId sent with each
	 * request.
	 */
	private IData       serviceObject = null;
	
	/**
	 * The argument must be non-null because getParentContainer is called on it at once; an XError
	 * from that call propagates out of the constructor.
	 */
	public ConfigDbHandler(IData serviceObject) throws XError
	{
		this.serviceObject = serviceObject;
		//parent container of the service object
		this.container = this.serviceObject.getParentContainer();
	}
	
	/* ---------------------  GET CAPABILITY TREE  ------------------------------*/
	/**
	 * getCapabilityTree - Make the ISIS call to retrieve the capability tree from
	 * the config database and construct the capability tree
	 * @return - Capability Tree
	 * @throws XError 
	 */
	public CapabilityTreeNode getCapabilityTree() throws XError
	{
		ISISOperation   actionSet = null;
		GUID            interfaceId = null;
		CapabilityTreeNode root = null;
		try
		{
			// The same interface id is used by the template set and pool set methods, while the
			// three storage pool definition methods use a different one.
			interfaceId = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}"); 
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}//end try-catch

		//make the ISIS call
		actionSet = new ISISOperation(6, 5);
		actionSet.setOperationValue("ObjectId",    
									this.serviceObject.getId());
		actionSet.setOperationValue("InterfaceId", interfaceId);   
		// An empty input set is sent because this request carries no parameters; the detail
		// methods that take a name fill it instead.
		actionSet.setOperationValue("InputPropertySet", new PropertySet());      
		actionSet.setOperationValue("OperationFlag", new Uint32() );
		// Unlike the list methods below, the reply's property set is used here without a null
		// check before getProperty.
		PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
		Property p = pSet.getProperty(bundle.getString("Capabilities"));
		ArrayList list = new ArrayList();
		if(p!=null)
		{
			// The property value is expected to be a Vector of PropertySet elements; an element of
			// any other type makes the cast throw ClassCastException.
			Vector v = (Vector)p.getValue();
			if(v!=null)
			{
				for(Iterator iter = v.iterator(); iter.hasNext(); )
				{
					PropertySet pSetCapability = (PropertySet)iter.next();
					Capability capability = Capability.fromPropertySet(pSetCapability);
					list.add(capability);
				}
			}
		}
			
		// The builder receives the flat list in reply order, which is empty when the Capabilities
		// property or its vector is absent.
		root = CapabilityTreeBuilder.buildCapabilityTree(list);		
		return root;		
	}
	
		
	/* ---------------------	GET TEMPLATE NAMES	----------------------------------*/
	
	public ArrayList getTemplateNames() throws XError
	{
		ISISOperation   actionSet = null;
		GUID            interfaceId = null;
		try
		{
			interfaceId = new GUID("{20e7a9a4-1dd2-11b2-9b6a-080020feefc9}");
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}//end try-catch

		actionSet = new ISISOperation(6, 4);
		actionSet.setOperationValue("ObjectId",    
									this.serviceObject.getId());
		actionSet.setOperationValue("InterfaceId", interfaceId);   
		actionSet.setOperationValue("InputPropertySet", new PropertySet());      
		actionSet.setOperationValue("OperationFlag", new Uint32() );
		PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
		ArrayList list = new ArrayList();
		// Each early return hands back the same empty list, so callers never receive null from
		// this method.
		if(pSet == null)
			return list;
		Property p = pSet.getProperty(bundle.getString("VolumeTemplates"));
		if(p == null)
			return list;
		Vector v = (Vector)p.getValue();
		if(v == null)
			return list;
		Iterator iter = v.iterator();
		while(iter.hasNext())
		{
			// Elements are turned into their string form, so the result holds template names
			// rather than the reply's value objects.
			list.add(iter.next().toString());
		}
		return list;	
	}
	
	public ArrayList getStoragePoolDefinitions() throws XError
	{
		ISISOperation   actionSet = null;
		GUID            interfaceId = null;
		try
		{
			interfaceId = new GUID("{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}");
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}//end try-catch
			
		// Returns names only; getStoragePoolDefinitionDetail gives full objects for one pool or
		// for all of them.
		actionSet = new ISISOperation(6, 7);
		actionSet.setOperationValue("ObjectId",    
									serviceObject.getId());
		actionSet.setOperationValue("InterfaceId", interfaceId);   
		actionSet.setOperationValue("InputPropertySet", new PropertySet());      
		actionSet.setOperationValue("OperationFlag", new Uint32() );
		PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
		ArrayList list = new ArrayList();

		if(pSet == null)
			return list;

		Property p = pSet.getProperty(bundle.getString("StoragePoolDefinitions"));
		if(p == null)
			return list;
		Vector v = (Vector)p.getValue();
		if(v == null)
			return list;
		for(Iterator iter = v.iterator(); iter.hasNext(); )
		{
			list.add(iter.next().toString());
		}
		 
		return list;
	}//end getStoragePoolDefintions
	
	public StoragePoolObject getStoragePoolDefinitionDetail(String templateName) throws XError
	{
		ISISOperation   actionSet = null;
		GUID            interfaceId = null;
		try
		{
			interfaceId = new GUID("{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}");
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}//end try-catch
			
		actionSet = new ISISOperation(6, 6);
		actionSet.setOperationValue("ObjectId",    
									serviceObject.getId());
		actionSet.setOperationValue("InterfaceId", interfaceId);   
		// The lookup key is sent as a UnicodeString under the bundle's "Name" key, with 0 as the
		// third insert argument; getTemplateSetDetails and getStoragePoolSetDetails send their
		// names as SimpleString instead.
		PropertySet input = new PropertySet();      
		input.insert(bundle.getString("Name"), 
							new UnicodeString(templateName),(long)0);
		actionSet.setOperationValue("InputPropertySet", input);      
		actionSet.setOperationValue("OperationFlag", new Uint32() );
		PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();

		// This method returns null when no reply set comes back, while the list methods return an
		// empty list in that case.
		if(pSet == null)
			return null;

		// The whole reply set describes the one pool, so it is passed to the factory directly and
		// not unpacked from a vector.
		return StoragePoolObject.fromDefinitionPropertySet(pSet); 
		
	}//end

	/**
	 * One dispatch fetches every definition, and each entry goes through the same factory as the
	 * single-name overload, so both give objects of the same shape.
	 */
	public ArrayList getStoragePoolDefinitionDetail() throws XError
	{
		ISISOperation   actionSet = null;
		GUID            interfaceId = null;
		try
		{
			interfaceId = new GUID("{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}");
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}//end try-catch
			
		actionSet = new ISISOperation(6, 20);
		actionSet.setOperationValue("ObjectId",    
									serviceObject.getId());
		actionSet.setOperationValue("InterfaceId", interfaceId);   
		actionSet.setOperationValue("InputPropertySet", new PropertySet());      
		actionSet.setOperationValue("OperationFlag", new Uint32() );
		PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
		ArrayList pools = new ArrayList();

		if(pSet == null)
			return pools;

		// The key here is "StPoolDefinitions", not the "StoragePoolDefinitions" key that
		// getStoragePoolDefinitions reads; the two replies name their vectors differently.
		Property p = pSet.getProperty(bundle.getString("StPoolDefinitions"));
		if(p == null)
			return pools;
		Vector v = (Vector)p.getValue();
		if(v == null)
			return pools;
		for(Iterator iter = v.iterator(); iter.hasNext(); )
		{
			PropertySet pSetStPool = (PropertySet)iter.next();
			StoragePoolObject stPool = StoragePoolObject.fromDefinitionPropertySet(pSetStPool); 
			pools.add(stPool);
		}
		 
		return pools;
		
	}//end
	
	public ArrayList getTemplateSetNames() throws XError
	{
		ISISOperation   actionSet = null;
		GUID            interfaceId = null;
		try
		{
			interfaceId = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}"); 
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}//end try-catch

		actionSet = new ISISOperation(6, 11);
		actionSet.setOperationValue("ObjectId",    
									this.serviceObject.getId());
		actionSet.setOperationValue("InterfaceId", interfaceId);   
		actionSet.setOperationValue("InputPropertySet", new PropertySet());      
		actionSet.setOperationValue("OperationFlag", new Uint32() );
		PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
		
		// A new empty list is returned on each missing case, so callers may change the result
		// without affecting later calls.
		if(pSet == null)
			return new ArrayList(); //empty TemplateSets list

		Property p = pSet.getProperty(bundle.getString("TemplateSets"));
		if(p == null)
			return new ArrayList(); //empty TemplateSets list
		Vector v = (Vector)p.getValue();
		ArrayList list = new ArrayList();
		if(v == null)
			return list;

		Iterator iter = v.iterator();
		while(iter.hasNext())
		{
			// As in getTemplateNames, each element's toString gives the name that goes into the
			// list.
			list.add(iter.next().toString());
		}
		return list;		
	}
	/*-----  Returns a single volumeTemplateSetObject -----*/	
	
public TemplateSetObject getTemplateSetDetails(String name) throws XError
{
	
			ISISOperation   actionSet = null;
				GUID            interfaceId = null;
				try
				{
					interfaceId = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}"); 
				}
				catch(Exception Ex)
				{
					Ex.printStackTrace();
				}//end try-catch
			
					actionSet = new ISISOperation(6, 10);
					actionSet.setOperationValue("ObjectId",    
												this.serviceObject.getId());
					actionSet.setOperationValue("InterfaceId", interfaceId); 
					PropertySet pSetInput = new PropertySet(); 
					// The set name travels as a SimpleString under the bundle's "Name" key, which
					// is also how getStoragePoolSetDetails(String) sends its name.
					pSetInput.insert(bundle.getString("Name"), 
								new SimpleString(name),(long)0);
					actionSet.setOperationValue("InputPropertySet", pSetInput );      
					actionSet.setOperationValue("OperationFlag", new Uint32() );
					PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
					// The reply goes to the factory without a null check, so the factory decides
					// what a missing reply produces.
					return TemplateSetObject.fromPropertySet(pSet);
						
					
	
	}//end getTemplateSetDetails
	
	public ArrayList getPoolSetNames() throws XError
	{
		ISISOperation   actionSet = null;
		GUID            interfaceId = null;
		ArrayList list = new ArrayList();
		try
		{
			interfaceId = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}//end try-catch
		actionSet = new ISISOperation(6, 9);
		actionSet.setOperationValue("ObjectId",    
											this.serviceObject.getId());
		actionSet.setOperationValue("InterfaceId", interfaceId);   
		actionSet.setOperationValue("InputPropertySet", new PropertySet());      
		actionSet.setOperationValue("OperationFlag", new Uint32() );
		PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
	
		if(pSet == null)
			return list;

		// Names are read from "StoragePoolSets", while the full-detail overload of
		// getStoragePoolSetDetails reads "PoolSets".
		Property p = pSet.getProperty(bundle.getString("StoragePoolSets"));
		if(p == null)
			return list;
		Vector v = (Vector)p.getValue();
		if(v == null)
			return list;
		Iterator iter = v.iterator();
		while(iter.hasNext())
		{
			list.add(iter.next().toString());
		}
		return list;
			
	
	}// end getPoolSetNames
	//Returns a single storagePoolSetObject
public StoragePoolSetObject getStoragePoolSetDetails(String poolSet) throws XError
 
 {
	 ISISOperation   actionSet = null;
	 GUID            interfaceId = null;
		try
		{
		 		interfaceId = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
				
		  }
		  catch(Exception Ex)
		  {
			 Ex.printStackTrace();
		  }//end try-catch
	
		  actionSet = new ISISOperation(6, 8);
		  actionSet.setOperationValue("ObjectId",    
											this.serviceObject.getId());
		  actionSet.setOperationValue("InterfaceId", interfaceId);   
		  PropertySet pSetInput = new PropertySet(); 
		  pSetInput.insert(bundle.getString("Name"), 
								new SimpleString(poolSet),(long)0);
		  actionSet.setOperationValue("InputPropertySet", pSetInput );      
		  actionSet.setOperationValue("OperationFlag", new Uint32() );
		  PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
		    // As with template sets, the whole reply is one pool set and is converted as a single
		    // object.
		    return StoragePoolSetObject.fromPropertySet(pSet);
			
		   
 }//getStoragePoolsetDetails

		
/**
 * Fetches every pool set in one dispatch and converts each vector element with the same factory
 * the single-name overload uses; missing data at any level gives an empty list.
 */
public ArrayList getStoragePoolSetDetails() throws XError
{
	 ISISOperation   actionSet = null;
	 GUID            interfaceId = null;
		try
		{
		 		interfaceId = new GUID("{f72c9998-1dd1-11b2-ba82-080020feefc9}");
				
		  }
		  catch(Exception Ex)
		  {
			 Ex.printStackTrace();
		  }//end try-catch
	
		  actionSet = new ISISOperation(6, 19);
		  actionSet.setOperationValue("ObjectId",    
											this.serviceObject.getId());
		  actionSet.setOperationValue("InterfaceId", interfaceId);   
		  actionSet.setOperationValue("InputPropertySet", new PropertySet());      
		  actionSet.setOperationValue("OperationFlag", new Uint32() );
		  PropertySet pSet = this.serviceObject.callDispatch(actionSet).getPropertySet();
		  ArrayList storagePoolSets = new ArrayList();
		  
			if(pSet == null)
				return storagePoolSets;

			Property p = pSet.getProperty(bundle.getString("PoolSets"));
			if(p == null)
				return storagePoolSets;
			Vector v = (Vector)p.getValue();
			if(v == null)
				return storagePoolSets ;
			for(Iterator iter = v.iterator(); iter.hasNext(); )
			{
				// Each element must be a PropertySet, otherwise the cast throws ClassCastException
				// and no partial list is returned.
				PropertySet pSetStPoolSet = (PropertySet)iter.next() ;
				StoragePoolSetObject stPoolSet = StoragePoolSetObject.fromPropertySet(pSetStPoolSet); 
				storagePoolSets.add(stPoolSet);
			}
			 
			return storagePoolSets;

}

}//end-ConfigDbHandler
