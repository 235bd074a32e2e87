package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Class corresponding to the backend object vrts_fs_nt, which stores
 * information specific to Windows portion of VxFS.
 */

public class VxFileSystemNT extends VxFileSystem {

/**
 * Constructor. Calls {@link VxFileSystem#VxFileSystem(IData) parents constructor}.
 * The specified object should be of type vrts_fs_nt, otherwise the
 * {@link vrts.util.exceptions.InvalidTypeException InvalidTypeException} is raised.
 * @param data The data object to be represented by this VISIS object.
 */
public VxFileSystemNT(final IData data) throws InvalidTypeException {
    super(data);
    // The parent constructor runs first, so this type check happens only after VxFileSystem has
    // accepted the data.
    if (!data.isA("vrts_fs_nt")) throw new InvalidTypeException();
}

/**
 * Returns the drive letter property, not a filesystem type name, and an empty string when that
 * property is absent.
 */
public String                   getType() { 
    Property p = getIData().getProperty("drive letter");
    return (p != null)? p.getValue().toString() : ""; 
}

public int                      getSector_size_in_bytes() {
    Property p = getIData().getProperty("sector size in bytes");
    // A missing property yields 0, so an absent size cannot be told apart from a zero one.
    return (p != null)? ((Uint32)p.getValue()).intValue() : 0;
}


public int                      getAllocation_unit_in_sectors() {
    Property p = getIData().getProperty("allocation unit in sectors");
    return (p != null)? ((Uint32)p.getValue()).intValue() : 0;
}

}
