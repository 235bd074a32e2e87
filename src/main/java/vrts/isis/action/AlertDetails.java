/*
 * Holds a snapshot of one alert's display strings, read once from its IData at construction: five
 * localized text properties plus a severity label derived from the numeric AlertSeverity inside
 * the GenericAlertPropset property set. The getters return these stored strings, so later changes
 * to the IData are not reflected. A selection flag is kept alongside.
 */
package vrts.isis.action;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;

public class AlertDetails 
{
	private String className_ = null;
	private String friendlyName_ = null;
	private String severity_ = null;
	private String description_ = null;
	private String recommendAction_ = null;
	private String alertMsg_ = null;
	/**
	 * Starts as false; setSelected stores whatever Boolean it is given, including null.
	 */
	private Boolean isSelected = new Boolean( false );
	
	public AlertDetails( IData data )
	{
		//these are localized values
		friendlyName_ = AlertInfo.getVeaI18NString( data, "FriendlyAlertName" );
		className_ = AlertInfo.getVeaI18NString( data, "ClassificationName" );
		description_ = AlertInfo.getVeaI18NString( data, "Description" );
		recommendAction_ = AlertInfo.getVeaI18NString( data, "RecommendedAction" );
		alertMsg_ = AlertInfo.getVeaI18NString( data, "AlertMsg" );
		
		// Severity sits one level deeper, inside the GenericAlertPropset property set, and is
		// turned into text by AlertInfo.getSeverityString from its int value.
		PropertySet genericAlertPS = ( PropertySet )data.getProperty( "GenericAlertPropset" ).getValue( );
		Uint32 severityValue = ( Uint32 )genericAlertPS.getProperty( "AlertSeverity" ).getValue( );
		severity_ = AlertInfo.getSeverityString( severityValue.intValue( ) );
	}
	
	public String getClassification( )
	{
		return className_;
	}
	
	public String getFriendlyAlertName( )
	{
		return friendlyName_;
	}
	
	public String getSeverity( )
	{
		return severity_;
	}
	
	public String getDescription( )
	{
		return description_;
	}
	
	public String getRecommendedAction( )
	{
		return recommendAction_;
	}
	
	public String getAlertMessage( )
	{
		return alertMsg_;
	}
	
	/**
	 * Builds a new Vector on each call with three label/value pairs in a fixed order: description,
	 * recommended action, then message. Friendly name, classification and severity are not
	 * included.
	 */
	public Vector getPropertiesVector( )
	{
		Vector properties = new Vector( );

		AlertProperty description = new AlertProperty( Resources.getString( "ALERT_PROPERTY_DESCRIPTION" ), description_ );
		AlertProperty recommendedAction = new AlertProperty( Resources.getString( "ALERT_PROPERTY_RECOMMENDED_ACTION" ), recommendAction_ );
		AlertProperty alertMessage = new AlertProperty( Resources.getString( "ALERT_PROPERTY_MESSAGE" ), alertMsg_ );

		properties.add( description );
		properties.add( recommendedAction );
		properties.add( alertMessage );

		return properties;
	}
	
	public Boolean isSelected( )
	{
		return isSelected;
	}
	
	public void setSelected( Boolean isSelected )
	{
		this.isSelected = isSelected;
	}
}
