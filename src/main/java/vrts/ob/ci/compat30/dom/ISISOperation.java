package vrts.ob.ci.compat30.dom;

import java.util.Enumeration;
import java.util.Hashtable;

import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.PropertySet;

/**
 * An operation of the 3.0 protocol: a major and a minor operation number and the
 * values the callers set (ObjectId, InterfaceId, InputPropertySet, OperationFlag,
 * ClientId). OperationRequest30 carries it to the server.
 */
public class ISISOperation implements IOperation
{
	private int m_major;
	private int m_minor;
	private Hashtable m_values = new Hashtable();

	public ISISOperation(int major, int minor)
	{
		m_major = major;
		m_minor = minor;
	}

	public int getMajor()
	{
		return m_major;
	}

	public int getMinor()
	{
		return m_minor;
	}

	public void setOperationValue(String name, Object value)
	{
		m_values.put(name, value);
	}

	public Object getOperationValue(String name)
	{
		return m_values.get(name);
	}

	public Enumeration getOperationValueNames()
	{
		return m_values.keys();
	}

	public PropertySet getInputPropertySet()
	{
		return (PropertySet)m_values.get("InputPropertySet");
	}
}
