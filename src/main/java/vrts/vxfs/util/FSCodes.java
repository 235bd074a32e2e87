/*
 * Holds only compile-time constants and no methods: string keys for file system attributes and
 * types, brace-wrapped GUID strings grouped by interface, integer operation codes and integer
 * return codes. Every operation code is FS_CONTROL_MINOR plus a small offset, so the groups
 * overlap heavily. For example, FS_UNIX_ADD_FSTAB_ENTRY, FS_TASK_CANCEL and VXFS_FCL_ENABLE all
 * equal 501, so a bare integer does not name one operation outside its group. As static final
 * fields with constant initialisers, they are inlined into callers at compile time, so a changed
 * value needs those callers recompiled.
 */
package vrts.vxfs.util;

public class FSCodes {
  /**
   * String key whose text matches the field name character for character.
   */
  public final static String VRTS_Task   = "VRTS_Task";


  // Filesystem fields
  public final static String vrts_fs_capability                 = "vrts_fs_capability";
  /**
   * Each vrts_fs_* key from vrts_fs_capability through vrts_fs_reiserfs holds exactly its own
   * field name as lowercase text. Changing a value without its name, or the reverse, breaks that
   * one-to-one match.
   */
  public final static String vrts_fs_type                       = "vrts_fs_type";
  public final static String vrts_fs_nt                         = "vrts_fs_nt";
  public final static String vrts_fs_basic                      = "vrts_fs_basic";
  public final static String vrts_fs_unix                       = "vrts_fs_unix";
  public final static String vrts_fs_vxfs                       = "vrts_fs_vxfs";
  public final static String vrts_fs_vxfs_lite                  = "vrts_fs_vxfs_lite";
  public final static String vrts_fs_vxfs_subfs                 = "vrts_fs_vxfs_subfs";
  public final static String vrts_fs_ufs                        = "vrts_fs_ufs";
  public final static String vrts_fs_jfs                        = "vrts_fs_jfs";
  /**
   * The key keeps the short j2 form, while the matching type name fstype_j2 below holds "jfs2",
   * not "j2".
   */
  public final static String vrts_fs_j2                         = "vrts_fs_j2";
  public final static String vrts_fs_ext2                       = "vrts_fs_ext2";          
  public final static String vrts_fs_ext3                       = "vrts_fs_ext3";          
  public final static String vrts_fs_hfs                        = "vrts_fs_hfs";
  public final static String vrts_fs_reiserfs                   = "vrts_fs_reiserfs";

  /**
   * These hold plain type names rather than keys: fstype_ufs is "ufs", not "vrts_fs_ufs". All are
   * lowercase, and String.equals is case-sensitive, so mixed-case input such as "NTFS" matches
   * none of them.
   */
  public final static String fstype_ufs                         = "ufs";
  public final static String fstype_vxfs                        = "vxfs";
  public final static String fstype_fat                         = "fat";
  public final static String fstype_fat32                       = "fat32";
  public final static String fstype_ntfs                        = "ntfs";
  public final static String fstype_jfs                         = "jfs";
  public final static String fstype_j2                          = "jfs2";
  public final static String fstype_hfs                         = "hfs";
  public final static String fstype_ext2                        = "ext2";
  public final static String fstype_ext3                        = "ext3";
  public final static String fstype_reiserfs                    = "reiserfs";

  /**
   * Attribute keys for one file system. Each holds its own field name as text, with the single
   * exception of name.
   */
  public final static String raw_device                         = "raw_device";
  public final static String mount_state                        = "mount_state";
  public final static String mount_point                        = "mount_point";
  /**
   * The only key in this group whose text differs from its field name. The value is capitalised
   * "Name", so a lowercase "name" does not equal it.
   */
  public final static String name                               = "Name";
  public final static String capacity_monitor_state             = "capacity_monitor_state";
  public final static String file_system_tab_status             = "file_system_tab_status";
  public final static String used_size                          = "used_size";
  public final static String size_in_bytes                      = "size_in_bytes";
  public final static String free_space_in_bytes                = "free_space_in_bytes";
  public final static String usage_percent                      = "usage_percent";
  public final static String type_of_file_system                = "type_of_file_system";


