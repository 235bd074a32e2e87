package vrts.ob.ci.dom.notify;

import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class maintains a tree of objects that are used to determine which client 
 * is registered for which events. It also provides functions to add nodes to the DOM
 * tree and search the objects of type <code>EventNode</code> for the event the
 * current object is registered to listen to. 
 *
 */
public class EventTreeModel
{



	/**
	* Checks if an event name queued matches the registered one. 
    *
	* @param db handle to the DOM object
	* @param queuedEventName The fully qualified name of the queued event
	* @param registeredEventName The fully qualified name of the registered event
	* @return	true if a match is found; false otherwise
	*/
	public static boolean eventMatch ( IContainer db, String queuedEventName, String registeredEventName )
	{
		//validate input parameters.
		if ( db == null || queuedEventName == null || registeredEventName == null)
				return false;

		//Do full length compare, if two events matched completly, simply return true
		if (queuedEventName.equals(registeredEventName))
				return true; //no need to do more.

		// Names are split on "."; for example, "event.vrts.dom.object.disk" gives five tokens.
		EventStringTokenizer queuedEventToks = new EventStringTokenizer(queuedEventName, TOKEN_STRING);
		int queueEventTokenCount = queuedEventToks.countTokens();
		EventStringTokenizer regdEventToks = new EventStringTokenizer(registeredEventName, TOKEN_STRING);
		int regdEventTokenCount = regdEventToks.countTokens();

		//if queue Event has less tokens, it can not really be a match.
		if (queueEventTokenCount < regdEventTokenCount)
				return false;

		// The 1-based position of the token being compared. It is checked against
		// OBJECT_TYPE_TOKEN_POSITION and against the queued token count.
		int nCurrentTokenPos = 1;
		//This is a flag to indicate if the queued event is DOM event (it starts with event.vrts.dom.object
		int nIsDOMEvent = 0;
		// The is-a type match and the case-insensitive match apply only to names with this prefix.
		if (queuedEventName.startsWith("event.vrts.dom.object"))
				nIsDOMEvent = 1;
		//Loop throug all token in reg'd event.
		while ( regdEventToks.hasMoreElements() )
		{
				String regdToken = regdEventToks.nextToken();
				// Cannot run out, because the queued name has at least as many tokens as the
				// registered one.
				String queuedToken = queuedEventToks.nextToken();
				//If the tokens are not the same 
				if ( !regdToken.equals(WILDCHAR_STRING) &&
							!regdToken.equals(queuedToken) )
				{

						//Token mismatch occured, but the queue token is the object type, let's do the type is-a compare.
						//If type-is-a check passed, continue.
						if (nCurrentTokenPos == OBJECT_TYPE_TOKEN_POSITION && nIsDOMEvent == 1 &&
							((Database)db).typeIsA(queuedToken, regdToken))
						{
			  					nCurrentTokenPos++;
						}
						//we are here because last token in the event compare was mismatched, so check if we are comparing for event.vrts.dom.*.*
						else if (nCurrentTokenPos == queueEventTokenCount &&
							 nIsDOMEvent == 1 &&
							 regdToken.equalsIgnoreCase(queuedToken) )
						{
								// last token matches ignoring case; the position is not advanced
						}
						else
								return false;
				}
				else //tokens are same 
				{
						nCurrentTokenPos++;
				}
		}
		// The case-insensitive branch does not advance the position, and this is harmless. It
		// fires only on the queued name's last token, which is also the registered name's last
		// token, since that name has no more tokens.
		return true;
	}

	/**
	* Splits the fully qualified name of the event and returns an array of values. 
	* @param qualifiedEventName The fully qualified name of an event
	* @return The converted string array
	*/
	public static String[] eventTokenize(String qualifiedEventName)
	{
		// A null name gives null, not an empty array.
		if ( qualifiedEventName == null )
		{
				return null;
		}
		EventStringTokenizer registeredNameTokens =
							new EventStringTokenizer(qualifiedEventName, TOKEN_STRING);
		int nEventNameLength = registeredNameTokens.countTokens();
		String[] pchTokens = new String[nEventNameLength];
		int k = 0;
		while ( registeredNameTokens.hasMoreTokens() )
		{
			pchTokens[k] = registeredNameTokens.nextToken();
			k++;
		}
		return pchTokens;
	}

	private static Logger m_logger;     // logger to log debug/trace messages
	
	static 
	{
		CILogPreferences prefs = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
	}

	/**
	 * Creates an object that represents a tree of a set of events for which
	 * clients register. Intially, this object is empty. When an entry is added,
	 * the tree layout represents the events the clients are interested in
	 * receiving notification for and the list of clients registered for each 
	 * event.
	 *
	 * @param parent The context in which this tree is being built.
	 */
	public EventTreeModel(Database parent)
	{
		m_parent = parent;
		// The root token is never compared, because matching starts with the root's children.
		// Listeners on the root receive every event (see getListenersFor).
		m_root = new EventNode("ci");
	}

