/*
 * Lets the user enter a storage size as a number plus a unit picked from a combo box of sectors,
 * KB, MB, GB and TB, and reports it back as bytes, sectors or another unit. Text becomes bytes by
 * multiplying by 1024 once per unit step, or by the block size for sectors. convertUnit divides
 * back the same way. The combo's selected index is the unit code, and the text field swaps between
 * an integer adapter for sectors and a decimal adapter for the byte units whenever a unit change
 * crosses sectors. A preset sector maximum (hasMax with maxSectorSize) overrides the text until
 * the user types or switches units without conversion, and text-field actions and combo changes
 * are re-fired to listeners registered on this panel, with the panel as source.
 */
package vrts.onegui.vm.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

import vrts.common.ui.VPanel;
import vrts.onegui.util.NumUtil;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.util.VoConstants;
import vrts.onegui.vm.util.VoDecimalTextAdapter;
import vrts.onegui.vm.util.VoIntegerTextAdapter;
import vrts.onegui.vm.util.VoTextAdapter;
import vrts.util.resource.VLocalizedResource;

/*It is combination of intTextField and decimalTextField. */

public class VDecIntTextCombo extends VPanel implements ItemListener, ItemSelectable, ActionListener {
    private VoTextField textfield;
    private VoIntegerTextAdapter iAdapter;
    private VoDecimalTextAdapter dAdapter;

    VoComboBox combo;
    /**
     * Sectors unit code that sel, prevSel and the unit arguments are compared against; it equals
     * SECTORS.
     */
    private int isSector = 0;
    /**
     * Unit that reset selects.
     */
    private int defaultUnit = GB;//GB

    /**
     * Current unit code. It is set from the combo on a selection change and by convertUnit when
     * BEST resolves to a real unit. setPage, getSectorValue and the getXXValue methods read this
     * field rather than the combo.
     */
    private int sel = -1;
    /**
     * Target unit when setBlockSize redisplays the constructor's text.
     */
    private int desiredunit = MB;//MB; overwritten by the constructor
    //isSector, KB, MB, GB, TB, and BEST

    private int prevSel;
    /**
     * Unit of the most recently typed text, set on key release and by reset; setBlockSize reads
     * the text to re-convert in this unit.
     */
    int prevUnit;
    private int cols;
    private int blockSize = 512; // default is 512
    /**
     * Read by getRoundedSectorValue and isCDSAlignment, and recomputed from the block size in
     * setBlockSize.
     */
    private int divideBy = 16; //number needed to get an even number of blocks
    private String text;
    private String prevText;
    private String keepText;
    private VPanel parent;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    /**
     * When true, a unit change rewrites the number so the size stays the same; when false the
     * number is kept and only reinterpreted.
     */
    private boolean conversion = false;
    private boolean CDSAlignment = false;
    private static VLocalizedResource resource = VoConstants.guiLocalizedResource;

    /**
     * Set by any key release while editable and cleared by setText; in itemStateChanged it decides
     * whether conversion reads the typed text or maxSectorSize.
     */
    boolean txtChanged = false;
    private boolean unitChanged = false;
    //Added to get SectorSize
    long maxSectorSize = 0;
    /**
     * While true, getSectorValue and getSectorString return maxSectorSize instead of parsing the
     * text.
     */
    boolean hasMax = false;

    /**
     * Unit codes: 0 to 4 match the combo item indexes, and BEST asks convertUnit to pick the
     * largest unit the size reaches.
     */
    public static final int SECTORS = 0;
    public static final int KB = 1;
    public static final int MB = 2;
    public static final int GB = 3;
    public static final int TB = 4;
    public static final int BEST = 5;
    private static int defaultColumnLength = 12;

