package vrts.ob.ci.custom.dom;

import java.lang.reflect.Constructor;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.DOMObjectFactory;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Singleton that registers the custom DOM implementation classes with DOMObjectFactory under type
 * codes 2001 to 2005, and hands every other call through to DOMObjectFactory.
 */
public class CIObjectFactory
{

    private CIObjectFactory ()
    {

        // An XError from one registration skips the ones after it, and the instance is still
        // created and returned.
        try
        {
            registerClass ( 2001,
                    "vrts.ob.ci.custom.dom.CustomDatabase" );

            registerClass ( 2002,
                    "vrts.ob.ci.custom.dom.CustomProvider" );

            registerClass ( 2003,
                    "vrts.ob.ci.custom.dom.CustomTypeObject" );

            registerClass ( 2004,
                            "vrts.ob.ci.custom.dom.CustomNode" );
            registerClass ( 2005,
                            "vrts.ob.ci.custom.dom.SLNode" );
        }
        catch ( XError e ) {
        }
    }

    /**
     * Synchronized so concurrent first callers build and register only one instance.
     */
    public static synchronized CIObjectFactory getInstance()
    {
        if(m_ciObjectFactory == null)
        {
            m_ciObjectFactory = new CIObjectFactory ();
        } 
        return m_ciObjectFactory;
    }


    /**
     * This is used to register new custom classes.
     *
     * @param iType
     *                  the provided type
     * @param sClassName
     *                  the implementation class name.
     * @exception XError
     *                  Exception
     */
    public void registerClass ( int iType,
            String sClassName ) throws XError
    {
        // Any Throwable, Errors included, is logged at SEVERE and rethrown as an XError with the
        // same code that the other methods in this class use.
        try
        {
            DOMObjectFactory.registerClass(iType,sClassName);
        } catch(Throwable e)
        {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Exception ",e);
            throw new XError(-805306370, false, e);
        }
    }

    /**
     * Unregister the specified class.
     * 
     * @param iType
     *                  the type
     * @exception XError
     *                  Exception
     */
    public void unRegisterClass ( int iType ) throws XError
    {
        try
        {   
            DOMObjectFactory.unRegisterClass(iType);
        } catch(Throwable e)
        {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Exception ",e);
            throw new XError(-805306370, false, e);
        }
    }

    /**
     * Returns the object implementation class name given the type
     * 
     * @param iType
     *                  the type
     * @return String the implementation class name
     */
    public String getClassNameForType ( int iType )
    {   
       return DOMObjectFactory.getClassNameForType(iType);
    }

    /**
     * Returns the object implementation class given the type
     * 
     * @param iType
     *                  the type
     * @return Class the implementation class
     */
    public Class getClassForType ( int iType )
    {

        return DOMObjectFactory.getClassForType(iType);
        
    }

    /**
     * Returns a new instance for the specified type
     * 
     * @param iType
     *                  the type
     * @return Object the instance
     */
    public Object getDOMObjectForType ( int iType )
    {
        return DOMObjectFactory.getDOMObjectForType(iType);
    }

    /**
     * Creates an instance of the specified type through the constructor
     * whose parameter classes match the classes of the "args" elements.
     * 
     * @param iType
     *                  the type
     * @param args
     *                  the constructor arguments
     * @exception XError
     *                  Exception
     * @return Object the instance
     */
    public Object getDOMObjectForType ( int iType,
            Vector args ) throws XError
    {
        // A null vector falls back to the no-argument path. An empty vector selects the public
        // no-argument constructor.
        if ( args == null )
            return getDOMObjectForType ( iType );

        Object obj = null;
        try
        {
            Class objClass = getClassForType ( iType );
            Class[] argsClassArr = new Class[args.size ()];
            Object[] argObjArr = new Object[args.size ()];

            for ( int i = 0; i < args.size (); i++ )
            {
                Object argObj = args.elementAt ( i );
                // Matching uses each argument's exact runtime class. A constructor declared with a
                // supertype or a primitive parameter is not found, so an Integer argument will not
                // match an int parameter. A null element fails here and surfaces as an XError.
                argsClassArr[i] = argObj.getClass ();
                argObjArr[i] = argObj;
            }

            // Only public constructors are searched.
            Constructor cons = objClass.getConstructor ( argsClassArr );
            
            obj = cons.newInstance ( argObjArr );
            
            return obj;
        } catch ( Throwable e )
        {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "exception " , e);
            throw new XError(-805306370,false,e);
        }
    }

    private static CIObjectFactory m_ciObjectFactory  =  null;    
    private static Logger m_logger = null;
    static
    {
        CILogPreferences prefs = CILogPreferences.getInstance ();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }
}
