package vrts.vxfs.ce.gui.widgets;

import vrts.common.ui.VPanel;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * This is an empty implementation of the FsOptions interface.
 * It can be used (subclassed) for the base UI options panel.
 */
public class FsOptionsAdapter extends VPanel implements FsOptions {
    public VxFileSystemType getFileSystemType() { return null; }

    /**
     * Large files default to true; every other flag defaults to false.
     */
    public boolean  getLargeFiles()	{ return true; }
    public boolean  getCompress()	{ return false; }
    public boolean  getQuickFormat()	{ return false; }

    /**
     * These return -1 and null rather than real values, so callers must handle them.
     */
    public int      getAllocUnit()	{ return -1; }
    public int      getBlockSize()	{ return -1; }
    public String   getLabel()		{ return null; }
    public String   getCreateOptions()	{ return null; }

    public boolean createInlineLog() { return false; }
    public double getLogSize() { return 0.0; }
    public String getLogDevice() { return null; }
}
