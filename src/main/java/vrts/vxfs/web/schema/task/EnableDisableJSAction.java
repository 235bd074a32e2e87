/*
 * Generates a JavaScript function named enableDisable plus the checkbox name. The function sets
 * the disabled flag of each listed form field from the checkbox's checked state. getName returns
 * that same function name, so the two must stay in step. With opposite false, a checked box
 * enables the fields and an unchecked one disables them. Passing true reverses this.
 */
package vrts.vxfs.web.schema.task;

import java.util.Vector;

import vrts.ob.common.wizard.JSActionAdapter;

/**
 * Adds Javascript on single or list of components depending
 * upon the state of the checkbox or the radio button
 *
 */
public class EnableDisableJSAction extends JSActionAdapter {
	private Vector m_disableCompList;
	private String m_checkBoxName;
	/**
	 * When this is true, a checked box disables the listed fields instead of enabling them.
	 */
	private boolean m_opposite = false;

	public EnableDisableJSAction(String checkBoxName, Vector disableCompList, boolean opposite) {

		super(checkBoxName);
		m_checkBoxName = checkBoxName;
		m_disableCompList = disableCompList;
		m_opposite=opposite;
	}

	public EnableDisableJSAction(String checkBoxName, Vector disableCompList) {
		this(checkBoxName, disableCompList, false);
	}

	public String getName() {
		return "enableDisable" + m_checkBoxName;
	}

	public String onClick() {
		StringBuffer jScript = new StringBuffer();
		jScript.append("function enableDisable" + m_checkBoxName + "()\r\n");
		jScript.append("{\r\n");
                jScript.append("if(document.Wizard." + m_checkBoxName + ".checked)\r\n");
		jScript.append("{\r\n");
		// A null list yields empty if and else blocks rather than an exception.
		for (int i = 0; (m_disableCompList != null) && (i < m_disableCompList.size()); i++) {
                        if (m_opposite) {
			    jScript.append("document.Wizard." + m_disableCompList.get(i) + ".disabled = true;");
                        } else {
			    jScript.append("document.Wizard." + m_disableCompList.get(i) + ".disabled = false;");
                        }
		}
		jScript.append("\r\n}\r\nelse\r\n{\r\n");
		for (int i = 0; (m_disableCompList != null) && (i < m_disableCompList.size()); i++) {
                        if (m_opposite) {
			    jScript.append("document.Wizard." + m_disableCompList.get(i) + ".disabled = false;");
                        } else {
			    jScript.append("document.Wizard." + m_disableCompList.get(i) + ".disabled = true;");
                        }
		}
		jScript.append("\r\n}\r\n");
		// Subclasses can override getCustomScript. Its text runs after the if/else, inside the
		// same function, on every click.
		jScript.append(getCustomScript());
		jScript.append("\r\n}");
		return jScript.toString();
	}

	/**
	 * returns any custom java-script that needs to be added
	 */
	protected String getCustomScript() {
		return "";
	}
}
