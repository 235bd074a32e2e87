package vrts.ob.ci.net;

/**
 * The credentials and connection settings of a logon. getValue answers the keys
 * "TIME_OUT" (Long), "RETRY_COUNT" (Integer), "DCOMAUTH" (Boolean), "DOMAIN" and
 * "SYSTEM" (String), or null.
 */
public interface IAuthorisable
{
	public String getUserName();

	public String getPasswd();

	public Object getValue(String name);
}
