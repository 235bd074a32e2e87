/*
 * Stands in for the management server (the host) that the console connects to.
 * One operation request (message 7) as the handlers see it, and the answer they fill.
 */
package host;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

public class Operation
{
	public int major, minor;
	/** the object the operation is called on, or null */
	public HostObject target;
	public String interfaceId;
	public PropertySet input;
	/** the answer: 0 or a failure code, the output properties, the task id (or null) */
	public int result;
	public Reply output = new Reply();
	public String taskId;
	private HostServer m_server;

	String m_user;
	/** moves the running tasks on */
	private static final java.util.Timer CLOCK = new java.util.Timer("tasks", true);

	public Operation(HostServer server, String user)
	{
		m_server = server;
		m_user = user;
	}

	public Model model()
	{
		return m_server.model();
	}

	public HostServer server()
	{
		return m_server;
	}

	/**
	 * Records the operation as a task (a VRTS_Task object under no parent: the console reads its
	 * tasks by type, and its tree lists only what hangs under the system groups) whose id the
	 * answer carries; the sessions are told of the new object.
	 * The task offers the interface the operation came by, as the target does, for its task jobs;
	 * that interface's provider is its creator, whose extension draws it in the Tasks view.
	 * While it runs (not paused, not finished) it is in progress and its PercentComplete grows by
	 * a twentieth every second; at 100 it is finished.
	 */
	public HostObject task(String name) throws Exception
	{
		final HostObject t = new HostObject(HostObject.OBJECT, Model.newId(), "VRTS_Task");
		t.creator = Model.idFor("core");
		t.data.insert(new Property(7, 0L, "Name", new UnicodeString(name)));
		t.data.insert(new Property(7, 0L, "User", new UnicodeString(m_user == null ? "" : m_user)));
		t.data.insert(new Property(3, 0L, "State", new Uint32(result == 0 ? 0 : 1)));
		t.data.insert(new Property(5, 0L, "StartTime", new Uint64(System.currentTimeMillis() / 1000)));
		t.data.insert(new Property(3, 0L, "PercentComplete", new Uint32(0)));
		for (int i = 0; target != null && i < target.interfaces.size(); i++)
			if (((String[])target.interfaces.elementAt(i))[0].equalsIgnoreCase(interfaceId)) {
				t.interfaces.addElement(target.interfaces.elementAt(i));
				t.creator = ((String[])target.interfaces.elementAt(i))[1];
			}
		model().create(t, new String[0]);
		taskId = t.id;
		final Model model = model();
		CLOCK.schedule(new java.util.TimerTask() {
			public void run()
			{
				synchronized (VxVmHandler.class) { // as the task jobs change it
					long state, done;
					synchronized (t) { // as Model.setProperties changes it
						state = Long.parseLong(t.text("State"));
						done = Long.parseLong(t.text("PercentComplete")) + 5;
					}
					if (model.get(t.id) == null || state > 4 || state == 2)
						cancel();
					else if (state != 4)
						try {
							model.setProperties(t, new Reply().put(3, "PercentComplete", new Uint32(Math.min(done, 100))).put(3, "State", new Uint32(done >= 100 ? 2 : 3)));
						} catch (Exception e) {
							cancel();
						}
				}
			}
		}, 1000, 1000);
		return t;
	}

	/** The input value as text, or the default. */
	public String text(String key, String dflt)
	{
		Property p = input == null ? null : input.getProperty(key);
		return p == null || p.getValue() == null ? dflt : p.getValue().toString();
	}
}
