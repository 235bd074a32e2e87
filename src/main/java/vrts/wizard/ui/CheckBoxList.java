package vrts.wizard.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicCheckBoxUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

import vrts.wizard.uimodel.GenericModel;

/***********************************************************
 * CheckBoxList - this class allows you to create a
 * JList with a renderer which displays a JCheckBox instead
 * of a simple JLabel, and uses the space bar to toggle the
 * check boxes of the selected entries.
 ***********************************************************/
public class CheckBoxList extends JList implements KeyListener
{

	/**
	 * Keys are Integer row indices and values are ItemToBox. Every index the list shows needs an
	 * entry, because the renderer and the selection methods fetch the box by index and use it
	 * without a null check. A row's checked state lives in its box, apart from the list's own
	 * selection model.
	 */
	private Hashtable m_itemToBoxTable;

	/**
	 * Pairs a list item with the JCheckBox that holds its label and checked state.
	 */
	private class ItemToBox
	{
		public Object m_item;
		public Object m_box;

		public ItemToBox(Object item, Object box)
		{
			m_item = item;
			m_box = box;
		}
	}

	/*****************************************************************
	 * This is the default constructor for the JCheckList
	 ****************************************************************/
	public CheckBoxList()
	{
		super();
		m_itemToBoxTable = new Hashtable();
		// addElement, replaceElement and removeAll cast the model to DefaultListModel, so a
		// DefaultListModel is installed here.
		setModel(new DefaultListModel());
		setCellRenderer(new CheckBoxListCellRenderer(this));
		addKeyListener(this);
	}

	/*****************************************************************
	 * This constructor is provided so that the list can be conslucted
	 * with a ListModel
	 * @param dataModel - the ListModel for the data
	 ****************************************************************/
	public CheckBoxList(ListModel dataModel)
	{
		super(dataModel);
		m_itemToBoxTable = new Hashtable();
		// The rows of the model passed to super are copied into a DefaultListModel, each with
		// its own box.
		setModel(new DefaultListModel());
		for (int x = 0; x < dataModel.getSize(); x++)
		{
			addElement(dataModel.getElementAt(x));
		}
		setCellRenderer(new CheckBoxListCellRenderer(this));
		addKeyListener(this);
	}

	/*****************************************************************
	 * This constructor is provided with a starting array containing
	 * the data to create with is the JList
	 * @param listData - An array of data.
	 ****************************************************************/
	public CheckBoxList(final Object[] listData)
	{
		super();
		m_itemToBoxTable = new Hashtable();
		setModel(new DefaultListModel());
		for (int x = 0; x < listData.length; x++)
		{
			Object data = listData[x];
			JCheckBox checkBox = makeBoxFromObject(listData[x]);
			ItemToBox itemToBox = new ItemToBox(listData[x], checkBox);
			// The key x is the row index listData[x] gets when added to the model below, which keeps
			// the table and the rows aligned.
			m_itemToBoxTable.put(new Integer(x), itemToBox);
		}
		DefaultListModel dataModel = (DefaultListModel) getModel();
		for (int x = 0; x < listData.length; x++)
		{
			dataModel.addElement(listData[x]);
		}
		setCellRenderer(new CheckBoxListCellRenderer(this));
		addKeyListener(this);
	}

	/**
	 * Besides clearing the list selection, this unchecks every box. setSelectionInterval relies on
	 * it to leave one checked row in single selection mode.
	 */
	public void clearSelection()
	{
		super.clearSelection();
		Enumeration e = m_itemToBoxTable.elements();
		while (e.hasMoreElements())
		{
			ItemToBox itemToBox = (ItemToBox) e.nextElement();
			JCheckBox checkBox = (JCheckBox) itemToBox.m_box;
			checkBox.setSelected(false);
		}
	}

	/*****************************************************************
	 * This function adds the object passed into the list
	 * @param object - the object to add to the list
	 ****************************************************************/
	public void addElement(Object object)
	{
		DefaultListModel dataModel = (DefaultListModel) getModel();
		JCheckBox checkBox = makeBoxFromObject(object);
		ItemToBox itemToBox = new ItemToBox(object, checkBox);
		// Keying by the current table size puts the entry at the index the model appends to, as
		// long as the table and the model hold the same number of rows. For example, with 3 rows
		// the new item gets key 3.
		m_itemToBoxTable.put(new Integer(m_itemToBoxTable.size()), itemToBox);
		dataModel.addElement(object);
		repaint();
	}

