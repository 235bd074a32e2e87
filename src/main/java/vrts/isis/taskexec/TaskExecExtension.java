package vrts.isis.taskexec;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.isis.taskexec.ui.RunCommandDialog;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IMenuCustomizer;

/**
* The "run command" menu item in the tools menu
*/
public final class TaskExecExtension
    extends ClientExtensionAdapter
    implements IMenuCustomizer
{
  private static final String TASKEXEC_FACADE = "veritas_task_exec_facade";

  private JMenuItem m_runCommandMenu;
  CommandLine m_commandLine;
  TaskExecConfig m_taskExecConfig;
  Frame owner;

  
  /**
  * initializes parent frame
  * @param environment client extension environment
  */
  public void init(Environment environment)
  {
    // The parent frame becomes the owner of the Run Command dialog; the environment argument is
    // not consulted.
    owner = Environment.getParentFrame();
  }

  /**
  * Registers the menu changes and initializes the command line
  * @param iContainer extension iContainer
  */
  public IMenuCustomizer getMenuHandler(IData iContainer) 
  {	
    try {
      // query facade object for this container
      Vector v = iContainer.getParentContainer().getObjects(TASKEXEC_FACADE);
      if (v == null || v.size() == 0) {
        if (Debug.debug)
          Debug.write(this, "Could not find " + TASKEXEC_FACADE + " object in initializeData");
        // Null is returned only when the parent container has no facade object.
        return null;
      } else {
        // initialize facade, command line and configuration
        IData iFacade = (IData) v.elementAt(0);
        TaskExecFacade teFacade = new TaskExecFacade(iFacade);
        m_commandLine = new CommandLine(teFacade);
        m_taskExecConfig = new TaskExecConfig(iFacade);
      }
    } catch (Exception ex) {
      // After an exception this still returns itself, so the menu item can appear while
      // m_commandLine is unset; the listener then ignores clicks.
      if (Debug.debug)
        Debug.write(this, ex.getLocalizedMessage());
    }

    // send itself in order to update GUI
    return this;
  }

  /**
  * update the menu: add menu items to the Tools menu
  * @param iContainer model object (appliance)
  * @param menuBar menu bar
  */
  public void update(IData iContainer, JMenuBar menuBar)
  {    
    // find "Tools" menu
    JMenu toolsMenu = getToolsMenu(menuBar);
    // With no menu titled "Tools" nothing is added; each call that finds one appends another item.
    if (toolsMenu != null) {
      // add "Run Command..." menu item to the tools menu
      m_runCommandMenu = new JMenuItem("Run Command...");
      m_runCommandMenu.setIcon(loadIcon("taskexec.gif"));
      m_runCommandMenu.addActionListener(new RunCommandListener());
      toolsMenu.add(m_runCommandMenu);
    }
  }

  /**
   * see IMenuCustomizer.update(IData, JMenuBar, Vector)
   */
  public void update(IData iData, JMenuBar jMenuBar, Vector vector) {}

  private static JMenu getToolsMenu(JMenuBar menuBar)
  {
    int cnt = menuBar.getMenuCount();

    for (int i = 0; i < cnt; i++) {
      JMenu m = menuBar.getMenu(i);

      // Exact, case-sensitive match on the menu's label text (a glue in the bar gives no menu).
      if (m != null && m.getText().equals("Tools")) {
          return m;
      }
    }

    return null;
  }
  
  /**
   * see IMenuCustomizer.updatePopupMenu(iData, JPopupMenu)
   */
  public void updatePopupMenu(IData iData, JPopupMenu jPopupMenu) {}
  
  /**
   * see IMenuCustomizer.updatePopupMenu(iData, JPopupMenu, Vector)
   */
  public void updatePopupMenu(IData iData, JPopupMenu jPopupMenu, Vector vector) {}


  private static ImageIcon loadIcon(String name)
  {
    Class cls;
    ImageIcon icon = null;

    try {
        cls = Class.forName("vrts.isis.taskexec.TaskExecExtension");
        // The name is relative to this class's package, so icons are read from
        // vrts/isis/taskexec/images. A null icon is returned only when the class lookup fails.
        icon = new ImageIcon(cls.getResource("images/" + name));
    } catch (ClassNotFoundException ex) { }

    return icon;
  }

  /**
   * opens "run command" dialog
   */
  class RunCommandListener
      implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // Covers the case where getMenuHandler found no facade or failed before building the command
      // line.
      if (m_commandLine == null)
        return;
    
      try {
        RunCommandDialog dialog = new RunCommandDialog(owner, m_commandLine);
        dialog.show();
      } catch (Exception ex) {
        if (Debug.debug)
            Debug.write(this, ex.getLocalizedMessage());
      }
    }
  }
}
