package vrts.ob.common.profiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.profiles.ProfileLoginDialog;
import vrts.ob.gui.utils.Debug;

/**
 * Keeps the user's wallets (profiles): each wallet is stored serialized as
 * &lt;name&gt;.wallet in the preference store, and wallet.properties names the
 * wallet used at start-up. One wallet at a time is current; its application
 * preferences are the console's preferences.
 */
public class WalletManager
{
	public static final String DEFAULT_WALLET_NAME = "veaWallet";

	private static final String WALLET_SUFFIX = ".wallet";
	private static final String INFO_FILE = "wallet.properties";
	private static final String DEFAULT_KEY = "DEFAULT_WALLET";

	private static WalletManager m_instance = null;

	private Hashtable m_wallets = new Hashtable();
	private Wallet m_currentWallet = null;
	private String m_defaultWalletName = null;

	private WalletManager()
	{
		Properties info = new Properties();
		try {
			FileInputStream in = new FileInputStream(new File(getStoreDir(), INFO_FILE));
			try {
				info.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// no info file yet: the default wallet is used
		}
		m_defaultWalletName = info.getProperty(DEFAULT_KEY, DEFAULT_WALLET_NAME);
	}

	public static synchronized WalletManager getWalletManager()
	{
		if (m_instance == null)
			m_instance = new WalletManager();
		return m_instance;
	}

	private static File getStoreDir()
	{
		String dir = LocalStoreEnvironment.preferenceStoreDir;
		if (dir == null)
			dir = System.getProperty("user.home");
		return new File(dir);
	}

	private File getWalletFile(String name)
	{
		return new File(getStoreDir(), name + WALLET_SUFFIX);
	}

	public Wallet getCurrentWallet()
	{
		return m_currentWallet;
	}

	public String getDefaultWalletName()
	{
		return m_defaultWalletName;
	}

	/**
	 * Names the wallet loaded at start-up; "" means the user chooses one.
	 */
	public void _setDefaultWalletName(String name)
	{
		m_defaultWalletName = (name == null) ? "" : name;
		saveWalletInfo();
	}

	public boolean isValidWalletName(String name)
	{
		if (name == null || name.length() == 0)
			return false;
		return m_wallets.containsKey(name) || getWalletFile(name).isFile();
	}

	/**
	 * Returns the names of the stored wallets.
	 */
	public Enumeration getWalletNames()
	{
		Vector names = new Vector();
		File[] files = getStoreDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String n = files[i].getName();
			if (n.endsWith(WALLET_SUFFIX))
				names.addElement(n.substring(0, n.length() - WALLET_SUFFIX.length()));
		}
		for (Enumeration e = m_wallets.keys(); e.hasMoreElements();) {
			Object n = e.nextElement();
			if (!names.contains(n))
				names.addElement(n);
		}
		return names.elements();
	}

	/**
	 * Creates the default wallet when it does not exist yet.
	 */
	public void _createDefaultWallets()
	{
		if (!isValidWalletName(DEFAULT_WALLET_NAME)) {
			DefaultWallet wallet = new DefaultWallet(DEFAULT_WALLET_NAME, ProfileLoginDialog.DEFAULT_WALLET_PASSWORD);
			m_wallets.put(DEFAULT_WALLET_NAME, wallet);
			writeWallet(wallet);
			saveWalletInfo();
		}
	}

	public boolean loadWallet(String name, String password, boolean create)
	{
		return loadWallet(name, password, create, true);
	}

	/**
	 * Opens a wallet with its password. A wallet that does not exist is created
	 * with that password when create is true. Returns false when the wallet is
	 * missing (and not created) or the password does not match; the wallet
	 * becomes the current one only when makeCurrent is true.
	 */
	public boolean loadWallet(String name, String password, boolean create, boolean makeCurrent)
	{
		if (name == null || password == null)
			return false;
		DefaultWallet wallet = readWallet(name);
		if (wallet == null) {
			// a wallet file that cannot be read is kept aside, not overwritten
			File f = getWalletFile(name);
			if (!create || (f.isFile() && !f.renameTo(new File(f.getPath() + ".bak"))))
				return false;
			wallet = new DefaultWallet(name, password);
			m_wallets.put(name, wallet);
			writeWallet(wallet);
		}
		if (!wallet.validatePassword(password))
			return false;
		if (makeCurrent)
			m_currentWallet = wallet;
		return true;
	}

	private DefaultWallet readWallet(String name)
	{
		DefaultWallet wallet = (DefaultWallet)m_wallets.get(name);
		if (wallet != null)
			return wallet;
		File f = getWalletFile(name);
		if (!f.isFile())
			return null;
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			try {
				wallet = (DefaultWallet)in.readObject();
			} finally {
				in.close();
			}
			m_wallets.put(name, wallet);
		} catch (Exception e) {
			Debug.write(e);
			return null;
		}
		return wallet;
	}

	private void writeWallet(Wallet wallet)
	{
		try {
			ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(getWalletFile(wallet.getWalletName())));
			try {
				out.writeObject(wallet);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Debug.write(e);
		}
	}

	public boolean changePassword(String name, String oldPassword, String newPassword)
	{
		DefaultWallet wallet = readWallet(name);
		if (wallet == null || !wallet.changePassword(oldPassword, newPassword))
			return false;
		writeWallet(wallet);
		return true;
	}

	/**
	 * Deletes a wallet after checking its password. The current wallet stays
	 * in use until another is loaded.
	 */
	public boolean deleteWallet(String name, String password)
	{
		DefaultWallet wallet = readWallet(name);
		if (wallet == null || !wallet.validatePassword(password))
			return false;
		m_wallets.remove(name);
		return getWalletFile(name).delete();
	}

	/**
	 * Writes every loaded wallet and the name of the default wallet.
	 */
	public synchronized void saveWalletInfo()
	{
		for (Enumeration e = m_wallets.elements(); e.hasMoreElements();)
			writeWallet((Wallet)e.nextElement());
		Properties info = new Properties();
		info.setProperty(DEFAULT_KEY, m_defaultWalletName);
		try {
			FileOutputStream out = new FileOutputStream(new File(getStoreDir(), INFO_FILE));
			try {
				info.store(out, "wallets");
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Debug.write(e);
		}
	}
}
