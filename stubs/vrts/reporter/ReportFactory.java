package vrts.reporter;

/**
 * Stands in for the report engine's report factory (not in the tree, served
 * by no registry); callers only declare fields of this type.
 */
public class ReportFactory {
}
