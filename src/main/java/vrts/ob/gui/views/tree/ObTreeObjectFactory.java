package vrts.ob.gui.views.tree;

import vrts.ob.gui.isis.ISISTreeObjectFactory;

/**
 * Default tree object factory: the console's own tree objects, for views that only
 * change the model or the database identifier.
 */
public class ObTreeObjectFactory extends ISISTreeObjectFactory {
}
