package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The combo box of the toolkit. With a column count it is as wide as a text field of that many
 * columns (plus the arrow).
 */
public class VoComboBox extends JComboBox {

	private int columns = 0;

	public VoComboBox() { super(); }

	public VoComboBox(int columns)
	{
		super();
		this.columns = columns;
	}

	public VoComboBox(Vector items) { super(items); }

	public VoComboBox(Vector items, int columns)
	{
		super(items);
		this.columns = columns;
	}

	public VoComboBox(Object[] items, int columns)
	{
		super(items);
		this.columns = columns;
	}

	public VoComboBox(Object[] items) { super(items); }

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		if (columns > 0) {
			JTextField f = new JTextField(columns);
			f.setFont(getFont());
			d.width = f.getPreferredSize().width + d.height;
		}
		return d;
	}
}
