/*
 * Collects the leaf JComponents inside a widget tree, descending only through JPanel and
 * JScrollPane. getChildrenComponent returns an empty Vector unless the start is one of those two.
 * Otherwise the overloads of fillAllChildrenComponent and addChildrens recurse depth first, in
 * child-index order.
 */
package vrts.vxfs.util;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DefaultComponentSearcher implements ComponentSearcher {

    public Vector getChildrenComponent(JComponent comp) {

        Vector ret = new Vector();

        if(isContainer(comp)) {

            fillAllChildrenComponent(comp, ret);

        }

        return ret;
    }

    /**
     * Any other container, such as a JTabbedPane, counts as a leaf: it is added whole and its
     * children are not searched.
     */
    protected boolean isContainer(Component comp) {

        if(comp instanceof JPanel) {

            return true;

        } else if(comp instanceof JScrollPane) {

            return true;

        } else {

            return false;
        }
    }

    protected void fillAllChildrenComponent(Component comp, Vector vec) {

        if(comp instanceof JPanel) {
            fillAllChildrenComponent((JPanel)comp, vec);
        } else if(comp instanceof JScrollPane) {
            fillAllChildrenComponent((JScrollPane)comp, vec);
        }
    }

    private void fillAllChildrenComponent(JPanel comp, Vector vec) {

        int count = comp.getComponentCount();

        for(int i=0; i<count; i++) {

            addChildrens(comp.getComponent(i), vec);
        }
    }

    private void fillAllChildrenComponent(JScrollPane comp, Vector vec) {

        // Only the viewport view is searched, so headers and scroll bars are never collected. An
        // empty viewport gives null, which addChildrens passes over, because null fails both
        // instanceof tests.
        addChildrens(comp.getViewport().getView(), vec);
    }

    protected void addChildrens(Component comp, Vector vec) {

        if(isContainer(comp)) {
            fillAllChildrenComponent(comp, vec);
        } else {
            if(comp instanceof JComponent)
                vec.add(comp);
        }
    }
}
