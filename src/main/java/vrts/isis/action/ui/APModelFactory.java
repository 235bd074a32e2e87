/*
 * Chooses the UI object for a model. The generic getUIModel tests the model's runtime class in a
 * fixed order and forwards to the matching typed overload. Each typed overload builds its editor
 * class only for DEFAULT_GUI. Any other type value, CLI included, returns null, and so does a
 * model of any unlisted class, so callers must handle null.
 */
package vrts.isis.action.ui;

import java.awt.Component;

import vrts.isis.action.AlertClassificationCondition;
import vrts.isis.action.AlertNameCondition;
import vrts.isis.action.AlertSeverityCondition;
import vrts.isis.action.CommandPromptAction;
import vrts.isis.action.NotificationAction;
import vrts.isis.action.RuleInfoProxy;
import vrts.wizard.uimodel.GenericModel;
import vrts.wizard.uimodel.GenericModelUIModel;

public class APModelFactory {
    public static final int DEFAULT_GUI = 0;
    public static final int CLI = 1;

    public static GenericModelUIModel getUIModel(GenericModel model, 
						 RuleInfoProxy proxy,
						 Component parent, 
						 int type) {
	// The first instanceof that matches wins, so order matters only if one listed class extends
	// another. The casts pick the typed overload at compile time; without them the call would
	// resolve to this method again and recurse without end.
	if (model instanceof AlertSeverityCondition) {
	    return getUIModel((AlertSeverityCondition) model, proxy, parent, type);
	} else if (model instanceof AlertClassificationCondition) {
	    return getUIModel((AlertClassificationCondition) model, proxy, parent, type);
	} else if (model instanceof AlertNameCondition) {
	    return getUIModel((AlertNameCondition) model, proxy, parent, type);
	} else if (model instanceof CommandPromptAction) {
	    return getUIModel((CommandPromptAction) model, proxy, parent, type);
	} else if (model instanceof NotificationAction) {
	    return getUIModel((NotificationAction) model, proxy, parent, type);
	} else {
	    return null;
	}
    }

    public static GenericModelUIModel getUIModel(AlertSeverityCondition model,
						 RuleInfoProxy proxy,
						 Component parent,
						 int type) {
	// Only DEFAULT_GUI (0) produces a UI; CLI or any other value returns null.
	if (type == DEFAULT_GUI) {
	    return new AlertSeverityConditionUI(model, proxy, parent);
	} else {
	    return null;
	    /* no CLI interface available */
	}
    }

    public static GenericModelUIModel getUIModel(AlertClassificationCondition model,
						 RuleInfoProxy proxy,
						 Component parent,
						 int type) {
	if (type == DEFAULT_GUI) {
	    return new AlertClassificationConditionUI(model, proxy, parent);
	} else {
	    return null;
	    /* no CLI interface available */
	}
    }


    public static GenericModelUIModel getUIModel(AlertNameCondition condition,
						 RuleInfoProxy proxy, 
						 Component parent,
						 int type) {
	if (type == DEFAULT_GUI) {
	    return new AlertNameConditionUI(condition, proxy, parent);
	} else {
	    return null;
	    /* no CLI interface available */
	}
    }

    public static GenericModelUIModel getUIModel(CommandPromptAction action,
						 RuleInfoProxy proxy, 
						 Component parent,
						 int type) {
	if (type == DEFAULT_GUI) {
	    return new CommandPromptActionUI(action, proxy, parent);
	} else {
	    return null;
	    /* no CLI interface available */
	}
    }

    public static GenericModelUIModel getUIModel(NotificationAction action, 
						 RuleInfoProxy proxy, 
						 Component parent, 
						 int type) {
	if (type == DEFAULT_GUI) {
	    return new NotificationActionUI(action, proxy, parent);
	} else {
	    return null;
	    /* no CLI interface available */
	}
    }
}
