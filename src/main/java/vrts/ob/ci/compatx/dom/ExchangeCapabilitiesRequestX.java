/*
 * Sends a CapabilitiesX as the request of the capabilities exchange: both stream methods delegate
 * to it, and its type code comes from ISISPluginX.
 */
package vrts.ob.ci.compatx.dom;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;

/**
 * The capabilities request of the older protocol: the client's capabilities.
 */
public class ExchangeCapabilitiesRequestX implements DOMSerializable
{
	private CapabilitiesX m_capabilities;

	public ExchangeCapabilitiesRequestX(CapabilitiesX capabilities)
	{
		m_capabilities = capabilities;
	}

	public void fromInputStream(DOMInputStream is) throws DataMarshallException
	{
		// Reads into the instance given to the constructor, so that instance must not be null
		// before this is called.
		m_capabilities.fromInputStream(is);
	}

	public void toOutputStream(DOMOutputStream os) throws DataMarshallException
	{
		m_capabilities.toOutputStream(os);
	}

	public int getDOMObjectType()
	{
		return ISISPluginX.EXCHANGE_CAPABILITIES_REQUEST;
	}
}
