package vrts.reporter;

import vrts.reporter.body.BodyModel;
import vrts.reporter.type.TimeFrame;

/**
 * Stands in for the report engine's report (not in the tree, served by no
 * registry): its settings, its chart data and the time span it covers.
 */
public class Report {
	private ReportProperties properties = new ReportProperties();
	private BodyModel bodyModel = new BodyModel();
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
		return bodyModel;
	}

	public void setTimeFrame(TimeFrame t) {
		timeFrame = t;
	}

	public TimeFrame getTimeFrame() {
		return timeFrame;
	}
}
