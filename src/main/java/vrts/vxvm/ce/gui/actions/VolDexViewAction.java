package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dex.Dex;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * An action class to use volumes objects in DEX View.
 * A VolDexViewAction object is used to pop up DEX View Window for selected volumes.
 */

public class VolDexViewAction extends AbstractAction {

    /**
     * Element 0 must be a VmObject, because its host name goes into the window title. The
     * multi-volume constructor keeps the caller's vector itself.
     */
    private Vector        dispv;       // An array of actual volumes to be drawn
    private String      basestr = null;
    private String title = null;

    /**
     * Stays -1 until a constructor sets it to VOLUMES or SELECTED_VOL. It selects which title text
     * chooseTitle uses.
     */
    private int dexview_type = -1;

    public static final int VOLUMES = 0;
    public static final int SELECTED_VOL = 1;

    private VBaseFrame parent = null;

    /** Constructor to popup Dex view Window for Multi Vols
     */
    public VolDexViewAction(Vector vollist) {
        super(VxVmCommon.resource.getText("VOL_DEX_VIEW_ID"));
        dexview_type = VOLUMES;
                        dispv = vollist;
    }

    /** Constructor to popup Dex view Window for one Vol
     */
    public VolDexViewAction(VmVolume vol) {
        super(VxVmCommon.resource.getText("VOL_DEX_VIEW_ID"));
        dexview_type = SELECTED_VOL;
        dispv = new Vector();
        dispv.addElement(vol);
    }


    /** Pops up the Dex view Window */
    public void actionPerformed(ActionEvent e) {
        Object firstvol = dispv.elementAt(0);

        // The active frame is looked up once and reused on later invocations.
        if (parent == null) {
            parent = VISISCommon.getActiveFrame();
        }

        title = chooseTitle(firstvol, "DexFrame_VOL_TITLE");
        new Dex(title, parent, dispv).setVisible(true);
    }

    public String chooseTitle(Object firstobj, String textid)  {
        String title = null;
        Object[] args = new Object[1];
        args[0] = VxVmCommon.getHostName(((VmObject)firstobj).getIData());

        switch (dexview_type) {
          case VOLUMES: basestr =
                VxVmCommon.resource.getText("VmDexFrame_VOLS_TITLE");
                break;
          case SELECTED_VOL: basestr =
                VxVmCommon.resource.getText("VmDexFrame_VOL_TITLE");
                break;
        }

        // The host name of the first object fills argument {0} of the chosen title text.
        title = MessageFormat.format(basestr, args);

        return title;
    }
}
