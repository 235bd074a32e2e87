package vrts.util;

import java.awt.Frame;
import java.net.InetAddress;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.integration.MessageCatalogRegistry;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionScrollPanel;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.system.ISISSystem;

/**
 * Objects from this class provide generic functionalities, such as the
 * customized names, images, icons, from the IS/IS layer (IS/IS plugin and the
 * Application layer).
 * 
 * @see vrts.util.objects.VISISObject
 *  
 */
public class VISISCommon {

  /**
   * Cached across calls. getOSType(IData) recreates it when it is null or when in web mode.
   */
  static public ISISSystem system = null;
  /**
   * -1 means the server version has not been read yet.
   */
  static protected int OSType = -1;
  static protected boolean web = false;

  /**
   * Return the OS Type of the analyzer.
   * 
   * @return int
   */
  static public int getOSType(IData data) {
    // In web mode the system object and OS type are rebuilt on every call. Otherwise both are
    // cached after the first success. On InvalidTypeException the previous OSType, possibly -1, is
    // returned.
    try {
      if (system == null || getWeb())
        system = new ISISSystem(data);
      if (OSType < 0 || getWeb())
        OSType = system.getServerVersion();
    } catch (InvalidTypeException it) {
      Bug.log("Unable to create System Object");
      Bug.log(it);
    }
    return OSType;
  }

  /**
   * Return the OS Type of the analyzer.
   * 
   * @return int
   */
  static public int getOSType() {
    // Returns only the cached value, -1 if getOSType(IData) has never succeeded.
    return OSType;
  }

  static public boolean getWeb() {
    return web;
  }

  static public void setWeb(boolean w) {
    web = w;
  }

  /**
   * Return the host name.
   * 
   * @return String
   */
  static public String getHostName(IData data) {
    // Empty string when data is null or no connection data is found.
    String hostname = "";
    if (data != null) {
      IConnectionHandler ch = ISISUtility.getConnectionData(data
          .getParentContainer());
      if (ch != null) {
        hostname = ch.getServerName();
      }
    }
    return hostname;
  }

  /**
   * To check weather we are on local host or not.
   * 
   * @return boolean
   */
  static public boolean IsLocalHost(IData data) {
    InetAddress inet = null;
    String hostname = getHostName(data);
    try {
      inet = InetAddress.getLocalHost();
    } catch (Exception e) {
      try {
        inet = InetAddress.getByName("localhost");
      } catch (Exception e2) {
      }
    }
    // InetAddress.toString() gives "name/address". The part before the slash is the host name,
    // compared ignoring case with the server name. If the name part is empty, ip stays "".
    String temp = inet.toString();
    int loc = temp.indexOf("/");
    String ip = "";
    if (loc > 0) {
      ip = temp.substring(0, loc);
    }

    if (ip.equalsIgnoreCase(hostname)) {
      return true;
    } else {
      return false;
    }
  }

  static public boolean hasInterface(IData data, String interfaceId) {
    Vector ids = data.queryInterfaces();
    for (int i = 0; i < ids.size(); i++) {
      // Interface ids are compared as GUID strings, ignoring case.
      String curId = ((GUID) ids.elementAt(i)).toString();
      if (curId.equalsIgnoreCase(interfaceId))
        return true;
    }
    return false;
  }

  static public boolean isGenericGroup(IData data) {
    if (data.isA("VRTS_GenericGroup"))
      return true;
    else
      return false;
  }

  static public IClientExtension getClientExtension(IData idata) {
    return Integrator.getInstance().getClientExtension(idata);
  }

  /**
   * Return the customized Name of the object.
   * 
   * @param IData
   *          object
   * @return String
   */
  static public String getCustomizedName(IData object) {
    return Integrator.getInstance().getDisplayName(object);

  }

  /**
   * Return the customized Name of the object.
   * 
   * @param VISISObject
   *          object
   * @return String
   */
  static public String getCustomizedName(VISISObject object) {
    if (object == null) {
      return null;
    }
    return Integrator.getInstance().getDisplayName(object.getIData());
  }

