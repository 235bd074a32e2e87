package vrts.ob.ci.custom.dom;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.custom.utils.CustomLock;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * The CustomTypeObject inherits from TypeObject and provides the provider Type specific information
 *
*/
public class CustomTypeObject extends TypeObject
{
    /**
     * m_isAMap holds either the matched type object or this marker, which caches a negative isA
     * answer and is compared by identity.
     */
    private final Object OBJECT_NOT_ISA = "";


    /**
     * Returns the list of Objects in this TypeObject.
     * 
     * @return HashSet All the objects.
     */
    protected HashSet buildObjects()
    {
        // Recursive calls into derived types take the lock again while it is already held.
        CustomLock.lock();
        Iterator iter = null;
        HashSet allObjs = null;
        if ( m_objIds != null )
        {
            // The result is a copy, so adding other objects to it leaves m_objIds unchanged.
            allObjs = (HashSet) m_objIds.clone();
        }
        else
        {
            allObjs = new HashSet ();
        }

        // Delegator nodes of every recorded type are included, not only one type.
        if ( m_delegatorObjects != null )
        {
            Enumeration keys = m_delegatorObjects.keys();
            while(keys.hasMoreElements()){
                String type = (String)keys.nextElement();
                Vector delObjs = (Vector) m_delegatorObjects.get ( type );
                if(delObjs != null)
                    allObjs.addAll(delObjs);
            }
        }

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE, getTypeName()+ ": Collecting the objects.");



        // Objects of every derived type, direct or indirect, are added to the set. The HashSet
        // drops any object that is reached through more than one path.
        Enumeration en = getDerivedTypeObjectsList ().elements ();
        while ( en.hasMoreElements () )
        {
            CustomTypeObject cto = ( CustomTypeObject ) en.nextElement ();
            HashSet hs = cto.buildObjects ();

            allObjs.addAll ( hs );

        }


        CustomLock.unLock();

