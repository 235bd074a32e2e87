/*
 * Collects the LUNs of every disk group into the inherited lunList and answers GUI queries about
 * their names, identifiers and annotation properties. The constructor creates a request handler on
 * the desktop container and then calls init, which asks the handler for disk group names and for
 * each group's LUNs. The query methods scan lunList linearly and return the first match or a
 * freshly built list. A LUN is found by dm name plus disk group, by the display string "dm(dg)",
 * or by unique identifier. refresh repeats init and then notifies listeners.
 */
package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.event.ModelEvent;
import vrts.salloc.common.AllocatorRequestHandler;

public class AttributeModel extends AnnotationModel {

    /**
     * Only the "StoragePool" key is read from this bundle, to name the property that getLUNs and
     * getLUNObjects filter on.
     */
    private ResourceBundle bundle =
		ResourceBundle.getBundle( "vrts/salloc/i18n/AllocatorProperties" );

    private AllocatorRequestHandler attrReqHandler  = null;

    public AttributeModel(IContainer desktop) throws XError {

        super( desktop );

        attrReqHandler  = new AllocatorRequestHandler( desktop );
        init();
    }

    private void init() throws XError{

        // collect the LUNs of every disk group
		lunList = new ArrayList();

		// lunList is replaced before it is filled, so a refresh drops LUNs that no longer exist
		// instead of adding them again. When no disk group names come back, the list stays empty.
		ArrayList dgList = attrReqHandler.getDiskGroupNames();
		ArrayList luns = null;

		if ( dgList != null ) {

			Iterator iter = dgList.iterator();
			String dgName = null;

			while ( iter.hasNext() )
			{
				dgName = iter.next().toString();

				// Each group's LUNs are appended in disk group order, so every lookup below
				// returns the first match in that order.
				luns = attrReqHandler.getAllLuns( dgName );

				lunList.addAll( luns );
			}
		}
    }

    // gets display names of LUNs
    public ArrayList getLunNames() {

		StringBuffer buff = new StringBuffer();
		ArrayList lunNames = new ArrayList();

        Iterator iter = lunList.iterator();
        LUNObject  lunObject = null;

        while ( iter.hasNext() )
        {
            lunObject = ( LUNObject ) iter.next();
			// The buffer is reused for each LUN and must be cleared first. For dm "disk01" and dg
			// "dg1" it gives "disk01(dg1)", the same form that getLUNObject(String) parses back.
			buff.setLength( 0 );

            buff.append( lunObject.getDmName() ).append( "(" ).
			      append( lunObject.getDgName() ).append( ")" );

            lunNames.add( buff.toString() );
        }

        return lunNames;
    }

	/**
	* returns an Arraylist of the luns uid's
	* returns an Arraylist object
	**/

	public ArrayList getLunIDs()
	{
		ArrayList lunIdList = new ArrayList();
		Iterator iter = lunList.iterator();
        LUNObject  lunObject = null;
		while( iter.hasNext() )
		{
			lunObject = ( LUNObject )iter.next();

			// The IDs follow lunList order, so index k here and index k in getLunNames refer to
			// the same LUN.
			lunIdList.add( lunObject.getUniqueIdentifier() );
		}

		return lunIdList;
	}

    // get LUN property values
    public ArrayList getLUNProperties( String dmName, String dgName ) {

        ArrayList lunPropList = null;
        LUNObject lunObj = getLUNObject( dmName, dgName );

        if ( lunObj != null ) {

            HashMap   propertyMap  =    lunObj.getProperties();
            // Only the property values are copied into the new list, in HashMap iteration order;
            // their name keys are dropped.
            lunPropList = new ArrayList( propertyMap.values() );
        }

        // An unknown LUN yields an empty list rather than null.
        if (lunPropList == null) {

            // no such LUN
            lunPropList = new ArrayList();
       }

        return lunPropList;

    }

	// get LUN property values
    public ArrayList getLUNIDProperties( String lunID )
	{

        ArrayList lunPropList = null;
        LUNObject lunObj = getLUNObjectForID( lunID );

        if ( lunObj != null ) {

            HashMap   propertyMap  =    lunObj.getProperties();
            lunPropList = new ArrayList( propertyMap.values() );
        }

        if (lunPropList == null) {

            // no such LUN
            lunPropList = new ArrayList();
       }

        return lunPropList;

	}

	// takes in a string of the form dmname(dgname)
	public ArrayList getLUNProperties( String str )
	{
        ArrayList lunPropList = null;
        LUNObject lunObj = getLUNObject( str );

        if ( lunObj != null ) {

            HashMap   propertyMap  =    lunObj.getProperties();
            lunPropList = new ArrayList( propertyMap.values() );
        }

        if (lunPropList == null) {

            // no such LUN
            lunPropList = new ArrayList();
       }

        return lunPropList;
	}