  /**
   * Return the customized Tooltip of the object.
   * 
   * @param IData
   *          object
   * @return String
   */
  static public String getCustomizedTooltip(IData object) {
    return Integrator.getInstance().getTooltip(object);
  }

  /**
   * Return the customized Tooltip of the object.
   * 
   * @param VISISObject
   *          object
   * @return String
   */
  static public String getCustomizedTooltip(VISISObject object) {
    if (object == null) {
      return null;
    }
    return Integrator.getInstance().getTooltip(object.getIData());

  }

  /**
   * Return the customized Icon of the object.
   * 
   * @param IData
   *          object
   * @return ImageIcon
   */
  static public ImageIcon getCustomizedIcon(IData object) {
    return Integrator.getInstance().getDisplayIcon(object);
  }

  /**
   * Return the customized Icon of the object.
   * 
   * @param VISISObject
   *          object
   * @return ImageIcon
   */
  static public ImageIcon getCustomizedIcon(VISISObject object) {
    if (object == null) {
      return null;
    }
    return Integrator.getInstance().getDisplayIcon(object.getIData());
  }

  /**
   * Method to get the locale sensitive message for the result code passed to
   * this method.
   * 
   * @param resultCode
   *          --- The errors result code for which the error message is needed.
   * @param object
   *          --- the data object used for the message lookup.
   */
  public static String getMessageForResult(IData object, Uint32 resultCode) {
    return I18NUtility.lookup(resultCode.toString(), object);
  }

  public static String getMessageForResult(VxObjID providerId, IData object,
      Uint32 resultCode) {
    // Returns "" when either argument is null.
    if (object == null || providerId == null)
      return "";
    Database db = (Database) object.getParentContainer();
    Provider provider = db.getProviderById(providerId);
    return MessageCatalogRegistry.getMessageCatalogRegistry()
        .getResourceBundle(provider).getString(resultCode.toString());
  }

  static public String getOutput(XError t) {
    OperationResponse response = null;
    Vector exceptParm = t.getErrorParameters();
    if (exceptParm != null && exceptParm.size() > 0) {
      // The first error parameter is expected to be an OperationResponse. With no parameters, null
      // is passed on.
      response = (OperationResponse) exceptParm.elementAt(0);
    }
    return getOutput(response);
  }

  static public String getOutput(OperationResponse response) {
    String ret = new String();
    PropertySet preps = response == null ? null : response.getPropertySet();
    Vector outputs = null;
    Property pout = null;
    if (preps != null) {
      // The "outputs_w" property takes precedence over "outputs". Entries are joined with no
      // separator, and one newline is added only when either property exists. Returns "" when
      // there is no property set or neither property.
      pout = preps.getProperty("outputs_w");
      if (pout == null) {
        pout = preps.getProperty("outputs");
      }

      if (pout != null) {
        outputs = (Vector) pout.getValue();
        for (int i = 0; i < outputs.size(); i++) {
          String data = outputs.elementAt(i).toString();
          ret += data;
        }
        ret += "\n";
      }
    }
    return ret;
  }

  static public boolean handleTaskError(IData object, PropertySet preps) {
    return handleTaskError(object, null, preps);
  }

