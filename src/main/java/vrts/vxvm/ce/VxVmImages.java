/*
 * Loads the program's GUI icons from image files in an images folder beside this class and
 * publishes them through static fields that other code reads by name. Each instance builds its own
 * set of ImageIcon objects in final fields as it is created, in declaration order. The constructor
 * then copies those references into the matching static fields, so the statics stay null until the
 * first instance exists. Several statics are aliases that share one icon object. A static cleanup
 * method later sets most statics back to null, and constructing another instance fills them again.
 */
package vrts.vxvm.ce;

import javax.swing.ImageIcon;

/**
 * Holds two parallel sets of icons. The public final instance fields prefixed C_ belong to one
 * object, and the public static fields without the prefix are shared by the whole program. The
 * static set reflects only the most recently constructed instance, because each construction
 * overwrites it. Code that holds an instance can read the C_ fields directly and is unaffected by
 * cleanup.
 */
public class VxVmImages {
	/**
	 * Each initializer resolves its path relative to the package of the runtime class, so
	 * images/VRTSWatermark.gif is looked up in an images folder beside this class on the class
	 * path. If a file is absent, getResource returns null and the ImageIcon(URL) constructor
	 * throws, which aborts construction of the whole object. The ImageIcon constructor also waits
	 * for the image data to load, so every file listed here is read while the instance is being
	 * created.
	 */
	public final ImageIcon C_WATERMARK 			= new ImageIcon( this.getClass().getResource("images/VRTSWatermark.gif") );
	/**
	 * Copied to the static FOLDER in the constructor. The lookup rule above applies to each field
	 * that follows.
	 */
	public final ImageIcon C_FOLDER 			    = new ImageIcon( this.getClass().getResource("images/folder_16.gif") );
	/**
	 * OPEN, COPY, ABOUT and the rest of this run are copied one-to-one into statics that drop the
	 * C_ prefix. A path changed here reaches callers only after a new instance is constructed.
	 */
	public final ImageIcon C_OPEN = new ImageIcon( this.getClass().getResource("images/open.gif") );
	public final ImageIcon C_COPY = new ImageIcon( this.getClass().getResource("images/copy.gif") );
	public final ImageIcon C_ABOUT = new ImageIcon( this.getClass().getResource("images/about.gif") );
	public final ImageIcon C_ABOUT_VERITAS = new ImageIcon( this.getClass().getResource("images/aboutveritas.gif") );
	public final ImageIcon C_ONLINE_REG = new ImageIcon( this.getClass().getResource("images/onlinereg16.gif") );
	public final ImageIcon C_PRINT = new ImageIcon( this.getClass().getResource("images/print16.gif") );
	/**
	 * This pair loads searchIcon_16 for the plain field and searchIcon_32 for the _LARGE field.
	 * They become SEARCH and SEARCH_LARGE.
	 */
	public final ImageIcon C_SEARCH = new ImageIcon( this.getClass().getResource("images/searchIcon_16.gif") );
	public final ImageIcon C_SEARCH_LARGE = new ImageIcon( this.getClass().getResource("images/searchIcon_32.gif") );
	/**
	 * Has no size pair. The constructor stores it in SEARCHING.
	 */
	public final ImageIcon C_SEARCHING = new ImageIcon( this.getClass().getResource("images/searchreport.gif") );
	public final ImageIcon C_STATISTIC = new ImageIcon( this.getClass().getResource("images/statisticsmonitoring16.gif") );
	public final ImageIcon C_STATISTIC_LARGE = new ImageIcon( this.getClass().getResource("images/statisticsmonitoring32.gif") );
	/**
	 * The small create icons are copied to CREATE_VOLUME and CREATE_DISKGROUP, which cleanup
	 * resets to null. The _LARGE statics filled from the next lines are not named in cleanup.
	 */
	public final ImageIcon C_CREATE_VOLUME 		= new ImageIcon( this.getClass().getResource("images/createvolume16.gif") );
    public final ImageIcon C_CREATE_VOLUME_LARGE 	= new ImageIcon( this.getClass().getResource("images/createvolume32.gif") );
	public final ImageIcon C_CREATE_DISKGROUP 		= new ImageIcon( this.getClass().getResource("images/creatediskgroup16.gif") );
    public final ImageIcon C_CREATE_DISKGROUP_LARGE = new ImageIcon( this.getClass().getResource("images/creatediskgroup32.gif") );
	/**
	 * Only a large file is loaded for this field and the next four. The statics they feed are
	 * CONFIG_LARGE, HOT_RELOCATION, CAP_MONITOR, STAT_MONITOR and TASK_THROTTLE, and all of them
	 * hold these 32 images even where the static name carries no size.
	 */
	public final ImageIcon C_CONFIG_LARGE = new ImageIcon( this.getClass().getResource("images/vmpi32.gif") );
	public final ImageIcon C_HOT_RELOCATION 		= new ImageIcon( this.getClass().getResource("images/hotrelocation32.gif") );
    public final ImageIcon C_CAP_MONITOR 			= new ImageIcon( this.getClass().getResource("images/capacitymonitoring32.gif") );
    /**
     * Loads the same file as C_STATISTIC_LARGE, but as a separate ImageIcon. STAT_MONITOR ==
     * STATISTIC_LARGE is therefore false, even though both show the same picture. Icons compare
     * equal by reference only where one field was assigned from another.
     */
    public final ImageIcon C_STAT_MONITOR 			= new ImageIcon( this.getClass().getResource("images/statisticsmonitoring32.gif") );
    public final ImageIcon C_TASK_THROTTLE 		= new ImageIcon( this.getClass().getResource("images/taskthrottling32.gif") );

    /**
     * The constructor copies neither of these two icons into a static field. They are reachable
     * only through a VxVmImages instance, and cleanup never touches them.
     */
    public final ImageIcon C_BACKUPEXEC = new ImageIcon( this.getClass().getResource("images/backupexec.gif") );
    public final ImageIcon C_NETBACKUP = new ImageIcon( this.getClass().getResource("images/netbackup.gif") );

