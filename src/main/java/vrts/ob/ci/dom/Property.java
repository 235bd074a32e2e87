package vrts.ob.ci.dom;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.IDataType;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * The Property class is used to represent key/value pairs exchanged
 * between a container and provider.
 * It is used in master/child relationships, objects
 * and messages. In typical usage, the value of the object represents
 * the base value of the object being retrieved or set. 
 * The Key acts as the key to the value. For example, a child 
 * object is identified by a key. 
 *
 */
public class Property implements DOMSerializable, Cloneable
{
	/**
	 * The property type.  
	 */
	private int 		m_type;

	/**
	 * Flag associated with the Property
	 */
	private long    m_flags;
	
	/**
	 * The name.
	 */
	private String	m_key;
	
	/**
	 * The value. 
	 */
	private Object	m_value;
    private static Logger m_logger;

    static
    {
         m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", CILogPreferences.getInstance());
    }

    /**
     * Creates a new Property.
     */
    public Property()
    {
        this(0, 0L, "", null);
    }

    /**
     * @param type The type of the object.
     * @param flags Flags to be associated with the object
     */
	public Property(int type, long flags)
	{
		this(type, flags, "", null);
	}
	

	/**
	 * Constructor
	 * @param key		KEY.
	 * @param value		The value.
	 * @param type  PropertyType to be setup for the object. 
	 * @param flags Flags to be associated with the object
	 */
	public Property(int type, long flags, String key, Object value)
	{
        m_type = type;
		m_flags = flags;
		m_key = key;
		m_value = value;
	}
	
	/**
	 * Sets the value of the object.
	 * @param value The value.
	 */
	public void setValue(Object value)
	{
		m_value = value;
	}

   /**
	 * Sets the key.
	 * @param key The key for the object.
	 */
	public void setKey(String key)
	{
		m_key = key;
	}

	/**
	 * Returns the key.
	 * @return The key.
	 */
	public String getKey()
    {	
		return m_key;
	}

	/**
	* Get the flags for the Property
	*/
	public long getFlags()
	{
		return m_flags;
	}

	/**
	* Set the flags for the Property
	*/
	public void setFlags( long flags )
	{
		 m_flags = flags;
	}

	/**
	 * @return Returns the PropertyType.
	 */
	public int getPropertyType()
	{
		return m_type;
	}
    
	/**
	 * @param PropertyType The PropertyType to set.
	 */
	public void setPropertyType(int PropertyType)
	{
		this.m_type= PropertyType;
	}
	/**
	 * Returns the value of the object. 
	 * @return The value.
	 */
	public Object getValue()
	{
		return m_value;
	}
	
    /**
     * Sets the most significant bit of the type, which marks an array value.
     */
    private void setTypeMSB()
    {
        // Marks an array on the wire. As an int the type turns negative; for example, 11 becomes
        // 0x8000000B.
        m_type |= 0x80000000;
    }
    
    /**
     * Clears the array marker bit of the type.
     */
    private void unsetTypeMSB()
    {
        // Recovers the element type, for example 0x8000000B back to 11.
        m_type &= 0x7FFFFFFF;
    }
    
    /**
     * @return true if the type carries the array marker or the value is a Vector.
     */
    public boolean isArray()
    {
        // True exactly when m_type is negative.
        if ((m_type & 0x80000000) == 0x80000000)
            return true;

        if(m_value!=null && m_value instanceof Vector)
          return true;
        else
          return false;  
    }
   	
