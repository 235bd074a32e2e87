package vrts.substitutioneditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Takes its label and icon from Resources; performing it calls paste on the owning editor.
 */
public final class PasteAction
    extends AbstractAction
{
    //-------------------------------------
    public PasteAction(SubstitutionEditor parent)
    {
        super(Resources.getString("PASTE"),
              Resources.getPasteIcon());
        m_parent = parent;
    }

    //-------------------------------------
    public void actionPerformed(ActionEvent event)
    {
        m_parent.paste();
    }

    //=========================
    private final SubstitutionEditor m_parent;
}
