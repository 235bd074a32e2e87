package vrts.vxfs.ce;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

/**
Toolbar customizer for FileSystems; it adds no tools to the toolbar
*/
public class FSToolbarCustomizer extends ToolBarCustomizerAdapter {
	public FSToolbarCustomizer() {
		super();
	}

	/**
	 * Empty, so no selection adds any tool.
	 */
	public void update(IData selectedObject,IToolBarArea toolbar) {
	}

}
