package vrts.wizard.ui;

import java.awt.GridLayout;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;

import javax.swing.JTextArea;

import vrts.substitutioneditor.Substitution;
import vrts.wizard.InfoProxy;
import vrts.wizard.uimodel.GenericModel;

/**
 * WizardView class: Once the model is complete, and filled with all kinds
 * of information, the User needs a chance to view what his selections amount
 * to.
 */
public class SummaryView extends WizardPanel {

    private String m_summaryText = null;
    private JTextArea summaryPane = new JTextArea();
    private String m_title = null;

    public SummaryView(InfoProxy infoProxy, Substitution[] substitutions) {
        super(infoProxy, substitutions);
        initUI();
    } 


    public void initUI() {
        super.initUI();
        setLayout(new GridLayout(1, 1));
        summaryPane.setEditable(false);
        summaryPane.setBackground(SystemColor.window);
        summaryPane.setForeground(SystemColor.textText);
        add(summaryPane);
    }

    /**
     * Replaces the whole text. validate and repaint make the new text appear while the dialog
     * is already showing.
     */
    public void setSummaryText(String summaryText) {
        m_summaryText = summaryText;
        summaryPane.setText(m_summaryText);
        validate();
        repaint();
    }

    public void propertyChange(PropertyChangeEvent pce) {
    }

    public String getHeaderTitle() {
        return null;
    }

    public String getHeaderDescription() {
        return null;
    }

    public void resetView() {
    }

    public void setAsCurrentView() {
        repaint();
    }

    /**
     * Reports only on the shared model: false with no proxy or no model, otherwise whatever
     * validateModel says. Unlike WizardPanel.isValid, it never touches the dialog's Finish button.
     * AWT asks it under the tree lock when it lays the panel out, and gets the layout state then.
     */
    public boolean isValid() {
        if (Thread.holdsLock(getTreeLock())) return super.isValid();
        if (null != m_infoProxy) {
            if (m_infoProxy.getModel() == null) {
                return false;
            }
            return m_infoProxy.getModel().validateModel(); 
        } else {
            return false;
        }
    }

    public void setModel(GenericModel model) {
    }

    public GenericModel getModel() {
        return null;
    }

    /**
     * True makes WizardDialog show the watermark and glass-pane banner instead of the header
     * panel.
     */
    public boolean isSummaryView() {
        return true;
    }

    public void setViewTitle(String title) {
        m_title = title;
    }

    public String getViewTitle() {
        return m_title;
    }
}