	/**
	 * Given a qualified event name, register client for this event.
	 * @param qualifiedEventName  A fully qualified event name.
	 * @param listener	The remote notification listener.
	 */
	public void registerListenerFor(String qualifiedEventName, IDatabaseListener listener)
	{
		EventStringTokenizer registeredEventTokens =
							new EventStringTokenizer(qualifiedEventName,TOKEN_STRING);

		EventNode currentLevelNode = m_root;
		EventNode childNode = null;
		String childNodeToken = null;
		EventNode tempChildNode = null;
		
		while (registeredEventTokens.hasMoreTokens())
		{
			childNodeToken = registeredEventTokens.nextToken();
			// A trailing "*" is not stored. The listener attaches to the node of the preceding
			// token, and because matched nodes contribute their own listeners, it receives every
			// event below that node. A "*" anywhere else becomes a literal child node, which
			// getAllListeners treats as a wildcard. "*" alone registers on the root.
			if ((!registeredEventTokens.hasMoreTokens()) && (childNodeToken.equals(WILDCHAR_STRING)))
			{   //sitting at the last token, if it is "*", simply break;
				break; // we are done since the "*" in the event map encostmpasses all 
			}         // could be trapped in the node selected at last iteratino

			// Existing nodes are reused, so names that share a prefix share a path.
			childNode = currentLevelNode.getChildNode(childNodeToken);
			if ( childNode == null )
			{
				// create a sub node and link it to currentLevelNode 
				tempChildNode = new EventNode(childNodeToken);
				currentLevelNode.addChildNode(tempChildNode);						
				currentLevelNode = tempChildNode;
			}
			else
			{
				currentLevelNode = childNode;
			}			
		}
		
		//adding the listenerInfo to the right EventNode
		currentLevelNode.addListener(listener);

		if (m_logger.isLoggable(Level.INFO))
		{
			m_logger.log(Level.INFO, listener + " registered for " + qualifiedEventName);
		}				
	}

	/**
	 * Unregisters a client for a particular event.
	 * @param qualifiedEventName  The fully qualified event name
	 * @param listener The remote notification listener
	 */
	public void unregisterListenerFor(String qualifiedEventName, IDatabaseListener listener)
	{
		EventStringTokenizer registeredEventTokens = new EventStringTokenizer(qualifiedEventName,TOKEN_STRING);
		EventNode childNode = null;
		String childNodeToken = null;
		EventNode currentLevelNode = m_root;
		
		// Walks the same path as registerListenerFor, dropping a trailing "*" the same way, so a
		// name reaches the node it was registered on. Nodes are never removed, even when left
		// without listeners.
		while (registeredEventTokens.hasMoreTokens())
		{
			childNodeToken = registeredEventTokens.nextToken();
			//sitting at the last token, if it is "*", simply break. convert to the node just one level above
			if ((!registeredEventTokens.hasMoreTokens()) && (childNodeToken.equals(WILDCHAR_STRING)))
			{
				break; // we are done since the "*" in the event map encostmpasses all 
			}              // could be trapped in the node selected at last iteratino

			// If the path is absent, nothing was registered under this name, and the method
			// returns without logging.
			childNode = currentLevelNode.getChildNode(childNodeToken);
			if (childNode == null)
			{
				//dont try to do anything, the tree doesn't have this node.
				return;
			}				
			else
			{
				currentLevelNode = childNode;
			}
		}		
		
		//Get the listener out of registered list.
		currentLevelNode.removeListener(listener);
		
		if (m_logger.isLoggable(Level.INFO))
		{
			m_logger.log(Level.INFO, listener + " un-registered for " + qualifiedEventName);
		}				
	}
	
	/**
	 * Finds out which clients are registered for which events.
	 * @param qualifiedEventName  The qualified event name
	 * @return The list of clients
	 */
	public Vector getListenersFor(String qualifiedEventName)
	{
		//break the qualifiedEventName into array of Strings
		EventStringTokenizer registeredEventTokens = new EventStringTokenizer(qualifiedEventName,TOKEN_STRING);
		String chArray[] = new String[registeredEventTokens.countTokens()];
		int k=0;
				
		while (registeredEventTokens.hasMoreTokens())
		{
			chArray[k++] = registeredEventTokens.nextToken();
		}
				
		// Matched listeners come first. Root listeners follow, skipping any already present
		// (compared with equals).
		Vector vecListenerInfo = getAllListeners(chArray, 0, m_root);
		
		//adding the wildcard listener for the tree
		Vector vecCIListener = m_root.getListeners();
		Enumeration listenerEnum = vecCIListener.elements();

		IDatabaseListener tempListener=null;

		while(listenerEnum.hasMoreElements())
		{
			tempListener = (IDatabaseListener) listenerEnum.nextElement();
			if (!vecListenerInfo.contains(tempListener))
				vecListenerInfo.addElement(tempListener);
		}				
		return vecListenerInfo;
	}

