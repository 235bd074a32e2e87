package vrts.ob.ci.compatx.dom;

import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.XError;

/**
 * The payload of a packet of the older protocol. It carries the message object
 * itself, with no type: the only exchange of that protocol is the capabilities
 * exchange, so what is received is an ExchangeCapabilitiesResponseX, unless the
 * packet's result tells of a failure.
 */
public class PacketDataX extends PacketData
{
	private int m_result;

	public PacketDataX(int type, String serverIdentifier)
	{
		super(type, serverIdentifier);
	}

	public PacketDataX()
	{
		super();
	}

	public void setResult(int result)
	{
		m_result = result;
	}

	public void fromInputStream(DOMInputStream is) throws DataMarshallException
	{
		if (XError.isFailed(m_result))
			return;
		DOMSerializable data = (DOMSerializable)MessageObjectFactory.getMessageObjectForType(
			ISISPluginX.EXCHANGE_CAPABILITIES_RESPONSE);
		if (data == null)
			throw new DataMarshallException("No class for the capabilities response.");
		data.fromInputStream(is);
		setData(data);
	}

	public void toOutputStream(DOMOutputStream os) throws DataMarshallException
	{
		((DOMSerializable)getData()).toOutputStream(os);
	}

	public int getDOMObjectType()
	{
		return ISISPluginX.PACKET_DATA;
	}
}
