/*
 * Holds one LUN's dm name, disk group, device access name, unique identifier, free space and
 * annotation properties keyed by property name. It also builds such an object from an allocator
 * property set. Each constructor funnels into the six-argument one, which trims the names and
 * guarantees a non-null property map. fromPropertySet walks indexed name/value/flag property
 * triples, picks out the identity fields and turns each triple into a LUNPropertyObject. It
 * returns null when the count is missing, no DM entry is found, or a recognized identity field
 * lacks its value.
 */
package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.salloc.common.AllocatorRequestHandler;

public class LUNObject extends AnnotationObject implements Comparable {

    //display manager name
    private String dmName;

    //disk group name
    private String dgName;

    //device access name
    private String daName;

	private  long freeSpace;

	/**
	 * Static, so all LUNs share one lookup of the localized property names that fromPropertySet
	 * compares against.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle( "vrts/salloc/i18n/AllocatorProperties" );

    // constructor
    public LUNObject( String dmname, String dgname ) {

        this( dmname, dgname, new HashMap() );
    }

    /**
    * constructor
    **/
    public LUNObject( String dmname, String dgname, HashMap propertyMap ) {

        this( dmname, dgname, propertyMap, null );
    }

    /**
     * constructor
     */
    public LUNObject( String dmname, String dgname, HashMap propertyMap, String lunid ) {

        this( dmname, dgname, propertyMap, lunid, null );
    }

    /**
     * constructor
     */
    public LUNObject( String dmname, String dgname, HashMap propertyMap, String lunid, String daname ) {

        // Free space defaults to 0 when it is not given.
        this( dmname, dgname, propertyMap, lunid, daname, 0 );
    }

    public LUNObject( String dmname, String dgname, HashMap propertyMap, String lunid, String daname, long freeSpace ) {

        super( daname, lunid );

        // dmname must not be null because it is trimmed. A null disk group name becomes "", so
        // constructors never leave dgName null. The setters below store values as given, without
        // trimming.
        this.dmName = dmname.trim();

        if( dgname != null )
            this.dgName = dgname.trim();
        else
            this.dgName = "";

        this.daName = daname;
        this.freeSpace = freeSpace;

        // The given map is kept by reference, so later changes to it show up in this LUN.
        if(propertyMap != null)
        	this.properties = propertyMap;
        else
        	this.properties = new HashMap();
    }



	// get method
    public String getDmName() {
        return dmName;
    }

  // set method
    public void setDmName( String dmName ) {
        this.dmName = dmName;
    }

    // get method
    public String getDgName() {
        return dgName;
    }

    // set method
    public void setDgName( String dgName ) {
        this.dgName = dgName;
    }

    // get method
    public String getDaName() {
        return daName;
    }

    // set method
    public void setDaName( String daName ) {
        this.daName = daName;
    }

	public long getFreeSpace() {
		return freeSpace;
	}

	public void setFreeSpace(long q) {
		freeSpace = q;
	}
    /**
     * get individual LUNProperty
     *
     */
    public LUNPropertyObject getLunProperty( String propName ) {

        // The keys are property names, as stored by fromPropertySet. An unknown name returns null.
        return (LUNPropertyObject) properties.get( propName );
    }

    public String toString()
    {
		StringBuffer buff = new StringBuffer();
		// A non-blank device access name is used when present; otherwise the display form "dm(dg)"
		// is used, e.g. "disk01(dg1)".
		if( daName != null && !daName.trim().equals( "" ) )
			buff.append( daName );
		else
        	buff.append( dmName ).append( "(" ).append( dgName ).append( ")" );
        return buff.toString();
    }

	public boolean equals( Object obj ) {

		if( obj instanceof LUNObject ) {
			LUNObject lunObj = ( LUNObject )obj;
			// Equality needs matching dm name, disk group, unique identifier and property map.
			// Device access name and free space are not compared.
			if( !dmName.equals( lunObj.getDmName() ) )
				return false;
			if( !dgName.equals( lunObj.getDgName() ) )
				return false;
			if( !uniqueIdentifier.equals( lunObj.getUniqueIdentifier() ) )
				return false;

			// Two null maps count as equal, but a null map never equals a non-null one.
			if( properties != null ) {

				if( !properties.equals( lunObj.getProperties() ) )
					return false;
			}
			else {

				if( lunObj.getProperties() != null )
					return false;
			}
			return true;
		}
		else
			return false;
	}

