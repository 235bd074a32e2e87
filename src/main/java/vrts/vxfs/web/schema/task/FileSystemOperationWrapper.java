/*
 * Turns a task description into file system, checkpoint, log and volume operations and runs them.
 * The task description is a map from option keys to per-page maps of wizard values.
 * fireFSOperation tests the top-level keys in a fixed order and hands the whole map to the first
 * handler that matches. Each handler takes its own sub-map, configures an operation object through
 * setters and returns what doOperation returns. Some handlers read more than one sub-map: a create
 * task also carries its mount settings, and an unmount task may carry a fstab removal. The
 * container list is read only when a file system is created from a volume name.
 */
package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxCheckPointCreate;
import vrts.vxfs.util.objects.VxCheckPointDisableQuota;
import vrts.vxfs.util.objects.VxCheckPointMount;
import vrts.vxfs.util.objects.VxCheckPointRemove;
import vrts.vxfs.util.objects.VxCheckPointSetQuota;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemAddFSVol;
import vrts.vxfs.util.objects.VxFileSystemCheck;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxfs.util.objects.VxFileSystemDefrag;
import vrts.vxfs.util.objects.VxFileSystemEncapVolume;
import vrts.vxfs.util.objects.VxFileSystemFCLDisable;
import vrts.vxfs.util.objects.VxFileSystemFCLEnable;
import vrts.vxfs.util.objects.VxFileSystemFCLRemove;
import vrts.vxfs.util.objects.VxFileSystemFCLSync;
import vrts.vxfs.util.objects.VxFileSystemFCLTune;
import vrts.vxfs.util.objects.VxFileSystemMount;
import vrts.vxfs.util.objects.VxFileSystemRemoveFSVol;
import vrts.vxfs.util.objects.VxFileSystemUnmount;
import vrts.vxfs.util.objects.VxFstabDeleteEntry;
import vrts.vxfs.util.objects.VxILogEnable;
import vrts.vxfs.util.objects.VxQLogDisable;
import vrts.vxfs.util.objects.VxQLogEnable;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;

/**
 * Holds only static members and no instance state, so every call depends only on the task map and
 * the objects stored in it.
 */
public class FileSystemOperationWrapper {

   // FCL write interval used when tuning for NetBackup only
   public static final long NBU_WRITE_INTERVAL=5440;

   /**
    * Only the first key found in this order is handled, and the order matters for combined tasks.
    * CreateFsOption is tested before MountOption, so a create task that also holds MountOption
    * goes to the create handler, which reads the mount values itself. CreateChkPoint beats
    * MountChkPoint in the same way, and UnMount beats RemoveFS, whose handler is then called from
    * the unmount handler. A map with none of these keys yields null, as does a handler that ran
    * nothing.
    */
   public static OperationResponse fireFSOperation(HashMap taskHm, List containers) throws XError{

	   if (taskHm.containsKey("CreateFsOption"))
		   return fireFSCreateOperation(taskHm, containers);
	   if (taskHm.containsKey("MountOption"))
		   return fireMountOperation(taskHm, containers);
	   if (taskHm.containsKey("UnMount"))
		   return fireUnMountOperation(taskHm, containers);
	   if (taskHm.containsKey("RemoveFS"))
		   return fireRemoveFsOperation(taskHm, containers);
	   if (taskHm.containsKey("CreateChkPoint"))
		   return fireCreateChkOperation(taskHm, containers);
	   if (taskHm.containsKey("MountChkPoint"))
		   return fireMountChkOperation(taskHm, containers);
	   if (taskHm.containsKey("UnMountChkPoint"))
		   return fireUnMountChkOperation(taskHm, containers);
	   if (taskHm.containsKey("RemoveChkPt"))
		   return fireRemoveCheckPointOperation(taskHm, containers);
	   if (taskHm.containsKey("EnableChkPtQuota"))
		   return fireEnableChkPtQuotaOperation(taskHm, containers);
	   if (taskHm.containsKey("DisableChkPtQuota"))
		   return fireDisableChkPtQuotaOperation(taskHm, containers);
	   if (taskHm.containsKey("DefragFs"))
		   return fireDefragOperation(taskHm, containers);
	   if (taskHm.containsKey("CheckFs"))
		   return fireCheckFsOperation(taskHm, containers);
	   if (taskHm.containsKey("FCLEnableFs"))
		   return fireFCLEnableOperation(taskHm,containers);
	   if (taskHm.containsKey("FCLDisableFs"))
		   return fireFCLDisableOperation(taskHm,containers);
	   if (taskHm.containsKey("FCLSychronize"))
		   return fireFCLSynchronizeOperation(taskHm,containers);	
	   if (taskHm.containsKey("FCLRemove"))
		   return fireFCLRemoveOperation(taskHm,containers);
	   if (taskHm.containsKey("FCLTune"))
		   return fireFCLTuneOperation(taskHm,containers);
	   if (taskHm.containsKey("MDSAddVolume"))
		   return fireMDSAddVolOperation(taskHm,containers);	
	   if (taskHm.containsKey("MDSRemoveVolume"))
		   return fireMDSRemoveVolOperation(taskHm,containers);   
	   if (taskHm.containsKey("MDSEncapVolume"))
		   return fireMDSEncapVolOperation(taskHm,containers);      
	   if (taskHm.containsKey("ILog"))
		   return fireILogOperation(taskHm,containers);      
	   if (taskHm.containsKey("QLogEnable"))
		   return fireQLogEnableOperation(taskHm,containers);         
	   if (taskHm.containsKey("QLogDisable"))
		   return fireQLogDisableOperation(taskHm,containers);            
	   return null;
   }
   
