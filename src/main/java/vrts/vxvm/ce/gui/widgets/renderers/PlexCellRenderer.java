/*
 * Renders entries in a Swing list of storage objects, mostly plexes, using the default list
 * renderer for colours and selection. Each value that is a VISISObject gets a text label and an
 * icon from the shared icon table. A plex that belongs to a non-layered volume also lists the
 * disks it spans after its name. Any other value keeps the text the superclass produced.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

import vrts.ob.ci.dom.IData;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Renderer class for Plex.
 */
public class PlexCellRenderer extends DefaultListCellRenderer {

    /**
	 * Constructor
	 */
    public PlexCellRenderer() {
        super();
    }

    /**
	 * This method returns the renderer component
	 */
    public Component getListCellRendererComponent(    JList list, 
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        // The superclass sets the colours, font and a fallback text from the value, so values that
        // are not VISISObjects still show something.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (value instanceof VISISObject) {
            String type =  ((VISISObject) value).getIData().getType();
            IData data = ((VISISObject) value).getIData();

            // Only plexes get the disk list; any other VISISObject is labelled by its plain name
            // below.
            if (type.equals(Codes.vrts_vxvm_plex)) {
                int ostype = VxVmCommon.getOSType(data);
                VmPlex plex = (VmPlex) value;
                VmVolume volume = plex.getVolume();
                String vmName = plex.getName();

                // The plain plex name is kept when the plex has no volume or the volume is
                // layered.
                if (volume != null) {
                    if (volume.isLayered()) {
                        // layered volumes show the plex name only
                    } else {
                        // With a null or empty disk vector, no parentheses are added and the label
                        // is just the plex name.
                        Vector disks = plex.getDisks();
                        String name = "";
                        if (disks != null && disks.size() > 0) {

                            for (int i = 0; i < disks.size(); i++) {
                                VmDisk disk = (VmDisk) disks.elementAt(i);
                                if (i > 0)
                                    name = name + ",";
                                // The OS type read from the plex data picks which disk name is
                                // shown: getDmname when it is non-zero, getName when it is zero.
                                if (ostype != 0)
                                    name = name + disk.getDmname();
                                else
                                    name = name + disk.getName();
                            }
                                // For example, a plex "p1" on disks "d1" and "d2" gives "p1 (d1,d2
                                // )", with a space before the closing parenthesis.
                                vmName = vmName + " (" + name + " )";
                        }
                    }
                }
                setText(vmName);

            } else
               setText(((VISISObject) value).getName());

            setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) value));
        }
        // The border is set for every value, so focus highlighting also works for non-VISISObject
        // entries.
        setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

        return (this);
    }
}
