/*
 * Declares getters for a volume request's size, name, disk group, storage pool, capability and
 * template lists, rule model and user template name.
 */
package vrts.salloc.volume;

import java.util.ArrayList;

import vrts.salloc.rule.RuleModel;

public interface IVolumeCreationData {
    public long getVolumeSize();
    public String getVolumeName();
    public String getDiskGroupName();
    public String getStoragePoolName();
    public ArrayList getCapabilityList();
    public ArrayList getTemplateList();
    public RuleModel getRuleModel();
    public String getUserTemplateName();
}
