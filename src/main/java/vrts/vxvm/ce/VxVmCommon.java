/*
 * Supplies the display names, tooltips and icons that the extension framework asks for through the
 * CommonAdapter overrides, plus static helpers used across the volume-manager GUI. The helpers
 * classify objects by platform, find disks, volumes and disk groups by name, and check names typed
 * by the user, showing warning or error dialogs when a check fails. They also turn XError
 * parameters into readable text and read limits for file-system types. Shared state lives in
 * public static fields (resource, images, vxvmIcon, help_id, monitoringDGs and the DDL flags) that
 * the static initializer seeds and cleanup() clears, and resource must be non-null before any
 * method that fetches text runs. Most object lookups delegate to VmObjectFactory and
 * VxVmLibCommon.
 */
package vrts.vxvm.ce;

import java.awt.Image;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.common.preferences.VHashMap;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSystemRestart;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Only the adapter callbacks are instance methods. Everything else is static and reads or writes
 * the class-level fields declared below.
 */
public class VxVmCommon extends CommonAdapter {
  /**
   * One handler is shared by every object: getIconHandler repoints it at each call, so a returned
   * handler reflects only the most recent object passed in.
   */
  public static VxVmIcon vxvmIcon;
  public static VxVmImages images;
  public static String help_id;
  /**
   * Cache of characters forbidden in object names, filled from the misc object by
   * validateObjectName. It starts empty, and an empty value makes the next validation try to load
   * it again.
   */
  private static String invalidChars;
  /**
   * Fallback set of forbidden characters, used whenever invalidChars is still empty.
   */
  private static String defaultInvalidChars;
  public static VoSystemUtil clientSystem;
  public static Locale locale;
  public static VLocalizedResource resource;
  public static String appname;
  public static VHashMap vup;
  public static VxVmEntryPoint entryPoint;
  public static boolean loadedSearchTypes;
  public static boolean isShowHost;
  /**
   * checkDdl becomes true once checkDDLPresent has wrapped a disk successfully, and hasDdl then
   * holds the cached answer. Both start false and cleanup() leaves them untouched, so the first
   * successful probe decides every later call.
   */
  public static boolean checkDdl;
  public static boolean hasDdl;
  /**
   * Group-node codes are copied from VxVmLibCommon in the static initializer, and getName compares
   * them with getTypeOfGenericGroup.
   */
  public static int DG_GROUP_NODE;
  public static int DISK_GROUP_NODE;
  public static int VOLUME_GROUP_NODE;
  public static int CONTROLLER_GROUP_NODE;
  public static int ENCLOSURE_GROUP_NODE;
  public static int CDROM_GROUP_NODE;
  public static int FS_GROUP_NODE;
  public static int CLUSTER_NODE_GROUP_NODE;
  public static int DDL_DISK_GROUP_NODE;
  public static int DDL_PATH_GROUP_NODE;
  public static int VOLUME_SET_GROUP_NODE;
  public static int FSYS_RAW;
  public static int FSYS_NT_FAT;
  public static int FSYS_NT_FAT32;
  public static int FSYS_NT_NTFS;
  public static int FSYS_VRTS_VXFS;
  public static int FSYS_NT_CDFS;
  /**
   * Set to 0, 1 and 2 in the static initializer; getPlatformType falls back to PLATFORM_WIN32 when
   * no misc object is found.
   */
  public static int PLATFORM_WIN32;
  public static int PLATFORM_WINNET32;
  public static int PLATFORM_WINNET64;
  /**
   * Holds VmDiskGroup elements; setMonitoringDGList replaces it and ifDiskGroupMonitoring searches
   * it by name.
   */
  public static Vector monitoringDGs;
  public static boolean bBold;

  public VxVmCommon() {}

  /**
   * The shared handler's current object is set before it is returned, so a caller should use it
   * before another call retargets it.
   */
  public IIcon getIconHandler(IData paramIData) {
    vxvmIcon.setCurrentObject(paramIData);
    return vxvmIcon;
  }

  /**
   * Rules are tried in a fixed order: configlet names first, then generic-group folder names, then
   * null for any remaining PLATFORM_WIN32 object, then special names for disks, cache volumes and
   * disk groups on other platforms. Null is returned when no rule produces a name.
   */
  public String getName(IData paramIData) {
    if(isConfigTask(paramIData))
      return resource.getText("Configlet_Task_ID");
    if(isConfigHotReloc(paramIData))
      return resource.getText("Configlet_HOTRELO_ID");
    if(isConfigCapacity(paramIData))
      return resource.getText("Configlet_CAPMON_ID");
    if(isConfigStatistic(paramIData))
      return resource.getText("Configlet_STATMON_ID");
    if(isConfigBackupExec(paramIData))
      return resource.getText("Configlet_BACKUPEXEC_ID");
    if(isConfigNetBackup(paramIData))
      return resource.getText("Configlet_NETBACKUP_ID");

    // A generic group whose type matches none of the folder codes below falls through to the later
    // checks instead of returning here.
    if (isGenericGroup(paramIData)) {
      int i = getTypeOfGenericGroup(paramIData);
      if (i == DG_GROUP_NODE)
	return resource.getText("FOLDER_DYNAMIC_GROUPS");

      if (i == DISK_GROUP_NODE)
	return resource.getText("FOLDER_DISKS");

      if (i == CDROM_GROUP_NODE)
	return resource.getText("FOLDER_CDROM");

      if (i == VOLUME_GROUP_NODE)
	return resource.getText("FOLDER_VOLUMES");

      if (i == ENCLOSURE_GROUP_NODE)
	return resource.getText("FOLDER_ENCLOSURES");

      if (i == CONTROLLER_GROUP_NODE)
	return resource.getText("FOLDER_CONTROLLERS");

      if (i == CLUSTER_NODE_GROUP_NODE)
	return resource.getText("FOLDER_CLUSTER_NODES");
      
      if (i == VOLUME_SET_GROUP_NODE)
        return resource.getText("FOLDER_VOLUME_SETS");
    }

    // Every PLATFORM_WIN32 object not named above stops here, so the disk, cache-volume and
    // disk-group rules below apply only to other platforms.
    if(getOSType(paramIData) == PLATFORM_WIN32)
      return null;

    // A prefixed name is built only when getVxvmstate() is 0: failed disks get the failed prefix
    // and the rest get the disconnected prefix, each followed by getDaname(). Any other state goes
    // on to the checks below.
    if(paramIData.isA(Codes.vrts_vxvm_disk)) {
      try {
	VmDisk vmdisk = VmObjectFactory.createDisk(paramIData);
	int i = vmdisk.getVxvmstate();
	if(i == 0) {
	  if(vmdisk.isFailed())
	    return resource.getText("NameCellRenderer_FAILED_DISK")
	      + vmdisk.getDaname();

	  return resource.getText("NameCellRenderer_DISCONNECTED_DISK")
	    + vmdisk.getDaname();
	}
      }
      catch(InvalidTypeException ex) {
	// A wrapping failure is logged rather than thrown, and the type checks below still run.
	Bug.log(ex);
      }
    }
    // A cache volume is shown by its cache name instead of its own name.
    if(paramIData.isA(Codes.vrts_vxvm_cache_volume)) {
      try {
	VmVolume vmdisk = VmObjectFactory.createVolume(paramIData);
	String cacheName = vmdisk.getCachename();
	return cacheName;
      }
      catch(InvalidTypeException ex) {
	Bug.log(ex);
      }
    }

    if(paramIData.isA(Codes.vrts_vxvm_diskgroup)) {
      try {
	String st_dgName = "";

	// A missing Name property leaves the name empty rather than failing.
	Property p = paramIData.getProperty("Name");

	if (p != null)
	  st_dgName = p.getValue().toString();

	VmDiskGroup vmdg = VmObjectFactory.createDiskGroup(paramIData);

	//If the disk group is imported or is NT, display only the name of the disk group.
	if (vmdg.getImported() || getOSType(paramIData) == PLATFORM_WIN32)
	  return st_dgName;

	// A group that is not imported is named with its disk-group id appended after a dot, so name
	// "dg1" with id "abc" becomes "dg1.abc". This keeps groups that share a name apart.
	return st_dgName+"."+vmdg.getDgid();
      }
      catch(InvalidTypeException ex) {
	Bug.log(ex);
      }
    }
    return null;
  }

