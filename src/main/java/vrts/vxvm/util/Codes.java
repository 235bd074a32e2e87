/*
 * Holds the shared vocabulary of names and numbers through which this client code and its
 * storage-management services refer to object types, operations, GUIDs, events and flags. Most
 * members are final compile-time constants. A few type-name fields and svmProps are plain static
 * fields that any code may reassign, and reset() puts six of those names and svmProps back to
 * their starting values. Numeric codes are unique only within their own group, and several groups
 * hold bit flags meant to be combined with bitwise OR.
 */
package vrts.vxvm.util;

import vrts.ob.ci.dom.PropertySet;

/**
 * All members are static and the class declares no constructor, so any instance carries no state
 * of its own; callers read the fields directly as Codes.NAME.
 */
public class Codes
{
    //****************
    //VRTS object types
    //*****************
    public static final String VRTS_VXVM_DISKGROUP = "vrts_vxvm_diskgroup";
    /**
     * These upper-case constants hold the same text as the lower-case fields of the same name
     * further down, for example VRTS_VXVM_VOLUME and vrts_vxvm_volume are both "vrts_vxvm_volume".
     * They compare equal only while the lower-case field has not been reassigned, since these are
     * final and the others are not.
     */
    public static final String VRTS_VXVM_VOLUME = "vrts_vxvm_volume";
    public static final String VRTS_VXVM_PLEX = "vrts_vxvm_plex";
    public static final String VRTS_VXVM_GAP = "vrts_vxvm_gap";
    public static final String VRTS_VXVM_SUBDISK = "vrts_vxvm_subdisk";
    public static final String VRTS_VXVM_DISK = "vrts_vxvm_disk";
    /**
     * The value spells out "storage_pool" in full, so matching incoming type names must use this
     * text and not the short field name.
     */
    public static final String VRTS_VXVM_SP = "vrts_vxvm_storage_pool";
    public static final String VRTS_VXVM_SNAPSHOT = "vrts_vxvm_snapshot";
    public static final String VRTS_VXVM_VOLUME_ACCESS_POINT = "vrts_vxvm_volume_access_point";
    public static final String VRTS_VXVM_VSET_ACCESS_POINT = "vrts_vxvm_vset_access_point";


    //****************
    //DOM object types
    //****************
    public static String vrts_vxvm = "vrts_vxvm";

    /**
     * These fields are static but not final, so they are not compile-time constants: every read
     * fetches the current value at run time, an assignment anywhere is seen by all later readers,
     * and they cannot be used as case labels in a switch. reset() restores this field and the five
     * after it.
     */
    public static String vrts_vxvm_diskgroup = "vrts_vxvm_diskgroup";
    public static String vrts_vxvm_volume = "vrts_vxvm_volume";
    public static String vrts_vxvm_plex = "vrts_vxvm_plex";
    public static String vrts_vxvm_gap = "vrts_vxvm_gap";
    public static String vrts_vxvm_subdisk = "vrts_vxvm_subdisk";
    public static String vrts_vxvm_disk = "vrts_vxvm_disk";
    /**
     * From here to vrts_vxvm_volume_set the non-final fields are not touched by reset(), so any
     * value assigned to them stays until assigned again.
     */
    public static String vrts_vxvm_misc = "vrts_vxvm_misc";
    public static String vrts_vxvm_region = "vrts_vxvm_region";
    public static String vrts_vxvm_base_volume = "vrts_vxvm_base_volume";
    public static String vrts_vxvm_dco_log = "vrts_vxvm_dco_log";
    public static String vrts_vxvm_sp = "vrts_vxvm_storage_pool";
    public static String vrts_vxvm_snapshot = "vrts_vxvm_snapshot";
    public static String vrts_vxvm_cache_volume = "vrts_vxvm_cache_volume";
    public static String vrts_vxvm_vset_volume = "vrts_vxvm_vset_volume";
    public static String vrts_vxvm_volume_access_point = "vrts_vxvm_volume_access_point";
    public static String vrts_vxvm_vset_access_point = "vrts_vxvm_vset_access_point";
    public static String vrts_vxvm_volume_set = "vrts_vxvm_volume_set";
    /**
     * A static final String with a literal initializer is a compile-time constant, so its text is
     * copied into the calling classes when they are compiled; changing it here has no effect on
     * callers until they are recompiled as well.
     */
    public static final String vrts_vxvm_statistics = "vrts_vxvm_statistics";
    public static final String vrts_vxvm_subdisk_relocated = "vrts_vxvm_subdisk_relocated";
    public static final String VRTS_Task = "VRTS_Task";
    public static final String vrts_vxvm_cdrom = "vrts_vxvm_cdrom";
    /**
     * Like the other non-final names outside the first six, this one is not restored by reset().
     */
    public static String vrts_vxvm_partition ="vrts_vxvm_partition";
    public static final String vrts_vxvm_containervolume = "vrts_vxvm_containervolume";
    public static final String vrts_system = "vrts_system";
    public static final String VRTS_SystemGroup = "VRTS_SystemGroup";
    /**
     * These three alert-related names and vrts_vxvm_private_volume are also non-final and also
     * left alone by reset().
     */
    public static String vrts_vxvm_alert = "vrts_vxvm_alert";
    public static String vrts_vxvm_disk_failed = "vrts_vxvm_disk_failed";
    public static String vrts_vxvm_disk_removed = "vrts_vxvm_disk_removed";
    public static String vrts_vxvm_vxconfigd_unavailable = "vrts_vxvm_vxconfigd_unavailable";
    public static String vrts_vxvm_private_volume = "vrts_vxvm_private_volume";
    public static final String vrts_vxvm_cluster_node = "vrts_vxvm_cluster_node";

