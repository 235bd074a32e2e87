package vrts.ob.gui.core.event;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

/**
 * Carries the delivery of console events on the AWT event queue; the queue
 * runs it when it dispatches it (WaitCursorEventQueue shows the wait cursor
 * meanwhile).
 */
public class VIPSwingEvent extends AWTEvent implements ActiveEvent
{
	public static final int VIP_EVENT_ID = AWTEvent.RESERVED_ID_MAX + 4711;

	private Runnable m_runnable;

	public VIPSwingEvent(Object source, Runnable runnable)
	{
		super(source == null ? new Object() : source, VIP_EVENT_ID);
		m_runnable = runnable;
	}

	public void dispatch()
	{
		if (m_runnable != null)
			m_runnable.run();
	}
}
