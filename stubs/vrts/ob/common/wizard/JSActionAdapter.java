/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.JSActionAdapter: put in
 * a control's action map under "JSAction", it gives the scripts the page writes for that control.
 */
package vrts.ob.common.wizard;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;

public class JSActionAdapter extends AbstractAction
{
	/** the name of the control the scripts belong to */
	public JSActionAdapter(String componentName)
	{
		super(componentName);
	}

	public List getScriptInformation()
	{
		return new Vector();
	}

	public void actionPerformed(ActionEvent e)
	{
	}
}