	/**
	 * Copied to DISK_CATEGORY and DISK_CATEGORY_LARGE, which cleanup clears together with DISK and
	 * DISK_LARGE.
	 */
	public final ImageIcon C_DISK_CATEGORY 		= new ImageIcon( this.getClass().getResource("images/diskfolder16.gif") );
	public final ImageIcon C_DISK_CATEGORY_LARGE 	= new ImageIcon( this.getClass().getResource("images/diskfolder32.gif") );
	public final ImageIcon C_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/disk16.gif") );
	public final ImageIcon C_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/disk32.gif") );
	/**
	 * The static names reorder these fields. C_BCV_DISK_SMALL feeds BCV_DISK, and
	 * C_BCV_FREE_DISK_SMALL feeds FREE_BCV_DISK, with FREE moved to the front. The STD fields
	 * below follow the same rule and give STD_DISK and FREE_STD_DISK.
	 */
	public final ImageIcon C_BCV_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/emcbcvdisk16.gif") );
	public final ImageIcon C_BCV_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/emcbcvdisk32.gif") );
	public final ImageIcon C_BCV_FREE_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/emcbcvfreedisk16.gif") );
	public final ImageIcon C_BCV_FREE_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/emcbcvfreedisk32.gif") );
	public final ImageIcon C_STD_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/emcdisk16.gif") );
	public final ImageIcon C_STD_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/emcdisk32.gif") );
	public final ImageIcon C_STD_FREE_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/emcfreedisk16.gif") );
	public final ImageIcon C_STD_FREE_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/emcfreedisk32.gif") );
	/**
	 * The cluster forms swap word order in their statics: C_CLUSTER_DISK_SMALL becomes
	 * DISK_CLUSTER, and C_CLUSTER_DG_SMALL further down becomes DISK_GROUP_CLUSTER.
	 */
	public final ImageIcon C_CLUSTER_DISK_SMALL 	= new ImageIcon( this.getClass().getResource("images/sharedclusterdisk16.gif") );
	public final ImageIcon C_CLUSTER_DISK_LARGE 	= new ImageIcon( this.getClass().getResource("images/sharedclusterdisk32.gif") );
	/**
	 * C_FREE_DISK_SMALL is stored in both FREE_DISK and FREE_DISK_CATEGORY. Those two statics
	 * therefore refer to one object, and FREE_DISK == FREE_DISK_CATEGORY holds after construction.
	 */
	public final ImageIcon C_FREE_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/freedisk16.gif") );
	public final ImageIcon C_FREE_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/freedisk32.gif") );
    public final ImageIcon C_EXTERNAL_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/externaldisk16.gif") );
    public final ImageIcon C_EXTERNAL_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/externaldisk32.gif") );
	/**
	 * Disk group icons use DG in the instance names and DISK_GROUP in the statics. C_DG_CATEGORY
	 * becomes DISK_GROUP_CATEGORY, and C_DG_SMALL becomes plain DISK_GROUP.
	 */
	public final ImageIcon C_DG_CATEGORY = new ImageIcon( this.getClass().getResource("images/diskgroupfolder16.gif") );
	public final ImageIcon C_DG_CATEGORY_LARGE = new ImageIcon( this.getClass().getResource("images/diskgroupfolder32.gif") );
	public final ImageIcon C_DG_SMALL = new ImageIcon( this.getClass().getResource("images/diskgroup16.gif") );
	public final ImageIcon C_DG_LARGE = new ImageIcon( this.getClass().getResource("images/diskgroup32.gif") );
	/**
	 * The BCV, STD and MIXED disk group pairs map to DISK_GROUP_BCV, DISK_GROUP_STD and
	 * DISK_GROUP_MIXED, each with a _LARGE form. Cleanup clears all six.
	 */
	public final ImageIcon C_BCV_DG_SMALL = new ImageIcon( this.getClass().getResource("images/emcbcvdiskgroup16.gif") );
	public final ImageIcon C_BCV_DG_LARGE = new ImageIcon( this.getClass().getResource("images/emcbcvdiskgroup32.gif") );
	public final ImageIcon C_STD_DG_SMALL = new ImageIcon( this.getClass().getResource("images/emcdiskgroup16.gif") );
	public final ImageIcon C_STD_DG_LARGE = new ImageIcon( this.getClass().getResource("images/emcdiskgroup32.gif") );
	public final ImageIcon C_MIXED_DG_SMALL = new ImageIcon( this.getClass().getResource("images/mixeddiskgrp16.gif") );
	public final ImageIcon C_MIXED_DG_LARGE = new ImageIcon( this.getClass().getResource("images/mixeddiskgrp32.gif") );
	/**
	 * The deported, cluster and private pairs map to DISK_GROUP_DEPORTED, DISK_GROUP_CLUSTER and
	 * DISK_GROUP_PRIVATE, each with a matching _LARGE static.
	 */
	public final ImageIcon C_DEPORTED_DG_SMALL 	= new ImageIcon( this.getClass().getResource("images/deportedg16.gif") );
	public final ImageIcon C_DEPORTED_DG_LARGE 	= new ImageIcon( this.getClass().getResource("images/deportedg32.gif") );
	public final ImageIcon C_CLUSTER_DG_SMALL 	= new ImageIcon( this.getClass().getResource("images/sharedclusterdiskgroup16.gif") );
	public final ImageIcon C_CLUSTER_DG_LARGE 	= new ImageIcon( this.getClass().getResource("images/sharedclusterdiskgroup32.gif") );
    public final ImageIcon C_PRIVATE_DG_SMALL 	= new ImageIcon( this.getClass().getResource("images/privatediskgroup16.gif") );
	public final ImageIcon C_PRIVATE_DG_LARGE 	= new ImageIcon( this.getClass().getResource("images/privatediskgroup32.gif") );
    /**
     * Only small files are loaded for the two EFI icons. Their statics, EFI_DISK and
     * EFI_FREE_DISK, have no _LARGE counterpart.
     */
    public final ImageIcon C_EFI_DISK 	 = new ImageIcon( this.getClass().getResource("images/efiDisk_16.gif") );
    public final ImageIcon C_EFI_FREE_DISK 	= new ImageIcon( this.getClass().getResource("images/efiFreeDisk_16.gif") );
	/**
	 * Copied to VOLUME_CATEGORY and VOLUME_CATEGORY_LARGE.
	 */
	public final ImageIcon C_VOLUME_CATEGORY = new ImageIcon( this.getClass().getResource("images/volumefolder16.gif") );
	public final ImageIcon C_VOLUME_CATEGORY_LARGE 	= new ImageIcon( this.getClass().getResource("images/volumefolder32.gif") );
	public final ImageIcon C_VOLUME_SMALL 		= new ImageIcon( this.getClass().getResource("images/volume16.gif") );
	public final ImageIcon C_VOLUME_LARGE 		= new ImageIcon( this.getClass().getResource("images/volume32.gif") );
	/**
	 * The QLOG pairs feed VOLUME_QLOG and VOLUME_QLOG_DETACHED, each with a _LARGE static. The
	 * constructor leaves the SMALL suffix out of the static names.
	 */
	public final ImageIcon C_VOLUME_QLOG_SMALL 		= new ImageIcon( this.getClass().getResource("images/qlog16.gif") );
	public final ImageIcon C_VOLUME_QLOG_LARGE 		= new ImageIcon( this.getClass().getResource("images/qlog32.gif") );
	public final ImageIcon C_VOLUME_QLOG_DETACHED_SMALL 		= new ImageIcon( this.getClass().getResource("images/qlogdis16.gif") );
	public final ImageIcon C_VOLUME_QLOG_DETACHED_LARGE 		= new ImageIcon( this.getClass().getResource("images/qlogdis32.gif") );
	public final ImageIcon C_CACHE_SMALL = new ImageIcon( this.getClass().getResource("images/cache_16.gif") );
	public final ImageIcon C_CACHE_LARGE = new ImageIcon( this.getClass().getResource("images/cache_32.gif") );
	/**
	 * Snapshot icons come in four pairs, plain and SO, for volumes and for volume sets. Each pair
	 * maps to statics that drop C_ and _SMALL, so C_INSTANT_SNAPSHOT_SO_SMALL becomes
	 * INSTANT_SNAPSHOT_SO.
	 */
	public final ImageIcon C_INSTANT_SNAPSHOT_SMALL = new ImageIcon( this.getClass().getResource("images/Volume_snapshot_16.gif") );
	public final ImageIcon C_INSTANT_SNAPSHOT_LARGE = new ImageIcon( this.getClass().getResource("images/Volume_snapshot_32.gif") );
    public final ImageIcon C_INSTANT_SNAPSHOT_SO_SMALL = new ImageIcon( this.getClass().getResource("images/Volume_snapshotso_16.gif") );
    public final ImageIcon C_INSTANT_SNAPSHOT_SO_LARGE = new ImageIcon( this.getClass().getResource("images/Volume_snapshotso_32.gif") );
    public final ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_SMALL = new ImageIcon( this.getClass().getResource("images/volume_set_snapshot_16.gif") );
	public final ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_LARGE = new ImageIcon( this.getClass().getResource("images/volume_set_snapshot_32.gif") );
    public final ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_SO_SMALL = new ImageIcon( this.getClass().getResource("images/volume_set_snapshotso_16.gif") );
    public final ImageIcon C_VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE = new ImageIcon( this.getClass().getResource("images/volume_set_snapshotso_32.gif") );