  /**
   * The first four configlets get the same texts that getName gives them. Backup and NetBackup
   * configlets, and every other object, get whatever getName returns.
   */
  public String getToolTip(IData paramIData) {
    if(isConfigTask(paramIData))
      return resource.getText("Configlet_Task_ID");
    if(isConfigHotReloc(paramIData))
      return resource.getText("Configlet_HOTRELO_ID");
    if(isConfigCapacity(paramIData))
      return resource.getText("Configlet_CAPMON_ID");
    if(isConfigStatistic(paramIData))
      return resource.getText("Configlet_STATMON_ID");
    return getName(paramIData);
  }

  /**
   * The same text is returned for every object, whatever is passed in.
   */
  public String getDescription(IData paramIData) {
    return "Volume Manager Extension";
  }

  public static String getObjectName(IData paramIData) {
    return ISISUtility.getName(paramIData);
  }

  public static boolean isGenericGroup(IData paramIData) {
    return VISISCommon.isGenericGroup(paramIData);
  }
  public static boolean isSystemGroup(IData paramIData) {
    // Only the "VRTS_SystemGroup" type test decides the result.
    if(paramIData.isA("VRTS_SystemGroup"))
      return true;
    return false;
  }
  public static int getTypeOfGenericGroup(IData paramIData) {
    return VxVmLibCommon.getTypeOfGenericGroup(paramIData);
  }
  /**
   * Each GUID from queryInterfaces is compared by its string form, ignoring case. The result is
   * false when the list is empty or nothing matches.
   */
  public static boolean hasInterface(IData paramIData, String paramString) {
    Vector vector = paramIData.queryInterfaces();
    for(int i = 0; i < vector.size(); i++) {
      if(((GUID)vector.elementAt(i)).toString().equalsIgnoreCase(paramString))
	return true;
    }
    return false;
  }
  /**
   * Uses the same case-insensitive match as hasInterface, but returns the first matching GUID
   * object, or null when none matches.
   */
  public static GUID getGUIDObject(IData paramIData, String paramString) {
    Vector vector = paramIData.queryInterfaces();
    for(int i = 0; i < vector.size(); i++) {
      GUID ca = (GUID)vector.elementAt(i);
      if(ca.toString().equalsIgnoreCase(paramString))
	return ca;
    }
    return null;
  }
  public static Vector getObjects(IData paramIData, String paramString) {
    return VmObjectFactory.getObjects(paramIData, paramString);
  }
  public static Vector getObjects(IData paramIData, String paramString1, String paramString2, String paramString3) {
    return VmObjectFactory.getObjects(paramIData, paramString1, paramString2, paramString3);
  }
  public static Vector getChildren(IData paramIData, String paramString1, String paramString2, String paramString3) {
    return VmObjectFactory.getChildren(paramIData, paramString1, paramString2, paramString3);
  }

  public static Vector getChildren(IData paramIData, String paramString) {
    return VmObjectFactory.getChildren(paramIData, paramString);
  }

  /**
   * The check exists utility checks to see if a disk Group named dgname
   * is in the imported disk group list for this IData object
   */
  public static boolean diskGroupExists(IData paramIData, String dgnam) {

    // Only imported disk groups are searched, so a group that is not imported never counts as
    // existing. Names match ignoring case: "DG1" finds "dg1". A null name throws
    // NullPointerException at the comparison.
    Vector diskgroups = VmObjectFactory.getImportedDiskGroups(paramIData);

    for(int i = 0; i < diskgroups.size(); i ++ ) {
      VmDiskGroup dg = (VmDiskGroup)diskgroups.elementAt(i);
      if(dgnam.equalsIgnoreCase(dg.getName())) {
	return true;
      }
    }
    return false;
  }

  /**
   * The check exists utility checks to see if a volume named volname
   * is in the volume list for this IData object
   */
  public static boolean volumeExists(IData paramIData, String volname) {

    // Base-volume children are wrapped as VmVolume before their names are compared, ignoring case.
    Vector vector = getChildren(paramIData, Codes.vrts_vxvm_base_volume);

    vector = VmObjectFactory.createVolumes(vector);

    for(int i = 0; i < vector.size(); i ++ ) {
      VmVolume vol = (VmVolume)vector.elementAt(i);
      if(volname.equalsIgnoreCase(vol.getName())) {
	return true;
      }
    }
    return false;
  }

  /**
   * The check exists utility checks to see if a disk named dnam
   * is in the disk list for this IData object
   */
  public static boolean diskExists(IData paramIData, String dnam) {

    // A disk counts as a match if either getName() or getDmname() equals the given name, ignoring
    // case.
    Vector vector = getChildren(paramIData, Codes.vrts_vxvm_disk);

    vector = VmObjectFactory.createDisks(vector);

    for(int i = 0; i < vector.size(); i ++ ) {
      VmDisk vol = (VmDisk)vector.elementAt(i);
      if(dnam.equalsIgnoreCase(vol.getName()) || dnam.equalsIgnoreCase(vol.getDmname())) {
	return true;
      }
    }
    return false;
  }

  /**
   * The getDiskObjectByName utility finds a disk named dnam
   * in the disk list for this IData object
   */
  public static VmDisk getDiskObjectByName(IData paramIData, String dnam) {

    // Same matching as diskExists, but returns the first matching disk in child order, or null
    // when none matches.
    Vector vector = getChildren(paramIData, Codes.vrts_vxvm_disk);

    vector = VmObjectFactory.createDisks(vector);

    VmDisk vol = null;

    for(int i = 0; i < vector.size(); i ++ ) {
      vol = (VmDisk)vector.elementAt(i);
      if(dnam.equalsIgnoreCase(vol.getName()) || dnam.equalsIgnoreCase(vol.getDmname())) {
	return vol;
      }
    }
    return null;
  }

  public static int getFileSysType(IData paramIData) {

    return VxVmLibCommon.getFileSysType(paramIData);
  }

  public static int getOSType(IData paramIData) {
    return VxVmLibCommon.getOSType(paramIData);
  }

  public static String getHostName(IData paramIData) {
    return VxVmLibCommon.getHostName(paramIData);
  }

  public static int getOSType(VmObject paramObject) {
    return VxVmLibCommon.getOSType(paramObject.getIData());
  }

