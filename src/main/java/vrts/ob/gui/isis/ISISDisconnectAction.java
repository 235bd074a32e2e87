/*
 * Swing action that disconnects servers. With a system group selected from a non-custom database,
 * it hands off to the extension's implicit disconnect listener. Otherwise it shows
 * ISISDisconnectDialog over the skin's active connections and disconnects each chosen handler. The
 * skin constructor shares the skin's history and active-connection list, so removals here change
 * the skin's list.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.isis.extension.ISISExtensionActions;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.ob.gui.utils.XErrorHelper;

public class ISISDisconnectAction extends AbstractAction implements
    DisconnectAction {
  private ConnectionHistory m_history;

  private Vector m_activeConnections;

  /**
   * This constructor alone leaves the history and the active-connection list null.
   */
  public ISISDisconnectAction() {
    super(ISISUtility.getLocalString("ACTION.DISCONNECT"));
    putValue(AbstractAction.SMALL_ICON, ImageLoader.getImageIcon(this
        .getClass(), "VIP_srv_disconnected_16.gif"));
    putValue(AbstractAction.SHORT_DESCRIPTION, ISISUtility
        .getLocalString("TOOLTIP.DISCONNECT"));
    String disconnectMnemonic = ISISUtility
        .getLocalString("MNEMONIC.DISCONNECT");
    // Uses the first character of the localized mnemonic; an empty string throws
    // StringIndexOutOfBoundsException.
    putValue(AbstractAction.MNEMONIC_KEY, new Integer(disconnectMnemonic
        .charAt(0)));
  }

  public ISISDisconnectAction(ISISSkin skin) {
    this();
    m_history = skin.m_history;
    m_activeConnections = skin.m_activeConnections;
  }

  public void actionPerformed(ActionEvent e) {
    IData curObject = ObjectUtility.getSelectedObject();
    if (curObject != null
        && curObject.getType().equals("VRTS_SystemGroup")
        && !(curObject.getParentContainer() instanceof CustomDatabase)) {
      ActionListener l = ISISExtensionActions
          .getImplicitDisconnect(curObject);
      l.actionPerformed(e);
      return;
    }
    ISISDisconnectDialog dlg = new ISISDisconnectDialog(
        m_activeConnections);
    IConnectionHandler[] cclist = dlg.getServersToDisconnect();
    if (cclist == null)
      return;
    for (int i = 0; i < cclist.length; i++) {
      // Order matters: the nodes and container are read before cleanup, which nulls the container
      // those calls need.
      try {
        cclist[i].disconnect();
        IData[] def_datanodes = cclist[i].getInitialDataNodes();
        EventHelper.fireContainerDisconnected(this, cclist[i]
            .getContainer(), def_datanodes, cclist[i]);
        m_activeConnections.removeElement(cclist[i]);
        cclist[i].cleanup();
      } catch (XError err) {
        XErrorHelper.processXError(ISISUtility
            .getLocalString("ERRMSG.DISCONNECT1"), err);
      } catch (Exception ex) {
        if (Environment.debug) {
          Debug.write("Error disconnecting");
        }
        Debug.write(ex);
      }
    }
  }
}
