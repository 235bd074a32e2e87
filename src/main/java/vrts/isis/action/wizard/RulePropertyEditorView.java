/*
 * Edits the name and enabled flag of the rule held by the shared RuleInfoProxy, and keeps that
 * rule and the two widgets in step. The constructor lays out the widgets in initUI and then loads
 * the proxy's rule through setData and setModel. Property changes from the name field or checkbox,
 * other than caret moves, copy the widget values into the rule and reload it. Key, mouse and focus
 * events on the name field re-run validateName, which sets the parent page's Next and Finish
 * states, and the owning page calls firePropChangeForFinish to force the copy before finishing.
 */
package vrts.isis.action.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ruleengine.framework.SimpleRule;
import vrts.substitutioneditor.Substitution;
import vrts.utilities.GUIUtilities;
import vrts.wizard.uimodel.GenericModel;

/**
 * Wizard Panel for property editing
 *
 */
public class RulePropertyEditorView extends RuleWizardPanel
    implements PropertyChangeListener {

    private JLabel m_RuleNameLabel = new JLabel();
    private JCheckBox m_RuleEnabledBox = new JCheckBox();
    private JTextField m_RuleNameField = new JTextField();
    private JPanel m_RulePropertyEditorPanel = new JPanel();
    /**
     * Read from the resource bundle once when the class loads, before the instance label below is
     * built from it.
     */
    private final static String PROPERTY_LABEL =
        Resources.getString("PROPERTY_LABEL");;
    private JLabel m_RulePropertyLabel =
        new JLabel( PROPERTY_LABEL );

    public RulePropertyEditorView(RuleInfoProxy rulemodel,
        Substitution[] substitutions, DefaultWizardPage parent) {
        super(rulemodel, substitutions);
        m_parent = parent;
        initUI();
        setData(rulemodel);
    }

    final static String NAME_EDIT_LABEL =
        Resources.getString("NAME_EDIT_LABEL");
    final static String ENABLE_EDIT_LABEL =
        Resources.getString("ENABLE_EDIT_LABEL");

    /**
     * Initialize the real User Interface at runtime.
     */

    public void initUI()  {
        super.initUI();
        m_RuleNameLabel.setText( NAME_EDIT_LABEL );

        // Replaces the checkbox made by the field initializer with one that has its label and
        // starts selected; this must come before the listener and layout calls below, which need
        // to reach the new instance.
        m_RuleEnabledBox =
            new JCheckBox( Resources.getString("ENABLE_LABEL"), true );

        // Both widgets report bound property changes to propertyChange, which copies their values
        // into the rule.
        m_RuleEnabledBox.addPropertyChangeListener( this );

        m_RuleNameField.addPropertyChangeListener( this );

        // Enter is consumed and only refreshes the description panel; every key release, Enter
        // included, then revalidates the name.
        m_RuleNameField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
                    evt.consume();

                    m_ruleDescriptionPanel.repaint();
                    m_ruleDescriptionPanel.updateView();
                }
                validateName();
            }

        });

        // Revalidating when the pointer crosses the field or focus moves recomputes the buttons
        // for edits that produced no key release.
        m_RuleNameField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                validateName();
            }

             public void mouseExited (java.awt.event.MouseEvent evt) {
                 validateName();
             }
        });

        m_RuleNameField.addFocusListener(new FocusListener(){
            public void focusGained(java.awt.event.FocusEvent evt) {
                validateName();
            }

             public void focusLost(java.awt.event.FocusEvent evt) {
                 validateName();
             }
        });
        /*
         *
         *  Place the components on the panel. Use a gridbagLayout.
         *
         */

        m_RulePropertyEditorPanel.setLayout( new GridBagLayout() );

        // Inside the editor panel the label, field and checkbox take successive rows; the field
        // alone has a horizontal weight of 1.0, so only it widens with the panel.
        m_RulePropertyEditorPanel.add(
            m_RuleNameLabel,
            GUIUtilities.setGridBagConstraints(
                0, 0,
                1, 1,
                0.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                0, 0,
                5, 0,
                5, 0 ));

        m_RulePropertyEditorPanel.add(
            m_RuleNameField,
            GUIUtilities.setGridBagConstraints(
                0, 1,
                1, 1,
                1.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                0, 0,
                0, 0,
                5, 1 ));

        m_RulePropertyEditorPanel.add(
            m_RuleEnabledBox,
            GUIUtilities.setGridBagConstraints(
                0, 2,
                1, 1,
                0.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                0, 0,
                0, 0,
                5, 0 ));

        add(
            m_RulePropertyLabel,
            GUIUtilities.setGridBagConstraints(
                0, 0,
                1, 1,
                0.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                0, 5,
                0, 5,
                5, 3 ));


        add(
            m_RulePropertyEditorPanel,
            GUIUtilities.setGridBagConstraints(
                0, 1,
                1, 1,
                0.0, 0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL,
                0, 5,
                0, 5,
                5, 0 ));

        // The description panel, inherited from RuleWizardPanel, is the only outer component with
        // weight in both directions and BOTH fill, so it takes the space left below the heading
        // and editor panel.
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
                5,0));

    }

    /**
     * Does nothing while the panel is not on screen. An empty or whitespace-only name, such as "
     * ", sets the finish flags to 2 and any other name sets them to 0; Next stays disabled either
     * way, as this panel's page has no next page id.
     */
    final void validateName() {
        if( isShowing() )  {
        if (null == m_RuleNameField.getText() ||
            0 == m_RuleNameField.getText().trim().length() ){
            if( null != m_parent )  {
                m_parent.setNextButtonEnabled (false);
                m_parent.setFinishButtonFlags (2);
            }
        }
        else {
            if (null != m_parent) {
                m_parent.setNextButtonEnabled(false);
                m_parent.setFinishButtonFlags(0);
            }
        }
        }
    }

    /**
     * The model must be a SimpleRule or the cast throws; a null model leaves the widgets as they
     * were but still revalidates and refreshes the view.
     */
    public void setModel( GenericModel aModel ) {

        if ( null != aModel  ) {
            m_RuleNameField.setText( ((SimpleRule)aModel).name() );
            m_RuleEnabledBox.setSelected( ((SimpleRule)aModel).flags().enabled() );
        }
        validateName();
        modelChange();
    }

    public GenericModel getModel() {
        return m_infoProxy.getModel();
    }

    public void resetView() {
        modelChange();
    }

    /**
     * Stores the proxy before setModel reads from it; the constructor calls this after initUI so
     * the widgets already exist.
     */
    public void setData( RuleInfoProxy rulemodel ) {
        m_infoProxy = rulemodel;
        setModel( m_infoProxy.getModel() );
    }

    public void propertyChange( PropertyChangeEvent evt ) {

        // Caret events fire on ordinary cursor movement and are ignored, so only other property
        // changes write the rule.
        if( 0 == evt.getPropertyName().compareTo( "caret" ) )
            return;

        SimpleRule aModel = (SimpleRule)m_infoProxy.getModel();

        if( null != aModel )  {

            // The stored name is trimmed, so "  disk  " becomes "disk", and setModel below puts
            // the trimmed text back into the field.
            aModel.name( m_RuleNameField.getText().trim() );

            aModel.flags().enabled (m_RuleEnabledBox.isSelected () );
        }
        setModel( m_infoProxy.getModel() );

    }

    public void setAsCurrentView () {
        validateName();
        modelChange();
    }

    public String getHeaderTitle() {

        // The STEP pattern receives the step number, the total step count and the page title as
        // arguments 0, 1 and 2; on step 5 of 5, arguments 0 and 1 are both 5.
        Object [] params = new Object[3];
        params[0] = new Integer(m_stepNumber);
        params[1] = new Integer(m_totalSteps);
        params[2] = Resources.getString("RULE_SUMMARY_VIEW_HEADER_TITLE");
        String pattern = Resources.getString("STEP");
        return new MessageFormat(pattern).format(params);

    }

    public String getHeaderDescription() {
    return Resources.getString("RULE_SUMMARY_VIEW_HEADER_DESC");
    }

    // Setting a client property fires a property change on the name field,
    // which writes the field values into the model.
    public void firePropChangeForFinish()  {
        // The key and value are fixed, and JComponent fires no change when a client property is
        // set to a value equal to its current one, so only the first call triggers the write-back.
        m_RuleNameField.putClientProperty( "311613", "Hack" );
    }

}
