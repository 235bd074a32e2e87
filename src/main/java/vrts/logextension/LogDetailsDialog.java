package vrts.logextension;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import vrts.common.ui.VScrollPane;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.OS;

/**
 * Modal details dialog with a single shared instance. Basic attributes appear as name/value label
 * pairs in two columns, and advanced attributes appear as wrapped read-only text areas. All of
 * these are built once in the constructor, so the name lists passed to the first getInstance call
 * fix the layout for every later use.
 */
public class LogDetailsDialog extends JDialog implements ActionListener {

    // button panel of the dialog
    private JPanel m_actionPanel;
    private JButton m_okbtn;
    private JTable m_table;
    // attributes to be shown, the name of attribute
    private ArrayList m_basicNameList;
    private ArrayList m_advNameList;
    // attributes to be shown, the value of attribute
    private ArrayList m_baseValCompList;
    private ArrayList m_advValCompList;
    // the only instance of this class
    private static LogDetailsDialog m_dialog;

    private EscapeListener escapeAction = new EscapeListener();
    private PropertySet customProperties;

    /**
     * Creates the details dialog for the given basic and advanced attribute names
     * 
     */
    private LogDetailsDialog(JFrame jf, String title, boolean modal, ArrayList basic, ArrayList adv) {
        super(jf, title, modal);
        m_basicNameList = basic;
        m_advNameList = adv;
        // The value lists must exist before init, because getTopPane and getMiddlePane append the
        // value components to them. The getters create the lists on first call.
        m_baseValCompList = getBaseValueList();
        m_advValCompList = getAdvValueList();
        init();
    }

    protected void init() {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getTopPane(), BorderLayout.NORTH);
        getContentPane().add(getMiddlePane(), BorderLayout.CENTER);
        getContentPane().add(getBottomPane(), BorderLayout.SOUTH);
        // pack runs before setLocationRelativeTo so the dialog is centred using its real size.
        pack();
        // The dialog is resizable only on Linux. Elsewhere its size comes only from pack, showData
        // and the screen fit.
        if( OS.isLinux() ) {
            setResizable(true);
        } else {
            setResizable(false);
        }
        setLocationRelativeTo((JFrame) Environment.getParentFrame());

