/*
 * Tree node holding arbitrary user data and an ordered list of child nodes; the parser stores
 * operator names in interior nodes and leaf expression strings in leaves. Both constructors go
 * through setChildNodeList, which checks that every element is a node. The list passed in is
 * stored rather than copied, so later changes the caller makes to it show up in the tree.
 */
package vrts.salloc.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class ExpressionTreeNode
implements Serializable
{
    /**
     * Used only to build the error message. Instance initializers do not run on deserialization,
     * so after deserialization this is null until setChildNodeList reloads it.
     */
    private transient AllocatorResource bundle;
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    private Object userData;
    
    private ArrayList childNodeList;
    
    public ExpressionTreeNode(Object userData)
    {
        this(userData, new ArrayList());
    }
    
    public ExpressionTreeNode(Object userData, ArrayList childNodeList)
    {
        this.userData = userData;
        setChildNodeList(childNodeList);
    }
    
    
    public Object getUserData()
    {
        return userData;
    }
    
    public void setUserData(Object userData)
    {
        this.userData = userData;
    }
    
    public ArrayList getChildNodeList()
    {
        return childNodeList;
    }
    
    /**
     * A null list throws from iterator(), and any element that is not a node throws
     * IllegalArgumentException before the current list is replaced.
     */
    public void setChildNodeList(ArrayList childNodeList)
    {
        Iterator i = childNodeList.iterator();
        while(i.hasNext())
        {
            Object o = i.next();
            if(!(o instanceof ExpressionTreeNode))
            {
                if(bundle == null)
                {
                    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
                }
                throw new IllegalArgumentException((new StringBuffer()).append(bundle.getString("NODES_NOT_OF_TYPE")).append(bundle.getString("EXPRESSION_TREE_NODE")).toString());
            }
        }
        this.childNodeList = childNodeList;
    }
    
    public void addChildNode(ExpressionTreeNode node)
    {
        // The class does not override equals, so contains compares identity: the same node object
        // is added once, but two distinct nodes with equal data are both kept.
        if(node != null && !childNodeList.contains(node))
        {
            childNodeList.add(node);
        }
    }
    
    public void removeChildNode(ExpressionTreeNode node)
    {
        if(node != null)
        {   
            // Removes only the first occurrence, found by identity, and ignores a node that is not
            // present.
            int index = childNodeList.indexOf(node);
            if(index != -1)
            {
                childNodeList.remove(index);
            }
        }
    }
    
    /**
     * A node with children prints its data followed by the list, e.g. eachof with leaves a and b
     * prints eachof[a, b]; a leaf prints only its data.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(this.userData);
        if(childNodeList != null && childNodeList.size() > 0)
        {
            sb.append(this.childNodeList);
        }
        return sb.toString();
    }
}
