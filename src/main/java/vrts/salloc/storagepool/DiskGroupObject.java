/*
 * Describes a disk group: its name, disk list, a tree of template nodes and its storage pool
 * objects, with membership checks against each. The constructor replaces every null argument with
 * an empty default. The setters store whatever they are given, including null. equals compares all
 * four fields.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class DiskGroupObject {

  private AllocatorResource bundle= AllocatorLocalizedResource.getBundle(
					"vrts/salloc/i18n/AllocatorResourceBundle");

  private String dgName;
  private ArrayList disks;
  private DefaultMutableTreeNode templates;
  private ArrayList storagePools;

  public DiskGroupObject(String pDgName,
			 ArrayList pDisks,
			 DefaultMutableTreeNode pTemplates,
			 ArrayList pStoragePools) {

    if (pDgName == null)
      dgName = new String();
    else
      dgName = pDgName;

    if (pDisks == null)
      disks = new ArrayList();
    else
      disks = pDisks;

    // A missing tree gets a childless root labelled from the bundle, so isValidTemplate finds
    // nothing in it.
    if (pTemplates == null)
      templates = new DefaultMutableTreeNode(bundle.getString("TEMPLATE"));
    else
      templates = pTemplates;

    if (pStoragePools == null)
      storagePools = new ArrayList();
    else
      storagePools = pStoragePools;
  }

  public String getDgName() {
    return dgName;
  }

  public void setDgName(String pDgName) {
    dgName = pDgName;
  }

  public ArrayList getDisks() {
    return disks;
  }

  public void setDisks(ArrayList pDisks) {
    disks = pDisks;
  }

  /**
   * Membership uses equals, so diskName must match a list element exactly.
   */
  public boolean isValidDisk(String diskName) {
    return disks.contains(diskName);
  }

  public DefaultMutableTreeNode getTemplates() {
    return templates;
  }

  public void setTemplates(DefaultMutableTreeNode pTemplates) {
    templates = pTemplates;
  }

  /**
   * The root node itself is never compared; only its descendants are searched, depth first,
   * through getTemplate. With a root whose child is "A" and grandchild "B", "B" is found, but the
   * root's own label returns false.
   */
  public boolean isValidTemplate(String templateName) {
    int cnt = templates.getChildCount();

    for (int i = 0; i < cnt; i++)
	if (getTemplate((DefaultMutableTreeNode) templates.getChildAt(i), templateName)
	    != null) return true;

    return false;
  }

  /**
   * Compares the node's user object with templateName, then recurses into the children in order.
   * It returns the matched object's text or null, and every node visited must carry a non-null
   * user object.
   */
  private String getTemplate(DefaultMutableTreeNode pTemplates, String templateName) {
    Object obj = pTemplates.getUserObject();
    if (obj.equals(templateName))
	return obj.toString();

    int cnt = pTemplates.getChildCount();

    if (cnt == 0)
      return null;

    for (int i = 0; i < cnt; i++) {
      DefaultMutableTreeNode node =
	  (DefaultMutableTreeNode) pTemplates.getChildAt(i);

      String s = getTemplate(node, templateName);

      if (s != null) return s;
    }

    return null;
  }


  public ArrayList getStoragePools() {
    return storagePools;
  }

  public void setStoragePools(ArrayList pStoragePools) {
    storagePools = pStoragePools;
  }

  /**
   * Matches on pool name only, through getSpName. Each element must be a StoragePoolObject and
   * spName must be non-null; a null pool list answers false.
   */
  public boolean isValidStoragePool(String spName) {
    StoragePoolObject spo;

    if (storagePools != null) {
      Iterator it = storagePools.iterator();

      while (it.hasNext()) {
	spo = (StoragePoolObject) it.next();
	if (spName.equals(spo.getSpName()))
	  return true;
      }
    }

    return false;
  }

  /**
   * Compares name, disks, pools and then the template tree. The tree uses the equals that
   * DefaultMutableTreeNode inherits from Object, so it matches only the same root object.
   */
  public boolean equals(Object obj) {
    if (obj instanceof DiskGroupObject) {
      DiskGroupObject which = (DiskGroupObject) obj;
      if (!dgName.equals(which.getDgName())) return false;
      if (!disks.equals(which.getDisks())) return false;
      if (!storagePools.equals(which.getStoragePools())) return false;
      if (!templates.equals(which.getTemplates())) return false;

      // If everything passed, then we have a good compare
      return true;
    } else return false;
  }
}