	/**
	 * The new box takes over the checked state of the box it replaces. index must already have an
	 * entry, otherwise itemToBox is null and reading its box throws.
	 */
	public void replaceElement(int index, Object object)
	{
		DefaultListModel dataModel = (DefaultListModel) super.getModel();
		dataModel.setElementAt(object, index);
		ItemToBox itemToBox = (ItemToBox) m_itemToBoxTable.get(new Integer(index));
		m_itemToBoxTable.remove(itemToBox);
		JCheckBox checkBox = makeBoxFromObject(object);
		checkBox.setSelected(((JCheckBox) itemToBox.m_box).isSelected()); 
		itemToBox = new ItemToBox(object, checkBox);
		// Putting under the same key overwrites the previous entry for index.
		m_itemToBoxTable.put(new Integer(index), itemToBox);
		repaint();
	}
	/*****************************************************************
	 * remove all elements in the list
	 ****************************************************************/
	public void removeAll()
	{
		// super.removeAll removes the container's child components, not list rows; the rows are
		// removed from the model below.
		super.removeAll();
		DefaultListModel dataModel = (DefaultListModel) super.getModel();
		dataModel.removeAllElements();
		// A fresh table makes later addElement calls start again at key 0.
		m_itemToBoxTable = new Hashtable();
		repaint();
	}

	/**
	 * The last interval passed to this list's removeSelectionInterval, and -1 means none yet.
	 */
	public int prevAnchor = -1;
	public int prevLead = -1;

	/**
	 * Selecting also drives the boxes: single selection mode checks exactly the rows in the
	 * interval, and other modes toggle each row in it.
	 */
	public void setSelectionInterval(int anchor, int lead)
	{
		// if in single select, clear out any check boxes that may be selected
		if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
		{
			clearSelection();
		}

		// call the super class for setSelectionInterval
		super.setSelectionInterval(anchor, lead);

		// now loop through all of the indicies being added and
		// set their check boxes

		for (int x = Math.min(anchor, lead); x <= Math.max(anchor, lead); x++)
		{
			// The loop walks the range between anchor and lead inclusive, in either order.
			// Every index in the range needs a table entry.
			ItemToBox itemToBox = (ItemToBox) m_itemToBoxTable.get(new Integer(x));
			JCheckBox checkBox = (JCheckBox) itemToBox.m_box;

			// if we are in single selection mode, just set the selected state
			if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
			{
				checkBox.setSelected(true);
			}
			// otherwise we must be in the multi select mode (ctrl key usually) and
			// thus we must toggle the selection
			else
			{
				if (checkBox.isSelected())
					checkBox.setSelected(false);
				else
					checkBox.setSelected(true);
			}
		}
		// isAdjusting is passed as true.
		fireSelectionValueChanged(anchor, lead, true);

		repaint();
	}

	/**
	 * Unlike setSelectionInterval, this always checks the boxes in the range and never unchecks
	 * them.
	 */
	public void addSelectionInterval(int anchor, int lead)
	{
		// call the super class for addSelectionInterval
		super.addSelectionInterval(anchor, lead);

		// now loop through all of the indicies being added and
		// set their check boxes
		for (int x = Math.min(anchor, lead); x <= Math.max(anchor, lead); x++)
		{
			ItemToBox itemToBox = (ItemToBox) m_itemToBoxTable.get(new Integer(x));
			JCheckBox checkBox = (JCheckBox) itemToBox.m_box;
			checkBox.setSelected(true);
		}
		fireSelectionValueChanged(anchor, lead, true);
		repaint();
	}

	/**
	 * Returns the items whose boxes are checked, which may differ from the rows the list has
	 * selected. The order follows Hashtable enumeration, not row order, and the array is empty
	 * when nothing is checked.
	 */
	public Object[] getSelectedValues()
	{
		Vector selectedValues = new Vector();
		Enumeration e = m_itemToBoxTable.elements();
		while (e.hasMoreElements())
		{
			ItemToBox itemToBox = (ItemToBox) e.nextElement();
			JCheckBox checkBox = (JCheckBox) itemToBox.m_box;
			if (checkBox.isSelected())
			{
				selectedValues.add(itemToBox.m_item);
			}
		}

		return selectedValues.toArray();
	}

	/*****************************************************************
	 * toggle the selection model
	 ****************************************************************/
	public void removeSelectionInterval(int anchor, int lead)
	{
		// a repeated removal of the same interval toggles the
		// state of the check boxes instead
		if (prevAnchor == anchor && prevLead == lead)
		{
			// Only the checked state flips here; the list's selection stays unchanged.
			for (int x = Math.min(anchor, lead); x <= Math.max(anchor, lead); x++)
			{
				ItemToBox itemToBox = (ItemToBox) m_itemToBoxTable.get(new Integer(x));
				JCheckBox checkBox = (JCheckBox) itemToBox.m_box;
				checkBox.setSelected(!checkBox.isSelected());
			}
		}
		else
			super.removeSelectionInterval(anchor, lead);
		// This is recorded after either branch, so every further identical call toggles the boxes
		// again.
		prevAnchor = anchor;
		prevLead = lead;
		repaint();
	}

