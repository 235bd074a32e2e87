/*
 * Keeps a map from each Rule to its ExpressionTreeNode and serves as the registry for finding
 * rules by name. The default constructor seeds three allocator rules, each keyed to a node built
 * from its default operator. Only addRule keeps names unique; setExpression and setRuleList write
 * without that check. The bundle is transient and is reloaded after deserialization.
 */
package vrts.salloc.rule;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class RuleModel implements Serializable {
    private transient AllocatorResource bundle =
                                    AllocatorLocalizedResource.
				    getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

  private HashMap ruleList;

  public RuleModel() {
    ruleList = new HashMap();

    String op00 = "eachof";
    String op01 = "anyof";
    String op02 = "oneof";

    String op10 = "allof";


    // The first rule gets three operators. opers is replaced by a new list before each later rule,
    // so later adds never alter the list passed to the first rule.
    ArrayList opers = new ArrayList();
    opers.add(op00);
    opers.add(op01);
    opers.add(op02);

    // Create the rules so that we can associate an expression tree
    // with the rule.
    AllocatorRule cr = new AllocatorRule("confineto",
					 bundle.getString("CONFINETO_DESC"),
					 op00, opers,
					 EnumRuleType.ATTRIBUTE_NAME_AND_VALUE);

    // Each seeded entry maps the rule to a node built from the same string that was passed as its
    // default operator.
    ruleList.put(cr, new ExpressionTreeNode(op00));

    opers = new ArrayList();
    opers.add(op10);

    AllocatorRule er = new AllocatorRule("exclude",
					 bundle.getString("EXCLUDE_DESC"),
					 op10, opers,
					 EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH);

    ruleList.put(er, new ExpressionTreeNode(op10));

    opers = new ArrayList();
    opers.add(op00);

    AllocatorRule sr = new AllocatorRule("separateby",
					 bundle.getString("SEPARATEBY_DESC"),
					 op00, opers,
					 EnumRuleType.ATTRIBUTE_NAME);

    ruleList.put(sr, new ExpressionTreeNode(op00));
  }

  /**
   * A null map becomes an empty one, so later lookups never hit a null map. A non-null map is
   * stored as given.
   */
  public RuleModel(HashMap pRuleList) {
    if(pRuleList != null) ruleList = pRuleList;
    else ruleList = new HashMap();
  }

  public HashMap getRuleList() {
    return ruleList;
  }

  public void setRuleList(HashMap pRuleList) {
    ruleList = pRuleList;
  }

  /**
   * defaultReadObject restores ruleList. The bundle is transient, so it is null until reassigned
   * here, and addRule needs it to build its message.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    bundle = AllocatorLocalizedResource.
	getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
  }

  /**
   * Duplicates are found by comparing names across every key, not by map key equality. Adding a
   * second "exclude" rule throws even when it is a different object.
   */
  public void addRule(Rule pRule, ExpressionTreeNode exprTree) throws RuleAlreadyExistsException {
    String ruleName = pRule.getRuleName();

    Iterator it = ruleList.keySet().iterator();

    while (it.hasNext())
      if (ruleName.equals(((Rule) it.next()).getRuleName()))
        throw new RuleAlreadyExistsException(bundle.getString("THE_RULE") + ruleName + bundle.getString("ALREADY_EXISTS"));

    ruleList.put(pRule, exprTree);

  }

  public void removeRule(Rule pRule) {
    ruleList.remove(pRule);
  }

  /**
   * Linear scan that returns the first key whose name equals pName, or null if none does. pName
   * must be non-null, because equals is called on it.
   */
  public Rule getRule(String pName) {
      Iterator it = ruleList.keySet().iterator();

      Rule cr;

      while (it.hasNext()) {
        cr = (Rule) it.next();
	if (pName.equals(cr.getRuleName())) {
	    return cr;
        }
      }

      return null;
  }

  /**
   * Returns null when the rule is not a key; the lookup relies on the Rule's own equals and
   * hashCode.
   */
  public ExpressionTreeNode getExpression(Rule pRule) {
    return (ExpressionTreeNode) ruleList.get(pRule);
  }

  /**
   * Inserts or overwrites without the name check that addRule performs.
   */
  public void setExpression(Rule pRule, ExpressionTreeNode pExprTreeNode) {
    ruleList.put(pRule, pExprTreeNode);
  }
}
