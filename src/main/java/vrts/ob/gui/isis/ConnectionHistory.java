/*
 * Keeps the list of recently used remote connections, newest first, in the user preference store
 * under one key, and caps its length. On construction it first renames or deletes a legacy
 * history.dat file. If a history.preference file is then present, it reads the serialized entries,
 * converts each one to a ConnectionInformation, saves the list to preferences and deletes the
 * file. Later add, remove and read calls reload the list from preferences each time. After the
 * constructor and each add, the list is trimmed to the configured maximum.
 */
package vrts.ob.gui.isis;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.UserPreferenceUtility;

public class ConnectionHistory {
    /**
     * Working copy of the history list, with the newest entry at index 0; most public methods
     * reassign it from the preference store before using it.
     */
    private Vector m_history;
    private final String m_fileName = LocalStoreEnvironment.preferenceStoreDir + "/history.preference";
    private final String m_oldFileName = LocalStoreEnvironment.preferenceStoreDir + "/history.dat";

    /**
     * Default cap on history length; cleanup overwrites it from the "HISTORY_PREFERENCE"
     * preference each time it runs.
     */
    int m_maxHistory = 10;
    private final String m_HistoryKey = "HISTORY_ITEMS";

    public ConnectionHistory() {
        m_history = new Vector();

        //For backward compatibility of files, rename history.dat to history.preference
        oldHistoryCheck();

        // Must be checked after oldHistoryCheck, so that a renamed legacy file is picked up by the
        // migration below.
        File f = new File(m_fileName);

        //Read the old format and write it back in the new format.
        if (f.exists()) {
            // Declared outside the try so the catch block can still close the stream when opening
            // or reading fails.
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(m_fileName);
                ObjectInputStream oin = new ObjectInputStream(fin);
                // Any readObject failure is swallowed here, which leaves m_history as the empty
                // Vector created above, so the conversion loop simply has nothing to convert.
                try {
                    m_history = (Vector) oin.readObject();
                    if (m_history == null)
                        m_history = new Vector();
                } catch (Exception e) {
                }
                oin.close();
                fin.close();
            } catch (Exception e) {
                Debug.write("Error in retrieving history information" + e);
                try {
                    if (fin != null)
                        fin.close();
                } catch (Exception ce) {
                }
            }

            //If password encrypted decrypt it
            Vector tempVector = new Vector();
            // Each deserialized element is cast to HistoryInformation; an element of any other
            // type throws ClassCastException out of the constructor.
            for (Enumeration items = m_history.elements(); items.hasMoreElements();) {
                HistoryInformation hi = (HistoryInformation) items.nextElement();
                String host = hi.getHostName();
                String password = hi.getPassword();
                String userName = hi.getUserName();
                boolean prferredAuthentication = hi.passwordStored();

                //encrypted password
                if (prferredAuthentication) {
                    // password is encrypted and was stored
                    if (password.length() > 0 && password.charAt(password.length() - 1) == '\001') {
                        String dpassword = "";

                        // strip out framing character
                        password = password.substring(0, password.length() - 1);
                        // A trailing '\001' marks the stored password; the marker is dropped, and
                        // each remaining char is narrowed to one byte, discarding its high bits.
                        // The bytes go through HistoryInformation.de.decrypt, and the result is
                        // rebuilt with the platform default charset.
                        char[] pw = password.toCharArray();

                        byte[] bytesIn = new byte[pw.length];
                        for (int i = 0; i < pw.length; ++i)
                            bytesIn[i] = (byte) pw[i];

                        byte[] bytesOut = HistoryInformation.de.decrypt(bytesIn);

                        dpassword = new String(bytesOut);
                        password = dpassword;
                    }
                }

                //Convert the old entry to the new format
                UDPIdentity idi = new UDPIdentity(host, userName, host, password);
                // The host doubles as both host arguments of the identity, matching what
                // addHistoryItem builds for new entries.
                tempVector.add(new ConnectionInformation(host, idi, prferredAuthentication));
            }

            // The contents are replaced in place and saved under the preference key, and the
            // legacy file is deleted, so this migration runs only once.
            m_history.removeAllElements();
            m_history.addAll(tempVector);
            UserPreferenceUtility.setUserPreference(m_HistoryKey, m_history);
            f.delete();
        } else {
            // No legacy file exists, so the preference store is the only source; an absent entry
            // is replaced by an empty list that is stored straight away.
            m_history = (Vector) UserPreferenceUtility.getUserPreference(m_HistoryKey);
            if (m_history == null) {
                m_history = new Vector();
                UserPreferenceUtility.setUserPreference(m_HistoryKey, m_history);
            }
        }

