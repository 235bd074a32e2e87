/*
 * Loads the file system icons as per-instance ImageIcon fields from GIF resources in an images
 * folder, resolved relative to the package of the runtime class. It also publishes them through
 * public static fields, so other code can read them without holding an instance. The statics stay
 * null until an FSImages is constructed. Each construction reloads every image and points the
 * statics at the new instance's icons, and cleanup() sets them back to null. Code that reads a
 * static icon must therefore run after construction and before cleanup.
 */
package vrts.vxfs.ce;

import javax.swing.ImageIcon;

/**
*    This classloads all imageIcons used for FileSystems     
*/

public class FSImages
{
    /**
        Small and large FileSystem IconImages
    */
    public final ImageIcon C_FILESYS_SMALL = new ImageIcon(getClass().getResource("images/filesys16.gif"));
    /**
     * The 16 and 32 in each resource name pick the small and large variant. The constructor copies
     * a small icon into the static without a size suffix and a large icon into the static ending
     * in _LARGE.
     */
    public final ImageIcon C_FILESYS_LARGE = new ImageIcon(getClass().getResource("images/filesys32.gif"));


    /**
        Small and large FileSystem Snapshot IconImages
    */
    public final ImageIcon C_FILESYS_SNAP_SMALL = new ImageIcon(getClass().getResource("images/snapshotfilesystem16.gif"));
    public final ImageIcon C_FILESYS_SNAP_LARGE = new ImageIcon(getClass().getResource("images/snapshotfilesystem32.gif"));

    /**
        Small and large FileSystem with QLogs IconImages
    */
    public final ImageIcon C_FILESYS_QLOG_SMALL = new ImageIcon(getClass().getResource("images/qlogfs16.gif"));
    public final ImageIcon C_FILESYS_QLOG_LARGE = new ImageIcon(getClass().getResource("images/qlogfs32.gif"));

    /**
        Small and large FileSystem Catagory IconImages
    */
    public final ImageIcon C_FILESYS_CATEGORY = new ImageIcon(getClass().getResource("images/filesystemfolder16.gif"));
    public final ImageIcon C_FILESYS_CATEGORY_LARGE = new ImageIcon(getClass().getResource("images/filesystemfolder32.gif"));

    /**
        Small and large UnMounted Filesystem IconImage
    */
    public final ImageIcon C_UNMOUNTED_FILESYS_SMALL = new ImageIcon(getClass().getResource("images/unmountfilesystem_16.gif"));
    public final ImageIcon C_UNMOUNTED_FILESYS_LARGE = new ImageIcon(getClass().getResource("images/unmountfilesystem_32.gif"));

    /**
        Small and large Filesystem IconImage for a Cluster Environment
    */
    public final ImageIcon C_CLUSTER_FILESYS_SMALL = new ImageIcon(getClass().getResource("images/clusterfilesys_16.gif"));
    public final ImageIcon C_CLUSTER_FILESYS_LARGE = new ImageIcon(getClass().getResource("images/clusterfilesys_32.gif"));

    /**
        Small and large Filesystem IconImage that has a QLog in a Cluster Environment
    */
    public final ImageIcon C_CLUSTER_FILESYS_QLOG_SMALL = new ImageIcon(getClass().getResource("images/clusterfilesys_qlog_16.gif"));
    public final ImageIcon C_CLUSTER_FILESYS_QLOG_LARGE = new ImageIcon(getClass().getResource("images/clusterfilesys_qlog_32.gif"));

    /**
        Small and large UnMounted Filesystem IconImage for a Cluster Environment
    */
    public final ImageIcon C_CLUSTER_FILESYS_UNMOUNT_SMALL = new ImageIcon(getClass().getResource("images/clusterfilesys_unmount_16.gif"));
    public final ImageIcon C_CLUSTER_FILESYS_UNMOUNT_LARGE = new ImageIcon(getClass().getResource("images/clusterfilesys_unmount_32.gif"));
    /**
        Small and large FileSystem CheckPoint IconImages
    */
    public final ImageIcon C_CHKPT_SMALL = new ImageIcon(getClass().getResource("images/vxfscheckpoint_16.gif"));
    public final ImageIcon C_CHKPT_LARGE = new ImageIcon(getClass().getResource("images/vxfscheckpoint_32.gif"));

    /**
     * Only a small task icon is loaded, with no large counterpart, so TASK is the only task
     * static.
     */
    public final ImageIcon C_TASK_SMALL  = new ImageIcon(getClass().getResource("images/task_16.gif"));
    /**
        static global ImageIcons 
    */

    public static ImageIcon FILESYS=null;
    /**
     * These statics are shared by all instances and start null. They hold whatever the most
     * recently constructed FSImages loaded until cleanup() clears them.
     */
    public static ImageIcon FILESYS_LARGE=null;

