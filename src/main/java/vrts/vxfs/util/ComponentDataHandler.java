/*
 * Contract for reading a Swing component's state into one object and writing that object back,
 * failing on unhandled components.
 */
package vrts.vxfs.util;

import javax.swing.JComponent;

public interface ComponentDataHandler  {

    public abstract Object getData(JComponent component) throws DataComponentNotSupportedException;

    public abstract void setData(JComponent component, Object data) throws DataComponentNotSupportedException;
}
