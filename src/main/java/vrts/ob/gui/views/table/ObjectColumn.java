/*
 * Turns a table column into one whose cells hold the row's IData object itself rather than one of
 * its fields. Every instance shares one static renderer, one static comparator and one static
 * integrator, which ObjectRenderer also reads. The column reports IData as its class and cannot be
 * dragged.
 */
package vrts.ob.gui.views.table;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.utils.I18NUtility;

public class ObjectColumn extends ObTableColumn {
   /**
    * Package-visible so ObjectRenderer can look up display names and icons through it.
    */
   static Integrator m_integrator = Integrator.getInstance();
   private static TableCellRenderer m_objectRenderer = new ObjectRenderer();
   private static ObjectComparator m_objectComparator = new ObjectComparator();
   public static int MAX_WIDTH = 100;
   /**
    * Filled by the first getColumnClass call and reused after that.
    */
   static Class iDataClass;

   public ObjectColumn() {
      super("Name");
      // The identifier and the header both get the same localized text; only the superclass
      // receives the literal.
      setIdentifier(I18NUtility.getLocalString("COLUMN.NAME"));
      setHeaderValue(I18NUtility.getLocalString("COLUMN.NAME"));
   }

   /**
    * The whole item is the cell value, so the renderer and comparator get the full IData rather
    * than a field of it.
    */
   public Object getValue(IData item) {
      return item;
   }

   public Class getColumnClass() {
      return iDataClass == null ? (iDataClass = classForName("vrts.ob.ci.dom.IData")) : iDataClass;
   }

   public TableCellRenderer getCellRenderer() {
      return m_objectRenderer;
   }

   public Comparator getComparator() {
      return m_objectComparator;
   }

   public boolean isSortable() {
      return super.isSortable();
   }

   public boolean isDragable() {
      return false;
   }

   /**
    * Wraps the checked ClassNotFoundException in an unchecked error that keeps the same message,
    * so callers such as getColumnClass need no try block.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