    public static ImageIcon FILESYS_SNAP=null;
    public static ImageIcon FILESYS_SNAP_LARGE=null;

    public static ImageIcon FILESYS_CATEGORY=null;
    public static ImageIcon FILESYS_CATEGORY_LARGE=null;

    public static ImageIcon UNMOUNTED_FILESYS=null;
    /**
     * The constructor sets UNMOUNTED_FILESYS_SMALL and UNMOUNTED_FILESYS to the same icon object,
     * so both names give identical results.
     */
    public static ImageIcon UNMOUNTED_FILESYS_SMALL=null;
    public static ImageIcon UNMOUNTED_FILESYS_LARGE=null;

    public static ImageIcon CLUSTER_FILESYS=null;
    public static ImageIcon CLUSTER_FILESYS_LARGE=null;

    public static ImageIcon CLUSTER_FILESYS_QLOG=null;
    public static ImageIcon CLUSTER_FILESYS_QLOG_LARGE=null;

    public static ImageIcon CLUSTER_FILESYS_UNMOUNT=null;
    public static ImageIcon CLUSTER_FILESYS_UNMOUNT_LARGE=null;

    public static ImageIcon FILESYS_QLOG=null;
    public static ImageIcon FILESYS_QLOG_LARGE=null;

    public static ImageIcon TASK = null;
    public static ImageIcon CHKPT = null;
    public static ImageIcon CHKPT_LARGE = null;
   
    /**
     * Points every static at this instance's icons. Constructing a second FSImages replaces the
     * earlier icons in the statics, and references read before that still point to the old
     * objects.
     */
    public FSImages( )
    {
        FILESYS = C_FILESYS_SMALL;
        FILESYS_LARGE =C_FILESYS_LARGE;

        FILESYS_SNAP = C_FILESYS_SNAP_SMALL;
        FILESYS_SNAP_LARGE = C_FILESYS_SNAP_LARGE;

        FILESYS_QLOG = C_FILESYS_QLOG_SMALL;
        FILESYS_QLOG_LARGE = C_FILESYS_QLOG_LARGE;

        FILESYS_CATEGORY = C_FILESYS_CATEGORY;
        FILESYS_CATEGORY_LARGE = C_FILESYS_CATEGORY_LARGE;

        UNMOUNTED_FILESYS = C_UNMOUNTED_FILESYS_SMALL;
        UNMOUNTED_FILESYS_LARGE = C_UNMOUNTED_FILESYS_LARGE;
        UNMOUNTED_FILESYS_SMALL = C_UNMOUNTED_FILESYS_SMALL;

        CLUSTER_FILESYS = C_CLUSTER_FILESYS_SMALL;
        CLUSTER_FILESYS_LARGE =C_CLUSTER_FILESYS_LARGE;

        CLUSTER_FILESYS_QLOG = C_CLUSTER_FILESYS_QLOG_SMALL;
        CLUSTER_FILESYS_QLOG_LARGE = C_CLUSTER_FILESYS_QLOG_LARGE;

        CLUSTER_FILESYS_UNMOUNT = C_CLUSTER_FILESYS_UNMOUNT_SMALL;
        CLUSTER_FILESYS_UNMOUNT_LARGE = C_CLUSTER_FILESYS_UNMOUNT_LARGE;

        TASK = C_TASK_SMALL;

        CHKPT = C_CHKPT_SMALL;
        CHKPT_LARGE  = C_CHKPT_LARGE;
    }

    /**
     * Resets every static icon to null, dropping the references held through the statics. The
     * instance fields of any existing FSImages keep their icons. Reading a static after this call
     * and before the next construction yields null.
     */
    public static void cleanup()
    {
        FILESYS=null;
        FILESYS_LARGE=null;
        FILESYS_CATEGORY=null;
        FILESYS_CATEGORY_LARGE=null;

        UNMOUNTED_FILESYS=null;
        UNMOUNTED_FILESYS_LARGE =null;
        UNMOUNTED_FILESYS_SMALL =null;

        FILESYS_SNAP=null;
        FILESYS_SNAP_LARGE=null;

        FILESYS_QLOG=null;
        FILESYS_QLOG_LARGE=null;

        CLUSTER_FILESYS=null;
        CLUSTER_FILESYS_LARGE=null;

        CLUSTER_FILESYS_QLOG=null;
        CLUSTER_FILESYS_QLOG_LARGE=null;

        CLUSTER_FILESYS_UNMOUNT=null;
        CLUSTER_FILESYS_UNMOUNT_LARGE=null;
        
        TASK=null;
        CHKPT=null;
        CHKPT_LARGE=null;
    }
}
