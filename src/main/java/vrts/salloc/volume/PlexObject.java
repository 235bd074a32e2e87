/*
 * Describes one plex to be allocated: its disk group, volume and plex names, size, log type, disks
 * to use or exclude, rule model, region size and DRL mode. Every constructor chains down to the
 * eight-argument one, which rejects a negative size and fills in defaults for a missing disk list
 * and rule model. fromPropertySet builds a plex from a property set, and getStorageRules turns the
 * chosen and excluded disks into one rule string through AllocatorHelper.
 */
package vrts.salloc.volume;

import java.util.ArrayList;
import java.util.Iterator;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.rule.RuleModel;

public class PlexObject {
    private String diskGroupName;
    private String volumeName;
    private String plexName;
    private long plexSize;
    private EnumPlexType plexType;
    /**
     * Holds LUNObject elements, since getStorageRules casts each one; the constructor never leaves
     * it null, though the setter can.
     */
    private ArrayList selectedDisks;
    /**
     * No constructor sets this, so it stays null until setExcludedDisks is called; elements must
     * be LUNObject.
     */
    private ArrayList excludedDisks;
    /**
     * Defaults to zero and changes only through setRegionSize.
     */
    private long regionSize;
    private RuleModel ruleModel;
    /**
     * Meant to hold one of the DRL constants below; the shorter constructors pass 0, which is
     * DRL_DEFAULT, and no range check is made.
     */
    private int drl;
    public static final int DRL_DEFAULT = 0;
    public static final int DRL_YES = 1;
    public static final int DRL_NO = 2;
    public static final int DRL_SEQ = 3;

    /**
     * Chains to a zero-size plex with a null name, empty group and volume names, an empty disk
     * list, NO_LOG type, a new RuleModel and DRL_DEFAULT.
     */
    public PlexObject() {
        this(0L);
    }

    public PlexObject(long plexSize) {
        this(null, plexSize);
    }

    public PlexObject(String plexName, long plexSize) {
        this(plexName, plexSize, null);
    }

    public PlexObject(String plexName, long plexSize, ArrayList selectedDisks) {
        this(plexName, plexSize, selectedDisks, EnumPlexType.NO_LOG);
    }

    public PlexObject(String plexName, long plexSize, ArrayList selectedDisks, EnumPlexType plexType) {
        this(plexName, plexSize, selectedDisks, plexType, null);
    }

    public PlexObject(String plexName, long plexSize, ArrayList selectedDisks,
                      EnumPlexType plexType, RuleModel ruleModel) {
        // Empty strings, not null, become the disk group and volume names for every shorter
        // constructor.
        this("", "", plexName, plexSize, selectedDisks, plexType, ruleModel);
    }

    public PlexObject(String diskGroupName, String volumeName, String plexName, long plexSize, ArrayList selectedDisks,
                      EnumPlexType plexType, RuleModel ruleModel) {
        this(diskGroupName, volumeName, plexName, plexSize, selectedDisks, plexType, ruleModel, 0);
    }

    public PlexObject(String diskGroupName, String volumeName, String plexName, long plexSize,
                      ArrayList selectedDisks, EnumPlexType plexType, RuleModel ruleModel, int drl) {
        this.plexName = plexName;
        this.diskGroupName = diskGroupName;
        this.volumeName = volumeName;
        // Zero is accepted; only negative sizes are rejected here.
        if (plexSize < 0L)
            throw new IllegalArgumentException("Size cannot be less than zero");
        this.plexSize = plexSize;
        // A null list is replaced by a new empty one; a non-null list is kept as given, so the
        // caller and this plex share it.
        if (selectedDisks == null)
            this.selectedDisks = new ArrayList();
        else
            this.selectedDisks = selectedDisks;
        this.plexType = plexType;
        // A null rule model is replaced by a default RuleModel.
        if (ruleModel == null)
            this.ruleModel = new RuleModel();
        else
            this.ruleModel = ruleModel;
        this.drl = drl;
    }

    public String getPlexName() {
        return plexName;
    }

    public void setPlexName(String plexName) {
        this.plexName = plexName;
    }