	/**
	 * This method creates an instance using the specified DOMInputStream
     *
	 * @param is The DOMInputStream.
	 * @exception DataMarshallException Thrown on deserialization error.
	 */
    public void fromInputStream(DOMInputStream is) throws DataMarshallException
    {
        try
        {
        	// Wire order is type, key, flags, value. toOutputStream writes the same order, and the
        	// two must stay in step.
        	m_type = is._readUint32().intValue();
            m_key = is.readSimpleString().toString();
            // Flags travel as 32 bits. toOutputStream casts m_flags to int, so only the low 32
            // bits survive a round trip.
            m_flags = is._readUint32().longValue();
        
        	if(m_logger.isLoggable(Level.FINE)) { m_logger.log(Level.FINE, "Property: Type:" + m_type + " ");}
            
            if (isArray())
            {
                // Cleared before use so m_type holds the element type. Afterwards isArray still
                // reports true through the Vector value.
                unsetTypeMSB();

            int type = m_type;
            // Array layout: a count, then that many values, all read with the single element type.
            int count = is._readUint32().intValue();
            Vector values = new Vector();
            for ( int i=0;i<count;i++ )
            {
                Object value = PropertyTypeFactory.readObject(type,is);
               	values.addElement(value); 
            }
            m_value = values;
        }
        else
        {
                m_value = PropertyTypeFactory.readObject(m_type,is);
            }       


			// Binary values are not logged
			if(m_type == 8)   
			{ 
        		if(m_logger.isLoggable(Level.FINE)) { 
             	    m_logger.log(Level.FINE, "Property Name: "+ m_key ); }   
      		}      		
      		else
      		{ 
      			 if(m_logger.isLoggable(Level.FINE))
                { 
                  m_logger.log(Level.FINE, "Property Name: "+m_key+" Value:" +m_value ); }
            }   
      		
        }   
        catch(Exception ex)
        { 
          m_logger.log(Level.SEVERE, "Exception ",ex); 
          // The original exception is only logged; the DataMarshallException carries a message
          // alone.
          throw new DataMarshallException("Exception while un-marshalling of property");
        
        } /* Catch all exceptions */   
        
    } /* fromInputStream() */   
	
	
	/**
	 * This method serializes the object to the output
	 * stream provided.
     *
	 * @param os The OutputStream.
	 * @exception DataMarshallException Thrown on serialization error.
	 */
    public void toOutputStream(DOMOutputStream os) throws DataMarshallException
    {
      try 
      {
        if(m_value instanceof Vector){
            Vector values = (Vector)m_value;

          int valueType = m_type;

          if( m_logger.isLoggable(Level.FINE)) {
             m_logger.log(Level.FINE,"Property type before marshalling "+valueType);
          }

          // The top bit is set on m_type only for this write and is restored below. The object
          // therefore keeps its element type for isValid and later writes.
          setTypeMSB();
          try {
          os.writeUint32(m_type);
          if( m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE,"Property type after marshalling "+m_type);
          }
          } finally {
          m_type = valueType;
          }
          if( m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE,"Property type restored "+m_type);
          }

          os.writeSimpleString(new SimpleString(m_key) );
          os.writeUint32((int)m_flags);

        int count = values.size();
        // An empty Vector still goes out as an array with count 0.
        os.writeUint32(count);
        for(int i=0;i<count;i++)
              {
            Object value = values.get(i);
                // Every element is written with the one element type, so all elements must be of
                // the class that type expects.
                PropertyTypeFactory.writeObject(valueType,value,os);
              }
        }
        else
        {
          os.writeUint32(m_type);
          os.writeSimpleString(new SimpleString(m_key) );
          os.writeUint32((int)m_flags);
          PropertyTypeFactory.writeObject(m_type,m_value,os);
            }
      }
      catch(Exception ex)
      {
          m_logger.log(Level.SEVERE, "Exception ",ex);
          throw new DataMarshallException("Exception while marshalling property.");
      }
    } /* toOutputStream() */
    
    /*
     * Clones 
     */
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone already copies every field. The clone shares m_value, so a Vector or other
    // mutable value is seen by both objects.
    Property prop = (Property)super.clone();
    prop.m_type = m_type;
    prop.m_flags = m_flags;
    prop.m_key =  m_key;
    prop.m_value = m_value;
    return prop;
  }
    
    /* (non-Javadoc)
     * @see vrts.ob.ci.io.DOMSerializable#getDOMObjectType()
     */
    public int getDOMObjectType()
    {
        // Same code that DOMObjectFactory registers for this class.
        return 1002;
    }    
    
    /*
	 * Returns true if the value matches the property type.
	 */
	protected boolean isValid()
	{
        Object checkedValue;
        
		if ((m_value == null) || (m_type==0))
		{
			return false;
		}

		if (m_value instanceof Vector)
		{
          // An empty Vector is checked as the Vector itself, which passes every known type. For
          // example, type 11 with an empty Vector is valid, while an unknown type such as 18 still
          // is not.
          if(! ((Vector)m_value).isEmpty()) 
            {
            checkedValue = ((Vector) m_value).elementAt(0);
            if (checkedValue == null)
            return false;
            }
            else
            checkedValue=m_value;
		}
		else
		{
			checkedValue = m_value;
		}
		
		// Here checkedValue contains the first element of the value if value is vector
		
		switch(m_type)
		{
			// Only types 1 to 17 and 65541 are accepted. Each also accepts a Vector, so a nested
			// Vector passes as well.
			case 1:
				return ((checkedValue instanceof Bool) || (checkedValue instanceof Vector));
			case 2:
				return ((checkedValue instanceof Int32) || (checkedValue instanceof Vector));
			case 3:
				return ((checkedValue instanceof Uint32) || (checkedValue instanceof Vector));
			case 4:
				return ((checkedValue instanceof Int64) || (checkedValue instanceof Vector));
			case 5:
				return ((checkedValue instanceof Uint64) || (checkedValue instanceof Vector));
			case 6:
				return ((checkedValue instanceof SimpleString) || (checkedValue instanceof Vector));
			case 7:
				return ((checkedValue instanceof UnicodeString) || (checkedValue instanceof Vector));
			case 8:
				return ((checkedValue instanceof Binary) || (checkedValue instanceof Vector));
			case 9:
				return ((checkedValue instanceof GUID) || (checkedValue instanceof Vector));
			case 10:
				return ((checkedValue instanceof PropertySet) || (checkedValue instanceof Vector));
			case 11:
				return ((checkedValue instanceof VxObjID) || (checkedValue instanceof Vector));
			case 12:
				return ((checkedValue instanceof CIObject) || (checkedValue instanceof Vector));
			case 13:
				return ((checkedValue instanceof Provider) || (checkedValue instanceof Vector));
			case 14:
				return ((checkedValue instanceof Database) || (checkedValue instanceof Vector));
			case 15:
				return ((checkedValue instanceof TypeObject) || (checkedValue instanceof Vector));
      case 16:
      		return ((checkedValue instanceof I18N) || (checkedValue instanceof Vector));
      case 17:
      		return ((checkedValue instanceof I18NFormattedString) || (checkedValue instanceof Vector));
      case 65541:
      		return ((checkedValue instanceof TimeTicks ) || ( checkedValue instanceof Vector ));
			default:
				return false;
		}
	}
	
	/**
	 * Finds the property type for a value; for a Vector the first element is used.
	 * @param value The value.
	 * @return The property type, or -1 if it cannot be determined.
	 */
	public static int findType(Object value)
	{
		int returnValue = -1;
        
        if(value == null)
        {
            return -1;
        }
        
		if (value instanceof Vector)
	   	  {
          // An empty Vector or a null first element gives -1, since no element remains to inspect.
          if( ((Vector)value).isEmpty() )
            {
              return -1;
            }
          else
              value = ((Vector) value).elementAt(0);
          if( value == null )
              {
    				  return -1;
              }
		}
    
		// IDataType is tested first, so a value implementing it reports its own getType before the
		// class checks below. A Vector yields the element type, without the array bit.
		if (value instanceof IDataType)
		{
			returnValue = ((IDataType)value).getType();

		}
		else if (value instanceof PropertySet)
		{
			returnValue = 10;
		}
		else if (value instanceof CIObject)
		{
			returnValue = 12;
		}
		else if (value instanceof Provider)
		{
			returnValue = 13;
		}
		else if (value instanceof TypeObject)
		{
			returnValue = 15;
		}
    else if (value instanceof Database)
    {
      returnValue = 14;
    }
    
		return returnValue;
	}
	
	/*
	*Overloaded toString method to print the property
	*/
	public String toString()
	{
		StringBuffer key = new StringBuffer();
		key.append("[Property:{");
		// A null key or value is left out; an empty key still prints "Key=".
		if( m_key != null )
		{
			key.append("Key=");
			key.append(m_key.toString());
		}
		if( m_value != null )
		{
			key.append(",Value=");
			key.append(m_value.toString());
		}
		key.append("}]");
		return key.toString();
	}
}
