/*
 * Window showing the dissociated plexes of one disk group, titled with the group name and its
 * host. The constructor stores the selection and box repository, then builds the content on the
 * calling thread. The content is a DisForm around a VmDissociatedView, plus File and Help menus.
 * The window prints by passing the call to the view, and a class-wide page format is available for
 * print actions to read.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmDissociatedFrame extends VGuiFrame
  implements ComponentListener, Runnable, Printable
{
  private VmDiskGroup dgprops;

  private VmDissociatedConsoleMenu console_menu;
  private VmDissociatedHelpMenu help_menu;

  private VmDissociatedView panel;
  /**
   * Always false here, so the constructor builds the frame directly. run is reached only if a
   * thread is started.
   */
  private boolean useThread = false;
  private Thread thread; 
  private VxBoxRepository repository;
  private VmObjectSelection selection;
  /**
   * Static, so one value is shared by every frame. It stays null until setDefaultPageFormat is
   * called, and print actions then fall back to the job's default.
   */
  private static PageFormat defaultPageFormat = null;
  private VMenuBar menubar;

  private static final String framename = VxVmCommon.resource.getText("VmDissociatedFrame_DEFAULT_TITLE");

  public VmDissociatedFrame(final VBaseFrame frame, final VmDiskGroup dgprops) {
    // Starts with an empty selection and an empty repository.
    this(frame,new VmObjectSelection(),new VxBoxRepository(),dgprops);
  }

  public VmDissociatedFrame(VBaseFrame frame, final VmObjectSelection selection,
			    VxBoxRepository repository,final VmDiskGroup dgprops) {

    super(framename,frame,true);

    // dgprops is used here first, so a null disk group throws NullPointerException before any
    // field is set.
    setTitle(MessageFormat.format(VxVmCommon.resource.getText("VmDissociatedFrame_DG_TITLE"),
    				new Object [] {
				dgprops.getName(),
				VxVmCommon.getHostName(dgprops.getIData())
			}));

    this.dgprops=dgprops;

    // A null repository is replaced with an empty one. The selection is not checked, and the view,
    // form and menus all use it.
    if (repository == null) {
      repository=new VxBoxRepository();
    }

    this.repository=repository;
    this.selection=selection;

    if (useThread) {
      thread = new Thread(this);
      thread.start();
    } else {
      buildFrame();
    }
    
  }

  public void run() {

    if (useThread && Bug.DEBUGCJT) {
      Bug.cjt("RUNNING DISS-OBJVIEW THREAD");
    }

    buildFrame();

  }

  VForm innerpanel=null;
  
  private void buildFrame() {

    menubar=new VMenuBar();
    this.setBackground((Color) VxVmCommon.vup.get("background"));
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    // The view must exist before the form that wraps it. The menus come next, and then the size
    // stored in preferences.
    panel = new VmDissociatedView(this,selection,repository,dgprops);
    innerpanel=new DisForm(this,panel,selection);
    contentPane.add(innerpanel, BorderLayout.CENTER);
    initMenus();
    setSize(getCurrentSize());
    
  }
  
  private void initMenus() {

    console_menu=new VmDissociatedConsoleMenu(this,selection, VxVmCommon.resource.getText("VmDissociatedFrame_FILE"));
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDissociatedFrame_FILE"),console_menu);
    menubar.add(console_menu);

    help_menu=new VmDissociatedHelpMenu(this,VxVmCommon.resource.getText("VmDissociatedFrame_HELP"));
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDissociatedFrame_HELP"),help_menu);
	menubar.setHelpMenu(help_menu);
    
    setJMenuBar(menubar);
  
  }

  public void setPlexExpanded(final boolean value) {

    Bug.cjt("VmDFrame: setPlexExpanded: "+value);
    // panel is set only by buildFrame, so this depends on the frame having been built.
    panel.setPlexExpanded(value);

  }

  /**
   * Passes the Printable call to the view, which decides for each pageIndex whether the page
   * exists.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex)
  {
    return panel.print(g,pf,pageIndex);
  }

  public static void setDefaultPageFormat(PageFormat pageformat)
  {
    defaultPageFormat = pageformat; 
  }

  public static PageFormat getDefaultPageFormat()
  {
    return defaultPageFormat;
  }

  public void windowClosing(WindowEvent e) {
    setVisible(false);
    dispose();
  }

  public String dumpRepository() {
    return panel.dumpRepository();
  }

  public void cleanup() {
    // The panel can be null if buildFrame never ran.
    if (panel != null)
      panel.cleanup();
    super.cleanup();
  }

  public void componentHidden(ComponentEvent e) {
  }    

  public void componentMoved(ComponentEvent e) {
  }    

  public void componentResized(ComponentEvent e) {
    // When this frame is a registered listener, each resize stores the size. buildFrame reads it
    // back, so new frames open at the last size.
    VxVmCommon.vup.put("dissociatedViewSize", getSize());
  }    

  public void componentShown(ComponentEvent e) {
  }    


  public void preferenceUpdate()
	{
		setSize(getCurrentSize());
		invalidate();
                validate();
		// pack runs last, so the final size is the layout's preferred size rather than the stored
		// one.
		pack();
	}
	
	private Dimension getCurrentSize()
  {
    // The preference must hold a Dimension, or this cast throws ClassCastException.
    return (Dimension) VxVmCommon.vup.get("dissociatedViewSize");
  }

}