  /**
   * Returns true for a nonzero "Result", a nonzero extended "result", or, when the OS type is
   * nonzero, any nonzero command exit code. It also returns true right after showing a Status
   * dialog.
   */
  static public boolean handleTaskError(IData object, XError t,
      PropertySet preps) {
    boolean error = false;
    if (preps != null) {
      String msgString = new String();
      Property prop = preps.getProperty("Result");
      if (prop != null) {
        Uint32 res = (Uint32) prop.getValue();
        if (res.longValue() != 0) {
          error = true;

          prop = preps.getProperty("ProviderId");
          if (prop != null) {
            VxObjID id = (VxObjID) prop.getValue();
            msgString = getMessageForResult(id, object, res);
          } else
            msgString = getMessageForResult(object, res);
        } else { // result = 0 ==> successful, need to look at extended results

          prop = preps.getProperty("result");
          if (prop != null) {
            Int32 res2 = (Int32) prop.getValue();
            if (res2.longValue() != 0) {
              error = true;
            }
          }
        }
      }

      prop = preps.getProperty("exception");
      String exMsg = new String();
      if (prop != null) {
        I18N ix = (I18N) prop.getValue();
        exMsg = ix.getMessageString();
      }

      // OS type 0 skips the logging block below, so exit codes only count as errors for other OS
      // types.
      int OS = getOSType(object);

      Vector msgsW = null;
      prop = preps.getProperty("outputs_w");
      if (prop == null) {
        prop = preps.getProperty("outputs");
      }
      String msgsWString = new String();
      if (prop != null) {
        msgsW = (Vector) prop.getValue();
        for (int i = 0; i < msgsW.size(); i++) {
          String data = msgsW.elementAt(i).toString();
          msgsWString += data;
        }
      }

      if (OS != 0) {
        int num = 0;
        prop = preps.getProperty("ncmds");
        if (prop != null) {
          num = prop.getValue().hashCode();
        }

        int exec = 0;
        prop = preps.getProperty("ncmds_execd");
        if (prop != null) {
          exec = prop.getValue().hashCode();
        }
        StringBuffer output = new StringBuffer();
        output.append("\n");
        output
            .append("=========================== Operation Output Start ===========================");
        output.append("\nexception messages: " + exMsg);
        output.append("\nvxassist messages: " + msgsWString);
        output.append("\nresult messages: " + msgString);
        output.append("\nnumber of commands: " + num);
        output.append("\nnumber of command executed: " + exec);
        Vector cmds = null;
        prop = preps.getProperty("commands_w");
        if (prop == null) {
          prop = preps.getProperty("commands");
        }
        if (prop != null) {
          cmds = (Vector) prop.getValue();

          prop = preps.getProperty("exitcodes");
          if (prop != null) {
            Vector exitcodes = (Vector) prop.getValue();
            // exitcodes may be shorter than the command list. Commands past its end are logged
            // without an exit code.
            for (int i = 0; i < cmds.size(); i++) {
              String cmd = cmds.elementAt(i).toString();
              output.append("\ncommand " + i + " = " + cmd);
              if (i < exitcodes.size()) {
                Int32 exitcode = (Int32) exitcodes.elementAt(i);
                if (exitcode.intValue() != 0) {
                  error = true;
                }
                output.append("\nexitcode " + i + " = " + exitcode.toString());
              }
            }
          }
        }
        output
            .append("\n============================ Operation Output End ============================");
        Bug.log(object, output.toString());
      }

      // Message order is the exception text, then command output, then the result-code message.
      String msg = new String();
      if (exMsg.length() > 0) {
        msg += exMsg + "\n";
      }
      if (msgsWString.length() > 0) {
        msg += msgsWString;
      }
      if (msgString.length() > 0) {
        msg += msgString + "\n";
      }

      // With an XError and no assembled message, a nested Status/Status text is shown if present
      // and true is returned even when no error was found. Otherwise XErrorHelper handles the
      // message and the error.
      if (t != null) {
        if (msg.length() == 0) {
          prop = preps.getProperty("Status");
          if (prop != null) {
            PropertySet dpset = (PropertySet) prop.getValue();
            prop = dpset.getProperty("Status");
            if (prop != null) {
              UnicodeString uniStatus = (UnicodeString) prop.getValue();
              VOptionPane.showMessageDialog(
                  Environment.getParentFrame(), uniStatus.toString(),
                  I18NUtility.getLocalString("LABEL.ERROR"),
                  VOptionPane.ERROR_MESSAGE);
              return true;
            }
          }
        }
        XErrorHelper helper = new XErrorHelper();
        helper.processXError(msg, t);
      } else {
        // Without an XError, a dialog appears only for an error with a non-empty message. More
        // than 8 lines go into a scroll panel.
        if (error) {
          if (msg.length() > 0) {
            if (VoStringUtil.numLines(msg) > 8) {
              VOptionScrollPanel sp = new VOptionScrollPanel(msg);
              VOptionPane.showMessageDialog(Environment.getParentFrame(), sp,
                  I18NUtility.getLocalString("LABEL.ERROR"),
                  VOptionPane.ERROR_MESSAGE);
            } else {
              VOptionPane.showMessageDialog(Environment.getParentFrame(), msg,
                  I18NUtility.getLocalString("LABEL.ERROR"),
                  VOptionPane.ERROR_MESSAGE);
            }
          }
        }
      }
    }
    return error;
  }

