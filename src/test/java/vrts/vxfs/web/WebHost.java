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
		container = (IContainer)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IContainer.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					String n = m.getName();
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
		return found;
	}

	/** The host's session's part: the operation goes to the handler of its interface. */
	private OperationResponse dispatch(HostObject target, ISISOperation request) throws Exception {
		Operation op = new Operation(server, "admin");
		op.major = request.getMajor();
		op.minor = request.getMinor();
		op.target = target;
		op.interfaceId = request.getOperationValue("InterfaceId").toString().toUpperCase();
		op.input = request.getInputPropertySet();
		sent.add(op);
		Handler handler = (Handler)server.handlers().get(op.interfaceId);
		try {
			handler.operate(op);
		} catch (Exception e) {
			op.result = Handler.FAILED;
		}
		OperationResponse r = new OperationResponse();
		r.setResult(new Uint32(op.result));
		r.setPropertySet(op.output == null ? new PropertySet() : op.output);
		if (op.taskId != null)
			r.setTaskId(HostObject.vx(op.taskId));
		return r;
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
