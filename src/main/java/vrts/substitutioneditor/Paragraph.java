/*
 * Holds a paragraph's style name and its phrases in order; the array is stored and returned as
 * given, without a copy.
 */
package vrts.substitutioneditor;

public final class Paragraph
{	
    //-------------------------------------
    public Paragraph(String styleName, Phrase[] phrases)
    {
        m_styleName = styleName;
        m_phrases = phrases;
    }

    //-------------------------------------
    public String getStyleName()
    {
        return m_styleName;
    }

    //-------------------------------------
    public Phrase[] getPhrases()
    {
        return m_phrases;
    }

    //=========================
    final String m_styleName;
    /**
     * Package-private, so same-package code can read these fields directly.
     */
    final Phrase[] m_phrases;
}
