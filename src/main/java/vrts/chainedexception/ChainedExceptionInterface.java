/*
 * Declares what a chained exception offers: string properties, a problem name, the earlier
 * throwable it wraps, and printing of its details.
 */
package vrts.chainedexception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Properties;

public interface ChainedExceptionInterface {

  public void printStackTrace();
  public void printStackTrace(PrintStream detailPrintStream);
  public void printStackTrace(PrintWriter detailPrintWriter);

  public Properties getProperties();
  public void addProperty(String key, String value);

  public void setName(String name);
  /**
   * ChainedException returns its first property's value here, which its constructors set.
   */
  public String getName();

  public String getExceptionDetails();

  public Throwable getPreviousThrowable();

}
