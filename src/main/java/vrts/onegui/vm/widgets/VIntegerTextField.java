package vrts.onegui.vm.widgets;

import vrts.onegui.vm.util.VoIntegerTextAdapter;

/**
 * A text field that takes only whole numbers; getValue gives the number typed.
 */
public class VIntegerTextField extends VoTextField {

	private VoIntegerTextAdapter iAdapter;

	public VIntegerTextField()
	{
		buildIntegerTextField();
	}

	public VIntegerTextField(int columns)
	{
		super(columns);
		buildIntegerTextField();
	}

	public VIntegerTextField(String text, int columns)
	{
		super(text, columns);
		buildIntegerTextField();
	}

	/** The adapter brings its own document, so the text given to the constructor is put back. */
	private void buildIntegerTextField()
	{
		String text = getText();
		iAdapter = new VoIntegerTextAdapter(this);
		setTextAdapter(iAdapter);
		setText(text);
	}

	/** The number typed, 0 when the field is empty. */
	public int getValue()
	{
		return iAdapter.getValue(getText());
	}

	public void setValue(int value)
	{
		setText(Integer.toString(value));
	}
}
