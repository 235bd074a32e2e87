package vrts.chainedexception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Exception that carries an earlier throwable and an ordered list of named string properties,
 * printed before its stack trace. Every constructor adds the Problem-Type property before anything
 * else.
 */
public class ChainedException extends Exception implements ChainedExceptionInterface {

  private Throwable m_previousThrowable = null;
  /**
   * Static, so calling setVerbose through any instance changes printing for every ChainedException
   * in the JVM.
   */
  private static boolean m_verbose = true;

  // We use a Vector of ChainedProperty's instead of a single
  // Properties object to retain the order that the properties
  // are added.
  protected Vector m_properties = new Vector();

  // Some Constants

  public static final String NAME_KEY = "Problem-Type";
  public static final String CLASS_KEY = "Class";
  public static final String METHOD_KEY = "Method";
  public static final String LOCAL_VAR_KEY = "LocalVar";
  public static final String INSTANCE_VAR_KEY = "InstanceVar";
  public static final String STATIC_VAR_KEY = "StaticVar";
  public static final String PARAMETER_KEY = "Parameter";


  /**
   * This constructor is used to throw a new <code>ChainedException</code> that has no
   * earlier <code>Throwable</code>.
   *
   * @param detailMessage
   */
  public ChainedException(String detailMessage) {
    super(detailMessage);

    this.addProperty(NAME_KEY, "Generic Problem");
  }

  /**
   * This  constructor is used to throw a new <code>ChainedException</code> that takes on a previously thrown <code>Throwable</code>
   *
   * @param previousThrowable
   */
  public ChainedException(java.lang.Throwable previousThrowable) {
    // super() is implicit here, so getMessage() returns null for exceptions built this way.
    this.addProperty(NAME_KEY, "GenericProblem");

    m_previousThrowable = previousThrowable;
  }

  /**
   * This constructor is used to throw a new <code>ChainedException</code>. It is passed a detail message
   * explaining the specifics of the <code>ChainedException</code> as well as a <code>Throwable</code>
   * that is typically the <code>Throwable</code> that was caught that caused this <code>ChainedException</code>
   * to be thrown.
   *
   * @param detailMessage
   * @param previousThrowable
   */
  public ChainedException(String detailMessage, Throwable previousThrowable) {
    super(detailMessage);

    this.addProperty(NAME_KEY, "GenericProblem");
    
    m_previousThrowable = previousThrowable;
  }

  /**
   * This method iterates through a <code>Properties</code> object and calls <code>addProperty( key, value
   * );</code> for each key/value pair in the <code>Properties</code> object. This will not clear all existing
   * properties unless the <code>Properties</code> object contains all of those keys.
   *
   * @param moreProperties Properties object of <code>key, value</code> pairs that will be added to this
   * exception's properties
   */
  public final void addProperties(Properties moreProperties) {

    // A null map is ignored rather than treated as an error.
    if (moreProperties == null) {
      return;
    }

    Enumeration keys = moreProperties.keys();

    while(keys.hasMoreElements() ) {
      // Keys must be Strings; a non-String key placed through Hashtable.put would throw
      // ClassCastException here.
      String key = (String) keys.nextElement();
      this.addProperty( key, moreProperties.getProperty( key ));
    }

  }

  /**
   * This method sets the verbose mode for all <code>ChainedException</code>s. When this is set to
   * <code>true</code> and printStackTrace() is called on a <code>ChainedException</code>, the entire
   * stack trace will be printed.
   *
   * @param flag <code>true</code> sets verbose mode to on, otherwise verbose mode is off
   */
  public static final void setVerbose(boolean flag) {
    m_verbose = flag;
  }


  /**
   * This method returns the "verbose" flag of the <code>ChainedException</code>
   *
   * @see setVerbose
   * @return m_verbose flag of the <code>ChainedException</code>
   */
  public final boolean isVerbose() {
    return m_verbose;
  }

  /**
   * This method adds the <code>key, value</code> pair to the <code>ChainedException</code>'s
   * properties.
   * If there are previous objects that have identical keys, they will be replaced with the new objects.
   * If the key or the value is null, or the key is blank, it won't be added to the properties Vector
   *
   * @param key String
   * @param value String
   */
  public final void addProperty(String key, String value) {

    // Null keys, null values and blank keys are dropped silently, so a property cannot be cleared
    // by passing null.
    if( key == null || value == null ) {
      return;
    }

    if ( key.trim().length() == 0 ) {
      return;
    }

    ChainedProperty newProperty = new ChainedProperty(key, value);

    // contains and indexOf use ChainedProperty.equals, which compares names only. A repeated key
    // replaces the value in its original slot, so insertion order survives updates and
    // Problem-Type stays first.
    if( m_properties.contains( newProperty ) ) {
      int location = m_properties.indexOf( newProperty );
      m_properties.set( location, newProperty );
    }
    else {
        m_properties.add( newProperty );
    }

  }


  public final void setName(String name) {
    this.addProperty(NAME_KEY, name);
  }


  public final void setClass(String className) {
    this.addProperty(CLASS_KEY, className );
  }


  public final void setMethod( String methodName ) {
    this.addProperty( METHOD_KEY, methodName );

  }

  /**
   * Stored under "Parameter-" plus the name. For example, addParameter("count", new Integer(3))
   * prints as "Parameter-count = 3". A null object is recorded as the text "null", and a null name
   * gives the key "Parameter-null".
   */
  public final void addParameter( String parameterName, Object parameterInstance ) {
    if( parameterInstance != null ) {
      this.addProperty( PARAMETER_KEY + "-" + parameterName, parameterInstance.toString() );
    }
    else {
        this.addProperty( PARAMETER_KEY + "-" + parameterName, "null");
    }

  }

