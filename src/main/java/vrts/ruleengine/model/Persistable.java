package vrts.ruleengine.model;

import vrts.ruleengine.framework.EncodingX;

/**
 * Abstract base class for engine elements which need storage/retrieval
 * capability.
 */
public abstract class Persistable extends Encodable {

    /**
     * A new element has id 0 until one is assigned.
     */
    protected Persistable() {

        id_ = 0;
    }

    protected Persistable(
        Persistable copy) {

        id_ = copy.id_;
    }

    public final Persistable id(
        int id) {

        id_ = id;

        return this;
    }

    public final int id() {

        return id_;
    }

    public void decode(
        Encoding encoding)
      throws EncodingX {

        // Simple id value is all.
        Integer id = encoding.getInt(ID);
        // ID is expected to be present; encode always writes it.
        id_ = id.intValue();
    }

    /**
     * Class info is written first so that Encodable.create can recreate the element from this
     * encoding.
     */
    public void encode(
        Encoding encoding)
      throws EncodingX {

        // Always associate the Java class' name with this element.
        encoding.setClassInfo(this);

        // Persistence requires an identifier element.
        encoding.setInt(ID, id_);
    }

    private int id_;

    static final String ID = "ID";
}
