/*
 * Holds a rule's name, description, allowed operators and default operator. Equality and hashing
 * use the name, default operator and operator list; ordering uses the name alone, and the
 * description plays no part in either.
 */
package vrts.salloc.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRule
implements Rule, Serializable, Comparable
{
	private String ruleName;

	private String ruleDescription;

	private ArrayList operatorList;

	private String defaultOperator;

	/**
	 * Computed at construction, and again on each call to hashCode, from the current name,
	 * default operator and operator list, so that it agrees with equals.
	 */
	private int hashCode;

	/**
	 * The hash input is the three values joined as text, e.g. "exclude", "allof" and [allof] hash
	 * the string "excludeallof[allof]".
	 */
	public AbstractRule(String ruleName, String ruleDescription,
			String defaultOperator, ArrayList operatorList) {
		this.ruleName = ruleName;
		this.ruleDescription = ruleDescription;
		this.defaultOperator = defaultOperator;
		this.operatorList = operatorList;
		StringBuffer sb = new StringBuffer();
		sb.append(this.ruleName).append(defaultOperator).append(
				this.operatorList);
		hashCode = sb.toString().hashCode();
	}

	public String getRuleName() {
		return ruleName;
	}

	/**
	 * Changing the name, default operator or operator list changes the results of equals and
	 * hashCode, so do it only while the rule is not a key in a hash-based collection.
	 */
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getDefaultOperator() {
		return defaultOperator;
	}

	public void setDefaultOperator(String defaultOperator) {
		this.defaultOperator = defaultOperator;
	}

	public String getRuleDescription() {
		return ruleDescription;
	}

	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}

	public List getOperatorList() {
		return operatorList;
	}

	public void setOperatorList(ArrayList operatorList) {
		this.operatorList = operatorList;
	}

	/**
	 * Compares the name with the argument's toString, which for a rule is its name; a null
	 * argument throws NullPointerException.
	 */
	public int compareTo(Object input) {
		String rule = input.toString();
		return ruleName.compareTo(rule);
	}

	public String toString() {
		return ruleName;
	}

	/**
	 * Matches any Rule implementation, not only subclasses of this class, that has an equal name,
	 * operator list and default operator; this rule's own fields must be non-null.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof Rule))
			return false;
		Rule that = (Rule)obj;
		if (!ruleName.equals(that.getRuleName()))
			return false;
		if (!operatorList.equals(that.getOperatorList()))
			return false;
		if (!defaultOperator.equals(that.getDefaultOperator()))
			return false;
		return true;
	}

	public int hashCode() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.ruleName).append(this.defaultOperator).append(
				this.operatorList);
		hashCode = sb.toString().hashCode();
		return hashCode;
	}
}
