package vrts.ob.gui.isis;

import vrts.ob.ci.custom.dom.SLNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * A utility class used to uniquely identify an object.
 */
public class ObjectIdentifier {
    
    
    /**
     * The container which contains the object.
     */
    public IContainer m_container;
    
    /**
     * The object's ID.
     */
    public VxObjID m_id;
    
    
    
    /**
     * Creates a new instance of ObjectIdentifier.
     * @param container The object's container.
     * @param id The object's ID.
     */
    public ObjectIdentifier(IContainer container, VxObjID id) {
        m_container = container;
        m_id = id;
    }
    
    /**
     * Create an object identifier based on an IData object.
     */
    public ObjectIdentifier(IData obj) {
        // For an SLNode the base container is recorded instead of the parent container.
        if (obj instanceof SLNode) {
            m_container = ((SLNode)obj).getBaseContainer();
        } else {
            m_container = obj.getParentContainer();
        }
        m_id = obj.getId();
    }
    
    /**
     * Get the IData object represented by this identifier.
     * @return The IData object.
     * @throws XError If the object cannot be retrieved from the container.
     */
    public IData getObject() throws XError {
        return m_container.getObject(m_id);
    }
    
    
    /**
     * Compares two object identifiers.
     * @param obj The object to be compared.
     * @return true if the passed object is equal to this object, otherwise false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof ObjectIdentifier)) {
            return false;
        }
        
        ObjectIdentifier temp = (ObjectIdentifier)obj;
        
        // Containers are compared by reference, while ids are compared with equals.
        if (temp.m_container != m_container || !temp.m_id.equals(m_id)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Hashes only the id, which agrees with equals because equal identifiers have equal ids. The
     * same id in different containers gives the same hash but not equality.
     */
    public int hashCode() {
        return m_id.hashCode();
    }
    
    
}