	/**
	 * Loads the dcm_16 and dcm_32 files, which the constructor exposes as DCO and DCO_LARGE.
	 */
	public final ImageIcon C_DCO_SMALL = new ImageIcon( this.getClass().getResource("images/dcm_16.gif") );
	public final ImageIcon C_DCO_LARGE = new ImageIcon( this.getClass().getResource("images/dcm_32.gif") );
	/**
	 * The allocator icons feed ALLOCATOR_DISK and ALLOCATOR_VOLUME, each with a _LARGE form. ALLOC
	 * becomes ALLOCATOR and VOL becomes VOLUME in the static names.
	 */
	public final ImageIcon C_ALLOC_DISK_SMALL = new ImageIcon( this.getClass().getResource("images/allocator_disk_16.gif") );
	public final ImageIcon C_ALLOC_DISK_LARGE = new ImageIcon( this.getClass().getResource("images/allocator_disk_32.gif") );
	public final ImageIcon C_ALLOC_VOL_SMALL = new ImageIcon( this.getClass().getResource("images/allocator_volume_16.gif") );
	public final ImageIcon C_ALLOC_VOL_LARGE = new ImageIcon( this.getClass().getResource("images/allocator_volume_32.gif") );
	/**
	 * Has one size only and is exposed as STORAGE_POOL.
	 */
	public final ImageIcon C_ALLOC_SP = new ImageIcon( this.getClass().getResource("images/storagepool.gif") );
	public final ImageIcon C_VSET_VOL_SMALL = new ImageIcon( this.getClass().getResource("images/volset_ind_16.gif") );
	public final ImageIcon C_VSET_VOL_LARGE = new ImageIcon( this.getClass().getResource("images/volset_ind_16.gif") );
	/**
	 * Only a small plex file is loaded. The constructor assigns this one object to PLEX,
	 * PLEX_LARGE and PLEX_CATEGORY, so a caller that asks for PLEX_LARGE receives the same picture
	 * as PLEX.
	 */
	public final ImageIcon C_PLEX_SMALL 	= new ImageIcon( this.getClass().getResource("images/plex_basic_16.gif") );
	/**
	 * The mirror and log pairs each serve two families of statics. C_MIRROR_SMALL becomes MIRROR,
	 * PLEX_MIRROR and PLEX_MIRROR_CATEGORY, so all three names share one object.
	 */
	public final ImageIcon C_MIRROR_SMALL = new ImageIcon( this.getClass().getResource("images/mirror16.gif") );
	public final ImageIcon C_MIRROR_LARGE = new ImageIcon( this.getClass().getResource("images/mirror32.gif") );
	public final ImageIcon C_LOG_SMALL = new ImageIcon( this.getClass().getResource("images/log16.gif") );
	public final ImageIcon C_LOG_LARGE = new ImageIcon( this.getClass().getResource("images/log32.gif") );
    /**
     * C_SNAP_SMALL feeds PLEX_SNAP and PLEX_SNAP_CATEGORY. Unlike mirror and log, it has no static
     * without the PLEX_ prefix.
     */
    public final ImageIcon C_SNAP_SMALL = new ImageIcon( this.getClass().getResource("images/snapshotmirror16.gif") );
	public final ImageIcon C_SNAP_LARGE = new ImageIcon( this.getClass().getResource("images/snapshotmirror32.gif") );
	/**
	 * C_SUBDISK_SMALL is stored in three statics: SUBDISK, SUB_DISK and SUBDISK_CATEGORY. Changing
	 * this path changes all three at once.
	 */
	public final ImageIcon C_SUBDISK_SMALL 	= new ImageIcon( this.getClass().getResource("images/subdisk16.gif") );
	public final ImageIcon C_SUBDISK_LARGE 	= new ImageIcon( this.getClass().getResource("images/subdisk32.gif") );
	/**
	 * Copied to GAP and GAP_LARGE.
	 */
	public final ImageIcon C_GAP_SMALL 		= new ImageIcon( this.getClass().getResource("images/gap16.gif") );
	public final ImageIcon C_GAP_LARGE 		= new ImageIcon( this.getClass().getResource("images/gap32.gif") );
	/**
	 * Loads the dmp files and is exposed as PATH and PATH_LARGE.
	 */
	public final ImageIcon C_PATH_SMALL 		= new ImageIcon( this.getClass().getResource("images/dmp16.gif") );
	public final ImageIcon C_PATH_LARGE 		= new ImageIcon( this.getClass().getResource("images/dmp32.gif") );
	/**
	 * Controller, enclosure, file system and CD-ROM each have an object pair and a category pair.
	 * They map to statics such as CONTROLLER, CONTROLLER_LARGE, CONTROLLER_CATEGORY and
	 * CONTROLLER_CATEGORY_LARGE.
	 */
	public final ImageIcon C_CONTROLLER_SMALL 	= new ImageIcon( this.getClass().getResource("images/controller16.gif") );
	public final ImageIcon C_CONTROLLER_LARGE 	= new ImageIcon( this.getClass().getResource("images/controller32.gif") );
	public final ImageIcon C_CONTROLLER_CATEGORY 	= new ImageIcon( this.getClass().getResource("images/controllerfolder16.gif") );
	public final ImageIcon C_CONTROLLER_CATEGORY_LARGE 	= new ImageIcon( this.getClass().getResource("images/controllerfolder32.gif") );
	/**
	 * The volume set category pair is copied to VOLUME_SET_CATEGORY and VOLUME_SET_CATEGORY_LARGE.
	 */
	public final ImageIcon C_VOLUME_SET_CATEGORY 	= new ImageIcon( this.getClass().getResource("images/vset_folder_16.gif") );
	public final ImageIcon C_VOLUME_SET_CATEGORY_LARGE 	= new ImageIcon( this.getClass().getResource("images/vset_folder_32.gif") );
	public final ImageIcon C_VOLUME_SET_SMALL 		= new ImageIcon( this.getClass().getResource("images/volset_16.gif") );
	public final ImageIcon C_VOLUME_SET_LARGE 		= new ImageIcon( this.getClass().getResource("images/volset_16.gif") );
	public final ImageIcon C_ENCLOSURE_CATEGORY 	= new ImageIcon( this.getClass().getResource("images/enclosurefolder16.gif") );
	public final ImageIcon C_ENCLOSURE_CATEGORY_LARGE 	= new ImageIcon( this.getClass().getResource("images/enclosurefolder32.gif") );
	public final ImageIcon C_ENCLOSURE_SMALL 	= new ImageIcon( this.getClass().getResource("images/enclosure16.gif") );
	public final ImageIcon C_ENCLOSURE_LARGE 	= new ImageIcon( this.getClass().getResource("images/enclosure32.gif") );
	public final ImageIcon C_FILESYS_CATEGORY 	= new ImageIcon( this.getClass().getResource("images/filesystemfolder16.gif") );
	public final ImageIcon C_FILESYS_CATEGORY_LARGE 	= new ImageIcon( this.getClass().getResource("images/filesystemfolder32.gif") );
	public final ImageIcon C_FILESYS_SMALL 	= new ImageIcon( this.getClass().getResource("images/filesys16.gif") );
	public final ImageIcon C_FILESYS_LARGE 	= new ImageIcon( this.getClass().getResource("images/filesys32.gif") );
	/**
	 * Only a small task file is loaded, so TASK has no large form.
	 */
	public final ImageIcon C_TASK_SMALL = new ImageIcon( this.getClass().getResource("images/task_16.gif") );
	/**
	 * C_HOST_SMALL is stored in both HOST and HOST_CATEGORY, since no separate host folder image
	 * is loaded.
	 */
	public final ImageIcon C_HOST_SMALL 		= new ImageIcon( this.getClass().getResource("images/host16.gif") );
	public final ImageIcon C_HOST_LARGE 		= new ImageIcon( this.getClass().getResource("images/host32.gif") );
	public final ImageIcon C_CDROM_CATEGORY = new ImageIcon( this.getClass().getResource("images/cdromfolder16.gif") );
	public final ImageIcon C_CDROM_CATEGORY_LARGE 	= new ImageIcon( this.getClass().getResource("images/cdromfolder32.gif") );
	/**
	 * C_CDROM_SMALL also becomes VOLUME_CDROM, so that static and CDROM start out as the same
	 * object.
	 */
	public final ImageIcon C_CDROM_SMALL = new ImageIcon( this.getClass().getResource("images/cdrom16.gif") );
	public final ImageIcon C_CDROM_LARGE = new ImageIcon( this.getClass().getResource("images/cdrom32.gif") );
	/**
	 * Cluster node icons come in active and inactive pairs plus a category pair. The files ending
	 * in ac16 and ac32 feed CLUSTER_NODE_SMALL and CLUSTER_NODE_LARGE, and those ending in ic16
	 * and ic32 feed the INACTIVE statics.
	 */
	public final ImageIcon C_CLUSTER_NODE_SMALL 		= new ImageIcon( this.getClass().getResource("images/clustersystemac16.gif") );
	public final ImageIcon C_CLUSTER_NODE_LARGE 		= new ImageIcon( this.getClass().getResource("images/clustersystemac32.gif") );
	public final ImageIcon C_CLUSTER_NODE_INACTIVE_SMALL = new ImageIcon( this.getClass().getResource("images/clustersystemic16.gif") );
	public final ImageIcon C_CLUSTER_NODE_INACTIVE_LARGE = new ImageIcon( this.getClass().getResource("images/clustersystemic32.gif") );
	public final ImageIcon C_CLUSTER_NODE_CATEGORY = new ImageIcon( this.getClass().getResource("images/clusternodecontainer16.gif") );
	public final ImageIcon C_CLUSTER_NODE_CATEGORY_LARGE = new ImageIcon( this.getClass().getResource("images/clusternodecontainer32.gif") );
	/**
	 * The two alert icons are named by the number in their file name rather than SMALL or LARGE.
	 * They keep those names as ALERT_10 and ALERT_12.
	 */
	public final ImageIcon C_ALERT_10 = new ImageIcon(this.getClass().getResource("images/alert10.gif") );
	public final ImageIcon C_ALERT_12 = new ImageIcon(this.getClass().getResource("images/alert12.gif") );
	/**
	 * The error, warning, information and active alert pairs map to statics that keep the _SMALL
	 * and _LARGE suffixes. The small disk and volume statics, by contrast, drop the suffix.
	 */
	public final ImageIcon C_ERROR_SMALL = new ImageIcon(this.getClass().getResource("images/error_16.gif") );
	public final ImageIcon C_ERROR_LARGE = new ImageIcon(this.getClass().getResource("images/error_32.gif") );
	public final ImageIcon C_WARNING_SMALL = new ImageIcon(this.getClass().getResource("images/warning_16.gif") );
	public final ImageIcon C_WARNING_LARGE = new ImageIcon(this.getClass().getResource("images/warning_32.gif") );
	public final ImageIcon C_INFO_SMALL = new ImageIcon(this.getClass().getResource("images/info_16.gif") );
	public final ImageIcon C_INFO_LARGE = new ImageIcon(this.getClass().getResource("images/info_32.gif") );
	public final ImageIcon C_ACTIVE_ALERT_SMALL = new ImageIcon(this.getClass().getResource("images/activealerts_16.gif") );
	public final ImageIcon C_ACTIVE_ALERT_LARGE = new ImageIcon(this.getClass().getResource("images/activealerts_32.gif") );
	/**
	 * The collapse and expand icons have one size and are copied to COLLAPSE_DISK and EXPAND_DISK.
	 */
	public final ImageIcon C_COLLAPSE_DISK = new ImageIcon( this.getClass().getResource("images/collapsedisk16.gif") );
	public final ImageIcon C_EXPAND_DISK = new ImageIcon( this.getClass().getResource("images/expanddisk16.gif") );
	/**
	 * Not loaded from a file: it reuses the C_VOLUME_SMALL object. Instance initializers run top
	 * to bottom, and C_VOLUME_SMALL is declared earlier, so it is already set when this line runs.
	 * Moving this field above it would not compile, because Java rejects that forward reference.
	 */
	public final ImageIcon C_SHOW_VOLUME_DETAILS = C_VOLUME_SMALL;
	/**
	 * Exposed as DISK_PROJECTION.
	 */
	public final ImageIcon C_DISK_PROJECTION = new ImageIcon( this.getClass().getResource("images/project16.gif") );
	/**
	 * The layout icons load files with an L suffix and have no size pair. Each goes to a static of
	 * the same name, and the mirror forms are joined into CONCATMIRROR and STRIPEDMIRROR.
	 */
	public final ImageIcon C_RELAYOUT = new ImageIcon( this.getClass().getResource("images/uRelayL.gif") );
	public final ImageIcon C_CONCAT = new ImageIcon( this.getClass().getResource("images/concatL.gif") );
	public final ImageIcon C_CONCAT_MIRROR = new ImageIcon( this.getClass().getResource("images/concatProL.gif") );
	public final ImageIcon C_STRIPED = new ImageIcon( this.getClass().getResource("images/stripeL.gif") );
	public final ImageIcon C_STRIPED_MIRROR = new ImageIcon( this.getClass().getResource("images/stripeProL.gif") );
	public final ImageIcon C_RAID5 = new ImageIcon( this.getClass().getResource("images/raidL.gif") );
	public final ImageIcon C_MIXED = new ImageIcon( this.getClass().getResource("images/mixedL.gif") );
	public final ImageIcon C_COLLAPSE_VOLUME = new ImageIcon( this.getClass().getResource("images/collapsevolume16.gif") );
	/**
	 * Exposed as CHECK_SMALL.
	 */
	public final ImageIcon C_CHECK_SM = new ImageIcon( this.getClass().getResource("images/check.gif") );
	/**
	 * Stored in HOTSPOT, which has no underscore although the field name does.
	 */
	public final ImageIcon C_HOT_SPOT = new ImageIcon( this.getClass().getResource("images/HotSpot.gif") );
	/**
	 * Each of the four I/O level icons is copied to the static with the same name minus C_.
	 */
	public final ImageIcon C_NORMAL_IO = new ImageIcon( this.getClass().getResource("images/low.gif") );
	public final ImageIcon C_ABOVE_NORMAL_IO = new ImageIcon( this.getClass().getResource("images/med.gif") );
	public final ImageIcon C_CRITICAL_IO = new ImageIcon( this.getClass().getResource("images/high.gif") );
	public final ImageIcon C_LOW_IO = new ImageIcon( this.getClass().getResource("images/normal.gif") );
	/**
	 * Each wizard gets three images: a watermark, a watermark overlay and a banner. They are
	 * copied to statics named after the wizard, such as CREATE_VOLUME_WATERMARK. The
	 * create-disk-group set uses NEW_DG in both the field and the static names.
	 */
	public final ImageIcon C_CREATE_VOLUME_WATERMARK 	= new ImageIcon( this.getClass().getResource("images/wiz_CreateVol_Wtr700.gif") );
	public final ImageIcon C_CREATE_VOLUME_WATERMARK_OVERLAY = new ImageIcon( this.getClass().getResource("images/wiz_CreateVol_Wtr61.gif") );
	public final ImageIcon C_CREATE_VOLUME_BANNER = new ImageIcon( this.getClass().getResource("images/wiz_CreateVol_Bnr49.gif") );
	public final ImageIcon C_NEW_DG_WATERMARK = new ImageIcon( this.getClass().getResource("images/wiz_CreateDG_Wtr700.gif") );
	public final ImageIcon C_NEW_DG_WATERMARK_OVERLAY = new ImageIcon( this.getClass().getResource("images/wiz_CreateDG_Wtr61.gif") );
	public final ImageIcon C_NEW_DG_BANNER = new ImageIcon( this.getClass().getResource("images/wiz_CreateDG_Bnr49.gif") );
	public final ImageIcon C_ADD_DISK_WATERMARK = new ImageIcon( this.getClass().getResource("images/wiz_AddDiskDG_Wtr700.gif") );
	public final ImageIcon C_ADD_DISK_WATERMARK_OVERLAY = new ImageIcon( this.getClass().getResource("images/wiz_AddDiskDG_Wtr61.gif") );
	public final ImageIcon C_ADD_DISK_BANNER = new ImageIcon( this.getClass().getResource("images/wiz_AddDiskDG_Bnr49.gif") );
	public final ImageIcon C_SPLIT_DG_WATERMARK = new ImageIcon( this.getClass().getResource("images/wiz_SplitDiskDG_Wtr700.gif") );
	public final ImageIcon C_SPLIT_DG_WATERMARK_OVERLAY = new ImageIcon( this.getClass().getResource("images/wiz_SplitDiskDG_Wtr61.gif") );
	public final ImageIcon C_SPLIT_DG_BANNER = new ImageIcon( this.getClass().getResource("images/wiz_SplitDiskDG_Bnr49.gif") );
	public final ImageIcon C_MERGE_DISK_WATERMARK = new ImageIcon( this.getClass().getResource("images/wiz_MergeDisk_Wtr700.gif") );
	public final ImageIcon C_MERGE_DISK_WATERMARK_OVERLAY = new ImageIcon( this.getClass().getResource("images/wiz_MergeDisk_Wtr61.gif") );
	public final ImageIcon C_MERGE_DISK_BANNER = new ImageIcon( this.getClass().getResource("images/wiz_MergeDisk_Bnr49.gif") );
	public final ImageIcon C_INSTANT_SNAP_WATERMARK = new ImageIcon( this.getClass().getResource("images/wiz_InstantSnap_Wtr700.gif") );
	public final ImageIcon C_INSTANT_SNAP_WATERMARK_OVERLAY = new ImageIcon( this.getClass().getResource("images/wiz_InstantSnap_Wtr61.gif") );
	public final ImageIcon C_INSTANT_SNAP_BANNER = new ImageIcon( this.getClass().getResource("images/wiz_InstantSnap_Bnr49.gif") );

