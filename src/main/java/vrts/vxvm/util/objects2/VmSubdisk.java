/*
 * Wraps a subdisk record held as IData and reads its numeric properties, using 0 for any missing
 * one. The base class builds its alert text and SAN flag on getAlertflags and getBits. Four
 * methods hand out fresh operation objects bound to this subdisk.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmSubdisk extends VmSubdiskAbs implements VmRegion {

   /**
    * Mask for isSANVMSubdisk: a bits value of 2 or 6 has it set, while 4 does not.
    */
   public final static int BITS_SANVM = 2;

   public VmSubdisk(IData iData) throws InvalidTypeException {
      super(iData);

      // The type is checked after super, so a record of another type is rejected with
      // InvalidTypeException.
      if (! iData.isA(Codes.vrts_vxvm_subdisk)) {
         throw new InvalidTypeException();
      }
   }

   public String toString() {
       return new String (getName());
   }

   public String getName() {
      return super.getName();
   }

   public int getAlertflags() {
      int val = 0;

      Property property = getIData().getProperty("alertflags");
      if (property != null) {
          // alertflags and column are read as Int32, the sizes and offsets as Uint64 and usage as
          // Uint32; a property of any other type throws ClassCastException.
          val = ((Int32) property.getValue()).intValue();
      }

      return val;
   }

   public long getBits() {
      long val = 0;

      Property property = getIData().getProperty("bits");
      if (property != null) {
          val = ((Uint64) property.getValue()).longValue();
      }
      return val;
   }

   public int getColumn() {
      int val = 0;

      Property property = getIData().getProperty("column");
      if (property != null) {
          val = ((Int32) property.getValue()).intValue();
      }
      return val;
   }

   public long getOffset() {
     long val = 0;
     Property property = getIData().getProperty("offset");
     if (property != null) {
         val = ((Uint64) property.getValue()).longValue();
     }
     return val;
   }

   public long getPl_offset() {
     long val = 0;
     Property property = getIData().getProperty("pl_offset");
     if (property != null) {
         val = ((Uint64) property.getValue()).longValue();
     }
     return val;
   }

   public long getSize() {
      long val = 0;

      Property property = getIData().getProperty("size");
      if (property != null) {
          val = ((Uint64) property.getValue()).longValue();
      }
      return val;
   }

   public int getUsage() {
     int  usage = 0;
     Property property = getIData().getProperty("usage");
     if (property != null) {
         usage = ((Uint32) property.getValue()).intValue();
     }
     return usage;
   }

    /**
     * Each call makes a new operation object, so settings made on one are not seen by the next.
     */
    public VmSubdiskDivide divideOp() {
         return new VmSubdiskDivide(this);
    }
    public VmSubdiskJoin joinOp() {
         return new VmSubdiskJoin(this);
    }
    public VmSubdiskMove moveOp() {
         return new VmSubdiskMove(this);
    }
    public VmSubdiskSplit splitOp() {
         return new VmSubdiskSplit(this);
    }
}
