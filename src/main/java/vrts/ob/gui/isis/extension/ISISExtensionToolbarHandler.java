/*
 * Toolbar customizer for the ISIS extension; update only passes the call to the adapter, adding no
 * toolbar changes of its own.
 */
package vrts.ob.gui.isis.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

public class ISISExtensionToolbarHandler extends ToolBarCustomizerAdapter {

    /**
     * @see vrts.ob.gui.extension.IToolBarCustomizer#update(vrts.ob.ci.dom.IData, vrts.ob.gui.extension.IToolBarArea)
     */
    public void update(IData data, IToolBarArea area) {
        super.update(data, area);
    }

}
