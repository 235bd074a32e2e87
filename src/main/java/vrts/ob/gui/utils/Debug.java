/*
 * Sends diagnostic output to stdout, the logger and an in-memory document, and shows exception
 * traces in the error console. Loading the class redirects System.err into a byte buffer.
 * write(Throwable) prints stack traces into that buffer, and once the primary frame exists
 * displayFrame copies the buffer to the console and clears it, so each shown trace is only the one
 * just reported. Text passed to log collects in a shared document that getDebugComponent displays.
 */
package vrts.ob.gui.utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import vrts.common.ui.VScrollPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.VIPErrorConsole;
import vrts.ob.gui.core.frame.PrimaryFrame;

public class Debug {
    /**
     * errorDevice receives everything written to System.err after setError runs.
     */
    private static ByteArrayOutputStream errorDevice, outputDevice;

    private static PrintStream errorStream;

    private static PrintStream outputStream;

    private static VIPErrorConsole m_traceFrame;

    /**
     * One document is shared by every text area that getDebugComponent creates, so all of them
     * show the same log lines.
     */
    private final static PlainDocument debugDoc = new PlainDocument();

    private static Logger logger = VEALogManager.getInstance().getLogger(
            "vrts.ob.ci.utils");

    private static int no_debugs = 5;

    static {
        setError();
    }

    /**
     * Redirects System.err into an in-memory buffer
     */
    public static void setError() {
        // Each call starts a new buffer, so anything the previous buffer held is discarded.
        // Autoflush on the stream makes each println reach the buffer at once.
        errorDevice = new ByteArrayOutputStream();
        errorStream = new PrintStream(errorDevice, true);
        System.setErr(errorStream);
    }

    public final static void configureDebugDump(int times) {
    }

    /**
     * This method dumps the debug frame to window
     * @param ex it checks if it is XError and dumps it
     */

    private static void displayFrame(Throwable ex) {
        m_traceFrame = VIPErrorConsole.getInstance();
        XError xex = null;
        if (ex instanceof XError) {
            xex = (XError) ex;
            // For this one error code, the trace already printed for the XError is dropped and the
            // base exception's trace is shown instead. Any other XError only clears the buffer and
            // shows no trace.
            if (xex.getErrorCode() == -805306369) {
                errorDevice.reset();
                xex.getBaseException().printStackTrace();
                m_traceFrame.addText("--------------Error/Exception Trace------------\n");
                m_traceFrame.addText(errorDevice.toString());
                m_traceFrame.addText("\n");
                errorDevice.reset();
                m_traceFrame.setErrorIcon();
            } else {
                errorDevice.reset();
            }
        } else {
            m_traceFrame
                    .addText("--------------Error/Exception Trace------------\n");
            m_traceFrame.addText(errorDevice.toString());
            m_traceFrame.addText("\n");
            errorDevice.reset();
            m_traceFrame.setErrorIcon();

        }

    }

    public static void dumpExceptions(Exception e) {
    }

    public final static void write(Object o) {
        // Does nothing unless Environment.debug is set; otherwise the text goes to both stdout and
        // the logger at INFO.
        if (!Environment.debug)
            return;
        // used during debugging
        System.out.println(o);
        logger.log(Level.INFO, o.toString());
    }

    public final static void log(Object o) {
        // Checks Environment.getDebug() rather than the field. It appends at the end of the shared
        // document, so lines appear in the order the calls were made.
        if (!Environment.getDebug())
            return;
        // used during debugging
        try {
            debugDoc.insertString(debugDoc.getLength(), "Log: " + o.toString()
                    + "\n", null);

        } catch (BadLocationException e1) {
            System.out.println("BadLocationException happened");
        }

        System.out.println(o);
    }



    /**
     * Unlike write(Object), this logs whatever the debug flag is set to. XErrors are logged at
     * WARNING and anything else at SEVERE, with the cause as a separate record.
     */
    public final static void write(Throwable o) {
        Throwable cause = o.getCause();

        if (Environment.debug) {
            o.printStackTrace(System.out);
            if (cause != null) {
                cause.printStackTrace(System.out);
            }
        }

        if (o instanceof XError) {
            logger.log(Level.WARNING, "XError occurred:", o);
            if (cause != null) {
                logger.log(Level.WARNING, "caused by", cause);
            }
        } else {
            logger.log(Level.SEVERE, "Error occurred:", o);
            if (cause != null) {
                logger.log(Level.SEVERE, "caused by", cause);
            }
        }

        // These traces go to System.err, which setError points at the in-memory buffer that
        // displayFrame reads next.
        o.printStackTrace();

        if (cause != null) {
            cause.printStackTrace();
        }
		// The error console is shown only once the primary frame exists. Before that, the buffer
		// is cleared; the trace is still in the log.
		if(PrimaryFrame.isInitialized()){
			displayFrame(o);
		} else {
			errorDevice.reset();
		}

   }

    /**
     * This method returns the the Debug Frame as a component to be
     * attached to Frame
     * @return the frame as JComponent
     */

    public static JComponent getDebugComponent() {
        JTextArea j = new JTextArea(debugDoc);
        j.setEditable(false);
        return new VScrollPane(j);
    }

    public static void setDebug(boolean flag) {
    }
}
