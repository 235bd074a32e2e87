package vrts.onegui.vm.widgets;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTableView;

/**
 * The table views of the volume and file system extensions: a console table view of host
 * objects whose subclass fills the rows. A clone is a copy of the view opened in a window of
 * its own.
 */
public class BaseTableView extends ISISTableView {

	private boolean clone = false;
	private IData originalObject = null;

	public BaseTableView() { super(); }

	public void setClone(boolean b) { clone = b; }

	public boolean getClone() { return clone; }

	/**
	 * The object whose contents the view shows. A clone keeps showing this one, its original
	 * object, whatever is selected later.
	 */
	public void setCurrentSelectedObject(IData data)
	{
		m_currentSelectedObject = data;
		if (!clone || originalObject == null)
			originalObject = data;
	}

	public IData getOriginalObject() { return originalObject; }
}
