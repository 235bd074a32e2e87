package vrts.ob.gui.isis.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CustomizeAdapter;
import vrts.ob.gui.views.table.ObTableViewCustomizer;

/**
 * Table customization of the console's own objects: rows of hosts and groups
 * are sorted by name, and several may be selected.
 */
public class MasterTableViewCustomizer extends CustomizeAdapter {

	public void update(IData data, Object component) {
		if (!(component instanceof ObTableViewCustomizer)) return;
		ObTableViewCustomizer cust = (ObTableViewCustomizer) component;
		cust.setDefaultSortColumn("Name");
	}
}
