package vrts.ob.gui.isis.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.common.connection.AuthenticationInfo;
import vrts.ob.gui.isis.DummyTreeNode;
import vrts.ob.gui.isis.ISISTreeExpandListener;
import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.views.tree.ObTree;
import vrts.ob.gui.views.tree.ObTreeNode;

/**
 * New and delete group node, as NewNodeDialog and the popup's delete entry call them, against
 * the host stand-in started in this JVM. The tree follows only child-change notices, so the new
 * group must come as a child of the host's node, with such a notice.
 */
public class GroupNodeTest {

	private static IContainer s_container;
	private static Vector s_childChanged = new Vector();
	private static IDatabaseListener s_listener = new IDatabaseListener() {
		public void onChange(ChangeNotification n) {
			if (EventTreeModel.eventMatch(n.getParentContainer(), n.getNotificationId().toString(), "event.vrts.dom.object.*.relation.child"))
				s_childChanged.addElement(n.getObjectId());
		}
		public void onEvent(EventNotification n) {}
		public void onConnectionBreak(IContainer c) {}
		public long getId() { return 4712; }
	};

	@BeforeClass
	public static void connect() throws Exception {
		File tmp = Files.createTempDirectory("groupnode").toFile();
		System.setProperty("user.home", tmp.getPath());
		System.setProperty("ob.broadcast.address", "127.0.0.1");
		int port = vrts.vxvm.ce.gui.voltasks.VmFake.serve("core,vxvm");
		AuthenticationInfo auth = new AuthenticationInfo();
		auth.setUserName("admin");
		auth.setPassword("admin");
		auth.setServerName("127.0.0.1:" + port);
		for (int i = 0; s_container == null; i++) {
			try {
				s_container = DatabaseManager.getInstance().getContainer("127.0.0.1:" + port, s_listener, auth);
			} catch (Exception e) {
				if (i == 600)
					throw e;
				Thread.sleep(100);
			}
		}
		s_container.registerForEvent(s_listener, "*");
	}

	@AfterClass
	public static void disconnect() throws Exception {
		System.clearProperty("host.port");
		System.clearProperty("host.parts");
		if (s_container != null)
			s_container.disconnect(s_listener);
	}

	@Test
	public void groupNodeIsCreatedThenDeleted() throws Exception {
		Vector types = new Vector();
		types.addElement("VRTS_Task");
		IData group = s_container.createGroupNode(new UnicodeString("My group"), types);
		assertEquals("VRTS_GenericGroup", group.getType());
		// the popup offers delete only for client-side groups
		assertEquals(0x7f200000L, group.getFlags() & 0x7f200000L);
		// the tree shows it under the host's node
		IData host = (IData)s_container.getObjects("VRTS_SystemGroup").elementAt(0);
		for (int i = 0; i < 600 && !s_childChanged.contains(host.getId()); i++)
			Thread.sleep(100);
		assertTrue(s_childChanged.contains(host.getId()));
		assertTrue(host.getChildren("VRTS_Object").contains(group.getId()));

		s_container.deleteGroupNode(new UnicodeString("My group"));
		assertNull(((vrts.ob.ci.dom.Database)s_container).getGroupNode(new UnicodeString("My group")));
	}

