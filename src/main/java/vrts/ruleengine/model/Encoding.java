package vrts.ruleengine.model;

import vrts.ruleengine.utility.Validate;

/**
 * Abstract base Java class for alternative persistent serialization schemes.
 * 
 * Note that this class is intended to be a base class for defining encoding
 * schemes at a fairly low level. Fairly brief methods are offered without a lot
 * of error checking and associated throwing of exceptions.
 */
public abstract class Encoding {

    static final String CLASSNAME = "CLASSNAME";

    static final String CLASSID = "CLASSID";

    static final String JAVACLASS = "JAVACLASS";

    public abstract Encoding createChild(String childTag);

    public abstract Encoding getChild(String childTag);

    public abstract Encoding getNextChild();

    /**
     * Returns what setClassInfo stored under CLASSID.
     */
    public String getClassId() {
        return getString(CLASSID);
    }

    public abstract Integer getInt(String attrTag);

    public abstract String getString(String attrTag);

    /**
     * Writes CLASSNAME and JAVACLASS, both the fully qualified class name, plus the object's
     * classId. Encodable.create relies on JAVACLASS to rebuild the object.
     */
    public Encoding setClassInfo(Encodable object) {
        // Generate various names to associate with this object's state.
        Validate.ASSERT(object != null);
        String className = object.getClass().getName();
        setString(CLASSNAME, className);
        setString(CLASSID, object.classId());
        setString(JAVACLASS, className);

        return this;
    }

    public abstract Encoding setInt(String attrTag, int value);

    public abstract Encoding setString(String attrTag, String value);

}
