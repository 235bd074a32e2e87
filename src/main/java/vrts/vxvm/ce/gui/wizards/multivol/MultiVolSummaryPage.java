/*
 * Final page of the multi-volume creation wizard: it shows a text summary of every volume in the
 * wizard model and, on Finish, submits the creation request. On each showing call, the page picks
 * one of two summary builders, depending on whether the model reports an allocator disk group, and
 * writes the result into the one text area built at construction. On Finish, a plain disk group
 * gets a single VmDiskGroupMultiVolCreate whose parallel per-volume arrays are filled by
 * prepareOperation and run through the wizard's action. An allocator disk group instead gets a
 * list of VolumeCreationData passed to the capability model's createStorageVolumes, and
 * AllocListener creates the file systems once that task reports success. actOnCancel is called at
 * the end of both paths.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocTaskNotificationListener;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class MultiVolSummaryPage extends DefaultSFWizardPage {
  public static final String PAGE_ID = "MultiVolSummaryPage"; //NOI18N
  /**
   * Created once by prepareSummaryPanel and overwritten on every showing call, so it always
   * reflects the model as it stands when the page appears.
   */
  private JTextArea summaryText;
  private static final String EMPTY = "";
  /**
   * Source of both the model that is summarised and the action that runs the non-allocator
   * operation.
   */
  private CreateMultiVolumeWizard parentWizard = null;

  public MultiVolSummaryPage(CreateMultiVolumeWizard wizard, String id) {

    super(wizard, id, FINISH_PAGE);
    setWelcomeMsg(VxVmCommon.resource.getText("CreateMultiVolWizard_SUMMARY_MSG"));
    // Must be assigned before prepareSummaryPanel runs, because that method reads the model
    // through this field.
    parentWizard = wizard;
    JPanel summary = prepareSummaryPanel();
    setUIPanel(summary);
    setSkipButtonFlags(1);
    setFinishButtonFlags(0);
  }

  /**
   * Rebuilds the summary on every visit, so changes made after going back to earlier pages show up
   * when this page is reached again.
   */
  public boolean showing() {

    setSkipButtonFlags(1);
    setNextButtonFlags(1);
    String summary = null;
    // The allocator summary lists capabilities and rules from each volume's VolumeCreationData;
    // the plain summary lists layout fields read directly from each Volume.
    if (parentWizard.getModel().isAllocatorDG()) {
      summary = prepareAllocSummaryString();
    } else {
      summary = prepareSummaryString();
    }
    summaryText.setText(summary);
    return super.showing();
  }

  public String actOnPrevious() {
    // Going back always jumps to this page id, whichever page came before.
    return "MultiVolumeCreationPage";
  }

  private JPanel prepareSummaryPanel() {

    JScrollPane summaryWindow = null;
    JPanel finalPanel = new JPanel(new BorderLayout());

    // The panel and the scroll pane get the same 250 by 375 preferred size, so the scroll pane
    // fills the panel.
    finalPanel.setPreferredSize(new Dimension(250, 375));
    finalPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));

    summaryText = new JTextArea();
    summaryWindow = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    summaryWindow.setPreferredSize(new Dimension(250, 375));

    StringBuffer summaryBuf = new StringBuffer();
    MultiVolumeWizardModel model = parentWizard.getModel();
    // The text area sits in the viewport, so a long summary scrolls in both directions only when
    // needed.
    summaryWindow.getViewport().add(summaryText);
    finalPanel.add(summaryWindow, BorderLayout.CENTER);

    return finalPanel;
  }

  /**
   * Writes a disk group header, then one numbered block per volume in model index order. The
   * fields printed depend on the layout code. The logging line of each layout has no newline of
   * its own; the newline comes from the file system block or from the closing blank line.
   */
  private String prepareSummaryString() {
    MultiVolumeWizardModel model = parentWizard.getModel();
    StringBuffer buf = new StringBuffer();
    int numOfVol = model.getVolumeCount();
    int type;
    boolean isMirrored;
    boolean isLogged;
    String YesString = MultiVolHelper.getResourceString("YES_ID");
    String NoString = MultiVolHelper.getResourceString("NO_ID");

    buf.append(MultiVolHelper.getResourceString("DISK_GROUP_ID")).append(": ").append(model.getDiskGroup().getName()).append('\n');
    buf.append(MultiVolHelper.getResourceString("VM_DISK_SELECT")).append('\n');
    buf.append('\n');
    for (int i = 0; i < numOfVol; i++) {

      Volume vol = model.getVolumeByIndex(i);
      // Numbering starts at 1, so the volume at index 0 is printed as "1. ".
      buf.append(String.valueOf(i + 1)).append(". ");
      buf.append(MultiVolHelper.getResourceString("VOLUME_NAME_ID")).append(": ").append(vol.getName()).append('\n');
      buf.append(MultiVolHelper.getResourceString("COMMENT_ID")).append(": ").append(vol.getComment()).append('\n');
      buf.append(MultiVolHelper.getResourceString("SIZE_ID")).append(": ").append(vol.getSize()).append(' ').append(vol.getSizeUnit())
                      .append('\n');
      type = vol.getLayout();
      // Layout codes 1 to 5 each print a different set of fields. Any other code prints no type,
      // column or logging lines, only name, comment, size and the optional file system block.
      switch (type) {
        case 1:
          buf.append(MultiVolHelper.getResourceString("TYPE_ID")).append(": ").append(VolType.toString(vol.getLayout())).
          append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
          buf.append(MultiVolHelper.getResourceString("COL_NUM_ID")).append(": ").append(String.valueOf(vol.getColumns())).
          append('\n');
          buf.append(MultiVolHelper.getResourceString("STRIPE_UNIT_ID")).append(": ").append(String.valueOf(vol.getStripeSize()))
                          .append('\n');
          isLogged = vol.getIsEnableLogging();
          buf.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(isLogged?YesString:NoString);
          break;

        case 2:
          isMirrored = vol.getIsMirrored();
          // For this layout, mirroring is shown as a prefix in front of the type name rather than
          // as a separate Mirrored line.
          buf.append(MultiVolHelper.getResourceString("TYPE_ID")).append(": ").
          append(isMirrored?MultiVolHelper.getResourceString("MIRRORED_ID") + " ":EMPTY).
          append(VolType.toString(vol.getLayout())).
          append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
          buf.append(MultiVolHelper.getResourceString("COL_NUM_ID")).append(": ").append(String.valueOf(vol.getColumns())).
          append('\n');
          buf.append(MultiVolHelper.getResourceString("STRIPE_UNIT_ID")).append(": ").append(String.valueOf(vol.getStripeSize()))
                          .append('\n');
          // The mirror count is printed only when the volume is mirrored, so a plain volume of
          // this layout shows no count.
          if (isMirrored) {
            buf.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(": ").append(vol.getMirrors()).append('\n');
          }
          buf.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(vol.getIsEnableLogging()?YesString:NoString);
          break;

        case 3:
          buf.append(MultiVolHelper.getResourceString("TYPE_ID")).append(": ").append(VolType.toString(vol.getLayout())).
          append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
          isMirrored = vol.getIsMirrored();
          buf.append(MultiVolHelper.getResourceString("MIRRORED_ID")).append(": ").append(isMirrored?YesString:NoString).
          append('\n');
          if (isMirrored) {
            buf.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(": ").append(vol.getMirrors()).append('\n');
          }
          isLogged = vol.getIsEnableLogging();
          buf.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(isLogged?YesString:NoString);
          break;

        case 4:
          buf.append(MultiVolHelper.getResourceString("TYPE_ID")).append(": ").append(VolType.toString(vol.getLayout())).
          append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
          buf.append(MultiVolHelper.getResourceString("COL_NUM_ID")).append(": ").append(String.valueOf(vol.getColumns())).
          append('\n');
          // Forced to true, so this layout always prints "Mirrored: Yes" plus the mirror count,
          // whatever the volume's own mirrored flag says.
          isMirrored = true;
          buf.append(MultiVolHelper.getResourceString("MIRRORED_ID")).append(": ").append(isMirrored?YesString:NoString).
          append('\n');
          if (isMirrored) {
            buf.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(": ").append(vol.getMirrors()).append('\n');
          }
          isLogged = vol.getIsEnableLogging();
          buf.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(isLogged?YesString:NoString);
          break;

        case 5:
          buf.append(MultiVolHelper.getResourceString("TYPE_ID")).append(": ").append(VolType.toString(vol.getLayout())).
          append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
          // Same forcing as the previous case, but this layout prints no column or stripe unit
          // lines.
          isMirrored = true;
          buf.append(MultiVolHelper.getResourceString("MIRRORED_ID")).append(": ").append(isMirrored?YesString:NoString).
          append('\n');
          if (isMirrored) {
            buf.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(": ").append(vol.getMirrors()).append('\n');
          }
          isLogged = vol.getIsEnableLogging();
          buf.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(isLogged?YesString:NoString);
          break;
      }

      // At this point the file system data is expected to still be the CreateFileSystemPanel.
      // actOnFinish and prepareOperation later replace it with the VxFileSystemCreate taken from
      // it.
      if (vol.isFSConfigured()) {
        VxFileSystemCreate fscreate = ((CreateFileSystemPanel)vol.getFSData()).getCreateOp();

        // This newline ends the logging line written by the switch.
        buf.append('\n');
        buf.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM")).append(": ").append(fscreate.getType()).
        append('\n');
        buf.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM_MOUNT")).append(": ");
        // The mount point is shown only when mounting was requested; otherwise the localized No
        // text appears in its place.
        if (fscreate.getMount_also()) {
          buf.append(fscreate.getMount_point());
        } else {
          buf.append(NoString);
        }
      }
      // A blank line separates volume blocks. Together with the newline above, it ends the last
      // field of the block.
      buf.append('\n').append('\n');
    }

    return buf.toString();
  }

  /**
   * Allocator version of the summary. Labels from AllocatorHelper are appended without the ": "
   * separator used by the other builder, and the disk group name is repeated in every volume block
   * instead of appearing once as a header.
   */
  private String prepareAllocSummaryString() {

    StringBuffer localBuf = new StringBuffer();
    StringBuffer collBuf;

    MultiVolumeWizardModel model = parentWizard.getModel();
    String NoString = MultiVolHelper.getResourceString("NO_ID");
    int numOfVol = model.getVolumeCount();

    for (int i = 0; i < numOfVol; i++) {

      Volume vol = model.getVolumeByIndex(i);
      VolumeCreationData volData = vol.getVolumeCreationData();
      localBuf.append(String.valueOf(i + 1)).append(". ");

      localBuf.append(AllocatorHelper.getLocalizedString("VOLUME_NAME")).append(vol.getName()).append('\n');
      localBuf.append(AllocatorHelper.getLocalizedString("VOLUME_SIZE")).append(vol.getSize()).append(' ').append(
                      vol.getSizeUnit()).append('\n');
      localBuf.append(AllocatorHelper.getLocalizedString("DISK_GROUP")).append(model.getDiskGroup().getName()).
      append("\n\n");

      // Each capability goes on its own line as its display name followed by its parameters in
      // brackets. Example: capability A with two parameters and capability B with none give
      // "A(p1,p2)" then "B". Parameter order follows the HashMap key set and is not fixed.
      ArrayList capabilityList = volData.getCapabilityList();
      collBuf = new StringBuffer();

      if (capabilityList != null) {
        for (Iterator iterator = capabilityList.iterator(); iterator.hasNext();) {
          SelectedCapability selectedCapability = (SelectedCapability)iterator.next();
          collBuf.append(selectedCapability.getDisplayName());
          HashMap htable = selectedCapability.getAllParameters();

          if (htable != null && htable.size() > 0) {
            Set paramNames = htable.keySet();
            collBuf.append("(");

            for (Iterator it = paramNames.iterator(); it.hasNext();) {
              Object param = it.next();
              // Each Parameter is appended through its string form and followed by a comma.
              collBuf.append((Parameter)htable.get(param)).append(",");
            }
            // Drops the trailing comma. The size check above ensures at least one parameter was
            // written.
            collBuf.deleteCharAt(collBuf.length() - 1);
            collBuf.append(")");

          }
          collBuf.append("\n");
        }
        // Removes the final newline. The size guard matters because an empty list leaves collBuf
        // empty, and deleteCharAt(-1) would throw.
        if (capabilityList.size() > 0) {
          collBuf.deleteCharAt(collBuf.length() - 1);
        }
      }

      localBuf.append(AllocatorHelper.getLocalizedString("SELECTED_CAPABILITIES")).append(collBuf).append("\n\n");

      String volumeRule = AllocatorHelper.getSelRule(volData.getRuleModel());
      // The rule section is added only when the selected rule text is non-blank.
      if (volumeRule != null && !volumeRule.trim().equals("")) {
        localBuf.append(AllocatorHelper.getLocalizedString("RULE_SELECTION")).append(AllocatorHelper.getSelRule(volData
                        .getRuleModel())).append("\n\n");

      }

      // Same file system block as the plain summary, with the same expectation that the data is
      // still the panel.
      if (vol.isFSConfigured()) {
        VxFileSystemCreate fscreate = ((CreateFileSystemPanel)vol.getFSData()).getCreateOp();
        localBuf.append('\n');
        localBuf.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM")).append(": ").append(fscreate.getType())
                        .append('\n');
        localBuf.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM_MOUNT")).append(": ");
        if (fscreate.getMount_also()) {
          localBuf.append(fscreate.getMount_point());
        } else {
          localBuf.append(NoString);
        }
      }
      localBuf.append('\n').append('\n');
    }

    return localBuf.toString();
  }

  /**
   * Submits the creation request and then calls actOnCancel, whether the request succeeded or
   * failed.
   */
  public void actOnFinish() {

    MultiVolumeWizardModel model = parentWizard.getModel();
    int numOfVol = model.getVolumeCount();
    ArrayList allocVolList = null;
    // allocVolList stays null on the non-allocator path, which is what skips the submission block
    // further down.
    if (model.isAllocatorDG()) {
      allocVolList = new ArrayList(numOfVol);
      for (int i = 0; i < numOfVol; i++) {
        Volume vol = null;
        vol = model.getVolumeByIndex(i);
        // Replaces the panel with the VxFileSystemCreate it produced. AllocListener later casts
        // getFSData to VxFileSystemCreate, so this swap must happen before the task completes.
        if (vol.isFSConfigured()) {
          VxFileSystemCreate fsCreataData = ((CreateFileSystemPanel)vol.getFSData()).getCreateOp();
          vol.unsetFSData();
          vol.setFSData(fsCreataData);
        }
        VolumeCreationData volData = vol.getVolumeCreationData();
        // Builds a fresh request from the Volume's own size in bytes, name and comment and the
        // model's disk group name, plus the layout and storage settings kept in the stored
        // VolumeCreationData. Adding at index i keeps the list in model order.
        allocVolList.add(i, new VolumeCreationData(vol.getSizeInBytes(), 
                                                   volData.getNumColumns(), 
                                                   volData.getNumMirrors(), 
                                                   volData.getStripeWidth(), 
                                                   vol.getName(), vol.getComment(), 
                                                   model.getDiskGroup().getName(), 
                                                   volData.getStoragePoolName(), 
                                                   volData.getCapabilityList(), 
                                                   volData.getRuleModel(), 
                                                   volData.getUserTemplateName(), 
                                                   volData.getTemplateList(), 
                                                   volData.getStorageList(), 
                                                   volData.getVolumePlexes(), 
                                                   volData.getCapabilityModel()));
      }
    } else {
      // prepareOperation returns null if filling the operation throws.
      VmDiskGroupMultiVolCreate setOperation = prepareOperation();

      parentWizard.getAction().setOperation(setOperation);
      try {
        parentWizard.getAction().doOperation();
      } catch (XError ex) {
        // Failures here are only logged; no dialog is shown before actOnCancel runs.
        Bug.log(ex.getErrorNumber() + " :: " + ex.getErrorCode() + " :: " + ex.getErrorDescription());
      }

    }
    if (allocVolList != null) {
      AllocListener l = null;
      try {
        IContainer container =  model.getDiskGroup().getIData().getParentContainer();
        AllocTaskNotificationListener.getInstance(container);
        // The listener looks entries up in this map by the created volume's name.
        Map volumeList = model.getVolumeList();
        // The listener is built with a null task and registered before createStorageVolumes runs,
        // so a fast completion event still reaches it. Any event that arrives before setTaskId
        // is ignored.
        l = new AllocListener(null, volumeList, container);
        AllocTaskNotificationListener.getInstance(container).addAllocTaskEventListener(l);
        VxObjID createStorageVolumes = parentWizard.getModel().getCapabilityModel().
        createStorageVolumes(allocVolList);
        // The task id becomes known only when createStorageVolumes returns, so it is set after
        // registration.
        l.setTaskId(createStorageVolumes);
      } catch (XError e) {
        // l is still null if the AllocListener constructor threw. Otherwise cleanUp unregisters it
        // so it does not outlive the failed request.
        if (l != null) {
          l.cleanUp();
        }
        VOptionPane.showErrorDialog(Environment.getParentFrame(), 
        AllocatorRequestHandler.getFormattedString(e));
      }
    }
    actOnCancel();
  }

  public void actOnHelp() {
    VxVmCommon.showDocument("NewMVSpecScreen");
  }

  /**
   * Fills parallel arrays of length numOfVol, where index i always describes the model's volume i,
   * then copies them into one operation. Example: a volume of 2048 sectors with layout code 2
   * gives size "2048s" and layout "2".
   */
  private VmDiskGroupMultiVolCreate prepareOperation() {

    MultiVolumeWizardModel model = parentWizard.getModel();
    VmDiskGroupMultiVolCreate operation = new VmDiskGroupMultiVolCreate(model.getDiskGroup());

    int numOfVol = model.getVolumeCount();

    String[] names = new String[numOfVol];
    String[] sizes = new String[numOfVol];

    String[] typesString = new String[numOfVol];
    String[] comments = new String[numOfVol];

    boolean[] zeroa = new boolean[numOfVol];
    boolean[] wrlogs = new boolean[numOfVol];
    boolean[] ismirrored = new boolean[numOfVol];
    String[] nomirrors = new String[numOfVol];
    boolean[] logtypes = new boolean[numOfVol];
    boolean[] nolayeredvolumes = new boolean[numOfVol];
    String[] columns = new String[numOfVol];
    String[] stripeUnits = new String[numOfVol];
    String[] dcoVersions = new String[numOfVol];
    String[] extraSpecs = new String[numOfVol];

    int type;

    String diskgroup = model.getDiskGroup().getName();
    for (int i = 0; i < numOfVol; i++) {

      Volume vol = model.getVolumeByIndex(i);
      type = vol.getLayout();
      names[i] = vol.getName();
      sizes[i] = new StringBuffer().append(vol.getSizeInSectors()).append("s").toString();
      typesString[i] = new StringBuffer().append(type).append("").toString();
      comments[i] = vol.getComment();

      // Same panel-to-VxFileSystemCreate swap as the allocator path, done before the operation
      // runs.
      if (vol.isFSConfigured()) {
        VxFileSystemCreate fscreate = ((CreateFileSystemPanel)vol.getFSData()).getCreateOp();
        vol.unsetFSData();
        vol.setFSData(fscreate);
      }

      // A layout code outside 1 to 5 leaves that index at the array defaults: null strings and
      // false flags.
      switch (type) {
        case 1:
          columns[i] = String.valueOf(vol.getColumns());
          stripeUnits[i] = String.valueOf(vol.getStripeSize());
          // This layout is never mirrored and never gets DCO extra specs, even when fast resync is
          // set.
          ismirrored[i] = false;
          nomirrors[i] = "";
          wrlogs[i] = vol.getIsEnableLogging();
          logtypes[i] = vol.getIsEnableFastResync();
          zeroa[i] = vol.getIsInitializeToZero();
          nolayeredvolumes[i] = false;
          extraSpecs[i] = "";
          break;

        case 2:
          columns[i] = String.valueOf(vol.getColumns());
          stripeUnits[i] = String.valueOf(vol.getStripeSize());
          ismirrored[i] = vol.getIsMirrored();
          nomirrors[i] = ismirrored[i] ? String.valueOf(vol.getMirrors()) : "";
          // Layered volumes can be requested only for mirrored volumes of this layout.
          nolayeredvolumes[i] = ismirrored[i] ? vol.getNoLayeredVolumes() : false;
          logtypes[i] = vol.getIsEnableFastResync();
          // & binds tighter than ?:, so logging is kept only when fast resync and mirroring are
          // both on. Example: fast resync on, mirrored off gives wrlogs false and extra specs
          // "drl=no".
          wrlogs[i] = logtypes[i] & ismirrored[i] ? vol.getIsEnableLogging() : false;
          // With fast resync on, extra specs always request a DCO log; the DRL flag follows
          // wrlogs.
          if (logtypes[i]) {
            extraSpecs[i] = (wrlogs[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ");
          } else {
            extraSpecs[i] = "";
          }
          zeroa[i] = vol.getIsInitializeToZero();
          break;

        case 3:
          ismirrored[i] = vol.getIsMirrored();
          nomirrors[i] = ismirrored[i] ? String.valueOf(vol.getMirrors()) : "";
          logtypes[i] = vol.getIsEnableFastResync();
          // Same rule as the previous layout: logging needs both fast resync and mirroring.
          wrlogs[i] = logtypes[i] & ismirrored[i] ? vol.getIsEnableLogging() : false;
          zeroa[i] = vol.getIsInitializeToZero();
          if (logtypes[i]) {
            extraSpecs[i] = (wrlogs[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ");
          } else {
            extraSpecs[i] = "";
          }
          columns[i] = "";
          stripeUnits[i] = "";
          nolayeredvolumes[i] = false;
          break;

        case 4:
          columns[i] = String.valueOf(vol.getColumns());
          stripeUnits[i] = String.valueOf(vol.getStripeSize());
          // Always mirrored. wrlogs is set only when fast resync is on; otherwise it keeps the
          // array default false.
          ismirrored[i] = true;
          nomirrors[i] = String.valueOf(vol.getMirrors());
          logtypes[i] = vol.getIsEnableFastResync();
          if (logtypes[i]) {
            wrlogs[i] = vol.getIsEnableLogging();
            extraSpecs[i] = (wrlogs[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ");
          } else {
            extraSpecs[i] = "";
          }
          zeroa[i] = vol.getIsInitializeToZero();
          nolayeredvolumes[i] = false;
          break;

        case 5:
          columns[i] = "";
          stripeUnits[i] = "";
          ismirrored[i] = true;
          nomirrors[i] = String.valueOf(vol.getMirrors());
          nolayeredvolumes[i] = false;
          logtypes[i] = vol.getIsEnableFastResync();
          // This layout is always mirrored, so logging depends only on fast resync.
          wrlogs[i] = logtypes[i] ? vol.getIsEnableLogging() : false;
          zeroa[i] = vol.getIsInitializeToZero();
          if (logtypes[i]) {
            extraSpecs[i] = (wrlogs[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ");
          } else {
            extraSpecs[i] = "";
          }

          break;

      }
    } // for numofVol

    // Any setter can throw XError. The error is then logged and null is returned instead of a
    // partly filled operation.
    try {
      operation.setName(names);
      operation.setSize(sizes);
      operation.setLayout(typesString);
      operation.setComment(comments);

      operation.setColumns(columns);
      operation.setStripeUnit(stripeUnits);
      operation.setEnableLogging(wrlogs);

      operation.setExtraSpecs(extraSpecs);
      operation.setInitZero(zeroa);
      operation.setNoLayeredVolumes(nolayeredvolumes);
      operation.setMirrored(ismirrored);
      operation.setNoOfMirrors(nomirrors);
      // Runs asynchronously, so doOperation in actOnFinish returns before the volumes exist.
      operation.setAsynchronous(true);
    } catch (XError ex) {
      Bug.log(ex.getErrorNumber() + " :: " + ex.getErrorCode() + " :: " + ex.getErrorDescription());
      operation = null;
    }
    return operation;

  } // prepareOperation

  /**
   * Waits for the completion event of one allocator task, then runs the file system creation
   * stored on each matching Volume. cleanUp detaches it from both notification sources.
   */
  private static class AllocListener implements AllocTaskEventListener {

    private Map volumes = null;
    private VxObjID task = null;
    private MultiVolNotificationListener mvnl = null;
    private IContainer container = null;
    /**
     * Set while the file system pass runs, so a repeated completion event for the same task does
     * not start the pass a second time.
     */
    private boolean creatingFS = false;
    /**
     * The MultiVolNotificationListener is created here on the same container; it later supplies
     * the set of volumes the listener walks.
     */
    public AllocListener(VxObjID task, Map volumes, IContainer container)
                    throws XError {
      this.volumes = volumes;
      this.task = task;
      this.container = container;
      mvnl = new MultiVolNotificationListener(container);
    }

    public void setTaskId(VxObjID task) {
      this.task = task;
    }

    public void taskCompleted(AllocTaskEvent event) {

      // volumes is nulled by cleanUp, so any event arriving after cleanup returns here.
      if (volumes == null) {
        return;
      }

      if (task == null) {
        return;
      }

      if (event.getTaskObject() == null) {
        return;
      }

      vrts.ob.ci.lang.dom.VxObjID sobjID = event.getTaskObject().getId();

      // Only this listener's own task is acted on; a failed completion just cleans up. creatingFS
      // stops a second event from starting file system creation again.
      if (!task.equals(sobjID) || creatingFS) {
        return;
      }
      if (!event.isIsSuccess()) {
        cleanUp();
        return;
      }

      creatingFS = true;
      // The volume set comes from the notification listener, not from the wizard map. Wizard
      // entries are matched to it by name.
      Set volList = mvnl.getVolumeList();

      if (volumes != null && volumes.size() > 0) {
        for (Iterator it = volList.iterator(); it.hasNext();) {
          VmVolume volume = null;
          try {
            // Entries that are not volumes throw InvalidTypeException and are skipped.
            volume = VmObjectFactory.createVolume((IData)it.next());
          } catch (InvalidTypeException e) {
            continue;
          }
          String volName = volume.getName();
          Volume vol = (Volume) volumes.get(volName);
          // Only volumes the wizard knows about and that have a file system configured get one.
          // getFSData holds the VxFileSystemCreate swapped in by actOnFinish.
          if (vol != null && vol.isFSConfigured()) {
            VxFileSystemCreate fs = ((VxFileSystemCreate)vol.getFSData());
            // Binds the prepared create operation to the volume object that now exists.
            fs.setObject(volume);
            fs.setAsynchronous(true);
            try {
              fs.doOperation();
            } catch (XError e) {
              // A failed file system creation shows a warning and moves on to the next volume
              // instead of stopping the pass.
              VOptionPane.showMessageDialog(
                                            Environment.getParentFrame(),
                                            vrts.vxvm.ce.VxVmCommon.resource.getUMIMessage("DGCreateVolAction_CREATE_FS_FAIL", VLocalizedResource.WARNING),
                                            vrts.vxvm.ce.VxVmCommon.resource.getText("PRODUCT_NAME"),
                                            VOptionPane.WARNING_MESSAGE);
            }
          }
        } // for it
        
        // cleanup
        creatingFS = false;
        // Runs once the whole pass is done, so later events for this task find volumes null and
        // return early.
        cleanUp();
      }

    }

    /**
     * Releases the notification listener, clears the volume map and unregisters from the allocator
     * notifier. If an earlier step throws XError, the later steps in the try block are skipped.
     */
    private void cleanUp() {
      try {
        mvnl.cleanUp();
        volumes = null;
        AllocTaskNotificationListener.getInstance(container).removeAllocTaskEventListener(this);            
      } catch (XError xe) {
        // ignored as we can't undo anything
      }
    }
  } //end of AllocListener
} //end of MultiVolSummaryPage
