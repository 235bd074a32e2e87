/*
 * Holds the parameters for creating one volume (size, column, mirror and stripe settings, names,
 * selected capabilities, rules, templates, storage and plexes) and checks many of them as they are
 * set. The full constructor and most setters run range and name checks and throw
 * IllegalArgumentException with a message from the localized bundle on failure. The disk group,
 * pool, capability and template checks also consult the optional CapabilityModel when one is
 * present; the model is transient, so a deserialized copy skips those checks until a model is set
 * again. fromPropertySet and fromUserTemplatePropertySet rebuild an instance from a PropertySet
 * whose key names come from the properties bundle, going through the validating setters.
 * toPropertySet writes the core fields back, and getUserTemplateText renders the template name,
 * description, capabilities and rules as user_template text.
 */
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

public class VolumeCreationData implements Serializable, IVolumeCreationData
{
    /**
     * Supplies the localized message for every IllegalArgumentException thrown here; it is loaded
     * once in the static block.
     */
    private static transient AllocatorResource bundle;
    /**
     * Supplies the property key names used to read and write PropertySets, so the keys are set by
     * the AllocatorProperties bundle, not by this code.
     */
    private static transient ResourceBundle pbundle;
    /**
     * Zero until set; a zero size fails validateVolumeSize, so an instance from the default
     * constructor holds a size that no setter would accept.
     */
    private long volumeSize = 0L;
    /**
     * This default and the next two stay in place after the default constructor, and after
     * fromPropertySet when the matching property is absent; the shorter constructors pass 1, 1 and
     * 65536 explicitly.
     */
    private long numColumns = 1L;
    private int numMirrors = 1;
    private long stripeWidth = 65536L;
    private String volumeName;
    private String volumeDescription;
    private String diskGroupName;
    private String storagePoolName;
    /**
     * Holds SelectedCapability elements; validateVolumeCapabilities and getUserTemplateText cast
     * each element, so an element of another type throws ClassCastException there.
     */
    private ArrayList capabilityList;
    private RuleModel ruleModel;
    private String userTemplateName;
    private String userTemplateDescription;
    /**
     * Elements are checked by their toString value against the model in setTemplateList.
     */
    private ArrayList templateList;
    private ArrayList storageList;
    /**
     * No constructor initializes this list, so it stays null until setExcludedStorageList is
     * called.
     */
    private ArrayList excludedStorageList;
    /**
     * Filled with PlexObject entries by getLogsFromPropertySet.
     */
    private ArrayList volumePlexes;
    /**
     * Transient, so a deserialized instance has no model and every model-backed check passes
     * without lookup until setCapabilityModel is called.
     */
    private transient CapabilityModel capabilityModel;

    /**
     * Runs no validation and leaves every list, every name and the model null; both property-set
     * factories start from this and then go through the setters.
     */
    public VolumeCreationData() {
    }

