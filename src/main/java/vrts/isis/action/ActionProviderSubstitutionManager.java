/*
 * Builds the sorted list of substitutions, each a display name paired with an @-delimited token,
 * from three sources: a fixed set of standard alert and rule tokens, custom ones described by
 * three parallel comma-separated strings of keys, catalog GUIDs and hex topic IDs, and
 * user-defined ones read as property sets. Display names for custom and user-defined entries come
 * from an I18N lookup through the parent container of m_idata, with the key as fallback text.
 * getSubstitutionsAsArrayList computes the list once and caches it in m_substitutions, and
 * getSubstitutions returns the same entries as an array.
 */
package vrts.isis.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.chainedexception.ChainedException;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.gui.utils.I18NUtility;
import vrts.substitutioneditor.Substitution;

public class ActionProviderSubstitutionManager
{
	
	/** 
	 * localized when taken from properties file
	 */
	final Substitution[] standardSubstitutions_ =
	{
		new Substitution(Resources.getString("ALERT_SEVERITY_SUB"),"\\@Event.GenericAlertPropset.AlertSeverity\\@"),
		new Substitution(Resources.getString("ALERT_MSG_SUB"),"\\@Event.GenericAlertPropset.AlertMsg\\@"),
		new Substitution(Resources.getString("RECOMMENDED_ACTION_SUB") ,"\\@Event.GenericAlertPropset.RecommendedAction\\@"),
		new Substitution(Resources.getString("FRIENDLY_ALERT_NAME_SUB") ,"\\@Event.GenericAlertPropset.FriendlyAlertName\\@"),
		new Substitution(Resources.getString("CLASSIFICATION_NAME_SUB") ,"\\@Event.GenericAlertPropset.ClassificationName\\@"),
		new Substitution(Resources.getString("ALERT_DESCRIPTION_SUB") ,"\\@Event.GenericAlertPropset.Description\\@"),
		new Substitution(Resources.getString("TIME_STAMP_SECTIONS_SUB"),"\\@Event.GenericAlertPropset.TimeStampSeconds\\@"),
		new Substitution(Resources.getString("SOURCE_COMPUTER_SUB"),"\\@Event.SourceComputer\\@"),
		new Substitution(Resources.getString("RULE_NAME_SUB"),"\\@RuleName\\@"),
		new Substitution(Resources.getString("ALL_PROPERTIES_SUB"),"\\@AllProperties\\@")
	};
	
	/**
	 * Source of the three custom-substitution strings; the IData constructor builds it from the
	 * first facade object found in the parent container.
	 */
	ActionProviderFacade m_apFacade;
	
	/**
	 * Its parent container is used for every display-name lookup in both parse methods.
	 */
	IData m_idata;
	/**
	 * Stays null unless the IData constructor finds a user-defined substitutions object.
	 */
	IData m_userDefinedIdata;
		
	/**
	 * These three lists are matched by position: the n-th key goes with the n-th catalog GUID and
	 * the n-th topic ID.
	 */
	String m_keys;
	String m_catalogIDs;
	String m_topicIDs;
	
	/**
	 * Null until the first getSubstitutionsAsArrayList call, then the cached sorted result.
	 */
	ArrayList m_substitutions = null;
	
	/**
	 * This path never sets m_userDefinedIdata, so it stays null.
	 */
	public ActionProviderSubstitutionManager( ActionProviderFacade apFacade )
	{
		m_apFacade = apFacade;
		m_idata = apFacade.m_data;
	
		m_keys = m_apFacade.getCustomsubstitutionkeys().toString(); 
		m_catalogIDs = m_apFacade.getCustomsubstitutioncatalogids().toString(); 
		m_topicIDs = m_apFacade.getCustomsubstitutiontopicids().toString(); 
	}

	/**
	 * Takes the first object of each type from the parent container. Any failure, including a read
	 * on m_apFacade when no facade object was found, is rethrown wrapped in ChainedException.
	 */
	public ActionProviderSubstitutionManager( IData idata ) throws ChainedException
	{
		m_idata  = idata;

		try 
		{
			Vector substitutions = idata.getParentContainer( ).getObjects( "veritas_action_provider_userdefinedsubstitutions" );

			if( substitutions != null && substitutions.size( ) > 0 )
				m_userDefinedIdata = (IData)substitutions.elementAt( 0 );

			Vector actionProviderFacadeVector = idata.getParentContainer( ).getObjects( "veritas_action_provider_facade" );

			if( actionProviderFacadeVector != null && actionProviderFacadeVector.size( ) > 0 )
			{
				IData idataApFacade = (IData) actionProviderFacadeVector.elementAt( 0 );
				if(m_apFacade == null) 
					m_apFacade = new ActionProviderFacade(idataApFacade);
			}

			m_keys = m_apFacade.getCustomsubstitutionkeys().toString(); 
			m_catalogIDs = m_apFacade.getCustomsubstitutioncatalogids().toString(); 
			m_topicIDs = m_apFacade.getCustomsubstitutiontopicids().toString();
		}
		catch( Exception e )
		{
			throw new ChainedException( e );
		}
	}
	
