/*
 * Gathers the codes the allocator client shares. For each area of work there are interface ID
 * strings, one major code and a set of minor codes naming its operations. After these come numeric
 * kinds for pools, volumes, plexes and tasks, object type names, sizes and version strings. Every
 * field is implicitly public, static and final because it is declared in an interface, so classes
 * reach it by implementing the interface or by qualified name. AllocTaskNotificationListener reads
 * the task state codes and turns them into completion events.
 */
package vrts.salloc.common;

import java.awt.Dimension;
import java.util.Locale;

/**
 * VRTS Server constants interface. We can add more constant in this interface
 * which will be used by all classes of VRTS Server component
 *
 * Interface which defines constants to communicate with the Agent
 */
public interface AllocatorConstants {

    /********************************************************/
    // Templates related constants - interfaces & methods /
     /*****************************************************/
    public static final String TemplateInterfaceID = "{c65ba15c-1dd1-11b2-a961-d9eb54344fea}";  // Templates interface
    /**
     * Template operations pair MAJOR_TEMPLATE_CODE with one of the minor codes below. Minor code 8
     * has no constant, so the values jump from 7 to 9.
     */
    public static final String TemplateInstallInterfaceID = "{30f5a096-1dd2-11b2-ba84-080020feefc9}";  // Install Templates interface
    public static final String TemplateActivateInterfaceID = "{a45c12a4-1dd1-11b2-ba85-080020feefc9}";  // Activate Templates interface
    public static final String TemplateRenameInterfaceID = "{a568e4ec-1dd1-11b2-ba85-080020feefc9}";  // Rename Templates interface
    public static final int MAJOR_TEMPLATE_CODE = 1;
    public static final int MINOR_INSTALL_TEMPLATES = 1;
    public static final int MINOR_ACTIVATE_TEMPLATES = 2;
    public static final int MINOR_DEACTIVATE_TEMPLATES = 3;
    public static final int MINOR_LIST_TEMPLATES = 4;
    public static final int MINOR_RENAME_TEMPLATES = 5;
    public static final int MINOR_UNINSTALL_TEMPLATES_FROM_DG = 6;
    public static final int MINOR_GET_TEMPLATE_DETAILS = 7;
    public static final int MINOR_INSTALL_TEMPLATE_SETS = 9;
    public static final int MINOR_UNINSTALL_TEMPLATE_SETS = 10;

    /********************************************************/
    // sp related constants - interfaces & methods /
     /*****************************************************/
    // Interfaces
    public static final String StoragePoolInfoInterfaceID = "{0193d156-1dd2-11b2-b767-b3b37639e6ce}";  // SP info interface
    /**
     * The storage-pool group follows the same pattern: several interface IDs, then one major code
     * whose minor codes run from 1 to 12 without gaps.
     */
    public static final String StoragePoolInterfaceID = "{8ce68ab6-1dd2-11b2-ba80-080020feefc9}";  // SP interface
    public static final String StoragePoolTemplateInterfaceID = "{a79ffda6-1dd1-11b2-ba81-080020feefc9}";  // SP Templates interface
    public static final String StoragePoolDiskInterfaceID = "{80b078c8-1dd2-11b2-ba81-080020feefc9}";  // SP Disk interface

    // Methods
    public static final int MAJOR_SP_CODE = 2;
    public static final int MINOR_CREATE_STORAGE_POOL = 1;
    public static final int MINOR_DELETE_STORAGE_POOL = 2;
    public static final int MINOR_ENUM_STORAGE_POOLS = 3;
    public static final int MINOR_ADD_TEMPLATES_TO_SP = 4;
    public static final int MINOR_DELETE_TEMPLATES_FROM_SP = 5;
    public static final int MINOR_ADD_DISKS_TO_SP = 6;
    public static final int MINOR_DELETE_DISKS_FROM_SP = 7;
    public static final int MINOR_ENUM_DISK_UNDER_SP = 8;
    public static final int MINOR_RENAME_SP = 9;
    public static final int MINOR_SET_POOL_POLICY = 10;
    public static final int MINOR_GET_POOL_POLICY = 11;
    public static final int MINOR_CREATE_USING_POOL_SET = 12;

    /********************************************************/
    // User defined template related constants - interfaces & methods /
     /*****************************************************/
    // Interfaces
    public static final String UserTemplateInfoInterfaceID = "{46dedfea-1dd2-11b2-ba83-080020feefc9}";  // Userd defined template info interface
    public static final String UserTemplateInterfaceID = "{3b6238ba-1dd2-11b2-ba83-080020feefc9}";  // Userd defined template interface