    /**
     * Passes nulls down the chain; the full constructor turns null lists into empty ones, and a
     * null user template name passes validation.
     */
    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final CapabilityModel capabilityModel) {
        this(volumeSize, volumeName, diskGroupName, storagePoolName, null, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final CapabilityModel capabilityModel) {
        this(volumeSize, volumeName, diskGroupName, storagePoolName, capabilityList, ruleModel, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final ArrayList templateList, final CapabilityModel capabilityModel) {
        this(volumeSize, volumeName, diskGroupName, storagePoolName, capabilityList, ruleModel, null, templateList, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final String userTemplateName, final ArrayList templateList, final ArrayList storageList, final CapabilityModel capabilityModel) {
        // Supplies one column, one mirror and a stripe width of 65536 for callers that give none.
        this(volumeSize, 1, 1, 65536L, volumeName, diskGroupName, storagePoolName, capabilityList, ruleModel, userTemplateName, templateList, storageList, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final int numColumns, final int numMirrors, final long stripeWidth, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final String userTemplateName, final ArrayList templateList, final ArrayList storageList, final CapabilityModel capabilityModel) {
        // Widens numColumns to long, sets the description to an empty string and passes no plexes.
        this(volumeSize, numColumns, numMirrors, stripeWidth, volumeName, "", diskGroupName, storagePoolName, capabilityList, ruleModel, userTemplateName, templateList, storageList, null, capabilityModel);
    }

    public VolumeCreationData(final long volumeSize, final long numColumns, final int numMirrors, final long stripeWidth, final String volumeName, final String volumeDescription, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final String userTemplateName, final ArrayList templateList, final ArrayList storageList, final ArrayList volumePlexes, final CapabilityModel capabilityModel) {
        // The model is stored before validateData so the disk group, pool and capability checks
        // can consult it; moving this below the check would let those checks pass without lookup.
        this.capabilityModel = capabilityModel;
        // Description, template list, storage list and plexes are not checked here and are stored
        // as given.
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
        // Null lists become new empty lists, so right after construction the getters for these
        // four lists do not return null; a non-null list is kept by reference.
        if (capabilityList != null) {
            this.capabilityList = capabilityList;
        } else {
            this.capabilityList = new ArrayList();
        }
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
     * Rejects zero and negative sizes: 0 throws, 1 is stored.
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

    /**
     * Requires a non-null, non-blank name holding at least one letter or digit.
     */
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
        // Null and blank names throw; other names are checked by the model when one is set.
        if (!this.validateDiskGroupName(diskGroupName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_DISK_GROUP_NAME"));
        }
        this.diskGroupName = diskGroupName;
    }

    @Override
    public ArrayList getCapabilityList() {
        return this.capabilityList;
    }

    public void setCapabilityList(final ArrayList capabilityList, final String diskGroupName) {
        // Checked against the disk group passed in, not the stored diskGroupName; a null or empty
        // group lets any list pass without the per-capability model check.
        if (!this.validateVolumeCapabilities(capabilityList, diskGroupName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_CAPABILITY_LIST"));
        }
        this.capabilityList = capabilityList;
    }

    @Override
    public RuleModel getRuleModel() {
        return this.ruleModel;
    }

    public void setRuleModel(final RuleModel ruleModel) {
        // Stored without validation, null included.
        this.ruleModel = ruleModel;
    }

    public String getUserTemplateName() {
        return this.userTemplateName;
    }

    public void setUserTemplateName(final String userTemplateName) {
        // Null is allowed and clears the name; blank names and names with no letter or digit
        // throw.
        if (!this.validateUserTemplateName(userTemplateName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_USER_TEMPLATE_NAME"));
        }
        this.userTemplateName = userTemplateName;
    }

    public PropertySet toPropertySet() throws XError {
        // Writes only size, volume name, disk group, pool and, when set, the user template name.
        final PropertySet set = new PropertySet();
        // The size is wrapped as Uint64 and each string as UnicodeString; every key name comes
        // from pbundle.
        final Uint64 size = new Uint64(this.volumeSize);
        set.insert(VolumeCreationData.pbundle.getString("VolumeSize"), size, 0L);
        set.insert(VolumeCreationData.pbundle.getString("VolumeName"), new UnicodeString(this.volumeName), 0L);
        set.insert(VolumeCreationData.pbundle.getString("DiskGroupName"), new UnicodeString(this.diskGroupName), 0L);
        set.insert(VolumeCreationData.pbundle.getString("StoragePool"), new UnicodeString(this.storagePoolName), 0L);
        if (this.capabilityList != null) {}
        if (this.ruleModel != null) {}
        // Uses the same Name key that fromUserTemplatePropertySet reads the template name from.
        if (this.userTemplateName != null) {
            set.insert(VolumeCreationData.pbundle.getString("Name"), new UnicodeString(this.userTemplateName), 0L);
        }
        return set;
    }

    /**
     * Without a Name property it returns a blank default instance; otherwise it reads the name, an
     * optional description, the rules and, given an interface, the capabilities. Volume sizes,
     * counts and logs are not read.
     */
    public static VolumeCreationData fromUserTemplatePropertySet(final PropertySet set, final CapabilityInterface capabilityInterface) {
        final VolumeCreationData volumeCreationData = new VolumeCreationData();
        final Property nameProperty = set.getProperty(VolumeCreationData.pbundle.getString("Name"));
        if (nameProperty == null) {
            return volumeCreationData;
        }
        // Goes through the validating setter, so a blank name or one with no letter or digit
        // throws IllegalArgumentException instead of returning.
        volumeCreationData.setUserTemplateName(nameProperty.getValue().toString());
        final Property descriptionProperty = set.getProperty(VolumeCreationData.pbundle.getString("Description"));
        if (descriptionProperty != null) {
            final Object description = descriptionProperty.getValue();
            if (description != null) {
                volumeCreationData.setUserTemplateDescription(description.toString());
            }
        }
        // A rule parse failure is printed and leaves the rule model null; loading still continues
        // with the capabilities.
        getRulesFromPropertySet(volumeCreationData, set);
        if (capabilityInterface != null) {
            getCapabilitiesFromPropertySet(volumeCreationData, set, capabilityInterface);
        }
        return volumeCreationData;
    }

    private static void getRulesFromPropertySet(final VolumeCreationData volumeCreationData, final PropertySet set) {
        // The Rules value must be a Vector or the cast throws; each element is copied into a list
        // for AllocatorRuleParser, and a missing key, null value or empty vector leaves the rule
        // model untouched.
        final Property rulesProperty = set.getProperty(VolumeCreationData.pbundle.getString("Rules"));
        if (rulesProperty != null) {
            final Vector rules = (Vector)rulesProperty.getValue();
            if (rules != null) {
                final AllocatorRuleParser allocatorRuleParser = new AllocatorRuleParser();
                final ArrayList<Object> ruleList = new ArrayList<Object>();
                final Iterator<Object> iterator = rules.iterator();
                while (iterator.hasNext()) {
                    ruleList.add(iterator.next());
                }
                if (ruleList.size() > 0) {
                    RuleModel parsedModel = null;
                    try {
                        parsedModel = allocatorRuleParser.parse(ruleList);
                        // Reached only when parse returns without throwing, so a bad rule leaves
                        // the earlier model (null on a fresh instance) in place.
                        volumeCreationData.setRuleModel(parsedModel);
                    }
                    catch (InvalidRuleException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    private static void getCapabilitiesFromPropertySet(final VolumeCreationData volumeCreationData, final PropertySet set, final CapabilityInterface capabilityInterface) {
        // Entries lacking a Name property are skipped; known names become SelectedCapability
        // objects with their root capabilities and parameters, and unknown names become
        // placeholders.
        final Property capabilitiesProperty = set.getProperty(VolumeCreationData.pbundle.getString("Capabilities"));
        if (capabilitiesProperty != null) {
            final Vector capabilitySets = (Vector)capabilitiesProperty.getValue();
            if (capabilitySets != null) {
                final ArrayList capabilities = new ArrayList();
                final Iterator<PropertySet> iterator = (Iterator<PropertySet>)capabilitySets.iterator();
                while (iterator.hasNext()) {
                    final PropertySet capabilitySet = iterator.next();
                    final Property nameProperty = capabilitySet.getProperty(VolumeCreationData.pbundle.getString("Name"));
                    if (nameProperty == null) {
                        continue;
                    }
                    final String capabilityName = nameProperty.getValue().toString();
                    final Capability capability = capabilityInterface.getCapability(capabilityName);
                    if (capability == null) {
                        // An unknown name keeps its place in the list as a placeholder with an
                        // empty second argument and an empty root list; setIsImplemented is not
                        // called for it and its parameters are not read.
                        capabilities.add(new SelectedCapability(new Capability(capabilityName, ""), new ArrayList()));
                    }
                    else {
                        final ArrayList rootCapabilities = capabilityInterface.getRootCapability(capabilityName);
                        final SelectedCapability selectedCapability = new SelectedCapability(capability, rootCapabilities);
                        // setIsImplemented(true) is called only for capabilities the interface
                        // resolves, which matters later because validateVolumeCapabilities rejects
                        // any capability that is not implemented.
                        selectedCapability.setIsImplemented(true);
                        final Property parametersProperty = capabilitySet.getProperty(VolumeCreationData.pbundle.getString("Parameters"));
                        if (parametersProperty != null) {
                            // Keyed by parameter name, so two parameter sets with the same name
                            // leave only the later one.
                            final HashMap<String, Parameter> parameters = new HashMap<String, Parameter>();
                            final Vector parameterSets = (Vector)parametersProperty.getValue();
                            if (parameterSets != null) {
                                final Iterator<PropertySet> parameterIterator = (Iterator<PropertySet>)parameterSets.iterator();
                                while (parameterIterator.hasNext()) {
                                    final Parameter parameter = Parameter.fromPropertySet(parameterIterator.next());
                                    parameters.put(parameter.getParameterName(), parameter);
                                }
                                // Called only when the Parameters value is a non-null Vector;
                                // otherwise setAllParameters is not called for this capability.
                                selectedCapability.setAllParameters(parameters);
                            }
                        }
                        capabilities.add(selectedCapability);
                    }
                }
                // The empty disk group name makes validateVolumeCapabilities return true without
                // consulting the model, so the list is stored as built, even if empty, replacing
                // any earlier list.
                volumeCreationData.setCapabilityList(capabilities, "");
            }
        }
    }

    private static void getLogsFromPropertySet(final VolumeCreationData volumeCreationData, final PropertySet set) {
        // Replaces volumePlexes with the PlexObjects built from the Logs vector, dropping entries
        // for which PlexObject.fromPropertySet returns null; a missing key or null vector leaves
        // volumePlexes unchanged.
        final Property logsProperty = set.getProperty(VolumeCreationData.pbundle.getString("Logs"));
        if (logsProperty != null) {
            final Vector logSets = (Vector)logsProperty.getValue();
            if (logSets != null) {
                final ArrayList plexes = new ArrayList();
                final Iterator<PropertySet> iterator = (Iterator<PropertySet>)logSets.iterator();
                while (iterator.hasNext()) {
                    final PlexObject plex = PlexObject.fromPropertySet(iterator.next());
                    if (plex != null) {
                        plexes.add(plex);
                    }
                }
                volumeCreationData.setVolumePlexes(plexes);
            }
        }
    }

    /**
     * Name is required, otherwise a blank default instance is returned; each other scalar is
     * optional and, when present, goes through its validating setter. Disk group and pool are not
     * read, so they stay null.
     */
    public static VolumeCreationData fromPropertySet(final PropertySet set, final CapabilityInterface capabilityInterface) {
        final VolumeCreationData volumeCreationData = new VolumeCreationData();
        final Property nameProperty = set.getProperty(VolumeCreationData.pbundle.getString("Name"));
        if (nameProperty == null) {
            return volumeCreationData;
        }
        // Throws IllegalArgumentException for a blank name or one with no letter or digit.
        volumeCreationData.setVolumeName(nameProperty.getValue().toString());
        final Property commentProperty = set.getProperty(VolumeCreationData.pbundle.getString("Comment"));
        if (commentProperty != null) {
            final Object comment = commentProperty.getValue();
            if (comment != null) {
                volumeCreationData.setVolumeDescription(comment.toString());
            }
        }
        final Property lengthProperty = set.getProperty(VolumeCreationData.pbundle.getString("Length"));
        if (lengthProperty != null) {
            final Object length = lengthProperty.getValue();
            if (length != null) {
                // Length must hold a Uint64 or the cast throws ClassCastException; a zero length
                // throws IllegalArgumentException through setVolumeSize.
                volumeCreationData.setVolumeSize(((Uint64)length).longValue());
            }
        }
        final Property numColumnsProperty = set.getProperty(VolumeCreationData.pbundle.getString("NumColumns"));
        if (numColumnsProperty != null) {
            final Object numColumns = numColumnsProperty.getValue();
            if (numColumns != null) {
                // NumColumns and StripeWidth are read as Uint64 and NumMirrors as Uint32; absent
                // values keep the defaults of 1, 65536 and 1.
                volumeCreationData.setNumColumns(((Uint64)numColumns).longValue());
            }
        }
        final Property stripeWidthProperty = set.getProperty(VolumeCreationData.pbundle.getString("StripeWidth"));
        if (stripeWidthProperty != null) {
            final Object stripeWidth = stripeWidthProperty.getValue();
            if (stripeWidth != null) {
                volumeCreationData.setStripeWidth(((Uint64)stripeWidth).longValue());
            }
        }
        final Property numMirrorsProperty = set.getProperty(VolumeCreationData.pbundle.getString("NumMirrors"));
        if (numMirrorsProperty != null) {
            final Object numMirrors = numMirrorsProperty.getValue();
            if (numMirrors != null) {
                volumeCreationData.setNumMirrors(((Uint32)numMirrors).intValue());
            }
        }
        // Logs, rules and capabilities each read their own key; capabilities need the interface to
        // resolve names, so a null interface leaves the capability list null.
        getLogsFromPropertySet(volumeCreationData, set);
        getRulesFromPropertySet(volumeCreationData, set);
        if (capabilityInterface != null) {
            getCapabilitiesFromPropertySet(volumeCreationData, set, capabilityInterface);
        }
        return volumeCreationData;
    }

    /**
     * Checks run in order and stop at the first failure. diskGroupName is also the
     * scope for the pool and capability checks.
     */
    private boolean validateData(final long volumeSize, final long numColumns, final int numMirrors, final long stripeWidth, final String volumeName, final String diskGroupName, final String storagePoolName, final ArrayList capabilityList, final RuleModel ruleModel, final String userTemplateName) {
        // Example: size 10, columns 1, mirrors 1, stripe 65536, name "vol1", group "dg1" and a
        // null pool pass every check up to the group and then fail at validateStoragePoolName, so
        // the constructor throws.
        return this.validateVolumeSize(volumeSize) && this.validateNumColumns(numColumns) && this.validateNumMirrors(numMirrors) && this.validateStripeWidth(stripeWidth) && this.validateVolumeName(volumeName) && this.validateDiskGroupName(diskGroupName) && this.validateStoragePoolName(storagePoolName, diskGroupName) && this.validateVolumeCapabilities(capabilityList, diskGroupName) && this.validateUserTemplateName(userTemplateName);
    }

    private boolean validateVolumeSize(final long volumeSize) {
        boolean isValid = false;
        // Zero is rejected here, while columns, mirrors and stripe width accept zero.
        if (volumeSize > 0L) {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateNumColumns(final long numColumns) {
        boolean isValid = false;
        // Only negatives are rejected, so 0 columns passes.
        if (numColumns >= 0L) {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateNumMirrors(final int numMirrors) {
        boolean isValid = false;
        if (numMirrors >= 0) {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateStripeWidth(final long stripeWidth) {
        boolean isValid = false;
        if (stripeWidth >= 0L) {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateVolumeName(final String volumeName) {
        if (volumeName != null) {
            // trim makes a name of only spaces count as blank; a non-blank name must then pass
            // isAlphaNumeric.
            if (volumeName.trim().equals("")) {
                return false;
            }
            return this.isAlphaNumeric(volumeName);
        } else {
            return false;
        }
    }

    private boolean validateUserTemplateName(final String userTemplateName) {
        if (userTemplateName != null) {
            if (userTemplateName.trim().equals("")) {
                return false;
            }
            return this.isAlphaNumeric(userTemplateName);
        } else {
            // Null means no user template and is valid, unlike a null volume name.
            return true;
        }
    }

    /**
     * Returns true if any character is a letter or digit, so "vol_1" and "_a" pass while "___" and
     * "--" fail; other characters are allowed anywhere.
     */
    private boolean isAlphaNumeric(final String name) {
        boolean hasLetterOrDigit = false;
        for (final char c : name.toLowerCase().toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                hasLetterOrDigit = true;
            }
        }
        return hasLetterOrDigit;
    }

    private boolean validateDiskGroupName(final String diskGroupName) {
        boolean isValid = false;
        if (diskGroupName != null) {
            if (diskGroupName.trim().equals("")) {
                isValid = false;
            } else if (this.capabilityModel != null) {
                isValid = this.capabilityModel.isValidDiskGroupName(diskGroupName);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Null is rejected, but a blank name is accepted. A non-blank name is checked against disk
     * group diskGroupName when a model is present, and accepted otherwise.
     */
    private boolean validateStoragePoolName(final String storagePoolName, final String diskGroupName) {
        if (storagePoolName != null) {
            if (storagePoolName.trim().equals("")) {
                return true;
            }
            if (this.capabilityModel != null) {
                return this.capabilityModel.isValidStoragePoolName(storagePoolName, diskGroupName);
            }
        } else {
            return false;
        }
        return true;
    }

    private boolean validateVolumeCapabilities(final ArrayList capabilityList, final String diskGroupName) {
        if (capabilityList != null) {
            // Capabilities are checked only when there is a non-empty disk group and a model;
            // otherwise any list passes, and an empty list always passes.
            if (diskGroupName != null && !diskGroupName.equals("")) {
                if (this.capabilityModel != null) {
                    for (final Object next : capabilityList) {
                        final SelectedCapability selectedCapability = (SelectedCapability)next;
                        // Each entry must be both valid in the group and marked implemented; the
                        // first entry that fails either test rejects the whole list.
                        if (!this.capabilityModel.isValidCapability(selectedCapability.getCapabilityName(), diskGroupName) || !selectedCapability.isIsImplemented()) {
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

    public void setStoragePoolName(final String storagePoolName, final String diskGroupName) {
        // The pool is checked against the disk group passed in, not the stored one.
        if (!this.validateStoragePoolName(storagePoolName, diskGroupName)) {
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
        // Checks against the stored diskGroupName, so when a model is present the disk group
        // should be set before the template list.
        if (!this.validateStorageTemplateList(templateList, this.diskGroupName)) {
            throw new IllegalArgumentException(VolumeCreationData.bundle.getString("INVALID_VALUE_FOR_STORAGE_TEMPLATE_NAME"));
        }
        this.templateList = templateList;
    }

    private boolean validateStorageTemplateList(final ArrayList templateList, final String diskGroupName) {
        // With no model, as after the default constructor, any names pass.
        if (templateList != null && this.capabilityModel != null) {
            for (final Object next : templateList) {
                // Each element's toString value is the template name looked up; the first unknown
                // name fails the whole list.
                if (!this.capabilityModel.isValidStorageTemplateName(next.toString(), diskGroupName)) {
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
        // Unlike the constructor, this stores a null list as null.
        this.storageList = storageList;
    }

    public long getNumColumns() {
        return this.numColumns;
    }

    public void setNumColumns(final long numColumns) {
        // Zero columns are accepted; only negatives throw.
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

    public String getUserTemplateText() {
        // Builds the user_template block: a description line if one is set, one line per
        // capability with a braced parameter block when it has parameters, then a rules block when
        // the rule text is non-blank, and a closing "};".
        final StringBuffer sb = new StringBuffer();
        // A null template name is appended as the text null.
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
                // Example: capability "c" with one type 2 parameter p whose value is v yields the
                // lines "capability c{", "p = \"v\" " and "}".
                sb.append("capability " + selectedCapability.getCapabilityName());
                final HashMap allParameters = selectedCapability.getAllParameters();
                if (allParameters != null && allParameters.size() > 0) {
                    sb.append("{\n");
                    final Set<String> keySet = allParameters.keySet();
                    final Vector<String> vector = new Vector<String>();
                    // Parameters are written in HashMap iteration order, which need not match
                    // insertion order.
                    for (final String parameterName : keySet) {
                        final Parameter parameter = (Parameter)allParameters.get(parameterName);
                        final Object valueObject = parameter.getValueObject();
                        sb.append(parameterName + " = ");
                        final int type = parameter.getType();
                        // Type 2 values are wrapped in quotes; type 1 and every other type are
                        // written bare.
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
                    // A capability without parameters still ends its own line.
                    sb.append("\n");
                }
            }
        }
        // The rule model is turned into rule text by AllocatorHelper; the rules block is added
        // only when that text is non-blank after trimming.
        final String userSetRules = AllocatorHelper.getUserSetRules(this.ruleModel).toString();
        if (userSetRules != null && !userSetRules.trim().equals("")) {
            sb.append("rules { \n");
            sb.append(userSetRules + "\n");
            sb.append("}\n");
        }
        sb.append("};\n");
        return sb.toString();
    }

    static {
        // Both bundles load when the class is initialized; if ResourceBundle.getBundle cannot find
        // AllocatorProperties it throws, and the class fails to initialize.
        VolumeCreationData.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        VolumeCreationData.pbundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    }
}
