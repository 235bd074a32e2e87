package vrts.isis.taskexec;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Run Command hands the host's command line object the command, where its output goes and the
 * run timer, in one call.
 */
public class RunCommandTest
{
	@Test
	public void theCommandAndItsSettingsGoInOneCall() throws Exception
	{
		final Vector sent = new Vector();
		IData facade = (IData)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) throws Exception {
					if (m.getName().equals("queryInterfaces")) {
						Vector v = new Vector();
						v.addElement(new GUID(MethodCmdLineExecute.GUID_STRING));
						return v;
					}
					if (m.getName().equals("getId"))
						return new VxObjID(new GUID("{00000000-0000-0000-0000-000000000001}"));
					if (m.getName().equals("callDispatch")) {
						sent.addElement(a[0]);
						return new OperationResponse();
					}
					return null;
				}
			});

		new CommandLine(new TaskExecFacade(facade)).execute("echo hello", true, "/var/log/cmd", true, 300);

		assertEquals(1, sent.size());
		PropertySet in = ((ISISOperation)sent.elementAt(0)).getInputPropertySet();
		assertEquals("echo hello", in.getProperty("Cmd").getValue().toString());
		assertEquals("/var/log/cmd", in.getProperty("LogDirectory").getValue().toString());
		assertEquals("300", in.getProperty("MaxRunTime").getValue().toString());
		assertEquals("true", in.getProperty("LogEnabled").getValue().toString());
		assertEquals("true", in.getProperty("KillTimerEnabled").getValue().toString());
	}
}
