package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VLabel;
import vrts.onegui.util.VoBug;

/**
 * One instance is returned as the rendering component for every cell.
 */
public class VTableCellRenderer
    extends VLabel
    implements TableCellRenderer
{

    Image blankImage;

    /**
     * Builds a VIcons instance once per renderer to read BLANK_IMAGE.
     */
    ImageIcon blankIcon = new VIcons().BLANK_IMAGE;


    /**
     *  Returns a visual component for display of the data at the specified cell
     *  of the table.
     *
     * @param  table      Table the data is in.
     * @param  value      Value at the chosen cell
     * @param  isSelec    Whether the cell is selected.
     * @param  hasFocus   Whether the cell has the focus
     * @param  row        Row we're in
     * @param  column     Column we're in
     * @return            Component that actually performs the render
     */
    public Component getTableCellRendererComponent( JTable table, Object value,
              boolean isSelec, boolean hasFocus, int row, int column )
    {

        setText( "" );
        setIcon( null );
        if ( value == null ) {
            setIcon( blankIcon );
        }
        else if ( value instanceof Image ) {
            // A raw Image is wrapped in a new ImageIcon each time the cell is rendered.
            setIcon( new ImageIcon( ( Image ) value ) );
        }
        else if ( value instanceof ImageIcon ) {
            setIcon( ( ImageIcon ) value );
        }
        else if ( value instanceof String ) {
            setText( ( String ) value );
        }
        else {
            // The warning is logged only when VoBug.DEBUGWARN is set; the value is still shown
            // through toString().
            if ( VoBug.DEBUGWARN ) {
                VoBug.warn( "VTableCellRenderer: value of unknown type " + value );
            }
            setText( value.toString() );
        }
        return this;
    } //end getTableCellRendererComponent()

} //end VTableCellRenderer
