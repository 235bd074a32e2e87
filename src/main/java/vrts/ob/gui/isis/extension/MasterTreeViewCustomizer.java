package vrts.ob.gui.isis.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CustomizeAdapter;
import vrts.ob.gui.views.tree.ITreeViewCustomizer;

/**
 * Tree customization of the console's own objects: their children are kept in
 * the console's order (configuration panels and logs after the rest).
 */
public class MasterTreeViewCustomizer extends CustomizeAdapter {

	private ISISTreeComparator m_comparator = new ISISTreeComparator();

	public void update(IData data, Object component) {
		if (component instanceof ITreeViewCustomizer)
			((ITreeViewCustomizer) component).setComparator(m_comparator);
	}
}
