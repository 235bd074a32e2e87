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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

/*
 * A TreeTable Filter for displaying plexes
 */
public class VxVmPlexTreeTableFilter implements TreeTableFilter {
    private VISISObjectTreeTableModel treeTableModel = null;
    
   /**
    * Class Renderer for the plexes in the item object table
    */
   public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer  {
      private final VxVmPlexTreeTableFilter filter;

      public VISISObjectForNoLeafRenderer(VxVmPlexTreeTableFilter filter) {
         this.filter = filter;
      }

      /**
       * Returns a renderer for a non-leaf node
       */
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, 
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
         // Call super method
         super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
         // Super was given sel false, so the cell keeps the tree background and drag-over
         // selection is not shown.
         setBackgroundNonSelectionColor(tree.getBackground());
         // Don't set selected colors, we don't want drag effects to show here
         if ( ((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject ) {
            // Icon and colour change only when column-0 data is a VISISObject. Disabled nodes get
            // a grayed icon and gray text.
            if ( !((VoDisabledTreeTableNode)value).isEnabled() ) {
               setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                    ((VoDisabledTreeTableNode)value).getData(0)))));
               setForeground(Color.gray);
            } else {
               setForeground(tree.getForeground());
               setIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                  ((VoDisabledTreeTableNode)value).getData(0))));
            }
         }
         return this;
      }
   }
   
   /**
    * Class Renderer for the Items in the plex object table
    */
   public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer {
      VISISObjectForNoLeafRenderer fnlr;
      private final VxVmPlexTreeTableFilter filter;

      /**
       * Constructs renderer for the plexes
       */
      public VISISObjectTreeRenderer(VxVmPlexTreeTableFilter filter) {
         super();
         this.filter = filter;
         fnlr = new VISISObjectForNoLeafRenderer(filter);
      }

      /**
       * Returns renderer for plexes
       */
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, 
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
         // Don't display selected object if its disabled.
         // Improves drag behavior
         // Cell will appear selected, just don't show the actually selected obejct
         super.getTreeCellRendererComponent(tree, value, sel && 
            ((VoDisabledTreeTableNode)value).isEnabled(), expanded, leaf, row, hasFocus);

         if (leaf) {
            setBackgroundNonSelectionColor(tree.getBackground());
            if ( ((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject ) {
               if ( !((VoDisabledTreeTableNode)value).isEnabled() ) {
                  setForeground(Color.gray);
                  setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                     ((VoDisabledTreeTableNode)value).getData(0)))));
               } else {
                  // Only enabled nodes reach here, so this depends on sel alone. Tree-background
                  // text reads against the selection highlight.
                  if (sel && ((VoDisabledTreeTableNode)value).isEnabled()) {
                     // Cell appears highlighted, but item is not
                     setForeground(tree.getBackground());
                  } else {
                     setForeground(tree.getForeground());
                  }
                  setIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)
                     ((VoDisabledTreeTableNode)value).getData(0))));
               }
               // Leaves are labelled with the object's name rather than the node's toString text.
               setText(((VISISObject)((VoDisabledTreeTableNode)value).getData(0)).getName());
            }
            return this;
         } else {
            // Non-leaf rows go to fnlr, which always renders them unselected whatever sel is.
            return fnlr.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
         }
      }
   }

   /**
    * Construct an empty plex tree table filter
    */
   public VxVmPlexTreeTableFilter() {
      // The model holds only its root until addChildren is called.
      create();
   }
    
    /**
    * Construct a plex tree table filter with the passed in data source
    */
   public VxVmPlexTreeTableFilter(IData datasrc) {
      create();
      addChildren(datasrc);
   }
    
   /**
    * Construct a plex tree table filter with the passed in list of
    * VmPlex objects.
    */
   public VxVmPlexTreeTableFilter(Vector plexlist) {
      // create has to come before addChildren, since appending needs treeTableModel to be set.
      create();
      addChildren(plexlist);
   }
    
   /**
    * Each call builds a fresh model and drops all existing children. Class objects are cached in
    * static fields after the first lookup.
    */
   public void create() {
      // Create an empty table
      String[] columns = new String[] {
         VxVmCommon.resource.getText("PLEX_NAME_ID")
      };
      Class[] columnTypes = new Class[] {
         // Class for objects;
         voTreeTableModelClass == null ? 
            (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) :
            voTreeTableModelClass,
         stringClass == null ? 
            (stringClass = classForName("java.lang.String")) :
            stringClass
      };
      Vector  vNamefield = new Vector();
      vNamefield.addElement("Plexes");
      vNamefield.addElement("");
      treeTableModel = new VISISObjectTreeTableModel(columns, columnTypes, vNamefield);
   }
   
   public void addChildren(IData datasrc) {
      addChildren(VmObjectFactory.getPlexes(datasrc));
   }
   
    /**
     * Appends exactly one row for the given plex, with no type cast.
     */
    public void addChildren(VmPlex plex) {
        Vector kids = new Vector();
        kids.addElement(plex);
        treeTableModel.appendChild(kids, treeTableModel.getRoot());
    }
   
   public void addChildren(Vector plexlist) {
        for (int i = 0; i < plexlist.size(); i++ ) {
            Vector kids = new Vector();
            // Each plex becomes its own one-element row under the root. Anything other than a
            // VmPlex throws ClassCastException, and an empty list adds nothing.
            kids.addElement((VmPlex)plexlist.elementAt(i));
            treeTableModel.appendChild(kids, treeTableModel.getRoot());
        }
   }

    public TreeCellRenderer getTreeRenderer() {
        return (TreeCellRenderer) new VxVmPlexTreeTableFilter.VISISObjectTreeRenderer(this);
    }

   /**
    * Get object renderer.
    */
   public TableCellRenderer getTableObjectRenderer() {
      return new DefaultTableCellRenderer() {
         public Component getTableCellRendererComponent(JTable table, Object value, 
                boolean isSelected, boolean hasFocus, int row, int column) {
            // Need to check if node is enabled.  A disabled node is not
            // selectable
            TreePath pathForRow = ((JTreeTable)table).getTree().getPathForRow(row);
            // As with the tree renderer, highlighting needs an enabled leaf node. The table must
            // be a JTreeTable whose rows line up with the tree's rows. The default border is kept,
            // so the focused cell still shows its focus border.
            super.getTableCellRendererComponent(table, value, isSelected && 
               ((VoDisabledTreeTableNode)pathForRow.getLastPathComponent()).isEnabled() && 
               ((JTreeTable)table).getTree().getModel().isLeaf(pathForRow.getLastPathComponent()), hasFocus, row, column);
            return this;
          }
      };
   }
    
   public VoTreeTableModel getTreeTableModel() {
        return treeTableModel;
   }
    
   public String toString() {
        return new String("PlexTreeTableFilter");
   }

   /**
    * Wraps ClassNotFoundException in an Error so the lookup can sit inside an array initializer.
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