	/**
	 * Returns true if typeB is a super type of A, else false
	 */
	private boolean isSuperTypeToken(String typeA, String typeB)
	{
		boolean retval = m_parent.typeIsA(typeA,typeB);

		if (retval)
		{
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "typeIsA succeeded for type "+typeA+ " against its super type "+typeB+".");
		}
		else
		{
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "typeIsA failed for type "+typeA+ " against its super type "+typeB+".");			
		}
		
		return retval;
	}
	
	/** 
	 * Recursively collects the listeners of the child nodes that match the event token
	 * at the given index, either exactly, by wildcard or, at the object type position,
	 * by super type. When no further tokens or child nodes remain, the listeners of
	 * the given node are returned.
	 */
	private Vector getAllListeners(final String pchQualifiedEventName[], final int queueEventTokensIndex, EventNode pParentNode)
	{		
		Vector vecChildListeners = new Vector();
		Vector vecParentListeners;
		
		Vector vecChildNodes = pParentNode.getChildNodes();

		//exit point of the recusive call
		if( (vecChildNodes.isEmpty()) ||
			(queueEventTokensIndex==pchQualifiedEventName.length) )
		{
			// Also reached when tokens run out at a node that still has children, so that node's
			// listeners are returned. When no child matches, the result is empty; the node's own
			// listeners are added by the caller's frame.
			return pParentNode.getListeners();
		}


		IDatabaseListener tempListener;
		String pchTemp = pchQualifiedEventName[queueEventTokensIndex];
	
		Enumeration childEnum = vecChildNodes.elements();

		while(childEnum.hasMoreElements())
		{
			EventNode pChildEventNode = (EventNode)childEnum.nextElement();
			String nodeEventToken = pChildEventNode.getEventToken();

			// Several children may match at once (exact, "*" and a supertype), and each one is
			// followed. The type check applies to the fifth token (index 4). Unlike eventMatch, it
			// does not require the "event.vrts.dom.object" prefix.
			if ((nodeEventToken.equals(WILDCHAR_STRING)) ||
				(nodeEventToken.equals(pchTemp)) ||
			       (queueEventTokensIndex+1 == OBJECT_TYPE_TOKEN_POSITION && isSuperTypeToken(pchQualifiedEventName[queueEventTokensIndex], nodeEventToken)))
			{
				Vector temp_vector = getAllListeners(pchQualifiedEventName, queueEventTokensIndex+1, pChildEventNode);
				// A matched child's own listeners are included, so a listener on a shorter path
				// receives all deeper events.
				vecParentListeners = pChildEventNode.getListeners();

				// Add the Listeners found
				Enumeration listenerEnum = temp_vector.elements();
				while(listenerEnum.hasMoreElements())
				{
					tempListener = (IDatabaseListener)listenerEnum.nextElement();
					// Skips duplicates, so a listener reachable by several paths is returned once.
					if(!vecChildListeners.contains(tempListener) )
					 vecChildListeners.addElement(tempListener);
				}
				// Add the Listeners and the Parent (if necessary)
				Enumeration parentEnum = vecParentListeners.elements();
				while(parentEnum.hasMoreElements())
				{
					tempListener = (IDatabaseListener)parentEnum.nextElement();
					if(!vecChildListeners.contains(tempListener))
					    vecChildListeners.addElement(tempListener);
				}
			}

		}
		return vecChildListeners;	
	}

	/**
	 * Traverses through the tree structure created by instances of this class.
	 * Relies on recursion to print out each element (leaf) of the tree.
	 */
	public void traverse()
	{
		traverse(m_root, 0);
	}

	/**
	 * This is a helper method for the traverse method. It recurses the tree to
	 * print the structure of the nodes and the associated listeners.
	 */
	protected void traverse(EventNode node, int level)
	{
		// Indents four spaces per level of depth.
		for(int i=1; i<=level; i++)
			System.out.print("    ");

		System.out.println(node + ": " + node.getListeners());

		Vector childNodes = node.getChildNodes();
		Enumeration childEnum = childNodes.elements();
		while (childEnum.hasMoreElements())
		{
			EventNode eventNode = (EventNode)childEnum.nextElement();
			traverse(eventNode, level + 1);
		}
	}
	
	//Index where Type token should be in a qualified DOM event.	
	//Disregard if it is a CI event or any other proprietary event.
	private static final int OBJECT_TYPE_TOKEN_POSITION = 5;

	private Database m_parent;	
	
	private EventNode m_root;

	public static final String TOKEN_STRING = ".";
	public static final String WILDCHAR_STRING = "*";
}
