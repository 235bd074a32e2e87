package vrts.isis.action;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.utils.I18NUtility;

/**
 * This class defines an Alert Classification as it is stored in the Alert and was used when setting the rule condition.
 */
public final class AlertClassification
{
	GUID	catalogId = null;
	Uint32	messageId = null;
	String	displayName = null;
	String	englishName = null;
	
	public AlertClassification( GUID catalogId, Uint32 messageId, String displayName, String englishName )
	{
		this.catalogId = catalogId;
		this.messageId = messageId;
		this.displayName = displayName;
		this.englishName = englishName;
	}
	
	/**
	 * This constructor will determine the display name for the Alert Classification.
	 */
	public AlertClassification( GUID catalogId, Uint32 messageId, String englishName )
	{
		this.catalogId = catalogId;
		this.messageId = messageId;
		this.englishName = englishName;
		
		// determine translated string
                I18N  i18n = new I18N( catalogId, messageId, new SimpleString( englishName ) );
                displayName = I18NUtility.lookup ( i18n, AlertInfo.instance().getIData().getParentContainer() );		
	}
	
	public String toString( )
	{
		return displayName;
	}
	
	public GUID getCatalogId( )
	{
		return catalogId;
	}
	
	public Uint32 getMessageId( )
	{
		return messageId;
	}
	
	/**
	 * Two classifications are equal when their English names match. The catalog id, message id and
	 * display name are not compared, so Vector lookups match by English name.
	 */
	public boolean equals( Object o )
	{
		AlertClassification ac = ( AlertClassification )o;
		return englishName.equals( ac.englishName );
	}
	
}
