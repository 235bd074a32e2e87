/*
 * Checks that the matching server-side delivery setup is usable when a recipient picks one
 * notification method, and offers to open the configuration editor if it is not.
 * verifyConfiguration fetches the full configuration through the broker under a wait cursor and
 * runs the check for that method's helper type. On a Yes answer it opens ConfigurationEditor on
 * that method's tab, passing it the same broker. The method codes 1, 2, 4 and 8 match the values
 * of the flags in Settings.
 */
package vrts.notification.ui;

import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vrts.clientserver.ConduitException;
import vrts.notification.ConfigBrokerProxy;
import vrts.notifyhelper.MAPIConfigHelper;
import vrts.notifyhelper.NotificationParams;
import vrts.notifyhelper.NotifyHelper;
import vrts.notifyhelper.PagerConfigHelper;
import vrts.notifyhelper.RequestException;
import vrts.notifyhelper.SMTPConfigHelper;
import vrts.notifyhelper.VIMConfigHelper;
import vrts.notifyrecipient.INotificationHooks;
import vrts.util.Resources;

public class NotificationHooksForRecipient implements INotificationHooks
{	

	//- Private Instance Variables ---------------------------------------------
	
	private ConfigBrokerProxy broker_;	
	
	//- Constructors -----------------------------------------------------------
	

	public NotificationHooksForRecipient(ConfigBrokerProxy broker)
	{
		broker_ = broker;
	}

	
	//- Methods ----------------------------------------------------------------
	
	//- INotificationHooks -----------------------------------------------------
	//
	
