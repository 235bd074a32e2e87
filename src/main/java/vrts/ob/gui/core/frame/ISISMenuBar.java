/*
 * Builds a frame's menu bar and rebuilds its client-contributed items whenever the context or the
 * selection changes. The constructor creates the File and Tools menus, and the skin menus, the
 * connect and disconnect items and the Help menu are added by separate init calls. Items marked
 * with the persistence client property survive reset, which recursively strips unmarked items
 * whose own children could all be removed; a client extension's menu customizer then adds items
 * for the selected data object, and _fixMenuBar re-creates each menu. A container listener keeps
 * the File menu's separator and exit item at its end, and the properties action is pointed at the
 * current object after each update.
 */
package vrts.ob.gui.core.frame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import vrts.common.ui.VEnhancedMenuBar;
import vrts.common.ui.VMenu;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.HelpAboutAction;
import vrts.ob.gui.core.HelpURLAction;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceAction;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.help.AboutHelpDialog;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.profiles.ManageProfilesDialog;
import vrts.ob.gui.profiles.ProfilesUtility;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.widgets.property.PropertyAction;

public class ISISMenuBar
  extends VEnhancedMenuBar
  implements ContextChangeListener, IUpdatable {
  public static final String keyForClientProperty =
    Controller.keyForClientProperty;

  public static final String PERSISTENCE_KEY = keyForClientProperty;

  private static final String PERSISTENCE_VALUE =
    Controller.m_valueForClientProperty;

  /**
   * Return codes of reset: 1 when every child was removed, -1 when at least one child stays, 0
   * when the component had no children to look at.
   */
  private static final int ALL_REMOVED = 1;

  private static final int ALL_NOT_REMOVED = -1;

  private static final int NOTHING_TO_REMOVE = 0;

  /**
   * Set by a client plugin and used only by currentContextChanged when more than one object is
   * selected; selectionContextChanged clears it at the start of every call.
   */
  IMultiSelectCustomizer m_multiSelectCustomizer = null;

  VMenu m_fileMenu = null;

  JMenuItem m_exitMenuItem = null;

  JSeparator m_exitItemSeparator = null;

  /**
   * Hides and disposes the parent frame; removed while a replacement listener from
   * setExitActionListener is installed.
   */
  ActionListener m_defaultExitActionListener = null;

  ActionListener m_currentExitActionListener = null;

  ResetExitItemListener m_resetExitItemListener = null;

  /**
   * Last object handed to setPropertiesObject, so setDefaultPropertiesObject can reapply it later.
   */
  private IData m_propertiesObject = null;

  //Constructor
  public ISISMenuBar() {
    super();
    initISISDefaultItems();
  }

  /**
   * Both menus and their built-in items are marked persistent, so reset never strips them.
   * getFileMenu creates and caches m_fileMenu as a VMenu on first call, which is why the cast
   * holds.
   */
  private void initISISDefaultItems() {
    // Build File menu
    m_fileMenu = (VMenu) getFileMenu();
    add(m_fileMenu);

    // Build Tools menu
    JMenu toolsMenu =
      new VMenu(I18NUtility.getLocalString("MENU.TOOLS.NAME"));
    setPersistent(toolsMenu, true);
    ExtensionUtility.setIdentity(toolsMenu, "TOOLS_MENU");
    toolsMenu.setMnemonic(
      I18NUtility.getMnemonic("MENU.TOOLS.MNEMONIC"));

    // Add prefferences menus.
    JMenuItem pmi = toolsMenu.add(PreferenceAction.getPreferenceAction());
    setPersistent(pmi, true);
    ExtensionUtility.setIdentity(pmi, "TOOLS_PREFERENCES_MENU");
    pmi.setMnemonic(
      I18NUtility.getMnemonic("MENU.PREFERENCE.MNEMONIC"));

    // add 'Manage Profiles' menu item.
    pmi =
      toolsMenu.add(
        new AbstractAction(
          ProfilesUtility.getLocalString(
            "BUTTON.MANAGE_PROFILES"), ImageLoader.getImageIcon(getClass(), "VIP_manage_profiles_16.gif")) {
          public void actionPerformed(ActionEvent actionevent) {
            // The dialog is owned by whichever frame FrameManager reports active, which need not
            // be the frame holding this bar.
            IFrame tIFrame = FrameManager.getInstance().getActiveFrame();
            ManageProfilesDialog tManageProfilesDialog =
              new ManageProfilesDialog((JFrame) tIFrame, true);
            tManageProfilesDialog.show();
          }
        });
    setPersistent(pmi, true);
    pmi.setMnemonic(ProfilesUtility.getMnemonic("BUTTON.MANAGE_PROFILES.MNEMONIC"));
    //Add menu to this menubar
    add(toolsMenu);
  }

  // build menubar
  public void initSkinMenu() {
    // Each skin menu and all of its descendants are marked persistent so later context changes do
    // not strip them.
    JMenu[] items =
      vrts.ob.gui.core.Environment
        .getCurrentSkinObject()
        .getMenuBarItems();
    for (int i = 0; i < items.length; i++) {
      setDeepPersistent(items[i], true);
      add(items[i]);
      // Enabling is forced only when the skin has at least one active connection; otherwise each
      // menu keeps the enabled state the skin gave it.
      if (Environment
        .getCurrentSkinObject()
        .getActiveConnections()
        .size()
        != 0) {
        items[i].setEnabled(true);
      }
    }
  }

  /**
   * Puts Connect and Disconnect at positions 0 and 1 of the File menu, above Properties. Each
   * insert fires the container listener, which moves the exit separator and exit item back to the
   * end, where they already were.
   */
  public void initConnectionItems() {
    JMenu fileMenu = getFileMenu();
    ConnectAction conAc =
      vrts.ob.gui.core.Environment.getCurrentSkinObject().getConnectAction();
    DisconnectAction disAc =
      vrts
        .ob
        .gui
        .core
        .Environment
        .getCurrentSkinObject()
        .getDisconnectAction();
    JMenuItem connectItem = new JMenuItem(conAc);
    JMenuItem disconnectItem = new JMenuItem(disAc);
    setPersistent(connectItem, true);
    setPersistent(disconnectItem, true);
    fileMenu.insert(connectItem, 0);
    fileMenu.insert(disconnectItem, 1);
  }

  /**
   * The help menu holds the product URL item only when the skin reports a URL, then Contents, a
   * separator and About, all marked persistent.
   */
  public void initHelpMenu() {
    HelpAboutAction aboutAc =
      new HelpAboutAction(
        vrts.ob.gui.core.Environment.getCurrentSkinObject());
    HelpURLAction helpURLAc = null;
    URL helpURL;
    helpURL = vrts.ob.gui.core.Environment.getCurrentSkinObject().getProductURL();
    if (helpURL != null) {
      helpURLAc = new HelpURLAction(helpURL);
    }
    JMenu helpMenu =
      new VMenu(I18NUtility.getLocalString("MENU.HELP.NAME"));
    ExtensionUtility.setIdentity(helpMenu, "HELP_MENU");
    helpMenu.setMnemonic(
      I18NUtility.getMnemonic("MENU.HELP.MNEMONIC"));
    JMenuItem ansHelp = null;
    if (helpURLAc != null) {
      ansHelp = helpMenu.add(helpURLAc);
      ExtensionUtility.setIdentity(ansHelp, "HELP_URL_MENU");
    }
    JMenuItem online = new JMenuItem(I18NUtility.getLocalString("MENU.CONTENT"), ImageLoader.getImageIcon(getClass(), "VIP_help2_16.gif"));
    setPersistent(online, true);
    online.setMnemonic(
      I18NUtility.getMnemonic("MENU.CONTENT.MNEMONIC"));
    helpMenu.add(online);
    online.addActionListener(new ActionListener() {
      /** 
       * Invoked when an action occurs on this actionListener.
       * Bring up the help window when this is called.
       * @param  e  the action event
       */
      public void actionPerformed(ActionEvent e) {
        VRTSHelp.showDocument("VEA.Introduction");
      }
    });
    JSeparator helpAboutSeparator = new JSeparator();
    ExtensionUtility.setIdentity(helpAboutSeparator, "FILE_SEPARATOR_MENU");
    setPersistent(helpAboutSeparator, true);
    helpMenu.add(helpAboutSeparator);

    JMenuItem aboutMI =
      new JMenuItem(I18NUtility.getLocalString("ACTION.HELP_ABOUT"), ImageLoader
        .getImageIcon(getClass(), "VIP_transparent_16.gif"));
    aboutMI.setMnemonic(
      I18NUtility.getMnemonic("ACTION.HELP_ABOUT.MNEMONIC"));
    helpMenu.add(aboutMI);

    aboutMI.addActionListener(new ActionListener() {
      /** 
       * Invoked when an action occurs on this actionListener.
       * Bring up the about window when this is called.
       * @param  e  the action event
       */
      public void actionPerformed(ActionEvent e) {
        AboutHelpDialog.getInstance().show();
      }
    });

    ExtensionUtility.setIdentity(aboutMI, "HELP_ABOUT_MENU");
    setPersistent(helpMenu, true);
    setPersistent(aboutMI, true);
    if (helpURLAc != null) {
      setPersistent(ansHelp, true);
    }
    // Installed through setHelpMenu rather than add; _fixMenuBar compares against getHelpMenu to
    // put the rebuilt copy back in that slot.
    super.setHelpMenu(helpMenu);
  }

  /**
   * Lazily builds the File menu once, in the order Properties, separator, exit item; later calls
   * return the cached menu, which _fixMenuBar may have replaced with a copy.
   */
  public JMenu getFileMenu() {
    // Create the File menu.
    if (null == m_fileMenu) {
      m_fileMenu =
        new VMenu(I18NUtility.getLocalString("MENU.FILE.NAME"));
      setPersistent(m_fileMenu, true);
      ExtensionUtility.setIdentity(m_fileMenu, "FILE_MENU");
      m_fileMenu.setMnemonic(
        I18NUtility.getMnemonic("MENU.FILE.MNEMONIC"));

      // --- Property menu item
      JMenuItem descMI = m_fileMenu.add(Actions.getPropertyAction(null));
      setPersistent(descMI, true);
      ExtensionUtility.setIdentity(descMI, "FILE_PROPERTIES_MENU");
      descMI.setText(I18NUtility.getLocalString("ACTION.PROPERTY.MENU"));
      descMI.setMnemonic(
        I18NUtility.getMnemonic("MENU.PROPERTIES.MNEMONIC"));

      m_exitItemSeparator = new JSeparator();
      setPersistent(m_exitItemSeparator, true);
      m_fileMenu.add(m_exitItemSeparator);
      ExtensionUtility.setIdentity(m_exitItemSeparator, "FILE_SEPARATOR_MENU");
      // --- exit menu item
      m_exitMenuItem = new JMenuItem();
      // m_exitMenuItem must exist before these setters run, since they dereference it directly.
      setExitMenuItemText(I18NUtility.getLocalString("MENU.CLOSE.NAME"));
      setExitMenuItemMnemonic(
        I18NUtility.getMnemonic("MENU.CLOSE.MNEMONIC"));
      setPersistent(m_exitMenuItem, true);
      ExtensionUtility.setIdentity(m_exitMenuItem, "FILE_EXIT_MENU");
      m_defaultExitActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Does nothing when no parent frame has been set.
          if (null != m_parentFrame) {
            m_parentFrame.setVisible(false);
            m_parentFrame.dispose();
          }
        }
      };
      m_exitMenuItem.addActionListener(m_defaultExitActionListener);
      m_fileMenu.add(m_exitMenuItem);
      // keep the exit items at the end of the File menu
      m_resetExitItemListener = new ResetExitItemListener(this);
      m_fileMenu.getPopupMenu().addContainerListener(m_resetExitItemListener);
    }
    return m_fileMenu;
  }

  /**
   * These exit-item accessors assume getFileMenu has already run, as the constructor ensures.
   */
  public void setExitMenuItemText(String name) {
    m_exitMenuItem.setText(name);
  }

  public void setExitMenuItemMnemonic(char mnemonic) {
    m_exitMenuItem.setMnemonic(mnemonic);
  }

  public String getExitMenuItemText() {
    return m_exitMenuItem.getText();
  }

  /**
   * A null listener is ignored, so this cannot clear a replacement; resetDefaultExitAction does
   * that. Both the previous replacement and the default are detached, so only the new listener
   * fires.
   */
  public void setExitActionListener(ActionListener listener) {
    if (null == listener) {
      return;
    }
    if (null != m_currentExitActionListener) {
      m_exitMenuItem.removeActionListener(m_currentExitActionListener);
    }
    if (null != m_defaultExitActionListener) {
      m_exitMenuItem.removeActionListener(m_defaultExitActionListener);
    }
    m_currentExitActionListener = listener;
    m_exitMenuItem.addActionListener(m_currentExitActionListener);
  }

  public void resetDefaultExitAction() {
    if (null != m_currentExitActionListener) {
      m_exitMenuItem.removeActionListener(m_currentExitActionListener);
    }
    m_currentExitActionListener = null;
    // Removing before adding keeps the default registered once even if it was still attached,
    // since Swing accepts duplicate listeners.
    m_exitMenuItem.removeActionListener(m_defaultExitActionListener);
    m_exitMenuItem.addActionListener(m_defaultExitActionListener);
  }

  /**
   * Passing false stores null, which removes the property, so reset treats the component as
   * removable.
   */
  public static void setPersistent(JComponent jc, boolean flag) {
    if (flag) {
      jc.putClientProperty(PERSISTENCE_KEY, PERSISTENCE_VALUE);
    } else {
      jc.putClientProperty(PERSISTENCE_KEY, null);
    }
  }

  /**
   * Marks children depth-first before the component itself. For a JMenu the items live in its
   * popup menu, so the popup's children are walked rather than the menu's own.
   */
  public static void setDeepPersistent(JComponent jmenu, boolean flag) {
    Component[] comps = null;
    // for Menu
    if (jmenu instanceof JMenu) {
      comps = ((JMenu) jmenu).getPopupMenu().getComponents();
    } else {
      // for MenuITem
      comps = jmenu.getComponents();
    }
    for (int i = 0; i < comps.length; i++) {
      // for Menu
      if (comps[i] instanceof JComponent) {
        setDeepPersistent((JComponent) comps[i], flag);
      }
    }
    setPersistent(jmenu, flag);
  }

  /*
  *1  all the items are removed from the menu.
  *0  there is nothing to remove.
  *-1  all the items are not removed from the menu.
  */
  public int reset(JComponent parent) {
    int returnVal = ALL_REMOVED;
    Component[] comps = null;
    if (parent instanceof JMenu) {
      // for Menu
      comps = ((JMenu) parent).getPopupMenu().getComponents();
    } else {
      // for MenuITem
      comps = parent.getComponents();
    }
    // If there are no components then 0 is returned.
    if ((comps != null) && (comps.length != 0)) {
      for (int i = 0; ((comps != null) && (i < comps.length)); i++) {
        // if the component is a glue,that can not be removed.
        if (comps[i] == super.getGlue()) {
          returnVal = ALL_NOT_REMOVED;
        } else if (comps[i] instanceof JComponent) {
          // for Menu,recursion
          JComponent comp = (JComponent) comps[i];
          // Recursion runs even into persistent components, so unmarked items inside a persistent
          // menu are still stripped.
          int rm = this.reset(comp);
          if (comp.getClientProperty(PERSISTENCE_KEY) == null) {
            // if all the menu components can be removed.
            if ((rm == NOTHING_TO_REMOVE) || (rm == ALL_REMOVED)) {
              parent.remove(comp);
            } else if (rm == ALL_NOT_REMOVED) {
              returnVal = ALL_NOT_REMOVED;
            }
          } else {
            returnVal = ALL_NOT_REMOVED;
          }
        } else {
          // Non-Swing children are never removed and count as staying.
          returnVal = ALL_NOT_REMOVED;
        }
      }
    } else {
      returnVal = NOTHING_TO_REMOVE;
    }
    return returnVal;
  }

  /**
   *  Controlls event call backs from the client plugin.
   *  This ISISMenuBar is notified when the client plugin needs to 
   *  configure the menu bar for select multi-select. 
   * 
   */
  public void setMultiSelectCustomizer(final IMultiSelectCustomizer multiSelectCustomizer) {
    m_multiSelectCustomizer = multiSelectCustomizer;
  }

  /**
   * ResetExitItemlistener class
   */
  static class ResetExitItemListener extends ContainerAdapter {
    private final ISISMenuBar menuBar;
    ResetExitItemListener(ISISMenuBar menuBar) {
      this.menuBar = menuBar;
    }

    public void componentAdded(ContainerEvent evt) {
      if (menuBar.m_exitMenuItem == null || menuBar.m_exitItemSeparator == null) {
        // nothing to do 
        return;
      }
      Component comp = evt.getChild();
      if (comp == menuBar.m_exitMenuItem || comp == menuBar.m_exitItemSeparator) {
        // nothing to do when exit menu items (exit menu item or exit menu separator) are added
        return;
      }
      menuBar.resetExitItemPosition();
    }
  }

  private void resetExitItemPosition() {
    // remove and add the Exit menu (exit menu item and exit menu seperator)
    getFileMenu().remove(m_exitItemSeparator);
    getFileMenu().remove(m_exitMenuItem);
    getFileMenu().add(m_exitItemSeparator);
    getFileMenu().add(m_exitMenuItem);
  }

  /** listen to any changes in context and updates the menu bar */
  public void currentContextChanged(ContextChangeEvent evt) {
    // Events that FrameManager does not judge pertinent to this bar are ignored.
    if (!FrameManager.getInstance().isPertinentEvent(evt, this)) {
      return;
    }
    //RemoveClientMenuItems
    reset(this);
    this.revalidate();
    this.repaint();
    Object cxt = evt.getContext();
    if (cxt == null) {
      this._fixMenuBar();
      setPropertiesObject(null);
      return;
    }

    IData ido = null;
    IMenuCustomizer menuCust = null;
    // For a multiple-cardinality Vector, an empty vector clears the properties object, one element
    // is handled like a single selection, and more elements go to the multi-select customizer. A
    // non-Vector context falls through to the IData check.
    if (evt.getCardinality() == ContextChangeEvent.MULTIPLE) {
      // multi selection context.
      if (cxt instanceof Vector) {
        Vector vec = (Vector) cxt;
        if (vec.size() == 0) {
          this._fixMenuBar();
          setPropertiesObject(null);
          return;
        } else if (vec.size() == 1) {
          ido = (IData) vec.elementAt(0);
        } else {
          // cxt was multiple selection. Allow the client plugin to configure the 
          // menu bar for multi-selected data objects.
          if (m_multiSelectCustomizer != null) {
            m_multiSelectCustomizer.updateMenubar(vec, this);
          }
          setPropertiesObject(null);
          this._fixMenuBar();
          return;
        }
      }
    }

    // single data object.
    if (cxt instanceof IData) {
      ido = (IData) cxt;
    }

    // The menu customizer is looked up through the client extension that Integrator returns for
    // this data object; with none, only the properties object is updated.
    if (ido != null) {
      IClientExtension clientExtension =
        Integrator.getInstance().getClientExtension(ido);
      if (clientExtension != null) {
        menuCust = clientExtension.getMenuHandler(ido);
      }
      if (menuCust != null) {
        menuCust.update(ido, this);
      }
    }
    setPropertiesObject(ido);
    this._fixMenuBar();
  }

  // Initial context changes are ignored.
  public void initialContextChanged(ContextChangeEvent evt) {
  }

  /** listen to any changes in context and updates the menu bar */
  public void selectionContextChanged(ContextChangeEvent evt) {
    // Cleared even for events that are not pertinent, so currentContextChanged uses only a
    // customizer registered after this selection.
    setMultiSelectCustomizer(null);

    if (!FrameManager.getInstance().isPertinentEvent(evt, this)) {
      return;
    }
    //RemoveClientMenuItems
    reset(this);
    this.revalidate();
    this.repaint();

    Object cxt = evt.getContext();
    if (cxt == null) {
      this._fixMenuBar();
      setPropertiesObject(null);
      return;
    }
    IData ido = null;
    IMenuCustomizer menuCust = null;
    if (evt.getCardinality() == ContextChangeEvent.MULTIPLE) {
      // multi selection context.
      // Perform updates based on the first data object in the 
      // vector of selected objects.
      if (cxt instanceof Vector && ((Vector) cxt).size() != 0) {
        cxt = ((Vector) cxt).elementAt(0);
      }
    }

    // single data object.
    if (cxt instanceof IData) {
      ido = (IData) cxt;
    }

    if (ido == null) {
      this._fixMenuBar();
      setPropertiesObject(ido);
      return;
    }

    IClientExtension clientExtension =
      Integrator.getInstance().getClientExtension(ido);
    if (clientExtension == null) {
      this._fixMenuBar();
      setPropertiesObject(ido);
      return;
    }

    menuCust = clientExtension.getMenuHandler(ido);
    if (menuCust != null) {
      // This unmarked separator precedes the customizer's items. Adding it fires the container
      // listener, which moves the exit separator and exit item after it, and the next reset
      // removes it.
      m_fileMenu.add((new JSeparator()));
      menuCust.update(ido, this);
    }
    setPropertiesObject(ido);
    this._fixMenuBar();
  }
  /**
   * Rebuilds every menu of the menu bar as a new VMenu holding the
   * same components, keeping the help menu and the File menu in place.
   */
  private void _fixMenuBar() {
    Component[] comps = null;
    // Walk through the menu bar. 
    for (int i = 0; i < this.getComponentCount(); i++) {
      // Only JMenu components are rebuilt.
      if (this.getComponent(i) instanceof JMenu) {
        JMenu comp = (JMenu) this.getComponent(i);
        // create a new JMenu and add all of the previous menu
        // helpmenu is a special case and has to be set
        boolean isHelpMenu = comp == this.getHelpMenu();
        // Removing the menu and re-adding the copy at index i keeps the menu order and the
        // component count, so the loop index stays valid.
        this.remove(comp);
        VMenu mCopy = new VMenu();
        mCopy.setText(comp.getText());
        mCopy.setMnemonic(comp.getMnemonic());
        mCopy.putClientProperty(PERSISTENCE_KEY, comp.getClientProperty(PERSISTENCE_KEY));
        ExtensionUtility.setIdentity(mCopy, ExtensionUtility.getIdentity(comp));
        // The File menu field and its container listener move to the copy, so getFileMenu and
        // exit-item repositioning act on the menu that is shown.
        if (comp == m_fileMenu) {
          m_fileMenu.getPopupMenu().removeContainerListener(m_resetExitItemListener);
          m_fileMenu = mCopy;
          m_fileMenu.getPopupMenu().addContainerListener(m_resetExitItemListener);
        }
        comps = comp.getMenuComponents();
        for (int j = 0; j < comps.length; j++) {
          // Adding each component to the copy moves it out of the old menu, since a Swing
          // component has one parent; the array is a snapshot, so the loop is unaffected.
          mCopy.add(comps[j]);
        }
        if (isHelpMenu) {
          this.setHelpMenu(mCopy);
        } else {
          this.add(mCopy, i);
        }
      }
    }
    this.revalidate();
  }

  /** This is used to update the menuitem. **/
  public void update(IData typ, Object source) {
    selectionContextChanged(
      new ContextChangeEvent(
        source,
        OBGUIEvent.SELECTION_CONTEXT_CHANGED,
        typ,
        ContextChangeEvent.SINGLE));
  }

  /**
   * send the properties object to the action.
   */
  private void setPropertiesObject(IData object) {
    // The object is set on the returned action only when it is a PropertyAction, and it is stored
    // here either way.
    Action action = Actions.getPropertyAction(object);
    if (action instanceof PropertyAction) {
      ((PropertyAction) action).setObject(object);
    }
    m_propertiesObject = object;
  }

  /**
   * Reapplies the stored object to the action returned for it.
   */
  void setDefaultPropertiesObject() {
    setPropertiesObject(this.m_propertiesObject);
  }

}
