/*
 * Wraps a management record of class vrts_vxvm_cdrom and reads its typed properties, returning
 * defaults instead of failing when a property is absent. Disk group and volume lookups go through
 * VmObjectFactory, using the record's parent and child links. The device getters read properties
 * only when VxVmLibCommon.getOSType returns 0, and otherwise return a placeholder or an empty
 * string. getVxvmstateString maps the numeric state through CdromState.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.win.CdromState;

/*
 * The class represent a VM cdrom.
 */

public class VmCdrom extends VmObject
{
	/**
	 * Holds the same IData passed to the superclass; getDiskType and the hardware getters read
	 * properties through it, while other methods use getIData().
	 */
	IData object;

	public VmCdrom( IData od) throws InvalidTypeException
	{
		// The superclass takes od before the type check runs, so a non-cdrom record still reaches
		// VmObject before InvalidTypeException is thrown.
		super(od);
		if (! od.isA("vrts_vxvm_cdrom")) {
			throw new InvalidTypeException();
		}
		object = od;
	}

	public String toString()
	{
		return new String(getName());
	}

	public String getName()
	{
		return (super.getName());
	}

	/**
	 * Locate the disk group for this cdrom.
	 */
	
	public VmDiskGroup getDiskGroup() {   
		try {
			// Only the first disk-group parent is used; an empty parent list makes elementAt(0)
			// throw ArrayIndexOutOfBoundsException, which is caught below and gives null.
			return VmObjectFactory.createDiskGroup( (IData)( getIData().getParentContainer().getObjects( getIData().getParents( Codes.vrts_vxvm_diskgroup ) ).elementAt( 0 ) ) );
		} catch (InvalidTypeException e) {
			return null;
		} catch (XError e) {
			return null;
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	
    public String getDgname()
    {
        // A missing disk group gives the empty string rather than null, so callers can display the
        // result directly.
        VmDiskGroup dg = getDiskGroup();
        String tmpDgname = "";
        if( dg != null )
            tmpDgname = dg.getName();
        return tmpDgname;
    }

	public long getPublen()
	{
		// A missing publen is reported through Bug and 0 is returned, so 0 also means the size is
		// unknown.
		Property p = getIData().getProperty("publen");
		if(p != null) {
			Uint64 valUint64 = (Uint64) p.getValue();
			return(valUint64.longValue());
		}
		Bug.rmitchell("************ No CDROM property 'publen'", true);
		return 0;
	}

	public long getVxvmstate()
	{
		Property p = getIData().getProperty("vxvmstate");
		if(p != null) {
			// The state is stored as Int32 but returned widened to long.
			Int32 valInt32 = (Int32) p.getValue();
			return(valInt32.intValue());
		}
		Bug.rmitchell("************ No CDROM property 'vxvmstate'", true);
		return 0;
	}

	/**
	 * Get the OS-dependent disk type
	 */
	 public String getDiskType() {
		long disktype;
		String diskTypeString = "-";
		// Only OS type 0 reads "LDM DEVICE TYPE"; other OS types and a missing property both give
		// "-". Codes 2, 4 and 5 all map to the basic label, 3 to cdrom, 1 to dynamic, 0 to
		// unknown, and any other value, such as 6, to external.
		if(VxVmLibCommon.getOSType(object) == 0) {
			Property prop = object.getProperty("LDM DEVICE TYPE");
			if(prop != null) {
				disktype = ((Uint32) prop.getValue()).longValue();
				if (disktype == 1L) {
					diskTypeString = VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID");
				} else if (disktype == 0L) {
					diskTypeString = VxVmLibCommon.resource.getText("DISK_UNKNOWN_ID");
				} else if (disktype == 4L || disktype == 5L || disktype == 2L) {
					diskTypeString = VxVmLibCommon.resource.getText("DISK_BASIC_ID");
				} else if (disktype == 3L) {
					diskTypeString = VxVmLibCommon.resource.getText("DISK_CDROM_ID");
				} else {
					diskTypeString = VxVmLibCommon.resource.getText("DISK_EXTERNAL_ID");
				}
			}
		}
		return diskTypeString;
	}

	/**
	 * Get the OS-dependent hardware device configuration
	 */
	 public String getHardwareDeviceConfig() {
		StringBuffer hdconfig = new StringBuffer();
		// Each present field except LUN ID is followed by a comma, so PORT 2, target 0 and LUN 1
		// give "2,0,1"; without a LUN ID the result is "2,0,".
		if(VxVmLibCommon.getOSType(getIData()) == 0) {
			Property prop = object.getProperty("PORT");
			if(prop != null) {
				hdconfig.append(((Uint32) prop.getValue()).longValue());
				hdconfig.append(",");
			}
			prop = object.getProperty("DISK TARGET ID");
			if(prop != null) {
				hdconfig.append(((Uint32) prop.getValue()).longValue());
				hdconfig.append(",");
			}
			prop = object.getProperty("LUN ID");
			if(prop != null) {
				hdconfig.append(((Uint32) prop.getValue()).longValue());
			}
		}
		return (hdconfig.toString());
	}

	/**
	 * Get the OS-dependent hardware device vendor
	 */
	 public String getHardwareVendor() {
		StringBuffer hdvendor = new StringBuffer();
		// Non-zero OS types and a missing VENDOR property both give an empty string.
		if(VxVmLibCommon.getOSType(getIData()) == 0) {
			Property prop = object.getProperty("VENDOR");
			if(prop != null) {
				hdvendor.append(prop.getValue().toString());
			}
		}
		return hdvendor.toString();
	}

	public String getVxvmstateString() {
		// The long from getVxvmstate is narrowed to int and widened again before the lookup, so
		// the value passed equals the stored Int32.
		int cdstate = (int) getVxvmstate();
		return CdromState.toString((long)cdstate);

	}

	/**
	 * Return volumes located on the disk.
	 */
	public Vector getVolumesOnDisk() {
		Vector volumes = new Vector();
		Vector iobjects = null;
		try {
			// Each volume child is wrapped through createVolume. A null child list is reported
			// through Bug and gives an empty Vector. If a child fails the type check, the volumes
			// added before it are kept and the rest are skipped.
			iobjects = VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_volume);
			if (iobjects != null) {
				for(int i = 0; i < iobjects.size(); i++) {
					volumes.addElement(VmObjectFactory.createVolume( (IData) iobjects.elementAt(i)));
				}
			} else {
				Bug.rmitchell("************ No CDROM volume children found", true);
			}
		} catch (InvalidTypeException e) {
			Bug.log("this, InvalidTypeException in locate CDROM volume");
		}
		return (volumes);
	}
}