  // Filesystem Capabilities GUIDs
  public final static String vrts_fs_guid                       = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";
  /**
   * Each GUID keeps its braces inside the string, so a String.equals test needs the braces and the
   * same letter case. All are lowercase hex except vrts_fs_task_guid, which mixes upper and lower
   * case.
   */
  public final static String vrts_fs_sercure_guid               = "{d3d85c40-1dd1-11b2-8a3f-080020fd68ec}";
  public final static String vrts_fs_unix_guid                  = "{2b61aa34-1dd2-11b2-8a3b-080020fd68ec}";
  public final static String vrts_fs_nt_guid                    = "{3964a8ac-1dd2-11b2-8a3b-080020fd68ec}"; 
  public final static String vrts_fs_ufs_guid                   = "{07d931ee-1dd2-11b2-8a41-080020fd68ec}";
  public final static String vrts_fs_hfs_guid                   = "{9149c72a-1dd2-11b2-a2f0-080020b057b0}";
  public final static String vrts_fs_ext2_guid                  = "{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}";          
  public final static String vrts_fs_ext3_guid                  = "{3a7c89da-1dd2-11b2-8a3b-080020fd68ec}";          
  public final static String vrts_fs_jfs_guid                   = "{3abb8a86-1dd2-11b2-8a3b-080020fd68ec}";
  public final static String vrts_fs_j2_guid                    = "{3afbb69c-1dd2-11b2-8a3b-080020fd68ec}";
  public final static String vrts_fs_vxfs_guid                  = "{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}";
  public final static String vrts_fs_vxfs_hp_lite_guid          = "{3a3bb856-1dd2-11b2-8a3b-080020fd68ec}";
  public final static String vrts_fs_vxfs_lnx_lite_guid         = "{87f0c674-1dd2-11b2-a4dc-080020b057b0}";
  public final static String vrts_fs_vxfs_qlog_guid             = "{103f7ee4-1dd2-11b2-a4dd-080020b057b0}";
  public final static String vrts_fs_vxfs_ckpt_guid             = "{3905808a-1dd2-11b2-a4dd-080020b057b0}";
  public final static String vrts_fs_vxfs_ckpt_info_guid        = "{9848203a-1dd1-11b2-81bb-080020c0d83e}";
  public final static String vrts_fs_vxfs_fcl_guid              = "{624b4622-1dd2-11b2-95fd-080020b057b0}";
  public final static String vrts_fs_vxfs_fcl_info_guid         = "{c29caffc-1dd1-11b2-95fe-080020b057b0}";
  public final static String vrts_fs_vxfs_ilog_guid             = "{78f2d9ec-1dd2-11b2-bbf8-080020b057b0}";
  public final static String vrts_fs_vxfs_ilog_info_guid        = "{45dac3f2-1dd2-11b2-bbf9-080020b057b0}";
  public final static String vrts_fs_vxfs_cfs_guid              = "{703c2856-1dd2-11b2-a4dd-080020b057b0}";
  public final static String vrts_fs_vxfs_mds_guid              = "{fd4b4452-1dd1-11b2-b481-080020e65ad2}";

  // Volume Manager
  public final static String vrts_fs_vm_guid                    = "{3b3ef2c2-1dd2-11b2-8a3b-080020fd68ec}";

  // Disk Manager
  public final static String vrts_fs_disk_guid                  = "{3b7dfe40-1dd2-11b2-8a3b-080020fd68ec}";

  // Task Control
  public final static String vrts_fs_task_guid                  = "{E5C517DF-BAD6-46a4-93E7-BB8F97B4BA20}";

  // Miscellaneous Operator
  public final static String vrts_fs_misc_guid                  = "{3bc238b2-1dd2-11b2-8a3b-080020fd68ec}";
  
  // Catalog
  public final static String vrts_fs_catalog_guid               = "{c0df31f8-1dd1-11b2-8a3e-080020fd68ec}";

  // vxfs convert
  public final static String vrts_fs_vxfs_convert_guid          = "{03fbe934-1dd2-11b2-b7ad-080020b057b0}";

  // VCS Distributed Share 
  public final static String vcs_dshare_guid                    = "{78280f1a-1dd2-11b2-a13f-080020b057b0}";