   /**
    * Disabling is always persisted, with nothing read from the map but the file system. A cluster
    * file system updates its cluster resources; any other updates fstab.
    */
   private static OperationResponse fireQLogDisableOperation(HashMap taskHm, List containers) throws XError{
	   VxQLogDisable op = null; 

	   HashMap qlogde = (HashMap)taskHm.get("QLogDisable");
	   VxFileSystem selectedFs = (VxFileSystem)qlogde.get("SelFs");
	   
	   op = new VxQLogDisable(selectedFs);
	   if(selectedFs.isCluster() )
		   op.setUpdate_cluster_resources(true);
	   else
		   op.setUpdate_fstab(true);
	   return op.doOperation();
   }
   /**
    * The quick log device number is optional. Persistence is set only when MakePersistent is
    * present, and its value goes to cluster resources or fstab depending on whether the file
    * system is clustered. If MakePersistent is absent, neither flag is touched and the operation's
    * own defaults apply.
    */
   private static OperationResponse fireQLogEnableOperation(HashMap taskHm, List containers) throws XError{
	   VxQLogEnable op = null; 

	   HashMap qlogen = (HashMap)taskHm.get("QLogEnable");
	   VxFileSystem selectedFs = (VxFileSystem)qlogen.get("SelFs");

	   op = new VxQLogEnable(selectedFs);
	   Integer qlog_device_no = (Integer)qlogen.get("DeviceNumber");
	   if(qlog_device_no!=null)
		   op.setQlog_device_no(qlog_device_no);
	   Boolean makePersistent = (Boolean)qlogen.get("MakePersistent");
       if(makePersistent!=null)
       	if( selectedFs.isCluster() )
       		op.setUpdate_cluster_resources(makePersistent);
       	else
       		op.setUpdate_fstab(makePersistent);
	   return op.doOperation();
   }
   /**
    * ILogSize is read as a Long and passed to the operation unchanged. VolumeName is optional and
    * is set only when the map contains it.
    */
   private static OperationResponse fireILogOperation(HashMap taskHm, List containers) throws XError{
	   VxILogEnable op=null; 

	   HashMap ilog = (HashMap)taskHm.get("ILog");
	   VxFileSystem selectedFs = (VxFileSystem)ilog.get("SelFs");
	   Long l_ilog = (Long)ilog.get("ILogSize");
	   op = new VxILogEnable(selectedFs);
	   op.setIntent_log_size(l_ilog);
	   String volName= (String)ilog.get("VolumeName");
       if(volName!=null)
    	   op.setVolume_name(volName);
	   return op.doOperation();
   }
   /**
    * This takes two steps in a fixed order. The selected volume is first added to the file
    * system's private volume set, and only then is the encapsulation operation built from the
    * volume's name and byte size. The response of the volume-set addition is not returned or
    * inspected; the caller sees only the encapsulation response.
    */
   private static OperationResponse fireMDSEncapVolOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemEncapVolume op=null; 
	   
	   HashMap mdsEv = (HashMap)taskHm.get("MDSEncapVolume");
	   VxFileSystem selectedFs = (VxFileSystem)mdsEv.get("SelFs");
	   VmVolume selVolume = (VmVolume)mdsEv.get("SelVolume");
	   String filename = (String)mdsEv.get("FileName");  
	   
       //add the volume to the private volume set of this file system
       VmVolumeSetAddvolume volsetaddop = new VmVolumeSetAddvolume(selectedFs.getPrivateVolumeSet());
       volsetaddop.setVolume(selVolume);
       volsetaddop.doOperation();

