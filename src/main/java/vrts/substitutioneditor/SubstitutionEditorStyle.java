package vrts.substitutioneditor;

import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 *  <p>The internal class that stores and retrieves the styles for the document
 *  in the SubstitutionEditor.</p>
 */
public final class SubstitutionEditorStyle implements Serializable {

    /**
     *  <p>The style name constant for a regular phrase.</p>
     */
	public static final String REGULAR = "regular";

    /**
     *  <p>The style name constant for a phrase pasted in from the
     *  System clipboard.</p>
     */
	public static final String NORMAL = "normal";

    /**
     *  <p>The style name constant for a SubstitutionButton in the
     *  document.</p>
     */
	public static final String COMPONENT = "component";

	DefaultStyledDocument doc;
	StyleContext styles;
	Hashtable PhraseAttr;

    /**
     *  <p>Create a new SubstitutionEditorStyle.</p>
     *
     *  @param doc      The document that this styler will work on.
     *  @param styles   The styler that will do the work.
     */
                public SubstitutionEditorStyle (DefaultStyledDocument doc,
                                                StyleContext styles) {
                    super ();
                    this.doc = doc;
                    this.styles = styles;
                    PhraseAttr = new Hashtable ();
                    createStyles ();
                }

    /**
     *  <p>Add a paragraph to the document that this styler is working on.</p>
     *
     *  @param paragraph        The paragraph to add.
     *  @param position         The position to insert at.
     */
                void addParagraph (Paragraph paragraph,
                                   int position) {
                    try {

                         Style phraseAttr = null;

                         for (int i = 0; i < paragraph.getPhrases ().length; i++) {
                             Phrase phrase = paragraph.getPhrases ()[i];
                             if (phrase.getComponent () == null) {
                                 phraseAttr = (Style) (PhraseAttr.get (phrase.getStyleName ()));
                             } else {
                                 Style newStyle = styles.addStyle (null, null);
                                 PhraseAttr.put (phrase.getStyleName (), newStyle);
                                 StyleConstants.setComponent (newStyle,
                                                              phrase.getComponent ());
                                 phraseAttr = 
                                     (Style) (PhraseAttr.get (phrase.getStyleName ()));
                             }
                             doc.insertString (position, phrase.getContent (),
                                               phraseAttr);
                             position += phrase.getContent ().length ();
                         }

                    } catch (BadLocationException e) {
                        return;
                    }
                }

    void createStyles () {
        Style defaultStyle;

        Style normal;
        Style component;

        Style regular = styles.addStyle (null, null);
        PhraseAttr.put (REGULAR, regular);

        defaultStyle = styles.getStyle (StyleContext.DEFAULT_STYLE);

        // Normal - regular SubstitutionEditor font

        normal = styles.addStyle (NORMAL, defaultStyle);
        StyleConstants.setLeftIndent (normal, 10);
        StyleConstants.setRightIndent (normal, 10);
        StyleConstants.setFontFamily (normal, "SansSerif");
        StyleConstants.setFontSize (normal, 14);
        StyleConstants.setSpaceAbove (normal, 4);
        StyleConstants.setSpaceBelow (normal, 4);

        // Component - substitution display

        component = styles.addStyle (COMPONENT, defaultStyle);
        StyleConstants.setLeftIndent (component, 10);
        StyleConstants.setRightIndent (component, 10);
        StyleConstants.setFontFamily (component, "SansSerif");
        StyleConstants.setFontSize (component, 14);
        StyleConstants.setSpaceAbove (component, 4);
        StyleConstants.setSpaceBelow (component, 4);
    }
}
