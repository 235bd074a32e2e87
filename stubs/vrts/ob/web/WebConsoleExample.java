/*
 * Stands in for the web console (not in the tree), its part for the file systems and no more:
 * connects to the host (stand-in) as the console's server side would, loads the web extension
 * vrts.vxfs.web.extension.FSWebExtension and the schema extension vrts.vxfs.web.schema.FSSchemaHandler
 * by name, writes the file-system summary, the table of all file systems (cells through the
 * renderer), one file system's details, each file system's checkpoints and snapshots with their
 * details and the file-system tasks, then runs one wizard through its pages to Finish, whose
 * operation handler sends the operation to the host, and writes the outcome and the page it ends on.
 *   java vrts.ob.web.WebConsoleExample [server[:port]] [checkpoint NAME | mount MOUNTPOINT | unmount | create
 *     | WIZARD-ID [on=NAME] [FIELD=VALUE ...]]
 * A wizard id is one FSSchemaHandler knows (e.g. FCLTuneOperationID); on= names the file system or
 * checkpoint it runs on (its name or mount point); FIELD=VALUE fills a page's control of that name,
 * or, on an HTML page, is a submitted form field (values split at ",").
 * User and password: host.user / host.password (admin / admin).
 */
package vrts.ob.web;

import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.connection.AuthenticationInfo;
import vrts.ob.common.wizard.IOperationHandler;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.IWizardPage;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.web.core.Environment;
import vrts.ob.web.core.PageWriter;
import vrts.ob.web.extension.WebExtensionAdapter;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.SchemaHandlerAdapter;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.view.ISummaryWebViewData;

public class WebConsoleExample
{
	static final String[] COLUMNS = { "Name", "mount_state", "size_in_bytes", "free_space_in_bytes" };

