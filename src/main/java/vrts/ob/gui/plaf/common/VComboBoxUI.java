/*
 * Swing look-and-feel delegate that keeps Windows combo-box behavior but swaps in a VComboPopup.
 * The popup stacks its scroller vertically, paints a gray line border and is not opaque.
 */
package vrts.ob.gui.plaf.common;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

public class VComboBoxUI extends WindowsComboBoxUI {

    /**
     * Each call returns a new delegate, so no state is shared between combo boxes.
     */
    public static ComponentUI createUI(JComponent c) {
        return new VComboBoxUI();
    }

    /**
     * Creates a popup with a gray line border.
     */
    @Override
    protected ComboPopup createPopup() {
	VComboPopup popup =  new VComboPopup( comboBox ) {
	    @Override
	    protected void configurePopup() {
		setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );
		setBorderPainted(true);
                setBorder(BorderFactory.createLineBorder(Color.gray));
                setOpaque( false );
                add( scroller );
                setDoubleBuffered( true );
		setRequestFocusEnabled( false );
	    }
	};
        // Sets the combo box as the popup's accessible parent, so assistive tools place the list
        // under the combo box.
        popup.getAccessibleContext().setAccessibleParent	(comboBox);
        return popup;
    }
}