  /**
   * The "DRIVE LETTER" values of the volume children are joined in child order with no separator,
   * so volumes with "E" and "F" give "EF". Volumes without the property add nothing, and no
   * volumes yield an empty string.
   */
  public static String getLogicalDrives(IData paramIData) {
    String driveLetters = new String();
    Vector vector = getChildren(paramIData, Codes.vrts_vxvm_volume);

    vector = VmObjectFactory.createVolumes(vector);

    for(int i = 0; i < vector.size(); i ++ ) {
      VmVolume vol = (VmVolume)vector.elementAt(i);
      Property p = vol.getIData().getProperty("DRIVE LETTER");
      if (p != null)
        driveLetters += p.getValue().toString();
    }

    return driveLetters;
  }

  public static int getBlockSize(IData paramIData) {
    return VxVmLibCommon.getBlockSize(paramIData);
  }

  /**
   * Objects not on PLATFORM_WIN32 are always false. A disk group needs "LDM DG TYPE" equal to 0, a
   * volume needs "LDM VOLUME TYPE" other than 10, and a disk needs "LDM DEVICE TYPE" above 1. A
   * missing property or any other object type yields false.
   */
  public static boolean isWinNTObject(IData paramIData) {
    if(getOSType(paramIData) != PLATFORM_WIN32)
      return false;
    if(paramIData.isA(Codes.vrts_vxvm_diskgroup)) {
      Property property = paramIData.getProperty("LDM DG TYPE");
      if(property != null) {
	Uint32 uint32 = (Uint32)property.getValue();
	if(uint32.longValue() == 0)
	  return true;
      }
    }
    else if(paramIData.isA(Codes.vrts_vxvm_volume)) {
      Property property = paramIData.getProperty("LDM VOLUME TYPE");
      if(property != null) {
	Uint32 uint32 = (Uint32)property.getValue();
	if(uint32.longValue() != 10)
	  return true;
      }
    }
    else if(paramIData.isA(Codes.vrts_vxvm_disk)) {
      Property property = paramIData.getProperty("LDM DEVICE TYPE");
      if(property != null) {
	Uint32 uint32 = (Uint32)property.getValue();
	if(uint32.longValue() > 1)
	  return true;
      }
    }
    return false;
  }
  public static boolean isVRTSObject(IData paramIData) {
    // On PLATFORM_WIN32 these tests are the opposite of isWinNTObject for disk groups and volumes
    // that carry the property, so each such object is exactly one of the two. A disk with device
    // type 0 counts as neither, and a missing property makes both methods false.
    if(getOSType(paramIData) == PLATFORM_WIN32) {
      if(paramIData.isA(Codes.vrts_vxvm_diskgroup)) {
	Property property = paramIData.getProperty("LDM DG TYPE");
	if(property != null) {
	  Uint32 uint32 = (Uint32)property.getValue();
	  if(uint32.longValue() != 0)
	    return true;
	}
      }
      else if(paramIData.isA(Codes.vrts_vxvm_volume)) {
	Property property = paramIData.getProperty("LDM VOLUME TYPE");
	if(property != null) {
	  Uint32 uint32 = (Uint32)property.getValue();
	  if(uint32.longValue() == 10)
	    return true;
	}
      }
      else if(paramIData.isA(Codes.vrts_vxvm_disk)) {
	Property property = paramIData.getProperty("LDM DEVICE TYPE");
	if(property != null) {
	  Uint32 uint32 = (Uint32)property.getValue();
	  if(uint32.longValue() == 1)
	    return true;
	}
      }
    }
    else {
      // On other platforms every disk group and volume counts. A disk counts unless its vxvm state
      // is 2 or 3 or it cannot be wrapped as a VmDisk.
      if(paramIData.isA(Codes.vrts_vxvm_diskgroup))
	return true;
      if(paramIData.isA(Codes.vrts_vxvm_volume))
	return true;
      if(paramIData.isA(Codes.vrts_vxvm_disk)) {
	try {
	  VmDisk vmdisk = new VmDisk(paramIData);
	  int i = vmdisk.getVxvmstate();
	  if(i == 3 || i == 2)
	    return false;
	}
	catch(InvalidTypeException ex) {
	  return false;
	}
	return true;
      }
    }
    return false;
  }
  public static Vector removeNTBasicGroup(Vector paramVector) {
    return VxVmLibCommon.removeNTBasicGroup(paramVector);
  }
  /**
   * Returns the disks of allDisks whose IData is not the very same object (compared with ==) as
   * the IData of any entry in avaiDisks, keeping their order. For example, all [A, B, C] and
   * available [B] give [A, C]. Duplicates in allDisks are kept, and each disk scans the whole
   * available list.
   */
  public static Vector getExcludedDisksLists(Vector allDisks, Vector avaiDisks) {
    Vector excludedDisks = new Vector();
    boolean found = false;

    for(int i = 0; i < allDisks.size(); i ++ ) {
      VmDisk disk = (VmDisk)allDisks.elementAt(i);
      found = false;
      for(int j = 0; j < avaiDisks.size(); j ++ ) {
        found = false;
	VmDisk availableDisk = (VmDisk)avaiDisks.elementAt(j);
        if (disk.getIData() == availableDisk.getIData()) {
	    found = true;
	    break;
        }
      }
      if(!found)
          excludedDisks.add(disk);
    }
    return excludedDisks;
  }

  public static void setIdentity (JComponent component, String id) {
      ExtensionUtility.setIdentity(component, id);
  }


  /**
   * Returns true if the license properties of the misc object
   * ("lic_vxa_pol", otherwise "lic_tf") report the feature as enabled.
   * @param paramObject a vrts_vxvm_main object which is connected to
   * the appropriate machine
   */
  public static boolean isEMCRunning (IData paramObject) {
      // "lic_vxa_pol" takes precedence: 1 means true and any other value false, even when "lic_tf"
      // is true. The Bool "lic_tf" is read only when the first property is missing, and no misc
      // object at all gives false.
      VmMisc vm = VmObjectFactory.getMiscObject(paramObject);
      boolean bRun = false;
      int intValue = 0;

      if (vm != null) {
	  IData d = vm.getIData();

	  Property p = d.getProperty("lic_vxa_pol");
	  if (p != null) {
	      intValue = ((Uint32)p.getValue()).intValue();
	      if (intValue == 1)
		  bRun=true;
	      else
		  bRun = false;
	  }
	  else {
	      p = d.getProperty("lic_tf");
	      if (p != null)
		 bRun = ((Bool)p.getValue()).booleanValue();
	  }
      }
      return bRun;
  }

  /**
   * This method returns true if the allocator module is present.
   * @param paramObject a vrts_vxvm_main object which is connected to
   * the appropriate machine
   */
  public static boolean isAllocatorPresent(IData paramObject) {
      return VxVmLibCommon.isAllocatorPresent(paramObject);
  }

  public static boolean isStorAppRunning(IData paramObject) {
      // True as soon as at least one "VRTS_StorApp_Main" object is found; a null or empty result
      // gives false.
      Vector objs = getObjects (paramObject,"VRTS_StorApp_Main");
      
      if (objs != null && objs.size() > 0)
	return true;

      return false;
  }

  public static void resetCodes(IData paramObject) {
      // The argument is not used: Codes is reset only when VxVmLibCommon reports the SAN volume
      // manager running.
      if(VxVmLibCommon.isSANVmRunning())
	  Codes.reset();
  }