  /**
   * Same pattern as addParameter, using the LocalVar- prefix.
   */
  public final void addLocalVariable( String variableName, Object variableInstance ) {
    if( variableInstance != null ) {
      this.addProperty( LOCAL_VAR_KEY + "-" + variableName, variableInstance.toString() );
    }
    else {
        this.addProperty( LOCAL_VAR_KEY + "-" + variableName, "null" );
    }

  }

  public final void addInstanceVariable( String variableName, Object variableInstance ) {
    if( variableInstance != null ) {
      this.addProperty( INSTANCE_VAR_KEY + "-" + variableName, variableInstance.toString() );
    }
    else {
        this.addProperty( INSTANCE_VAR_KEY + "-" + variableName, "null" );
    }
  }

  public final void addStaticVariable( String variableName, Object variableInstance ) {
    if( variableInstance != null ) {
      this.addProperty( STATIC_VAR_KEY  + "-" + variableName, variableInstance.toString() );
    }
    else {
        this.addProperty( STATIC_VAR_KEY  + "-" + variableName, "null" );
    }
  }

  // The first property is always the problem type set by the constructors
  public final String getName() {
    // Index 0 always holds Problem-Type, because the constructors add it first and addProperty
    // replaces in place. The Vector is therefore never empty, and firstElement cannot fail.
    return ((ChainedProperty)m_properties.firstElement()).getValue();
  }

  /**
   * Output order is: the properties, then this trace only in verbose mode, then the earlier
   * throwable. A ChainedException cause always prints, so its own properties appear; any other
   * cause prints only in verbose mode.
   */
  public void printStackTrace() {

    System.err.println( this.getExceptionDetails() );

    if ( m_verbose ) {
      super.printStackTrace(System.err);
    }

    if ( m_previousThrowable != null ) {

      if ( isChainedException(m_previousThrowable) || m_verbose ) {
        m_previousThrowable.printStackTrace();
      }
    }
  }

  /**
   * Same order as printStackTrace(), written to the given stream.
   */
  public void printStackTrace(PrintStream detailPrintStream) {
    detailPrintStream.println( this.getExceptionDetails() );

    if ( m_verbose ) {
      super.printStackTrace(detailPrintStream);
    }

    if ( m_previousThrowable != null ) {

      if ( isChainedException(m_previousThrowable) || m_verbose ) {
        m_previousThrowable.printStackTrace(detailPrintStream);
      }
    }

  }

  /**
   * Same order as printStackTrace(), written to the given writer.
   */
  public void printStackTrace(PrintWriter detailPrintWriter) {
    detailPrintWriter.println( this.getExceptionDetails() );

    if ( m_verbose ) {
      super.printStackTrace( detailPrintWriter );
    }

    if ( m_previousThrowable != null ) {

      if ( isChainedException(m_previousThrowable) || m_verbose ) {
        m_previousThrowable.printStackTrace(detailPrintWriter);
      }
    }

  }


  /**
   * Returns a fresh copy, so changes to it do not affect this exception. The Hashtable does not
   * keep insertion order.
   */
  public final Properties getProperties() {

	  Properties Props = new Properties();

      for( int i=0; i< m_properties.size(); i++ ) {
        ChainedProperty currProp = (ChainedProperty)m_properties.elementAt( i );

	      Props.setProperty( currProp.getName(), currProp.getValue() );
      }

      return Props;

  }

  /**
   * Layout is a header, then one indented "key = value" line per property in insertion order, then
   * a footer. In verbose mode a start-of-trace banner follows, with no trailing newline; the
   * println in printStackTrace ends that line.
   */
  public String getExceptionDetails() {

    StringBuffer string = new StringBuffer();

    string.append( "    Additional Properties\n" );

    Enumeration e = m_properties.elements();

    if ( e == null || (! e.hasMoreElements()) ) {
      string.append( "        NO ADDITIONAL PROPERTIES\n" );
    }
    else {

      while( e.hasMoreElements() ) {
        ChainedProperty currProp = (ChainedProperty)e.nextElement();
        String key = currProp.getName();
        String value = currProp.getValue();
        string.append( "        " + key + " = " + value + "\n" );
      }
    }

    string.append( "    End of Additional Properties\n" );

    if ( m_verbose ) {
      string.append( "******* Start of Exception Stack Trace *******" );
    }

    return string.toString();

  }

  public final Throwable getPreviousThrowable() {
    return m_previousThrowable;
  }

  /**
   * This method will return true if the <code>Throwable</code> passed in is an instance of ChainedExceptions
   */
  public static final boolean isChainedException( Throwable throwable ) {
    // instanceof is false for null, so a null argument returns false.
    if ( throwable instanceof ChainedException ) {
      return true;
    }
    else {
      return false;
    }
  }


  /**
   * Non-static inner class, so each property holds a reference to the exception that owns it.
   */
  private final class ChainedProperty {

    String m_name;
    String m_value;

    ChainedProperty( String name, String value ) {
      m_name = name;
      m_value = value;
    }

    String getName() {
      return m_name;
    }

    String getValue() {
      return m_value;
    }

    /*
     * This method returns true if the names of the Chained Objects are the same
     * COMPARE CAREFULLY WITH HASHCODE!
     */
    public final boolean equals( Object object ) {
      if ( object instanceof ChainedProperty ) {
        if ( m_name.equals( ((ChainedProperty)object).getName() ) ){
          return true;
        }
        else {
          return false;
        }
      }
      else {
        return false;
      }
    }

  }

}
