/*
 * Icon view that places IconButton components in itself through the superclass add method.
 */
package vrts.isis.action;

import javax.swing.ImageIcon;

import vrts.ob.gui.views.icon.IconView;

public class ActionProviderIconView extends IconView
{

    public ActionProviderIconView(String nameMsgId, String nameMsgLabel, ImageIcon icon)
    {
        super(nameMsgId, nameMsgLabel, icon);
    }

    public void addIconButton(IconButton button)
    {
        super.add(button);
    }
}
