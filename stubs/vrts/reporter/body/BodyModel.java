package vrts.reporter.body;

import java.util.Vector;

/**
 * Stands in for the report engine's chart data (not in the tree, served by no
 * registry): the x values and one or more y series of cells.
 */
public class BodyModel {
	private Vector xSeries = new Vector();
	private Vector dataSets = new Vector();
	private double holeValue = Double.NaN;
	private boolean batch;

	private Vector rows = new Vector();
	private Vector pointLabels = new Vector();

	/** Drops the rows and the series. */
	public void clear() {
		rows.removeAllElements();
		dataSets.removeAllElements();
	}

	/** A row of a table body. */
	public void addRow(Vector row) {
		rows.addElement(row);
	}

	public Vector getRows() {
		return rows;
	}

	/** Adds a y series after the others. */
	public void addYSeries(Vector v) {
		setYSeries(dataSets.size(), v);
	}

	public int getSeriesCount() {
		return dataSets.size();
	}

	/** The labels of the points of each series, for bar charts. */
	public void setPointLabels(Vector v) {
		pointLabels = v;
	}

	public Vector getPointLabels() {
		return pointLabels;
	}

	public void setBatchUpdate(boolean b) {
		batch = b;
	}

	public void setHoleValue(double v) {
		holeValue = v;
	}

	public double getHoleValue() {
		return holeValue;
	}

	public DataSet getDataSet(int i) {
		while (dataSets.size() <= i)
			dataSets.add(new DefaultDataSet());
		return (DataSet) dataSets.elementAt(i);
	}

	public void setXSeries(Vector v) {
		xSeries = v;
	}

	public Vector getXSeries() {
		return xSeries;
	}

	public void setYSeries(int i, Vector v) {
		((DefaultDataSet) getDataSet(i)).setValues(v);
	}

	public Vector getYSeries(int i) {
		return ((DefaultDataSet) getDataSet(i)).getValues();
	}
}
