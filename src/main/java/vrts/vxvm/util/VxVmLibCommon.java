package vrts.vxvm.util;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.event.VmMiscListener;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscGetrootdisk;
import vrts.vxvm.util.objects2.VmMiscGetsnapmap;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 *
 * Holds VxVmLibCommon API
 */
public class VxVmLibCommon extends VISISCommon implements VmMiscListener {


    /**
     * Used by getBlockSize whenever no misc object can be obtained.
     */
    private final static int DEFAULT_BLOCKSIZE = 512;

    private static boolean svmRunning = false;
    public  static VLocalizedResource resource;


    // file sytem types
    public static int FSYS_RAW 		= 0;
    public static int FSYS_NT_FAT 	= 1;
    public static int FSYS_NT_FAT32 	= 2;
    public static int FSYS_NT_NTFS 	= 3;
    public static int FSYS_VRTS_VXFS 	= 4;
    public static int FSYS_NT_CDFS	= 5;
    public static int DG_GROUP_NODE      = 0;
    public static int DISK_GROUP_NODE    = 1;
    public static int VOLUME_GROUP_NODE		= 2;
    public static int CONTROLLER_GROUP_NODE = 3;
    public static int ENCLOSURE_GROUP_NODE  = 4;
    public static int CDROM_GROUP_NODE		= 5;
    public static int FS_GROUP_NODE			= 6;
    public static int CLUSTER_NODE_GROUP_NODE = 7;
    public static int DDL_DISK_GROUP_NODE	= 8;
    public static int DDL_PATH_GROUP_NODE	= 9;
    public static int VOLUME_SET_GROUP_NODE = 10;

    /**
     * Cached outside web mode and shared by getBlockSize and updateSnapMap; in web mode it is
     * replaced on every call instead.
     */
    private static VmMisc misc;
    /**
     * Set by the listener callbacks below and cleared only by updateSnapMap, so each change is
     * reported once.
     */
    private static boolean snapMapNeedsUpdate = false;
    private static VmSnapDatabase db;
    /**
     * The one listener object attached to misc; cleanup detaches this same instance.
     */
    private static VxVmLibCommon instance = new VxVmLibCommon();
    
    /**
     * Returns the block size reported by the misc object,
     * or the default block size if there is none
     */
    public static int getBlockSize(IData diskgroup) {

        int blocksize = DEFAULT_BLOCKSIZE;
	// In web mode misc is fetched again on every call and never gets a listener, so no listeners
	// pile up on fresh objects.
	boolean web   = getWeb();

        //
        // obtain the vmMisc object.
        //
	if ((misc == null) || web) {
            misc = VmObjectFactory.getMiscObject(diskgroup);
            
            //
            // need to make sure we catch attribute changes
            // for the snapshot database, so listen.
            //
            if (misc != null && !web) {
                // Registered only when misc is newly fetched outside web mode, so the shared
                // instance is added once per cached misc object.
                misc.addMiscListener(instance);
            }
	}

        if (misc != null) {
            blocksize = misc.getBlocksize();
        }

        return blocksize;        
    }


    /**
     * Checks if the disk group is a Windows NT dynamic disk group
     */
    public static boolean isWinNTObject(IData object) {
    
	// Only OS type 0 objects can qualify; any other type returns false before the properties are
	// read.
	if (VISISCommon.getOSType(object) != 0) {
            return false;
	}
	if (object.isA(Codes.vrts_vxvm_diskgroup)) {
            // A disk group qualifies only when its type is exactly 0; a missing property means
            // false.
            Property diskgroup_type = object.getProperty("LDM DG TYPE");
	    
            if (diskgroup_type != null) {
		long type = ((Uint32)(diskgroup_type.getValue())).longValue();
		if (type == 0) {
		    /* Dynamic Disk Group */
                    return true;
		}
            }
	} else if (object.isA(Codes.vrts_vxvm_volume)) {
            // A volume qualifies for any type except 10.
            Property volume_type = object.getProperty("LDM VOLUME TYPE");
	    
            if (volume_type != null) {
		long type = ((Uint32)(volume_type.getValue())).longValue();
		if (type != 10) {
		    /* Not Basic Volume */
                    return true;
		}
            }
	} else if (object.isA(Codes.vrts_vxvm_disk)) {
            // A disk qualifies for any device type except 1.
            Property disk_type = object.getProperty("LDM DEVICE TYPE");
	    
            if (disk_type != null) {
		long type = ((Uint32)(disk_type.getValue())).longValue();
		if (type != 1) {
		    /* Not Basic Disk */
                    return true;
		}
            }
	}
	return false;
    }

