package vrts.vxvm.ce.util.treetable;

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
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmEnclosureTreeTableFilter implements TreeTableFilter {

   private VISISObjectTreeTableModel treeTableModel = null;

   /**
    * Class Renderer for the Enclosures in the item object table
    */
   public static class VISISObjectForNoLeafRenderer
	    extends DefaultTreeCellRenderer {
      private final VxVmEnclosureTreeTableFilter filter;

      public VISISObjectForNoLeafRenderer(VxVmEnclosureTreeTableFilter filter) {
	 this.filter = filter;
      }

      /**
       * Returns a renderer for a non-leaf node
       */
      public Component getTreeCellRendererComponent(JTree tree, Object value,
					boolean sel, boolean expanded,
					boolean leaf, int row,
					boolean hasFocus) {
	 // Call super method
	 super.getTreeCellRendererComponent(tree, value, false,
					    expanded,
					    leaf, row, hasFocus);

	 // Super was told the cell is unselected, so matching the tree background keeps parent rows
	 // flat even while a drag passes over them.
	 setBackgroundNonSelectionColor(tree.getBackground());
	 // Don't set selected colors, we don't want drag effects to show here
	 if ( ((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject ) {
            // Only nodes whose column-0 data is a VISISObject get a custom icon and colour. Other
            // data keeps whatever super set.
            if ( !((VoDisabledTreeTableNode)value).isEnabled() ) {
            setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                 ((VoDisabledTreeTableNode)value).getData(0)))));
            setForeground(Color.gray);
         } else {
            setIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                ((VoDisabledTreeTableNode)value).getData(0))));
            setForeground(tree.getForeground());
         }
	 }
	 return this;
      }
   }

   /**
    * Class Renderer for the Items in the item object table
    */
   public static class VISISObjectTreeRenderer
	    extends DefaultTreeCellRenderer {
      VISISObjectForNoLeafRenderer fnlr;
      private final VxVmEnclosureTreeTableFilter filter;

      /**
       * Constructs renderer for the enclosures
       */
      public VISISObjectTreeRenderer(VxVmEnclosureTreeTableFilter filter) {
   	 super();
	 this.filter = filter;
	 fnlr = new VISISObjectForNoLeafRenderer(filter);
      }

      /**
       * Returns renderer for enclosures
       */
      public Component getTreeCellRendererComponent(JTree tree,
					Object value,
					boolean sel,
					boolean expanded,
					boolean leaf, int row,
					boolean hasFocus) {
	 // Don't display selected object if its disabled.
	 // Improves drag behavior
	 // Cell will appear selected, just don't show the actually selected obejct
	 super.getTreeCellRendererComponent(tree, value,
					    sel &&
					    ((VoDisabledTreeTableNode)value).isEnabled(),
					    expanded,
					    leaf, row, hasFocus);

         if (leaf) {
            setBackgroundNonSelectionColor(tree.getBackground());
            if ( ((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject ) {
               if ( !((VoDisabledTreeTableNode)value).isEnabled() ) {
                  setForeground(Color.gray);
                  setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                         ((VoDisabledTreeTableNode)value).getData(0)))));
               } else {
                  // This branch runs only for enabled nodes, so this test depends on sel alone.
                  // Using the tree background as the text colour makes the text read against the
                  // selection highlight.
                  if (sel && ((VoDisabledTreeTableNode)value).isEnabled()) {
                     // Cell appears highlighted, but item is not
                     setForeground(tree.getBackground());
                  } else {
                     setForeground(tree.getForeground());
                  }
                  setIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                  ((VoDisabledTreeTableNode)value).getData(0))));
               }
               // The label becomes the object's name instead of the node's toString text.
               setText(((VISISObject)((VoDisabledTreeTableNode)value).getData(0)).getName());
            }
            return this;
         } else {
            // Non-leaf nodes are passed to fnlr, which ignores sel and always draws them
            // unselected.
            return fnlr.getTreeCellRendererComponent(tree, value,
						     sel, expanded,
						     leaf, row, hasFocus);
         }

      }
   }

   /**
    * Construct an enclosure tree table filter with the passed in list of
    * enclosures
    */
   public VxVmEnclosureTreeTableFilter(Vector enclosures) {
      // create must run first, because addChildren appends to treeTableModel, which is null until
      // create assigns it.
      create();
      addChildren(enclosures);
   }

    /**
     * Each call replaces the model, so any children added earlier are dropped. The column types
     * come from static fields that are filled on the first call and reused after that.
     */
    public  void create() {
	String[] columns = new String[] {
	    VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name")
	};
	Class[] columnTypes = new Class[] {
	    // Class for objects
	    voTreeTableModelClass == null ?
		(voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) :
		voTreeTableModelClass,
	    stringClass == null ?
		(stringClass = classForName("java.lang.String")) :
	    stringClass
	};

	Vector vNamefield = new Vector();
	vNamefield.addElement("");

	treeTableModel = new VISISObjectTreeTableModel(columns, columnTypes,
						       vNamefield);
   }

   /**
    * Add objects to the table
    * @param datasrc The data source used to populate the enclosure list
    */
   public void addChildren(IData datasrc) {
       // New enclosures are appended after any rows already in the model.
       addChildren(VmObjectFactory.getEnclosures(datasrc));
   }


   /**
    * Add objects to the table
    * @param enclList The list of enclosures to add
    */
   public void addChildren(Vector enclList) {
       // Append each enclosure to the table
       for (int i = 0; i < enclList.size(); i++ ) {
           // Each enclosure becomes its own one-element row vector under the root. A non-Enclosure
           // element throws ClassCastException, an empty list adds nothing, and repeated entries
           // are appended again.
           Vector kids = new Vector();
	   kids.addElement((Enclosure)enclList.elementAt(i));
	   treeTableModel.appendChild(kids, treeTableModel.getRoot());
       }
   }

    public TreeCellRenderer getTreeRenderer() {
        return new VxVmEnclosureTreeTableFilter.VISISObjectTreeRenderer(this);
    }

    /**
     * Get object renderer for the table
     * @return Renderer for the table
     */
    public TableCellRenderer getTableObjectRenderer() {
        return new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus, int row,
						   int column) {
                // Need to check if node is enabled.  A disabled node is not
                // selectable
                TreePath pathForRow = ((JTreeTable)table).getTree().getPathForRow(row);
                // Selection is shown only when the row's node is enabled and is a leaf. The table
                // must be a JTreeTable whose tree rows match the table rows, or the casts and path
                // lookup fail.
                super.getTableCellRendererComponent(table, value,
                                                    isSelected &&
                                                    ((VoDisabledTreeTableNode)pathForRow.getLastPathComponent()).isEnabled() &&
                                                    ((JTreeTable)table).getTree().getModel().isLeaf(pathForRow.getLastPathComponent()),
                                                    hasFocus, row, column);
                // The focus border is never drawn, even on the focused cell.
                setBorder(noFocusBorder);
                return this;
            }
      };
   }

    public VoTreeTableModel getTreeTableModel() {
        return treeTableModel;
    }


    public String toString() {
	return new String("StorageTreeTableFilter");
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so this can be called inside the
     * array initializers in create.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

    // Variables used in 'create' method
    static Class voTreeTableModelClass;
    static Class stringClass;


}
