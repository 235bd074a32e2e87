/*
 * Refreshes the status bar when the selection changes. Each pertinent selection event clears the
 * bar's components, and then the status bar customizer supplied by the client extension of the
 * first selected data object fills it. Current and initial context changes are ignored, and update
 * wraps a single object in a selection event.
 */
package vrts.ob.gui.core.frame;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IStatusBarCustomizer;

public class ISISStatusBar
  extends StatusBar
  implements ContextChangeListener, IUpdatable {
  public ISISStatusBar() {
    super();
  }

  public void currentContextChanged(ContextChangeEvent evt) {
  }

  public void initialContextChanged(ContextChangeEvent evt) {
  }

  /** listen to any changes in context and updates the status bar */
  public void selectionContextChanged(ContextChangeEvent evt) {

    if (!FrameManager.getInstance().isPertinentEvent(evt, this)) {
      return;
    }

    resetUIComponents();
    Object cxt = evt.getContext();

    if (cxt == null) {
      return;
    }
    IData ido = null;
    IStatusBarCustomizer statusBarCust = null;
    // For a multiple selection only the first object is used, and an empty vector leaves the bar
    // cleared.
    if (evt.getCardinality() == ContextChangeEvent.MULTIPLE) {
      // multi selection context.
      // Perform updates based on the first data object in the 
      // vector of selected objects.
      if (cxt instanceof Vector) {
        if (((Vector) cxt).size() <= 0) {
          return;
        } else {
          cxt = ((Vector) cxt).elementAt(0);
        }
      }
    }

    // single data object.
    if (cxt instanceof IData) {
      ido = (IData) cxt;
    }

    if (ido == null) {
      resetUIComponents();
      return;
    }

    IClientExtension client =
      Integrator.getInstance().getClientExtension(ido);
    if (client == null) {
      return;
    }

    // The status bar handler is chosen per client extension, not per object, unlike the menu
    // handler; the object is passed only to update.
    statusBarCust = client.getStatusBarHandler();
    if (statusBarCust == null) {
      return;
    }
    statusBarCust.update(ido, this);
  }

  /** This is used to update the status bar. **/
  public void update(IData typ, Object source) {
    selectionContextChanged(
      new ContextChangeEvent(
        source,
        OBGUIEvent.SELECTION_CONTEXT_CHANGED,
        typ,
        ContextChangeEvent.SINGLE));
  }

}
