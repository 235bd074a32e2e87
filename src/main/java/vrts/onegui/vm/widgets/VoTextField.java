/*
 * A Swing text field whose document and key handling come from a VoTextAdapter, with margins
 * chosen by look and feel, cursor and select-all behaviour driven by focus, and fonts updated from
 * preference events. Every constructor stores its arguments and then calls buildVoTextField. That
 * method binds or creates the adapter, registers the field as its own focus listener and the
 * adapter as key listener, and installs the adapter's document through createDefaultModel.
 * setTextAdapter swaps adapters on a live field, and cleanup unregisters the listeners.
 */
package vrts.onegui.vm.widgets;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.Document;

import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.ob.gui.plaf.motif.VMotifLookAndFeel;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.onegui.vm.util.VoTextAdapter;

public class VoTextField extends JTextField implements
    FocusListener,
    VUpdatePreferences,
    VCleanup {
    /**
     * Supplies the key listener and the document; after buildVoTextField runs it is never null.
     */
    private VoTextAdapter adapter = null;
    protected Document doc;

    public VoTextField() {
        super();

        buildVoTextField();
    }

    public VoTextField(VoTextAdapter adapter) {
        super();
        this.adapter = adapter;
        buildVoTextField();
    }

    public VoTextField(int columns) {
        super(columns);

        buildVoTextField();
    }

    public VoTextField(VoTextAdapter adapter, int columns) {
        super(columns);
        this.adapter = adapter;
        buildVoTextField();
    }

    public VoTextField(String lasttext) {
        super(lasttext);
        // Field initializers run after super() returns, so the declaration's null initializer
        // would clear anything stored during super(); assigning here keeps the constructor's text.
        this.lasttext = lasttext;

        buildVoTextField();
    }

    public VoTextField(VoTextAdapter adapter, String lasttext) {
        super(lasttext);
        this.lasttext = lasttext;
        this.adapter = adapter;
        buildVoTextField();
    }

    public VoTextField(String lasttext, int columns) {
        super(lasttext, columns);
        this.lasttext = lasttext;

        buildVoTextField();
    }

    public VoTextField(VoTextAdapter adapter, String lasttext, int columns) {
        super(lasttext, columns);
        this.lasttext = lasttext;
        this.adapter = adapter;
        buildVoTextField();
    }

    /**
     * Must run after the adapter field is set, because it chooses between binding the supplied
     * adapter and creating a new one.
     */
    private void buildVoTextField() {
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();

        // Only the Motif and Windows look and feels get custom margins; any other keeps the
        // default insets.
        if(lookAndFeel != null &&
            lookAndFeel instanceof VMotifLookAndFeel ||
            lookAndFeel instanceof MotifLookAndFeel) {
            setMargin(VGuiGlobals.motifTextFieldInsets);
        } else if(lookAndFeel != null && lookAndFeel instanceof WindowsLookAndFeel) {
            setMargin(VGuiGlobals.windowsTextFieldInsets);
        }

        // This name appears in the debug message printed by cleanup.
        setName("default build");

        addFocusListener(this);

        if(adapter == null) {
            adapter = new VoTextAdapter(this);
        } else {
            adapter.setTextComponent(this);
        }

        addKeyListener(adapter);
        // Called again here because the superclass constructor ran it while adapter was still
        // null, so the field held a plain document until now.
        createDefaultModel();

        validate();
    }

    public Document createDefaultModel() {
        // During super() this is still null, so the superclass model is returned and setDocument
        // is not called.
        if(adapter == null) {
            return super.createDefaultModel();
        } else {
            document = adapter.createDefaultModel();
            setDocument(document);
            return document;
        }
    }

    public void setText(String lasttext) {
        super.setText(lasttext);
        this.lasttext = lasttext;
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        synchronized(getTreeLock()) {
            Dimension dim = super.getPreferredSize();

            // With zero columns the superclass width is kept; otherwise, for example, 10 columns
            // of width 7 give 70 pixels, and the height stays unchanged.
            if(getColumns() != 0) {
                dim.width = getColumns() * getColumnWidth();
            }

            return dim;
        }
    }

    public boolean isEditable(boolean editable) {
        return super.isEditable();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Disabled and enabled fields read their background from different UI defaults keys.
        if(!enabled) {
            setBackground(UIManager.getColor("TextArea.Background"));
        } else {
            setBackground(UIManager.getColor("TextField.background"));
        }
    }

    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Making the field read-only also disables it and switches it to the disabled background.
        setEnabled(editable);
    }

    public VoTextAdapter getTextAdapter() {
        return adapter;
    }

    public void setTextAdapter(VoTextAdapter adapter) {

        Document doc = getDocument();

        // get rid of all listeners for the old textAdapter
        removeKeyListener(this.adapter);
        // The old adapter must be detached from the document that holds it now, before
        // createDefaultModel replaces that document.
        doc.removeDocumentListener(this.adapter);
        // assign the new text adapter
        this.adapter = adapter;
        addKeyListener(this.adapter);
        // create a model for the textField, that uses the
        // new text adapter
        createDefaultModel();
        // add all listeners back to the textField
        getDocument().addDocumentListener(this.adapter);
    }

    public void processEvent(AWTEvent event) {
        if(event instanceof FocusEvent) {
            super.processEvent(event);
        } else {
            super.processEvent(event);
        }
    }

    private boolean firsttime = true;
    private String lasttext = null;

    // FocusListener methods
    public void focusGained(FocusEvent event) {
        // The system utility is cached in a static field, so all instances share one lookup.
        if(systemObj == null) {
            systemObj = VoSystemUtil.getSystemUtil();
        }

        if(systemObj.getUIStyle() ==
            1) {if(isEditable()) {
            setCursor(new Cursor(Cursor.TEXT_CURSOR));}}

        if((Boolean)VGuiGlobals.vup.get("gainFocusSelectAll")) {
            if(isEditable()) {
                selectAll();
            }
        }
    }

    public void focusLost(FocusEvent event) {
        // restore the default cursor
        setCursor(null);

        if((Boolean)VGuiGlobals.vup.get("gainFocusSelectAll")) {
            if(isEditable()) {
                // A zero-length selection at offset 0 clears the select-all made in focusGained.
                select(0, 0);
            }
        }
    } // focusLost

    // VUpdatePreferences methods
    public void updatePreferences(PreferenceEvent pe) {
        if(pe instanceof FontEvent) {
            updateFont(pe.getPreferenceName(), ( (FontEvent) pe).getFontValue());
        }
    }

    private void updateFont(String pn, Font f) {
        boolean doit=false;

        // The system font applies only to read-only fields and the user font only to editable
        // ones; layout is redone only when the font actually changed.
        if("systemFont".equals(pn)) {
            if(!isEditable()) {
                setFont(f);
                doit=true;
            }
        } else if("userFont".equals(pn)) {
            if(isEditable()){
                setFont(f);
                doit=true;
            }
        }

        if(doit) {
            validate();
        }
    }

    public void cleanup() {

        if(VoBug.DEBUGFINALIZE) {
            VoBug.finalize("Cleanup: " + this.getClass().getName() + "[" +
                getName() + "]");
        }

        removeFocusListener(this);
        removeKeyListener(adapter);
        Document useDoc;
        // Uses the subclass-supplied doc when one is set, otherwise the field's current document.
        if(doc == null) {
            useDoc = this.getDocument();
        } else {
            useDoc = doc;
        }
        useDoc.removeDocumentListener(adapter);
    }

    private static VoSystemUtil systemObj = null;
    /**
     * Holds the most recent document created by the adapter.
     */
    private Document document;
}
