/*
 * Plugs alert handling into the host console: the common handler, a popup menu for the alert
 * configlet, the current-log view and a log property page for system nodes. Data is found through
 * the input's parent container by type key, and a lookup failure counts as no data. The
 * current-log view and configlet menu are created lazily and reused, and the last PolicyAction
 * made by the menu is kept so shutdown can dispose its dialog.
 */
package vrts.alert.extension;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPopupMenu;

import vrts.alert.extension.action.PolicyAction;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.isis.alert.DetailsDialog;

/**
 * The main extension interface for handling alerts.
 */

public class AlertExtension extends ClientExtensionAdapter {
  static final String CURRENT_LOG_NODE="Alertlogobject";
  static  final String SAVED_LOG_NODE="SavedAlertlogobject";
  static final String GROUP_NODE="VRTS_GenericGroup";
  static final String SYSTEM_NODE="VRTS_SystemGroup";
  static final String ALERT_CONFIG_OBJ="AlertConfigObj";

  GroupMenuToolbar m_groupMenuToolbar;
  CurrentLogView m_currentLogView;
  IMenuCustomizer m_configletMenu=null;

  public void init(Environment env) {
  }

  /**
   * getCommonHandler returns a fresh AlertCommon, used here only for its configlet check; other
   * inputs get no menu handler.
   */
  public IMenuCustomizer getMenuHandler(IData input) {
    if (((AlertCommon)getCommonHandler()).isConfiglet(input)) {
      if (m_configletMenu==null) m_configletMenu=new ConfigletMenu(this);
      return m_configletMenu;
    } 
    return null;
  } 

  public void updateViews(IData input,IViewStore store) {
    input.getType(); 
    IView view;
    // Every view with location preference 1 is removed first; the current-log view is then added
    // only when the parent container holds current-log objects.
    for (Enumeration e=store.getViews();e.hasMoreElements();) {
      view=(IView)e.nextElement();
      if(view.getLocationPreference()==1) {
	store.remove(view);
      }
    }
    Vector current=getCurrentData(input,CURRENT_LOG_NODE);
    if(current!=null && current.size()>0)
      currentLogUpdateViews(current,store);

  }  
  /**
   * Gives null when getObjects throws XError, so callers check for null as well as for an empty
   * vector.
   */
  private Vector getCurrentData(IData data,String key) {
    Vector result=null;
    try {
      result = data.getParentContainer().getObjects(key);
    } catch (XError e) {
      result=null;
    }
    return result;
  }

  public void updatePropertyPages(IData input,IPropertyPages propertyPages) {
    //adding log properties for the system node
    Vector currentLog=null;
    String type=input.getType();
    IData tmpData=null;
    // Only system group nodes get the log property page, built on the first AlertConfigObj found.
    if(type.equals(SYSTEM_NODE)) {
      currentLog=getCurrentData(input,ALERT_CONFIG_OBJ);
      if(currentLog!=null && currentLog.size()>0) {
	tmpData=(IData)currentLog.elementAt(0);
	propertyPages.addPropertyPage(new LogProperties(tmpData));
      }
    }
  }
      

  public ICommon getCommonHandler() {
    return new AlertCommon();
  }

  public String getId() {
    return "Alert Extension";
  }

  /**
   * The policy dialog is disposed only when an action exists and its dialog is visible.
   */
  public void shutdown() {
    m_groupMenuToolbar=null;
    if(m_currentLogView!=null)
      m_currentLogView.shutdown();
    m_currentLogView=null;
    if (DetailsDialog.getInstance() != null) {
      DetailsDialog.getInstance().dispose();
    }

    if (action != null && action.getPolicyDialog().isVisible()) {
      action.getPolicyDialog().dispose();
    }
  }


  private GroupMenuToolbar getGroupAction() {
    if (m_groupMenuToolbar==null)
      m_groupMenuToolbar=new GroupMenuToolbar();
    return m_groupMenuToolbar;
  }
  /**
   * Expects at least one AlertConfigObj; a failed lookup gives null.
   */
  private IData getAlertObject(IData data) {
    Vector alertConfig=getCurrentData(data,ALERT_CONFIG_OBJ);
    return alertConfig==null ? null : (IData)alertConfig.elementAt(0);
  }

  private void currentLogUpdateViews(Vector data,IViewStore store) {
    //if the view is persistent and is already created
    Enumeration views=store.getViews();
    // Created once, with the first data vector, and marked persistent; later calls only add the
    // same instance back to the store and ignore the new vector.
    if(m_currentLogView==null) {
      m_currentLogView=new CurrentLogView(this,data);
      m_currentLogView.setPersistent(true);
    }
    store.add(m_currentLogView);
  }

  protected static class ConfigletMenu extends MenuCustomizerAdapter {
    private final AlertExtension extension;

    protected ConfigletMenu(AlertExtension extension) {
      this.extension = extension;
    }
    

    /**
     * Each popup builds a new PolicyAction that replaces the one kept in the extension; with no
     * config object the menu is left unchanged.
     */
    public void updatePopupMenu(IData input, JPopupMenu menu) {
      IData configObject=extension.getAlertObject(input);
      if(configObject==null)
        return;
      extension.action = new PolicyAction(AlertExtensionUtility.getString("LABEL.OPEN"),
					  configObject);
      menu.add(extension.action);
    }
  }
  /**
   * Written by ConfigletMenu and read by shutdown; null until the first configlet popup.
   */
  PolicyAction action;

  public static void main(String args[]) {
  }
}
