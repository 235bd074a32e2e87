/*
 * Holds a named template set with a display name, a description and a list of template names, and
 * builds one from a PropertySet. The constructor rejects a blank name and falls back to the name
 * when no display name is given. fromPropertySet returns null when "Name" is missing; otherwise it
 * fills description, display name and templates from optional properties, resolving I18N values
 * through AllocatorRequestHandler.lookup. The setters do no checks, so the constructor's rules
 * hold only at creation.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.salloc.common.AllocatorRequestHandler;

public class TemplateSetObject {

	private String templateSetName;
	private String displayName;
	private String description;
	private ArrayList templates;

	public TemplateSetObject(String name) {
		this(name, null, null, null);
	}

	public TemplateSetObject(String name, String displayName, String description, ArrayList templates) {
		// Whitespace-only names count as blank, so "  " throws just as null does.
		if (name != null && !name.trim().equals("")) {
			this.templateSetName = name;
		} else {
			throw new IllegalArgumentException("Name cannot be null");
		}

		if (displayName != null && !displayName.trim().equals("")) {
			this.displayName = displayName;
		} else {
			this.displayName = name;
		}

		this.description = description;
		// The caller's list is stored by reference, so later changes to it show through
		// getTemplates; only null is replaced with a new empty list.
		if (templates == null) {
			this.templates = new ArrayList();
		} else {
			this.templates = templates;
		}
	}

	public String getTemplateSetName() {
		return templateSetName;
	}

	public void setTemplateSetName(String templateSetName) {
		this.templateSetName = templateSetName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList getTemplates() {
		return templates;
	}

	public void setTemplates(ArrayList templates) {
		this.templates = templates;
	}

	public static TemplateSetObject fromPropertySet(PropertySet ps) {
		Property p = ps.getProperty("Name");
        
        TemplateSetObject tso =  null;
        
		if (p != null) {
			
			String name = p.getValue().toString();
			tso = new TemplateSetObject(name);
			p = ps.getProperty("Description");
			// A missing property or null value leaves the description as "", not the null the
			// one-argument constructor sets.
			String descStr = "";
			if (p != null) {
				Object value = p.getValue();
				if (value != null) {
					// The value is cast to I18N, so a Description property of any other type
					// throws ClassCastException.
					descStr = AllocatorRequestHandler.lookup((I18N)value);
				}
			}
			tso.setDescription(descStr);

			p = ps.getProperty("DisplayName");
			// Starts from the raw name, so a missing or null DisplayName keeps the same fallback
			// the constructor uses.
			String displayNameStr = name;
			if (p != null) {
				Object value = p.getValue();
				if (value != null) {
					displayNameStr = AllocatorRequestHandler.lookup((I18N)value);
				}
			}
			tso.setDisplayName(displayNameStr);

			p = ps.getProperty("Templates");
			if (p != null) {
				// Each element is stored as its toString(), so the resulting list holds strings
				// whatever types the Vector held.
				Vector vals = (Vector) p.getValue();
				if (vals != null) {
					ArrayList vals2 = new ArrayList();
					for(Iterator it= vals.iterator(); it.hasNext();) {
						vals2.add(it.next().toString());
					}
					tso.setTemplates(vals2);
				}
			}

		}
        
        return tso;
	}
}
