/*
 * Toolbar hook whose update methods, with or without the vector, add nothing, so the extension
 * contributes no toolbar items.
 */
package vrts.migcfg;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

public class MigCfgToolbarCustomizer extends ToolBarCustomizerAdapter {
    public MigCfgToolbarCustomizer() {
    }

    public void update(IData data, IToolBarArea area) {
    }

    public void update(IData data, IToolBarArea area, Vector vector) {
    }
}
