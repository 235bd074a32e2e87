/*
 * Lists the rule types supplied by the proxy in a single-selection checkbox list and, when a row
 * is picked, shows that type's generic description and passes the RuleModel to the proxy as the
 * current rule. Selection events and property changes both run modelChange, which also selects the
 * first row by itself when nothing is chosen and there are at least two types, and sets Next to
 * match. resetView clears the selection under the m_resetting flag so the listener does not
 * reselect a row straight away.
 */
package vrts.isis.action.wizard;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.isis.action.model.RuleModel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.substitutioneditor.Substitution;
import vrts.utilities.GUIUtilities;
import vrts.wizard.ui.CheckBoxList;
import vrts.wizard.uimodel.GenericModel;

/**
 *  Wizard panel for selecting the type of a new rule.
 *
 */
public class RuleTypeSelectionView extends RuleWizardPanel
    implements PropertyChangeListener  {

    private CheckBoxList m_ruleList = null;
    private JLabel m_descLabel = new JLabel();
    private JLabel m_ruleTypeLabel = new JLabel();
    private JScrollPane m_ruleListPanel = new JScrollPane();
    private ArrayList m_ruleTypes = null;
    /**
     * True only inside resetView, where it mutes the selection listener.
     */
    private boolean m_resetting = false;

    public RuleTypeSelectionView(RuleInfoProxy model,
        Substitution[] substitutions, DefaultWizardPage parent) {

        super( model, substitutions );
        m_parent = parent;
        // The list must exist before initUI, which wraps it in the scroll pane and attaches the
        // selection listener.
        m_ruleList = new CheckBoxList();
        m_ruleList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        initUI();

        // Rows are added in the proxy's order, so row i holds m_ruleTypes.get(i) until
        // addRuleModel appends a row that m_ruleTypes does not get.
        m_ruleTypes = model.getRuleTypes();
        for( int i = 0; i< m_ruleTypes.size(); i++ ) {
            m_ruleList.addElement( m_ruleTypes.get(i) );
        }
        checkForValidRule ();
    }

    /**
     * Initialize the real User Interface at runtime.
     */

    public void initUI()  {

        super.initUI();
        final String RULE_TYPE_SELECT_LABEL =
            Resources.getString("TYPE_SELECT_LABEL");
        final String GENERIC_DESCRIPTION_LABEL =
            Resources.getString("RULE_GENERIC_DESCRIPTION_LABEL");

        m_ruleTypeLabel.setText( RULE_TYPE_SELECT_LABEL );
        m_ruleListPanel.setVerticalScrollBarPolicy(
                            ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        m_ruleListPanel.setViewportView(m_ruleList);

        // Runs on every selection event except those fired by resetView, including those fired
        // while a selection is still adjusting.
        m_ruleList.addListSelectionListener(
        new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent evt) {
            if (m_resetting) {
                return;
            }
            modelChange();
            m_ruleList.requestFocus();
        }
        });


        add(
            m_ruleTypeLabel,
            GUIUtilities.setGridBagConstraints(
                0,0,
                1,1,
                0,0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                0,5,
                0,5,
                5,5));


        // The list's vertical weight of 0.5 against the description panel's 1 gives the list one
        // third of any spare height and the description two thirds.
        add(
            m_ruleListPanel,
            GUIUtilities.setGridBagConstraints(
                0,1,
                1,1,
                1.0,0.5,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                0,5,
                0,5,
                5,5));

        add(
            m_ruleDescriptionPanel,
            GUIUtilities.setGridBagConstraints(
                0,2,
                1,1,
                1 ,1,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH,
                0,5,
                0,5,
                5,5));
    }



    public void setModel(GenericModel model) {

        selectModel(model, m_ruleTypes, m_ruleList);
    }

    public GenericModel getModel() {
        return m_infoProxy.getModel();
    }

    public void setData(RuleInfoProxy rulemodel) {
        m_infoProxy = rulemodel;
        selectModel(m_infoProxy.getModel(), m_ruleTypes, m_ruleList);
    }

    public void addRuleModel (RuleModel model) {
        if (null != model) {
            m_ruleList.addElement(model);
        }
    }

    public void modelChange() {

        Object selObj = m_ruleList.getSelectedValue();

        // With no selection and zero or one types, Next is disabled and nothing else changes.
        // With, say, three types and none selected, row 0 is selected; that fires the selection
        // listener, which runs modelChange once more before this call carries on with the row now
        // selected.
        if (null == selObj ) {
            if (0 >= (m_ruleTypes.size()-1)) {
                if (null != m_parent) {
                    m_parent.setNextButtonEnabled(false);
                }
                return;
            }
            else {m_ruleList.addSelectionInterval(0,0);
                selObj = m_ruleList.getSelectedValue();
            }
        }

        if( null != m_parent ) {
            m_parent.setNextButtonEnabled(true);
        }

        // Rows are expected to be RuleModel instances; any other element makes the cast throw.
        RuleModel model = (RuleModel) selObj;

        if( null != model ) {
            m_ruleDescriptionPanel.setText( model.getGenericDescription() );
            m_infoProxy.setModel( model );
        } else {
            m_ruleDescriptionPanel.setText( "" );
        }
        checkForValidRule ();
        m_ruleList.requestFocus();
    }

    public void resetView() {
        // Clearing fires the list listener, which ignores events while resetting, so no row is
        // selected again. The description is blanked after that.
        m_resetting = true;
        try {
            m_ruleList.clearSelection();
        } finally {
            m_resetting = false;
        }
        m_ruleDescriptionPanel.setText("");
        }

    /**
     * Next follows whether a row is selected, and the finish flags are 0 when the panel is valid
     * and 2 otherwise; the closing modelChange can still select row 0 and turn Next back on.
     */
    public void setAsCurrentView () {
        if( null == m_ruleList.getSelectedValue() ) {
            if (null != m_parent) {
                m_parent.setNextButtonEnabled(false);
            }
        } else {
        if (null != m_parent) {
            m_parent.setNextButtonEnabled(true);
        }
        }

        if (this.isValid()) {
            m_parent.setFinishButtonFlags(0);
        }
        else {
            if (null != m_parent) {
                            m_parent.setFinishButtonFlags(2);
                    }
        }

        modelChange ();
    }

    public void propertyChange(PropertyChangeEvent evt){
            modelChange();
    }

    public String getHeaderTitle() {
        // Same STEP pattern as the property editor, with the type selection title as argument 2.
        Object [] params = new Object[3];
        params[0] = new Integer(m_stepNumber);
        params[1] = new Integer(m_totalSteps);
        params[2] = Resources.getString("RULE_TYPE_SELECTION_VIEW_HEADER_TITLE");
        String pattern = Resources.getString("STEP");

        return new MessageFormat(pattern).format(params);
    }

    public String getHeaderDescription() {
        return Resources.getString("RULE_TYPE_SELECTION_VIEW_HEADER_DESC");
    }
}