    public static boolean isSANVmRunning() {
        return svmRunning;
    }


    public static void setSANVmRunning(boolean r) {
        VxVmLibCommon.svmRunning = r;
    }



    /**
     * Builds a comma-separated list: enclosures, then controllers, then disks, each group listing
     * included items before "!"-prefixed excluded ones. Example: allocated enclosure E1,
     * controller c1, disk d1 and unallocated disk d2 give "enclr:E1,ctrl:c1,d1,!d2". Two empty
     * vectors give "". Neither vector may be null.
     */
    public static String createAllocString(Vector allocated, Vector unallocated) {

        StringBuffer result = new StringBuffer();
        Vector enclosure_objs = new Vector();
        Vector controller_objs = new Vector();
        Vector disk_objs = new Vector();
        Vector unallocated_enclosure_objs = new Vector();
        Vector unallocated_controller_objs = new Vector();
        Vector unallocated_disk_objs = new Vector();

        // if the allocated vector or the unallocated
        // vector contain enclosure, controller or disk
        // then lets add it.
        for (int i=0; i< allocated.size(); i++) {
            VmObject obj = (VmObject)allocated.elementAt(i);
            IData data = obj.getIData();
            
            // An object matching several types is added to each matching list.
            if (data.isA(Codes.vrts_vxvm_disk)) {
                try {
                    // A disk that cannot be wrapped is logged and left out of the string.
                    VmDisk d = VmObjectFactory.createDisk(data);
                    disk_objs.add(d);
                } catch (InvalidTypeException ex) {
                    Bug.log(ex);
                }
                
            }
            if (data.isA("vrts_ddl_controller")) {
                controller_objs.add(obj);

            }            
            if (data.isA("vrts_ddl_enclosure")) {
                enclosure_objs.add(obj);
            }
        }
        
        for (int i=0; i< unallocated.size(); i++) {
            VmObject obj = (VmObject)unallocated.elementAt(i);        
            IData data = obj.getIData();
            if (data.isA(Codes.vrts_vxvm_disk)) {
                try {
                    VmDisk d = VmObjectFactory.createDisk(data);
                    unallocated_disk_objs.add(d);
                } catch (InvalidTypeException ex) {
                    Bug.log(ex);
                }
                
            }
            if (data.isA("vrts_ddl_controller")) {
                unallocated_controller_objs.add(obj);

            }            
            if (data.isA("vrts_ddl_enclosure")) {
                unallocated_enclosure_objs.add(obj);
            }            
        }


        // must check for data transform objects first and then the whole disks
        // ENCLOSURE
        if (enclosure_objs.size()>0 || unallocated_enclosure_objs.size() > 0) {

            StringBuffer enc_str = new StringBuffer();
            StringBuffer unallocated_enc_str = new StringBuffer();
            
            for (int i=0; i<enclosure_objs.size(); i++) {

                VmObject obj = (VmObject)enclosure_objs.elementAt(i);
                if (enc_str.length() != 0) {
                    enc_str.append(",");
                }
                enc_str.append("enclr:"+obj.getName());
            }
            // add the unallocated enclosures
            for (int i=0; i<unallocated_enclosure_objs.size(); i++) {

                VmObject obj = (VmObject)unallocated_enclosure_objs.elementAt(i);
                if (unallocated_enc_str.length() != 0) {
                    unallocated_enc_str.append(",");
                }
                unallocated_enc_str.append("!enclr:"+obj.getName());
            }

            if (enc_str.length() != 0) {
                result.append(enc_str);
                result.append(",");
            }

            if (unallocated_enc_str.length() != 0) {
                result.append(unallocated_enc_str);
                result.append(",");
            }
        }


        // CONTROLLER
        if (controller_objs.size()>0 || unallocated_controller_objs.size() > 0) {

            StringBuffer controller_str = new StringBuffer();
            StringBuffer unallocated_controller_str = new StringBuffer();
            
            for (int i=0; i<controller_objs.size(); i++) {

                VmObject obj = (VmObject)controller_objs.elementAt(i);
                if (controller_str.length() != 0) {
                    controller_str.append(",");
                }
                controller_str.append("ctrl:"+obj.getName());
            }

            // add the unallocated controllers
            for (int i=0; i<unallocated_controller_objs.size(); i++) {

                VmObject obj = (VmObject)unallocated_controller_objs.elementAt(i);
                if (unallocated_controller_str.length() != 0) {
                    unallocated_controller_str.append(",");
                }
                unallocated_controller_str.append("!ctrl:"+obj.getName());
            }

            if (controller_str.length() != 0) {
                result.append(controller_str);
                result.append(",");
            }
            
            if (unallocated_controller_str.length() != 0) {
                result.append(unallocated_controller_str);
                result.append(",");
            }
        }

        // DISK
        if (disk_objs.size()>0 || unallocated_disk_objs.size() > 0) {
            StringBuffer disk_str = null;
            
            for (int i=0; i<disk_objs.size(); i++) {
                VmDisk d = (VmDisk)disk_objs.elementAt(i);

                if (disk_str == null) {
                    disk_str = new StringBuffer();
                    // Disks are written by their dm name with no type prefix, unlike enclosures
                    // and controllers.
                    disk_str.append(d.getDmname());
                } else {
                    disk_str.append(",");
                    disk_str.append(d.getDmname());
                }
            }


            // add the unallocated disks to the disk string
            for (int i=0; i<unallocated_disk_objs.size(); i++) {
                VmDisk d = (VmDisk)unallocated_disk_objs.elementAt(i);

                if (disk_str == null) {
                    disk_str = new StringBuffer();
                    disk_str.append("!");
                    disk_str.append(d.getDmname());
                } else {
                    disk_str.append(",");
                    disk_str.append("!");
                    disk_str.append(d.getDmname());
                }
            }

            if (disk_str != null) {
                result.append(disk_str);
                result.append(",");
            }
        }
        
        String result_str = result.toString();
        // Every group ends with a comma, so the last one is stripped here.
        if (result_str.endsWith(",")) {
            return result_str.substring(0, result_str.length()-1);
        } else {
            return result_str;
        }
        
    }


