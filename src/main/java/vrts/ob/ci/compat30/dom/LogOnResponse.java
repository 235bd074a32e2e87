/*
 * Logon answer read from and written to a property set. Only Result is required, and getResult
 * reduces it to accepted or not; ServerVersion is read and written only when present.
 */
package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;

/**
 * The server's answer to a logon: Result (3), 0 when the logon is accepted, and
 * the optional ServerVersion (6).
 */
public class LogOnResponse implements NewDOMSerializable
{
	/**
	 * -1 until unmarshalled, so a response that was never filled reads as not accepted.
	 */
	private int m_result = -1;
	private String m_serverVersion;

	public boolean getResult()
	{
		return m_result == 0;
	}

	public String getServerVersion()
	{
		return m_serverVersion;
	}

	public void unmarshall(PropertySet ps) throws DataMarshallException
	{
		Property result = ps.getProperty("Result");
		// A missing Result throws instead of defaulting, so a logon never counts as accepted
		// without one.
		if (result == null)
			throw new DataMarshallException("Log on response has no result.");
		m_result = ((Uint32)result.getValue()).intValue();
		Property version = ps.getProperty("ServerVersion");
		if (version != null)
			m_serverVersion = version.getValue().toString();
	}

	public void marshall(PropertySet ps) throws DataMarshallException
	{
		try
		{
			ps.insert(new Property(3, 0L, "Result", new Uint32(m_result)));
			if (m_serverVersion != null)
				ps.insert(new Property(6, 0L, "ServerVersion", new SimpleString(m_serverVersion)));
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Failed to marshall log on response.");
		}
	}

	public int getMessageType()
	{
		// Matches LogOnResponse's fourth place in ISISPlugin's message list.
		return 4;
	}
}
