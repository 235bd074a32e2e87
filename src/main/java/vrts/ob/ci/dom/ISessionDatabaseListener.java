package vrts.ob.ci.dom;

/**
 * Extends IDatabaseListener interface for Registration - Deregistration
 * of Session of Session Listeners with DatabaseManager. 
 */

public interface ISessionDatabaseListener extends IDatabaseListener
{
	/**
	 *	Returns string perceived to uniquely identify a client Session.
	 */
	public String getStringId();
}
