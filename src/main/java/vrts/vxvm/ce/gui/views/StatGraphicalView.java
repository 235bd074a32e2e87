/*
 * Shows a modal dialog that charts the stored I/O statistics of one volume-manager object, with a
 * View menu that picks which statistic to plot. Each menu choice stores a type code and calls
 * setupReport. setupReport first runs getStatHeader to fetch the point count, value range and time
 * range, pushes these into the StatReport and reinitializes it. It then pulls the points in chunks
 * of up to 200 through getStatData and hands each chunk to the report. Both fetch methods leave
 * their results in fields rather than returning them, so each must run before the report setters
 * read those fields.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatReqHistData;
import vrts.vxvm.util.objects2.VmStatReqHistHeader;

public class StatGraphicalView
    extends VBaseDialog {
    // types of statistics
    private final static int NOGRAPH       = 0;
    /**
     * These codes go both to the statistic requests and to StatReport.setType, which declares its
     * own copy with the same numbers; change both together or the chart title and axis caption
     * will not match the data fetched.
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
     * The object being charted; its "Name" property must exist because the constructor reads it to
     * label the series.
     */
    private IData object;
    private VmObject vmObject;
    /**
     * Both request builders take this; it may be null, which the constructor logs but does not
     * stop on.
     */
    private VmStat stat;


    /**
     * Static and public, so all instances share one field; each new dialog overwrites it, and
     * setupReport rebinds the report through it.
     */
    public static SwingDisplayManager display_manager;
    private ReportProperties reportProperties;
    private BodyModel bodymodel;

    private StatReport report;

    private OperationResponse hdrResp;
    private OperationResponse dataResp;

    /**
     * The report is not told this starting value until the first setupReport, so the first chart
     * uses StatReport's own default type and its choose-a-statistic title.
     */
    private int type = READ;   // initialize to READ statistics

    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JMenu viewMenu = new JMenu();
    private JMenuItem readMenuItem = new JMenuItem();
    private JMenuItem writeMenuItem = new JMenuItem();
    private JMenuItem readBlocksMenuItem = new JMenuItem();
    private JMenuItem writeBlocksMenuItem = new JMenuItem();
    private JMenuItem readAverageMenuItem = new JMenuItem();
    private JMenuItem writeAverageMenuItem = new JMenuItem();
    private JMenuItem readWriteMenuItem = new JMenuItem();
    private JMenuItem readWriteBlocksMenuItem = new JMenuItem();
    private JMenuItem queueMenuItem = new JMenuItem();

    // data obtained from DOM
    private int totalDataPoints;
    /**
     * Filled by getStatHeader; a property missing from the header response leaves the earlier
     * value in place, which is 0 before the first fetch.
     */
    private long maxValue;
    private long minValue;
    private long beginTime;
    private long endTime;


    /**
     * Each getStatData call replaces these with the chunk just fetched. If a property is absent,
     * that vector is null.
     */
    private Vector dataValues;
    private Vector dataTimeStamps;


    /**
     * Builds the report with an empty time window at the current moment so the chart can show
     * before any data exists; no statistics are requested here, only when a View item is chosen.
     */
    public StatGraphicalView(VBaseFrame parent, IData object) {
        super(parent ,VxVmCommon.getLocalizedDialogTitle(
                  "STAT_GRAPH_TITLE", object), true);
        this.object = object;
        this.vmObject = new VmObject(this.object);
        this.stat = VmObjectFactory.getStatObject(this.object);

        // A null stat is only logged; construction goes on and later requests are still built from
        // it.
        if(stat == null)
            Bug.log("statistic object is null");

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        Reporter.initialize();
        reportProperties = new ReportProperties();

        report = new StatReport();
        report.setObjectName(
               object.getProperty("Name").getValue().toString());
        // Epoch seconds, because StatReport.initialize multiplies begin and end by 1000 to build
        // its calendars; for example 1,000,000,000,000 ms becomes 1,000,000,000.
        long now = new Date().getTime()/1000;

        report.setBeginTime(now);
        report.setEndTime(now);

        // Must follow setObjectName and the time setters, since initialize reads the name for the
        // series label and the times for the time frame.
        report.initialize(reportProperties);

        display_manager = Reporter.createDisplayManager();
        display_manager.setReport(report);
        display_manager.setPreferredSize(new Dimension(600,600));

        getContentPane().add(display_manager,BorderLayout.CENTER);

        // A menu setup failure is logged and warned, and the dialog is still built but has no menu
        // bar, since setJMenuBar is the last step of jbInit.
        try {
            jbInit();
        }
        catch(Exception e) {
            Bug.log(this,"Frame initialization failed");
            Bug.warn(e);
        }
    }

    /**
     * Sets localized text and a mnemonic on each menu and item from resource keys, wires each item
     * to its handler, then assembles the bar; the View items appear in the order added at the end.
     */
    private void jbInit() throws Exception {
        fileMenu.setText(VxVmCommon.resource.getText("STAT_FILE_ID"));
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("STAT_FILE_ID"),fileMenu);
        exitMenuItem.setText(VxVmCommon.resource.getText("STAT_EXIT_ID"));
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("STAT_EXIT_ID"),
            exitMenuItem);
        // Hides and disposes the dialog, the same outcome as closing the window under
        // DISPOSE_ON_CLOSE.
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        viewMenu.setText(VxVmCommon.resource.getText("STAT_VIEW_ID"));
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("STAT_VIEW_ID"),viewMenu);
        readMenuItem.setText(
         VxVmCommon.resource.getText("STAT_READ_REQUEST_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_READ_REQUEST_ID"),readMenuItem);
        readMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readMenuItem_actionPerformed(e);
            }
        });
        writeMenuItem.setText(VxVmCommon.resource.getText(
            "STAT_WRITE_REQUEST_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_WRITE_REQUEST_ID"),writeMenuItem);
        writeMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                writeMenuItem_actionPerformed(e);
            }
        });
        readBlocksMenuItem.setText(VxVmCommon.resource.getText(
            "STAT_READ_BLOCKS_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_READ_BLOCKS_ID"), readBlocksMenuItem);
        readBlocksMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readBlocksMenuItem_actionPerformed(e);
            }
        });
        writeBlocksMenuItem.setText(
            VxVmCommon.resource.getText("STAT_WRITE_BLOCKS_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_WRITE_BLOCKS_ID"),writeBlocksMenuItem);

        writeBlocksMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                writeBlocksMenuItem_actionPerformed(e);
            }
        });
        readAverageMenuItem.setText(VxVmCommon.resource.getText(
            "STAT_AVG_TIME_READ_BLOCK_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_AVG_TIME_READ_BLOCK_ID"),
                readAverageMenuItem);
        readAverageMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readAverageMenuItem_actionPerformed(e);
            }
        });
        writeAverageMenuItem.setText(VxVmCommon.resource.getText(
            "STAT_AVG_TIME_WRITE_BLOCK_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_AVG_TIME_WRITE_BLOCK_ID"),writeAverageMenuItem);
        writeAverageMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                writeAverageMenuItem_actionPerformed(e);
            }
        });
        readWriteMenuItem.setText(VxVmCommon.resource.getText(
            "STAT_READWRITE_REQUEST_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_READWRITE_REQUEST_ID"), readWriteMenuItem);
        readWriteMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readWriteMenuItem_actionPerformed(e);
            }
        });

        readWriteBlocksMenuItem.setText(VxVmCommon.resource.getText(
            "STAT_READWRITE_BLOCKS_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_READWRITE_BLOCKS_ID"), readWriteBlocksMenuItem);
        readWriteBlocksMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readWriteBlocksMenuItem_actionPerformed(e);
            }
        });

        queueMenuItem.setText(VxVmCommon.resource.getText(
            "STAT_QUEUE_DEPTH_ID"));
        MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic(
                "STAT_QUEUE_DEPTH_ID"), queueMenuItem);
        queueMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                queueMenuItem_actionPerformed(e);
            }
        });
        menuBar.add(fileMenu);
        fileMenu.add(exitMenuItem);
        menuBar.add(viewMenu);
        viewMenu.add(readMenuItem);
        viewMenu.add(writeMenuItem);
        viewMenu.add(readBlocksMenuItem);
        viewMenu.add(writeBlocksMenuItem);
        viewMenu.add(readAverageMenuItem);
        viewMenu.add(writeAverageMenuItem);
        viewMenu.add(readWriteMenuItem);
        viewMenu.add(readWriteBlocksMenuItem);
        viewMenu.add(queueMenuItem);
        setJMenuBar(menuBar);
    }

    /**
     * Each View handler only switches the statistic code and rebuilds the whole report, so the
     * previous chart's points are discarded.
     */
    void readMenuItem_actionPerformed(ActionEvent e) {
        type = READ;
        setupReport();
    }

    void writeMenuItem_actionPerformed(ActionEvent e) {
        type = WRITE;
        setupReport();
    }

    void readBlocksMenuItem_actionPerformed(ActionEvent e) {
        type = READBLOCK;
        setupReport();
    }

    void writeBlocksMenuItem_actionPerformed(ActionEvent e) {
        type = WRITEBLOCK;
        setupReport();
    }

    void readAverageMenuItem_actionPerformed(ActionEvent e) {
        type = READAVERAGE;
        setupReport();
    }

    void writeAverageMenuItem_actionPerformed(ActionEvent e) {
        type = WRITEAVERAGE;
        setupReport();
    }

    void readWriteMenuItem_actionPerformed(ActionEvent e) {
        type = READWRITE;
        setupReport();
    }

    void readWriteBlocksMenuItem_actionPerformed(ActionEvent e) {
        type = READWRITEBLOCKS;
        setupReport();
    }

    void queueMenuItem_actionPerformed(ActionEvent e) {
        type = QUEUE;
        setupReport();
    }

     // set the report with new timestamps, data
    void setupReport() {
        // The reset at the end runs even when a fetch throws an Exception, because the catch below
        // swallows it.
        setWaitCursor(true);


        try {
            // If the header fetch fails, nothing in the report changes and the previous chart
            // stays on screen.
            if(getStatHeader()) {
                // These setters must run before initialize, which reads the type and times to
                // choose the title, axis caption and time frame, and also clears the points
                // gathered by earlier loadData calls.
                report.setType(type);
                report.setMaxValue(maxValue);
                report.setMinValue(minValue);
                report.setBeginTime(beginTime);
                report.setEndTime(endTime);
                report.initialize(reportProperties);

                int total = totalDataPoints;       // total data points
                int MAX  = 200; // max number of points to fetch at a time

                if(totalDataPoints > 0) {
                    // Pages through the points MAX at a time; with 450 points it requests (0,200),
                    // (200,200) and (400,50), and then startIndex 600 ends the loop.
                    for(int startIndex = 0; startIndex <= totalDataPoints;
                    startIndex+=MAX) {
                        int count = startIndex + MAX > totalDataPoints ?
                            (totalDataPoints - startIndex) : MAX ;
                        // A chunk is charted only when the request succeeded and both vectors came
                        // back; a skipped chunk is still subtracted from total. Each loadData
                        // appends to the points the report has gathered, so the series grows chunk
                        // by chunk.
                        if(getStatData(startIndex, count) && dataValues != null
                           && dataTimeStamps != null) {
                        report.setData(dataValues, dataTimeStamps);
                        report.loadData();
                        }
                        // total counts the points not yet requested.
                        total -= count;

                    }

                    if(total > 0) {
                        // need to get last entries
                        getStatData(totalDataPoints - total, total );
                        report.setData(dataValues, dataTimeStamps);
                        report.loadData();
                    }

                }

                // Hands the reinitialized, reloaded report to the shared display manager.
                display_manager.setReport(report);
            }
        }
        catch(Exception e) {
            // Any Exception, including a ClassCastException from an unexpected property type in
            // getStatHeader, is logged, and the chart is left as far as it got.
            Bug.log(this,e);
        }

        setWaitCursor(false);
    }


    // fetch the statistics header: number of data points, value range
    // and time range for the current statistics type
    private boolean getStatHeader() {
        // Returns false only on a null response or an XError; a response missing some properties
        // still returns true, with those fields unchanged.
        try {
            VmStatReqHistHeader header =
                new VmStatReqHistHeader(stat);
            header.setObjectID(vmObject);
            header.setType(type);

            Bug.rmitchell("Fetching Stat Header");

            hdrResp = header.doOperation();
            if(hdrResp == null) {
                Bug.rmitchell("hdrResp is null");
                return false;
            }

            // retrieve the properties from the response
            PropertySet propertySet = new PropertySet();

            propertySet = hdrResp.getPropertySet();
            Bug.rmitchell("property set fetched:" + propertySet);

            // total_data_points
            Property prop = propertySet.getProperty(
                "total_data_points");
            if(prop != null) {
                Bug.rmitchell("property fetched:" + prop);
                // The point count is read as Uint32 and the range and times as Uint64; any other
                // value type throws ClassCastException out to setupReport.
                totalDataPoints = ((Uint32)prop.getValue()).intValue();

                Bug.rmitchell("totalDataPoints = " + totalDataPoints);
            }

            // data_max_value
            prop = propertySet.getProperty(
                "data_max_value");
            if (prop != null) {
                maxValue = ((Uint64)prop.getValue()).longValue();
                Bug.rmitchell("maxValue = " + maxValue);
            }

            // data_min_value
            prop = propertySet.getProperty("data_min_value");
            if (prop != null) {
                minValue = ((Uint64)prop.getValue()).longValue();
                Bug.rmitchell("minValue = " + minValue);
            }

            // begin time
            prop = propertySet.getProperty("data_begin_time");
            if (prop != null) {
                // Begin and end times are kept as received, in the seconds scale that
                // StatReport.initialize multiplies up to milliseconds.
                beginTime = ((Uint64)prop.getValue()).longValue();
                Bug.rmitchell("beginTime = " + beginTime);
            }

            // end time
            prop = propertySet.getProperty("data_end_time");
            if (prop != null) {
                endTime = ((Uint64)prop.getValue()).longValue();
                Bug.rmitchell("endTime = " + endTime);
            }


        }
        catch(XError e) {
            Bug.log(this,e);
            return false;
        }
        return true;

    }


    /**
     * Requests count points from index for the current type. Both vectors are cleared first so a
     * failed or partial response never leaves the previous chunk behind. True means the request
     * completed, not that both vectors are set, so callers must check them for null.
     */
    private boolean getStatData(int index, int count) {
        dataValues = null;
        dataTimeStamps = null;
        try {
            VmStatReqHistData data =
                new VmStatReqHistData(stat);
            data.setObjectID(vmObject);
            data.setIndex(index);
            data.setCount(count);
            // The data request reads the same type field as the header request, and setupReport
            // does not change it between them, so header and chunks describe one statistic.
            data.setType(type);

            Bug.rmitchell("Fetching Stat Data for index " +
                index+", count "+ count);

            dataResp = data.doOperation();
            if(dataResp == null) {
                Bug.log(this,"dataResp is null");
                return false;
            }
            Bug.rmitchell("dataResp is valid" );

            PropertySet propertySet = new PropertySet();

            propertySet = dataResp.getPropertySet();

            Property dPoints = propertySet.getProperty(
                "data_values");
            if(dPoints != null) {
                dataValues = (Vector)dPoints.getValue();
                Bug.rmitchell("dataValues = "+dataValues);
            }
            else {
                Bug.log(this,"data_values null");
            }

            Property dTimeStamps = propertySet.getProperty(
                "data_time_stamps");

            if(dTimeStamps != null) {
                dataTimeStamps = (Vector)dTimeStamps.getValue();
                Bug.rmitchell("dataTimeStamps = "+dataTimeStamps);
            }
            else {
                Bug.log(this,"data_time_stamps null");
            }
        }
        catch(XError e) {
            Bug.log(this,e);
            return false;
        }
        return true;
    }


}
