package vrts.ob.gui.isis;

public interface IConnectionDialog
{
    void setSelectedServer(String server);
    void setSelectedServer(String server, boolean bServerEditable);
    void reset();
    void setVisible(boolean flag);
    boolean okPressed();
    String getServerName();
    String getUserName();
    String getPassword();

    /** This method is used to determine whether the Remember Password checkbox 
	is checked or not. */
    boolean shouldRememberPassword();
    
    /** This method is called to get the port number on which the server is
	running */
    int getPort();
    boolean isDCOMAuthentication();

  void setConnectAs(String serverName);
}
