package vrts.notifyrecipient.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import vrts.util.Resources;

/**
*
* This class is a list control which displays the recipient objects (Person, Group, and Platform)
* held by its RecipientListModel.
* Also provides a method for doing
* approximate matches by string comparison.
*/

public class RecipientList
	extends JList
{


	/**
	* Constructor: Creates a RecipientListModel and adds it to this JList.
	*/
	public RecipientList()
	{
		this( new RecipientListModel() );
	}

	/**
	* Constructor: Sets its RecipientListModel to the one given.
	*
	*@param model the RecipientListModel to use
	*/
	public RecipientList( RecipientListModel model )
	{
		super( model );
		setBackground( RecipientRenderer.nonSelectBackgroundColor() );
		setCellRenderer( new Renderer() );
	}

	/**
	* This method tries to select the item based on an approximate text match
	*@param text the String to match against
	*/
	public void approximateSelect( String text )
	{
		// Clears the selection first, so if there is no match nothing stays selected.
		clearSelection();
		int i = model().approximateFind( text );
		if (i >= 0)
        {
			setSelectedIndex( i );
        	ensureIndexIsVisible( i );
        }
	}

	/** Convenience: returns the RecipientListModel
	*/
	public final RecipientListModel model()
	{
		// The cast assumes the model is a RecipientListModel. Any other model set on this list
		// makes this throw ClassCastException.
		return (RecipientListModel) getModel();
	}

	private static class Renderer
		extends RecipientRenderer
		implements ListCellRenderer
	{
		/**
		 * The list and the index are ignored. Rendering depends only on the value and the
		 * selection and focus state.
		 */
		public Component getListCellRendererComponent( JList list, Object o, int i, boolean selected, boolean focus )
		{
			return getRendererComponent( o, selected, focus );
		}

		protected Icon groupIcon() { return Resources.GROUP_ICON; }
		/**
		 * The same icon is used whether or not the cell is selected.
		 */
		protected Icon personIcon( boolean cellSelected ) { return Resources.PERSON_ICON; }
		protected Icon platformIcon() { return Resources.PLATFORM_ICON; }
	}
}
