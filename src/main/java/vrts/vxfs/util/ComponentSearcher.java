/*
 * Contract for gathering the components found beneath a given Swing component.
 */
package vrts.vxfs.util;

import java.util.Vector;

import javax.swing.JComponent;

public interface ComponentSearcher {

    public abstract Vector getChildrenComponent(JComponent comp);
}
