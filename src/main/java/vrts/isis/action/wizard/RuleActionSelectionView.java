/*
 * Shows the available action types in a multi-select checkbox list and keeps the wizard's current
 * rule in step with what is checked. setModel fills the list from the RuleModel's action types and
 * pre-checks entries that match the rule's current action, or each member of a SequenceAction.
 * Each selection change runs updateCurrentRule, which writes the checked actions back into the
 * rule and enables Next only when every one validates. setData, propertyChange and
 * setAsCurrentView all reload from m_infoProxy's model, so the proxy is the single source of the
 * rule being edited.
 */
package vrts.isis.action.wizard;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.chainedexception.ExceptionDialog;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.isis.action.model.RuleModel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ruleengine.framework.SequenceAction;
import vrts.ruleengine.framework.SimpleRule;
import vrts.ruleengine.model.Action;
import vrts.substitutioneditor.Substitution;
import vrts.utilities.GUIUtilities;
import vrts.wizard.ui.CheckBoxList;
import vrts.wizard.ui.WizardUIException;
import vrts.wizard.uimodel.GenericModel;

public class RuleActionSelectionView extends RuleWizardPanel implements
		PropertyChangeListener {

	// UI Elements
	private JLabel m_ruleActionLabel	   = new JLabel();
	private CheckBoxList m_ruleActionList = new CheckBoxList();
	private JScrollPane m_ruleActionListPanel = new JScrollPane();

	// Data Models for UI Elements
	private GenericModel m_model		   = null;

	public RuleActionSelectionView (
		RuleInfoProxy infoProxy, Substitution[] availableSubstitutions,
		DefaultWizardPage parent) {

		// m_parent is assigned before initUI and setData, because setModel can change the
		// selection and the listener registered in initUI then updates the parent's Next button.
		super (infoProxy, availableSubstitutions);

		m_parent = parent;
		initUI();
		setData (infoProxy);
	}

 	// Static Final Strings
	final static String RULE_ACTION_LABEL =
							Resources.getString("RULE_ACTION_LABEL");

	/** Initialize UI Elements */
	public void initUI() {		
		super.initUI();
		
		//This is a multi-selection list.

		m_ruleActionList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Initialize the label
		m_ruleActionLabel.setText (RULE_ACTION_LABEL);

		// Set the scroll bar policies on the scroll panels
		m_ruleActionListPanel
			.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		// Add the objects in this panel.
		add(m_ruleActionLabel,
			GUIUtilities.setGridBagConstraints
				(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL,
					0, 5, 0, 5, 5, 5));
		add(m_ruleActionListPanel,
			GUIUtilities.setGridBagConstraints
				(0, 1, 1, 1, 1.0, 0.5, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH,
					0, 5, 0, 5, 5, 5));
		add(m_ruleDescriptionPanel,
			GUIUtilities.setGridBagConstraints
				(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.BOTH,
					0, 5, 0, 5, 5, 5));

		// Add action listeners to UI elements
		m_ruleActionList.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent ev) {
					ruleActionListChange(ev);
					m_ruleActionList.requestFocus();
				}
			});

		// Place the lists in their viewports
		m_ruleActionListPanel.setViewportView(m_ruleActionList);
	}

	/** Show the UI for the rule model provided. */
	public void setModel (GenericModel dataModel) {
		// Null or any model that is not a RuleModel leaves the list, selection and m_model
		// unchanged.
		if (!(dataModel instanceof RuleModel)) { return; }

		m_model = dataModel;

		Action act = null;

		if (null != dataModel) {
			// The model is cast to SimpleRule to read its action, so a RuleModel passed here must
			// also be a SimpleRule.
			act = ((SimpleRule) dataModel).action();

			// The list is cleared before refilling, so the repeated reloads from propertyChange
			// and setAsCurrentView do not duplicate entries.
			m_ruleActionList.removeAll();

			int i = 0;
			ArrayList actionList = null;
			try {
				actionList = ( (RuleModel) dataModel).getActionTypes();
			}
			catch (Exception exc) {
				// If the action types cannot be fetched, the error is shown and the method returns
				// before modelChange, leaving the list empty.
				WizardUIException e = new WizardUIException(
					"Problem detected while getting associated action types",
					exc);

				e.setClass("RuleActionSelectionView");
				e.setMethod("setRuleModel");
				e.addParameter("ruleModel", dataModel);
				ExceptionDialog.showDialog(e);

				return;
			}
			for (i = 0; i < actionList.size(); i++) {
				m_ruleActionList.addElement(actionList.get(i));
			}
			// For a SequenceAction each contained action is matched against the list, so several
			// boxes can start checked.
			if ( act instanceof SequenceAction) {
				int count = ((SequenceAction) act).actionCount();
				for (i = 0; i < count; i++) {
					selectModel((GenericModel)
								 ((SequenceAction) act).actionAt(i),
								actionList,
								m_ruleActionList);
				}
			} else {
				// A rule with no action and more than one type gets the first entry checked. For
				// example, three types and a null action leave row 0 checked.
				if (null == act && null != actionList && actionList.size() > 1) {
					m_ruleActionList.addSelectionInterval(0, 0);
				} 
				selectModel((GenericModel) act, actionList, m_ruleActionList);
			}
		}	
		
		modelChange();		
		m_ruleActionList.requestFocus();
	}

	public GenericModel getModel() { return m_model; }

	/**
	 * The selection is cleared only when the list holds more than one entry, so a sole entry stays
	 * checked.
	 */
	public void resetView() {
		if (m_ruleActionList.getModel().getSize() > 1) {
			m_ruleActionList.clearSelection();
		}
		modelChange();
		m_ruleActionList.requestFocus();
	}

	/**
	 * Builds the rule's action from the checked entries. One entry is set directly. Checked A, B,
	 * C become SequenceAction(A, B) with C appended, and Next is enabled only if A, B and C all
	 * pass validateModel. With nothing checked the action becomes null and Next is disabled.
	 */
	public void updateCurrentRule() {
		// Get the selected actions from the action list
		Object[] selectedAction = m_ruleActionList.getSelectedValues();
		boolean valid = false;
		SimpleRule ruleModel = (SimpleRule) m_infoProxy.getModel();
		
		if (selectedAction.length > 0) {
			if (1 == selectedAction.length) {
				ruleModel.action(((Action) selectedAction[0]));
				if (((GenericModel) selectedAction[0]).validateModel()) {
					valid = true;
				} else {
					valid = false;
				}
			} else {
				SequenceAction act = new SequenceAction(
						(Action) selectedAction[0],
						(Action) selectedAction[1]);
				if (((GenericModel) selectedAction[0]).validateModel()
					&& ((GenericModel) selectedAction[1]).validateModel()) {
					valid = true;
				}
				for (int index = 2; index < selectedAction.length; index++) {
					act.appendAction((Action) selectedAction[index]);
					// Once valid is false it stays false, so one invalid action disables Next for
					// the whole sequence.
					if (((GenericModel) selectedAction[index]).validateModel() && valid) {
						valid = true;
					} else {
						valid = false;
					}
				}
				ruleModel.action(act);
			}
			if (valid) {
				if (m_parent != null) {
					m_parent.setNextButtonEnabled(true);
				}
			} else {
				if (m_parent != null) {
					m_parent.setNextButtonEnabled(false);
				}
			}
		}
		else {
			ruleModel.action(null);
			if (m_parent != null) {
				m_parent.setNextButtonEnabled(false);
			}
		}

		m_ruleActionList.requestFocus(); 
	}


	public void setData (RuleInfoProxy data) { 
		m_infoProxy = data;	
		// Replacing the proxy reloads the list from its model, so the view always reflects the
		// proxy passed last.
		setModel (m_infoProxy.getModel() );
	}

	public void propertyChange(PropertyChangeEvent ev){
		// Every property change, whatever its name, rebuilds the whole list from the proxy's
		// current model.
		setModel (m_infoProxy.getModel());
	}

	public void setAsCurrentView() { 
		// Next is enabled only while at least one action is checked; the reload at the end can
		// then change the selection again.
		if (m_ruleActionList.getSelectedValues().length == 0) {
			if (m_parent != null) {
				m_parent.setNextButtonEnabled(false);
			}
		} else {
			if (m_parent != null) {
				m_parent.setNextButtonEnabled(true);
			}
		}
		
		if (isValid()) {
			m_parent.setFinishButtonFlags(0);
		} else if (m_parent != null) {
			m_parent.setFinishButtonFlags(2);
		}
		
		setModel (m_infoProxy.getModel());
		modelChange();
		m_ruleActionList.requestFocus();
	}

	// Action Listeners
	void ruleActionListChange(ListSelectionEvent ev) {
		updateCurrentRule();
		modelChange();
		m_ruleActionList.requestFocus();
	}
	
	public String getHeaderTitle() {
		Object args[] =
		{new Integer(m_stepNumber), new Integer(m_totalSteps),
		Resources.getString("RULE_ACTION_SELECTION_VIEW_HEADER_TITLE")};

		String titleFormat = Resources.getString("STEP");

		// The STEP pattern gets the step number as argument 0, the total steps as 1 and the page
		// title as 2.
		return new MessageFormat(titleFormat).format(args);

	}

	public String getHeaderDescription() {

		return Resources.getString("RULE_ACTION_SELECTION_VIEW_HEADER_DESC");
	}

}