	/**
	 * The remaining pairs, TASKPAD, MIRROR_ADD, EXPAND_VOLUME and EDIT_CONFIG, map to statics of
	 * the same names. Cleanup clears all eight.
	 */
	public final ImageIcon C_TASKPAD = new ImageIcon( this.getClass().getResource("images/vm_assistant_16.gif") );
	public final ImageIcon C_TASKPAD_LARGE = new ImageIcon( this.getClass().getResource("images/vm_assistant_32.gif") );
	public final ImageIcon C_MIRROR_ADD = new ImageIcon( this.getClass().getResource("images/mirror_add_16.gif") );
	public final ImageIcon C_MIRROR_ADD_LARGE = new ImageIcon( this.getClass().getResource("images/mirror_add_32.gif") );

    public final ImageIcon C_EXPAND_VOLUME = new ImageIcon( this.getClass().getResource("images/Volume_exp_16.gif") );
	public final ImageIcon C_EXPAND_VOLUME_LARGE = new ImageIcon( this.getClass().getResource("images/Volume_exp_32.gif") );

    public final ImageIcon C_EDIT_CONFIG = new ImageIcon( this.getClass().getResource("images/cofiguration_edit_16.gif") );
	public final ImageIcon C_EDIT_CONFIG_LARGE = new ImageIcon( this.getClass().getResource("images/cofiguration_edit_32.gif") );

	/**
	 * These static copies start out null and stay null until the first VxVmImages is constructed.
	 * They are not final, so each later construction replaces them with that instance's icons and
	 * cleanup can reset them. Code that reads one before construction, or after cleanup clears it,
	 * gets null.
	 */
	public static ImageIcon OPEN;
	public static ImageIcon COPY;
	public static ImageIcon ABOUT;
	public static ImageIcon ABOUT_VERITAS;
	public static ImageIcon ONLINE_REG;
	public static ImageIcon PRINT;
	public static ImageIcon SEARCH;
	public static ImageIcon SEARCH_LARGE;
	public static ImageIcon SEARCHING;
	public static ImageIcon STATISTIC;
	public static ImageIcon STATISTIC_LARGE;
	public static ImageIcon CREATE_VOLUME;
	public static ImageIcon CREATE_VOLUME_LARGE;
	public static ImageIcon CREATE_DISKGROUP;
	public static ImageIcon CREATE_DISKGROUP_LARGE;
	public static ImageIcon HOT_RELOCATION;
    public static ImageIcon CAP_MONITOR;
    public static ImageIcon STAT_MONITOR;
    public static ImageIcon TASK_THROTTLE;
	public static ImageIcon CONFIG_LARGE;
	/**
	 * SUBDISK_CATEGORY, SUB_DISK and SUBDISK all end up holding the same small subdisk icon. Only
	 * SUBDISK_LARGE holds the large one.
	 */
	public static ImageIcon SUBDISK_CATEGORY;
	public static ImageIcon SUBDISK_LARGE;
	public static ImageIcon SUB_DISK;
	public static ImageIcon SUBDISK;
	public static ImageIcon GAP_LARGE;
	public static ImageIcon GAP;
	public static ImageIcon PATH;
	public static ImageIcon PATH_LARGE;
	public static ImageIcon CONTROLLER;
	public static ImageIcon CONTROLLER_LARGE;
	public static ImageIcon CONTROLLER_CATEGORY;
	public static ImageIcon CONTROLLER_CATEGORY_LARGE;
	public static ImageIcon VOLUME_SET_CATEGORY;
	public static ImageIcon VOLUME_SET_CATEGORY_LARGE;
	public static ImageIcon VOLUME_SET_VOLUME;
	public static ImageIcon VOLUME_SET_VOLUME_LARGE;
	public static ImageIcon VOLUME_SET;
	public static ImageIcon VOLUME_SET_LARGE;
	public static ImageIcon ENCLOSURE;
	public static ImageIcon ENCLOSURE_LARGE;
	public static ImageIcon ENCLOSURE_CATEGORY;
	public static ImageIcon ENCLOSURE_CATEGORY_LARGE;
	public static ImageIcon HOTSPOT;
	public static ImageIcon NORMAL_IO;
	public static ImageIcon ABOVE_NORMAL_IO;
	public static ImageIcon CRITICAL_IO;
	public static ImageIcon LOW_IO;
	public static ImageIcon DISK;
	public static ImageIcon DISK_LARGE;
	public static ImageIcon BCV_DISK;
	public static ImageIcon BCV_DISK_LARGE;
	public static ImageIcon FREE_BCV_DISK;
	public static ImageIcon FREE_BCV_DISK_LARGE;
	public static ImageIcon STD_DISK;
	public static ImageIcon STD_DISK_LARGE;
	public static ImageIcon FREE_STD_DISK;
	public static ImageIcon FREE_STD_DISK_LARGE;
	public static ImageIcon DISK_CATEGORY;
	public static ImageIcon DISK_CATEGORY_LARGE;
	public static ImageIcon FREE_DISK;
	public static ImageIcon FREE_DISK_LARGE;
	/**
	 * Shares its object with FREE_DISK after construction.
	 */
	public static ImageIcon FREE_DISK_CATEGORY;
	public static ImageIcon DISK_CLUSTER;
	public static ImageIcon DISK_CLUSTER_LARGE;
    public static ImageIcon EXTERNAL_DISK;
    public static ImageIcon EXTERNAL_DISK_LARGE;