  /**
   * Build a string from the XError passed in
   */
  public static String extractEMCErrors (XError theError) {
      // The text is read from the property set of the first error parameter, which is cast to
      // OperationResponse. A missing or empty parameter list, a null first element or a missing
      // property set makes the method return the empty string at once.
      String st_Result="";

      OperationResponse or;
      Vector errParams;

      if ((errParams = theError.getErrorParameters() )== null)
	  return (st_Result);

      if (errParams.size() == 0)
	  return (st_Result);

      if ((or = (OperationResponse) errParams.elementAt (0)) == null)
	  return (st_Result);

      PropertySet setEmcErrs;

      if ((setEmcErrs = or.getPropertySet()) == null)
	  return (st_Result);

      I18N i18n;
      String st_Title = new String();
      String st_RealTitle = new String();
      String st_Tmp ;
      Vector vTitles = new Vector();
      Vector vLabels = new Vector();
      Vector vObjects = new Vector();

      // The heading is the "error_title" text, then a dot, the "real_error_title" text and a
      // newline. So "Failed" and "Disk busy" give "Failed.Disk busy\n", and if only the second
      // exists the heading starts with the dot.
      Property pError = setEmcErrs.getProperty ("error_title");
      if (pError != null) {
	  i18n = (I18N) pError.getValue();
	  st_Tmp = i18n.getMessageString ();
	  st_Title = st_Title +st_Tmp;
      }

      if ((pError = setEmcErrs.getProperty ("real_error_title")) != null) {
	  i18n = (I18N) pError.getValue();
	  st_Tmp = i18n.getMessageString ();
	  st_Title = st_Title + "." + st_Tmp + "\n";
      }

      /* Process the labels block */
      if ((pError = setEmcErrs.getProperty ("labels")) != null) {
	  // vLabels is kept for the title pass below. It stays an empty vector when "labels" is
	  // absent, and vObjects likewise when "objects" is absent.
	  vLabels = (Vector) pError.getValue();
	  I18N localMessage;
	  st_Tmp = new String ();
	  for (int i = 0; i < vLabels.size(); i++) {
	      localMessage = (I18N)vLabels.elementAt (i);
	      st_Tmp = st_Tmp + localMessage.getMessageString ();
	  }
      }


      /* Process the Objects Block */
      String st_LocalObjects = "";
      if ((pError = setEmcErrs.getProperty ("objects")) != null) {
          vObjects = (Vector)pError.getValue();
	  for (int i = 0; i < vObjects.size(); i++) {
	      st_LocalObjects +="  " + vObjects.elementAt(i);
	  }
      }
      /* Process the Title Block */

      if((pError = setEmcErrs.getProperty ("titles")) != null) {
	  // Each title starts a new line and is followed by its labels, each non-separator label
	  // paired with the next object as "label:object". Titles [T1, T2], labels [L1,
	  // rule_separator, L2] and objects [o1, o2] give "\nT1\nL1:o1\nT2\nL2:o2" after the heading.
	  // More such labels than objects throws ArrayIndexOutOfBoundsException.
	  vTitles = (Vector)pError.getValue();
	  int iObject=0;
	  int iLabel=0;
	  String tTitle;
	  I18N localMessage;
	  for (int i=0; i<vTitles.size(); i++) {
	      localMessage = (I18N) vTitles.elementAt(i);
	      tTitle = localMessage.getMessageString();
	      st_Title += "\n" + tTitle;

	      // iLabel and iObject are not reset per title, so each title resumes where the previous
	      // one stopped in the label and object lists.
	      for (; iLabel<vLabels.size(); iLabel++)  {
		  localMessage = (I18N)vLabels.elementAt(iLabel);
		  if ( !localMessage.getMessageString().equals ("rule_separator") & !localMessage.getMessageString().equals ("separator")) {
		      tTitle = localMessage.getMessageString() + ":" + vObjects.elementAt(iObject++);
		      st_Title += "\n" + tTitle;
		  }

		  if(localMessage.getMessageString().equals("rule_separator")) {
		      // The break skips the loop's own increment, so the index is moved past the
		      // "rule_separator" by hand. The next title's labels then start right after it
		      // instead of stopping on it again.
		      iLabel = iLabel+1;
		      break;
		  }
	      }
	  }
      }

      return (st_Title);
  }

  /**
   * Shows the errors carried by the XError to the user. For severity 2
   * the user is asked whether to continue; severity 3 is only reported.
   */
  public static int isProceedOKwithEMCErrors(XError emcError, JFrame parent) {

    // Returns 0 when severity 2 is answered Yes, 1 when it is answered otherwise, and 2 after a
    // severity 3 dialog whatever the answer. Any other severity returns 0 with no dialog.
    String st_Title = "";
    boolean bOKtoProceed;
    int retValue = 1;
    int iErrSeverity = emcError.getSeverity();

    if (iErrSeverity == 3)
       retValue = 0;
    if (iErrSeverity == 2)
       retValue = 2;
    if (iErrSeverity == 1)
       retValue = 1;


    // The error text is built before either dialog. Severity 2 adds the localized continue prompt
    // to it; severity 3 shows it unchanged.
    st_Title = extractEMCErrors (emcError);

    if (iErrSeverity == 2) {
      int iConfirm = VOptionPane.showConfirmationDialog(parent,
							resource.getText("CONFIRM_ID"),
							 st_Title+resource.getText("CONTINUE_ID"),
							 false, false);

      if (iConfirm == VOptionPane.YES_ANSWER) {
	  return (0);
      }
      return (1);
    }
    else if (iErrSeverity == 3) {
      String st_Message = st_Title;
      int iConfirm = VOptionPane.showConfirmationDialog(parent,
							resource.getText("CONFIRM_ID"),
							st_Message,
							false, false);
      return (2);
    }


    return (0);
  }

  /**
   * Check to see if the volume name passed in is a legal name. On NT the
   * maximum length comes from the Misc object, or a default is used.
   */
  public static boolean isVolumeNameValid(String hdr_title, String paramString, IData paramObject) {
      // Only PLATFORM_WIN32 objects are limited. The limit is the misc object's "max_volname_len"
      // when present and non-zero, otherwise 18, so a 19-character name fails against the default
      // with a warning. Other platforms always pass.
      VBaseFrame vbaseframe = (VBaseFrame)Environment.getParentFrame();
      int fsLen = 0;

    // Look for the setting for max length of volume names according to the platform
      VmMisc vmMisc = VmObjectFactory.getMiscObject(paramObject);

      if (vmMisc != null) {
	    Property p = vmMisc.getIData().getProperty("max_volname_len");
	    if (p != null)
	      fsLen = ((Uint32)p.getValue()).intValue();
      }

      if (getOSType(paramObject) == PLATFORM_WIN32) {
	  if (fsLen == 0)
	    fsLen = 18;
	  if (paramString.length() > fsLen) {
	      String st_Message = MessageFormat.format (VxVmCommon.resource.getText("Volume_NAME_TOO_LONG_ERROR"),  new Object[]{new Integer(fsLen) });
	      VOptionPane.showMessageDialog(vbaseframe,VxVmCommon.resource.getUMIMessage("Volume_NAME_TOO_LONG_ERROR", st_Message,VLocalizedResource.WARNING),hdr_title, VOptionPane.WARNING_MESSAGE);
	      return false;
	  }
      }
      return true;
  }

  public static boolean isDiskgroupNameValid(String hdr_title, String paramString, IData paramObject, boolean bValidExist) {
	// Delegates with bReqd true, so an empty name is rejected with a dialog.
	return (isDiskgroupNameValid(hdr_title, paramString, paramObject, bValidExist, true/*bReqd*/));
  }
  
