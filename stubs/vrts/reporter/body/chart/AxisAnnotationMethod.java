package vrts.reporter.body.chart;

/**
 * Stands in for the report engine's axis annotation choices (not in the
 * tree, served by no registry): values of the
 * "chart.area.xaxis.annotationMethod" setting.
 */
public class AxisAnnotationMethod {
	/** Each point is annotated with its label. */
	public static final String POINT_LABELS = "pointLabels";
}
