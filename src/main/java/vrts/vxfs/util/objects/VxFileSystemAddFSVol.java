package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Engine object for adding a File System Volume.
 */
public class VxFileSystemAddFSVol extends VISISOperation {
	public VxFileSystemAddFSVol(VISISObject obj) {
		super(0, 504);
		setObject(obj);
		setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
	}

	/**
	 * These keys match AllocpConstants.MDS_VOLOBJS and MDS_VOLUMES but are written as literals
	 * here.
	 */
	public void setMds_volobjs(Vector mds_volobjs) throws XError {
		setParameter("mds_volobjs", mds_volobjs);
	} // end of method

	/**
	 * mds_volume takes one name, while mds_volumes takes a vector under a separate key.
	 */
	public void setMds_volume(String mds_volume) throws XError {
		setParameter("mds_volume", mds_volume);
	} // end of method
	
	public void setMds_volumes(Vector mds_volumes) throws XError {
		setParameter("mds_volumes", mds_volumes);
	} // end of method

	public void setSizes_in_bytes(Vector strg_sizes) throws XError {
		setParameter("sizes_in_bytes", strg_sizes);
	} // end of method
} // end of class