    /**
     * Unlike the names above this one uses the "vrts_fs" prefix and not "vrts_vxvm", so prefix
     * checks for "vrts_vxvm" will not match it.
     */
    public static final String vrts_fs_basic = "vrts_fs_basic";

    //********
    //Ioctl codes
    //********
    public static final int FS_CONTROL_MAJOR = 0;
    /**
     * FS_CONTROL_GET_CAPMON_PROPERTY equals FS_CONTROL_MINOR_PROPERTY plus FS_CONTROL_CAPMON (1000
     * + 513 = 1513), and FS_SETLABEL and FS_CONTROL_CAPMON both lie above FS_CONTROL_MINOR (500).
     */
    public static final int FS_CONTROL_MINOR = 500;
    public static final int FS_CONTROL_MINOR_PROPERTY = 1000;
    public static final int FS_SETLABEL = 509;
    public static final int FS_CONTROL_CAPMON = 513;
    public static final int FS_CONTROL_GET_CAPMON_PROPERTY = 1513;

    /**
     * These four values are distinct but not in declaration order (4, 10, 6, 8), so refer to them
     * by name and not by position.
     */
    public static final int VOLUME_BASIC_CDROM_UL = 4;
    public static final int VOLUME_DYNAMIC_UL = 10;
    public static final int VOLUME_BASIC_STRIPE_UL = 6;
    public static final int VOLUME_BASIC_RAID5_UL = 8;
    //***************
    //GUIDS
    //***************

    //DSM GUIds
    public static final String vrts_vxvm_guid = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";
    /**
     * Each GUID is kept as text with its braces, so a String.equals match needs the braces and the
     * exact case as written here.
     */
    public static final String vrts_vxvm_msgcat = "{616cb51c-1dd2-11b2-9623-0800209ead9c}";
    public static final String vrts_vxvm_stat = "{6b14f543-38e3-461a-aa93-723fc03652a4}";
    public static final String vrts_vxvm_dgsj_guid = "{616cba80-1dd2-11b2-9623-0800209ead9c}";

    //System GUIID
    public static final String vrts_system_guid = "{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}";

	// Release infrastructure related Guids..
	public static final String vrts_ftdisk_guid = "{914440ac-cb6c-49fb-8998-00afb9b6f73c}";
	public static final String vrts_winext_guid = "{b2a432b9-a074-4bf7-8ee0-a13ab13328dc}";

	//Volumes With QLog GUIIds
	public static final String vrts_vxvm_volume_qlog_attached = "{3c019202-1dd2-11b2-ae7e-080020a6b427}";
	public static final String vrts_vxvm_volume_qlog_detached = "{3e9e52ac-1dd2-11b2-ae7e-080020a6b427}";

	// GUID for Async Task Monitor 
	public static final String vrts_persistent_task = "{e5c517df-bad6-46a4-93e7-bb8f97b4ba20}";

	//*****************************************************
	//Common GUIds for Admin and DDL 
	//****************************************************

	//for windows
        public static final String vrts_ddl_controller_guid = "{02B0F79E-010C-423A-1C09-B19EDD5A7F45}";
        /**
         * These GUIDs use upper-case hex digits, and String.equals is case-sensitive, so they
         * match only upper-case text unless compared with equalsIgnoreCase.
         */
        public static final String vrts_ddl_enclosure_guid = "{AE31BC56-6D7B-466C-7F98-1FB77F9B0A37}";	
		public static final String vrts_ddl_path_guid = "{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}";
	//For DDL...
    public static final String vrts_asl_admin_guid = "{93E34C89-5C8B-407B-764E-6B4C72D8097C}";
	public static final String vrts_discovery_guid = "{48224317-A9E5-45A6-86E5-54DDBD9643E5}";
	public static final String vrts_foreign_device_admin_guid = "{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}";
    public static final String vrts_dmp_operations_guid = "{3D66F301-3A82-4E30-6890-7F33DA476F02}";
	/**
	 * This holds the same text as vrts_dmp_operations_guid, so anything keyed by the GUID string
	 * sees the two as one entry.
	 */
	public static final String vrts_ddl_disk_operations_guid = "{3D66F301-3A82-4E30-6890-7F33DA476F02}";
	/**
	 * This holds the same text as vrts_ddl_path_guid, with the same consequence for lookups keyed
	 * by the string.
	 */
	public static final String vrts_dmp_path_operations_guid = "{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}";
	

