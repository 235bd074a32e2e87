package vrts.ob.ci.custom.utils;

import java.util.UUID;

import vrts.ob.ci.lang.dom.GUID;

/**
 * Makes new random GUIDs for objects created on the client.
 */
public class GUIDGenerator
{
	private static GUIDGenerator m_instance = new GUIDGenerator();

	public static GUIDGenerator getInstance()
	{
		return m_instance;
	}

	public GUID generateGUID()
	{
		return new GUID("{" + UUID.randomUUID().toString() + "}");
	}
}
