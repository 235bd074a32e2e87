/*
 * Wraps an IData for a user-defined substitutions object and adds typed reads of its
 * StateDescription, Name and State properties. Most IData methods forward directly to the wrapped
 * m_data, and the typed getters read through getProperty, which also forwards, so both paths see
 * the same property values.
 */
package vrts.isis.action;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

public class ActionProviderUserdefinedsubstitutions implements IData
{
	/**
	 * Wrapped object that receives every forwarded call; it is set only by the constructor.
	 */
	IData m_data;
//  componentdata names
	private static final String PROPERTY_KEY_NAME = "Name";
	private static final String PROPERTY_KEY_STATE = "State";

    public ActionProviderUserdefinedsubstitutions( IData data )
    {
    	m_data = data;
    }
        
/**
 * Returns null when getProperty throws or finds nothing; the cast runs outside the try, so the
 * value must be an I18NFormattedString.
 */
public I18NFormattedString getStateDescription() 
{
    I18NFormattedString p = null;
    Property prop = null;

    try { 
	    prop = this.getProperty("StateDescription"); 
    }
    catch (Exception e) { }

    if (prop != null)
		p = (I18NFormattedString) prop.getValue();
    return p;
}
    
/**
 * Returns "Name", the property name getName reads, so callers can address that property without
 * repeating the literal.
 */
public String getPropertyKeyName( ) { return PROPERTY_KEY_NAME; }

public UnicodeString getName() 
	{
		UnicodeString p = null;
		Property prop = null;

		try { 
			prop = this.getProperty("Name"); 
		}
		catch (Exception e) { }

		if (prop != null)
			p = (UnicodeString) prop.getValue();
		return p;
	}
    
/**
 * Returns "State", the property name getState reads.
 */
public String getPropertyKeyState( ) { return PROPERTY_KEY_STATE; }

/**
 * Follows the same null rules as getStateDescription; the value must be a Uint32.
 */
public Uint32 getState() {
    Uint32 p = null;
    Property prop = null;

    try { 
            prop = this.getProperty("State"); 
    }
    catch (Exception e) { }

    if (prop != null)
                    p = (Uint32) prop.getValue();
    return p;
}
        
    public IContainer getParentContainer() { return m_data.getParentContainer(); }
    public VxObjID getId() { return m_data.getId(); }
    public String getType() { return m_data.getType(); }
    public long getFlags() { return m_data.getFlags(); }
    public Provider getCreatorProvider() { return m_data.getCreatorProvider(); }
    public PropertySet getProperties() { return m_data.getProperties(); }
    /**
     * The typed getters depend on this forwarding to reach the wrapped object's properties.
     */
    public Property getProperty( String name ) { return m_data.getProperty( name ); }
    public OperationResponse callDispatch( IOperation op ) throws XError { return m_data.callDispatch( op ); }
    public Vector getParents( String type ) throws XError { return m_data.getParents( type ); }
    public Vector getChildren( String type ) throws XError { return m_data.getChildren( type ); }
    public Vector queryInterfaces() { return m_data.queryInterfaces(); }
    public Vector getInterfaces() { return m_data.getInterfaces(); }
    public Vector getPropertyNames() { return m_data.getPropertyNames(); }
    public Provider getProviderForInterface( GUID iface ) { return m_data.getProviderForInterface( iface ); }
    public boolean isA( String type ) { return m_data.isA( type ); }
    public Vector getContainedTypes() { return m_data.getContainedTypes(); }
    /**
     * Writes go straight to the wrapped object, so the typed getters see them afterwards.
     */
    public void setProperty( Property p ) throws XError { m_data.setProperty( p ); }
    public void registerInterface( GUID iface, VxObjID providerId ) throws XError { m_data.registerInterface( iface, providerId ); }
    public void deregisterInterface( GUID iface ) throws XError { }
    public void addChild( VxObjID childId ) throws XError { }
    public void removeChild( VxObjID childId ) throws XError { }
    public void addParent( VxObjID parentId ) throws XError { }
    public void removeParent( VxObjID parentId ) throws XError { }
    public void setProperties( PropertySet props ) throws XError { }
}
