package vrts.vxvm.ce.gui.widgets;

import java.awt.Image;

/**
 * One disk or subdisk of the statistics grid: its object id, its last I/O level, the
 * activity image drawn for that level and whether the image changed since the last sample.
 */
public class DmItem {

    private String dataObject;
    private long ioLevel = 0;
    private Image image = null;
    private boolean changed = false;

    public DmItem(String id) {
	dataObject = id;
    }

    /** The object id, as text. */
    public String getDataObject() {
	return dataObject;
    }

    public void setIOLevel(long level) {
	ioLevel = level;
    }

    public long getIOLevel() {
	return ioLevel;
    }

    public void setImage(Image img) {
	image = img;
    }

    public Image getImage() {
	return image;
    }

    public void setChanged(boolean b) {
	changed = b;
    }

    public boolean getChanged() {
	return changed;
    }
}
