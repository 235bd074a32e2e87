/*
 * Shows the rule model's condition types as a check-box list, pre-selects those that match the
 * rule's current condition, and puts a description panel underneath. Ticking or unticking rows
 * passes through ruleConditionListChange to updateCurrentRule, which writes the selection back
 * into the shared SimpleRule and enables or disables the parent page's Next button based on
 * validation. Each refresh, whether from setData, propertyChange or setAsCurrentView, rebuilds the
 * list through setModel, then calls modelChange. initUI must run before setData, because setModel
 * fills the list that initUI places in the scroll pane.
 */
package vrts.isis.action.wizard;

import java.awt.GridBagConstraints;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import vrts.chainedexception.ExceptionDialog;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.isis.action.model.RuleModel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ruleengine.framework.AndCondition;
import vrts.ruleengine.framework.SimpleRule;
import vrts.ruleengine.model.Condition;
import vrts.substitutioneditor.Substitution;
import vrts.wizard.ui.CheckBoxList;
import vrts.wizard.ui.WizardUIException;
import vrts.wizard.uimodel.GenericModel;

/**
 * user can click on template links to provide the values for the template, and
 * when multiple templates are available these can be selected from choices
 * provided.
 * 
 */
public class RuleConditionSelectionView extends RuleWizardPanel implements java.beans.PropertyChangeListener {
  /**
   * Condition types read from the RuleModel in setModel; rows are added in this order, so row i of
   * the list holds element i.
   */
  private java.util.ArrayList templateModels = null;
  private CheckBoxList m_ruleConditionList = null;
  private JLabel m_ruleConditionLabel = new JLabel();
  private JScrollPane m_ruleConListPanel = new JScrollPane();

  /**
   * constructor
   * 
   * @param uiModel RuleInfoProxy
   * @param subs Substitution[]
   * @param parent DefaultWizardPage
   */
  public RuleConditionSelectionView(RuleInfoProxy uiModel, Substitution[] subs, DefaultWizardPage parent) {
    super(uiModel, subs);
    m_parent = parent;
    m_ruleConditionList = new CheckBoxList();
    // The components must be laid out first: setData calls setModel, which fills
    // m_ruleConditionList and triggers modelChange.
    initUI();
    setData(uiModel);
  }

  /**
   * Resolved once per instance, after the superclass constructor and before the constructor body,
   * so initUI can read it.
   */
  private final String CONDITION_SELECT_LABEL = Resources.getString("CONDITION_SELECT_LABEL");

