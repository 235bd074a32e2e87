/*
 * Wraps wizard UI failures in a ChainedException. Both constructors add a Problem-Type property of
 * Wizard UI Error, and getExceptionDetails puts a fixed heading line before the inherited details
 * text.
 */
package vrts.wizard.ui;

import vrts.chainedexception.ChainedException;

/**
 * An exception to be thrown by the UI components.
 */
public class WizardUIException extends ChainedException {

    public WizardUIException(String msg, Throwable inCause) {
        super(msg, inCause); 
        addProperty("Problem-Type", "Wizard UI Error");
    }

    public WizardUIException(Throwable inCause) {
        super(inCause); 
        addProperty("Problem-Type", "Wizard UI Error");
    }

    public String getExceptionDetails() {
        StringBuffer buf = new StringBuffer();
        buf.append("Error detected in the Wizard UI\n");
        buf.append(super.getExceptionDetails());
        return buf.toString();
    }
}
