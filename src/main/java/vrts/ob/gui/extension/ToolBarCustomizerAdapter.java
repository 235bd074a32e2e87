package vrts.ob.gui.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * IToolBarCustomizer that adds nothing; the interface-bound form falls back to
 * the plain one.
 */
public class ToolBarCustomizerAdapter implements IToolBarCustomizer
{
	public void update(IData data, IToolBarArea area)
	{
	}

	public void update(IData data, IToolBarArea area, Vector interfaces)
	{
		update(data, area);
	}
}
