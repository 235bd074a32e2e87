/*
 * Formats each log record as one line of angle-bracketed fields: milliseconds since this class was
 * loaded, level, source class, source method, then the message with any parameters. If the record
 * carries an exception, one line per stack frame follows. Each instance reuses one buffer, which
 * is emptied at the start of every format call.
 */
package vrts.ob.ci.utils.logging;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class VEAFormatter extends Formatter
{
	/**
	 * Set once when the class initializes and shared by all instances, so every elapsed time uses
	 * the same zero point.
	 */
	private static long m_startTime;
	private StringBuffer m_buffer;
	
	static
	{
		Date strtTime = new Date();
		m_startTime =  strtTime.getTime();
	}
	
	public VEAFormatter()
	{
		// Giving a default initial capacity of 1024 characters
		m_buffer = new StringBuffer(1024);
	}
	
	public String format(LogRecord record)
	{
		// Capacity is never smaller than length, and delete stops at the current length, so this
		// empties the buffer before it is reused.
		m_buffer.delete(0,m_buffer.capacity());

		m_buffer.append("<");
		// A record stamped 1500 ms after class load prints as "<1500>".
		m_buffer.append(getTimeElapsed(record));
		m_buffer.append(">");
		m_buffer.append(":");
		m_buffer.append("<");
		m_buffer.append(record.getLevel());
		m_buffer.append(">");
		m_buffer.append("<");
		m_buffer.append(record.getSourceClassName());
		m_buffer.append(">");
		m_buffer.append(":");
		m_buffer.append("<");
		m_buffer.append(record.getSourceMethodName());
		m_buffer.append(">");
		m_buffer.append(":");
		m_buffer.append("<");
		m_buffer.append(record.getMessage());
		
		// read parameter list if any and print it out.
		Object [] params =  record.getParameters();
		// Each parameter is padded with a space on both sides, so message "x =" with parameter 1
		// becomes "<x =  1 >".
		if(params!= null && params.length != 0){
		  for(int i=0; i< params.length; ++i)
		  {
			m_buffer.append(" ");
			m_buffer.append(params[i].toString());
			m_buffer.append(" ");
		   }
		}
		m_buffer.append(">");   
		m_buffer.append(" \n");
		
		// If exceptions were thrown to the log statement
		// print out the stack trace
		Throwable exception =  record.getThrown();
		if(exception != null)
		{
			getExceptionStackTrace(exception);
		}
		
		String buffer = m_buffer.toString();
		return buffer;
	}
	
	private long getTimeElapsed(LogRecord rec)
	{
		long elapsedTime = rec.getMillis() - m_startTime;
		return elapsedTime;
		
	}
	
	private void getExceptionStackTrace(Throwable e)
	{
		StackTraceElement [] elements = e.getStackTrace();
		// Each frame becomes a tab-indented line "at Class.method(File:line)".
		for(int i=0; i< elements.length;++i)
		{
			m_buffer.append("\t");
			m_buffer.append("at ");
			m_buffer.append(elements[i].getClassName());
			m_buffer.append(".");
			m_buffer.append(elements[i].getMethodName());
			m_buffer.append("(");
			m_buffer.append(elements[i].getFileName());
			m_buffer.append(":");
			m_buffer.append(elements[i].getLineNumber());
			m_buffer.append(")");
			m_buffer.append("\n");
		}
	}
}
