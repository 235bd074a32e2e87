/*
 * Turns the properties of file-system, volume and volume-set objects into display values for web
 * pages. For a file-system object the property key picks the value, which is either a plain string
 * or a link to a details page. For a volume or volume set, the file system on it is looked up
 * first and its figures are shown. Empty values become "-", the localized words come from the
 * resource held by FSWebExtension, and any key or object type not handled here yields null.
 */
package vrts.vxfs.web.extension;

import java.util.Locale;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.DefaultRenderer;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.TypeUtility;
import vrts.ob.web.utils.WebString;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Renderer for FS objects
 */
public class FSRenderer extends DefaultRenderer {

    public FSRenderer() {
        Debug.write(this, "FSRenderer constructor");
    }

    public WebString getRenderedWebValue(Property prop, IData obj, Environment env) {
        Debug.write(this, "getRenderedWebValue "+prop);
	// The locale and resource are fetched on every call but used only by the yes/no and
	// enabled/disabled keys; getResource returns what FSWebExtension.init stored, so init must
	// have run first.
	Locale l = env.getCurrentLocaleID();
	VLocalizedResource resource = FSWebExtension.getResource();
	
        if (obj.isA("vrts_fs_basic")) {
	    Debug.write(this, "FS Idata ");

	    try {
		VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(obj);
		String key = prop.getKey();

		if (key.equals("raw_device")) {
			// Computed before the volume checks but used only when the file system has neither a
			// private volume nor a private volume set; an empty raw device then shows as "-".
			String value_string = checkForEmpty(fs.getRaw_device());
			VmVolume vol = fs.getPrivateVolume();
			// A private volume takes precedence over a volume set; the value becomes a link to the
			// volume details page, carrying the volume name and its context.
			if (vol != null) {
				String context = ContextUtility.getContextInfo(vol.getIData());
				return TypeUtility.getViewIDType("PAGE.VOLUME.DETAILS", vol.getName(), context);
			} 
			VmVolumeSet volSet = fs.getPrivateVolumeSet();
			if (volSet != null) {
				String context = ContextUtility.getContextInfo(volSet.getIData());
				return TypeUtility.getViewIDType("PAGE.VOLUME_SET.DETAILS", volSet.getName(), context);
			}
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("mount_state")) {
			String value_string;
			if (fs.isMounted()) {
				value_string = resource.getText("YES_ID", l);
			} else {
				value_string = resource.getText("NO_ID", l);
			}
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("Name")) {
			// The Name column shows the mount point, linked to the details page that getDetailPage
			// picks for this file system's type.
			String value_string = checkForEmpty(fs.getMount_point());

			String context = ContextUtility.getContextInfo(obj);
			return TypeUtility.getViewIDType(getDetailPage(fs), value_string, context);
		} else if (key.equals("capacity_monitor_state")) {
			String value_string;
			if (fs.isMonitoringCapacity()) {
				value_string = resource.getText("ENABLED_ID", l);
			} else {
				value_string = resource.getText("DISABLED_ID", l);
			}
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("file_system_tab_status")) {
			String value_string;
			if (fs.inFstab()) {
				value_string = resource.getText("YES_ID", l);
			} else {
				value_string = resource.getText("NO_ID", l);
			}
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("used_size")) {

			// Used space is derived rather than read: a 1000-byte file system with 300 bytes free
			// shows 700 bytes, formatted by the same call as the size and free-space keys.
			long value = fs.getSize_in_bytes() - fs.getFree_space_in_bytes();
			String value_string = VNumUtil.sizeToGridDisplayUnits(value, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("size_in_bytes")) {

			long value = fs.getSize_in_bytes();
			String value_string = VNumUtil.sizeToGridDisplayUnits(value, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("free_space_in_bytes")) {

			long value = fs.getFree_space_in_bytes();
			String value_string = VNumUtil.sizeToGridDisplayUnits(value, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		} 
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }

	} else if (obj.isA(Codes.vrts_vxvm_volume) || obj.isA(Codes.vrts_vxvm_volume_set)) {
	    try {
		// The object is one of the two types tested above, so exactly one factory runs. The
		// branches below allow getFileSystem to give null, in which case each value starts empty
		// and shows as "-".
		VmObject vmObj = null;
		if (obj.isA(Codes.vrts_vxvm_volume)) {
			vmObj = VmObjectFactory.createVolume(obj);
		} else if (obj.isA(Codes.vrts_vxvm_volume_set)) {
			vmObj = VmObjectFactory.createVolumeSet(obj);
		}

		VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vmObj);
		String key = prop.getKey();

		if (key.equals("mount_point")) {
			String value_string = "";
			if (fs != null) {
				value_string = fs.getMount_point();
			}
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("size_in_bytes")) {

			String value_string = "";
			if (fs != null) {
				long value = fs.getSize_in_bytes();
				value_string = VNumUtil.sizeToGridDisplayUnits(value, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			}
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("free_space_in_bytes")) {

			String value_string = "";
			if (fs != null) {
				long value = fs.getFree_space_in_bytes();
				value_string = VNumUtil.sizeToGridDisplayUnits(value, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			}
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("usage_percent")) {

			String value_string = "";
			if (fs != null) {
				// The percentage is shown as a bare integer, so 42 becomes "42" with no percent
				// sign.
				int value = fs.getUsage_percent();
				value_string = Integer.toString(value);
			}
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		} else if (key.equals("type_of_file_system")) {

			String value_string = "";
			if (fs != null) {
				value_string = fs.getType();
			}
			value_string = checkForEmpty(value_string);
			return TypeUtility.getStringType(value_string);
		}
	    } catch (InvalidTypeException e) {
		Bug.log(e);
	    }


	}

        return null;
    }

    /**
     * Replaces a zero-length string with "-" so empty cells still show a mark; any other string,
     * including one of spaces, is returned as is.
     */
    private String checkForEmpty(String value_string) {
	if (value_string.length() < 1) {
		return "-";
	}
	return value_string;
    }

    /**
     * vxfs splits into snapshot, checkpoint or plain pages, with snapshot tested first, so an
     * object reporting both gets the snapshot page; ufs has its own page, and any other type
     * yields null.
     */
    private String getDetailPage(VxFileSystem fs) {
	String fsType = fs.getType();
	if (fsType.equals("vxfs")) {
		if (fs.isSnapshot()) {
			return "PAGE_SNAPSHOT_DETAILS";
		} else if (fs.isCheckpoint()) {
			return "PAGE_CHECKPOINT_DETAILS";
		} else {
			return "PAGE_VXFS_DETAILS";
		}
	} else if (fsType.equals("ufs")) {
		return "PAGE_UFS_DETAILS";
	} 

	return null;
    }

}
