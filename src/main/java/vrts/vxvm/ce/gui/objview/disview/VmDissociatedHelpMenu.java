/*
 * Help menu for the dissociated-plex frame with one About item. The item opens the
 * "DissociatedPlexView" help document while the parent frame shows a wait cursor.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;

public class VmDissociatedHelpMenu extends VoMenu
  implements ActionListener
{
    
  private VLocalizedResource resource=VxVmCommon.resource;
  VMenuItem about;
  Color bg_color=(Color) VxVmCommon.vup.get("background");
  Color fg_color=(Color) VxVmCommon.vup.get("foreground");
  VBaseFrame frameParent;  

  public VmDissociatedHelpMenu(VBaseFrame frame, String s) {
    super(s);
    this.frameParent = frame;

    String str = resource.getText("VmDissociatedHelpMenu_ABOUT");
    about = new VMenuItem(str);
    // The menu itself is the listener, so actionPerformed must tell the source apart.
    about.addActionListener(this);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDissociatedHelpMenu_ABOUT"),about);
    add(about);

  }

  public void actionPerformed(ActionEvent event) {
      
    // set to wait cursor
      

    frameParent.setWaitCursor(true);
      
    Object source = event.getSource(); 
    // The source is compared by identity. Any other source only toggles the cursor.
    if (source == about) {

      VxVmCommon.showDocument("DissociatedPlexView"); 
      
    }

    frameParent.setWaitCursor(false);
      

  }

  /**
   * Releases the frame and item references and removes every entry from the menu.
   */
  public void cleanup()
  {
    frameParent = null;
    about = null;
    removeAll();
  }
}
