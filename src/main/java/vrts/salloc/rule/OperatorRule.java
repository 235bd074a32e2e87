/*
 * Pairs a Rule with one of that rule's allowed operators and a non-blank display label. Every
 * setter rechecks the operator against the rule's operator list, so the pairing stays valid. Any
 * failure raises IllegalArgumentException with a localized message.
 */
package vrts.salloc.rule;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class OperatorRule {

  private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

  Rule   rule;
  String operator;
  String displayString;

  /**
   * Checks run in order: null rule, then operator membership, then display name. A null rule
   * therefore reports the null-rule message even when the other arguments are also bad.
   */
  public OperatorRule(Rule pRule, String pOperator, String pDisplayName) {
    if (pRule != null) {
      rule = pRule;

      if (pRule.getOperatorList().contains(pOperator)) {
	operator = pOperator;

	if (pDisplayName != null && !pDisplayName.trim().equals(""))
	  displayString = pDisplayName;
	else
	  throw new IllegalArgumentException(bundle.getString("EMPTY_DISPLAY_NAME"));

      } else {
	throw new IllegalArgumentException(bundle.getString("INVALID_OPERATOR"));
      }
    } else {
      throw new IllegalArgumentException(bundle.getString("NULL_RULE"));
    }
  }

  public Rule getRule() {
    return rule;
  }

  /**
   * A new rule is accepted only if its operator list contains the current operator, so rule and
   * operator stay consistent.
   */
  public void setRule(Rule pRule) {
    if (pRule != null) {
      if (pRule.getOperatorList().contains(operator))
	rule = pRule;
      else
	throw new IllegalArgumentException(bundle.getString("INVALID_RULE_FOR_OPERATOR"));
    } else {
      throw new IllegalArgumentException(bundle.getString("NULL_RULE"));
    }
  }

  public String getOperator() {
    return operator;
  }

  /**
   * Blank input such as "  " is rejected before membership is checked. rule cannot be null here,
   * because both the constructor and setRule refuse null.
   */
  public void setOperator(String pOperator) {
    if (pOperator == null || pOperator.trim().equals(""))
      throw new IllegalArgumentException(bundle.getString("EMPTY_OPERATOR"));

    if (rule.getOperatorList().contains(pOperator))
      operator = pOperator;
    else
      throw new IllegalArgumentException(bundle.getString("INVALID_OPERATOR"));
  }

  public String getDisplayString() {
    return displayString;
  }

  public void setDisplayString(String pDisplayName) {
    if (pDisplayName != null && !pDisplayName.trim().equals(""))
      displayString = pDisplayName;
    else
      throw new IllegalArgumentException(bundle.getString("EMPTY_DISPLAY_NAME"));
  }


  /**
   * Returns a fresh node built from the operator alone; the rule and display string are not
   * carried into it.
   */
  public ExpressionTreeNode getExpressionTreeNode() {
    return new ExpressionTreeNode(this.operator);
  }
}