    /**
     * Helper method for getting the Mirror Property
     */
    public static String getMirrorCommand(int mirror_constant) {

        // Maps 201 to ctrl, 202 to tray, 203 to target and 204 to enclr; any other value gives "".
        switch (mirror_constant) {
	   	case 201 :
                    return "ctrl";
                case 204 :
                    return "enclr";
		case 202 :
                    return "tray";
		case 203 :
                    return "target";
		default:
                    return "";    
        }

    }

    /**
     * Helper method for getting the Stripe Property
     */
    public static String getStripeCommand(int stripe_constant) {

        // Same mapping as getMirrorCommand shifted to the 101-104 range; any other value gives "".
        switch (stripe_constant) {
	   	case 101 :
                    return "ctrl";
                case 104 :
                    return "enclr";
		case 102 :
                    return "tray";
		case 103 :
                    return "target";
		default:
                    return "";    
        }

    }

    
    /**
     * Method that takes a vector of dg's and then loops over
     * them creating a new vector with the NT_BASIC dg removed
     */
    public static Vector removeNTBasicGroup(Vector dg_objs) {
        
        // variables
        Vector objs_without_nt_basic = new Vector();
        
        // algorithm
        for (int i = 0; i < dg_objs.size(); i++) {
            
            VmDiskGroup dg = (VmDiskGroup) dg_objs.elementAt(i);
            IData idata = dg.getIData();
            if (VxVmLibCommon.isWinNTObject(idata) == false) {               
                objs_without_nt_basic.addElement(dg);
            }            
        }        
        
        return objs_without_nt_basic;
    }


