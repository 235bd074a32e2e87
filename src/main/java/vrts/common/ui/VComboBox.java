/*
 * A combo box built like JComboBox that fires no action event while its model holds no items.
 */
package vrts.common.ui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class VComboBox extends JComboBox {
    public VComboBox(ComboBoxModel comboboxmodel) {
        super(comboboxmodel);
    }
    public VComboBox(Object[] aobj) {
        super(aobj);
    }
    public VComboBox(Vector vector) {
        super(vector);
    }
    public VComboBox() {

    }
    protected void fireActionEvent()
    {
        // With zero items the event never reaches listeners; with one or more, normal firing runs.
        if ( getModel().getSize() != 0 ) {
            super.fireActionEvent();
        }
    }
}
