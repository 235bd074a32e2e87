/*
 * Holds one file system migration policy, with its names, volume indexes and rule arrays, plus
 * static helpers that send configuration requests to a management object and read its replies.
 * Each request builds an ISISOperation with an operation code, the ObjectId of the shared idobj,
 * an interface GUID and usually one keyed property of type 7 holding UnicodeString arguments. It
 * dispatches through idobj and then reads the answer from a named property on idobj. The parent
 * dialog, idobj, the latest operation, property and response, and the component volume table are
 * static, so idobj must be set first, by the dialog form of GetPolicies or by GetIdObject. Each
 * request overwrites the previous operation and response. GetPolicies fetches policy names and
 * then each policy's flat rule list, and copyObject and equals let callers keep and compare an
 * edited copy.
 */
package vrts.migcfg;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * Instance fields describe one policy, while the static fields are shared by every instance and
 * every request method, so all callers see one idobj and one latest response.
 */
public class MigPolicy {
    /**
     * Name of the file system the policy belongs to; GetPolicies passes it to each MigRule it
     * builds and also sets it on that rule.
     */
    String fsname;
    String policyname;
    String srcvolume;
    /**
     * Long volume indexes taken by GetPolicies from the first rule whose source list is not empty;
     * it is the same Vector object that rule holds, not a copy.
     */
    Vector srcvolumeindex;
    String destvolume;
    /**
     * Filled the same way as srcvolumeindex, from the rules' destination lists.
     */
    Vector destvolumeindex;
    /**
     * Rules in the order the server listed them; copyObject and equals skip null slots but keep
     * them in place.
     */
    MigRule[] rules;
    /**
     * May stay null; copyObject copies it only when it is set.
     */
    MigRule[] oldrules;
    /**
     * Starts false in both constructors, and no method of this class changes it.
     */
    public boolean deleted;
    /**
     * Owner window for error messages; only the dialog form of GetPolicies sets it, so until then
     * it is null.
     */
    static JDialog parent;
    /**
     * m_changeOperation, m_size and m_op hold the request, its input property and the response of
     * the latest dispatch; every request method replaces them, so they are only meaningful right
     * after a call.
     */
    static ISISOperation m_changeOperation;
    static Property m_size;
    static OperationResponse m_op;
    /**
     * Object that every request except RescanFspro is sent to and whose named properties carry the
     * replies; it must be non-null before those requests run.
     */
    static IData idobj;
    /**
     * Two parallel Vectors: element 0 holds Long volume indexes and element 1 holds the volume
     * names at the same positions, as getVolume reads them.
     */
    static Vector compvolumes;

    /**
     * Leaves the names, volumes and index vectors null, so copyObject, which reads them, and
     * equals, which copies its argument, need those fields and rules set first.
     */
    public MigPolicy() {
        this.rules = null;
        this.oldrules = null;
        this.deleted = false;
    }

    /**
     * Starts with empty volume names and empty index vectors, which GetPolicies then fills from
     * the first rule whose lists are not empty.
     */
    public MigPolicy(final String fsname, final String policyname) {
        this.rules = null;
        this.oldrules = null;
        this.deleted = false;
        this.fsname = fsname;
        this.policyname = policyname;
        this.srcvolume = new String("");
        this.destvolume = new String("");
        this.srcvolumeindex = new Vector();
        this.destvolumeindex = new Vector();
    }

    /**
     * Replaces the shared volume table. The old Vector is cleared in place before it is dropped,
     * so any other holder of that same Vector sees it empty afterwards.
     */
    public static void setComponentVolumes(final Vector compvolumes) {
        if (vrts.migcfg.MigPolicy.compvolumes != null) {
            vrts.migcfg.MigPolicy.compvolumes.clear();
            vrts.migcfg.MigPolicy.compvolumes = null;
        }
        vrts.migcfg.MigPolicy.compvolumes = compvolumes;
    }