        cleanup();

    }

    /**
     * When both files exist, the newer history.preference wins and history.dat is deleted;
     * otherwise history.dat is renamed so the constructor migrates it.
     */
    private void oldHistoryCheck() {
        //for backward compatibility check if old file exists ie. history.dat
        //And handle accordingly
        File oldf = new File(m_oldFileName);
        File newf = new File(m_fileName);

        if (oldf.exists()) {
            if (newf.exists())
                oldf.delete();
            else
                oldf.renameTo(newf);
        }
    }

    /**
     * Remove the host details from the connection History
     * @param host host name of the machine to be removed from history list
     */
    public void removeHistoryItem(String host) {
        // Stored hosts are compared after trimming only, while the argument is also lowercased;
        // this matches because addHistoryItem stores lowercased hosts. A null host throws
        // NullPointerException.
        m_history = (Vector) UserPreferenceUtility.getUserPreference(m_HistoryKey);
        if (m_history == null)
            return;

        host = host.toLowerCase().trim();
        for (Enumeration items = m_history.elements(); items.hasMoreElements();) {
            ConnectionInformation con = (ConnectionInformation) items.nextElement();
            String conHost = con.getHost().trim();
            if (conHost.equals(host))
                m_history.remove(con);
        }
    }

    /**
     * Moves a host to the front of the list. Every entry with the same trimmed host is removed,
     * the new entry is inserted at index 0, the list is saved and then trimmed. Example: with [b,
     * a, c], adding " A" yields [a, b, c]. Null entries and null hosts are skipped.
     */
    public void addHistoryItem(String host, String userName, String password, boolean prferredAuthentication) {
        //Preference handle both cases of user name and password
        host = host.toLowerCase().trim();
        UDPIdentity idi = new UDPIdentity(host, userName, host, password);
        ConnectionInformation con = new ConnectionInformation(host, idi, prferredAuthentication);

        m_history = (Vector) UserPreferenceUtility.getUserPreference(m_HistoryKey);
        if (m_history == null)
            m_history = new Vector();

        for (Enumeration items = m_history.elements(); items.hasMoreElements();) {
            ConnectionInformation temp = (ConnectionInformation) items.nextElement();
            String tempStr;
            if (temp != null) {
                tempStr = temp.getHost();
                if (tempStr != null) {
                    tempStr = tempStr.trim();
                    if (tempStr.equals(host)) {
                        if (m_history != null)
                            m_history.remove(temp);
                    }
                }
            }
        }

        m_history.insertElementAt(con, 0);
        UserPreferenceUtility.setUserPreference(m_HistoryKey, m_history);
        cleanup();
    }

    /**
     * Same move-to-front behaviour as the four-argument overload, but the container name is also
     * stored in the ConnectionInformation.
     */
    public void addHistoryItem(String host,
                               String userName,
                               String password,
                               boolean prferredAuthentication,
                               String container) {
        //Preference handle both cases of user name and password
        host = host.toLowerCase().trim();
        UDPIdentity idi = new UDPIdentity(host, userName, host, password);
        ConnectionInformation con = new ConnectionInformation(host, idi, prferredAuthentication, container);

        m_history = (Vector) UserPreferenceUtility.getUserPreference(m_HistoryKey);
        if (m_history == null)
            m_history = new Vector();

        for (Enumeration items = m_history.elements(); items.hasMoreElements();) {
            ConnectionInformation temp = (ConnectionInformation) items.nextElement();
            String tempStr;
            if (temp != null) {
                tempStr = temp.getHost();
                if (tempStr != null) {
                    tempStr = tempStr.trim();
                    if (tempStr.equals(host)) {
                        if (m_history != null)
                            m_history.remove(temp);
                    }
                }
            }
        }

        m_history.insertElementAt(con, 0);
        UserPreferenceUtility.setUserPreference(m_HistoryKey, m_history);
        cleanup();
    }

    /**
     * Returns an enumeration over the live preference list, creating and storing an empty list
     * when none exists yet.
     */
    public Enumeration getHistoryItems() {
        m_history = (Vector) UserPreferenceUtility.getUserPreference(m_HistoryKey);
        if (m_history == null) {
            m_history = new Vector();
            UserPreferenceUtility.setUserPreference(m_HistoryKey, m_history);
        }

        return (m_history.elements());
    }

    /**
     * Ensure that there are only x entries in the history list
     * with the most recent at the top of the list
     */
    private void cleanup() {
        int size;
        // The maximum is re-read on every call, so changing the preference takes effect at the
        // next add or shutdown; 10 is used when it is unset.
        Integer prefHistory = (Integer) UserPreferenceUtility.getUserPreference("HISTORY_PREFERENCE");

        if (prefHistory == null)
            m_maxHistory = 10;
        else
            m_maxHistory = prefHistory.intValue();

        // Drops entries from the tail so the most recent survive; with 12 entries and a maximum of
        // 10, indices 11 and then 10 are removed. A maximum of 0 or less empties the list.
        for (size = m_history.size(); size > m_maxHistory; size--) {
            m_history.removeElementAt(size - 1);
        }
    }

    /**
     * Only re-applies the length cap.
     */
    public void shutdown() {
        cleanup();
    }

}
