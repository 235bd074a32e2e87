/*
 * Opens a window that charts statistics through the reporter library. The constructor lays out a
 * combo box of graph titles above a display manager and initializes Reporter. Choosing "Read
 * Times/Sec" calls setReportFactory_to_display, which builds a chart report from properties naming
 * StatReport, loads its data and hands it to this page's display manager. Any other title only
 * logs that no match was found.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.ob.gui.utils.Debug;
import vrts.reporter.Report;
import vrts.reporter.ReportFactory;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.util.Bug;

public class StatDisplayPage extends JFrame implements ActionListener ,
                                                    MouseListener {
    public JTextArea output_display;
    public JScrollPane scroll_pane;
    public JComboBox combo_box;
    /**
     * These fields are static, so each new page replaces them; a page draws its chart on its own
     * display manager.
     */
    public static SwingDisplayManager display_manager;
    /**
     * Replaced on each report build, so it holds the properties of the latest build from any page.
     */
    public static ReportProperties rp ;
    public static BodyModel bodymodel;
    public static ReportFactory rf ;
    private SwingDisplayManager page_display_manager;
    /**
     * Last report this page built; it keeps its value when a later build fails.
     */
    public Report newReport ; 
    /**
     * The first entry is a prompt; only "Read Times/Sec" has a handler in actionPerformed.
     */
    private String[] graph_title = {"Please select a Graph","Read Times/Sec",
                                    "Write Times/Sec","Read Blocks/Sec",
                                    "Write Blocks/Sec","Read_Ops/Sec",
                                    "Write_Ops/Sec","Queue_Depth" };
    public StatDisplayPage() {
        Bug.log("StatDisplayPage", 
                                    "Entering StatDisplayPage") ;
        new StatReport();
        // Closing the window disposes this frame only.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        combo_box = new JComboBox(graph_title);
        combo_box.addActionListener(this);
        Container window = getContentPane();
        output_display = new JTextArea(125,125);
        output_display.setEditable(false);
        output_display.setBackground(Color.black);
        scroll_pane = new JScrollPane(output_display);
        window.add(combo_box, BorderLayout.NORTH);
        page_display_manager = createDisplayManager();
        display_manager  = page_display_manager;
        Bug.test("Report Initialize is Calling here");
        Reporter.initialize();
        Bug.log("StatDisplayPage",
                                    "Reporter.Initialize() called") ;
        window.add(page_display_manager,BorderLayout.CENTER);
        Bug.test("Before Display") ;
        setSize(600,600);
        setVisible(true);
    }
    public void actionPerformed(ActionEvent e){
        JTextArea row = null ;
        // Matches on the displayed string, so changing that title in graph_title also needs a
        // change here.
        if(combo_box.getSelectedItem().toString().equals("Read Times/Sec")){
            Bug.test("Graph for Read Time is selected");
            Report report = setReportFactory_to_display();
            // A null report, from a failed first build, leaves the chart unchanged.
            if (report != null) {
                page_display_manager.setReport(report);
            }
            Bug.test("Grpah is Displayed");
        }else {
            Bug.test("No Match Found");
        }
    }
    private void debug(String msg) {
        Debug.log("StatDisplayPage: " + msg);
    }
    protected SwingDisplayManager createDisplayManager(){
        return (Reporter.createDisplayManager());
    }

    public Report setReportFactory_to_display() { 
        rp = new ReportProperties();
        try {
            // The report class is named by the classname property, and the body properties choose
            // a plotted chart.
            rp.setProperty("classname","vrts.vxvm.ce.gui.views.StatReport");
            rp.setProperty("body.displayType", "chart");
            rp.setProperty("body.chart.dataview.chartType", "plot");
            Bug.test("Before Creating a record:");
            if ( rp == null ){
                Bug.test("Property is null");
            }else{
                Bug.test("Not null");
                Bug.test((Object) rp.getProperty("classname"));
            }
            // If creating or loading throws, the warning and stack trace are logged and newReport
            // keeps its previous value, so the method returns the last good report or null.
            Report created = Reporter.createReport(rp);
            created.loadData();
            newReport = created;
        } catch(Exception e ) {
            Bug.warn("Exception in creating record:" + e);
            Bug.stackTrace(e);
        }
        return newReport;

    }
    public void mousePressed(MouseEvent e) {

    }
    public void mouseClicked(MouseEvent e) {
    }
    public void mouseReleased(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {

    }
    public void mouseExited(MouseEvent e) {
    }

}
