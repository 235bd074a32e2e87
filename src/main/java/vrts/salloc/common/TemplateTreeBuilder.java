/*
 * Arranges a flat list of templates into a Swing tree by their extends lists. Templates are
 * indexed by name. One with no parents goes under a root labelled with the localized "TEMPLATE"
 * string; one with parents goes under every node found or created for its parents. createTreePath
 * walks up the extends chains, adding each missing chain under the root, and getTreeNodes finds
 * existing nodes so a template is not added twice at one place.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.capability.TemplateObject;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/*This is a utility class to take a list of template objects and their extends information and build a tree of
  templates.

*/

public class TemplateTreeBuilder {

	private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	/**
	 * With duplicate names only the last template is kept, since the map entry is overwritten.
	 * HashMap key order is unspecified, so the order of siblings can vary; for A extends B, either
	 * visiting order gives root, then B, then A.
	 */
	public static DefaultMutableTreeNode buildTemplateTree(ArrayList modes) {
		DefaultMutableTreeNode rNode = new DefaultMutableTreeNode(bundle.getString("TEMPLATE"));

		int capListSize = modes.size();

		HashMap modeMap = new HashMap();
		TemplateObject mode = null;
		for (int i = 0; i < capListSize; i++) {
			mode = (TemplateObject) modes.get(i);
			modeMap.put(mode.getTemplateName(), mode);
		}

		Iterator itr = modeMap.keySet().iterator();
		for (; itr.hasNext();) {
			String templateName = itr.next().toString();
			mode = (TemplateObject) modeMap.get(templateName);
			ArrayList extendedModes = mode.getExtendsList();
			if (extendedModes == null || extendedModes.size() == 0) {
				//If this does not extend any other modes, then add straight to root
				ArrayList tNodes = getTreeNodes(mode, rNode);
				// Skipped when the template is already anywhere in the tree, for example when an
				// earlier template's path created it.
				if (tNodes == null || tNodes.size() == 0) {
					DefaultMutableTreeNode uNode = new DefaultMutableTreeNode(mode);
					rNode.add(uNode);
				}
			} else {
				ArrayList leafNodeList = createTreePath(modeMap,extendedModes, rNode);
				if (leafNodeList == null || leafNodeList.size() == 0)
					continue;
				Iterator leafNodeItr = leafNodeList.iterator();
				for (; leafNodeItr.hasNext();) {
					DefaultMutableTreeNode leafNode = (DefaultMutableTreeNode) leafNodeItr.next();
					// The search covers the leaf and its subtree, so a template is attached under
					// each parent node at most once.
					ArrayList tNodes = getTreeNodes(mode, leafNode);
					if (tNodes == null || tNodes.size() == 0) {
						leafNode.add(new DefaultMutableTreeNode(mode));
					}
				}

			}

		}
		return rNode;
	}

	/**
	 * For each parent name found in the map, this returns the nodes representing that parent:
	 * existing nodes if present, a new node under the root if it has no parents, or else a new
	 * node under every node returned by recursing on its own parents.
	 */
	private static ArrayList createTreePath(HashMap modeMap, ArrayList extModes, DefaultMutableTreeNode rootNode) {
		ArrayList results = new ArrayList();
		if (extModes == null || extModes.size() == 0)
			return results;

		Iterator itr = extModes.iterator();
		for (; itr.hasNext();) {
			String modeName = itr.next().toString();
			TemplateObject mode = (TemplateObject) modeMap.get(modeName);
			//Skip extended templates that are not in the map
			if (mode == null)
				continue;

			ArrayList tNodes = getTreeNodes(mode, rootNode);
			// A parent already in the tree is reused, together with every place it appears.
			if (tNodes != null && tNodes.size() != 0) {
				results.addAll(tNodes);
				continue;
			}

			ArrayList subModes = mode.getExtendsList();
			if (subModes == null || subModes.size() == 0) {
				//When we reach the end of the model tree, we add a child 
				//to the root and return the just created leaf node
				DefaultMutableTreeNode leafNode = new DefaultMutableTreeNode(mode);
				rootNode.add(leafNode);
				results.add(leafNode);
				continue;

			} else {
				ArrayList subResults = createTreePath(modeMap,subModes, rootNode);
				if (subResults == null || subResults.size() == 0)
					continue;
				Iterator subItr = subResults.iterator();
				for (; subItr.hasNext();) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) subItr.next();
					DefaultMutableTreeNode leafNode = new DefaultMutableTreeNode(mode);
					node.add(leafNode);
					results.add(leafNode);
				}

			}
		}
		return results;
	}

	private static ArrayList getTreeNodes(TemplateObject mode, DefaultMutableTreeNode rootNode) {
		ArrayList results = new ArrayList();
		// Matching depends on TemplateObject.equals; the root's String label never equals a
		// template, so only its descendants can match.
		if (rootNode.getUserObject().equals(mode))
			results.add(rootNode);

		int childCount = rootNode.getChildCount();
		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
			results.addAll(getTreeNodes(mode, childNode));
		}

		return results;

	}

}
