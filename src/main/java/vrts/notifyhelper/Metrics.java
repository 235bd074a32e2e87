package vrts.notifyhelper;

public interface Metrics {
	/**
	 * Shared margin and separation constants, inherited by implementing classes.
	 */
	static final int MARGIN = 10;	// general margin
	static final int SEPARATION = 5;  // general separation
}
