/*
 * Tree table model whose nodes are DisabledVISISObjectTreeTableNode objects: the constructor makes
 * the root from a vector of column values, setChildren turns column-wise vectors into one child
 * per row, and the TreeModel queries read children and cell data straight from those nodes. Column
 * names and classes come from two arrays supplied by the caller. A parent of any other type
 * reports no children and null values.
 */
package vrts.onegui.vm.treetable;

import java.util.Collections;
import java.util.Vector;

import javax.swing.tree.TreePath;

import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.util.Bug;

/**
 * Provide VISISObject tree model of n columns.
 * Text entries and object class per node with column number.
 */
public class VISISObjectTreeTableModel extends VoAbstractTreeTableModel
{
	/** Column Header - 'name' for first column. */
	protected String[] cNames = null;
	/** Column Class Type per cell in the table. */
	protected Class[] cTypes = null;
	/** Comparator for numbers in strings */
	private VmCompareNumberInString compare = new VmCompareNumberInString();
	
  /**
   * Constructs
   * VISISObjectTreeTableModel
   *
   * @param cNames
   * @param cTypes
   * @param topNodes data of the root node
   */
  public VISISObjectTreeTableModel(String[] cNames, Class[] cTypes, Vector topNodes)
  {
    // No root is passed up; the root field is set right after from the given data.
    super(null);

    this.cNames = cNames;
    this.cTypes = cTypes;
    
    root = new DisabledVISISObjectTreeTableNode(topNodes);
  }

  /**
   * v must be non-empty with a Vector as element 0, and every column vector needs at least as many
   * entries as column 0. Example: v = [[a, b], [x, y]] yields children [a, x] and [b, y].
   */
  public void setChildren(Vector v, Object parent)
  {
	  // A null v fails the check below.
	  if( parent instanceof DisabledVISISObjectTreeTableNode && v!=null)
	  {
	     Object val=null;
		  if(v.elementAt(0) instanceof Vector)
		  {
			  // v holds one vector per column; build one child per row
			  Vector column0 = (Vector)v.elementAt(0);
			  for(int n = 0;n<column0.size();n++)
			  {
				  Vector child = new Vector();
				  for(int m = 0; m<v.size(); m++)
				  {
					 Vector colum = (Vector)v.elementAt(m) ;
					 child.addElement(colum.elementAt(n));
				  }
				  appendChild(child, parent);
				  System.out.println(child);
			  }
		  }
		  else
		  {
			   Bug.test("StringTreeTableModel: setChildren: children.element 0 instanceof Vector");
		  }
	  }
	  else
	  {
		  Bug.test("StringTreeTableModel: getChild: Parent instanceof DisabledVISISObjectTreeTableNode && children != null");
	  }
  }
  
  public void appendChild(Vector child, Object parent)
  {
	  if( parent instanceof DisabledVISISObjectTreeTableNode )
	  {
		  // The new node is not kept here; only its constructor receives the parent, and no model
		  // event is fired here.
		  new DisabledVISISObjectTreeTableNode(child, (DisabledVISISObjectTreeTableNode)parent);
	  }
	  else
	  {
		Bug.test("StringTreeTableModel: appendChild: Parent not instanceof DisabledVISISObjectTreeTableNode");
	  }
  }

  /**
   * @see javax.swing.tree.TreeModel#valueForPathChanged(TreePath, Object)
   */
  public void valueForPathChanged(TreePath path, Object newValue)
  {}

  /**
   * @see javax.swing.tree.TreeModel#getIndexOfChild(Object, Object)
   */
  public int getIndexOfChild(Object parent, Object child)
  {
    // Linear search with equals on each child; returns -1 when the child is absent, or when the
    // parent is not a node, since its count is then 0.
    int count = getChildCount(parent);
    for (int index = 0; index < count; index++)
      if (getChild(parent, index).equals(child))
        return index;
    return -1;
  }

  /**
   * @see vrts.onegui.vm.treetable.TreeTableModel#getColumnClass(int)
   */
  public java.lang.Class getColumnClass(int column)
  {
    return  cTypes[column];
  }

  /**
   * @see vrts.onegui.vm.treetable.TreeTableModel#isCellEditable(Object, int)
   */
  public boolean isCellEditable(Object node, int column)
  {
    // Only columns declared with VoTreeTableModel.class, the tree column in the filter's arrays,
    // count as editable.
    return (getColumnClass(column) == VoTreeTableModel.class);
  }

	public void appendNodeInto(DisabledVISISObjectTreeTableNode newchild,DisabledVISISObjectTreeTableNode parentNode){
		

		// Links both ways: the parent's child list gets the child and the child's parent field
		// gets the parent.
		parentNode.appendChild(newchild);
		newchild.setParent(parentNode);
			
	}   

  public Object getChild(Object parent, int index)
  {
	  if( parent instanceof DisabledVISISObjectTreeTableNode )
	  {
		  return((DisabledVISISObjectTreeTableNode)parent).getChildAt(index);
	  }
	  else
	  {
		  if (Bug.DEBUGTEST) Bug.test("StringTreeTableModel: getChild: Parent not instanceof DisabledVISISObjectTreeTableNode but: " + parent.getClass());
	  }
	  return null;
  }

  /**
   * @see javax.swing.tree.TreeModel#getChildCount(Object)
   */
  public int getChildCount(Object parent)
  {
	  if( parent instanceof DisabledVISISObjectTreeTableNode )
	  {
		  // A node with a null child list counts as having no children.
		  if(((DisabledVISISObjectTreeTableNode)parent).getChildren()!=null){
		  	return ((DisabledVISISObjectTreeTableNode)parent).getChildren().size();
		  }
		  else{
			  return 0;
		  }
	  }
	  return 0;
  }

  /**
   * @see vrts.onegui.vm.treetable.TreeTableModel#getColumnCount()
   */
  public int getColumnCount()
  {
    // The count comes from the names array, so cTypes must be at least as long or getColumnClass
    // fails for the last columns.
    return cNames.length;
  }

  /**
   * @see vrts.onegui.vm.treetable.TreeTableModel#getColumnName(int)
   */
  public java.lang.String getColumnName(int column)
  {
    return cNames[column];
  }

  /**
   * @see vrts.onegui.vm.treetable.TreeTableModel#getValueAt(Object, int)
   */
  public Object getValueAt(Object node, int column)
  {
	  if( node instanceof DisabledVISISObjectTreeTableNode )
	  {
		  return ((DisabledVISISObjectTreeTableNode)node).getData(column);
	  }
	  else
	  {
		  Bug.test("StringTreeTableModel: getValueAt: Parent not instanceof DisabledVISISObjectTreeTableNode");
	  }
	  return null;
  }
}
