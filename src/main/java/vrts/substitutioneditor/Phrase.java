/*
 * A run of editor content: either styled text, or an embedded component whose style name is the
 * component's toString() and whose text is a single space. Text phrases carry a null component.
 */
package vrts.substitutioneditor;

import java.awt.Component;

public final class Phrase
{
    private final String m_styleName;
    private final String m_content;
    private final Component m_component;

    /**
     * One shared single-space string serves as the text of every component phrase.
     */
    private static final String spacer = new String(" ");

    //-------------------------------------
    public Phrase(String styleName, String content)
    {
        m_styleName = styleName;
        m_content = content;
        m_component = null;
    }

    //-------------------------------------
    public Phrase( final Component comp)
    {
        // A null component throws NullPointerException here.
        m_styleName = comp.toString();
        m_content = spacer;
        m_component = comp;
    }

    //-------------------------------------
    public String getStyleName()
    {
        return m_styleName;
    }

    //-------------------------------------
    public String getContent()
    {
        return m_content;
    }

    //-------------------------------------
    public Component getComponent()
    {
        return m_component;
    }
}
