package vrts.reporter.cell;

/**
 * Stands in for the report engine's number cell (not in the tree, served by
 * no registry).
 */
public class NumericCell {
	private double value;

	public NumericCell(double value) {
		this.value = value;
	}

	private String toolTipText;

	public void setToolTipText(String s) {
		toolTipText = s;
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public double getValue() {
		return value;
	}

	public String toString() {
		return String.valueOf((long) value);
	}
}
