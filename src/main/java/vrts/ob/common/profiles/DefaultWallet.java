package vrts.ob.common.profiles;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.common.identity.Identity;
import vrts.ob.common.preferences.ApplicationPreference;
import vrts.ob.common.preferences.event.PreferenceChangeEvent;
import vrts.ob.common.preferences.event.PreferenceListener;

/**
 *	+	This implementation of the class supports Identities in the form of
 *	+	UDP Identities which are specific to the product .
 *
 */
public class DefaultWallet	extends		Wallet {

	
		static final long serialVersionUID = 1551839342502660570L; 
        static DESKey 		m_dkey			= new DESKey("PLACEHOLDER_KEY");
        static DESEncryptor m_dencryptor	= new DESEncryptor(1, m_dkey);
                
		//************************** Instance Level Data Members *******************/
        private IdentityStore    m_IdentityStore    = new IdentityStore();
        private PreferenceStore  m_PreferenceStore  = new PreferenceStore();
		private String			m_Password;
		private transient Vector	m_listenerStore = new Vector();
		
		/**	
		 *	Constructs a Default Wallet , registers the Wallet Name
		 *
		 */
		public DefaultWallet( String iWalletName, 
							  String iPassWord) {
			
			// + Call the super class constructor to store the wallet name.
			super(iWalletName);
			
			//+ Encrypt the password and encode it.
			byte[] temp 		= encrypt( iPassWord.getBytes() );
			char[] characterbuffer 	= new char[temp.length];

			for(int c=0;c < temp.length;c++)
			{
				characterbuffer[c] = (char)temp[c];
			}

			//+ Got the bytes in encoded form, convert to a string to store in the
			//+ Password member.
			m_Password = new String(characterbuffer);

		}

                /**
                 *      Constructs a Default Wallet , registers the Wallet Name
                 */
                public DefaultWallet( String iWalletName){
                        super(iWalletName);
                }

		/**
		*	Get a particular PreferenceStore for this Wallet
		*/
		public ApplicationPreference getApplicationPreference(String PreferenceId) {

		    //+ The Object that the preference mapped to.
		    ApplicationPreference   PreferenceToReturn  = null;
		    //+ Dummy initialise
		    PreferenceListener currentPrefListener=null;
		    if(m_listenerStore==null)
			m_listenerStore = new Vector();
		    if(!m_listenerStore.isEmpty())
			currentPrefListener = (PreferenceListener)m_listenerStore.firstElement();
		    else{
			currentPrefListener = new AppPreferenceListener();
			m_listenerStore.add(currentPrefListener);
		    }
		    PreferenceToReturn = m_PreferenceStore.getApplicationPreference( PreferenceId);
		    if(!PreferenceToReturn.containsPreferenceListener(currentPrefListener))
			PreferenceToReturn.addPreferenceListener(currentPrefListener);
		    return PreferenceToReturn;
		}

	       
		/**
		*	Get the Domain Identity of this Wallet
		*/
		public Identity getDomainIdentity(String iDomainName){

			// + General call to get a specific domain identity.
			return m_IdentityStore.getDomainIdentity( iDomainName);		
				
		}

	        /**
		*	Get the  Identity of this Wallet
		*/
		public Identity getIdentity(String iName){

      		return m_IdentityStore.getIdentity(iName);        

		}


		/**
		*	Add an identity. If the same identity is added back to the wallet
		*	then it should overwrite the previous identity
		*/

		public void addIdentity( Identity iIdentity) {
			
			//+ Add an identity
			m_IdentityStore.addIdentity(iIdentity);

			//+ Save the wallet, this way the data will be written once it has been changed.
			WalletManager.getWalletManager().saveWalletInfo();

		}

	        
		/**
		*	Clear a particular Application Preference
		*/

		public void clearPreference(String applicationName, 
					    String preferenceName){

			m_PreferenceStore.clearAppPreference(applicationName, preferenceName);
			
			
		}

	        
		/**
		*	This method checks whether a given preferenceId appears
		*	within this preferenceStore or not
		*/

		public boolean containsApplicationPreference(String preferenceId) {

			
			return m_PreferenceStore.containsApplicationPreference(preferenceId);		

		}

		
		/**
		*	To string for debugging
		*	
		*/

		public String toString(){

			// + final string to return
			StringBuffer returnString = new StringBuffer();

			// + Wallet name
			returnString.append("\n Wallet Name : " + super.getWalletName() );

			//+ Append Identity Store
			returnString.append("\n Identity Store : " + m_IdentityStore.toString());

			//+ Append Preference Store
			returnString.append("\n Preference Store : " + m_PreferenceStore.toString());

			return returnString.toString();

		}


		protected byte[] decrypt( byte[] iBytesToDecrypt){

			return( m_dencryptor.decrypt( iBytesToDecrypt));
		}



		protected byte[] encrypt( byte[]	iBytesToEncrypt){
			return( m_dencryptor.encrypt( iBytesToEncrypt));
		}

		protected boolean validatePassword( String iPassWord){
		byte[] temp 			= encrypt( iPassWord.getBytes() );
		char[] characterbuffer 	= new char[temp.length];

		for(int c=0;c < temp.length;c++)
		{
			characterbuffer[c] = (char)temp[c];
		}

		//+ Got the bytes in encoded form, convert to a string to compare
		//+ with the Password member.
		String temp1 = new String(characterbuffer);


		if( temp1.equals( m_Password)) {
			super.setAuthentication( true);
		} else {
			return false;
		}

		return true;
	}

	boolean changePassword(	String oldPassWord, 
							String newPassWord){

		//+ Validate old password first
		if( validatePassword( oldPassWord) == true){

			//+ Change p/w
			byte[] temp 			= encrypt( newPassWord.getBytes() );
			char[] characterbuffer 	= new char[temp.length]; 

			for(int c=0;c < temp.length;c++)
			{
				characterbuffer[c] = (char)temp[c];
			}

			//+ Got the bytes in encoded form, convert to a string to store in the
			//+ Password member.
			m_Password = new String(characterbuffer);

		} else {

			return false;

		}

		//+ Done
		return true;
		
	}
		private void readObject(ObjectInputStream in)
	    	throws Exception
		{
			m_Password = (String)in.readObject();
			m_PreferenceStore = (PreferenceStore)in.readObject();
			m_IdentityStore = (IdentityStore)in.readObject();
		}
		
		private void writeObject(ObjectOutputStream out)
	    	throws IOException
		{ 
			out.writeObject(m_Password);	
			out.writeObject(m_PreferenceStore);
			out.writeObject(m_IdentityStore);	
		}
	        class AppPreferenceListener implements PreferenceListener {
	        	/*
	        	 * Notified of changed preferences. This method is called from the
	        	 * ApplicationPreference when preferences in it has changed.
	        	 */
		        public void preferenceChanged(PreferenceChangeEvent iEvent){
			        WalletManager.getWalletManager().saveWalletInfo();
        		}
    		}
}