       op = new VxFileSystemEncapVolume(selectedFs);	 
       op.setMds_volume(selVolume.getName());
       op.setSize_in_bytes(selVolume.getSize_in_bytes());
	   op.setFile_name(filename);
	   return op.doOperation();
   }
   /**
    * Acts on the single sub file system object chosen in the task map rather than on a parent file
    * system.
    */
   private static OperationResponse fireMDSRemoveVolOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemRemoveFSVol op = null; 
	   HashMap remv = (HashMap)taskHm.get("MDSRemoveVolume");
	   VxSubFileSystem selectedSubFs = (VxSubFileSystem)remv.get("SubFsToRemove");
       op = new VxFileSystemRemoveFSVol(selectedSubFs);
	   return op.doOperation(); 
   }
   /**
    * Passes the selected volumes together with a second vector of their sizes. The two vectors are
    * parallel: entry i of the sizes is the byte size of volume i. For example, volumes of
    * 1073741824 and 2147483648 bytes give sizes [1073741824, 2147483648] in the same order. An
    * empty selection gives two empty vectors.
    */
   private static OperationResponse fireMDSAddVolOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemAddFSVol op = null; 
	   HashMap addv = (HashMap)taskHm.get("MDSAddVolume");
	   VxFileSystem selectedFs = (VxFileSystem)addv.get("SelFs");
	   Vector selVolumes = (Vector)addv.get("SelVol");
	   op = new VxFileSystemAddFSVol(selectedFs);
	   op.setMds_volobjs(selVolumes);
	   // get the volume sizes of the individual volumes
	   Vector volumeSizes = new Vector();
	   // Walks the selection in order so each size lines up with its volume's position.
	   for(int i=0 ; i < selVolumes.size() ; i++)
	   {
		   VmVolume vobj = (VmVolume)selVolumes.elementAt(i);
		   volumeSizes.add(new Long(vobj.getSize_in_bytes()));
	   }
	   op.setSizes_in_bytes(volumeSizes);
	   return op.doOperation();
   }

   /**
    * MaxLogSize, KeepRecords and WriteInterval arrive as strings and are parsed with
    * Long.parseLong. A missing or non-numeric value therefore throws NumberFormatException out of
    * this method instead of being defaulted.
    */
   private static OperationResponse fireFCLTuneOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemFCLTune op = null;
	   HashMap fcltune = (HashMap)taskHm.get("FCLTune");
	   VxFileSystem selectedFs = (VxFileSystem)fcltune.get("SelFs");

	   op = new VxFileSystemFCLTune(selectedFs);
	   
	   op.setFcl_maxalloc(Long.parseLong((String)fcltune.get("MaxLogSize")));
	   op.setFcl_keeptime(Long.parseLong((String)fcltune.get("KeepRecords")));
	   //NetBackup only uses the fixed write interval
	   if(((Boolean)fcltune.get("NetBackUpOnly")).booleanValue() == true)
	   	   op.setFcl_winterval(NBU_WRITE_INTERVAL);
	   else
	   	   op.setFcl_winterval(Long.parseLong((String)fcltune.get("WriteInterval")));
	   return op.doOperation();
   }
   
   /**
    * Like the other FCL handlers below, this needs only the SelFs entry of its sub-map.
    */
   private static OperationResponse fireFCLRemoveOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemFCLRemove op = null;
	   HashMap fclremove = (HashMap)taskHm.get("FCLRemove");
	   VxFileSystem selectedFs = (VxFileSystem)fclremove.get("SelFs");
	   op = new VxFileSystemFCLRemove(selectedFs);
	   return op.doOperation();
	}
   private static OperationResponse fireFCLSynchronizeOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemFCLSync op = null;
	   // The sub-map key here is spelled FCLSychronize, matching the key tested in
	   // fireFSOperation.
	   HashMap fclsync = (HashMap)taskHm.get("FCLSychronize");
	   VxFileSystem selectedFs = (VxFileSystem)fclsync.get("SelFs");
	   op = new VxFileSystemFCLSync(selectedFs);
	   return op.doOperation();
   }
   private static OperationResponse fireFCLDisableOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemFCLDisable op = null; 
	   HashMap fcldisable = (HashMap)taskHm.get("FCLDisableFs");
	   VxFileSystem selectedFs = (VxFileSystem)fcldisable.get("SelFs");
	   op = new VxFileSystemFCLDisable(selectedFs);
	   return op.doOperation();
   }
   private static OperationResponse fireFCLEnableOperation(HashMap taskHm, List containers) throws XError{
	   VxFileSystemFCLEnable op = null; 
	   HashMap fclenable = (HashMap)taskHm.get("FCLEnableFs");
	   VxFileSystem selectedFs = (VxFileSystem)fclenable.get("SelFs");
	   op = new VxFileSystemFCLEnable(selectedFs);
	   return op.doOperation();
   }


   /**
    * The check runs asynchronously. The file system type it passes comes from the file system
    * object itself, not from the task map.
    */
   private static OperationResponse fireCheckFsOperation(HashMap taskHm, List containers) throws XError{
       VxFileSystemCheck op = null;
       HashMap checkFs = (HashMap)taskHm.get("CheckFs");
       VxFileSystem selectedFs;

       selectedFs = (VxFileSystem)checkFs.get("ParentFs");
       op = new VxFileSystemCheck(selectedFs);
       String type = selectedFs.getType();
       op.setAsynchronous(true);
       op.setType(type);

       return op.doOperation();
   }
   /**
    * Always runs asynchronously and asks for both directory and extent reorganisation; the task
    * map supplies only the file system.
    */
   private static OperationResponse fireDefragOperation(HashMap taskHm, List containers) throws XError{
       VxFileSystemDefrag op = null;
       HashMap defragFs = (HashMap)taskHm.get("DefragFs");
       VxFileSystem selectedFs;
       selectedFs = (VxFileSystem)defragFs.get("ParentFs");
       op = new VxFileSystemDefrag(selectedFs);
       op.setAsynchronous(true);
       op.setDefrag_the_dirs(true);
       op.setDefrag_the_extents(true);
       return op.doOperation();
   }

   /**
    * Quota disabling needs only the parent file system.
    */
   private static OperationResponse fireDisableChkPtQuotaOperation(HashMap taskHm, List containers) throws XError{
       VxCheckPointDisableQuota op = null;
       VxFileSystem selectedFs = null;
       HashMap dpq = (HashMap)taskHm.get("DisableChkPtQuota");
       selectedFs = (VxFileSystem)dpq.get("ParentFs");
       op = new VxCheckPointDisableQuota(selectedFs);
       return op.doOperation();
   }
   /**
    * Both limits and the removable flag are passed through as read. The flag passed to
    * setFail_on_slimit is the negation of FailOnSLimit, so true in the map sends false. Quota
    * enforcement is always switched on together with setting the limits. FailOnSLimit is unboxed,
    * so it must be present.
    */
   private static OperationResponse fireEnableChkPtQuotaOperation(HashMap taskHm, List containers) throws XError{
       VxCheckPointSetQuota op = null;
       HashMap epq = (HashMap)taskHm.get("EnableChkPtQuota");
       Long hl = (Long)epq.get("HardLimit");
       VxFileSystem selectedFs = (VxFileSystem)epq.get("ParentFs");
       Long sl = (Long)epq.get("SoftLimit");
       Boolean useri = (Boolean)epq.get("UseRemoveable");
       Boolean failsl = (Boolean)epq.get("FailOnSLimit");
       op = new VxCheckPointSetQuota(selectedFs);
       op.setChkpt_slimit(sl);
       op.setChkpt_hlimit(hl);
       op.setFail_on_slimit(!failsl.booleanValue());
       op.setUse_removable(useri);
       op.setEnable_on_set(true);
       return op.doOperation();
   }
   /**
    * Removes each named checkpoint with its own operation, one after another. Only the response of
    * the last removal is returned, so a null or empty list yields null. The log lines around each
    * removal record which checkpoint was being handled.
    */
   private static OperationResponse fireRemoveCheckPointOperation(HashMap taskHm, List containers) throws XError{
       HashMap hm = (HashMap)taskHm.get("RemoveChkPt");
       OperationResponse response = null;
       VxFileSystem selectedFs = (VxFileSystem)hm.get("SelectedFs");
       List checkPointsToBeRemoved = (List)hm.get("RemoveChkPtList");
       if (checkPointsToBeRemoved != null) {
           for( int i = 0 ; i < checkPointsToBeRemoved.size(); i++ ) {
               String curChkPt = (String) checkPointsToBeRemoved.get(i);
	           Bug.log("RemoveCheckPointPage:Before remove of "+curChkPt);
               VxCheckPointRemove op = new VxCheckPointRemove(selectedFs);
               op.setChkpt_name(curChkPt);
               response = op.doOperation();
               Bug.log("RemoveCheckPointPage:Successfully removed "+curChkPt);
           }
       }
       return response;
     }

     /**
      * Each selected file system is unmounted only when it is mounted and is not the root. The
      * response kept is the last unmount performed, or null if none was. When the task also
      * carries RemoveFS, the fstab removal runs afterwards and its response replaces the unmount
      * response, but only if it is non-null.
      */
     private static OperationResponse fireUnMountOperation(HashMap taskHm, List containers) throws XError{
       HashMap unmount = (HashMap)taskHm.get("UnMount");
       Vector selectedFsVec = (Vector)unmount.get("UnMountFsList");
       VxFileSystem selectedFs;
       OperationResponse response = null;
       OperationResponse unMountFsResponse = null;
       OperationResponse removeFsResponse = null;
       //first unmount the selected list of file systems
       for(int i=0;i<selectedFsVec.size();i++){
          selectedFs = (VxFileSystem)selectedFsVec.elementAt(i);
          if(selectedFs.isMounted() && !selectedFs.isRoot()){ //only a mounted, non-root filesystem is unmounted.
             VxFileSystemUnmount op = new VxFileSystemUnmount(selectedFs);
             unMountFsResponse = op.doOperation();
             response = unMountFsResponse;
          }
       }
       //remove all the selected File Systems from the Fstab
       if(taskHm.containsKey("RemoveFS")){
          removeFsResponse = fireRemoveFsOperation(taskHm, containers);
          if(removeFsResponse != null){
             response = removeFsResponse; //send this response
          }
       }
       return response;
     }

     /**
      * Deletes the fstab entry of each listed file system that has one and is not the root. It
      * returns the last deletion's response, or null if the list is absent or nothing qualified.
      */
     private static OperationResponse fireRemoveFsOperation(HashMap taskHm, List containers) throws XError{
       HashMap removeFsHm = (HashMap)taskHm.get("RemoveFS");
       VxFileSystem selectedFs;
       Vector selectedFsVec = (Vector)removeFsHm.get("RemoveFsList");
       if(selectedFsVec == null ) // This means nothing is selected
          return null;

       OperationResponse removeFstabResponse = null;
       VxFstabDeleteEntry op1 = null;
       for(int i=0;i<selectedFsVec.size();i++){
          selectedFs = (VxFileSystem)selectedFsVec.elementAt(i);
          if(selectedFs.inFstab() && !selectedFs.isRoot()){
            op1 = new VxFstabDeleteEntry(selectedFs);
            removeFstabResponse = op1.doOperation();
          }
       }
       return removeFstabResponse;
     }


     /**
      * Looks up the named checkpoint among the file system's checkpoints and unmounts it. The
      * fstab entry and the checkpoint itself are removed as well when the map asks for it.
      */
     private static OperationResponse fireUnMountChkOperation(HashMap taskHm, List containers) throws XError{
       HashMap unmountChkPW = (HashMap)taskHm.get("UnMountChkPoint");
       VxFileSystem selectedFs = (VxFileSystem)unmountChkPW.get("SelectedFs");
       String chkPtName = (String)unmountChkPW.get("CheckPointName");

       //get this Checkpoint
       Vector chkPoints = selectedFs.getCheckpoints();
       VxFileSystem selectedChkPt = null;
       // The whole list is scanned without breaking out, so if two checkpoints share the name, the
       // last one wins.
       for(int i=0;i<chkPoints.size();i++){
          VxFileSystem currentChkPt = (VxFileSystem)chkPoints.elementAt(i);
          if(currentChkPt.getName().equals(chkPtName)){
	 	selectedChkPt = currentChkPt;
          }
       }

       //create the unmount operation on this chkpoint
       VxFileSystemUnmount unMountChkop = new VxFileSystemUnmount(selectedChkPt);
       //set the update_fstab option if required
       Boolean removeFromFsTab = (Boolean)unmountChkPW.get("RemoveFromFsTab");
       // The fstab flag is set only when removal was requested and the checkpoint really has an
       // fstab entry; otherwise it keeps the operation's default.
       if(removeFromFsTab!=null && removeFromFsTab.booleanValue() && selectedChkPt.inFstab() ){
          unMountChkop.setUpdate_fstab(true);
       }
       //check as to whether the user really asked to remove this checkpoint
       Boolean removeChkPoint = (Boolean)unmountChkPW.get("RemoveChkPoint");
       if(removeChkPoint != null){
          if(removeChkPoint.booleanValue())
             unMountChkop.setRemove_chkpt(true);
       }
       //now do the operation
       return unMountChkop.doOperation();
     }


   /**
    * A checkpoint can be mounted in two ways. With MountUsingFsTab true, the checkpoint object is
    * looked up by name and mounted on its own, with no mount point given here. Otherwise the
    * parent file system is named together with the checkpoint name, and the mount point, read-only
    * flag and fstab flag come from the map. In that case the mount point directory is always
    * created. MountUsingFsTab is unboxed, so it must be present.
    */
   private static OperationResponse fireMountChkOperation(HashMap taskHm, List containers) throws XError{
       VxCheckPointMount mountOp;
       HashMap mount = (HashMap)taskHm.get("MountChkPoint");
       Boolean mountFromFsTab = (Boolean)mount.get("MountUsingFsTab");

       if(mountFromFsTab.booleanValue()){ //mount the checkpoint using its fstab entry
          String chkPtName = (String)mount.get("CheckPointName");
          VxFileSystem fs =  (VxFileSystem)mount.get("ParentFs");
          Vector chkPoints = fs.getCheckpoints();
          VxFileSystem selectedChkPt = null;
          // Like the unmount lookup, this keeps the last checkpoint whose name matches.
          for(int i=0;i<chkPoints.size();i++){
             VxFileSystem currentChkPt = (VxFileSystem)chkPoints.elementAt(i);
             if(currentChkPt.getName().equals(chkPtName)){
                selectedChkPt = currentChkPt;
             }
          }

          mountOp = new VxCheckPointMount(selectedChkPt);
          mountOp.setChkpt_mount_or_not(true);
       }
       else{
          VxFileSystem selectedFs = (VxFileSystem)mount.get("ParentFs");
          mountOp = new VxCheckPointMount(selectedFs);
          mountOp.setChkpt_name((String)mount.get("CheckPointName"));
          mountOp.setChkpt_mount_or_not(true);
          // The mount point is trimmed, so surrounding spaces from the form do not reach the
          // operation.
          mountOp.setMount_point(((String)mount.get("MountPoint")).trim());
          mountOp.setRead_only((Boolean)mount.get("ReadOnly"));
          Boolean updateFsTab = (Boolean)mount.get("AndToFsTab");
          mountOp.setUpdate_fstab(updateFsTab);
          mountOp.setCreate_mount_point(true);
       }
       return mountOp.doOperation();
   }

   /**
    * Creates a named checkpoint, whose name is trimmed, and mounts it in the same operation when a
    * MountChkPoint sub-map is present. Because fireFSOperation tests CreateChkPoint first, a
    * combined task reaches only this handler and is created and mounted by one doOperation call.
    */
   private static OperationResponse fireCreateChkOperation(HashMap taskHm, List containers) throws XError{
       VxCheckPointCreate op = null;

       HashMap createChkPw = (HashMap)taskHm.get("CreateChkPoint");
       VxFileSystem selectedFs = (VxFileSystem)createChkPw.get("ParentFs");
       String checkPointName = (String)createChkPw.get("ChkPointName");
       Boolean isRemovable = (Boolean)createChkPw.get("ChkPointRemovable");
       op = new VxCheckPointCreate(selectedFs);
       op.setChkpt_name(checkPointName.trim());
       op.setChkpt_removable(isRemovable);

       HashMap mountChkPw = (HashMap)taskHm.get("MountChkPoint");
       if(mountChkPw != null){
         //we are asked to mount also
         op.setMount_also(true);
         op.setMount_point(((String)mountChkPw.get("MountPoint")).trim());
         op.setRead_only((Boolean)mountChkPw.get("ReadOnly"));
         Boolean updateFsTab = (Boolean)mountChkPw.get("AndToFsTab");
         op.setUpdate_fstab(updateFsTab);
       }
       else{
         //we are not asked to mount after creation.
         op.setMount_also(false);
       }
       return op.doOperation();
   }

   /**
    * Builds a single create operation that also covers mounting and fstab updates when those pages
    * are present. The target volume comes either as a VmObject or as a name that is resolved
    * through the first container. Numeric and option fields are validated lightly: non-positive or
    * unparsable sizes are dropped. The option strings are assembled from flags in a fixed order.
    */
   private static OperationResponse fireFSCreateOperation(HashMap taskHm, List containers) throws XError{
       String curMethod = "fireFSCreateOperation";
       Debug.write(FileSystemOperationWrapper.class, "In  "+curMethod);
       VxFileSystemCreate op = null;
       HashMap createFsOption = (HashMap) taskHm.get("CreateFsOption");
       Object volu = createFsOption.get("VolumeName");
       // The operation starts with no target; one of the branches below supplies it.
       op = new VxFileSystemCreate(null);
       Debug.write(FileSystemOperationWrapper.class, "VMObject!!!!"+volu);
       if (volu instanceof VmObject) {
	       op.setObject((VmObject)volu);
       }
       else {
       			// The name is resolved with a query on the first container, and the first matching
       			// volume is used. If the query finds nothing, no object is set on the operation.
       			String name = "SELECT FROM vrts_vxvm_volume WHERE Name EQ "+volu;
				Debug.write(FileSystemOperationWrapper.class, "query is :: "+name);
				Vector volumes = ((IContainer)containers.get(0)).getObjectsByQuery(new UnicodeString(name));
                Debug.write(FileSystemOperationWrapper.class, "After query "+volumes.size());
				if (volumes.size() > 0 ) {
					VmObject vol = new VmObject((IData)volumes.get(0));
                    Debug.write(FileSystemOperationWrapper.class, "Before setting Object ");
	    			op.setObject(vol);
				}
       }
       // Force creation is always requested, whatever the task map holds.
       op.setForce_create(true);
       String type = (String) createFsOption.get("FsType");
       Debug.write(FileSystemOperationWrapper.class, "Type = "+type+"#");
       op.setType(type );
       String allocUnitStr = (String) createFsOption.get("AllocationUnit");
       // Integer.parseInt throws NumberFormatException for both null and non-numeric text, so a
       // missing or bad AllocationUnit leaves 0, which is then skipped. For example "abc" stays at
       // 0 and sets nothing, while "8192" is set.
       int allocUnit = 0;
       try{
				allocUnit = Integer.parseInt(allocUnitStr);
       }
       catch(NumberFormatException n){};
       Debug.write(FileSystemOperationWrapper.class, "AllocUnit = "+allocUnit);
       if(allocUnit > 0 ){
	   	  op.setAlloc_unit_size(allocUnit);
       }
       String blockSizeStr = (String) createFsOption.get("BlockSize");
       // Uses the same parse-or-zero rule as the allocation unit: only a positive parsed block
       // size reaches the operation.
       int blockSize = 0;
       try{
				blockSize = Integer.parseInt(blockSizeStr);
       }
       catch(NumberFormatException n){};
       Debug.write(FileSystemOperationWrapper.class, "BlockSize = "+blockSize);
       if(blockSize > 0 ){
	   	  op.setBlock_size(blockSize);
       }
       // set largefiles option by default
       op.setSpecific_create_options("largefiles");
       HashMap advanceCreateOptionHM = (HashMap) taskHm.get("CreateFsDetailOption");
       // Builds a comma-separated list as trimmed ExtraOptions, then logsize if enabled and
       // positive, then the large file flag. For example, ExtraOptions " a=b ", a log size of
       // "1024" and SupportLargeFile true give "a=b,logsize=1024,largefiles". With an empty
       // ExtraOptions and no log size, only the flag is left, such as "nolargefiles".
       if(advanceCreateOptionHM != null){
			String options = "";
			String separator = "";
			String userDefineOptions = (String) advanceCreateOptionHM.get("ExtraOptions");
			if(userDefineOptions!=null)
			   options = userDefineOptions.trim();
			Boolean specifyActivityLog = (Boolean) advanceCreateOptionHM.get("SpecifyActivityLogSize");
			if(specifyActivityLog !=null ){
				if(specifyActivityLog.booleanValue()){
					String logSize = (String) advanceCreateOptionHM.get("LogSize");
					long logSizeValue = 0;
					try{
						logSizeValue =Long.parseLong(logSize);
					}
					catch(NumberFormatException n1){};
					// A log size of zero, a negative size or an unparsable one is left out of the
					// list entirely.
					if(logSizeValue > 0 ){
						String tmp = "logsize="+logSizeValue;
						if(options.length() > 0) separator = ",";
						else separator="";
						options = options+separator+tmp;
					}
				}
			}
			//largefiles unless large file support is explicitly switched off
			Boolean enableLargeFileSupported = (Boolean) advanceCreateOptionHM.get("SupportLargeFile");
			String comma ="";
			if(options.length() > 0)
			    comma =",";
			// Unlike the default above, a missing SupportLargeFile on this page yields
			// nolargefiles; only an explicit true keeps largefiles.
			if(enableLargeFileSupported != null && enableLargeFileSupported.booleanValue()) {
				options = options+comma+"largefiles";
		    }
		    else {
		  		options = options +comma+"nolargefiles";
		    }
			op.setSpecific_create_options(options);
       }
       /* Get the Mount Page Parameters */
       HashMap mountPage   = (HashMap) taskHm.get("MountOption");
       // Mount settings are taken from the MountOption page, the same key that fireFSOperation
       // would otherwise send to fireMountOperation. They are applied to the create operation so
       // the new file system is mounted by the same call.
       if(mountPage != null){
           op.setMount_also(true);
           String mount_point = (String)mountPage.get("MountPoint");
           op.setMount_point(mount_point);
           Boolean createMountPoint = (Boolean) mountPage.get("CreateMountPoint");
           if(createMountPoint != null)
             op.setCreate_mount_point(createMountPoint);
           Boolean readOnly = (Boolean) mountPage.get("ReadOnly");
	   if(readOnly != null){
		// ReadOnly is applied only when true; false or absent leaves the operation's default.
		if(readOnly.booleanValue())op.setRead_only(readOnly);
	   }
	   Boolean honorSetuid = (Boolean) mountPage.get("HonorSetUid");
	   // This basic suid or nosuid choice is the whole mount option list unless a
	   // MountDetailOption page replaces it below. nosuid applies whenever HonorSetUid is absent
	   // or false.
	   if(honorSetuid != null && honorSetuid.booleanValue())op.setSpecific_mount_options("suid");
	   else op.setSpecific_mount_options("nosuid");
	   Boolean addtofstab = (Boolean) mountPage.get("AddToFileSysTable");
       // MountAtBoot and FsckPass matter only for an fstab entry, so they are read only when
       // AddToFileSysTable is true. An empty FsckPass is skipped.
       if(addtofstab!=null){
       		if(addtofstab.booleanValue()){
       			op.setUpdate_fstab(true);
       			Boolean mountatboot = (Boolean) mountPage.get("MountAtBoot");
       			if(mountatboot != null){
       				if(mountatboot.booleanValue()) op.setMount_at_boot_or_not(true);
       			}
       			String fsckpass = (String)mountPage.get("FsckPass");
       			if(fsckpass!=null && fsckpass.length() >0) op.setFsck_pass(fsckpass);
       		}
       }
       /* Now get the advanced mount Options */
       HashMap mountDetailPage = (HashMap) taskHm.get("MountDetailOption");
       // This block sits inside the MountOption branch, so advanced mount options are used only
       // when a mount is requested. The list is built as trimmed ExtraOptions, then blkclear,
       // noatime, mincache=<policy> unless the policy is "Default", noqio, and finally suid or
       // nosuid. For example, with empty ExtraOptions, only noatime and noqio set and HonorSetUid
       // absent, the list becomes "noatime,noqio,nosuid".
       if (mountDetailPage != null) {
			String options = "";
			String separator = "";
			String userDefineOptions = (String) mountDetailPage.get("ExtraOptions");
			if(userDefineOptions!=null)
			   options = userDefineOptions.trim();
			Boolean clearExtent = (Boolean) mountDetailPage.get("ClearDataExtent");
			if(clearExtent !=null ){
				if(clearExtent.booleanValue()){
					if(options.length() > 0) separator =",";
					  else separator ="";
					 options = options +separator+"blkclear";
			    }
			}
			Boolean disableATLogging = (Boolean) mountDetailPage.get("DisableAccessTimeLogging");
			if(disableATLogging !=null ){
				if(disableATLogging.booleanValue() ){
					if(options.length() > 0) separator=",";
					else separator ="";
					options = options+separator+"noatime";
				}
			}
			String cachePolicy = (String) mountDetailPage.get("CachePolicy");
			if (cachePolicy != null) {
				if (!cachePolicy.equals("Default")) {
					if(options.length() > 0) separator=",";
						else separator ="";
					options = options+separator+"mincache="+cachePolicy;
				}
			}
			Boolean disableQuickIO = (Boolean) mountDetailPage.get("DisableQuickIO");
			if (disableQuickIO != null) {
				if (disableQuickIO.booleanValue()) {
					if(options.length() > 0) separator=",";
						else separator ="";
					options = options+separator+"noqio";
				
				}
			} 
			// honorSetuid comes from the basic mount page read above. Repeating the suid or nosuid
			// choice here keeps it in the list that replaces the basic setting.
			if(honorSetuid != null && honorSetuid.booleanValue()){
				if(options.length() > 0) separator=",";
				else separator ="";
				options = options+separator+"suid";
			} else {
				if(options.length() > 0) separator=",";
				else separator ="";
				options = options+separator+"nosuid";
			}
			if(options.length() > 0)
			op.setSpecific_mount_options(options);
			// Directory permissions are set only when the checkbox is true and the value is
			// non-empty.
			Boolean isSetDirPermission =(Boolean)mountDetailPage.get("IsSetDirPerm");
			if (isSetDirPermission != null) {
				if (isSetDirPermission.booleanValue()) {
					String dirPermission = (String)mountDetailPage.get("SetDirPerm");
					if (dirPermission != null && dirPermission.length() > 0) {
						op.setDir_permissions(dirPermission);
					}
				}
			}
			// User and group are each applied only when non-empty, so either can be set without
			// the other.
			Boolean isSetDirOwner =(Boolean)mountDetailPage.get("IsSetDirOwner");
			if (isSetDirOwner != null) {
				if (isSetDirOwner.booleanValue()) {
					String userName = (String)mountDetailPage.get("SetDirUser");
					if (userName != null && userName.length() > 0) {
						op.setOwner_user(userName);
					}
					String group = (String)mountDetailPage.get("SetDirGroup");
					if (group != null && group.length() > 0) {
						op.setOwner_group(group);
					}
				}
			}

       }
       }

       Debug.write(FileSystemOperationWrapper.class, "Before calling do operation ");
       OperationResponse response =  op.doOperation();
       Debug.write(FileSystemOperationWrapper.class, "After calling do operation ");
       return response;
   }

   /**
    * Mounts an existing file system. If UseFsTabOption is true, only FilesystemObject is used and
    * the mount relies on that file system's fstab entry. Otherwise the target is the VolumeName
    * when it is a VmObject, or else FilesystemObject. The options are then applied in the same way
    * as in the create handler. Null is returned when the MountOption value itself is null.
    */
   private static OperationResponse fireMountOperation(HashMap taskHm, List containers) throws XError{
			 VxFileSystemMount op = null;
       HashMap mountFsOption = (HashMap) taskHm.get("MountOption");
       Object volu;
       VxFileSystem selectedFs;
       if(mountFsOption != null){
	     Object tmp = mountFsOption.get("UseFsTabOption");
	     // The instanceof test means an absent or non-Boolean UseFsTabOption simply falls through
	     // to the explicit mount path.
	     if(tmp instanceof Boolean && ((Boolean)tmp).booleanValue() == true){
		selectedFs = (VxFileSystem) mountFsOption.get("FilesystemObject");
		return (new VxFileSystemMount(selectedFs)).doOperation();
	    }
            volu = mountFsOption.get("VolumeName");
            selectedFs = (VxFileSystem) mountFsOption.get("FilesystemObject");
                // A VmObject volume takes precedence over the file system object, even when both
                // are present.
                if (volu instanceof VmObject) {
                        op = new VxFileSystemMount((VmObject)volu);
                }
                else {
                        if(selectedFs != null)
                        op = new VxFileSystemMount(selectedFs);
                }

                String type = (String) mountFsOption.get("FsType");
       Debug.write(FileSystemOperationWrapper.class, "Type = "+type+"#");
		op.setType(type);
		op.setMount_point((String) mountFsOption.get("MountPoint"));
		Boolean createMountPoint = (Boolean) mountFsOption.get("CreateMountPoint");
		if(createMountPoint != null)
			op.setCreate_mount_point(createMountPoint);
		Boolean readOnly = (Boolean) mountFsOption.get("ReadOnly");
		if(readOnly != null){
			// As in the create handler, ReadOnly is applied only when true.
			if(readOnly.booleanValue())op.setRead_only(readOnly);
		}


		//below is the mapping for basic mount options
		//suid to rw+suid
		//nosuid to rw+nosuid - used unless suid is asked for
		//ro to ro
		Boolean honorSetuid = (Boolean) mountFsOption.get("HonorSetUid");
		// nosuid is used whenever HonorSetUid is absent or false, as the mapping above describes.
		// A MountDetailOption page overrides this basic setting with its own full list.
		if(honorSetuid != null && honorSetuid.booleanValue())op.setSpecific_mount_options("suid");
		else op.setSpecific_mount_options("nosuid");


		Boolean addtofstab = (Boolean) mountFsOption.get("AddToFileSysTable");
		// MountAtBoot and FsckPass are honoured only when the file system is also being added to
		// fstab; an empty FsckPass is ignored.
		if(addtofstab!=null){
			if(addtofstab.booleanValue()){
				op.setUpdate_fstab(true);
				Boolean mountatboot = (Boolean) mountFsOption.get("MountAtBoot");
				if(mountatboot != null){
					if(mountatboot.booleanValue()) op.setMount_at_boot_or_not(true);
				}
				String fsckpass = (String)mountFsOption.get("FsckPass");
				if(fsckpass!=null && fsckpass.length() >0) op.setFsck_pass(fsckpass);
			}
		}
		/* Now get the advanced mount Options */
		HashMap mountDetailPage = (HashMap) taskHm.get("MountDetailOption");
		// Unlike in the create handler, this page is read whenever it is present. It uses the same
		// option order: ExtraOptions, blkclear, noatime, mincache unless the policy is "Default",
		// noqio, then suid or nosuid. For example, ExtraOptions "x" with ClearDataExtent true and
		// HonorSetUid true gives "x,blkclear,suid".
		if (mountDetailPage != null) {
			String options = "";
			String separator = "";
			String userDefineOptions = (String) mountDetailPage.get("ExtraOptions");
			if(userDefineOptions!=null)
			   options = userDefineOptions.trim();
			Boolean clearExtent = (Boolean) mountDetailPage.get("ClearDataExtent");
			if(clearExtent !=null ){
				if(clearExtent.booleanValue()){
					if(options.length() > 0) separator =",";
					  else separator ="";
					 options = options +separator+"blkclear";
			    }
			}
			Boolean disableATLogging = (Boolean) mountDetailPage.get("DisableAccessTimeLogging");
			if(disableATLogging !=null ){
				if(disableATLogging.booleanValue() ){
					if(options.length() > 0) separator=",";
					else separator ="";
					options = options+separator+"noatime";
				}
			}
			String cachePolicy = (String) mountDetailPage.get("CachePolicy");
			if (cachePolicy != null) {
				if (!cachePolicy.equals("Default")){
					if(options.length() > 0) separator=",";
						else separator ="";
					options = options+separator+"mincache="+cachePolicy;
				}
			}
			Boolean disableQuickIO = (Boolean) mountDetailPage.get("DisableQuickIO");
			if (disableQuickIO != null) {
				if (disableQuickIO.booleanValue()) {
					if(options.length() > 0) separator=",";
						else separator ="";
					options = options+separator+"noqio";
				}
			}
			// The suid choice is appended again so that it survives the replacement of the basic
			// option string.
			if(honorSetuid != null && honorSetuid.booleanValue()){
				if(options.length() > 0) separator=",";
				else separator ="";
				options = options+separator+"suid";
			} else {
				if(options.length() > 0) separator=",";
				else separator ="";
				options = options+separator+"nosuid";
			}
			if(options.length() > 0)
				op.setSpecific_mount_options(options);
			// The directory permission and ownership rules match the create handler: each value is
			// applied only when its checkbox is true and the text is non-empty.
			Boolean isSetDirPermission =(Boolean)mountDetailPage.get("IsSetDirPerm");
			if (isSetDirPermission != null) {
				if (isSetDirPermission.booleanValue()) {
					String dirPermission = (String)mountDetailPage.get("SetDirPerm");
					if (dirPermission != null && dirPermission.length() > 0) {
						op.setDir_permissions(dirPermission);
					}
				}
			}
			Boolean isSetDirOwner =(Boolean)mountDetailPage.get("IsSetDirOwner");
			if (isSetDirOwner != null) {
				if (isSetDirOwner.booleanValue()) {
					String userName = (String)mountDetailPage.get("SetDirUser");
					if (userName != null && userName.length() > 0) {
						op.setOwner_user(userName);
					}
					String group = (String)mountDetailPage.get("SetDirGroup");
					if (group != null && group.length() > 0) {
						op.setOwner_group(group);
					}
				}
			}

		}

		// Reached only on the explicit mount path; the fstab path returned earlier.
		return op.doOperation();
     }
	   return null;
 }
}