  // FS Statistics
  public final static String vrts_fs_stats_guid                 = "{fd0a268c-1dd1-11b2-8618-001083fc12e7}";
  
  // VxFS CDS encapsulation
  public final static String vrts_fs_vxfs_cds_guid              = "{f196de9c-1dd1-11b2-a62d-fbfa086dad7a}";

  // Reiser File System
  public final static String vrts_fs_reiserfs_guid              = "{9803e174-1dd1-11b2-903b-047c64416a58}";

  // VxFS MDS info guid
  public final static String vrts_fs_vxfs_mds_info_guid         = "{b1c87da8-1dd1-11b2-b482-080020e65ad2}";
  
  // Filesystem Major codes
  public final static int FS_CONTROL_MAJOR                      = 0;
  
  // Filesystem Minor codes
  public final static int FS_CONTROL_MINOR                      = 500;
  /**
   * Twice FS_CONTROL_MINOR, at 1000. No operation code in this class is built from it; every code
   * below adds its offset to FS_CONTROL_MINOR.
   */
  public final static int FS_CONTROL_MINOR_PROPERTY             = 1000;
  
  /**
   * The FS_UNIX_* codes run without gaps from 501 (500 + 1) for FS_UNIX_ADD_FSTAB_ENTRY to 510
   * (500 + 10) for FS_UNIX_GET_USER_QUOTA.
   */
  public final static int FS_UNIX_ADD_FSTAB_ENTRY               = (FS_CONTROL_MINOR+1);
  public final static int FS_UNIX_MOD_FSTAB_ENTRY               = (FS_CONTROL_MINOR+2);
  public final static int FS_UNIX_MOD_FSTAB_ENTRY_BY_BLKDEV     = (FS_CONTROL_MINOR+3);
  public final static int FS_UNIX_DEL_FSTAB_ENTRY               = (FS_CONTROL_MINOR+4);
  public final static int FS_UNIX_DEL_FSTAB_ENTRY_BY_BLKDEV     = (FS_CONTROL_MINOR+5);
  public final static int FS_UNIX_GET_PERF_STATS                = (FS_CONTROL_MINOR+6);
  public final static int FS_UNIX_ENABLE_QUOTAS                 = (FS_CONTROL_MINOR+7);
  public final static int FS_UNIX_DISABLE_QUOTAS                = (FS_CONTROL_MINOR+8);
  public final static int FS_UNIX_SET_USER_QUOTA                = (FS_CONTROL_MINOR+9);
  public final static int FS_UNIX_GET_USER_QUOTA                = (FS_CONTROL_MINOR+10);
  
  //Filesystem Statistics commands
  
  public final static int FS_GET_STATS                          = (FS_CONTROL_MINOR + 1);
             
  //vxfs convert operators
  public final static int VXFS_CDS_CONVERT                      = (FS_CONTROL_MINOR + 1);          

  //vm operators
  public final static int VXFS_CREATE_SNAPSHOT                  = (FS_CONTROL_MINOR + 1);          

  // Capabilities
  public final static int FS_VM_IS_VALID_FS                     =  (FS_CONTROL_MINOR +  1);
  
  /**
   * Holds 501, the same value as FS_VM_IS_VALID_FS, FS_GET_STATS, VXFS_CDS_CONVERT and
   * VXFS_CREATE_SNAPSHOT above.
   */
  public final static int FS_DISK_IS_VALID_FS                   =  (FS_CONTROL_MINOR +  1);
  
  // Task Control
  public final static int FS_TASK_CANCEL                        =  (FS_CONTROL_MINOR +  1);
  /**
   * Task control codes are consecutive: cancel 501, pause 502, resume 503.
   */
  public final static int FS_TASK_PAUSE                         =  (FS_CONTROL_MINOR +  2);
  public final static int FS_TASK_RESUME                        =  (FS_CONTROL_MINOR +  3);
  