        return allObjs;
    }

    /**
     * Returns property set of this type object.
     *
     * @return PropertySet
     */
    protected PropertySet buildProperties()
    {
        CustomLock.lock();
        PropertySet prop = null;

        // Starts from a copy of this type's own properties, so the merges below leave m_data
        // unchanged.
        if ( m_data != null )
            prop = ( PropertySet ) m_data.clone ();
        else
            prop = new PropertySet ();

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE, getTypeName()+ ": Collecting the properties.");

        CustomTypeObject cto = null;

        // The loop begins from rootClass.This actually builds property set
        // from root Class
        for ( int i = getSuperTypeObjectList ().size () - 1; i >= 0; i-- )
        {
            cto = ( CustomTypeObject ) m_superTypeObjects.elementAt ( i );

            PropertySet p = cto.buildProperties ();

            try
            {
                prop.merge ( p );
            } catch ( XError e )
            {
                if ( m_logger.isLoggable ( Level.WARNING ) )
                    m_logger.log ( Level.WARNING, getTypeName()+ ": Could not merge the properties of "+cto.getTypeName(), e );
            }

        }

        CustomLock.unLock();

        return prop;


    }

    /**
     * Builds the list of interfaces available for this object
     *
     * @return Vector interface names
     */


    protected Vector buildInterfaces()
    {
        CustomLock.lock();

        Iterator iter = null;

        Vector before = null;
        Vector now = null;
        CustomTypeObject cto = null;


        // Own interfaces come first. Interfaces from supertypes are then appended in list order,
        // skipping any already present. For example, own [A] with supers giving [A,B] and [B,C]
        // yields [A,B,C].
        if ( m_interfaces != null )
        {
            now = ( Vector ) m_interfaces.clone ();
        }
        else
        {
            now = new Vector ();
        }

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE, getTypeName()+ ": Collecting the interfaces.");

        for ( int i = 0; i < getSuperTypeObjectList ().size (); i++ )
        {


            cto = ( CustomTypeObject ) m_superTypeObjects.elementAt ( i );

            before = cto.buildInterfaces ();

            Enumeration en = before.elements ();

            ProviderInterface pi =  null;

            do
            {
                if ( !en.hasMoreElements () )
                {
                    break;
                }

                pi = ( ProviderInterface ) en.nextElement ();
                if ( !now.contains( pi ) )
                {
                    if ( m_logger.isLoggable ( Level.FINE ) )
                        m_logger.log ( Level.FINE, "Using interface from "+cto.getTypeName()+" In "+getTypeName() );

                    now.addElement ( pi );
                }
            } while ( true );
        }
        CustomLock.unLock();

        return now;
    }

    /**
     * Registers this type as a derived type of each of its super types
     */

    protected void buildHierarchy()
    {
        CustomLock.lock();



        // Add this class to the list of Derived Type Objects in its
        // super-classes
        CustomTypeObject t = null;
        // Requires the supertypes to be added first with addSuperTypeObject. This links the
        // derived side that addSuperTypeObject leaves unset.
        Enumeration en = getSuperTypeObjectList ().elements ();
        do
        {
            if ( ! en.hasMoreElements () )
                break;
            t = ( CustomTypeObject ) en.nextElement ();
            t.addDerivedTypeObject ( this );
        } while ( true );

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE,getTypeName() +" :Built the hierarchy.");

        CustomLock.unLock();
    }

    /**
     * Breaks the hierarchy between the super types and this class
     */

    protected void breakHierarchy()
    {
        CustomLock.lock();


        CustomTypeObject t = null;

        // Remove this object from the list of derived type objects
        // maintained in each of its super types.

        Enumeration en = getSuperTypeObjectList ().elements ();
        // Undoes buildHierarchy. The supertype list of this object is left as it is.
        do
        {
            if ( !en.hasMoreElements () )
                break;
            t = ( CustomTypeObject ) en.nextElement ();
            t.removeDerivedTypeObject ( this );
        } while ( true );

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE,getTypeName() +" :Broke the hierarchy.");
        CustomLock.unLock();
    }

    /**
     * Adds the derived type
     * 
     * @param t
     *                  the object to be added.
     */
    protected void addDerivedTypeObject ( CustomTypeObject t )
    {

        if ( t == null )
            return;
        CustomLock.lock();
        // The object list and the name list are kept parallel. Because equals compares type names,
        // a second object with the same name is not added.
        if ( !getDerivedTypeObjectsList ().contains ( t ) )
        {
            m_derivedTypeObjects.addElement ( t );
            getDerivedTypeNamesList ().addElement ( t.getTypeName () );
        }

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE,getTypeName() +" :Added the derived type.");

        CustomLock.unLock();
    }

    /**
     * Adds the super type object
     * 
     * @param t
     *                  the object to be added.
     */
    protected void addSuperTypeObject ( CustomTypeObject t )
    {

        if ( t == null )
            return;
        CustomLock.lock();
        // Only this side of the link is recorded. The supertype learns of this type through
        // buildHierarchy.
        if ( !getSuperTypeObjectList ().contains ( t ) )
        {
            m_superTypeObjects.addElement ( t );
            getSuperTypeNamesList ().addElement ( t.getTypeName () );
        }

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE,getTypeName() +" :Added the derived type.");
        CustomLock.unLock();
    }

    /**
     * Removes the derived type
     * 
     * @param t
     *                  the object to be removed.
     */

    protected void removeDerivedTypeObject ( CustomTypeObject t )
    {
        if ( t == null )
            return;
        CustomLock.lock();
        if ( getDerivedTypeObjectsList ().contains ( t ) )
        {
            m_derivedTypeObjects.removeElement ( t );
            // The name is removed by string equality, matching the object removed above.
            getDerivedTypeNamesList ().removeElement ( t.getTypeName () );

        }

        if ( m_logger.isLoggable ( Level.FINE ) )
            m_logger.log ( Level.FINE,getTypeName() +" :Deleted the derived type.");
        CustomLock.unLock();
    }

    /**
     * Constructs a CustomTypeObject with the given type name
     * 
     * @param typeName
     *                  the name of the type.
     */
    public CustomTypeObject ( String typeName )
    {
        // The TypeObject setters are called directly, bypassing the overrides in this class. This
        // class keeps its hierarchy in its own fields, and the private list getters create them on
        // first use.
        setTypeName(typeName);
        m_objIds = new HashSet ();
        m_delegatorObjects = new Hashtable();
        setPreFetched ();
        m_isAMap = new HashMap ();
        super.setSuperTypeObjects(null);
        super.setSuperTypeNames(null);
        super.setDerivedTypeObjects(null);
    }

    public CustomTypeObject ()
    {
        this ( "" );
    }

    /**
     * Gets the list of super type objects
     */
    private Vector getSuperTypeObjectList ()
    {
        if ( m_superTypeObjects == null )
            m_superTypeObjects = new Vector ();
        return m_superTypeObjects;
    }

    /**
     * Gets the list of super type names
     */
    private Vector getSuperTypeNamesList ()
    {
        if ( m_superTypes == null )
            m_superTypes = new Vector ();
        return m_superTypes;
    }


    /**
     * Gets the derived type objects
     *
     * @return Vector of TypeObjects
     */
    private Vector getDerivedTypeObjectsList ()
    {
        if ( m_derivedTypeObjects == null )
            m_derivedTypeObjects = new Vector ();
        return m_derivedTypeObjects;
    }

    /**
     * Gets the derived type names
     *
     * @return Vector of names
     */
    private Vector getDerivedTypeNamesList ()
    {
        if ( m_derivedTypes == null )
            m_derivedTypes = new Vector ();
        return m_derivedTypes;
    }

    /**
     * Checks if the object is a specific type
     *
     * @param object
     *                  the type to be verified
     */
    public boolean isA ( CustomTypeObject object )
    {
        if ( object == null )
            return false;
        CustomLock.lock();
        if ( object.getTypeName().equals(getTypeName()) )
        {
            CustomLock.unLock();
            return true;
        }

        // Answers from an earlier call are cached per type name. The cache is never cleared in
        // this class, so it is not refreshed when the hierarchy changes.
        Object o = m_isAMap.get ( object.getTypeName() );

        if ( o != null )
        {
            if ( o == OBJECT_NOT_ISA )
            {
                CustomLock.unLock();
                return false; // Means Not
            }
            else
            {
                // A stored object has the same type name as the key, so equals holds for any
                // argument looked up under that name.
                if ( o.equals ( object) )
                {
                    CustomLock.unLock();
                    return true; // Means Yes
                }
            }
        }

        Enumeration en = getSuperTypeObjectList ().elements ();

        while ( en.hasMoreElements () )
        {
            CustomTypeObject cto = ( CustomTypeObject ) en.nextElement ();

            // Walks every supertype path depth first. The first path that matches ends the search.
            if ( cto.isA ( object ) )
            {
                m_isAMap.put ( object.getTypeName(), object );
                CustomLock.unLock();
                return true;
            }

        }

        m_isAMap.put ( object.getTypeName(), OBJECT_NOT_ISA );

        CustomLock.unLock();
        return false;
    }

    /**
     * Gets the properties
     *
     * @return PropertySet of the object
     */
    public synchronized PropertySet getProperties ()
    {
        // Synchronized on this instance as well as taking CustomLock.
        return buildProperties ();
    }

    /**
     * Sets the properties
     *
     * @param prop
     *                  the propertyset
     */
    protected void setProperties ( PropertySet prop )
    {
        CustomLock.lock();
        m_data = prop;
        CustomLock.unLock();
    }

    /**
     * Get the list of super type names
     */
    public Vector getSuperTypeNames ()
    {
        // Returns a copy, or null if no super type name was ever added.
        if(m_superTypes != null)
            return (Vector) m_superTypes.clone ();
        else
            return null;
    }


    /**
     * Sets the list of super type names
     * 
     * @param v
     *                  the list of type names
     */
    protected void setSuperTypeNames ( Vector v )
    {
        m_superTypes = v;
    }

    /**
     * Gets the list of super type objects
     */
    public Vector getSuperTypeObjects ()
    {
        return ( Vector ) getSuperTypeObjectList ().clone ();
    }

    /**
     * Sets the list of super type objects
     * 
     * @param v
     *                  the list of type objects
     */
    protected void setSuperTypeObjects ( Vector v )
    {
        m_superTypeObjects = v;
    }

    /**
     * Gets the list of derived type names
     */
    public Vector getDerivedTypeNames ()
    {
        if (m_derivedTypes != null)
            return ( Vector ) m_derivedTypes.clone ();
        else
            return null;
    }

    /**
     * Gets the list of derived type objects
     */
    public Vector getDerivedTypeObjects ()
    {
        return ( Vector ) getDerivedTypeObjectsList ().clone ();
    }

    /**
     * Sets the list of derived type objects
     * 
     * @param v
     *                  the list of type objects
     */
    protected void setDerivedTypeObjects ( Vector v )
    {

        m_derivedTypeObjects = v;
    }

    /**
     * Gets the interfaces supported
     */
    public Vector getInterfaces ()
    {
        CustomLock.lock();
        Vector v = buildInterfaces ();
        CustomLock.unLock();
        return v;
    }

    /**
     * Sets the interfaces
     * 
     * @param v
     *                  the list of names
     */
    protected void setInterfaces ( Vector v )
    {
        CustomLock.lock();
        m_interfaces = v;
        CustomLock.unLock();
    }

    /**
     * Gets all the associated objects
     */
    public Vector getObjects ()
    {
        CustomLock.lock();
        // Ids are resolved through the parent database. On an exception it is logged at WARNING
        // and null is returned.
        HashSet localObjIds = buildObjects ();


        Vector idv = new Vector ( localObjIds );

        Vector v = null;
        try
        {
            v = getParentDatabase ().getObjects ( idv );

        } catch ( Exception e )
        {
            if ( m_logger.isLoggable ( Level.WARNING ) )
                m_logger.log ( Level.WARNING, "exception ", e );
        }

        CustomLock.unLock();
        return v;
    }

    protected void setObjects ( Vector objs )
    {
        CustomLock.lock();
        // Replaces the previous ids. Every element must be an IData, and a null vector throws.
        m_objIds = new HashSet ( objs.size () );

        for ( int i = 0; i < objs.size (); i++ )
        {
            m_objIds.add ( ( ( IData ) objs.elementAt ( i ) ).getId () );

        }
        CustomLock.unLock();
    }

    /**
     * Inserts the object into this type
     * 
     * @param obj
     *                  the object to be inserted.
     */
    public void insert ( IData obj )
    {
        if ( obj == null )
            return;
        CustomLock.lock();
        // Overload choice is static, so a node held in an IData reference comes here rather than
        // to insert(SLNode).
        String type = obj.getType ();

        // SLNode objects are matched by their base type
        if (obj instanceof SLNode)
            type = ((SLNode)obj).getBaseType ();

        if ( type.equals ( getTypeName()) )
        {
            m_objIds.add ( obj.getId () );
        }

        CustomLock.unLock ();
    }


    /**
     * Inserts the object into this type
     * @param node
     *                  the object to be inserted.
     */
    public void insert(SLNode node)
    {
        if(node == null)
            return;
        CustomLock.lock();
        String type = node.getType();
        // Nodes whose type matches this type are stored by id. Delegator-based nodes of other
        // types are stored whole, grouped by their getType() value.
        if (type.equals ( getTypeName () ) )
        {
            m_objIds.add ( node.getId () );
        } else if(node.getBaseType().equals("VRTS_Delegator")) {
            Vector delegatorVec = (Vector) m_delegatorObjects.get ( type );
            if(delegatorVec == null){
                delegatorVec = new Vector();
                m_delegatorObjects.put(type,delegatorVec);
            }
            delegatorVec.addElement(node);
        }
        CustomLock.unLock ();
    }

    /**
     * Remove the object from this type
     * @param node
     *                  the object to be deleted.
     */
    public void delete(SLNode node)
    {
        if(node == null)
            return;
        CustomLock.lock();
        String type = node.getType();
        if (type.equals ( getTypeName () ) )
        {
            m_objIds.remove ( node.getId () );
        } 
        else if(node.getBaseType().equals("VRTS_Delegator")) {             
        } 
        // Runs for every node, whatever branch matched above. Emptied vectors are removed, so
        // every vector left in m_delegatorObjects holds at least one node.
        Vector delegatorVec = (Vector) m_delegatorObjects.get ( type );
        if(delegatorVec != null){
            delegatorVec.removeElement(node);
            if(delegatorVec.size() == 0)
                m_delegatorObjects.remove(type);
        }
        CustomLock.unLock ();
    }

    /**
     * Deletes an object form this type
     * 
     * @param obj
     *                  the object to be deleted
     */
    public void delete ( IData obj )
    {
        if ( obj == null )
            return;
        CustomLock.lock();

        if ( obj.getType ().equals ( getTypeName() )
             || ( obj instanceof SLNode && ( ( SLNode ) obj ).getBaseType ().equals ( getTypeName() ) ) )
        {
            m_objIds.remove ( obj.getId () );
        }

        CustomLock.unLock ();
    }

    /**
     * Checks for a delegator object under this type, that underlies a given baseType.
     * 
     * @param baseType
     *                  base type for the delegator
     * @return boolean returns true if there exists a delegator whose base type is baseType.              
     */
    protected boolean containsDelegators(String baseType){
        // Only the type named VRTS_Delegator keeps delegators. The keys are the getType() values
        // recorded by insert(SLNode).
        if(!getTypeName().equals("VRTS_Delegator") )
            return false;
        CustomLock.lock();
        if(m_delegatorObjects.get(baseType) != null){
            CustomLock.unLock();
            return true;
        }
        CustomLock.unLock();
        return false;       
    }

    /**
     * Gets the delegators of a given baseType
     * 
     * @param baseType
     *                  base type for the delegator
     * @return Vector returns the delegator nodes whose base type is baseType.              
     */
    protected Vector getDelegators(String baseType){
    	
        // Any other type returns null, not an empty vector.
        if(!getTypeName().equals("VRTS_Delegator") )
            return null;
        CustomLock.lock();
        Vector baseTypeDelVec = null;
        Collection delegators = m_delegatorObjects.values();
        Iterator iterator = delegators.iterator(); 
        // Every stored delegator is tested with isA, whatever key it is filed under. When nothing
        // matches, the result is an empty Vector.
        Vector filterVec = new Vector();
        while(iterator.hasNext()){ 
            baseTypeDelVec = (Vector)iterator.next();
            for(int i = 0;i<baseTypeDelVec.size();i++){
                IData ds = (IData)baseTypeDelVec.elementAt(i);
                if(ds.isA(baseType)){
                    filterVec.add(ds);
                }
            }
        }

        if(filterVec != null){
            CustomLock.unLock();
            return (Vector)filterVec.clone();
        }

        CustomLock.unLock();
        return null;
    }


    /**
     * checks if the object is equal to this one
     * 
     * @param obj
     *                  the object to compared
     * @return boolean true if the object is a CustomTypeObject with the same type name
     */
    public boolean equals ( Object obj )
    {
        // Equality and hashCode both depend on the type name alone. The Vector contains checks and
        // the name-keyed cache rely on this.
        if ( obj == null )
        {
            return false;
        }

        if ( this == obj )
            return true;

        if ( obj instanceof CustomTypeObject )
        {
            if ( ( ( CustomTypeObject ) obj).getTypeName().equals(getTypeName()) )
                return true;
        }
        return false;
    }

    /**
     * Gets the hashcode
     */
    public int hashCode ()
    {
        return getTypeName().hashCode ();
    }

    private Vector m_superTypeObjects;
    private Vector m_derivedTypeObjects;
    private Vector m_superTypes;
    private Vector m_derivedTypes;
    private Vector m_interfaces;
    private HashSet m_objIds;
    private Hashtable m_delegatorObjects;
    private HashMap m_isAMap;
    private PropertySet m_data;
    private static Logger m_logger = null;
    static
    {
        CILogPreferences prefs = CILogPreferences.getInstance ();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }



}
