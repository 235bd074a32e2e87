package mlsoft.mct;

/**
 * Stands in for the position class of an AWT grid library (not in the tree, served by no
 * registry): a row and a column of the grid, and whether each lies in the heading (0) or the
 * content (1) region.
 */
public class MlGridPos {

	public int rowType;
	public int row;
	public int columnType;
	public int column;

	public MlGridPos(int rowType, int row, int columnType, int column)
	{
		this.rowType = rowType;
		this.row = row;
		this.columnType = columnType;
		this.column = column;
	}
}
