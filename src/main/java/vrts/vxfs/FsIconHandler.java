package vrts.vxfs;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

public class FsIconHandler
{

	/**
	 * Returned by getTypeOfGenericGroup for groups that contain file systems, otherwise it returns
	 * -1.
	 */
	public static int FS_GROUP_NODE = 100;
    /**
     * Image for file system
     */
    public static final String FILESYS =
            "vrts/vxfs/ce/images/filesys16.gif";
    /**
     * Image for file system in larger size
     */
    public static final String FILESYS_LARGE =
            "vrts/vxfs/ce/images/filesys32.gif";
    /**
     * Image for snapshot file system in smaller size
     */
    public static final String FILESYS_SNAP =
            "vrts/vxfs/ce/images/snapshotfilesystem16.gif";
    /**
     * Image for snapshot file system in larger size
     */
    public static final String FILESYS_SNAP_LARGE =
            "vrts/vxfs/ce/images/snapshotfilesystem32.gif";

    /**
     * Image for FileSystem Category node in smaller size
     */
    public static final String FILESYS_CATEGORY =
	"vrts/vxfs/ce/images/filesystemfolder16.gif";
    /**
     * Image for FileSystem Category node in Larger size
     */
    public static final String FILESYS_CATEGORY_LARGE =
	"vrts/vxfs/ce/images/filesystemfolder32.gif";

    /**
     * Generic icon for unmounted file systems
     */
    public static final String UNMOUNTED_FILESYS =
        "vrts/vxfs/ce/images/unmountfilesystem_16.gif";

    /**
     * Generic icon for unmounted file systems in smaller size
     */
    public static final String UNMOUNTED_FILESYS_SMALL =
        "vrts/vxfs/ce/images/unmountfilesystem_16.gif";

    /**
     * Generic icon for unmounted file systems in larger size
     */
    public static final String UNMOUNTED_FILESYS_LARGE =
        "vrts/vxfs/ce/images/unmountfilesystem_32.gif";

    /**
     * check icon in smaller size
     */
    public static final String CHECK =
            "vrts/vxfs/ce/images/check.gif";
    /**
     * cluster fs icon in smaller size
     */
    public static final String CLUSTER_FILESYS =
            "vrts/vxfs/ce/images/clusterfilesys_16.gif";
    /**
     * cluster fs icon in larger size
     */
    public static final String CLUSTER_FILESYS_LARGE =
            "vrts/vxfs/ce/images/clusterfilesys_32.gif";
    /**
     * cluster fs quick logging icon in smaller size
     */
    public static final String CLUSTER_FILESYS_QLOG =
            "vrts/vxfs/ce/images/clusterfilesys_qlog_16.gif";
    /**
     * cluster fs quick logging icon in larger size
     */
    public static final String CLUSTER_FILESYS_QLOG_LARGE =
            "vrts/vxfs/ce/images/clusterfilesys_qlog_32.gif";
    /**
     * cluster fs unmount icon in smaller size
     */
    public static final String CLUSTER_FILESYS_UNMOUNT =
            "vrts/vxfs/ce/images/clusterfilesys_unmount_16.gif";
    /**
     * cluster fs umnount icon in larger size
     */
    public static final String CLUSTER_FILESYS_UNMOUNT_LARGE =
            "vrts/vxfs/ce/images/clusterfilesys_unmount_32.gif";
    /**
     * quick logging filesystem icon in smaller size
     */
    public static final String FILESYS_QLOG =
            "vrts/vxfs/ce/images/qlogfs16.gif";
    /**
     * quick logging filesystem icon in larger size
     */
    public static final String FILESYS_QLOG_LARGE =
            "vrts/vxfs/ce/images/qlogfs32.gif";
    /**
     * task icon
     */
    public static final String TASK="vrts/vxfs/ce/images/task_16.gif";
    /**
     * small Checkpoint icon
     */
    public static String CHKPT = "vrts/vxfs/ce/images/vxfscheckpoint_16.gif";
    /**
     * Large Checkpoint icon
     */
    public static String CHKPT_LARGE = "vrts/vxfs/ce/images/vxfscheckpoint_32.gif";
    /**
     * Move_UP_BUTTON icon
     */
    public static String MOVE_UP_BUTTON = "vrts/vxfs/ce/images/Move_U.gif";
    /**
     * Move_DOWN_BUTTON icon
     */
    public static String MOVE_DOWN_BUTTON = "vrts/vxfs/ce/images/Move_D.gif";

   /**
    * ALLOCP_61_STAMP icon
    */
    public static String ALLOCP_61_STAMP = "vrts/vxfs/ce/images/Allocp-61-stamp.gif";

    /**
    * ALLOCP_WATERMARK_700 icon
    */
    public static String ALLOCP_WATERMARK_700 = "vrts/vxfs/ce/images/Allocp-watermark-700.gif";

    /**
     * Image icon of YES
     */
    public static String YES = "vrts/vxfs/ce/images/yes.gif";
    
