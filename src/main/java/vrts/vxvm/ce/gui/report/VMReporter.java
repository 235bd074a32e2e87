/*
 * Shows a dialog where the user picks a data file and views it as a report. The constructor builds
 * a File/Help menu bar, a two-button toolbar and a centered placeholder label, routes every menu
 * item and button to one shared ActListener, and prepares the reporting display manager. Open,
 * from the menu or the toolbar, runs loadNewFile: it asks for a file, builds ReportProperties that
 * name VMBasicReport under "className" and carry the chosen path, has Reporter create the report,
 * and swaps the placeholder for the display manager. Close and the window's close box both hide
 * and dispose the frame.
 */
package vrts.vxvm.ce.gui.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.render.swing.SwingDisplayManager;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;

public class VMReporter extends VGuiFrame
{
  JPanel panel1;
  JPanel panel2;
  VMenuBar menuMain;
  VMenuItem menuitemOpen;
  VMenuItem menuitemExit;
  VMenuItem menuitemAbout;
  JToolBar tbMain;
  JButton buttonOpen;
  JButton buttonAbout;
  JFileChooser fileChooser;

  ImageIcon iconOpen;
  ImageIcon iconAbout;
  /**
   * Placeholder shown in panel1 until a report is opened; viewReport removes it with
   * panel1.removeAll().
   */
  JLabel panelEmpty = new JLabel(VxVmCommon.resource.getText("VmReport_NO_REPORT"));
  JDialog aboutBox;
  SwingDisplayManager myManager = null;

  //Construct the frame
  public VMReporter(VmObject voDisk, VBaseFrame parent)
  {
    super(VxVmCommon.getLocalizedDialogTitle(
	    "VmReport_Title", voDisk.getIData()), parent, true);
    // Must run before SetMenuItems and SetToolBarButtons, which pass iconOpen and iconAbout to the
    // menu items and buttons; called later, those icons would still be null.
    LoadCommonImages();
    this.getContentPane().setLayout(new BorderLayout( (int) (0 * 1.0),
        (int) (0 * 1.0)));
    // This 600x500 size is grown once in addNotify to make room for the frame insets and the menu
    // bar.
    setSize(600, 500);
    setVisible(false);
    menuMain = new VMenuBar();
    this.setJMenuBar(menuMain);
    // Assigns menuitemOpen, menuitemExit and menuitemAbout, so it must run before the
    // addActionListener calls below, which would otherwise hit null fields.
    SetMenuItems(menuMain);
    panel1 = new JPanel(new BorderLayout());
    panel1.setBorder(new EtchedBorder());
    panelEmpty.setHorizontalAlignment(JLabel.CENTER);
    panelEmpty.setForeground(Color.darkGray);
    panel1.add(panelEmpty, "Center");
    this.getContentPane().add("Center", panel1);
    panel2 = new JPanel( (new FlowLayout( (int) (0 * 1.0), (int) (0 * 1.0),
                                        (int) (0 * 1.0))));
    this.getContentPane().add("North", panel2);
    panel2.setBounds(0, 0, 475, 30);
    tbMain = new JToolBar();
    panel2.add(tbMain);
    tbMain.setBounds(0, 0, 375, 30);
    // Assigns buttonOpen and buttonAbout, which the listener wiring below needs.
    SetToolBarButtons(tbMain);
    // One chooser, starting in the working directory, is kept for the frame's life, so each Open
    // begins where the last one left off.
    fileChooser = new JFileChooser (".");
    this.addWindowListener(new EvtListener(this));
    // A single listener serves all five controls and dispatches on the event source.
    ActListener actlisten = new ActListener();
    menuitemOpen.addActionListener(actlisten);
    menuitemExit.addActionListener(actlisten);
    menuitemAbout.addActionListener(actlisten);
    buttonOpen.addActionListener(actlisten);
    buttonAbout.addActionListener(actlisten);

    // Creates myManager, which viewReport installs; it must exist before any file is opened.
    this.SetupReportingComponent();
  }

  private void SetupReportingComponent()
  {
    Reporter.initialize();
    myManager = Reporter.createDisplayManager();
  }

  //Load common images
  protected void LoadCommonImages()
  {
    iconOpen = VxVmImages.OPEN;
    iconAbout = VxVmImages.ABOUT;
  }