   //for unix
	public static final String vrts_ddl_service_objid  = "{39701fc8-1dd2-11b2-9323-00e069c02526}";



    //********
    //DDL opcode(s)
    //********

    public static final int CONTROLLER_ENABLE = 1;
    /**
     * These opcodes are unique only inside their small group: the value 2 is used by
     * ENCLOSURE_RENAME, PATH_ENABLE, SUPPORTED_ASL, LIST_FOREIGN_DEVICES, GET_DISCOVERY_ATTRIBUTES
     * and LIST_SUPPORTED_ARRAYS, so the number alone does not name an operation and one switch
     * cannot list two of them as cases.
     */
    public static final int CONTROLLER_DISABLE = 0;
    public static final int ENCLOSURE_RENAME = 2;
	
	public static final int PATH_ENABLE = 2;
	public static final int PATH_DISABLE = 3;

    public static final int SUPPORTED_ASL = 2;
	
	public static final int ADD_FOREIGN_DEVICE = 0;
	public static final int REMOVE_FOREIGN_DEVICE = 1;
	public static final int LIST_FOREIGN_DEVICES = 2;

    public static final int SCANDISKS = 0;
    public static final int PARTIAL_DISCOVERY = 1;
	public static final int GET_DISCOVERY_ATTRIBUTES = 2;
	/**
	 * SET_IOPOLICY is 4 with no 3 declared in its group, and it shares the value 4 with
	 * INCLUDE_ARRAYS.
	 */
	public static final int SET_IOPOLICY = 4;

	public static final int LIST_SUPPORTED_ARRAYS = 2;
	public static final int EXCLUDE_ARRAYS = 3;
	public static final int INCLUDE_ARRAYS = 4;
	public static final int LIST_EXCLUDED_ARRAYS = 5;

	/**
	 * GET_IO_STAT_ALL (13) and GET_IO_STAT_PATH (6) are not consecutive, so code must not derive
	 * one from the other.
	 */
	public static final int GET_IO_STAT_ALL  = 13;

	public static final int GET_IO_STAT_PATH  = 6;
    //***************
    //DDL object types
    //**************
    public static final String vrts_ddl_service = "vrts_ddl_service";
    /**
     * The DDL object type names follow the same "vrts_<area>_<type>" text pattern as the
     * volume-manager type names above.
     */
    public static final String vrts_ddl_path = "vrts_ddl_path";
    public static final String vrts_ddl_disk	= "vrts_ddl_disk";				
    public static final String vrts_ddl_controller = "vrts_ddl_controller";
    public static final String vrts_ddl_enclosure = "vrts_ddl_enclosure";


    //********
    //GUI OP code(s)
    //********
    public static final int SYSTEMOP_RESTART = 11001;

    //********
    //Disk OPS
    //********
    public static final int DISKOP_OFFLINE = 1001;

    /**
     * Disk operation codes run from 1001 in their own thousand-block; 1005 is not declared, and
     * DISKOP_CONVERT (1111) and the SMART codes (1500 to 1503) sit outside the consecutive run.
     */
    public static final int DISKOP_ONLINE = 1002;

    public static final int DISKOP_RENAME = 1003;

    public static final int DISKOP_EVACUATE = 1004;

    public static final int DISKOP_REMOVE = 1006;

    public static final int DISKOP_DISCONNECT = 1007;

    public static final int DISKOP_RECOVER = 1008;

    public static final int DISKOP_INIT = 1009;

    public static final int DISKOP_SETSPARE = 1010;

    public static final int DISKOP_SETRESERVE = 1011;

    public static final int DISKOP_SETNOHOTUSE = 1012;

    public static final int DISKOP_SETCOMMENT = 1013;

    /**
     * Codes with the REQ prefix share the same number sequence as the OP codes around them; the
     * prefix does not change the range.
     */
    public static final int DISKREQ_GETFIELDS = 1014;

    public static final int DISKOP_MIRROR = 1015;

    public static final int DISKREQ_GETOBJECTS = 1016;

    public static final int DISKOP_SETALLOCRESERVED = 1017;

    public static final int DISKOP_RESIZE = 1018;

    public static final int DISKOP_CONVERT = 1111;

    public static final int DISKOP_GET_SMART_MONITOR_PARAM = 1500;

	public static final int DISKOP_SET_SMART_MONITOR_PARAM = 1501;

	public static final int DISKOP_ENABLE_SMART_CHECK = 1502;

	public static final int DISKOP_GET_SMART_CHECK = 1503;

    //********
    //DiskGroup OPs
    //********

    public static final int DGOP_DEPORT = 2001;

