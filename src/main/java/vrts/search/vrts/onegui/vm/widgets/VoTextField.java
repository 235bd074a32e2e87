package vrts.search.vrts.onegui.vm.widgets;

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
import vrts.search.vrts.onegui.util.VoSystemUtil;
import vrts.search.vrts.onegui.vm.util.VCleanup;
import vrts.search.vrts.onegui.vm.util.VGuiGlobals;
import vrts.search.vrts.onegui.vm.util.VUpdatePreferences;
import vrts.search.vrts.onegui.vm.util.VoTextAdapter;

/**
 * A TextField derived class that supports lookandfeel and preference settings
 * changed at runtime. The class also supports specialized <strong>TextAdapter</strong>
 * classes that validate user input.
 */
public class VoTextField extends JTextField implements FocusListener, VUpdatePreferences, VCleanup
{

	/**
	 * Shared by all fields and fetched on the first focus gain.
	 */
	private static VoSystemUtil systemObj = null;

/** Initializes the widget */
private final void buildVoTextField()
{
	LookAndFeel laf = UIManager.getLookAndFeel();
	// Margins are picked once, from the look and feel active at construction. Other looks keep the
	// default margin.
	if (laf != null && (laf instanceof VMotifLookAndFeel || laf instanceof MotifLookAndFeel)) {
		setMargin(VGuiGlobals.motifTextFieldInsets);
	} else if (laf != null && laf instanceof WindowsLookAndFeel) {
		setMargin(VGuiGlobals.windowsTextFieldInsets);
	}
	// Every field gets this same name.
	setName("default build");
	addFocusListener(this);

	// Instantiate a textadapter if none has been set yet.
	// Default model should then be set by the adapter.
	if (adapter == null) adapter = new VoTextAdapter(this);
	// Else, we just send a reference to the component as an adapter
	// may be reused.
	else adapter.setTextComponent(this);
	// The adapter is only a key listener here. setTextAdapter is what also registers it on the
	// document.
	addKeyListener(adapter);

	// JTextField's constructor already called this override while adapter was still null, so a
	// plain model was used. This call lets the adapter supply the model. An adapter that returns a
	// fresh document does not carry over text passed to the constructor.
	createDefaultModel();
	validate();
}

/**
 * Charges the TextAdapter (if used) to create the default model.
 * Otherwise, the usual procedure is done.
 * @return The model created.
 */
public Document createDefaultModel()
{
	// Usual procedure if adapter not set
	if (adapter == null) return super.createDefaultModel();
	
	// Have adapter create & set the default model
	document = adapter.createDefaultModel();
	// Listeners added to the previous document stay on that document.
	setDocument(document);
	return document;
}

//
// Text setting and getting
//

/**
 * Sets the text and records it as the last text.
 */
public void setText(String text)
{
	super.setText(text);
	lasttext = text;
}

// This method is overridden, must adjust preferred
// width to the columns set

public Dimension getMinimumSize()
{
	// Minimum equals preferred, so layouts do not shrink the field below its column width.
	return getPreferredSize();
}

public Dimension getPreferredSize() {
	synchronized(getTreeLock()) {
		Dimension size = super.getPreferredSize();

		// Unlike JTextField, insets are not added: 10 columns of 7 pixels give exactly 70.
		if (getColumns() != 0) size.width = getColumns() * getColumnWidth();
		return size;
	}
}

/**
 * Enables/disables the edit mode for fields and text areas.
 */
public void enableEdit(boolean enable) { setEditable(enable); }
public boolean isEditable(boolean enable) { return super.isEditable(); }

public VoTextAdapter getTextAdapter() {
	return adapter;
}
public void setTextAdapter(VoTextAdapter adapter) {
	// Old listeners come off the old document before createDefaultModel may replace it. The new
	// adapter is then registered on whatever document results. The new adapter's component is not
	// set here.
	Document doc = getDocument();
	
	removeKeyListener(this.adapter);
	doc.removeDocumentListener(this.adapter);
	this.adapter = adapter;
	addKeyListener(adapter);
	createDefaultModel();
	getDocument().addDocumentListener(adapter);
}

public void processEvent(AWTEvent evt)
{
	if (evt instanceof FocusEvent)
		super.processEvent(evt);
	else
		super.processEvent(evt);
}

/**
 * Focus events.
 */
public void focusGained(FocusEvent e)
{
	if (systemObj == null) systemObj = VoSystemUtil.getSystemUtil();

	// UI style 1 shows a text cursor on editable fields
	if (systemObj.getUIStyle() == 1 && isEditable()) {
		setCursor(new Cursor(Cursor.TEXT_CURSOR));
	}
}
public void focusLost(FocusEvent e)
{
	setCursor(null);
}

private final void updateFont(String name, Font font) {
	boolean needToRevalidate = false;

	// Editability at event time decides which font applies. Toggling it later does not swap fonts.
	if ("systemFont".equals(name)) {
		// Only update for non editable fields
		if (!isEditable()) {
			setFont(font);
			needToRevalidate = true;
		}
	} else if ("userFont".equals(name)) {
		// Only update for editable fields
		if (isEditable()) {
			setFont(font);				
			needToRevalidate = true;
		}
	}

	if (needToRevalidate) validate();		
}

public void updatePreferences(PreferenceEvent event)
{
	if (event instanceof FontEvent) { // Need to update
		FontEvent fontEvent = (FontEvent)event;
		updateFont(event.getPreferenceName(), fontEvent.getFontValue());
	}
}
/**
 * Remove listeners
 */
public void cleanup()
{
	removeFocusListener(this);
	removeKeyListener(adapter);
	Document d;
	// Falls back to the current document when doc is not set.
	if (doc == null) d = getDocument();
	else d = doc;
	d.removeDocumentListener(adapter);
};
	protected Document doc;
	VoTextAdapter	adapter;
	public Document document;
	boolean		firsttime;
	String		lasttext;
	private final void init()
	{
		adapter = null;
		firsttime = true;
		lasttext = null;
	}

/**
 * Constructs a new TextField.  A default model is created,
 * the initial string is null,
 * and the number of columns is set to 0.
 */
public VoTextField() {
	super();
	init();
	buildVoTextField();
}
/**
 * Construct a new text field with specific TextAdapter.
 * A default model is created, the initial string is null,
 * and the number of columns is set to 0.
 */
public VoTextField(VoTextAdapter adapter) {
	super();
	init();
	// Assigned after init, which nulls adapter, and before buildVoTextField, which needs it.
	this.adapter = adapter;
	buildVoTextField();
}
/**
 * Constructs a new empty TextField with the
 * specified number of columns.  A default model is created
 * and the initial string is set to null.
 */
public VoTextField(int columns) {
	super(columns);
	init();
	buildVoTextField();
}
/**
 * Construct a new empty text field with specific number of columns
 * and a specific text adapter.
 */
public VoTextField(VoTextAdapter adapter, int columns) {
	super(columns);
	init();
	this.adapter = adapter;
	buildVoTextField();
}
/**
 * Constructs a new TextField initialized with the specified text.
 * A default model is created and the number of columns is 0.
 */
public VoTextField(String text) {
	super(text);
	init();
	// init() clears lasttext, which the overridden setText may have set during the super
	// constructor, so it is set again here.
	lasttext = text;
	buildVoTextField();
}
/**
 * Construct a new text field with specific TextAdapter.
 * The text argument can be null.
 * A default model is created and number of columns is 0.
 */
public VoTextField(VoTextAdapter adapter, String text) {
	super(text);
	init();
	// Set after init, which clears it.
	lasttext = text;
	this.adapter = adapter;
	buildVoTextField();
}
/**
 * Constructs a new TextField initialized with the
 * specified text and columns.   A default model is created.
 */
public VoTextField(String text, int columns) {
	super(text, columns);
	init();
	// Set after init, which clears it.
	lasttext = text;
	buildVoTextField();
}
/**
 * Construct a new text field with specific TextAdapter, text and columns.
 * The text argument can be null.
 */
public VoTextField(VoTextAdapter adapter, String text, int columns) {
	super(text, columns);
	init();
	// Set after init, which clears it.
	lasttext = text;
	this.adapter = adapter;
	buildVoTextField();
}
};
