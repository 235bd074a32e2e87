package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;

/**
 * This class represents a Sub File Systemin the
 * Veritas Enterprise Administrator. 
 */
public class VxSubFileSystem extends FsObject
{
	/**
	 * Constructor
	 *
	 * @param data the IData of where the information can bew found
	 */
	public VxSubFileSystem ( IData data ) throws InvalidTypeException
	{
		// The base object is built first. An IData that is not of type "vrts_fs_vxfs_subfs" then
		// throws InvalidTypeException.
		super ( data );
		if (!data.isA ( "vrts_fs_vxfs_subfs" ))
			throw new InvalidTypeException ();
	}
	/**
	 * Returns the name of the SubFileSystem
	 *
	 * @return the name of the SubFileSystem
         *
         * @see getName 
	 */
	public String toString() 
	{
		// Copies the name into a new String, so a null name throws NullPointerException here.
		return new String(getName());
	}
	/**
 	 * Returns the usage in bytes of the SubFileSystem
 	 *
	 */
	public long getUsage_in_bytes()
	{
		long ret = 0;
		Property p = getIData().getProperty ( "usage_in_bytes" );
	        if ( p != null )
			ret = ((Uint64)(p.getValue())).longValue();
	        return ret;
	}

	/**
 	 * Returns the size in bytes of the SubFileSystem
 	 *
 	 */
	public long getSize_in_bytes()
	{
		long ret = 0;
		Property p = getIData().getProperty ( "size_in_bytes" );
	        if ( p != null )
			ret = ((Uint64)(p.getValue())).longValue();
	        return ret;
	}

	/**
 	 * Returns the freespace in bytes of the SubFileSystem
 	 *
 	 */
	public long getFree_space_in_bytes()
	{
		long ret = 0;
		Property p = getIData().getProperty ( "free_space_in_bytes" );
	        if ( p != null )
			ret = ((Uint64)(p.getValue())).longValue();
	        return ret;
	}
	/**
	 * Returns the ID of the partition which holds this subfileSystem
	 * 
	 * @return the Device ID
	 */
	public int getDevid()
	{
		// An absent devid is marked by -1, unlike the byte-count getters, which default to 0.
		int ret = -1;
		Property p = getIData().getProperty ( "devid" );
	        if ( p != null )
			ret = ((Uint32)(p.getValue())).intValue();
	        return ret;
	}
	/**
	 * Returns the FileSystem associated.
	 * 
	 * @return the VxFileSystem
	 */
	public VxFileSystem getFileSystem()
	{
		VxFileSystem ret = null;
		// Only the first "vrts_fs_vxfs" parent is used. The result is null when there is no parent
		// or when that parent fails the type check.
		Vector parents = VxFileSystemObjectFactory.getParents( getIData(), "vrts_fs_vxfs" );
		if (parents != null) {	// Parent found
			if (parents.size() != 0) {
				// the first parent is the file system
				try {
					// InvalidTypeException is caught and dropped, so a parent of the wrong type
					// yields null instead of an exception.
					ret = VxFileSystemObjectFactory.createFileSystem((IData)(parents.elementAt(0)));
				}
				catch ( InvalidTypeException ex )
				{
				}
			}
		}
		return ret;
	}

}
