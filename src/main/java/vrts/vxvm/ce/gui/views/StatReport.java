/*
 * Chart report that holds one statistic series and the settings that shape it. initialize writes
 * the chart properties, including plot style, axis captions and a title chosen by statistic type.
 * It then clears the gathered points and sets the time frame from the begin and end seconds.
 * loadData converts the current chunk's timestamps and values into cells and appends them, so
 * repeated setData and loadData calls after one initialize build a single growing series. Callers
 * set the name, type and times before initialize, and call setData before loadData.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.lang.dom.Uint64;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.type.TimeFrame;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class StatReport
    extends Report {

    // types of statistics
    private final static int NOGRAPH       = 0;
    /**
     * Same numbers as StatGraphicalView's codes; the switch in initialize maps each to a title and
     * Y-axis caption key, and any other value, including the default 0, shows the
     * choose-a-statistic text.
     */
    private final static int READ          = 1;
    private final static int WRITE         = 2;
    private final static int READBLOCK     = 3;
    private final static int WRITEBLOCK    = 4;
    private final static int READAVERAGE   = 5;
    private final static int WRITEAVERAGE = 6;
    private final static int QUEUE        = 7;
    private final static int READWRITE    = 8;

    private final static int READWRITEBLOCKS = 9;


    /**
     * Passed to the body model as its hole value each time loadData runs.
     */
    private static final double HOLE_VALUE=2.147483647E09;

    private BodyModel bodymodel;
    private DataSet dataset;
    /**
     * Reused by every initialize call, which resets both to the current begin and end times.
     */
    private Calendar calendar = new GregorianCalendar();
    private Calendar endCalendar = new GregorianCalendar();
    private String name;
    private int graphType;
    private int totalDataPoints;
    private long maxValue;
    private long minValue;
    private long beginTime;
    private long endTime;
    private Vector graphData;
    private Vector graphTimes;
    /**
     * Accumulate across loadData calls; only initialize empties them.
     */
    private Vector convertedGraphTimes = new Vector();  // converted time stamps
    private Vector convertedGraphData = new Vector();


    public StatReport() {
        super();
    }

    /**
     * Walks times and values in step and turns each pair into a DateCell and a NumericCell,
     * narrowing each Uint64 with intValue. Only the time iterator is tested, so data must hold at
     * least as many entries as times. The whole accumulated vectors, not just the new chunk, then
     * replace the X series and series 0.
     */
    public boolean loadData() {

        bodymodel = getBodyModel();
        // Batch update is switched on for the model and its first data set before the series are
        // replaced.
        bodymodel.setBatchUpdate(true);
        bodymodel.setHoleValue(HOLE_VALUE);
        bodymodel.getDataSet(0).setBatchUpdate(true);

        Iterator timeIter = graphTimes.iterator();
        Iterator dataIter = graphData.iterator();

        while(timeIter.hasNext()){
            Uint64 timeStamp = (Uint64)timeIter.next();
            convertedGraphTimes.add(new DateCell(timeStamp.intValue(),2,
                                                 false));
            convertedGraphData.add(new NumericCell(((Uint64)dataIter.next())
                                                   .intValue()));

        }
        bodymodel.setXSeries(convertedGraphTimes);
        bodymodel.setYSeries(0, convertedGraphData);

        dataset=bodymodel.getDataSet(0);

        // Fast add is turned off only when the data set is a DefaultDataSet; other data set types
        // are left as they are.
        if(dataset instanceof DefaultDataSet) {
            ((DefaultDataSet)dataset).setFastAddIsOn(false);
        }


        return true;

    }

    /**
     * Keeps the caller's vectors without copying; loadData iterates them, so both must be non-null
     * by then.
     */
    public void setData(Vector data, Vector times) {
        this.graphData = data;
        this.graphTimes = times;
    }

    public void setObjectName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.graphType = type;
    }

    public void setTotalDataPoints(int totalDataPoints) {
        this.totalDataPoints = totalDataPoints;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Sets every chart property on p before super.initialize reads it; the series label comes from
     * name, so setObjectName must come first.
     */
    public void initialize(ReportProperties p) {

        Bug.rmitchell("Initialize is Called");

        // override defaults
        p.setProperty("body.displayType", "chart");
        p.setProperty("body.chart.dataview.chartType","plot");
        p.setProperty("body.chart.area.XAxis.caption",
                      VxVmCommon.resource.getText("STAT_XAXIS_CAPTION"));
        p.setProperty("body.chart.area.YAxis.min","0");
        p.setProperty("body.chart.area.xAxis.annotationMethod",
                      "timeLabels");

        p.setProperty("body.chart.area.xAxis.timeunit",
                      "seconds");
        p.setProperty("body.chart.dataView.showLegend","false");
        p.setProperty("body.chart.dataView.seriesStyle0.symbol.Color","yellow");
        p.setProperty("body.chart.dataView.seriesStyle0.line.Color","red");
        p.setProperty("body.chart.dataView.seriesLabel",name);

        switch(graphType) {
            case READ:
                p.setProperty("title.text",
                      VxVmCommon.resource.getText("STAT_READ_REQUEST"));
                p.setProperty("body.chart.area.YAxis.caption",
                              VxVmCommon.resource.getText(
                                  "STAT_READ_REQUEST"));
                break;
            case WRITE:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText("STAT_WRITE_REQUEST"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_WRITE_REQUEST"));
                break;
            case READBLOCK:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText("STAT_READ_BLOCKS"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_READ_BLOCKS"));
                break;
            case WRITEBLOCK:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText("STAT_WRITE_BLOCKS"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_WRITE_BLOCKS"));
                break;
            case READAVERAGE:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText(
                    "STAT_AVG_TIME_READ_BLOCK"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_AVG_TIME_READ_BLOCK"));
                break;
            case WRITEAVERAGE:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText(
                        "STAT_AVG_TIME_WRITE_BLOCK"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_AVG_TIME_WRITE_BLOCK"));
                break;
            case QUEUE:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText("STAT_QUEUE_DEPTH"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_QUEUE_DEPTH"));
                break;
            case READWRITE:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText(
                        "STAT_READWRITE_REQUEST"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_READWRITE_REQUEST"));
                break;
            case READWRITEBLOCKS:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText(
                        "STAT_READWRITE_BLOCKS"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_READWRITE_BLOCKS"));
                break;

            default:
                p.setProperty("title.text",
                    VxVmCommon.resource.getText("STAT_CHOOSE"));
                p.setProperty("body.chart.area.YAxis.caption",
                    VxVmCommon.resource.getText(
                        "STAT_NOGRAPH"));
        }

        // initialize data
        convertedGraphData.clear();
        // Clearing here rather than in loadData is what lets one initialize be followed by many
        // chunk loads into one series.
        convertedGraphTimes.clear();

        super.initialize(p);

        // Seconds become milliseconds, so beginTime 1,000,000,000 becomes a Date of
        // 1,000,000,000,000 ms; when begin equals end, as at dialog construction, the time frame
        // spans no time.
        calendar.setTime(new Date(beginTime*1000));
        endCalendar.setTime(new Date(endTime*1000));


        setTimeFrame(new TimeFrame(calendar,endCalendar));
    }


}
