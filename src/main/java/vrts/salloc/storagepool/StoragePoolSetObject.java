/*
 * Describes a storage pool set: an internal name, a label for lists, a description, one data pool
 * definition and a list of clone pool definitions. fromPropertySet builds one from a PropertySet,
 * localizing description and display name through AllocatorRequestHandler.lookup. The constructor
 * and the factory both fall back to the set name when the display name is blank. toString and
 * getListDisplayName both return that label.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.DescriptionInterface;

public class StoragePoolSetObject implements DescriptionInterface {

  private String storagePoolSetName;
  private String displayName;
  private String description;

  private String dataPool;
  private ArrayList clonePools;

  public StoragePoolSetObject(String pStoragePoolSetName) {
    this(pStoragePoolSetName, null, null, null);
  }

  public StoragePoolSetObject(String pStoragePoolSetName,
			      String pDisplayName,
			      String pDescription,
			      String pDataPool) {
    // Passes a null clone list, which the full constructor turns into an empty list.
    this(pStoragePoolSetName, pDisplayName, pDescription, pDataPool, null);
  }

  public StoragePoolSetObject(String pStoragePoolSetName,
			      String pDisplayName,
			      String pDescription,
			      String pDataPool,
			      ArrayList pClonePools) {

    // The name must be non-blank: null or "  " throws.
    if (pStoragePoolSetName == null || pStoragePoolSetName.trim().equals(""))
      throw new IllegalArgumentException("Name cannot be null");
    storagePoolSetName = pStoragePoolSetName;

    // For example, ("set1", " ", ...) gives the display name "set1".
    if (pDisplayName == null || pDisplayName.trim().equals(""))
      displayName = pStoragePoolSetName;
    else
      displayName = pDisplayName;

    description = pDescription;
    dataPool = pDataPool;
    if (pClonePools == null)
      clonePools = new ArrayList();
    else
      clonePools = pClonePools;
  }

  public String getStoragePoolSetName() {
    return storagePoolSetName;
  }

  /**
   * The setters do not recheck, so a blank name or label can be set after construction.
   */
  public void setStoragePoolSetName(String pStoragePoolSetName) {
    storagePoolSetName = pStoragePoolSetName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String pDisplayName) {
    displayName = pDisplayName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String pDescription) {
    description = pDescription;
  }

  /**
   * Returns null, rather than throwing, when the Name property is missing. The description
   * defaults to "" instead of null. The display name falls back to the set name twice: by starting
   * from it, and again when lookup yields null or blank. Clone pools are replaced only when
   * CloneStoragePoolDefinitions holds a non-null Vector; each early return keeps the constructor's
   * empty list.
   */
  public static StoragePoolSetObject fromPropertySet(PropertySet sps) {

    Property prop;
    Iterator it;
    Vector vector;

    prop = sps.getProperty("Name");
    if (prop == null) return null;

    // A Name property that is present must carry a value, because toString is called on it
    // directly.
    String name = prop.getValue().toString();
    StoragePoolSetObject spso = new StoragePoolSetObject(name);

    prop = sps.getProperty("Description");
    String description = "";
    if (prop != null) {
      Object obj = prop.getValue();
      if (obj != null)
	description = AllocatorRequestHandler.lookup((I18N) obj);
    }
    spso.setDescription(description);

    prop = sps.getProperty("DisplayName");
    String displayName = name;
    if (prop != null) {
      Object obj = prop.getValue();
      if (obj != null)
	displayName = AllocatorRequestHandler.lookup((I18N) obj);
    }

    if (displayName == null || displayName.trim().equals(""))
        displayName = name;

    spso.setDisplayName(displayName);

    prop = sps.getProperty("DataStoragePoolDefinition");
    if (prop != null) {
      Object obj = prop.getValue();
      if (obj != null)
	spso.setDataPool(obj.toString());
    }

    prop = sps.getProperty("CloneStoragePoolDefinitions");
    if (prop == null) return spso;

    vector = (Vector) prop.getValue();
    if (vector == null) 
	return spso;

    ArrayList al = new ArrayList();
    it = vector.iterator();
    while (it.hasNext())
	al.add(it.next().toString());

    spso.setClonePools(al);

    return spso;
  }

  public String getDataPool() {
    return dataPool;
  }

  public void setDataPool(String pDataPool) {
    dataPool = pDataPool;
  }

  public ArrayList getClonePools() {
    return clonePools;
  }

  public void setClonePools(ArrayList pClonePools) {
    clonePools = pClonePools;
  }

  public String toString() {
    return displayName;
  }

  // DescriptionInterface
  public String getListDisplayName() {
    return displayName;
  }
}
