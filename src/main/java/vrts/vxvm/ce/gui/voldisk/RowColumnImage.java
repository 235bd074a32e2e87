package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;

/**
 * The image shown in one content cell of the grid, kept with its row and
 * column so that rows inserted or removed above it can move it.
 */
public class RowColumnImage {

    int row;
    int column;
    private Image image;

    public RowColumnImage(Image image, int row, int column) {
	this.image = image;
	this.row = row;
	this.column = column;
    }

    public Image getImage() {
	return image;
    }

    public void setImage(Image image) {
	this.image = image;
    }

    /**
     * Positive when this entry lies below row r, zero on it, negative above it.
     */
    public int compareRow(int r) {
	return row - r;
    }

    public boolean compareRowColumn(int r, int c) {
	return row == r && column == c;
    }
}