    // Methods
    public static final int MAJOR_UT_CODE = 3;
    /**
     * These minor codes are not in order: delete is 4, create is 5, and no constant uses 3. Look
     * values up by name rather than assuming a sequence.
     */
    public static final int MINOR_GET_USER_TEMPLATE_DETAILS = 1;
    public static final int MINOR_ENUM_USER_TEMPLATE = 2;
    public static final int MINOR_CREATE_USER_TEMPLATE = 5;
    public static final int MINOR_DELETE_USER_TEMPLATE = 4;

    /********************************************************/
    // Volume related constants - interfaces & methods /
     /*****************************************************/
    // Interface
    public static final String VolumeInfoInterfaceID = "{0e624e32-1dd2-11b2-ba82-080020feefc9}";  // Volume Arcon Info interface
    public static final String VolumeInterfaceID = "{8a082cd2-1dd2-11b2-ba82-080020feefc9}";  // Arcon Volume interface
    public static final String VolumeLogInterfaceID = "{e34ccadc-1dd1-11b2-ba83-080020feefc9}";  // Arcon Volume Log interface
    public static final String VolumeMirrorInterfaceID = "{30b4fde6-1dd2-11b2-be8c-4b1700026701}";  // Arcon Volume Mirror interface

    /**
     * Volume minor codes run from 1 to 14 in sequence, then 17, then 19 through 23. That leaves
     * 15, 16 and 18 without a constant.
     */
    public static final int MAJOR_VOLUME_CODE = 4;
    public static final int MINOR_GET_MAX_VOL_SIZE = 1;
    public static final int MINOR_CREATE_VOLUME = 2;
    public static final int MINOR_BUILD_VOLUME = 3;
    public static final int MINOR_GET_VOL_DETAILS = 4;
    public static final int MINOR_GROW_VOLUME = 5;
    public static final int MINOR_SHRINK_VOLUME = 6;
    public static final int MINOR_ADD_LOG_TO_VOLUME = 7;
    public static final int MINOR_ADD_MIRROR_TO_VOLUME = 8;
    public static final int MINOR_DELETE_VOLUME = 9;
    public static final int MINOR_DELETE_LOG_FROM_VOLUME = 10;
    public static final int MINOR_DELETE_MIRROR_FROM_VOLUME = 11;
    public static final int MINOR_ENUM_VOLUMES = 12;
    public static final int MINOR_RELAYOUT_VOLUME = 13;
    public static final int MINOR_TRANSFORM_VOLUME = 14;
    public static final int MINOR_SD_MOVE = 17;
    public static final int MINOR_MAKE_SNAP = 19;
    public static final int MINOR_PREPARE_SNAP = 20;
    public static final int MINOR_MAX_GROW_SIZE = 21;
    public static final int MINOR_DELETE_ALL_LOGS = 22;
    public static final int MINOR_GROW_LOG_TO = 23;



    /********************************************************/
    // General Information Constants /
     /*****************************************************/
    // Interface
    public static final String AllocatorInfoInterfaceID = "{282a8178-1dd2-11b2-8eef-8582bb207c2c}";  // General info interface

    // Methods
    public static final int MAJOR_INFO_CODE = 5;
    /**
     * Info minors 1 to 5 are consecutive, while MINOR_GET_CAPABILITY_FOR_DG_CDB jumps to 9.
     */
    public static final int MINOR_ENUM_DISK_GROUP_NAMES =  1;
    public static final int MINOR_CAPABILITY_TREE =  2;
    public static final int MINOR_ENUM_ALL_LUNS =  3;
    public static final int MINOR_ENUM_FREE_LUNS =  4;
    public static final int MINOR_GET_CAPABILITY_NAME_FOR_DG_SP =  5;
    public static final int MINOR_GET_CAPABILITY_FOR_DG_CDB = 9;

    /********************************************************/
    // General Commands Constants /
     /*****************************************************/
    // Interface
    public static final String GeneralCapabilitiesInterfaceID = "{f72c9998-1dd1-11b2-ba82-080020feefc9}";  // General capabilities interface
    public static final String GeneralSPInterfaceID = "{6f3bf2c6-1dd2-11b2-ba86-080020feefc9}";  // General SP interface
    public static final String GeneralTemplatesInterfaceID = "{20e7a9a4-1dd2-11b2-9b6a-080020feefc9}";  // Custom Templates info interface

