/*
 * Stands in for the web console's (not in the tree) JSP page output: the JspWriter that an HTML
 * wizard page's toString(JspWriter) writes into; here it collects the text.
 */
package vrts.ob.web.core;

import java.io.StringWriter;

import javax.servlet.jsp.JspWriter;

public class PageWriter extends JspWriter
{
	private StringWriter m_text = new StringWriter();

	public PageWriter()
	{
		super(0, false);
	}

	public String toString()
	{
		return m_text.toString();
	}

	public void write(char[] b, int off, int len)
	{
		m_text.write(b, off, len);
	}

	/**
	 * Writes a bare "\n", where JspWriter's newLine writes the line.separator system property, so
	 * println here gives "\n" on every platform.
	 */
	public void newLine() { m_text.write("\n"); }
	public void print(boolean b) { print(String.valueOf(b)); }
	public void print(char c) { print(String.valueOf(c)); }
	public void print(int i) { print(String.valueOf(i)); }
	public void print(long l) { print(String.valueOf(l)); }
	public void print(float f) { print(String.valueOf(f)); }
	public void print(double d) { print(String.valueOf(d)); }
	public void print(char[] s) { print(new String(s)); }
	public void print(String s) { m_text.write(String.valueOf(s)); }
	public void print(Object o) { print(String.valueOf(o)); }
	public void println() { newLine(); }
	public void println(boolean x) { print(x); newLine(); }
	public void println(char x) { print(x); newLine(); }
	public void println(int x) { print(x); newLine(); }
	public void println(long x) { print(x); newLine(); }
	public void println(float x) { print(x); newLine(); }
	public void println(double x) { print(x); newLine(); }
	public void println(char[] x) { print(x); newLine(); }
	public void println(String x) { print(x); newLine(); }
	public void println(Object x) { print(x); newLine(); }
	public void clear() { m_text = new StringWriter(); }
	public void clearBuffer() { clear(); }
	public void flush() {}
	public void close() {}
	public int getRemaining() { return 0; }
}
