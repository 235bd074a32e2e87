package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

//<p> Encapsulation of the vrts_vxvm_snapshot classes. 
// This class is used for obtain important information about
//the snapshot volumes.

public class
VmSnapshot
  extends VmObject
{

  //=============================================================
  //=========================================  member variables
  //=============================================================

  //:type of FastFileResync using which volume is snapshotted
  public final static int TYPE_ERROR=-1,TYPE_FMR3_PARENT=0,
                          TYPE_NP_FMR2=1,TYPE_FMR2=2,
                          TYPE_FMR3_SNAP=3,
                          TYPE_SNAPDONE=4;

  //=============================================================
  //==============================================  constructor
  //=============================================================

  //: Builds a VmSnapshot from data
  //: 
  //: 
  //@param data -- the idata of the  snapshot that will be wrapped in this
  //@exception vrts.util.exceptions.InvalidTypeException -- This object is not of type vrts_vxvm_snapshot.
  public
  VmSnapshot(IData data)
    throws InvalidTypeException
  {
    // super(data) has to come first in Java. The type check after it still makes a non-snapshot
    // record fail construction.
    super(data);
    if (!data.isA(Codes.vrts_vxvm_snapshot)) {
      throw new InvalidTypeException();
    }
  }

  //=============================================================
  //========================================  getMainId()
  //=============================================================

  //: returns the id of the Main Data
  //: 
  //: 
  //@return the id of the Main Data
  public VxObjID
  getMainId()
  {
    // The "id" property is the main object's id, which differs from getId(), the value toString
    // labels as the private id.
    Property prop=this.getIData().getProperty("id");
    if(prop!=null)
      return(VxObjID)prop.getValue();
    return null;
  }

  //=============================================================
  //==========================================  getKind()
  //=============================================================

  //: a class constant based on kind of snapshot this data is
  //:Can be one of following:
  //:TYPE_FMR3_PARENT - parent of FMR3 snapshots
  //:TYPE_NP_FMR2 - Non persistent Fast file resync
  //:TYPE_FMR2 - Fast file resync
  //:TYPE_FMR3_SNAP - DCO in snapshot volume
  //:TYPE_SNAPDONE - snapshot plex
  //: 
  //: 
  //: 
  //@return a class constant depending on kind of FMR being used in the snapshot  or TYPE_ERROR
  public int
  getKind()
  {
    // The stored kind must use the numbers of the TYPE_ constants. A value outside them is
    // returned unchanged and matches none of the is* tests.
    Property prop=this.getIData().getProperty("kind");
    if(prop!=null)
      return ((Uint32)prop.getValue()).intValue();
    // A missing kind gives TYPE_ERROR, which is -1 and which no is* test in VmSnapDatabase
    // accepts.
    return this.TYPE_ERROR;
  }

  //=============================================================
  //============================================  getTimestamp_low()
  //=============================================================

  //: returns the timestamp_low of the snapshot
  //: 
  //: 
  //@return the timestamp_low of the snapshot
  public TimeTicks
  getTimestamp_low()
  {
    // Null when the record has no timestamp_low property.
    Property prop=this.getIData().getProperty("timestamp_low");
    if(prop!=null)
      return(TimeTicks)prop.getValue();
    return null;
  }

  //=============================================================
  //=============================================  toString()
  //=============================================================


  //: returns the string representation of the object
  //. includes main id,private id, type and timestamp
  //: 
  //: 
  //@return string representation of the object
  public String
  toString()
  {
    // Each call reads all four properties again. Absent ones print as null, and a missing kind
    // prints as -1.
    return new String("\n main id: "+this.getMainId()+
                      "\n private id: "+this.getId()+
                      "\n kind: "+this.getKind()+
                      "\n time: "+this.getTimestamp_low()+
                      "\n======================");
  }
}