  static public IData getIDataFromId(IData parent, VxObjID id) {
    IContainer container = parent.getParentContainer();
    IData data = null;
    try {
      // An XError yields null rather than propagating.
      data = container.getObject(id);
    } catch (XError t) {
    }
    return data;
  }

  /**
   * From the given vector of vobjects return the vector of their data objects.
   * 
   * @param vLst
   *          vobjects
   * @return output data objects
   */
  static public Vector getIDatas(Vector vLst) {
    // Returns a new vector holding the data object of each element. Each element must be a
    // VISISObject or the cast fails.
    Vector out = new Vector();
    if (vLst == null || vLst.size() == 0) {
      return out;
    }
    for (int ii = 0; ii < vLst.size(); ii++) {
      out.add(((VISISObject) vLst.elementAt(ii)).getIData());
    }
    return out;
  }

  /**
   * From the given vector of vobjects return the vector of names of the given
   * vobjects.
   * 
   * @param vobjs
   *          vobjects
   * @return output names
   */
  static public Vector getNames(Vector vobjs) {
    Vector out = new Vector();
    if (vobjs == null || vobjs.size() == 0) {
      return out;
    }
    for (int ii = 0; ii < vobjs.size(); ii++) {
      out.add(((VISISObject) vobjs.elementAt(ii)).getName());
    }
    return out;
  }

  /**
   * From the giver data object, the given relation, get the children list
   * 
   * @param IData
   *          data, String relation
   * @return children list
   */
  static public Vector getChildren(IData data, String relation) {

    // An XError yields an empty vector, never null.
    Vector children = null;
    try {
      Vector childIds = data.getChildren(relation);
      IContainer container = data.getParentContainer();
      children = container.getObjects(childIds);
    } catch (XError t) {
      children = new Vector();
    }
    return children;
  }

  /**
   * Prefers FrameManager's active frame. Failing that, it starts from the environment's parent
   * frame and replaces it with the first focused frame if that is a VBaseFrame. A focused frame of
   * another type ends the search and keeps the parent frame.
   */
  public static VBaseFrame getActiveFrame() {
    VBaseFrame activeFrame = null;
    // Step 1 : Obtain active frame from FrameManager
    activeFrame = (VBaseFrame)FrameManager.getInstance()
        .getActiveFrame();
    if (activeFrame == null) {
      // Step 2 : Obtain the parentframe from the environment
      activeFrame = (VBaseFrame)Environment.getParentFrame();

      // Step 3 : Look out for the focused frame...
      Frame[] frames = VBaseFrame.getFrames();
      if (frames != null && frames.length > 0) {
        for (int ii = 0; ii < frames.length; ii++) {
          if (frames[ii].isFocused()) {
            if (frames[ii] instanceof VBaseFrame) {
              activeFrame = (VBaseFrame)frames[ii];
            }
            break;
          }
        }
      }
    }
    return activeFrame;
  }

  /**
   * Cleans up static meta-data
   * 
   */
  static public void cleanup() {
    // The system object and the cached OSType are reset. web keeps its value.
    system = null;
    OSType = -1;
  }

}
