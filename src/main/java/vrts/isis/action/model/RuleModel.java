/*
 * Extends the generic model with two lookups that return lists of condition types and action
 * types, and either lookup may throw.
 */
package vrts.isis.action.model;

import java.util.ArrayList;

import vrts.wizard.uimodel.GenericModel;

public interface RuleModel extends GenericModel {

        public ArrayList getConditionTypes() throws Exception;
    	
        public ArrayList getActionTypes() throws Exception;
 
}
