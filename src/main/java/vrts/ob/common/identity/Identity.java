package vrts.ob.common.identity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This is the base class for all identities. This class is abstract and all
 * classes derived from this class need to implement the
 * getAuthenticationInformation(String) method. The method
 * getAuthenticationInformation(String) provides secret information based on the
 * key.
 *
 * Implements <code>Serializable</code> and the <code>readObject</code> and
 * <code>writeObject</code> methods as private methods to control what is
 * read/written upon serialization. Subclasses that hold further state must
 * implement their own <code>readObject</code> and <code>writeObject</code>
 * methods.
 */
public abstract class Identity implements Serializable {

    /**
     * This is the name of the identity.
     */
    private String m_IdentityName;
    /**
     * Save password flag.
     */
    private Boolean m_savePassword = new Boolean(true);

    /**
     * Constructor to be called from the derived class constructors.
     *
     * @param	name	The name of the <code>Identity</code>
     */
    public Identity(String name) {
        m_IdentityName = name;
    }

    /**
     * Retrieves the name of the identity.
     *
     * @return	m_IdentityName	The name of the <code>Identity</code>
     */
    public String getName() {
        return m_IdentityName;
    }

    /**
     * Is the password saved?
     *
     * @return	<code>true</code> if the password is to be persisted;
     * <code>false</code> otherwise
     */
    public boolean isPasswordSaved() {
        return m_savePassword.booleanValue();
    }

    /**
     * Sets the flag that identifies if password is saved.
     *
     * @param	flag	<code>true</code> if the password is to be persisted;
     * <code>false</code> otherwise
     */
    public void setSavePasswordFlag(boolean flag) {
        m_savePassword = new Boolean(flag);
    }

    /**
     * Sets the name of the identity.
     *
     * @param	name	The name of the <code>Identity</code>
     */
    public void setIdentityName(String name) {
        m_IdentityName = name;
    }

    /**
     * Provides the secret information that corresponds to key.
     * Each identity subclass implements this function as required.
     *
     * @param key the key of the requested information
     * @return Object returns secret information package in form <code>Object</code>
     */
    public abstract Object getAuthenticationInformation(String key);

    /*
     * These functions are used in conjunction with the standard serialization routines
     */

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(m_IdentityName);
        out.writeObject(m_savePassword);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        m_IdentityName = (String) in.readObject();
        m_savePassword = (Boolean) in.readObject();
    }

}
