/*
 * Shows the volumes related to a selected storage object as table rows, and keeps the table's
 * columns in step with a user preference. fillData builds the rows with makeRowVector and the
 * column names with makeColumnVector, which reads the saved preference. Moving a column changes
 * vColumns and sets bChange, and viewRemoved writes the layout back through setPreferences.
 * Pressing Delete sends the selected volumes down one of two deletion paths. A preference change
 * triggers a refresh.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VolumeView extends BaseTableView implements PreferenceListener,
		KeyListener {

	/**
	 * With no selected object, OSType stays at its default of 1 and container stays null.
	 * Registering as a preference listener here is what lets preferenceChanged refresh the view.
	 */
	public VolumeView() {
		m_Table = getTable();

		if (m_Table != null) {
			m_Table.addKeyListener(this);
		}

		VxVmCommon.vup.addPreferenceListener(this);
	}

	/**
	 * The second constructor reads OSType from the given object, so this object must be non-null,
	 * or the OS-based column filtering in makeColumnVector cannot work.
	 */
	public VolumeView(IData object) {
		super();
		m_currentSelectedObject = object;
		m_Table = getTable();
		if (m_Table != null)
			m_Table.addKeyListener(this);
		OSType = VxVmCommon.getOSType(object);
		VxVmCommon.vup.addPreferenceListener(this);
		container = m_currentSelectedObject.getParentContainer();
	}

	public long getId() {
		return 0l;
	}

	public String getTitle() {
		return VxVmCommon.resource.getText("Tab_VOLUMES");
	}

	public Image getIcon() {
		return VxVmCommon.images.VOLUME.getImage();
	}

	/**
	 * Rows are collected before column names; makeRowVector also records the first shown item in
	 * the object field.
	 */
	public void fillData() {
		makeRowVector(m_currentSelectedObject);
		makeColumnVector();
	}

	/**
	 * Collects the volumes belonging to the given object.
	 * 
	 * @return the volumes to be displayed in the table
	 * @param sdata
	 *            the object whose volumes are listed
	 */
	protected Vector makeRowVector(IData sdata) {

		IData data = sdata;

		// For a cloned view, volumes are read from the original object and the argument is
		// ignored.
		if (getClone())
			data = getOriginalObject();

		if (data == null)
			return null;

		IContainer container = data.getParentContainer();
		Vector subObject = new Vector();
		data.getType();
		if (data.isA(Codes.vrts_vxvm_diskgroup)) {
			try {
				// For a disk group, plain, cache and vset volumes are gathered into one vector.
				Vector tmp = data.getChildren(Codes.vrts_vxvm_volume);
				if (tmp != null)
					subObject = container.getObjects(tmp);
				subObject.addAll(VmObjectFactory.getChildren(data,
						Codes.vrts_vxvm_cache_volume));
				subObject.addAll(VmObjectFactory.getChildren(data,
						Codes.vrts_vxvm_vset_volume));
			} catch (XError ex) {
				Bug.log(getID(), ex);
			}
		} else if (data.isA(Codes.vrts_vxvm_disk)) {
			subObject = new Vector();
			try {
				Vector tmp_objects = VmObjectFactory.createDisk(data)
						.getVolumesOnDisk();
				for (int i = 0; i < tmp_objects.size(); i++) {
					VmVolume temp = (VmVolume) tmp_objects.elementAt(i);
					subObject.addElement(temp.getIData());
				}
			} catch (InvalidTypeException ex) {
				Bug.log(getID(), "Create VmDisk failed");
			}
		} else if (data.isA("vrts_vxvm_cdrom")) {
			Vector tmp_objects;
			try {
				tmp_objects = VmObjectFactory.createCdrom(data)
						.getVolumesOnDisk();
				if (tmp_objects != null && tmp_objects.size() > 0) {
					// For a cdrom, only the first volume on it is listed, even if more are
					// returned.
					VmVolume vol = (VmVolume) tmp_objects.firstElement();
					subObject.addElement(vol.getIData());
				}
			} catch (InvalidTypeException ex) {
				Bug.log(this, ex);
			}
		} else if (data.isA("vrts_vxvm_containervolume")) {
			Vector vec = VxVmCommon.getChildren(data,
					"vrts_vxvm_partition");
			if (vec != null && vec.size() > 0) {
				for (int i = 0; i < vec.size(); i++) {
					try {
						// For a container volume, each partition child adds the volume it belongs
						// to, if it has one; a partition that cannot be built is logged and
						// skipped.
						VmVolume vol = VmObjectFactory
								.createPartition((IData) vec.elementAt(i))
								.getVolume();
						if (vol != null)
							subObject.addElement(vol.getIData());
					} catch (InvalidTypeException ex) {
						Bug
								.log(getID(),
										"Unable to create VmWinPartition");
					}
				}
			}
		} else if (data.isA("vrts_fs_basic")) {
			Vector tempVec = VmObjectFactory.getChildParent(data,
					Codes.vrts_vxvm_volume_access_point,
					Codes.vrts_vxvm_base_volume);
			subObject = tempVec;
		} else if (data.isA(Codes.vrts_vxvm_volume_set)) {
			try {
				Vector vset_children = data
						.getChildren(Codes.vrts_vxvm_vset_volume);
				// For a volume set with no vset children, the empty vector is returned at once and
				// the flag filter below is skipped.
				if (vset_children == null) {
					return subObject;
				}
				subObject = container.getObjects(vset_children);
			} catch (XError ex) {
				Bug.log(getID(), ex);
			}
		}
		// The first kept child becomes the object field, which applyClientExtensionCustomization
		// later uses. If every child is filtered out, the field keeps its earlier value.
		if (subObject.size() != 0) {
			Vector filtered = new Vector();
			for (int i = 0; i < subObject.size(); i++) {
				IData child = (IData) subObject.elementAt(i);
				// keep only objects without flag 0x2
				if ((child.getFlags() & 2L) == 0L) {
					filtered.add(child);
				}
			}
			if (filtered.size() > 0) {
				object = (IData) filtered.elementAt(0);
			}
			return filtered;
		} else
			return subObject;
	}

	protected Vector makeColumnVector(HashSet sources) {

		Vector columns = new Vector();

		return columns;

	}

	/**
	 * The same two vectors are cleared and reused, so other code holding references to them sees
	 * the new contents.
	 */
	public void makeColumnVector() {
		if (vColumns == null) {
			vColumns = new Vector();
		} else {
			vColumns.removeAllElements();
		}
		if (vColumnsNo != null) {
			vColumnsNo.removeAllElements();
		} else {
			vColumnsNo = new Vector();
		}
		// get the columns parameters
		Vector parameters = PreferencesAnalysis.getParameters(
				VxVmCommon.resource.getText("VolumeColumns"), VxVmCommon.vup);
		// With no saved preference, all 16 default columns are shown, including both the mount
		// point and VM name columns, whatever the OSType.
		if (parameters == null || parameters.size() == 0) {
			vColumns.addElement(VxVmCommon.resource.getText("VOL_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource
					.getText("VOL_GROUP_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_STATUS_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_SIZE_ID"));
			vColumns.addElement(VxVmCommon
					.resource.getText("VOL_FS_FREE_SPACE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
			vColumns
					.addElement(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
			vColumns.addElement(VxVmCommon
					.resource.getText("VOL_FS_MOUNT_POINT_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_SHARED_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_POOL_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_SET_NAME_ID"));
		} else {
			// Each saved entry is parsed into a name and a boolean. True entries are appended to
			// vColumns and false ones go to vColumnsNo. When OSType is 0, a shown mount point
			// column is dropped; otherwise a shown VM name column is dropped. A dropped name is
			// kept in neither list, so the next save leaves it out.
			for (int i = 0; i < parameters.size(); i++) {
				if (PreferencesAnalysis.booleanAnalysis((String) parameters
						.elementAt(i)) == true) {
					vColumns.addElement(PreferencesAnalysis
							.getParamName((String) parameters.elementAt(i)));
					int last = vColumns.size() - 1;
					if (OSType == 0) {
						if (((String) vColumns.elementAt(last))
								.equals(VxVmCommon.resource
										.getText("VOL_FS_MOUNT_POINT_ID"))) {
							vColumns.removeElementAt(last);
							continue;
						}
					} else {
						if (((String) vColumns.elementAt(last))
								.equals(VxVmCommon.resource
										.getText("VOL_VMNAME_ID"))) {
							vColumns.removeElementAt(last);
							continue;
						}
					}
				} else {
					vColumnsNo.addElement(PreferencesAnalysis
							.getParamName((String) parameters.elementAt(i)));
				}
			}
		}
	}

	/**
	 * The column layout is saved only if a column move happened since the last save; clearing
	 * bChange stops a second save of the same layout.
	 */
	public void viewRemoved() {
		if (bChange == true) {
			setPreferences(VxVmCommon.resource.getText("VolumeColumns"),
					vColumns, vColumnsNo);
			bChange = false;
		}
	}

	/**
	 * Builds one comma-separated string of name=value pairs, shown columns first. For example,
	 * shown [Name, Size] and hidden [Layout] give "Name=true,Size=true,Layout=false". The yes flag
	 * keeps a comma from coming before the first pair.
	 */
	private void setPreferences(String Category, Vector parameters, Vector noParameters) {
		String value = "";
		int i;
		int yes = 0;
		String tmp = "";
		for (i = 0; i < parameters.size(); i++) {
			if (yes == 1)
				value = value + ",";
			tmp = (String) parameters.elementAt(i);
			value = value + tmp + "=" + "true";
			tmp = "";

			yes = 1;
		}
		for (i = 0; i < noParameters.size(); i++) {
			if (yes == 1)
				value = value + ",";
			tmp = (String) noParameters.elementAt(i);
			value = value + tmp + "=" + "false";
			tmp = "";
			yes = 1;
		}
		VxVmCommon.vup.put(Category, value);
	}

	/**
	 * The preference store is fetched lazily, in case it has not been set up yet.
	 */
	protected void onColumnMoved(TableColumnModelEvent tme) {
		if (VxVmCommon.vup == null)
			VxVmCommon.vup = VPreferences
					.getUserPreferences(VxVmCommon.appname);

		int fromIndex = tme.getFromIndex();
		int toIndex = tme.getToIndex();
		// Indexes outside vColumns are ignored. The two entries are swapped, not shifted: moving
		// column 0 to 2 turns [A,B,C] into [C,B,A].
		if (fromIndex < vColumns.size() && toIndex < vColumns.size()) {
			if (fromIndex != toIndex) {
				String tmpFrom = (String) vColumns.elementAt(fromIndex);
				String tmpTo = (String) vColumns.elementAt(toIndex);
				vColumns.setElementAt(tmpFrom, toIndex);
				vColumns.setElementAt(tmpTo, fromIndex);
				bChange = true;
			}
		}
	}

	/**
	 * The data argument is ignored in favour of the first displayed item. isShowHost is switched
	 * off only for the superclass call and then set back to true.
	 */
	protected void applyClientExtensionCustomization(IData data) {
		if (object != null) {
			VxVmCommon.isShowHost = false;
			super.applyClientExtensionCustomization(object);
			VxVmCommon.isShowHost = true;
		}
	}

	public String getID() {
		return "VxVmVolumeView";
	}

	/**
	 * Row indexes are mapped to objects through the model's row header. Each object is wrapped as
	 * a VmVolume, and a row that is not a volume is skipped without notice.
	 */
	private void deleteSelectedVolumes() {
		Vector rowHeader = ((ObTableModel) m_Table.getModel()).getRowHeader();
		int count = m_Table.getSelectedRowCount();
		int[] selectedRows = m_Table.getSelectedRows();
		if (selectedRows.length == 0) {
			return;
		}
		IData selData;
		VmVolume volume;
		Vector nonBasicVols = new Vector();
		Vector basicVols = new Vector();
		for (int i = 0; i < count; i++) {
			selData = (IData) rowHeader.elementAt(selectedRows[i]);
			try {
				volume = new VmVolume(selData);
				if (volume.isBasicVolume()) {
					basicVols.add(volume);
				} else {
					nonBasicVols.add(volume);
				}
			} catch (InvalidTypeException e) {
			}
		}
		VolDeleteAction deleteAction;
		// Non-basic volumes are passed all at once to VolDeleteAction, which is called directly
		// with a null event.
		if (nonBasicVols.size() > 0) {
			deleteAction = new VolDeleteAction(nonBasicVols);
			deleteAction.actionPerformed(null);
		}
		// Basic volumes are first shown in a confirmation dialog titled after the first of them.
		// makeQuery returns the volumes to delete, or null, in which case nothing is deleted.
		if (basicVols.size() > 0) {
			String title = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID",
					((VmVolume) basicVols.elementAt(0)).getIData());
			String msg = VxVmCommon.resource.getText("DELETE_MSG_ID");
			String multimsg = VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID");
			Vector hosts = new Vector();
			QueryConfirmation qc = new QueryConfirmation(title, msg, multimsg,
					basicVols);
			hosts = qc.makeQuery();
			if (hosts != null) {
				for (int i = 0; i < hosts.size(); i++) {
					deleteWinVolumes((VmVolume) hosts.elementAt(i));
				}
			}
		}
	}

	/**
	 * Looks through the interfaces the volume supports for one matching vIID, ignoring case. On
	 * the first match it dispatches an operation carrying the object id, that interface and an
	 * empty input property set, then stops. If there is no match, nothing is done. A failed
	 * dispatch is logged.
	 */
	private void deleteWinVolumes(VmVolume vol) {
		Vector obVect = vol.getIData().queryInterfaces();
		String vIID = "{914440ac-cb6c-49fb-8998-00afb9b6f73c}";
		IData node = null;

		int size = obVect.size();
		IData actd = vol.getIData();
		for (int i = 0; i < size; i++) {
			GUID checkId = (GUID) obVect.elementAt(i);
			if (checkId.toString().equalsIgnoreCase(vIID)) {
				try {
					ISISOperation op = new ISISOperation(0, 10002);

					// prepare input property set
					vrts.ob.ci.dom.PropertySet inputPS = new vrts.ob.ci.dom.PropertySet();

					op.setOperationValue("ObjectId", actd.getId());
					op.setOperationValue("InterfaceId", checkId);
					op.setOperationValue("InputPropertySet", inputPS);

					actd.callDispatch(op);
				} catch (XError ex) {
					Bug.log(ex);
				}

				break;
			}
		}
	}

	/**
	 * Only the Delete key acts; it starts deletion of the current selection.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			deleteSelectedVolumes();
		}
	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Any preference change rebuilds the view, so a new column preference takes effect at once.
	 */
	public void preferenceChanged(PreferenceEvent evt) {
		refresh();
	}

	public void preferenceAdded(PreferenceEvent evt) {

	}

	public void preferenceRemoved(PreferenceEvent evt) {
	}

	/**
	 * Names of the shown columns, in display order; setPreferences writes them as true.
	 */
	Vector vColumns = new Vector();

	/**
	 * Names of hidden columns from the saved preference; setPreferences writes them as false.
	 */
	Vector vColumnsNo;

	/**
	 * First row left after filtering in makeRowVector.
	 */
	protected IData object;

	ObTable m_Table = null;

	/**
	 * Set by onColumnMoved and cleared once viewRemoved has saved the layout.
	 */
	boolean bChange = false;

	/**
	 * Set by the second constructor. It decides whether makeColumnVector drops the mount point
	 * column (when 0) or the VM name column (otherwise).
	 */
	int OSType = 1;

	IContainer container = null;
}
