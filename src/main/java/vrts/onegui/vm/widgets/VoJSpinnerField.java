/*
 * Panel pairing a value field with two arrow buttons: each press steps the model up or down, then
 * the subclass redraws the field from the model through refreshSpinView. A given format becomes
 * the field's formatter before the first refresh.
 */
package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.Format;

import javax.swing.JPanel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.InternationalFormatter;

/**
 * A value field with two arrow buttons that step its model. Subclasses show the model's value
 * in spinField (refreshSpinView).
 */
public abstract class VoJSpinnerField extends JPanel implements ActionListener {

	/** What the arrows step. */
	public interface SpinModel {
		public void increment();
		public void decrement();
	}

	protected SpinModel model;
	protected VoDefaultSpinRenderer spinField;
	protected Format formatter;
	protected Spinner arrows = new Spinner();

	public VoJSpinnerField(SpinModel model, VoDefaultSpinRenderer renderer, Format format, boolean editable)
	{
		super(new BorderLayout());
		this.model = model;
		this.spinField = renderer;
		this.formatter = format;
		spinField.setEditable(editable);
		// refreshSpinView runs here, inside the constructor, before the subclass's own fields are
		// initialized.
		updateFieldOrder();
		add(spinField, BorderLayout.CENTER);
		add(arrows, BorderLayout.EAST);
		arrows.getIncrementButton().addActionListener(this);
		arrows.getDecrementButton().addActionListener(this);
	}

	/** Shows the values through the current format. */
	protected void updateFieldOrder()
	{
		if (formatter != null) spinField.setFormatterFactory(new DefaultFormatterFactory(new InternationalFormatter(formatter)));
		if (model != null) refreshSpinView();
	}

	protected abstract void refreshSpinView();

	public void actionPerformed(ActionEvent e)
	{
		// Any source other than the increment button counts as a decrement.
		if (e.getSource() == arrows.getIncrementButton()) model.increment();
		else model.decrement();
		refreshSpinView();
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		// Passed on so the field and arrows are enabled or disabled with the panel.
		spinField.setEnabled(b);
		arrows.setEnabled(b);
	}
}
