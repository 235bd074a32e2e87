/*
 * Defines the string identifiers that the file system wizards use for their pages. A wizard
 * handler registers page classes under these ids with addPage, picks the first page and links
 * pages by transition. Each page copies its id into m_pageId, and its commit stores its data in
 * the session map under that id. The values must therefore stay distinct, since two pages with the
 * same id would overwrite each other's committed data.
 */
package vrts.vxfs.web.schema.task;

/**
 * 
 * This interface holds constants common for FS Wizards.
* @exclude
 */
public interface FsWizardConstants 
{
	/* Page ids */
	
    public static final String CREATE_FS_PAGE_ID = "CreateFsOption";

    public static final String CREATE_DETAIL_FS_PAGE_ID = "CreateFsDetailOption";

    public static final String MOUNT_FS_PAGE_ID = "MountOption";

    public static final String MOUNT_DETAIL_FS_PAGE_ID = "MountDetailOption";

    /**
     * Target of transition 0 from the ILog page in ILogWizardHandler.
     */
    public static final String FS_SUMMARY_PAGE_ID = "FsSummary";

    public static final String FS_RESULT_PAGE_ID = "FSResult";

    public static final String UNMOUNT_PAGE_ID = "UnMount";

	public static final String REMOVE_FS_PAGE_ID = "RemoveFS";

    /**
     * Registered as the only page, and made first, when a wizard handler's checks on the selected
     * file system fail.
     */
    public static final String FS_ERROR_PAGE_ID = "FsError";
	
	public static final String CREATE_CHK_POINT_ID = "CreateChkPoint";

	public static final String MOUNT_CHK_POINT_ID = "MountChkPoint";

	public static final String UNMOUNT_CHK_POINT_ID = "UnMountChkPoint";

	public static final String REMOVE_CHECK_POINT_PAGE_ID = "RemoveChkPt";

    public static final String ENABLE_CHK_PT_ENABLE_QUOTA_PAGE_ID = "EnableChkPtQuota";

    public static final String DISABLE_CHK_PT_ENABLE_QUOTA_PAGE_ID = "DisableChkPtQuota";

	//Defragment
	public static final String DEFRAG_FS_PAGE_ID = "DefragFs";
	
    public static final String CHECK_FS_PAGE_ID = "CheckFs";

	//FCL
	public static final String FCL_ENABLE_PAGE_ID = "FCLEnableFs";
	
	public static final String FCL_DISABLE_PAGE_ID = "FCLDisableFs";
	
	public static final String FCL_SYNCHRONIZE_PAGE_ID = "FCLSychronize";
	
	public static final String FCL_REMOVE_PAGE_ID = "FCLRemove";
	
	public static final String FCL_TUNE_PAGE_ID = "FCLTune";
	
	public static final String MDS_ADD_VOLUME_PAGE_ID  = "MDSAddVolume";
	
	public static final String MDS_REMOVE_VOLUME_PAGE_ID  = "MDSRemoveVolume";
	
	public static final String MDS_ENCAP_VOLUME_PAGE_ID = "MDSEncapVolume";  

	/**
	 * ILogPage's m_pageId, and the first page ILogWizardHandler registers when its checks pass.
	 */
	public static final String ILOG_PAGE_ID = "ILog"; 
	
	public static final String QLOG_ENABLE_PAGE_ID = "QLogEnable";
	
	public static final String QLOG_DISABLE_PAGE_ID = "QLogDisable";
}
