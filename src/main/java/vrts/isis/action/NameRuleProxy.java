package vrts.isis.action;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import vrts.chainedexception.ChainedException;
import vrts.clientserver.ConduitException;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Recipient;
import vrts.notifyrecipient.RecipientCollection;
import vrts.notifyrecipient.ui.RecipientEditor;
import vrts.notifyrecipient.ui.RecipientSelector;
import vrts.ob.ci.utils.Debug;
import vrts.ruleengine.framework.RuleIndex;
import vrts.ruleengine.framework.SequenceAction;
import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Rule;
import vrts.ruleengine.model.RuleFlags;
import vrts.utilities.DialogFocusRequestThread;

/**
 * Wraps one AlertNameRule for editing. Edits are kept in this object's fields and reach the rule
 * and the rule manager only through commitRule.
 */
public final class NameRuleProxy
{

	/*
	 *	Constructor for retrieval of an existing AlertNameRule and encapsualtion in a ProviderProxy.
	 *
	 *	@param 	ruleName	Name of existing rule to be changed.
	 *	@param	apProxy		Proxy for the action provider executing the rule.
	 *
	 *	@throws RuleNotFoundException	The target rule could not be found.
	 *	@throws NameRuleProxyException	Rule found, but not modifiable by this proxy, or proxy constructed improperly.
	 */
	
	public NameRuleProxy(String ruleName, ActionProviderProxy apProxy) throws NameRuleProxyException, 
			RuleNotFoundException
	{
		m_apProxy = apProxy;
		
		// A null provider proxy is rejected with NameRuleProxyException before any lookup.
		if (m_apProxy != null)
		{
			m_ruleManager = apProxy.getRuleManager();
		
			RuleIndex.Entry[] summary;

			try
			{
				summary = m_ruleManager.getRulesSummary();
			}
			catch (ChainedException e)
			{
				NameRuleProxyException ce = new NameRuleProxyException(e);
				
				if (Debug.debug)
				{	
					Debug.write(this, ce);
				}
				
				throw ce;
			}
			
			// The loop does not stop at the first match, so a later entry with the same name
			// overwrites fields set from an earlier one.
			for (int lp = 0; lp < summary.length; lp++)
			{
				if (summary[lp].name().equals(ruleName))
				{
					Rule rule = null;
					int id = summary[lp].id();
					try
					{
						rule = m_ruleManager.getRule(id);
					}
					catch (ChainedException e)
					{
						NameRuleProxyException ce = new NameRuleProxyException(e);
				
						if (Debug.debug)
						{	
							Debug.write(this, ce);
						}
				
						throw ce;
					}

					// A null rule also fails this test and is reported as the wrong type.
					if (!(rule instanceof AlertNameRule))
					{
						NameRuleProxyException ce = new NameRuleProxyException("Rule found, but of wrong type");

						if (Debug.debug)
						{	
							Debug.write(this, ce);
						}

						throw ce;
					}
					
					m_rule = (AlertNameRule) rule;

					m_flags = m_rule.flags();
		
					// Assumes the condition is an AlertNameCondition; any other type throws
					// ClassCastException.
					m_topicNames = ((AlertNameCondition) m_rule.condition()).names();
				
					CommandPromptAction commandAction = findCommandPromptAction();
			
					if (commandAction != null)
					{
						String temp = commandAction.getCommand();
						m_storedCommand = temp;
				
						// Only the first delimiter is replaced by a space, e.g. "run^#arg" becomes
						// "run arg".
						int index = temp.indexOf(COMMAND_DELIMITER);
						if (index == -1)
						{
							m_command = temp.toString();
						}
						else
						{
							String fragment1 = temp.substring(0, index);
							String fragment2 = temp.substring(index + COMMAND_DELIMITER.length());
							m_command = (new StringBuffer()).append(fragment1).append(" ").append(fragment2).toString();
						}	
						
						m_taskLogEnabled = commandAction.writeToOutputEnabled();
					}
				
					NotificationAction notifyAction = findNotificationAction();
			
					if (notifyAction != null)
					{
						m_summary = notifyAction.summary();
						m_detail = notifyAction.detail();
					
						m_recipients = notifyAction.recipients();
					}
				}
			}
		
			// Still null here only when no summary entry carried the requested name.
			if (m_rule == null)
			{
				RuleNotFoundException ce = new RuleNotFoundException((new StringBuffer()).append("Could not locate rule ").
							append(ruleName).toString()); 
								
				if (Debug.debug)
				{	
					Debug.write(this, ce);
				}
	
				throw ce;
			}
		}
		else
		{
			NameRuleProxyException ce = new NameRuleProxyException("Error initializing Name Rule Proxy");
	
			if (Debug.debug)
			{
				Debug.write(this, ce);
			}
	
			throw ce;
		}
	}
	
