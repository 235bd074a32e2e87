package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.utils.XError;

/**
 * Fetches a volume's layout (the volume, its plexes and subdisks) as a private database, which
 * the layout view draws.
 */
public class VmVolumeGetstructure extends VmOperation {

    public VmVolumeGetstructure(VmObject obj) {
	super(0, 3003);
	setObject(obj);
    }

    /**
     * Return value: the database, or null if none came back.
     */
    public Database getDatabase() throws XError {
	return super.getParameterDatabase("database");
    }

    /**
     * Return value: the id of the volume object inside that database.
     */
    public Object getRoot() throws XError {
	return super.getParameterObject("root");
    }
}