    /**
     * Disk group codes lie in the 2000 block from 2001 to 2034, with 2021, 2023 to 2028 and 2030
     * to 2032 not declared here.
     */
    public static final int DGOP_DESTROY = 2002;

    public static final int DGOP_IMPORT = 2003;

    public static final int DGOP_RECOVER = 2004;

    public static final int DGOP_RENAME = 2005;

    public static final int DGOP_VOLCREATE = 2006;

    public static final int DGOP_UNRELOCATE_DISK = 2007;

    public static final int DGOP_SETACTIVATION = 2008;

    public static final int DGOP_UPGRADE = 2009;

    public static final int DGREQ_STATISTICS = 2010;

    public static final int DGOP_SETCOMMENT = 2011;

    public static final int DGREQ_GETFIELDS = 2012;

    public static final int DGOP_SPLIT = 2013;

    public static final int DGOP_JOIN = 2014;

    public static final int DGOP_QUERY_SPLIT = 2015;

    public static final int DGOP_PROTECT_PRIVATE_DG = 2016;

	public static final int DGOP_REMOVE_DG_PROTECTION = 2017;

	public static final int DGOP_MOVE = 2018;

	public static final int DGOP_UPGRADE_SANDG = 2019;

	public static final int DGOP_DOWNGRADE_SANDG = 2020;

	public static final int DGOP_CLEAR_UNRELOCATION = 2022;

    public static final int DGOP_MULTI_VOLCREATE = 2029;

	public static final int DGOP_SETDISKDETPOLICY = 2033;

    public static final int DGOP_SETDGFAILPOLICY = 2034;

    //********
    //Volume set OPs
    //********
    public static final int VSETOP_SETCOMMENT = 11001;

    /**
     * Volume-set codes start at 11001 and overlap the system codes: VSETOP_SETCOMMENT equals
     * SYSTEMOP_RESTART and SYSTEMOP_REBOOT, and the next three equal the license codes, so which
     * family a received 11001 to 11004 belongs to must be known from elsewhere.
     */
    public static final int VSETOP_RENAME = 11002;

    public static final int VSETOP_MAKE = 11003;

    public static final int VSETOP_ADDVOL = 11004;

    public static final int VSETOP_RMVOL = 11005;

    public static final int VSETREQ_GETFIELDS = 11006;

    public static final int VSETREQ_ISOPEN = 11007;

    public static final int VSETREQ_GETDEVPATHS = 11008;




    //********
    //Volume OPs
    //********

    public static final int VOLOP_SETRDPOL = 3002;

    /**
     * Volume codes use the 3000 block from 3002 to 3030; 3001, 3003 and 3010 are not declared.
     */
    public static final int VOLOP_RENAME = 3004;

    public static final int VOLOP_ADDMIRROR = 3005;

    public static final int VOLOP_START = 3006;

    public static final int VOLOP_STOP = 3007;

    public static final int VOLOP_ADDLOG = 3008;

    public static final int VOLOP_REMOVELOG = 3009;

    public static final int VOLOP_RESIZE = 3011;

    public static final int VOLOP_CHANGELAYOUT = 3012;

    public static final int VOLOP_STARTRELAYOUT = 3013;

    public static final int VOLOP_REVERSERELAYOUT = 3014;

    public static final int VOLOP_SNAPSTART = 3015;

    public static final int VOLOP_SNAPSHOT = 3016;

    public static final int VOLOP_SNAPBACK = 3017;

    public static final int VOLOP_SNAPCLEAR = 3018;

    /**
     * The VOLREQ codes are interleaved with the VOLOP codes in one sequence, so their prefix is
     * the only mark that sets requests apart from operations.
     */
    public static final int VOLREQ_GETDEVPATHS = 3019;

    public static final int VOLREQ_RELAYOUTSTATUS = 3020;

    public static final int VOLREQ_ISOPEN = 3021;

    public static final int VOLOP_SNAPABORT = 3022;

    public static final int VOLOP_PREPFORRESTORE = 3023;

    public static final int VOLOP_REMOVEMIRROR = 3024;

    public static final int VOLREQ_MAXGROW = 3025;

    public static final int VOLREQ_GETSTRUCTURE = 3026;

    public static final int VOLOP_SETCOMMENT = 3027;

    public static final int VOLREQ_GETFIELDS = 3028;

	public static final int VOLOP_REPAIRRAID5  = 3029;

	public static final int VOLOP_REPAIRMIRROR  = 3030;

    //*****
    //Plex Ops
    //*****

    public static final int PLEXOP_ATTACHMIRROR = 4001;

    /**
     * Plex codes run 4001 to 4006 with no gaps.
     */
    public static final int PLEXOP_DETACHMIRROR = 4002;

    public static final int PLEXOP_REMOVELOG = 4003;

    public static final int PLEXOP_REMOVEMIRROR = 4004;

    public static final int PLEXOP_DISSOCMIRROR = 4005;

    public static final int PLEXOP_SETCOMMENT = 4006;

    //*****
    //Sd Ops
    //*****

