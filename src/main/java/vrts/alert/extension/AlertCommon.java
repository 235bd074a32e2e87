/*
 * Supplies the display details the alert extension gives to tree nodes: icon, name, tool tip and
 * description. Two node kinds are recognised by type plus Name property, the alert configlet and
 * the event log, and each getter branches on those checks. The two nested icon classes each load
 * one GIF from the /images/ resource path when built, resolving AlertCommon's class through a
 * static cache that both share.
 */
package vrts.alert.extension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IconAdapter;

/**
 * The ICommon handler interface for the alert extension.
 */

public class AlertCommon implements ICommon {

  private static final String CFG_LOG_FILENAME = "logcfg32.gif";
  private static final String LOG16_FILENAME = "currentlog.gif";

  /**
   * Both icon handlers are built with each AlertCommon instance, so their images load once per
   * instance; AlertExtension.getCommonHandler makes a new instance on every call.
   */
  IIcon mCfgLogIcon  = new ConfigIcon(this);
  IIcon mAlertLogIcon = new AlertLogIcon(this);

  /**
   * The configlet check runs first; input matching neither check gets null, meaning no icon
   * handler.
   */
  public IIcon getIconHandler(IData input) {
    IIcon result=null;
    if (isConfiglet(input)) {
      result=mCfgLogIcon;
    } else 
      if (isAlertLog(input)) {
	result = mAlertLogIcon;
      }
    return result;
  }

  /**
   * Any input that is not the configlet gets the log title, not only event logs.
   */
  public String getName(IData input) {
    return (isConfiglet(input)?AlertExtensionUtility.getString("LABEL.CONFIGLET"):
		     AlertExtensionUtility.getString("TITLE.LOG"));
  }

  /**
   * Null for every non-configlet input; getDescription follows the same rule and key.
   */
  public String getToolTip(IData input) {
    return (isConfiglet(input)?
	    AlertExtensionUtility.getString("TOOLTIP.POLICY_ACTION"):null);
  }

  public String getDescription(IData input) {
    return (isConfiglet(input)?
	    AlertExtensionUtility.getString("TOOLTIP.POLICY_ACTION"):null);
  }

  public boolean isConfiglet(IData input) {
    // The && short-circuits, so the Name property is read only for inputs of the configlet type.
    return input.isA("VRTS_Configlet") && 
      input.getProperties().getProperty("Name").getValue().toString().equals("alertconfig");
  }

  public boolean isAlertLog(IData input) {
    //
    // check input to see if it is of the type EventLogObject and name is Event Log
    // if it does then return true (we'll have an alert log img for it)
    //
    return input.isA("EventLogObject") && 
      input.getProperties().getProperty("Name").getValue().toString().equals("Event Log");
  }
    

  public static class ConfigIcon extends IconAdapter {
    ImageIcon mConfigletIcon = null;
    private final AlertCommon common;


    public ConfigIcon(AlertCommon common) {
      this.common = common;
      // The class is looked up once and kept in the static alertCommonClass; the leading slash
      // makes getResource search from the classpath root.
      mConfigletIcon = new ImageIcon(
				 ((alertCommonClass == null) ? (alertCommonClass = classForName("vrts.alert.extension.AlertCommon")) : alertCommonClass).getResource(
										     "/images/" +            
										     CFG_LOG_FILENAME));

    }

    public ImageIcon getIcon() {
      return mConfigletIcon;
    }

    public int getOverlay() {
      return 0;
    }

    public boolean isOverrideable() {
      return true;
    }
  }

  static Class alertCommonClass;

  /**
   * A missing class becomes NoClassDefFoundError, an unchecked error, so the icon constructors
   * need no throws clause.
   */
  static Class classForName(String relativeClassName) {
    Class thisClass = null;
    try {
      thisClass = Class.forName(relativeClassName);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return thisClass;
  }

  public static class AlertLogIcon extends IconAdapter {
    ImageIcon mLogIcon = null;
    private final AlertCommon common;

    public AlertLogIcon(AlertCommon common) {
      this.common = common;
      mLogIcon = new ImageIcon(   ((alertCommonClass == null) ? (alertCommonClass = classForName("vrts.alert.extension.AlertCommon")) : alertCommonClass).getResource(
										"/images/" +            
										LOG16_FILENAME));

    }

    public ImageIcon getIcon() {
      return mLogIcon;
    }

    public int getOverlay() {
      return 0;
    }

    public boolean isOverrideable() {
      return true;
    }
  }


}
