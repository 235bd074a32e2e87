package vrts.ob.ci.dom;

import vrts.ob.ci.utils.XError;

/** This is main class for purging .Applications using it should make an object of this interface and use setRepository operation
 * to attach with the repository object .One can start scheduling the purge job using start operation.
 * You can call purge operation to initiate purging explicitly.
 * You can stop timer by calling shutdown .Before start operation you have to attach a repository with it using setRepository 
 * operation. This depends on your purge class implementation.
 */

public interface IPurger  {
    
  
  /**
   * Sets the repository you want to use for purging.It depends on your implementation which kind of object it wants.
   * @param p_objRepository Repository object to attach with this purger
  */
  public void setRepository(Object p_objRepository) throws XError;
   
  /**
   *Starts the purge timer. Applications can start their timer again after they shutdown.
   */
  public void start ();
 
   
  /** 
   * You can call purge operation anytime in your code ,irrespective of fact that it is 
   * already started by start operation.
   */
  public void purge();
  
    
  /**
   * This operation will tell the status of the timer.
   */
  public boolean isActive();
  
    
  /** 
   * This operation cancels the purge timer.So if you want to start it
   * again call start.
   */
  public void pause();
  

  /**
   * This method shuts the purger down.
   */
  public void shutdown();
  
}
