/*
 * Toolbar with expand, collapse and print buttons for the dissociated-plex view, each backed by an
 * action aimed at the frame. It registers as a listener on the shared selection, and cleanup
 * removes that registration. The print button uses the frame as the Printable.
 */
package vrts.vxvm.ce.gui.objview.disview;

import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.vxvm.ce.gui.objview.actions.VmDissCollapseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissExpandAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissPrintAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmDissociatedToolBar extends VToolbar
  implements VmObjectSelectionChangedListener
{
  private VToolbarButton print;
  private VToolbarButton expand;
  private VToolbarButton collapse;
  private VmObjectSelection selection;  


  public VmDissociatedToolBar(final VmDissociatedFrame frame,VmObjectSelection selection,
			      final VOrientation orientation) {

    super("Object View ToolBar",orientation);

    this.selection=selection;
    // Registered in the constructor, so every toolbar instance needs its own cleanup call to
    // detach.
    this.selection.addVmObjectSelectionChangedListener(this);

    expand=this.addButton(new VmDissExpandAction(frame,this.selection));
    collapse=this.addButton(new VmDissCollapseAction(frame,this.selection));
    print=this.addButton(new VmDissPrintAction(frame,frame));

  }

  /**
   * Checks whether the selection is non-empty but takes no action in either case.
   */
  public void selectionChanged(final VmObjectSelectionChangedEvent event) {

    if (selection.size() > 0) {
    }

  }

  public void cleanup()
  {
    selection.removeVmObjectSelectionChangedListener(this);
  }

}
