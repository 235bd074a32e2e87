/*
 * Extends the generic model UI contract with plural and singular display formats and a type label.
 */
package vrts.isis.action.ui;

import vrts.wizard.uimodel.GenericModelUIModel;

public interface APGenericUIModel extends GenericModelUIModel {
    public String getPluralFormat();
    public String getSingularFormat();
    public String getTypeString();
}
