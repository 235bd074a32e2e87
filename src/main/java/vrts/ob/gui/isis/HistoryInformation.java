/*
 * Holds one remembered connection: host, user, an encrypted password and whether the password
 * should be kept. The constructor encrypts a plain password with a static DES encryptor shared by
 * every instance. It stores the ciphertext as a string with one char per byte. getPassword hands
 * the value back with a trailing '\001' marker so that passing it to the constructor again keeps
 * it as it is. writeExternal and readExternal move the four fields in the same fixed order.
 */
package vrts.ob.gui.isis;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.gui.utils.Debug;

public class HistoryInformation implements Externalizable {

  static final long serialVersionUID = 8060918992091504249L;

  private String hostName;
  private String userName;
  private String password;
  private boolean storePass; //store the password
  /**
   * Every instance shares this key and encryptor, so every stored password is encrypted with the
   * same key.
   */
  static DESKey dk = new DESKey("Test");
  static DESEncryptor de = new DESEncryptor(1,dk);

  public HistoryInformation() {}

  public HistoryInformation(String host,String user,String passwd,boolean storePassword) {
    hostName = host;
    byte [] encrypted;
    // There are three cases. A trailing '\001' means the value is already encrypted, so only the
    // marker is stripped: "xyz\001" becomes "xyz". An empty password with storing off stays "".
    // Anything else is encrypted, including an empty password with storing on. passwd must be
    // non-null.
    if (passwd.length() > 0 && 
	passwd.charAt(passwd.length() - 1) == '\001') {
      //a trailing \001 marks a password that is already encrypted,
      //so it is not encrypted again
      password = passwd.substring(0,passwd.length() - 1);
    } else if (passwd.length() == 0 && !storePassword) {
      password = "";
    } else {
      encrypted = de.encrypt(passwd.getBytes());
      // Each cipher byte is cast to one char, so the string length equals the cipher length;
      // readExternal applies the same conversion to byte-array data.
      char [] cString = new char[encrypted.length];
      for (int i = 0; i < encrypted.length; i++) 
	  cString[i] = (char)encrypted[i];
      password = new String(cString);
    }
    userName = user;
    storePass = storePassword;
  }

  public String getUserName() {
    return userName;
  }

  public String getHostName() {
    return hostName;
  }

  public String getPassword() {
    return password + '\001';
  }

  public boolean passwordStored() {
    return storePass;
  }

  public int hashCode() {
    return hostName.hashCode() + password.hashCode() +
      userName.hashCode();
  }

  public boolean equals(Object obj) {
    if (obj instanceof HistoryInformation) {
      HistoryInformation his = (HistoryInformation)obj;
      // A null field on the argument matches any value here, so an object with only host and user
      // set equals every entry for that host and user.
      if (his.hostName == null || his.hostName.equals(hostName)) 
	if (his.userName == null || his.userName.equals(userName))
	  if (his.password == null || his.password.equals(password))  
	    return true;
    }
    return false;
  }

  public void writeExternal(ObjectOutput out) {
    try {
      // readExternal depends on this write order: host, user, password, flag.
      out.writeObject(hostName);
      out.writeObject(userName);
      out.writeObject(password);
      out.writeBoolean(storePass);
    } 
    catch(Exception e) {
      Debug.write(e);
      throw new RuntimeException(e);
    }
  }
  
  public void readExternal(ObjectInput in) {
    try {
      hostName = (String)in.readObject();
      userName = (String)in.readObject();
      Object passwd = in.readObject();
      // The password may arrive as a raw byte array or as a String; bytes are turned into chars
      // one-for-one, as the constructor does.
      if (passwd instanceof byte []) {
	byte [] encrypted = (byte [])passwd;
	char [] cString = new char[encrypted.length];
	for (int i = 0; i < encrypted.length; i++) 
	  cString[i] = (char)encrypted[i];
	password = new String(cString);      
      }
      else
	password = (String)passwd;
      storePass = in.readBoolean();
    }
    catch(Exception e) {
      Debug.write(e);
      throw new RuntimeException(e);
    }
  }

}
