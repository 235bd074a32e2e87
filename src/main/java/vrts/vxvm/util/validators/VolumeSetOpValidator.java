/*
 * Static checks that decide whether a volume set operation may run on the VmVolumeSet objects held
 * in a Vector, each answering true or false. Every public can method casts the first element, then
 * either rejects any selection of more than one set or applies the same per-set test to every
 * element. The per-set tests combine the set's own flags (isInstant, isSpaceOptimized,
 * isIncomplete) with queries on the VmSnapDatabase returned by VxVmLibCommon.getSnapDatabase for
 * the set's getIData(). No state is kept between calls, and callers must pass a non-empty Vector
 * of VmVolumeSet.
 */
package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolumeSetOpValidator
{
    /**
     * Gives true only for one set that the snapshot database reports as neither an FMR3 snap nor
     * an FMR3 parent; with two sets selected it returns false before the database is fetched.
     */
    public static boolean canAdd(Vector volumeSets)
    {
        // elementAt(0) runs before the size test, so an empty Vector throws
        // ArrayIndexOutOfBoundsException and a non-VmVolumeSet element throws ClassCastException
        // instead of returning false.
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        if(volumeSets.size() > 1)
            return false;
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        if(vmsnapdatabase.isFMR3Snap(vmvolumeset))
            return false;
        if(vmsnapdatabase.isFMR3Parent(vmvolumeset))
            return false;
        return true;
    }

    /**
     * Uses exactly the same single-selection and snap-role rules as canAdd.
     */
    public static boolean canRemove(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        if(volumeSets.size() > 1)
            return false;
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        if(vmsnapdatabase.isFMR3Snap(vmvolumeset))
            return false;
        if(vmsnapdatabase.isFMR3Parent(vmvolumeset))
            return false;
        return true;
    }

    /**
     * Only the selection size decides here; any single set passes whatever its flags.
     */
    public static boolean canInstantSnapShot(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        if(volumeSets.size() > 1)
            return false;
        return true;
    }

    /**
     * With several sets every one must pass prepareCheck, stopping at the first failure; for
     * example, three sets where the second is instant return false after two checks. A single set
     * goes straight to prepareCheck.
     */
    public static boolean canPrepare(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        int count = volumeSets.size();
        if(count > 1)
        {
            for(int j = 0; j < count; j++)
                if(!prepareCheck((VmVolumeSet)volumeSets.elementAt(j)))
                    return false;

            return true;
        } else
        {
            return prepareCheck(vmvolumeset);
        }
    }

    /**
     * Accepts exactly the sets whose isInstant is false, the opposite of the first test in
     * unprepareCheck.
     */
    private static boolean prepareCheck(VmVolumeSet vmvolumeset)
    {
        if(vmvolumeset.isInstant())
            return false;
        else
            return true;
    }

    /**
     * Same loop shape as canPrepare, with unprepareCheck as the per-set test.
     */
    public static boolean canUnPrepare(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        int count = volumeSets.size();
        if(count > 1)
        {
            for(int j = 0; j < count; j++)
                if(!unprepareCheck((VmVolumeSet)volumeSets.elementAt(j)))
                    return false;

            return true;
        } else
        {
            return unprepareCheck(vmvolumeset);
        }
    }

    private static boolean unprepareCheck(VmVolumeSet vmvolumeset)
    {
        // Testing isInstant first rejects non-instant sets without fetching the snapshot database.
        if(!vmvolumeset.isInstant())
            return false;
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        if(vmsnapdatabase.isFMR3Snap(vmvolumeset))
            return false;
        if(vmsnapdatabase.isFMR3Parent(vmvolumeset))
            return false;
        else
            return true;
    }

    /**
     * Each set must be instant and reported by the database as an FMR3 snap.
     */
    public static boolean canDissociate(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        // The database is fetched once from the first set's getIData() and reused for every
        // element of the loop, so all sets are judged against that one database.
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        int count = volumeSets.size();
        if(count > 1)
        {
            for(int j = 0; j < count; j++)
            {
                VmVolumeSet volumeSet = (VmVolumeSet)volumeSets.elementAt(j);
                if(!volumeSet.isInstant() || !vmsnapdatabase.isFMR3Snap(volumeSet))
                    return false;
            }

            return true;
        }
        if(!vmvolumeset.isInstant() || !vmsnapdatabase.isFMR3Snap(vmvolumeset))
            return false;
        else
            return true;
    }

    /**
     * Adds two rules to those of canDissociate: the set must not be space optimized and must not
     * be incomplete.
     */
    public static boolean canSplit(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        int count = volumeSets.size();
        if(count > 1)
        {
            for(int j = 0; j < count; j++)
            {
                VmVolumeSet volumeSet = (VmVolumeSet)volumeSets.elementAt(j);
                if(!volumeSet.isInstant() || !vmsnapdatabase.isFMR3Snap(volumeSet))
                    return false;
                if(volumeSet.isSpaceOptimized())
                    return false;
                if(volumeSet.isIncomplete())
                    return false;
            }

            return true;
        }
        if(!vmvolumeset.isInstant() || !vmsnapdatabase.isFMR3Snap(vmvolumeset))
            return false;
        if(vmvolumeset.isSpaceOptimized())
            return false;
        if(vmvolumeset.isIncomplete())
            return false;
        else
            return true;
    }

    /**
     * The result rests only on the set's own flags: a single set that is instant and not space
     * optimized.
     */
    public static boolean canAddSnapMirror(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        if(volumeSets.size() > 1)
            return false;
        if(!vmvolumeset.isInstant())
            return false;
        if(vmvolumeset.isSpaceOptimized())
            return false;
        return true;
    }

    /**
     * Accepts a single set; a set with no volumes passes, otherwise only the first volume's snap
     * plexes are inspected and a null or empty list gives false.
     */
    public static boolean canRemoveSnapMirror(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        if(volumeSets.size() > 1)
            return false;
        Vector volumes = vmvolumeset.getVolumes();
        if(volumes.size() > 0)
        {
            Vector snapPlexes = ((VmVolume)volumes.elementAt(0)).getSnapPlexes();
            if(snapPlexes == null || snapPlexes.size() == 0)
                return false;
        }
        return true;
    }

    /**
     * True only for a single set that is instant and reported as an FMR3 snap.
     */
    public static boolean canRefresh(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        if(volumeSets.size() > 1)
            return false;
        if(vmvolumeset.isInstant() && vmsnapdatabase.isFMR3Snap(vmvolumeset))
            return true;
        else
            return false;
    }

    /**
     * Like canRefresh but asks for the FMR3 parent role instead of the snap role.
     */
    public static boolean canRestore(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        if(volumeSets.size() > 1)
            return false;
        if(vmvolumeset.isInstant() && vmsnapdatabase.isFMR3Parent(vmvolumeset))
            return true;
        else
            return false;
    }

    /**
     * Same rules as canSplit except that incomplete sets are allowed.
     */
    public static boolean canReattach(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        int count = volumeSets.size();
        if(count > 1)
        {
            for(int j = 0; j < count; j++)
            {
                VmVolumeSet volumeSet = (VmVolumeSet)volumeSets.elementAt(j);
                if(!volumeSet.isInstant() || !vmsnapdatabase.isFMR3Snap(volumeSet))
                    return false;
                if(volumeSet.isSpaceOptimized())
                    return false;
            }

            return true;
        }
        if(!vmvolumeset.isInstant() || !vmsnapdatabase.isFMR3Snap(vmvolumeset))
            return false;
        if(vmvolumeset.isSpaceOptimized())
            return false;
        else
            return true;
    }

    /**
     * Same loop shape as canPrepare, with startSyncCheck as the per-set test.
     */
    public static boolean canStartSync(Vector volumeSets)
    {
        VmVolumeSet vmvolumeset = (VmVolumeSet)volumeSets.elementAt(0);
        int count = volumeSets.size();
        if(count > 1)
        {
            for(int j = 0; j < count; j++)
                if(!startSyncCheck((VmVolumeSet)volumeSets.elementAt(j)))
                    return false;

            return true;
        } else
        {
            return startSyncCheck(vmvolumeset);
        }
    }

    private static boolean startSyncCheck(VmVolumeSet vmvolumeset)
    {
        // Unlike the loops in canSplit and canReattach, the database is fetched per set here.
        VmSnapDatabase vmsnapdatabase = VxVmLibCommon.getSnapDatabase(vmvolumeset.getIData());
        // All four conditions must hold; because incomplete is required here while canSplit
        // rejects it, a single set that can be split cannot start a sync and the other way round.
        if(vmvolumeset.isInstant() && vmsnapdatabase.isFMR3Snap(vmvolumeset) && !vmvolumeset.isSpaceOptimized() && vmvolumeset.isIncomplete())
            return true;
        else
            return false;
    }
}
