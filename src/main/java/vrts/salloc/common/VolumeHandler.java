/*
 * Builds property-set requests for volume, log, mirror and sizing operations and sends each one
 * through the service object's callDispatch. Every public operation follows one pattern: parse an
 * interface GUID, create an ISISOperation with a fixed pair of codes, fill ObjectId and
 * InterfaceId, assemble an input PropertySet whose keys are looked up in the resource bundle, set
 * OperationFlag, dispatch and read the response. Methods that set OperationFlag to 1 pass the
 * response's task id to the AllocTaskNotificationListener tied to the service object's parent
 * container; the others return the result code or parsed data directly. The only shared state is
 * the service object and its container, both fixed at construction.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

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
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.EnumPlexType;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.VolumeCreationData;

/**
 * This class is the common class to perform volume related operations
 */
public class VolumeHandler {
	/**
	 * Resource bundle for String Keys
	 */
	static private ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
	
	/**
	 * Target of every callDispatch in this class and, except in resizeVolume, the source of the
	 * ObjectId sent with each operation.
	 */
	private IData serviceObject;
	/**
	 * Parent container of the service object, read once in the constructor; it selects which
	 * AllocTaskNotificationListener instance receives the task ids of operations that set
	 * OperationFlag 1.
	 */
	private IContainer container;
	
	/**
	 * @param obj
	 * @throws XError
	 */
	public VolumeHandler(IData obj) throws XError {
		serviceObject = obj;
		// Looked up here, before any operation runs, so the operations that register tasks need no
		// further lookup; an XError from getParentContainer propagates out of the constructor.
		container = serviceObject.getParentContainer();
	}
	