	/**
	 * Two nodes expanded one after the other, before the first one's children reach the tree:
	 * each shows "Downloading objects..." while its children come, and loses it when they are in.
	 */
	@Test
	public void eachExpandedNodeLosesItsPlaceholder() throws Exception {
		IData host = (IData)s_container.getObjects("VRTS_SystemGroup").elementAt(0);
		Vector kids = s_container.getObjects(host.getChildren("VRTS_Object"));
		IData folder = null;
		for (int i = 0; folder == null && i < kids.size(); i++) {
			Vector c = ((IData)kids.elementAt(i)).getChildren("VRTS_Object");
			if (c != null && c.size() > 0)
				folder = (IData)kids.elementAt(i);
		}
		final ISISTreeNode a = new ISISTreeNode(host), b = new ISISTreeNode(folder);
		vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = System.getProperty("user.home"); // the tree's sort order
		vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
		vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
		ObTreeNode root = new ObTreeNode("root");
		final ISISTreeModel model = new ISISTreeModel(root);
		model.insertNodeInto((MutableTreeNode)a, root, 0);
		model.insertNodeInto((MutableTreeNode)b, root, 1);
		model.isLeaf(a);
		model.isLeaf(b);
		final Vector shown = new Vector(); // the parents showing a placeholder, as the tree hears of them
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesInserted(TreeModelEvent e) {}
			public void treeNodesRemoved(TreeModelEvent e) {
				if (e.getChildren()[0] instanceof DummyTreeNode) shown.remove(e.getTreePath().getLastPathComponent());
			}
			public void treeNodesChanged(TreeModelEvent e) {}
			public void treeStructureChanged(TreeModelEvent e) {
				TreeNode n = (TreeNode)e.getTreePath().getLastPathComponent();
				if (n.getChildAt(0) instanceof DummyTreeNode) shown.add(n);
			}
		});
		final java.lang.reflect.Method expand = ISISTreeModel.class.getDeclaredMethod("expandNodeSubTask", ISISTreeNode.class);
		expand.setAccessible(true);
		SwingUtilities.invokeAndWait(new Runnable() { // the children go in on the event thread after both
			public void run() {
				try {
					expand.invoke(model, new Object[] { a });
					expand.invoke(model, new Object[] { b });
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
		assertTrue(a.getChildCount() > 0 && b.getChildCount() > 0);
		assertTrue(shown.toString(), shown.isEmpty());
	}

	/**
	 * A click expands the host's node and its children are at hand at once (as on a reconnect):
	 * the node is marked expanded before the tree lays it out, and the tree still shows it
	 * expanded, as it counts it, so one click shows the folders.
	 */
	@Test
	public void nodeExpandedByOneClickShowsItsChildren() throws Exception {
		final ISISTreeNode node = new ISISTreeNode((IData)s_container.getObjects("VRTS_SystemGroup").elementAt(0));
		ObTreeNode root = new ObTreeNode("root");
		ISISTreeModel model = new ISISTreeModel(root);
		model.insertNodeInto((MutableTreeNode)node, root, 0);
		final ObTree tree = new ObTree(model);
		tree.addTreeWillExpandListener(new TreeWillExpandListener() { // heard after the console's, before the tree lays the node out
			public void treeWillExpand(TreeExpansionEvent e) {
				// the expansion has fetched the children once it gives the event thread the node's placeholder; then it finishes
				java.awt.EventQueue queue = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
				for (int i = 0; i < 600 && queue.peekEvent(java.awt.event.InvocationEvent.INVOCATION_DEFAULT) == null; i++)
					try { Thread.sleep(100); } catch (InterruptedException x) {}
				node.hasExpandedBefore();
			}
			public void treeWillCollapse(TreeExpansionEvent e) {}
		});
		tree.addTreeWillExpandListener(new ISISTreeExpandListener(tree));
		final TreePath path = new TreePath(node.getPath());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree.expandPath(path);
			}
		});
		for (int i = 0; i < 600 && (node.getChildCount() == 0 || node.getChildAt(0) instanceof DummyTreeNode); i++)
			Thread.sleep(100);
		final int[] rows = new int[2]; // the tree's rows, and the rows of the node as it counts it
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				rows[0] = tree.getRowCount();
				rows[1] = tree.isExpanded(path) ? 1 + node.getChildCount() : 1;
			}
		});
		assertTrue(node.getChildCount() > 0);
		assertEquals(1 + node.getChildCount(), rows[1]);
		assertEquals(rows[1], rows[0]);
	}

	/**
	 * A change of a node's children heard while its own children are on their way to the tree
	 * (a node marked dirty while hidden is brought up to date as it expands): each volume of the
	 * Volumes folder is shown once, though both put them in.
	 */
	@Test
	public void childrenHeardDuringExpansionAreShownOnce() throws Exception {
		Vector groups = s_container.getObjects("VRTS_GenericGroup");
		IData folder = null;
		for (int i = 0; folder == null && i < groups.size(); i++)
			if ("Volumes".equals(((IData)groups.elementAt(i)).getProperty("Name").getValue().toString()))
				folder = (IData)groups.elementAt(i);
		final ISISTreeNode node = new ISISTreeNode(folder);
		final ISISTreeModel model = new ISISTreeModel(new ObTreeNode("root"));
		model.insertNodeInto((MutableTreeNode)node, (MutableTreeNode)model.getRoot(), 0);
		model.isLeaf(node);
		final java.lang.reflect.Method expand = ISISTreeModel.class.getDeclaredMethod("expandNodeSubTask", ISISTreeNode.class);
		expand.setAccessible(true);
		SwingUtilities.invokeAndWait(new Runnable() { // the children go in on the event thread after the update
			public void run() {
				try {
					expand.invoke(model, new Object[] { node });
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				model.onChildChangeNotification(node.getObjectIdentifier().m_id, node.getObjectIdentifier().m_container);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
		assertEquals(folder.getChildren("VRTS_Object").size(), node.getChildCount());
	}
	/**
	 * The tree shows the host's node expanded, its children not yet asked for, when a change of its
	 * children is heard on the event thread while they are fetched (as the volume manager's tree
	 * customizer tells of one when the node is laid out after a reconnect): the tree takes in what
	 * the model takes in, row for row, and nothing goes wrong in it.
	 */
	@Test
	public void aChildChangeHeardWhileTheShownNodeExpandsKeepsTheTreesRows() throws Exception {
		vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = System.getProperty("user.home"); // the tree's sort order
		vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
		vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
		final ISISTreeNode node = new ISISTreeNode((IData)s_container.getObjects("VRTS_SystemGroup").elementAt(0));
		final ISISTreeModel model = new ISISTreeModel(new ObTreeNode("root"));
		model.insertNodeInto((MutableTreeNode)node, (MutableTreeNode)model.getRoot(), 0);
		final ObTree tree = new ObTree(model);
		final TreePath path = new TreePath(node.getPath());
		final java.lang.reflect.Method expand = ISISTreeModel.class.getDeclaredMethod("expandNodeSubTask", ISISTreeNode.class);
		expand.setAccessible(true);
		final int[] rows = new int[2]; // the rows the tree shows under the node, and the node's children
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree.expandPath(path);
				try {
					expand.invoke(model, new Object[] { node });
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				model.onChildChangeNotification(node.getObjectIdentifier().m_id, node.getObjectIdentifier().m_container);
				rows[0] = tree.getRowCount() - 1 - tree.getRowForPath(path);
				rows[1] = node.getChildCount();
			}
		});
		assertEquals(rows[1], rows[0]);
	}
}
