package vrts.reporter.body;

import java.util.Vector;

/**
 * Stands in for the report engine's plain data series (not in the tree,
 * served by no registry): the values of one series.
 */
public class DefaultDataSet implements DataSet {
	private Vector values = new Vector();
	private boolean batch;
	private boolean fastAdd = true;

	public void setBatchUpdate(boolean b) {
		batch = b;
	}

	public void setFastAddIsOn(boolean b) {
		fastAdd = b;
	}

	public Vector getValues() {
		return values;
	}

	public void setValues(Vector v) {
		values = v;
	}
}
