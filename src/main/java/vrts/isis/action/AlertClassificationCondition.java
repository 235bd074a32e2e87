package vrts.isis.action;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import vrts.chainedexception.ExceptionDialog;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.framework.StringInListCondition;
import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encoding;
import vrts.wizard.uimodel.GenericModel;

/**
 * Rule condition holding a list of selected alert classifications.
 *
 * @see AlertClassification
 * @see GenericModel
 */
public class AlertClassificationCondition extends StringInListCondition	implements GenericModel
{
	private static final String CLASSIFICATION_DISPLAY_STRING = Resources.getString( "CLASSIFICATION_DISPLAY_STRING" ); 

	private static final String CLASSIFICATION_GENERIC_DESC = Resources.getString( "CLASSIFICATION_GENERIC_DESC" );

	private Vector  m_classifications = new Vector( );
	/**
	 * Creates a <code>AlertClassificationCondition</code> object .
	 */
	public AlertClassificationCondition( )
	{
		super( );
	}
	/**
	 * The clone is shallow. Both conditions share the AlertClassification objects but hold
	 * separate Vectors.
	 */
	public AlertClassificationCondition( AlertClassificationCondition cond )
	{
		super( cond );
		m_classifications = ( Vector ) cond.m_classifications.clone( );
	}
	public AlertClassificationCondition( boolean truecase )
	{
		super( truecase );
	}

     	public AlertClassificationCondition( Vector vec )
	{
		super( vec );
	}

	public AlertClassificationCondition( Vector vec, boolean truecase )
	{
		super( vec, truecase );
	}
     	public Condition cloneCondition( )
        {
       	       return ( Condition ) new AlertClassificationCondition( this );
        }
	/**
	 * Name of the tag used for a list member of the class
	 */
	public final String LISTMEMBER = "LIST_MEMBER";
	/**
	 * Representation of CatalogId a String within LIST_MEMBER.
	 */
	public final String CATALOG = "CATALOG";
	/**
	 * Representation of MessageId, a String within LIST_MEMBER.
	 */
	public final String MESSAGE = "MESSAGE";
	/**
	 * English representation of Alert Classification, a String within LIST_MEMBER.
	 */
	public final String ENGLISH = "ENGLISH";
	
