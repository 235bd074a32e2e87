/*
 * Keeps a static registry that maps integer purger type codes to class names, and builds IPurger
 * instances from it by reflection. A class must be registered with registerClass before getPurger
 * can create it. The default type chosen with setDefaultPurger goes through the same lookup.
 * Creation failures come back as null rather than as exceptions.
 */
package vrts.ob.ci.dom;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

public class PurgerFactory
{

    public static int DEFAULT_TIMETOLIVE = 30;
    public static int DEFAULT_SHORT_SLEEP = 20;
    public static int DEFAULT_LONG_SLEEP = 50;
    /**
     * Creating this instance when the class loads runs the private constructor, which creates the
     * registry table before any static method reads it.
     */
    private static PurgerFactory m_purgerFactory = new PurgerFactory();
    private static Hashtable m_purgerTypes;
    private static int m_defaultPurger;

    private PurgerFactory()
    {
        m_purgerTypes = new Hashtable();
    }

    /**
     * A second registration of the same code is rejected rather than replacing the class name, so
     * call unRegisterClass first to change it.
     */
    public static void registerClass(int purgertype, String classname)
        throws Exception
    {
        if (m_purgerTypes.containsKey(new Integer(purgertype)))
            throw new Exception("Message type is already registered.");
        else
            m_purgerTypes.put(new Integer(purgertype), classname);
    }

    public static void unRegisterClass(int purgertype)
        throws Exception
    {
        if (!m_purgerTypes.containsKey(new Integer(purgertype)))
            throw new Exception("Type is not registered.");
        else
            m_purgerTypes.remove(new Integer(purgertype));
    }

    /**
     * Uses the class's public no-argument constructor. An unregistered code gives a null class
     * name, so Class.forName throws and null is returned. The same happens for a missing class, a
     * failed construction or a class that is not an IPurger.
     */
    public static IPurger getPurger(int purgertype)
    {
        String classname = (String)m_purgerTypes.get(new Integer(purgertype));
        try
        {
            Class purgerClass = Class.forName(classname);
            return (IPurger)purgerClass.newInstance();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Needs a public constructor taking three int parameters in this order; the arguments are
     * boxed as Integer for the reflective call.
     */
    public static IPurger getPurger(int purgertype, int time_to_live, int short_sleep, int long_sleep)
    {
        String classname = (String)m_purgerTypes.get(new Integer(purgertype));
        try
        {
            Class purgerClass = Class.forName(classname);
            Class param[] = {
                Integer.TYPE, Integer.TYPE, Integer.TYPE
            };
            Constructor purger_constr = purgerClass.getConstructor(param);
            Object args[] = {
                new Integer(time_to_live), new Integer(short_sleep), new Integer(long_sleep)
            };
            Object o = purger_constr.newInstance(args);
            return (IPurger)o;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The code is not checked against the registry here; until this is called the default is 0.
     */
    public static void setDefaultPurger(int purger_type)
    {
        m_defaultPurger = purger_type;
    }

    public static IPurger getDefaultPurger()
    {
        return getPurger(m_defaultPurger);
    }

    public static IPurger getDefaultPurger(int time_to_live, int short_sleep, int long_sleep)
    {
        return getPurger(m_defaultPurger, time_to_live, short_sleep, long_sleep);
    }

}