	public ArrayList getSubstitutionsAsArrayList( )
	{
		// Later calls return this same list object, so every caller shares it and sees any edits
		// made to it.
		if( m_substitutions != null )
			return m_substitutions;
         m_substitutions = new ArrayList( );
		 m_substitutions.addAll( Arrays.asList( standardSubstitutions_ ) );		 
		
		try
		{
			// Refreshes the three custom strings from the facade before parse() reads them,
			// replacing the values taken in the constructor.
			MethodUserDefinedSubstitutionsGet method1 = new MethodUserDefinedSubstitutionsGet( m_apFacade.m_data);
			method1.callDispatch( );
            m_keys = method1.getKeys( ).toString( );
            m_catalogIDs = method1.getCatalogids( ).toString( );
            m_topicIDs = method1.getTopicids( ).toString( );

//			get Substitution Propset vector for current actionInstance/IData
            Vector substitutions;
    		// Reads the user-defined entries; each property set holds KEY, CATALOG and TOPIC
    		// values.
    		MethodUserDefinedSubstitutionsGet method2 = new MethodUserDefinedSubstitutionsGet( m_userDefinedIdata );
            method2.callDispatch( );
            substitutions = method2.getSubstitutionpropset( );
            
            for( int i = 0; i < substitutions.size( ); i++ )
            {
            	UnicodeString unicodeString = null;
            	GUID catalog = null;
            	Uint32 message = null;

            	PropertySet ps = (PropertySet)substitutions.elementAt( i );
        		
            	unicodeString = (UnicodeString)ps.getProperty( "KEY" ).getValue( );
            	catalog = (GUID)ps.getProperty( "CATALOG" ).getValue( );
            	message = (Uint32)ps.getProperty( "TOPIC" ).getValue( );
            	
            	Substitution substitution = parse( unicodeString.toString( ), catalog, message );
            	// A failed lookup yields null, and that entry is skipped.
            	if( substitution != null )
            		m_substitutions.add( substitution );
            }
		}
		catch( Exception e )
		{
		}
		
		 // parse() starts again from the standard entries and adds one entry per position in
		 // m_keys, m_catalogIDs and m_topicIDs; the user-defined entries are added back after it.
		 ArrayList userDefined = new ArrayList( m_substitutions.subList( standardSubstitutions_.length, m_substitutions.size( ) ) );
		 // The catch above swallows any failure, so this still runs: entries added before the
		 // failure are kept, and parse() uses whichever custom strings were last stored.
		 m_substitutions = parse( );
		 m_substitutions.addAll( userDefined );

		 // Final order is case-sensitive String.compareTo on display names, so standard, custom
		 // and user-defined entries end up interleaved.
		 Collections.sort( m_substitutions, new Comparator( )
		 {
		 	public int compare( Object o1, Object o2 )
		 	{
		 		return (( Substitution )o1 ).getDisplayName( ).compareTo((( Substitution )o2 ).getDisplayName( ) );
		 	}
		 });
		
		return m_substitutions;
	}
	
	public Substitution[] getSubstitutions( )
	{
		Substitution[] substitutions = null;
		
		// Goes through the cached list, so the array has the same sorted order.
		Object[] string = getSubstitutionsAsArrayList( ).toArray( );

		substitutions = new Substitution[ string.length ];
		
		for( int i = 0; i < string.length; i++ ) 
			substitutions[ i ] = (Substitution) string[ i ];
		
		return substitutions;
	}
	
	private Substitution parse( String key, GUID catalog, Uint32 message )
	{
		try
        {
	        I18N i18n = new I18N( catalog, message, new SimpleString( key ) );
	        String displayName = I18NUtility.lookup( i18n, m_idata.getParentContainer( ) );
	        
	        return new Substitution( displayName.trim( ), "\\@" + key + "\\@" );
        }
        catch( Exception e )
        {
        	e.printStackTrace( );
        	return null;
        }
	}
	
	
	/**
	 * Starts from a fresh copy of the standard entries, so repeated calls never duplicate them.
	 */
	private ArrayList parse( )
	{
        // StringTokenizer skips empty fields, so "a,,b" counts as two tokens.
        StringTokenizer keys = new StringTokenizer( m_keys, ",", false );
        StringTokenizer catalogIDs = new StringTokenizer( m_catalogIDs, ",", false );
        StringTokenizer topicIDs = new StringTokenizer( m_topicIDs, ",", false );
        ArrayList sub=new ArrayList(Arrays.asList(standardSubstitutions_));
        
        try
        {
            // If the three counts differ, no custom entry is added and only the standard entries
            // are returned.
            if( keys.countTokens( ) == topicIDs.countTokens( ) )
            {
                if( catalogIDs.countTokens( ) == topicIDs.countTokens( ) )
                {
                	while( keys.hasMoreTokens( ) )
                    {
                        String key = keys.nextToken( );
                        GUID catalog = new GUID( catalogIDs.nextToken( ) );
                        String s = topicIDs.nextToken( );
                        
                        // strip a "0x" style prefix before parsing the hex topic id
                        if( s.indexOf( 'x' ) != - 1  )
                        	s = s.substring( s.indexOf( 'x' ) + 1 );
                        
                        // Everything up to the first 'x' was removed, so "0x1A" and "1A" both
                        // parse as 26.
                        Uint32 message = new Uint32( Long.parseLong( s, 16 ) );

						String displayName = I18NUtility.lookup( new I18N( catalog, message, new SimpleString( key ) ), m_idata.getParentContainer( ) );
                        sub.add( new Substitution( displayName.trim( ), "\\@" + key + "\\@" ) );
                    }
                }
            }
        }
        catch( Exception e )
        {
        	// A bad GUID, bad topic or failed lookup ends the loop; entries added before it stay
        	// in the list.
        	e.printStackTrace( );
        }
        
        Collections.sort( sub, new Comparator( )
		 {
		 	public int compare( Object o1, Object o2 )
		 	{
		 		return (( Substitution )o1 ).getDisplayName( ).compareTo((( Substitution )o2 ).getDisplayName( ) );
		 	}
		 });
        
        return sub;
	}
}
