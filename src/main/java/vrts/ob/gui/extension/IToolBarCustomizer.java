package vrts.ob.gui.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * Lets an extension add toolbar items for the selected object.
 */
public interface IToolBarCustomizer
{
	public void update(IData data, IToolBarArea area);

	public void update(IData data, IToolBarArea area, Vector interfaces);
}
