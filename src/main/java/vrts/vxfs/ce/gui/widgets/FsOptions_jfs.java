package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This class provides the options for creating JFS file systems: large files, label and extra
 * create options, the same set as HFS.
 *
 * @see FsOptions_hfs
 */
public class FsOptions_jfs extends FsOptions_hfs {

    public FsOptions_jfs(VxFileSystemType fstype) {
	super(fstype);
    }
}