        vrts.common.ui.util.DialogUtility.ensureFitToScreen(this);
    }

    private JPanel getTopPane() {
        JPanel jpTopPanel = new JPanel(new BorderLayout());

        JPanel basicPane = new JPanel(new GridLayout(1, 2));
        basicPane.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));

        int size = m_basicNameList.size();
        // Each column gets size/2+1 rows. With 5 names there are 3 rows: the left column holds
        // names 0, 2 and 4, and the right holds 1 and 3. With 4 names there are also 3 rows, so
        // each column has one empty row.
        int num = (size / 2) + 1;
        JPanel attrLabPanel1 = new JPanel(new GridLayout(num, 1, 4, 4));
        JPanel attrLabPanel2 = new JPanel(new GridLayout(num, 1, 4, 4));
        JPanel attrValPanel1 = new JPanel(new GridLayout(num, 1, 4, 4));
        JPanel attrValPanel2 = new JPanel(new GridLayout(num, 1, 4, 4));
        JPanel panel1 = new JPanel(new BorderLayout(2, 2));
        JPanel panel2 = new JPanel(new BorderLayout(2, 2));
        panel1.add(attrLabPanel1, BorderLayout.WEST);
        panel1.add(attrValPanel1, BorderLayout.CENTER);
        panel2.add(attrLabPanel2, BorderLayout.WEST);
        panel2.add(attrValPanel2, BorderLayout.CENTER);
        basicPane.add(panel1);
        basicPane.add(panel2);

        // Even indices go to the left column and odd ones to the right. Value labels are appended
        // in name order, so value i passed to setBaseValue lands beside name i.
        for (int i = 0; i < size; i++) {
            String d = (String) m_basicNameList.get(i);
            String n = d + ":";
            JLabel attrNLabel = new JLabel(n);
            JLabel attrVLabel = new JLabel("");
            m_baseValCompList.add(attrVLabel);
            if (i % 2 == 0) {
                attrLabPanel1.add(attrNLabel);
                attrValPanel1.add(attrVLabel);
            } else {
                attrLabPanel2.add(attrNLabel);
                attrValPanel2.add(attrVLabel);
            }
        }

        jpTopPanel.add(basicPane);

        return jpTopPanel;
    }

    private JPanel getMiddlePane() {
        int size = m_advNameList.size();
        // One grid row per advanced attribute gives each text area the same height. An empty list
        // yields an empty panel.
        JPanel jpMiddlePanel = new JPanel(new GridLayout(size, 1));
        for (int i = 0; i < size; i++) {
            String name = (String) m_advNameList.get(i);
            JTextArea attrVText = new JTextArea();
            attrVText.setEditable(false);
            attrVText.setLineWrap(true);
            attrVText.setWrapStyleWord(true);
            // The text area is disabled so it takes no focus or edits. The disabled colour and
            // background are set to match the dialog so the text stays readable.
            attrVText.setEnabled(false);
            attrVText.setDisabledTextColor(this.getForeground());
            attrVText.setBackground(getContentPane().getBackground());
            JScrollPane jspTextArea = new VScrollPane(attrVText);
            jspTextArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(name), BorderFactory
                    .createLoweredBevelBorder()));
            jpMiddlePanel.add(jspTextArea);
            // The append order matches m_advNameList, which is the index order setAdvValue relies
            // on.
            m_advValCompList.add(attrVText);
        }// for-loop

        return jpMiddlePanel;
    }

    private JPanel getBottomPane() {
        m_actionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
        m_okbtn = new JButton(ISISUtility.getLocalString("LABEL.CLOSE"));
        // Releasing Escape anywhere in the window hides the dialog, the same as Close.
        m_okbtn.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // This command string must match the check in actionPerformed.
        m_okbtn.setActionCommand("Close");
        m_okbtn.addActionListener(this);

        m_okbtn.setMnemonic(ISISUtility.getMnemonic("BTN.CLOSE.MNEMONIC"));

        m_actionPanel.add(m_okbtn);
        return m_actionPanel;
    }

    /**
     * get the value part JLabel component list for basic attribute
     */
    protected ArrayList getBaseValueList() {
        if (m_baseValCompList == null)
            m_baseValCompList = new ArrayList();
        return m_baseValCompList;
    }

    /**
     * get the value part JTextArea component list for advanced attribute
     */
    protected ArrayList getAdvValueList() {
        if (m_advValCompList == null)
            m_advValCompList = new ArrayList();
        return m_advValCompList;
    }

    /**
     * add one jbutton to the dialog
     * 
     * @param button
     *                the jbutton added
     */
    public void addButton(JButton button) {
        // directly using the the text name to identify the different JButton
        // object
        if (button.getText().equalsIgnoreCase(ISISUtility.getLocalString("BTN.PREVIOUS"))) {
            button.setMnemonic(ISISUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
        } else if (button.getText().equalsIgnoreCase(ISISUtility.getLocalString("BTN.NEXT"))) {
            button.setMnemonic(ISISUtility.getMnemonic("BTN.NEXT.MNEMONIC"));
        }
        // Every added button also gets the Escape binding, so Escape keeps hiding the dialog even
        // when all other buttons have been removed.
        button.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        m_actionPanel.add(button);
    }

    /**
     * remove one jbutton from the dialog
     */
    public void removeButton(JButton button) {
        m_actionPanel.remove(button);
    }

    /**
     * remove all jbutton from the dialog
     */
    public void removeAllButtons() {
        // This also removes the Close button. showData adds it back as the last button.
        m_actionPanel.removeAll();
    }

    /**
     * delay to show the dialog together with all data, and pack() the components
     * 
     */
    public void showData() {
        // ensure the close button is added to this button panel finally
        m_actionPanel.add(m_okbtn);

        // This applies the current look and feel to components added since construction, such as
        // caller buttons, before the size is measured.
        SwingUtilities.updateComponentTreeUI(this);
        pack();
        Dimension size = getSize();
        // The minimum size is 400 by 450. For example, a packed size of 320 by 500 becomes 400 by
        // 500. The screen fit runs afterwards, so the screen size wins over these minimums.
        size.width = (size.width < 400) ? 400 : size.width;
        size.height = (size.height < 450) ? 450 : size.height;
        setSize(size);
        vrts.common.ui.util.DialogUtility.ensureFitToScreen(this);
        // For the modal instance created by getInstance, this call blocks until the dialog is
        // hidden, so values must be set before calling showData.
        setVisible(true);
    }

    /**
     * set basic attribute values
     * 
     * @param values
     *                basic attribute values
     */
    public void setBaseValue(Object[] values) {
        // There must be no more values than labels, or get(i) throws. Fewer values leave the
        // remaining labels unchanged. Each element must be a String or null.
        int length = values.length;
        for (int i = 0; i < length; i++) {
            ((JLabel) m_baseValCompList.get(i)).setText((String) values[i]);
        }// for-loop
    }

    /**
     * set advanced attribute values
     * 
     * @param values
     *                advanced attribute values
     */
    public void setAdvValue(Object[] values) {
        int length = values.length;
        for (int i = 0; i < length; i++) {
            ((JTextArea) m_advValCompList.get(i)).setText((String) values[i]);
        }// for-loop
    }

    /**
     * set all attribute values, including basic and advanced
     * 
     * @param baseValues
     *                basic attribute values
     * @param advValues
     *                advanced attribute values
     */
    public void setAllValue(Object[] baseValues, Object[] advValues) {
        setBaseValue(baseValues);
        setAdvValue(advValues);
    }

    /**
     * set all attribute values, including basic and advanced with the only parameter values
     * 
     * @param values
     *                all attribute values
     */
    public void setAllValue(Object[] values) {
        // must also know how many values are
        // for base, as in this.m_baseValCompList.size(), others for advanced
        int baseSize = getBaseValueList().size();
        // The first baseSize values go to the basic labels and the rest to the advanced areas. For
        // example, 4 labels and 7 values give 4 basic and 3 advanced values (values 4 to 6). Fewer
        // values than labels make the second array size negative, which throws.
        Object[] baseVs = new Object[baseSize];
        Object[] advVs = new Object[values.length - baseSize];

        int length = values.length;
        for (int i = 0; i < length; i++) {
            if (i < baseSize)
                baseVs[i] = values[i];
            else
                advVs[i - baseSize] = values[i];
        }// for-loop

        setAllValue(baseVs, advVs);
    }

    /**
     * reset the dialog, maybe will re-define for need
     */
    public void reset() {
        // remove buttons
        removeAllButtons();

    }// end-reset

    /**
     * get the instance of the dialog, only one instance of this class
     * 
     * @return the instance of the dialog
     */
    public static LogDetailsDialog getInstance(ArrayList basic, ArrayList adv) {
        // Only the first call builds the dialog; the lists passed in later calls are ignored.
        // Every call removes all buttons, including Close, so callers add their buttons and then
        // call showData.
        if (m_dialog == null)
            m_dialog = new LogDetailsDialog((JFrame) Environment.getParentFrame(), ISISUtility
                    .getLocalString("LABEL.DETAILS"), true, basic, adv);
        m_dialog.reset();
        return m_dialog;
    }

    /* ===============================Inner Class Section========================== */

    private class EscapeListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // The dialog is hidden, not disposed, so the single instance can be shown again.
            setVisible(false);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equalsIgnoreCase("Close"))
            setVisible(false);
    }
}