	/**
	 * This method is used to create a volume
	 * @param volBean
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long createStorageVolume(VolumeCreationData volBean) throws XError {
		// The GUID is parsed from a literal on every call; an exception from the parse is only
		// printed, and interfaceId then keeps its null value when it is set on the operation.
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// createStorageVolumes sends the same pair of codes, so both paths reach the same server
		// method, one with a single volume request and one with many.
		ISISOperation operation = new ISISOperation(4, 2);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		// The request nests three levels: methodIp holds a VolumeGroups vector with one disk group
		// set, and that set holds a VolumeRequests vector with one volume set. Every key comes
		// from the bundle, so a missing bundle entry throws MissingResourceException before
		// anything is dispatched.
		PropertySet methodIp = new PropertySet();
		PropertySet diskGroupPS = new PropertySet();
		PropertySet volReq = new PropertySet();
		UnicodeString pValue = new UnicodeString(volBean.getDiskGroupName());
		diskGroupPS.insert(bundle.getString("DiskGroup"), pValue, 0);
		pValue = new  UnicodeString(volBean.getVolumeName());
		volReq.insert(bundle.getString("VolumeName"), pValue, 0);
		// The bean's size is passed through unchanged as an unsigned 64-bit value; no unit
		// conversion happens here.
		Uint64 lValue = new Uint64(volBean.getVolumeSize());
		volReq.insert(bundle.getString("VolumeSize"), lValue, 0);
		
		String volDescription = volBean.getVolumeDescription();
		// Descriptions that are null, empty or whitespace only are left out, so the Comment key
		// appears only with visible text.
		if(volDescription != null && !volDescription.trim().equals("")){
			pValue = new UnicodeString(volDescription);
			volReq.insert(bundle.getString("Comment"), pValue, 0);
		}
		
		String poolName = volBean.getStoragePoolName();
		// PoolName is always sent; when the bean has no pool, an empty UnicodeString takes its
		// place instead of the key being omitted.
		UnicodeString poolNameUS = new UnicodeString();
		if(poolName != null){
			poolNameUS = new UnicodeString(poolName);
		}
		
		volReq.insert(bundle.getString("PoolName"), poolNameUS, 0);
		// A null capability list is treated the same as an empty one, giving a loop count of 0.
		ArrayList capabilityList = volBean.getCapabilityList();
		int capabilityListSize = 0;
		if(capabilityList != null)
			capabilityListSize = capabilityList.size();
		Vector capbilityPSVect = new Vector();
		// Each selected capability becomes its own set holding its name under the Capability key
		// plus one entry per parameter.
		for(int i = 0; i < capabilityListSize; i ++){
			PropertySet capabilityPS = new PropertySet();
			SelectedCapability capability = (SelectedCapability)capabilityList.get(i);
			SimpleString capNameStr = new SimpleString(capability.getCapabilityName());
			capabilityPS.insert(bundle.getString("Capability"), capNameStr, 0);
			HashMap allParams = capability.getAllParameters();
			if(allParams != null){
				Iterator keyIterator = allParams.keySet().iterator();
				while(keyIterator.hasNext()){
					String key = (String)keyIterator.next();
					// Parameter entries use the raw parameter name as key, not a bundle key, with
					// the parameter's value object as value; their order follows HashMap
					// iteration, which is unspecified.
					capabilityPS.insert(key, 
							((Parameter)allParams.get(key)).getValueObject() , 0);
				}
			}
			capbilityPSVect.add(capabilityPS);
		}
		// With no capabilities the Capabilities key is left out entirely instead of an empty
		// vector being sent.
		if(capabilityListSize > 0)
			volReq.insert(bundle.getString("Capabilities"), capbilityPSVect, 0);
		
		// Rules are added only when the helper returns a non-empty string for the bean's rule
		// model.
		pValue = AllocatorHelper.getUserSetRules(volBean.getRuleModel());
		if(pValue.toString().length() > 0)
			volReq.insert(bundle.getString("Rules"), pValue, 0);
		
		ArrayList templateList = volBean.getTemplateList();
		// The key is omitted for a null or empty template list.
		if(templateList != null && templateList.size() != 0){
			String tempName = null;
			Vector tempNameVector = new Vector();
			Iterator templateListIter = templateList.iterator();
			while(templateListIter.hasNext()){
				// Each template entry is converted with toString, so the list may hold any object
				// type; each becomes a SimpleString in list order.
				tempName = templateListIter.next().toString();
				tempNameVector.add(new SimpleString(tempName));
			}
			volReq.insert(bundle.getString("VolumeTemplates"), tempNameVector, 0);
		}
		
		ArrayList storageList = volBean.getStorageList();
		ArrayList excludeList = volBean.getExcludedStorageList();
		String useStorageRule = null;
		String excludeStorageRule = null;
		// Each helper returns a rule string or null, and null means that list contributes nothing.
		useStorageRule = AllocatorHelper.generateUseStorageRule(storageList);
		excludeStorageRule = AllocatorHelper.generateExcludeStorageRule(excludeList);
		// The include part and the exclude part are joined with a comma only when both exist. For
		// example, include "A" and exclude "B" give "A,B"; only exclude "B" gives "B"; neither
		// leaves the buffer empty and no UseStorage key is sent.
		StringBuffer storageRule = new StringBuffer();
		if(useStorageRule != null){
			storageRule.append(useStorageRule);
			if(excludeStorageRule != null)
				storageRule.append(",");
		}
		if(excludeStorageRule != null){
			storageRule.append(excludeStorageRule);
		}
		if(storageRule.length() > 0)
			volReq.insert(bundle.getString("UseStorage"), new UnicodeString(storageRule.toString()), 0);
		// The volume set is wrapped only after all optional keys are inserted; anything added to
		// volReq later would still reach the server, since the same object is referenced.
		Vector volReqVect = new Vector();
		volReqVect.add(volReq);
		diskGroupPS.insert(bundle.getString("VolumeRequests"), volReqVect, 0);
		Vector diskGroupVect = new Vector();
		diskGroupVect.add(diskGroupPS);
		// VolumeGroups is the single top-level key of the input set for creation.
		methodIp.insert(bundle.getString("VolumeGroups"), diskGroupVect, 0);	
		
		
		operation.setOperationValue("InputPropertySet", methodIp);
		// Flag value 1 goes together with task registration; every method in this class that sets
		// it also registers the returned task id.
		operation.setOperationValue("OperationFlag", new Uint32(1));
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		// The task id is handed to the container's listener before returning, and the caller
		// receives only the result code, not the task id.
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		return response.getResult();
	}
	
	/**
	 * This method is used to create a number of volumes
	 * @param volBeanList a List of volume creation data beans.
	 * @throws XError
	 * @return the task id.
	 */
	public VxObjID createStorageVolumes(List volBeanList) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Same operation codes as createStorageVolume; here every bean becomes a separate entry in
		// one VolumeRequests vector, so all volumes travel in a single dispatch.
		ISISOperation operation = new ISISOperation(4, 2);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		PropertySet diskGroupPS = new PropertySet();
		Vector volReqVector = new Vector();
		// Only the first bean's disk group name is sent, and the later beans' disk group names are
		// never read, so all beans are expected to belong to that group. With an empty list no
		// DiskGroup key is inserted and VolumeRequests holds an empty vector.
		boolean isDGNameSet = false;
		// Each bean goes through the same steps as in createStorageVolume: name, size, optional
		// comment, pool name, capabilities, rules, templates and the combined storage rule.
		for (Iterator iter = volBeanList.iterator(); iter.hasNext();) {
			VolumeCreationData volBean = (VolumeCreationData) iter.next();
			PropertySet volReq = new PropertySet();
			UnicodeString pValue;
			if(!isDGNameSet){
				pValue = new UnicodeString(volBean.getDiskGroupName());
				diskGroupPS.insert(bundle.getString("DiskGroup"), pValue, 0);
				isDGNameSet = true;
			}
			pValue = new  UnicodeString(volBean.getVolumeName());
			
			volReq.insert(bundle.getString("VolumeName"), pValue, 0);
			Uint64 lValue = new Uint64(volBean.getVolumeSize());
			volReq.insert(bundle.getString("VolumeSize"), lValue, 0);
			
			String volDescription = volBean.getVolumeDescription();
			if(volDescription != null && !volDescription.trim().equals("")){
				pValue = new UnicodeString(volDescription);
				volReq.insert(bundle.getString("Comment"), pValue, 0);
			}
			
			String poolName = volBean.getStoragePoolName();
			UnicodeString poolNameUS = new UnicodeString();
			if(poolName != null){
				poolNameUS = new UnicodeString(poolName);
			}
			
			volReq.insert(bundle.getString("PoolName"), poolNameUS, 0);
			ArrayList capabilityList = volBean.getCapabilityList();
			int capabilityListSize = 0;
			if(capabilityList != null)
				capabilityListSize = capabilityList.size();
			Vector capbilityPSVect = new Vector();
			for(int i = 0; i < capabilityListSize; i ++){
				PropertySet capabilityPS = new PropertySet();
				SelectedCapability capability = (SelectedCapability)capabilityList.get(i);
				SimpleString capNameStr = new SimpleString(capability.getCapabilityName());
				capabilityPS.insert(bundle.getString("Capability"), capNameStr, 0);
				HashMap allParams = capability.getAllParameters();
				if(allParams != null){
					Iterator keyIterator = allParams.keySet().iterator();
					while(keyIterator.hasNext()){
						String key = (String)keyIterator.next();
						capabilityPS.insert(key, 
								((Parameter)allParams.get(key)).getValueObject() , 0);
					}
				}
				capbilityPSVect.add(capabilityPS);
			}
			if(capabilityListSize > 0)
				volReq.insert(bundle.getString("Capabilities"), capbilityPSVect, 0);
			
			pValue = AllocatorHelper.getUserSetRules(volBean.getRuleModel());
			if(pValue.toString().length() > 0)
				volReq.insert(bundle.getString("Rules"), pValue, 0);
			
			ArrayList templateList = volBean.getTemplateList();
			if(templateList != null && templateList.size() != 0){
				String tempName = null;
				Vector tempNameVector = new Vector();
				Iterator templateListIter = templateList.iterator();
				while(templateListIter.hasNext()){
					tempName = templateListIter.next().toString();
					tempNameVector.add(new SimpleString(tempName));
				}
				volReq.insert(bundle.getString("VolumeTemplates"), tempNameVector, 0);
			}
			
			ArrayList storageList = volBean.getStorageList();
			ArrayList excludeList = volBean.getExcludedStorageList();
			String useStorageRule = null;
			String excludeStorageRule = null;
			useStorageRule = AllocatorHelper.generateUseStorageRule(storageList);
			excludeStorageRule = AllocatorHelper.generateExcludeStorageRule(excludeList);
			// Include and exclude rules are merged as in createStorageVolume, with a comma only
			// when both are present.
			StringBuffer storageRule = new StringBuffer();
			if(useStorageRule != null){
				storageRule.append(useStorageRule);
				if(excludeStorageRule != null)
					storageRule.append(",");
			}
			if(excludeStorageRule != null){
				storageRule.append(excludeStorageRule);
			}
			if(storageRule.length() > 0)
				volReq.insert(bundle.getString("UseStorage"), new UnicodeString(storageRule.toString()), 0);
			// Each bean yields its own volume set, appended in list order.
			volReqVector.add(volReq);
			
		}
		// All volume sets share the single disk group set built from the first bean.
		diskGroupPS.insert(bundle.getString("VolumeRequests"), volReqVector, 0);
		Vector diskGroupVect = new Vector();
		diskGroupVect.add(diskGroupPS);
		methodIp.insert(bundle.getString("VolumeGroups"), diskGroupVect, 0);	
		
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		// Unlike createStorageVolume, this returns the task id of the response rather than the
		// result code; it is the same id that was just registered with the listener.
		return response.getTaskId();
	}
	/**
	 * This method is used to delete a volume
	 * @param volBean
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteVolume(VolumeCreationData volBean) throws XError {
		// Delegates with isForce false, so the ForceFlag sent is false.
		return deleteVolume(volBean, false);
	}
	/**
	 * This method is used to delete a volume forcefully or non-forcefully depending on the flag
	 * @param volBean
	 * @param isForce
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteVolume(VolumeCreationData volBean, boolean isForce) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Runs without task registration: OperationFlag is left at the default Uint32 and the
		// response's task id is not passed to the listener.
		ISISOperation operation = new ISISOperation(4, 9);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString dgNameUS = new UnicodeString(volBean.getDiskGroupName());
		methodIp.insert(bundle.getString("DiskGroup"), dgNameUS, 0);
		
		// Unlike the creation methods, the pool name is wrapped without a null check and PoolName
		// is always inserted.
		UnicodeString poolNameUS = new UnicodeString(volBean.getStoragePoolName());
		methodIp.insert(bundle.getString("PoolName"), poolNameUS, 0);
		UnicodeString volNameUS = new UnicodeString(volBean.getVolumeName());
		methodIp.insert(bundle.getString("VolumeName"), volNameUS, 0);
		methodIp.insert(bundle.getString("ForceFlag"), new Bool(isForce), 0);
		// RecurseFlag is always true; only ForceFlag varies with the caller's argument.
		methodIp.insert(bundle.getString("RecurseFlag"), new Bool(true), 0);
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	/**
	 * This method is used to get a list of volumes in a disk group / storage pool
	 * @param dgName
	 * @param poolName
	 * @throws XError
	 * @return an ArrayList of VolumeCreationData beans.
	 */
	public ArrayList getVolumes(String dgName, String poolName) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// getVolumeNames and getCacheObjects send the same operation codes; the three methods
		// differ in what they read from each returned volume set.
		ISISOperation operation = new ISISOperation(4, 12);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString dgNameUS = new UnicodeString(dgName);
		methodIp.insert(bundle.getString("DiskGroup"), dgNameUS, 0);
		// Without a pool name the PoolName key is left out, and the returned beans carry no pool
		// either.
		if(poolName != null){
			UnicodeString poolNameUS = new UnicodeString(poolName);
			methodIp.insert(bundle.getString("PoolName"), poolNameUS, 0);
		}
				
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		// The reply is read from the response's property set, under the bundle's Volumes key, as a
		// vector of per-volume property sets.
		PropertySet returnPS = response.getPropertySet();
		ArrayList dataList = new ArrayList();
		// Each missing level of the reply (no property set, no Volumes property, no vector) yields
		// an empty list rather than an exception.
		if(returnPS == null)
			return dataList;
		Property volProp = returnPS.getProperty(bundle.getString("Volumes"));
		if(volProp == null)
			return dataList;
		Vector volPropVect = (Vector)volProp.getValue();
		if(volPropVect == null)
			return dataList;
		Iterator volPIter = volPropVect.iterator();
		while(volPIter.hasNext()){
			PropertySet volPSet = (PropertySet)volPIter.next();
			Property nameProperty = volPSet.getProperty(bundle.getString("Name"));
			// Entries without a Name property or value are skipped entirely, so the result can be
			// shorter than the reply vector.
			if(nameProperty == null)
				continue;
			Object obj = nameProperty.getValue();
			if(obj == null)
				continue;
			String volName = obj.toString();
			VolumeCreationData volCreationBean = new VolumeCreationData();
			volCreationBean.setVolumeName(volName);
			// Disk group and pool come from the arguments, not from the reply.
			volCreationBean.setDiskGroupName(dgName);
			if(poolName != null)
				volCreationBean.setStoragePoolName(poolName, dgName);
			nameProperty = volPSet.getProperty(bundle.getString("Size"));
			// A volume with no Size property or a null size is still added, with its size left at
			// whatever a new VolumeCreationData holds.
			if(nameProperty == null){
				dataList.add(volCreationBean);
				continue;
			}
			// The Size value is cast to Uint64, so the reply must carry that type under this key.
			Uint64 volumeSize = (Uint64)nameProperty.getValue();
			if(volumeSize == null){
				dataList.add(volCreationBean);
				continue;
			}
			// The size is copied as a long; for example a Size of 2048 becomes volumeSize 2048 on
			// the bean.
			volCreationBean.setVolumeSize(volumeSize.longValue());
			
			dataList.add(volCreationBean);
		}

		return dataList;
	}
	/**
	 * This method is used to get the volume names in a disk group / storage pool
	 * @param dgName
	 * @param poolName
	 * @throws XError
	 * @return an ArrayList of String.
	 */
	public ArrayList getVolumeNames(String dgName, String poolName) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Sends the same request as getVolumes but keeps only the names, not sizes or beans.
		ISISOperation operation = new ISISOperation(4, 12);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString dgNameUS = new UnicodeString(dgName);
		methodIp.insert(bundle.getString("DiskGroup"), dgNameUS, 0);
		if(poolName != null){
			UnicodeString poolNameUS = new UnicodeString(poolName);
			methodIp.insert(bundle.getString("PoolName"), poolNameUS, 0);
		}
				
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		PropertySet returnPS = response.getPropertySet();
		ArrayList dataList = new ArrayList();
		if(returnPS == null)
			return dataList;
		Property volProp = returnPS.getProperty(bundle.getString("Volumes"));
		if(volProp == null)
			return dataList;
		Vector volPropVect = (Vector)volProp.getValue();
		if(volPropVect == null)
			return dataList;
		Iterator volPIter = volPropVect.iterator();
		while(volPIter.hasNext()){
			PropertySet volPSet = (PropertySet)volPIter.next();
			Property nameProperty = volPSet.getProperty(bundle.getString("Name"));
			if(nameProperty == null)
				continue;
			Object obj = nameProperty.getValue();
			if(obj == null)
				continue;
			String volName = obj.toString();
			// Names are added in reply order, and duplicates in the reply are kept.
			dataList.add(volName);
		}

		return dataList;
	}
	
	/**
	 * This method is used to get a list of volumes and its details for a a disk group / storage pool
	 * @param dgName
	 * @param poolName
	 * @param volList names of the volumes to query, or null for all
	 * @throws XError
	 * @return an ArrayList of VolumeCreationData beans.
	 */
	public ArrayList getVolumesDetails(String dgName, String poolName, ArrayList volList) throws XError {
		// Delegates with a null CapabilityModel, which is passed on unchanged to
		// VolumeCreationData.fromPropertySet.
		return getVolumesDetails(dgName, poolName, volList, null);
	}
	
	/**
	 * This method is used to get a list of volumes and its details for a a disk group / storage pool
	 * @param dgName
	 * @param poolName
	 * @param volList names of the volumes to query, or null for all
	 * @param model
	 * @throws XError
	 * @return an ArrayList of VolumeCreationData beans.
	 */
	public ArrayList getVolumesDetails(String dgName, String poolName, ArrayList volList, CapabilityModel model) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Uses a different operation code from the listing call in getVolumes, and each reply
		// entry is parsed by VolumeCreationData.fromPropertySet instead of by hand.
		ISISOperation operation = new ISISOperation(4, 4);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString dgNameUS = new UnicodeString(dgName);
		methodIp.insert(bundle.getString("DiskGroup"), dgNameUS, 0);
		if(poolName != null){
			UnicodeString poolNameUS = new UnicodeString(poolName);
			methodIp.insert(bundle.getString("PoolName"), poolNameUS, 0);
		}
		// A null or empty volList leaves VolumeNames out, matching the documented "null for all";
		// otherwise each entry is converted with toString into a UnicodeString.
		if(volList != null && volList.size() > 0)	{
			Vector nameVect = new Vector();
			Iterator iterator = volList.iterator();
			while(iterator.hasNext()){
				String volName = iterator.next().toString();
				nameVect.add(new UnicodeString(volName));
			}
			methodIp.insert(bundle.getString("VolumeNames"), nameVect, 0);
		}
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		PropertySet returnPS = response.getPropertySet();
		ArrayList dataList = new ArrayList();
		if(returnPS == null)
			return dataList;
		Property volProp = returnPS.getProperty(bundle.getString("Volumes"));
		if(volProp == null)
			return dataList;
		Vector volPropVect = (Vector)volProp.getValue();
		if(volPropVect == null)
			return dataList;
		Iterator volPIter = volPropVect.iterator();
		while(volPIter.hasNext()){
			PropertySet volPSet = (PropertySet)volPIter.next();
			// The capability model, possibly null, is handed to the parser for each entry.
			VolumeCreationData volCreationBean = VolumeCreationData.fromPropertySet(volPSet, model);
			// Entries for which fromPropertySet returns null are skipped.
			if(volCreationBean == null)
				continue;
			// The parsed bean's disk group is overwritten with the argument, and the pool is set
			// only when a pool name was given.
			volCreationBean.setDiskGroupName(dgName);
			if(poolName != null)
				volCreationBean.setStoragePoolName(poolName, dgName);
			dataList.add(volCreationBean);
		}

		return dataList;
	}

	/**
	 * This method takes volume data and a long value, the new size of the volume.
	 * @param volBean
	 * @param growSize the new size of the volume
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long growVolume(VolumeCreationData volBean, long growSize) throws XError {
		ArrayList volList = new ArrayList();
		volList.add(volBean);
		// Turns the target size into the increment growVolumes expects, growSize minus the current
		// size. Example: a volume of 100 with growSize 150 sends an increment of 50, and
		// growVolumes then sends 100 + 50 = 150 as the new size.
		return growVolumes(volList, growSize - volBean.getVolumeSize());
	}
	
	/**
	 * This method takes volume data and a long value, size by which the volumes should be grown.
	 * All the volumes should be under the same disk group.
	 * @param volList
	 * @param growSize
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long growVolumes(ArrayList volList, long growSize) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Every volume in the list gets the same increment added to its own current size, all in
		// one dispatch.
		ISISOperation operation = new ISISOperation(4, 5);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		Iterator volIter = volList.iterator();
		Vector volumeReqVect = new Vector();
		String dgName = null;
		while(volIter.hasNext()){
			VolumeCreationData volBean = (VolumeCreationData)volIter.next();
			PropertySet volGrowPS = new PropertySet();
			String volName = volBean.getVolumeName();
			volGrowPS.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
			
			// The value sent is the absolute new size, not the increment; for example a current
			// size of 200 plus growSize 30 sends 230.
			long newSize = volBean.getVolumeSize() + growSize;
			Uint64 volSize = new Uint64(newSize);
			volGrowPS.insert(bundle.getString("VolumeSize"), volSize, 0);			
			// Spare and Layout are always sent as 0 for every volume.
			volGrowPS.insert(bundle.getString("Spare"), new Uint32(0), 0);
			volGrowPS.insert(bundle.getString("Layout"), new Uint32(0), 0);
			volumeReqVect.add(volGrowPS);
			// dgName is overwritten on each pass, so the disk group sent is that of the last bean;
			// with an empty list it stays null.
			dgName = volBean.getDiskGroupName();
		}
		// The nesting differs from creation: the disk group set is listed under DiskGroups inside
		// the top-level set, which also carries CreateObjects, UseDefaults and Background.
		PropertySet volReqPS = new PropertySet();
		volReqPS.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		volReqPS.insert(bundle.getString("VolumeRequests"), volumeReqVect, 0);
		PropertySet dgReqPS = new PropertySet();
		dgReqPS.insert(bundle.getString("CreateObjects"), new Bool(true), 0);
		dgReqPS.insert(bundle.getString("UseDefaults"), new Bool(true), 0);
		// CreateObjects, UseDefaults and Background are always true; no argument changes them.
		dgReqPS.insert(bundle.getString("Background"), new Bool(true), 0);
		Vector diskGroupVect = new Vector();
		diskGroupVect.add(volReqPS);
		dgReqPS.insert(bundle.getString("DiskGroups"), diskGroupVect, 0);
		
		operation.setOperationValue("InputPropertySet", dgReqPS);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		// OperationFlag is 1 here, so the task id is registered before the result code is
		// returned.
		OperationResponse response = serviceObject.callDispatch(operation);
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		return response.getResult();
	}
	
	/**
	 * This method takes volume data and a long value, the new size of the volume.
	 * @param volBean
	 * @param shrinkSize the new size of the volume
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long shrinkVolume(VolumeCreationData volBean, long shrinkSize) throws XError {
		// Delegates with isForce false.
		return shrinkVolume(volBean, shrinkSize, false);
	}
	
	/**
	 * This method takes volume data, a long value, the new size of the volume,
	 * and isForce flag which indicates force shrink.
	 * @param volBean
	 * @param shrinkSize the new size of the volume
	 * @param isForce
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long shrinkVolume(VolumeCreationData volBean, long shrinkSize, boolean isForce) throws XError {
		ArrayList volList = new ArrayList();
		volList.add(volBean);
		// Turns the target size into the amount shrinkVolumes subtracts. Example: current size 100
		// and shrinkSize 60 pass 40, and shrinkVolumes sends 100 - 40 = 60 as ShrinkToSize.
		return shrinkVolumes(volList, volBean.getVolumeSize() - shrinkSize, isForce);
	}
	
	/**
	 * This method takes a list of volume data, a long value, size by which the volumes should be shrinked.
	 * All the volumes should be under the same disk group.
	 * @param volList
	 * @param shrinkSize
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long shrinkVolumes(ArrayList volList, long shrinkSize) throws XError {
		// Delegates with isForce false.
		return shrinkVolumes(volList, shrinkSize, false);
	}
	/**
	 * This method takes a list of volume data, a long value, size by which the volumes should be shrinked,
	 * and isForce flag which indicates force shrink.
	 * All the volumes should be under the same disk group.
	 * @param volList
	 * @param shrinkSize
	 * @param isForce
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long shrinkVolumes(ArrayList volList, long shrinkSize, boolean isForce) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs without task registration; OperationFlag is the default Uint32.
		ISISOperation operation = new ISISOperation(4, 6);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		Iterator volIter = volList.iterator();
		String dgName = null;
		Vector volReqVect = new Vector();
		while(volIter.hasNext()){
			VolumeCreationData volBean = (VolumeCreationData)volIter.next();
			PropertySet volShrinkPS = new PropertySet();
			String volName = volBean.getVolumeName();
			volShrinkPS.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
			
			// ShrinkToSize carries the absolute target, each volume's own size minus the shared
			// shrinkSize. Example: sizes 500 and 300 with shrinkSize 100 send 400 and 200.
			long newSize = volBean.getVolumeSize() - shrinkSize;
			Uint64 volSize = new Uint64(newSize);
			volShrinkPS.insert(bundle.getString("ShrinkToSize"), volSize, 0);			
			// CylinderAlign is always true, and every volume set repeats the caller's force flag.
			volShrinkPS.insert(bundle.getString("CylinderAlign"), new Bool(true), 0);			
			volShrinkPS.insert(bundle.getString("ForceFlag"), new Bool(isForce), 0);			
			// As in growVolumes, the disk group sent comes from the last bean processed.
			dgName = volBean.getDiskGroupName();
			volReqVect.add(volShrinkPS);
		}
		PropertySet dgPS = new PropertySet();
		dgPS.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		dgPS.insert(bundle.getString("VolumeRequests"), volReqVect, 0);
		
		// The disk group set goes under DiskGroups at the top level, without the extra flags
		// growVolumes adds.
		PropertySet methodIp = new PropertySet();
		Vector diskGroupVect = new Vector();
		diskGroupVect.add(dgPS);
		methodIp.insert(bundle.getString("DiskGroups"), diskGroupVect, 0);
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	
	/**
	 * This method takes the plexobject and number of logs to be added as parameters.
	 * The volname, dgname, plextype and storage rules are extracted from the plexobject.
	 * If a user provided name exists, it is used. 
	 * @param logObj
	 * @param noOfLogs
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long addLog(PlexObject logObj, int noOfLogs) throws XError {
		GUID interfaceId = null;
		try {
			// Log operations use a different interface GUID from the volume operations above.
			interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ISISOperation operation = new ISISOperation(4, 7);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		PropertySet methodIp = new PropertySet();
		String dgName = logObj.getDiskGroupName();
		methodIp.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		String volName = logObj.getVolumeName();
		methodIp.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
		String logName = logObj.getPlexName();
		// A blank or null plex name leaves LogName out.
		if((logName != null) && !logName.trim().equals("")){
			methodIp.insert(bundle.getString("LogName"), new UnicodeString(logName), 0);
		}
		
		EnumPlexType logType = logObj.getPlexType();
		// LogType is sent, as the enum's integer data, only when the plex type is not NO_LOG.
		if(!logType.equals(EnumPlexType.NO_LOG)){
			int type = logType.getData();
			methodIp.insert(bundle.getString("LogType"), new Uint32(type), 0);
		}
		String storage = logObj.getStorageRules();
		if(storage != null){
			methodIp.insert(bundle.getString("UseStorage"), new UnicodeString(storage), 0);
		}
		// A count below 1 is raised to 1, so 0 or -3 both request one log.
		if(noOfLogs < 1)
			noOfLogs = 1;
		methodIp.insert(bundle.getString("LogCount"), new Uint32(noOfLogs), 0);
		// RegionSize and DRL are optional and sent only when positive; zero or negative values
		// leave the keys out.
		if(logObj.getRegionSize() > 0)
			methodIp.insert(bundle.getString("RegionSize"), new Uint64(logObj.getRegionSize()), 0);
		int drl = logObj.getDrl();
		if(drl > 0)
			methodIp.insert(bundle.getString("DRL"), new Uint32(drl), 0);
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		
		OperationResponse response = serviceObject.callDispatch(operation);
		// OperationFlag is 1, so the task id is registered before the result code is returned.
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		return response.getResult();
	}
	
	/**
	 * This method takes as parameter the plexobject to be deleted and an integer representing the count,
	 * to be used in case of deleting a number of logs on the plexobject.
	 * @param logObj
	 * @param noOfLogs
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteLog(PlexObject logObj, int noOfLogs) throws XError {
		// Delegates with isForce false.
		return deleteLog(logObj, noOfLogs, false);
	}
	
	/**
	 * This method takes as parameter the plexobject to be deleted and an integer representing the count,
	 * to be used in case of deleting a number of logs on the plexobject.
	 * @param logObj
	 * @param noOfLogs
	 * @param isForce
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteLog(PlexObject logObj, int noOfLogs, boolean isForce) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Shares its operation code with the list form of deleteLog; this form sends LogCount
		// where that one sends LogNames.
		ISISOperation operation = new ISISOperation(4, 10);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		PropertySet methodIp = new PropertySet();
		String dgName = logObj.getDiskGroupName();
		methodIp.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		String volName = logObj.getVolumeName();
		methodIp.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
		EnumPlexType logType = logObj.getPlexType();
		if(!logType.equals(EnumPlexType.NO_LOG)){
			int type = logType.getData();
			methodIp.insert(bundle.getString("LogType"), new Uint32(type), 0);
		}
		methodIp.insert(bundle.getString("ForceFlag"), new Bool(isForce), 0);
		
		// PlexRules is added only for a non-empty rule string from the plex object's rule model.
		UnicodeString rule = AllocatorHelper.getUserSetRules(logObj.getRuleModel());
		if(rule.toString().length() > 0)
			methodIp.insert(bundle.getString("PlexRules"), rule, 0);
		// Unlike addLog, the count is not raised to 1 and is sent as given.
		methodIp.insert(bundle.getString("LogCount"), new Uint32(noOfLogs), 0);
		
		String storage = logObj.getStorageRules();
		if(storage != null){
			// The storage rule goes under RemoveStorage here, while addLog sends it as UseStorage.
			methodIp.insert(bundle.getString("RemoveStorage"), new UnicodeString(storage), 0);
		}
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		
		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	
	/**
	 * This method takes a list of plexobjects as parameter, which are to be deleted.
	 * @param logObjList
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteLog(ArrayList logObjList) throws XError {
		// Delegates with isForce false.
		return deleteLog(logObjList, false);
	}
	/**
	 * Deletes named logs of one volume in one dispatch: disk group, volume, log type and rules
	 * come from the first element only, while every element contributes its plex name to LogNames.
	 */
	public long deleteLog(ArrayList logObjList, boolean isForce) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ISISOperation operation = new ISISOperation(4, 10);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		// A null or empty list returns 0 without any dispatch, and the operation built above is
		// discarded.
		if(logObjList == null || logObjList.size() == 0)
			return 0;
		PlexObject logObj = (PlexObject)logObjList.get(0);
		
		PropertySet methodIp = new PropertySet();
		String dgName = logObj.getDiskGroupName();
		methodIp.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		String volName = logObj.getVolumeName();
		methodIp.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
		Vector logNameVect = new Vector();
		Iterator logIterator = logObjList.iterator();
		// Names are added in list order; each element is cast to PlexObject, so an element of
		// another type throws ClassCastException.
		while(logIterator.hasNext()){
			PlexObject nextLog = (PlexObject)logIterator.next();
			logNameVect.addElement(new UnicodeString(nextLog.getPlexName()));
		}
		methodIp.insert(bundle.getString("LogNames"), logNameVect, 0);
		
		EnumPlexType logType = logObj.getPlexType();
		if(!logType.equals(EnumPlexType.NO_LOG)){
			int type = logType.getData();
			methodIp.insert(bundle.getString("LogType"), new Uint32(type), 0);
		}
		// No LogCount is sent in this form; the names alone identify the logs.
		methodIp.insert(bundle.getString("ForceFlag"), new Bool(isForce), 0);
		UnicodeString rule = AllocatorHelper.getUserSetRules(logObj.getRuleModel());
		if(rule.toString().length() > 0)
			methodIp.insert(bundle.getString("PlexRules"), rule, 0);
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		
		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	
	/**
	 * This method takes a plexobject as parameter,
	 * all the logs on the vxvm volume are deleted.
	 * @param logObj
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteAllLogs(PlexObject logObj) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{e34ccadc-1dd1-11b2-ba83-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Sends only disk group, volume and optional log type, with no count, names, force flag or
		// storage rules, unlike the deleteLog forms.
		ISISOperation operation = new ISISOperation(4, 22);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		PropertySet methodIp = new PropertySet();
		String dgName = logObj.getDiskGroupName();
		methodIp.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		String volName = logObj.getVolumeName();
		methodIp.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
		EnumPlexType logType = logObj.getPlexType();
		if(!logType.equals(EnumPlexType.NO_LOG)){
			int type = logType.getData();
			methodIp.insert(bundle.getString("LogType"), new Uint32(type), 0);
		}
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		
		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	
	/**
	 * Sends disk group, volume, an optional plex name, a mirror count raised to at least 1 and an
	 * optional UseStorage rule, then registers the returned task id because OperationFlag is 1.
	 */
	public long addMirror(PlexObject mirrorObj, int noOfMirrors) throws XError {
		GUID interfaceId = null;
		try {
			// Mirror operations use their own interface GUID, distinct from both the volume and
			// the log GUIDs.
			interfaceId = new GUID("{30b4fde6-1dd2-11b2-be8c-4b1700026701}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ISISOperation operation = new ISISOperation(4, 8);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		PropertySet methodIp = new PropertySet();
		String dgName = mirrorObj.getDiskGroupName();
		methodIp.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		String volName = mirrorObj.getVolumeName();
		methodIp.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
		String plexName = mirrorObj.getPlexName();
		if((plexName != null) && !plexName.trim().equals("")){
			methodIp.insert(bundle.getString("PlexName"), new UnicodeString(plexName), 0);
		}
		// Example: noOfMirrors 0 becomes 1, while 3 stays 3.
		if(noOfMirrors < 1)
			noOfMirrors = 1;
		methodIp.insert(bundle.getString("MirrorCount"), new Uint32(noOfMirrors), 0);
		String storage = mirrorObj.getStorageRules();
		if(storage != null){
			methodIp.insert(bundle.getString("UseStorage"), new UnicodeString(storage), 0);
		}
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		
		OperationResponse response = serviceObject.callDispatch(operation);
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		return response.getResult();
	}
	
	/**
	 * This method takes as parameter the plexobject to be deleted and an integer representing the count,
	 * to be used in case of deleting a number of mirrors on the plexobject.
	 * @param mirrorObj
	 * @param noOfMirrors
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteMirror(PlexObject mirrorObj, int noOfMirrors) throws XError {
		// Delegates with isForce false.
		return deleteMirror(mirrorObj, noOfMirrors, false);
	}
	
	/**
	 * This method takes as parameter the plexobject to be deleted and an integer representing the count,
	 * to be used in case of deleting a number of mirrors on the plexobject.
	 * @param mirrorObj
	 * @param noOfMirrors
	 * @param isForce
	 * @throws XError
	 * @return the result of the operation.
	 */
	 
	public long deleteMirror(PlexObject mirrorObj, int noOfMirrors, boolean isForce) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{30b4fde6-1dd2-11b2-be8c-4b1700026701}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Same operation code as the list form of deleteMirror; this form sends MirrorCount where
		// that one sends PlexNames.
		ISISOperation operation = new ISISOperation(4, 11);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		PropertySet methodIp = new PropertySet();
		String dgName = mirrorObj.getDiskGroupName();
		methodIp.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		String volName = mirrorObj.getVolumeName();
		methodIp.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
		methodIp.insert(bundle.getString("ForceFlag"), new Bool(isForce), 0);
		UnicodeString rule =  AllocatorHelper.getUserSetRules(mirrorObj.getRuleModel());
		
		if(rule.toString().length() > 0)
			methodIp.insert(bundle.getString("PlexRules"), rule , 0);
		// The count is sent as given, not raised to 1 as in addMirror.
		methodIp.insert(bundle.getString("MirrorCount"), new Uint32(noOfMirrors), 0);
		String storage = mirrorObj.getStorageRules();
		if(storage != null){
			// The storage rule is sent as RemoveStorage, the same key deleteLog uses.
			methodIp.insert(bundle.getString("RemoveStorage"), new UnicodeString(storage), 0);
		}
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		
		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	
	/**
	 * This method takes a list of plexobjects as parameter, which are to be deleted.
	 * @param mirrorObjList
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteMirror(ArrayList mirrorObjList) throws XError {
		// Delegates with isForce false.
		return deleteMirror(mirrorObjList, false);
	}
	/**
	 * This method takes a list of plexobjects as parameter, which are to be deleted.
	 * @param mirrorObjList
	 * @param isForce
	 * @throws XError
	 * @return the result of the operation.
	 */
	public long deleteMirror(ArrayList mirrorObjList, boolean isForce) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{30b4fde6-1dd2-11b2-be8c-4b1700026701}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ISISOperation operation = new ISISOperation(4, 11);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		
		// A null or empty list returns 0 without dispatching.
		if(mirrorObjList == null || mirrorObjList.size() == 0)
			return 0;
		// Disk group, volume and rule model come from the first element only; every element
		// contributes its plex name.
		PlexObject mirrorObj = (PlexObject)mirrorObjList.get(0);
		
		PropertySet methodIp = new PropertySet();
		String dgName = mirrorObj.getDiskGroupName();
		methodIp.insert(bundle.getString("DiskGroup"), new UnicodeString(dgName), 0);
		String volName = mirrorObj.getVolumeName();
		methodIp.insert(bundle.getString("VolumeName"), new UnicodeString(volName), 0);
		Vector mirNameVect = new Vector();
		Iterator mirIterator = mirrorObjList.iterator();
		while(mirIterator.hasNext()){
			PlexObject nextMirror = (PlexObject)mirIterator.next();
			mirNameVect.add(new UnicodeString(nextMirror.getPlexName()));
		}
		methodIp.insert(bundle.getString("PlexNames"), mirNameVect , 0);
		
		// PlexRules is included only when the first element's rule model yields a non-empty
		// string.
		UnicodeString rule =  AllocatorHelper.getUserSetRules(mirrorObj.getRuleModel());
		if(rule.toString().length() > 0)
			methodIp.insert(bundle.getString("PlexRules"), rule , 0);
		methodIp.insert(bundle.getString("ForceFlag"), new Bool(isForce), 0);
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		
		OperationResponse response = serviceObject.callDispatch(operation);
		return response.getResult();
	}
	
	/**
	 * Sends disk group, pool name and capability sets through its own interface GUID and returns
	 * the Size value of the reply, or 0 when the reply, the property or its value is missing.
	 */
	public long getMaximumVolumeSize(VolumeCreationData volBean) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation operation = new ISISOperation(4, 1);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString pValue = new UnicodeString(volBean.getDiskGroupName());
		methodIp.insert(bundle.getString("DiskGroup"), pValue, 0);
		// PoolName is inserted without the null check that the creation methods apply.
		pValue = new  UnicodeString(volBean.getStoragePoolName());
		methodIp.insert(bundle.getString("PoolName"), pValue, 0);
		ArrayList capabilityList = volBean.getCapabilityList();
		int capabilityListSize = 0;
		if(capabilityList != null)
			capabilityListSize = capabilityList.size();
		// Capabilities are encoded the same way as in createStorageVolume, each as a named set
		// with its raw parameter keys.
		Vector capbilityPSVect = new Vector();
		for(int i = 0; i < capabilityListSize; i ++){
			PropertySet capabilityPS = new PropertySet();
			SelectedCapability capability = (SelectedCapability)capabilityList.get(i);
			SimpleString capNameStr = new SimpleString(capability.getCapabilityName());
			capabilityPS.insert(bundle.getString("Capability"), capNameStr, 0);
			HashMap allParams = capability.getAllParameters();
			if(allParams != null){
				Iterator keyIterator = allParams.keySet().iterator();
				while(keyIterator.hasNext()){
					String key = (String)keyIterator.next();
					capabilityPS.insert(key, 
							((Parameter)allParams.get(key)).getValueObject() , 0);
				}
			}
			capbilityPSVect.add(capabilityPS);
		}
		if(capabilityListSize > 0)
			methodIp.insert(bundle.getString("Capabilities"), capbilityPSVect, 0);
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		// The reply is read synchronously; no task is registered for this query.
		PropertySet returnPS  = response.getPropertySet();
		// 0 is returned both for a reply without data and for a reported size of zero.
		if(returnPS == null)
			return 0;
		Property prop = returnPS.getProperty(bundle.getString("Size"));
		if(prop == null)
			return 0;
		Uint64 size = (Uint64)prop.getValue();
		if(size == null)
			return 0;
		return size.longValue();
	}
	/**
	 * Sends only disk group and volume name through the same interface GUID as
	 * getMaximumVolumeSize and returns the GrownSize value of the reply, or 0 if any level of it
	 * is missing.
	 */
	public long getMaximumVolumeGrow(VolumeCreationData volBean) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{0e624e32-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation operation = new ISISOperation(4, 21);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString pValue = new UnicodeString(volBean.getDiskGroupName());
		methodIp.insert(bundle.getString("DiskGroup"), pValue, 0);
		pValue = new  UnicodeString(volBean.getVolumeName());
		methodIp.insert(bundle.getString("VolumeName"), pValue, 0);
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		PropertySet returnPS  = response.getPropertySet();
		if(returnPS == null)
			return 0;
		Property prop = returnPS.getProperty(bundle.getString("GrownSize"));
		if(prop == null)
			return 0;
		Uint64 size = (Uint64)prop.getValue();
		if(size == null)
			return 0;
		return size.longValue();
	}
	/**
	 * Sends a new column count and stripe width for one volume with Background true, dispatches
	 * with OperationFlag 1 and registers the returned task id.
	 */
	public long relayoutVolume(VolumeCreationData volBean, long cols, long stripeWidth) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		ISISOperation operation = new ISISOperation(4, 13);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString pValue = new UnicodeString(volBean.getDiskGroupName());
		methodIp.insert(bundle.getString("DiskGroup"), pValue, 0);
		pValue = new  UnicodeString(volBean.getVolumeName());
		methodIp.insert(bundle.getString("VolumeName"), pValue, 0);
		
		// cols goes into a Uint32 and stripeWidth into a Uint64, both passed through without range
		// checks.
		methodIp.insert(bundle.getString("Columns"), new Uint32(cols), 0);
		methodIp.insert(bundle.getString("StripeWidth"), new Uint64(stripeWidth), 0);
		methodIp.insert(bundle.getString("Background"), new Bool(true), 0);
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		return response.getResult();
	}
	
	/**
	 * Builds a request nested like createStorageVolume's, with VolumeGroups, one disk group set
	 * and one volume request, but with no VolumeSize and no combined storage rule; the selected
	 * storage is sent as LunIds resolved through the capability model. Dispatches with
	 * OperationFlag 1 and registers the task id.
	 */
	public long transformVolume(VolumeCreationData volBean) throws XError {
		
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Its own operation code; the input nesting still matches createStorageVolume.
		ISISOperation operation = new ISISOperation(4, 14);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		PropertySet diskGroupPS = new PropertySet();
		PropertySet volReq = new PropertySet();
		UnicodeString pValue = new UnicodeString(volBean.getDiskGroupName());
		diskGroupPS.insert(bundle.getString("DiskGroup"), pValue, 0);
		pValue = new  UnicodeString(volBean.getVolumeName());
		volReq.insert(bundle.getString("VolumeName"), pValue, 0);
		
		String volDescription = volBean.getVolumeDescription();
		if(volDescription != null && !volDescription.trim().equals("")){
			pValue = new UnicodeString(volDescription);
			volReq.insert(bundle.getString("Comment"), pValue, 0);
		}
		
		String poolName = volBean.getStoragePoolName();
		UnicodeString poolNameUS = new UnicodeString();
		if(poolName != null){
			poolNameUS = new UnicodeString(poolName);
		}
		
		volReq.insert(bundle.getString("PoolName"), poolNameUS, 0);
		ArrayList capabilityList = volBean.getCapabilityList();
		int capabilityListSize = 0;
		if(capabilityList != null)
			capabilityListSize = capabilityList.size();
		Vector capbilityPSVect = new Vector();
		for(int i = 0; i < capabilityListSize; i ++){
			PropertySet capabilityPS = new PropertySet();
			SelectedCapability capability = (SelectedCapability)capabilityList.get(i);
			SimpleString capNameStr = new SimpleString(capability.getCapabilityName());
			capabilityPS.insert(bundle.getString("Capability"), capNameStr, 0);
			HashMap allParams = capability.getAllParameters();
			if(allParams != null){
				Iterator keyIterator = allParams.keySet().iterator();
				while(keyIterator.hasNext()){
					String key = (String)keyIterator.next();
					capabilityPS.insert(key, 
							((Parameter)allParams.get(key)).getValueObject() , 0);
				}
			}
			capbilityPSVect.add(capabilityPS);
		}
		if(capabilityListSize > 0)
			volReq.insert(bundle.getString("Capabilities"), capbilityPSVect, 0);
		
		// Rules follow the same rule as creation: included only when non-empty.
		pValue = AllocatorHelper.getUserSetRules(volBean.getRuleModel());
		if(pValue.toString().length() > 0)
			volReq.insert(bundle.getString("Rules"), pValue, 0);
		
		ArrayList templateList = volBean.getTemplateList();
		if(templateList != null && templateList.size() != 0){
			String tempName = null;
			Vector tempNameVector = new Vector();
			Iterator templateListIter = templateList.iterator();
			while(templateListIter.hasNext()){
				tempName = templateListIter.next().toString();
				tempNameVector.add(new SimpleString(tempName));
			}
			volReq.insert(bundle.getString("VolumeTemplates"), tempNameVector, 0);
		}
		
		ArrayList storageList = volBean.getStorageList();
		// Storage names become LUN identifiers, each looked up in the AttributeModel by its
		// toString and the disk group name; getCapabilityModel must return non-null whenever the
		// storage list is non-empty.
		if(storageList != null && storageList.size() > 0){
			AttributeModel model = volBean.getCapabilityModel().getAttributeModel();
			// Without an attribute model, LunIds is left out and the storage list has no effect on
			// the request.
			if(model != null){
				Vector vect = new Vector();
				String dgName = volBean.getDiskGroupName();
				for (Iterator iter = storageList.iterator(); iter.hasNext();) {
					LUNObject lunObject = model.getLUNObject(iter.next().toString(), dgName);
					// The lookup result is used directly, so every storage name must resolve to a
					// LUN object in that disk group.
					vect.add(new SimpleString(lunObject.getUniqueIdentifier()));	
				}
				volReq.insert(bundle.getString("LunIds"), vect, 0);
			}
		}
		Vector volReqVect = new Vector();
		volReqVect.add(volReq);
		diskGroupPS.insert(bundle.getString("VolumeRequests"), volReqVect, 0);
		
		Vector diskGroupVect = new Vector();
		diskGroupVect.add(diskGroupPS);
		// VolumeGroups is the single top-level key, as in creation.
		methodIp.insert(bundle.getString("VolumeGroups"), diskGroupVect, 0);	
		
		
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		return response.getResult();
		
	}
	
	/**
	 * This method is used to get the cache objects of a disk group
	 * @param dgName disk group name
	 * @throws XError
	 * @return An ArrayList containing the names of the cache volumes
	 *         in the specified disk group
	 */
	public ArrayList getCacheObjects(String dgName) throws XError {
		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Same listing request as getVolumes, but with no pool name, so the reply covers the whole
		// disk group.
		ISISOperation operation = new ISISOperation(4, 12);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId", interfaceId);
		PropertySet methodIp = new PropertySet();
		
		UnicodeString dgNameUS = new UnicodeString(dgName);
		methodIp.insert(bundle.getString("DiskGroup"), dgNameUS, 0);				
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		PropertySet returnPS = response.getPropertySet();
		ArrayList dataList = new ArrayList();
		if(returnPS == null)
			return dataList;
		Property volProp = returnPS.getProperty(bundle.getString("Volumes"));
		if(volProp == null)
			return dataList;
		Vector volPropVect = (Vector)volProp.getValue();
		if(volPropVect == null)
			return dataList;
		Iterator volPIter = volPropVect.iterator();
		while(volPIter.hasNext()){
			PropertySet volPSet = (PropertySet)volPIter.next();
			Property nameProperty = volPSet.getProperty(bundle.getString("Name"));
			if(nameProperty == null)
				continue;
			Object obj = nameProperty.getValue();
			if(obj == null)
				continue;
			// Volumes without a CacheFlag property or value are skipped, as are those without a
			// name.
			Property isCacheProperty = volPSet.getProperty(bundle.getString("CacheFlag"));
			if(isCacheProperty == null)
				continue;
			Object isCacheObj = isCacheProperty.getValue();
			if(isCacheObj == null)
				continue;
			String volName = obj.toString();
			// CacheFlag is cast to Bool, and only volumes whose flag is true are returned, by
			// name, in reply order.
			boolean isCacheObject = ((Bool)isCacheObj).booleanValue();
			if(isCacheObject){
			dataList.add(volName);
			}
		}

		return dataList;
	}
	
	
	/** This method is used to evacuate the component */
	public long evacuateObject(String dgName,String volName, String objectName, int objectType, String useStorage, String evacuateStorage ) throws XError {

		GUID interfaceId = null;
		try {
			interfaceId = new GUID("{8a082cd2-1dd2-11b2-ba82-080020feefc9}");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Sends disk group, volume, the object type as a Uint32 and a one-element ObjectNames
		// vector, then dispatches with OperationFlag 1 and registers the task id.
		ISISOperation operation = new ISISOperation(4, 17);
		operation.setOperationValue("ObjectId", serviceObject.getId());
		operation.setOperationValue("InterfaceId",interfaceId);
		PropertySet methodIp =  new PropertySet();
		methodIp.insert(bundle.getString("DiskGroup"),new UnicodeString(dgName),0);
		methodIp.insert(bundle.getString("VolumeName"),new UnicodeString(volName),0);
		methodIp.insert(bundle.getString("EvacObject"), new Uint32(objectType), 0);
		Vector objectNameVect = new Vector();
		// Only one object name is sent, as a SimpleString inside a one-element vector.
		objectNameVect.addElement(new SimpleString(objectName));
		methodIp.insert(bundle.getString("ObjectNames"), objectNameVect, 0);
		// for object type 4 the same names are also passed as excluded disk media
		if(objectType == 4)
			methodIp.insert(bundle.getString("ExcludeDMs"), objectNameVect, 0);
		// Null or blank storage strings leave their keys out; UseStorage and EvacStorageRules are
		// added independently of each other.
		if(useStorage != null && !useStorage.trim().equals(""))
			methodIp.insert(bundle.getString("UseStorage"), new UnicodeString(useStorage), 0);
		if(evacuateStorage != null && !evacuateStorage.trim().equals(""))
			methodIp.insert(bundle.getString("EvacStorageRules"), new UnicodeString(evacuateStorage), 0);
		operation.setOperationValue("InputPropertySet", methodIp);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		AllocTaskNotificationListener.getInstance(container).registerTaskObject(response.getTaskId());
		return response.getResult();
	}
    
    /**
     * @param volup
     * @param newsize
     * @param isForce
     * @throws XError
     * @return the result of the operation.
     */
    public long resizeVolume(IData volup, java.lang.String newsize,boolean isForce) throws XError 
    {
    	
        GUID interfaceId = null;
        try {
            interfaceId = new GUID("{61678c9a-1dd2-11b2-9623-0800209ead9c}");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Uses a different interface GUID and operation code pair from the other methods and takes
        // ObjectId from volup rather than the service object, yet the request is still sent
        // through serviceObject.callDispatch.
        ISISOperation operation = new ISISOperation(0, 3011);
		operation.setOperationValue("ObjectId",volup.getId());
		operation.setOperationValue("InterfaceId",interfaceId);
		PropertySet methodIp =  new PropertySet();
		// The new size is sent as a string, not as the Uint64 used by growVolumes and
		// shrinkVolumes, and is passed on without parsing.
		methodIp.insert(bundle.getString("newsize"),new UnicodeString(newsize),0);
		methodIp.insert(bundle.getString("force"),new Bool(isForce),0);
		operation.setOperationValue("InputPropertySet", methodIp );
		// No task registration follows: OperationFlag is the default Uint32 and only the result
		// code is returned.
		operation.setOperationValue("OperationFlag", new Uint32());
		OperationResponse response = null;
		response = serviceObject.callDispatch(operation);
		return response.getResult();
    }
    
	
}
