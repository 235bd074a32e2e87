/*
 * Removes a saved search query after the user confirms. actionPerformed asks a yes/no question
 * that names the query, then sends a dispatch operation for the query's data object. It passes the
 * returned property set to SearchCommon.handleTaskError, which reports a nonzero Result. A
 * dispatch XError goes to the XError overload, and any other exception is shown as its raw text in
 * an error dialog.
 */
package vrts.search;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;

public class RemoveQueryAction extends AbstractAction
{
    private SearchQuery query = null;

    public void actionPerformed(java.awt.event.ActionEvent e) {
        String task = null;
        Object[] params = new Object[1];

        // Ask the user if they are sure
        params[0] = query.getName();
        // MessageFormat puts the query name in place of {0} in the localized pattern.
        task = MessageFormat.format(SearchCommon.resource.getText("RemoveQueryAction_MESSAGE_ID"), params);

        String title = SearchCommon.getLocalizedDialogTitle("RemoveQueryAction_TITLE",query.getIData() );

        int choice = VOptionPane.showConfirmDialog((VBaseFrame) Environment.getParentFrame(), task, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        // Any answer but Yes, including closing the dialog, leaves the query untouched.
        if (choice == JOptionPane.YES_OPTION) {
            try {
                IData object = query.getIData();
                PropertySet properties = null;
                // The operation carries the target object id, an interface GUID and an empty input
                // property set. handleTaskError reads Result and exception from the property set
                // in the reply.
                ISISOperation operation = new ISISOperation(0, 9000);
                operation.setOperationValue("ObjectId", object.getId());
                operation.setOperationValue("InterfaceId", new vrts.ob.ci.lang.dom.GUID("{d092496a-1dd1-11b2-be85-080020a6b427}") );
                operation.setOperationValue("InputPropertySet",new PropertySet());
                properties = object.callDispatch(operation).getPropertySet();

                SearchCommon.handleTaskError(object, properties);
            }
            catch (XError exception) {
                SearchCommon.handleTaskError(query.getIData(), exception);
            }
            catch (Exception ee) {
                // Uses the same host-prefixed title as the confirmation dialog.
                JOptionPane.showMessageDialog((VBaseFrame) Environment.getParentFrame(), ee.toString(), title, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public RemoveQueryAction(SearchQuery query) {
        super(SearchCommon.resource.getText("REMOVE_QUERY_ID"), null);

        this.query = query;
    }
}