	public static LUNObject fromPropertySet( PropertySet propSet )
    {
	     //  get num properties
        Property numProp = propSet.getProperty( bundle.getString( "NumProperties" ) );

        // Without the count property no slots are read and the result is null.
        if ( numProp != null )
        {
            Uint32 numProperties = (Uint32) numProp.getValue();
            int numProps = 0;
			if (numProperties == null) return null;

            numProps = numProperties.intValue();

            StringBuffer propName = new StringBuffer();
            Property propName_ = null;
            Property propValue_ = null;
            Object obj = null;
            String str = null;

            String dmName = null;
            String dgName = null;
            String lunId = null;
	    String daName = null;
            long freeSpace = 0;

            HashMap propertyMap = new HashMap();
            ArrayList propList = null;

            // get the properties
            for ( int i = 0; i < numProps; i++ )
            {
                // Slots are numbered from 1, so a count of 3 reads the keys PROPNAME followed by
                // 1, 2 and 3.
                int propNo = i + 1;

                // set the property name
                propName.setLength( 0 );
                propName.append( AllocatorRequestHandler.PROPNAME ).append( propNo );
                propName_ = propSet.getProperty( propName.toString() );

                // A missing name property, or one with a null value, skips that slot without
                // failing the whole LUN.
                if (propName_ != null)
                {
                    obj = propName_.getValue();
                    if (obj == null)
                        continue;


                    str = obj.toString();

		    // The annotation name is the name property's value, not its key, and it is compared
		    // against localized names. For DM and the other identity fields below, a missing value
		    // property or a null value makes the whole result null.
		    if ( str.equals( bundle.getString( "DM" ) ) )
			{
                        propName.setLength( 0 );
                        propName.append( AllocatorRequestHandler.PROPVALUE ).append( propNo );
                        propValue_ = propSet.getProperty( propName.toString() );
                        if (propValue_ != null)
                        {
                            obj = propValue_.getValue();
                            if (obj == null) return null;
                            dmName = obj.toString();
                         }
									else
										return null;
                     }

		    // The disk group is optional. If it is absent, dgName stays null and the constructor
		    // turns it into "".
		    if ( str.equals( bundle.getString( "DiskGroup" ) ) )
            {
                        propName.setLength( 0 );
                        propName.append( AllocatorRequestHandler.PROPVALUE ).append( propNo );
                        propValue_ = propSet.getProperty( propName.toString() );
                        if (propValue_ != null)
                        {
                            obj = propValue_.getValue();
                            if (obj == null) return null;
                            dgName = obj.toString();
                         }
                        else
                        {
                            return null;
                        }
                    }

				   // Paths entries leave the loop before the annotation map is filled, so they
				   // never become LUN properties.
				   if ( str.equals( bundle.getString( "Paths" ) ) )
                    {
                        continue;
                    }

                    if ( str.equals( bundle.getString( "LunId" ) ) )
                    {
                        propName.setLength( 0 );
                        propName.append( AllocatorRequestHandler.PROPVALUE ).append( propNo );
                        propValue_ = propSet.getProperty( propName.toString() );
                        if (propValue_ != null)
                        {
                            obj = propValue_.getValue();
                            if (obj == null) return null;
                            lunId = obj.toString();
                         }
                        else
                        {
                            return null;
                        }
                    }

					if ( str.equals( bundle.getString( "DeviceName" ) ) )
                    {
                        propName.setLength( 0 );
                        propName.append( AllocatorRequestHandler.PROPVALUE ).append( propNo );
                        propValue_ = propSet.getProperty( propName.toString() );
                        if (propValue_ != null)
                        {
                            obj = propValue_.getValue();
                            if (obj == null) return null;
                            daName = obj.toString();
                         }
                        else
                        {
                            return null;
                        }
                    }

                                        // The free-space value is cast to Uint64 and read as a
                                        // long.
                                        if ( str.equals( bundle.getString( "Total Free Space" ) ) )
                    {
                        propName.setLength( 0 );
                        propName.append( AllocatorRequestHandler.PROPVALUE ).append( propNo );
                        propValue_ = propSet.getProperty( propName.toString() );
                        if (propValue_ != null)
                        {
                            obj = propValue_.getValue();
                            if (obj == null) return null;
			    freeSpace = ((Uint64)obj).longValue();
                         }
                        else
                        {
                            return null;
                        }
                    }

                    // get the annotation property info
                    propList = new ArrayList();

                    // Every other named slot, identity fields included, is also stored as an
                    // annotation property. Its name, value and flag properties are gathered in the
                    // order fromProperty expects. The buffer is reset because the branches above
                    // may have left a value key in it.
                    propList.add( propName_ );

                    propName.setLength( 0 );
                    propName.append( AllocatorRequestHandler.PROPVALUE ).append( propNo );
                    propList.add( propSet.getProperty( propName.toString() ) );

                    propName.setLength( 0 );
                    propName.append( AllocatorRequestHandler.PROPFLAG ).append( propNo );
                    propList.add( propSet.getProperty( propName.toString() ) );

					try {

						// fromProperty throws IllegalArgumentException on a null name or value,
						// and that slot is then skipped. A null result is not stored either.
						PropertyObject prop = PropertyObject.fromProperty( propList );

						if ( prop != null )
                        {
                            LUNPropertyObject lunProperty = new LUNPropertyObject( prop );
                            // A later slot with the same property name replaces an earlier one.
                            propertyMap.put( prop.getPropertyName(), lunProperty );
                        }

					}
					catch( IllegalArgumentException ex ) {
							// skip a property whose annotation info is not proper
							continue;
					}
                }
            }

            // the lun object is formed.

            if ( dmName != null )
            {
                // Only the dm name is required here. The disk group, LUN id and device name may
                // still be null, and free space may be 0.
                return new LUNObject( dmName, dgName, propertyMap, lunId, daName, freeSpace );
			} else
				return null;
        }
        else
            return null;


    }

}
