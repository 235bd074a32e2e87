/*
 * Represents one entry on an AllocatorWizardPage: a Swing action that carries a panel, a name, a
 * description and opaque user data. When fired, it asks its page to show its panel. The page reads
 * the name and description for labels, tooltips and its text area, and changes to the panel or
 * page are announced through py.
 */
package vrts.salloc.common.ui.wizard;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import vrts.common.ui.VPanel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorAction extends AbstractAction {
    private AllocatorResource bundle =
        AllocatorLocalizedResource.getBundle(
            "vrts/salloc/i18n/AllocatorResourceBundle");
    private VPanel actionPanel;
    /**
     * Listeners added through this class are held here, not in the AbstractAction base, so they
     * hear of the changes this class fires through py.
     */
    private PropertyChangeSupport py = new PropertyChangeSupport(this);
    private AllocatorWizardPage wizardPage;
    private Object userData;
    /**
     * Kept apart from the Action.NAME value given to super; the page uses this field for tooltips,
     * truncated labels and getAction lookups, and setName changes only this field.
     */
    private String name;
    /**
     * Not stored as an Action value; the page shows it in its description area when this action
     * becomes active.
     */
    private String description;

    public AllocatorAction(AllocatorWizardPage p, Object userData) {
        super();

        wizardPage = p;
        this.userData = userData;
    }

    public AllocatorAction(
        AllocatorWizardPage p,
        Object userData,
        String name) {
        super(name);

        wizardPage = p;
        this.userData = userData;
        this.name = name;
    }

    public AllocatorAction(
        AllocatorWizardPage p,
        Object userData,
        String name,
        String description) {
        super(name);

        wizardPage = p;
        this.userData = userData;
        this.name = name;
        this.description = description;
    }

    public AllocatorAction(
        AllocatorWizardPage p,
        Object userData,
        String name,
        String description,
        Icon icon) {
        super(name, icon);

        wizardPage = p;
        this.userData = userData;
        this.name = name;
        this.description = description;
    }

   /** Sets the small icon of the action and also sets it
    * on the matching button of the wizard page.
    * @param icon the new icon
    */
    public void setIcon(Icon icon) {
        super.putValue(Action.SMALL_ICON, icon);
        // The page must be set and must hold a button for this action, that is, the action was
        // passed to its initActions.
        wizardPage.setButtonIcon(this, icon);
    }

    /**
     * Does nothing until setActionPanel has given a panel, or while no page is set.
     */
    public void actionPerformed(ActionEvent evt) {
        VPanel p = getActionPanel();

        if (p != null) {
            if (wizardPage != null)
                wizardPage.setActiveContainer(this, p);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener p) {
        py.addPropertyChangeListener(p);
    }

    public void removePropertyChangeListener(PropertyChangeListener p) {
        py.removePropertyChangeListener(p);
    }

    public VPanel getActionPanel() {
        return actionPanel;
    }

    public void setActionPanel(VPanel p) {
        VPanel old = actionPanel;
        actionPanel = p;
        // The property name is the localized string for the key ACTIONPANEL; no event is sent when
        // old and new are equal and non-null.
        py.firePropertyChange(bundle.getString("ACTIONPANEL"), old, actionPanel);
    }

    public AllocatorWizardPage getWizardPage() {
        return wizardPage;
    }

    public void setWizardPage(AllocatorWizardPage c) {
        AllocatorWizardPage old = wizardPage;
        wizardPage = c;

        py.firePropertyChange(bundle.getString("WIZARD_PAGE"), old, wizardPage);
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object p) {
        // Unlike the panel and page setters, changes to user data, name and description fire no
        // event.
        userData = p;
    }

    public String getName() {
        return name;
    }

    public void setName(String p) {
        name = p;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String p) {
        description = p;
    }
}
