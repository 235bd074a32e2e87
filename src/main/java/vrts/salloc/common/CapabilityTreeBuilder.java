package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
* Builds a Capability tree from the given list of Capability objects
*/

public class CapabilityTreeBuilder {
	private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	/*
	 Root node of the capability tree will have a name 
	 Capabilities
	 */	 
	public static CapabilityTreeNode buildCapabilityTree(ArrayList capabilityList){
	
		//create tree root node
		CapabilityTreeNode root = new CapabilityTreeNode(new Capability(bundle.getString("Capabilities"), ""));
	
		//create a map with key as capability name and value as Capability object
		int listSize = capabilityList.size();
		// The map is keyed by name, so for duplicate names only the last Capability in the list is
		// used.
		HashMap	stringCapabilityMap = new HashMap();
		
		for (int i= 0; i< listSize; i++){
			Capability cp = (Capability) capabilityList.get(i);
			stringCapabilityMap.put(cp.getCapabilityName(), cp);
		}
		
		// HashMap order decides the visit order. A capability may already sit in the tree as some
		// earlier capability's parent, which is why each insertion first checks for an existing
		// node.
		Iterator ki = stringCapabilityMap.keySet().iterator();
		
		//iterate through inidividual capabilities 
		//and build capability search path
		while(ki.hasNext()){
		
			Capability currentCapability = (Capability)stringCapabilityMap.get(ki.next().toString());
			
			ArrayList parentList = currentCapability.getExtendedCapabilityList();
				
			//if the parent capability is null or the length is 0 directly set the relation ship with the root
			if( parentList== null || parentList.size() == 0){

				// Searches the whole tree from root, so a parentless capability that was already
				// placed is not added again.
				ArrayList treeNodeList = getTreeNodes(currentCapability, root);

				if(treeNodeList == null || treeNodeList.size() == 0){
					root.addChildNode( new CapabilityTreeNode(currentCapability));				
				}
				
				
			}else{
				//create the tree nodes of the parents
				ArrayList crateTreeList = createTreePath(stringCapabilityMap, parentList, root);
			
				// None of the named parents are in the map, so this capability is left out of the
				// tree.
				if( crateTreeList == null || crateTreeList.size() == 0){
					continue;
				}
				
				for(Object tree : crateTreeList){
									
					CapabilityTreeNode treeNode = (CapabilityTreeNode)tree;
					
					// Only the subtree under this parent node is checked, which prevents a
					// duplicate child there.
					ArrayList treeNodeList = getTreeNodes(currentCapability, treeNode);
	
					if( treeNodeList == null || treeNodeList.size() == 0){	
						treeNode.addChildNode(new CapabilityTreeNode(currentCapability));						
					}					
				}			
			}
		}
		return root;
	}
	
	/*
	*@param stringCapabilityMap contains keys as the name of the Capability and values as the Capability
	*@param parentList is the list of parents of the Capability
	*@return ArrayList array list of possible routes to the Capability (in parentList) from the given root node	  
	*/
	private static ArrayList createTreePath(HashMap stringCapabilityMap, ArrayList parentList, CapabilityTreeNode root){
		//create an array list object to return the tree nodes coressponding to the route to the Capability
		ArrayList treeNodeList = new ArrayList();
		
		//if parent list is null or the length is 0 then return the empty list
		if( parentList == null || parentList.size() == 0){
			return treeNodeList;
		}
		
		//iterate through parents	
		for( Object parent : parentList){
			
			// Parents are looked up by their toString name, and names missing from the map are
			// skipped.
			Capability cp = (Capability)stringCapabilityMap.get(parent.toString());
			
			//if a particular parent is null move to the next parent
			if( cp == null){
				continue;
			}
			
			ArrayList parentTreeNodeList = getTreeNodes(cp, root);
			
			//if there is no corresponding tree node present for this parent 
			//route to the parent
			if( parentTreeNodeList == null || parentTreeNodeList.size() == 0){
				ArrayList ePlist = cp.getExtendedCapabilityList();
				
				if( ePlist == null || ePlist.size() == 0){
					//create a new Tree node set it as the child of the root node
					CapabilityTreeNode pnode = new CapabilityTreeNode(cp);
					root.addChildNode(pnode);
					// parentTreeNodeList is the fresh empty list from getTreeNodes, so it collects
					// the nodes created here.
					parentTreeNodeList.add( pnode );					
				}else{
					
					// The extended lists must not form a cycle, because this recursion keeps no
					// record of visited capabilities.
					ArrayList ras = createTreePath(stringCapabilityMap, ePlist, root);
					
					if(ras == null || ras.size() == 0){
						continue;
					}

					for( Object ra : ras ){
					
						CapabilityTreeNode node = (CapabilityTreeNode)ra;
						//create a new Tree node set it as the child of the node from previous iteration
						CapabilityTreeNode pnode = new CapabilityTreeNode(cp);
						node.addChildNode(pnode);
						parentTreeNodeList.add( pnode );	
					}				
				}					
			}
			//add the parent tree node list to treeNodeList
			treeNodeList.addAll( parentTreeNodeList );
		}
		
		//return the list
		return treeNodeList;	
	}
	
	/*
	*@param cp Capability object whose node is to be retrieved
	*@param node Tree node from which the Capability's tree node is to be retrieved 
	*@return ArrayList returns the array list containing the tree node objects those correspond to the given capability object 
	**/
	private static ArrayList getTreeNodes(Capability cp, CapabilityTreeNode node){

		ArrayList tree = new ArrayList();

		// Every node's user data must be a Capability, including the root's placeholder.
		Capability currentCap = (Capability)node.getUserData();
		
		//if the given capability name and the tree node user data content matches return the tree node
		if(currentCap.equals(cp)){
			tree.add(node);
		}
		
		//get the child node list of root
		ArrayList childList = node.getChildNodeList();
		
		//if the child list is not null iterate through the children
		if( childList != null){
			// The search is depth-first and lists a node before its descendants.
			for(Object child : childList){
				
				//resurssively call search the child
				tree.addAll(getTreeNodes( cp, (CapabilityTreeNode)child ));
			}
			
			return tree;
		}else{
		
			//return if there are no children
			return tree;
		}
	}
}
