package vrts.vxvm.ce.gui.report;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.chart.AxisAnnotationMethod;
import vrts.reporter.cell.NumericCell;

/**
 * The data file holds a title row, then a headings row, then data rows whose first token labels
 * the row.
 */
public class VMBasicReport extends Report {

  public static final String PROP_DATAFILE = "application.data.fileName";

  private Vector myRawData = null;
  private int myColumnCount = 0;
  private String[] myHeadings = null;

  /**
   * Loads data into this report.
   *
   * @return True to indicate data loaded successfully; False otherwise.
   */
  public boolean loadData() {

    // Stays false when the file could not be read; the chart loads only after the table did.
    boolean result = false;

    if (myRawData != null) {
      result = loadTableModel(myRawData);
      if (result)
        result = loadChartModel(myRawData);
    }

    return result;
  }

  private boolean loadTableModel(Vector vec) {

    BodyModel bm = getBodyModel(0);
    bm.setBatchUpdate(true);
    bm.clear();

    // populate table data
    for (int i = 0; i < vec.size(); i++)
      bm.addRow( (Vector)(vec.elementAt(i)) );

    bm.setBatchUpdate(false);
    return true;
  }

  private boolean loadChartModel(Vector vec) {

    BodyModel bm = getBodyModel(1);

    bm.setBatchUpdate(true);
    bm.clear();

    // A column is charted only if all its values parse; one failure, like a text label, drops it.
    boolean[] columnValidForChart = new boolean[myColumnCount];

    for (int j = 0; j < myColumnCount; j++)
      columnValidForChart[j] = true;

    // Each data row needs exactly myColumnCount tokens: extra ones overrun this array, and a short
    // row fails at the tooltip lookup.
    double[][] values = new double[vec.size()][myColumnCount];
    double value;

    for (int i = 0; i < vec.size(); i++) {
      Vector rowVecInput = (Vector) vec.elementAt(i);
      for (int j = 0; j < rowVecInput.size(); j++) {
        String element = ((String) rowVecInput.elementAt(j));
        if ( element.endsWith(" GB") ||
             element.endsWith(" MB") ||
             element.endsWith(" KB")) {
          // "2.5 MB" becomes 2.5 and the unit is dropped; "2.5MB", lacking the space, fails to
          // parse.
          element = element.substring(0, element.length()-3);
        }
        try {
          value = Double.parseDouble(element);
          values[i][j] = value;
        } catch (NumberFormatException nfe) {
          columnValidForChart[j] = false;
        }
      }
    }

    // create vector for point labels
    Vector plabels = new Vector();

    for (int i = 0; i < vec.size(); i++) {
      Vector ys = new Vector();

      for (int j = 0; j < myColumnCount; j++) {
        if (columnValidForChart[j]) {
          // Labels are taken on the first row only, one per charted column, in the same order as
          // each series.
          if (i == 0) {
            plabels.addElement(myHeadings[j]);
          }
          NumericCell cell = new NumericCell(new Double(values[i][j]));
          // attach tool tip for each point (cell)
          String val = (String) ( (Vector) vec.elementAt(i)).elementAt(j);
          cell.setToolTipText("<html> Value: <b>" + val + "</b></html>");
          ys.addElement(cell);
        }
      }
      // One Y series per data row, in the same order as the seriesLabel indexes.
      bm.addYSeries(ys);
    }

    // for bar charts or pie charts, you need a label for each point (cell);
    // the charting component automatically annotates these
    bm.setPointLabels(plabels);

    bm.setBatchUpdate(false);

    return true;
  }


  public void initialize(ReportProperties props) {

    String dataFileName = props.getProperty(PROP_DATAFILE);

    if (dataFileName != null) {

      try {

        FileTokenizer ft = new FileTokenizer(dataFileName);
        myRawData = ft.getFileTokensByLine();

        // Fewer than two non-blank rows make these steps throw ArrayIndexOutOfBoundsException,
        // which is not caught here.
        setBasicProperties(props);
        // Each extract step removes row 0, so title must come before headings and both before
        // series labels.
        extractTitle(myRawData, props);
        extractHeaders(myRawData, props);
        extractSeriesLabels(myRawData, props);

        // Perform initialization after all data and relevant properties are set
        super.initialize(props);

        // Now load the data
        loadData();

      } catch (IOException ioe) {
        System.err.println("Error: Problem reading data file: " +
            ioe.getMessage());
        myRawData = null;
        props.setProperty("title.text0",
            "Error: Problem reading data file: " + ioe.getMessage());
        super.initialize(props);
      }
    }
  }

  /**
   * Sets the following report properties:
   *  - overall layout
   *  - body one properties (table)
   *  - body two properties (chart)
   */
  private void setBasicProperties(ReportProperties props) {

    // Set overall report layout (which is applied first)
    props.setProperty ("bodyLayout", "2,1");
    props.setProperty ("body0.displayType", "table");
    props.setProperty ("body1.displayType", "chart");

    // Set Body One (chart) properties
    props.setProperty ("body1.chart.dataView.chartType", "bar");
    props.setProperty ("body1.chart.legend.anchor", "east");
    props.setProperty ("body1.chart.area.xaxis.annotationMethod",
        AxisAnnotationMethod.POINT_LABELS);
  }

  private void extractTitle(Vector vecRawData, ReportProperties props) {

    // Set the title
    Vector vRow0 = (Vector) vecRawData.elementAt(0);
    String title = (String) vRow0.elementAt(0);
    String dataFileName = props.getProperty(PROP_DATAFILE);
    File file = new File(dataFileName);

    props.setProperty("title.text0", title);
    props.setProperty("title.text1", "(" + file.getName() + ")");
    props.setProperty("title.font1", "arial-bold-14");

    // remove title row from rest of data
    vecRawData.removeElementAt(0);
  }

  private void extractHeaders(Vector vecRawData, ReportProperties props) {

    // Column headings for table display
    Vector column0 = (Vector) vecRawData.elementAt(0);
    String colValue = "";
    int i = 0;
    myHeadings = new String[column0.size()];

    for (i=0; i < column0.size(); i++) {
      colValue = (String) column0.elementAt(i);
      myHeadings[i] = colValue;
      // set header for use in table display
      props.setProperty(
          "body0.table.column" + i + ".heading", colValue);
    }

    myColumnCount = i;

    // remove this row from vector since not part of general data
    vecRawData.removeElementAt(0);
  }

  private void extractSeriesLabels(Vector vecRawData, ReportProperties props) {

    // For chart display, get labels for legend (located first
    // in every row)

    Vector tmp;
    String rowLabel = "";

    for (int i=0; i < vecRawData.size(); i++) {
      tmp = (Vector) vecRawData.elementAt(i);
      rowLabel = (String) tmp.elementAt(0);
      // Labels of one character or none get no legend entry.
      if (rowLabel != null && rowLabel.length() > 1) {
        props.setProperty(
            "body1.chart.dataView.seriesLabel" + i, rowLabel);
      }
    }
  }

}