	/*	
	 *	Enables or disables the associated rule.
	 *
	 *	@param	enabled	Set to true to enable the rule.
	 */
	
	public void setRuleEnabled(boolean enabled)
	{
		m_flags.enabled(enabled);
	}

	/*
	 *	Returns whether or not the rule is currently active.
	 *
	 *	@return	Value of the rule's enabled flag.
	 */

	public boolean getRuleEnabled()
	{
		return m_flags.enabled();
	}

	/*
	 *	Sets the alert topics associated with the rule.  Topics are passed as a Vector of Strings.
	 *
	 *	@param alertTopics	Vector of String represent alert topics.
	 */

	public void setAlertTopics(Vector alertTopics)
	{
		m_topicNames = alertTopics;
	}

	/*	
	 *	Returns the alert topics associated with the rule.  Topics are passed as a Vector of Strings.
	 *
	 *	@return	Vector of Strings representing the alert topics.
	 */	
		
	public Vector getAlertTopics()
	{
		return m_topicNames;
	}

	/*
	 *	Sets the alert topics associated with the rule, by name.  Topics are passed as a Vector of Strings.
	 *	Cross references the name to the corresponding topic using the Alert Info Subsystem.  Will not
	 *	change the topic list if there are no identified names, i.e., vector of length zero.
	 *
	 *	@param alertNames	Vector of String represent alert names.
	 */

	public void setAlertNames(Vector alertNames)
	{
		// A null vector throws NullPointerException. An empty input, or no AlertInfo or name list,
		// leaves the topics unchanged. A non-empty input whose names all fail to match replaces
		// the topics with an empty vector.
		int size = alertNames.size();
		
		Vector topics = null;
	
		if (size > 0)
		{
			AlertInfo ai = AlertInfo.instance();
			AlertName[] names = null;
			
			if (ai != null)
			{
				names = ai.getNames();
			}
			
			if (names != null)
			{
				topics = new Vector();
				
				for (int lp = 0; lp < size; lp++)
				{
					String temp = (String) alertNames.elementAt(lp);
				
					for (int j = 0; j < names.length; j++)
					{
						if (temp.equals(names[j].toString()))
						{
							// A name matching several AlertName entries adds each of their topics.
							topics.add(names[j].getTopic());
						}
					}
				}
			}
		}

		if (topics != null)
		{
			m_topicNames = topics;
		}
	}

	/*	
	 *	Returns the alert names associated with the rule.  Names are passed as a Vector of Strings.
	 *	Looks up the corresponding name for the topic using the Alert Info Subsystem.
	 *
	 *	@return	Vector of Strings representing names.  Will be null if no topics have been set for the rule.
	 */

	public Vector getAlertNames()
	{
		// Returns null when there are no topics or the alert names cannot be read. Topics with no
		// matching name are skipped.
		int size = m_topicNames.size();
		
		Vector names = null;
		
		if (size > 0)
		{
			AlertInfo ai = AlertInfo.instance();
			AlertName[] alertNames = null;

			if (ai != null)
			{
				alertNames = ai.getNames();
			}
			
			if (alertNames != null)
			{
				names = new Vector();
				
				for (int lp = 0; lp < size; lp++)
				{
					String temp = (String) m_topicNames.elementAt(lp);
		
					for (int j = 0; j < alertNames.length; j++)
					{
						if (temp.equals(alertNames[j].getTopic()))
						{		
							names.add(alertNames[j].toString());
						}
					}
				}
			}
		}

		return names;
	}
	