  // Filesystem misc Functions
  public final static int FS_MISC_SET_PROPSET                   =  (FS_CONTROL_MINOR +  1);
  /**
   * Property-set codes are 501 for set, 502 for get and 503 for delete; 503 is also the value of
   * FS_SECURE_DELETE below.
   */
  public final static int FS_MISC_GET_PROPSET                   =  (FS_CONTROL_MINOR +  2);
  public final static int FS_MISC_DELETE_PROPSET                =  (FS_CONTROL_MINOR +  3);
   
  // Secure extension minor numbers
  public final static int FS_SECURE_DELETE                      =  (FS_CONTROL_MINOR +  3);
  
  // VxFS extension minor numbers
  public final static int VXFS_GET_FEATURES                     =  (FS_CONTROL_MINOR +  2);
  //vxfs convert operators
  public final static int VXFS_CONVERT                          =  (FS_CONTROL_MINOR + 1);
  
  // Filesystem minor numbers

  public final static int FS_CREATE                             =  (FS_CONTROL_MINOR +  2);
  /**
   * This group starts at offset 2, so FS_CREATE is 502 and none of its codes uses 501. From here
   * the offsets climb by one through FS_DEFRAG at 508.
   */
  public final static int FS_REMOVE                             =  (FS_CONTROL_MINOR +  3);
  public final static int FS_MOUNT                              =  (FS_CONTROL_MINOR +  4);
  public final static int FS_UNMOUNT                            =  (FS_CONTROL_MINOR +  5);
  public final static int FS_CHECKFS                            =  (FS_CONTROL_MINOR +  6);
  public final static int FS_RESIZE                             =  (FS_CONTROL_MINOR +  7);
  public final static int FS_DEFRAG                             =  (FS_CONTROL_MINOR +  8);
  public final static int FS_SET_LABEL                          =  (FS_CONTROL_MINOR +  9);
  /**
   * Evaluates to 509, the same as FS_SET_LABEL. Java rejects two case labels with equal constant
   * values in one switch, so the two cannot both appear as cases of the same switch.
   */
  public final static int FS_REMOUNT                            =  (FS_CONTROL_MINOR +  9);
  /**
   * Capacity monitor codes follow in order at 510, 511, 512 and 513.
   */
  public final static int FS_CAPMON_ENABLE                      =  (FS_CONTROL_MINOR + 10);
  public final static int FS_CAPMON_ADD                         =  (FS_CONTROL_MINOR + 11);
  public final static int FS_CAPMON_DELETE                      =  (FS_CONTROL_MINOR + 12);
  public final static int FS_CAPMON                             =  (FS_CONTROL_MINOR + 13);
  /**
   * The offset jumps from 13 to 17, so no code in this group takes 514, 515 or 516. Further on,
   * 518 to 520 and 523 to 524 are also left without a constant.
   */
  public final static int FS_VALIDATE_LABEL                     =  (FS_CONTROL_MINOR + 17);
  public final static int FS_SET_ALL_TRIGGERS                   =  (FS_CONTROL_MINOR + 21);
  public final static int FS_SET_TRIGGER                        =  (FS_CONTROL_MINOR + 22);
  public final static int FS_FLUSH                              =  (FS_CONTROL_MINOR + 25);
  /**
   * Evaluates to 526, the same value as FS_CONTROL_GET_FS_TYPES just below.
   */
  public final static int FS_GET_CAPMON_PROPERTY                =  (FS_CONTROL_MINOR + 26);
  // file system type getting operation
  public final static int FS_CONTROL_GET_FS_TYPES               = (FS_CONTROL_MINOR + 26);
  
  //VxFS QuickLog Interface commands
  public final static int VXFS_QLOG_CREATE_VOLUME               =  (FS_CONTROL_MINOR +  1);
  /**
   * The QLOG codes run 501 to 506 in order: create, remove, attach, detach, enable, disable.
   */
  public final static int VXFS_QLOG_REMOVE_VOLUME               =  (FS_CONTROL_MINOR +  2);
  public final static int VXFS_QLOG_ATTACH_VOLUME               =  (FS_CONTROL_MINOR +  3);
  public final static int VXFS_QLOG_DETACH_VOLUME               =  (FS_CONTROL_MINOR +  4);
  public final static int VXFS_QLOG_ENABLE                      =  (FS_CONTROL_MINOR +  5);
  public final static int VXFS_QLOG_DISABLE                     =  (FS_CONTROL_MINOR +  6);
  
