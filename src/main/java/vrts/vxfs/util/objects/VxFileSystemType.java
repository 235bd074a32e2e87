package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;

/**
 * This class represents a File System Type in the
 * Veritas Enterprise Administrator. It is used to get
 * attributes associated the filesystem 
 * 
 * @see vrts.vxfs.util.objects.VxFileSystem 
 */
public class VxFileSystemType extends FsObject
{
	/**
	 * Constructor
	 *
	 * @param data the IData of where the information can be found
	 */
	public VxFileSystemType ( IData data ) throws InvalidTypeException
	{
		// The base object is built first, then the type is checked. An IData that is not
		// "vrts_fs_type" throws InvalidTypeException.
		super ( data );
		if (!data.isA ( "vrts_fs_type" ))
			throw new InvalidTypeException ();
	}
	/**
	 * Returns the file system type
	 *	(ex: vxfs, ufs, reiserfs, ext2...)
	 */
	public String
	getType (  )
	{
		// Returns an empty string when the property is absent, so isVxfs and the other type tests
		// all return false in that case.
		String ret = "";
		Property p = getIData().getProperty ( "type_of_file_system" );
		if ( p != null )
			ret = p.getValue().toString();
		return ret;
	}
	/**
	 * Returns the file system vendor
	 */
	public String
	getVendor (  )
	{
		String ret = "";
		Property p = getIData().getProperty ( "vendor" );
		if ( p != null )
			ret = p.getValue().toString();
		return ret;
	}
	/**
	 * Returns the filesystem maximum size
	 */
	public long
	getMax_size (  )
	{
		// Returns 0 when "max_size" is absent. The Uint64 cast throws ClassCastException if the
		// stored value has another type.
		long ret = 0;
		Property p = getIData().getProperty ( "max_size" );
		if ( p != null )
			ret = ((Uint64)(p.getValue())).longValue();
		return ret;
	}
	/**
	 * Returns the filesystem minimum size
	 */
	public long
	getMin_size (  )
	{
		long ret = 0;
		Property p = getIData().getProperty ( "min_size" );
		if ( p != null )
			ret = ((Uint64)(p.getValue())).longValue();
		return ret;
	}
	/**
	 * Gets the filesystem maximum label size
	 */
	public int
	getLabel_max_length (  )
	{
		// Returns 0 when absent, so callers cannot tell an unreported length from a real zero.
		int ret = 0;
		Property p = getIData().getProperty ( "label_max_length" );
		if ( p != null )
			ret = ((Uint32)(p.getValue())).intValue();
		return ret;
	}
	/**
	 * Gets the filesystem label illegal characters
	 */
	public String
	getLabel_illegal_chars (  )
	{
		// Returns an empty string when absent, which reads the same as having no illegal
		// characters.
		String ret = "";
		Property p = getIData().getProperty ( "label_illegal_chars" );
		if ( p != null )
			ret = p.getValue().toString();
		return ret;
	}
	/**
	 * Returns the filesystem defragging option
	 */
	public int
	getDefrag_option (  )
	{
		// The defrag, grow and shrink options all return 0 when absent, and that 0 is passed on
		// unchanged.
		int ret = 0;
		Property p = getIData().getProperty ( "defrag_option" );
		if ( p != null )
			ret = ((Uint32)(p.getValue())).intValue();
		return ret;
	}
	/**
	 * Returns the filesystem growing option
	 */
	public int
	getGrow_option (  )
	{
		int ret = 0;
		Property p = getIData().getProperty ( "grow_option" );
		if ( p != null )
			ret = ((Uint32)(p.getValue())).intValue();
		return ret;
	}
	/**
	 * Returns the filesystem shrinking option
	 */
	public int
	getShrink_option (  )
	{
		int ret = 0;
		Property p = getIData().getProperty ( "shrink_option" );
		if ( p != null )
			ret = ((Uint32)(p.getValue())).intValue();
		return ret;
	}
	/**
	 * Gets the filesystem allocation  unit size
	 */
	public Vector
	getAlloc_unit_size (  )
	{
		// Unlike the scalar getters, this returns null when the property is absent, not an empty
		// Vector. Callers must check before iterating.
		Vector ret = null;
		Property p = getIData().getProperty ( "alloc_unit_size" );
		if ( p != null )
			ret = (Vector)(p.getValue());
		return ret;
	}
	/**
	 * Returns the filesystem block size
	 */
	public Vector
	getBlock_size (  )
	{
		// Follows the same null-when-absent rule as getAlloc_unit_size.
		Vector ret = null;
		Property p = getIData().getProperty ( "block_size" );
		if ( p != null )
			ret = (Vector)(p.getValue());
		return ret;
	}
	/**
	 * Returns the size in bytes of the inode
	 */
	public int
	getInode_size_in_bytes (  )
	{
		int ret = 0;
		Property p = getIData().getProperty ( "inode_size_in_bytes" );
		if ( p != null )
			ret = ((Uint32)(p.getValue())).intValue();
		return ret;
	}
	/**
	 * indicates if the filesystem can be created
	 */
	public boolean
	getCan_create (  )
	{
		// Every capability getter returns false when its property is absent, so an unreported
		// capability is treated as unsupported.
		boolean ret = false;
		Property p = getIData().getProperty ( "can_create" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * indicates if the filesystem can be deleted
	 */
	public boolean
	getCan_delete (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_delete" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * indicates if the filesystem can be checked
	 */
	public boolean
	getCan_checkfs (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_checkfs" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * indicates if the filesystem can be formatted quickly
	 */
	public boolean
	getCan_quick_format (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_quick_format" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can be mounted as read-only
	 */
	public boolean
	getCan_mount_read_only (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_mount_read_only" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can be removable
	 */
	public boolean
	getCan_be_removable (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_be_removable" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can be compressed
	 */
	public boolean
	getCan_compress (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_compress" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can be encrypted
	 * 
	 */
	public boolean
	getCan_encrypt (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_encrypt" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can support a label
	 * 
	 */
	public boolean
	getCan_support_label (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_support_label" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can enable quota
	 */
	public boolean
	getCan_enable_quota (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_enable_quota" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can span over multiple devices
	 */
	public boolean
	getCan_be_multi_device (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_be_multi_device" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can support big files
	 */
	public boolean
	getCan_support_largefiles (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_support_largefiles" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can support explicit mount point
	 */
	public boolean
	getCan_support_mount_point (  )
	{
		boolean ret = false;
		Property p = getIData().getProperty ( "can_support_mount_point" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Indicates if the file system can support unmounting
	 */
	public boolean
	getCan_can_support_unmount (  )
	{
		boolean ret = false;
		// The key string is spelled exactly as in the method name and must stay identical to the
		// stored property name.
		Property p = getIData().getProperty ( "can_can_support_unmount" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
	/**
	 * Returns the file system type
	 *
	 * @see getType
	 */
	public String
	toString ()
	{
		// Returns "" rather than null when the type is absent, so display code never shows "null".
		return getType();
	}
	/**
	 * Indicates if the file system is VxFS file system
	 *
	 * @return true if the file system is vxfs type
	 */
	public boolean isVxfs() {
		// The match is case-sensitive, so "VXFS" does not count. Only isHfs ignores case.
		return getType().equals("vxfs");

	}
	/**
	 * Indicates if the file system is Ufs file system
	 *
	 * @return true if the file system is ufs type
	 */
	public boolean isUfs()
	{
		return getType().equals("ufs");

	}
	/**
	 * Indicates if the file system is Hfs file system
	 *
	 * @return true if the file system is hfs type
	 */
	public boolean isHfs()
	{
		// This is the only type test that ignores case, so "HFS" and "hfs" both match.
		return getType().equalsIgnoreCase("hfs");
	}
	/**
	 * Indicates if the file system is Jfs file system
	 *
	 * @return true if the file system is jfs type
	 */
	public boolean isJfs()
	{
		return getType().equals("jfs");

	}
	/**
	 * Indicates if the file system is Jfs2 file system
	 *
	 * @return true if the file system is jfs2 type
	 */
	public boolean isJfs2()
	{
		// The comparison is exact, so a "jfs2" type does not satisfy isJfs, and "jfs" does not
		// satisfy this test.
		return getType().equals("jfs2");

	}
	/**
	 * Indicates if the file system is Ext2 file system
	 *
	 * @return true if the file system is ext2 type
	 */
	public boolean isExt2()
	{
		return getType().equals("ext2");

	}
	/**
	 * Indicates if the file system is Ext3 file system
	 *
	 * @return true if the file system is ext3 type
	 */
	public boolean isExt3()
	{
		return getType().equals("ext3");

	}

	/**
	 * Indicates if the file system is a Reiserfs file system
	 *
	 * @return true if the file system is "reiserfs" type
	 */
	public boolean isReiserfs()
	{
		return getType().equals("reiserfs");

	}
	/**
	 * Returns true if the filesystem can support remount option (-o group/remount)
	 * @return true if the filesystem can support remount option otherwise false
	 */
	public boolean
	isRemountable (  )
	{
		boolean ret = false;
		// Reads the "can_support_remount" property, whose key differs from the method name.
		// Returns false when absent.
		Property p = getIData().getProperty ( "can_support_remount" );
		if ( p != null )
			ret = ((Bool)(p.getValue())).booleanValue();
		return ret;
	}
}