	/*
	 *	Enables or disables the notification action by adding or removing it from the list of actions the rule
	 *	will execute.
	 *
	 *	@param	enabled	Set to true to enable the action.
	 */
	
	public void setNotifyEnabled(boolean enabled)
	{
		// Enabling reuses any existing notification action and pushes the current subject, message
		// and recipients into it. Disabling keeps those fields, so enabling again restores them.
		if (enabled)
		{
			NotificationAction action = findNotificationAction();
		
			if (action == null)
			{
				action = new NotificationAction();
			}
	
			action.summary(m_summary);
			action.detail(m_detail);
			action.recipients(m_recipients);
	
			setNotifyAction(action);
		}
		else
		{
			setNotifyAction(null);
		}
	}

	/*
	 *	Returns whether or not the NotificationAction is currently active on the rule.
	 *
	 *	@return True if the notification action will be executed by the rule, otherwise false.
	 */

	public boolean getNotifyEnabled()
	{
		return (findNotificationAction() != null);
	}	

	/*
	 *	Returns the names of recipients in the rule's NotificationAction.
	 *
	 *	@return A Vector of the name of recipients who will be notified, or null if communication with the broker is not available.
	 */

	public Vector getRecipientNames()
	{
		Vector names = null;
		
		if (m_recipients != null)
		{
			BrokerProxy broker = m_apProxy.getBrokerProxy();
		
			if (broker != null)
			{
				names = new Vector();
	
				// Any broker failure discards the names gathered so far and returns null. Ids with
				// no recipient are skipped.
				for (int lp = 0; lp < m_recipients.size(); lp++)
				{
					Long id = (Long) m_recipients.elementAt(lp);
		
					Recipient recipient = null; 
					try
					{
						recipient = broker.getRecipient(id);
					}
					catch (RequestException e)
					{
						return null;
					}
					catch (ConduitException e)
					{
						return null;
					}
		
					if (recipient != null)
					{
						names.add(recipient.name());
					}
				}
			}
		}
		
		return names;
	}
	
	/*
	 *	Opens the recipient selection modal dialog.  Transient and owned by the specified container.
	 *
	 *	@param	container	Containter to serve as the owner of the dialog.
	 */

	public void showRecipientSelector(Frame container)
	{
		RecipientSelector selector = null;
		
		BrokerProxy broker = m_apProxy.getBrokerProxy();
		
		findNotificationAction();
		
		// With no notification action the list may still be null; the selector needs an array,
		// even an empty one.
		if (m_recipients == null)
		{
			m_recipients = new Vector();
		}
		
		int size = m_recipients.size();
		long initialRecipients[] = new long[size];

		for (int lp = 0; lp < size; lp++)
		{
			initialRecipients[lp] = ((Long) m_recipients.elementAt(lp)).longValue();
		}
		
		selector = new RecipientSelector(container, broker);
		
		// Started before the modal dialog opens and disposed once it returns.
		DialogFocusRequestThread iconifyThread = new DialogFocusRequestThread(selector);
		iconifyThread.start();
		
		// Modal, so showDialog blocks until the dialog closes and the selection can be read.
		selector.setModal(true);
		selector.showDialog(initialRecipients);	
		
		iconifyThread.dispose();
	
		Recipient[] recipients = selector.selectedRecipients();
	
		// The selection replaces the previous list; an empty selection leaves no recipients.
		m_recipients = new Vector();
	
		if (recipients.length != 0)
		{
			for (int lp = 0; lp < recipients.length; lp++)
			{
				Recipient temp = recipients[lp];
				
				m_recipients.add(new Long(temp.objectID()));
			}
		}
	}

	/*
	 *	Opens the recipient property dialog.
	 *
	 *	@param	container	Containter to serve as the owner of the dialog.
	 *	@param	recipientName	Name of recipient whose property editor is to be opened.
	 */

	public void showRecipientPropertyDialog(Frame container, String recipientName)
	{
		long id = getRecipientIDByName(recipientName);

		// An id of 0 means either no recipient with that name or a broker failure; both open
		// nothing.
		if (id != 0)
		{
			BrokerProxy broker = m_apProxy.getBrokerProxy();

			Recipient recipient = null;
			try
			{
				recipient = broker.getRecipient(id);
			}
			catch (RequestException e)
			{
				return;
			}
			catch (ConduitException e)
			{
				return;
			}

			RecipientEditor.showEditor(container, broker, recipient);
		}
	}

