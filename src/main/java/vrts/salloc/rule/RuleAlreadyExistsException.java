/*
 * Checked exception thrown when adding a rule whose name is already taken.
 */
package vrts.salloc.rule;

public class RuleAlreadyExistsException extends Throwable {
  public RuleAlreadyExistsException() {
    super();
  }

  public RuleAlreadyExistsException(String s) {
    super(s);
  }
}
