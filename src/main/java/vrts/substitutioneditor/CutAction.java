/*
 * Swing action, labelled and given an icon from Resources; each firing calls the editor's cut
 * method and ignores the event.
 */
package vrts.substitutioneditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class CutAction
    extends AbstractAction
{
    //-------------------------------------
    public CutAction(SubstitutionEditor parent)
    {
        super(Resources.getString("CUT"),
              Resources.getCutIcon());
        // The editor is held for the action's life; a null editor fails only when the action
        // fires.
        m_parent = parent;
    }

    //-------------------------------------
    public void actionPerformed(ActionEvent event)
    {
        m_parent.cut();
    }

    //=========================
    private final SubstitutionEditor m_parent;
}