	/*
	 *	Removes a recipient from the recipients list.
	 *
	 *	@param	recipientName	Name of recipient to be removed.
	 */		

	public void removeRecipient(String recipientName)
	{
		long id = getRecipientIDByName(recipientName);

		if (id != 0)
		{
			// Vector.remove drops only the first equal id.
			m_recipients.remove(new Long(id));
		}
	}	

	/*
	 *	Sets the subject line for the NotificationAction	
	 *
	 *	@param	message		Text of the subject line.
	 */
	
	public void setSubject(String message)
	{
		m_summary = message;
	}

	/*	
	 *	Returns the subject line for the NotificationAction
	 *
	 *	@return	Subject line text.
	 */

	public String getSubject()
	{
		return m_summary;
	}

	/*
	 *	Sets the message for the NotificationAction.
	 *
	 *	@param	message		Text of the message.
	 */	
	
	public void setMessage(String message)
	{
		m_detail = message;
	}

	/*
	 *	Returns the message for the NotificationAction.
	 *
	 *	@return	Message string.
	 */

	public String getMessage()
	{
		return m_detail;
	}

	/*
	 *	Enables or disables the CommandPromptAction for the attached rule.
	 *
	 *	@param	enabled	Whether or not the action will be executed when the rule is active.
	 */
	
	public void setCommandActionEnabled(boolean enabled)
	{
		// Same pattern as setNotifyEnabled: the existing command action is reused, and the command
		// fields survive a disable.
		if (enabled)
		{
			CommandPromptAction action = findCommandPromptAction();

			if (action == null)
			{
				action = new CommandPromptAction();
			}

			action.setCommand(m_storedCommand);
			action.writeToOutput(m_taskLogEnabled);

			setCommandPromptAction(action);
		}
		else
		{
			setCommandPromptAction(null);
		}
	}

	/*
	 *	Returns whether or not the CommandPromptAction is currently active on the rule.
	 *
	 *	@return	True if the action will be executed, otherwise false.
	 */

	public boolean getCommandActionEnabled()
	{
		return (findCommandPromptAction()  != null);
	}	

	/*
	 *	Sets the current command for the rule to be executed when it is active.
	 *
	 *	@param	str		Command that the rule should execute.
	 */
	
	public void setCommand(String str)
	{
		m_command = str;
		m_storedCommand = str;
	}

	/*
	 *	Returns the current command associated with the rule to be executed when it is active.
	 *
	 *	@return	Command that the rule will execute.
	 */

	public String getCommand()
	{
		return m_command;
	}

	/*
	 *	Enables or disables whether or not the output of the command executed on the action should
	 *	be written to the task log.
	 *	
	 *	@param enabled	Determines whether or not output will be written.
	 */

	public void setCommandLogged(boolean enabled)
	{
		 m_taskLogEnabled =  enabled;
	}
	
	/*
	 *	Returns whether or not the output of the command will be written to the task log.
	 *
	 *	@return True if the command output will be written to the task log, otherwise false.
	 */

	public boolean getCommandLogged()
	{
		return m_taskLogEnabled;
	}	

	/*
	 *	Returns the path where rule commands are to be executed. 
	 *
	 *	@return Path where commands will be launched from.  Will be null if unavailable.
	 */

	public String getCommandPath()
	{
		String ret = null;

		try
		{
			// The rule manager's log directory serves as the command path. Broker or manager
			// failure gives null.
			ret = m_apProxy.getRuleManager().getLogDirectory();
		}
		catch (ChainedException e)
		{
			return null;
		}

		return ret;
	}

	/*
	 *	Commits changes made to the rule.  This must be accomplished, or changes made in the proxy will be lost.
	 *
	 *	@throws NameRuleProxyException Exception while commiting the rule.
	 */

