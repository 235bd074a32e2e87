/*
 * Wraps a storage pool record held as IData and turns its properties into values and display text.
 * Each instance getter passes its own IData to a static twin, so callers holding only raw IData
 * get the same decoding without building an object. Missing properties fall back to 0, false or an
 * empty string, and codes with no known label show as "-". Name lists for templates, volumes and
 * disks are joined with the localized COMMA text, and the trailing separator is cut off.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

public class VmStoragePool extends VmStoragePoolAbs
{

   /**
    * Mask that isSANVMStoragePool in the base class tests against getBits(): bits 3 has this bit
    * set, so it counts, while bits 1 does not.
    */
   public final static int BITS_SANVM = 2;

   public String toString() {
      return new String (getName());
   }

   public VmStoragePool(IData iData) throws InvalidTypeException {
      // The base constructor must run first, so a record of the wrong kind is wrapped and then
      // rejected; anything that is not a storage pool ends in InvalidTypeException.
      super(iData);

      if (!iData.isA(Codes.vrts_vxvm_sp)) {
         throw new InvalidTypeException();
      }
   }

   public String getName() {
      return getName(getIData());
   }

   public int getType() {
      return getType(getIData());
   }

   public String getTypeString() {
      return getTypeString(getIData());
   } 

   public int getAutoGrowPolicy() {
      return getAutoGrowPolicy(getIData());
   }

   public long getBits() {
      long val  = 0;

      Property property = getIData().getProperty("bits");
      if (property != null) {
          // The property must hold a Uint64 or the cast throws ClassCastException; without the
          // property the bits are 0.
          val = ((Uint64) property.getValue()).longValue();
      }
      return val;
      
   }

   public String getAutoGrowPolicyString() {
      return getAutoGrowPolicyString(getIData());
   }

   public int getSelfSufficientPolicy() {

      return getSelfSufficientPolicy(getIData());
   }

   public String getSelfSufficientPolicyString() {
      return getSelfSufficientPolicyString(getIData());
   }

   /**
    * Joins template names with the localized COMMA text. With COMMA set to ", ", the elements a
    * and b give "a, b". A missing property or a null list gives "".
    */
   public String getVolumeTemplates() {
      Property property = getIData().getProperty("volumetemplates");
      StringBuffer buf = new StringBuffer();
      Vector list;

      if (property != null) {
         list = (Vector) property.getValue();
         if (list != null) {
             for (Object elt: list) {
                 buf.append(elt.toString());
                 buf.append(VxVmLibCommon.resource.getText("COMMA"));
             }
             // The trailing separator is cut, whatever the length of COMMA.
             int length = buf.length();
             if (length > 0) {
                  buf.setLength(length - VxVmLibCommon.resource.getText("COMMA").length());
             }
         }
      }
      return buf.toString();
  }

  public String getRules() {
      Property property = getIData().getProperty("rules");

      // Only toString is used, so any value type works here; a missing property gives "".
      String retRules = ""; 
      if (property != null) {
          retRules = property.getValue().toString();
      }
      return retRules;
  }


  public String getVolumes() {
      StringBuffer buf = new StringBuffer();
      // Same join as getVolumeTemplates, over the volumes the factory finds for this pool; a null
      // list gives "".
      Vector list = VmObjectFactory.getVolumes(this);
      if (list != null) {
        for (VmVolume vol : (Vector<VmVolume>) list) {
            buf.append(vol.getName());
            buf.append(VxVmLibCommon.resource.getText("COMMA"));
         }
         int length = buf.length();
         if (length > 0) {
              buf.setLength(length - VxVmLibCommon.resource.getText("COMMA").length());
         } 
      }
      return buf.toString();
  }

  public String getDisksString() {
      // getDisks builds VmDisk objects from this pool's disk children, and their names are then
      // joined as in getVolumes.
      Vector disks = getDisks();
      StringBuffer buf = new StringBuffer();
 
      if (disks != null) {
        for (VmDisk disk: (Vector<VmDisk>)disks) {
            buf.append(disk.getName());
            buf.append(VxVmLibCommon.resource.getText("COMMA"));
         }
         int length = buf.length();
         if (length > 0) {
              buf.setLength(length - VxVmLibCommon.resource.getText("COMMA").length());
         }
      }
      return buf.toString();
  }

   public static String getName(IData iData) {
      return VISISObject.getName(iData);
   }

   public static int getType(IData iData) {
      // 0 matches neither pool type, so a missing type shows as "-" in getTypeString.
      int val = 0;

      Property property = iData.getProperty("type");
      if (property != null) {
          val = ((Uint32) property.getValue()).intValue();
      }
      return val;
   }

   public static String getTypeString(IData iData) {
      int    type = getType(iData);

      String typeString = "-";

      // Type 1 gives the DATA_POOL text and type 2 the CLONE_POOL text; any other value, including
      // 0, keeps "-".
      switch(type) {
      case VmStoragePool.TYPE_DATA_POOL:
         typeString = VxVmLibCommon.resource.getText("DATA_POOL");
         break;
      case VmStoragePool.TYPE_CLONE_POOL:
         typeString = VxVmLibCommon.resource.getText("CLONE_POOL");
         break;
      default:
      }
      return typeString;
   }

   public static int getAutoGrowPolicy(IData iData) {
     // Stays 0 when the record lacks autogrow, which the string form shows as "-".
     int policy = 0;
     Property property = iData.getProperty("autogrow");
     if (property != null) {
         policy = ((Uint32) property.getValue()).intValue();
     }
     return policy;
   }

   public static String getAutoGrowPolicyString(IData iData) {
     int policy = getAutoGrowPolicy(iData);
     StringBuffer autogrowString = new StringBuffer();
     // 1 = pool, 2 = disk group, 3 = host
     switch(policy) {
     case 1:
       autogrowString.append(VxVmLibCommon.resource.getText("AUTOGROW_POOL"));
       break;
     case 2:
       autogrowString.append(VxVmLibCommon.resource.getText("AUTOGROW_DISKGROUP"));
       break;
     case 3:
       autogrowString.append(VxVmLibCommon.resource.getText("AUTOGROW_HOST"));
       break;
     // Covers 0 from a missing property and any code above 3.
     default:
        autogrowString.append("-");
     }
     return autogrowString.toString();
  }


   public static int getSelfSufficientPolicy(IData iData) {
      int policy = 0;
      Property property = iData.getProperty("selfsufficient");
      if (property != null) {
          policy = ((Uint32) property.getValue()).intValue();
      }

      return(policy);

   }

   public static String getSelfSufficientPolicyString(IData iData) {
      // The self-sufficient codes reuse the AUTOGROW_* labels, so policy 2 reads the same as
      // autogrow policy 2.
      int policy = getSelfSufficientPolicy(iData);
      StringBuffer selfSufficientString = new StringBuffer();
      // 1 = pool, 2 = disk group, 3 = host
      switch(policy) {
      case 1:
         selfSufficientString.append(VxVmLibCommon.resource.getText("AUTOGROW_POOL"));
       break;
      case 2:
         selfSufficientString.append(VxVmLibCommon.resource.getText("AUTOGROW_DISKGROUP"));
         break;
      case 3:
         selfSufficientString.append(VxVmLibCommon.resource.getText("AUTOGROW_HOST"));
         break;
      default:
          selfSufficientString.append("-");
      }
      return selfSufficientString.toString();
   }

}
