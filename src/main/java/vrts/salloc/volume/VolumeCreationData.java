package vrts.salloc.volume;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.AllocatorRuleParser;
import vrts.salloc.rule.InvalidRuleException;
import vrts.salloc.rule.RuleModel;

/**
 * Parameters for creating a volume or a user template. They are validated on construction and in
 * most setters, and can be converted to and from property sets.
 */
public class VolumeCreationData implements Serializable, IVolumeCreationData
{
    private static transient AllocatorResource bundle;
    private static transient ResourceBundle pbundle;
    private long volumeSize = 0L;
    private long numColumns = 1L;
    private int numMirrors = 1;
    private long stripeWidth = 65536L;
    private String volumeName;
    private String volumeDescription;
    private String diskGroupName;
    private String storagePoolName;
    private ArrayList capabilityList;
    private RuleModel ruleModel;
    private String userTemplateName;
    private String userTemplateDescription;
    private ArrayList templateList;
    private ArrayList storageList;
    private ArrayList excludedStorageList;
    private ArrayList volumePlexes;
    /**
     * Not serialized, so a deserialized instance has a null model and its validators take the
     * permissive path.
     */
    private transient CapabilityModel capabilityModel;

    public VolumeCreationData() {
    }

    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final CapabilityModel capabilityModel) {
        this(volumeSize, volumeName, diskGroupName, storagePoolName, null, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final CapabilityModel capabilityModel) {
        this(volumeSize, volumeName, diskGroupName, storagePoolName, capabilityList, ruleModel, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final ArrayList list, final CapabilityModel capabilityModel) {
        // The list becomes the template list, with no user template name and an empty storage
        // list.
        this(volumeSize, volumeName, diskGroupName, storagePoolName, capabilityList, ruleModel, null, list, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final String userTemplateName, final ArrayList list, final ArrayList list2, final CapabilityModel capabilityModel) {
        // Uses the same defaults as the field initializers: one column, one mirror and a stripe
        // width of 65536.
        this(volumeSize, 1, 1, 65536L, volumeName, diskGroupName, storagePoolName, capabilityList, ruleModel, userTemplateName, list, list2, capabilityModel);
    }

    public VolumeCreationData(final long n, final int n2, final int n3, final long n4, final String s, final String s2, final String s3, final ArrayList list, final RuleModel ruleModel, final String s4, final ArrayList list2, final ArrayList list3, final CapabilityModel capabilityModel) {
        // Description defaults to an empty string and plexes to an empty list.
        this(n, n2, n3, n4, s, "", s2, s3, list, ruleModel, s4, list2, list3, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final long numColumns, final int numMirrors, final long stripeWidth, final String volumeName, final String volumeDescription, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final String userTemplateName, final ArrayList templateList, final ArrayList storageList, final ArrayList volumePlexes, final CapabilityModel capabilityModel) {
        // The model is set before validation because the disk group, storage pool and capability
        // checks consult it. With a null model those checks accept any non-blank name.
        this.capabilityModel = capabilityModel;
        if (!this.validateData(volumeSize, numColumns, numMirrors, stripeWidth, volumeName, diskGroupName, storagePoolName, capabilityList, ruleModel, userTemplateName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_ARGUMENTS"));
        }
        this.volumeSize = volumeSize;
        this.numColumns = numColumns;
        this.numMirrors = numMirrors;
        this.stripeWidth = stripeWidth;
        this.volumeName = volumeName;
        this.volumeDescription = volumeDescription;
        this.diskGroupName = diskGroupName;
        this.storagePoolName = storagePoolName;
        // Lists are stored as given, not copied, so later changes by the caller show here. Null
        // becomes a new empty list. The excluded storage list is not set by any constructor and
        // stays null.
        if (capabilityList != null) {
            this.capabilityList = capabilityList;
        } else {
            this.capabilityList = new ArrayList();
        }
        // Templates given here skip the per-name check that setTemplateList applies.
        if (templateList != null) {
            this.templateList = templateList;
        } else {
            this.templateList = new ArrayList();
        }
        this.ruleModel = ruleModel;
        this.userTemplateName = userTemplateName;
        if (storageList != null) {
            this.storageList = storageList;
        } else {
            this.storageList = new ArrayList();
        }
        if (volumePlexes != null) {
            this.volumePlexes = volumePlexes;
        } else {
            this.volumePlexes = new ArrayList();
        }
    }

    @Override
    public long getVolumeSize() {
        return this.volumeSize;
    }

    /**
     * Validating setters throw IllegalArgumentException with a localized message and leave the
     * field unchanged on failure.
     */
    public void setVolumeSize(final long volumeSize) {
        if (!this.validateVolumeSize(volumeSize)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_VOLUME_SIZE"));
        }
        this.volumeSize = volumeSize;
    }

    @Override
    public String getVolumeName() {
        return this.volumeName;
    }

    public void setVolumeName(final String volumeName) {
        if (!this.validateVolumeName(volumeName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_VOLUME_NAME"));
        }
        this.volumeName = volumeName;
    }

    @Override
    public String getDiskGroupName() {
        return this.diskGroupName;
    }

    public void setDiskGroupName(final String diskGroupName) {
        if (!this.validateDiskGroupName(diskGroupName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_DISK_GROUP_NAME"));
        }
        this.diskGroupName = diskGroupName;
    }

    @Override
    public ArrayList getCapabilityList() {
        return this.capabilityList;
    }

    public void setCapabilityList(final ArrayList capabilityList, final String s) {
        if (!this.validateVolumeCapabilities(capabilityList, s)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_CAPABILITY_LIST"));
        }
        this.capabilityList = capabilityList;
    }

    @Override
    public RuleModel getRuleModel() {
        return this.ruleModel;
    }

    public void setRuleModel(final RuleModel ruleModel) {
        this.ruleModel = ruleModel;
    }

    public String getUserTemplateName() {
        return this.userTemplateName;
    }

    public void setUserTemplateName(final String userTemplateName) {
        if (!this.validateUserTemplateName(userTemplateName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_USER_TEMPLATE_NAME"));
        }
        this.userTemplateName = userTemplateName;
    }

    /**
     * Writes the size and the volume, disk group and pool names, plus the user template name under
     * the Name key when it is set.
     */
    public PropertySet toPropertySet() throws XError {
        final PropertySet set = new PropertySet();
        final Uint32 uint32 = new Uint32(this.volumeSize);
        set.insert(VolumeCreationData.pbundle.getString("VolumeSize"), uint32, 0L);
        set.insert(VolumeCreationData.pbundle.getString("VolumeName"), new UnicodeString(this.volumeName), 0L);
        set.insert(VolumeCreationData.pbundle.getString("DiskGroupName"), new UnicodeString(this.diskGroupName), 0L);
        set.insert(VolumeCreationData.pbundle.getString("StoragePool"), new UnicodeString(this.storagePoolName), 0L);
        if (this.capabilityList != null) {}
        if (this.ruleModel != null) {}
        if (this.userTemplateName != null) {
            set.insert(VolumeCreationData.pbundle.getString("Name"), new UnicodeString(this.userTemplateName), 0L);
        }
        return set;
    }

    /**
     * Reads only the template name, description, rules and capabilities. Volume size, name and
     * layout keep their defaults. Without a Name property an empty instance is returned.
     */
    public static VolumeCreationData fromUserTemplatePropertySet(final PropertySet set, final CapabilityInterface capabilityInterface) {
        final VolumeCreationData volumeCreationData = new VolumeCreationData();
        final Property property = set.getProperty(VolumeCreationData.pbundle.getString("Name"));
        if (property == null) {
            return volumeCreationData;
        }
        volumeCreationData.setUserTemplateName(property.getValue().toString());
        final Property property2 = set.getProperty(VolumeCreationData.pbundle.getString("Description"));
        if (property2 != null) {
            final Object value = property2.getValue();
            if (value != null) {
                volumeCreationData.setUserTemplateDescription(value.toString());
            }
        }
        getRulesFromPropertySet(volumeCreationData, set);
        if (capabilityInterface != null) {
            getCapabilitiesFromPropertySet(volumeCreationData, set, capabilityInterface);
        }
        return volumeCreationData;
    }

    private static void getRulesFromPropertySet(final VolumeCreationData volumeCreationData, final PropertySet set) {
        final Property property = set.getProperty(VolumeCreationData.pbundle.getString("Rules"));
        if (property != null) {
            final Vector vector = (Vector)property.getValue();
            if (vector != null) {
                final AllocatorRuleParser allocatorRuleParser = new AllocatorRuleParser();
                final ArrayList<Object> list = new ArrayList<Object>();
                final Iterator<Object> iterator = vector.iterator();
                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }
                if (list.size() > 0) {
                    RuleModel parse = null;
                    try {
                        // On a parse failure the trace is printed and the rule model is left
                        // unchanged. An empty rule list also leaves it unchanged.
                        parse = allocatorRuleParser.parse(list);
                        volumeCreationData.setRuleModel(parse);
                    }
                    catch (InvalidRuleException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    private static void getCapabilitiesFromPropertySet(final VolumeCreationData volumeCreationData, final PropertySet set, final CapabilityInterface capabilityInterface) {
        final Property property = set.getProperty(VolumeCreationData.pbundle.getString("Capabilities"));
        if (property != null) {
            final Vector vector = (Vector)property.getValue();
            if (vector != null) {
                final ArrayList list = new ArrayList();
                final Iterator<PropertySet> iterator = (Iterator<PropertySet>)vector.iterator();
                while (iterator.hasNext()) {
                    final PropertySet capabilitySet = iterator.next();
                    // Capability entries without a Name are skipped.
                    final Property property2 = capabilitySet.getProperty(VolumeCreationData.pbundle.getString("Name"));
                    if (property2 == null) {
                        continue;
                    }
                    final String s = property2.getValue().toString();
                    final Capability capability = capabilityInterface.getCapability(s);
                    if (capability == null) {
                        // A name the interface does not know becomes a placeholder with an empty
                        // second field and no root capabilities, and it stays not implemented.
                        list.add(new SelectedCapability(new Capability(s, ""), new ArrayList()));
                    }
                    else {
                        final ArrayList rootCapability = capabilityInterface.getRootCapability(s);
                        final SelectedCapability selectedCapability = new SelectedCapability(capability, rootCapability);
                        // Only capabilities the interface knows are marked implemented and carry
                        // parameters.
                        selectedCapability.setIsImplemented(true);
                        final Property property3 = capabilitySet.getProperty(VolumeCreationData.pbundle.getString("Parameters"));
                        if (property3 != null) {
                            final HashMap<String, Parameter> setAllParameters = new HashMap<String, Parameter>();
                            final Vector vector2 = (Vector)property3.getValue();
                            if (vector2 != null) {
                                final Iterator<PropertySet> iterator2 = (Iterator<PropertySet>)vector2.iterator();
                                while (iterator2.hasNext()) {
                                    final Parameter fromPropertySet = Parameter.fromPropertySet(iterator2.next());
                                    // Keyed by parameter name, so a repeated name keeps the last
                                    // one read.
                                    setAllParameters.put(fromPropertySet.getParameterName(), fromPropertySet);
                                }
                                selectedCapability.setAllParameters(setAllParameters);
                            }
                        }
                        list.add(selectedCapability);
                    }
                }
                // An empty disk group name makes the capability check pass without consulting the
                // model, so placeholders for unknown names, which are not marked implemented, are
                // still accepted.
                volumeCreationData.setCapabilityList(list, "");
            }
        }
    }

    private static void getLogsFromPropertySet(final VolumeCreationData volumeCreationData, final PropertySet set) {
        final Property property = set.getProperty(VolumeCreationData.pbundle.getString("Logs"));
        if (property != null) {
            final Vector vector = (Vector)property.getValue();
            if (vector != null) {
                final ArrayList list = new ArrayList();
                final Iterator<PropertySet> iterator = (Iterator<PropertySet>)vector.iterator();
                while (iterator.hasNext()) {
                    // Entries that yield null are dropped. The list replaces the current plexes
                    // even when it ends up empty.
                    final PlexObject fromPropertySet = PlexObject.fromPropertySet(iterator.next());
                    if (fromPropertySet != null) {
                        list.add(fromPropertySet);
                    }
                }
                volumeCreationData.setVolumePlexes(list);
            }
        }
    }

    /**
     * Starts from the no-argument constructor, so there is no capability model, and lists absent
     * from the set stay null. Without a Name property an empty instance is returned. Each value
     * goes through its setter, so a Length of zero or a negative count throws
     * IllegalArgumentException.
     */
    public static VolumeCreationData fromPropertySet(final PropertySet set, final CapabilityInterface capabilityInterface) {
        final VolumeCreationData volumeCreationData = new VolumeCreationData();
        final Property property = set.getProperty(VolumeCreationData.pbundle.getString("Name"));
        if (property == null) {
            return volumeCreationData;
        }
        volumeCreationData.setVolumeName(property.getValue().toString());
        final Property property2 = set.getProperty(VolumeCreationData.pbundle.getString("Comment"));
        if (property2 != null) {
            final Object value = property2.getValue();
            if (value != null) {
                volumeCreationData.setVolumeDescription(value.toString());
            }
        }
        final Property property3 = set.getProperty(VolumeCreationData.pbundle.getString("Length"));
        if (property3 != null) {
            final Object value2 = property3.getValue();
            if (value2 != null) {
                // Length, NumColumns and StripeWidth are read as Uint64 and NumMirrors as Uint32.
                // A value of another type fails the cast.
                volumeCreationData.setVolumeSize(((Uint64)value2).longValue());
            }
        }
        final Property property4 = set.getProperty(VolumeCreationData.pbundle.getString("NumColumns"));
        if (property4 != null) {
            final Object value3 = property4.getValue();
            if (value3 != null) {
                volumeCreationData.setNumColumns(((Uint64)value3).longValue());
            }
        }
        final Property property5 = set.getProperty(VolumeCreationData.pbundle.getString("StripeWidth"));
        if (property5 != null) {
            final Object value4 = property5.getValue();
            if (value4 != null) {
                volumeCreationData.setStripeWidth(((Uint64)value4).longValue());
            }
        }
        final Property property6 = set.getProperty(VolumeCreationData.pbundle.getString("NumMirrors"));
        if (property6 != null) {
            final Object value5 = property6.getValue();
            if (value5 != null) {
                volumeCreationData.setNumMirrors(((Uint32)value5).intValue());
            }
        }
        // Logs fill the volume plexes, then rules and capabilities follow. Capabilities are read
        // only when an interface is supplied.
        getLogsFromPropertySet(volumeCreationData, set);
        getRulesFromPropertySet(volumeCreationData, set);
        if (capabilityInterface != null) {
            getCapabilitiesFromPropertySet(volumeCreationData, set, capabilityInterface);
        }
        return volumeCreationData;
    }

    /**
     * Checks run in order and stop at the first failure. s2, the disk group name, is also the
     * scope for the pool and capability checks.
     */
    private boolean validateData(final long n, final long n2, final int n3, final long n4, final String s, final String s2, final String s3, final ArrayList list, final RuleModel ruleModel, final String s4) {
        return this.validateVolumeSize(n) && this.validateNumColumns(n2) && this.validateNumMirrors(n3) && this.validateStripeWidth(n4) && this.validateVolumeName(s) && this.validateDiskGroupName(s2) && this.validateStoragePoolName(s3, s2) && this.validateVolumeCapabilities(list, s2) && this.validateUserTemplateName(s4);
    }

    /**
     * Size must be strictly positive, while columns, mirrors and stripe width accept zero.
     */
    private boolean validateVolumeSize(final long n) {
        boolean b = false;
        if (n > 0L) {
            b = true;
        }
        return b;
    }

    private boolean validateNumColumns(final long n) {
        boolean b = false;
        if (n >= 0L) {
            b = true;
        }
        return b;
    }

    private boolean validateNumMirrors(final int n) {
        boolean b = false;
        if (n >= 0) {
            b = true;
        }
        return b;
    }

    private boolean validateStripeWidth(final long n) {
        boolean b = false;
        if (n >= 0L) {
            b = true;
        }
        return b;
    }

    private boolean validateVolumeName(final String s) {
        if (s != null) {
            if (s.trim().equals("")) {
                return false;
            }
            return this.isAlphaNumeric(s);
        } else {
            return false;
        }
    }

    /**
     * Unlike the volume name, null is allowed here, so a user template name is optional. Blank is
     * still rejected.
     */
    private boolean validateUserTemplateName(final String s) {
        if (s != null) {
            if (s.trim().equals("")) {
                return false;
            }
            return this.isAlphaNumeric(s);
        } else {
            return true;
        }
    }

    /**
     * Passes when at least one character is a letter or digit, not when all are. "vol-1" and "a b"
     * pass, "---" fails.
     */
    private boolean isAlphaNumeric(final String s) {
        boolean b = false;
        for (final char c : s.toLowerCase().toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Null or blank is rejected. Otherwise the model decides, or any name passes when there is no
     * model.
     */
    private boolean validateDiskGroupName(final String s) {
        boolean b = false;
        if (s != null) {
            if (s.trim().equals("")) {
                b = false;
            } else if (this.capabilityModel != null) {
                b = this.capabilityModel.isValidDiskGroupName(s);
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * Null is rejected, but a blank name is accepted. A non-blank name is checked against disk
     * group s2 when a model is present, and accepted otherwise.
     */
    private boolean validateStoragePoolName(final String s, final String s2) {
        if (s != null) {
            if (s.trim().equals("")) {
                return true;
            }
            if (this.capabilityModel != null) {
                return this.capabilityModel.isValidStoragePoolName(s, s2);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Null and empty lists pass. Entries are cast to SelectedCapability. They are checked only
     * when a disk group name is given and a model is present, and then each must be valid for that
     * group and marked implemented.
     */
    private boolean validateVolumeCapabilities(final ArrayList list, final String s) {
        if (list != null) {
            if (s != null && !s.equals("")) {
                if (this.capabilityModel != null) {
                    for (final Object next : list) {
                        final SelectedCapability selectedCapability = (SelectedCapability)next;
                        if (!this.capabilityModel.isValidCapability(selectedCapability.getCapabilityName(), s) || !selectedCapability.isIsImplemented()) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } else {
            return true;
        }
        return true;
    }

    public String getStoragePoolName() {
        return this.storagePoolName;
    }

    public void setStoragePoolName(final String storagePoolName, final String s) {
        if (!this.validateStoragePoolName(storagePoolName, s)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_STORAGE_POOL_NAME"));
        }
        this.storagePoolName = storagePoolName;
    }

    public CapabilityModel getCapabilityModel() {
        return this.capabilityModel;
    }

    public void setCapabilityModel(final CapabilityModel capabilityModel) {
        this.capabilityModel = capabilityModel;
    }

    public ArrayList getTemplateList() {
        return this.templateList;
    }

    public void setTemplateList(final ArrayList templateList) {
        if (!this.validateStorageTemplateList(templateList, this.diskGroupName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_STORAGE_TEMPLATE_NAME"));
        }
        this.templateList = templateList;
    }

    private boolean validateStorageTemplateList(final ArrayList list, final String s) {
        if (list != null) {
            for (final Object next : list) {
                // Names are checked against the current disk group name, so the disk group must be
                // set before the template list.
                if (!this.capabilityModel.isValidStorageTemplateName(next.toString(), s)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public String getUserTemplateDescription() {
        return this.userTemplateDescription;
    }

    public void setUserTemplateDescription(final String userTemplateDescription) {
        this.userTemplateDescription = userTemplateDescription;
    }

    public ArrayList getStorageList() {
        return this.storageList;
    }

    public void setStorageList(final ArrayList storageList) {
        this.storageList = storageList;
    }

    public long getNumColumns() {
        return this.numColumns;
    }

    public void setNumColumns(final long numColumns) {
        if (!this.validateNumColumns(numColumns)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_NUM_COLS"));
        }
        this.numColumns = numColumns;
    }

    public int getNumMirrors() {
        return this.numMirrors;
    }

    public void setNumMirrors(final int numMirrors) {
        if (!this.validateNumMirrors(numMirrors)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_NUM_MIRRORS"));
        }
        this.numMirrors = numMirrors;
    }

    public long getStripeWidth() {
        return this.stripeWidth;
    }

    public void setStripeWidth(final long stripeWidth) {
        if (!this.validateStripeWidth(stripeWidth)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_STRIPE_WIDTH"));
        }
        this.stripeWidth = stripeWidth;
    }

    public String getVolumeDescription() {
        return this.volumeDescription;
    }

    public void setVolumeDescription(final String volumeDescription) {
        this.volumeDescription = volumeDescription;
    }

    public ArrayList getVolumePlexes() {
        return this.volumePlexes;
    }

    public void setVolumePlexes(final ArrayList volumePlexes) {
        this.volumePlexes = volumePlexes;
    }

    public ArrayList getExcludedStorageList() {
        return this.excludedStorageList;
    }

    public void setExcludedStorageList(final ArrayList excludedStorageList) {
        this.excludedStorageList = excludedStorageList;
    }

    /**
     * Builds the template text, for a template t1 with description d and capability c with
     * parameter p of value 4, as the lines: user_template t1 {, description "d", capability c{, p
     * = 4, }, };. A capability without parameters is followed by a bare newline.
     */
    public String getUserTemplateText() {
        final StringBuffer sb = new StringBuffer();
        sb.append("user_template " + this.userTemplateName + " {\n");
        if (this.userTemplateDescription != null) {
            sb.append("description \"" + this.userTemplateDescription + "\"\n");
        }
        int size = 0;
        if (this.capabilityList != null) {
            size = this.capabilityList.size();
        }
        if (size > 0) {
            for (int i = 0; i < this.capabilityList.size(); ++i) {
                final SelectedCapability selectedCapability = (SelectedCapability)this.capabilityList.get(i);
                sb.append("capability " + selectedCapability.getCapabilityName());
                final HashMap allParameters = selectedCapability.getAllParameters();
                if (allParameters != null && allParameters.size() > 0) {
                    sb.append("{\n");
                    // Keys come from a HashMap, so parameter lines may appear in any order.
                    final Set<String> keySet = allParameters.keySet();
                    final Vector<String> vector = new Vector<String>();
                    for (final String s : keySet) {
                        final Parameter parameter = (Parameter)allParameters.get(s);
                        final Object valueObject = parameter.getValueObject();
                        sb.append(s + " = ");
                        final int type = parameter.getType();
                        // Type 2 values are written in quotes, and every other type is written
                        // bare.
                        if (type == 1) {
                            sb.append(valueObject + "\n");
                        }
                        else if (type == 2) {
                            sb.append("\"" + valueObject + "\" \n");
                        }
                        else {
                            sb.append(valueObject + "\n");
                        }
                    }
                    sb.append("}\n");
                }
                else {
                    sb.append("\n");
                }
            }
        }
        // A rules block is added only when the user-set rules text is non-blank.
        final String string = AllocatorHelper.getUserSetRules(this.ruleModel).toString();
        if (string != null && !string.trim().equals("")) {
            sb.append("rules { \n");
            sb.append(string + "\n");
            sb.append("}\n");
        }
        sb.append("};\n");
        return sb.toString();
    }

    static {
        // Loaded once at class initialization. bundle supplies the localized error messages, and
        // pbundle supplies the property keys used in property sets.
        VolumeCreationData.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        VolumeCreationData.pbundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    }
}