	public void commitRule() throws NameRuleProxyException
	{
		// Order: topics and enabled flag go onto the rule first, then the fields go into the
		// actions, then the check runs. A rejected commit therefore leaves the local rule edited
		// but not sent.
		boolean noNotify = false;
		boolean noCommands = false;

		((AlertNameCondition) m_rule.condition()).names(m_topicNames);
		m_rule.flags().enabled(m_flags.enabled());

		NotificationAction notify = findNotificationAction();

		if (notify != null)
		{
			notify.summary(m_summary);
			notify.detail(m_detail);
			notify.recipients(m_recipients);

			// Remove then re-add moves the notification to the end of the sequence. With both
			// actions present, a commit leaves [notification, command].
			setNotifyAction(notify);
		}
		else 
		{
			noNotify = true;
		}

		CommandPromptAction command = findCommandPromptAction();

		if (command != null)
		{
			command.setCommand(m_storedCommand);
			command.writeToOutput(m_taskLogEnabled);

			setCommandPromptAction(command);
		}
		else 
		{
			noCommands = true;
		}


		// Checked before contacting the rule manager. A rule with no actions can only be committed
		// disabled.
		if (noCommands && noNotify && m_rule.flags().enabled())
		{
			NameRuleProxyException proxy = new NameRuleProxyException("You cannot have an enabled rule with no actions. \nEither specify an action, or explicitly disable the rule.\n");

			if (Debug.debug)
			{
				Debug.write(this, proxy);
			}

			throw proxy;
			
		}

		try
		{
			m_apProxy.getRuleManager().commitRule(m_rule);
		}
		catch (ChainedException e)
		{
			NameRuleProxyException proxy = new NameRuleProxyException(e);
			proxy.setMethod("commitRule");

			if (Debug.debug)
			{
				Debug.write(this, proxy);
			}

			throw proxy;
		}
	}

	/*
	 *	Determines if m_rule has a notificationAction attached to it.
	 *
	 *	@return The NotificationAction if there is one attached to the rule, otherwise null.	
	 */

	private NotificationAction findNotificationAction()
	{
		// Looks only at the top-level action and at direct children of a sequence, returning the
		// first notification found.
		Action ruleAction = m_rule.action();
	
		if (ruleAction instanceof NotificationAction)
		{
			return (NotificationAction) ruleAction;
		}
		else if (ruleAction instanceof SequenceAction)
		{
			for (int lp = 0; lp < ((SequenceAction) ruleAction).actionCount(); lp++)
			{
				Action temp = ((SequenceAction) ruleAction).actionAt(lp);

				if (temp instanceof NotificationAction)
				{
					return (NotificationAction) temp;
				}
			}
		}
	
		return null;
	}

	/*
	 *	Removes any NotificationAction from m_rule, then attaches action to it.
	 *	A null action leaves the notification removed.
	 */

	private void setNotifyAction(NotificationAction action)
	{
		removeNotifyAction();
	
		Action ruleAction = m_rule.action();
				
		if (action == null)
		{
			//EMPTY
		}
		else if (ruleAction == null)
		{
			m_rule.action(action);
		}
		else if (ruleAction instanceof SequenceAction)
		{
			((SequenceAction) ruleAction).appendAction(action);
		}
		else
		{
			SequenceAction sequence = new SequenceAction(ruleAction, action);
			m_rule.action(sequence);
		}
	}

	/*
	 *	Removes the notifyaction from m_rule.  Replaces any sequence action with the remainder,
	 *	or, if no other action exists, returns the rule to have no action.
	 */
	private void removeNotifyAction()
	{
		Action ruleAction = m_rule.action();

		if (ruleAction == null)
		{
			// EMPTY
		}
		else if (ruleAction instanceof NotificationAction)
		{
			m_rule.action(null);
		}
		else if (ruleAction instanceof SequenceAction)
		{
			// Treats a sequence as a pair: keeps element 0 if it is a command, otherwise element
			// 1. Any further elements are dropped with the sequence.
			Action temp = ((SequenceAction) ruleAction).actionAt(0);

			if (temp instanceof CommandPromptAction)
			{
				m_rule.action(temp);
			}
			else
			{
				temp = ((SequenceAction) ruleAction).actionAt(1);
				m_rule.action(temp);
			}
		}

		return;
	}