    /**
     * method to get a vector with tokenized items, looks like:
     *                "D:\External Drive\"
     *                "D:\External Drive\Disk Space\"
     *
     * Returns null if the mount point properties are missing or the
     * file system objects cannot be found. Mount points whose file
     * system has no drive letter are left out.
     */
    public static Vector getMountPoint(IData id) {

        // variables
        Vector results = null;
        Vector fs_ids = null;
        String drive_letter = "";
        IContainer cid = id.getParentContainer();

        // get the number of mount points
        Property mnt_num_p = id.getProperty("NUMBER OF MOUNT POINTS");
        Property mnt_arr_p = id.getProperty("ALL MOUNT POINTS ARRAY");
        Property fs_id_p = id.getProperty("MEMBERIDZ");
        int mnt_nm = 0;
        if (mnt_num_p != null) {
            mnt_nm = ((Uint32)mnt_num_p.getValue()).intValue();
        }

        // convert the array of mount ponits to a vector
        if (mnt_arr_p != null && fs_id_p != null) {

            Vector mnt_arr = (Vector)mnt_arr_p.getValue();
            Vector fs_ids_vec = (Vector)fs_id_p.getValue();
            results = new Vector();

            // look up the file system objects for the ids
            try {
                // A lookup failure is only logged; the empty check below then returns null.
                fs_ids = cid.getObjects(fs_ids_vec);
            } catch (XError e) {Bug.log(e);}
            if (fs_ids == null || fs_ids.size() == 0) {
                return null;  // return if nothing in vector
            }

            // loop over all the fs_ids and append a string to the vector containing
            // the drive letter and the mount point
            String mnt_string = "";
            // Mount point i is paired with file system object i; entries past the end of the file
            // system list are dropped. The mount array must hold at least mnt_nm entries.
            for (int i=0; i < mnt_nm; i++ ) {

                boolean use_dl = true;
                mnt_string = mnt_arr.elementAt(i).toString();

                if (i < fs_ids.size()) {

                    // try to get this filesystem's drive letter and append it
                    IData fs_obj = (IData)fs_ids.elementAt(i);
                    Property drive_letter_p = fs_obj.getProperty("DRIVE LETTER");
                    // With no DRIVE LETTER property the mount point is kept with no prefix.
                    if (drive_letter_p != null) {
                        if (drive_letter_p.getValue().toString().length() == 0) {


                            // no drive letter on this file system, look one up
                            // through its own mount points
                            int colon;
                            boolean see_if_other_ind_has_dl = false;
                            drive_letter = "";
                            
                            while (see_if_other_ind_has_dl == false) {
                                    colon = -1;

                                    // A string holding ':' is never empty, so each pass either
                                    // finds a letter or gives up, and the loop ends after one
                                    // pass.
                                    drive_letter = getDriveLetter(fs_obj);
                                    if (drive_letter != null) {
                                        colon = drive_letter.indexOf(":");
                                    }
                                    if (colon == -1) {
                                        
                                        // no drive letter, skip this mount point
                                        see_if_other_ind_has_dl = true;
                                        // No colon means no usable letter, so this mount point is
                                        // left out of the result.
                                        use_dl = false;
                                        
                                    } else {
                                        
                                        if (drive_letter.length()!=0) {


                                            // a drive letter was found, add it:
                                            mnt_string = drive_letter+mnt_string;

                                            // stop looking
                                            see_if_other_ind_has_dl = true;
                                            

                                        } else {
                                            // no drive letter was found for this group, note it
                                            mnt_string = drive_letter+mnt_string;
                                        }
                                    }

                            }
                        } else {
                            // use the drive letter
                            mnt_string = drive_letter_p.getValue().toString()+"\\"+mnt_string;
                        }
                    }

                    if (use_dl==true) {
                        // append mount point to vector
                        results.addElement(mnt_string);
                    }
                }

            }
        }

        return results;
       
    }



