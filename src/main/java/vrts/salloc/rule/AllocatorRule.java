/*
 * Checks a parsed expression tree against the rule's kind. Interior nodes must carry one of the
 * rule's operators. Each leaf is a quoted attribute name, optionally followed by = and a quoted
 * value, and must be accepted by the attached AttributeModel. verifyExpression picks one of three
 * recursive walkers from the rule type, and each walker throws InvalidExpressionException with a
 * localized message at the first bad node.
 */
package vrts.salloc.rule;

import java.util.ArrayList;
import java.util.Iterator;

import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorRule
extends AbstractRule
{
	/**
	 * Transient and set in an instance initializer; a rule obtained by deserialization loads it
	 * again when an expression is verified.
	 */
	private transient AllocatorResource bundle;

	/**
	 * Decides which leaf forms are legal: names only, name = value pairs only, or either.
	 */
	private EnumRuleType ruleType;

	/**
	 * Null until setAttributeModel is called; while null, verifyExpression accepts any tree
	 * without looking at it.
	 */
	private AttributeModel attributeModel;

	{
		bundle = AllocatorLocalizedResource.getBundle(
				"vrts/salloc/i18n/AllocatorResourceBundle");
	}
	
	public AllocatorRule(String name, String description,
			String defaultOperator, ArrayList operators,
			EnumRuleType ruleType)
	{
		super(name, description, defaultOperator, operators);
		this.ruleType = ruleType;
	}

	public void verifyExpression(ExpressionTreeNode etn)
			throws InvalidExpressionException
	{
		if (attributeModel == null)
			return;
		if (bundle == null)
			bundle = AllocatorLocalizedResource.getBundle(
					"vrts/salloc/i18n/AllocatorResourceBundle");
		// Uses equals rather than identity, so a type restored by deserialization still matches
		// its constant. Any type other than the two tested here falls to the check that allows
		// either a pair or a bare name.
		if (ruleType.equals(vrts.salloc.rule.EnumRuleType.ATTRIBUTE_NAME))
			verifyExpressionWithAttributeNameOnly(etn);
		else
			if (ruleType
					.equals(vrts.salloc.rule.EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH))
				verifyExpressionWithAttributeNameAndValueBoth(etn);
			else
				verifyExpressionWithAttributeNameAndValue(etn);
	}

	/**
	 * Leaves may be a pair or a bare name. A bare name passes if the model knows it either as a
	 * property or as a LUN name.
	 */
	private void verifyExpressionWithAttributeNameAndValue(ExpressionTreeNode etn)
			throws InvalidExpressionException
	{
		ArrayList children = etn.getChildNodeList();
		String userData = etn.getUserData().toString();
		// A node with children is an operator node, and its user data must appear in this rule's
		// operator list, e.g. "anyof" is rejected under a rule that allows only allof.
		if (children != null && children.size() != 0)
		{
			if (!((ArrayList)getOperatorList()).contains(userData))
				throw new InvalidExpressionException((new StringBuffer())
						.append(bundle.getString("THE_OPERATOR")).append(
								userData).append(
								bundle.getString("FOR_THE_RULE")).append(
								getRuleName()).append(
								bundle.getString("IS_NOT_VALID")).toString());
			// The loop's update clause recurses into the next child, so the body is empty and
			// children are checked in order until one throws.
			for (Iterator i = children.iterator(); i.hasNext(); verifyExpressionWithAttributeNameAndValue((ExpressionTreeNode)i
					.next()));
		}
		else
		{
			String operator = "=";
			int equalToLocation = userData.indexOf(operator);
			String name = null;
			String value = null;
			if (equalToLocation != -1)
			{
				// indexOf finds the first '=', so a value containing '=' keeps it. Trimming and
				// then dropping the first and last character strips the quotes, e.g. "MYProperty"
				// = "MyValue" gives name MYProperty and value MyValue. A side shorter than two
				// characters makes substring throw.
				name = userData.substring(0, equalToLocation).trim();
				name = name.substring(1, name.length() - 1);
				value = userData.substring(equalToLocation + 1).trim();
				value = value.substring(1, value.length() - 1);
				if (!attributeModel.isValidProperty(name, value))
					throw new InvalidExpressionException((new StringBuffer())
							.append(bundle.getString("THE_ATTRIBUTE")).append(
									userData).append(
									bundle.getString("IS_NOT")).append(
									bundle.getString("VALID")).toString());
			}
			else
			{
				name = userData.trim();
				name = name.substring(1, name.length() - 1);
				if (!attributeModel.isValidProperty(name)
						&& !attributeModel.isValidLUNName(name))
					throw new InvalidExpressionException((new StringBuffer())
							.append(name).append(bundle.getString("IS_NOT"))
							.append(bundle.getString("VALID")).toString());
			}
		}
	}

	/**
	 * Any '=' in a leaf is rejected, so only bare quoted names that the model knows as properties
	 * pass; LUN names are not accepted here.
	 */
	private void verifyExpressionWithAttributeNameOnly(ExpressionTreeNode etn)
			throws InvalidExpressionException
	{
		ArrayList children = etn.getChildNodeList();
		String userData = etn.getUserData().toString();
		if (children != null && children.size() != 0)
		{
			if (!((ArrayList)getOperatorList()).contains(userData))
				throw new InvalidExpressionException((new StringBuffer())
						.append(bundle.getString("THE_OPERATOR")).append(
								userData).append(
								bundle.getString("FOR_THE_RULE")).append(
								getRuleName()).append(
								bundle.getString("IS_NOT_VALID")).toString());
			for (Iterator i = children.iterator(); i.hasNext(); verifyExpressionWithAttributeNameOnly((ExpressionTreeNode)i
					.next()));
		}
		else
		{
			String name = userData.trim();
			if (name.indexOf("=") != -1)
			{
				throw new InvalidExpressionException(bundle
						.getString("ONLY_ATTRIBUTE_NAMES_ALLOWED_FOR_THIS_RULE"));
			}
			else
			{	
				name = name.substring(1, name.length() - 1);
				if (!attributeModel.isValidProperty(name))
					throw new InvalidExpressionException((new StringBuffer())
							.append(bundle.getString("THE_ATTRIBUTE_NAME"))
							.append(name).append(bundle.getString("IS_NOT"))
							.append(bundle.getString("VALID")).toString());
			}
		}
	}

	/**
	 * The reverse of the names-only check: a leaf without '=' is rejected, and the stripped name
	 * and value must pass isValidProperty(name, value).
	 */
	private void verifyExpressionWithAttributeNameAndValueBoth(
			ExpressionTreeNode etn) throws InvalidExpressionException
	{
		ArrayList children = etn.getChildNodeList();
		String userData = etn.getUserData().toString();
		if (children != null && children.size() != 0)
		{
			if (!((ArrayList)getOperatorList()).contains(userData))
				throw new InvalidExpressionException((new StringBuffer())
						.append(bundle.getString("THE_OPERATOR")).append(
								userData).append(
								bundle.getString("FOR_THE_RULE")).append(
								getRuleName()).append(
								bundle.getString("IS_NOT_VALID")).toString());
			for (Iterator i = children.iterator(); i.hasNext(); verifyExpressionWithAttributeNameAndValueBoth((ExpressionTreeNode)i
					.next()));
		}
		else
		{
			String operator = "=";
			int equalToLocation = userData.indexOf(operator);
			if (equalToLocation == -1)
			{
				throw new InvalidExpressionException(bundle
						.getString("ONLY_ATTRIBUTE_NAME_NOT_ALLOWED_FOR_THIS_RULE"));
			}
			else
			{
				String name = userData.substring(0, equalToLocation).trim();
				name = name.substring(1, name.length() - 1);
				String value = userData.substring(equalToLocation + 1).trim();
				value = value.substring(1, value.length() - 1);
				if (!attributeModel.isValidProperty(name, value))
					throw new InvalidExpressionException((new StringBuffer())
							.append(bundle.getString("THE_ATTRIBUTE")).append(
									userData).append(
									bundle.getString("IS_NOT")).append(
									bundle.getString("VALID")).toString());
			}
		}
	}

	public EnumRuleType getRuleType()
	{
		return ruleType;
	}

	public void setRuleType(EnumRuleType ruleType)
	{
		this.ruleType = ruleType;
	}

	public AttributeModel getAttributeModel()
	{
		return attributeModel;
	}

	public void setAttributeModel(AttributeModel attributeModel)
	{
		this.attributeModel = attributeModel;
	}

}