	/*
	 *	Determines if this Rule has a commandAction attached to it.
	 *
	 *	@return The CommandPromptAction if there is one attached to the rule, otherwise null.	
	 */

	private CommandPromptAction findCommandPromptAction()
	{
		Action ruleAction = m_rule.action();
	
		if (ruleAction instanceof CommandPromptAction)
		{
			return (CommandPromptAction) ruleAction;
		}
		else if (ruleAction instanceof SequenceAction)
		{
			for (int lp = 0; lp < ((SequenceAction) ruleAction).actionCount(); lp++)
			{
				Action temp = ((SequenceAction) ruleAction).actionAt(lp);

				if (temp instanceof CommandPromptAction)
				{
					return (CommandPromptAction) temp;
				}
			}
		}
	
		return null;
	}

	/*
	 *	Removes any CommandPromptAction from m_rule, then attaches action to it.
	 *	A null action leaves the command removed.
	 */

	private void setCommandPromptAction(CommandPromptAction action)
	{
		removeCommandPromptAction();
	
		Action ruleAction = m_rule.action();
				
		if (action == null)
		{
			//EMPTY
		}
		else if (ruleAction == null)
		{
			m_rule.action(action);
		}
		else if (ruleAction instanceof SequenceAction)
		{
			((SequenceAction) ruleAction).appendAction(action);
		}
		else
		{
			SequenceAction sequence = new SequenceAction(ruleAction, action);
			m_rule.action(sequence);
		}
	}

	/*
	 *	Removes the CommandActon from m_rule.  Replaces any sequence action with the remainder,
	 *	or, if no other action exists, returns the rule to have no action.
	 */
	private void removeCommandPromptAction()
	{
		Action ruleAction = m_rule.action();

		if (ruleAction == null)
		{
			// EMPTY
		}
		else if (ruleAction instanceof CommandPromptAction)
		{
			m_rule.action(null);
		}
		else if (ruleAction instanceof SequenceAction)
		{
			// Mirror of removeNotifyAction: keeps element 0 if it is a notification, otherwise
			// element 1.
			Action temp = ((SequenceAction) ruleAction).actionAt(0);

			if (temp instanceof NotificationAction)
			{
				m_rule.action(temp);
			}
			else
			{
				temp = ((SequenceAction) ruleAction).actionAt(1);
				m_rule.action(temp);
			}
		}

		return;
	}

	/*
	 *	Returns the recipient id for a given recipient name.
	 *
	 *	@return Id of recipient, or 0 if no such recipient or no active connection to broker exists.
	 */
	
	private long getRecipientIDByName(String name)
	{
		// 0 doubles as "not found". The first recipient whose name matches wins.
		BrokerProxy broker = m_apProxy.getBrokerProxy();
		RecipientCollection collection = null;
		
		if (broker == null)
		{
			return 0;
		}
		
		try
		{
			collection = broker.enumerateRecipients();
		}
		catch (RequestException e)
		{
			return 0;
		}
		catch (ConduitException e)
		{
			return 0;
		}
	
		Enumeration e = collection.recipients();
		
		while (e.hasMoreElements())
		{
			Recipient recipient = (Recipient) e.nextElement();
			
			if (recipient.name().equals(name))
			{
				return recipient.objectID();	
			}
		}	
	
		return 0;
	}
	
	//INSTANCE
	
	private ActionProviderProxy m_apProxy;
	private String m_ruleName;

	private RuleManager m_ruleManager;
	
	private AlertNameRule m_rule;
	private RuleFlags m_flags;
	/**
	 * Topic strings as stored in the rule's condition, not display names.
	 */
	private Vector m_topicNames;
	
	private String m_summary;
	private String m_detail;
	private String m_command;
	/**
	 * The command as the command action holds it, delimiter included, until setCommand replaces it.
	 */
	private String m_storedCommand;
	/**
	 * Stays false unless the rule's command action enables output writing.
	 */
	private boolean m_taskLogEnabled = false;
	
	/**
	 * Recipient object ids as Long. Null when the rule had no notification action.
	 */
	private Vector m_recipients;
	
	//FINAL
	
	private final String COMMAND_DELIMITER = "^#";
}
