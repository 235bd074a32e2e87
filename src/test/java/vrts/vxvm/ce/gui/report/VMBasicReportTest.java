/*
 * Feeds VMBasicReport a small comma-separated data file through Reporter and checks the report
 * properties and body models it produces. open writes the text to a temp file and names the report
 * class and data file in the properties; Reporter.createReport then fills those same properties.
 * In the data, the first line is the title, the next holds the column headings and the rest are
 * rows; body 0 is the table and body 1 is the chart.
 */
package vrts.vxvm.ce.gui.report;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.NumericCell;

public class VMBasicReportTest {

    @Test
    public void reportReadsItsDataFileIntoATableAndAChartOfTheNumericColumns() throws Exception {
	ReportProperties props = new ReportProperties();
	// Traced: title "Disk usage", headings Disk, Used and Free (column indexes 0 to 2), and rows
	// datadg01 and datadg02.
	Report report = open(props, "Disk usage\nDisk,Used,Free\ndatadg01,2.5 GB,1.5 GB\ndatadg02,1 GB,3 GB\n");

	assertEquals("Disk usage", props.getProperty("title.text0"));
	assertEquals("Free", props.getProperty("body0.table.column2.heading"));
	// Series labels count from 0, so seriesLabel1 is the second row's disk name.
	assertEquals("datadg02", props.getProperty("body1.chart.dataView.seriesLabel1"));
	assertEquals(2, report.getBodyModel(0).getRows().size());
	BodyModel chart = report.getBodyModel(1);
	// the disk names do not parse, so only Used and Free are charted, one series per disk
	assertEquals(2, chart.getPointLabels().size());
	assertEquals("Used", chart.getPointLabels().elementAt(0));
	assertEquals(2, chart.getSeriesCount());
	Vector second = chart.getYSeries(1);
	// Series 1 is datadg02 and point 1 is Free; "3 GB" is read as 3.0.
	assertEquals(3.0, ((NumericCell) second.elementAt(1)).getValue(), 0.0);
    }

    @Test
    public void commentLinesAreSkippedAndAQuotedFieldKeepsItsCommas() throws Exception {
	ReportProperties props = new ReportProperties();
	// The line beginning with # is skipped, so the quoted line becomes the title; its quotes are
	// dropped and its comma kept.
	Report report = open(props, "# disk usage of datadg\n\"Usage, by disk\"\nDisk,Used\ndatadg01,2.5 GB\n");

	assertEquals("Usage, by disk", props.getProperty("title.text0"));
	assertEquals("Used", props.getProperty("body0.table.column1.heading"));
	assertEquals(1, report.getBodyModel(0).getRows().size());
    }

    private static Report open(ReportProperties props, String text) throws Exception {
	// the console's log, as it is set up at start
	vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, java.util.logging.Level.OFF, java.util.logging.Level.OFF);
	File data = File.createTempFile("usage", ".txt");
	data.deleteOnExit();
	FileWriter w = new FileWriter(data);
	w.write(text);
	w.close();
	// as the report window opens a file the user chose
	props.setProperty("className", "vrts.vxvm.ce.gui.report.VMBasicReport");
	// Reporter creates the class named in className, and PROP_DATAFILE gives it the path of the
	// file just written.
	props.setProperty(VMBasicReport.PROP_DATAFILE, data.getPath());
	return Reporter.createReport(props);
    }
}
