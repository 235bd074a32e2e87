package vrts.reporter;

import java.util.Vector;

import vrts.reporter.body.BodyModel;
import vrts.reporter.type.TimeFrame;

/**
 * Stands in for the report engine's report (not in the tree, served by no
 * registry): its settings, its chart data and the time span it covers.
 */
public class Report {
	private ReportProperties properties = new ReportProperties();
	private Vector bodies = new Vector();
	private TimeFrame timeFrame;

	public void initialize(ReportProperties p) {
		properties = p;
	}

	public boolean loadData() {
		return true;
	}

	public ReportProperties getProperties() {
		return properties;
	}

	public BodyModel getBodyModel() {
		return getBodyModel(0);
	}

	/** The data of the i-th body of a report laid out in several bodies. */
	public BodyModel getBodyModel(int i) {
		while (bodies.size() <= i)
			bodies.addElement(new BodyModel());
		return (BodyModel) bodies.elementAt(i);
	}

	public void setTimeFrame(TimeFrame t) {
		timeFrame = t;
	}

	public TimeFrame getTimeFrame() {
		return timeFrame;
	}
}
