/*
 * Wizard page of the volume-creation wizard where the user starts either from a blank setup or
 * from one of the disk group's saved user templates. The constructor builds the widgets once, and
 * showing() refreshes them each time the page appears: it picks a storage pool and fills the
 * template list from the capability model for the wizard's disk group. On Next, actOnNext() calls
 * validateData(), which builds a VolumeCreationData, copying capabilities and rules from a chosen
 * template, and hands it back to the wizard. actOnNext() then picks the next page id from the
 * radio choice, the skip checkbox and whether capabilities are installed on the disk group. It
 * relies on the disk group and pool names that showing() stored.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

/**
 * This class is used to create UI for selecting the template. It allows the
 * user to select the blank template or existing user templates. In case of user
 * template selection from available templates it allows user to skip creation
 * intermediate page and directly start creating volume.
 */
public class TemplateSelectionPage extends DefaultWizardPage {
  /**
   * resource bundle instance.
   */
  private AllocatorResource bundle;

  /**
   * Radio button instance to make the selection of empty template.
   */
  private VRadioButton newBtn;

  /**
   * Radio button instance to make the selection of existing templates.
   */
  private VRadioButton existingBtn;

  /**
   * List of the available user templates.
   */
  private VList userTemplates;

  /**
   * This checkbox controls the skipping of remaining pages.
   */
  private VCheckBox skipPages;

  /**
   * This is the label property.
   */
  private Font labelFont;

  /**
   * Capability model object.
   */
  private CapabilityModel capabilityModel;

  /**
   * Creation data.
   */
  private VolumeCreationData newVolumeDetails;

  /**
   * This is used to store name of previously selected user template.
   */
  private String prevUserTemplName;

  /**
   * This is the label property, used to show the user template details.
   */
  private VTextArea utDescription;

  /**
   * Selected disk group.
   */
  private String diskGroupName;

  /**
   * Selected storage pool.
   */
  private String storagePoolName;

  /**
   * The page id.
   */
  public static String PAGE_ID = "templateselectionpage";

  /**
   * Constructor.
   */
  public TemplateSelectionPage(Wizard parent, String title,
      String description, CapabilityModel capabilityModel) {
    super(parent, title, description);
    // The bundle must be loaded before init(), which reads the page title, description and every
    // widget label from it.
    bundle = AllocatorLocalizedResource
        .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    this.capabilityModel = capabilityModel;
    init();
  }

  /**
   * Method to populate any data, before showing this page.
   */
  public boolean showing() {
    // The parent is cast to CreateVolumeWizard, so this page only works inside that wizard; any
    // other parent throws ClassCastException here.
    CreateVolumeWizard dptr = (CreateVolumeWizard) m_parentHandle;

    // Keeps the wizard's current creation data so validateData() can reuse it when neither a
    // template nor a switch away from one calls for new data.
    newVolumeDetails = dptr.getNewVolumeCreationDetail();

    diskGroupName = dptr.getDiskGroup().getName();
    // When the wizard reports no disk group name, the refresh is skipped and the list, pool name
    // and buttons keep whatever an earlier showing() left.
    if (diskGroupName != null) {
      StoragePoolObject tempPool = null;
      ArrayList storagePools = capabilityModel
          .getStoragePoolNames(diskGroupName);
      // Reset to empty so a pool from an earlier visit does not linger. It stays empty when the
      // group has pools but none of type 1, and the capability lookup below then receives that
      // empty name.
      storagePoolName = "";
      if (storagePools != null && storagePools.size() > 0) {
        Iterator sPools = storagePools.iterator();
        // take the first storage pool of type 1, if any
        while (sPools.hasNext()) {
          StoragePoolObject pool = (StoragePoolObject) sPools.next();
          if (pool.getType() == 1) {
            tempPool = pool;
            break;
          }
        }
      } else {
        // A disk group with no pools only gets a warning; the page still goes on to load
        // capabilities and templates with an empty pool name.
        VOptionPane.showMessageDialog(this, AllocatorUMIResource
            .getUMIMessage("WARNING.NO_SP_EXIST_ON_DG"), AllocatorUMIResource
            .getProductName(), VOptionPane.WARNING_MESSAGE);
      }
      if (tempPool != null) {
        storagePoolName = tempPool.getSpName();
      }
      ArrayList effCapList = capabilityModel.getCapabilities(diskGroupName,
          storagePoolName);
      capabilityModel.disableCapabilities(diskGroupName, effCapList);
      ArrayList userTemplateNames = capabilityModel
          .getUserTemplateNames(diskGroupName);
      if (userTemplateNames != null && userTemplateNames.size() > 0) {
        // The list contents are replaced on each visit, so templates from another disk group do
        // not remain.
        userTemplates.setListData(userTemplateNames.toArray());
        VolumeCreationData newVolume = dptr.getNewVolumeCreationDetail();
        if (newVolume != null) {
          String tName = newVolume.getUserTemplateName();
          // Restores the template chosen on an earlier pass and scrolls to it; with no earlier
          // choice, the first template is selected instead.
          if (tName != null) {
            userTemplates.setSelectedValue(tName, true);
          } else {
            userTemplates.setSelectedIndex(0);
          }
        } else {
          userTemplates.setSelectedIndex(0);
        }
        existingBtn.setEnabled(true);
        if (userTemplateNames.size() == 0) {
          existingBtn.setEnabled(false);
        }
      } else {
        // With no templates the list and description are emptied and the existing-template option
        // is disabled, so only the blank option can be chosen.
        userTemplates.setListData(new Object[0]);
        utDescription.setText("");
        existingBtn.setEnabled(false);
      }
    }

    boolean retValue = super.showing();

    // Focus goes to the blank-template option after the base class has done its own showing work.
    newBtn.requestFocus();

    return retValue;
  }