    /**
     * Stores parent and idobj for all later requests, asks for the policies of fsname and loads
     * the rules of each one. On a failed request it returns null and sets status to a single
     * false. When no policy is listed it returns null and leaves status untouched. Otherwise it
     * returns one MigPolicy per listed name, in list order.
     */
    static MigPolicy[] GetPolicies(final JDialog parent, final IData idobj, final String fsname, final Vector status) {
        vrts.migcfg.MigPolicy.parent = parent;
        vrts.migcfg.MigPolicy.idobj = idobj;
        MigPolicy[] policies = null;
        if (GetPolicies(fsname)) {
            // The request above leaves the policy names on idobj as a Vector of UnicodeString.
            final Vector policyNames = (Vector)vrts.migcfg.MigPolicy.idobj.getProperty("Policies").getValue();
            if (policyNames.size() > 0) {
                policies = new MigPolicy[policyNames.size()];
                for (int i = 0; i < policyNames.size(); ++i) {
                    final String policyName = new String(((UnicodeString)policyNames.elementAt(i)).toString());
                    policies[i] = new MigPolicy(fsname, policyName);
                    // Each policy's rules are read from the "Rules" property of idobj right after
                    // MigRule.GetRules for that policy, so this call must stay before the read
                    // below.
                    MigRule.GetRules(idobj, policies[i].fsname, policies[i].policyname);
                    final Vector ruleData = (Vector)vrts.migcfg.MigPolicy.idobj.getProperty("Rules").getValue();
                    int pos = 0;
                    final Vector ruleList = new Vector();
                    // Each rule is a flat run of strings: name, counted source indexes,
                    // counted destination indexes, then the remaining rule attributes.
                    while (ruleData.size() > pos) {
                        // Example: the run "r1","2","3","5","1","7" followed by eight attribute
                        // strings gives rule r1 with source indexes 3 and 5 and destination index
                        // 7. It uses 1+1+2+1+1+8 = 14 entries, so the next rule starts at pos 14.
                        // A count or number that is not decimal throws NumberFormatException, and
                        // a run cut short throws ArrayIndexOutOfBoundsException.
                        final String ruleName = ((UnicodeString)ruleData.elementAt(pos++)).toString();
                        final int srcCount = new Integer(((UnicodeString)ruleData.elementAt(pos++)).toString());
                        final Vector srcIndexes = new Vector();
                        for (int j = 0; j < srcCount; ++j) {
                            final long srcIndex = new Long(((UnicodeString)ruleData.elementAt(pos++)).toString());
                            srcIndexes.add(new Long(srcIndex));
                        }
                        final int destCount = new Integer(((UnicodeString)ruleData.elementAt(pos++)).toString());
                        final Vector destIndexes = new Vector();
                        for (int k = 0; k < destCount; ++k) {
                            final long destIndex = new Long(((UnicodeString)ruleData.elementAt(pos++)).toString());
                            destIndexes.add(new Long(destIndex));
                        }
                        // Only the first rule with a non-empty list sets the policy's indexes:
                        // with source lists [] and then [4], the second rule's [4] is kept and
                        // later rules change nothing.
                        if (null == policies[i].srcvolumeindex || 0 == policies[i].srcvolumeindex.size()) {
                            policies[i].srcvolumeindex = srcIndexes;
                        }
                        if (null == policies[i].destvolumeindex || 0 == policies[i].destvolumeindex.size()) {
                            policies[i].destvolumeindex = destIndexes;
                        }
                        final MigPolicy policy = policies[i];
                        // The eight trailing strings are read as two texts, two ints, two longs
                        // and two more ints, and passed to MigRule in that same order; reordering
                        // these reads shifts values into other constructor arguments.
                        final String attr1 = ((UnicodeString)ruleData.elementAt(pos++)).toString();
                        final String attr2 = ((UnicodeString)ruleData.elementAt(pos++)).toString();
                        final int intAttr1 = new Integer(((UnicodeString)ruleData.elementAt(pos++)).toString());
                        final int intAttr2 = new Integer(((UnicodeString)ruleData.elementAt(pos++)).toString());
                        final long longAttr1 = new Long(((UnicodeString)ruleData.elementAt(pos++)).toString());
                        final long longAttr2 = new Long(((UnicodeString)ruleData.elementAt(pos++)).toString());
                        final int intAttr3 = new Integer(((UnicodeString)ruleData.elementAt(pos++)).toString());
                        final MigRule migrule = new MigRule(idobj, policy.fsname, policy.policyname, ruleName, attr1, attr2, srcIndexes, destIndexes, intAttr1, intAttr2, longAttr1, longAttr2, intAttr3, new Integer(((UnicodeString)ruleData.elementAt(pos++)).toString()));
                        migrule.fsname = new String(policies[i].fsname);
                        ruleList.add(migrule);
                    }
                    // The array size equals the number of parsed rules, so a policy with no rule
                    // data gets an empty array rather than null, which copyObject and equals rely
                    // on.
                    policies[i].rules = new MigRule[ruleList.size()];
                    for (int l = 0; l < ruleList.size(); ++l) {
                        policies[i].rules[l] = (MigRule)ruleList.elementAt(l);
                    }
                }
                return policies;
            }
        }
        else {
            // Only a failed request resets status; callers read its single Boolean to tell this
            // case apart from an empty policy list, which also returns null.
            status.removeAllElements();
            status.add(new Boolean(false));
        }
        return policies;
    }

