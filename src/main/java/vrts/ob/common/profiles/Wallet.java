package vrts.ob.common.profiles;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import vrts.ob.common.preferences.ApplicationPreference;

/**
 * This class is the main superclass of any type of Wallet.
 * Subclasses hold an overall password which is used
 * to secure the wallet.
 *
 *
 */
public abstract class Wallet implements Serializable{	

	//+********************* Instance Data ******************************/

	/*
	  Data members to store the information for a wallet.
	*/
    private String 	m_WalletName;  //+ The name of the wallet

    //+ Is the user authenticated or not
    private boolean	m_Authenticated = false;


	//+********************* Construction ******************************/
	
	public Wallet( String iWalletName){
	
		//+ Stored the required wallet name		
		m_WalletName		= iWalletName;

	}
	
	public Wallet( String iWalletName,String password){
	
	}
	
    
	//+**************** Per Instance Data ****************************/

	/**
	 * This method is the gateway to the preference store. It 
	 * returns the identifiable application preference contained in 
	 * this wallet
	 */
	public abstract ApplicationPreference getApplicationPreference( String preferenceId);

	public boolean isAuthenticated() {
	    return m_Authenticated;
	}

	/**
	 * This method gives a status of the respective user
	 * preferences scenario.
	 * Accepts a preferenceId and 
	 * tells whether the AppPreference exists the the particular preferenceId or not
	 */

	public abstract boolean containsApplicationPreference( String preferenceId);

   
    /**
	 * Retrives the Wallet name 
	 */
	public String getWalletName()
	{
		return m_WalletName;
	}
   
	//+ Enable set authentication 
	protected void setAuthentication( boolean auth) {
		m_Authenticated = auth;
	}

	//+ Provide access to decrypt. Subclasses have their own encryption schemes.
	protected abstract byte[] decrypt( byte[] iBytesToDecrypt);

	//+ Provide access to encrypt. Subclasses have their own encryption schemes.
	protected abstract byte[] encrypt( byte[] iBytesToEncrypt);

    //+	Validate a password by encrypting it and comparing it with the password
	//+	created for this wallet.
	protected abstract boolean validatePassword( String iPassword);
	
	//+ Change the password of this wallet. Use Validate password as a pre-condition.
	abstract boolean changePassword( String iOldPassWord,
							String iNewPassWord);

	private void readObject(ObjectInputStream in)
	    throws IOException, ClassNotFoundException
	{
		m_WalletName = ( String)in.readObject();	
	}

	
	private void writeObject(ObjectOutputStream out)
	    throws IOException
	{ 
		out.writeObject( m_WalletName);
	}
}
