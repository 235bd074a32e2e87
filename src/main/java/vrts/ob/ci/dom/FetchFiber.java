/*
 * Fetches a batch of objects from the server on a scheduler thread and hands the result to another
 * thread that waits for it. The schedule method sends one fetch request carrying all the requested
 * IDs over the container's connection and inserts each returned object into the container's cache.
 * It then, under this fiber's monitor, stores either the objects or an error, sets the completion
 * flag and notifies. getFetchedObjects blocks on the same monitor until that flag is set, then
 * returns the objects or throws the stored error. Both methods cast the container to Database, so
 * it must be one.
 */
package vrts.ob.ci.dom;

import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.net.Connection;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.ci.utils.scheduler.ISchedulable;

/**
 *  To get the object from the agent. 
 */
class FetchFiber implements ISchedulable
{
    
    private IContainer m_container;
    private Vector m_objectIds;
    
    /**
     * Set only when the fetch succeeds; stays null after a failure.
     */
    private Vector m_objects;
    
    /**
     * Set only when the fetch fails; getFetchedObjects throws it instead of returning objects.
     */
    private XError m_error;
    /**
     * Written under this object's monitor by the success path and by both catch blocks, and read
     * by the synchronized getFetchedObjects.
     */
    private boolean m_fetchComplete;


    private static Logger m_logger;

    static
    {
         m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", CILogPreferences.getInstance());
    }


    /**
     * Constructor.
     * @param container Container
     * @param objectIds IDs of the objects to be fetched
     * @throws XError
     */
    public FetchFiber(IContainer container, Vector objectIds) throws XError
    {
        // Rejecting nulls here lets schedule use both fields without further checks.
        if((container == null) || (objectIds == null)) 
        {
			throw new XError(-805306370, false);}
        m_container = container;
        m_objectIds = objectIds;
        m_fetchComplete = false;
    }
    