    public static final int SDOP_JOIN = 5001;

    /**
     * Subdisk codes run 5001 to 5006 with no gaps.
     */
    public static final int SDOP_SPLIT = 5002;

    public static final int SDOP_MOVE = 5003;

    public static final int SDOP_DIVIDE = 5004;

    public static final int SDREQ_GETFIELDS = 5005;

    public static final int SDOP_SETCOMMENT = 5006;

    //******
    //Misc Ops
    //******
    public static final int MISCOP_DISKADD = 6003;

    /**
     * Miscellaneous codes run 6003 to 6020; 6001 and 6002 are not declared. MISCOP_DISKMERGE
     * (6008) and MISCREQ_DISKMERGE (6009) are separate codes despite the shared name.
     */
    public static final int MISCOP_DISKENCAP = 6004;

    public static final int MISCOP_DESTROY = 6005;

    public static final int MISCOP_SETOPTS = 6006;

    public static final int MISCREQ_DISKCHECK = 6007;

    public static final int MISCOP_DISKMERGE = 6008;

    public static final int MISCREQ_DISKMERGE = 6009;

    public static final int MISCOP_IODELAYGET = 6010;

    public static final int MISCOP_IODELAYSET = 6011;

    public static final int MISCOP_HOTRELSET = 6012;

    public static final int MISCOP_HOTRELGET = 6013;

    public static final int MISCOP_RESETBUS = 6014;

    public static final int MISCOP_REFRESH = 6015;

    public static final int MISCOP_SNAPSHOT_VOLUMES = 6016;

	public static final int MISCOP_CLUSTERINFO = 6017;
	
	public static final int MISCREQ_DEBUG = 6018;

	public static final int MISCREQ_CHECKINSTALL = 6019;

	public static final int MISCREQ_GETROOTDISK = 6020;

    // ********
    // Snapshot Wizard OPs
    // ********
    public static final int SNAPREQ_GETSNAPMAP = 12001;


    /**
     * Snapshot wizard codes run 12001 to 12015 with no gaps.
     */
    public static final int SNAPOP_PREPARE = 12002;


    public static final int SNAPOP_UNPREPARE = 12003;


    public static final int SNAPOP_MAKE = 12004;


    public static final int SNAPOP_REFRESH = 12005;


    public static final int SNAPOP_RESTORE = 12006;


    public static final int SNAPOP_REATTACH = 12007;


    public static final int SNAPOP_DIS = 12008;


    public static final int SNAPOP_ADOPT = 12009;


    public static final int SNAPOP_SPLIT = 12010;

    public static final int SNAPOP_ADDMAP = 12011;

    public static final int SNAPOP_SYNCSTART = 12012;

    public static final int SNAPOP_ADDMIR = 12013;

    public static final int SNAPOP_RMMIR = 12014;

    public static final int SNAPOP_SYNCRESUME = 12015;



    // ********
    // Cache Volume OPs
    // ********
    public static final int CACHEOP_SHRINKTO = 14001;
	/**
	 * Cache volume codes run 14001 to 14005; the grow and shrink pairs differ only by their "TO"
	 * or "BY" suffix.
	 */
	public static final int CACHEOP_GROWTO = 14002;
	public static final int CACHEOP_SHRINKBY = 14003;
	public static final int CACHEOP_GROWBY = 14004;
	public static final int CACHEREQ_GETSTATS = 14005;

    // ********
    // Progress Ops
    // ********
	public static final int PROGRESSOP_THROTTLE = 7001;
	/**
	 * Progress codes run 7001 to 7004, while PROGRESSOP_CLEAR just below is 501 and lies outside
	 * this block.
	 */
	public static final int PROGRESSOP_PAUSE =7002;
	public static final int PROGRESSOP_RESUME = 7003;
	public static final int PROGRESSOP_ABORT = 7004;
	//for NT base progress dialog.
	public static final int PROGRESSOP_CLEAR = 501;

    // ********
    // Controller OPs - enable/disable
    // ********
	public static final int CTLROP_ENABLE = 8001;
	/**
	 * These controller codes (8001, 8002) differ from the DDL CONTROLLER_ENABLE and
	 * CONTROLLER_DISABLE values (1, 0), so the two sets cannot be swapped for each other.
	 */
	public static final int CTLROP_DISABLE = 8002;


    //****
    //Disk Check values
    //***
    public static final int DISKCHECK_UNKNOWN = -1;

    /**
     * DISKCHECK_EMPTY has no bits set and each flag after it is a single distinct bit, so results
     * are combined with | and tested with &; for example FS | MOUNTED = 0x3, and 0x3 &
     * DISKCHECK_SWAP is 0. DISKCHECK_UNKNOWN is -1, which has every bit set, so an & test against
     * it succeeds for every flag and must be checked first.
     */
    public static final int DISKCHECK_EMPTY = 0;

    public static final int DISKCHECK_FS = 0x0001;

    public static final int DISKCHECK_MOUNTED = 0x0002;