  // CFS Interface

  public final static int VXFS_CFS_MOUNT                        =  (FS_CONTROL_MINOR +  1);
  /**
   * The CFS codes climb by one from VXFS_CFS_MOUNT at 501 to VXFS_CFS_RESIZE at 508.
   */
  public final static int VXFS_CFS_UNMOUNT                      =  (FS_CONTROL_MINOR +  2);
  public final static int VXFS_CFS_LIST_MOUNT                   =  (FS_CONTROL_MINOR +  3);
  public final static int VXFS_CFS_SHOW_PRIMARY                 =  (FS_CONTROL_MINOR +  4);
  public final static int VXFS_CFS_SET_PRIMARY                  =  (FS_CONTROL_MINOR +  5);
  public final static int VXFS_CFS_DELETE                       =  (FS_CONTROL_MINOR +  6);
  public final static int VXFS_CFS_SET_POLICY                   =  (FS_CONTROL_MINOR +  7);
  public final static int VXFS_CFS_RESIZE                       =  (FS_CONTROL_MINOR +  8);
  /**
   * Jumps to offset 11, giving 511; no CFS constant here takes 509 or 510.
   */
  public final static int VXFS_CFS_GET_POLICY                   =  (FS_CONTROL_MINOR + 11);

  // VCS Distributed Share Interface
  public final static int VCS_DSHARE_CONFIG_CLUSTER             = (FS_CONTROL_MINOR+1); 
  /**
   * The VCS_DSHARE codes are consecutive, 501 through 505, config first and node list last.
   */
  public final static int VCS_DSHARE_UNCONFIG_CLUSTER           = (FS_CONTROL_MINOR+2); 
  public final static int VCS_DSHARE_JOIN_CLUSTER               = (FS_CONTROL_MINOR+3); 
  public final static int VCS_DSHARE_LEAVE_CLUSTER              = (FS_CONTROL_MINOR+4); 
  public final static int VCS_DSHARE_GET_NODE_LIST              = (FS_CONTROL_MINOR+5); 

  
  // MDS Interface
  public final static int VXFS_MDS_REMOVE_SUBFS                 =   (FS_CONTROL_MINOR+2);
  /**
   * The MDS codes use only offsets 2, 4 and 5: VXFS_MDS_REMOVE_SUBFS is 502, VXFS_MDS_ADD_SUBFSES
   * 504 and VXFS_MDS_ENCAPSULATE_VOL 505. Nothing in this group takes 501 or 503.
   */
  public final static int VXFS_MDS_ADD_SUBFSES                  =   (FS_CONTROL_MINOR+4);
   //VxFS MDS volume encapsulation command
  public final static int VXFS_MDS_ENCAPSULATE_VOL              =  (FS_CONTROL_MINOR + 5);
    
  // VxFS FCL interface

  public final static int VXFS_FCL_ENABLE                       =  (FS_CONTROL_MINOR +  1);
  /**
   * The FCL codes run 501 to 505. The FCL info codes below reuse 501 and 502, the values of
   * VXFS_FCL_ENABLE and VXFS_FCL_DISABLE.
   */
  public final static int VXFS_FCL_DISABLE                      =  (FS_CONTROL_MINOR +  2);
  public final static int VXFS_FCL_SYNC                         =  (FS_CONTROL_MINOR +  3);
  public final static int VXFS_FCL_DELETE                       =  (FS_CONTROL_MINOR +  4);
  public final static int VXFS_FCL_TUNE                         =  (FS_CONTROL_MINOR +  5);

  // VxFS FCL info interface

  public final static int VXFS_FCL_INFO_GET_STATUS              =  (FS_CONTROL_MINOR +  1);
  public final static int VXFS_FCL_INFO_GET_PARAMS              =  (FS_CONTROL_MINOR +  2);


  // VxFS Intent Log Resize interface

  public final static int VXFS_ILOG_SET_SIZE                    =  (FS_CONTROL_MINOR +  1);
  /**
   * Evaluates to 501, the same as VXFS_ILOG_SET_SIZE, so the set and get codes cannot be told
   * apart by value.
   */
  public final static int VXFS_ILOG_GET_SIZE                    =  (FS_CONTROL_MINOR +  1);

