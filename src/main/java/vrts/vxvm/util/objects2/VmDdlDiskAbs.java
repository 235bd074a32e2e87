package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/*
 * The class represents a DDL Disk.
 */

abstract class VmDdlDiskAbs extends VmObject
{
	/**
	 * Constructs an DDL disk instance from the given IData.
	 *
	 * @param od the underlying IData
	 */
    VmDdlDiskAbs( IData od) throws InvalidTypeException
	{
		super(od);
	}

	/**
	 * Locate the disk group for this disk.
	 * @expects  a disk group returned as an object
	 */

	public VmDiskGroup getDiskGroup() {
		try {
			// Only the first disk-group parent is used. A wrong type, an XError or no disk group gives null.
			return VmObjectFactory.createDiskGroup( (IData)( getIData().getParentContainer().getObjects( getIData().getParents( Codes.vrts_vxvm_diskgroup ) ).elementAt( 0 ) ) );
		} catch (InvalidTypeException e) {
			return null;
		} catch (XError e) {
			return null;
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * @return a VmDisk
	 */

	public VmDisk getDisk() {
		VmDisk disk = null;
		try {
			// Only the first vrts_vxvm_disk parent is used. No parent or a wrong type gives null.
			Vector disks = VmObjectFactory.getParents(getIData(), Codes.vrts_vxvm_disk);
			if ((disks != null) && (disks.size() > 0)) {
				disk = VmObjectFactory.createDisk( (IData) disks.elementAt(0));
			}
		} catch (InvalidTypeException ite) {
			disk = null;
		}
		return(disk);
	}

	/**
	 * @return a Vector of enclosure objects
	 */
	public Vector getEnclosures() {
		Vector enclosureObjArray = new Vector();
		// Get enclosures that this disk belongs to
		Vector iObjects = VmObjectFactory.getParents(getIData(),
							     "vrts_ddl_enclosure");
		return(VmObjectFactory.createEnclosures(iObjects));
	}

	/**
	 * Finalization runs the same cleanup as an explicit call.
	 */
	protected void finalize() throws Throwable {
		cleanup();
	}
	public void cleanup() {
		super.cleanup();
	}

	/**
	 * Get the LUN of the DDL disk.
	 */

	public String getLUN() {
		StringBuffer lun = new StringBuffer();
		// The LUN is read only on OS type 0. Otherwise the result is empty.
		if(VxVmLibCommon.getOSType(getIData()) == 0) {
			Property prop = getIData().getProperty("LUN ID");
			if(prop != null) {
				lun.append(((Uint32) prop.getValue()).longValue());
			}
		}
		return(lun.toString());
	}

	/**
	 * Locate the paths for this disk.
	 */
	public Vector getPaths() {
		Vector ddlPathArray = null;
		ddlPathArray = VmObjectFactory.getChildren(
							getIData(),
							"vrts_ddl_path");
		return(VmObjectFactory.createDdlPaths(ddlPathArray));
	}

	/**
	 * Get the UDID of the DDL disk.
	 */

	public String getUDID() {
		return(getUDID(getIData()));
	}

	/**
	 * Get the WWN of the DDL disk.
	 */

	public boolean getWWN() {
		return(getWWN(getIData()));
	}

	public static boolean getWWN(IData data) {
		boolean bWWN = false;
		// Read only when the OS type is not 0, the opposite of getLUN. It is false when absent.
		if(VxVmLibCommon.getOSType(data) != 0) {
			Property prop = data.getProperty("Wwn");
			if(prop != null) {
				bWWN = ((Bool) prop.getValue()).booleanValue();
			}
		}
		return bWWN;
	}

	public static String getUDID( IData data )
	{
		// "-" stands when the OS type is 0 or no "Udid" property exists.
		String udid = "-";
		if( VxVmLibCommon.getOSType( data ) != 0 )
		{
			Property prop = data.getProperty( "Udid" );
			if( prop != null )
			{
				udid = ( ( UnicodeString ) prop.getValue() ).toString();
			}
		}
		return udid;
	}
} // abstract class VmDdlDiskAbs
