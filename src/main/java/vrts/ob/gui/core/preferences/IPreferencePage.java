/*
 * The contract for a preferences-dialog page: callbacks for OK, reset, help and restoring
 * defaults, plus its title, tooltip, icon and displayed component.
 */
package vrts.ob.gui.core.preferences;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface IPreferencePage {

    public void onOk();

    public void onReset();
    
    public void onHelp();

	public void onSystemDefaults();

    public String getTitle();

    public String getTooltip();

    public Icon getIcon();

    public JComponent getComponent();
}