  /**
   * Initialize the user interface.
   */
  public void initUI() {
    super.initUI();
    m_ruleConditionLabel.setText(CONDITION_SELECT_LABEL);
    m_ruleConListPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    // Label sits in row 0, the list in row 1 with vertical weight 0.5, and the description in row
    // 2 with weight 1.0, so the description gets twice the list's share of extra height.
    add(m_ruleConditionLabel, vrts.utilities.GUIUtilities.setGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 5, 0, 5, 5, 5));
    add(m_ruleConListPanel, vrts.utilities.GUIUtilities.setGridBagConstraints(0, 1, 1, 1, 1.0, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 0, 5, 0, 5, 5, 5));
    add(m_ruleDescriptionPanel, vrts.utilities.GUIUtilities.setGridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 0, 5, 0, 5, 5, 5));
    m_ruleConditionList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
          ruleConditionListChange(e);
        }
      }
    });
    m_ruleConListPanel.setViewportView(m_ruleConditionList);
  }

  public void setModel(GenericModel model) {
    // The list is emptied on every call so that repeated refreshes do not add duplicate rows.
    m_ruleConditionList.removeAll();
    if (model != null) {
      try {
        templateModels = ((RuleModel) model).getConditionTypes();
      } catch (Exception ex) {
        WizardUIException wize = new WizardUIException("Problem detected while getting associated condition types", ex);

        wize.setClass("RuleConditionSelectionView");
        wize.setMethod("setModel");
        wize.addParameter("ruleModel", model);
        ExceptionDialog.showDialog(wize);
        return;
      }
      for (int i = 0; i < templateModels.size(); i++) {
        m_ruleConditionList.addElement(templateModels.get(i));
      }

      Condition cond = ((SimpleRule) model).condition();
      // A compound condition pre-selects one row per child, so a rule built from two conditions
      // shows both rows ticked.
      if (cond instanceof AndCondition) {
        int num = ((AndCondition) cond).conditionCount();
        for (int i = 0; i < num; i++) {
          selectModel((GenericModel) ((AndCondition) cond).conditionAt(i), templateModels, m_ruleConditionList);
        }
      } else {
        // A rule with no condition yet and two or more types gets row 0 ticked; with exactly one
        // type nothing is pre-selected here.
        if (null == cond && null != templateModels && templateModels.size() > 1) {
          m_ruleConditionList.addSelectionInterval(0, 0);
        }
        selectModel((GenericModel) cond, templateModels, m_ruleConditionList);
      }
    }

    modelChange();
    m_ruleConditionList.requestFocus();
  }

  /**
   * Get the model this panel represents.
   * 
   * @return the model this panel represents.
   */
  public GenericModel getModel() {
    if (m_infoProxy == null)
      return null;
    return m_infoProxy.getModel();
  }

  public void resetView() {
    if (m_parent != null)
      m_parent.setNextButtonEnabled(false);
  }

  public void setData(RuleInfoProxy infoProxy) {
    m_infoProxy = infoProxy;
    setModel(m_infoProxy.getModel());
  }

  /**
   * Rebuilds the rule's condition from the ticked rows and enables Next only if every selected
   * condition passes validateModel.
   */
  public void updateCurrentRule() {
    Object[] array = m_ruleConditionList.getSelectedValues();
    int validCondModel = 0;
    SimpleRule rule = (SimpleRule) m_infoProxy.getModel();
    if (array.length > 0) {
      if (1 == array.length) {
        rule.condition((Condition) array[0]);
        if (((GenericModel) rule.condition()).validateModel()) {
          validCondModel = 1;
        }
      } else {
        // Two or more rows are joined with AND. For example, if three rows are ticked and the
        // second fails validation, the first check leaves the flag at 0 and later rows can only
        // clear it, so Next stays disabled.
        AndCondition andCondition = new AndCondition((Condition) array[0], (Condition) array[1]);
        if (((GenericModel) array[0]).validateModel() && ((GenericModel) array[1]).validateModel()) {
          validCondModel = 1;
        }
        for (int i = 2; i < array.length; i++) {
          andCondition.appendWithAnd((Condition) array[i]);
          if (!((GenericModel) array[i]).validateModel()) {
            validCondModel = 0;
          }
        }
        rule.condition(andCondition);
      }
      if (validCondModel != 0) {
        if (m_parent != null)
          m_parent.setNextButtonEnabled(true);
      } else {
        if (m_parent != null)
          m_parent.setNextButtonEnabled(false);
      }
    } else {
      // With no rows ticked, the rule's condition is cleared, and Next is disabled.
      rule.condition(null);
      if (m_parent != null)
        m_parent.setNextButtonEnabled(false);
    }
  }

  /**
   * Any model property change reloads the list from the shared rule model.
   */
  public void propertyChange(java.beans.PropertyChangeEvent e) {
    setModel(m_infoProxy.getModel());
  }

  /**
   * Next follows whether anything is ticked, and the Finish flags follow isValid; then the list is
   * rebuilt from the model so that changes from other pages show up.
   */
  public void setAsCurrentView() {
    if (m_parent != null) {
      if (0 == m_ruleConditionList.getSelectedValues().length) {
        if (m_parent != null)
          m_parent.setNextButtonEnabled(false);
      } else {
        if (m_parent != null)
          m_parent.setNextButtonEnabled(true);
      }
      if (isValid()) {
        m_parent.setFinishButtonFlags(0);
      } else {
        if (m_parent != null)
          m_parent.setFinishButtonFlags(2);
      }
    }
    setModel(m_infoProxy.getModel());
    modelChange();
    m_ruleConditionList.requestFocus();
  }

  /**
   * Order matters here: the rule is updated first, so that modelChange sees the new condition.
   */
  void ruleConditionListChange(javax.swing.event.ListSelectionEvent e) {
    updateCurrentRule();
    modelChange();
    m_ruleConditionList.requestFocus();
  }

  public String getHeaderTitle() {
    // MessageFormat arguments: {0} is the step number, {1} the total number of steps, and {2} the
    // localized page title.
    Object arguments[] = {new Integer(m_stepNumber), new Integer(m_totalSteps), Resources.getString("RULE_CONDITION_SELECTION_VIEW_HEADER_TITLE")};
    String pattern = Resources.getString("STEP");
    MessageFormat form = new MessageFormat(pattern);
    String result = form.format(arguments);
    return result;
  }

  public String getHeaderDescription() {
    return Resources.getString("RULE_CONDITION_SELECTION_VIEW_HEADER_DESC");
  }
}
