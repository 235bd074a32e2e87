/*
 * Orders tree nodes from the default comparator's result, then adjusts it by what each node's data
 * holds. A node counts as a configlet container when its contained types include VRTS_Configlet,
 * and as an event log when it has no contained types and its data is an EventLogObject. Flagged
 * nodes never sort ahead of plain siblings, and configlet containers never sort after event logs.
 */
package vrts.ob.gui.isis.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.views.tree.DefaultTreeNodeComparator;
import vrts.ob.gui.views.tree.ObTreeNode;

public class ISISTreeComparator extends DefaultTreeNodeComparator {

    /**
     * Comparator implementation
     * 
     * @param o1
     *            object 1
     * @param o2
     *            object 2
     * @return negative, zero or positive value representing SORT order.
     */
    public int compare(Object o1, Object o2) {
        int result = 0;
        // Base ordering from DefaultTreeNodeComparator; the checks below only flip or square this
        // value.
        result = super.compare(o1,o2);
        String name1 = ((ObTreeNode) o1).getDisplayName();
        String name2 = ((ObTreeNode) o2).getDisplayName();
        boolean hasConf1 = false;
        boolean hasConf2 = false;
        boolean isEventLog1 = false;
        boolean isEventLog2 = false;
        Vector containedTypes ;
        
        if ( o1 instanceof ISISTreeNode ) {
            IData data = ((ISISTreeNode)o1).getDataObject();
            
            // A node without a data object makes the pair compare as equal, whatever the default
            // result was.
            if ( data == null )
                return 0;
            
            containedTypes =  data.getContainedTypes();
            if ( containedTypes != null && containedTypes.size() > 0 ) {
               int count = containedTypes.size();
               for ( int i = 0; i < count; i ++ ) {
                    if ( containedTypes.elementAt(i).equals("VRTS_Configlet") ) {
                        hasConf1 = true;
                        break;
                    }
               }
            } else {
                if ( data.isA("EventLogObject") ) 
                    isEventLog1 = true;
            }
        }
        if ( o2 instanceof ISISTreeNode ) {
            IData data = ((ISISTreeNode)o2).getDataObject();
            
            if ( data == null )
                return 0;

            containedTypes =  data.getContainedTypes();
            if ( containedTypes != null && containedTypes.size() > 0 ) {
               int count = containedTypes.size();
               for ( int i = 0; i < count; i ++ ) {
                    if ( containedTypes.elementAt(i).equals("VRTS_Configlet") ) {
                        hasConf2 = true;
                        break;
                    }
               }
            } else {
                if ( data.isA("EventLogObject") ) 
                    isEventLog2 = true;                
            }             
        }
        // An event-log o1 returns the square, which is never negative. For example a default of -2
        // becomes 4, so o1 moves after a non-event-log o2.
        if ( isEventLog1 ) {
            if ( isEventLog2 )
                return result;
            return result * result;
        }
        // When only o2 is an event log, a positive result is negated (5 becomes -5) so o1 comes
        // first; a result of zero or below is kept.
        if ( isEventLog2 && result > 0 ) {
            return (result * -1);
        }
        // A configlet o1 against a plain o2 squares the result, putting o1 after or level with it,
        // the same as for event logs.
        if ( hasConf1 ) {
            if ( hasConf2 )
                return result;
            if ( !isEventLog2 )
                return result * result;
            if ( result > 0 )
                return result * -1;
        }
        // A configlet o2 with a positive result is negated so o1 sorts before it.
        if ( hasConf2 ) {
            if ( isEventLog1 )
                return result * result;
            if ( result > 0 )
                return  result * -1;
        }
       return result;
    }

}
