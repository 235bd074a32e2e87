package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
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
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;

/**
  * This class provides methods for creating and managing disk group storage pools.<p>
  *
  */  
public class StoragePoolHandler 
{
	/**
	 * Every public method follows one pattern. It builds an ISISOperation aimed at serviceObject's
	 * id and an interface GUID, fills an input PropertySet, dispatches it through serviceObject,
	 * and reads either getResult() or the returned PropertySet.
	 */
	private IData serviceObject;
	private IContainer container;
	/**
	 * Property keys are looked up in this bundle rather than written inline, so the keys sent and
	 * read depend on the bundle's entries. Renaming a bundle value changes the wire key for every
	 * method that uses it.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle(
		"vrts/salloc/i18n/AllocatorProperties");

	/**
	  * Constructor.  Takes in the CIO of the StorageAllocator service
	  *
	  * @param	serviceObject		the CIO instance for the Storage Allocator
	  * @exception XError		thrown if operations on the Object Broker 
	  *						fail
	  */
	public StoragePoolHandler(IData serviceObject) throws XError   
	{
		this.serviceObject = serviceObject;
		// The parent container is taken once here, so a handler stays bound to the container that
		// held the service object when the handler was built.
		this.container = this.serviceObject.getParentContainer();
	}

	/**
	  * This method retrieves information about the storage capabilities that
	  * can be implemented on a disk group.  The diskGroupName needs to be
	  * specified.  If the pool name is specified, then the implemented 
	  * field indicates if the feature is actually implemented in the pool. 
	  * If the pool name is not specified, then the storage pool names are
	  * ignored.
	  *
	  * @param	diskGroupName	disk group name
	  * @param	storagePoolName	storage pool name
	  * @return a ArrayList containing Capability objects of features 
	  *	that either can or have been implemented.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public ArrayList getCapabilities(
		String  diskGroupName, 
		String  storagePoolName
	) throws XError {
		// If the GUID text fails to parse, the exception is only printed and iid stays null. The
		// operation below is still built and dispatched. The same pattern repeats in every method.
		GUID iid = null; 
		try {
			iid = new GUID("{282a8178-1dd2-11b2-8eef-8582bb207c2c}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					5,
					5
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		// A null or empty pool name sends only the disk group, so the per-pool implemented flags
		// are not requested. ConsiderPolicy is sent only together with a pool name.
		if((storagePoolName != null) && !storagePoolName.equals("")) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(storagePoolName), 0L);
			propSet.insert(bundle.getString("ConsiderPolicy"), new Bool(true), 0L);
		}
		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retProperties = opRet.getPropertySet();

		Property capProp = retProperties.getProperty(bundle.getString("Capabilities"));
		Property implProp = retProperties.getProperty(bundle.getString("Implemented"));
		ArrayList returnVal = new ArrayList();
		// Capabilities and Implemented are parallel vectors: entry i of one pairs with entry i of
		// the other. If either property is missing, or the two sizes differ, an empty list is
		// returned rather than a partial one.
		if((capProp != null) && (implProp != null)) {
			Vector vector = (Vector)capProp.getValue();	
			Vector implVector = (Vector)implProp.getValue();	
			if(implVector.size() == vector.size()) {
				int size = implVector.size();
				for(int i = 0; i < size; i++) {
					String capName = vector.get(i).toString();
					boolean isImpl = ((Bool)implVector.get(i)).booleanValue();
					// The capability is built with an empty description; only its name and
					// implemented flag come from the reply.
					Capability capability = new Capability(capName, "");
					capability.setIsImplemented(isImpl);
					returnVal.add(capability);
				}
			}
		}
		return returnVal;
	}

	/**
	  * This method retrieves the storage pool names of a disk group.
  	  * The disk group name needs to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @return a ArrayList containing the names of the storage pools  
	  *	contained in a disk group.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public ArrayList getStoragePoolNames(
		String diskGroupName
	) throws XError {
		GUID iid = null; 
		try {
			iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					2,
					3
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();
		// A reply with no property set, or with no StoragePools property, yields an empty list
		// rather than null.
		if(retPropSet == null) {
			return new ArrayList();
		}

		Property sps = retPropSet.getProperty(bundle.getString("StoragePools"));
		if(sps == null) {
			return new ArrayList();
		}
		Vector vector = (Vector)sps.getValue();	
		int size = vector.size();
		ArrayList retVal = new ArrayList();
		for(int i = 0; i < size; i++) {
			// Each StoragePools entry is itself a PropertySet. Only its PoolName value is kept,
			// converted with toString().
			PropertySet pSet = (PropertySet)vector.elementAt(i);
			Property name = pSet.getProperty(bundle.getString("PoolName"));
			Object poolName = name.getValue();	
			retVal.add(poolName.toString());	
		}
		return retVal;
	}

	/**
	  * This method retrieves the storage pool whose name is specified 
	  * from a disk group.  
  	  * The disk group name needs to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @param	storagePoolName	storage pool name
	  * @return a StoragePoolObject containing the storage pool.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public StoragePoolObject getStoragePool(
		String diskGroupName, String storagePoolName
	) throws XError {

		GUID iid = null; 
		try {
			iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					2,
					3
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		
		// Unlike the other pool calls, the pool name is sent as a one-element Vector under
		// PoolName rather than as a single UnicodeString. This lookup uses the same interface and
		// operation as getStoragePools, with the name acting as a filter.
		Vector vector = new Vector();
		vector.add(new UnicodeString(storagePoolName));
		propSet.insert(bundle.getString("PoolName"), vector, 0L);

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();
		// A missing StoragePools property returns null, not an empty result. Callers must check
		// for null.
		Property sps = retPropSet.getProperty(bundle.getString("StoragePools"));
		if(sps == null) {
			return null;
		}
		vector = (Vector)sps.getValue();	
		// More than one match is treated as no match and returns null, so a caller never gets an
		// arbitrary one of several pools.
		if(vector.size() != 1) {
			return null;
		}
		PropertySet pSet = (PropertySet)vector.elementAt(0);
		StoragePoolObject pool = StoragePoolObject.fromPropertySet(pSet);
		// The disk group name is always set from the argument on the returned pool.
		pool.setDgName(diskGroupName);
		return pool;
	}

	/**
	  * This method retrieves the storage pools of a disk group.
  	  * The disk group name needs to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @return a ArrayList containing the storage pools  
	  *	contained in a disk group.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public ArrayList getStoragePools(
		String diskGroupName
	) throws XError {
		GUID iid = null; 
		try {
			iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					2,
					3
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();
		Property sps = retPropSet.getProperty(bundle.getString("StoragePools"));
		ArrayList retVal = new ArrayList();
		if(sps == null) {
			return retVal;
		}
		Vector vector = (Vector)sps.getValue();	
		// Each returned pool gets its disk group set from the argument. A null vector gives an
		// empty list, as a missing property does.
		if(vector != null) {
			Iterator iter = vector.iterator();
			StoragePoolObject pool = null;
			while(iter.hasNext()) {
				pool = StoragePoolObject.fromPropertySet((PropertySet)iter.next());	
				pool.setDgName(diskGroupName);
				retVal.add(pool);
			}
		}
		return retVal;
	}

	/**
	  * This method creates a storage pool.
  	  * The StoragePoolObject supplied needs to have the following fields
	  * set:<br>
	  * 1. Disk group name<br>
	  * 2. Name of the new storage pool<br>
	  * 3. Flag indicating if the storage pool grows automatically<br>
	  * 4. Flag indicating if the storage pool is self-sufficient<br>
	  * The following fields are optional:<br>
	  * 1. Description of the new storage pool<br>
	  * 2. disks for the storage pool<br>
	  * 3. names of the templates to add and activate<br>
	  *
	  * @param	spObject	StoragePoolObject containing information
	  *				about the new storage pool.
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public long createStoragePool(
		StoragePoolObject spObject
	) throws XError {
		// The steps run in a fixed order: create the pool, add the templates, then activate them.
		// A template can be activated only after it has been added to the pool.
		long returnVal = 0;
		String diskGroupName = spObject.getDgName();
		String poolName = spObject.getSpName();

		// create the pool with the disks of the pool object
		returnVal = 
		createStoragePool(
			diskGroupName, 
			poolName, 
			spObject.getSpDescription(),
			spObject.getAutoGrow(),
			spObject.getSelfSufficient(),
			spObject.getDisks() 
		);

		// Any non-zero result is treated as failure and returned at once. When a later step fails,
		// the pool created here is not deleted by this method.
		if(returnVal != 0) {
			return returnVal;
		}
		// add and activate the templates
		ArrayList templateNames = spObject.getTemplates();
		// With no templates, the result is that of the create step alone. addTemplates and
		// activateTemplates are not called.
		if(templateNames != null && templateNames.size() > 0) {
			returnVal = addTemplates(diskGroupName, poolName, templateNames);
			// If adding fails, activation is skipped and the add result is returned.
			if(returnVal != 0) {
				return returnVal;
			}
			returnVal = activateTemplates(diskGroupName, poolName, templateNames);
		}
		return returnVal;
	}

	/**
	  * This method creates a storage pool.
  	  *  
	  * The following fields are optional:<br>
	  * 1. Flag indicating if the storage pool grows automatically<br>
	  * 2. Flag indicating if the storage pool is self-sufficient<br>
	  * 3. Description of the new storage pool<br>
	  * If the disks are not specified, then the storage pool is created
	  * with no disks.
	  *
	  * @param	diskGroupName	disk group name
	  * @param	poolName	new storage pool name
	  * @param	spDescription	description of the new storage pool
  	  * @param	spAutoGrow	0 for not allowed to grow automatically;
	  *				1 for grow automatically
  	  * @param	isSelfSufficient 0 for not self sufficient;
	  *				1 for self sufficient
	  * @param	disks		Array containing LUNObjects that specify
	  *				the disks to be added
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public long createStoragePool(
		String diskGroupName, 
		String poolName,
		String spDescription,
		int spAutoGrow,
		int isSelfSufficient,
		ArrayList disks
	) throws XError {
		// Same interface as deleteStoragePool and renameStoragePool; only the operation code
		// differs.
		GUID iid = null; 
		try {
			iid = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
		}
		catch (Exception e2) {
			e2.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					2, 
					1
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		// Both flags go out as Uint32. Per the parameter docs, 0 means off and 1 means on; other
		// values are passed through unchecked.
		propSet.insert(bundle.getString("Autogrow"), new Uint32(spAutoGrow), 0L);
		propSet.insert(bundle.getString("SelfSufficient"), new Uint32(isSelfSufficient), 0L);
		// Description is optional; a null description leaves the property out entirely.
		if(spDescription != null) {
			propSet.insert(bundle.getString("Description"), new UnicodeString(spDescription), 0L);
		}
		if (disks != null) {
			Vector diskNames = new Vector();
			for (int i = 0; i < disks.size(); i++)
			{
				// Each element must be a LUNObject, otherwise the cast throws ClassCastException.
				// Only its DM name is sent. This differs from addDisks and removeDisks, which
				// accept any object and send its toString().
				LUNObject disk = (LUNObject)disks.get(i);
				diskNames.add(new SimpleString(disk.getDmName()));
			}
		
			// DMs is left out when the list is null or empty, which creates the pool with no
			// disks.
			if (diskNames.size() > 0)
				propSet.insert(bundle.getString("DMs"), diskNames, 0L);
		}

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());
		OperationResponse opRet = serviceObject.callDispatch(op);
		// The service's result is returned unchanged; createStoragePool(StoragePoolObject) treats
		// 0 as success.
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method deletes the storage pool whose name is specified 
	  * from a disk group.  
  	  * The disk group name and pool name need to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public long deleteStoragePool(
		String diskGroupName, String poolName
	) throws XError {

		GUID iid = null; 
		try {
			iid = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// Shares its interface with create and rename; the operation code selects delete.
		ISISOperation op = new ISISOperation(
					2,
					2
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L); 
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L); 

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method renames a storage pool. 
	  *
	  * @param	spObject	StoragePoolObject
	  * @param	newPoolName	new storage pool name
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail.
	  */
	public long renameStoragePool(
		StoragePoolObject spObject, 
		String newPoolName 
	) throws XError {

		GUID iid = null; 
		try {
			iid = new GUID("{8ce68ab6-1dd2-11b2-ba80-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					2,
					9
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		// The current disk group and pool names come from spObject; only the new name is a
		// separate argument.
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(spObject.getDgName()), 0L); 
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(spObject.getSpName()), 0L); 
		// This key is a literal, not a bundle lookup, so it is unaffected by changes to the bundle
		// and must match the service's expected name exactly.
		propSet.insert("NewPoolName", new UnicodeString(newPoolName), 0L); 

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}