	/**
	 * Replaces the current list with the decoded entries. A member with a bad CATALOG string shows
	 * an exception dialog and is left out; the loop goes on with the next member.
	 */
	public void decode( Encoding encoding ) throws EncodingX
	{
		// clear the old list
		m_classifications.removeAllElements( );
		
		Encoding child = encoding.getChild( LISTMEMBER );
		String catalogIdString = null;
		GUID catalogId = null;
		String messageIdString = null;
		Uint32 messageId = null;
		String name = null;
		for( ; child != null ; child = encoding.getNextChild( ) )
		{
			catalogIdString = child.getString( CATALOG );
			try
			{
				catalogId =new GUID( catalogIdString );
			}
			catch( Exception e )
			{
				AlertConditionException alCondExc = new
					AlertConditionException( e );
				alCondExc.setClass( "AlertClassificationCondition");
				alCondExc.setMethod( "decode" );
				alCondExc.addParameter( "encoding", encoding );
				alCondExc.addLocalVariable( "child", child );
				alCondExc.addLocalVariable( "catalogIdString", catalogIdString );
				alCondExc.addLocalVariable( "catalogId",catalogId );
				alCondExc.addLocalVariable( "messageId", messageId );
				alCondExc.addLocalVariable( "name", name );
				ExceptionDialog.showDialog(alCondExc);
				continue;
			}
			messageIdString = child.getString( MESSAGE );
			// Long.decode accepts the "0x" form written by encode(), as well as "#" hex and
			// decimal. A malformed value throws NumberFormatException out of decode().
			messageId = new Uint32( Long.decode( messageIdString ).longValue( ) );
			name = child.getString( ENGLISH );
			// The three-argument constructor also looks up the translated display name.
			AlertClassification ac = new AlertClassification( catalogId, messageId, name );
			m_classifications.add( ac );
			
		}
	}
	/**
	 * MESSAGE is written as "0x" plus lowercase hex. For example, message id 31 is written as
	 * "0x1f", which decode() reads back as 31.
	 */
	public void encode( Encoding parent) throws EncodingX
	{
		GUID catalogId = null;
		String catalogIdString = null;
		Uint32 messageId = null;
		String messageIdString = null;
		String name = null;
		parent.setClassInfo( this );
		for( int i = 0; i < m_classifications.size( ); i++ )
		{
			Encoding child = parent.createChild( LISTMEMBER  );
			AlertClassification ac = ( AlertClassification )m_classifications.elementAt( i );
			catalogId = ac.catalogId;
			messageId = ac.messageId;
			name = ac.englishName;
			catalogIdString = catalogId.toString( );
			messageIdString = new StringBuffer( "0x" ).append( Long.toHexString( messageId.longValue( ) ) ).toString( );
			
			child.setString( CATALOG, catalogIdString );
			child.setString( MESSAGE, messageIdString );
			child.setString( ENGLISH, name );
			
		}
	}
	/**
	 * Returns the Vector of Selected AlertClassification
	 *
	 * @return the Vector of Selected AlertClassification
	 * @see AlertClassification
	 */
	public Vector classifications( )
	{
		return m_classifications;
	}
	/**
	 * Sets the Vector of Selected AlertClassification
	 *
	 * @param v the Vector of selected AlertClassification
	 * @see AlertClassification
	 */
	public void classifications( Vector v )
	{
		// Stores the caller's Vector itself, so later changes the caller makes to it change this
		// condition.
		m_classifications = v;
	}
	/**
	 * Class Id of this condition
	 */
	public static final String CLASSID  = "EA0FA18CE0794D349BA0AA92EC605639";
	public String classId( )
	{
		return CLASSID;
	}
	/**
	 * PropertyChangeSupport object to notify the Listener about change of the property value
	 */
        PropertyChangeSupport pcListeners = new PropertyChangeSupport( this );
	/**
	 * Adds a <code>PropertyChangeListener</code> to
	 * the Class's property.
	 *
	 * @param listener the <code>PropertyChangeListener</code> to be added to the listener list
	 */
	public synchronized void addPropertyChangeListener( PropertyChangeListener listener )
	{
		pcListeners.removePropertyChangeListener( listener );	
		pcListeners.addPropertyChangeListener( listener );
	}
	/**
	 * Returns the current Listeners<br>
	 *
	 * @return  PropertyChangeSupport containing the currennt Listeners.
	 * @see     PropertyChangeSupport
	 */
	public PropertyChangeSupport getListeners ( )
       	{	
		return pcListeners;
       	}
	/**
	 * Removes a <code>PropertyChangeListener</code> from
	 * the Class's property listener.
	 *
	 * @param listener the <code>PropertyChangeListener</code> be removed
	 */
	public synchronized void removePropertyChangeListener( PropertyChangeListener listener )
	{
		pcListeners.removePropertyChangeListener( listener );
	}
	/**
	 * Returns String name of the Condition 
	 *
	 * @return String name of the condition;
 	 * @see  GenericModel
	 */
	public String getStringRepresentation( )
	{
		return CLASSIFICATION_DISPLAY_STRING;
	}
	
	public String getGenericDescription( )
	{
		return CLASSIFICATION_GENERIC_DESC;
	}
	
	/**
	 * True when the list has at least one element with a catalog id, a message id and a non-empty
	 * display name. Other elements are not checked, and an empty list gives false.
	 */
	public boolean validateModel( )
	{
		boolean retVal = false;
		int numElements = m_classifications.size( );
		if( numElements > 0 )
                {
			for( int i = 0; i < numElements; i++ )
			{
				AlertClassification elem = ( AlertClassification )m_classifications.elementAt( i );
				if( 	elem.catalogId != null && 
						elem.displayName != null && !( elem.displayName.equals( "" ) ) && elem.messageId != null )
				{
					retVal = true;
				}
			}
		}
		return retVal;
        }
}