  public static boolean isDiskgroupNameValid(String hdr_title, String paramString, IData paramObject, boolean bValidExist, boolean bReqd) {
      // Checks run in order and each failure shows its own warning and returns false. They are:
      // duplicate name (only when bValidExist), empty name, characters via validateObjectName,
      // leading dot, then the platform length limit. On PLATFORM_WIN32 the reserved name
      // "BasicGroup" is also refused, ignoring case.
      VBaseFrame vbaseframe = (VBaseFrame)Environment.getParentFrame();

      // Check to see if the name of the diskgroup duplicates an existing diskgroup on the
      // machine.  If so. don't allow the disk group to be created.
      if(bValidExist && diskGroupExists(paramObject, paramString)) {
	    // This runs before every other check, so a duplicate is reported even when the name would
	    // also fail a later one.
	    String st_Message = paramString + VxVmCommon.resource.getText("DG_EXISTS_MESSAGE_ERROR");
	    VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("DG_EXISTS_MESSAGE_ERROR", st_Message,VLocalizedResource.WARNING), hdr_title, VOptionPane.WARNING_MESSAGE);
	    return false;
      }

      if (bReqd) {
	      if(paramString.length() < 1) {
		    VOptionPane.showMessageDialog(vbaseframe,  VxVmCommon.resource.getUMIMessage("DG_NONAME_MESSAGE_ERROR", VLocalizedResource.WARNING), hdr_title, VOptionPane.WARNING_MESSAGE);
		    return false;
	      }
      }
      else {
	      // An optional empty name is accepted with no further checks. Settling the empty case
	      // here is what keeps charAt(0) below from throwing on an empty string.
	      if(paramString.length() < 1)
		    return true;
      }


