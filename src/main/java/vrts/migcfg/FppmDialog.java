package vrts.migcfg;

import java.awt.Frame;

import javax.swing.JDialog;

import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;

/**
 * An extension of jdialog that listens for shutdown events
 * and closes the dialog when they're issued.
 * 
 */

public class FppmDialog extends JDialog implements VShutdownListener
{
  /**
   * registry is non-null only while this dialog is registered. dispose() clears it, so a second
   * dispose does not unregister twice.
   */
  private VDialogRegistry registry = null;

  /**
   * Create dialog with owner, title, and modality.
   */
  public FppmDialog (JDialog owner, String title, boolean modal)
  {
    super (owner, title, modal);
    registry = VDialogRegistry.getDialogRegistry();
    registry.addShutdownListener(this);
  }

  /**
   * Create dialog with frame, title and modality.
   */
  public FppmDialog (Frame frame, String title, boolean modal)
  {
    super (frame, title, modal);
    registry = VDialogRegistry.getDialogRegistry();
    registry.addShutdownListener(this);
  }

  /**
   * Create dialog with frame, having blank-title and non-modal.
   */
  public FppmDialog (Frame frame)
  {
    super (frame, null, false);
    registry = VDialogRegistry.getDialogRegistry();
    registry.addShutdownListener(this);
  }

  /**
   * Create dialog with owner and modality; having blank-title.
   */
  public FppmDialog (JDialog owner, boolean modal)
  {
    // Passes a null title to the owner, title and modality constructor.
    this (owner, null, modal);
  }

  /**
   * A shutdown event closes the dialog through dispose(), which also unregisters this listener.
   */
  public void shutdown (VShutdownEvent ev)
  {
    dispose();
  }

  public void dispose()
  {
    if (null != registry)
    {
	registry.removeShutdownListener(this);
	registry = null;
    }
    super.dispose();
  }
  
}
