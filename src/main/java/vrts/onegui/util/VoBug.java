package vrts.onegui.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Debug output of the toolkit. Each kind of message is off until enabled; failures are always
 * printed. Output goes to System.err.
 */
public class VoBug {

	public static boolean DEBUGWARN = false;
	public static boolean DEBUGFINALIZE = false;
	public static boolean DEBUGTRACE = false;
	public static boolean DEBUGTHREAD = false;
	public static boolean DEBUGTEST = false;
	public static boolean DEBUGCJT = false;
	public static boolean DEBUGSTACK = false;
	public static boolean DEBUGARR = false;
	public static boolean DEBUGI18N = false;

	public static void enableWarn(boolean b) { DEBUGWARN = b; }
	public static void enableFinalize(boolean b) { DEBUGFINALIZE = b; }
	public static void enableTrace(boolean b) { DEBUGTRACE = b; }
	public static void enableThread(boolean b) { DEBUGTHREAD = b; }
	public static void enableTest(boolean b) { DEBUGTEST = b; }
	public static void enableCjt(boolean b) { DEBUGCJT = b; }
	public static void enableStack(boolean b) { DEBUGSTACK = b; }
	public static void enableArr(boolean b) { DEBUGARR = b; }
	public static void enableI18n(boolean b) { DEBUGI18N = b; }

	public static void fail(String msg)
	{
		System.err.println("FAIL: " + msg);
		if (DEBUGSTACK) new Throwable().printStackTrace();
	}

	public static void warn(String msg)
	{
		if (DEBUGWARN) System.err.println("WARN: " + msg);
	}

	public static void finalize(String msg)
	{
		if (DEBUGFINALIZE) System.err.println(msg);
	}

	/** Trace of component, job and thread events. */
	public static void cjt(String msg)
	{
		if (DEBUGCJT) System.err.println("CJT: " + msg);
	}

	/** Trace of help and menu bar work. */
	public static void whb(String msg)
	{
		if (DEBUGTRACE) System.err.println(msg);
	}

	/** The stack trace of the throwable, as printed. */
	public static String getStackTrace(Throwable e)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