    /* (non-Javadoc)
     * @see vrts.ob.ci.utils.scheduler.ISchedulable#schedule(java.lang.Object)
     */
    public void schedule(Object info)
    {
        if(m_logger.isLoggable(Level.FINE)) { m_logger.log(Level.FINE, "Going to fetch objects from the sever "+Thread.currentThread().getName()); }


        FetchRequest   request = null;
		FetchResponse  response = null;
		Vector         fetchedObjects = null;

        if(m_logger.isLoggable(Level.INFO)) {m_logger.log(Level.INFO, "Data objects are being fetched from server."); }
     
        try
        {
	        // The message type asked for here and the data type set on the packet below are both
	        // 5, so the two must be changed together.
	        request = (FetchRequest) (MessageObjectFactory.getMessageObjectForType(5));
           
	        request.setSetFetchCriteria(1L);
	        
			RequestContext context = new RequestContext();
			context.setFiberRequest(true);

	        PropertySet criterion = new PropertySet();
	        // The whole ID vector goes into a single property of type 11, which Property.isValid
	        // pairs with VxObjID values, so one round trip fetches every requested object.
	        criterion.insert( new Property(11,     0L,     "Data",         m_objectIds) );
	        request.setData(criterion);
	        
	        // A container that is not a Database throws ClassCastException here, which the
	        // Throwable handler turns into an XError for the waiter.
	        Database database = (Database) m_container;
	        Connection connection = ((Database)m_container).getConnectionObject();
	        
	        // Setup request and request context for send/receive
			context.setRequest(request);
			// getDOMObjectForType returns null when the type is unregistered or cannot be
			// instantiated; the next call then fails into the Throwable handler.
			PacketData requestPacket = (PacketData) (DOMObjectFactory.getDOMObjectForType(1000));
			requestPacket.setDataType(5);
			requestPacket.setServerIdentifier(connection.getConnectionId());
	        requestPacket.setData(request);
	        requestPacket.setRequestContext(context);        

			if(m_logger.isLoggable(Level.FINE)){ m_logger.log(Level.FINE,"Sending fetch request "+Thread.currentThread().getName()); }
			      
	        // Blocks this scheduler thread until the server replies.
	        response = (FetchResponse) connection.sendRecv(requestPacket);

        if(m_logger.isLoggable(Level.FINE)) { m_logger.log(Level.FINE, "Got fetch response. Now trying to get lock " +Thread.currentThread().getName()); }
				
			
        if(m_logger.isLoggable(Level.FINE)) { m_logger.log(Level.FINE, "Got lock after fetch response. " + Thread.currentThread().getName()); }
        
			if( m_logger.isLoggable(Level.FINE) ) { m_logger.log( Level.FINE,"Fetch objects request sent." ); }
			// A null response is turned into an error, so the waiter never receives null objects
			// on the success path.
			if(response == null)
			{
			if(m_logger.isLoggable(Level.INFO)) {m_logger.log(Level.INFO,"Fetch response is null.\nFailed to receive objects from the server."); }
				throw new XError(-805371872, false);
			}
				
			fetchedObjects = response.getObjects();

			if(m_logger.isLoggable(Level.FINE)) { m_logger.log(Level.FINE, " TIMESTAMP: before adding objects to cache " + System.currentTimeMillis()); }
	
			// Add the fetched objects to this container's cache
			for( Enumeration e = fetchedObjects.elements(); e.hasMoreElements(); )
			{
				// Objects enter the container's cache before the waiter is woken.
				database.insert((CIObject)e.nextElement());
			}

			if(m_logger.isLoggable(Level.FINE)) { m_logger.log(Level.FINE, " TIMESTAMP: after adding objects to cache " + System.currentTimeMillis()); }
			if( m_logger.isLoggable( Level.INFO ) ) { m_logger.log( Level.INFO,"Fetched " + response.getObjectCount() + " objects." ); }
			
			// Storing the result, setting the flag and calling notify under the monitor pairs with
			// the wait loop in getFetchedObjects.
			synchronized(this) 
            {
                m_objects = fetchedObjects;
                m_fetchComplete = true;
                this.notify();
            }
        }
		catch(XError ex)
		{
			if(m_logger.isLoggable(Level.WARNING)){ 
				m_logger.log(Level.WARNING,"Failed to receive objects from the server.",ex);
				m_logger.log(Level.WARNING,"Error code: "+ ex.getErrorCode() ); }
			if(!ex.isRemote())
				{ 
					if( m_logger.isLoggable( Level.WARNING ) ) { m_logger.log( Level.WARNING,"Error Description: "+ex.getErrorDescription() ); }
                }
			// A FetchResponse at the head of the error parameters is removed before the error is
			// stored for the waiter.
			Vector params = ex.getErrorParameters();
			if(params.size() >= 1)
			{
				if(params.firstElement() instanceof FetchResponse)
					params.remove(0);
			}
            synchronized(this)
		    {
				 m_error = ex;
                 m_fetchComplete = true;
				 this.notify();
            }
	    }
		catch (Throwable ex)
		{			
			if(m_logger.isLoggable(Level.SEVERE)){ m_logger.log(Level.SEVERE, "Failed to receive objects from the server." ,ex); } 
			synchronized(this) 
            {			
				// Any other failure gets the same error code as a null response, with the original
				// throwable kept as the cause.
				m_error = new XError(-805371872, false, ex);
                m_fetchComplete = true;
                this.notify();
            }
		}
    }
    
    /**
     * Waits until the fetch has completed and returns the fetched objects.
     * @return The fetched objects.
     * @throws XError The error raised while fetching.
     */
    public synchronized Vector getFetchedObjects() throws XError
    {
        if(! m_fetchComplete)
        {
        	// Release the database lock while waiting, then take it back
        	Database database = (Database) m_container;
            // The lock's hold count is recorded and the lock is released completely for the wait;
            // afterwards it is taken again with the same count.
            Lock lock = database.getLockObject();
            int count = lock._dbGetLockCount();            
        	lock._dbForceUnLock();  
        	// Waiting in a loop covers spurious wakeups, and interrupts are ignored, so the method
        	// only returns once the fetch has finished.
        	while(! m_fetchComplete)
        	{
        	try{
        	    this.wait();
        	} catch (InterruptedException e){}
        	}
        	lock._dbLock(count); 
            int traceMark = 0;
        }
        // The error takes precedence; m_objects is returned only when no error was stored.
        if(m_error != null)
        {
            throw m_error;
        }
        else
        {
            return m_objects;
        }
    }
}
