/*
 * Gives the connection layer, through IAuthorisable, the user name and password passed to the
 * constructor. It also supplies fixed defaults for port, domain, DCOM authentication, retry count
 * and timeout, looked up by key.
 */
package vrts.salloc.common;

import vrts.ob.ci.net.IAuthorisable;

public class AllocatorAuthorization implements IAuthorisable {

  private String userName;

  private String password;

  protected int port = 2148;
  protected String domain = "WORKGROUP";
  protected Boolean isDCOMAuth = new Boolean(false);
  protected Integer retryCount = new Integer(3);
  protected Long timeOut = new Long(10000);


  public AllocatorAuthorization(String name, String p) {
    userName = name;
    password = p;
  }

  /**
   * Keys are matched exactly and case-sensitively, and an unknown key yields null. The key must be
   * non-null because equals is called on it.
   */
  public Object getValue( String key) {
    if (key.equals("PORT")) {
      return new Integer(port);
    }
    else if (key.equals("DOMAIN")) {
      return domain;
    }
    else if (key.equals("DCOMAUTH")) {
      return isDCOMAuth;
    }
    else if (key.equals("RETRY_COUNT")) {
      return retryCount;
    }
    else if (key.equals("TIME_OUT")) {
      return timeOut;
    }
    return null;
  }

  public String getUserName() {
    return userName;
  }

  public String getPasswd() {
    return password;
  }
}
