package vrts.reporter.type;

import java.util.Calendar;

/**
 * Stands in for the report engine's time span (not in the tree, served by no
 * registry).
 */
public class TimeFrame {
	private Calendar begin;
	private Calendar end;

	public TimeFrame(Calendar begin, Calendar end) {
		this.begin = begin;
		this.end = end;
	}

	public Calendar getBegin() {
		return begin;
	}

	public Calendar getEnd() {
		return end;
	}
}
