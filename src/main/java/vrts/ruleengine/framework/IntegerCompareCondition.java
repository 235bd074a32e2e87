/*
 * Holds an integer comparison made of an operator code from LT to NE and a right-hand value. The
 * checked constructor rejects codes outside that range. encode maps the code to a symbol string
 * such as "<=" and writes it with the value under fixed keys. decode reads both back and maps the
 * symbol to its code, failing when either is absent or the symbol is unknown.
 */
package vrts.ruleengine.framework;

import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encoding;

public class IntegerCompareCondition extends Condition 
{
    //
    //  Construction
    //

    public IntegerCompareCondition(short op, int rhs)
    throws ConditionX
    {
        // The operator codes are the consecutive values 0 to 5, so one range check covers all six;
        // for example 6 or -1 is rejected.
        if (op < LT || op > NE)
        {
            throw new ConditionX("IntegerCompareCondition(): invalid operator");
        }

        op_ = op;
        rhs_ = rhs;
    }

    public IntegerCompareCondition(IntegerCompareCondition b)
    {
        op_ = b.op_;
        rhs_ = b.rhs_;
    }



    //
    //  Public methods
    //


    public static final short LT = 0;
    public static final short LE = 1;
    public static final short EQ = 2;
    public static final short GE = 3;
    public static final short GT = 4;
    public static final short NE = 5;



    //
    //  Condition interface
    //

    public Condition cloneCondition()
    {
        return new IntegerCompareCondition(this);
    }



    //
    //  Encodable Interface
    //


    /** 
     * For decoding.
     */
    public void decode(Encoding encoding)
    throws EncodingX
    {
        // The operator is read before the value, so a missing or unknown operator fails before the
        // value is looked at.
        String operator = encoding.getString(OPERATOR);
        if (operator == null) 
        {
            throw new EncodingX("IntegerCompareCondition::decode(): missing operator");
        }
    
        if (operator.equals(LT_VAL))
        {
            op_ = LT;
        }
        else if (operator.equals(LE_VAL))
        {
            op_ = LE;
        }
        else if (operator.equals(EQ_VAL))
        {
            op_ = EQ;
        }
        else if (operator.equals(GE_VAL))
        {
            op_ = GE;
        }
        else if (operator.equals(GT_VAL))
        {
            op_ = GT;
        }
        else if (operator.equals(NE_VAL))
        {
            op_ = NE;
        }
        else
        {
            throw new EncodingX("IntegerCompareCondition::decode(): operator not recognized");
        }

        // A null result is treated as a missing value and fails decoding instead of defaulting.
        Integer rhs = encoding.getInt(RHS);
        if (rhs == null)
        {
            throw new EncodingX("IntegerCompareCondition::decode(): missing right hand side value");
        }
        rhs_ = rhs.intValue();
    }

    /** 
     * For encoding.
     */
    public void encode(Encoding encoding)
    throws EncodingX    
    {
        String operator;
        // Maps the code to its symbol, so for example GE (3) becomes ">=". The default branch is
        // reached only if op_ holds a value outside 0 to 5, which neither the checked constructor
        // nor decode sets.
        switch (op_)
        {
        case LT:
            operator = LT_VAL;
            break;
        
        case LE:
            operator = LE_VAL;
            break;
    
        case EQ:
            operator = EQ_VAL;
            break;
    
        case GE:
            operator = GE_VAL;
            break;
    
        case GT:
            operator = GT_VAL;
            break;
    
        case NE:
            operator = NE_VAL;
            break;
    
        default:
            throw new EncodingX("IntegerCompareCondition::encode(): invalid operator");
        }

        // The class info, operator symbol and value are written in one chained call; decode reads
        // OPERATOR and RHS back by the same keys.
        encoding.setClassInfo(this)
        .setString(OPERATOR, operator)
        .setInt(RHS, rhs_);
    }

    public String classId()
    {
        return CLASSID;
    }


    //
    //  Data members
    //      
    private int rhs_;
    private short op_;



    //  encoding keywords
    static final String OPERATOR ="OPERATOR";
    static final String RHS = "RIGHT_HAND_SIDE";

    // encoding operator values
    static final String LT_VAL = "<";
    static final String LE_VAL = "<=";
    static final String EQ_VAL = "==";
    static final String GE_VAL = ">=";
    static final String GT_VAL = ">";
    static final String NE_VAL = "!=";

    public static final String CLASSID = "D6FD13C6C65B4FC196654B4AB44FABDC";
}
