/*
 * Renders JList rows on a single reused label. An Icon value becomes the label's icon, null shows
 * as empty text, and any other value is treated as a GenericModel and shown by its string
 * representation. Colours, font, orientation and focus border follow the list and the row's
 * selection and focus state. A custom label UI draws disabled text the same way as enabled text.
 */
package vrts.wizard.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLabelUI;

import vrts.wizard.uimodel.GenericModel;

/*****************************************************************
* This class is used for any JLists that have GenericModels in
* them - it will display the GenericModel in it.
****************************************************************/
public class GenericModelCellRenderer extends DefaultListCellRenderer
{

    /************************************************************
    * This is the default constructor for the GenericModelCellRenderer
    * object.
    ***********************************************************/
    public GenericModelCellRenderer()
	{
        super();
        // The UI is installed once on the one label that is returned for every row.
        setUI(new innerGenericModelCellRendererUI(this));		
	}

    /************************************************************
    * This function deals with rendering the GenericModel
    ***********************************************************/
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
	{
        setComponentOrientation(list.getComponentOrientation());
        setEnabled(list.isEnabled());

        if(isSelected)
		{
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
		}

        else
		{
            setBackground(list.getBackground());
            setForeground(list.getForeground());
		}

        // Icon and text are cleared first because the same label is reused, so one row's icon or
        // text never carries into the next.
        setIcon(null);
        setText("");
        // Any value that is neither an Icon nor null must be a GenericModel; other types fail the
        // cast with a ClassCastException.
        if(value instanceof Icon)
            setIcon((Icon)value);

        else
            setText((
                (null == value)
                ? ""
                : ((GenericModel)value).getStringRepresentation()));

        setFont(list.getFont());
        setBorder((cellHasFocus)
            ? UIManager.getBorder("List.focusCellHighlightBorder")
            : noFocusBorder);

        return this;
	}

	private static class innerGenericModelCellRendererUI extends BasicLabelUI
	{
		private final GenericModelCellRenderer cellRenderer;
		private innerGenericModelCellRendererUI(final GenericModelCellRenderer renderer)
		{
			cellRenderer = renderer;
		}

		/**
		 * Drawing disabled text through paintEnabledText uses the foreground colour set by the
		 * renderer, so rows of a disabled list are not greyed.
		 */
		protected void paintDisabledText(JLabel label, Graphics g, String text, int textX, int textY)
		{
			super.paintEnabledText(label,g,text,textX,textY);
		}
	}
}
