/*
 * Gives GUI code one entry point for storage allocation, and also turns provider errors into
 * display text. The constructor finds the allocator service object in the given container and
 * reads the provider version from it. It also tries to find the optional attribute provider
 * object, then builds one handler per area: volumes, storage pools, user templates, the
 * configuration database, disk groups, tasks and, if present, annotations. Nearly every instance
 * method forwards to one of those handlers. The static formatting helpers read the container the
 * last constructor stored, so before any instance exists they fall back to plain toString output.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.i18n.I18NUtility;
import vrts.ob.common.i18n.InsertionStringParser;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.VISISCommon;

public class AllocatorRequestHandler
{
	/**
	 * Shared by every instance and every static helper to resolve provider type names and property
	 * keys such as ErrorString, VolumeGroups and VERSION; if the bundle cannot be found, class
	 * initialisation fails.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");


	/**
	 * These three are static, so each new instance overwrites them for all instances and for the
	 * static helpers; the last constructed handler decides which container error messages are
	 * resolved against.
	 */
	private static IData serviceObject = null;
	private static IData attributeData = null;
	private static IContainer container=null;
	private String providerVersion;
        
	
	/**
	 * Each handler is built once in the constructor and used for the object's whole life;
	 * annotationHandler stays null when no attribute provider object was found.
	 */
	private VolumeHandler volHandler = null;
	private StoragePoolHandler spHandler = null;
	private UserTemplateHandler utHandler = null;
	private ConfigDbHandler cdbHandler = null;
	private AnnotationHandler annotationHandler = null;
	private DiskgroupHandler dgHandler = null;
	private TaskHandler taskHandler = null;



	//Keys for the name, value and flag of a property in string notation

	public static String PROPNAME = "n";
	public static String PROPVALUE = "v";
	public static String PROPFLAG = "f";


        /**
         * Allocator Request Handler When this constructor is called the AttributeProvider
         * may or may not be loaded
         *
         */
	public AllocatorRequestHandler(IContainer con) throws XError
	{
	Debug.write( this, "In constructor of AllocatorRequestHandler");

        container = con;

                //Get the service object
		Vector serviceObjectVector =  container.getObjects(bundle.getString("ALLOCATOR_PROVIDER_TYPE"));

        // The container must hold at least one object of the allocator provider type; unlike the
        // attribute lookup below, an empty result here is not caught and ends construction.
        serviceObject = (IData)serviceObjectVector.elementAt(0);

		 Debug.write( this, "Got allocator service object");



         providerVersion = "4.1.0.0";
         Property pro = serviceObject.getCreatorProvider().getProperty(bundle.getString("VERSION"));
         if(pro != null) {
			providerVersion = pro.getValue().toString();
         }
	 String attributeProviderType =  bundle.getString("ATTRIBUTE_PROVIDER_TYPE");

	 // The attribute provider is optional. An XError or a missing provider object from the
	 // lookup is swallowed and leaves attributeData null.
	 attributeData = null;
	 try
	 {
	 	attributeData = (IData)con.getObjects(attributeProviderType).elementAt(0);

	 }
	 catch (XError ex)
	 {

	 }
	 catch (ArrayIndexOutOfBoundsException ex)
	 {

	 }
//Instantiate all the handlers here

		volHandler = new VolumeHandler(serviceObject);
		// All handlers except the annotation one are given the same service object, so their
		// requests go to the same allocator provider.
		spHandler = new StoragePoolHandler(serviceObject);
		utHandler = new UserTemplateHandler(serviceObject);
		cdbHandler = new ConfigDbHandler(serviceObject);
		dgHandler = new DiskgroupHandler(serviceObject);
		taskHandler = new TaskHandler(serviceObject);
		// With no attribute data the annotation handler is never created, which is why the LUN
		// property methods below test it for null.
		if(attributeData != null)
			annotationHandler = new AnnotationHandler(attributeData);



		Debug.write( this, "Instantiated all the handlers");
	}

        /**
         * Used to check whether the attribute provider is loaded or not
         *@return true if provider is available, false if not
         *
         */
        public boolean isAnnotationProviderLoaded()
        {
			// Reflects the shared static attributeData, which the latest constructor call set.
			if(attributeData == null)
				return false;
			else
				return true;
		}


	/**
	 * Gets the tree to be shown to user to select capabilities
	 * @return CapabilityTreeNode Capability Tree node
	 */
	 public CapabilityTreeNode getCapabilityTree(String node) throws XError {
		// The overload that takes a node asks the disk group handler, while the one without an
		// argument asks the configuration database handler, so the two trees can come from
		// different sources.
		return dgHandler.getCapabilityTree(node);
	}

	 public CapabilityTreeNode getCapabilityTree() throws XError {
		return cdbHandler.getCapabilityTree();
	}


	/**
	 * Returns the names of capabilities supported by the objects passed to the method.
	 * Called by the dialogs that need to provide a dropdown listfor capabilities
	 *@param disks String that contains name of the disks
	 *@param poolName Name of the storage pool
	 *@return ArrayList Arraylist containing names of capabilities
	 */
	 public ArrayList getCapabilities(String disks,String poolName) throws XError {
		// Pure delegation; the disk and pool name formats expected here are whatever the storage
		// pool handler accepts.
		return spHandler.getCapabilities(disks,poolName);
	}



	/**
	 * Returns the names of all the user templates present on the machine
	 *@return ArrayList Arraylist containing names of the user templates
	 */
	 public ArrayList getUserTemplateNames() throws XError {
		return utHandler.getUserTemplateNames();
	}

	 public ArrayList getDiskGroupNames() throws XError {
		return dgHandler.getDiskGroupNames();
	}






	/**
	 * Returns the names of all the storagepool present in the disk group
	 *@param dgName Name of the disk group
	 *@return ArrayList Arraylist containing names of the storage pools
	 */
	 public ArrayList getStoragePoolNames(String dgName) throws XError {
		return spHandler.getStoragePoolNames(dgName);
	}

	/**
	 *Returns details of the user template in a structure suitable
	 for display in GUI. So GUI gets all the information about a user template in one call
	 *@param templateName String name of the template
	 *@return VolumeCreationData user template details
	 */
	 public VolumeCreationData getUserTemplateDetails(String templateName,CapabilityInterface capabilityFilter) throws XError {
		// One overload returns a single template filtered by the given capabilities; the other
		// returns a Vector covering the templates under the same filter.
		return utHandler.getUserTemplateDetails(templateName,capabilityFilter);
	}
	 public Vector getUserTemplateDetails(CapabilityInterface capabilityFilter) throws XError {
		return utHandler.getUserTemplateDetails(capabilityFilter);
	}



	/**
	 * Creates a logical volume/volumeset
	 * @param  vcData volume creation data
	 */
	 public long createStorageVolume(VolumeCreationData vcData) throws XError {
		// Volume lifecycle calls go to the volume handler; a single volume returns a long, while a
		// list of volumes for a set returns the object id the provider assigned to the request.
		return volHandler.createStorageVolume(vcData);
	}

	/**
	 * Creates a logical volume/volumeset
	 * @param vcDatas List containing creation data for each volume
	 * that has to be in a volumeset
	 * @return VxObjID id returned for the request
	 */
	 public VxObjID createStorageVolumes(List vcDatas) throws XError {
		return volHandler.createStorageVolumes(vcDatas);
	}

	/**
	 * Deletes the logical volume/volumeset
	 * @param  vcData The volume creation data structure containing the volumename
	 */
	 public long deleteVolume(VolumeCreationData vcData) throws XError {
	 	return volHandler.deleteVolume(vcData);
	}

	 /**
	  * The isForce flag is passed through unchanged; the overload without it leaves the choice to
	  * the handler's own default.
	  */
	 public long deleteVolume(VolumeCreationData vcData, boolean isForce) throws XError {
	 	return volHandler.deleteVolume(vcData,isForce);
	}


	/**
	 * Returns a list of volume objects to be displayed in the volume grid
	 * @param dgName String Name of the disk group
	 * @param spName String Name of the storage pool
	 * @return ArrayList an array list of the volumes
	 *
	 */
	 public ArrayList getVolumes(String dgName,String spName) throws XError {
		return volHandler.getVolumes(dgName,spName);
	}

	/**
	 * Returns a list of volume names
	 * @param dgName String Name of the disk group
	 * @param spName String Name of the storage pool
	 * @return ArrayList an array list of the volume names
	 *
	 */
	 public ArrayList getVolumeNames(String dgName,String spName) throws XError {
		return volHandler.getVolumeNames(dgName,spName);
	}


	 public ArrayList getVolumesDetails(String dgName,String poolName,ArrayList volNames) throws XError {
		return volHandler.getVolumesDetails(dgName,poolName,volNames);
	}
	
	 /**
	  * Same as the overload above, plus a capability filter applied by the volume handler.
	  */
	 public ArrayList getVolumesDetails(String dgName,String poolName,ArrayList volNames,CapabilityModel capFilter) throws XError {
		return volHandler.getVolumesDetails(dgName,poolName,volNames,capFilter);
	}




	 /**
	  *Adds a user template. Used to add user defined user template to the machine
	  @param usrData volume creation data of the template
	  */

	 public long createUserTemplate(VolumeCreationData usrData) throws XError {
	 	return utHandler.createUserTemplate(usrData);
	}



	 /**
	  * Returns the templates installed in the disk group given as a parameter
	  */

	 public ArrayList getTemplates(String storagePoolName) throws XError {
	 	return dgHandler.getTemplates(storagePoolName);
	}
	 public ArrayList getFreeDisks(String dgName) throws XError {
		return dgHandler.getFreeDisks(dgName);
	}
	 public DefaultMutableTreeNode getTemplateNames(String dgName) throws XError {
		return dgHandler.getTemplateNames(dgName);
	}
	 public StoragePoolObject getStoragePool(String dgName, String spName) throws XError{
	 	// Storage pool calls route to the storage pool handler by disk group name and pool name;
	 	// template installation on a whole disk group goes to the disk group handler instead.
	 	return spHandler.getStoragePool(dgName,spName);
	}
	 public ArrayList getStoragePools(String dgName) throws XError {
	 	return spHandler.getStoragePools(dgName);
	}
	 public long createStoragePool(StoragePoolObject sp) throws XError {
	 	return spHandler.createStoragePool(sp);
	}
	 public long createStoragePool(String dgName,String spName,String type,int logRegionSize,int logRegionLen, ArrayList disks ) throws XError {

	 	return spHandler.createStoragePool(dgName,spName,type,logRegionSize,logRegionLen,disks);
	}
	 public long deleteStoragePool(String dgName,String spName) throws XError {
	 	return spHandler.deleteStoragePool(dgName,spName);
	}
	 public long renameStoragePool(StoragePoolObject sp, String newName) throws XError{
	 	return spHandler.renameStoragePool(sp,newName);
	}
	 public long addTemplates(String dgName,String spName,ArrayList templates) throws XError {
	 	return spHandler.addTemplates(dgName,spName,templates);
	}
	 public long deleteTemplates(String dgName,String spName,ArrayList templates) throws XError {

	 	return spHandler.deleteTemplates(dgName,spName,templates);
	}
	 public long addDisks(String dgName,String spName,ArrayList disks) throws XError {
	 	return spHandler.addDisks(dgName,spName,disks);
	}
	 public long removeDisks(String dgName,String spName,ArrayList disks) throws XError {
	 	return spHandler.removeDisks(dgName,spName,disks);
	}
	 /**
	  * The no-argument overload lists templates from the configuration database, whereas the
	  * two-argument form lists those attached to one pool through the storage pool handler.
	  */
	 public ArrayList getTemplateNames() throws XError {
	 	return cdbHandler.getTemplateNames();
	}
	 public ArrayList getTemplateNames(String dgName,String spName) throws XError {
	 	return spHandler.getTemplateNames(dgName,spName);
	}
	 public ArrayList getActivatedTemplateNames(String dgName,String spName) throws XError {
	 	return spHandler.getActivatedTemplateNames(dgName,spName);
	}
	 public ArrayList getDeactivatedTemplateNames(String dgName,String spName) throws XError {
	 	return spHandler.getDeactivatedTemplateNames(dgName,spName);
	}

	 public long installTemplatesOnDg(String dgName, ArrayList templates) throws XError {
	 	return dgHandler.installTemplatesOnDg(dgName,templates);
	}
	 public long uninstallTemplatesOnDg(String dgName, ArrayList templates) throws XError {
	 	return dgHandler.uninstallTemplatesOnDg(dgName,templates);
	}


	 public long activateTemplates(String dgName,String spName, ArrayList templates) throws XError {
	 	return spHandler.activateTemplates(dgName,spName,templates);
	}


	 public long deactivateTemplates(String dgName,String spName, ArrayList templates) throws XError {
		return spHandler.deactivateTemplates(dgName,spName,templates);
	}
	 public long deleteUserTemplate(String name) throws XError {
	 	return utHandler.deleteUserTemplate(name);
	}

	 public long deleteLUNProperty(LUNObject obj,ArrayList properties) throws XError {
	 	// Returns -1 without contacting any provider when the attribute provider was not found at
	 	// construction.
	 	if(annotationHandler != null)
	  		return annotationHandler.deleteLUNProperty(obj,properties);
	  	else
	  		return -1;
	}
	 public long addLUNProperty(LUNObject obj,ArrayList properties) throws XError {
	 	if(annotationHandler != null)
	 		return annotationHandler.addLUNProperty(obj,properties);
	 	else
	 		return -1;
	}
	 public ArrayList getLUNProperties(String key) throws XError {
	 	// An empty list, not null, is returned when annotations are unavailable, so callers can
	 	// iterate without a null check.
	 	if(annotationHandler != null)
	 		return annotationHandler.getLUNProperties(key);
	 	else
	 		return new ArrayList();
	}
	 public ArrayList getDisks(String dgName,String spName,boolean showTaged) throws XError {
	 	return spHandler.getDisks(dgName,spName,showTaged);
	}
	 public ArrayList getFreeDiskDetails(String spName) throws XError {
		return dgHandler.getFreeDiskDetails(spName);
	}
	 public ArrayList getDiskDetails(String dgName,String spName,boolean showTaged) throws XError {
	 	return spHandler.getDiskDetails(dgName,spName,showTaged);
	}
	 public ArrayList getAllLuns(String disks) throws XError {
	 	// Passes null as the LUN list, leaving it to the disk group handler to decide what a
	 	// missing list selects.
	 	return getLunsInfo(disks,null);
	}
	 public ArrayList getLunsInfo(String disks,ArrayList luns) throws XError {
	 	return dgHandler.getLunsInfo(disks,luns);
	}


	/**
	 * Formats the error handle as described by the provider
	 * @param  e Error object
	 * @return String formatted message
	 */
	public static String getFormattedString(XError e)
	{
                // The prefix and a newline always come first, so every result starts with a line
                // break after the prefix.
                String strUMIPrefix = getUMIForProviderMessages(e);
		StringBuffer sbMessage = new StringBuffer();

                sbMessage.append(strUMIPrefix);
                sbMessage.append("\n");

                String strErrorMessage = e.getErrorDescription();
                // A blank localised description falls back to the default locale's text.
                if(strErrorMessage == null || strErrorMessage.trim().equals(""))
			strErrorMessage = e.getErrorDescription(AllocatorConstants.defaultLocale);

                // With no description at all, only the prefix and its newline are returned.
                if(strErrorMessage == null)
			return sbMessage.toString();

                // Text without the insertion marker is taken as final; only a message that has the
                // marker goes on to look for the provider's formatted error property.
                if( strErrorMessage.indexOf("%1")==-1)
		{
                     sbMessage.append(strErrorMessage);
                     return sbMessage.toString();
		}

                Vector vecOutputPropSets = e.getErrorParameters();

                // The error must carry at least one OperationResponse here; an empty parameter
                // Vector makes firstElement throw.
                OperationResponse oResp = (OperationResponse) vecOutputPropSets.firstElement();
                Property prop = oResp.getPropertySet().getProperty(bundle.getString("ErrorString"));
                if (prop == null){
                    sbMessage.append(strErrorMessage);
                    return sbMessage.toString();
                }
                Object val = prop.getValue();
                // The ErrorString value is either one formatted message or a Vector of them; a
                // value of any other type adds nothing, and the result is just the prefix and
                // newline.
                if( val instanceof I18NFormattedString) {
					I18NFormattedString propValue = (I18NFormattedString) prop.getValue();
					if(propValue == null)
					{
						sbMessage.append(strErrorMessage);
						return sbMessage.toString();
					}
                    sbMessage.append(getFormattedString(propValue));
                }
                else if ( val instanceof Vector) {
                    Vector valVector = (Vector) val;
					Iterator it = valVector.iterator();

                    while(it.hasNext()) {
						
							// Each Vector element is cast to a formatted message; null entries are
							// skipped, and every other entry is followed by a newline, so two
							// messages A and B give the prefix, a newline, then A, newline, B,
							// newline.
							I18NFormattedString propValue = (I18NFormattedString) it.next();
							if(propValue == null)
								continue;
							sbMessage.append(getFormattedString(propValue));
							sbMessage.append("\n");
					}
                }
                return sbMessage.toString();
	}


	public static String getFormattedString(I18NFormattedString msg)
	{
		// In web mode or before any constructor has stored a container, insertion strings are not
		// resolved and the raw toString form is returned.
		if(VISISCommon.getWeb() || container == null) {
			return msg.toString();
		}
		else{
			String strFormattedMsg="";
			// Resolves the insertion strings against the shared container in the JVM's default
			// locale.
			strFormattedMsg = InsertionStringParser.getFormattedString(msg,container,Locale.getDefault(),"");
			return strFormattedMsg;
		}
	}

	/**
	 * Unlike the single-argument form, this resolves against the given object's parent container,
	 * and in web mode it returns an empty string instead of toString.
	 */
	public static String getFormattedString(IData obj, I18NFormattedString msg)
	{
		if(VISISCommon.getWeb()) {
			return "";
		}
		else
		{
			
			String strFormattedMsg="";
			strFormattedMsg = InsertionStringParser.getFormattedString(msg,obj.getParentContainer(),Locale.getDefault(),"");
			return strFormattedMsg;
		}

	}

	public static String lookup(I18N msg)
	{

		// Stays null in web mode, so the result there is an empty string; a null lookup result is
		// handled the same way, and every result is trimmed.
		String strLookUpMsg=null;
		if(VISISCommon.getWeb()) {
		}
		else{
			strLookUpMsg = I18NUtility.lookup(msg,container,Locale.getDefault(),"");

		}
		if (strLookUpMsg == null) strLookUpMsg = "";
		return strLookUpMsg.trim();
	}


	 public ArrayList getStoragePoolDefinitions() throws XError {
		return cdbHandler.getStoragePoolDefinitions();
	}
	 public StoragePoolObject getStoragePoolDefinitionDetail(String name) throws XError {
		return cdbHandler.getStoragePoolDefinitionDetail(name);
	 }

   	 public ArrayList getStoragePoolDefinitionDetail() throws XError {
         if (providerVersion.equals("1.0.0.0")) {
             ArrayList resultList = new ArrayList();
 	         Iterator iter = getStoragePoolDefinitions().iterator();
             while(iter.hasNext()) {
                 StoragePoolObject detail = getStoragePoolDefinitionDetail(iter.next().toString());
                 resultList.add(detail);
             }
             return resultList;
         } else {
		    return cdbHandler.getStoragePoolDefinitionDetail();
         }
	 }	
	
	 public ArrayList getTemplateSetNames() throws XError {
		return cdbHandler.getTemplateSetNames();
	 }
	 public TemplateSetObject getTemplateSetDetails(String templateSetName) throws XError{
   		return cdbHandler.getTemplateSetDetails( templateSetName);
   	 }

	 public long installTemplateSets(String dgName,String spName, ArrayList templateSetName) throws XError
	 {
		 return spHandler.installTemplateSets(dgName,spName,templateSetName);
	 }

	 public long unInstallTemplateSets(String dgName,String spName, ArrayList templateSetName) throws XError
	 {
		 return spHandler.unInstallTemplateSets(dgName,spName,templateSetName);
	 }

	 public ArrayList getPoolSetNames( ) throws XError{
		return cdbHandler.getPoolSetNames();
	 }
	 public StoragePoolSetObject getStoragePoolSetDetails(String poolSetName) throws XError{
	 	return cdbHandler.getStoragePoolSetDetails(poolSetName);
	 }
	 
      public ArrayList getStoragePoolSetDetails() throws XError {
          if (providerVersion.equals("1.0.0.0")) {

              ArrayList resultList = new ArrayList();
              Iterator iter = getPoolSetNames().iterator();
              while(iter.hasNext()) {
                  StoragePoolSetObject detail = getStoragePoolSetDetails(iter.next().toString());
                  resultList.add(detail);
              }
              return resultList;
         } else {
              return cdbHandler.getStoragePoolSetDetails();
         }	 
    }	
	 /**
	  * Creates the requested volumes in the disk group from the named pool set in one disk group
	  * handler call.
	  */
	 public long createUsingPoolSet(String dgName, String poolSetName, ArrayList volumeRequests) throws XError
	 {
	 	return dgHandler.createUsingPoolSet(dgName,poolSetName,volumeRequests);
	 }

	public long growVolume(VolumeCreationData vol, long size) throws XError 
	{
		// Size changes go to the volume handler; the plural forms take a list of volumes and apply
		// the same size value to each request.
		return volHandler.growVolume(vol,size);
	}
	
	public long growVolumes(ArrayList vol, long size) throws XError 
	{
		return volHandler.growVolumes(vol,size);
	}

	public long shrinkVolume(VolumeCreationData vol, long size) throws XError 
	{
		return volHandler.shrinkVolume(vol,size);
	}

	public long shrinkVolume(VolumeCreationData vol, long size,boolean isForce) throws XError 
	{
		return volHandler.shrinkVolume(vol,size,isForce);
	}
	/**
	 * Unlike grow and shrink, resize takes the raw IData volume object and the size as a string.
	 */
	public long resizeVolume(IData vol, String size,boolean isForce) throws XError 
	{
		return volHandler.resizeVolume(vol,size,isForce);
	}
	public long shrinkVolumes(ArrayList vol, long size) throws XError 
	{
		return volHandler.shrinkVolumes(vol,size);
	}
	public long shrinkVolumes(ArrayList vol, long size,boolean isForce) throws XError 
	{
		return volHandler.shrinkVolumes(vol,size,isForce);
	}
	/**
	 * Log and mirror counts are passed straight through; the overloads taking an ArrayList act on
	 * several plexes in one call.
	 */
	public long addLog(PlexObject plex, int noOfLogs) throws XError 
	{
		return volHandler.addLog(plex,noOfLogs);
	}
	public long deleteLog(PlexObject plex, int noOfLogs) throws XError 
	{
		return volHandler.deleteLog(plex,noOfLogs);
	}	
	public long deleteLog(PlexObject plex,  int noOfLogs,boolean isForce) throws XError 
	{
		return volHandler.deleteLog(plex,noOfLogs,isForce);
	}
	public long deleteLog(ArrayList plex) throws XError 
	{
		return volHandler.deleteLog(plex);
	}
	public long deleteLog(ArrayList plex,boolean isForce) throws XError 
	{
		return volHandler.deleteLog(plex,isForce);
	}

	public long deleteAllLogs(PlexObject plex) throws XError 
	{
		return volHandler.deleteAllLogs(plex);
	}	
	
	public long addMirror(PlexObject plex, int noOfMirror) throws XError 
	{
		return volHandler.addMirror(plex,noOfMirror);
	}
	public long deleteMirror(PlexObject plex, int noOfMirror) throws XError 
	{
		return volHandler.deleteMirror(plex,noOfMirror);
	}	
	public long deleteMirror(PlexObject plex,  int noOfMirror,boolean isForce) throws XError 
	{
		return volHandler.deleteMirror(plex,noOfMirror,isForce);
	}
	public long deleteMirror(ArrayList plex) throws XError 
	{
		return volHandler.deleteMirror(plex);
	}
	public long deleteMirror(ArrayList plex,boolean isForce) throws XError 
	{
		return volHandler.deleteMirror(plex,isForce);
	}
	
	public long getMaximumVolumeSize(VolumeCreationData vol) throws XError
	{
		return volHandler.getMaximumVolumeSize(vol);
	}

	public long getMaximumVolumeGrow(VolumeCreationData vol) throws XError
	{
		return volHandler.getMaximumVolumeGrow(vol);	
	}
	/**
	 * Passes the wanted column count and size to the volume handler for a layout change.
	 */
	public long relayoutVolume(VolumeCreationData vol,long noCol, long size) throws XError
	{
		return volHandler.relayoutVolume(vol,noCol,size);
	}
	
	public long transformVolume(VolumeCreationData vol) throws XError
	{
		return volHandler.transformVolume(vol);	
	}
	
	
	/**
	 * Returns false when there is no service object, and the web and desktop branches also both
	 * return false, so every path yields false.
	 */
	public static boolean downloadExtension(GUID guid)
    {

        if(serviceObject == null) {
            return false;
        }

        if(VISISCommon.getWeb())
    	{
    		return false;
    	}
    	else
    	{
		    return false;
	    }
    }
	 public void clearFinishedTasks(IData task) throws XError {
	 	// Task control goes to the task handler with the task's own IData object.
	 	taskHandler.clearFinishedTasks(task);
	}
	 public void cancelTask( IData task) throws XError {
	 	taskHandler.cancelTask(task);
	}
	public ArrayList getCacheObjects(String dgName) throws XError {
		return volHandler.getCacheObjects(dgName);
	}

	/**
	 * Moves the named object off its current disk to the given destination through the volume
	 * handler; the string and int codes are passed unchanged.
	 */
	public long evacuateObject(String dgName, String objName, String objType, int volType, String destDisk, String destType ) throws XError {
	 	return volHandler.evacuateObject(dgName,objName,objType,volType,destDisk,destType);
	}

	public Provider getCreateProviderForServiceObject()
	{
		return serviceObject.getCreatorProvider();
	}

	public Provider getCreateProviderForAttributeData()
	{
		// attributeData is null when no attribute provider was found, so callers should check
		// isAnnotationProviderLoaded before using this.
		return attributeData.getCreatorProvider();
	}


	public static String getErrorFromOutputPropSet(XError e)
	{
	
		// A null error yields an empty string.
		StringBuffer sMsg = new StringBuffer();
		
		if(e != null)
		{
			// Requires at least one error parameter, and the first one must be an
			// OperationResponse.
			OperationResponse resp = (OperationResponse) e.getErrorParameters().get(0);
			String msg = getErrorFromPropertySet(resp.getPropertySet());
			// The message built from the property set wins; only when it is blank does the error's
			// own description, with its default-locale fallback, go into the buffer.
			if(msg != null && !msg.trim().equals(""))
				sMsg.append(msg);
			else
			{
				String strErrorMessage = e.getErrorDescription();
				if(strErrorMessage == null || strErrorMessage.trim().equals(""))
					strErrorMessage = e.getErrorDescription(AllocatorConstants.defaultLocale);
				sMsg.append(strErrorMessage);
			}
		}
	
		return sMsg.toString();
	}

	public static String getErrorFromPropertySet(PropertySet p)
	{
        StringBuffer sbError = new StringBuffer();
		Property  prop = null;
        // Two shapes are handled: a single top-level ErrorString, and a VolumeGroups list that
        // carries per-volume errors.
        prop = p.getProperty(bundle.getString("ErrorString"));
		Property volumesProp = p.getProperty(bundle.getString("VolumeGroups"));

        if(prop != null)
        {
        	Object propValue = prop.getValue();
        	if(propValue != null){
            	String errorMessage= getFormattedString((I18NFormattedString) propValue);
				// When volume groups are present, the top-level message is formatted but not
				// appended, and the output holds only the per-volume lines.
				if(volumesProp == null){
					String umiMessage = getUMIForProviderMessages((I18N) propValue);
            		sbError.append(umiMessage).append("\n");
            		sbError.append(errorMessage);
        		}
        	}
        }
		if(volumesProp != null){
			// VolumeGroups holds a Vector of property sets, each with a VolumeRequests Vector of
			// request property sets that carry VolumeName and ErrorString.
			Vector volumes = (Vector)volumesProp.getValue();
			if(volumes != null){
				Iterator it_volume = volumes.iterator();
				while(it_volume.hasNext()){
					PropertySet ps = (PropertySet) it_volume.next();
					Property reqProp = ps.getProperty(bundle.getString("VolumeRequests"));
					if(reqProp == null)
						continue;
					Vector reqs = (Vector) reqProp.getValue();
					if(reqs == null)
						continue;
					Iterator it_req = reqs.iterator();
					while(it_req.hasNext()){
						// Reuses p and prop for the inner request; any request missing a name or
						// an error is skipped silently.
						p = (PropertySet) it_req.next();
						prop = p.getProperty(bundle.getString("VolumeName"));
						if(prop == null)
							continue;
						Object vName = prop.getValue();
           				if(vName == null)
							continue;
						String volName = vName.toString();
						prop = p.getProperty(bundle.getString("ErrorString"));
						if(prop == null)
							continue;
						Object propValue = prop.getValue();
						if(propValue == null)
							continue;
						String errorMessage=getFormattedString((I18NFormattedString) propValue);
						String umiMessage = getUMIForProviderMessages((I18N) propValue);
						// A newline goes between per-volume messages so each stays on its own
						// line.
						if(sbError.length() > 0)
							sbError.append("\n");
						// Each entry reads volume name, space, colon, space, prefix, space,
						// message; with an empty prefix, vol1 failing with msg1 becomes vol1, a
						// colon, then two spaces before msg1.
						sbError.append(volName).append(" : ").append(umiMessage);
						sbError.append(" ");
						sbError.append(errorMessage);
					}
				}
       		}
    	}
		return  sbError.toString();
	}

	/**
	 * Mirrors getErrorFromOutputPropSet, but reads the template-set layout, where ErrorString
	 * holds a Vector of messages.
	 */
	public static String getErrorFromTempalteSetOutputPropSet(XError e)
	{
	
		StringBuffer sMsg = new StringBuffer();
		
		if(e != null)
		{
			// Like the volume variant, this needs a first error parameter that is an
			// OperationResponse.
			OperationResponse resp = (OperationResponse) e.getErrorParameters().get(0);
			String msg = getErrorFromTemplateSetPropertySet(resp.getPropertySet());
			if(msg != null && !msg.trim().equals(""))
				sMsg.append(msg);
			else
			{
				String strErrorMessage = e.getErrorDescription();
				if(strErrorMessage == null || strErrorMessage.trim().equals(""))
					strErrorMessage = e.getErrorDescription(AllocatorConstants.defaultLocale);
				sMsg.append(strErrorMessage);
			}
		}
	
		return sMsg.toString();
	}

	public static String getErrorFromTemplateSetPropertySet(PropertySet p)
	{
		StringBuffer sbError = new StringBuffer();
		Property	prop = null;
		prop = p.getProperty(bundle.getString("ErrorString"));
	
		if(prop != null)
		{
			Object propValue = prop.getValue();
			if(propValue != null){
				// The value is cast to a Vector whose elements must all be formatted messages.
				Vector errors = (Vector) propValue;							 
				Iterator it = errors.iterator();
				while(it.hasNext()){
					I18NFormattedString oInput = (I18NFormattedString)it.next();
					String umiMessage = getUMIForProviderMessages(oInput);
					// Each message adds two lines, the prefix and then the formatted text, each
					// ending in a newline.
					sbError.append(umiMessage).append("\n");
            		sbError.append(getFormattedString(oInput)).append("\n");
					
				}
        	}
		}
		// Only the final newline is removed; with an empty prefix, messages A and B give a
		// newline, A, two newlines, then B.
		int len1 = sbError.length();	
		if (len1 > 0)			
			sbError = sbError.deleteCharAt(len1-1);
		return sbError.toString();
	}

	public static String getUMIForProviderMessages(XError error)
	{
	
		// Both branches leave the buffer untouched, so the result is an empty string whatever
		// error is passed.
		StringBuffer sMsg = new StringBuffer();
		
		if(VISISCommon.getWeb()) {
			
		
		}
		else{
		}	
		
	
		return sMsg.toString();
	}
	
	public static String getUMIForProviderMessages(I18N msg)
	{
		// As with the XError overload, the result is an empty string in every case, so callers
		// that prepend it only add their separator.
		StringBuffer sMsg = new StringBuffer();
		
		if(VISISCommon.getWeb()) {
			
		}
		else{
		}	
		
		
		return sMsg.toString();
	}
	
	public static  String getProductName(XError e){
	
		// Neither branch assigns a name, so the blank check below always applies the fixed
		// default.
		String strProductName = null;
		
		if(VISISCommon.getWeb()){
			
		}
		else{
		}
		if(strProductName == null || strProductName.trim().equals("")) {
			strProductName = "VxVM";
		}
		
		return strProductName;
	
	}
}
