/*
 * The View subclass supplies a root node and an ISISTreeModel, so ObTreeView's insertion logic
 * runs without a console. The test inserts utility and host nodes and reads back the display-name
 * order of the root's children. It also checks the model's first utility index.
 */
package vrts.ob.gui.views.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.isis.ISISTreeModel;

/**
 * The navigation tree keeps its utility nodes (history, network, favourites)
 * as a block after the servers: a new utility node goes at its offset inside
 * that block, never past the end; with no block it goes first.
 */
public class ObTreeViewTest {

	@BeforeClass
	public static void profile() throws Exception {
		// This uses the same fresh-temp-directory store setup as the table test.
		File dir = File.createTempFile("tree", "");
		dir.delete();
		dir.mkdir();
		LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
		WalletManager wm = WalletManager.getWalletManager();
		wm.loadWallet("tester", "pw", true, false);
		wm.loadWallet("tester", "pw", false, true);
	}

	/**
	 * The constructor sets the view's root and model fields directly; the other members return
	 * fixed values or do nothing.
	 */
	static class View extends ObTreeView {
		View() {
			m_rootNode = new ObTreeNode("root");
			m_treeModel = new ISISTreeModel(m_rootNode);
		}
		public int getLocationPreference() { return 0; }
		public Image getIcon() { return null; }
		public boolean isPersistent() { return false; }
		public String getTitle() { return "tree"; }
		public String getID() { return "tree"; }
		public void appendStartupNodes(IData[] c) { }
		public void removeStartupNodes(IData[] c) { }
		public void removeContainerNodes(IContainer c) { }
	}

	private static ObTreeNode node(String name, boolean utility) {
		ObTreeNode n = new ObTreeNode(name);
		n.setDisplayName(name);
		n.setIsUtilityNode(utility);
		return n;
	}

	private static String children(ObTreeNode root) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < root.getChildCount(); i++) sb.append(((ObTreeNode) root.getChildAt(i)).getDisplayName()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void utilityNodesGoInsideTheTrailingBlock() {
		View view = new View();
		ObTreeNode root = view.getRootNode();
		ObTreeNode history = node("History", false);
		// History is created as a plain node; insertNodeAtRootLevel marks it as a utility node.
		// With an empty root, offset 5 still lands it first.
		view.insertNodeAtRootLevel(history, 5);
		assertTrue(history.isUtilityNode());
		assertEquals("History", children(root));

		// Hosts inserted directly at 0 and 1 push History to index 2, ahead of the utility block.
		view.insertNodeInto(node("hostA", false), root, 0);
		view.insertNodeInto(node("hostB", false), root, 1);
		// Network at offset 1 of the block lands at index 3. Favourites' offset 10 is past the
		// end, so it goes last.
		view.insertNodeAtRootLevel(node("Network", false), 1);
		view.insertNodeAtRootLevel(node("Favourites", false), 10);
		assertEquals("hostA hostB History Network Favourites", children(root));
		// The block starts after the two hosts, at index 2.
		assertEquals(2, ((ISISTreeModel) view.m_treeModel).getFirstUtilityIndex(root));
	}
}