	public void verifyConfiguration(JDialog dialogParent, int currentConfig)
	{		

		// Only a single method code passes the guard below; any other value, such as the combined
		// 3, returns without contacting the server.
		NotifyHelper allConfig;
		int           result;
		
		// 1 = pager, 2 = MAPI, 4 = SMTP, 8 = VIM
		if (   currentConfig != 2
            && currentConfig != 4
			&& currentConfig != 1
			&& currentConfig != 8 )
			return;
		
		allConfig = getConfig(dialogParent);
		
		// A null result means getConfig has already reported a communication or request error, so
		// nothing more is shown.
		if (allConfig == null)
			return;
		
		// Each case maps its code to an editor tab: MAPI 2 to tab 0, SMTP 4 to tab 1, pager 1 to
		// tab 2 and VIM 8 to tab 3. A No answer or a closed prompt leaves the setup unchanged.
		switch (currentConfig)
		{
			case 2 : 
                if ( ! verifyMAPI(allConfig))
                { 
					result = JOptionPane.showConfirmDialog(
					    dialogParent,								    
						Resources.getString("NH_MAPI_CONFIG_CONFIRM_MESSAGE"),
						Resources.getString("NH_MAPI_CONFIG_CONFIRM_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
					if (result == JOptionPane.YES_OPTION)					
						new ConfigurationEditor(dialogParent,broker_).selectNotebookTab(0).showEditor();
					
				}
				break;					

	
			case 4 : 
                if ( ! verifySMTP(allConfig))
                { 
					result = JOptionPane.showConfirmDialog(
					    dialogParent,								    
						Resources.getString("NH_SMTP_CONFIG_CONFIRM_MESSAGE"),
						Resources.getString("NH_SMTP_CONFIG_CONFIRM_TITLE"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
					if (result == JOptionPane.YES_OPTION)					
						new ConfigurationEditor(dialogParent,broker_).selectNotebookTab(1).showEditor();
					
				}
				break;
			case 8 : 
                if ( ! verifyVIM(allConfig))
                { 
					result = JOptionPane.showConfirmDialog(
					    dialogParent,								    
						Resources.getString("NH_VIM_CONFIG_CONFIRM_MESSAGE"),
						Resources.getString("NH_VIM_CONFIG_CONFIRM_TITLE"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
					if (result == JOptionPane.YES_OPTION)					
						new ConfigurationEditor(dialogParent,broker_).selectNotebookTab(3).showEditor();
					
				}
				break;
			
			case 1 : 
                if ( ! verifyPager(allConfig))
                { 
					result = JOptionPane.showConfirmDialog(
					    dialogParent,								    
						Resources.getString("NH_PAGER_CONFIG_CONFIRM_MESSAGE"),
						Resources.getString("NH_PAGER_CONFIG_CONFIRM_TITLE"),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
					if (result == JOptionPane.YES_OPTION)					
						new ConfigurationEditor(dialogParent,broker_).selectNotebookTab(2).showEditor();
					
				}
				break;	
		}
	}
	
	/**
	 * True if any MAPI entry has both a non-empty mail server and a non-empty mailbox. The loop
	 * does not stop at the first match, but a later incomplete entry cannot clear the flag. With
	 * no MAPI entry at all, it returns false.
	 */
	private boolean verifyMAPI(NotifyHelper allConfig)
	{
	    boolean mapiConfigured = false;
	    MAPIConfigHelper    mapiConfig;
	    
	    NotificationParams config;
		int i = 0;
	    for (i = 0; i < allConfig.getConfigurationCount(); i++)		        
		{
			config = allConfig.getConfiguration(i);
			if (config instanceof MAPIConfigHelper)
			{
				mapiConfig = (MAPIConfigHelper)config;
				if (mapiConfig.mailServer != null 
				    && mapiConfig.mailServer.length() != 0
				    && mapiConfig.mailBox != null
					&& mapiConfig.mailBox.length() != 0)
				    mapiConfigured = true;
					
			}				
		}
		return mapiConfigured;

	}

	/**
	 * Same scan as verifyMAPI, but only the outgoing mail server must be non-empty: entries with
	 * the servers "" and "relay" give true.
	 */
	private boolean verifySMTP(NotifyHelper allConfig)
	{
	    boolean smtpConfigured = false;
	    SMTPConfigHelper    smtpConfig;
	    NotificationParams config;
		int i = 0;

	    for (i = 0; i < allConfig.getConfigurationCount(); i++)		        
		{
			config = allConfig.getConfiguration(i);
			if (config instanceof SMTPConfigHelper)
			{
			    smtpConfig = (SMTPConfigHelper)config;				
				if (smtpConfig.outgoingMailServer.length() > 0)
				    smtpConfigured = true;
			}				
		}
		return smtpConfigured;
	}


	/**
	 * Accepts the configuration when any VIM entry has a non-empty notes directory.
	 */
	private boolean verifyVIM(NotifyHelper allConfig)
	{
	    boolean vimConfigured = false;
	    VIMConfigHelper    vimConfig;
	    
	    NotificationParams config;
		
		for (int i = 0; i < allConfig.getConfigurationCount(); i++)		        
		{
			config = allConfig.getConfiguration(i);
			if (config instanceof VIMConfigHelper)
			{
				vimConfig = (VIMConfigHelper)config;
				if (vimConfig.vimNotesDir.length() > 0)
					vimConfigured = true;
					
			}				
		}
		return vimConfigured;
	    
	}

	/**
	 * Presence alone counts here: a pager entry with any field values makes this true.
	 */
	private boolean verifyPager(NotifyHelper allConfig)
	{
		boolean pagerConfig = false;
		
		for (int i = 0; i < allConfig.getConfigurationCount(); i++)		        
		{
			if (allConfig.getConfiguration(i) instanceof PagerConfigHelper)
				pagerConfig = true;
									
		}
				
	    return pagerConfig;
	}
	
	/**
	 * Get configuration form the config broker
	 */
	private NotifyHelper getConfig(JDialog dialogParent)
	{
		// Returns the broker's configuration, or null after showing an error box when the conduit
		// or the request fails. The cursor is restored before each error box so the message does
		// not appear under a wait cursor. It is restored again in finally for the success path.
		Cursor  previousCursor;
		NotifyHelper config = null;
        
        // Set our current cursor to wait cursor and save the old cursor
        
				
		previousCursor = dialogParent.getCursor();
		   
		try
		{ 
		    // Set the ui cursor to wait cursor
		    dialogParent.setCursor((new Cursor(Cursor.WAIT_CURSOR))); 
			
			config = broker_.getConfig();
			

		} 
	   	catch (ConduitException e)
	   	{   
		    dialogParent.setCursor(previousCursor);
	        JOptionPane.showMessageDialog(dialogParent, e.toString(), Resources.getString("NH_SERVER_COMMUNCIATION_ERROR"), JOptionPane.ERROR_MESSAGE); 
	    } 
	   	catch (RequestException e) 
	   	{  
		    dialogParent.setCursor(previousCursor);
	        JOptionPane.showMessageDialog(dialogParent, e.message(), Resources.getString("NH_SERVER_REQUEST_FAILED"), JOptionPane.ERROR_MESSAGE); 
	   	}
	   	finally
	   	{
		    // Runs on every path, including exceptions other than the two caught above, which
		    // propagate to verifyConfiguration.
		    dialogParent.setCursor(previousCursor);
	   	}
		
		return config;
	}
	
}