    public static ImageIcon EFI_DISK;
    public static ImageIcon EFI_FREE_DISK;
	public static ImageIcon ALLOCATOR_DISK;
	public static ImageIcon ALLOCATOR_DISK_LARGE;
	public static ImageIcon ALLOCATOR_VOLUME;
	public static ImageIcon ALLOCATOR_VOLUME_LARGE;
	public static ImageIcon STORAGE_POOL;
	public static ImageIcon FILESYS;
	public static ImageIcon FILESYS_LARGE;
	public static ImageIcon FILESYS_CATEGORY;
	public static ImageIcon FILESYS_CATEGORY_LARGE;
	public static ImageIcon CDROM;
	public static ImageIcon CDROM_LARGE;
	public static ImageIcon CDROM_CATEGORY;
	public static ImageIcon CDROM_CATEGORY_LARGE;
	public static ImageIcon DISK_GROUP;
	public static ImageIcon DISK_GROUP_LARGE;
	public static ImageIcon DISK_GROUP_BCV;
	public static ImageIcon DISK_GROUP_BCV_LARGE;
	public static ImageIcon DISK_GROUP_STD;
	public static ImageIcon DISK_GROUP_STD_LARGE;
	public static ImageIcon DISK_GROUP_MIXED;
	public static ImageIcon DISK_GROUP_MIXED_LARGE;
	public static ImageIcon DISK_GROUP_CATEGORY;
	public static ImageIcon DISK_GROUP_CATEGORY_LARGE;
	public static ImageIcon DISK_GROUP_CLUSTER;
	public static ImageIcon DISK_GROUP_CLUSTER_LARGE;
	public static ImageIcon DISK_GROUP_DEPORTED;
	public static ImageIcon DISK_GROUP_DEPORTED_LARGE;
    public static ImageIcon DISK_GROUP_PRIVATE;
	public static ImageIcon DISK_GROUP_PRIVATE_LARGE;
	/**
	 * PLEX, PLEX_LARGE and PLEX_CATEGORY share one small icon. The LOG, MIRROR and SNAP families
	 * below use a small icon for the base and category names and a large icon for _LARGE.
	 */
	public static ImageIcon PLEX;
	public static ImageIcon PLEX_LARGE;
	public static ImageIcon PLEX_CATEGORY;
	public static ImageIcon PLEX_LOG;
	public static ImageIcon PLEX_LOG_LARGE;
	public static ImageIcon PLEX_LOG_CATEGORY;
	public static ImageIcon PLEX_MIRROR;
	public static ImageIcon PLEX_MIRROR_LARGE;
	public static ImageIcon PLEX_MIRROR_CATEGORY;
    public static ImageIcon PLEX_SNAP;
	public static ImageIcon PLEX_SNAP_LARGE;
	public static ImageIcon PLEX_SNAP_CATEGORY;
	public static ImageIcon VOLUME;
	/**
	 * Holds the CD-ROM small icon. Cleanup leaves this static as it is, so it keeps its icon after
	 * CDROM is cleared.
	 */
	public static ImageIcon VOLUME_CDROM;
	public static ImageIcon VOLUME_LARGE;
	public static ImageIcon VOLUME_CATEGORY;
	public static ImageIcon VOLUME_CATEGORY_LARGE;
	public static ImageIcon VOLUME_QLOG;
	public static ImageIcon VOLUME_QLOG_LARGE;
	public static ImageIcon VOLUME_QLOG_DETACHED;
	public static ImageIcon VOLUME_QLOG_DETACHED_LARGE;
	public static ImageIcon INSTANT_SNAPSHOT;
	public static ImageIcon INSTANT_SNAPSHOT_LARGE;
    public static ImageIcon INSTANT_SNAPSHOT_SO;
	public static ImageIcon INSTANT_SNAPSHOT_SO_LARGE;
    public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT;
	public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT_LARGE;
	public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT_SO;
	public static ImageIcon VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE;
	public static ImageIcon CACHE;
	public static ImageIcon CACHE_LARGE;
	public static ImageIcon DCO;
	public static ImageIcon DCO_LARGE;
	public static ImageIcon MIRROR;
	public static ImageIcon MIRROR_LARGE;
	public static ImageIcon LOG;
	public static ImageIcon LOG_LARGE;
    public static ImageIcon TASK;
	public static ImageIcon HOST;
	public static ImageIcon HOST_LARGE;
	/**
	 * Shares the small host icon with HOST.
	 */
	public static ImageIcon HOST_CATEGORY;
	public static ImageIcon WATERMARK;
	public static ImageIcon FOLDER;
	public static ImageIcon CHECK_SMALL;
	public static ImageIcon COLLAPSE_DISK;
	public static ImageIcon EXPAND_DISK;
	/**
	 * Ends up as the same object as VOLUME, because both come from C_VOLUME_SMALL.
	 */
	public static ImageIcon SHOW_VOLUME_DETAILS;
	public static ImageIcon DISK_PROJECTION;
	public static ImageIcon COLLAPSE_VOLUME;
	public static ImageIcon RELAYOUT;
	public static ImageIcon CONCAT;
	public static ImageIcon CONCATMIRROR;
	public static ImageIcon STRIPED;
	public static ImageIcon STRIPEDMIRROR;
	public static ImageIcon RAID5;
	public static ImageIcon MIXED;
	public static ImageIcon CLUSTER_NODE_SMALL;
	public static ImageIcon CLUSTER_NODE_LARGE;
	public static ImageIcon CLUSTER_NODE_INACTIVE_SMALL;
	public static ImageIcon CLUSTER_NODE_INACTIVE_LARGE;
	public static ImageIcon CLUSTER_NODE_CATEGORY;
	public static ImageIcon CLUSTER_NODE_CATEGORY_LARGE;
	public static ImageIcon ALERT_10;
	public static ImageIcon ALERT_12;
	public static ImageIcon ERROR_SMALL;
	public static ImageIcon ERROR_LARGE;
	public static ImageIcon WARNING_SMALL;
	public static ImageIcon WARNING_LARGE;
	public static ImageIcon INFO_SMALL;
	public static ImageIcon INFO_LARGE;
	public static ImageIcon ACTIVE_ALERT_SMALL;
	public static ImageIcon ACTIVE_ALERT_LARGE;
	public static ImageIcon CREATE_VOLUME_WATERMARK;
	public static ImageIcon CREATE_VOLUME_WATERMARK_OVERLAY;
	public static ImageIcon CREATE_VOLUME_BANNER;
	public static ImageIcon NEW_DG_WATERMARK;
	public static ImageIcon NEW_DG_WATERMARK_OVERLAY;
	public static ImageIcon NEW_DG_BANNER;
	public static ImageIcon ADD_DISK_WATERMARK;
	public static ImageIcon ADD_DISK_WATERMARK_OVERLAY;
	public static ImageIcon ADD_DISK_BANNER;
	public static ImageIcon SPLIT_DG_WATERMARK;
	public static ImageIcon SPLIT_DG_WATERMARK_OVERLAY;
	public static ImageIcon SPLIT_DG_BANNER;
	public static ImageIcon MERGE_DISK_WATERMARK;
	public static ImageIcon MERGE_DISK_WATERMARK_OVERLAY;
	public static ImageIcon MERGE_DISK_BANNER;
	public static ImageIcon INSTANT_SNAP_WATERMARK;
	public static ImageIcon INSTANT_SNAP_WATERMARK_OVERLAY;
	public static ImageIcon INSTANT_SNAP_BANNER;
	public static ImageIcon TASKPAD;
	public static ImageIcon TASKPAD_LARGE;
	public static ImageIcon MIRROR_ADD;
	public static ImageIcon MIRROR_ADD_LARGE;
	public static ImageIcon EXPAND_VOLUME;
	public static ImageIcon EXPAND_VOLUME_LARGE;
    public static ImageIcon EDIT_CONFIG;
	public static ImageIcon EDIT_CONFIG_LARGE;

