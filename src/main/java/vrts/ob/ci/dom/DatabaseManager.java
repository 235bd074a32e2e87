package vrts.ob.ci.dom;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.XError;

/**
  * This is the factory class for getting the proper container
  * managing implementaion object. The implementing class of 
  * the <code> DatabaseManager</code> interface is CIDatabaseManager,
  * but the client uses the <code> DatabaseManager</code> object to
  * interact with the underlying container table manager and use its services.
  *
  * To use operations of given interface yu have to use
  * getInstance Operation.
  */
public abstract class DatabaseManager {

	/**
	 * Created lazily by getInstance and cleared by shutdown.
	 */
	private static DatabaseManager m_databaseManager = null;
	public static boolean	m_purgingEnabled = false;
    /**
     * Loaded by name at run time. The class must declare a public static no-argument
     * createInstance that returns a DatabaseManager.
     */
    private static final String MANAGER_CLASS_NAME = "vrts.ob.ci.dom.CIDatabaseManager";

 /** Returns the shared DatabaseManager, created through the
  *  implementing class on first use.
  *  @return
  *  This method returns null if object cannot be obtained otherwise
  *  it returns a genereic object of DatabaseManager. 
  */
 public static synchronized DatabaseManager getInstance()
  {
    // The method is synchronized, so concurrent first calls create at most one instance.
    if(m_databaseManager == null)
	{
        try
         {
           Class managerClass = Class.forName(MANAGER_CLASS_NAME);
           // getMethod finds public methods only, and invoke with a null target works only for a
           // static method.
           Method meth = managerClass.getMethod("createInstance", new Class[] {});
           m_databaseManager =  (DatabaseManager) meth.invoke(null, new Object[] {});
         }
        catch(Throwable t2)
          {
            // Any Throwable returns null and leaves the field null, so the next call tries again.
            // This covers a missing class or method, a failed cast, or an exception inside
            // createInstance.
            return null;  
          } 
    }  
    // Once set, every caller receives the same object until shutdown.
    return m_databaseManager;
  } 
	
	/** This operation provides method to get connected with containers.
	*
	* @param  p_strContainerName 
    * This is a <code> String </code> that is having value of container name.
	* @return
    * This operation return  <code> boolean </code> which Container return "TRUE"
    * is Container is connected"FALSE" otherwise.
	*/
    public abstract boolean isContainerConnected(String p_strContainerName);



    /* This operation provides method to get connected with containers.
	*
	* @param  p_strContainerName 
    * This is a <code> String </code> that is the network address of container.
	* @return
    * This operation return  <code> boolean </code> which Container return "TRUE"
    * is Container is connected"FALSE" otherwise.
	*/
    public abstract boolean isContainerConnected(String p_strContainerName,
                              String p_IPAddress);

    
    /**
	 * This operation provides method to connect to VxConnect agent.
	 *
	 * @param  p_strServerName
     * This is <code> String </code> that is having value of VxConnect server name.
	 * This is an input parameter.
	 * @param  p_objListener 
     * This is a <code> IDatabaseListener </code> that is having value of listener Object
     * It is an input parameter.
	 * @param  p_objCredential 
     * This is a <code> IAuthorisable </code> that is having value of Credentials of Agent
     * It is an input parameter.
	 *
	 * @return
     * <code> IContainer </code> This operation returns IContainer object for which one server requested.
	 * This operation can throw an XError Object.
	 */
     public abstract IContainer getContainer(String p_strServerName, 
                              IDatabaseListener p_objListener,
                              IAuthorisable p_objCredential) throws XError;


    



   /** This operation Get the all the containers components in user's list.
    *
    * @return 
    * This operation return  <code> Enumeration </code> object which is containing
    * Containers.
	*/
	public abstract Enumeration getDatabases();


   /**
	  * Returns the cached list of databases in a vector
	  * @return Vector.
	  */
	public abstract Vector getDatabaseList();
    

