/*
 * Builds the web extension and schema handler by reflection and calls init on each, then works on
 * dbs, a vector holding only the WebHost container. Data handlers come from the schema by
 * component id and are cast to the adapter kind each component uses: summary, detail or task.
 * Rendering tests take an IData by its context id and compare the WebString text, target page and
 * context.
 */
package vrts.vxfs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.WebString;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxfs.web.extension.FSWebExtension;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * The web console's side of the file-system pages: it loads the web and schema extensions by
 * name, asks the schema for the data handler of each page component and the web extension for
 * the renderer of each cell, over the host stand-in's seeded file systems.
 */
public class FSWebJobsTest {
	private final WebHost host = new WebHost();
	/**
	 * An English locale fixes the text of labels and rendered values such as "Yes".
	 */
	private final Environment env = new Environment(Locale.ENGLISH);
	private final Vector dbs = new Vector();
	private final FSSchemaHandler schema;
	private final FSWebExtension web;

	public FSWebJobsTest() throws Exception {
		dbs.add(host.container);
		// newInstance needs a public no-argument constructor; init runs on each object before any
		// lookup.
		web = (FSWebExtension)Class.forName("vrts.vxfs.web.extension.FSWebExtension").newInstance();
		web.init();
		schema = (FSSchemaHandler)Class.forName("vrts.vxfs.web.schema.FSSchemaHandler").newInstance();
		schema.init();
	}

	private String ctx(String name) {
		// Maps a seeded object name to the id string used as page context and as the key for
		// host.data.
		return host.get(name).id;
	}

	/** a table column as the console passes it to a renderer */
	private static Property column(String key) {
		return new Property(7, 0L, key, new UnicodeString(""));
	}

	@Test
	public void summaryCountsPlainVxfsFileSystems() {
		// The summary handler writes into the PropertySet returned by getValue, under a label
		// taken from VxFsSchemaResourceBundle; the count is read back under the same label.
		final PropertySet values = new PropertySet();
		((SummaryWebDataHandlerAdapter)schema.getDataHandler("COMP_SUMMARY_FS")).updateSummaryDataForComponent("COMP_SUMMARY_FS", dbs,
			new HashSet(), new ISummaryWebViewData() {
				public PropertySet getValue() {
					return values;
				}
			}, null, env);
		// data1 and app; the checkpoint, the snapshot and the ufs one are left out
		String label = java.util.ResourceBundle.getBundle("VxFsSchemaResourceBundle").getString("NUMBER_VXFS_FS");
		assertEquals("2", values.getProperty(label).getValue().toString());
	}

	@Test
	public void allFileSystemsAndACheckpointOfOne() {
		DetailWebDataHandlerAdapter details = (DetailWebDataHandlerAdapter)schema.getDataHandler("COMP_ALL_FS");
		Vector shown = new Vector();
		// With a null context COMP_ALL_FS yields three objects, home among them.
		details.updateDetailDataForComponent("COMP_ALL_FS", dbs, shown, null, env);
		assertEquals(3, shown.size());
		assertTrue(shown.contains(host.data(ctx("fs:home"))));
		shown.clear();
		// With data1's id as context, COMP_VXFS_CHECKPOINT narrows to its one checkpoint and
		// COMP_VXFS_DETAILS to data1 itself; one handler serves all three ids, so the vector is
		// cleared between calls.
		details.updateDetailDataForComponent("COMP_VXFS_CHECKPOINT", dbs, shown, ctx("fs:data1"), env);
		assertEquals(1, shown.size());
		assertEquals(host.data(ctx("fs:data1_ckpt1")), shown.get(0));
		shown.clear();
		details.updateDetailDataForComponent("COMP_VXFS_DETAILS", dbs, shown, ctx("fs:data1"), env);
		assertEquals(host.data(ctx("fs:data1")), shown.get(0));
	}

	@Test
	public void rendererLinksTheNameToTheDetailPageOfItsKind() {
		IData fs = host.data(ctx("fs:data1"));
		WebString name = web.getRenderer(fs).getRenderedWebValue(column("Name"), fs, env);
		assertEquals("/data1", name.toString());
		// The Name cell links by kind: a file system targets PAGE_VXFS_DETAILS with its own id as
		// context, a snapshot targets PAGE_SNAPSHOT_DETAILS.
		assertEquals("PAGE_VXFS_DETAILS", name.getTarget());
		assertEquals(ctx("fs:data1"), name.getContext());
		IData snap = host.data(ctx("fs:snap_data1"));
		assertEquals("PAGE_SNAPSHOT_DETAILS", web.getRenderer(snap).getRenderedWebValue(column("Name"), snap, env).getTarget());
		// The mount_state of the mounted data1 renders as Yes.
		assertEquals("Yes", web.getRenderer(fs).getRenderedWebValue(column("mount_state"), fs, env).toString());
	}

	@Test
	public void taskListOffersCreateFileSystem() {
		List tasks = new Vector();
		((TaskWebDataHandlerAdapter)schema.getDataHandler("COMP_FS_TASKS")).updateTaskDataForComponent("COMP_FS_TASKS", dbs, null, tasks, env);
		assertEquals(1, tasks.size());
		WebString op = ((TaskData)tasks.get(0)).getOperation();
		assertEquals("vrts.vxfs.web.schema.task.CreateFSOperationHandler", op.getTarget());
		assertNotNull(((TaskData)tasks.get(0)).getDescription());
	}
}