    /**
     * Action listeners that fireActionEvent calls; each one is also added directly to the combo.
     */
    private EventListenerList listenerList = new EventListenerList();
    /**
     * Item listeners that fireItemEvent calls after each combo change; each one is also added
     * directly to the combo, so it hears both the combo's own event and the repackaged one.
     */
    private EventListenerList ilistenerList = new EventListenerList(); //need to add some listeners to the combo box and this is the way
    /**
     * Loaded on first use through loadClass and shared by all instances as the key into
     * listenerList.
     */
    static Class actionListenerClass;

    static Class itemListenerClass;

    /**
     * Defaults to no text, 12 columns and GB.
     */
    public VDecIntTextCombo() {
        this(null, defaultColumnLength, GB);
    }

    public VDecIntTextCombo(int columns) {
        this(null, columns, GB);
    }

    public VDecIntTextCombo(String text) {
        this(text, defaultColumnLength, GB);
    }

    public VDecIntTextCombo(String text, int columns) throws NumberFormatException {
        this(text, columns, GB);
    }

    /**
     * Uses the same unit both to read the given text and to display it.
     */
    public VDecIntTextCombo(String text, int columns, int sel) throws NumberFormatException {
        this(text, columns, sel, sel);
    }

    /**
     * maxSectorSize is computed before setBlockSize can run, so it uses 512-byte blocks and
     * Double.valueOf; grouped text throws NumberFormatException here. init must come before
     * setText, which uses the combo and text field. Null or empty text gives an empty field and a
     * zero maximum.
     */
    public VDecIntTextCombo(String text, int columns, int sel, int desiredunit) throws NumberFormatException {

        this.text = text;
        this.prevText = text;
        this.cols = columns;
        this.sel = sel;
        this.desiredunit = desiredunit;
        this.prevSel = this.sel;
        this.prevUnit = this.sel;

        this.maxSectorSize = convertStringToSector(text, sel);

        init();
        setText(text, sel, desiredunit);
    }

    /**
     * Builds both children, lays them out side by side and installs the adapter for the starting
     * unit; the constructor calls it before the first setText.
     */
    public void init() {
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        setLayout(gbl);


        combo = new VoComboBox(BEST);

        // Item order is the unit code, from index 0 for sectors through 4 for TB; BEST has no
        // item.
        combo.addItem(resource.getText("SECTORS"));
        combo.addItem(resource.getText("KB"));
        combo.addItem(resource.getText("MB"));
        combo.addItem(resource.getText("GB"));
        combo.addItem(resource.getText("TB"));

        // Selected before this panel listens to the combo, so the initial choice does not run
        // itemStateChanged.
        combo.setSelectedIndex(sel);
        combo.addItemListener(this);


        textfield = new VoTextField(text, cols);

        textfield.addActionListener(this);

        // On a key release while the field is editable, marks the text as edited, records it and
        // the current unit, and drops any preset maximum so later sector reads come from what was
        // typed.
        iAdapter = new VoIntegerTextAdapter(textfield) {
            public void keyReleased(KeyEvent e) {
                if (VDecIntTextCombo.this.isEditable() == true) {
                    txtChanged = true;
                    int slctIndex = combo.getSelectedIndex();
                    saveText(slctIndex);
                    prevUnit = slctIndex;
                    if (hasMax == true) {
                        maxSectorSize = 0;
                        hasMax = false;
                    }
                }

            }
        };

        // Same key-release rule as the integer adapter; setPage installs only one of the two at a
        // time.
        dAdapter = new VoDecimalTextAdapter(textfield) {
            public void keyReleased(KeyEvent e) {
                if (VDecIntTextCombo.this.isEditable() == true) {
                    txtChanged = true;
                    int slctIndex = combo.getSelectedIndex();
                    saveText(slctIndex);
                    prevUnit = slctIndex;
                    if (hasMax == true) {
                        maxSectorSize = 0;
                        hasMax = false;
                    }
                }
            }
        };

        // Text field goes in column 0 and the combo in column 1, neither stretched.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = gbc.WEST;
        gbc.fill = gbc.NONE;
        add(textfield, gbc);

        gbc.gridx = 1;
        gbc.anchor = gbc.EAST;
        add(combo, gbc);

        // Installs the adapter that matches the starting sel.
        setPage();

    }

