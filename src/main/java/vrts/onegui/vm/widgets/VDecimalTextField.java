/*
 * Text field for decimal numbers: every constructor installs a VoDecimalTextAdapter as both its
 * text adapter and a key listener, and getValue reads the current text through that adapter.
 */
package vrts.onegui.vm.widgets;

import vrts.onegui.vm.util.VoDecimalTextAdapter;

public class VDecimalTextField extends VoTextField {
    private VoDecimalTextAdapter d_adapter;

    public VDecimalTextField() {
        buildDecimalTextField();
    }

    public VDecimalTextField(int i) {
        super(i);
        buildDecimalTextField();
    }

    public VDecimalTextField(String s) throws NumberFormatException {
        super(s);
        buildDecimalTextField();
    }

    public VDecimalTextField(String s, int i) throws NumberFormatException {
        super(s, i);
        buildDecimalTextField();
    }

    /**
     * Runs last in each constructor, after the superclass has set any initial text.
     */
    private void buildDecimalTextField() {
        d_adapter = new VoDecimalTextAdapter(this);
        setTextAdapter(d_adapter);
        addKeyListener(d_adapter);
        createDefaultModel();
    }

    public double getValue() {
        double toto = d_adapter.getValue(getText());
        return toto;
    }
}