  // VxFS Checkpoint interface

  public final static int VXFS_CHKPT_CREATE                     =  (FS_CONTROL_MINOR +  1);
  /**
   * Checkpoint codes run 501 to 506 without gaps, from create to disabling quota.
   */
  public final static int VXFS_CHKPT_REMOVE                     =  (FS_CONTROL_MINOR +  2);
  public final static int VXFS_CHKPT_CONSTRUCT_NAME             =  (FS_CONTROL_MINOR +  3);
  public final static int VXFS_CHKPT_ENABLE_QUOTA               =  (FS_CONTROL_MINOR +  4);
  public final static int VXFS_CHKPT_SET_QUOTA                  =  (FS_CONTROL_MINOR +  5);
  public final static int VXFS_CHKPT_DISABLE_QUOTA              =  (FS_CONTROL_MINOR +  6);

  // VxFS Checkpoint info interface

  public final static int VXFS_CHKPT_LIST                       =  (FS_CONTROL_MINOR +  1);
  /**
   * Checkpoint info codes reuse 501 and 502, the values of VXFS_CHKPT_CREATE and
   * VXFS_CHKPT_REMOVE.
   */
  public final static int VXFS_CHKPT_QUOTA                      =  (FS_CONTROL_MINOR +  2);
  
  
  // VxFS AP Info interface
  
  public final static int VXFS_AP_INFO_QUERY_POLICY              = (FS_CONTROL_MINOR +  3);
  /**
   * AP info codes start at offset 3, not 1: they run from 503 for VXFS_AP_INFO_QUERY_POLICY to 507
   * for VXFS_AP_INFO_QUERY_FILE.
   */
  public final static int VXFS_AP_INFO_LIST_POLICY               = (FS_CONTROL_MINOR +  4);
  public final static int VXFS_AP_INFO_QUERY_FS                  = (FS_CONTROL_MINOR +  5);
  public final static int VXFS_AP_INFO_QUERY_CHKPT               = (FS_CONTROL_MINOR +  6);
  public final static int VXFS_AP_INFO_QUERY_FILE                = (FS_CONTROL_MINOR +  7);
  
  // VxFS AP Cmd interface
  public final static int VXFS_AP_DEFINE                          = (FS_CONTROL_MINOR +  7);
  /**
   * The AP command group begins at 507 with VXFS_AP_DEFINE, the same value as
   * VXFS_AP_INFO_QUERY_FILE, and runs to 511 for VXFS_AP_DELETE.
   */
  public final static int VXFS_AP_ASSIGN_FS                       = (FS_CONTROL_MINOR +  8);
  public final static int VXFS_AP_ASSIGN_CHKPT                    = (FS_CONTROL_MINOR +  9);
  public final static int VXFS_AP_ASSIGN_FILE                     = (FS_CONTROL_MINOR + 10);
  public final static int VXFS_AP_DELETE                          = (FS_CONTROL_MINOR + 11);
    
  // Filesystem error codes

