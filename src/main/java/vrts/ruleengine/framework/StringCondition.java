/*
 * Base for conditions that compare against a right-hand string using one of four operators
 * (equals, contains, begins with, ends with), with an optional case-sensitive flag. Constructors
 * and setters keep the right-hand side non-null and the operator among the four codes. The
 * defaults are an empty string, EQUALS and case-insensitive. encode writes the value, an operator
 * word and a true/false word under fixed keys. decode reads all three back and fails if any is
 * absent or the operator word is unknown.
 */
package vrts.ruleengine.framework;

import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.utility.Validate;

public abstract class StringCondition extends Condition 
{
    //
    //  Construction

    protected StringCondition()
    {
        // The setters are used instead of direct field writes so that the non-null and operator
        // checks run during construction.
        rightHandSide("");
        operator(EQUALS);
        caseSensitive(false);
    }

    /**
     * Copy construction
     * 
     * @param src the object to be copied
     */
    protected StringCondition(StringCondition src)
    {
        // The right-hand string is shared rather than copied; String is immutable, so the copy
        // cannot be changed through the source.
        rhs_ = src.rhs_;
        op_ = src.op_;
        caseSensitive_ = src.caseSensitive_;
    }

    protected StringCondition(boolean caseSensitive)
    {
        rightHandSide("");
        operator(EQUALS);
        caseSensitive(caseSensitive);    
    }


    protected StringCondition(short theOp, String rhs)
    {
        rightHandSide(rhs);
        operator(theOp);
        caseSensitive(false);
    }

    protected StringCondition(short theOp, String rhs, boolean caseSensitive)
    {
        rightHandSide(rhs);
        operator(theOp);
        caseSensitive(caseSensitive);    
    }


    //
    //  Public methods
    //

    public final StringCondition operator(short theOp)
    {
        Validate.ASSERT(theOp == EQUALS || theOp == CONTAINS || theOp == BEGINSWITH || theOp == ENDSWITH);
        op_ = theOp;
        return this;
    }

    public final short operator()
    {
        return op_;
    }

    public final StringCondition rightHandSide(String rhs)
    {
        Validate.ASSERT(rhs != null);
        rhs_ = rhs;
        return this;
    }

    public final String rightHandSide()
    {
        return rhs_;
    }

    public final StringCondition caseSensitive(boolean caseSensitive)
    {
        caseSensitive_ = caseSensitive;
        return this;
    }

    public final boolean caseSensitive()
    {
        return caseSensitive_;
    }


    //  operators
    public static final short EQUALS = 0;      // equality
    public static final short CONTAINS = 1;    // substring
    public static final short BEGINSWITH = 2;  // substring
    public static final short ENDSWITH = 3;    // substring



    //
    //  Encodable Interface
    //


    /** 
     * For decoding.
     */
    public void decode(Encoding encoding)
    throws EncodingX
    {
        // The value is read first and assigned straight to the field, so a decode that fails later
        // leaves this object partly updated with the new right-hand side.
        rhs_ = encoding.getString(RHS);
        if (rhs_ == null) 
        {
            throw new EncodingX("decode: missing right hand side value");
        }


        String operator = encoding.getString(OPERATOR);
        if (operator == null) 
        {
            throw new EncodingX("decode: missing operator");
        }
    
        // Each stored word maps to one code; for example "begins with" gives BEGINSWITH (2). Any
        // other word, including one that differs only in letter case, is rejected.
        if (operator.equals(VAL_EQUALS))
        {
            op_ = EQUALS;
        }
        else if (operator.equals(VAL_CONTAINS))
        {
            op_ = CONTAINS;
        }
        else if (operator.equals(VAL_BEGINSWITH))
        {
            op_ = BEGINSWITH;
        }
        else if (operator.equals(VAL_ENDSWITH))
        {
            op_ = ENDSWITH;
        }
        else
        {
            throw new EncodingX("decode: operator not recognized");
        }


        String caseSensitive = encoding.getString(CASESENSITIVE);
        if (caseSensitive == null)
        {
            throw new EncodingX("decode: missing case sensitive flag");
        }
        // Only the exact word "true" turns the flag on; any other value that is present, such as
        // "TRUE" or "yes", reads as case-insensitive.
        caseSensitive_ = caseSensitive.equals(VAL_TRUE);
    }

    /** 
     * For encoding.
     */
    public void encode(Encoding encoding)
    throws EncodingX    
    {
        String operator;
        // The check and the default branch both cover an op_ outside 0 to 3; the default writes
        // "unknown", which decode would reject.
        Validate.ASSERT(op_ == EQUALS || op_ == CONTAINS || op_ == BEGINSWITH || op_ == ENDSWITH);

        switch (op_)
        {
        case EQUALS:
            operator = VAL_EQUALS;
            break;
    
        case CONTAINS:
            operator = VAL_CONTAINS;
            break;
    
        case BEGINSWITH:
            operator = VAL_BEGINSWITH;
            break;

        case ENDSWITH:
            operator = VAL_ENDSWITH;
            break;
    
        default:
            operator = "unknown";
            break;
        }

        encoding.setClassInfo(this)
        .setString(RHS, rhs_)
        .setString(OPERATOR, operator)
        .setString(CASESENSITIVE, caseSensitive_ ? VAL_TRUE : VAL_FALSE);
    }

    
    //
    //  Data members
    //      
    private boolean caseSensitive_;
    private String rhs_;
    private short op_;



    //  encoding keywords
    static final String OPERATOR ="OPERATOR";
    static final String RHS = "RIGHT_HAND_SIDE";
    static final String CASESENSITIVE = "CASE_SENSITIVE";

    // encoding operator values
    static final String VAL_EQUALS = "equals";
    static final String VAL_CONTAINS = "contains";
    static final String VAL_BEGINSWITH = "begins with";
    /**
     * decode expects exactly this text, so the ENDSWITH code goes out and comes back through it.
     */
    static final String VAL_ENDSWITH = "end with";

    // common encoding values
    static final String VAL_TRUE = "true";
    static final String VAL_FALSE = "false";
};
