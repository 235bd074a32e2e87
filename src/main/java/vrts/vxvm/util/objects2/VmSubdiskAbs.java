/*
 * Holds the subdisk logic built on the subclass's alert flags and bits. It finds the disk, plex,
 * volume and disk group above a subdisk by walking parent links in the IData container, lists
 * relocated subdisks, and decodes the usage bit mask into role tests. Failed lookups return null
 * or an empty Vector instead of throwing. A watcher is made when the first listener arrives and is
 * dropped through cleanup when the last listener leaves or the object is finalized.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmSubdiskWatcher;

abstract class VmSubdiskAbs extends VmObject implements VmSubdiskListener
{

   abstract int getAlertflags();

   abstract long getBits();

   public String getAlertflagsString() {
      return AlertState.toString(getAlertflags());
   }

   public boolean isSANVMSubdisk() {
      boolean isSANVM = false;
      // Example: bits 3 has the 2 bit set, so the result is true; bits 1 gives false.
      if ((getBits() & VmSubdisk.BITS_SANVM) != 0) {
          isSANVM = true;
      }
      return isSANVM;
   }

   /**
   * getDisk - returns the disk that contains this subdisk.
   */
   public VmDisk getDisk()
   {
      try {
        // Gets the disk parent IDs, fetches those objects from the parent container and wraps the
        // first. With no disk parent, elementAt(0) throws and the result is null.
        return VmObjectFactory.createDisk((IData)getIData().getParentContainer().getObjects(getIData().getParents(Codes.vrts_vxvm_disk)).elementAt(0));  
      }
      catch (InvalidTypeException e) {
          return null;
      } catch (XError e) {
          return null;
      } catch (ArrayIndexOutOfBoundsException e) {
          return null;
      } 
   }

   public VmDiskGroup getDiskGroup()
   {
      // A subdisk with no disk parent has no disk group either, so null passes through.
      VmDisk disk = getDisk();
      if( disk == null)
         return null;

      return disk.getDiskGroup(); 
   }

   public VmPlex getPlex()
   {
      try {
        // Same lookup as getDisk, over plex parents.
        return VmObjectFactory.createPlex((IData)getIData().getParentContainer().getObjects(getIData().getParents(Codes.vrts_vxvm_plex)).elementAt(0));  
      }
      catch (InvalidTypeException e) {
          return null;
      } catch (XError e) {
          return null;
      } catch (ArrayIndexOutOfBoundsException e) {
          return null;
      }
   }

   public VmVolume getVolume()
   {
      VmVolume vol = null;
      VmPlex   plex = null;
      plex = getPlex();
      // The volume is reached through the plex, so no plex means null.
      if (plex != null) {
          vol = plex.getVolume();
      }

      return vol;

   }

     public Vector getUnallocatedSD()
    {
        Vector names=null, subdisk=null;
        IContainer c;

        c = getIData().getParentContainer();
       
	// Starts empty so that any failure below still returns an empty Vector, not null.
	subdisk = new Vector();
        names = new Vector();


       try {
        // An XError here leaves names as the empty Vector, which skips the fetch.
        names = getIData().getChildren("vrts_vxvm_subdisk_relocated");
        }
        catch (XError e) {

        }

      // A null or empty name list skips the container call and returns the empty Vector.
      if (names != null && names.size() > 0 ) {
        try {
            subdisk = c.getObjects(names);
        }
        catch (XError e) {
        }
      }
      return subdisk;
    }

   VmSubdiskAbs(IData iData) throws InvalidTypeException
   {
      super(iData);
   }

   public void addSubdiskListener(VmSubdiskListener listener)
   {
      // Checked before the add, so a watcher is made only on the step from zero listeners to one,
      // and this object is registered with it as a listener.
      if (listeners.size() == 0) {
          // We haven't created the watcher yet, so create watcher object.
          // We need to do it if we are the first
          // listener to avoid unnecessary overhead.
         sdwatcher = new VmSubdiskWatcher((VmSubdisk)this);

         sdwatcher.addObjectListener(this);
      }

      // Add the new listener
      listeners.add(listener);
   }

   public void removeSubdiskListener(VmSubdiskListener listener)
   {

      listeners.remove(listener);

      // Dropping the last listener tears down the watcher through cleanup; a later
      // addSubdiskListener builds a new one.
      if (listeners.size() == 0) {
          cleanup();
      }
   }

   protected void finalize() throws Throwable
   {
      cleanup();
   }

   // Disassociate watcher from this subdisk
   public void cleanup() { 
      // The null check lets cleanup run more than once, as it can from both removeSubdiskListener
      // and finalize.
      if(sdwatcher != null) {
         sdwatcher.cleanup();
         sdwatcher = null;
      }

      super.cleanup();

   }


    protected VmSubdiskWatcher sdwatcher;

    public boolean isInstantStatOn ()
    {
        boolean val = false;
        // Both stat flags read a Bool property and are false when it is missing.
        Property property = getIData().getProperty("instant_stat_flag");
        if (property != null) {
            val = ((Bool) property.getValue()).booleanValue();
        }
        return val;
    }

    public boolean isHistoricalStatOn ()
    {
       Property property = getIData().getProperty("historical_stat_flag");
       boolean val = false;
       if (property != null) {
           val = ((Bool) property.getValue()).booleanValue();
       }
       return val;
    }

    //
    // BEGIN USAGE TYPE
    //

      /**
       * returns true if the subdisk is used as a DRL
       */

      public boolean isDRL() {
	  boolean retval = false;
	  long usage;

	  Property property = getIData().getProperty("usage");
	  if ( property != null) {
             // The Uint32 usage is widened to long and tested bit by bit: 1 DRL, 2 RAID-5 log, 4
             // DCO, 8 striped data, 0x10 RAID-5 data, 0x20 snapshot, 0x80 cache object. A missing
             // usage property makes each of these bit tests false.
             usage = ((Uint32)property.getValue()).longValue();
             if((usage & 1L) != 0) {
                 retval = true;
             }
          }
	 return retval;
      } 

      /**
       * returns true if the subdisk is used as a log for raid5
       */

      public boolean isRaid5Log() {
	boolean retval = false;
	long usage;
	Property property = getIData().getProperty("usage");
	if ( property != null) {
            usage = ((Uint32)property.getValue()).longValue();
            if ((usage & 2L) != 0) {
               retval = true;
            }
        }
	 return retval;
      } 

        /**
       * returns true if the subdisk is used as concat data
       */

       public boolean isConcatData() {

	 boolean retval = true;
          // Concat is the fallback: it is true unless bit 8 or 0x10 is set, so usage 0 or a
          // missing property counts as concat, while usage 0x18 does not.
          if (isStripedData() || isRaid5Data()) {
	   retval = false;
	 } 
	 return retval;
       }
         
         
       /**
       * returns true if the subdisk is used as striped data
       */

       public boolean isStripedData() {
	  boolean retval = false;
	  long usage;
	  Property property = getIData().getProperty("usage");
	  if ( property != null) {
             usage = ((Uint32)property.getValue()).longValue();
             if ((usage & 8L) != 0) {
                retval = true;
             }
          }
	 return retval;
       }

       /**
       * returns true if the subdisk is used as raid5 data
       */

       public boolean isRaid5Data() {
	  boolean retval = false;
	  long usage;
	  Property property = getIData().getProperty("usage");
	  if ( property != null) {
              usage = ((Uint32)property.getValue()).longValue();
              if((usage & 0x10L) != 0) {
                  retval = true;
              }
          }
	 return retval;
       }

       /**
       * returns true if the subdisk is used for a dco
       */

       public boolean isDCO() {
	  boolean retval = false;
	  long usage;
	  Property property = getIData().getProperty("usage");
	  if ( property != null) {
               usage = ((Uint32)property.getValue()).longValue();
               if((usage & 4L) != 0) {
                  retval = true;
               }
          }
	 return retval;
       }
       
       /**
       * returns true if a subdisk is used as a caching object
       */
       public boolean isCacheObject() {
	  boolean retval = false;
	  long usage;
	  Property property = getIData().getProperty("usage");
	  if ( property != null) {
              usage = ((Uint32)property.getValue()).longValue();
              if ((usage & 0x80L) != 0) {
              	retval = true;
              }
          }
	  return retval;
       }


       /**
       * returns true if the subdisk is used to store snapshots
       */

       public boolean isSnapshot() {
	 boolean retval = false;
	 long usage;
	 Property property = getIData().getProperty("usage");
	 if ( property != null) {
             usage = ((Uint32)property.getValue()).longValue();
             if((usage & 0x20L) != 0) {
                 retval = true;
             }
         }
	 return retval;
       }

       /**
        *  returns the comment string of the object
        */

       public String getComment() {
	   Property property = getIData().getProperty("comment");
	   // A missing comment gives an empty string.
	   String val = "";

	   if ( property != null) {
	     val = property.getValue().toString();
           }
	   return val;
       }


     //
     // END USAGE TYPE
     //

}
