/*
 * Reads and restores the value and enabled state of common Swing widgets. getData picks a branch
 * by widget type and packs the widget's value and enabled flag into a DefaultData. setData takes
 * that same shape back for the same widget type and applies both parts. Labels are the exception:
 * only their enabled flag is kept, as a bare Boolean. Any widget or object not matched by a branch
 * ends in DataComponentNotSupportedException.
 */
package vrts.vxfs.util;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import vrts.vxfs.ce.gui.widgets.CloneableTableModel;

public class DefaultComponentDataHandler implements ComponentDataHandler {

    public DefaultComponentDataHandler() {
    }

    public Object getData(JComponent comp) throws DataComponentNotSupportedException {

        if(comp instanceof JTextComponent) {
            String text = ((JTextComponent)comp).getText();
            boolean state = ((JTextComponent)comp).isEnabled();

            return new DefaultData(text, state);

        } else if(comp instanceof AbstractButton) {
            Boolean data = new Boolean(((AbstractButton)comp).isSelected());
            boolean state = ((AbstractButton)comp).isEnabled();

            return new DefaultData(data, state);

        } else if(comp instanceof JComboBox) {
            // getSelectedObjects gives an empty array when nothing is selected, so the saved value
            // is null in that case and setSelectedItem(null) later clears the selection.
            Object[] data = ((JComboBox)comp).getSelectedObjects();
            boolean state = ((JComboBox)comp).isEnabled();

            if(data.length > 0)
                return new DefaultData(data[0], state);
            else
                return new DefaultData(null, state);

        } else if(comp instanceof JLabel) {
            // Only the enabled flag is kept, as a plain Boolean rather than a DefaultData;
            // setData's JLabel branch accepts exactly that shape and nothing else.
            boolean state = ((JLabel)comp).isEnabled();
            return new Boolean(state);
        } else if (comp instanceof JTable) {

            TableModel tIn = ((JTable)comp).getModel();
            if (!(tIn instanceof CloneableTableModel)) {
                throw(new DataComponentNotSupportedException());
            }
            // The saved value is whatever the model's clone returns. If clone throws
            // CloneNotSupportedException, the catch swallows it and control falls through to the
            // unsupported exception below, so a failed clone and an unsupported widget look the
            // same to the caller.
            try {
                Object data = ((CloneableTableModel)tIn).clone();
                boolean state = ((JTable)comp).isEnabled();
                return new DefaultData(data, state);
            } catch(CloneNotSupportedException ex) {}
        }

        throw(new DataComponentNotSupportedException());
    }

    public void setData(JComponent comp, Object obj) throws DataComponentNotSupportedException {

        // Each branch needs the shape that getData built for the same widget type. A mismatch,
        // such as a bare Boolean offered to a text field, matches no branch and reaches the throw
        // at the end.
        if((comp instanceof JTextComponent) && (obj instanceof DefaultData)) {

            DefaultData data = (DefaultData)obj;

            ((JTextComponent)comp).setText((String)data.getData());
            ((JTextComponent)comp).setEnabled(data.getState());
            return;

        } else if((comp instanceof AbstractButton) && (obj instanceof DefaultData)) {

            // The stored value is cast to Boolean and unboxed. A DefaultData holding null or a
            // non-Boolean therefore fails with a NullPointerException or ClassCastException, not
            // DataComponentNotSupportedException.
            DefaultData data = (DefaultData)obj;

            ((AbstractButton)comp).setSelected((Boolean)data.getData());
            ((AbstractButton)comp).setEnabled(data.getState());
            return;

        } else if((comp instanceof JComboBox) && (obj instanceof DefaultData)) {

            DefaultData data = (DefaultData)obj;

            ((JComboBox)comp).setSelectedItem(data.getData());
            ((JComboBox)comp).setEnabled(data.getState());
            return;

        } else if((comp instanceof JLabel) && (obj instanceof Boolean)) {

            ((JLabel)comp).setEnabled(((Boolean)obj).booleanValue());
            return;
        } else if ((comp instanceof JTable) && (obj instanceof DefaultData) && ((DefaultData)obj).getData() instanceof CloneableTableModel) {
            CloneableTableModel tModel = (CloneableTableModel)((DefaultData)obj).getData();
            try {
                // Installs the result of clone() rather than the stored model object, so the same
                // DefaultData can be passed in again later. A failed clone is swallowed and falls
                // through to the throw.
                TableModel tNew = (TableModel)tModel.clone();
                ((JTable)comp).setModel(tNew);
                ((JTable)comp).setEnabled(((DefaultData)obj).getState());
                return;
            } catch(CloneNotSupportedException ex) {}
        }

        // Reached for every unmatched widget and object pair, and after a table model clone fails
        // in either direction.
        throw(new DataComponentNotSupportedException());
    }

}
