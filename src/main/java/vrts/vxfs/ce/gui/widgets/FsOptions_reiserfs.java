package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Options for creating reiserfs file systems: the ext2 panel (label and extra create options).
 * Its dialog reads only the create options.
 *
 * @see FsOptions_ext2
 */
public class FsOptions_reiserfs extends FsOptions_ext2 {

    public FsOptions_reiserfs(VxFileSystemType fstype) {
	super(fstype);
    }
}
