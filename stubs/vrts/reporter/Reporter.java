package vrts.reporter;

import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Stands in for the report engine's entry (not in the tree, served by no
 * registry): makes displays, and reports from the class that the "classname"
 * (or "className") setting names.
 */
public class Reporter {
	public static void initialize() {
	}

	public static SwingDisplayManager createDisplayManager() {
		return new SwingDisplayManager();
	}

	public static Report createReport(ReportProperties p) throws Exception {
		Report r = (Report) Class.forName(p.getProperty("classname", p.getProperty("className"))).newInstance();
		r.initialize(p);
		return r;
	}
}
