package vrts.ob.ci.utils.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Console format: the raw message, then each parameter with a space on either side, then the stack
 * trace if there is one.
 */
public class VEAConsoleFormatter extends Formatter
{
	private StringBuffer m_buffer ;
	
	public VEAConsoleFormatter()
	{
		// Giving a default initial capacity of 1024 characters
		m_buffer = new StringBuffer(1024);
	}
	
	public String format(LogRecord record)
	{
		// delete clamps the end to the current length, so passing the capacity empties the reused
		// buffer.
		m_buffer.delete(0,m_buffer.capacity());

		// print the message
		m_buffer.append(record.getMessage());
		// read parameter list if any and print it out.
		Object [] params =  record.getParameters();
		if(params!= null && params.length != 0)
		{
			for(int i=0; i< params.length; ++i)
			{
				m_buffer.append(" ");
				m_buffer.append(params[i].toString());
				m_buffer.append(" ");
			}
		}
		m_buffer.append(" \r\n");
		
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
	
	private void getExceptionStackTrace(Throwable e)
	{
		StackTraceElement [] elements = e.getStackTrace();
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
