/*
 * Passes lists of rule strings to AllocatorRuleParser, then walks the resulting RuleModel by rule
 * name and ExpressionTreeNode children. The last two tests expect InvalidRuleException instead.
 */
package vrts.salloc.rule;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Rule strings as the volume wizard's rule editor writes them, parsed into the rule model.
 */
public class AllocatorRuleParserTest
{
	private static ArrayList rules(String[] s)
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < s.length; i++)
			list.add(s[i]);
		return list;
	}

	@Test
	public void confinetoKeepsQuotedCommaInOneTerm() throws Throwable
	{
		// The comma inside "EMC, Inc" lies within quotes, so anyof gets two terms, not three.
		RuleModel model = new AllocatorRuleParser().parse(rules(new String[] {
				"confineto anyof(\"Vendor\"=\"EMC, Inc\", \"Room\"=\"B2\")" }));
		ExpressionTreeNode top = model.getExpression(model.getRule("confineto"));
		ExpressionTreeNode anyof = (ExpressionTreeNode) top.getChildNodeList().get(0);
		assertEquals("anyof", anyof.getUserData());
		assertEquals(2, anyof.getChildNodeList().size());
		assertEquals("\"Vendor\"=\"EMC, Inc\"", ((ExpressionTreeNode) anyof.getChildNodeList().get(0)).getUserData());
		assertEquals("\"Room\"=\"B2\"", ((ExpressionTreeNode) anyof.getChildNodeList().get(1)).getUserData());
	}

	@Test
	public void secondRuleOfSameNameJoinsTheFirst() throws Throwable
	{
		// The first keyword is in upper case, yet getRule("confineto") finds one rule holding
		// both. Its top node is eachof, and oneof is its second child.
		RuleModel model = new AllocatorRuleParser().parse(rules(new String[] {
				"CONFINETO eachof(\"Vendor\"=\"EMC\")", "confineto oneof(\"Enclosure\")" }));
		ExpressionTreeNode top = model.getExpression(model.getRule("confineto"));
		assertEquals("eachof", top.getUserData());
		assertEquals(2, top.getChildNodeList().size());
		assertEquals("oneof", ((ExpressionTreeNode) top.getChildNodeList().get(1)).getUserData());
	}

	@Test(expected = InvalidRuleException.class)
	public void unknownOperatorIsRefused() throws Throwable
	{
		// The parser does not accept separateby as an operator.
		new AllocatorRuleParser().parse(rules(new String[] { "separateby anyof(\"Enclosure\")" }));
	}

	@Test(expected = InvalidRuleException.class)
	public void missingClosingBraceIsRefused() throws Throwable
	{
		// The allof( here is never closed.
		new AllocatorRuleParser().parse(rules(new String[] { "exclude allof(\"Vendor\"=\"EMC\"" }));
	}
}
