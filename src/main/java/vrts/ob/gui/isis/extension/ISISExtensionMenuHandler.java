/*
 * Customizes the menu bar and right-click popups for the current selection in the ISIS skin. For
 * plain GUI nodes it builds host entries (connect, favourites, history), while for data objects it
 * aims the skin's shared refresh and rescan actions at the object's parent container and adds
 * category, disconnect and debug entries. The refresh and rescan actions belong to the current
 * ISISSkin, so what is set here carries over between selections, and update only ever disables
 * them. The reconnect-at-logon checkbox writes its choice to both the favourites history and the
 * host object.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.isis.AddToFavourites;
import vrts.ob.gui.isis.FavouritesNode;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.isis.ImplicitConnection;
import vrts.ob.gui.isis.NetworkTreeNode;
import vrts.ob.gui.isis.RemoveFromFavouritesAction;
import vrts.ob.gui.isis.RemoveFromHistoryAction;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.utils.XErrorHelper;

public class ISISExtensionMenuHandler extends MenuCustomizerAdapter {
    /**
     * Selecting any GUI node turns off refresh and rescan; the data and menubar arguments are not
     * consulted.
     */
    private void updateForGUIObject(final GUIObject data, final JMenuBar menubar) {
        final ISISSkin skin = (ISISSkin) Environment.getCurrentSkinObject();
        
        skin.m_refreshAction.setEnabled(false);
        skin.m_rescanAction.setEnabled(false);
    }

    /**
     * Menu-bar update: GUI nodes return early, and data objects get debug-only File menu entries,
     * then server targeting, then the disabling rules below. An action's enabled state is left as
     * it was unless one of those rules applies.
     */
    public void update(final IData data, JMenuBar menubar) {
        if (data instanceof GUIObject) {
            updateForGUIObject((GUIObject) data,menubar);
            return;
        }
        if ( Environment.debug ) {
            final JMenu menu = (JMenu) MenuUtility.getMenuItem("FILE_MENU");
            if ((data.getType()).equals("VRTS_SystemGroup")) {
                if (!(data.getParentContainer() instanceof vrts.ob.ci.custom.dom.CustomDatabase)){
                    final JMenuItem addCategoryItem = menu.add(ISISExtensionActions.getNewNodeAction(data));
                    addCategoryItem.setMnemonic(ISISUtility.getMnemonic("ACTION.ADD_CATEGORY.MNEMONIC"));
                }
            }
            // Two mask tests: at least one bit of 0x7f000000 must be set, and not every bit of
            // 0x7f800000. So flags 0x01000000 add the delete item, while 0x7f800000 fail the
            // second test.
            if ((data.getFlags() & 0x7f000000L) != 0L) {
                if ((data.getFlags() & 0x7f800000L) != 0x7f800000L) {
                    final JMenuItem deleteCategoryItem = menu
                            .add(ISISExtensionActions.getDeleteGroup(data));
                    deleteCategoryItem.setMnemonic(ISISUtility.getMnemonic("ACTION.DELETE_CATEGORY.MNEMONIC"));
                }
            }
        }
        final ISISSkin skin = (ISISSkin) Environment.getCurrentSkinObject();
        // set selected server for refresh/rescan
        skin.m_refreshAction.setSelectedServer(data.getParentContainer());
        skin.m_rescanAction.setSelectedServer(data.getParentContainer());

        final ISISNavigationalView nav = (ISISNavigationalView) skin
                .getNavigationalView();
        final FavouritesNode favNode = skin.getFavouritesNode();

        IData favouritesData = null;
        final IData history = nav.getHistoryRoot();
        final IData network = nav.getNetworkRoot();
        // Without a favourites node, favouritesData stays null and only the history and network roots are
        // compared.
        if (favNode != null) {
            favouritesData = skin.getFavouritesNode().getDataObject();
        }

        // Both actions are turned off when the selection is the history, network or favourites
        // root itself.
        if (data.equals(history) || data.equals(network) || data.equals(favouritesData)) {
            skin.m_refreshAction.setEnabled(false);
            skin.m_rescanAction.setEnabled(false);
        }

        // Objects whose parent is a CustomDatabase also lose both actions, matching the popup,
        // which leaves refresh and rescan out for them.
        if (data.getParentContainer() instanceof vrts.ob.ci.custom.dom.CustomDatabase) {
            skin.m_refreshAction
            .setEnabled(false);
        skin.m_rescanAction
            .setEnabled(false);
    }
    }


    /**
     * The ImplicitConnection action is reconfigured on every call before being added: mode 0,
     * server set to this node's name, and enabled only while the host is not connected.
     */
    private void addConnectAs(GUIObject gui,JPopupMenu popup) {
      ImplicitConnection implConnection = ImplicitConnection.getImplicitConnection();
      implConnection.setMode(0);
      implConnection.setCurrentServer(ISISUtility.getName(gui));
      if (isConnected(gui)) { 
          implConnection.setEnabled(false);
      }
      else
          implConnection.setEnabled(true);
      popup.add(implConnection);
    }

    /**
     * True only when the State property value equals NetworkTreeNode.CONNECTED; every other value
     * counts as not connected.
     */
    private boolean isConnected(GUIObject gui) {
    	boolean isConnected = false;
    	Property prop = gui.getProperty("State");
    	
    	if (prop.getValue().equals(NetworkTreeNode.CONNECTED)) {
    		isConnected = true;
    	}
    	return isConnected;
	}

	/**
	 * Only nodes whose GUI_ID starts with Host get entries, always connect-as first; History hosts
	 * then get add-to-favourites and remove-from-history, Favourite hosts the reconnect checkbox
	 * and remove-from-favourites, other hosts add-to-favourites. GUI_ID must be a non-null String.
	 */
	private void updatePopupMenuForGUIObject(GUIObject gui,JPopupMenu popup) {
        String gui_id = (String) gui.getGUIProperty("GUI_ID");
        if (gui_id.startsWith("Host")) {
            addConnectAs(gui,popup);
            popup.addSeparator();
            if ( gui_id.equals("Host_History") ) {
                popup.add(new AddToFavourites(ISISUtility.getName(gui)));
                popup.addSeparator();
                // The action is pointed at this node before being added, so it acts on the node
                // the popup was built for.
                RemoveFromHistoryAction action = RemoveFromHistoryAction.getInstance();
                action.setNode(gui);
                popup.add(action);
            }
            else if ( gui_id.equals("Host_Favourite") ) {
                addReconnectAtLogon(popup, gui);
                popup.addSeparator();
                popup.add(new RemoveFromFavouritesAction(gui));
            }
            else
                popup.add(new AddToFavourites(ISISUtility.getName(gui)));
        }
    }
    
    /**
     * No item when the host has no FavouriteInformation. The check state is set before the
     * listener is attached, so building the menu fires no change.
     */
    private void addReconnectAtLogon(JPopupMenu popup, GUIObject gui) {
        ConnectionInformation connInfo = (ConnectionInformation)gui.getGUIProperty("FavouriteInformation");
        if (connInfo == null)
            return;
        JCheckBoxMenuItem checkBoxItem = new JCheckBoxMenuItem(ISISUtility.getLocalString("FAVOURITES.RECONNECTATLOGON"));
        if ( connInfo.isReconnectAtLogon() )
            checkBoxItem.setSelected(true);
        else
            checkBoxItem.setSelected(false);
        checkBoxItem.addItemListener(new ReconnectAtLogonListener(gui));
        popup.add(checkBoxItem);
    }

     /**
     * @see vrts.ob.gui.extension.MenuCustomizerAdapter#updatePopupMenu(vrts.ob.ci.dom.IData, javax.swing.JPopupMenu)
     */
    public void updatePopupMenu(IData data,JPopupMenu popup) {
        // For data objects the popup is built in order: refresh, rescan, favourites and disconnect
        // for non-custom system groups, then delete group, then debug items.
        if (data instanceof GUIObject) {
            updatePopupMenuForGUIObject((GUIObject)data,popup);
            return;
        }
        
        
        final ISISSkin skin = (ISISSkin) Environment.getCurrentSkinObject();
        JMenuItem item = new JMenuItem(I18NUtility.getLocalString("EXTENSION.INFORMATION"));
        Environment.getParentFrame();
        if ((data.getType()).equals("VRTS_SystemGroup")) {
            if (!(data.getParentContainer() instanceof vrts.ob.ci.custom.dom.CustomDatabase)) { 
                // set selected server for refresh/rescan
                skin.m_refreshAction.setSelectedServer(data
                        .getParentContainer());
                skin.m_rescanAction.setSelectedServer(data
                        .getParentContainer());
                    
                final JMenuItem refreshMenuItem = popup.add(skin.m_refreshAction);
                refreshMenuItem.setText(ISISUtility.getLocalString("ACTION.REFRESH.POPUP"));
                
                final JMenuItem rescanMenuitem = popup.add(skin.m_rescanAction);
                rescanMenuitem.setText(ISISUtility.getLocalString("ACTION.RESCAN.POPUP"));
                popup.addSeparator();
                if ( Environment.debug ) {
                    popup.add(ISISExtensionActions
                        .getNewNodeAction(data));
                }
                // Shown only when the skin has favourites turned on; it uses the parent
                // container's server name.
                if ( skin.isFavouritesEnabled() ) 
                    popup.add(new AddToFavourites(data.getParentContainer().getServerName()));
                popup.add(ISISExtensionActions.getImplicitDisconnect(data));
            }
        }
        // Stricter than the menu-bar test: every bit of 0x7f000000 and the 0x200000 bit must be
        // set, so 0x7f200000 shows delete group and 0x7f000000 alone does not.
        if (((data.getFlags() & 0x7f000000L) == 0x7f000000L)
                && ((data.getFlags() & 0x200000L) == 0x200000L)) {
            popup.addSeparator();
            popup.add(ISISExtensionActions
                    .getDeleteGroup(data));
        }

        if ( Environment.getDebug() ) {
                popup.add(ISISExtensionActions.getOperationAction(data));
                item.addActionListener(new InfoListener(data));
                popup.add(item);
        }
    }

    /**
     * Listener class for displaying extension debug information.
     * 
     */
    class InfoListener implements ActionListener {

        IData object = null;

        public InfoListener(IData object) {
            this.object = object;
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent evt) {
            // The dialog is modal and appears only when it reports information to show; otherwise
            // the click does nothing.
            ExtensionInfoDialog dialog = new ExtensionInfoDialog((JFrame) Environment.getParentFrame(),
                I18NUtility.getLocalString("EXTENSION.INFORMATION"),true,object);
            if (dialog.isInfoAvaialable()) {
                dialog.setVisible(true);
            }
        }
    }
    
    private class ReconnectAtLogonListener implements ItemListener {
        private GUIObject m_hostObj;
        public ReconnectAtLogonListener(GUIObject gui) {
            m_hostObj = gui;
        }
        /**
         * Copies the new check state into FavouriteInformation and stores it again in the
         * favourites history, then writes a Reconnect_At_Logon Bool property on the host. The
         * skin's favourites node must exist, since it is used without a null check.
         */
        public void itemStateChanged(ItemEvent e) {
            ConnectionInformation connInfo = (ConnectionInformation)m_hostObj.getGUIProperty("FavouriteInformation");
            if (connInfo == null)
                return;
            boolean reconnect = false;
            if (e.getStateChange() == ItemEvent.SELECTED) {
                connInfo.setReconnectAtLogon(true);
                reconnect = true;
            }
            else
                connInfo.setReconnectAtLogon(false);
            ((ISISSkin)Environment.getCurrentSkinObject()).getFavouritesNode().addInFavouriteHistory(connInfo);
            try {
                Property prop = new Property(1, 0L, "Reconnect_At_Logon", new Bool(reconnect));
                // The host's parent must be a CustomDatabase; notifications are started around the
                // write, and the finally block stops them even when setProperty throws.
                CustomDatabase server = (CustomDatabase)m_hostObj.getParentContainer();
                server._startNotifications();
                try {
                    m_hostObj.setProperty(prop);
                } finally {
                    server._stopNotifications();
                }
            } catch(XError ex) {
                // Failures are reported through the localized error helper, and the favourites
                // history change made above is kept.
                XErrorHelper.processXError(ISISUtility.getLocalString("RECONNECTION_PROPERTY_ERROR"),ex);
            }
        }
        
    }
}