    /**
     * This method returns the drive letter of combined with the
     * mount point corresponding the input index
     * "" is returned if the input is null, NULL is returned if the
     * file system objects cannot be found.
     */
    public static String getDriveLetter(IData id) {

        // variables
        String drive_letter = "";
        if (id == null) {
            return drive_letter; 
        }
        Vector mnt_arr = null;
        Vector fs_ids = null;
        IContainer cid = id.getParentContainer();


        // Get drive letter
        Property mnt_num_p = id.getProperty("NUMBER OF MOUNT POINTS");
        Property mnt_arr_p = id.getProperty("ALL MOUNT POINTS ARRAY");
        Property fs_id_p = id.getProperty("MEMBERIDZ");
        int mnt_nm = 0;

        String dl = "";
        if (mnt_num_p != null) {
            mnt_nm = ((Uint32)mnt_num_p.getValue()).intValue();
        }
        // A missing count property is treated as zero mount points.
        if (mnt_nm == 0) {
            // no mount points, use this object's own drive letter
            Property letter_p = id.getProperty("DRIVE LETTER");
            if (letter_p != null) {
                dl = letter_p.getValue().toString();
                if (dl.length()!=0) {
                    drive_letter = dl;
                }
            }
        }


        // get mount points, then return drive letter
        if (mnt_arr_p != null && fs_id_p != null) {
            mnt_arr = (Vector)mnt_arr_p.getValue();
            Vector fs_ids_vec = (Vector)fs_id_p.getValue();

            // look up the file system objects for the ids
            try {
                fs_ids = cid.getObjects(fs_ids_vec);
            } catch (XError e) {Bug.log(e);}
            if (fs_ids == null || fs_ids.size() == 0) {
                return null;  // return if nothing in vector
            }

            // The first mount point whose file system has a non-empty letter wins and is returned
            // as "letter\\mount". Otherwise the last mount point examined is returned without a
            // letter.
            for (int i=0; i < mnt_nm; i++ ) {


                String mnt_string = mnt_arr.elementAt(i).toString();

                if (fs_ids.size() > i) {

                    // try to get this filesystem's drive letter and append it
                    IData fs_obj = (IData)fs_ids.elementAt(i);
                    Property drive_letter_p = fs_obj.getProperty("DRIVE LETTER");
                    if (drive_letter_p != null) {

                        String dl_string = drive_letter_p.getValue().toString();
                        if (dl_string.length()!=0) {
                            // the drive letter assignment was not bad
                            // so append drive letter prefix, return here
                            return dl_string+"\\"+mnt_string;
                        } else {
                            // no drive letter was found for this group, note it
                            drive_letter = mnt_string;
                        }

                    } else {
                        drive_letter = mnt_string;
                    }

                }
            }
        }
        return drive_letter;

    }



    /**
     * Reads only the first vrts_fs_nt child and compares case-insensitively. Returns -1 for an
     * unknown name, a missing property, no child or a lookup error. FSYS_VRTS_VXFS is never
     * returned here.
     */
    public static int getFileSysType(IData nodeid) {


        try {
                     
        IContainer cid = nodeid.getParentContainer();
        
            Vector fsnts = cid.getObjects(nodeid.getChildren("vrts_fs_nt"));
            if (fsnts != null && fsnts.size()>0) {
                
                IData fsnt = (IData)fsnts.elementAt(0);
                Property fsys = fsnt.getProperty("type of file system");
                if (fsys != null) {
                    String fsys_s = fsys.getValue().toString();
                    if (fsys_s.equalsIgnoreCase("FAT")) {
                        return FSYS_NT_FAT;
                    }
                    else if (fsys_s.equalsIgnoreCase("FAT32")) {
                        return FSYS_NT_FAT32;
                    }
                    else if (fsys_s.equalsIgnoreCase("NTFS")) {
                        return FSYS_NT_NTFS;
                    }
                    else if (fsys_s.equalsIgnoreCase("CDFS")) {
                        return FSYS_NT_CDFS;
                    }
                    else if (fsys_s.equalsIgnoreCase("RAW")) {
                        return FSYS_RAW;
                    } else {
                        return -1;
                    }
                    
                } else {
                    return -1;
                }
                
            }
            
            
        } catch (XError e) {
            return -1;
        }

        return -1;
        
    }