    // Methods
    public static final int MAJOR_GENERAL_CODE = 6;
    /**
     * General-group minors 1 to 11 are consecutive. MINOR_POOL_SETS_DETAIL and
     * MINOR_GET_SP_DEFINITIONS_INFO then jump to 19 and 20.
     */
    public static final int MINOR_GR_INSTALL_TEMPLATES =  1;
    public static final int MINOR_GR_UNINSTALL_TEMPLATES =  2;
    public static final int MINOR_CREATE_TEMPLATES =  3;
    public static final int MINOR_ENUM_TEMPLATES =  4;
    public static final int MINOR_GET_CAPABILITY_TREE_FROM_GR =  5;
    public static final int MINOR_GET_SP_DEFINITION_INFO =  6;
    public static final int MINOR_ENUM_SP_DEFINITIONS =  7;
    public static final int MINOR_POOL_SET_DETAIL =  8;
    public static final int MINOR_ENUM_POOL_SETS =  9;
    public static final int MINOR_TEMPLATE_SET_DETAIL =  10;
    public static final int MINOR_ENUM_TEMPLATE_SETS =  11;
    public static final int MINOR_POOL_SETS_DETAIL =  19;
    public static final int MINOR_GET_SP_DEFINITIONS_INFO =  20;

    /********************************************************/
    // LUN Properties related constants - interfaces & methods /
     /*****************************************************/
    // Interfaces
    public static final String AttributeInterfaceID = "{e74d125a-1dd1-11b2-9b79-080020feefc9}";  // Attribute interface
    /**
     * Both attribute major codes exist with different values, 2 and 1, so they cannot be swapped
     * for each other.
     */
    public static final int ATTRIBUTE_MAJOR_CODE = 2;
    public static final int MAJOR_ATTRIBUTE_CODE = 1;
    public static final int MINOR_SET_LUN_PROPERTY = 1;
    public static final int MINOR_ADD_LUN_PROPERTY = 2;
    public static final int MINOR_DELETE_LUN_PROPERTY = 3;
    public static final int MINOR_GET_LUN_PROPERTY = 4;
    public static final int MINOR_GET_LUN_OF_PROPERTY = 5;
    public static final int MINOR_ENUM_LUN_PROPERTIES = 6;
    public static final int MINOR_GET_LUN_IDS = 3;




    // Task-related interface ids
    public static final String TaskInterfaceID = "{db191cec-1dd1-11b2-94fd-080020feef8b}";  // Task interface
    /**
     * Major codes are not unique across groups. The value 1 is used here and also by
     * MAJOR_TEMPLATE_CODE and MAJOR_ATTRIBUTE_CODE, so a major number only has meaning alongside
     * its group's constants.
     */
    public static final int MAJOR_TASK_CODE = 1;
    public static final int MINOR_CLEAR_TASKS = 1;
    public static final int MINOR_CANCEL_TASK = 2;
    public static final int USER_TEMPLATE = 2;

 /** Types of Auto Grow options
 */
    public static final int AUTOGROW_NO = 1;
    /**
     * This option set, like the self-sufficient and pool sets below it, starts at 1, and no
     * constant in them has the value 0.
     */
    public static final int AUTOGROW_DG = 2;
    public static final int AUTOGROW_FABRIC = 3;

    /** Types of SelfSufficient options.
     */
    public static final int SELFSUFFICIENT_YES = 1;
    public static final int SELFSUFFICIENT_DG = 2;
    public static final int SELFSUFFICIENT_CONFIG = 3;

    /** Types of pools
     */
    public static final int DATA_POOL = 1;
    /**
     * Pool kinds 1 to 3 share numbers with the option sets above. An int holding one of them says
     * nothing about which set it came from.
     */
    public static final int CLONE_POOL = 2;
    public static final int POOL_DEFINITION = 3;

    /**
     * A single Dimension instance, 110 wide and 400 high, shared by every user of the interface.
     * Dimension's width and height fields are assignable, so any change made through it is seen
     * everywhere.
     */
    public  static final Dimension ACTIONPANEL_DIMENSION = new Dimension(110,400);

    /**
     * Object type names as plain strings. TASK_TYPE matches the VRTS_Task segment of the event
     * names that AllocTaskNotificationListener registers for.
     */
    public static final String DISKGROUP_TYPE = "vrts_vxvm_diskgroup";
    public static final String DISK_TYPE = "vrts_vxvm_disk";
    public static final String VOLUME_TYPE = "vrts_vxvm_volume";
    public static final String PLEX_TYPE = "vrts_vxvm_plex";
    public static final String STORAGEPOOL_TYPE = "vrts_vxvm_storage_pool";
    public static final String SUBDISK_TYPE = "vrts_vxvm_subdisk";
    public static final String DCO_LOG_TYPE = "vrts_vxvm_dco_log";
    public static final String TASK_TYPE = "VRTS_Task";

