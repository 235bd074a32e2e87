/*
 * Gives LUN annotation properties their own type without adding state or behaviour. Each
 * constructor passes straight to PropertyObject, so a name-only instance starts as a user property
 * with an empty value set.
 */
package vrts.salloc.annotation;

import java.util.HashSet;

public class LUNPropertyObject extends PropertyObject
{
    /*
    * class constructors
    */

    // constructor
    public LUNPropertyObject()
    {
        this( (String) null );
    }

    // constructor
    public LUNPropertyObject( String propName )
    {
        this( propName,  null, true );
    }

    // constructor
    public LUNPropertyObject( String propName, HashSet values )
    {
        this( propName, values, true );
    }

    // constructor
    public LUNPropertyObject( String propName, HashSet values, boolean isUser )
    {
        super( propName, values, isUser );
    }

    // constructor
    public LUNPropertyObject( PropertyObject propertyObj )
    {
        // The source's name and values are copied as new strings rather than shared.
        super( propertyObj );
    }

    // constructor
    public LUNPropertyObject( LUNPropertyObject propertyObj )
    {
        super( propertyObj );
    }

}