    /**
     * Key listeners go on the text field, so they see typing rather than panel key events.
     */
    public synchronized void addKeyListener(KeyListener l) {
        textfield.addKeyListener(l);
    }

    /**
     * Picks the adapter from sel: whole numbers for sectors, decimals for the byte units.
     */
    public void setPage() {
        int slctIndex = combo.getSelectedIndex();

        if (sel == isSector)
            textfield.setTextAdapter(iAdapter);
        else
            textfield.setTextAdapter(dAdapter);
    }

    /**
     * True when the current or previous unit is sectors, meaning the adapter kind changes with
     * this switch; between two byte units it is false.
     */
    public boolean isChanged() {
        if (sel != isSector && prevSel != isSector) { //if not SECTOR and not prev SECTOR return false, otherwise true
            return false;
        }
        return true;
    }

    public boolean isTextChanged() {
        return txtChanged;
    }

    public boolean isUnitChanged() {
        return unitChanged;
    }

    //This method converts the byteSize to the selected unit stated by unit
    public String convertUnit(double byteSize, int unit) {
        // A byteSize of -1 is getByteValue's failure mark and yields an empty string. Byte units
        // divide by 1024 once per step and format with the default-locale NumberFormat, so
        // 1,610,612,736 bytes in GB (three divisions) gives "1.5".
        if (byteSize != -1) {
            String decimal = "";
            if (unit != isSector) {
                // BEST picks the largest unit whose NumUtil threshold the size reaches, or sectors
                // below KILO, updates sel and the combo, then recurses with that real unit.
                if (unit == BEST) {
                    if (byteSize >= NumUtil.TERA) {
                        sel = TB;
                        combo.setSelectedIndex(sel);
                        return convertUnit(byteSize, TB);
                    } else if (byteSize >= NumUtil.GIGA) {
                        sel = GB;
                        combo.setSelectedIndex(sel);
                        return convertUnit(byteSize, GB);
                    } else if (byteSize >= NumUtil.MEGA) {
                        sel = MB;
                        combo.setSelectedIndex(sel);
                        return convertUnit(byteSize, MB);
                    } else if (byteSize >= NumUtil.KILO) {
                        sel = KB;
                        combo.setSelectedIndex(sel);
                        return convertUnit(byteSize, KB);
                    } else {
                        sel = SECTORS;
                        combo.setSelectedIndex(sel);
                        return convertUnit(byteSize, SECTORS);
                    }
                }
                for (int i = 0; i < unit; i++)
                    byteSize = byteSize / (double) 1024;
                return (decimal + NumberFormat.getInstance().format(byteSize));

            } else {
                // Fractional sectors are dropped: 1,000 bytes with 512-byte blocks shows 1.
                double sectorsize = byteSize / blockSize;
                long sectors = (long) sectorsize;
                return (decimal + NumberFormat.getInstance().format(sectors));
            }
        } else {
            return "";
        }
    }

