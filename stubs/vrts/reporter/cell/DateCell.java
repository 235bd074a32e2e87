package vrts.reporter.cell;

import java.text.DateFormat;
import java.util.Date;

/**
 * Stands in for the report engine's time cell (not in the tree, served by no
 * registry): a time in seconds since 1970, shown in the given DateFormat style.
 */
public class DateCell {
	private long seconds;
	private int style;

	public DateCell(long seconds, int style, boolean showDate) {
		this.seconds = seconds;
		this.style = showDate ? style : -1;
	}

	public long getSeconds() {
		return seconds;
	}

	public String toString() {
		Date d = new Date(seconds * 1000);
		return (style < 0 ? DateFormat.getTimeInstance() : DateFormat.getDateTimeInstance(style, style)).format(d);
	}
}
