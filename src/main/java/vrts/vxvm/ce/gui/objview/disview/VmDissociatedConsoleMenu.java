/*
 * File menu for the dissociated-plex frame. Its Print item prints the frame through
 * VmDissPrintAction, and its Close item uses FrameCloseAction. The menu registers on the shared
 * selection even though selectionChanged is empty, so cleanup must run to detach it.
 */
package vrts.vxvm.ce.gui.objview.disview;

import javax.swing.JMenuItem;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissPrintAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

public class VmDissociatedConsoleMenu extends VoMenu
  implements VmObjectSelectionChangedListener
{
  private VmObjectSelection selection; 
  private VMenuItem exit;
  private VMenuItem close;
  private VMenuItem properties;
  private VMenuItem printObject;
  private boolean isApplet;
  private VmDissociatedFrame frameParent;
  
  public VmDissociatedConsoleMenu(final VmDissociatedFrame frame, VmObjectSelection selection, final String title) {
      
    super(title);
    this.frameParent = frame;
    this.selection=selection;
    
    // The frame serves both as the owning component and as the Printable, so printing renders the
    // frame's view.
    VmDissPrintAction dpa=new VmDissPrintAction(frame,frame);
    JMenuItem pr=this.add(dpa);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PRINT_MENU_ITEM"),pr);
    dpa.setEnabled(true);
    this.add(pr);
    
    addSeparator();
    
    JMenuItem cls=this.add(new FrameCloseAction(frame));
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CLOSE"),cls);
    this.add(cls);
    
    // Registered last, once both items exist.
    this.selection.addVmObjectSelectionChangedListener(this);
  }
  

  public void selectionChanged(final VmObjectSelectionChangedEvent event) 
    {
    }
 
  /**
   * The listener is removed before the selection reference is nulled, because after that the
   * selection can no longer be reached. All menu entries are then removed.
   */
  public void cleanup()
  {
    selection.removeVmObjectSelectionChangedListener(this);
    frameParent=null;
    selection = null;
    removeAll();
  }
}
