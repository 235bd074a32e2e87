package vrts.ob.ci.dom;

import java.io.InputStream;
import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
  * An Container can be considered to be a set of Object Id's and the corresponding CIObject's
  * in short a container can be thought of as a reference to the server.The container like
  * a hashtable, contains the objectID's and the refernence to the actual object in the server.
  * this table has to be synchronized with the server to maintain consistency.The operations provided
  * by the container help in manipulation and operations on an instance of an Container.
  */
public interface IContainer
{

	
  /**This operation provides the servername of the host that the container is
	*	connected to.
  * @return
  * This operation returns string which will be the servername.
  */
	public abstract String getServerName();






  /**This operation provides the IPaddress of the host in dotted notation that the container is
	*	connected to.
  * @return
  * This operation returns string which will be the IPAdress of server.
  */
	public abstract String getServerIPAddress();





  /**This operation provides the ProviderInterface given the Provider name.
	* @param  p_ObjectName This is a String , that is the object name whose ProviderINterface is to be got.
	* @return
  * This operation returns Provider for given name.
  */
	public abstract Provider getProviderByName(String p_ObjectName);

  /**This operation helps the user register his intent to listen events on this particular container.
	* @param p_objListener this is the Listener interface the user registers with
	* @param p_strEventType this is the event of type string that the user has interest in
	* This operation throws an XError.
  */
	public abstract void registerForEvent(	IDatabaseListener p_objListener, String p_strEventType ) throws XError;





  /**This operation helps the user register his intent of not listening events on this particular container.
  * @param p_objListener this is the Listener interface the user registers with
  * @param p_strEventType this is the event of type string that the user has interest in
  * This operation throws an XError.
  */

  public abstract void unRegisterForEvent( IDatabaseListener p_objListener, String p_strEventType ) throws XError;

/**This operation disconnects the connected Container and effectively disconnects itself from refreshing its own state information
  */
  public abstract void disconnect(IDatabaseListener IContainerDatabaseListener) throws XError ;



  /**Returns a stream for an object.
   * @param p_FilePath This is the unicode string identifying the file.
   * @return
   * <code> InputStream </code> object for this file.
   */
    public abstract InputStream getFileStream(UnicodeString p_FilePath);

/**
*This operation checks for the database, to be still connected with the server.
*/
  public abstract boolean isConnectedToServer();




/**This operation checks for the database, to be still connected with particular server.
*@param p_strServerName this is the servername
@return boolean value to signify if the host is cconected to the specified server
*/
  public abstract boolean isConnectedToServer(String p_strServerName);



/**This operation provides the user the ability to proxy objects from the server.
	* @param  p_objIdVector a Vector of Obj Ids needed for serach.
* @return
 * <code> Vector </code>of object references that are the definition of the given VxObjID's
 */
  public abstract Vector getObjects(Vector p_objIdVector) throws XError;

/**This operation provides a mechanish to query an object from a specific container. It returns a reference to the CIObject
	* This operation may throw an XError
	* @param  p_objVxObjID This is a valid unique Object ID.
	* @return
  * This operation returns the object for the given object ID.
	*/
  public abstract IData getObject(VxObjID p_objVxObjID)throws XError;

/**This operation provides a mechanish to query objects from a specific container.
	* This operation may throw an XError
  * @param  p_strPath This is the path that identifies the object whose reference is queried for.
  * @return
  * This operation returns the objects found at the path.
	*/
  public abstract Vector getObjects(String p_strPath)throws XError;

/**This operation provides a mechanish to query objects from a specific container. It returns the CIObjects that match the query
	*This operation may throw an XError
  *@param  p_strQuery This is a user specified query predicate
  *@return
  *This operation returns the objects for given query.
	*/
	 public abstract Vector getObjectsByQuery(UnicodeString p_strQuery)throws XError;


/**This operation provides a mechanish to query an object from a specific container. It returns a vector of CIObjects that maches the property
		* This operation may throw an XError
    * @param  p_objInterfaceGUID  This is the GUID of the interface being searched for.
    * @param p_objConstraints This is for the values to be used while using IV interface.
    * @return
    * <code> Vector </code> This operation returns Vector for given GUID.
	*/
	public abstract Vector getObjectsByInterface(GUID p_objInterfaceGUID,String p_objConstraints) throws XError;



/**This operation verifies the existance of a given Object ID.
	*@param  p_strVxObjID  This is a valid unique Object ID.
  *@return
  *This operation returns <code> boolean </code>variable for particular VxObject.
	*/
  public abstract boolean existsObject(VxObjID p_strVxObjID);


  /**This operation verifies the existance of a given VxPath.
	*@param  p_strVxPath  This is a valid unique VxPath.
  *@return
  *This operation returns <code> boolean </code>variable for particular VxPath Object.
	*/
  public abstract boolean existsObject(String p_strVxPath);



/**This operation provides a mechanism to create a Group Node.
	*This operation may throw an XError
	*@param p_strPath  This is the path name at which the GroupNode is to be created.
	*@param p_objVxObjIDArray This is the ID Array of the objects that are part of the Group Node.
	*@return
  *This operation returns the reference to the GroupNode Object that is formed.
	*/
	public abstract IData createGroupNode(UnicodeString p_strPath,Vector p_objVxObjIDArray) throws XError;

/**This operation provides a mechanish to Create Object on a specific container. It returns a reference to the CIObject
*This operation may throw an XError
*@param p_strPath    This is the path of the object that is to be created.
*@param p_objProviderInterface This is the provider of the object that is to be created.
*@return
*This operation returns Handle to the newly created Object.
*/
   public abstract IData createObject(String p_strPath,Provider p_objProviderInterface)throws XError;

/**This operation deletes the object with the given ID from a specific container.
*This operation may throw an XError
*/
   public abstract void deleteObject(VxObjID p_TObjID) throws XError ;



/**This operation provides a mechanish to Delete a GroupNode, It also has to delete all the objects that are a part of the group node
*This operation may throw an XError
*/
   public abstract IData deleteGroupNode(UnicodeString p_strPath) throws XError;


  /** Creates a Group Node.
		*This operation may throw an XError
		*@param p_strPath GroupNode path name
		*@param p_objVxObjIDArray Array of Ids of the data Objects that are part of the Group Node
    *@param p_lFlags This is the flags for CIDATA_..
		*@return
  *This operation returns handle to group nodes.
		*/
	public abstract IData createGroupNodeEx(UnicodeString p_strPath,Vector p_objVxObjIDArray, long p_lFlags) throws XError;


 /**This operation provides a mechanish to Create Object on a specific container with the given flags. It returns a reference to the CIObject
	*This operation may throw an XError
	*/
	public abstract IData createObjectEx(String p_strPath, Provider p_objProviderInterface, long p_lFlags) throws XError;



	/**
	 * Returns a boolean whose meaning each implementation defines.
	 */
	public abstract boolean cleanup();


/**This operation returns the connection state of the database
	* @return
  * This operation returns the connection state of the database.
	*/
	public abstract long getState();


}