	/** the connection's threads outlive main: it ends the program whatever happens */
	public static void main(String[] args)
	{
		try {
			run(args);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}

	static void run(String[] args) throws Exception
	{
		vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, java.util.logging.Level.OFF, java.util.logging.Level.OFF);
		String server = args.length > 0 ? args[0] : "127.0.0.1";
		AuthenticationInfo auth = new AuthenticationInfo();
		auth.setUserName(System.getProperty("host.user", "admin"));
		auth.setPassword(System.getProperty("host.password", "admin"));
		auth.setServerName(server);
		IContainer container = DatabaseManager.getInstance().getContainer(server, new IDatabaseListener() {
			public void onChange(ChangeNotification n) {}
			public void onEvent(EventNotification n) {}
			public void onConnectionBreak(IContainer c) {}
			public long getId() { return 1; }
		}, auth);
		Vector dbs = new Vector();
		dbs.add(container);
		Environment env = new Environment(Locale.ENGLISH);

		WebExtensionAdapter web = (WebExtensionAdapter)Class.forName("vrts.vxfs.web.extension.FSWebExtension").newInstance();
		web.init();
		SchemaHandlerAdapter schema = (SchemaHandlerAdapter)Class.forName("vrts.vxfs.web.schema.FSSchemaHandler").newInstance();
		schema.init();

		final PropertySet summary = new PropertySet();
		((SummaryWebDataHandlerAdapter)schema.getDataHandler("COMP_SUMMARY_FS")).updateSummaryDataForComponent("COMP_SUMMARY_FS",
			dbs, new HashSet(), new ISummaryWebViewData() {
				public PropertySet getValue() { return summary; }
			}, null, env);
		System.out.println("== Summary\n" + summary);

		Vector all = new Vector();
		((DetailWebDataHandlerAdapter)schema.getDataHandler("COMP_ALL_FS")).updateDetailDataForComponent("COMP_ALL_FS", dbs, all, null, env);
		System.out.println("== All file systems");
		for (int i = 0; i < all.size(); i++) {
			IData fs = (IData)all.get(i);
			StringBuffer row = new StringBuffer();
			for (int c = 0; c < COLUMNS.length; c++)
				row.append(c == 0 ? "" : " | ").append(web.getRenderer(fs).getRenderedWebValue(new Property(7, 0L, COLUMNS[c], new UnicodeString("")), fs, env));
			System.out.println(row);
		}
		if (all.isEmpty())
			return;
		IData first = (IData)all.get(0);
		Vector details = new Vector();
		((DetailWebDataHandlerAdapter)schema.getDataHandler("COMP_VXFS_DETAILS")).updateDetailDataForComponent("COMP_VXFS_DETAILS", dbs, details,
			first.getId().toString(), env);
		System.out.println("== Details of " + first.getProperty("mount_point") + "\n" + (details.isEmpty() ? "" : ((IData)details.get(0)).getProperties()));

		Vector others = new Vector(all);
		DetailWebDataHandlerAdapter detail = (DetailWebDataHandlerAdapter)schema.getDataHandler("COMP_VXFS_DETAILS");
		String[][] parts = { { "COMP_VXFS_CHECKPOINT", "COMP_CHECKPOINT_DETAILS" }, { "COMP_VXFS_SNAPSHOT", "COMP_SNAPSHOT_DETAILS" } };
		for (int i = 0; i < all.size(); i++)
			for (int p = 0; p < parts.length; p++) {
				Vector subs = new Vector();
				detail.updateDetailDataForComponent(parts[p][0], dbs, subs, ((IData)all.get(i)).getId().toString(), env);
				others.addAll(subs);
				for (int k = 0; k < subs.size(); k++) {
					Vector one = new Vector();
					detail.updateDetailDataForComponent(parts[p][1], dbs, one, ((IData)subs.get(k)).getId().toString(), env);
					System.out.println("== " + parts[p][1] + " of " + ((IData)all.get(i)).getProperty("mount_point") + ": " + ((IData)one.get(0)).getProperty("Name"));
				}
			}
		Vector tasks = new Vector();
		((TaskWebDataHandlerAdapter)schema.getDataHandler("COMP_FS_TASKS")).updateTaskDataForComponent("COMP_FS_TASKS", dbs, null, tasks, env);
		for (int i = 0; i < tasks.size(); i++)
			System.out.println("== Task " + ((TaskData)tasks.get(i)).getDescription());

		String job = args.length > 1 ? args[1] : "checkpoint";
		String wizardId = job.equals("mount") ? "MountOperationID" : job.equals("unmount") ? "UnMountOperationId" : job.equals("create") ? "CreateFsOperationID" : job.equals("checkpoint") ? "CreateChkPointOperationID" : job;
		IData target = null;
		for (int i = 2; i < args.length; i++)
			for (int k = 0; k < others.size() && args[i].startsWith("on="); k++)
				if (args[i].substring(3).equals(((IData)others.get(k)).getProperty("Name").getValue().toString())
					|| args[i].substring(3).equals(((IData)others.get(k)).getProperty("mount_point").getValue().toString()))
					target = (IData)others.get(k);
		for (int i = 0; i < all.size() && target == null; i++) {
			IData fs = (IData)all.get(i);
			boolean mounted = (Long.parseLong(fs.getProperty("status").getValue().toString()) & 0x2) != 0;
			if (target == null && fs.isA("vrts_fs_vxfs") && mounted != job.equals("mount"))
				target = (IData)all.get(i);
		}
		if (target == null)
			target = first;
		Vector context = new Vector();
		if (!job.equals("create"))
			context.add(target.getId().toString());
		IWizardHandler wizardHandler = schema.getWizardHandler(wizardId);
		wizardHandler.init(dbs, context, env);
		WizardController wizard = new WizardController(dbs, context, env);
		wizardHandler.updateWizardData(wizard);
		IWizardPage page = wizard.start();
		System.out.println("== Wizard " + wizardId + (context.isEmpty() ? "" : " on " + target.getProperty("mount_point")));
		String value = args.length > 2 && args[2].indexOf('=') < 0 ? args[2] : null;
		java.util.HashMap form = new java.util.HashMap();
		for (int i = 2; i < args.length; i++)
			if (args[i].indexOf('=') > 0 && !args[i].startsWith("on="))
				form.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		while (!page.getPageId().equals("FsSummary") && !page.getPageId().equals("FsError")) {
			String field = page.getPageId().equals("CreateChkPoint") ? "CheckPointName" : page.getPageId().equals("MountOption") ? "MountPoint" : null;
			if (field != null && value != null && page instanceof java.awt.Container)
				fill((java.awt.Container)page, field, value);
			System.out.println("page " + page.getPageId() + ": " + page.getTitle() + "\n" + html(page));
			for (java.util.Iterator f = form.keySet().iterator(); f.hasNext() && page instanceof java.awt.Container;) {
				String name = (String)f.next();
				fill((java.awt.Container)page, name, (String)form.get(name));
			}
			if (page instanceof HTMLWizardPage) {
				java.util.HashMap submitted = new java.util.HashMap();
				for (java.util.Iterator f = form.keySet().iterator(); f.hasNext();) {
					String name = (String)f.next();
					submitted.put(name, ((String)form.get(name)).split(","));
				}
				((HTMLWizardPage)page).setParameters(submitted);
			}
			if (page instanceof java.awt.Container)
				System.out.println(labels((java.awt.Container)page));
			IWizardPage next = wizard.next();
			if (next == page)
				break;
			page = next;
		}
		System.out.println("page " + page.getPageId() + ": " + page.getTitle() + "\n" + html(page));
		if (page.getPageId().equals("FsSummary")) {
			String handler = wizardHandler.getClass().getName().replaceAll("WizardHandler$", "OperationHandler");
			IOperationResult r = wizard.finish((IOperationHandler)Class.forName(handler).newInstance());
			boolean ok = r != null && r.getError() == null && (r.getOperationResponse() == null || r.getOperationResponse().isOperationSuccess());
			System.out.println("== Finish: " + (ok ? r.getResult() : r == null ? "not offered" : "failed " + (r.getError() != null ? reason(r.getError())
				: Integer.toHexString(r.getOperationResponse().getResult()))));
			System.out.println("page " + wizard.getCurrentPage().getPageId() + "\n" + html(wizard.getCurrentPage()));
		}
	}

