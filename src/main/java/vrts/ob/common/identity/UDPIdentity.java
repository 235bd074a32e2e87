package vrts.ob.common.identity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;

/**
 * This is the implementation used for windows identities. This store domain,
 * username and password for an Identity.
 */
public class UDPIdentity extends Identity {
    /*
     * Key and encryptor are shared by all <code>UDPIdentity</code> objects.
     */

    static DESKey m_dkey;
    static DESEncryptor m_dencryptor;

/**
     * The domain for the windows credentials.
     */
    public static final String DOMAIN = "domain";
    /**
     * The username for the windows credentials.
     */
    public static String USERNAME = "username";
    /**
     * The password for the windows credentials.
     */
    public static String PASSWORD = "password";
    /*
     * This is the UserName for the <code>Identity</code>
     */
    private String m_UserName;
    /*
     * This is the Domain for the <code>Identity</code>
     */
    private String m_Domain;
    /*
     * This is the Password for the <code>Identity</code>
     */
    private String m_Password;

    public String toString() {
        StringBuffer stBuff = new StringBuffer();

        stBuff.append("Identity Name : ").append(super.getName()).append(" , ");
        stBuff.append(" UserName : ").append(m_UserName).append(" , ");
        stBuff.append(" Domain : ").append(m_Domain).append(" , ");

        return stBuff.toString();
    }

    static {
        m_dkey = new DESKey(
                "{00000000-0000-0000-0000-000000000000}");
        m_dencryptor = new DESEncryptor(1, m_dkey);
    }

    /**
     * Constructor for <code>UDPIdentity</code>. If passd password isn't
     * encrypted encrypt it before saving. The encrypted bytes are turned into
     * a String and a '\u0001' character is appended as marker.
     *
     * @param name name of the identity
     * @param userName username of the identity
     * @param domain domain of the identity
     * @param password password of the identity
     */
    public UDPIdentity(String name, String userName, String domain, String password) {
        super(name);
        m_UserName = userName;
        m_Domain = domain;
        m_Password = password;
        if (!isEncrypted(password)) {

            byte[] cipherBytes = encrypt(password.getBytes());
            char cipherChars[] = new char[cipherBytes.length];
            for (int i = 0; i < cipherBytes.length; i++) {
                cipherChars[i] = (char) cipherBytes[i];
            }
            String intString = new String(cipherChars);

            m_Password = intString + ((char) 0x1); // same as '\u0001';

        }
        return;
    }

    /**
     * Sets the password of the identity. Encrypt the password before saving it.
     * The encrypted bytes are turned into a String and a '\u0001' character is
     * appended as marker.
     *
     * @param password password for the identity
     */
    public void setPassword(String password) {

        byte[] cipherBytes = encrypt(password.getBytes());
        char cipherChars[] = new char[cipherBytes.length];
        for (int i = 0; i < cipherBytes.length; i++) {
            cipherChars[i] = (char) cipherBytes[i];
        }
        String intString = new String(cipherChars);
        m_Password = intString;
        m_Password = intString + ((char) 0x1); // same as '\u0001';
        return;
    }

    /**
     * The encrypt function to take the password byte array and encrypt it.
     */
    public byte[] encrypt(byte[] inBuf) {
        return m_dencryptor.encrypt(inBuf);
    } // end function

    /**
     * The decrypt function to take the password byte array and decrypt it.
     */
    public byte[] decrypt(byte[] inBuf) {
        return m_dencryptor.decrypt(inBuf);
    } // end function

    /**
     * Returns the requested UDPIdentity information if key is one of following
     * fields DOMAIN , USERNAME OR PASSWORD otherwise null is returned.
     *
     * @param key domain or username or password
     */

    public Object getAuthenticationInformation(String key) {

        if (key.equals(DOMAIN))
            return this.m_Domain;
        else if (key.equals(USERNAME))
            return this.m_UserName;
        else if (key.equals(PASSWORD)) {
            // return empty string, if password is not set.
            if (this.m_Password == null)
                return "";
            return this.m_Password;
        }
        return null;
    }

    /*
     * These functions are used in conjunction with the standard serialization routines
     */

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(m_UserName);
        out.writeObject(m_Domain);
        if (super.isPasswordSaved())
            out.writeObject(m_Password);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        m_UserName = (String) in.readObject();
        m_Domain = (String) in.readObject();
        if (super.isPasswordSaved())
            m_Password = (String) in.readObject();
        else
            m_Password = null;
    }

    /**
     * Helper function that checks if a string given to it has been encrypted or
     * not. Encrypted strings end with a '\u0001' character.
     *
     * @param inString a <code>String</code> that might be in encrypted form
     * @return true if a trailing '\u0001' character exists.
     */
    public static boolean isEncrypted(String inString) {
        boolean retVal = false;
        if (null != inString && inString.length() != 0) // if the password exists.
        {
            char lastChar = inString.charAt((inString.length() - 1));
            if (lastChar == ((char) 0x1))  // same as '\u0001';
                retVal = true;
            else
                retVal = false;
        } // if password string exists.
        else
            retVal = false;

        return retVal;
    }

} // class
