package vrts.ob.gui.core.event;

/**
 * An object changed on a host: carries the notification (a ChangeNotification,
 * an EventNotification or the container whose connection broke) and how many
 * of the host's cache "deaf" notifications were still waiting for their
 * "listen" when it was fired (0 when the cache listens again).
 */
public class OBGUIChangeEvent extends OBGUIEvent
{
	private Object m_additionalData;
	private int m_pendingListenCount;

	public OBGUIChangeEvent(Object source, int type, Object additionalData, int pendingListenCount)
	{
		super(source, type);
		m_additionalData = additionalData;
		m_pendingListenCount = pendingListenCount;
	}

	public Object getAdditionalData()
	{
		return m_additionalData;
	}

	public int getPendingListenCount()
	{
		return m_pendingListenCount;
	}
}