	/**
	 * This operation first validates the event like EVENT_DISCOVEREDPROVIDER/REMOVED PROVIDER
	 * and registers the <code>IDatabaseListener</code> object and string representing
	 * the database with DatabaseManager.
	 *
	 *  @param  p_strServerName
     *  This is a <code> String </code> object that holds name of the server.
	 *  @param  p_objListener 
     *  This is a <code> IDatabaseListener </code> that is having value of listener Object
     *  It is an input parameter.
	 *  @param  p_strEvent 
     *  This is a <code> String </code> that is having value of Event
     *  It is an input parameter.
	 *  This operation can throw an XError Object.
	 */
	public abstract void registerForEvent( String p_strServerName,
                                            IDatabaseListener p_objListener,
                                            String p_strEvent)	throws XError;


    /**
	 *  This operation first validates the event like EVENT_DISCOVEREDPROVIDER/REMOVED PROVIDER
	 *   and unregisters the <code>IDatabaseListener</code> object and string representing
	 *   the database with DatabaseManager.
	 *   @param  p_strServerName
     *   This is a <code> String </code> object that holds name of the server.
     *   @param  p_objListener 
     *   This is a <code> IDatabaseListener </code> that is having value of listener Object
     *   It is an input parameter.
	 *   @param  p_strEvent 
     *   This is a <code> String </code> that is having value of Event
     *   It is an input parameter.
	 *   This operation can throw an XError Object.
	 */
	public abstract void unRegisterForEvent( String p_strServerName,
                                              IDatabaseListener p_objListener,
                                              String p_strEvent) throws XError;


	/**
	 *  This operation first validates the event like EVENT_DISCOVEREDPROVIDER/REMOVED PROVIDER
	 *   and registers the <code>IDatabaseListener</code> object and string representing
	 *   the database with DatabaseManager.
	 * @param  p_objListener 
     *  This is a <code> IDatabaseListener </code> that is having value of listener Object
     *  It is an input parameter.
	 * @param  p_strEvent 
     *  This is a <code> String </code> that is having value of Event
     *  It is an input parameter.
	 *  This operation can throw an XError Object.
	 */
	public abstract void registerForEvent( IDatabaseListener p_objListener,
                                          String p_strEvent) throws XError;


	/**
	 * Unregister listener for DoscoveredProvider or RemovedProvider or all events.
	 *  @param  p_objListener 
     *  This is a <code> IDatabaseListener </code> that is having value of listener Object
     *  It is an input parameter.
	 * @param  p_strEvent 
     *  This is a <code> String </code> that is having value of Event
     *  It is an input parameter.
	 *  An XError exception is thrown for an invalid value for the event.
	 */
	public abstract void unRegisterForEvent( IDatabaseListener p_objListener, 
                                            String p_strEvent) throws XError;

	/**
	 * Returns the VEAHostnames of all the vxconnected hosts.
	 * @param  p_lTimeOut 
     * This is a <code> long </code> that is having value of Timeout.
     * It is an input parameter.
	 * This operation return <code> Vector </code>
     * Hostnames
	 */ 
    public abstract Vector enumHosts(long p_lTimeOut);


	/**
	 * Enable Host Discovery.
	 * @param  p_iInterval 
     * This is a <code> int </code> that is having value of Interval
     * It is an input parameter.
	 */
	 public abstract void enableHostDiscovery (int p_iInterval,boolean p_bGUI);


	/**
	 *  Disable Host Discovery.
	 */
	 public abstract void disableHostDiscovery();


	/**
	 *  This Shutsdown DatabaseManager.
	 */
	public void shutdown()
	{
        // Any instance clears the shared reference; the next getInstance then creates a fresh
        // manager.
        if (m_databaseManager != null)
        {
      	   m_databaseManager = null;
        }
	}

	
    /**
	 * This operation enable Ping of providers.
	 * @param p_iInterval 
     * This is a <code> int </code> that is having value of Interval
     * It is an input parameter.
	 */
	 public abstract void enablePing (int p_iInterval);
	 
	
   /**
	*  Disbale Providers PING.
	*/	
	 public abstract void disablePing();
     
	 
	 
    /** This operation enable purging of  Primary VRT,Media or Bookmark.
	*/
	public abstract void enablePurging();
	
	
	 /** Disable purging of  Primary VRT,Media or Bookmark.
	*/
	public abstract void disablePurging(); 
}