    public static final int DISKCHECK_SWAP = 0x0004;

    public static final int DISKCHECK_DUMP = 0x0008;

    public static final int DISKCHECK_IMPORTED = 0x0010;

    public static final int DISKCHECK_OFFLINE = 0x0020;

    public static final int DISKCHECK_FOREIGNOWNED = 0x0040;

    public static final int DISKCHECK_DEPORTED = 0x0080;

    public static final int DISKCHECK_LOCKED = 0x0100;

// consumer fields
    public static final int DISKCHECK_NOENCAP = 0x0200;
    /**
     * NOENCAP (0x200) and NOINIT (0x400) continue the bit sequence after LOCKED (0x100), so they
     * fit into the same int as the flags above without overlap.
     */
    public static final int DISKCHECK_NOINIT = 0x0400;

    /**
     * Encap conflict flags
     */
    public static final int ENCAP_DISK_CONTAINS_FT = 1;
    /**
     * Each conflict flag is a distinct power of two from 1 to 1024, written in decimal; for
     * example RAID5 | BOOTABLE_PARTITION = 2 | 8 = 10, and 10 & LOCKED_PARTITION (16) is 0.
     */
    public static final int ENCAP_DISK_CONTAINS_RAID5 = 2;
    public static final int ENCAP_DISK_CONTAINS_REDISTRIBUTION = 4;
    public static final int ENCAP_DISK_CONTAINS_BOOTABLE_PARTITION = 8;
    public static final int ENCAP_DISK_CONTAINS_LOCKED_PARTITION = 16;
    public static final int ENCAP_DISK_CONTAINS_NO_FREE_SPACE = 32;
    public static final int ENCAP_DISK_CONTAINS_EXTENDED_PARTITION = 64;
    public static final int ENCAP_DISK_PARTITION_NUMBER_CHANGE = 128;
    public static final int ENCAP_DISK_CONTAINS_BOOTINDICATOR = 256;
    public static final int ENCAP_DISK_CONTAINS_BOOTLOADER = 512;
    public static final int ENCAP_DISK_CONTAINS_SYSTEMDIR = 1024;

    /**
     * Encap information flags
     */
    public static final int ENCAP_INFO_CANT_PROCEED = 0x1;
    /**
     * The twelve information flags take bits 0x1 through 0x800 in order, one bit each, so any set
     * of them ORs into one int.
     */
    public static final int ENCAP_INFO_NO_FREE_SPACE = 0x2;
    public static final int ENCAP_INFO_BAD_ACTIVE = 0x4;
    public static final int ENCAP_INFO_UNKNOWN_PART = 0x8;
    public static final int ENCAP_INFO_FT_UNHEALTHY = 0x10;
    public static final int ENCAP_INFO_FT_QUERY_FAILED = 0x20;
    public static final int ENCAP_INFO_FT_HAS_RAID5 = 0x40;
    public static final int ENCAP_INFO_FT_ON_BOOT = 0x80;
    public static final int ENCAP_INFO_REBOOT_REQD = 0x100;
    public static final int ENCAP_INFO_CONTAINS_FT = 0x200;
    public static final int ENCAP_INFO_VOLUME_BUSY = 0x400;
    public static final int ENCAP_INFO_PART_NR_CHANGE = 0x800;

	/**
	 * Split options are single bits from 1 to 32 and combine with |; for example SPLIT_DEPORT |
	 * SPLIT_FORCE = 5.
	 */
	public static final int SPLIT_DEPORT = 1;
	public static final int SPLIT_CLUSTER = 2;
	public static final int SPLIT_FORCE = 4;
	public static final int SPLIT_QUERY = 8;
	public static final int SPLIT_ALL_SNAPS = 16;
	public static final int SPLIT_LOCK = 32;

	//*****
	//Statistics Agent ops
	//*****
	public static final int GET_STATISTICS = 10001;

	/**
	 * After GET_STATISTICS (10001) the statistics codes jump to 10010 and run without gaps to
	 * 10015.
	 */
	public static final int STATOP_CONFIG_SERVER = 10010;

	public static final int STATOP_START_COLLECTION = 10011;

	public static final int STATOP_STOP_COLLECTION = 10012;

	public static final int STATOP_REQ_DATA = 10013;

	public static final int STATOP_REQ_HIST_HEADER = 10014;

	public static final int STATOP_REQ_HIST_DATA = 10015;

    // ********
    // Volume set OPs
    // ********
    public static final int GET_VOLUME_NAMES_IN_VSET = 15001;

