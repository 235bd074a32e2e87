/*
 * A JTextArea whose documents get an i18n property of true when Controller reports a CJK language
 * and the java.version text does not contain 1.5. Constructors without a document create a
 * PlainDocument, mark it and then install it; a supplied document is marked in place.
 */
package vrts.common.ui;

import javax.swing.JTextArea;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import vrts.ob.gui.core.Controller;

public class VTextArea extends JTextArea {

    public VTextArea() {
        super();
	Document doc = new PlainDocument();
	setI18NProperty(doc);
	setDocument(doc);
    }

    private void setI18NProperty(Document doc) {
    	
    	    // Any java.version text containing 1.5 skips the property entirely, whatever the
    	    // language.
    	    if ((System.getProperty("java.version").toString()).indexOf("1.5") == -1) {
    	    	    if(Controller.isLanguageCJK())
    	    	    {
    	    	    	doc.putProperty("i18n", Boolean.TRUE);
    	    	    }	
    	    }
    }

    public VTextArea(String text) {
        this();
        setText(text);
    }

    public VTextArea( int rows, int columns ) {
        super( rows, columns );
	Document doc = new PlainDocument();
	setI18NProperty(doc);
	setDocument(doc);	
    }

    public VTextArea(String text, int rows, int columns) {
        this(rows, columns);
	setText(text);
    }

    public VTextArea(Document doc) {
        super(doc);
	setI18NProperty(doc);
    }


    public VTextArea(Document doc, String text, int rows, int columns) {
    	    // The supplied document is marked first; text, rows and columns are then applied on
    	    // top of it.
    	    this(doc);
    	    setText(text);
        setRows( rows );
	setColumns( columns );	
    }
}
