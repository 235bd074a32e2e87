package vrts.isis.action;

import vrts.clientserver.ConduitException;
import vrts.clientserver.IConduitClient;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.utils.Debug;

/**
 * This Class is an implementation of IConduitClient
 */
public class Conduit implements IConduitClient {
    private IData m_idata = null;

    /**
     * Parameter: IData
     * Used to send requests through an IData object
     */
    public Conduit (IData i) throws Exception {
         m_idata = i;
    }

    /**
     * Sends a request to a remote server through the IData object
     * Parameter: String, byte
     * Returns the response bytes
     */
    public byte[] send(String remoteServerName, byte[] eventList)throws ConduitException{
        try{
            // A new request object is built for each call; the server name and payload are set
            // before dispatch.
            MethodConduitClientSend cs = new MethodConduitClientSend(m_idata);
            cs.setServerName(remoteServerName);
            cs.setRequest(new Binary(eventList));
            cs.callDispatch();
            return cs.getRequestresponse().toBytes();
        }catch(Exception e){
            // Every failure, including runtime errors, reaches the caller as a ConduitException
            // carrying only the original message.
            if(Debug.debug){
                Debug.write(this, e);
            }
            throw new ConduitException(e.getMessage());
        }
    }
}
