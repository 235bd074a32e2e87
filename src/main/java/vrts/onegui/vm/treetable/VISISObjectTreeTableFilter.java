/*
 * Supplies a tree table for VISISObject nodes: create picks the column set from the size and type
 * flags and builds a VISISObjectTreeTableModel whose root row holds a localized title, while the
 * renderers it hands out draw each node from the VISISObject in its column 0. The tree renderer
 * draws leaves with the object's icon and name and passes other nodes to a no-leaf renderer that
 * never shows selection. Disabled nodes get a grayed icon and gray text, and in the table only
 * enabled leaves show as selected.
 */
package vrts.onegui.vm.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.util.VoConstants;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;

/**
 * Provide headline, treemodel and treecell-renderer for VISISObject based tree
 * - visualize icons with some identity in the left column and
 * - text for the icon object in one of the following columns
 */
public class VISISObjectTreeTableFilter 
	implements	TreeTableFilter	
{
	/**
	 * Built by create; after construction it stays null if both flags are false, since no branch
	 * then assigns it.
	 */
	private VISISObjectTreeTableModel treeTableModel = null;

	private boolean		bShowSize			= true;
	private boolean		bShowType			= true;
	
	public VISISObjectTreeTableFilter()
	{
		this(true, true);
	}
	
	public VISISObjectTreeTableFilter(	boolean		bShowSize,
										boolean		bShowType
										)
	{
		create(	bShowSize,
				bShowType
				);
	}
	
	public VISISObjectTreeTableFilter(	IData		data,
										boolean		bShowSize,
										boolean		bShowType
										)
	{
		create(	bShowSize,
				bShowType
				);
		
		addChildren(data);
	}
	
	/**
	 * May be called again to replace the model. Each header array must match its type array in
	 * length, because the model takes the column count from the names and each column class from
	 * the types.
	 */
	public void create(	boolean		bShowSize,
						boolean		bShowType
						)
	{
		this.bShowSize	= bShowSize;
		this.bShowType	= bShowType;
		
		//headers...
		String[] camTreeColumns =
			{
			VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_NAME"),
			VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_TYPE"),
			VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_SIZE"),
			};
		String[] camTreeColumnsSizeOnly =
			{
			VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_NAME"),
			VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_SIZE"),
			};
		String[] camTreeColumnsTypeOnly =
			{
			VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_NAME"),
			VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_TYPE"),
			};
		
		//models
		Class camTypes[]	= new Class[]{
			VoTreeTableModel.class,
			String.class,
			String.class
			};	
		// Both single-column layouts share this two-entry type array: the tree column first, then
		// one String column.
		Class camTypesTreeAndOneColmn[]	= new Class[]{
			VoTreeTableModel.class,
			String.class
			};	
		
		// Root row data: the localized title in column 0, then one empty string per extra column
		// so the row is as wide as the header, e.g. three entries when both flags are set.
		Vector vecRoot = new Vector();
		vecRoot.addElement( VoConstants.guiLocalizedResource.getText("VISISObjectTreeTableFilter_DISKS") );
	
		// Both flags must be tested together before either alone, otherwise the size-only branch
		// would also catch the case with both set.
		if (bShowSize && bShowType)
		{
			vecRoot.addElement( "" );
			vecRoot.addElement( "" );
			
			treeTableModel	= new VISISObjectTreeTableModel(
				camTreeColumns,
				camTypes,
				vecRoot
				);
		}
		else if (bShowSize)
		{
			vecRoot.addElement( "" );
			
			treeTableModel	= new VISISObjectTreeTableModel(
					camTreeColumnsSizeOnly,
					camTypesTreeAndOneColmn,
					vecRoot
					);
		}
		else if (bShowType)
		{
			vecRoot.addElement( "" );
			
			treeTableModel	= new VISISObjectTreeTableModel(
					camTreeColumnsTypeOnly,
					camTypesTreeAndOneColmn,
					vecRoot
					);
		}
		
	}
	
	
	public void addChildren(IData	data)
	{
	}


	public TreeCellRenderer getTreeRenderer()
	{
		// Each call makes a new renderer, which in turn makes its own no-leaf renderer.
		return new VISISObjectTreeRenderer(this);
	}

	public VoTreeTableModel getTreeTableModel()
	{
		return treeTableModel;
	}
	
	public String toString()
	{
		return new String("VISISObjectTreeTableFilter");
	}
	
	public TableCellRenderer getTableObjectRenderer()
	{
		// Each call returns a new anonymous renderer that reads node state from the JTreeTable's
		// tree, so the table passed in must be a JTreeTable whose tree nodes are
		// VoDisabledTreeTableNode objects.
		return new DefaultTableCellRenderer()
			{
			  /**
		     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
		     */
		    public Component getTableCellRendererComponent(JTable table, Object value,
		        boolean isSelected, boolean hasFocus, int row, int column)
		    {
		    	VoDisabledTreeTableNode node = null;
		    	TreePath path = null;
		    	
		      // The cell's row index is looked up in the tree to find the node behind this cell.
		      path = ((JTreeTable)table).getTree().getPathForRow(row);	
		      node = (VoDisabledTreeTableNode)path.getLastPathComponent();
		    	
		      // only enabled leaf rows are shown as selected
		      super.getTableCellRendererComponent
		      (
		      	table, value,
		        (isSelected && node.isEnabled() && ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent())),
		      	hasFocus, row, column);
		      
		      // The focus border the superclass may set is replaced, so a focused cell looks like
		      // the others.
		      setBorder(noFocusBorder);
		      
		      return this;
		    }
		  };
	}

	/**
	 * Renderer for the nodes that are not leaves; never shows a selection.
	 */
	public static class VISISObjectForNoLeafRenderer
	  extends DefaultTreeCellRenderer
	{
		private final VISISObjectTreeTableFilter filter;

		public VISISObjectForNoLeafRenderer(VISISObjectTreeTableFilter filter)
		{ this.filter = filter; }

		/**
		 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
		 */
		public Component getTreeCellRendererComponent
		(
			JTree tree, Object value,
			boolean isSelected, boolean expanded,
			boolean isLeaf, int row, boolean hasFocus
		)
		{
		  // Selection is always passed as false, so non-leaf rows never draw the selected colours.
		  super.getTreeCellRendererComponent(
		  	tree,
		  	value,
		  	false,
		  	expanded,
		  	isLeaf,
		  	row,
		  	hasFocus
		  	);
		  
		  // The non-selected background is reset to the tree's own background on every call.
		  setBackgroundNonSelectionColor(tree.getBackground());
		  		  
		  // Nodes whose column-0 data is not a VISISObject keep the default icon and text set by
		  // the superclass.
		  if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
		  {
			if (!((VoDisabledTreeTableNode)value).isEnabled())
			{
				setIcon( 
					new GraydIcon(
						VISISCommon.getCustomizedIcon(
							(VISISObject)(((VoDisabledTreeTableNode)value).getData(0))
							)
						)
					);
				setForeground(Color.gray);
			}
			else
			{
				setIcon( 
						VISISCommon.getCustomizedIcon(
							(VISISObject)(((VoDisabledTreeTableNode)value).getData(0))
							)
						);
				setForeground(tree.getForeground());
			}
		  }
		  
		  return this;
		}
	}
  
	/**
	 * Tree renderer; leaf nodes are rendered here, all other nodes by the
	 * no-leaf renderer.
	 */
	public static class VISISObjectTreeRenderer 
	  extends DefaultTreeCellRenderer
	{
		/**
		 * Created once in the constructor and reused for every non-leaf node.
		 */
		VISISObjectForNoLeafRenderer	noLeafRenderer	= null; 
		private final VISISObjectTreeTableFilter filter;
		
		public VISISObjectTreeRenderer(VISISObjectTreeTableFilter filter)
		{ 
			this.filter	= filter;
			noLeafRenderer = new VISISObjectForNoLeafRenderer(this.filter);
		}
			
		/**
		 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
		 */
		public Component getTreeCellRendererComponent
		(
			JTree tree,
			Object value,
			boolean isSelected,
			boolean expanded,
			boolean isLeaf,
			int row,
			boolean hasFocus
		)
		{
			// A disabled node is never drawn as selected, even when the tree has it selected.
			super.getTreeCellRendererComponent(
				tree,
				value,
				isSelected && ((VoDisabledTreeTableNode)value).isEnabled(),
				expanded,
				isLeaf,
				row,
				hasFocus
				);

			if (isLeaf)
			{				
				setBackgroundNonSelectionColor(tree.getBackground());
				if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
				{
					
					if (!((VoDisabledTreeTableNode)value).isEnabled())
					{
						setForeground(Color.gray);
						setIcon( 
									new GraydIcon(
											VISISCommon.getCustomizedIcon(
												(VISISObject)(((VoDisabledTreeTableNode)value).getData(0))
												)
											)
								);
					}
					else
					{
						if(isSelected && ((VoDisabledTreeTableNode)value).isEnabled())
						{
							// An enabled selected leaf draws its text in the tree's background
							// colour.
							setForeground(tree.getBackground());
						}
						else
						{
							setForeground(tree.getForeground());
						}
						setIcon( 
								VISISCommon.getCustomizedIcon(
										(VISISObject)(((VoDisabledTreeTableNode)value).getData(0))
										)
								);
					}
					// Leaf text comes from the object's name, replacing the text the superclass
					// derived from value.
					setText(
						((VISISObject)(((VoDisabledTreeTableNode)value).getData(0))).getName()
						);
				}
			}
			else
			{
				// Non-leaf nodes get the other renderer's component, so what was set on this one
				// above is not shown for them.
				return noLeafRenderer.getTreeCellRendererComponent(
					tree,
					value,
					isSelected,
					expanded,
					isLeaf,
					row,
					hasFocus
					);
			}
			
			return this;
				
			}

	}	
}
