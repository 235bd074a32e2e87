package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This class is the implementation of the Mount Options for HFS File Systems.
 * They take the same options as MntOptions_ufs.
 */
public class MntOptions_hfs
    extends MntOptions_ufs {

    public MntOptions_hfs(VxFileSystemType fstype,
        VxFileSystem filesys) {
        super(fstype, filesys);
    }
}
