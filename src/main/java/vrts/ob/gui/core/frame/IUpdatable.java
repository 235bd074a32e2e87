package vrts.ob.gui.core.frame;

import vrts.ob.ci.dom.IData;

/**
 * Implemented by components that can be rebuilt for a given data item.
 */
public interface IUpdatable
{
    /**
      * Updates the receiver for the given data item.
      * @param context - the data item to update for.
      * @param data - additional object accompanying the update.
      */
    public void update(IData context, Object data);

}