    /**
     * Image icon of NO
     */
    public static String NO = "vrts/vxfs/ce/images/no.gif";   

	/**
	 * Set on the first getUrl call and reused after that.
	 */
	static Class fsIconHandlerClass;

	/**
	 * Gets the icon for the provided resource string
	 * 
	 * @param img
	 *            string representing resource
	 * @return ImageIcon
	 */
	public static ImageIcon getIcon(String img)
	{
		Debug.write(FsIconHandler.class,"Creating ImageIcon = " + img);
		URL resource_url = null;
		ImageIcon icon = null;
		// A missing resource gives a null icon, not an exception.
		resource_url = getUrl(img);
		if (resource_url != null)
		{
			icon = new ImageIcon(resource_url);
			if (icon == null)
			{
				Debug.write(FsIconHandler.class ,"Icon is null");
			}
			else
				Debug.write(FsIconHandler.class ,"New ImageIcon created and filled");
		}
		else
		{
			Debug.write(FsIconHandler.class ,"URL is null");
		}
		return icon;
	}

	/**
	 * Tries the name relative to this class's package first, then as an absolute class path name.
	 * For example, "vrts/vxfs/ce/images/task_16.gif" is first looked up as
	 * vrts/vxfs/vrts/vxfs/ce/images/task_16.gif, then with a leading slash.
	 */
	private static URL getUrl(String img)
	{
		URL icon_url;
		if ((icon_url = (fsIconHandlerClass == null ? (fsIconHandlerClass = classForName("vrts.vxfs.FsIconHandler")) : fsIconHandlerClass).getResource(img)) == null)
			icon_url = (fsIconHandlerClass == null ? (fsIconHandlerClass = classForName("vrts.vxfs.FsIconHandler")) : fsIconHandlerClass).getResource("/" + img);
		return (icon_url);
	}

	/**
	 * Precedence is the file-system group first, then for vrts_fs_basic: unmounted, quick-log,
	 * checkpoint, snapshot, cluster, plain. The order matters: an unmounted checkpoint gets the
	 * unmounted icon, and a mounted quick-log cluster gets CLUSTER_FILESYS_QLOG, not
	 * CLUSTER_FILESYS. Any other type gives null.
	 */
	public static ImageIcon getIcon(IData obj)
	{
		Debug.write(obj,"getIcon of IconHandler");
		if(isGenericGroup(obj) && (getTypeOfGenericGroup(obj)
		                           == FS_GROUP_NODE))
		    return getIcon(FILESYS_CATEGORY);
		else if (obj.isA("vrts_fs_basic"))
		{
			VxFileSystem object;
                        try
                        {
                            // Data that can't be built as a file system falls back to the plain
                            // icon.
                            object = VxFileSystemObjectFactory.createFileSystem(obj);
                        }
                        catch (InvalidTypeException d)
                        {
                            return getIcon(FILESYS);
                        }
			if (object != null)
			{
				if (!object.isMounted())
				{
					if (object.isCluster())
						return getIcon(CLUSTER_FILESYS_UNMOUNT);
					else
						return (getIcon(UNMOUNTED_FILESYS));
				}
				else if (object.getQlogEnabled())
				{
					if (object.isCluster())
						return getIcon(CLUSTER_FILESYS_QLOG);
					else
						return getIcon(FILESYS_QLOG);
				}
				else if (object.isCheckpoint())
				{
					return getIcon(CHKPT);
				}
				else if (object.isSnapshot())
				{
					return getIcon(FILESYS_SNAP);
				}
				else if (object.isCluster())
				{
					return getIcon(CLUSTER_FILESYS);
				}

				else
				{
					return getIcon(FILESYS);
				}
			}
			else
			{
				return getIcon(FILESYS);
			}
		}
		else if (obj.isA("vrts_fs_vxfs_subfs"))
		{
			return getIcon(FILESYS);
		}
		return null;
	}
 /**
  * This function is used to check if the object is a generic group
  * @param obj Object to be tested
  * @return boolean
  */
 public static boolean isGenericGroup(IData obj) {
    // Null is accepted here, so getTypeOfGenericGroup(null) returns -1.
    if (obj == null) return false;
    if(obj.isA("VRTS_GenericGroup"))
        return true;
    else return false;
 }
 /**
  * Returns the type of generic group based on the containedTypes
  * @param obj Object to get the candidates from
  * @return type of group
  */
 public static int getTypeOfGenericGroup(IData obj) {
    if(isGenericGroup(obj)) {
        // Any contained type equal to "vrts_fs_basic" marks a file-system group. Every entry must
        // be a String.
        Vector v = obj.getContainedTypes();
        for(int i =0; i< v.size(); i++) {
            if(((String)v.elementAt(i)).equals("vrts_fs_basic"))
                return FS_GROUP_NODE;
        }
        return -1;
    }
    return -1;
 }

	/**
	 * Loads the class with the given name
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e)
		{
			// Turns the checked exception into an Error so the inline lookups in getUrl need no
			// try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
