/*
 * Sets tree icons by node depth. Depth 0 gets no icon, depth 1 the disk-group icon, depth 2 the
 * disk or volume icon chosen from the IData type, and depth 3 the subdisk icon. Other nodes keep
 * the icon set by the default renderer. The instance is reused for every cell, so its fields hold
 * the state of the last cell drawn.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;

/*
 * This is the class responsible for giving the tree its icons. It extends
 * javax.swing.tree.DefaultTreeCellRenderer
 */
class trees_Renderer extends DefaultTreeCellRenderer {
    int level;
    DefaultMutableTreeNode node;
    VmObject obj;
    Object ob;
    VISISObject isisobj;
    String Type_of_Obj = null;
    public trees_Renderer() {
    }
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                row, hasFocus);

        Class vmobject = value.getClass();
        if (value instanceof IData) {

        }

        // value must be a DefaultMutableTreeNode, or this cast throws.
        node = (DefaultMutableTreeNode) value;
        level = node.getLevel();

        // Returning here skips the type lookup, so the root's user object need not be a VmObject.
        if (level == 0) {
            setIcon(null);
            return this;
        }
        // If this throws, Type_of_Obj keeps the type of the previously rendered cell, because it
        // is a field.
        try {
            Type_of_Obj = ((VmObject) node.getUserObject()).getIData()
                    .getType();
        } catch (Exception e) {
            Bug.log("Exception is : " + e);
        }
        if (value != null) {
            if (node.isRoot()) {
                setIcon(null);
            } else if (level == 1) {
                setIcon(VxVmImages.DISK_GROUP);
            } else if (level == 2) {
                // A depth-2 node of any other type keeps the default icon.
                if (Type_of_Obj.equals(Codes.vrts_vxvm_disk)) {
                    setIcon(VxVmImages.DISK);
                } else if (Type_of_Obj.equals(Codes.vrts_vxvm_volume))
                    setIcon(VxVmImages.VOLUME);
            } else if (level == 3) {
                setIcon(VxVmImages.SUBDISK);
            }
        }
        return this;

    }



}
