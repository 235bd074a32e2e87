package vrts.ob.ci.dom;

import java.util.Hashtable;

/**
 * Maps the "Message" type of a packet to the class of its message object. The
 * protocol plug-ins register their classes here.
 */
public class MessageObjectFactory
{
	private static Hashtable m_messageTypes = new Hashtable();

	public static void registerClass(int messageType, String className) throws Exception
	{
		if (m_messageTypes.containsKey(new Integer(messageType)))
			throw new Exception("Type is already registered.");
		m_messageTypes.put(new Integer(messageType), className);
	}

	public static void unRegisterClass(int messageType) throws Exception
	{
		if (!m_messageTypes.containsKey(new Integer(messageType)))
			throw new Exception("Type is not registered.");
		m_messageTypes.remove(new Integer(messageType));
	}

	public static String getClassNameForType(int messageType)
	{
		return (String)m_messageTypes.get(new Integer(messageType));
	}

	public static Object getMessageObjectForType(int messageType)
	{
		try
		{
			return Class.forName(getClassNameForType(messageType)).newInstance();
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
