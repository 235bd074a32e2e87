package vrts.util.objects;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;

/**
 * One operation on an object of the server. The typed setters put the operation's parameters in
 * its input property set; doOperation sends an ISISOperation (ObjectId, InterfaceId,
 * InputPropertySet, OperationFlag) through the object's callDispatch and keeps the response,
 * whose output parameters the getters then read. A failed response is shown (unless
 * setShowErrors(false)) and thrown as an XError whose first parameter is the response. An
 * asynchronous operation gives its task as a VISISProgress.
 */
public class VISISOperation {
	/** Interface GUID of the operation, as text. */
	protected String iinterface;
	/** The object the operation is sent to. */
	protected VISISObject iobject;
	/** The task of the last asynchronous run, or null. */
	protected VISISProgress task;
	/** The input parameters. */
	protected PropertySet ps;

	private final int classId;
	private final int operationId;
	private Hashtable values;
	private OperationResponse response;
	private boolean asynchronous;
	private boolean showErrors;

	public VISISOperation(int classId, int operationId) {
		this.classId = classId;
		this.operationId = operationId;
		reset();
	}

	/**
	 * Forgets the parameters, the interface, the values set with setOperationValue and the last
	 * response; the operation runs synchronously and shows its errors again (not in the web
	 * console, which has no desktop to show them on).
	 */
	public void reset() {
		ps = new PropertySet();
		values = new Hashtable();
		iinterface = null;
		response = null;
		task = null;
		asynchronous = false;
		showErrors = !VISISCommon.getWeb();
	}

	public void setObject(VISISObject object) {
		iobject = object;
	}

	public VISISObject getObject() {
		return iobject;
	}

	public void setInterface(String interfaceId) {
		iinterface = interfaceId;
	}

	/**
	 * Sets a value of the request itself; it wins over the one doOperation would put there.
	 */
	public void setOperationValue(String name, Object value) {
		values.put(name, value);
	}

	public void setAsynchronous(boolean asynchronous) {
		this.asynchronous = asynchronous;
	}

	public void setShowErrors(boolean showErrors) {
		this.showErrors = showErrors;
	}

	/**
	 * A read-only run only reports the commands it would execute.
	 */
	public void setReadOnly(boolean readOnly) throws XError {
		setParameter("readonly", readOnly);
	}

	public PropertySet getInputPropertySet() {
		return ps;
	}

	public void setParameter(Property property) throws XError {
		ps.remove(property.getKey());
		ps.insert(property);
	}

	public void setParameter(String name, String value) throws XError {
		put(name, new UnicodeString(value));
	}

	public void setSimpleStringParameter(String name, String value) throws XError {
		put(name, new SimpleString(value));
	}

	public void setParameter(String name, boolean value) throws XError {
		put(name, new Bool(value));
	}

	public void setParameter(String name, int value) throws XError {
		put(name, new Int32(value));
	}

	public void setUint32Parameter(String name, int value) throws XError {
		put(name, new Uint32(value));
	}

	public void setParameter(String name, long value) throws XError {
		put(name, new Uint64(value));
	}

	public void setParameterInt64(String name, long value) throws XError {
		put(name, new Int64(value));
	}

	/**
	 * An object is sent as its id.
	 */
	public void setParameter(String name, VISISObject value) throws XError {
		put(name, value.getId());
	}

	public void setParameter(String name, PropertySet value) throws XError {
		put(name, value);
	}

	/**
	 * Objects in the list are sent as their ids, Strings as Unicode strings, Booleans as Bools and
	 * Longs as Uint64s (as a single long is);
	 * an empty list is a list of strings.
	 */
	public void setParameter(String name, Vector value) throws XError {
		Vector list = new Vector();
		for (int i = 0; i < value.size(); i++) {
			Object o = value.elementAt(i);
			if (o instanceof VISISObject) {
				o = ((VISISObject)o).getId();
			} else if (o instanceof String) {
				o = new UnicodeString((String)o);
			} else if (o instanceof Boolean) {
				o = new Bool(((Boolean)o).booleanValue());
			} else if (o instanceof Long) {
				o = new Uint64(((Long)o).longValue());
			}
			list.add(o);
		}
		int type = list.isEmpty() ? 7 : Property.findType(list);
		setParameter(new Property(type, 0L, name, list));
	}

	/**
	 * Sends the operation and waits for the response.
	 */
	public OperationResponse doOperation() throws XError {
		ISISOperation op = new ISISOperation(classId, operationId);
		if (iobject != null) {
			op.setOperationValue("ObjectId", iobject.getId());
		}
		if (iinterface != null) {
			op.setOperationValue("InterfaceId", new GUID(iinterface));
		}
		op.setOperationValue("InputPropertySet", ps);
		op.setOperationValue("OperationFlag", new Uint32(asynchronous ? 1 : 0));
		for (Enumeration e = values.keys(); e.hasMoreElements();) {
			String name = (String)e.nextElement();
			op.setOperationValue(name, values.get(name));
		}
		task = null;
		response = null;
		IData target = iobject.getIData();
		OperationResponse r = target.callDispatch(op);
		if (!r.isOperationSuccess()) {
			Vector parameters = new Vector();
			parameters.add(r);
			XError error = new XError(r.getResult(), parameters, target.getParentContainer(), true);
			if (showErrors) {
				VISISCommon.handleTaskError(target, error, r.getPropertySet());
			}
			throw error;
		}
		response = r;
		if (asynchronous && r.getTaskId() != null) {
			try {
				task = new VISISProgress(target.getParentContainer().getObject(r.getTaskId()));
			} catch (InvalidTypeException e) {
				Bug.log(e);
			}
		}
		return r;
	}

	/**
	 * @return the task of the last asynchronous run, or null
	 */
	public VISISProgress getTaskObject() {
		return task;
	}

	public String getParameterString(String name) throws XError {
		Object v = getParameterObject(name);
		return v == null ? null : v.toString();
	}

	public boolean getParameterboolean(String name) throws XError {
		Object v = getParameterObject(name);
		return v == null ? false : ((Bool)v).booleanValue();
	}

	public int getParameterInt32(String name) throws XError {
		Object v = getParameterObject(name);
		return v == null ? 0 : ((Int32)v).intValue();
	}

	public int getParameterUint32(String name) throws XError {
		Object v = getParameterObject(name);
		return v == null ? 0 : ((Uint32)v).intValue();
	}

	public long getParameterInt64(String name) throws XError {
		Object v = getParameterObject(name);
		return v == null ? 0L : ((Int64)v).longValue();
	}

	public long getParameterUint64(String name) throws XError {
		Object v = getParameterObject(name);
		return v == null ? 0L : ((Uint64)v).longValue();
	}

	public Vector getParameterVector(String name) throws XError {
		return (Vector)getParameterObject(name);
	}

	public PropertySet getParameterPropertySet(String name) throws XError {
		return (PropertySet)getParameterObject(name);
	}

	public Database getParameterDatabase(String name) throws XError {
		return (Database)getParameterObject(name);
	}

	/**
	 * A parameter is looked up first among the outputs of the last response, then among the
	 * inputs.
	 * @return its value, or null when neither has it
	 */
	public Object getParameterObject(String name) throws XError {
		Property p = null;
		if (response != null && response.getPropertySet() != null) {
			p = response.getPropertySet().getProperty(name);
		}
		if (p == null) {
			p = ps.getProperty(name);
		}
		return p == null ? null : p.getValue();
	}

	private void put(String name, Object value) throws XError {
		setParameter(new Property(Property.findType(value), 0L, name, value));
	}
}
