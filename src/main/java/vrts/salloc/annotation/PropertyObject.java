/*
 * Models one named annotation property as a set of string values plus a flag separating
 * user-defined from natural properties. The name and value setters throw IllegalArgumentException
 * for natural properties, but setIsUserProperty can change the flag at any time. fromProperty
 * builds an object from three Property entries (name, value, flag). toProperty writes the same
 * three entries under keys indexed by a slot number, the layout LUNObject.fromPropertySet reads.
 */
package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class PropertyObject
{

   // property info of a LUN
   protected String propertyName; // property name
   protected HashSet propertyValues; // property values
   protected boolean isUserProperty; // whether a user defined property

   private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle( "vrts/salloc/i18n/AllocatorResourceBundle" );


   /**
    * These are the codes stored in the flag entry. toProperty writes 1 or 0, and fromProperty
    * treats only 1 as user-defined.
    */
   public static int NATURAL_PROPERTY = 0;
   public static int USERDEFINED_PROPERTY = 1;

   // class constructors

   // constructor
   public PropertyObject()
   {
      this( (String) null );
   }

   // constructor
   public PropertyObject( String propName )
   {
      this( propName, null, true );
   }

   // constructor
   public PropertyObject( String propName, HashSet values )
   {
      this( propName, values, true );
   }

   // constructor
   public PropertyObject( String propName, HashSet values, boolean isUser )
   {
      this.propertyName = propName;

      // A null value set is replaced by an empty one, so constructors taking a set never leave it
      // null.
      if ( values != null )
         this.propertyValues = values;
      else
         this.propertyValues = new HashSet();

      this.isUserProperty = isUser;
   }

   // constructor
   public PropertyObject( PropertyObject source )
   {
      String propName = null;

      // With a null source every field keeps its default: null name, null value set and false
      // flag, which makes the copy a natural property.
      if ( source != null )
      {
         propName = new String( source.getPropertyName() );
         this.propertyName = propName;

         HashSet values = source.getPropertyValues();

         if ( values != null )
         {
            // Values are copied as strings into a new set, so later changes to the source's set do
            // not reach the copy. A null source set leaves propertyValues null.
            this.propertyValues = new HashSet();

            Iterator iter = values.iterator();
            String val = null;

            while ( iter.hasNext() )
            {
               val = new String( iter.next().toString() );
               this.propertyValues.add( val );
            }

         }

         this.isUserProperty = source.isIsUserProperty();
      }
   }

   /*
    * property specific methods
    */

   public String getPropertyName()
   {
      return propertyName;
   }

   public void setPropertyName( String propertyName )
   {
      if ( isUserProperty )
         this.propertyName = propertyName;
      else
         throw new IllegalArgumentException( bundle.getString( "NATURAL_PROPERTY_CANNOT_BE_ALTERED" ) );
   }

   /*
    * property value specific methods
    */

   public HashSet getPropertyValues()
   {
      // Returns the held set itself, not a copy.
      return propertyValues;
   }

   public String getPropertyValuesString()
   {
      String str = "";
      StringBuffer buff = new StringBuffer();

      // Joins the values with commas in set iteration order, then drops the trailing comma. For
      // {"a","b"} it builds "a,b," and returns "a,b" or "b,a". An empty set gives "".
      for ( Iterator itr = propertyValues.iterator(); itr.hasNext(); )
      {
         String val = itr.next().toString();
         buff.append( val ).append( "," );
      }
      int len = buff.length();
      if ( len > 0 )
      {
         str = buff.substring( 0, len - 1 );
      }
      return str;
   }

   public void setPropertyValues( HashSet propertyValues )
   {
      if ( isUserProperty )
      {
         // A null argument is ignored; otherwise the given set itself becomes the value set.
         if ( propertyValues != null )
            this.propertyValues = propertyValues;
      }
      else
      {
         throw new IllegalArgumentException( bundle.getString( "NATURAL_PROPERTY_CANNOT_BE_ALTERED" ) );
      }

   }

   public void addPropertyValues( HashSet propertyValues )
   {
      if ( isUserProperty )
      {
         if ( propertyValues != null )
            this.propertyValues.addAll( propertyValues );
      }
      else
         throw new IllegalArgumentException( bundle.getString( "NATURAL_PROPERTY_CANNOT_BE_ALTERED" ) );

   }

   public void deletePropertyValues( HashSet propertyValues )
   {
      if ( isUserProperty )
      {
         if ( propertyValues != null )
            this.propertyValues.removeAll( propertyValues );
      }
      else
         throw new IllegalArgumentException( bundle.getString( "NATURAL_PROPERTY_CANNOT_BE_ALTERED" ) );

   }

   public void setPropertyValues( String propertyValues )
   {
      if ( isUserProperty )
      {
         // A null or blank string leaves the values unchanged, but a natural property still
         // throws.
         if ( propertyValues != null && !propertyValues.trim().equals( "" ) )
         {
            // this is a change operation. remove all the previous values
            this.propertyValues.removeAll( this.propertyValues );

            // add new values. assuming comma seperated values.
            StringTokenizer st = new StringTokenizer( propertyValues.trim(), "," );

            while ( st.hasMoreTokens() )
            {
               this.propertyValues.add( st.nextToken() );
            }
         }
      }
      else
      {
         throw new IllegalArgumentException( bundle.getString( "NATURAL_PROPERTY_CANNOT_BE_ALTERED" ) );
      }

   }


   /*
    * user related methods
    */
   public boolean isIsUserProperty()
   {
      return isUserProperty;
   }

   public void setIsUserProperty( boolean bUser )
   {
      // There is no check here, so this can turn a natural property into a user one and unlock the
      // setters.
      this.isUserProperty = bUser;
   }

   /*
    * predefined property value check
    */
   public boolean isValidPropertyValue( String value )
   {
      // This is an exact, case-sensitive membership test on the current values.
      return propertyValues.contains( value );
   }

   /*
    * Equals operation
    */

   public boolean equals( Object obj )
   {


      if (obj == null)
         return false;

      if ( obj instanceof PropertyObject )
      {



         // The objects are equal only when name, value set and flag all match. The name on this
         // side must not be null.
         PropertyObject propObj = (PropertyObject) obj;

         // property  name equality
         if ( !( propertyName.equals( propObj.getPropertyName() ) ) )
         {

            return false;
         }

         // property value name equality
         if ( !( propertyValues.equals( propObj.getPropertyValues() ) ) )
         {
            return false;
         }

         // property user and user defined equality
         if ( !( isUserProperty == propObj.isIsUserProperty() ) )
         {
            return false;
         }

         return true;
      }
      else
         return false;
   }

   /*
    * Form a property object given a Collection of Property objects. Property objects could
    * contain name, value and flag.
    */
   public static PropertyObject fromProperty( ArrayList propList )
   {

      // form the property
      if ( propList.size() != 3 )
         return null;


      // property name
      Property name_ = (Property) propList.get( 0 );
      // The list must hold name, value and flag in that order; any other size has already returned
      // null.
      Property values_ = (Property) propList.get( 1 );
      Property flag_ = (Property) propList.get( 2 );

      // get the name
      Object nameValue = name_.getValue();

      if ( nameValue == null )
      {
         throw new IllegalArgumentException( bundle.getString( "NAME_NULL" ) );
      }

      String name = nameValue.toString();

      nameValue = null;

      // get the value
      Object valuesValue = values_.getValue();

      if ( valuesValue == null )
      {
         throw new IllegalArgumentException( bundle.getString( "VALUE_NULL" ) );
      }

      HashSet values = new HashSet();

      // A Vector value becomes one string per element. Any other value becomes a one-element set
      // through toString.
      if ( valuesValue instanceof java.util.Vector )
      {
         java.util.Vector list = (java.util.Vector) valuesValue;
         Iterator iter = list.iterator();

         while ( iter.hasNext() )
         {

            Object element = iter.next();
            values.add( element.toString() );
         }
      }
      else
      {

         values.add( valuesValue.toString() );
      }

      valuesValue = null;

      // get the flag
      Object flagValue = flag_.getValue();
      // A missing flag value counts as user-defined. A present flag is read as a Uint32, and any
      // code other than 1 makes the property natural.
      int flagCode = USERDEFINED_PROPERTY;

      if ( flagValue != null ) flagCode = ( (Uint32) flagValue ).intValue();

      flagValue = null;


      // get the return value
      PropertyObject propObj = null;

      if ( flagCode == USERDEFINED_PROPERTY )
         propObj = new PropertyObject( name, values, true );
      else
         propObj = new PropertyObject( name, values, false );

      return propObj;

   }

   /*
    * Convert to the property coorresponding to a property set
    */
   public ArrayList toProperty( int num )
   {
      int i = num;

      // set the name, value and flag
      ArrayList list = new ArrayList();
      StringBuffer buff = new StringBuffer();

      // name
      Property name_ = new Property();
      name_.setPropertyType( 7 );
      // The keys are PROPNAME, PROPVALUE and PROPFLAG, each followed by num, matching the slot
      // numbering in LUNObject.fromPropertySet.
      buff.append( AllocatorRequestHandler.PROPNAME ).append( i );
      name_.setKey( buff.toString() );
      name_.setValue( new UnicodeString( propertyName ));

      list.add( name_ );

      // value
      Property value_ = new Property();
      value_.setPropertyType( 7 );
      buff.setLength( 0 );
      buff.append( AllocatorRequestHandler.PROPVALUE ).append( i );
      value_.setKey( buff.toString() );

      // Values are always written as a Vector of UnicodeString in set iteration order, even when
      // there is only one value.
      Vector valList = new Vector();
      Iterator itr = propertyValues.iterator();
      String val = null;

      while ( itr.hasNext() )
      {
         val = itr.next().toString();
         valList.add( new UnicodeString( val ) );
      }

      value_.setValue( valList );

      list.add( value_ );

      // flag
      Property flag_ = new Property();
      flag_.setPropertyType( 3 );
      buff.setLength( 0 );
      buff.append( AllocatorRequestHandler.PROPFLAG ).append( i );
      flag_.setKey( buff.toString() );

      if ( isUserProperty )
         flag_.setValue( new Uint32( USERDEFINED_PROPERTY ) );
      else
         flag_.setValue( new Uint32( NATURAL_PROPERTY ) );

      list.add( flag_ );

      return list;
   }

   public String toString()
   {
      // The parts are concatenated with no separators: name "Pool", values [p1] and true give
      // "Pool[p1]true".
      return ( propertyName + propertyValues + isUserProperty );
   }

   public int hashCode()
   {
      // The hash uses the name alone, which agrees with equals because equal objects share a name.
      return propertyName.hashCode();
   }

}
