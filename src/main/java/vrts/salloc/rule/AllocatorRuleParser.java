/*
 * Turns rule strings such as confineto eachof("a" = "b") into a RuleModel that maps each known
 * rule to an expression tree. The constructor registers confineto, exclude and separateby with
 * their operators. parse splits off the rule name and looks it up; getExpression builds the
 * operator node and any nested operator children; getSubExpression adds the comma-separated
 * leaves. braceStack is shared by these calls and cleared for each rule, and anything left on it
 * afterwards means an unclosed brace. Parsing checks only syntax and operators; it does not call
 * verifyExpression.
 */
package vrts.salloc.rule;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.salloc.common.AllocatorAuthorization;
import vrts.salloc.common.AllocatorDatabaseListener;
import vrts.salloc.common.AllocatorStringTokenizer;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorRuleParser
{
    private AllocatorResource bundle;
    /**
     * Created once per parser, so every call to parse adds to the same model and returns that same
     * object.
     */
    private RuleModel ruleModel;
    /**
     * Maps a lower-case rule name to its AllocatorRule. Input names are lowercased before lookup,
     * so rule names match regardless of case.
     */
    private HashMap validRules;
    /**
     * Tracks open braces: a "(" is pushed for each opening brace and popped for each closing one.
     */
    private Stack braceStack;
    /**
     * Current indentation depth for printExpressionTree; it is static, so every caller shares it.
     */
    private static int count;
    
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        validRules = new HashMap();
    }
    
    /**
     * Registers three rules, each with its own operator list. confineto allows eachof, anyof and
     * oneof, defaults to eachof, and accepts names or pairs. exclude allows only allof and
     * requires pairs. separateby allows only eachof and accepts names only.
     */
    public AllocatorRuleParser()
    {
        ruleModel = new RuleModel();
        String EACHOF = "eachof";
        String ANYOF = "anyof";
        String ONEOF = "oneof";
        String ALLOF = "allof";
        
        ArrayList operators = new ArrayList();
        operators.add(EACHOF);
        operators.add(ANYOF);
        operators.add(ONEOF);
        AllocatorRule ar = new AllocatorRule("confineto",
                                             bundle.getString("CONFINETO_DESC"),
                                             EACHOF,
                                             operators,
                                             EnumRuleType.ATTRIBUTE_NAME_AND_VALUE);
        validRules.put(ar.getRuleName(), ar);
        
        operators = new ArrayList();
        operators.add(ALLOF);
        ar = new AllocatorRule("exclude",
                               bundle.getString("EXCLUDE_DESC"),
                               ALLOF,
                               operators,
                               EnumRuleType.ATTRIBUTE_NAME_AND_VALUE_BOTH);
        validRules.put(ar.getRuleName(), ar);
        
        operators = new ArrayList();
        operators.add(EACHOF);
        ar = new AllocatorRule("separateby",
                               bundle.getString("SEPARATEBY_DESC"),
                               EACHOF,
                               operators,
                               EnumRuleType.ATTRIBUTE_NAME);
        validRules.put(ar.getRuleName(), ar);
        braceStack = new Stack();
    }
    
    public RuleModel parse(ArrayList allRules)
    throws InvalidRuleException
    {
        if(allRules != null)
        {
            Iterator i = allRules.iterator();
            while(i.hasNext())
            {
                // The rule name ends at the first space, so a rule with no space at all is
                // rejected as INVALID_RULE.
                String rule = (i.next()).toString().trim();
                int firstSpaceInRule = rule.indexOf(" ");
                if(firstSpaceInRule == -1)
                {
                    throw new InvalidRuleException(bundle.getString("INVALID_RULE"));
                }
                String ruleName = rule.substring(0, firstSpaceInRule).toLowerCase();
                AllocatorRule allocatorRule = (AllocatorRule)validRules.get(ruleName);
                if(allocatorRule == null)
                {
                    throw new InvalidRuleException(bundle.getString("INVALID_RULE"));
                }
                // Everything after the first space is the expression, e.g. CONFINEtO
                // EAchof("MYProperty" = "MyValue") gives the rule confineto and the expression
                // EAchof(...).
                String ruleExpression = rule.substring(firstSpaceInRule+1);
                braceStack.clear();
                ExpressionTreeNode etn = getExpression(ruleExpression, allocatorRule);
                if(etn == null)
                {
                    throw new InvalidRuleException(bundle.getString("INVALID_EXPRESSION"));
                }
                     
                if(!braceStack.isEmpty())
                {
                    throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
                }
                
                try
                {
                    // The first expression for a rule is wrapped under a new root holding the
                    // rule's default operator. Later expressions for the same rule become further
                    // children of that root, e.g. the two sample confineto rules in main give
                    // eachof[eachof["MYProperty" = "MyValue"], oneof["MYProperty"]].
                    if(ruleModel.getRule(allocatorRule.getRuleName()) == null)
                    {
                        ExpressionTreeNode defaultEtn = new ExpressionTreeNode(allocatorRule.getDefaultOperator());
                        defaultEtn.addChildNode(etn);
                        ruleModel.addRule(allocatorRule, defaultEtn);
                    }
                    else
                    {
                        ExpressionTreeNode existingExpression = ruleModel.getExpression(allocatorRule);
                        existingExpression.addChildNode(etn);
                        ruleModel.setExpression(allocatorRule, existingExpression);
                    }
                }
                catch(RuleAlreadyExistsException rae)
                {
                    // A failure from the model, such as a duplicate rule, is reported as a rule
                    // error with the same message.
                    throw new InvalidRuleException(rae.getMessage());
                }
            }
        }
        return ruleModel;
    }
    
    /**
     * Without any "(" the whole text becomes leaves under a default-operator node, and a stray ")"
     * is an error. Otherwise the text before the first "(" names the operator, where empty means
     * the default, and it is lowercased and must be allowed by the rule. For example, oneof("x")
     * gives a oneof node with the single leaf "x".
     */
    private ExpressionTreeNode getExpression(String rule, AllocatorRule allocatorRule)
    throws InvalidRuleException
    {
        ExpressionTreeNode expressionTreeNode = null;
        String ruleExpression = null;
        int bracketLocation = rule.indexOf("(");
        if(bracketLocation == -1)
        {    
            if(rule.indexOf(")") != -1)
            {
                throw new InvalidRuleException(bundle.getString("CLOSING_BRACE_NOT_EXPECTED"));
            }
            ruleExpression = rule;
            expressionTreeNode = new ExpressionTreeNode(allocatorRule.getDefaultOperator());
        }    
        else
        {
            String operator = rule.substring(0, bracketLocation).trim();
            if(operator.equals(""))
            {    
                operator = allocatorRule.getDefaultOperator();
            }
            else
            {
                operator = operator.toLowerCase();
            }
            
            if(!((ArrayList)allocatorRule.getOperatorList()).contains(operator))
            {
                throw new InvalidRuleException(bundle.getString("INVALID_OPERATOR"));
            }
            
            expressionTreeNode = new ExpressionTreeNode(operator);
            
            // The outer brace is pushed and then popped as soon as the trailing ")" is confirmed,
            // so during tokenizing the stack holds only the inner braces.
            braceStack.push(new String("("));

            ruleExpression = rule.substring(bracketLocation+1).trim();
            
            //possible exceptions 
            // check for enclosing braces
            
            if(!ruleExpression.endsWith(")"))
            {
                throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
            }
            else
            {
                // remove the closing braces
                ruleExpression = ruleExpression.substring(0, ruleExpression.length() - 1);
                try
                {
                    braceStack.pop();
                }
                catch(EmptyStackException ese)
                {
                    throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
                }
            }   
        }
    
        // The inner text is split at ")", and the loop expects each closer to arrive as its own
        // token. For example, anyof("a"), oneof("b") yields the tokens anyof("a", ")", , oneof("b"
        // and ")", which push and pop one brace for each nested operator.
        AllocatorStringTokenizer tokenizer = new AllocatorStringTokenizer(ruleExpression, ")", true);
        
        int tokenNumber = 0;
        while(tokenizer.hasMoreTokens())
        {
            String token = (tokenizer.nextToken()).trim();
            
            if(token.equals(")"))
            {
                try
                {
                    braceStack.pop();
                }
                catch(EmptyStackException ese)
                {
                    throw new InvalidRuleException(bundle.getString("BRACES_NOT_MATCHING"));
                }    
                continue;
            }  
            // The first segment must not start with a comma. Each later segment follows a closer,
            // so it must start with one, and that comma is dropped before the segment is parsed.
            if(tokenNumber == 0)
            {
                if(token.startsWith(","))
                {
                    throw new InvalidRuleException(bundle.getString("EXTRA_COMMA_IN_RULE"));
                }
            }
            else
            {
                // Empty segments, as between two closers in a row, are skipped without counting as
                // a segment.
                if(token.equals("") || token.equals("\n"))
                {
                    continue;
                }
                
                if(!(token.startsWith(",")))
                {
                    throw new InvalidRuleException(bundle.getString("COMMA_EXPECTED"));
                }
                
                token = token.substring(1).trim();
                
                if(token.equals(""))
                {
                    throw new InvalidRuleException(bundle.getString("EXTRA_COMMA_IN_RULE"));
                }
            }
            tokenNumber+=1;
            int openBraceIndex = token.indexOf("(");
            // A segment containing "(" opens a nested operator. The lowercased text before the
            // brace must be one of the rule's operators, and the text after it becomes that
            // child's leaves, which must not begin with a comma.
            if(openBraceIndex != -1)
            {
                String name = token.substring(0, openBraceIndex).toLowerCase();
                if(!((ArrayList)allocatorRule.getOperatorList()).contains(name))
                {
                    throw new InvalidRuleException(bundle.getString("INVALID_OPERATOR"));
                }
                
                ExpressionTreeNode etn = new ExpressionTreeNode(name);
                braceStack.push(new String("("));
                String newExpression = token.substring(openBraceIndex+1).trim();
                if(newExpression.startsWith(","))
                {
                    throw new InvalidRuleException(bundle.getString("INVALID_RULE"));
                }
                getSubExpression(newExpression, etn, allocatorRule);
                expressionTreeNode.addChildNode(etn);
            }    
            else
            {
                // Without a brace, the segment's leaves attach directly to the current operator
                // node.
                getSubExpression(token, expressionTreeNode, allocatorRule);
            }
        }
        return expressionTreeNode;
    }
    
    private void getSubExpression(String expression, ExpressionTreeNode etn, AllocatorRule allocatorRule)
    throws InvalidRuleException
    {
        // Commas come back as tokens too, e.g. "a", "b" counts three tokens: "a", the comma and
        // "b".
        AllocatorStringTokenizer tokenizer = new AllocatorStringTokenizer(expression, ",", true);
        int tokensCount = tokenizer.countTokens();
        // exactly two tokens, or a trailing comma, means a value next to a dangling comma
        if((tokensCount < 3 && tokensCount > 1) || expression.trim().endsWith(","))
        {
            throw new InvalidRuleException(bundle.getString("EXTRA_COMMA_IN_RULE"));
        }
        while(tokenizer.hasMoreTokens())
        {
            String token = (tokenizer.nextToken()).trim();
            if(token.equals(","))
            {
                continue;
            }
            ExpressionTreeNode subEtn = new ExpressionTreeNode(token);
            // addChildNode compares nodes by identity, so two leaves with the same text are both
            // kept.
            etn.addChildNode(subEtn);
        }
    }
    
    /**
     * Parses two sample confineto rules and walks each tree in the resulting model. It exits with
     * 2 on a rule error, 3 on any other exception and 0 otherwise.
     */
    public static void main(String[] args)
    {
        String userName = "root";
        String password = "PASSWORD_PLACEHOLDER";
        String hostName = "testhost.example";
        
        DatabaseManager dm = DatabaseManager.getInstance();
        AllocatorAuthorization authorization = new AllocatorAuthorization(userName, password);
        AllocatorDatabaseListener dbListener = new AllocatorDatabaseListener();
        
        ArrayList allRules = new ArrayList();
        AllocatorRuleParser parser = new AllocatorRuleParser();
        String testString = "CONFINEtO EAchof(\"MYProperty\" = \"MyValue\")";
        allRules.add(testString);
        testString = "CONFINEtO oneof(\"MYProperty\")";
        allRules.add(testString);
        try
        {    
            RuleModel model = parser.parse(allRules);
            HashMap ruleList = model.getRuleList();
            Set ruleSet = ruleList.keySet();
            Iterator i = ruleSet.iterator();
            while(i.hasNext())
            {
                ExpressionTreeNode etn = (ExpressionTreeNode)ruleList.get((AllocatorRule)i.next());
                printExpressionTree(etn);
            }
        }
        catch(InvalidRuleException ire)
        {
            ire.printStackTrace();
            System.exit(2);
        }catch(Exception e)
        {
        	e.printStackTrace();
        	System.exit(3);
        }
        System.exit(0);
    }
    
    /**
     * Walks the tree depth-first, printing one tab for each level of the current depth before
     * every node and raising the depth while that node's children are visited.
     */
    private static void printExpressionTree(ExpressionTreeNode etn)
    {
        for(int i=0;i<count;i++)
            System.out.print("\t");
        count+=1;
        ArrayList childNodes = etn.getChildNodeList();
        if(childNodes == null)
        {
            return;
        }
        
        Iterator i = childNodes.iterator();
        while(i.hasNext())
        {
            Object child = i.next();
            printExpressionTree((ExpressionTreeNode)child);
        }
        count-=1;
        return;
    }
}