      // Make sure the name of the diskgroup is valid for the platform.
      if(!validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DYNAMIC_DISK_GROUP"),
			     paramString, paramObject))
        return false;

    if(paramString.charAt(0) == ".".charAt(0))
    {
        VOptionPane.showMessageDialog(vbaseframe,
	  VxVmCommon.resource.getUMIMessage("DG_NODOT_MESSAGE_ERROR", VLocalizedResource.WARNING),
				      hdr_title,
				      VOptionPane.WARNING_MESSAGE);
	return false;
    }

      // On Windows NT the max length of diskgroup names is either the one
      // specified in the Misc object or a default
      if(getOSType(paramObject) == PLATFORM_WIN32) {
	// The limit comes from the misc object's "max_dgname_len", or 18 when that is missing or zero.
	// A name over the limit is refused before the "BasicGroup" comparison runs.
	VmMisc vmMisc = VmObjectFactory.getMiscObject(paramObject);
   	  int maxDgnameLen = 0;

      if (vmMisc != null) {
	    Property p = vmMisc.getIData().getProperty("max_dgname_len");
	    if (p != null)
	      maxDgnameLen = ((Uint32)p.getValue()).intValue();
      }

          if (maxDgnameLen == 0)
              maxDgnameLen = 18;
        if(paramString.length() > maxDgnameLen) {
          String st_Message = MessageFormat.format (VxVmCommon.resource.getText("DG_TOO_LONG_MESSAGE_NT_ERROR"),  new Object[]{new Integer(maxDgnameLen) });
	  VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("DG_TOO_LONG_MESSAGE_NT_ERROR", st_Message,VLocalizedResource.WARNING), hdr_title, VOptionPane.WARNING_MESSAGE);
	  return false;
       }
       else if(paramString.equalsIgnoreCase("BasicGroup")) {
            VOptionPane.showMessageDialog(vbaseframe,
	    VxVmCommon.resource.getUMIMessage("DG_NT_NAME_ERROR", VLocalizedResource.WARNING),
                                        hdr_title,
                                        VOptionPane.WARNING_MESSAGE);
            return false;
       }
      }
      else if (paramString.length() > 31) {
        // Other platforms use a fixed limit of 31, so a 32-character name is refused.
        VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("DG_TOO_LONG_MESSAGE_ERROR", VLocalizedResource.WARNING), hdr_title, VOptionPane.WARNING_MESSAGE);
	return false;
      }

      return true;
    }

  /**
   * The following names cannot be used for a disk group:
   * bootdg,
   * nodg,
   * defaultdg
   *
   * return true if dgName is allowed as a disk group name
   */
  public static boolean isDiskGroupNameAllowed(String hdr_title, String dgName) {

    VBaseFrame vbaseframe = (VBaseFrame)Environment.getParentFrame();

    // Matching is exact and case-sensitive, so "BootDG" is not caught here.
    if (dgName.equals("bootdg") || dgName.equals("nodg") || dgName.equals("defaultdg")) {
      String st_Message = VxVmCommon.resource.getText("ILLEGAL_DG_NAME_MESSAGE_ERROR");
      VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("ILLEGAL_DG_NAME_MESSAGE_ERROR", st_Message, VLocalizedResource.WARNING), hdr_title, VOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
   }



 /**
  * On NT, if the object belongs to a primary diskgroup a warning dialog
  * is shown and the user gets a chance to abort. If the diskgroup
  * cannot be determined we return true.
  */
  static public boolean isLoggingSupportOK(IData paramObject) {
	// Objects not on PLATFORM_WIN32 pass with no dialog. A volume is checked through its disk
	// group and a disk group directly. Other types, or a failed wrap, leave dg null and pass as
	// well.
	if (getOSType(paramObject) != PLATFORM_WIN32)
		return true;

	VBaseFrame vbaseframe = (VBaseFrame)Environment.getParentFrame();

	VmDiskGroup dg = null;

        if (paramObject.isA(Codes.vrts_vxvm_volume)) {
	  try {
      VmVolume vl = new VmVolume(paramObject);
		  dg = vl.getDiskGroup();
	  }
	  catch(InvalidTypeException e) {}
        }
        else if (paramObject.isA(Codes.vrts_vxvm_diskgroup)) {
	  try {
      dg = new VmDiskGroup(paramObject);
	  }
	  catch(InvalidTypeException e) {}
        }

	// Only a primary group asks for confirmation; a Yes answer lets the caller go on and any other
	// answer returns false.
	if(dg != null && dg.isPrimaryGroup()) {
	  String st_Message = resource.getText("PRIMARY_DG_WARNING_ID");
	  int iConfirm = VOptionPane.showConfirmationDialog(vbaseframe,
							resource.getText("CONFIRM_ID"),
							st_Message,
							false, false);
	  if (iConfirm == VOptionPane.YES_ANSWER) {
	    return true;
	  }
	  return false;
	}

      return true;
   }
    
  /**
   * Determine if this is the Task Configlet
   */
  static public boolean isConfigTask(IData object) {
    // Each configlet test needs the "VRTS_Configlet" type and an exact, case-sensitive Name match.
    // A missing Name is treated as empty, so it never matches. The tests below differ only in the
    // expected name.
    if(object.isA("VRTS_Configlet")) {
        Property p = object.getProperty("Name");
        String nameStr = "";
        if(p != null)
          nameStr = p.getValue().toString();
        if(nameStr.equals("SetTasks"))
          return true;
    }
    return false;
  }

  /**
   * Determine if this is the Hot Relocation Configlet
   */
  static public boolean isConfigHotReloc(IData object) {
    if(object.isA("VRTS_Configlet")) {
        Property p = object.getProperty("Name");
        String nameStr = "";
        if(p != null)
          nameStr = p.getValue().toString();
        if(nameStr.equals("SetHotReloc"))
          return true;
    }
    return false;
  }

  /**
   * Determine if this is the Capacity Monitoring Configlet
   */

  static public boolean isConfigCapacity(IData object) {
    if(object.isA("VRTS_Configlet")) {
        Property p = object.getProperty("Name");
        String nameStr = "";
        if(p != null)
          nameStr = p.getValue().toString();
        if(nameStr.equals("SetCapMon"))
          return true;
    }
    return false;
  }

  /**
   * Determine if this is the Statistics Monitoring Configlet
   */
  static public boolean isConfigStatistic(IData object) {
    if(object.isA("VRTS_Configlet")) {
        Property p = object.getProperty("Name");
        String nameStr = "";
        if(p != null)
          nameStr = p.getValue().toString();
        if(nameStr.equals("SetStatMon"))
          return true;
    }
    return false;
  }

  /**
   * Determine if this is the Backup Exec Configlet.
   */
  static public boolean isConfigBackupExec(IData object) {
    if(object.isA("VRTS_Configlet")) {
        Property p = object.getProperty("Name");
        String nameStr = "";
        if(p != null)
          nameStr = p.getValue().toString();
        if(nameStr.equals("BackExec"))
          return true;
    }
    return false;
  }

  /**
   * Determine if this is the NetBackup Configlet.
   */
  static public boolean isConfigNetBackup(IData object) {
    if(object.isA("VRTS_Configlet")) {
        Property p = object.getProperty("Name");
        String nameStr = "";
        if(p != null)
          nameStr = p.getValue().toString();
        if(nameStr.equals("NetBackup"))
          return true;
    }
    return false;
  }

  
  public static String getLocalizedDialogTitle(String message,
					       IData o) {
    // The read-only pattern replaces the base one when the misc object reports read-only mode.
    // Argument {0} is the host name and {1} the localized text for the message key. With a pattern
    // such as "{1} - {0}", host "h1" and text "New Volume" would give "New Volume - h1".
    String format = VxVmCommon.resource.getText("DIALOG_TITLE_BASE");
    VmMisc vmMisc = VmObjectFactory.getMiscObject(o);

    if (vmMisc != null && vmMisc.getRead_only_mode())
      format = VxVmCommon.resource.getText("DIALOG_TITLE_BASE_RO");

    return MessageFormat.format(format,
				new Object[]{ VxVmCommon.getHostName(o),
					      VxVmCommon.resource.getText(message)});
  }

public static String getLocalizedDialogTitle(String message,
					     VmObject voo) {
    return getLocalizedDialogTitle(message, voo.getIData());
  }

  /**
   * images and resource get their own cleanup calls before being dropped. Flags, invalidChars and
   * monitoringDGs are left as they are. Any method that fetches text throws NullPointerException
   * until resource is set again.
   */
  public static void cleanup() {
    vxvmIcon = null;
    if(images!= null) {
      images.cleanup();
      images = null;
    }
    locale = null;
    if(resource != null) {
      resource.cleanup();
      resource = null;
    }
    appname = null;
    vup = null;
    entryPoint = null;
    clientSystem = null;
    help_id = null;
    VxVmLibCommon.cleanup();
    VxFileSystemObjectFactory.cleanup();
  }
  
  public static Vector getMountPoint(IData iData) {
    return VxVmLibCommon.getMountPoint(iData);
  }
  
  public static boolean IsLocalHost(IData iData) {
    return VxVmLibCommon.IsLocalHost(iData);
  }
  
  public static Locale getCurrentResourceLocale() {
    // Null when no resource is loaded.
    if(resource != null)
      return resource.getUtilizedLocale();
    return null;
  }

  public static void RestartSystem(IData o) {
    // Only the first "vrts_system" object is used. If createVmObjects returns an empty vector,
    // elementAt(0) throws ArrayIndexOutOfBoundsException. Any XError from the operation is caught
    // and dropped, so the caller gets no sign of failure.
    Vector vo = VmObjectFactory.getObjects(o,"vrts_system");
    Vector objVec = null;
    if (vo !=null) {
      objVec = VmObjectFactory.createVmObjects(vo);
    }
    if(objVec != null) {
      VmSystemRestart systemRestart = new VmSystemRestart((VmObject)objVec.elementAt(0));
      systemRestart.setInterface("{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}");
      try {
        systemRestart.doOperation();
      }
      catch(XError x) {
      }
    }
  }
  public static void showDocument(String subsection) {
    // The help id is plain string concatenation, so a null help_id becomes the text "null" in
    // front of the subsection.
    VRTSHelp.showDocument(help_id+subsection);
  }
  public static void showDocument(String subsection, JDialog dialog) {
    VRTSHelp.showDocument(help_id+subsection, dialog);
  }

  public static boolean validateObjectName(String type,
					   IData data) {
    String msg = "";
    // The localized generic object label becomes the type text, and the type argument itself is
    // the name being checked, with an entry required.
    return validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_OBJECT"),
			      type,
			      data,
			      true/*bRequired*/);
  }

  public static boolean validateObjectName(String objTypeStr,
					   String objName,
					   IData data) {
	  // Delegates with bRequired true, so an empty name gets an error dialog.
	  return (validateObjectName(objTypeStr, objName, data, true/*bReqd*/));
  }
  
  public static boolean validateObjectName(String objTypeStr,
					   String objName,
					   IData data,
					   boolean bRequired) {
    String msg = "";
    String invalidChar = "";
    JFrame parent = (JFrame)Environment.getParentFrame();

    // An empty name is an error only when required; otherwise it is accepted before any character
    // checks.
    if (bRequired) {
	    if(objName.length() < 1) {
		  String title = VxVmCommon.resource.getText("PRODUCT_NAME");
		  msg = MessageFormat.format(
					     VxVmCommon.resource.getText("VxVmCommon_NONAME"),
					     new Object[]{objTypeStr,objTypeStr});
		  VOptionPane.showErrorDialog(parent,title, VxVmCommon.resource.getUMIMessage("VxVmCommon_NONAME",msg,VLocalizedResource.ERROR));
		  return false;
	    }
    }
    else {
	    if(objName.length() < 1)
		    return true;
    }

    // The printable-ASCII test gates everything else: names that pass go to the
    // forbidden-character scan, and names that fail get one of the two messages in the else
    // branch.
    boolean ok = VoStringUtil.isPrintableASCIIString(objName);

    if (ok) {
       VmMisc vmMisc = null;

        // The invalid characters are read once from the Misc object and cached
        if (data != null && invalidChars.length() == 0) {
	  // The misc object is asked only while the cache is empty and data is non-null. A non-empty
	  // answer is kept for every later call in the process.
	  vmMisc = VmObjectFactory.getMiscObject(data);

	  if (vmMisc != null)
	    invalidChars = vmMisc.getInvalidObjNameChars();
        }

        String disallowedCharSet = null;

        if (invalidChars.length() != 0)
          disallowedCharSet = invalidChars;
        else
          disallowedCharSet = defaultInvalidChars;


        // Characters are tested one at a time in the set's order, and the first one found in the
        // name is reported. With the default set, "my/vol" fails on "/".
        for (int iLoop = 0; iLoop < disallowedCharSet.length(); iLoop++) {
            invalidChar = disallowedCharSet.substring(iLoop, iLoop+1);
            if (objName.indexOf(invalidChar) != -1) {
              ok = false;
              break;
            }
        }
       if(!ok) {
             String title = VxVmCommon.resource.getText("PRODUCT_NAME");
             msg = MessageFormat.format(
                                     VxVmCommon.resource.getText("VxVmCommon_ILLEGAL_OBJNAME"),
                                     new Object[]{objTypeStr,
                                         objName, invalidChar,
                                         objTypeStr });
           VOptionPane.showErrorDialog(parent,title, VxVmCommon.resource.getUMIMessage("VxVmCommon_ILLEGAL_OBJNAME",msg,VLocalizedResource.ERROR));
       }
    }
    else {
    	// When the printable test fails, a name holding a space gets the space message and returns
    	// at once. Any other name gets the not-printable message, in which the character argument
    	// is still empty.
    	if (objName.indexOf(" ") != -1) {
		  String title = VxVmCommon.resource.getText("PRODUCT_NAME");
		  msg = MessageFormat.format(
					     VxVmCommon.resource.getText("VxVmCommon_SPACE_INNAME"),
					     new Object[]{objTypeStr,objTypeStr });
		  VOptionPane.showErrorDialog(parent, title, VxVmCommon.resource.getUMIMessage("VxVmCommon_SPACE_INNAME",msg,VLocalizedResource.ERROR));
		  return ok;
	}

	  String title = VxVmCommon.resource.getText("PRODUCT_NAME");
	  msg = MessageFormat.format(
				   VxVmCommon.resource.getText("VxGuiUtil_NOTPRINTABLE_ASCII"),
				   new Object[]{objTypeStr, objName, invalidChar, objTypeStr });
	  VOptionPane.showErrorDialog(parent, title, VxVmCommon.resource.getUMIMessage("VxGuiUtil_NOTPRINTABLE_ASCII",msg,VLocalizedResource.ERROR));

   }
   return ok;
 }
  
  /*
   * This sets the disk's dm names as names to be displayed in UIs
   */
  public static void setDmNameAsDefault(Vector v, boolean value) {
    VmDisk vmDisk = null;
    // Every element must be a VmDisk; any other element throws ClassCastException part way
    // through, leaving earlier disks already set.
    for(int i=0; i<v.size(); i++) {
      vmDisk = (VmDisk)v.elementAt(i);
      vmDisk.setDmNameAsDefaultName(value);
    }
  }
  
  public static boolean checkCVMSupport(IData o) {
    return VxVmLibCommon.checkCVMSupport(o);
  }
  
  public static void setMonitoringDGList(Vector v) {
    // The old vector is emptied before the new one is stored by reference, so other holders of the
    // old vector see it emptied. Passing the current vector back in empties it.
    if (monitoringDGs != null)
     monitoringDGs.removeAllElements();
     
    monitoringDGs = v;
  }
  
  public static void cleanMonitoringDGList() {
    // The vector is emptied but kept, so later lookups find nothing rather than failing.
    if (monitoringDGs != null)
     monitoringDGs.removeAllElements();
  }
  
  public static boolean ifDiskGroupMonitoring(String dgname) {
    // Names are compared ignoring case. A null or empty list gives false without a loop.
    if (monitoringDGs == null || monitoringDGs.size() == 0)
    	return false;
       
    for(int i = 0; i < monitoringDGs.size(); i ++) {
      VmDiskGroup dg = (VmDiskGroup)monitoringDGs.elementAt(i);
      if(dgname.equalsIgnoreCase(dg.getName()))
        return true;
    }
    
    return false;
  }
  
  /*
   * get the platform type
   */
  public static int getPlatformType(IData o) {
    // Falls back to PLATFORM_WIN32 when no misc object is found; otherwise the misc object's
    // getPlarform() value is returned.
    int platform = PLATFORM_WIN32;
    VmMisc vmMisc = VmObjectFactory.getMiscObject(o);
    if (vmMisc != null) {
      platform = vmMisc.getPlarform();
    }
    
    return platform;
  }
  
  public static int getPlatformType(VmObject obj) {
    return getPlatformType(obj.getIData());
  }
  
  public static boolean checkDDLPresent(IData o) {
    if (o == null)
      return false;
      
    // After the first successful probe, the cached hasDdl is returned for any later argument. A
    // non-disk object is replaced by its first disk child, resolved through its parent container.
    // No disk children, or an XError, return false without setting checkDdl, so the next call
    // probes again.
    if(!checkDdl) {
      if (!o.isA(Codes.vrts_vxvm_disk)) {
        try {
          Vector v = o.getChildren(Codes.vrts_vxvm_disk);
          if (v.size() > 0) {
            for (int i=0; i< v.size(); i++) {
              VxObjID id = (VxObjID)v.elementAt(i);
              // The loop breaks after its first pass, so only element 0 is ever used.
              o = o.getParentContainer().getObject(id);
              break;
            }  
          }
          else
            return false;
        }    
        catch (XError xErr) {
          return false;
        }
      }
      
      try {
        VmDisk disk = VmObjectFactory.createDisk(o);
        if (disk.getDdlDisk() != null)
        hasDdl = true;

        // checkDdl is set only after the disk wraps successfully; an InvalidTypeException leaves
        // it false so a later call retries.
        checkDdl = true;
      }
      catch(InvalidTypeException e) {
      }
    }
    
    return hasDdl;
  }
  
  /*
   * Get illegal characters for file system label
   */
  public static String getFileSystemLableIllegalChars(IData o, String fstype) {
    String ret = "";
    Vector vFSTypes = new Vector();

    // Type objects are scanned in order, and the first one whose Name matches fstype ignoring case
    // and that has the property wins. A match without the property is skipped, not returned, and
    // no winner gives the empty string.
    Vector vList = getObjects(o, "vrts_fs_type");
    String ftype = "";
    for(int i = 0; i < vList.size(); i ++ ) {
      ftype = "";
      IData fsTypeObj = (IData)vList.elementAt(i);
      Property nameProp = fsTypeObj.getProperty("Name");

      if (nameProp != null)
       ftype = nameProp.getValue().toString();
       
      Property valueProp = fsTypeObj.getProperty("label illegal chars");
      if (valueProp != null && fstype.equalsIgnoreCase(ftype)) {
	  return valueProp.getValue().toString();
      }
    }

    return ret;
  }
  
  /*
   * Get maximum length for file system label
   */
  public static int getFileSystemLableMaxLength(IData o, String fstype) {
    Vector vFSTypes = new Vector();

    // Same scan as the illegal-characters lookup, reading the Uint32 "label max length"; 0 is
    // returned when no type qualifies.
    Vector vList = getObjects(o, "vrts_fs_type");

    String ftype = "";
    for(int i = 0; i < vList.size(); i ++ ) {
      ftype = "";
      IData fsTypeObj = (IData)vList.elementAt(i);
      Property nameProp = fsTypeObj.getProperty("Name");

      if (nameProp != null)
       ftype = nameProp.getValue().toString();
       
      Property valueProp = fsTypeObj.getProperty("label max length");
      if (valueProp != null && fstype.equalsIgnoreCase(ftype)) {
	  return ((Uint32)valueProp.getValue()).intValue();
      }
    }

    return 0;
  }
  
  /*
   * Get minimum file system size
   */
  public static long getFileSystemMinSize(IData o, String fstype) {
    Vector vFSTypes = new Vector();

    // Same scan, reading the Uint64 "min size"; 0 is returned when no type qualifies.
    Vector vList = getObjects(o, "vrts_fs_type");

    String ftype = "";
    for(int i = 0; i < vList.size(); i ++ ) {
      ftype = "";
      IData fsTypeObj = (IData)vList.elementAt(i);
      Property nameProp = fsTypeObj.getProperty("Name");

      if (nameProp != null)
       ftype = nameProp.getValue().toString();
       
      Property valueProp = fsTypeObj.getProperty("min size");
      if (valueProp != null && fstype.equalsIgnoreCase(ftype)) {
	  return ((Uint64)valueProp.getValue()).longValue();
      }
    }

    return 0;
  }
  
  /*
   * Get maximum file system size
   */
  public static long getFileSystemMaxSize(IData o, String fstype) {
    Vector vFSTypes = new Vector();

    // Same scan, reading the Uint64 "max size"; 0 is returned when no type qualifies.
    Vector vList = getObjects(o, "vrts_fs_type");

    String ftype = "";
    for(int i = 0; i < vList.size(); i ++ ) {
      ftype = "";
      IData fsTypeObj = (IData)vList.elementAt(i);
      Property nameProp = fsTypeObj.getProperty("Name");

      if (nameProp != null)
       ftype = nameProp.getValue().toString();
       
      Property valueProp = fsTypeObj.getProperty("max size");
      if (valueProp != null && fstype.equalsIgnoreCase(ftype)) {
	  ((Uint64)valueProp.getValue()).longValue();
	  return ((Uint64)valueProp.getValue()).longValue();
      }
    }

    return 0;
  }

  /**
   * Checks that the comment String (passed in as the first argument)
   * isn't more than 40 characters wide (20 for Japanese and Chinese locales).
   */
  public static boolean checkMaxCommentLength( String paramString, 
    IData paramIData ) 
  {
    String comment = paramString;
    int maxSize = 40;
    JFrame parent = (JFrame)Environment.getParentFrame();

    /*
     * Determine the desired max size
     */
    if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale())
      maxSize = 20;

    // Length is counted in Java chars. Under a Japanese or Chinese locale a 21-character comment
    // exceeds 20 and fails with an error dialog that shows the limit.
    if (comment.length() > maxSize ) {
        String title = VxVmCommon.resource.getText("PRODUCT_NAME");
	String msg = MessageFormat.format(
	    VxVmCommon.resource.getText("VxVmCommon_COMMENTTOOLONG"),
		new Object[]{Integer.toString(maxSize)});
	VOptionPane.showErrorDialog(parent,title, VxVmCommon.resource.getUMIMessage("VxVmCommon_COMMENTTOOLONG",msg,VLocalizedResource.ERROR));
	return false;
    }
    return true;
  }



  public static GUID getHelpGUID(String name) {
    GUID ca = null;
    int j= 0;

    try {
      // The default GUID is returned for a null name and used when the derived text is refused by
      // the GUID constructor. Any other exception leaves ca null.
      GUID guid = new GUID("{99999999-9999-9999-9999-100000000041}");
      // Derive the GUID digits from the name; the default GUID is
      // used when no name is given or the result is not a valid GUID.
      if (name == null) 
        return(guid);
      
      StringBuffer guidvalue = new StringBuffer();
      StringBuffer temp = new StringBuffer();
      // Hex digits are kept as they are, other ASCII letters become their char code modulo 6, and
      // everything else is dropped. For example, 'g' is 103 and 103 % 6 is 1, so "g1" gives "11".
      for (int i = 0; i < name.length(); i++) {
        char c = name.charAt(i);  
        if ((c >= '0' && c <= '9') ||
           (c >= 'a' && c <= 'f') ||
           (c >= 'A' && c <= 'F') ) {
          temp.append(c);
        }
        else if ((c >= 'g' && c <= 'z') || 
                (c >= 'G' && c <= 'Z')) {
          temp.append(c%6);
        }
      }

      // The 38 positions are filled as "{" at 0, "-" at 9, 14, 19 and 24, and "}" at 37. The
      // remaining 32 positions take the derived characters in order, padded with "9". So "ab"
      // gives "{ab999999-9999-9999-9999-999999999999}", and characters beyond 32 are ignored.
      for (int i = 0; i < 38; i++) {
        if (i == 0) 
          guidvalue.append("{");
        else if (i == 9 || i == 14 || i == 19 || i == 24)
          guidvalue.append("-");
        else if (i == 37) 
          guidvalue.append("}");
        else if (temp.length() > j)
          guidvalue.append(temp.charAt(j++));
        else
          guidvalue.append("9");
      }

      try {
      ca = new GUID(guidvalue.toString());
      }
      catch(Exception e) {
        ca = guid;
        Bug.log("Exception occurred, using default help GUID");
      } 
    }
    catch(Exception e) {}
    return ca;
  }


  public static Image overlayLargeIcon(Image image, int size) {
    ImageIcon iVal = null;

    // size 1 picks the error overlay, 4 the warning overlay and 2 the info overlay. Any other
    // value, or an overlay that is null, returns the image unchanged.
    if (size == 1)
      iVal = images.ERROR_SMALL;

    else if (size ==4)
      iVal = images.WARNING_SMALL;


    else if (size == 2 )
      iVal = images.INFO_SMALL;


    if (iVal == null)
      return image;
    else {
      return (ImageTools.composite(image, iVal.getImage(), 16, 16));
    }
  }
  
  static {
    // invalidChars starts empty so that the first name validation loads the set from the misc
    // object. The default set is backslash, space and slash.
    invalidChars = "";
    defaultInvalidChars = "\\ /";
    appname = "VxVm";
    loadedSearchTypes = false;
    isShowHost = true;
    checkDdl = false;
    hasDdl = false;
    // The codes are copied once when the class loads, so later changes to the VxVmLibCommon fields
    // are not seen here.
    DG_GROUP_NODE = VxVmLibCommon.DG_GROUP_NODE;
    DISK_GROUP_NODE = VxVmLibCommon.DISK_GROUP_NODE;
    VOLUME_GROUP_NODE = VxVmLibCommon.VOLUME_GROUP_NODE;
    CONTROLLER_GROUP_NODE = VxVmLibCommon.CONTROLLER_GROUP_NODE;
    ENCLOSURE_GROUP_NODE = VxVmLibCommon.ENCLOSURE_GROUP_NODE;
    CDROM_GROUP_NODE = VxVmLibCommon.CDROM_GROUP_NODE;
    FS_GROUP_NODE = VxVmLibCommon.FS_GROUP_NODE;
    CLUSTER_NODE_GROUP_NODE = VxVmLibCommon.CLUSTER_NODE_GROUP_NODE;
    DDL_DISK_GROUP_NODE = VxVmLibCommon.DDL_DISK_GROUP_NODE; 
    DDL_PATH_GROUP_NODE = VxVmLibCommon.DDL_PATH_GROUP_NODE; 
    VOLUME_SET_GROUP_NODE = VxVmLibCommon.VOLUME_SET_GROUP_NODE; 
    FSYS_RAW = VxVmLibCommon.FSYS_RAW;
    FSYS_NT_FAT = VxVmLibCommon.FSYS_NT_FAT;
    FSYS_NT_FAT32 = VxVmLibCommon.FSYS_NT_FAT32;
    FSYS_NT_NTFS = VxVmLibCommon.FSYS_NT_NTFS;
    FSYS_VRTS_VXFS = VxVmLibCommon.FSYS_VRTS_VXFS;
    FSYS_NT_CDFS = VxVmLibCommon.FSYS_NT_CDFS;

    PLATFORM_WIN32 = 0;
    PLATFORM_WINNET32 = 1;
    PLATFORM_WINNET64 = 2;
    // Starting with an empty vector lets cleanMonitoringDGList and ifDiskGroupMonitoring work
    // before any list is set.
    monitoringDGs = new Vector();
    bBold = false;
  }
}
