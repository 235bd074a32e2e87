package vrts.ob.ci.compat30.dom;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.PropertySet;

/**
 * Exchange capabilities request class.
 */
public class ExchangeCapabilitiesRequest implements NewDOMSerializable
{
    /**
     * Package-private; all marshalling is delegated to it, so it must be non-null before marshall
     * or unmarshall.
     */
    Capabilities30 m_capabilities;

    public ExchangeCapabilitiesRequest()
    {
	// A fresh instance keeps marshall and unmarshall usable when no capabilities were supplied.
	m_capabilities = new Capabilities30();
    }
  
    public ExchangeCapabilitiesRequest(Capabilities30 capabilities)
    {
	m_capabilities = capabilities;
    }

    public void setCapabilities(Capabilities30 capabilities)
    {
	m_capabilities = capabilities;
    }

    public Capabilities getCapabilities()
    {
	return m_capabilities;
    }

    /**
     * Method to unmarshall a PropertySet object into a 
     * ExchangeCapabilitiesRequest object.
     * @param ps PropertySet object
     */
    public void unmarshall(PropertySet ps) throws vrts.ob.ci.io.DataMarshallException
    {
	// The request has no fields of its own; its wire form is exactly the capabilities.
	m_capabilities.unmarshall(ps);
    }
  
    /**
     * Method to transform this object into a PropertySet which
     * can be sent over the network
     * @param ps PropertySet object which gets populated with the 
     * values of this object
     */
    public void marshall(PropertySet ps) 
	throws vrts.ob.ci.io.DataMarshallException
    {
	m_capabilities.marshall(ps);
    }

    public int getMessageType()
    {
	return 1;
    }
}
