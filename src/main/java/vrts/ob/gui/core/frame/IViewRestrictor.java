/*
 * Lets an implementer answer, one view at a time, whether that view is allowed.
 */
package vrts.ob.gui.core.frame;

import vrts.ob.gui.core.IView;

public interface IViewRestrictor
{
    boolean isAllowedView(IView testView);
}
