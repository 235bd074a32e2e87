/*
 * Routes the web framework's requests for file-system data and operations to the objects that
 * serve them. init must run first: it switches the shared utilities into web mode, creates the
 * summary, detail and task data handlers, and loads the resource bundle exposed by getResource.
 * getDataHandler then hands out those handlers by component id. getWizardHandler maps an operation
 * id to a new wizard handler for that task, and the public constants hold the ids it recognizes.
 */
package vrts.vxfs.web.schema;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.web.schema.datahandler.IWebDataHandler;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.task.CheckFsWizardHandler;
import vrts.vxfs.web.schema.task.CreateCheckPointWizardHandler;
import vrts.vxfs.web.schema.task.CreateFSWizardHandler;
import vrts.vxfs.web.schema.task.DefragFsWizardHandler;
import vrts.vxfs.web.schema.task.DisableChkPtQuotaWizardHandler;
import vrts.vxfs.web.schema.task.EnableChkPtQuotaWizardHandler;
import vrts.vxfs.web.schema.task.FCLDisableWizardHandler;
import vrts.vxfs.web.schema.task.FCLEnableWizardHandler;
import vrts.vxfs.web.schema.task.FCLRemoveWizardHandler;
import vrts.vxfs.web.schema.task.FCLSynchronizeWizardHandler;
import vrts.vxfs.web.schema.task.FCLTuneWizardHandler;
import vrts.vxfs.web.schema.task.ILogWizardHandler;
import vrts.vxfs.web.schema.task.MDSAddVolumeWizardHandler;
import vrts.vxfs.web.schema.task.MDSEncapVolumeWizardHandler;
import vrts.vxfs.web.schema.task.MDSRemoveVolumeWizardHandler;
import vrts.vxfs.web.schema.task.MountCheckPointWizardHandler;
import vrts.vxfs.web.schema.task.MountWizardHandler;
import vrts.vxfs.web.schema.task.QLogDisableWizardHandler;
import vrts.vxfs.web.schema.task.QLogEnableWizardHandler;
import vrts.vxfs.web.schema.task.RemoveCheckPointWizardHandler;
import vrts.vxfs.web.schema.task.RemoveFsTabWizardHandler;
import vrts.vxfs.web.schema.task.UnMountCheckPointWizardHandler;
import vrts.vxfs.web.schema.task.UnMountWizardHandler;
import vrts.vxfs.web.schema.task.VMAddVolumeWizardHandler;

/**
 * Schema Handler for all File Systems
 */
public class FSSchemaHandler extends SchemaHandlerAdapter {

	/**
	 * Operation ids compared by getWizardHandler with equals, so a request must match a value
	 * exactly, case included; changing a value changes which requests reach its wizard.
	 */
	public static final String CREATE_FS_OP_ID                = "CreateFsOperationID";
	public static final String UNMOUNT_OP_ID                  = "UnMountOperationId";
	public static final String MOUNT_OP_ID                    = "MountOperationID";
	public static final String REMOVE_FS_OP_ID                = "RemoveFsOperationID";
	public static final String CREATE_CHK_PT_OP_ID            = "CreateChkPointOperationID";
	public static final String MOUNT_CHK_PT_OP_ID             = "MountChkPointOperationID";
	public static final String UNMOUNT_CHK_PT_OP_ID           = "UnMountChkPointOperationID";
	public static final String REMOVE_CHK_PT_OP_ID            = "RemoveChkPointOperationID";
	public static final String ENABLE_CHK_PT_QUOTA_ID         = "EnableChkPtQuotaOperationID";
	public static final String DISABLE_CHK_PT_QUOTA_ID        = "DisableChkPtQuotaOperationID";
	public static final String DEFRAG_FS_ID                   = "DefragFsOperationID";
	public static final String CHECK_FS_ID                    = "CheckFsOperationID";
	public static final String FCL_ENABLE_ID                  = "FCLEnableOperationID";
	public static final String FCL_DISABLE_ID                 = "FCLDisableOperationID";
	public static final String FCL_SYNCHRONIZE_ID             = "FCLSynchronizeOperationID";
	public static final String FCL_REMOVE_ID                  = "FCLRemoveOperationID";
	public static final String FCL_TUNE_ID                    = "FCLTuneOperationID";
	public static final String MDS_ADD_VOL_ID                 = "MDSAddVolOperationID";
	public static final String MDS_REMOVE_VOL_ID              = "MDSRemoveVolOperationID";
	public static final String MDS_ENCAP_VOL_ID               = "MDSEncapVolOperationID";
	public static final String ILOG_ID 		          = "ILogOperationID";
	public static final String QLOG_ENABLE_ID		  = "QLogEnableOperationID";
	public static final String QLOG_DISABLE_ID		  = "QLogDisableOperationID";

	
    /**
     * These three stay null until init runs, so getDataHandler returns null even for known ids
     * before then; afterwards the same instance serves every matching request.
     */
    private FSSummaryWebDataHandler m_summaryHandler;
    private FSDetailDataHandler m_detailDataHandler;
    private FSTaskDataHandler m_taskDataHandler;
    /**
     * Static and separate from FSWebExtension's field of the same name, though both load the same
     * bundle; the null check loads it once for this class and lets later instances reuse it.
     */
    private static VLocalizedResource m_resource;

