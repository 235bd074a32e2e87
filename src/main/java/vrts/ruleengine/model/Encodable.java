package vrts.ruleengine.model;

import vrts.ruleengine.framework.EncodingX;

/**
 * Abstract base Java class for objects which can be serialized via an encoding
 * scheme supporting a hierarchical parent/child structure with string valued
 * name/value attributes.
 * 
 * Non-abstract derivations of this class need to fulfill the requirements
 * documented in class Reflective. See that class documentation for details.
 */
public abstract class Encodable extends Reflective {

    public abstract void decode(
        Encoding encoding)
      throws EncodingX;

    public abstract void encode(
        Encoding encoding)
      throws EncodingX;

    /**
     * Static method to allow for instantiation of Java classes derived from
     * this class along with the contextual details contained in the Encoding
     * provided as input. Scheme assumes that a "Java class name" string
     * attribute has been written to the Encoding (see
     * Encoding.setClassInfo). The Java class name value will be used to
     * instantiate an object of the specified class. The resulting object will
     * then have its decode method invoked to assimilate the class-specific
     * object state attached to the Encoding graph passed in.
     * 
     * Note that the Java class named in the input Encoding must be loadable
     * by name. In addition, the class to be created and returned must have a
     * no-argument constructor.
     */
    public static Encodable create(Encoding encoding) throws EncodingX {
        // This is the name that Encoding.setClassInfo writes under JAVACLASS.
        String className = encoding.getString(Encoding.JAVACLASS);
        if (className == null)
            throw new EncodingX("Encodable::create(): encoding missing"
                    + " Java class name");

        Class objectClass = null;
        try {
            // Loads without initializing; static initialization waits until newInstance. The
            // lookup goes through this class's loader, so the named class must be visible to it.
            objectClass = Class.forName(className, false,
                    Encodable.class.getClassLoader());
        }
        catch (Exception e) {
            throw new EncodingX("Encodable::create():"
                    + " exception instantiating object - "
                    + e.getClass().getName() + ": " + e.getMessage());
        }

        // Checked before instantiation so constructors of unrelated classes are never run.
        if (!Encodable.class.isAssignableFrom(objectClass))
            throw new EncodingX("Encodable::create(): class " + className
                    + " is not an encodable object");

        Object object = null;
        try {
            // Needs an accessible no-argument constructor; abstract classes and interfaces fail
            // here and are reported as EncodingX.
            object = objectClass.newInstance();
        }
        catch (Exception e) {
            throw new EncodingX("Encodable::create():"
                    + " exception instantiating object - "
                    + e.getClass().getName() + ": " + e.getMessage());
        }

        if (object instanceof Encodable) {
            Encodable encodable = (Encodable) object;
            // decode reads the same encoding element that carried the class name.
            encodable.decode(encoding);
            return encodable;
        }
        else
            throw new EncodingX("Encodable::create(): class " + className
                    + " is not an encodable object");
    }

}