  /**
   * Initialize the internals.
   */
  private void init() {
    AccessibleContext actx = getAccessibleContext();

    // The same localized string serves as visible title and accessible name; the description below
    // is handled the same way.
    setTitle(bundle.getString("SELECT_TEMPLATE"));
    actx.setAccessibleName(bundle.getString("SELECT_TEMPLATE"));

    setDescription(bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));
    actx.setAccessibleDescription(bundle
        .getString("SELECT_EXISTING_TEMPLATE_MSG"));
    // initUI() builds the widgets that the listeners and showing() later use.
    initUI();
  }

  /**
   * Initialize UI components for this panel.
   */
  private void initUI() {
    labelFont = AllocatorHelper.getLabelFont();

    VPanel innerPanel = createTemplateSelectionPanel();

    VPanel outerPanel = new VPanel(new BorderLayout());

    outerPanel.add(innerPanel, BorderLayout.CENTER);

    setSkipButtonFlags(1);
    setFinishButtonFlags(1);

    VxVmImages bImg = VxVmCommon.images;
    setWaterMark(bImg.CREATE_VOLUME_BANNER);

    outerPanel.setBorder(VBorderFactory.createEmptyBorder(2, 5, 0, 5));
    setUIPanel(outerPanel);
  }

  /**
   * UI part for template selection.
   */
  private VPanel createTemplateSelectionPanel() {
    // innerPanel
    VPanel innerPanel = new VPanel();

    // selectTemplateLabel
    VLabel selectTemplateLabel = new VLabel(bundle
        .getString("WIZARD_ALLOCTION_TEMPLATE"));
    selectTemplateLabel.setFont(labelFont);

    // userTemplates
    userTemplates = new VList();
    // Single selection, because validateData() and the listener read only getSelectedValue().
    userTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    VScrollPane listSP = new VScrollPane(userTemplates);

    userTemplates.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        Object selObj = userTemplates.getSelectedValue();
        // An event with no selected value, such as after the selection is cleared, leaves the
        // description text unchanged.
        if (selObj == null) {
          return;
        }
        String name = selObj.toString();
        VolumeCreationData ut = capabilityModel.getUserTemplateDetails(name);

        String des = ut == null ? null : ut.getUserTemplateDescription();

        // A template the model cannot find, or one whose description is null or only whitespace,
        // shows the localized no-description text instead. For example, a description of "  "
        // trims to "" and is replaced.
        if (des == null || des.trim().equals("")) {
          des = bundle.getString("NO_DESCR_AVAILABLE");
        }

        utDescription.setText(des);
      }
    });

    VLabel uTempLab = new VLabel(bundle.getString("AVAILABLE_TEMPLATES"));
    VPanel tmpPnl = new VPanel(new BorderLayout());
    tmpPnl.add(uTempLab, BorderLayout.NORTH);
    tmpPnl.add(listSP, BorderLayout.CENTER);

    // description
    utDescription = new VTextArea();
    utDescription.setBackground(Color.white);
    utDescription.setWrapStyleWord(true);
    utDescription.setCaretPosition(0);
    utDescription.setLineWrap(true);
    // The area is read-only and starts disabled to match the blank option being the initial
    // choice; the existing-template listener enables it.
    utDescription.setEditable(false);
    utDescription.setEnabled(false);

    // scrollable text area
    VScrollPane textSP = new VScrollPane(utDescription);
    textSP.setBorder(VBorderFactory.createEtchedBorder());
    VLabel utDesLabel = new VLabel(bundle.getString("UT_DESCRIPTION"));
    VPanel desPnl = new VPanel(new BorderLayout());
    desPnl.add(utDesLabel, BorderLayout.NORTH);
    desPnl.add(textSP, BorderLayout.CENTER);

    // One row of two columns with a 15-pixel horizontal and a 2-pixel vertical gap, so the
    // template list and its description sit side by side at equal width.
    VPanel listDescPnl = new VPanel(new GridLayout(1, 2, 15, 2));
    listDescPnl.add(tmpPnl);
    listDescPnl.add(desPnl);
    listDescPnl.setBorder(VBorderFactory.createEmptyBorder(0, 30, 0, 10));

    // newBtn
    newBtn = new VRadioButton(bundle.getString("BLANK_TEMPLATE"), true);
    // The blank option is created selected, and the template widgets below start disabled to agree
    // with it. Its listener disables them again whenever it is picked.
    newBtn.addActionListener(new ActionListener() {
      /**
       * Things to do on selection of blank template.
       */
      public void actionPerformed(ActionEvent e) {
        // existing templates part
        userTemplates.setEnabled(false);
        utDescription.setEnabled(false);
        skipPages.setEnabled(false);
      }
    });

    // existingBtn
    existingBtn = new VRadioButton(bundle.getString("EXISTING_TEMPLATES"),
        false);
    // Keyboard focus order runs from the blank option to the existing option, then the template
    // list, then the skip checkbox, which is set further below.
    newBtn.setNextFocusableComponent(existingBtn);
    existingBtn.setNextFocusableComponent(userTemplates);
    ButtonGroup btnGrp = new ButtonGroup();
    btnGrp.add(newBtn);
    btnGrp.add(existingBtn);

    // Disabled at start because the blank option is the initial choice.
    userTemplates.setEnabled(false);

    ActionListener existRadioListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // existing templates part
        userTemplates.setEnabled(true);
        utDescription.setEnabled(true);
        skipPages.setEnabled(true);
      }
    };
    existingBtn.addActionListener(existRadioListener);

    // layout components
    VPanel radioPnl = new VPanel();
    radioPnl.setLayout(new BoxLayout(radioPnl, BoxLayout.Y_AXIS));

    VPanel radioPnlSub = new VPanel(new GridLayout(2, 1));
    radioPnlSub.add(newBtn);
    radioPnlSub.add(existingBtn);

    radioPnl.add(radioPnlSub);
    radioPnl.add(listDescPnl);

    // skipPagesPnl
    skipPages = new VCheckBox(bundle.getString("SKIP_PAGES"), false);
    userTemplates.setNextFocusableComponent(skipPages);
    // The checkbox starts disabled along with the blank option. actOnNext() also checks
    // existingBtn, so a leftover tick has no effect once the blank option is chosen.
    skipPages.setEnabled(false);

    VPanel skipPagesPnl = new VPanel(new FlowLayout(FlowLayout.LEFT));
    skipPagesPnl.add(skipPages);
    radioPnl.add(skipPagesPnl);

    innerPanel.setLayout(new BorderLayout());
    innerPanel.add(selectTemplateLabel, BorderLayout.NORTH);
    innerPanel.add(radioPnl, BorderLayout.CENTER);

    // empty border around the inner panel
    innerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 0, 3));

    return innerPanel;
  }

  /**
   * Depending on current UI selection, this method does necessary pre-defined
   * tasks.
   */
  private boolean validateData() {
    VolumeCreationData selectedUserTemplate = null;
    try {
      // Choosing an existing template always starts from a new VolumeCreationData, so nothing from
      // an earlier pass carries over.
      if (existingBtn.isSelected()) {
        Object selObj = userTemplates.getSelectedValue();
        // With the existing option on but nothing selected, no template is applied; the new data
        // only gets the disk group, pool and model set below.
        if (selObj != null) {
          String name = selObj.toString();
          selectedUserTemplate = capabilityModel.getUserTemplateDetails(name);
          newVolumeDetails = new VolumeCreationData();

          // A selected name the model cannot resolve stops Next with a warning; returning false
          // makes actOnNext() keep the wizard on this page.
          if (selectedUserTemplate == null) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource
                .getUMIMessage("WARNING.CANNOT_GET_UT_DETAILS"),
                AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);

            return false;
          }
          // Remembered so that a later pass with the blank option can tell that the
          // template-derived data must be discarded.
          prevUserTemplName = name;
        }
        newVolumeDetails = new VolumeCreationData();
      } else if (prevUserTemplName != null
          && !prevUserTemplName.trim().equals("")) {
        // Switching from a template back to blank discards the template-filled data and clears the
        // remembered name. A later blank pass then reuses the wizard's data instead of resetting
        // it again.
        newVolumeDetails = new VolumeCreationData();
        prevUserTemplName = null;
      } else if (newVolumeDetails == null) {
        // this condition is when user selects nothing and
        // next is pressed for the first time so create a new instance
        newVolumeDetails = new VolumeCreationData();
      }
      // Disk group, pool and model are set on every successful path, template or not, from the
      // values showing() stored.
      newVolumeDetails.setDiskGroupName(diskGroupName);
      newVolumeDetails.setStoragePoolName(storagePoolName, diskGroupName);
      newVolumeDetails.setCapabilityModel(capabilityModel);

      if (selectedUserTemplate != null) {
        ArrayList tempCap = selectedUserTemplate.getCapabilityList();

        ArrayList aList = new ArrayList();

        // Each template capability is wrapped in a new SelectedCapability inside a new list, so
        // the volume's list is not the template's own list object. A template with no capability
        // list yields an empty list.
        if (tempCap != null) {
          Iterator itr = tempCap.iterator();

          while (itr.hasNext()) {
            SelectedCapability temp = (SelectedCapability) itr.next();
            aList.add(new SelectedCapability(temp));
          }
        }

        newVolumeDetails.setCapabilityList(aList, diskGroupName);
        // The rule model and template list are passed on as the template returns them.
        newVolumeDetails.setRuleModel(selectedUserTemplate.getRuleModel());
        newVolumeDetails.setTemplateList(selectedUserTemplate.getTemplateList());
        newVolumeDetails.setUserTemplateName(selectedUserTemplate
            .getUserTemplateName());
        newVolumeDetails.setUserTemplateDescription(selectedUserTemplate
            .getUserTemplateDescription());
      }

    } catch (IllegalArgumentException iae) {
      // An IllegalArgumentException from anything in the try block is reported as an invalid
      // template, and returning false keeps the user on this page.
      VOptionPane.showMessageDialog(this, AllocatorUMIResource
          .getUMIMessage("WARNING.INVALID_UT"), AllocatorUMIResource
          .getProductName(), VOptionPane.WARNING_MESSAGE);
      return false;
    }
    ((CreateVolumeWizard) m_parentHandle)
        .setNewVolumeCreationDetail(newVolumeDetails);

    return true;
  }

  /**
   * Validates the selection and decides which page comes next.
   */
  public String actOnNext() {
    if (!validateData()) {
      // Returning this page's own id keeps the wizard here when validation fails.
      return PAGE_ID;
    }
    CreateVolumeWizard dptr = (CreateVolumeWizard) m_parentHandle;
    // Skipping needs both the existing option and the ticked checkbox. For example, a chosen
    // template with skip ticked goes straight to "selectdiskpage" without the capability check
    // below.
    if (existingBtn.isSelected() && skipPages.isSelected()) {
      dptr.setIsSkipped(true);
      return "selectdiskpage";
    }
    dptr.setIsSkipped(false);
    // Without capabilities installed on the disk group, the page first waits for the attribute
    // model to be built. It then goes to the rule page if a model exists, or to disk selection if
    // none was obtained.
    if (!capabilityModel.isCapabilityInstalled(diskGroupName)) {
      waitOnAttributeModelBuilder();
      dptr.setIsCapNotInstalled(true);
      if (capabilityModel.getAttributeModel() == null) {
        return "selectdiskpage";
      } else {
        return RulePage.PAGE_ID;
      }
    } else {
      dptr.setIsCapNotInstalled(false);
      // With capabilities installed, the base class decides the usual next page.
      return super.actOnNext();
    }
  }

  /**
   * It gets lun information from capability machine.
   */
  private void waitOnAttributeModelBuilder() {
    // Returns at once when the attribute model is already available, so repeated Next presses show
    // no dialog.
    if (capabilityModel.isAttributeModelAvailable()) {
      return; // Nothing to do. getLunInfo is not required.
    }
    InitializeDialog initDialog = new InitializeDialog(m_parentHandle,
        bundle.getString("GETTING_LUN_INFO"), bundle
            .getString("DOWNLOAD_LUNINFO_GIF"), false);

    StatusObject so = new StatusObject();
    // The dialog is registered as an observer of the status object that is handed to the builder.
    // The builder is created before show() is called on the dialog.
    so.addObserver(initDialog);
    new WaitOnModelBuilder(so, capabilityModel);
    initDialog.show();
  }

  /**
   * To show the help on given page.
   */
  public void actOnHelp() {
    VxVmCommon.showDocument("SA_UTSelectionPage", m_parentHandle);
  }
}