	/**
	 * Runs after every C_ initializer above has loaded its image, then publishes those objects
	 * through the static fields. No new icons are made here; each line copies a reference, so
	 * after construction VxVmImages.DISK == instance.C_DISK_SMALL. Creating a second instance
	 * replaces every static assigned here with the second instance's objects, while the first
	 * instance keeps its own C_ fields.
	 */
	public VxVmImages() {
        String osName = System.getProperty("os.name");
		// The single plex icon fills all three plex names, PLEX_LARGE included.
		PLEX 		                =   C_PLEX_SMALL;
		PLEX_LARGE 		            =   C_PLEX_SMALL;
		PLEX_CATEGORY 	            =   C_PLEX_SMALL;
		OPEN 		                =   C_OPEN;
		COPY 		                =   C_COPY;
		ABOUT                       =   C_ABOUT;
        ABOUT_VERITAS               =   C_ABOUT_VERITAS;
        ONLINE_REG = C_ONLINE_REG;
		PRINT                  		=   C_PRINT;
		SEARCH 		                =   C_SEARCH;
		SEARCH_LARGE 	            =   C_SEARCH_LARGE;
		SEARCHING		            =	C_SEARCHING;
		STATISTIC		            =	C_STATISTIC;
		STATISTIC_LARGE		        =	C_STATISTIC_LARGE;
		CREATE_VOLUME 	            =   C_CREATE_VOLUME;
		CREATE_VOLUME_LARGE 	    =   C_CREATE_VOLUME_LARGE;
		CREATE_DISKGROUP 	        =   C_CREATE_DISKGROUP;
		CREATE_DISKGROUP_LARGE 	    =   C_CREATE_DISKGROUP_LARGE;
		HOT_RELOCATION 	    =   C_HOT_RELOCATION;
        CAP_MONITOR 	    =   C_CAP_MONITOR;
        STAT_MONITOR 	    =   C_STAT_MONITOR;
        TASK_THROTTLE 	    =   C_TASK_THROTTLE;
		CONFIG_LARGE 		        =   C_CONFIG_LARGE;
		// The disk group statics take the DG icons under the longer DISK_GROUP names, one small
		// and one large per kind.
		DISK_GROUP			        =   C_DG_SMALL;
		DISK_GROUP_LARGE			=   C_DG_LARGE;
		DISK_GROUP_BCV		        =   C_BCV_DG_SMALL;
		DISK_GROUP_BCV_LARGE		=   C_BCV_DG_LARGE;
		DISK_GROUP_STD		        =   C_STD_DG_SMALL;
		DISK_GROUP_STD_LARGE		=   C_STD_DG_LARGE;
		DISK_GROUP_MIXED		    =   C_MIXED_DG_SMALL;
		DISK_GROUP_MIXED_LARGE		=   C_MIXED_DG_LARGE;
		DISK_GROUP_CATEGORY		    =   C_DG_CATEGORY;
		DISK_GROUP_CATEGORY_LARGE	=   C_DG_CATEGORY_LARGE;
		DISK_GROUP_CLUSTER          =   C_CLUSTER_DG_SMALL;
		DISK_GROUP_CLUSTER_LARGE    =   C_CLUSTER_DG_LARGE;
	   	DISK_GROUP_DEPORTED         =   C_DEPORTED_DG_SMALL;
		DISK_GROUP_DEPORTED_LARGE	=   C_DEPORTED_DG_LARGE;
        DISK_GROUP_PRIVATE			=   C_PRIVATE_DG_SMALL;
		DISK_GROUP_PRIVATE_LARGE	=   C_PRIVATE_DG_LARGE;
		HOTSPOT 			        =   C_HOT_SPOT;
		NORMAL_IO 			        =   C_NORMAL_IO;
		ABOVE_NORMAL_IO 			=   C_ABOVE_NORMAL_IO;
		CRITICAL_IO 			    =   C_CRITICAL_IO;
		LOW_IO       				=   C_LOW_IO;
		// These are plain, BCV and STD disks with their free forms. FREE_ moves to the front of
		// each static name.
		DISK                        =   C_DISK_SMALL;
		DISK_LARGE                  =   C_DISK_LARGE;
		BCV_DISK                    =   C_BCV_DISK_SMALL;
		BCV_DISK_LARGE              =   C_BCV_DISK_LARGE;
		FREE_BCV_DISK               =   C_BCV_FREE_DISK_SMALL;
		FREE_BCV_DISK_LARGE         =   C_BCV_FREE_DISK_LARGE;
		STD_DISK                    =   C_STD_DISK_SMALL;
		STD_DISK_LARGE              =   C_STD_DISK_LARGE;
		FREE_STD_DISK               =   C_STD_FREE_DISK_SMALL;
		FREE_STD_DISK_LARGE         =   C_STD_FREE_DISK_LARGE;
		DISK_CATEGORY               =   C_DISK_CATEGORY;
		DISK_CATEGORY_LARGE         =   C_DISK_CATEGORY_LARGE;
		DISK_CLUSTER                =   C_CLUSTER_DISK_SMALL;
		DISK_CLUSTER_LARGE          =   C_CLUSTER_DISK_LARGE;
        // The EFI statics have no large form, because only small files are loaded for them.
        EFI_DISK                    =   C_EFI_DISK;
		EFI_FREE_DISK               =   C_EFI_FREE_DISK;

		// ALLOC and VOL in the field names become ALLOCATOR and VOLUME in these statics, and the
		// storage pool icon is published between them.
		ALLOCATOR_DISK                  =   C_ALLOC_DISK_SMALL;
		ALLOCATOR_DISK_LARGE            =   C_ALLOC_DISK_LARGE;
		ALLOCATOR_VOLUME                =   C_ALLOC_VOL_SMALL;
		ALLOCATOR_VOLUME_LARGE          =   C_ALLOC_VOL_LARGE;
		ALLOCATOR_VOLUME                =   C_ALLOC_VOL_SMALL;
		STORAGE_POOL                =   C_ALLOC_SP;
		ALLOCATOR_VOLUME_LARGE          =   C_ALLOC_VOL_LARGE;

		// Among the volume icons, VOLUME_CDROM takes the CD-ROM small icon, so it shares an object
		// with CDROM, which is set further down.
		VOLUME                      =   C_VOLUME_SMALL;
		VOLUME_CDROM    =   C_CDROM_SMALL;
		VOLUME_LARGE                =   C_VOLUME_LARGE;
		VOLUME_CATEGORY             =   C_VOLUME_CATEGORY;
		VOLUME_CATEGORY_LARGE       =   C_VOLUME_CATEGORY_LARGE;
		VOLUME_QLOG     =   C_VOLUME_QLOG_SMALL;
		VOLUME_QLOG_LARGE           =   C_VOLUME_QLOG_LARGE;
		VOLUME_QLOG_DETACHED            =	C_VOLUME_QLOG_DETACHED_SMALL;
		VOLUME_QLOG_DETACHED_LARGE      =	C_VOLUME_QLOG_DETACHED_LARGE;
		// Each snapshot static takes the object of the same name with C_ and _SMALL removed.
		INSTANT_SNAPSHOT                =   C_INSTANT_SNAPSHOT_SMALL;
		INSTANT_SNAPSHOT_LARGE          =   C_INSTANT_SNAPSHOT_LARGE;
        INSTANT_SNAPSHOT_SO             =   C_INSTANT_SNAPSHOT_SO_SMALL;
        INSTANT_SNAPSHOT_SO_LARGE       =   C_INSTANT_SNAPSHOT_SO_LARGE;
        VOLUME_SET_INSTANT_SNAPSHOT           =   C_VOLUME_SET_INSTANT_SNAPSHOT_SMALL;
        VOLUME_SET_INSTANT_SNAPSHOT_LARGE     =   C_VOLUME_SET_INSTANT_SNAPSHOT_LARGE;
		VOLUME_SET_INSTANT_SNAPSHOT_SO        =   C_VOLUME_SET_INSTANT_SNAPSHOT_SO_SMALL;
        VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE  =   C_VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE;
		// The cache and DCO pairs take the small icon for the base name and the large icon for
		// _LARGE.
		CACHE     =   C_CACHE_SMALL;
		CACHE_LARGE     =   C_CACHE_LARGE;
		DCO     =   C_DCO_SMALL;
		DCO_LARGE     =   C_DCO_LARGE;
		// MIRROR and PLEX_MIRROR are the same object, as are LOG and PLEX_LOG, so MIRROR ==
		// PLEX_MIRROR is true. The CATEGORY forms reuse the small icon as well.
		MIRROR                      =   C_MIRROR_SMALL;
		MIRROR_LARGE                =   C_MIRROR_LARGE;
		LOG                         =   C_LOG_SMALL;
		LOG_LARGE                   =   C_LOG_LARGE;
		PLEX_LOG                    =   C_LOG_SMALL;
		PLEX_LOG_LARGE              =   C_LOG_LARGE;
		PLEX_LOG_CATEGORY           =   C_LOG_SMALL;
		PLEX_MIRROR                 =   C_MIRROR_SMALL;
		PLEX_MIRROR_LARGE           =   C_MIRROR_LARGE;
		PLEX_MIRROR_CATEGORY        =   C_MIRROR_SMALL;
        // The snapshot plex set has only PLEX_SNAP names, and its category shares the small icon.
        PLEX_SNAP             	    =   C_SNAP_SMALL;
		PLEX_SNAP_LARGE             =   C_SNAP_LARGE;
		PLEX_SNAP_CATEGORY          =   C_SNAP_SMALL;
		// Three subdisk names share the small icon, and only SUBDISK_LARGE gets the large one.
		SUBDISK 					=	C_SUBDISK_SMALL;
		SUB_DISK 					=	C_SUBDISK_SMALL;
		SUBDISK_LARGE 				=	C_SUBDISK_LARGE;
		SUBDISK_CATEGORY 				=	C_SUBDISK_SMALL;
		GAP 					    =	C_GAP_SMALL;
		GAP_LARGE 					=	C_GAP_LARGE;
		// Path and controller statics, each taking the object of the same base name.
		PATH 					    =	C_PATH_SMALL;
		PATH_LARGE 					=	C_PATH_LARGE;
		CONTROLLER 					=	C_CONTROLLER_SMALL;
		CONTROLLER_LARGE 					=	C_CONTROLLER_LARGE;
		CONTROLLER_CATEGORY 				=	C_CONTROLLER_CATEGORY;
		CONTROLLER_CATEGORY_LARGE 			=	C_CONTROLLER_CATEGORY_LARGE;
		// The volume set member and the volume set statics take the C_VSET_VOL and C_VOLUME_SET
		// fields respectively.
		VOLUME_SET_VOLUME 					=	C_VSET_VOL_SMALL;
		VOLUME_SET_VOLUME_LARGE 					=	C_VSET_VOL_LARGE;
		VOLUME_SET_CATEGORY 				=	C_VOLUME_SET_CATEGORY;
		VOLUME_SET_CATEGORY_LARGE 			=	C_VOLUME_SET_CATEGORY_LARGE;
		VOLUME_SET 					=	C_VOLUME_SET_SMALL;
		VOLUME_SET_LARGE	 					=	C_VOLUME_SET_LARGE;
		ENCLOSURE 					=	C_ENCLOSURE_SMALL;
		ENCLOSURE_LARGE 					=	C_ENCLOSURE_LARGE;
		ENCLOSURE_CATEGORY 				=	C_ENCLOSURE_CATEGORY;
		ENCLOSURE_CATEGORY_LARGE 			=	C_ENCLOSURE_CATEGORY_LARGE;
		// FREE_DISK_CATEGORY reuses the free disk small icon rather than a folder image.
		EXTERNAL_DISK =   C_EXTERNAL_DISK_SMALL;
		EXTERNAL_DISK_LARGE =   C_EXTERNAL_DISK_LARGE;
		FREE_DISK =   C_FREE_DISK_SMALL;
		FREE_DISK_LARGE =   C_FREE_DISK_LARGE;
		FREE_DISK_CATEGORY =   C_FREE_DISK_SMALL;
		// The file system and CD-ROM statics each take the C_ field of the same base name.
		FILESYS 					=	C_FILESYS_SMALL;
		FILESYS_LARGE 					=	C_FILESYS_LARGE;
		FILESYS_CATEGORY 				=	C_FILESYS_CATEGORY;
		FILESYS_CATEGORY_LARGE 			=	C_FILESYS_CATEGORY_LARGE;
		CDROM 					=	C_CDROM_SMALL;
		CDROM_LARGE 			=	C_CDROM_LARGE;
		CDROM_CATEGORY 			=	C_CDROM_CATEGORY;
		CDROM_CATEGORY_LARGE 	=	C_CDROM_CATEGORY_LARGE;
        TASK                        =   C_TASK_SMALL;
		// HOST_CATEGORY takes the host small icon, as HOST does.
		HOST		            =	C_HOST_SMALL;
		HOST_LARGE		        =	C_HOST_LARGE;
		HOST_CATEGORY 			=	C_HOST_SMALL;
		// WATERMARK and FOLDER come from the first two fields of the class.
		WATERMARK 				=	C_WATERMARK;
		FOLDER 			=	C_FOLDER;
		EXPAND_DISK			=	C_EXPAND_DISK;
		COLLAPSE_DISK	    =   C_COLLAPSE_DISK;
		// Copies the alias made at field initialization, so SHOW_VOLUME_DETAILS == VOLUME after
		// this line.
		SHOW_VOLUME_DETAILS	=	C_SHOW_VOLUME_DETAILS;
		DISK_PROJECTION		=   C_DISK_PROJECTION;
		COLLAPSE_VOLUME		=   C_COLLAPSE_VOLUME;
		// The layout statics take one icon each, with the mirror names joined without an
		// underscore.
		RELAYOUT		=   C_RELAYOUT;
		CONCAT		=   C_CONCAT;
		CONCATMIRROR		=   C_CONCAT_MIRROR;
		STRIPED		=   C_STRIPED;
		STRIPEDMIRROR		=   C_STRIPED_MIRROR;
		RAID5		=   C_RAID5;
		MIXED		=   C_MIXED;
		// Active, inactive and category cluster node icons, each small and large.
		CLUSTER_NODE_SMALL =   C_CLUSTER_NODE_SMALL;
		CLUSTER_NODE_LARGE           =   C_CLUSTER_NODE_LARGE;
		CLUSTER_NODE_INACTIVE_SMALL      =  C_CLUSTER_NODE_INACTIVE_SMALL;
		CLUSTER_NODE_INACTIVE_LARGE         =  C_CLUSTER_NODE_INACTIVE_LARGE;
		CLUSTER_NODE_CATEGORY      =  C_CLUSTER_NODE_CATEGORY;
		CLUSTER_NODE_CATEGORY_LARGE      =  C_CLUSTER_NODE_CATEGORY_LARGE;
		// The alert and message statics keep the size suffix of their source fields.
		ALERT_10                    =   C_ALERT_10;
		ALERT_12                    =   C_ALERT_12;
		ERROR_SMALL                 =   C_ERROR_SMALL;
		ERROR_LARGE                 =   C_ERROR_LARGE;
		WARNING_SMALL               =   C_WARNING_SMALL;
		WARNING_LARGE               =   C_WARNING_LARGE;
		INFO_SMALL                  =   C_INFO_SMALL;
		INFO_LARGE                  =   C_INFO_LARGE;
		ACTIVE_ALERT_SMALL          =   C_ACTIVE_ALERT_SMALL;
		ACTIVE_ALERT_LARGE          =   C_ACTIVE_ALERT_LARGE;
		// The only static filled from C_CHECK_SM.
		CHECK_SMALL = C_CHECK_SM;
		// Three images per wizard, copied one-to-one.
		CREATE_VOLUME_WATERMARK     =   C_CREATE_VOLUME_WATERMARK;
		CREATE_VOLUME_WATERMARK_OVERLAY     =   C_CREATE_VOLUME_WATERMARK_OVERLAY;
		CREATE_VOLUME_BANNER = C_CREATE_VOLUME_BANNER;
		NEW_DG_WATERMARK    =   C_NEW_DG_WATERMARK;
		NEW_DG_WATERMARK_OVERLAY    =   C_NEW_DG_WATERMARK_OVERLAY;
		NEW_DG_BANNER = C_NEW_DG_BANNER;
		ADD_DISK_WATERMARK    =   C_ADD_DISK_WATERMARK;
		ADD_DISK_WATERMARK_OVERLAY    =   C_ADD_DISK_WATERMARK_OVERLAY;
		ADD_DISK_BANNER = C_ADD_DISK_BANNER;
		SPLIT_DG_WATERMARK  =   C_SPLIT_DG_WATERMARK;
		SPLIT_DG_WATERMARK_OVERLAY  =   C_SPLIT_DG_WATERMARK_OVERLAY;
		SPLIT_DG_BANNER = C_SPLIT_DG_BANNER;
		MERGE_DISK_WATERMARK        =   C_MERGE_DISK_WATERMARK;
		MERGE_DISK_WATERMARK_OVERLAY        =   C_MERGE_DISK_WATERMARK_OVERLAY;
		MERGE_DISK_BANNER = C_MERGE_DISK_BANNER;
		INSTANT_SNAP_WATERMARK      =   C_INSTANT_SNAP_WATERMARK;
		INSTANT_SNAP_WATERMARK_OVERLAY      =   C_INSTANT_SNAP_WATERMARK_OVERLAY;
		INSTANT_SNAP_BANNER = C_INSTANT_SNAP_BANNER;

		// Taskpad, mirror add, expand volume and edit configuration pairs.
		TASKPAD 	=   C_TASKPAD;
		TASKPAD_LARGE 	=   C_TASKPAD_LARGE;
		MIRROR_ADD 	=   C_MIRROR_ADD;
		MIRROR_ADD_LARGE 	=   C_MIRROR_ADD_LARGE;
        EXPAND_VOLUME 	=   C_EXPAND_VOLUME;
		EXPAND_VOLUME_LARGE 	=   C_EXPAND_VOLUME_LARGE;
        EDIT_CONFIG 	=   C_EDIT_CONFIG;
		EDIT_CONFIG_LARGE 	=   C_EDIT_CONFIG_LARGE;
       	}

