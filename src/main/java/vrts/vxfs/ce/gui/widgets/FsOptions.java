/*
 * The creation options a file-system options panel reports: the type, large-file, compression and
 * quick-format flags, allocation unit, block size, label, extra options, and log settings.
 */
package vrts.vxfs.ce.gui.widgets;

import vrts.vxfs.util.objects.VxFileSystemType;

public interface FsOptions {
    public VxFileSystemType getFileSystemType();
    public boolean  getLargeFiles();
    public boolean  getCompress();
    public boolean  getQuickFormat();
    public int      getAllocUnit();
    public int      getBlockSize();
    public String   getLabel();
    public String   getCreateOptions();

    public String 	getLogDevice();
    public double    getLogSize();
    public boolean 	createInlineLog();
}