    // get LUN object
    public LUNObject getLUNObject( String dmName, String dgName )
	{
        LUNObject lunObj = null;
        Iterator iter = lunList.iterator();

        while ( iter.hasNext() )
        {
            LUNObject obj = (LUNObject) iter.next();
            String dm  = obj.getDmName();
            String dg  = obj.getDgName();

            // Both names must match exactly, case included. dmName and dgName must not be null,
            // since equals is called on them.
            if ( dmName.equals( dm ) && dgName.equals( dg ) )
            {
                lunObj =  obj;
                break;
            }
        }

        return lunObj;
    }

	// accepts a string of the form dmname(dgname)
	public LUNObject getLUNObject( String str )
	{
		String tempStr = str.trim();
		// Splits at the first "(" and the first ")". Example: " disk01(dg1) " is trimmed to
		// "disk01(dg1)", so start is 6 and end is 10, giving dm "disk01" and dg "dg1". Text before
		// "(" is not trimmed, so "disk01 (dg1)" looks up "disk01 " and finds nothing. A string
		// lacking either parenthesis returns null.
		int start = tempStr.indexOf( "(" );
		int end = tempStr.indexOf( ")" );

		if ( ( start != -1 ) && ( end != -1 ) )
		{
			return getLUNObject( tempStr.substring( 0, start ),
													tempStr.substring( start + 1, end ) );
		}

		return null;
	}

	public LUNObject getLUNObjectForID( String lunID )
	{
		lunID = lunID.trim();
		LUNObject lunObject = null;
		Iterator iter = lunList.iterator();
		while( iter.hasNext() )
		{
			lunObject = ( LUNObject )iter.next();
			if( lunID.equals( lunObject.getUniqueIdentifier() ) )
				return lunObject;
		}
		return null;
	}

	// get display names of the LUNs of a disk group that belong to the given storage pool
	public ArrayList getLUNs( String dgName, String spool )
    {
        LUNObject lunObj = null;
		ArrayList tempList = new ArrayList();
		StringBuffer buff = null;

		if ( lunList == null ) return tempList;

        Iterator iter = lunList.iterator();
		LUNPropertyObject lunPropertyObj = null;

        while ( iter.hasNext() )
        {
            lunObj = (LUNObject) iter.next();
            String dg  = lunObj.getDgName();

            if ( dg.equals( dgName ) )
            {
				// The pool property is looked up by its localized name, and LUNs without it are
				// left out.
				lunPropertyObj = lunObj.getLunProperty( bundle.getString( "StoragePool" ) );

				// The comparison uses the comma-joined value string. A LUN whose pool property
				// holds several values therefore matches only when spool equals that whole joined
				// string.
				if (lunPropertyObj != null &&
				lunPropertyObj.getPropertyValuesString().equals( spool ) )
				{
					buff = new StringBuffer();

					buff.append( lunObj.getDmName() ).append( "(" ).
					      append( lunObj.getDgName() ).append( ")" );

					tempList.add( buff.toString() );
				}
            }
        }

        return tempList;
    }

	// get the LUNs of a disk group that belong to the given storage pool
	public ArrayList getLUNObjects( String dgName, String spool )
    {
        LUNObject lunObj = null;

		ArrayList tempList = new ArrayList();

		if (lunList == null) return tempList;

        Iterator iter = lunList.iterator();

		LUNPropertyObject lunPropertyObj = null;

        while ( iter.hasNext() )
        {
            lunObj = (LUNObject) iter.next();
            String dg  = lunObj.getDgName();
            if ( dg.equals( dgName ) )
            {
				lunPropertyObj = lunObj.getLunProperty( bundle.getString( "StoragePool" ) );

				if (lunPropertyObj != null &&
				lunPropertyObj.getPropertyValuesString().equals( spool ) )
				{
					// This uses the same filter as getLUNs but returns the LUN objects instead of
					// display names.
					tempList.add( lunObj );
				}
            }
        }

        return tempList;
    }


	public boolean isValidLUNName( String dmName )
	{
		LUNObject lun = null;
		String currentLunName = null;

		Iterator itr = lunList.iterator();
		while( itr.hasNext() )
		{
		    lun = (LUNObject)itr.next();
			currentLunName = lun.getDmName();
			// Only the dm name is compared, across all disk groups, so a name used in any group
			// counts as valid.
			if( currentLunName.equals( dmName )  )
				return true;
		}

		return false;

	}


	public void refresh() throws XError {

        // The list is rebuilt before the event fires, so listeners that query the model on refresh
        // see the new LUNs.
        init();

        // fire event for the gui
        fireModelRefreshed( new ModelEvent( this ) );
	}

	public boolean isAnnotationProviderLoaded()
	{
		return attrReqHandler.isAnnotationProviderLoaded();
	}

}