  public final static int FS_RETURN_SUCCESS                     =  0 ;
  /**
   * Return codes are plain small integers, not offsets from FS_CONTROL_MINOR. FS_RETURN_SUCCESS is
   * the only zero, and each constant in this group has a distinct value.
   */
  public final static int FS_RETURN_FAILED                      =  1 ; 
  public final static int FS_RETURN_UNSUPPORTED_OPARATION       =  2 ;
  public final static int FS_RETURN_INVALID_OPERATION           =  3 ;
  public final static int FS_RETURN_INVALID_PARAMETERS          =  4 ;
  public final static int FS_RETURN_ALREADY_IN_PROGRESS         =  5 ;
  /**
   * Though named as a success, this value is 6. A test that treats only zero as success will
   * therefore count it with the failures.
   */
  public final static int FS_RETURN_FORK_SUCCESS                =  6 ;
  public final static int FS_RETURN_CAN_NOT_FORK_THREAD         =  7 ;
  public final static int FS_RETURN_CAN_NOT_OPEN_FSTAB          =  8 ; 
  public final static int FS_RETURN_CAN_NOT_READ_FSTAB          =  9 ;
  public final static int FS_RETURN_CAN_NOT_WRITE_FSTAB         =  10 ;
  /**
   * The sequence skips 11: FS_RETURN_CAN_NOT_WRITE_FSTAB is 10 and this is 12, so no constant here
   * stands for 11.
   */
  public final static int FS_RETURN_INVALID_FS_TYPE             =  12 ;
  public final static int FS_RETURN_INVALID_DEVICE              =  13 ;
  public final static int FS_RETURN_MOUNT_POINT_DOES_NOT_EXIST  =  14 ;
  public final static int FS_RETURN_NO_VALID_FS                 =  15 ;
  public final static int FS_RETURN_INSUFFICIENT_PARAMS         =  16 ;
  public final static int FS_RETURN_FS_BUSY                     =  17 ;
  public final static int FS_RETURN_TACKED_OP_FAILED            =  18 ;
  public final static int FS_RETURN_NOT_ALLOWED                 =  19 ;
  public final static int FS_RETURN_MNTTAB_FAILURE              =  20 ;
  public final static int FS_RETURN_FSTAB_FAILURE               =  21 ;
  public final static int FS_RETURN_ALREADY_MOUNTED             =  22 ;
  public final static int FS_RETURN_ALREADY_UNMOUNTED           =  23 ;
  public final static int FS_RETURN_THREAD_CREATION_FAILED      =  24 ;
  public final static int FS_RETURN_SHUTDOWN                    =  25 ;
  public final static int FS_RETURN_COMMAND_FAILED              =  26 ;
  public final static int FS_RETURN_NEED_TO_FORCE               =  27 ;
  public final static int FS_RETURN_MAX_CMD_LEN_EXCEEDED        =  28 ;
  public final static int FS_RETURN_HAS_NO_PARENTS              =  29 ;
  public final static int FS_RETURN_HAS_NO_CHILDREN             =  30 ;
  public final static int FS_RETURN_INVALID_OBJECT_TYPE         =  31 ;
  public final static int FS_RETURN_DIR_NOT_FOUND               =  32 ;
  public final static int FS_RETURN_ASYNCHRONOUS_UNSUPPORTED    =  33 ;
  public final static int FS_RETURN_UNEXPECTED                  =  34 ;
  public final static int FS_RETURN_UNPERMITTED_OPERATION       =  35 ;
  public final static int FS_RETURN_NO_SUCH_FILE_SYSTEM         =  36 ;
  public final static int FS_RETURN_NOT_IMPLEMENTED             =  37 ;
  public final static int FS_RETURN_INVALID_SIZE                =  38 ;
  public final static int FS_RETURN_UNSUPPORTED_TRIGGER         =  39 ;
  public final static int FS_RETURN_NO_SUCH_INTERFACE           =  40 ;
  /**
   * Values go on climbing by one from 41 for device open failure through 43 for a missing fstab
   * entry.
   */
  public final static int FS_RETURN_DEVICE_OPEN_FAILURE         =  41;
  public final static int FS_RETURN_DUPLICATE_FSTAB_ENTRY       =  42;
  public final static int FS_RETURN_FSTAB_ENTRY_NOT_FOUND       =  43;
  /**
   * Quota and file-lock codes continue the sequence from 44 to 51 and are aligned with tabs rather
   * than spaces.
   */
  public final static int FS_RETURN_QUOTA_ENABLE_FAILED	= 	44;
  public final static int FS_RETURN_QUOTAS_FILE_FAILURE	= 	45;
  public final static int FS_RETURN_QUOTA_DISBALE_FAILED	= 	46;
  public final static int FS_RETURN_INVALID_USER_NAME	= 	47;
  public final static int FS_RETURN_GET_QUOTA_FAILED	=	48;
  public final static int FS_RETURN_SET_QUOTA_FAILED	=	49;
  public final static int FS_RETURN_FILE_LOCK_FAILED	=	50;
  public final static int FS_RETURN_FILE_UNLOCK_FAILED	=	51;
  /**
   * At 52, this is the largest return code defined in the class.
   */
  public final static int FS_RETURN_UNSUPPORTED_DEVICE	= 	52;
}
