package vrts.ob.gui.core.event;

import java.util.HashMap;

import vrts.ob.gui.core.IView;

/**
 * Something happened to a view: shown, hidden, added, removed, resized,
 * focus, refreshed, enabled or disabled (OBGUIEvent.VIEW_* types).
 */
public class VIPViewEvent extends OBGUIEvent
{
	private IView m_view;
	private HashMap m_options;

	public VIPViewEvent(Object source, IView view, int type)
	{
		this(source, view, type, null);
	}

	public VIPViewEvent(Object source, IView view, int type, HashMap options)
	{
		super(source, type);
		m_view = view;
		m_options = options;
	}

	public IView getView()
	{
		return m_view;
	}

	public HashMap getOptions()
	{
		return m_options;
	}
}
