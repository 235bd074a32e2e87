package vrts.search;

import java.awt.FlowLayout;

import javax.swing.JComboBox;

import vrts.common.ui.VPanel;
import vrts.onegui.vm.widgets.VoTextField;

/**
 * A size value with its unit: the property's own unit (e.g. sectors of
 * unitSize bytes) or KB, MB, GB, TB. getUnitValue gives the size in the
 * property's units, as the search statement compares it.
 */
public class VSizeFieldCombo extends VPanel
{
	private static final String[] UNITS = { "KB", "MB", "GB", "TB" };

	private VoTextField txtSize;
	private JComboBox cmbUnit;
	private double unitSize;
	private int decimals;

	public VSizeFieldCombo(int decimals, double unitSize, String unitName)
	{
		super(new FlowLayout(FlowLayout.LEFT, 5, 0));
		this.decimals = decimals;
		this.unitSize = unitSize <= 0 ? 1 : unitSize;
		txtSize = new VoTextField(8);
		cmbUnit = new JComboBox();
		cmbUnit.addItem(unitName == null ? "" : unitName);
		for (int i = 0; i < UNITS.length; i++)
			cmbUnit.addItem(UNITS[i]);
		add(txtSize);
		add(cmbUnit);
	}

	/** Bytes in one of the chosen unit. */
	private double unitBytes()
	{
		int index = cmbUnit.getSelectedIndex();
		return index <= 0 ? unitSize : Math.pow(1024, index);
	}

	/** The typed size in the property's units; 0 for an empty or bad entry. */
	public long getUnitValue()
	{
		try {
			double value = Double.parseDouble(txtSize.getText().trim());
			return Math.round(value * unitBytes() / unitSize);
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setValue(String text, int unitIndex)
	{
		txtSize.setText(text);
		cmbUnit.setSelectedIndex(unitIndex);
	}

	public void reset()
	{
		txtSize.setText("");
		cmbUnit.setSelectedIndex(0);
	}

	/** The size as the user entered it, e.g. "10.5 MB". */
	public String toString()
	{
		String text = txtSize.getText().trim();
		try {
			java.math.BigDecimal d = new java.math.BigDecimal(text).setScale(decimals, java.math.BigDecimal.ROUND_HALF_UP);
			text = d.stripTrailingZeros().toPlainString();
		}
		catch (NumberFormatException e) {
		}
		return text + " " + cmbUnit.getSelectedItem();
	}
}
