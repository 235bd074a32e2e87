package vrts.ruleengine.model;

/**
 * Abstract base condition class.
 * 
 * Non-abstract concrete derivations of this class need to fulfill the
 * requirements documented in class Reflective. See that class documentation for
 * details.
 */
public abstract class Condition extends Encodable implements Cloneable {

    
    public abstract Condition cloneCondition();
    
    /**
     * Delegates to cloneCondition, so how deep the copy goes is up to the subclass; Object.clone
     * is never called.
     */
    public Object clone() { return cloneCondition(); }

}
