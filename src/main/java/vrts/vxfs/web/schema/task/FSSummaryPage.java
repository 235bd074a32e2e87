/*
 * Builds the last step of a file-system wizard: it reads per-operation option maps from the
 * session data, turns them into one localized heading plus a list of detail lines, and writes them
 * as an HTML table to a JSP writer. reInitialise resets the Finish flag and the message list and
 * then calls addSummaryInfo, so toString(JspWriter) shows whatever the most recent reInitialise
 * gathered. Each recognised session key adds its own lines, and the blocks run in a fixed order,
 * so when several keys are present the heading set by the last matching block wins, except where a
 * block checks for an earlier key and keeps that heading. A cancellation marker or an empty
 * selection in an option map clears m_showFinish, which hides the message area and changes the
 * value getFinishButtonStatus returns.
 */
package vrts.vxfs.web.schema.task;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.swing.JLabel;

import vrts.onegui.vm.util.VNumUtil;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Wizard page with id FsSummary that only reports the chosen operation; commit does no work and
 * returns 0.
 */
public class FSSummaryPage extends FsHtmlWizardPage {

    public static final String RESULT_OBJECT = "ResultObject";

    /**
     * Heading text for the table's first row. It starts empty and reInitialise does not reset it,
     * so a run in which no block sets a heading keeps the one from the previous run.
     */
    private String m_summaryDesc = "";
    /**
     * Detail lines in display order; null until the first reInitialise, a case toString checks
     * for. toString casts every element to String, so every block must add strings.
     */
    private ArrayList m_summaryMessages;
    private VLocalizedResource m_resource;
    private static final String SEPARATOR = ",";
    /**
     * True unless some block saw a cancelled or empty selection; it controls both the textarea in
     * toString and getFinishButtonStatus.
     */
    private boolean m_showFinish = true;
    private Object m_response;

    public FSSummaryPage() {
	super();
	// The resource bundle is fetched once here; every later text lookup goes through it with the
	// current locale id.
	m_resource = FSSchemaHandler.getResource();
	m_pageId = "FsSummary";
    } // end of FSSummaryPage constructor

    protected void initUI() {
	// The title is looked up with the locale current when initUI runs.
	m_title = m_resource
		.getText("WEB_SUMMARY_PAGE_TITLE", m_env.getCurrentLocaleID());
    }

    protected void reInitialise() {
	// Reset before rebuilding; without it a cancellation seen on an earlier visit would keep
	// Finish hidden.
	m_showFinish = true;
	// A fresh list keeps lines from a previous visit from piling up with the new ones.
	m_summaryMessages = new ArrayList();
	addSummaryInfo();
    } // end of reInit

    /**
     * Reads each known option map from m_sessionData in a fixed order, appends its lines to
     * m_summaryMessages, and sets m_summaryDesc and m_showFinish. Each map is cast straight to
     * HashMap and its values to the expected types, so a map holding other types throws
     * ClassCastException.
     */
    private void addSummaryInfo() {

	HashMap createFsOption = (HashMap) m_sessionData
		.get("CreateFsOption");
	// Create file system: a line is added only when FsType is non-blank, and the type fills
	// argument 0 of the label pattern.
	if (createFsOption != null) {
	    String fsType = (String) createFsOption
		    .get("FsType");
	    if (fsType != null && fsType.trim().length() > 0) {
		Object param[] = new Object[1];
		param[0] = fsType;
		String s = MessageFormat
			.format(
				m_resource.getText(
					"WEB_SUMMARY_PAGE_FS_LABEL",
					m_env.getCurrentLocaleID()), param);
		m_summaryMessages.add(s);
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_CREATE_FS_TITLE", m_env
				.getCurrentLocaleID());
	    }
	}

