package vrts.reporter.body;

/**
 * Stands in for the report engine's data series (not in the tree, served by
 * no registry).
 */
public interface DataSet {
	public void setBatchUpdate(boolean b);
}