    /** Volume Type related constants */
    public static final int VOL_TYPE_UNKNOWN = 0;
    /**
     * VOL_TYPE_UNKNOWN is 0, so a zero or defaulted int reads as unknown rather than as a real
     * layout. The defined codes end at 8.
     */
    public static final int VOL_TYPE_RAID5 = 1;
    public static final int VOL_TYPE_STRIPED = 2;
    public static final int VOL_TYPE_CONCAT = 3;
    public static final int VOL_TYPE_STRIPEDMIRROR = 4;
    public static final int VOL_TYPE_CONCATMIRROR = 5;
    public static final int VOL_TYPE_RELAYOUT = 6;
    public static final int VOL_TYPE_ROOT = 7;
    public static final int VOL_TYPE_MIXED = 8;

    /** Plex Type related constants */
    public static final int PLEX_TYPE_RAID5LOG = 0;
    /**
     * Plex types start at 0 with PLEX_TYPE_RAID5LOG, so unlike volume types a zero value names a
     * real plex kind.
     */
    public static final int PLEX_TYPE_DRL = 1;
    public static final int PLEX_TYPE_SIMPLE = 2;
    public static final int PLEX_TYPE_STRIPED = 3;
    public static final int PLEX_TYPE_RAID5DATA = 4;
    public static final int PLEX_TYPE_SNAPSHOT = 5;
    public static final int PLEX_TYPE_DCO = 6;

    /** Evacuation related constants */
    public static final int EVAC_DISK = 4;
    /**
     * Evacuation codes begin at 4; no lower value is defined in this group.
     */
    public static final int EVAC_SUBDISK = 5;

    /** DiskGroup related constants */
    public static final int DISK_GROUP_NODE = 1;

    /**
     * DATA_VOLUME is 0, so an int left at its default reads as a data volume.
     */
    public static final int DATA_VOLUME = 0;
    public static final int SNAPSHOT_VOLUME = 1;
    public static final int CACHE_VOLUME = 2;

    // Task codes
    public static final int TASK_SCHEDULED=1;
    /**
     * AllocTaskNotificationListener fires no completion event for scheduled (1), running (2) or
     * suspended (3) tasks.
     */
    public static final int TASK_RUNNING=2;
    public static final int TASK_SUSPENDED=3;
    /**
     * For the listener, DONE produces a completion event marked successful, while FAILED and
     * CANCELLED both produce one marked unsuccessful.
     */
    public static final int TASK_DONE = 4;
    public static final int TASK_FAILED = 5;
    public static final int TASK_CANCELLED = 6;

    /**
     * The resize operation is addressed by this GUID together with major code 0x000 (0) and minor
     * code 0xbc3, which is 3011 in decimal.
     */
    public static final String vrts_vxvm_guid = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";
    public static final int VXVM_VOLUME_MAJOR_CODE = 0x000;
    public static final int VXVM_VOLUME_RESIZE_MINOR_CODE = 0xbc3;
    /**
     * MAP_SIZE is 8192, which equals 16 × BLOCK_SIZE (16 × 512). Because it is a long, an int
     * multiplied by it is computed in 64-bit arithmetic.
     */
    public static final int BLOCK_SIZE = 512;
    public static final long MAP_SIZE = 8192L;

    // For Creating a Disk group using storage pools
    public static final int ALLOC_DG_VERSION = 110;
    
    // For allocator volume object types
	public static final long ALLOCATOR_VOLUME = 0x01;

    // Full locale
	public static Locale defaultLocale = new Locale("en","US");
	
	// Capability Parameter types
	public static final int CAPABILITY_PARAMETER_TYPE_INT = 1;
	/**
	 * Capability parameter types run from 1 to 3 for int, string and boolean, with no constant for
	 * 0.
	 */
	public static final int CAPABILITY_PARAMETER_TYPE_STRING = 2; 
	public static final int CAPABILITY_PARAMETER_TYPE_BOOLEAN = 3;
	
	// AOB Version Constants
	public static final String VERSION1000   =     "1.0.0.0";
	/**
	 * The versions are kept as dotted four-part strings, not numbers. Ordering such strings
	 * lexically differs from numeric order once any part has two digits.
	 */
	public static final String VERSION4100   =     "4.1.0.0";
}
