package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This class is the implementation of the Mount Options for ext3 File Systems.
 * They take the same options as MntOptions_other.
 */
public class MntOptions_ext3
    extends MntOptions_other {

    public MntOptions_ext3(VxFileSystemType fstype,
        VxFileSystem filesys) {
        super(fstype, filesys);
    }
}
