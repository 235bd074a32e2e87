package vrts.ob.ci.compat30.io;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;

/**
 * A message of the 3.0 protocol: it is carried as one PropertySet whose
 * "Message" property names its type.
 */
public interface NewDOMSerializable
{
	public void marshall(PropertySet propSet) throws DataMarshallException;

	public void unmarshall(PropertySet propSet) throws DataMarshallException;

	public int getMessageType();
}