    //Event codes
    public static final String event_vrts_vxvm_snap_changed = "event.vrts.vxvm.snap.changed";
    //diskgroup
    public static final String event_vrts_vxvm_diskgroup_relation_child= "event.vrts.dom.object.vrts_vxvm_diskgroup.relation.child";
    //volume
    public static final String event_vrts_vxvm_volume_object_delete = "event.vrts.dom.object.vrts_vxvm_volume.object.delete";
    //cache volume
    public static final String event_vrts_vxvm_cache_volume_object_delete = "event.vrts.dom.object.vrts_vxvm_cache_volume.object.delete";
    //vset
    public static final String event_vrts_vxvm_volume_set_object_delete = "event.vrts.dom.object.vrts_vxvm_volume_set.object.delete";
    /**
     * Event names follow "event.vrts.dom.object." plus a DOM type name plus ".object.add",
     * ".object.delete", ".relation.child" or ".relation.parent"; here the type part is
     * "vrts_vxvm_volume_set", the text of vrts_vxvm_volume_set.
     */
    public static final String event_vrts_vxvm_volume_set_object_add = "event.vrts.dom.object.vrts_vxvm_volume_set.object.add";
    //disk
    public static final String event_vrts_vxvm_disk_object_delete = "event.vrts.dom.object.vrts_vxvm_disk.object.delete";
    /**
     * Same pattern with the "relation.parent" ending; the type segment is the disk type text.
     */
    public static final String event_vrts_vxvm_disk_relation_parent = "event.vrts.dom.object.vrts_vxvm_disk.relation.parent";
    //sd
    public static final String event_vrts_vxvm_subdisk_object_delete = "event.vrts.dom.object.vrts_vxvm_subdisk.object.delete";
    /**
     * Unlike the neighbouring delete events, this one ends in "object.add".
     */
    public static final String event_vrts_vxvm_subdisk_object_add ="event.vrts.dom.object.vrts_vxvm_subdisk.object.add";
    //gap
    public static final String event_vrts_vxvm_gap_object_delete = "event.vrts.dom.object.vrts_vxvm_gap.object.delete";
    //partition
    public static final String event_vrts_vxvm_partition_object_delete = "event.vrts.dom.object.vrts_vxvm_partition.object.delete";
	//disk relation child
    public static final String event_vrts_vxvm_disk_relation_child = "event.vrts.dom.object.vrts_vxvm_disk.relation.child";
	//DG add
	public static final String event_vrts_vxvm_diskgroup_object_add = "event.vrts.dom.object.vrts_vxvm_diskgroup.object.add";
	//DG delete
	public static final String event_vrts_vxvm_diskgroup_object_delete = "event.vrts.dom.object.vrts_vxvm_diskgroup.object.delete";
	//Cache listen
	public static final String event_vrts_dom_cache_listen = "event.vrts.dom.cache.listen";
	//Task delete and add
	public static final String event_VRTS_Task_object_delete = "event.vrts.dom.object.VRTS_Task.object.delete";
	/**
	 * The type segment keeps the mixed case of "VRTS_Task", so a case-sensitive match must use it
	 * exactly.
	 */
	public static final String event_VRTS_Task_object_add = "event.vrts.dom.object.VRTS_Task.object.add";
	//Plex delete and relationchild
	public static final String event_vrts_vxvm_plex_relation_child = "event.vrts.dom.object.vrts_vxvm_plex.relation.child";
	public static final String event_vrts_vxvm_plex_object_delete = "event.vrts.dom.object.vrts_vxvm_plex.object.delete";
	/**
	 * Plex events exist here in three forms: relation child, object delete and relation parent.
	 */
	public static final String event_vrts_vxvm_plex_relation_parent = "event.vrts.dom.object.vrts_vxvm_plex.relation.parent";
	//Volume
	public static final String event_vrts_vxvm_volume_relation_child = "event.vrts.dom.object.vrts_vxvm_volume.relation.child";
	//sd
	public static final String event_vrts_vxvm_subdisk_relation_parent = "event.vrts.dom.object.vrts_vxvm_subdisk.relation.parent";
	//storage pool
	public static final String event_vrts_vxvm_sp_relation_child = "event.vrts.dom.object.vrts_vxvm_storage_pool.relation.child";



    //Mirror/Stripe across settings
	public static final int STRIPE_ACROSS_NOTHING = 100;
	/**
	 * Stripe settings use 100 to 104 and mirror settings 200 to 204, so integer division by 100
	 * gives 1 for every stripe value and 2 for every mirror value, and the last digit follows the
	 * same order in both (nothing, controller, tray, target, enclosure).
	 */
	public static final int STRIPE_ACROSS_CONTROLLER = 101;
	public static final int STRIPE_ACROSS_TRAY = 102;
	public static final int STRIPE_ACROSS_TARGET = 103;
	public static final int STRIPE_ACROSS_ENCLOSURE = 104;

	public static final int MIRROR_ACROSS_NOTHING = 200;
	public static final int MIRROR_ACROSS_CONTROLLER = 201;
	public static final int MIRROR_ACROSS_TRAY = 202;
	public static final int MIRROR_ACROSS_TARGET = 203;
	public static final int MIRROR_ACROSS_ENCLOSURE = 204;

