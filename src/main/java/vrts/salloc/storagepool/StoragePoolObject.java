/*
 * Value object for one storage pool: names, description, disks, templates and three integer
 * settings for autogrow, self-sufficiency and type. The constructors chain into the eight-argument
 * one, filling in blanks and defaults. The two factories read a PropertySet, finding property
 * names through the AllocatorProperties bundle. fromPropertySet reads a pool's own settings
 * including type. fromDefinitionPropertySet reads a pool definition, localizes its description and
 * collects volume template names. In both, a missing or out-of-range setting keeps the constructor
 * default.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorRequestHandler;

public class StoragePoolObject {

  /**
   * Maps logical keys such as "PoolName" to the property names looked up in a PropertySet; both
   * factories share it.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

  private String spName;
  private String spDescription;
  private String dgName;
  private ArrayList disks;
  private ArrayList templates;
  private int autoGrow;
  private int selfSufficient;
  private int type;

  /**
   * Empty name and disk-group name, with an empty description, empty lists and default settings;
   * both factories start from this.
   */
  public StoragePoolObject() {
    this(new String(), new String());
  }

  public StoragePoolObject(String pSpName, String pDgName) {
     this(pSpName, pDgName, "");
  }

  public StoragePoolObject(String pSpName, String pDgName, String pDescription) {
     this(pSpName, pDgName, pDescription, new ArrayList(), new ArrayList());
  }

  public StoragePoolObject(String pSpName,
			   String pDgName,
			   String pDescription,
			   ArrayList pDisks,
			   ArrayList pTemplates) {
     // Defaults are autogrow 2, self-sufficient 1 and type 2; the factories overwrite them only
     // with values they accept.
     this(pSpName, pDgName, pDescription, pDisks, pTemplates, 2, 1, 2);
  }

  /**
   * Lists are stored by reference, and null arguments are accepted here.
   */
  public StoragePoolObject(String pSpName,
			   String pDgName,
			   String pDescription,
			   ArrayList pDisks,
			   ArrayList pTemplates,
			   int pAutoGrow,
			   int pSelfSuff,
			   int pType) {
    spName = pSpName;
    spDescription = pDescription;
    dgName = pDgName;
    disks = pDisks;
    templates = pTemplates;
    autoGrow = pAutoGrow;
    selfSufficient = pSelfSuff;
    type = pType;
  }

  public String getSpName() {
    return spName;
  }

  public void setSpName(String pSpName) {
    spName = pSpName;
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

  public ArrayList getTemplates() {
    return templates;
  }

  public void setTemplates(ArrayList pTemplates) {
    templates = pTemplates;
  }

  /**
   * The PoolName property must be present with a value, since that value is read without a null
   * check. dgName and disks are never read and stay empty. For example, Autogrow 3 is stored,
   * while 0 or 4 leaves 2; Type accepts only 1 or 2.
   */
  public static StoragePoolObject fromPropertySet(PropertySet spProps) throws XError {
    StoragePoolObject spo = new StoragePoolObject();
    Property prop;

    prop = spProps.getProperty(bundle.getString("PoolName"));
    spo.setSpName(prop.getValue().toString());

    prop = spProps.getProperty(bundle.getString("Description"));
    if (prop != null) {
      Object obj = prop.getValue();
      if (obj != null)
        spo.setSpDescription(obj.toString());
    }

    prop = spProps.getProperty(bundle.getString("Autogrow"));
    if (prop != null) {
      // The cast assumes a Uint32 value; any other type throws ClassCastException.
      Uint32 uint32 = (Uint32)prop.getValue();
      if (uint32 != null) {
	int val = uint32.intValue();
	if (val == 1 || val == 2 || val == 3)
	  spo.setAutoGrow(val);
      }
    }

    prop = spProps.getProperty(bundle.getString("SelfSufficient"));
    if (prop != null) {
      Uint32 uint32 = (Uint32)prop.getValue();
      if (uint32 != null) {
	int val = uint32.intValue();
	if (val == 1 || val == 2 || val == 3)
	  spo.setSelfSufficient(val);
      }
    }

    prop = spProps.getProperty(bundle.getString("Type"));
    if (prop != null) {
      Uint32 uint32 = (Uint32)prop.getValue();
      if (uint32 != null) {
	int val = uint32.intValue();
	if (val == 1 || val == 2)
	  spo.setType(val);
      }
    }

    return spo;
  }

  /**
   * Reads the Name key instead of PoolName and passes the description to
   * AllocatorRequestHandler.lookup as an I18N value. Type is never read, so it stays 2.
   * VolumeTemplates, when present, becomes a new list of each element's toString; otherwise the
   * empty list remains.
   */
  public static StoragePoolObject fromDefinitionPropertySet(PropertySet spProps) throws XError {

    StoragePoolObject spo = new StoragePoolObject();
    Property prop;

    prop = spProps.getProperty(bundle.getString("Name"));
    spo.setSpName(prop.getValue().toString());

    prop = spProps.getProperty(bundle.getString("Description"));
    if (prop != null) {
      Object obj = prop.getValue();
      if (obj != null)
        spo.setSpDescription(AllocatorRequestHandler.lookup((I18N)obj));
    }

    prop = spProps.getProperty(bundle.getString("Autogrow"));
    if (prop != null) {
      Uint32 uint32 = (Uint32)prop.getValue();
      if (uint32 != null) {
	int val = uint32.intValue();
	if (val == 1 || val == 2 || val == 3)
	  spo.setAutoGrow(val);
      }
    }

    prop = spProps.getProperty(bundle.getString("SelfSufficient"));
    if (prop != null) {
      Uint32 uint32 = (Uint32)prop.getValue();
      if (uint32 != null) {
	int val = uint32.intValue();
	if (val == 1 || val == 2 || val == 3)
	  spo.setSelfSufficient(val);
      }
    }

    prop = spProps.getProperty(bundle.getString("VolumeTemplates"));
    if (prop != null) {
      Vector vector = (Vector)prop.getValue();
      if (vector != null) {
	ArrayList templates = new ArrayList();
	Iterator it = vector.iterator();

	while (it.hasNext()) 
	  templates.add(it.next().toString());

	spo.setTemplates(templates);
      }
    }

    return spo;
  }

  public String getSpDescription() {
    return spDescription;
  }

  public void setSpDescription(String pSpDescription) {
    spDescription = pSpDescription;
  }

  /**
   * Compares disk group, name, description, templates and the two settings. Disks and type are not
   * compared, so pools that differ only there are equal.
   */
  public boolean equals(Object obj) {
    if (obj instanceof StoragePoolObject) {
      StoragePoolObject spo = (StoragePoolObject) obj;
      if (!dgName.equals(spo.getDgName())) return false;
      if (!spName.equals(spo.getSpName())) return false;
      if (!spDescription.equals(spo.getSpDescription())) return false;
      if (!templates.equals(spo.getTemplates())) return false;
      if (autoGrow != spo.getAutoGrow()) return false;
      if (selfSufficient != spo.getSelfSufficient()) return false;

      return true;
    }

    return false;
  }

  public int getAutoGrow() {
    return autoGrow;
  }

  public void setAutoGrow(int i) {
    autoGrow = i;
  }

  public int getSelfSufficient() {
    return selfSufficient;
  }

  public void setSelfSufficient(int i) {
    selfSufficient = i;
  }

  public int getType() {
    return type;
  }

  public void setType(int i) {
    type = i;
  }
}
