/*
 * Opens a Dex window over a vector of disk groups, with a title chosen by how the action was
 * built. The vector constructor marks it DISKGROUPS and the single-group constructor marks it
 * SELECTED_DG. actionPerformed fetches the active frame once and keeps it in parent, then formats
 * the title from the first element's host name.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dex.Dex;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/** DGDexViewAction class.
  * <p>
  * The DGDexViewAction is used to view the disk groups configuration
  * graphically
  * <p>
*/

public class DGDexViewAction extends AbstractAction {
    private Vector dispv;
    private String basestr = null;
    private String title = null;
    /**
     * Set to DISKGROUPS or SELECTED_DG by the constructors; it picks the title template in
     * chooseTitle.
     */
    private int dexview_type = -1;
    public static final int DISKGROUPS = 0;
    public static final int SELECTED_DG = 1;
    private VBaseFrame parent = null;

    /**
	* Constructor
	* @param vdgs A vector containing the disk groups
     */
    public DGDexViewAction(Vector vdgs) {
	super(VxVmCommon.resource.getText("DG_DEX_VIEW_ID"));
	dexview_type = DISKGROUPS;
	dispv = vdgs;
    }


    /**
      * Constructor
      * @param vdg The disk group
    */
    public DGDexViewAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("DG_DEX_VIEW_ID"));
        dexview_type = SELECTED_DG;
	dispv = new Vector();
	dispv.addElement(vdg);
    }

    /**
      * Action Performed
      * @param ev The action event
    */
    public void actionPerformed(ActionEvent ev) {
	// The vector must be non-empty, and its first element must be a VmObject for the cast in
	// chooseTitle.
	Object selectedobj = dispv.elementAt(0);
	// The frame is looked up only on the first invocation and reused after that.
	if (parent == null) {
	    parent = VISISCommon.getActiveFrame();
	}
	title = chooseTitle(selectedobj,"DexFrame_DG_TITLE");
        new Dex(title, parent, dispv).setVisible(true);
    }

    public String chooseTitle(Object argobj, String type) {
	Object [] arg = { VxVmCommon.getHostName(
			 ((VmObject) argobj).getIData()) };

	switch (dexview_type) {
	  case DISKGROUPS:
		basestr = VxVmCommon.resource.getText("VmDexFrame_DGS_TITLE");
		break;
	  case SELECTED_DG:
		basestr = VxVmCommon.resource.getText("VmDexFrame_DG_TITLE");
		break;
	  default:
		break;
	    }
	// The host name of the given object fills the first placeholder of the chosen template.
	return MessageFormat.format(basestr, arg);
    }
}