	/**
	 * Sets the statics named below back to null so they stop holding the icons. An icon can then
	 * be garbage collected once no VxVmImages instance or other reference still holds it. Statics
	 * not named here, for example OPEN, SEARCH, TASK and VOLUME_CDROM, keep their icons. The
	 * method touches no instance, so the C_ fields of live objects stay valid, and constructing a
	 * new VxVmImages refills every static.
	 */
	public static void cleanup(){
		CREATE_VOLUME = null;
		CREATE_DISKGROUP = null;
		HOT_RELOCATION = null;
	    CAP_MONITOR = null;
	    STAT_MONITOR = null;
	    TASK_THROTTLE = null;
		CONFIG_LARGE = null;

		// All three subdisk aliases are cleared here. Clearing one name alone would leave the
		// shared small icon reachable through the others.
		SUBDISK_CATEGORY = null;
		SUBDISK_LARGE = null;
		SUB_DISK = null;
		SUBDISK = null;
		GAP_LARGE = null;
		GAP = null;
		PATH = null;
		PATH_LARGE = null;
		CONTROLLER = null;
		CONTROLLER_LARGE = null;
		CONTROLLER_CATEGORY = null;
		CONTROLLER_CATEGORY_LARGE = null;
		VOLUME_SET_VOLUME = null;
		VOLUME_SET_VOLUME_LARGE = null;
		VOLUME_SET_CATEGORY = null;
		VOLUME_SET_CATEGORY_LARGE = null;
		VOLUME_SET = null;
		VOLUME_SET_LARGE = null;
		ENCLOSURE = null;
		ENCLOSURE_LARGE = null;
		ENCLOSURE_CATEGORY = null;
		ENCLOSURE_CATEGORY_LARGE = null;
		// The disk statics are cleared here, and FREE_DISK_CATEGORY goes with FREE_DISK since both
		// hold one object.
		DISK = null;
		DISK_LARGE = null;
		DISK_CATEGORY = null;
		DISK_CATEGORY_LARGE = null;
		FREE_DISK = null;
		FREE_DISK_LARGE = null;
		FREE_DISK_CATEGORY = null;
		EXTERNAL_DISK = null;
		EXTERNAL_DISK_LARGE = null;
		DISK_CLUSTER = null;
		DISK_CLUSTER_LARGE = null;
        EFI_DISK = null;
		EFI_FREE_DISK = null;

		FILESYS = null;
		FILESYS_LARGE = null;
		FILESYS_CATEGORY = null;
		FILESYS_CATEGORY_LARGE = null;

		// Disk group statics of the plain, category, cluster, deported and private kinds. The BCV,
		// STD and MIXED groups are cleared further down.
		DISK_GROUP = null;
		DISK_GROUP_LARGE = null;
		DISK_GROUP_CATEGORY = null;
		DISK_GROUP_CATEGORY_LARGE = null;
		DISK_GROUP_CLUSTER = null;
		DISK_GROUP_CLUSTER_LARGE = null;
	    DISK_GROUP_DEPORTED = null;
		DISK_GROUP_DEPORTED_LARGE = null;
        DISK_GROUP_PRIVATE = null;
		DISK_GROUP_PRIVATE_LARGE = null;
		// Plex statics. Nulling PLEX_MIRROR here and MIRROR further down are both needed, because
		// each static is a separate reference to the same icon.
		PLEX = null;
		PLEX_LARGE = null;
		PLEX_CATEGORY = null;
		PLEX_LOG = null;
		PLEX_LOG_LARGE = null;
		PLEX_LOG_CATEGORY = null;
		PLEX_MIRROR = null;
		PLEX_MIRROR_LARGE = null;
		PLEX_MIRROR_CATEGORY = null;
		// Volume and snapshot statics, including the volume set snapshot forms.
		VOLUME = null;
		VOLUME_LARGE = null;
		VOLUME_CATEGORY = null;
		VOLUME_CATEGORY_LARGE = null;
		INSTANT_SNAPSHOT = null;
		INSTANT_SNAPSHOT_LARGE = null;
        INSTANT_SNAPSHOT_SO = null;
        INSTANT_SNAPSHOT_SO_LARGE = null;
        VOLUME_SET_INSTANT_SNAPSHOT = null;
		VOLUME_SET_INSTANT_SNAPSHOT_LARGE = null;
	    VOLUME_SET_INSTANT_SNAPSHOT_SO = null;
        VOLUME_SET_INSTANT_SNAPSHOT_SO_LARGE = null;
		CACHE = null;
		CACHE_LARGE = null;
		DCO = null;
		DCO_LARGE = null;
		// Allocator and storage pool statics.
		ALLOCATOR_DISK = null;
		ALLOCATOR_DISK_LARGE = null;
		ALLOCATOR_VOLUME = null;
		STORAGE_POOL = null;
		ALLOCATOR_VOLUME_LARGE = null;
		CHECK_SMALL = null;
        VOLUME_QLOG = null;
        VOLUME_QLOG_LARGE = null;
        VOLUME_QLOG_DETACHED = null;
		VOLUME_QLOG_DETACHED_LARGE = null;
		// Clearing MIRROR and LOG drops only these two references. The same objects were also
		// released through PLEX_MIRROR and PLEX_LOG above.
		MIRROR                      = null;
		MIRROR_LARGE                = null;
		LOG                =   null;
		LOG_LARGE                =   null;
		// CD-ROM and host statics, including HOST_CATEGORY, which shares HOST's icon.
		CDROM = null;
		CDROM_LARGE = null;
		CDROM_CATEGORY = null;
		CDROM_CATEGORY_LARGE = null;
        HOST = null;
		HOST_LARGE = null;
		HOST_CATEGORY = null;
	  	// WATERMARK and FOLDER are cleared, while their C_ sources stay in any live instance.
	  	WATERMARK = null;
		FOLDER = null;
		COLLAPSE_DISK           =   null;
		EXPAND_DISK         =   null;
		SHOW_VOLUME_DETAILS =   null;
		DISK_PROJECTION     =   null;
		RELAYOUT     =   null;
		CONCAT     =   null;
		CONCATMIRROR     =   null;
		STRIPED     =   null;
		STRIPEDMIRROR     =   null;
		RAID5     =   null;
		MIXED     =   null;
		CLUSTER_NODE_SMALL =   null;
		CLUSTER_NODE_LARGE   =   null;
		CLUSTER_NODE_INACTIVE_SMALL  =   null;
		CLUSTER_NODE_INACTIVE_LARGE  =   null;
		// Alert and message statics with the size suffix. ACTIVE_ALERT_SMALL and
		// ACTIVE_ALERT_LARGE are not in this list.
		ALERT_10                    =   null;
		ALERT_12                    =   null;
		ERROR_SMALL                 =   null;
		ERROR_LARGE                 =   null;
		WARNING_SMALL               =   null;
		WARNING_LARGE               =   null;
		INFO_SMALL                  =   null;
		INFO_LARGE                  =   null;
		// Wizard images, three per wizard.
		CREATE_VOLUME_WATERMARK     =   null;
		CREATE_VOLUME_WATERMARK_OVERLAY     =   null;
		CREATE_VOLUME_BANNER = null;
		NEW_DG_WATERMARK    =   null;
		NEW_DG_WATERMARK_OVERLAY    =   null;
	    NEW_DG_BANNER = null;
		ADD_DISK_WATERMARK    =   null;
		ADD_DISK_WATERMARK_OVERLAY    =   null;
		ADD_DISK_BANNER = null;
		SPLIT_DG_WATERMARK  =   null;
		SPLIT_DG_WATERMARK_OVERLAY  =   null;
		SPLIT_DG_BANNER = null;
		MERGE_DISK_WATERMARK        =   null;
		MERGE_DISK_WATERMARK_OVERLAY        =   null;
		MERGE_DISK_BANNER = null;

		INSTANT_SNAP_WATERMARK      =   null;
		INSTANT_SNAP_WATERMARK_OVERLAY      =   null;
		INSTANT_SNAP_BANNER = null;

		// BCV and STD disk and disk group statics, including their free and large forms.
		BCV_DISK        		=   null;
		BCV_DISK_LARGE 			=   null;
		FREE_BCV_DISK 			=   null;
		FREE_BCV_DISK_LARGE 	=   null;
		STD_DISK        		=   null;
		STD_DISK_LARGE 			=   null;
		FREE_STD_DISK 			=   null;
		FREE_STD_DISK_LARGE 	=   null;
		DISK_GROUP_BCV      	=   null;
    		DISK_GROUP_BCV_LARGE 	=   null;
		DISK_GROUP_STD      	=   null;
		  DISK_GROUP_STD_LARGE 	=   null;
		DISK_GROUP_MIXED      	=   null;
    		DISK_GROUP_MIXED_LARGE 	=   null;

		// The last four pairs set at the end of the constructor.
		TASKPAD 	=   null;
		TASKPAD_LARGE 	=   null;
		MIRROR_ADD 	=   null;
		MIRROR_ADD_LARGE 	=   null;
        EXPAND_VOLUME 	=   null;
		EXPAND_VOLUME_LARGE 	=   null;
        EDIT_CONFIG 	=   null;
		EDIT_CONFIG_LARGE 	=   null;

		// These two statics were set near the start of the constructor and are cleared last.
		ABOUT_VERITAS = null;
		ONLINE_REG = null;
	}

}
