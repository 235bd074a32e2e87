package vrts.vxfs.web;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import host.Handler;
import host.HostObject;
import host.HostServer;
import host.Model;
import host.Operation;
import host.Seed;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * What the web console does for the file-system web front end in these tests: it holds one
 * container of the host stand-in's seeded model (core, file systems, volumes) in process, hands
 * its objects to the data and wizard handlers, and sends their operations to the stand-in's
 * handlers as the host's session would.
 */
public class WebHost {
	public final HostServer server;
	public final Model model;
	public final IContainer container;
	private final Hashtable datas = new Hashtable();
	/** the operations that reached the host, in order */
	public final Vector sent = new Vector();

	public WebHost() throws Exception {
		// the console starts its log before it loads any extension
		vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, java.util.logging.Level.OFF, java.util.logging.Level.OFF);
		server = new HostServer();
		new Seed(server).load("core");
		new Seed(server).load("vxfs");
		new Seed(server).load("vxvm");
		model = server.model();
		// the console has asked the host for its file-system types (the host's file-system part then
		// serves its seeded device lists as lists)
		Operation types = new Operation(server, "admin");
		types.minor = 526;
		types.interfaceId = Model.idFor("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
		((Handler)server.handlers().get(types.interfaceId)).operate(types);
		container = (IContainer)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IContainer.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) throws Exception {
					String n = m.getName();
					if (n.equals("hashCode"))
						return new Integer(System.identityHashCode(p));
					if (n.equals("getObjects") && a[0] == null) // no ids, as the client library refuses them
						throw new vrts.ob.ci.utils.XError(-805306370, false);
					if (n.equals("equals"))
						return Boolean.valueOf(p == a[0]);
					if (n.equals("getState")) // a container that is connected
						return new Long(0);
					if (n.equals("getObject"))
						return data(a[0].toString());
					if (n.equals("getObjects") && a[0] instanceof Vector)
						return datas((Vector)a[0]);
					if (n.equals("getObjects")) {
						Vector found = new Vector(), all = model.byType((String)a[0]);
						for (int i = 0; i < all.size(); i++)
							found.add(data(((HostObject)all.elementAt(i)).id));
						return found;
					}
					return null;
				}
			});
	}

	public HostObject get(String name) {
		return model.get(Model.idFor(name));
	}

	public IData data(String id) {
		final HostObject o = model.get(id.toUpperCase());
		if (o == null)
			return null;
		IData d = (IData)datas.get(o);
		if (d != null)
			return d;
		d = (IData)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) throws Exception {
					String n = m.getName();
					if (n.equals("equals"))
						return Boolean.valueOf(p == a[0]);
					if (n.equals("hashCode"))
						return new Integer(o.id.hashCode());
					if (n.equals("toString"))
						return o.type + " " + o.id;
					if (n.equals("getId"))
						return HostObject.vx(o.id);
					if (n.equals("getType"))
						return o.type;
					if (n.equals("getFlags"))
						return new Long(o.flags);
					if (n.equals("isA"))
						return Boolean.valueOf(model.isA(o.type, (String)a[0]));
					if (n.equals("getParentContainer"))
						return container;
					if (n.equals("queryInterfaces")) {
						Vector ids = new Vector();
						for (int i = 0; i < o.interfaces.size(); i++)
							ids.add(new vrts.ob.ci.lang.dom.GUID(((String[])o.interfaces.elementAt(i))[0]));
						return ids;
					}
					if (n.equals("getProperty"))
						return o.data.getProperty((String)a[0]);
					if (n.equals("getProperties"))
						return o.data;
					if (n.equals("getChildren"))
						return ids(o.children, (String)a[0]);
					if (n.equals("getParents"))
						return ids(o.parents, (String)a[0]);
					if (n.equals("callDispatch"))
						return dispatch(o, (ISISOperation)a[0]);
					return null;
				}
			});
		datas.put(o, d);
		return d;
	}

	private Vector datas(Vector ids) {
		Vector found = new Vector();
		for (int i = 0; i < ids.size(); i++)
			found.add(data(ids.elementAt(i).toString()));
		return found;
	}

	private Vector ids(Vector of, String type) {
		Vector found = new Vector();
		for (int i = 0; i < of.size(); i++) {
			HostObject r = model.get((String)of.elementAt(i));
			if (r != null && (type.equals("VRTS_Object") || model.isA(r.type, type)))
				found.add(HostObject.vx(r.id));
		}
		return found.size() == 0 ? null : found; // none: null, as the client library answers
	}

	/** The host's session's part: the operation goes to the handler of its interface. */
	private OperationResponse dispatch(HostObject target, ISISOperation request) throws Exception {
		Operation op = new Operation(server, "admin");
		op.major = request.getMajor();
		op.minor = request.getMinor();
		op.target = target;
		op.interfaceId = request.getOperationValue("InterfaceId").toString().toUpperCase();
		op.input = request.getInputPropertySet();
		Handler handler = (Handler)server.handlers().get(op.interfaceId);
		try {
			handler.operate(op);
		} catch (Exception e) {
			op.result = Handler.FAILED;
			op.output.put(16, "exception", new vrts.ob.ci.lang.dom.I18N(new vrts.ob.ci.lang.dom.GUID(), new Uint32(0), new vrts.ob.ci.lang.dom.SimpleString(e.getMessage()))); // the reason, as the host's session sends it
		}
		sent.add(op); // once done, so that a test that sees it sees its changes
		OperationResponse r = new OperationResponse();
		r.setResult(new Uint32(op.result));
		r.setPropertySet(op.output == null ? new PropertySet() : op.output);
		if (op.taskId != null)
			r.setTaskId(HostObject.vx(op.taskId));
		return r;
	}

	/** The wizard the console runs last: open gives its first page, finish runs its operation handler. */
	public vrts.ob.common.wizard.WizardController wizard;
	private vrts.ob.common.wizard.IWizardHandler m_handler;

	/** Opens the schema's wizard of a task id on the named objects and shows its first page. */
	public vrts.ob.common.wizard.IWizardPage open(String wizardId, String[] names) throws Exception {
		vrts.vxfs.web.schema.FSSchemaHandler schema = new vrts.vxfs.web.schema.FSSchemaHandler();
		schema.init();
		Vector dbs = new Vector(), context = new Vector();
		dbs.add(container);
		for (int i = 0; i < names.length; i++)
			context.add(get(names[i]).id);
		vrts.ob.web.core.Environment env = new vrts.ob.web.core.Environment(java.util.Locale.ENGLISH);
		m_handler = schema.getWizardHandler(wizardId);
		m_handler.init(dbs, context, env);
		wizard = new vrts.ob.common.wizard.WizardController(dbs, context, env);
		m_handler.updateWizardData(wizard);
		return wizard.start();
	}

	/** Finish, with the task's operation handler (named as its wizard handler). */
	public vrts.ob.common.wizard.IOperationResult finish() throws Exception {
		String name = m_handler.getClass().getName().replaceAll("WizardHandler$", "OperationHandler");
		return wizard.finish((vrts.ob.common.wizard.IOperationHandler)Class.forName(name).newInstance());
	}

	/** The last operation that reached the host. */
	public Operation last() {
		return (Operation)sent.lastElement();
	}

	public static String text(String key) {
		return vrts.vxfs.web.schema.FSSchemaHandler.getResource().getText(key, java.util.Locale.ENGLISH);
	}

	/** The model's value of an object's property. */
	public String value(String name, String key) {
		return get(name).text(key);
	}

	/** Sets a property of the model's object (a state a test starts from). */
	public void set(String name, int type, String key, Object value) throws Exception {
		model.setProperties(get(name), new host.Reply().put(type, key, value));
	}

	/** The control of a page that the console fills from the submitted form field of that name. */
	public static java.awt.Component control(java.awt.Container page, String name) {
		java.awt.Component[] cs = page.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (name.equals(cs[i].getName()))
				return cs[i];
			if (cs[i] instanceof java.awt.Container) {
				java.awt.Component c = control((java.awt.Container)cs[i], name);
				if (c != null)
					return c;
			}
		}
		return null;
	}

	/** The console's JSP writer for a page's HTML. */
	public static String render(Object page) throws Exception {
		JspWriter out = new vrts.ob.web.core.PageWriter();
		page.getClass().getMethod("toString", new Class[] { JspWriter.class }).invoke(page, new Object[] { out });
		return out.toString();
	}
}
