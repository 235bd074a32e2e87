package vrts.salloc.rule;

import java.util.List;

/**
 * OperatorRule accepts an operator only if it appears in getOperatorList.
 */
public interface Rule {

  // Returns the name of the rule
  public String getRuleName();

  // Returns the description of the rule
  public String getRuleDescription();

  // Returns a list of operators that can be used with the rule.
  public List getOperatorList();

  // Returns the default operator for this rule.
  public String getDefaultOperator();

  // Verifies the expression
  public void verifyExpression(ExpressionTreeNode exprTree) throws InvalidExpressionException;

}
