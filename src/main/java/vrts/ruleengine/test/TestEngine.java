/*
 * Builds two integer-compare conditions, nests them in AND conditions and a named SimpleRule, and
 * writes each object to its own XML file in the working directory. Each object is encoded into a
 * new XMLEncoding rooted at the given tag, and XMLStreamer then writes that encoding to the file.
 */
package vrts.ruleengine.test;

import java.io.File;
import java.io.FileOutputStream;

import vrts.ruleengine.framework.AndCondition;
import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.framework.IntegerCompareCondition;
import vrts.ruleengine.framework.SimpleRule;
import vrts.ruleengine.model.Encodable;
import vrts.ruleengine.utility.Validate;
import vrts.ruleengine.xml.XMLEncoding;
import vrts.ruleengine.xml.XMLStreamer;

/**
 * Builds a few conditions and a rule and serializes them to XML files.
 */
public class TestEngine {

    
    
    static void serializeToXML(Encodable object, String encapTagName, File file) 
        throws EncodingX, Exception {
        
        XMLEncoding encoding = new XMLEncoding(encapTagName);

        // Encoding runs before the file is opened, so an encode failure creates no output file.
        object.encode(encoding);
        
        FileOutputStream ofs = null;
        
        try {
            ofs = new FileOutputStream(file);
        }
        catch (Exception e) {
            System.err.println("failed creating output file");
            throw e;
        }

        try {
            XMLStreamer xmlStreamer = new XMLStreamer(ofs);
            xmlStreamer.serialize(encoding);
        }
        finally {
            ofs.close();
        }
    }
    
    
    public static void main(String[] args) {
        try {
        
            IntegerCompareCondition icc1 = new IntegerCompareCondition(
                (short) 4, 5);
            serializeToXML(icc1, "CONDITION", new File("IntegerCompareCondition.xml"));

            IntegerCompareCondition icc2 = new IntegerCompareCondition(
                (short) 0, 12);
            
            AndCondition andCond = new AndCondition(icc1, icc2);
            serializeToXML(andCond, "CONDITION", new File("AndCondition.xml"));

            Validate.ASSERT(andCond.conditionCount() == 2);
            
            // Passes andCond twice; the assertion expects the combined count to be 4.
            AndCondition quadAndCond = new AndCondition(andCond, andCond);
            Validate.ASSERT(quadAndCond.conditionCount() == 4);
            serializeToXML(quadAndCond, "CONDITION", new File("AndCondition-2.xml"));
            
            SimpleRule simpleRule = new SimpleRule(andCond);
            simpleRule.name("rule 1");
            Validate.ASSERT(simpleRule.hasCondition());
            serializeToXML(simpleRule, "RULE", new File("SimpleRule.xml"));         
            
        }
        catch (Exception e) {
            // Any failure is printed with its class name and message, and main then returns
            // normally.
            System.err.println("Exception caught: " + e.getClass().getName() +
                " - " + e.getMessage());
        }
    }

}
