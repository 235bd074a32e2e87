/*
 * A preference page whose callbacks all do nothing. Its title, tooltip and icon are null, and the
 * panel itself is the component shown.
 */
package vrts.ob.gui.core.preferences;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DefaultPreferencePage extends JPanel implements IPreferencePage {
    public DefaultPreferencePage() {
    }

    public void onOk() {
    }

    public void onReset() {
    }

    public String getTitle() {
        return null;
    }

    public String getTooltip() {
        return null;
    }

    public Icon getIcon() {
        return null;
    }

    public JComponent getComponent() {
        return this;
    }
    
    public void onSystemDefaults() {
    }

	public void onHelp() {
		
	}
}
