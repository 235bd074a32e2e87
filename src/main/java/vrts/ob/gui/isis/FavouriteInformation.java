/*
 * Holds a saved connection entry: host, user name, password and two flags, with the password kept
 * as a DES-encrypted string of one char per encrypted byte. The constructors encrypt the given
 * password unless it ends with the char '\1', which marks it as already encrypted. getPassword
 * appends that marker, so passing its result back into a constructor stores it without encrypting
 * it twice. Serialization writes host, user, password and the two booleans in a fixed order that
 * readExternal reads back in the same order.
 */
package vrts.ob.gui.isis;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.gui.utils.Debug;

public class FavouriteInformation implements Externalizable {

    /**
     * Changing this value makes previously serialized entries unreadable.
     */
    final static long serialVersionUID = 2941370950434645151L;
    private String hostName;
    private String password;
    private String userName;
    private boolean storePass;
    /**
     * Defaults to true, so the four-argument and no-argument constructors leave reconnection on.
     */
    private boolean reconnectAtLogon = true;

    static DESKey dk = new DESKey("DES_KEY_PLACEHOLDER");
    /**
     * One encryptor shared by all instances, used by both constructors and writeExternal.
     */
    static DESEncryptor de = new DESEncryptor(1, dk);

    /**
     * Required public no-argument constructor for Externalizable; readExternal fills the fields
     * afterwards.
     */
    public FavouriteInformation() {
    }

    /**
     * The password must be non-null. "abc\1" is stored as "abc" without encryption, "abc" is
     * encrypted, and "" is encrypted only when storePass is true, otherwise stored as "".
     */
    public FavouriteInformation(String hostName, String userName, String password, boolean storePass) {
        this.hostName = hostName;
        this.password = password;
        // a trailing '\1' marks a password that is already encrypted
        if (password.length() > 0 && password.charAt(password.length() - 1) == '\1') {
            this.password = password.substring(0, password.length() - 1);
        } else if (password.length() != 0 || storePass) {
            // getBytes uses the platform default charset, so the encrypted bytes depend on it.
            byte[] eArray = de.encrypt(password.getBytes());

            // convert byte array into a char array.
            char[] cArray = new char[eArray.length];
            for (int i = 0; i < eArray.length; i++) {
                cArray[i] = (char)eArray[i];
            }

            // create a String out of the char[].
            this.password = new String(cArray);
        } else {
            this.password = "";
        }
        this.userName = userName;
        this.storePass = storePass;
    }

    /**
     * Same password handling as the four-argument constructor, with reconnectAtLogon set
     * explicitly.
     */
    public FavouriteInformation(String hostName, String userName, String password, boolean storePass, boolean reconnectAtLogon) {
        this.hostName = hostName;
        this.password = password;
        if (password.length() > 0 && password.charAt(password.length() - 1) == '\1') {
            this.password = password.substring(0, password.length() - 1);
        } else if (password.length() != 0 || storePass) {
            byte[] eArray = de.encrypt(password.getBytes());

            // convert byte array into a char array.
            char[] cArray = new char[eArray.length];
            for (int i = 0; i < eArray.length; i++) {
                cArray[i] = (char)eArray[i];
            }

            // create a String out of the char[].
            this.password = new String(cArray);
        } else {
            this.password = "";
        }
        this.userName = userName;
        this.storePass = storePass;
        this.reconnectAtLogon = reconnectAtLogon;
    }

    public String getUserName() {
        return userName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPassword() {
        // Adds the '\1' marker so this value is treated as already encrypted if fed back into a
        // constructor.
        return this.password + '\1';
    }

    public boolean passwordStored() {
        return storePass;
    }

    public void setReconnectAtLogon(boolean reconnectAtLogon) {
        this.reconnectAtLogon = reconnectAtLogon;
    }

    public boolean isReconnectAtLogon() {
        return this.reconnectAtLogon;
    }

    /**
     * Compares host, user and stored password only, ignoring both flags; a null field throws
     * inside the try and yields false. It does not override Object.equals, so equals() and
     * hash-based collections still use identity.
     */
    public boolean equals1(Object obj) {
        if (!(obj instanceof FavouriteInformation)) {
            return false;
        }

        try {
            FavouriteInformation compareToObj = (FavouriteInformation)obj;
            if (!compareToObj.hostName.equals(this.hostName) || !compareToObj.userName.equals(this.userName) || !compareToObj.password.equals(this.password)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void writeExternal(ObjectOutput out) {
        try {
            out.writeObject(hostName);
            out.writeObject(userName);

            byte[] earray = null;
            String pw = password;
            // When the password is not to be stored, the encryption of an empty string is written
            // in its place.
            if (!storePass) {
                pw = "";
                earray = de.encrypt(pw.getBytes());
                char[] cArray = new char[earray.length];

                for (int i = 0; i < earray.length; i++) {
                    cArray[i] = (char)earray[i];
                }

                pw = new String(cArray);
            }

            out.writeObject(pw);

            // Booleans follow the three objects, and readExternal relies on exactly this order.
            out.writeBoolean(storePass);
            out.writeBoolean(reconnectAtLogon);
        } catch (Exception e) {
            Debug.write(e);
            // The failure is logged and then rethrown unchecked, so a failed write stops
            // serialization.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void readExternal(ObjectInput in) {
        try {
            this.hostName = (String)in.readObject();
            this.userName = (String)in.readObject();

            // the password may have been stored as a byte array or as a String
            Object o = in.readObject();
            // A byte[] is turned into chars with the same sign-extending cast the constructors
            // use, so both forms give the same stored string.
            if (o instanceof byte[]) {
                byte[] dArray = (byte[])o;

                char[] cArray = new char[dArray.length];
                for (int i = 0; i < dArray.length; i++) {
                    cArray[i] = (char)dArray[i];
                }

                this.password = new String(cArray);
            } else {
                password = (String)o;
            }

            this.storePass = in.readBoolean();
            this.reconnectAtLogon = in.readBoolean();
        } catch (Exception e) {
            // Read failures are only logged, so fields read before the failure keep their new
            // values and the rest keep their defaults.
            Debug.write(e);
        }
    }
}