  //Set toolbar buttons
  protected void SetToolBarButtons(JToolBar tbMainPtr)
  {
    Rectangle rcTBarItem = new Rectangle();
    rcTBarItem.x = 2;
    rcTBarItem.y = 2;
    rcTBarItem.width = 25;
    rcTBarItem.height = 25;
    Dimension sepSize = new Dimension(5, 5);
    Dimension itemSize = new Dimension(rcTBarItem.width, rcTBarItem.height);
    //Open Button
    buttonOpen = new JButton(iconOpen);
    buttonOpen.setDefaultCapable(false);
    buttonOpen.setToolTipText(VxVmCommon.resource.getText("VmReport_OPEN_TXT"));
    MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("VmReport_OPEN_TXT"), buttonOpen);
    tbMainPtr.add(buttonOpen);
    // x starts at 2 and grows by the 25-pixel width before each button is placed, so Open gets
    // x=27 and About gets x=52.
    rcTBarItem.x += rcTBarItem.width;
    buttonOpen.setBounds(rcTBarItem);
    // Setting the minimum, maximum and preferred size to the same 25x25 keeps the toolbar layout
    // from stretching or shrinking the button.
    buttonOpen.setMinimumSize(itemSize);
    buttonOpen.setMaximumSize(itemSize);
    buttonOpen.setPreferredSize(itemSize);
    //Add pushbutton separator
    tbMainPtr.addSeparator(sepSize);
    // About Button
    buttonAbout = new JButton(iconAbout);
    buttonAbout.setDefaultCapable(false);
    buttonAbout.setToolTipText(
	VxVmCommon.resource.getText("VmReport_DISPLAY_TXT"));
    MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("VmReport_DISPLAY_TXT"), buttonAbout);
    tbMainPtr.add(buttonAbout);
    rcTBarItem.x += rcTBarItem.width;
    buttonAbout.setBounds(rcTBarItem);
    buttonAbout.setMinimumSize(itemSize);
    buttonAbout.setMaximumSize(itemSize);
    buttonAbout.setPreferredSize(itemSize);
  }

  //Set menu items
  protected void SetMenuItems(VMenuBar menuMainPtr)
  {
    VoMenu menuFile = new VoMenu(VxVmCommon.resource.getText("VmReport_File"));
    menuFile.setActionCommand(VxVmCommon.resource.getText("VmReport_File"));
    menuFile.setBorderPainted(false);
    MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("VmReport_File"), menuFile);
    menuMainPtr.add(menuFile);
    //Open submenu
    menuitemOpen = new VMenuItem(VxVmCommon.resource.getText("VmReport_OPEN"));
    menuitemOpen.setHorizontalTextPosition(SwingConstants.RIGHT);
    menuitemOpen.setActionCommand(VxVmCommon.resource.getText("VmReport_OPEN"));
    menuitemOpen.setBorderPainted(false);
    MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("VmReport_OPEN"), menuitemOpen);
    menuitemOpen.setIcon(iconOpen);
    menuFile.add(menuitemOpen);
    //Add menuitem separator
    menuFile.add( (new JSeparator()));
    //Exit submenu
    menuitemExit =
        new VMenuItem(VxVmCommon.resource.getText("VmReport_CLOSE"));
    menuitemExit.setActionCommand(
	VxVmCommon.resource.getText("VmReport_CLOSE"));
    menuitemExit.setBorderPainted(false);
    MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("VmReport_CLOSE"), menuitemExit);
    menuFile.add(menuitemExit);
    //Help section
    VoMenu menuHelp = new VoMenu(VxVmCommon.resource.getText("VmReport_HELP"));
    menuHelp.setActionCommand(VxVmCommon.resource.getText("VmReport_HELP"));
    menuHelp.setBorderPainted(false);
    MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("VmReport_HELP"), menuHelp);
    menuMainPtr.add(menuHelp);
    //About submenu
    menuitemAbout = new VMenuItem(
	VxVmCommon.resource.getText("VmReport_ABOUT"));
    menuitemAbout.setHorizontalTextPosition(SwingConstants.RIGHT);
    menuitemAbout.setActionCommand(
	VxVmCommon.resource.getText("VmReport_ABOUT"));
    menuitemAbout.setBorderPainted(false);
    MnemonicUtil.setMnemonicToControl(
	VxVmCommon.resource.getMnemonic("VmReport_ABOUT"), menuitemAbout);
    menuitemAbout.setIcon(iconAbout);
    menuHelp.add(menuitemAbout);
  }

  /**
   * Set after the first size adjustment so a later addNotify does not grow the window again.
   */
  boolean addNotify_done = false;

  //Adjusts the window size once for the insets and the menu bar
  public void addNotify()
  {
    // The size is read before super.addNotify so the adjustment starts from the requested content
    // size; for example, insets of 4,4,30,4 and a 20-pixel menu bar turn 600x500 into 608x554.
    Dimension size = getSize();
    super.addNotify();
    if (addNotify_done)
      return;
    // Adjust the size of the window to account for menubar.
    int vadjust = 0;
    JMenuBar mb = getRootPane().getJMenuBar();
    if (mb != null)
      vadjust = mb.getPreferredSize().height;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width,
            insets.top + insets.bottom + size.height + vadjust);
    addNotify_done = true;
  }

  //Close the app
  protected void ExitApplication()
  {
    this.setVisible(false);
    this.dispose();
  }

  /**
   * Holds its frame and ignores close events from any other window.
   */
  static class EvtListener extends WindowAdapter
  {

    private final VMReporter reporter;
    EvtListener(VMReporter adaptee)
    {this.reporter = adaptee;}


    public void windowClosing(WindowEvent e)
    {
      Object object = e.getSource();
      if (object == reporter)
        reporter.VMReporter_windowClosing(e);
    }

  }

  void VMReporter_windowClosing(WindowEvent e)
  {
    this.setVisible(false);
    this.dispose();
  }

  class ActListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object object = e.getSource();
      // The Open menu item and the Open button both lead to OpenAction; the About menu item and
      // the About button both lead to HelpAction.
      if (object == menuitemOpen)
        OpenAction(e);
      else if (object == menuitemExit)
        ExitAction(e);
      else if (object == menuitemAbout)
        HelpAction(e);
      else if (object == buttonOpen)
        OpenAction(e);
      else if (object == buttonAbout)
        HelpAction(e);

    }

  }

  void OpenAction(ActionEvent event)
  {
    loadNewFile();
  }

  void ExitAction(ActionEvent event)
  {
    this.setVisible(false);
    this.dispose();
  }

  void HelpAction(ActionEvent event)
  {
    VxVmCommon.showDocument("needHelpID");
  }

  /**
  Helper for Actions. Override update() while holding a reference to the
  component in question.
  */
  protected static abstract class UpdateableAction extends AbstractAction
  {
    /**
     * Stored on construction; subclasses supply update().
     */
    private final VMReporter reporter;

    protected UpdateableAction(VMReporter reporter)
    {
      this.reporter = reporter;
    }

    public abstract void update();
  }

  private void viewReport(Report report) {
    // Clears the placeholder or the previous view, then re-adds the same manager with the new
    // report; validate() lays the panel out again so the change shows.
    panel1.removeAll();
    panel1.add(myManager, "Center");
    myManager.setReport(report);
    panel1.validate();
  }

  private void loadNewFile() {

    try {

      // The wait cursor stays on while the file dialog is open; the finally block hides it on
      // success, on cancel and on any exception.
      WaitCursorUtility.showWaitCursor(this);

      Report report = null;
      int returnVal = fileChooser.showOpenDialog(this);
      // Cancelling the dialog or an error in it returns some other value, which leaves the current
      // view unchanged.
      if (returnVal == fileChooser.APPROVE_OPTION) {
	// Get the full name of selected file
        String user_selected_filename =
	    fileChooser.getSelectedFile().getAbsolutePath();
        ReportProperties props = new ReportProperties();
        props.setProperty ("className", "vrts.vxvm.ce.gui.report.VMBasicReport");
        props.setProperty (VMBasicReport.PROP_DATAFILE, user_selected_filename);

        // Now create the Report
        report = Reporter.createReport(props);
        viewReport(report);
      }

    } catch (Exception e) {
      // Any failure while creating or showing the report is logged and swallowed, so the frame
      // stays open with its previous view.
      Bug.log(">>>!!! Exception: " + e);
    } finally {
      WaitCursorUtility.hideWaitCursor(this);
    }
  }
}