    /**
     * Walks disks to subdisks and gaps, then subdisks to plexes, then plexes to volumes. The
     * results are not kept here. The first disk's data is the lookup context for every id, so all
     * disks must share one container.
     */
    public static void getAllRelationsToDisks(Vector disks) {
        
        if (disks == null || disks.size() == 0) {
            return;
        }

        
        VmDisk d = (VmDisk)disks.elementAt(0);
        Vector disk_ids = VmObjectFactory.getChildren(disks);

        Vector sds = VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(d.getIData(), disk_ids));

        // With no subdisks the walk stops before gaps, plexes and volumes are created.
        if (sds == null || sds.size()==0) {
            return;
        }

        VmObjectFactory.createGaps(VmObjectFactory.getIDataFromId(d.getIData(), disk_ids));
        Vector pleks_ids = VmObjectFactory.getParents(sds);
        Vector pleks = VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(d.getIData(), pleks_ids));
        Vector vols_ids = VmObjectFactory.getParents(pleks);
        VmObjectFactory.createVolumes(VmObjectFactory.getIDataFromId(d.getIData(), vols_ids));

    }

        
    
    
    /**
     * Walks volumes to plexes, then plexes to subdisks, then subdisks to disks, using the first
     * volume's data as the lookup context for all ids.
     */
    public static void getAllRelationsToVolumes(Vector volumes) {

        if (volumes == null || volumes.size() == 0) {
            return;
        }
        
        VmVolume v = (VmVolume)volumes.elementAt(0);
        Vector vol_ids = VmObjectFactory.getChildren(volumes);
        
        Vector pleks = VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(v.getIData(), vol_ids));
        Vector sd_ids = VmObjectFactory.getChildren(pleks);
        
        Vector sds = VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(v.getIData(), sd_ids));
        Vector dm_ids = VmObjectFactory.getParents(sds);

        VmObjectFactory.createDisks(VmObjectFactory.getIDataFromId(v.getIData(), dm_ids));
    
        
    }



    /**
     * Walks the group's volumes to plexes, then plexes to subdisks. The getDisks result is not
     * used here.
     */
    public static void getAllRelationsToDiskGroup(VmDiskGroup dg) {
        
        if (dg == null) {
            return;
        }
        
        Vector volumes = dg.getVolumes();
        dg.getDisks();
        
        Vector vol_ids = VmObjectFactory.getChildren(volumes);
        Vector pleks = VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(dg.getIData(),vol_ids));
        Vector sd_ids = VmObjectFactory.getChildren(pleks);
        VmObjectFactory.createSubdisks(VmObjectFactory.getIDataFromId(dg.getIData(),sd_ids));
        
    }

    
    
    
    /**
     * Uses the first vrts_ddl_service object in the container. Returns null when the lookup fails,
     * none exists or the helper cannot be created.
     */
    public static DdlService getDdlService(IData idata) {

        DdlService ddl_service = null;

        // find the ddl service object for this search.
        Vector servSet = new Vector();
        IData servData = null;
        IContainer ic = idata.getParentContainer();

        try {
            servSet = ic.getObjects("vrts_ddl_service");
        } catch (XError xe) {
            return ddl_service;
        }

        if (servSet != null && servSet.size() > 0) {
            servData = (IData)servSet.elementAt(0);

            // create helper object.
            try {
                ddl_service = VmObjectFactory.createDdlService(servData);
            } catch (InvalidTypeException ite) {
                Bug.log("Unable to create DdlService");
            }
        }

        return ddl_service;
    }

    
  
      

    // checks to see if we need to update snap map
    private static boolean updateSnapMap(IData idata) {
        
	boolean isweb = getWeb();
	
        //
        // obtain the vmMisc object.
        //
	if ((misc == null) || isweb) {
            misc = VmObjectFactory.getMiscObject(idata);
            
            //
            // need to make sure we catch attribute changes
            // for the snapshot database, so listen.
            //
            if (misc != null && !isweb) {
                misc.addMiscListener(instance);
            }
	}

        // return a copy of the snapmap state.
        boolean ret = snapMapNeedsUpdate;
        snapMapNeedsUpdate = false;
        
        return ret; 
    }


    /**
     * called  by the DG Node and related Views to get a
     * fresh snapshot database.
     */
    public static VmSnapDatabase getSnapDatabase(IData idata) {
	
        try {
            // The order matters. updateSnapMap runs before the db==null test, so the first call
            // still attaches the listener. In web mode it is skipped entirely, so the flag is
            // never cleared there and the database is rebuilt on every call.
            if (getWeb() || updateSnapMap(idata) || db==null) {
                
                VmMiscGetsnapmap op = 
                    new VmMiscGetsnapmap(VmObjectFactory.getMiscObject(idata));
                op.doOperation();
                db = op.getDatabase();
        
                //
                // snapmap may be null, catch it.
                //
		if (db != null && !getWeb()) {
		    db.triggerRefresh();
		}
	    }
        } catch (XError e) {
            // On an error the previous database, possibly null, is returned.
            Bug.log(e);
        }
        
        return db;
        
    }
    
    /**
     * Determines the name of the root disk of the system.
     * Returns "" unless the OS type of the object is 5.
     *
     * @param obj an object that exists within the provider
     */
    public static String getRootDisk(VmObject obj) {
        
        // Returns "" unless the OS type is 5, and also when the operation fails before a name is
        // set.
        String ret = "";

        int os = getOSType(obj.getIData());        
        if (os != 5) {
            return ret;
        } 
        
        try {
        
            // run the operation.
            VmMiscGetrootdisk op = new VmMiscGetrootdisk(obj);
            op.doOperation();
            
            // obtain the rootdisk.
            ret = op.getRootDiskName();
            
          } catch (XError e) {
            Bug.log(e);
        }
        return ret;
    }
    
    
    /**
     * Removes the root disk from the set of disks
     * 
     * @param dmData the set of disks to remove the root disk from
     * @param rootname name of the root disk
     * @return Vector, the set of non-rootdisks that was passed in
     */
    public static Vector removeRootDisk(Vector dmData, String rootname) {

        Vector no_rootdisks = new Vector();

        // loop over the disks, and add them to return set only
        // if names are different.
        VmDisk dm = null;
        for (int i=0; i< dmData.size(); i++) {
            dm = (VmDisk)dmData.elementAt(i);
            // Disks are matched by getName, so every disk with that name is removed. A null
            // rootname removes nothing.
            if (!dm.getName().equals(rootname)) {
                no_rootdisks.add(dm);
            }
        }
        return no_rootdisks;
    }


    
     /**
     * Gets the type of generic group
     */
    public static int getTypeOfGenericGroup (IData idata) {

        if (VISISCommon.isGenericGroup(idata)) {
            Vector contained_types = idata.getContainedTypes();
            for (int i=0; i < contained_types.size(); i++) {
                String type = (String)contained_types.elementAt(i);
                if (type.equals (Codes.vrts_vxvm_diskgroup)) {
                    return DG_GROUP_NODE;

                } else if (type.equals (Codes.vrts_vxvm_disk)) {
                    return DISK_GROUP_NODE;

                } else if (type.equals ("vrts_vxvm_cdrom")) {
                    return CDROM_GROUP_NODE;

                } else if (type.equals (Codes.vrts_vxvm_volume)) {
                    return VOLUME_GROUP_NODE;
                } else if (type.equals (Codes.vrts_vxvm_vset_volume)) {
                    return VOLUME_GROUP_NODE;
                } else if (type.equals (Codes.vrts_vxvm_cache_volume)) {
                    return VOLUME_GROUP_NODE;
                } else if (type.equals ("vrts_ddl_controller")) {
                    return CONTROLLER_GROUP_NODE;

                } else if (type.equals ("vrts_ddl_enclosure")) {
                    return ENCLOSURE_GROUP_NODE;

                } else if (type.equals ("vrts_fs_basic")) {
                    return FS_GROUP_NODE;

                } else if (type.equals ("vrts_vxvm_cluster_node")) {
                    return CLUSTER_NODE_GROUP_NODE;

                } else if (type.equals ("vrts_ddl_disk")) {
                    return DDL_DISK_GROUP_NODE;

                } else if (type.equals ("vrts_ddl_path")) {
                    return DDL_PATH_GROUP_NODE;

                } else if (type.equals(Codes.vrts_vxvm_volume_set)) {
                    return VOLUME_SET_GROUP_NODE;

                }

            }
            return -1;
        }
        
        return -1;
    }





    /**
     * Either the full or the lite CVM license is enough; false when no misc object exists.
     */
    public static boolean checkCVMSupport(IData idata) {

        VmMisc v = VmObjectFactory.getMiscObject(idata);
        if (v!=null && (v.getLic_cvm_full() || v.getLic_cvm_lite())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Defaults to true when there is no misc object or no allocator_present property.
     */
    public static boolean isAllocatorPresent(IData idata) {
	
        boolean returnval = true;

	VmMisc v = VmObjectFactory.getMiscObject(idata);
        if (v!=null) {
	    Property prop = (v.getIData()).getProperty("allocator_present");
	    if (prop != null) {
		returnval = ((Bool)(prop.getValue())).booleanValue();
	    }
        }
        return returnval;
    }





    //
    // listener stuff, VxVmLibCommon listens so we know when the snapmap is out of date.
    // 
    public void addDiskGroup(VmDiskGroup obj) { 
        
	// Marks the snapmap stale so the next getSnapDatabase rebuilds it; the refresh is skipped in
	// web mode and when no database is cached.
	snapMapNeedsUpdate = true;

	if (db != null && !getWeb()) { 
	    db.triggerRefresh();
	}
    }

    public void removeDiskGroup(VxObjID objID) {

	snapMapNeedsUpdate = true;

	if (db != null && !getWeb()) { 
	    db.triggerRefresh();
	}
    }

    /**
     * Adding a volume does not mark the snapmap stale.
     */
    public void addVolume(VmVolume obj) {}

    public void removeVolume(VxObjID objID) {

	snapMapNeedsUpdate = true;

	if (db != null && !getWeb()) {
	    db.triggerRefresh();
	}
    }

    public void removeCache(VxObjID objID) {

        // Unlike the other removals, this refreshes without marking the snapmap stale.
        if (db != null && !getWeb()) {
	    db.triggerRefresh();
	}
    }

    public void addVolumeSet(VmVolumeSet obj) {}

    public void removeVolumeSet(VxObjID objID) {

        snapMapNeedsUpdate = true;

	if (db != null && !getWeb()) { 
	    db.triggerRefresh();
	}
    }

    public void snapChanged(VmMisc obj) {

        snapMapNeedsUpdate = true;

	if (db != null && !getWeb()) {
	    db.triggerRefresh();
	}
    }

    public void listen() {}

    public void addTask(VmObject obj, VmProgress prog) {}

    public void removeTask(VmObject obj, VxObjID objId) {}

    // for VISISObjectListener, do nothing for these.
    public void change(VISISObject obj) {
    }
    
    public void remove(VISISObject obj) {
    }
    

    /**
     * The listener is removed before misc is cleared. Otherwise the shared instance would stay
     * attached to an object no longer reachable from here. The next getBlockSize or updateSnapMap
     * call fetches and registers a new one.
     */
    public static void cleanup() {

	VISISCommon.cleanup();

        if(resource != null) {
            resource.cleanup();
            resource = null;
        }
        if (misc != null) {
            misc.removeMiscListener(instance);
            misc = null;
        }
        VmObjectFactory.cleanup();
    }

}
