/*
 * Shows a read-only property page for one SearchQuery: its name beside a large query icon, its
 * description, and whether it is active as a localized yes or no. The constructor stores the query
 * and then builds the components, so every value is read once and the page does not follow later
 * changes to the query. The host reaches the page through the property-page interface: getTitle
 * supplies the tab text, getComponent returns the panel itself, and onConfirm has nothing to save.
 */
package vrts.search;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VoSeparator;

public class QueryPropertyPanel extends VPanel implements IPropertyPage
{
    /**
     * Read only by buildUI; it must be non-null before buildUI runs.
     */
    private SearchQuery         query;

    /**
     * Lays out an inner panel in a two-column grid and adds it to this panel. Rows are counted
     * with row: the left cell of a row uses row and the right cell uses row++, so the next pair
     * starts one row lower. Row 0 holds the icon and title, row 1 the separator across both
     * columns, row 2 the description label and text, and row 3 the active label and its yes or no.
     */
    private final void buildUI()
    {
        GridBagConstraints constraints;
        GridBagLayout layout;
        VPanel panel;
        JScrollPane scrollPane;
        JTextArea textArea;
        JScrollPane queryScrollPane;
        JTextArea queryTextArea;
        VLabel title;
        VLabel description;
        VLabel icon;
        VLabel active;
        VLabel activeText;
        VLabel queryLabel;
        VoSeparator separator;
        int row;

        constraints = new GridBagConstraints();
        layout = new GridBagLayout();
        // The same GridBagLayout instance serves both the inner panel and this panel, and each
        // component keeps its own constraints in it.
        panel = new VPanel(layout);

        setLayout(layout);

        ImageIcon img = SearchCommon.images.QUERY_LARGE;
        title = new VLabel(query.getName());
        icon = new VLabel(null, img, SwingConstants.LEFT);
        textArea = new JTextArea();
        scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(new Dimension(250, 70));
        scrollPane.setBorder(BorderFactory.createEtchedBorder());
        // The area is read-only and wraps at word boundaries, so a long description grows downward
        // inside the 250 by 70 scroll area rather than sideways.
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setText(query.getDescription());
        // The query string area is built but not shown on the panel
        queryTextArea = new JTextArea();
        queryScrollPane = new JScrollPane(queryTextArea);
        queryScrollPane.setPreferredSize(new Dimension(250, 70));
        queryScrollPane.setBorder(BorderFactory.createEtchedBorder());
        queryTextArea.setEditable(false);
        queryTextArea.setLineWrap(true);
        queryTextArea.setWrapStyleWord(true);
        queryTextArea.setText(query.getQuerystring());
        String actText = "";
        // getActive picks between the YES_ID and NO_ID resource texts, and nothing else sets
        // actText.
        if ( query.getActive())
            actText = SearchCommon.resource.getText("YES_ID");
        else
            actText = SearchCommon.resource.getText("NO_ID");

        activeText = new VLabel(actText);

        separator = new VoSeparator();

        row = 0;
        panel.add(icon, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        panel.add(title, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        panel.add(separator, new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        description = new VLabel(SearchCommon.resource.getText("QueryPropertyPanel_DESCRIPTION"));
        queryLabel = new VLabel(SearchCommon.resource.getText("QueryPropertyPanel_QUERY"));
        active = new VLabel(SearchCommon.resource.getText("QueryPropertyPanel_ACTIVE"));

        panel.add(description, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 0), 0, 0));
        panel.add(scrollPane, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 0), 0, 0));
        panel.add(active, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 0), 0, 0) );
        panel.add(activeText, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 0), 0, 0) );
        // The inner panel sits alone in cell 0,0 with a 10-pixel margin on every side.
        add( panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10), 0, 0));
    }

    /**
     * Left empty because nothing on the page is editable.
     */
    public void onConfirm()
    {
    }

    public String getTitle()
    {
        return SearchCommon.resource.getText("QueryPropertyPanel_TITLE");
    }

    public JComponent getComponent()
    {
        return this;
    }

    /**
     * Assigns the query before buildUI, which dereferences it.
     */
    public QueryPropertyPanel(SearchQuery query)
    {
        this.query = query;

        buildUI();
    }
}
