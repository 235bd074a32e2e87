/*
 * Represents one type in a database's type hierarchy. It holds the IDs of objects of exactly this
 * type, its own properties and provider interfaces, and links to its supertypes and derived types.
 * Inherited views are built on demand: properties and interfaces recursively upward through
 * supertypes, objects recursively downward through derived types. buildHierarchy links this type
 * into each supertype's derived list, and isA walks supertypes with a per-type result cache. Most
 * operations take the parent Database's lock, so setParentDatabase must be called first. marshall
 * and unmarshall convert the type to and from a PropertySet.
 */
package vrts.ob.ci.dom;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

public class TypeObject
    implements DOMSerializable
{

    /**
     * Sentinel stored in m_isAMap for a cached negative isA answer; isA compares it with ==, so
     * only its identity matters.
     */
    private final Object OBJECT_NOT_ISA = "";
    private boolean m_preFetched;
    private VxObjID m_id;
    private SimpleString m_type;
    private String m_typeName;
    private PropertySet m_data;
    /**
     * The object lists drive the recursive builds and isA. m_superTypes holds only names; that is
     * what unmarshall fills and marshall writes, while the object list is set separately through
     * setSuperTypeObjects.
     */
    private Vector m_superTypeObjects;
    private Vector m_derivedTypeObjects;
    private Vector m_superTypes;
    private Vector m_derivedTypes;
    private Vector m_interfaces;
    /**
     * IDs of objects whose type is exactly this type; objects of derived types are held in those
     * types' own sets.
     */
    private HashSet m_objIds;
    private Database m_parent;
    private long m_flags;
    /**
     * isA cache keyed by the other type's name, holding either that TypeObject for a positive
     * answer or OBJECT_NOT_ISA for a negative one.
     */
    private HashMap m_isAMap;
    private static Logger m_logger;

    static
    {
        // The logger is fetched once, when the class loads, with the shared CI log preferences and
        // shared by all instances.
        CILogPreferences logPref = CILogPreferences.getInstance();
        Logger packageLogger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPref);
        m_logger = packageLogger;
    }

    /**
     * Returns a new set, so the caller may change it, holding this type's IDs plus, recursively,
     * every derived type's IDs. For A with {1}, derived B with {2} and B's derived C with {3}, A
     * yields {1, 2, 3}; duplicates collapse in the set.
     */
    protected HashSet buildObjects()
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        HashSet tmp = null;
        if (m_objIds != null)
            tmp = (HashSet)m_objIds.clone();
        else
            tmp = new HashSet();
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, (new StringBuffer()).append(m_typeName).append(": Collecting the objects.").toString());
        TypeObject dto;
        for (Enumeration allDerived = getDerivedTypeObjectsList().elements(); allDerived.hasMoreElements(); tmp.addAll(dto.buildObjects()))
            dto = (TypeObject)allDerived.nextElement();

        lock._dbUnLock();
        return tmp;
    }

    /**
     * Starts from a clone of this type's own properties and merges in each supertype's fully
     * built, itself recursive, property set, walking the supertype list from last to first. A
     * supertype whose merge throws XError is logged and skipped, so the rest still build.
     */
    protected PropertySet buildProperties()
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        PropertySet tmp = null;
        if (m_data != null)
            tmp = (PropertySet)m_data.clone();
        else
            tmp = new PropertySet();
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, (new StringBuffer()).append(m_typeName).append(": Collecting the properties.").toString());
        // Asking getSuperTypeObjectList for the size also creates an empty list when none was set,
        // which is why m_superTypeObjects can be read directly inside the loop.
        for (int i = getSuperTypeObjectList().size() - 1; i >= 0; i--)
        {
            TypeObject stypeObj = (TypeObject)m_superTypeObjects.elementAt(i);
            PropertySet superProps = stypeObj.buildProperties();
            try
            {
                tmp.merge(superProps);
            }
            catch (XError _ex)
            {
                if (m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING, (new StringBuffer()).append(m_typeName).append(": Could not merge the properties of ").append(stypeObj.getTypeName()).toString(), _ex);
                continue;
            }
        }

        lock._dbUnLock();
        return tmp;
    }

    /**
     * Takes no lock itself; getInterfaces holds it. Own interfaces come first, then each
     * supertype's recursively built interfaces in list order, skipping any already present by
     * equals. Own [I1] with supertypes giving [I1, I2] and [I2, I3] yields [I1, I2, I3].
     */
    protected Vector buildInterfaces()
    {
        TypeObject dto = null;
        Vector tmp_iFaces = null;
        if (m_interfaces != null)
            tmp_iFaces = (Vector)m_interfaces.clone();
        else
            tmp_iFaces = new Vector();
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, (new StringBuffer()).append(m_typeName).append(": Collecting the interfaces.").toString());
        for (int i = 0; i < getSuperTypeObjectList().size(); i++)
        {
            dto = (TypeObject)m_superTypeObjects.elementAt(i);
            Enumeration inherit_iFaces = dto.buildInterfaces().elements();
            while (inherit_iFaces.hasMoreElements())
            {
                ProviderInterface pi = (ProviderInterface)inherit_iFaces.nextElement();
                if (!tmp_iFaces.contains(pi))
                {
                    if (m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE, (new StringBuffer()).append("Using interface from ").append(dto.getTypeName()).append(" In ").append(getTypeName()).toString());
                    tmp_iFaces.addElement(pi);
                }
            }
        }

        return tmp_iFaces;
    }

    /**
     * Registers this type as a derived type of every supertype, which buildObjects and
     * setPreFetched need in order to reach it. The supertype objects must be set before this call,
     * and breakHierarchy removes the same links.
     */
    protected void buildHierarchy()
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        Enumeration allSuper;
        TypeObject dto;
        for (allSuper = getSuperTypeObjectList().elements(); allSuper.hasMoreElements(); dto.addDerivedTypeObject(this))
            dto = (TypeObject)allSuper.nextElement();

        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, (new StringBuffer()).append(m_typeName).append(" :Built the hierarchy.").toString());
        lock._dbUnLock();
    }

    protected void breakHierarchy()
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        Enumeration allSuper;
        TypeObject dto;
        for (allSuper = getSuperTypeObjectList().elements(); allSuper.hasMoreElements(); dto.removeDerivedTypeObject(this))
            dto = (TypeObject)allSuper.nextElement();

        if (m_logger.isLoggable(Level.INFO))
            m_logger.log(Level.INFO, (new StringBuffer()).append(m_typeName).append(" :Broke the hierarchy.").toString());
        lock._dbUnLock();
    }

    /**
     * Adds the object and its name together so the two derived lists stay in step. A type already
     * present, compared by name through equals, is not added again, and null is ignored.
     */
    protected void addDerivedTypeObject(TypeObject derivedType)
    {
        if (derivedType == null)
            return;
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        if (!getDerivedTypeObjectsList().contains(derivedType))
        {
            m_derivedTypeObjects.addElement(derivedType);
            getDerivedTypeNamesList().addElement(derivedType.getTypeName());
        }
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, (new StringBuffer()).append(m_typeName).append(" :Added the derived type.").toString());
        lock._dbUnLock();
    }

    /**
     * Removes both the object and its name; an absent or null type leaves the lists unchanged.
     */
    protected void removeDerivedTypeObject(TypeObject derivedType)
    {
        if (derivedType == null)
            return;
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        if (getDerivedTypeObjectsList().contains(derivedType))
        {
            m_derivedTypeObjects.removeElement(derivedType);
            getDerivedTypeNamesList().removeElement(derivedType.getTypeName());
        }
        if (m_logger.isLoggable(Level.INFO))
            m_logger.log(Level.INFO, (new StringBuffer()).append(m_typeName).append(" :Deleted the derived type.").toString());
        lock._dbUnLock();
    }

    /**
     * The hierarchy and interface lists start as null; the private getters below create the
     * supertype and derived lists on first internal use.
     */
    public TypeObject(String name)
    {
        m_typeName = name;
        m_objIds = new HashSet();
        m_preFetched = false;
        m_flags = 0L;
        m_isAMap = new HashMap();
    }

    public TypeObject()
    {
        this("");
    }

    /**
     * Internal loops and additions go through these lazy getters so they never see a null list,
     * whereas the public getters return null for a list that was never set.
     */
    private Vector getSuperTypeObjectList()
    {
        if (m_superTypeObjects == null)
            m_superTypeObjects = new Vector();
        return m_superTypeObjects;
    }

    private Vector getSuperTypeNamesList()
    {
        if (m_superTypes == null)
            m_superTypes = new Vector();
        return m_superTypes;
    }

    private Vector getDerivedTypeObjectsList()
    {
        if (m_derivedTypeObjects == null)
            m_derivedTypeObjects = new Vector();
        return m_derivedTypeObjects;
    }

    private Vector getDerivedTypeNamesList()
    {
        if (m_derivedTypes == null)
            m_derivedTypes = new Vector();
        return m_derivedTypes;
    }

    /**
     * Answers true for the same type name, then consults the cache, then asks each supertype
     * recursively, caching the answer under dto's name. For C extends B extends A, C.isA(A) finds
     * differing names and no cache entry, so it calls B.isA(A), where A.isA(A) matches by name. B
     * and then C store A under "A", so later calls return from the cache. A type with no
     * supertypes caches a negative answer at once.
     */
    public boolean isA(TypeObject dto)
    {
        if (dto == null)
            return false;
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        if (dto.getTypeName().equals(m_typeName))
        {
            lock._dbUnLock();
            return true;
        }
        Object o = m_isAMap.get(dto.getTypeName());
        if (o != null)
        {
            if (o == OBJECT_NOT_ISA)
            {
                lock._dbUnLock();
                return false;
            }
            if (o.equals(dto))
            {
                lock._dbUnLock();
                return true;
            }
        }
        // The loop leaves either through the empty check, which caches a negative answer, or when
        // a supertype reports true, which falls through to cache the positive answer.
        Enumeration allSupers = getSuperTypeObjectList().elements();
        do
        {
            if (!allSupers.hasMoreElements())
            {
                m_isAMap.put(dto.getTypeName(), OBJECT_NOT_ISA);
                lock._dbUnLock();
                return false;
            }
        } while (!((TypeObject)allSupers.nextElement()).isA(dto));
        m_isAMap.put(dto.getTypeName(), dto);
        lock._dbUnLock();
        return true;
    }

    public boolean isPreFetched()
    {
        if (m_preFetched)
        {
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, (new StringBuffer()).append("Objects of type: ").append(m_typeName).append(" are available.").toString());
        }
        else
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, (new StringBuffer()).append("Objects of type: ").append(m_typeName).append(" are not available.").toString());
        return m_preFetched;
    }

    /**
     * Marks this type and, recursively, every linked derived type as prefetched; no shown method
     * clears the flag.
     */
    protected void setPreFetched()
    {
        m_preFetched = true;
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, (new StringBuffer()).append(m_typeName).append(" :Set the pre-fetched flag.").toString());
        TypeObject dto;
        for (Enumeration allDerivedTypeObjects = getDerivedTypeObjectsList().elements(); allDerivedTypeObjects.hasMoreElements(); dto.setPreFetched())
            dto = (TypeObject)allDerivedTypeObjects.nextElement();

    }

    public VxObjID getId()
    {
        return m_id;
    }

    protected void setId(VxObjID id)
    {
        m_id = id;
    }

    public long getFlags()
    {
        return m_flags;
    }

    protected void setFlags(long val)
    {
        m_flags = val;
    }

    public String getTypeName()
    {
        return m_typeName;
    }

    protected void setTypeName(String name)
    {
        m_typeName = name;
    }

    /**
     * buildProperties takes the same lock again while it is held here, and again on each recursive
     * call.
     */
    public PropertySet getProperties()
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        PropertySet bp = buildProperties();
        lock._dbUnLock();
        return bp;
    }

    protected void setProperties(PropertySet prop)
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        m_data = prop;
        lock._dbUnLock();
    }

    /**
     * Returns a copy, so changes to it do not reach this type, or null when the list was never
     * set.
     */
    public Vector getSuperTypeNames()
    {
        Vector tmp = null;
        if (m_superTypes != null)
            tmp = (Vector)m_superTypes.clone();
        return tmp;
    }

    protected void setSuperTypeNames(Vector supers)
    {
        m_superTypes = supers;
    }

    public Vector getSuperTypeObjects()
    {
        Vector tmp = null;
        if (m_superTypeObjects != null)
            tmp = (Vector)m_superTypeObjects.clone();
        return tmp;
    }

    protected void setSuperTypeObjects(Vector supers)
    {
        m_superTypeObjects = supers;
    }

    public Vector getDerivedTypeNames()
    {
        Vector tmp = null;
        if (m_derivedTypes != null)
            tmp = (Vector)m_derivedTypes.clone();
        return tmp;
    }

    public Vector getDerivedTypeObjects()
    {
        Vector tmp = null;
        if (m_derivedTypeObjects != null)
            tmp = (Vector)m_derivedTypeObjects.clone();
        return tmp;
    }

    protected void setDerivedTypeObjects(Vector derived)
    {
        m_derivedTypeObjects = derived;
    }

    public Vector getInterfaces()
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        Vector tmp = buildInterfaces();
        lock._dbUnLock();
        return tmp;
    }

    protected void setInterfaces(Vector iFaces)
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        m_interfaces = iFaces;
        lock._dbUnLock();
    }

    /**
     * Resolves the IDs of this type and all derived types into objects through the parent
     * database. If the database raises XError, it is logged and null is returned.
     */
    public Vector getObjects()
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        HashSet objectIds = buildObjects();
        Vector objects = new Vector(objectIds);
        Vector objs = null;
        try
        {
            objs = m_parent.getObjects(objects);
        }
        catch (XError xerr)
        {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, " Exception ", xerr);
        }
        lock._dbUnLock();
        return objs;
    }

    /**
     * Replaces the ID set rather than extending it, taking each element's ID; an empty vector
     * leaves the type with no objects.
     */
    protected void setObjects(Vector objs)
    {
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        m_objIds = new HashSet(objs.size());
        for (int i = 0; i < objs.size(); i++)
        {
            IData idl_obj = (IData)objs.elementAt(i);
            m_objIds.add(idl_obj.getId());
        }

        lock._dbUnLock();
    }

    /**
     * Only an object whose type name equals this type's name is added. Others are ignored, since
     * each type keeps just its exact objects and buildObjects gathers the derived ones.
     */
    public void insert(CIObject object)
    {
        if (object == null)
            return;
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        if (object.getType().equals(m_typeName))
            m_objIds.add(object.getId());
        lock._dbUnLock();
    }

    public void delete(CIObject object)
    {
        if (object == null)
            return;
        Lock lock = m_parent.getLockObject();
        lock._dbLock();
        if (object.getType().equals(m_typeName))
            m_objIds.remove(object.getId());
        lock._dbUnLock();
    }

    /**
     * Unlike the other mutators this overload takes no lock; it returns whether the ID was
     * present.
     */
    protected boolean delete(VxObjID id)
    {
        if (id == null)
            return false;
        else
            return m_objIds.remove(id);
    }

    public void setParentDatabase(Database parent)
    {
        m_parent = parent;
    }

    public Database getParentDatabase()
    {
        return m_parent;
    }

    /**
     * Reads ObjectId, ObjectType, TypeName, Data, SuperTypes and InterfaceList; Flags is optional
     * and keeps its current value when absent. Any exception while reading is logged and rethrown
     * as DataMarshallException.
     */
    public void unmarshall(PropertySet inbuff)
        throws DataMarshallException
    {
        try
        {
            m_id = (VxObjID)inbuff.getProperty("ObjectId").getValue();
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, (new StringBuffer()).append("Object Id: ").append(m_id).toString());
            m_type = (SimpleString)inbuff.getProperty("ObjectType").getValue();
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, (new StringBuffer()).append("Object Type: ").append(m_type).toString());
            m_typeName = ((SimpleString)inbuff.getProperty("TypeName").getValue()).toString();
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, (new StringBuffer()).append("Type Object Name: ").append(m_typeName).toString());
            Property prop = inbuff.getProperty("Flags");
            if (prop != null)
            {
                m_flags = ((Uint32)prop.getValue()).longValue();
                if (m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, (new StringBuffer()).append("Type Object flags: ").append(m_flags).toString());
            } else
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Type Object flags property unavailable");
            m_data = (PropertySet)inbuff.getProperty("Data").getValue();
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, (new StringBuffer()).append("Type Object data: ").append(m_data).toString());
            Vector supers = (Vector)inbuff.getProperty("SuperTypes").getValue();
            // Supertypes arrive as SimpleString values and are stored as plain names; the
            // supertype objects are not linked here.
            m_superTypes = new Vector(supers.size());
            for (int i = 0; i < supers.size(); i++)
            {
                SimpleString temp = (SimpleString)supers.elementAt(i);
                m_superTypes.addElement(temp.toString());
            }

            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, (new StringBuffer()).append("Super Types: ").append(m_superTypes).toString());
            Vector iFaces = (Vector)inbuff.getProperty("InterfaceList").getValue();
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, (new StringBuffer()).append("Interface List: ").append(iFaces).toString());
            // Each interface arrives as its own PropertySet and is unmarshalled into a new
            // ProviderInterface.
            m_interfaces = new Vector();
            for (int i = 0; i < iFaces.size(); i++)
            {
                PropertySet tmp_iFace = (PropertySet)iFaces.get(i);
                ProviderInterface proiFace = new ProviderInterface();
                proiFace.unmarshall(tmp_iFace);
                m_interfaces.addElement(proiFace);
            }

        }
        catch (Exception e)
        {
            if (m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Exception ", e);
            throw new DataMarshallException("Failed to un-marshall type object.");
        }
    }

    /**
     * Writes the same keys that unmarshall reads, converting supertype names back to SimpleString
     * and each interface into its own PropertySet. Any failure is logged and rethrown as
     * DataMarshallException.
     */
    public void marshall(PropertySet outbuff)
        throws DataMarshallException
    {
        try
        {
            outbuff.insert(new Property(11, 0L, "ObjectId", m_id));
            outbuff.insert(new Property(6, 0L, "ObjectType", m_type));
            outbuff.insert(new Property(6, 0L, "TypeName", new SimpleString(m_typeName)));
            outbuff.insert(new Property(3, 0L, "Flags", new Uint32(m_flags)));
            outbuff.insert(new Property(10, 0L, "Data", m_data));
            Vector superNames = getSuperTypeNamesList();
            Vector superTypes = new Vector(superNames.size());
            for (int i = 0; i < superNames.size(); i++)
            {
                String name = (String)superNames.elementAt(i);
                superTypes.addElement(new SimpleString(name));
            }

            outbuff.insert(new Property(6, 0L, "SuperTypes", superTypes));
            Vector iFaces = new Vector();
            for (int i = 0; i < m_interfaces.size(); i++)
            {
                ProviderInterface proiFace = (ProviderInterface)m_interfaces.get(i);
                PropertySet tmp_iFace = new PropertySet();
                proiFace.marshall(tmp_iFace);
                iFaces.addElement(tmp_iFace);
            }

            outbuff.insert(new Property(10, 0L, "InterfaceList", iFaces));
        }
        catch (Exception e)
        {
            if (m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, " Exception", e);
            throw new DataMarshallException("Failed to marshall type object.");
        }
    }

    /**
     * Only a failure reading from the stream is wrapped here; a DataMarshallException from
     * unmarshall passes through unchanged.
     */
    public void fromInputStream(DOMInputStream inbuff)
        throws DataMarshallException
    {
        PropertySet temp = null;
        try
        {
            temp = inbuff.readPropertySet();
        }
        catch (Exception e)
        {
            if (m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, " Exception ", e);
            throw new DataMarshallException("Failed to read property set for tyep object.");
        }
        unmarshall(temp);
    }

    /**
     * Marshalling fully completes before anything is written, so a marshalling failure writes
     * nothing to the stream.
     */
    public void toOutputStream(DOMOutputStream outbuff)
        throws DataMarshallException
    {
        PropertySet temp = new PropertySet();
        marshall(temp);
        try
        {
            outbuff.writePropertySet(temp);
        }
        catch (Exception e)
        {
            if (m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Exception ", e);
            throw new DataMarshallException("Failed to write property set for type object.");
        }
    }

    /**
     * Two type objects are equal when their type names match, consistent with hashCode. The list
     * containment checks in addDerivedTypeObject and buildInterfaces, and the isA cache, depend on
     * this name-based equality.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        if (obj instanceof TypeObject)
        {
            TypeObject tobj = (TypeObject)obj;
            if (tobj.getTypeName().equals(m_typeName))
                return true;
        }
        return false;
    }

    /**
     * Requires a non-null type name, which the constructors set to the given name.
     */
    public int hashCode()
    {
        return m_typeName.hashCode();
    }

    public int getDOMObjectType()
    {
        return 1010;
    }

}