    public long getPlexSize() {
        return plexSize;
    }

    public void setPlexSize(long plexSize) {
        this.plexSize = plexSize;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change this plex.
     */
    public ArrayList getSelectedDisks() {
        return selectedDisks;
    }

    public void setSelectedDisks(ArrayList selectedDisks) {
        this.selectedDisks = selectedDisks;
    }

    public RuleModel getRuleModel() {
        return ruleModel;
    }

    public void setRuleModel(RuleModel ruleModel) {
        this.ruleModel = ruleModel;
    }

    /**
     * Returns null when Length is absent or has a null value; otherwise Length must hold a Uint64
     * and LogType, if present, a Uint32, or the casts throw ClassCastException. PlexName and
     * LogType are optional, and the disk group and volume names stay empty strings.
     */
    public static PlexObject fromPropertySet(PropertySet pSet) {
        PlexObject plexObject = null;
        Property lengthProp = pSet.getProperty("Length");
        if (lengthProp == null)
            return plexObject;
        Object val = lengthProp.getValue();
        if (val == null)
            return plexObject;
        long length = ((Uint64) val).longValue();
        plexObject = new PlexObject(length);
        Property nameProp = pSet.getProperty("PlexName");
        if (nameProp != null) {
            val = nameProp.getValue();
            if (val != null) {
                plexObject.setPlexName(val.toString());
            }
        }
        Property logProp = pSet.getProperty("LogType");
        if (logProp != null) {
            val = logProp.getValue();
            if (val != null) {
                plexObject.setPlexType(EnumPlexType.getObject(((Uint32) val).intValue()));
            }
        }
        return plexObject;
    }

    public EnumPlexType getPlexType() {
        return plexType;
    }

    public void setPlexType(EnumPlexType plexType) {
        this.plexType = plexType;
    }

    public String getDiskGroupName() {
        return diskGroupName;
    }

    public void setDiskGroupName(String diskGroupName) {
        this.diskGroupName = diskGroupName;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    /**
     * Returns the plex name, which is null for plexes built without one.
     */
    public String toString() {
        return plexName;
    }

    public ArrayList getExcludedDisks() {
        return excludedDisks;
    }

    public void setExcludedDisks(ArrayList excludedDisks) {
        this.excludedDisks = excludedDisks;
    }

    /**
     * Collects each disk's DM name from both lists, asks AllocatorHelper for a use rule and an
     * exclude rule, and joins them. With use rule U and exclude rule E the result is "U,E"; with
     * only E it is "E"; when the buffer stays empty the result is null.
     */
    public String getStorageRules() {
        ArrayList useDisks = new ArrayList();
        ArrayList excludeDisks = new ArrayList();
        if (selectedDisks != null) {
            for (Iterator iterator = selectedDisks.iterator(); iterator.hasNext();) {
                LUNObject lunObject = (LUNObject) iterator.next();
                useDisks.add(lunObject.getDmName());
            }
        }
        if (excludedDisks != null) {
            for (Iterator iterator = excludedDisks.iterator(); iterator.hasNext();) {
                LUNObject lunObject = (LUNObject) iterator.next();
                excludeDisks.add(lunObject.getDmName());
            }
        }
        String useRule = AllocatorHelper.generateUseStorageRule(useDisks);
        String excludeRule = AllocatorHelper.generateExcludeStorageRule(excludeDisks);
        StringBuffer buffer = new StringBuffer();
        String storageRules = null;
        if (useRule != null) {
            buffer.append(useRule);
            // The comma goes in only when both rules are present, so a single rule has no stray
            // separator.
            if (excludeRule != null)
                buffer.append(",");
        }
        if (excludeRule != null)
            buffer.append(excludeRule);
        if (buffer.length() > 0)
            storageRules = buffer.toString();
        return storageRules;
    }

    public long getRegionSize() {
        return regionSize;
    }

    public void setRegionSize(long regionSize) {
        this.regionSize = regionSize;
    }

    public int getDrl() {
        return drl;
    }

    public void setDrl(int drl) {
        this.drl = drl;
    }
}