	HashMap mountOption = (HashMap) m_sessionData
		.get("MountOption");
	// Mount: a mount line is always added when the map exists. A blank or missing MountPoint puts
	// the localized "no" status text in argument 0 instead of a path.
	if (mountOption != null) {
	    String mountFs = (String) mountOption
		    .get("MountPoint");
	    if (mountFs != null && mountFs.trim().length() > 0) {
		Object param[] = new Object[1];
		param[0] = mountFs;
		String s = MessageFormat
			.format(
				m_resource.getText(
					"WEB_SUMMARY_PAGE_MOUNT_LABEL",
					m_env.getCurrentLocaleID()), param);
		m_summaryMessages.add(s);
		// Key presence decides here, so the create heading is kept even when FsType was blank and
		// the create block set no heading.
		if (!m_sessionData.containsKey("CreateFsOption"))
		    m_summaryDesc = m_resource.getText(
			    "WEB_SUMMARY_MOUNT_FS_TITLE", m_env
				    .getCurrentLocaleID());
	    } else {
		Object param[] = new Object[1];
		param[0] = m_resource.getText(
			"WEB_SUMMARY_PAGE_MOUNT_STATUS_NO", m_env
				.getCurrentLocaleID());
		String s = MessageFormat
			.format(
				m_resource.getText(
					"WEB_SUMMARY_PAGE_MOUNT_LABEL",
					m_env.getCurrentLocaleID()), param);
		m_summaryMessages.add(s);
		if (!m_sessionData.containsKey("CreateFsOption"))
		    m_summaryDesc = m_resource.getText(
			    "WEB_SUMMARY_MOUNT_FS_TITLE", m_env
				    .getCurrentLocaleID());
	    }
	}
	// Unmount: a NoOperationToFire entry marks the step as cancelled, which gives a cancelled
	// heading, no lines and a hidden Finish. Otherwise a label line is followed by one line per
	// file system; two selected file systems give three entries.
	if (m_sessionData.containsKey("UnMount")) {
	    Vector fsList;
	    HashMap unmountOption = (HashMap) m_sessionData
		    .get("UnMount");
	    if (!unmountOption.containsKey("NoOperationToFire")) {
		StringBuffer selectedFs = new StringBuffer();
		fsList = (Vector) unmountOption
			.get("UnMountFsList");
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_UNMOUNT_TITLE", m_env
				.getCurrentLocaleID());
		String s = m_resource.getText("WEB_SUMMARY_PAGE_UNMOUNT_LABEL",
			m_env.getCurrentLocaleID());
		m_summaryMessages.add(s);
		// UnMountFsList must be a non-null Vector whose elements are VxFileSystem; each name
		// becomes its own line.
		for (int i = 0; i < fsList.size(); i++) {
		    m_summaryMessages.add(((VxFileSystem) fsList.get(i))
			    .getName());

		}
	    } else {
		m_summaryDesc = m_resource
			.getText("WEB_SUMMARY_PAGE_UNMOUNT_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    }

	}
	// Remove file system. When UnMount is also present, the unmount heading is kept and a
	// cancelled remove does not hide Finish, so the unmount can still go ahead.
	if (m_sessionData.containsKey("RemoveFS")) {
	    HashMap removeFsOption = (HashMap) m_sessionData
		    .get("RemoveFS");
	    JLabel label = new JLabel();
	    if (removeFsOption
		    .containsKey("NoOperationToFire")) {
		if (!m_sessionData.containsKey("UnMount")) {
		    m_summaryDesc = m_resource.getText(
			    "WEB_SUMMARY_PAGE_REMOVE_CANCELLED", m_env
				    .getCurrentLocaleID());
		    m_showFinish = false;
		}
	    } else {
		if (!m_sessionData.containsKey("UnMount"))
		    m_summaryDesc = m_resource.getText(
			    "WEB_SUMMARY_PAGE_REMOVE_FS_TITLE", m_env
				    .getCurrentLocaleID());
		StringBuffer selectedFs = new StringBuffer();
		Vector removeSelectedFs = (Vector) removeFsOption
			.get("RemoveFsList");
		// An empty RemoveFsList replaces the heading with the no-selection text even when UnMount
		// is present, and it hides Finish.
		if (removeSelectedFs.size() != 0) {
		    m_summaryMessages.add(m_resource.getText(
			    "WEB_SUMMARY_PAGE_REMOVE_LABEL", m_env
				    .getCurrentLocaleID()));
		    for (int i = 0; i < removeSelectedFs.size(); i++) {
			m_summaryMessages.add(((VxFileSystem) removeSelectedFs
				.get(i)).getName());
		    }
		} else {
		    m_summaryDesc = m_resource.getText(
			    "WEB_SUMMARY_PAGE_REMOVE_NO_SELECTION_LABEL",
			    m_env.getCurrentLocaleID());
		    m_showFinish = false;
		}
	    }
	}
	// Create checkpoint always sets its own heading. A missing ChkPointName is passed as null, and
	// MessageFormat prints that as the text "null".
	if (m_sessionData.containsKey("CreateChkPoint")) {
	    HashMap chkPointOption = (HashMap) m_sessionData
		    .get("CreateChkPoint");
	    m_summaryDesc = m_resource.getText(
		    "WEB_SUMMARY_PAGE_CREATE_CHKPT_TITLE", m_env
			    .getCurrentLocaleID());
	    String chkPointName = (String) chkPointOption
		    .get("ChkPointName");
	    Object param[] = new Object[1];
	    param[0] = chkPointName;
	    String s = MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_CREATE_CHKPT_LABEL", m_env
			    .getCurrentLocaleID()), param);
	    m_summaryMessages.add(s);
	}

	if (m_sessionData.containsKey("MountChkPoint")) {
	    HashMap mountChkPtOption = (HashMap) m_sessionData
		    .get("MountChkPoint");
	    // When a checkpoint is also being created, that heading is kept and only the mount line is
	    // added.
	    if (!m_sessionData.containsKey("CreateChkPoint"))
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_MOUNT_CHKPT_TITLE", m_env
				.getCurrentLocaleID());
	    String mountPoint = (String) mountChkPtOption
		    .get("MountPoint");
	    Object param[] = new Object[1];
	    param[0] = mountPoint;
	    m_summaryMessages.add(MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_MOUNT_CHKPT_LABEL", m_env
			    .getCurrentLocaleID()), param));
	}

	// The checkpoint name is read from the CheckPointName key, and it fills argument 0 of the
	// label.
	if (m_sessionData.containsKey("UnMountChkPoint")) {
	    HashMap unmountOption = (HashMap) m_sessionData
		    .get("UnMountChkPoint");
	    m_summaryDesc = m_resource.getText(
		    "WEB_SUMMARY_PAGE_UNMOUNT_CHKPT_TITLE", m_env
			    .getCurrentLocaleID());
	    String chkPointName = (String) unmountOption
		    .get("CheckPointName");
	    Object param[] = new Object[1];
	    param[0] = chkPointName;
	    m_summaryMessages.add(MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_UNMOUNT_CHKPT_LABEL", m_env
			    .getCurrentLocaleID()), param));
	}

	// The label line comes first, then one line per list entry. A null RemoveChkPtList leaves only
	// the label, and its entries are added as they are, so they must be strings.
	if (m_sessionData.containsKey("RemoveChkPt")) {
	    HashMap removeChkPtOption = (HashMap) m_sessionData
		    .get("RemoveChkPt");
	    m_summaryDesc = m_resource.getText(
		    "WEB_SUMMARY_PAGE_REMOVE_CHKPT_TITLE", m_env
			    .getCurrentLocaleID());
	    m_summaryMessages.add(m_resource.getText(
		    "WEB_SUMMARY_PAGE_REMOVE_CHKPT_LABEL", m_env
			    .getCurrentLocaleID()));
	    List removedChkPtFor = (List) removeChkPtOption
		    .get("RemoveChkPtList");
	    StringBuffer removeChkptFor = new StringBuffer();
	    for (int i = 0; removedChkPtFor != null && i < removedChkPtFor.size(); i++)
		m_summaryMessages.add(removedChkPtFor.get(i));
	}
	// Quota enable adds two lines, hard limit then soft limit, each with the size in argument 0
	// and the unit in argument 1. MessageFormat formats a Number argument in a plain placeholder
	// with the locale's number format, so 1000 may show as 1,000.
	if (m_sessionData.containsKey("EnableChkPtQuota")) {
	    HashMap enbChkPtQuotaOption = (HashMap) m_sessionData
		    .get("EnableChkPtQuota");
	    m_summaryDesc = m_resource
		    .getText("WEB_SUMMARY_PAGE_ENABLE_CHKPT_QUOTA_TITLE",
			    m_env.getCurrentLocaleID());
	    Object param[] = new Object[2];
	    param[0] = enbChkPtQuotaOption
		    .get("HardLimitSize");
	    param[1] = enbChkPtQuotaOption
		    .get("HardLimitUnit");
	    m_summaryMessages.add(MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_HARD_LIMIT", m_env.getCurrentLocaleID()),
		    param));
	    Object param1[] = new Object[2];
	    param1[0] = enbChkPtQuotaOption.get("SoftLimitSize");
	    param1[1] = enbChkPtQuotaOption
		    .get("SoftLimitUnit");
	    m_summaryMessages.add(MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_SOFT_LIMIT", m_env.getCurrentLocaleID()),
		    param1));
	}
	// Disable quota: a NoOperationToFire entry gives the cancelled heading and hides Finish.
	// Otherwise the name of the ParentFs file system fills the label.
	if (m_sessionData.containsKey("DisableChkPtQuota")) {
	    HashMap disableOption = (HashMap) m_sessionData
		    .get("DisableChkPtQuota");
	    if (disableOption.containsKey("NoOperationToFire")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_DISABLE_CHK_PT_QUOTA_CANCELLED",
			m_env.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		m_summaryDesc = m_resource
			.getText("WEB_SUMMARY_PAGE_DISABLE_CHK_PT_QUOTA_TITLE",
				m_env.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) disableOption
			.get("ParentFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages
			.add(MessageFormat
				.format(
					m_resource
						.getText(
							"WEB_SUMMARY_PAGE_DISABLE_CHK_PT_QUOTA_LABEL",
							m_env.getCurrentLocaleID()),
					param));
	    }
	}

	// Defragment and check follow the disable-quota pattern: a marker means a cancelled heading
	// and a hidden Finish with no lines, otherwise one line naming ParentFs.
	if (m_sessionData.containsKey("DefragFs")) {
	    HashMap defraglist = (HashMap) m_sessionData
		    .get("DefragFs");
	    if (defraglist.containsKey("NoOperationToFire")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_DEFRAG_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_DEFRAG_TITLE", m_env
				.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) defraglist
			.get("ParentFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_DEFRAG_LABEL", m_env
				.getCurrentLocaleID()), param));
	    }
	}

	if (m_sessionData.containsKey("CheckFs")) {
	    HashMap checkfslist = (HashMap) m_sessionData
		    .get("CheckFs");
	    if (checkfslist.containsKey("NoOperationToFire")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_CHECK_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_CHECK_TITLE", m_env
				.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) checkfslist
			.get("ParentFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_CHECK_LABEL", m_env
				.getCurrentLocaleID()), param));
	    }
	}

	// The FCL enable, disable, synchronize and remove blocks use the same cancel-or-describe
	// pattern, but they read the file system from SelFs instead of ParentFs.
	if (m_sessionData.containsKey("FCLEnableFs")) {
	    HashMap fclEnbList = (HashMap) m_sessionData
		    .get("FCLEnableFs");
	    if (fclEnbList.containsKey("NoOperationToFire")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_ENABLE_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_ENABLE_TITLE", m_env
				.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) fclEnbList
			.get("SelFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_ENABLE_LABEL", m_env
				.getCurrentLocaleID()), param));
	    }
	}

	if (m_sessionData.containsKey("FCLDisableFs")) {
	    HashMap fclDisList = (HashMap) m_sessionData
		    .get("FCLDisableFs");
	    if (fclDisList.containsKey("NoOperationToFire")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_DISABLE_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_DISABLE_TITLE", m_env
				.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) fclDisList
			.get("SelFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_DISABLE_LABEL", m_env
				.getCurrentLocaleID()), param));
	    }
	}

	if (m_sessionData.containsKey("FCLSychronize")) {
	    HashMap fclSync = (HashMap) m_sessionData
		    .get("FCLSychronize");
	    if (fclSync.containsKey("NoOperationToFire")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_SYNCHRONIZE_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_SYNCHRONIZE_TITLE", m_env
				.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) fclSync
			.get("SelFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_SYNCHRONIZE_LABEL", m_env
				.getCurrentLocaleID()), param));
	    }
	}

	if (m_sessionData.containsKey("FCLRemove")) {
	    HashMap fclRemove = (HashMap) m_sessionData
		    .get("FCLRemove");
	    JLabel fclRemoveLabel = new JLabel();
	    if (fclRemove.containsKey("NoOperationToFire")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_REMOVE_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_FCL_REMOVE_TITLE", m_env
				.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) fclRemove
			.get("SelFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages
			.add(MessageFormat
				.format(
					m_resource
						.getText(
							"WEB_SUMMARY_PAGE_FCL_REMOVE_LABEL",
							m_env.getCurrentLocaleID()),
					param));
	    }
	}

	// Tune has no cancel path, so it always sets its heading and adds one line for SelFs.
	if (m_sessionData.containsKey("FCLTune")) {
	    HashMap fclTune = (HashMap) m_sessionData
		    .get("FCLTune");
	    m_summaryDesc = m_resource.getText(
		    "WEB_SUMMARY_PAGE_FCL_TUNE_TITLE", m_env
			    .getCurrentLocaleID());
	    VxFileSystem selectedFs = (VxFileSystem) fclTune
		    .get("SelFs");
	    Object param[] = new Object[1];
	    param[0] = selectedFs.getName();
	    m_summaryMessages.add(MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_FCL_TUNE_LABEL", m_env
			    .getCurrentLocaleID()), param));
	}

	// Add volume: an empty SelVol list counts as a cancellation. Otherwise one line names the file
	// system and one line follows per selected volume, so two volumes give three entries.
	if (m_sessionData.containsKey("MDSAddVolume")) {
	    HashMap mdsAddVolume = (HashMap) m_sessionData
		    .get("MDSAddVolume");
	    Vector selectedVolumes = (Vector) mdsAddVolume
		    .get("SelVol");
	    if (selectedVolumes.size() != 0) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_MDS_ADD_VOL_TITLE", m_env
				.getCurrentLocaleID());
		VxFileSystem selectedFs = (VxFileSystem) mdsAddVolume
			.get("SelFs");
		Object param[] = new Object[1];
		param[0] = selectedFs.getName();
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_MDS_ADD_VOL", m_env
				.getCurrentLocaleID()), param));

		VmVolume tempVol;
		for (int i = 0; i < selectedVolumes.size(); i++) {
		    tempVol = (VmVolume) selectedVolumes.get(i);
		    m_summaryMessages.add(tempVol.getName());
		}
	    } else {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_MDS_ADD_VOL_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    }
	}

	// Remove volume puts the file-system name in argument 0 and the sub-file-system name in
	// argument 1 of a single label.
	if (m_sessionData.containsKey("MDSRemoveVolume")) {
	    HashMap mdsRemVolume = (HashMap) m_sessionData
		    .get("MDSRemoveVolume");
	    VxFileSystem selectedFs = (VxFileSystem) mdsRemVolume
		    .get("SelFs");
	    VxSubFileSystem selectedSubFs = (VxSubFileSystem) mdsRemVolume
		    .get("SubFsToRemove");
	    m_summaryDesc = m_resource.getText(
		    "WEB_SUMMARY_PAGE_MDS_REMOVE_VOL_TITLE", m_env
			    .getCurrentLocaleID());
	    Object[] param = new Object[2];
	    param[0] = selectedFs.getName();
	    param[1] = selectedSubFs.getName();
	    m_summaryMessages
		    .add(MessageFormat
			    .format(
				    m_resource
					    .getText(
						    "WEB_SUMMARY_PAGE_MDS_REMOVE_VOLUME_LABEL",
						    m_env.getCurrentLocaleID()),
				    param));
	}

	// Encapsulate: the volume name fills argument 0, and argument 1 is the mount point joined to
	// the file name with "/". For example, mount point /mnt1 and file data give /mnt1/data.
	if (m_sessionData.containsKey("MDSEncapVolume")) {
	    HashMap mdsEncap = (HashMap) m_sessionData
		    .get("MDSEncapVolume");
	    m_summaryDesc = m_resource.getText(
		    "WEB_SUMMARY_PAGE_MDS_ENCAP_VOL_TITLE", m_env
			    .getCurrentLocaleID());
	    VxFileSystem selectedFs = (VxFileSystem) mdsEncap
		    .get("SelFs");
	    String fileToEncap = (String) mdsEncap
		    .get("FileName");
	    VmVolume selectedVol = (VmVolume) mdsEncap
		    .get("SelVolume");
	    Object param[] = new Object[2];
	    param[0] = selectedVol.getName();
	    param[1] = new StringBuffer().append(
		    selectedFs.getMount_point()).append("/").append(fileToEncap)
		    .toString();
	    m_summaryMessages.add(MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_MDS_ENCAP_VOLUME_LABEL", m_env
			    .getCurrentLocaleID()), param));
	}

	// Intent log: ILogSize must be a non-null Long. It is turned into display text by
	// VNumUtil.sizeToGridDisplayUnits before formatting.
	if (m_sessionData.containsKey("ILog")) {
	    m_summaryDesc = m_resource.getText("WEB_SUMMARY_PAGE_ILOG_TITLE",
		    m_env.getCurrentLocaleID());
	    HashMap ilogAdd = (HashMap) m_sessionData
		    .get("ILog");
	    VxFileSystem selectedFs = (VxFileSystem) ilogAdd
		    .get("SelFs");
	    Long ilogSize = (Long) ilogAdd.get("ILogSize");
	    String volName = (String) ilogAdd
		    .get("VolumeName");
	    // A VolumeName chooses the three-argument volume-set label (file system, volume, size).
	    // Without one, the two-argument label (file system, size) is used.
	    if (volName != null) {
		String sizeDisplay = VNumUtil.sizeToGridDisplayUnits(ilogSize
			.longValue(), (byte) 5, VNumUtil
			.SHORT_DISPLAY, 1, 1);
		Object param[] = new Object[3];
		param[0] = selectedFs.getName();
		param[1] = volName;
		param[2] = sizeDisplay;
		m_summaryMessages
			.add(MessageFormat
				.format(
					m_resource
						.getText(
							"WEB_SUMMARY_PAGE_ILOG_FOR_VSET_LABEL",
							m_env.getCurrentLocaleID()),
					param));
	    } else {
		String sizeDisplay = VNumUtil.sizeToGridDisplayUnits(ilogSize
			.longValue(), (byte) 5, VNumUtil
			.SHORT_DISPLAY, 1, 1);
		Object param[] = new Object[2];
		param[0] = selectedFs.getName();
		param[1] = sizeDisplay;
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_ILOG_LABEL", m_env
				.getCurrentLocaleID()), param));
	    }
	}
	// Enabling the log always sets its heading and adds one line naming SelFs.
	if (m_sessionData.containsKey("QLogEnable")) {
	    HashMap enableQLog = (HashMap) m_sessionData
		    .get("QLogEnable");
	    m_summaryDesc = m_resource.getText(
		    "WEB_SUMMARY_PAGE_OLOG_ENABLE_TITLE", m_env
			    .getCurrentLocaleID());
	    VxFileSystem selectedFs = (VxFileSystem) enableQLog
		    .get("SelFs");
	    Object param[] = new Object[1];
	    param[0] = selectedFs.getName();
	    m_summaryMessages.add(MessageFormat.format(m_resource.getText(
		    "WEB_SUMMARY_PAGE_QLOG_ENABLE_LABEL", m_env
			    .getCurrentLocaleID()), param));
	}

	// In this block a NoOperation key marks cancellation. When it is absent, the raw device of
	// SelFs fills the label instead of the file-system name.
	if (m_sessionData.containsKey("QLogDisable")) {
	    HashMap disableQLog = (HashMap) m_sessionData
		    .get("QLogDisable");
	    if (disableQLog.containsKey("NoOperation")) {
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_QLOG_DISABLE_CANCELLED", m_env
				.getCurrentLocaleID());
		m_showFinish = false;
	    } else {
		VxFileSystem selectedFs = (VxFileSystem) disableQLog
			.get("SelFs");
		m_summaryDesc = m_resource.getText(
			"WEB_SUMMARY_PAGE_QLOG_DISABLE_TITLE", m_env
				.getCurrentLocaleID());
		Object param[] = new Object[1];
		param[0] = selectedFs.getRaw_device();
		m_summaryMessages.add(MessageFormat.format(m_resource.getText(
			"WEB_SUMMARY_PAGE_QLOG_DISABLE_LABEL", m_env
				.getCurrentLocaleID()), param));
	    }
	}
    } // addSummaryInfo

    /**
     * Writes a table whose first row always holds the heading. The textarea with one escaped line
     * per message is written only while m_showFinish is true, so cancelled steps show the heading
     * alone.
     */
    public void toString(JspWriter out) throws IOException {

	out.write("<table border='0' width=\"86%\">\r\n");
	out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
	out.write(m_summaryDesc);
	out.write("</td></tr>");
	if (m_showFinish) {
	    out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13>");
	    for (int i = 0; m_summaryMessages != null
		    && i < m_summaryMessages.size(); i++) {
		// Messages carry names taken from session objects. Escaping keeps a name such as
		// a</textarea> from ending the textarea early, because it becomes a&lt;/textarea&gt;.
		out.write(escapeHtml((String) m_summaryMessages.get(i)));
		out.write("\n");
	    }
	    out.write("</textarea></td></tr>");
	}
	out.write("</table>\r\n");
    }

    /**
     * Escapes the five HTML-special characters, for example "a<b & 'c'" becomes "a&lt;b &amp;
     * &#39;c&#39;". A null input is returned as null.
     */
    static String escapeHtml(String s) {
	if (s == null)
	    return s;
	// The buffer starts at the input length and grows as entities replace single characters.
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    // Only these five characters change; all others, including non-ASCII ones, are copied
	    // unchanged.
	    switch (c) {
	    case '&':
		sb.append("&amp;");
		break;
	    case '<':
		sb.append("&lt;");
		break;
	    case '>':
		sb.append("&gt;");
		break;
	    case '"':
		sb.append("&quot;");
		break;
	    case '\'':
		sb.append("&#39;");
		break;
	    default:
		sb.append(c);
	    }
	}
	return sb.toString();
    }

    /**
     * Nothing is committed from this page; it always returns 0 whatever the argument.
     */
    public int commit(String sFileSet) {
	return 0;
    } // commit

    /**
     * Returns 4 when the summary found a cancelled or empty selection, and 1 otherwise.
     */
    public long getFinishButtonStatus() {
	if (!m_showFinish)
	    return 4L;
	else
	    return 1L;
    } // getFinishButtonStatus

    /**
     * Always returns 4, the same value the Finish status uses when hidden.
     */
    public long getNextButtonStatus() {
	return 4L;
    }
} // FSSummaryPage
