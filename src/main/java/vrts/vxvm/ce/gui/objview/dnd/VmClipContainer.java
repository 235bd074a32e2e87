/*
 * Static one-slot holder for a VmObject; each setContents replaces the previous value.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import vrts.vxvm.util.objects2.VmObject;

public class VmClipContainer {

    private static VmObject props;

    public static void setContents (VmObject cont)   {
        props = cont;
    }

    public static VmObject getContents ()    {
        return props;
    }

}