    /**
     * Asks the server to delete one policy, sending a two-element list of file system name then
     * policy name. It shows a message and returns false when the result code is non-zero or an
     * XError is thrown.
     */
    static boolean DeletePolicy(final String fsname, final String policyname) {
        boolean success = true;
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.DELETEPOLICY);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.deletePolicy));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.DELETEPOLICYKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            // Every request input in this class uses this same property type, 7.
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(fsname));
            value.add(new UnicodeString(policyname));
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            // A result of 0 means success; any other code is shown as the text I18NUtility finds
            // for its decimal string.
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
                success = false;
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.DELETEPOLICY"), xError, vrts.migcfg.MigPolicy.parent);
            success = false;
        }
        return success;
    }

    /**
     * Only sends the request; the dialog form of GetPolicies reads the names afterwards from the
     * "Policies" property. Returns false after showing a message on a non-zero result or an
     * XError.
     */
    static boolean GetPolicies(final String fsname) {
        boolean success = true;
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.GETPOLICIES);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.getPolicies));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.GETPOLICIESKEY);
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            // Unlike the other requests, the value here is a single UnicodeString, not a Vector.
            vrts.migcfg.MigPolicy.m_size.setValue(new UnicodeString(fsname));
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            // m_op is used only for its result code; the reply data is read later from idobj's
            // properties.
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
                success = false;
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.GETPOLICIES"), xError, vrts.migcfg.MigPolicy.parent);
            success = false;
        }
        return success;
    }

    /**
     * Creates a policy by name on the given file system, with the same two-element input and
     * failure handling as DeletePolicy.
     */
    static boolean AddPolicy(final String fsname, final String policyname) {
        boolean success = true;
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.ADDPOLICY);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.addPolicy));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.ADDPOLICYKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(fsname));
            value.add(new UnicodeString(policyname));
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
                success = false;
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.ADDPOLICY"), xError, vrts.migcfg.MigPolicy.parent);
            success = false;
        }
        return success;
    }

    /**
     * Returns the "DirExists" reply Vector for path. On a non-zero result it shows a message and
     * returns null, and on an XError it reports the error and returns null.
     */
    static Vector DirectoryExists(final String path) {
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.DIREXISTS);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.dirExists));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.DIREXISTSKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(path));
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
                return null;
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.DIREXISTS"), xError, vrts.migcfg.MigPolicy.parent);
            return null;
        }
        // The reply is read only after a successful dispatch, so a failure here never returns a
        // value left by an earlier call.
        return (Vector)vrts.migcfg.MigPolicy.idobj.getProperty("DirExists").getValue();
    }

    /**
     * Follows the DirectoryExists pattern and returns the "Directories" reply for path, or null on
     * failure.
     */
    static Vector GetDirectories(final String path) {
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.GETDIRECTORIES);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.getDirectories));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.GETDIRECTORIESKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(path));
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
                return null;
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.GETDIRECTORIES"), xError, vrts.migcfg.MigPolicy.parent);
            return null;
        }
        return (Vector)vrts.migcfg.MigPolicy.idobj.getProperty("Directories").getValue();
    }

    /**
     * Sends name in a one-element list. A non-zero result is shown in a message with no owner
     * window, and the method returns false only when an XError is thrown.
     */
    static boolean InitAnalyze(final String name) {
        boolean success = true;
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.INITANALYZE);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.initAnalyze));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.INITANALYZEKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(name));
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(null, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.INITANALYZE"), xError, vrts.migcfg.MigPolicy.parent);
            success = false;
        }
        return success;
    }

    /**
     * Sends name and a mode token: RELOCATEFILES when relocate is true, ANALYZEFILES otherwise.
     * Returns the "Analyze" reply, or null on a non-zero result or an XError.
     */
    static Vector StartAnalyze(final String name, final boolean relocate) {
        Vector result = null;
        boolean success = true;
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.ANALYZE);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.Analyze));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.ANALYZEKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(name));
            if (relocate) {
                value.add(new UnicodeString(MigCfgCommon.RELOCATEFILES));
            }
            else {
                value.add(new UnicodeString(MigCfgCommon.ANALYZEFILES));
            }
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(null, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
                success = false;
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.STARTANALYZE"), xError, vrts.migcfg.MigPolicy.parent);
            success = false;
        }
        if (success) {
            result = (Vector)vrts.migcfg.MigPolicy.idobj.getProperty("Analyze").getValue();
        }
        return result;
    }

    /**
     * Sends a five-element list of value1, value2 and value3, then PROCESSKILL or PROCESSALIVE
     * chosen by kill, then the mode token chosen by relocate; kill false and relocate true gives
     * [value1, value2, value3, PROCESSALIVE, RELOCATEFILES]. Returns the "AnalyzeStats" reply, or
     * null on failure.
     */
    static Vector AnalyzeStats(final String ignored, final String value1, final String value2, final String value3, final boolean kill, final boolean relocate) {
        Vector result = null;
        boolean success = true;
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.ANALYZESTATS);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.analyzeStats));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.ANALYZESTATSKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(value1));
            value.add(new UnicodeString(value2));
            value.add(new UnicodeString(value3));
            if (kill) {
                value.add(new UnicodeString(MigCfgCommon.PROCESSKILL));
            }
            else {
                value.add(new UnicodeString(MigCfgCommon.PROCESSALIVE));
            }
            if (relocate) {
                value.add(new UnicodeString(MigCfgCommon.RELOCATEFILES));
            }
            else {
                value.add(new UnicodeString(MigCfgCommon.ANALYZEFILES));
            }
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(null, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
                success = false;
            }
        }
        catch (XError xError) {
            // A separate localized error text is used when relocate is true.
            String message = MigCfgUtility.getLocalString("MIGCFG.ERRORS.ANALYZESTATS");
            if (relocate) {
                message = MigCfgUtility.getLocalString("MIGCFG.ERRORS.ANALYZERELOCATESTATS");
            }
            XErrorHelper.processXError(message, xError, vrts.migcfg.MigPolicy.parent);
            success = false;
        }
        if (success) {
            result = (Vector)vrts.migcfg.MigPolicy.idobj.getProperty("AnalyzeStats").getValue();
        }
        return result;
    }

    /**
     * Asks the server to save the configuration under name; failures are only shown to the user,
     * and nothing is returned.
     */
    static void SaveConfiguration(final String name) {
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.SAVECONFIG);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.saveConfig));
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.SAVEKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(name));
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.SAVECONFIG"), xError, vrts.migcfg.MigPolicy.parent);
        }
    }

    /**
     * Looks up idobj from data when none is set yet, so this request can run before GetPolicies.
     * idobj must still be non-null after that lookup for the dispatch below.
     */
    static void StartMigrations(final IData data, final String name) {
        if (vrts.migcfg.MigPolicy.idobj == null) {
            GetIdObject(data);
        }
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.STARTMIGRATIONS);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", vrts.migcfg.MigPolicy.idobj.getId());
            final GUID guidObject = MigCfgCommon.getGUIDObject(vrts.migcfg.MigPolicy.idobj, MigCfgCommon.startMigrations);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", guidObject);
            final PropertySet set = new PropertySet();
            vrts.migcfg.MigPolicy.m_size = new Property();
            vrts.migcfg.MigPolicy.m_size.setKey(MigCfgCommon.STARTMIGRATIONSKEY);
            final Vector<UnicodeString> value = new Vector<UnicodeString>();
            vrts.migcfg.MigPolicy.m_size.setPropertyType(7);
            value.add(new UnicodeString(name));
            vrts.migcfg.MigPolicy.m_size.setValue(value);
            set.insert(vrts.migcfg.MigPolicy.m_size);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InputPropertySet", set);
            vrts.migcfg.MigPolicy.m_op = vrts.migcfg.MigPolicy.idobj.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), vrts.migcfg.MigPolicy.idobj));
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.STARTMIGRATIONS"), xError, vrts.migcfg.MigPolicy.parent);
        }
    }

    /**
     * Dispatches to the given data rather than idobj, sets no input property and looks up the
     * error text against data.
     */
    static void RescanFspro(final IData data) {
        try {
            vrts.migcfg.MigPolicy.m_changeOperation = new ISISOperation(0, MigCfgCommon.REFRESHFSPRO);
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("ObjectId", data.getId());
            GUID guid = null;
            try {
                // If the GUID cannot be built from the string, the exception is dropped and the
                // request goes out with a null InterfaceId.
                guid = new GUID(MigCfgCommon.rescanFspro);
            }
            catch (Exception ex) {}
            vrts.migcfg.MigPolicy.m_changeOperation.setOperationValue("InterfaceId", guid);
            vrts.migcfg.MigPolicy.m_op = data.callDispatch(vrts.migcfg.MigPolicy.m_changeOperation);
            if (vrts.migcfg.MigPolicy.m_op.getResult() != 0L) {
                JOptionPane.showMessageDialog(vrts.migcfg.MigPolicy.parent, I18NUtility.lookup(Long.toString(vrts.migcfg.MigPolicy.m_op.getResult()), data));
            }
        }
        catch (XError xError) {
            XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.RESCANFSPRO"), xError, vrts.migcfg.MigPolicy.parent);
        }
    }

    /**
     * Returns the shared table itself, not a copy, so changes the caller makes also reach
     * getVolume.
     */
    static Vector GetComponentVolumes(final String name) {
        return vrts.migcfg.MigPolicy.compvolumes;
    }

    /**
     * Scans the index list and returns the name at the matching position: indexes [3,5] with names
     * ["a","b"] give "b" for 5. It returns null without a match, and because the loop does not
     * stop at a match, a repeated index gives its last name. compvolumes must be set first.
     */
    public static String getVolume(final long index) {
        String volume = null;
        final Vector indexes = (Vector)vrts.migcfg.MigPolicy.compvolumes.elementAt(0);
        final Vector names = (Vector)vrts.migcfg.MigPolicy.compvolumes.elementAt(1);
        for (int i = 0; i < indexes.size(); ++i) {
            if (((Long)indexes.elementAt(i)).longValue() == index) {
                volume = (String)names.elementAt(i);
            }
        }
        return volume;
    }

    public void setSrcVolume(final String srcvolume) {
        this.srcvolume = srcvolume;
    }

    public void setDestVolume(final String destvolume) {
        this.destvolume = destvolume;
    }

    /**
     * Builds a separate policy whose rule arrays hold MigRule.copyObject copies, with null slots
     * kept in place, so edits to the copy's rules do not reach this one. The index Vectors are
     * duplicated with Vector.clone, which copies the list but shares its Long elements. rules must
     * be non-null, while oldrules may be null and then stays null in the copy.
     */
    public MigPolicy copyObject() {
        final MigPolicy migPolicy = new MigPolicy(this.fsname, this.policyname);
        migPolicy.srcvolume = new String(this.srcvolume);
        migPolicy.srcvolumeindex = (Vector)this.srcvolumeindex.clone();
        migPolicy.destvolume = new String(this.destvolume);
        migPolicy.destvolumeindex = (Vector)this.destvolumeindex.clone();
        migPolicy.rules = new MigRule[this.rules.length];
        for (int i = 0; i < this.rules.length; ++i) {
            if (this.rules[i] != null) {
                migPolicy.rules[i] = this.rules[i].copyObject();
            }
            else {
                migPolicy.rules[i] = (MigRule)null;
            }
        }
        if (this.oldrules != null) {
            migPolicy.oldrules = new MigRule[this.oldrules.length];
            for (int j = 0; j < this.oldrules.length; ++j) {
                if (this.oldrules[j] != null) {
                    migPolicy.oldrules[j] = this.oldrules[j].copyObject();
                }
                else {
                    migPolicy.oldrules[j] = (MigRule)null;
                }
            }
        }
        else {
            migPolicy.oldrules = null;
        }
        return migPolicy;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections calling equals(Object) do not
     * use it. It works on a copy of the argument, so emptying matched slots leaves the argument's
     * rules intact, and it compares only rules, not names or volumes. [A,B] against [A,B] matches
     * A at slot 0, skips the emptied slot and matches B, giving true; [A,B] against [B,A] fails at
     * the first comparison.
     */
    public boolean equals(final MigPolicy migPolicy) {
        boolean result = true;
        final MigPolicy copyObject = migPolicy.copyObject();
        for (int i = 0; i < this.rules.length; ++i) {
            if (this.rules[i] != null) {
                boolean matched = false;
                int j = 0;
                // Only the first remaining rule of the copy is compared; a match is consumed.
                while (j < copyObject.rules.length) {
                    if (copyObject.rules[j] != null) {
                        if (!this.rules[i].equalsAttributes(copyObject.rules[j])) {
                            matched = false;
                            break;
                        }
                        matched = true;
                        copyObject.rules[j] = null;
                        break;
                    }
                    else {
                        ++j;
                    }
                }
                if (!matched) {
                    result = false;
                    break;
                }
            }
        }
        // The result is true only when every non-null rule found a counterpart and every non-null
        // rule of the copy was consumed.
        int remaining = 0;
        for (int k = 0; k < copyObject.rules.length; ++k) {
            if (copyObject.rules[k] != null) {
                ++remaining;
            }
        }
        if (remaining == 0 && result) {
            result = true;
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * For each interface that data reports, calls getProviderForInterface and asks data's parent
     * container for objects of the class "VRTS_VXFS_MigCfg" with the interface built from
     * getPolicies. The last object found is stored in the shared idobj. If nothing is found or an
     * XError is thrown, idobj keeps its earlier value, possibly null, and that value is returned.
     */
    public static IData GetIdObject(final IData data) {
        GUID guid = null;
        try {
            // A GUID that cannot be built leaves guid null, and the container query runs with it.
            guid = new GUID(MigCfgCommon.getPolicies);
        }
        catch (Exception ex) {}
        try {
            final Vector queryInterfaces = data.queryInterfaces();
            if (queryInterfaces != null) {
                final Enumeration interfaceIds = queryInterfaces.elements();
                while (interfaceIds.hasMoreElements()) {
                    data.getProviderForInterface((GUID)interfaceIds.nextElement());
                    final Vector objectsByInterface = data.getParentContainer().getObjectsByInterface(guid, "VRTS_VXFS_MigCfg");
                    if (objectsByInterface != null) {
                        final Enumeration migCfgObjects = objectsByInterface.elements();
                        while (migCfgObjects.hasMoreElements()) {
                            vrts.migcfg.MigPolicy.idobj = (IData)migCfgObjects.nextElement();
                        }
                    }
                }
            }
        }
        catch (XError xError) {}
        return vrts.migcfg.MigPolicy.idobj;
    }

    static {
        vrts.migcfg.MigPolicy.parent = null;
        vrts.migcfg.MigPolicy.idobj = null;
        vrts.migcfg.MigPolicy.compvolumes = null;
    }
}
