/*
 * Holds one template's name with the names of templates it extends and the capabilities it
 * provides, requires and inherits, each kept as a list of strings. fromPropertySet builds an
 * instance from a PropertySet whose property keys come from the AllocatorProperties resource
 * bundle. It turns each vector-valued property into an ArrayList of element strings and leaves
 * absent ones null. Equality depends on the name and the extends list only.
 */
package vrts.salloc.capability;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

public class TemplateObject {

  /**
   * Loaded once at class initialization. fromPropertySet reads its property key names (Name,
   * Extends, Provides, Requires, Inherits) from this bundle, so changing a key there changes which
   * property is read.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

  private String templateName;
  /**
   * Each list holds strings and stays null, not empty, when the name-only constructor is used or
   * the matching property is absent from the PropertySet.
   */
  private ArrayList extendsList;
  private ArrayList providedCapabilityList;
  private ArrayList requiredCapabilityList;
  private ArrayList inheritedCapabilityList;

  public TemplateObject(String templateName) {
    this(templateName, null, null, null, null);
  }

  public TemplateObject(String templateName, ArrayList extendsList,
                        ArrayList providedcapabilityList,
                        ArrayList requiredCapabilityList,
                        ArrayList inheritedCapabilityList) {
    this.templateName = templateName;
    this.extendsList = extendsList;
    this.providedCapabilityList = providedcapabilityList;
    this.requiredCapabilityList = requiredCapabilityList;
    this.inheritedCapabilityList = inheritedCapabilityList;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String name) {
    templateName = name;
  }

  /**
   * Getters return the stored list itself, so a caller that modifies it changes this object.
   */
  public ArrayList getExtendsList() {
    return extendsList;
  }

  public void setExtendsList(ArrayList extendsList) {
    this.extendsList = extendsList;
  }

  public ArrayList getProvidedCapabilityList() {
    return providedCapabilityList;
  }

  public void setProvidedCapabilityList(ArrayList providedCapabilityList) {
    this.providedCapabilityList = providedCapabilityList;
  }


  public ArrayList getRequiredCapabilityList() {
    return requiredCapabilityList;
  }


  public void setRequiredCapabilityList(ArrayList requiredCapabilityList) {
    this.requiredCapabilityList = requiredCapabilityList;
  }

  public ArrayList getInheritedCapabilityList() {
    return inheritedCapabilityList;
  }

  public void setInheritedCapabilityList(ArrayList inheritedCapabilityList) {
    this.inheritedCapabilityList = inheritedCapabilityList;
  }

  public static TemplateObject fromPropertySet(PropertySet ps) {
    if (ps == null) {
      return null;
    }
    // The name property must be present, because its value is dereferenced without a null check.
    Property p = ps.getProperty( bundle.getString("Name") );

    String name = (p.getValue()).toString();
    TemplateObject to = new TemplateObject(name);

    p = ps.getProperty( bundle.getString("Extends") );
    if (p != null) {
      // Each list property is cast to a Vector, and each element is stored by its toString. For
      // example, a Vector of two objects becomes an ArrayList of two strings in the same order.
      Vector temp = (Vector)p.getValue();
      ArrayList list = new ArrayList();
      for (Enumeration e = temp.elements(); e.hasMoreElements(); ) {
        list.add( e.nextElement().toString() );
      }
      to.setExtendsList( list );
    }

    p = ps.getProperty( bundle.getString("Provides") );
    if (p != null) {
      Vector temp = (Vector)p.getValue();
      ArrayList list = new ArrayList();
      for (Enumeration e = temp.elements(); e.hasMoreElements(); ) {
        list.add( e.nextElement().toString() );
      }
      to.setProvidedCapabilityList( list );
    }

    p = ps.getProperty( bundle.getString("Requires") );
    if (p != null) {
      Vector temp = (Vector)p.getValue();
      ArrayList list = new ArrayList();
      for (Enumeration e = temp.elements(); e.hasMoreElements(); ) {
        list.add( e.nextElement().toString() );
      }
      to.setRequiredCapabilityList( list );
    }

    p = ps.getProperty( bundle.getString("Inherits") );
    if (p != null) {
      Vector temp = (Vector)p.getValue();
      ArrayList list = new ArrayList();
      for (Enumeration e = temp.elements(); e.hasMoreElements(); ) {
        list.add( e.nextElement().toString() );
      }
      to.setInheritedCapabilityList( list );
    }

    return to;
  }

  public String toString() {
	return templateName;
  }

  /**
   * The provided, required and inherited lists take no part in the comparison. Two templates with
   * the same name and equal extends lists, or both extends lists null, compare equal.
   */
  public boolean equals(Object o) {
    if (o instanceof TemplateObject) {
        TemplateObject temp = (TemplateObject) o;
        if (templateName.equals(temp.getTemplateName())
            && (extendsList == null ? temp.getExtendsList() == null
                                    : extendsList.equals(temp.getExtendsList()))) {
            return true;
        }
        else {
        	return false;
        }
    }
    else {
      return false;
    }
  }
}