    public void init() {
        Debug.write(this, "init ");

	/** static call must be done to set VISISCommon web mode */
        VISISCommon.setWeb(true);

	/** Set up Data handlers */
        m_summaryHandler = new FSSummaryWebDataHandler();
        m_detailDataHandler = new FSDetailDataHandler();
        m_taskDataHandler = new FSTaskDataHandler();

	/** Set resource */
        if (m_resource == null) {
            m_resource = new VLocalizedResource("VxFsResourceBundle", null, true);
        }
    }

    /**
     * Ignores case, so "comp_all_fs" still reaches the detail handler. The summary id goes to the
     * summary handler, the listing and details ids to the detail handler, the two task ids to the
     * task handler, and anything else to null.
     */
    public IWebDataHandler getDataHandler(String compId) {
        Debug.write(this, "getDataHandler "+compId);

        if (compId.equalsIgnoreCase("COMP_SUMMARY_FS")) {
            return m_summaryHandler;
        }

	// These ids must stay in step with the branches in
	// FSDetailDataHandler.updateDetailDataForComponent, which compares them case-sensitively; an
	// id differing only in case is routed there but matches no branch.
	if (compId.equalsIgnoreCase("COMP_ALL_FS") || 
		compId.equalsIgnoreCase("COMP_VXFS_DETAILS") || 
		compId.equalsIgnoreCase("COMP_VXFS_CHECKPOINT") || 
		compId.equalsIgnoreCase("COMP_VXFS_SNAPSHOT") || 
		compId.equalsIgnoreCase("COMP_CHECKPOINT_DETAILS") || 
		compId.equalsIgnoreCase("COMP_SNAPSHOT_DETAILS") || 
		compId.equalsIgnoreCase("COMP_UFS_DETAILS")) {
            return m_detailDataHandler;
        }

        if (compId.equalsIgnoreCase("COMP_FS_TASKS") 
		|| compId.equalsIgnoreCase("COMP_ALL_TASKS")) {
            return m_taskDataHandler;
        }

        return null;
    }

    public static VLocalizedResource getResource() {
        return m_resource;
    }

    /**
     * Builds a fresh handler on each call, so no wizard state is shared between requests; an id
     * not listed returns null.
     */
    public IWizardHandler getWizardHandler(String wizId) {
	if (wizId.equals(CREATE_FS_OP_ID)) {
		return new CreateFSWizardHandler();
	} else if (wizId.equals(MOUNT_OP_ID)) {
		return new MountWizardHandler();
	} else if (wizId.equals(UNMOUNT_OP_ID)) {
		return new UnMountWizardHandler();
	} else if (wizId.equals(REMOVE_FS_OP_ID)) {
		return new RemoveFsTabWizardHandler();
	} else if (wizId.equals(CREATE_CHK_PT_OP_ID)) {
		return new CreateCheckPointWizardHandler();
	} else if (wizId.equals(MOUNT_CHK_PT_OP_ID)) {
		return new MountCheckPointWizardHandler();
	} else if (wizId.equals(UNMOUNT_CHK_PT_OP_ID)) {
		return new UnMountCheckPointWizardHandler();
	} else if (wizId.equals(REMOVE_CHK_PT_OP_ID)) {
		return new RemoveCheckPointWizardHandler();
	} else if (wizId.equals(ENABLE_CHK_PT_QUOTA_ID)) {
		return new EnableChkPtQuotaWizardHandler();
	} else if (wizId.equals(DISABLE_CHK_PT_QUOTA_ID)) {
		return new DisableChkPtQuotaWizardHandler();
	} else if (wizId.equals(DEFRAG_FS_ID)) {
		return new DefragFsWizardHandler();
	} else if (wizId.equals(CHECK_FS_ID)) {
		return new CheckFsWizardHandler();
	} else if (wizId.equals(FCL_ENABLE_ID)) {
		return new FCLEnableWizardHandler();
	} else if (wizId.equals(FCL_DISABLE_ID)) {
		return new FCLDisableWizardHandler();
	} else if (wizId.equals(FCL_SYNCHRONIZE_ID)) {
		return new FCLSynchronizeWizardHandler();
	} else if (wizId.equals(FCL_REMOVE_ID)) {
		return new FCLRemoveWizardHandler();
	} else if (wizId.equals(FCL_TUNE_ID)) {
		return new FCLTuneWizardHandler();
	} else if (wizId.equals(MDS_ADD_VOL_ID)) {
		return new MDSAddVolumeWizardHandler();
	} else if (wizId.equals(MDS_REMOVE_VOL_ID)) {
		return new MDSRemoveVolumeWizardHandler();
	} else if (wizId.equals(MDS_ENCAP_VOL_ID)) {
		return new MDSEncapVolumeWizardHandler();
	} else if (wizId.equals("VM_AddVolumeOperation")) {
		// This volume operation id is a literal with no constant above, so callers must send
		// exactly this string.
		return new VMAddVolumeWizardHandler();
	} else if (wizId.equals(ILOG_ID)) {
		return new ILogWizardHandler();
	} else if (wizId.equals(QLOG_ENABLE_ID)) {
		return new QLogEnableWizardHandler();
	} else if (wizId.equals(QLOG_DISABLE_ID)) {
		return new QLogDisableWizardHandler();
	} 
	return null;
    }

}
