/*
 * A Swing action that adds the server named in m_serverName to the current ISIS skin's favourites.
 * The new entry reuses the user name, password, password-stored flag and display name from that
 * host's connection history. If the favourites already hold the server, it adds nothing and shows
 * an error dialog instead. When the favourites node can return two identical host names, the
 * dialog lists them.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Menu or toolbar action with a localized label and a favourites icon. The server it acts on comes
 * from the constructor or from setServerName.
 */
public class AddToFavourites extends AbstractAction {
    ConnectionInformation m_favInformation;
    IData m_data;
    String m_serverName;

    /**
     * This leaves m_serverName null until setServerName is called. Then no history host equals it,
     * and any entry built uses empty credentials.
     */
    public AddToFavourites() {
        super(ISISUtility.getLocalString("FAVOURITES.ADD"));
        putValue(Action.SMALL_ICON,ImageLoader.getImageIcon(this.getClass(),"VIP_addtofavorite_16.gif"));
    }

    public AddToFavourites(String name) {
        super(ISISUtility.getLocalString("FAVOURITES.ADD"));
        putValue(Action.SMALL_ICON,ImageLoader.getImageIcon(this.getClass(),"VIP_addtofavorite_16.gif"));
        m_serverName = name;
    }

    public void setServerName(String server) {
        m_serverName = server;
    }

    /**
     * The current skin object must be an ISISSkin, or the cast fails. If favourites are off,
     * nothing happens.
     */
    public void actionPerformed(ActionEvent ev) {
        String userName = "";
        String password = "";
        String domainName = "";
        boolean isPwdStored = false;

        ISISSkin skin = (ISISSkin)Environment.getCurrentSkinObject();
        if (skin.isFavouritesEnabled()) {
            ISISNavigationalView navView = (ISISNavigationalView)skin.getNavigationalView();
            Enumeration history = skin.getConnectionHistory().getHistoryItems();
            // The duplicate check runs before the history scan, so an existing favourite never
            // reaches the credential lookup.
            if (!skin.getFavouritesNode().isDuplicate(m_serverName)) {
                while (history.hasMoreElements()) {
                    ConnectionInformation info = (ConnectionInformation)history.nextElement();
                    // The loop does not break, so the last matching history entry supplies the
                    // credentials. With no match, empty strings are used. isPwdStored is taken
                    // from the same entry that supplies the password.
                    if (info.getHost().equals(m_serverName)) {
                        userName = (String)((UDPIdentity)info.getIdentity()).
                            getAuthenticationInformation(UDPIdentity.USERNAME);
                        password = (String)((UDPIdentity)info.getIdentity()).
                            getAuthenticationInformation(UDPIdentity.PASSWORD);
                        isPwdStored = info.isPasswordStored();
                        domainName = info.getDisplayName();
                    }
                }
                // With no matching history entry, the identity holds empty user name and password,
                // and the entry has no stored password and an empty display name.
                UDPIdentity id = new UDPIdentity(m_serverName, userName, "", password);
                ConnectionInformation favInformation = new ConnectionInformation(m_serverName,
                                                             id, isPwdStored, domainName);
                // The new entry is built from a fresh identity and stored through the favourites
                // node.
                skin.getFavouritesNode().addInFavouriteDatabase(favInformation);
            } else {
                String hostsArray[] = skin.getFavouritesNode().getIdenticalHostNames();
                if (null != hostsArray) {
                    // The code reads the first two elements, so a non-null array must hold at
                    // least two.
                    String host1 = hostsArray[0];
                    String host2 = hostsArray[1];
                    // If either name is missing, the plain error text is shown without host names.
                    if ((host1==null)||(host2==null)) {
                        JOptionPane.showMessageDialog(Environment.parentFrame,
                                                      ISISUtility.getLocalString("FAVOURITES.ADD.ERROR"),
                                                      ISISUtility.getLocalString("FAVOURITES"),
                                                      JOptionPane.ERROR_MESSAGE);
                    }
                    else {
                        String errorMessage = ISISUtility.getLocalString("FAVOURITES.ADD.ERROR");
                        // With hosts "a" and "b", the message is the error text, then a new line,
                        // "a , b", a space and the localized text for identical hosts.
                        String errorMessage1 = new StringBuffer().append("\n").append(host1).append(" , ").append(host2).toString();
                        String errorMessage2 = " " + ISISUtility.getLocalString("FAVOURITES.ADD.IDENTICAL");
                        String errorStatement = new StringBuffer().append(errorMessage).append(errorMessage1).append(errorMessage2).toString();
                        JOptionPane.showMessageDialog(Environment.parentFrame,
                                                      errorStatement,
                                                      ISISUtility.getLocalString("FAVOURITES"),
                                                      JOptionPane.ERROR_MESSAGE);
                    }
                }
                else {
                    // A null array also falls back to the plain error dialog.
                    JOptionPane.showMessageDialog(Environment.parentFrame,
                                                  ISISUtility.getLocalString("FAVOURITES.ADD.ERROR"),
                                                  ISISUtility.getLocalString("FAVOURITES"),
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
}