	/**
	  * This method adds templates to a storage pool.
  	  * The disk group name and pool name need to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @param	templateNames	names of the templates to be added
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker 
	  *				fail
	  */
	public long addTemplates(
		String diskGroupName, 
		String poolName,
		ArrayList templateNames
	) throws XError {

		// An empty or null list returns 0 (success) without contacting the service.
		if((templateNames == null) || (templateNames.size() == 0)) {
			return 0;
		}
		GUID iid = null; 
		try {
			iid = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					1,
					1
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);

		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);

		Vector tmpNames = new Vector();	
		Iterator iterator = templateNames.iterator();
		while(iterator.hasNext()) {
			// Template names are taken with toString(), so the list may hold any objects whose
			// string form is the template name.
			String tmpName = iterator.next().toString();
			tmpNames.add(new SimpleString(tmpName));
		}
		propSet.insert(bundle.getString("TemplateNames"), tmpNames, 0L); 
		// Recurse is always true here. deleteTemplates sends no Recurse property.
		propSet.insert(bundle.getString("Recurse"), new Bool(true), 0L); 

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method deletes templates from a storage pool.
  	  * The disk group name and pool name need to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @param	templateNames	names of the templates to be deleted
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker 
	  *				fail
	  */
	public long deleteTemplates(
		String diskGroupName, 
		String poolName,
		ArrayList templateNames
	) throws XError {

		// An empty or null list returns 0 without a call, as in addTemplates.
		if((templateNames == null) || (templateNames.size() == 0)) {
			return 0;
		}
		GUID iid = null; 
		try {
			iid = new GUID("{a79ffda6-1dd1-11b2-ba81-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// The interface GUID differs from the one addTemplates uses, so adding and deleting
		// templates go to different interfaces.
		ISISOperation op = new ISISOperation(
					2,
					5
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);

		Vector tmpNames = new Vector();	
		Iterator iterator = templateNames.iterator();
		while(iterator.hasNext()) {
			String tmpName = iterator.next().toString();
			tmpNames.add(new SimpleString(tmpName));
		}
		propSet.insert(bundle.getString("TemplateNames"), tmpNames, 0L); 

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method adds disks to a storage pool.
  	  * The disk group name and pool name need to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @param	disks		names of the disks to be added
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker 
	  *				fail
	  */
	public long addDisks(
		String diskGroupName, 
		String poolName,
		ArrayList disks
	) throws XError {

		// An empty or null list returns 0 without a call.
		if((disks == null) || (disks.size() == 0)) {
			return 0;
		}
		GUID iid = null; 
		try {
			iid = new GUID("{80b078c8-1dd2-11b2-ba81-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					2,
					6
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);

		// Each element's toString() is sent as a DM name. Pass disk name strings here, not
		// LUNObjects, unless their toString() yields the DM name.
		Vector diskNames = new Vector();	
		Iterator iterator = disks.iterator();
		while(iterator.hasNext()) {
			String diskName = iterator.next().toString();
			diskNames.add(new SimpleString(diskName));
		}
		propSet.insert(bundle.getString("DMs"), diskNames, 0L); 

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method removes disks from a storage pool.
  	  * The disk group name and pool name need to be specified.  
	  *
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @param	disks		names of the disks to be removed
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker 
	  *				fail
	  */
	public long removeDisks(
		String diskGroupName, 
		String poolName,
		ArrayList disks
	) throws XError {

		// An empty or null list returns 0 without a call.
		if((disks == null) || (disks.size() == 0)) {
			return 0;
		}
		GUID iid = null; 
		try {
			iid = new GUID("{80b078c8-1dd2-11b2-ba81-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Same interface as addDisks; only the operation code differs.
		ISISOperation op = new ISISOperation(
					2,
					7
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);

		Vector diskNames = new Vector();	
		Iterator iterator = disks.iterator();
		while(iterator.hasNext()) {
			String diskName = iterator.next().toString();
			diskNames.add(new SimpleString(diskName));
		}
		propSet.insert(bundle.getString("DMs"), diskNames, 0L); 

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method retrieves the name of the templates that are
	  * installed on a particular storage pool - both active and inactive.
	  * The disk group name and pool name may be omitted.  If omitted, 
	  * all the installed templates across disk groups and storage pools
	  * are returned.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @return an ArrayList containing the names of the templates  
	  * that are installed.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public ArrayList getTemplateNames(
		String diskGroupName,	
		String poolName
	) throws XError {
		
		GUID iid = null; 
		try {
			iid = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		ISISOperation op = new ISISOperation(
					1,
					4
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		// A null disk group or pool name leaves that property out, widening the query; per the
		// method docs, omitting both covers every disk group and pool. An empty string is still
		// sent as given.
		if(diskGroupName != null) {
			propSet.insert( bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		}
		if(poolName != null) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		}

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();
		ArrayList retVal = new ArrayList();
		Property propTemplateNames = retPropSet.getProperty(bundle.getString("TemplateNames"));
		// A missing TemplateNames property gives an empty list.
		if(propTemplateNames == null) {
			return retVal; 	
		}
		Vector vecTemplateNames = (Vector)propTemplateNames.getValue();

		Iterator tmIter = vecTemplateNames.iterator();
		while(tmIter.hasNext()) {
			Object oTemplateName = tmIter.next();
			retVal.add(oTemplateName.toString());
		}

		return retVal;
	}

	/**
	  * This method retrieves the names of the templates that are
	  * activated in a storage pool.
	  * The disk group name and pool name may be omitted.  If omitted, 
	  * all the installed templates across disk groups and storage pools
	  * are returned.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @return an ArrayList containing the names of the templates  
	  * that are activated.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public ArrayList getActivatedTemplateNames(
		String diskGroupName,	
		String poolName
	) throws XError {
		
		GUID iid = null; 
		try {
			iid = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		ISISOperation op = new ISISOperation(
					1,
					4
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		// The request matches getTemplateNames. Filtering by activation happens here on the
		// client.
		if(diskGroupName != null) {
			propSet.insert( bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		}
		if(poolName != null) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		}

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();
		ArrayList retVal = new ArrayList();
		Property propTemplateNames = retPropSet.getProperty(bundle.getString("TemplateNames"));
		if(propTemplateNames == null) {
			return retVal; 	
		}
		// TemplateNames and Active are parallel vectors; index i pairs a name with its flag. The
		// Active property is read whenever TemplateNames is present, and it must hold a Bool at
		// every index of the name vector.
		Vector vecTemplateNames = (Vector)propTemplateNames.getValue();
		Property acProp = retPropSet.getProperty( bundle.getString("Active"));
		Vector vecActive = (Vector)acProp.getValue();
		// i tracks the position in vecActive alongside the name iterator and must advance once per
		// name, whether or not the name is kept.
		int i = 0;
		Iterator tmIter = vecTemplateNames.iterator();
		while(tmIter.hasNext()) {
			Object oTemplateName = tmIter.next();
			Bool bb = (Bool)vecActive.elementAt(i);
			if(bb.booleanValue()) {
				retVal.add(oTemplateName.toString());
			}
			i++;
		}
		return retVal;
	}

	/**
	  * This method retrieves the names of the templates that are
	  * deactivated in a storage pool.
	  * The disk group name and pool name may be omitted.  If omitted, 
	  * all the installed templates across disk groups and storage pools
	  * are returned.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @return an ArrayList containing the names of the templates  
	  * that are deactivated.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public ArrayList getDeactivatedTemplateNames(
		String diskGroupName,	
		String poolName
	) throws XError {
		
		GUID iid = null; 
		try {
			iid = new GUID("{c65ba15c-1dd1-11b2-a961-d9eb54344fea}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		ISISOperation op = new ISISOperation(
					1,
					4
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		// Same request as getActivatedTemplateNames; only the kept flag value is reversed.
		if(diskGroupName != null) {
			propSet.insert( bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		}
		if(poolName != null) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		}

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();
		ArrayList retVal = new ArrayList();
		Property propTemplateNames = retPropSet.getProperty(bundle.getString("TemplateNames"));
		if(propTemplateNames == null) {
			return retVal; 	
		}
		// Names pair by index with Active flags, and a name is kept when its flag is false. For
		// example, names [a, b] with flags [true, false] return [b].
		Vector vecTemplateNames = (Vector)propTemplateNames.getValue();
		Property acProp = retPropSet.getProperty( bundle.getString("Active"));
		Vector vecActive = (Vector)acProp.getValue();
		int i = 0;
		Iterator tmIter = vecTemplateNames.iterator();
		while(tmIter.hasNext()) {
			Object oTemplateName = tmIter.next();
			Bool bb = (Bool)vecActive.elementAt(i);
			if(!bb.booleanValue()) {
				retVal.add(oTemplateName.toString());
			}
			i++;
		}
		return retVal;
	}

	/**
	  * This method activates templates.
	  * The disk group name and template names need to be specified.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @param	templateNames	template names
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public long activateTemplates(
		String diskGroupName,	
		String poolName,
		ArrayList templateNames
	) throws XError {

		GUID iid = null; 
		try {
			iid = new GUID("{a45c12a4-1dd1-11b2-ba85-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation op = new ISISOperation(
					1,
					2
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		// The disk group is always sent. The pool name is optional and left out when null.
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		if(poolName != null) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		}

		Vector temlateNames = new Vector();	
		// Unlike addTemplates, a null or empty list does not return early. The call is still
		// dispatched, just without a TemplateNames property.
		if((templateNames != null) && (templateNames.size() > 0)) {
			Iterator iterator = templateNames.iterator();
			while(iterator.hasNext()) {
				String diskName = iterator.next().toString();
				temlateNames.add(new SimpleString(diskName));
			}
			propSet.insert(bundle.getString("TemplateNames"), temlateNames, 0L); 
		}

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method deactivates templates.
	  * The disk group name and template names need to be specified.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
	  * @param	templateNames	template names
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public long deactivateTemplates(
		String diskGroupName,	
		String poolName,
		ArrayList templateNames
	) throws XError {

		GUID iid = null; 
		try {
			iid = new GUID("{a45c12a4-1dd1-11b2-ba85-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Same interface and request shape as activateTemplates; only the operation code differs.
		ISISOperation op = new ISISOperation(
					1,
					3
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		if(poolName != null) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		}
	
		Vector temlateNames = new Vector();	
		// A null or empty list still dispatches the call, only without TemplateNames.
		if((templateNames != null) && (templateNames.size() > 0)) {
			Iterator iterator = templateNames.iterator();
			while(iterator.hasNext()) {
				String diskName = iterator.next().toString();
				temlateNames.add(new SimpleString(diskName));
			}
			propSet.insert(bundle.getString("TemplateNames"), temlateNames, 0L); 
		}

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method retrieves the DM names of the disks that constitute
	  * a storage pool. 
	  * The disk group name and pool name need to be specified.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
 	  * @param	considerPolicy	The Considerpolicy property is used to
	  *	specify if the policy of the disk groups need to be taken into 
	  *	consideration.
	  * @return an ArrayList containing the DM names of the disks
	  *	in a storage pool.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public ArrayList getDisks(
		String diskGroupName,	
		String poolName,
		boolean considerPolicy
	) throws XError {
		
		GUID iid = null; 
		try {
			iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// Same interface and operation code as getDiskDetails. The two methods differ only in how
		// each returned disk entry is turned into a result.
		ISISOperation op = new ISISOperation(
					2,
					8
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		// considerPolicy is always sent, true or false, unlike getCapabilities, which sends it
		// only with a pool name.
		propSet.insert(bundle.getString("ConsiderPolicy"), new Bool(considerPolicy), 0L);

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();

		ArrayList retVal = new ArrayList();
		Property propDisks = retPropSet.getProperty(bundle.getString("Disks"));
		if(propDisks == null) {
			return retVal; 	
		}
		Vector vector = (Vector)propDisks.getValue();
		Iterator iterator = vector.iterator();
		while(iterator.hasNext()) {
			// Each Disks entry is a PropertySet. Entries whose DM value is missing, null, or blank
			// after trimming are skipped silently, so the result may be shorter than the reply.
			PropertySet pSet = (PropertySet)iterator.next();
			Property propDeviceName = pSet.getProperty(bundle.getString("DM")); 
			if(propDeviceName == null) {
				continue;
			}
			Object objDeviceName = propDeviceName.getValue();
			if(objDeviceName == null) {
				continue;
			}
			// The name is kept as returned, untrimmed; trimming is used only for the blank check.
			String deviceName = objDeviceName.toString();
			if((deviceName == null) || deviceName.trim().equals("")) {
				continue;
			}
			retVal.add(deviceName);
		}
		return retVal;
	}

	/**
	  * This method retrieves information about the disks that constitute
	  * a storage pool. 
	  * The disk group name and pool name need to be specified.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
 	  * @param	considerPolicy	The Considerpolicy property is used to
	  *	specify if the policy of the disk groups need to be taken into 
	  *	consideration.
	  * @return an ArrayList of LUNObjects with disk information 
	  *	about the disks in a storage pool.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public ArrayList getDiskDetails(
		String diskGroupName,	
		String poolName,
		boolean considerPolicy
	) throws XError {
		
		GUID iid = null; 
		try {
			iid = new GUID("{0193d156-1dd2-11b2-b767-b3b37639e6ce}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		ISISOperation op = new ISISOperation(
					2,
					8
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		propSet.insert(bundle.getString("ConsiderPolicy"), new Bool(considerPolicy), 0L);

		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		PropertySet retPropSet = opRet.getPropertySet();

		ArrayList retVal = new ArrayList();
		Property propDisks = retPropSet.getProperty(bundle.getString("Disks"));
		if(propDisks == null) {
			return retVal; 	
		}
		// Entries that getLUNObjectFromPropSet cannot fully build are dropped, so the list holds
		// only complete disks.
		Vector vector = (Vector)propDisks.getValue();
		Iterator iterator = vector.iterator();
		while(iterator.hasNext()) {
			PropertySet pSet = (PropertySet)iterator.next();
			// The disk group comes from the argument, not from the entry.
			LUNObject disk =  getLUNObjectFromPropSet(pSet, diskGroupName); 
			if(disk != null) {
				retVal.add(disk);
			}
		}
		return retVal;
	}

	// Builds a LUNObject from a disk property set; null if any field is missing or blank
	private LUNObject getLUNObjectFromPropSet(
		PropertySet pSet, String diskGroupName
	) {
		LUNObject retVal = null;
		Property propDM = pSet.getProperty(bundle.getString("DM")); 
		if(propDM == null) {
			return retVal; 	
		}
		Object objDM = propDM.getValue();
		if(objDM == null) {
			return retVal; 	
		}
		String dmName = objDM.toString();
		if((dmName == null) || dmName.trim().equals("")) {
			return retVal; 	
		}
		Property propLunId = pSet.getProperty(bundle.getString("LunId")); 
		if(propLunId == null) {
			return retVal; 	
		}
		Object objLunId = propLunId.getValue();
		if(objLunId == null) {
			return retVal; 	
		}
		String lunId = objLunId.toString();
		if((lunId == null) || lunId.trim().equals("")) {
			return retVal; 	
		}
		Property propDeviceName = pSet.getProperty(bundle.getString("DeviceName")); 
		if(propDeviceName == null) {
			return retVal; 	
		}
		Object objDeviceName = propDeviceName.getValue();
		if(objDeviceName == null) {
			return retVal; 	
		}
		String deviceName = objDeviceName.toString();
		if((deviceName == null) || deviceName.trim().equals("")) {
			return retVal; 	
		}
		// The size stored on the LUNObject is the disk's free space, read under this key. It must
		// arrive as a Uint64, otherwise the cast below throws ClassCastException.
		Property propSize = pSet.getProperty(bundle.getString("Total Free Space")); 
		if(propSize == null) {
			return retVal; 	
		}
		Object objSize = propSize.getValue();
		if(objSize == null) {
			return retVal; 	
		}
		Uint64 uInt64Size = (Uint64)objSize;
		// The value is read as a signed long, so a value above Long.MAX_VALUE would come out
		// negative.
		long size = uInt64Size.longValue();
		// The third constructor argument is always null here; the remaining fields are the checked
		// DM name, LUN id, device name and free space.
		retVal = new LUNObject(dmName, diskGroupName, null, lunId, deviceName, size);
		return retVal;
	}

	/**
	  * This method installs the specified template sets on a storage pool. 
	  * The disk group name needs to be specified.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
 	  * @param	templateSets	TemplateSetObjects of the template sets
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public long installTemplateSets(
		String diskGroupName,	
		String poolName, 
		ArrayList templateSets
	) throws XError {

		GUID iid = null; 
		try {
			iid = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		ISISOperation op = new ISISOperation(
					1,
					9
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		// A pool name that is null or only whitespace is left out; getCapabilities checks for
		// empty but does not trim.
		if((poolName != null) && !poolName.trim().equals("")) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		}

		// This check runs after the property set is built, so an empty or null list still returns
		// 0 without dispatching anything.
		if((templateSets == null) || (templateSets.size() <= 0)) {
			return 0;
		}
		Vector vector = new Vector();
		Iterator iterator = templateSets.iterator();
		while(iterator.hasNext()) {
			// Every element must be a TemplateSetObject, otherwise the cast throws
			// ClassCastException. Only the set name is sent.
			TemplateSetObject tmSet = (TemplateSetObject)iterator.next();
			vector.add(new SimpleString(tmSet.getTemplateSetName()));
		}

		propSet.insert(bundle.getString("TemplateSets"), vector, 0L); 
		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

	/**
	  * This method removes the specified template sets from a storage pool. 
	  * The disk group name needs to be specified.
	  *  
	  * @param	diskGroupName	disk group name
	  * @param	poolName	pool name
 	  * @param	templateSets	TemplateSetObjects of the template sets
	  *				to be removed from a storage pool.
	  * @return an integer indicating success or failure of the operation.
	  * @exception XError	thrown if operations on the Object Broker fail
	  */
	public long unInstallTemplateSets(
		String diskGroupName,	
		String poolName, 
		ArrayList templateSets
	) throws XError {

		GUID iid = null; 
		try {
			iid = new GUID("{30f5a096-1dd2-11b2-ba84-080020feefc9}");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// Same interface as installTemplateSets and addTemplates; the operation code selects
		// uninstall.
		ISISOperation op = new ISISOperation(
					1,
					10
				);
		op.setOperationValue("ObjectId", serviceObject.getId());
		op.setOperationValue("InterfaceId", iid);

		PropertySet propSet = new PropertySet();
		propSet.insert(bundle.getString("DiskGroup"), new UnicodeString(diskGroupName), 0L);
		if((poolName != null) && !poolName.trim().equals("")) {
			propSet.insert(bundle.getString("PoolName"), new UnicodeString(poolName), 0L);
		}

		// An empty or null list returns 0 without a call, after the property set is already built.
		if((templateSets == null) || (templateSets.size() <= 0)) {
			return 0;
		}
		Vector vector = new Vector();
		Iterator iterator = templateSets.iterator();
		while(iterator.hasNext()) {
			TemplateSetObject tmSet = (TemplateSetObject)iterator.next();
			vector.add(new SimpleString(tmSet.getTemplateSetName()));
		}

		propSet.insert(bundle.getString("TemplateSets"), vector, 0L); 
		op.setOperationValue("InputPropertySet", propSet);
		op.setOperationValue("OperationFlag", new Uint32());

		OperationResponse opRet = serviceObject.callDispatch(op);
		long retVal = opRet.getResult();
		return retVal;
	}

}