	/***********************************************************
	 * create the JCheckBox from the Object
	 * @param object - the object to make into a JCheckBox
	 * @return JCheckBox - the unselected JCheckBox
	 ***********************************************************/
	private JCheckBox makeBoxFromObject(Object object)
	{
		// object must not be null: null is no GenericModel, and toString on it throws. The box
		// text is fixed here, and later renders show this text rather than the value passed to the
		// renderer.
		String name = null;
		JCheckBox checkBox = null;

		// a GenericModel is labelled with its string representation

		if (object instanceof GenericModel)
		{
			name = ((GenericModel) object).getStringRepresentation();
			checkBox = new JCheckBox(name);
		}

		else
		{
			name = object.toString();
			checkBox = new JCheckBox(name);
		}

		checkBox.setSelected(false);

		return checkBox;
	}

	/*****************************************************************
	 * This class is used as the renderer of the JList. In single
	 * selection mode it renders the entry as a label, otherwise it
	 * renders the JCheckBox kept for the entry, and it controls the
	 * indication of selection.
	 ****************************************************************/
	static class CheckBoxListCellRenderer extends DefaultListCellRenderer
	{
		private final CheckBoxList checkBoxList;

		public CheckBoxListCellRenderer(CheckBoxList checkBoxList)
		{
			super();
			this.checkBoxList = checkBoxList;
			setUI(new innerLabelRendererUI(this));
		}

		/*****************************************************************
		 * This function maps the index onto the JCheckBox kept in the
		 * table of the list and formats it for rendering.
		 ****************************************************************/
		public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus)
		{
			// the index is the most important thing -- we want to map this index
			// into the JCheckBox that we would like to render out.
			ItemToBox itemToBox = (ItemToBox) checkBoxList.m_itemToBoxTable.get(new Integer(index));
			// The value argument is not used; the index alone selects the box to draw.
			JCheckBox checkBox = (JCheckBox) itemToBox.m_box;
			String text = checkBox.getText();
			checkBox.setComponentOrientation(list.getComponentOrientation());
			checkBox.setEnabled(list.isEnabled());
			// A new UI instance is installed on the box on every render call.
			checkBox.setUI(new innerCheckBoxRendererUI(this));
			Icon icon = null;

			Component customComponent;

			// In single selection mode the renderer label itself is returned with the box text, so
			// no check mark is drawn.
			if (list.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)
			{
				setText(text);
				customComponent = this;
			}
			else
				customComponent = checkBox;

			if (isSelected)
			{
				customComponent.setBackground(list.getSelectionBackground());
				customComponent.setForeground(list.getSelectionForeground());
			}
			else
			{
				customComponent.setBackground(list.getBackground());
				customComponent.setForeground(list.getForeground());
			}

			// The focus border always goes on the box, even when the label is the component
			// returned.
			checkBox.setBorder(
				cellHasFocus
					? UIManager.getBorder("List.focusCellHighlightBorder")
					: noFocusBorder);
			customComponent.setEnabled(list.isEnabled());
			customComponent.setFont(list.getFont());

			return customComponent;
		}

		private static class innerLabelRendererUI extends BasicLabelUI
		{
			private final CheckBoxListCellRenderer renderer;

			private innerLabelRendererUI(final CheckBoxListCellRenderer checkBoxListCellRenderer)
			{
				renderer = checkBoxListCellRenderer;
			}

			/***********************************************************
			 * paintDisabledText
			 ***********************************************************/
			protected void paintDisabledText(JLabel label, Graphics g, String text, int textX, int textY)
			{
				// Disabled text is painted like enabled text, in the foreground the renderer set.
				paintEnabledText(label, g, text, textX, textY);
			}

			/***********************************************************
			 * paintEnabledText
			 ***********************************************************/
			protected void paintEnabledText(JLabel label, Graphics g, String text, int textX, int textY)
			{
				// display the label a little father so they line up with the text in the checkbox rendere
				super.paintEnabledText(
					label,
					g,
					text,
					textX + 3,
					textY);
			}
		}

		/**
		 * Paints the box with the icon shifted 3 pixels right of the computed layout and the text
		 * 9 pixels right, so the icon-to-text gap grows by 6.
		 */
		private static class innerCheckBoxRendererUI extends BasicCheckBoxUI
		{
			private final CheckBoxListCellRenderer renderer;

			private innerCheckBoxRendererUI(final CheckBoxListCellRenderer checkBoxListCellRenderer)
			{
				renderer = checkBoxListCellRenderer;
			}

