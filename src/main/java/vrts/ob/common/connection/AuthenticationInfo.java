/*
 * Carries one connection attempt's user name, password, domain, port, server name, DCOM flag and
 * retry count. Setters fill it in, and the connector reads it back through the IAuthorisable
 * getters and the string-keyed getValue lookup.
 */
package vrts.ob.common.connection;

import vrts.ob.ci.net.IAuthorisable;

public class AuthenticationInfo implements IAuthorisable {
    protected String m_userName;
    protected String m_password;
    protected int m_port;
    protected String m_domain;
    /**
     * No getter exposes this; ConnectionProcessor reads the field directly as the host passed to
     * DatabaseManager.getContainer.
     */
    protected String m_serverName;
    protected Boolean isDCOMAuth;
    protected Integer retryCount;

    public AuthenticationInfo() {
        m_userName = "";
        m_password = "";
        m_port = 2148;
        m_domain = "";
        m_serverName = "";
        isDCOMAuth = false;
        retryCount = new Integer(0);
    }

    public void setUserName(String userName) {
        m_userName = userName;
    }

    public void setPassword(String pwd) {
        m_password = pwd;
    }

    public void setPort(int portNo) {
        m_port = portNo;
    }

    public void setDomain(String domain) {
        m_domain = domain;
    }

    @Override
    public String getUserName() {
        return m_userName;
    }

    @Override
    public String getPasswd() {
        return m_password;
    }

    @Override
    public Object getValue(String param) {
        String DOMAIN = "DOMAIN";
        String PORT = "PORT";
        String RETRY_COUNT = "RETRY_COUNT";
        String DCOM_AUTH = "DCOMAUTH";

        // Keys are matched case-sensitively, so "PORT" returns the port boxed as an Integer while
        // "port" or any unknown key falls through to null; param must not be null because equals
        // is called on it.
        if (param.equals(PORT))
            return new Integer(m_port);
        if (param.equals(DOMAIN))
            return m_domain;
        if (param.equals(RETRY_COUNT)) {
            return retryCount;
        }

        if (param.equals(DCOM_AUTH)) {
            return isDCOMAuth;
        }
        return null;
    }

    public void setRetryCount(int retries) {
        retryCount = new Integer(retries);
    }

    /** @param servername - name of the server to connect to. */
    public void setServerName(String servername) {
        m_serverName = servername;
    }

    public void setDCOMAuthorization(boolean flag) {
        isDCOMAuth = flag;
    }
}
