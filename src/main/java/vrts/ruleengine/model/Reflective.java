package vrts.ruleengine.model;

/**
 * Abstract base Java class for objects which can identify their class via a
 * class identifier.
 * 
 * Non-abstract derivations of this class need to fulfill the following
 * requirements:
 * <ul>
 * <li>Provide non-abstract implementation of the classId method by which the
 * object can identify itself. Each non-abstract derivation should always
 * provide the same identity value as a means to distinguish it from
 * derivations. This does mean, that multiple instances of the same derivation
 * cannot be easily discriminated.
 * </ul>
 * 
 * Additional requirements which it would be good to fulfill are:
 * <ul>
 * <li>Provide a no-argument constructor implementation so that objects can be
 * instantiated via Encodable.create.
 * </ul>
 */
public abstract class Reflective {

    /**
     * Must return the same value for every instance of a concrete class; Encoding.setClassInfo
     * stores it under CLASSID.
     */
    public abstract String classId();

}