    public void setBlockSize(int newBlockSize) {
        blockSize = newBlockSize;
        // divideBy keeps sector counts on a 16 x 512 = 8,192-byte boundary. Block size 512 gives
        // 16, 1024 gives 8, 4096 gives 2, and 8192 gives 1. Integer division makes 1536 give 5.
        // Sizes under 512 or over 8192 leave divideBy as it was.
        int intermediate = newBlockSize / 512;
        if (intermediate >= 1 && intermediate <= 16) {
            divideBy = 16 / intermediate;
        }
        // Re-converts the text given to the constructor, read in prevUnit and shown in
        // desiredunit, so a sector display reflects the new block size.
        if (text != null && text.length() != 0)
            setText(text, prevUnit, desiredunit);
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getDivideBy() {
        return divideBy;
    }

    /**
     * Acts only on this panel's own combo. The sel != prevSel check makes the rewrite run once per
     * real change, while every event is still forwarded at the end.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == combo) {
            unitChanged = true;
            sel = combo.getSelectedIndex();
            if (sel != prevSel) {
                if (conversion) {
                    // With conversion on, the stored sector count, or the typed value once the
                    // user has edited the text, is redisplayed in the new unit,
                    // so switching units keeps the quantity: 4,194,304 sectors of 512 bytes shown
                    // in GB is "2".
                    double byteSize = (txtChanged && !hasMax)
                            ? getByteValue(VoStringUtil.removeGroupChars(textfield.getText()), prevSel)
                            : maxSectorSize * blockSize;
                    String convText = convertUnit(byteSize, sel);
                    if (isChanged())
                        setPage();
                    resetTextField(convText);
                } else {
                    // Without conversion any preset maximum is dropped, so sector reads come from
                    // the text again.
                    if (hasMax == true) {
                        hasMax = false;
                        maxSectorSize = 0;
                    }

                    // Only a switch to or from sectors touches the text. The number is read with
                    // the previous unit's adapter and rounded before the adapter is swapped, so a
                    // reading of 1.6 becomes 2 in sectors. Between byte units the number stays as
                    // typed and now means the new unit.
                    if (isChanged()) {
                        String text;
                        text = textfield.getText();
                        long value = Math.round(getSelectionValue(prevSel));
                        setPage();

                        if (sel == isSector) {
                            if (text.length() != 0) {
                                resetTextField(NumberFormat.getInstance().format(value));
                            } else
                                resetTextField("");
                        } else {
                            if (text.length() != 0) {
                                resetTextField(text);
                            } else
                                resetTextField("");
                        }
                    }
                }
                // Updated only after the rewrite, because both branches read prevSel as the unit
                // being left.
                prevSel = sel;
            }
            // Repackaged with this panel as source and id ITEM_LAST for the listeners in
            // ilistenerList.
            fireItemEvent(new ItemEvent((ItemSelectable) this, ItemEvent.ITEM_LAST, e.getItem(), e.getStateChange()));
        }
    }

    /**
     * Keeps the latest text in prevText; both adapters call it on every key release.
     */
    public void saveText(int unit) {
        prevText = textfield.getText();
    }

    /**
     * Makes the field editable only for the write and then restores the earlier setting; the field
     * is left enabled in all cases. Unlike the private setText, this does not clear the change
     * flags.
     */
    public void resetTextField(String newText) {
        boolean wasEditable = isEditable();
        textfield.setEditable(true);
        textfield.setText(newText);
        textfield.setEditable(wasEditable);
        textfield.setEnabled(true);
    }


    /**
     * Parses with the default-locale NumberFormat, then scales to bytes by 1024 per unit step or
     * by blockSize for sectors, so "2" in GB gives 2,147,483,648. Null, empty or unparsable text
     * returns -1, which callers treat as no value.
     */
    public double getByteValue(String valueText, int mode) {
        if (valueText != null && valueText.length() != 0) {
            double retValue = -1;
            Number number;
            try {
                number = NumberFormat.getInstance().parse(valueText);
                retValue = number.doubleValue();
                if (mode != SECTORS) {
                    for (int i = 0; i < mode; i++) {
                        retValue = retValue * (double) 1024;
                    }
                } else {
                    retValue *= blockSize;
                }
            } catch (ParseException e) {
                return -1;
            }

            return retValue;
        } else
            return -1;
    }

    /**
     * A preset maximum takes precedence over the text. Otherwise the text, without group
     * separators, is read in the sel unit, and no value gives 0.
     */
    public long getSectorValue() {
        if (hasMax == true)
            return maxSectorSize;

        String valueText = VoStringUtil.removeGroupChars(getText());
        double byteSize = getByteValue(valueText, sel); //return in bytes
        if (byteSize != -1) {
            // The cast applies to byteSize before the division, so the result truncates: 1.5 KB is 1,536
            // bytes, which is 3 sectors.
            return (long) byteSize / blockSize;
        } else
            return 0;
    }

    //returns only the sector value that is divisable by the divideBy value to get a nice boundry.  Rounded down.
    public long getRoundedSectorValue() {
        // With divideBy 16, 1,000 sectors round down to 992; a value that is already a multiple
        // comes back unchanged.
        long roundChop = 0;
        long sectorValue = getSectorValue();
        if (isCDSAlignment()) {
            roundChop = sectorValue;
        } else {
            roundChop = (sectorValue / (long) divideBy) * (long) divideBy;
        }
        return roundChop;
    }

    /**
     * Calls getSectorValue on every call and caches the answer in CDSAlignment; true when the
     * sector count is a multiple of divideBy, including 0.
     */
    public boolean isCDSAlignment() {
        if (getSectorValue() % divideBy == 0) {
            CDSAlignment = true;
        } else {
            CDSAlignment = false;
        }
        return CDSAlignment;
    }

    /**
     * Returns the sector count followed by 's'. A preset maximum is used as is, and empty or
     * unparsable text gives "0s".
     */
    public String getSectorString() {
        String decimal = "";//prefix is decimal

        if (hasMax == true)
            return Long.toString(maxSectorSize) + 's';

        String valueText = VoStringUtil.removeGroupChars(getText());
        double byteSize = getByteValue(valueText, sel); //return in byte
        String amt = "";
        if (byteSize != -1) {
            double sectorsize = byteSize / blockSize;
            amt = VoStringUtil.removeGroupChars(VoStringUtil.removeDecimals(decimal + NumberFormat.getInstance().format(sectorsize)));
        } else
            amt = "0";
        return amt + 's';
    }

    /**
     * Reads the raw text in the sel unit and divides the bytes by NumUtil.KILO, with no value
     * giving 0; the preset maximum is not consulted. The MB, GB and TB variants below work the
     * same way.
     */
    public double getKBValue() {
        double byteSize = getByteValue(getText(), sel);
        if (byteSize != -1)
            return byteSize / NumUtil.KILO;
        else
            return 0;
    }

    public double getMBValue() {
        double byteSize = getByteValue(getText(), sel);
        if (byteSize != -1)
            return byteSize / NumUtil.MEGA;
        else
            return 0;
    }

    public double getGBValue() {
        double byteSize = getByteValue(getText(), sel);
        if (byteSize != -1)
            return byteSize / NumUtil.GIGA;
        else
            return 0;
    }

    public double getTBValue() {
        double byteSize = getByteValue(getText(), sel);
        if (byteSize != -1)
            return byteSize / NumUtil.TERA;
        else
            return 0;
    }

    /**
     * prevSel and prevUnit are set after the selection, so the next change treats GB as the unit
     * being left.
     */
    public void reset() {
        textfield.setText("");
        combo.setSelectedIndex(defaultUnit);
        prevSel = defaultUnit;
        prevUnit = defaultUnit;
    }

    public String getSelectedItem() {
        return combo.getSelectedItem().toString();
    }

    public String getText() {
        return textfield.getText();
    }

    /**
     * Writes the text and clears both change flags; only this class can call it.
     */
    private void setText(String newText) {
        unitChanged = false;
        txtChanged = false;
        textfield.setText(newText);
    }

    /**
     * Converts valueText, read in oldType, into newType and shows it. With BEST the combo is left
     * for convertUnit to set once it picks a unit. The flags are cleared last, after any item
     * event the combo change may trigger.
     */
    public void setText(String valueText, int oldType, int newType) { //used during initialization having byteSize and calls convert and set text

        prevSel = sel;
        sel = newType;
        //Use byte rather than sector when initializing itself
        if (sel != BEST)
            combo.setSelectedIndex(sel); //SlctIndx set to sel only if not BEST
        resetTextField(convertUnit(getByteValue(valueText, oldType), newType));
        unitChanged = false;
        txtChanged = false;
    }

    /**
     * Reads the text through whichever adapter setPage installed; any other adapter logs a warning
     * and gives 0.
     */
    public double getValue() {

        VoTextAdapter adapter = textfield.getTextAdapter();
        if (adapter instanceof VoDecimalTextAdapter)
            return ((VoDecimalTextAdapter) adapter).getValue(textfield.getText());
        else if (adapter instanceof VoIntegerTextAdapter)
            return ((VoIntegerTextAdapter) adapter).getValue(textfield.getText());
        else
            VoBug.warn("oops - adapter is incorrect");

        return 0;

    }

    /**
     * Reads with the adapter that belongs to unit i, not the one installed; itemStateChanged uses
     * it to parse the text in the unit being left.
     */
    public double getSelectionValue(int i) {
        if (i == isSector)
            return iAdapter.getValue(textfield.getText());
        else
            return dAdapter.getValue(textfield.getText());
    }

    public long getLongValue() {
        return Math.round(getValue());
    }

    public int getSelectedUnit() {
        return combo.getSelectedIndex();
    }

    public VoTextField getTextfield() {
        return textfield;
    }

    public VoComboBox getCombobox() {
        return combo;
    }

    /**
     * Only editability and focus follow the flag: the text field stays enabled and the combo stays
     * focusable.
     */
    public void enableEdit(boolean editable) {
        textfield.setEditable(editable);
        textfield.setEnabled(true);
        textfield.setFocusable(editable);
        combo.setFocusable(true);
    }

    public boolean isEditable() {
        return textfield.isEditable();
    }

    public void enableConversion(boolean enabled) {
        conversion = enabled;
    }

    public boolean isConversion() {
        return conversion;
    }

    /**
     * Releases the children; any later call that touches the text field or combo throws
     * NullPointerException, so this must be the last call.
     */
    public void cleanup() {
        removeAll();
        combo = null;
        textfield = null;
        gbl = null;
        gbc = null;
    }

    /**
     * Rounds half up to the given number of decimal places: 1.23456 with precision 2 becomes
     * 123.456, rounds to 123, and returns 1.23.
     */
    public static final double setPrecision(double value, int precision) {
        int multiplier = 1;
        for (int j = 0; j < precision; j++) {
            multiplier *= 10;
        }

        long roundedSize = Math.round(value * multiplier);
        return (double) roundedSize / multiplier;

    }

    public VoTextField getTextFieldObject() {
        return textfield;
    }

    public Object getComboBoxObject() {
        return combo;
    }


    /**
     * Each listener is reached two ways: the combo reports its own actions to it directly, and
     * fireActionEvent passes on the text field's actions.
     */
    public synchronized void addActionListener(ActionListener listener) {
        if (actionListenerClass == null) {
            actionListenerClass = loadClass("java.awt.event.ActionListener");
        }
        listenerList.add(actionListenerClass, listener);
        combo.addActionListener(listener);
    }

    public synchronized void removeActionListener(ActionListener listener) {
        if (actionListenerClass == null) {
            actionListenerClass = loadClass("java.awt.event.ActionListener");
        }
        listenerList.remove(actionListenerClass, listener);
        combo.removeActionListener(listener);
    }

    public synchronized void addDocumentListener(DocumentListener l) {
        textfield.getDocument().addDocumentListener(l);
    }

    public synchronized void removeDocumentListener(DocumentListener l) {
        textfield.getDocument().removeDocumentListener(l);
    }

    /**
     * getListenerList alternates class and listener entries; the assignability test skips the
     * Class entries, so each registered listener is called once, in registration order.
     */
    public void fireActionEvent(ActionEvent e) {
        int j = 0;
        Object[] listeners = listenerList.getListenerList();
        for (j = 0; j < listeners.length; j++) {
            Class listenerClass;
            if (actionListenerClass == null)
                listenerClass = (actionListenerClass = loadClass("java.awt.event.ActionListener"));
            else
                listenerClass = actionListenerClass;
            if (listenerClass.isAssignableFrom(listeners[j].getClass()))
                ((ActionListener) listeners[j]).actionPerformed(e);
        }
    }

    public synchronized void addItemListener(ItemListener listener) {
        combo.addItemListener(listener);

        // repackaging all the ItemListeners to the one event listener,
        // so that can propagate it to the states etc.

        if (itemListenerClass == null) {
            itemListenerClass = loadClass("java.awt.event.ItemListener");
        }
        ilistenerList.add(itemListenerClass, listener);
    }

    public synchronized void removeItemListener(ItemListener listener) {
        combo.removeItemListener(listener);

        if (itemListenerClass == null) {
            itemListenerClass = loadClass("java.awt.event.ItemListener");
        }
        ilistenerList.remove(itemListenerClass, listener);
    }


    /**
     * Delegates to the combo, so the selected objects are the localized unit labels.
     */
    public Object[] getSelectedObjects() {
        return combo.getSelectedObjects();
    }

    /**
     * Same walk as fireActionEvent, over ilistenerList; itemStateChanged calls it after updating
     * sel and the text.
     */
    public void fireItemEvent(ItemEvent e) {
        VoBug.cjt("FIRE ITEM EVENT");
        int j = 0;
        Object[] listeners = ilistenerList.getListenerList();
        for (j = 0; j < listeners.length; j++) {
            Class listenerClass;
            if (itemListenerClass == null)
                listenerClass = (itemListenerClass = loadClass("java.awt.event.ItemListener"));
            else
                listenerClass = itemListenerClass;
            if (listenerClass.isAssignableFrom(listeners[j].getClass()))
                ((ItemListener) listeners[j]).itemStateChanged(e);
        }
    }

    /**
     * Text-field actions are re-sent with this panel as source and the command "Value Changed".
     */
    public void actionPerformed(ActionEvent event) {
        VoBug.cjt("actionPerformed");
        fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Value Changed"));
    }

    /**
     * Disabling leaves the text field enabled but read-only and unfocusable, because enableEdit
     * enables it again; the combo is disabled outright.
     */
    public void setEnabled(boolean enabled) {
        textfield.setEnabled(enabled);
        enableEdit(enabled);
        combo.setEnabled(enabled);
    }

    /**
     * Meant to be set together with setMaxSectorSize; a key release in the field or a unit change
     * without conversion clears it.
     */
    public void setHasMax(boolean isMaxSet) {
        hasMax = isMaxSet;
    }

    public boolean getHasMax() {
        return hasMax;
    }

    public void setMaxSectorSize(long size) {
        maxSectorSize = size;
    }

    /****
     * This routine Converts the Text in the Box to Sectors.
     */

    public long convertStringToSector(String valueText, int mode) {
        // Uses Double.valueOf, so the text must be plain Java number syntax, and grouped text
        // throws NumberFormatException. With blockSize 512, "1" in GB is 1,073,741,824 bytes, or
        // 2,097,152 sectors; sectors mode truncates the number itself.
        if (valueText != null && valueText.length() != 0) {
            double retValue = Double.valueOf(valueText).doubleValue();
            if (mode == isSector) {
                return (long) retValue;
            } else {
                //In case of kilo bytes
                for (int i = 0; i < mode; i++)
                    retValue = retValue * (double) 1024;

                //Divided by block size to convert size to sectors
                return ((long) (retValue / blockSize));
            }
        } else
            return 0;
    }

    /**
     * A failure in Class.forName surfaces as NoClassDefFoundError, which callers need not declare.
     */
    static Class loadClass(String className) {
        Class loaded[] = new Class[1];
        try {
            loaded[0] = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return loaded[0];
    }
}
