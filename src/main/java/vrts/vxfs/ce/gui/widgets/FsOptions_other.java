package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Options for a file system type with no panel of its own: label (when the type supports one)
 * and extra create options, the same set as ext2.
 *
 * @see FsOptions_ext2
 */
public class FsOptions_other extends FsOptions_ext2 {

    public FsOptions_other(VxFileSystemType fstype) {
	super(fstype);
    }
}
