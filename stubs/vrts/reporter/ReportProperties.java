package vrts.reporter;

import java.util.Properties;

/**
 * Stands in for the report engine's report settings (not in the tree, served
 * by no registry): dotted keys such as "title.text" with text values.
 */
public class ReportProperties extends Properties {
}