    /**
     * SYSTEMOP_REBOOT holds 11001, the same as SYSTEMOP_RESTART and VSETOP_SETCOMMENT, so these
     * three cannot be told apart by value.
     */
    public static final int SYSTEMOP_REBOOT = 11001;

	public static final int SYSTEMOP_GET_LICENSE_FEATURE = 11002;

    public static final int SYSTEMOP_GET_LICENSE_PROPERTY = 11003;

        /**
         * SYSTEMOP_GET_LICENSE_FEATURE through SYSTEMOP_UPGRADE_LICENSE (11002 to 11004) equal
         * VSETOP_RENAME, VSETOP_MAKE and VSETOP_ADDVOL.
         */
        public static final int SYSTEMOP_UPGRADE_LICENSE = 11004;


	public static final int SPECIFY_HOSTS = 1;
	
	/**
	 * The version values rise in steps of 10, so <, >= and similar comparisons order them. The one
	 * exception is that UNIX_VOL_DG_VERS_3_0NM and UNIX_VOL_DG_VERS_3_1 are both 70, so they
	 * compare equal.
	 */
	public static final int UNIX_VOL_DG_VERS_NONE = 0;
    public static final int UNIX_VOL_DG_VERS_1_2 = 10;
    public static final int UNIX_VOL_DG_VERS_2_0 = 20;
    public static final int UNIX_VOL_DG_VERS_2_2 = 30;
    public static final int UNIX_VOL_DG_VERS_2_3 = 40;
    public static final int UNIX_VOL_DG_VERS_2_5NM = 50;
    public static final int UNIX_VOL_DG_VERS_3_0 = 60;
    public static final int UNIX_VOL_DG_VERS_3_0NM = 70;
    /**
     * Because this equals UNIX_VOL_DG_VERS_3_0NM, a switch cannot use both as cases, and a test
     * ">= UNIX_VOL_DG_VERS_3_1" is also true for a 3_0NM version.
     */
    public static final int UNIX_VOL_DG_VERS_3_1 = 70;
    public static final int UNIX_VOL_DG_VERS_3_1_1 = 80;
    public static final int UNIX_VOL_DG_VERS_3_2 = 90;
    public static final int UNIX_VOL_DG_VERS_3_2_SVM = 100;
    public static final int UNIX_VOL_DG_VERS_4_0 = 110;
    public static final int UNIX_VOL_DG_VERS_4_0_CDS = 120;

    /**
     * The Windows versions use the same numbers as the Unix ones with matching suffixes (0 and 10
     * to 40), so mixing the two sets in one comparison gives equality for matching names.
     */
    public static final int WIN_VOL_DG_VERS_NONE = 0;
    public static final int WIN_VOL_DG_VERS_1_2 = 10;
    public static final int WIN_VOL_DG_VERS_2_0 = 20;
    public static final int WIN_VOL_DG_VERS_2_2 = 30;
    public static final int WIN_VOL_DG_VERS_2_3 = 40;



	//SVM Properties
	public static PropertySet svmProps=null;
	

    // VVR object types
	public static final String VRTS_VVR_REPLICATEDVOLUMEGROUP = "vrts_vvr_replicatedvolumegroup";
		
	/**
	 * The replication type names use the "vrts_vvr" prefix, so checks on the "vrts_vxvm" prefix do
	 * not match them.
	 */
	public static final String VRTS_VVR_REPLICATEDVOLUME = "vrts_vvr_replicatedvolume";
	
	public static final int RVG_MASTER = 1;
	
	public static final int RV_SRL = 0x4;

    // Dynamic submenu ids
    public static final String vrts_vxvm_submenu_mirror = "vrts.vxvm.submenu.mirror";
    /**
     * Submenu ids are dotted strings; note that the instant-snapshot id is "instantsnap" with no
     * separator, unlike its field name.
     */
    public static final String vrts_vxvm_submenu_log = "vrts.vxvm.submenu.log";
    public static final String vrts_vxvm_submenu_snapshot = "vrts.vxvm.submenu.snapshot";
    public static final String vrts_vxvm_submenu_fmr = "vrts.vxvm.submenu.fmr";
    public static final String vrts_vxvm_submenu_instant_snap = "vrts.vxvm.submenu.instantsnap";

	/**
	 * Puts the six basic type names back to their starting text and sets svmProps back to null;
	 * all other non-final fields keep their current values. Calling it twice has the same effect
	 * as calling it once.
	 */
	public static void reset() {
		vrts_vxvm_diskgroup
			= "vrts_vxvm_diskgroup";
		vrts_vxvm_volume
			= "vrts_vxvm_volume";
		vrts_vxvm_plex
			= "vrts_vxvm_plex";
		vrts_vxvm_gap
			= "vrts_vxvm_gap";
		vrts_vxvm_subdisk
			= "vrts_vxvm_subdisk";
		vrts_vxvm_disk
			= "vrts_vxvm_disk";
		// After this, readers of svmProps get null again, the same as before anything was first
		// assigned to it.
		svmProps=null;
	}
}
