/*
 * Builds a message object from a DOM input stream. The caller must first supply the stream through
 * setInputStream. unMarshall then reads one PropertySet, takes its Message Uint32 as the data
 * type, asks MessageObjectFactory for the class name, creates an instance by reflection and
 * unmarshalls the set into it. The result is stored with setData. The stream is closed and
 * released on success and on failure, so each stream serves one unMarshall call. The stream
 * conversion methods always throw.
 */
package vrts.ob.ci.compat30.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.MessageObjectFactory;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class FiberPacketData extends PacketData
{
    private DOMInputStream m_domInputStream;

    private static final Class PACKET_OBJECT_PARAMS[] =
    {
	String.class
    };

    public FiberPacketData(int dtype, String format)
    {
	super(dtype, format);
    }

    public FiberPacketData(int dtype)
    {
	super(dtype);
    }

    public FiberPacketData()
    {
	super();
    }

    /**
     * Requires setInputStream beforehand; otherwise reading the null stream throws, and the
     * failure comes back as a DataMarshallException.
     */
    public void unMarshall() throws DataMarshallException
    {
	PropertySet ps = null;
	Uint32 messType = null;
	NewDOMSerializable obj = null;
	Class cls = null;

	try
	{
	    // unmarshall to a PropertySet
	    ps = m_domInputStream.readPropertySet();

	    messType = (Uint32)ps.getProperty("Message").getValue();
	    if(m_logger.isLoggable(Level.FINE))
	        m_logger.log(Level.FINE, "Type of the packet: "+messType);

	    // set the message type
	    setDataType(messType.intValue());

	    // create a message object for the type of the message
	    cls = Class.forName(MessageObjectFactory.getClassNameForType(getDataType()));
	    // The class must have an accessible no-argument constructor and implement
	    // NewDOMSerializable, or the failure is wrapped below.
	    obj = (NewDOMSerializable)cls.newInstance();

	    // The stream is closed before the object unmarshalls, since the object works only on the
	    // in-memory set. Setting the field to null keeps the finally block from closing it again.
	    m_domInputStream.close();
	    m_domInputStream = null;

	    // unmarshall the property set into a data object
	    obj.unmarshall(ps);
	}
	catch(OutOfMemoryError e)
	{
	    // Rethrown unchanged because the Throwable catch below would otherwise turn it into a
	    // DataMarshallException.
	    throw e;
	}
	catch(Throwable t)
	{
	    if(m_logger.isLoggable(Level.SEVERE))
	        m_logger.log(Level.SEVERE, " exception", t);
	    // The new exception carries only t.toString(); the original is kept in the log alone.
	    throw new DataMarshallException(t.toString());
	}
	finally
	{
	    // The stream is still open here only when a failure came before the close above. A close
	    // error is logged and swallowed so that the original exception still propagates.
	    if(m_domInputStream != null)
	    {
	        try
	        {
	            m_domInputStream.close();
	        }
	        catch(Exception e)
	        {
	            if(m_logger.isLoggable(Level.FINE))
	                m_logger.log(Level.FINE, " exception on close", e);
	        }
	        m_domInputStream = null;
	    }
	}

	// Reached only on success, so a failed call never replaces the stored data.
	setData(obj);
    }

    public void setInputStream(DOMInputStream dIS)
    {
	m_domInputStream = dIS;
    }

    /**
     * Not implemented, for compatibility
     */
    public void fromInputStream(DOMInputStream dIS) throws DataMarshallException
    {
	throw new DataMarshallException("Not Implemented");
    }

    /**
     * Not implemented, for compatibility
     */
    public void toOutputStream(DOMOutputStream dOS) throws DataMarshallException
    {
	throw new DataMarshallException("Not Implemented");
    }

    public int getDOMObjectType()
    {
	return 1000;
    }

    // logger
    private static Logger m_logger;

    /**
     * The logger is assigned when the class loads, before any method that uses it can run.
     */
    static
    {
	CILogPreferences prefs = CILogPreferences.getInstance();
	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }
}