	/** a refusal as the console shows it: the host's reason, in its answer (the error's first parameter), else the error */
	static String reason(XError e)
	{
		Property p = e.getErrorParameters().size() > 0 && e.getErrorParameters().elementAt(0) instanceof OperationResponse ? ((OperationResponse)e.getErrorParameters().elementAt(0)).getPropertySet().getProperty("exception") : null;
		return p == null ? e.toString() : ((I18N)p.getValue()).getMessageString();
	}

	static String html(IWizardPage page) throws Exception
	{
		if (!(page instanceof HTMLWizardPage))
			return "";
		PageWriter out = new PageWriter();
		((HTMLWizardPage)page).toString(out);
		return out.toString();
	}

	/** the console puts a submitted form field's value back into the control of that name; a mount point of
	 * one's own means the file-system table's options box was cleared */
	static void fill(java.awt.Container page, String name, String value)
	{
		java.awt.Component[] cs = page.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (name.equals(cs[i].getName()) && cs[i] instanceof javax.swing.text.JTextComponent)
				((javax.swing.text.JTextComponent)cs[i]).setText(value);
			else if (name.equals(cs[i].getName()) && cs[i] instanceof javax.swing.JComboBox)
				((javax.swing.JComboBox)cs[i]).setSelectedItem(value);
			else if (name.equals(cs[i].getName()) && cs[i] instanceof javax.swing.AbstractButton)
				((javax.swing.AbstractButton)cs[i]).setSelected(value.equals("true") || value.equals(((javax.swing.AbstractButton)cs[i]).getText()));
			else if ("UseFsTabOptions".equals(cs[i].getName()))
				((javax.swing.AbstractButton)cs[i]).setSelected(false);
			else if (cs[i] instanceof java.awt.Container)
				fill((java.awt.Container)cs[i], name, value);
		}
	}

	/** a panel page's controls as the console shows them: name=value, and its labels' texts (e.g. a refusal) */
	static String labels(java.awt.Container page)
	{
		StringBuffer sb = new StringBuffer();
		java.awt.Component[] cs = page.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof javax.swing.JLabel)
				sb.append("  ").append(((javax.swing.JLabel)cs[i]).getText());
			else if (cs[i] instanceof javax.swing.text.JTextComponent)
				sb.append("  [").append(cs[i].getName()).append("=").append(((javax.swing.text.JTextComponent)cs[i]).getText()).append("]");
			else if (cs[i] instanceof javax.swing.JComboBox)
				sb.append("  [").append(cs[i].getName()).append("=").append(((javax.swing.JComboBox)cs[i]).getSelectedItem()).append("]");
			else if (cs[i] instanceof javax.swing.AbstractButton)
				sb.append("  [").append(cs[i].getName()).append(((javax.swing.AbstractButton)cs[i]).isSelected() ? " on]" : " off]");
			else if (cs[i] instanceof java.awt.Container)
				sb.append(labels((java.awt.Container)cs[i]));
		}
		return sb.toString();
	}
}