			public synchronized void paint(Graphics g, JComponent c)
			{
				AbstractButton button = (AbstractButton) c;
				ButtonModel model = button.getModel();

				g.setFont(c.getFont());

				FontMetrics fmet = g.getFontMetrics();
				Dimension size = button.getSize();

				Rectangle viewRect = new Rectangle();
				Rectangle iconRect = new Rectangle();
				Rectangle textRect = new Rectangle();

				viewRect.x = viewRect.y = 0;
				viewRect.width = size.width;
				viewRect.height = size.height;

				iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
				textRect.x = textRect.y = textRect.width = textRect.height = 0;

				// altIcon is null when the button has no icon of its own; then the look and feel's
				// default check box icon is used for both layout and painting.
				Icon altIcon = button.getIcon();

				String text =
					SwingUtilities
						.layoutCompoundLabel(
							c,
							fmet,
							button.getText(),
							altIcon != null ? altIcon : getDefaultIcon(),
							button.getVerticalAlignment(),
							button.getHorizontalAlignment(),
							button.getVerticalTextPosition(),
							button.getHorizontalTextPosition(),
							viewRect,
							iconRect,
							textRect,
							getDefaultTextIconGap(button));

				// move the text and icons over a little
				iconRect.x = iconRect.x + 3;
				textRect.x = textRect.x + 9;

				// Draw the icon
				if (altIcon != null)
				{
					// The state icon is chosen in this order: disabled, pressed and armed,
					// selected (rollover variant first), then rollover. Any missing icon falls
					// back to the plain icon.
					if (!model.isEnabled())
					{
						altIcon = button.getDisabledIcon();
					}
					else if (model.isPressed() && model.isArmed())
					{
						altIcon = button.getPressedIcon();
						if (altIcon == null)
						{
							altIcon = button.getSelectedIcon();
						}
					}
					else if (model.isSelected())
					{
						if (button.isRolloverEnabled() && model.isRollover())
						{
							altIcon = button.getRolloverSelectedIcon();
							if (altIcon == null)
							{
								altIcon = button.getSelectedIcon();
							}
						}
						else
						{
							altIcon = button.getSelectedIcon();
						}
					}
					else if (button.isRolloverEnabled() && model.isRollover())
					{
						altIcon = button.getRolloverIcon();
					}

					if (altIcon == null)
					{
						altIcon = button.getIcon();
					}
					altIcon.paintIcon(c, g, iconRect.x, iconRect.y);
				}
				else
					this.getDefaultIcon().paintIcon(c, g, iconRect.x, iconRect.y);

				// Draw the text
				if (text != null)
				{
					g.setColor(button.getForeground());
					BasicGraphicsUtils
						.drawString(
							g,
							text,
							model
							.getMnemonic(),
							textRect.x,
							textRect.y + fmet.getAscent());
				}
				// Focus is painted around the text rectangle only when the layout gave it a
				// non-empty size.
				if (button.hasFocus()
					&& button.isFocusPainted()
					&& textRect.width > 0
					&& textRect.height > 0)
				{
					paintFocus(g, textRect, size);
				}
			}
		}
	}

	/***********************************************************
	 * implement the keypressed to indicate when to select
	 * the check boxes
	 * @param evt - KeyEvent
	 ***********************************************************/
	public void keyPressed(KeyEvent evt)
	{
		// if it was a space bar key being pushed
		// we toggle the check boxes of all the current entries
		if (KeyEvent.VK_SPACE == evt.getKeyCode()
			&& getSelectionMode() != ListSelectionModel.SINGLE_SELECTION)
		{
			// Space acts only outside single selection mode. It toggles the box of every selected
			// row and fires one change event per row.
			int[] selectedIndices = getSelectedIndices();

			// now loop through all of the selected indicies and
			// toggle their check boxes
			for (int x = 0; x < selectedIndices.length; x++)
			{
				ItemToBox itemToBox = (ItemToBox) m_itemToBoxTable.get(new Integer(selectedIndices[x]));
				JCheckBox checkBox = (JCheckBox) itemToBox.m_box;
				if (checkBox.isSelected())
					checkBox.setSelected(false);
				else
					checkBox.setSelected(true);
				fireSelectionValueChanged(selectedIndices[x], selectedIndices[x], true);
			}

			repaint();
			// Consuming the event keeps the space from reaching further key handling.
			evt.consume();
		}
	}
	/**
	 *  Unimplemented.
	 */
	public void keyReleased(KeyEvent evt)
	{
	}

	/**
	 *  Unimplemented.
	 */
	public void keyTyped(KeyEvent evt)
	{
	}

}
