/*
 * Swing action, labelled and given an icon from Resources, whose firing passes a null substitution
 * to the editor's doInsert and ignores the event.
 */
package vrts.substitutioneditor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class CancelAction
    extends AbstractAction
{
    //-------------------------------------
    public CancelAction(SubstitutionEditor parent)
    {
        super(Resources.getString("CANCEL"),
              Resources.getCancelIcon());
        m_parent = parent;
    }

    //-------------------------------------
    public void actionPerformed(ActionEvent event)
    {
        // The cast gives null the static type Substitution, which selects that doInsert signature.
        m_parent.doInsert((Substitution)null);
    }

    //=========================
    private final SubstitutionEditor m_parent;
}
