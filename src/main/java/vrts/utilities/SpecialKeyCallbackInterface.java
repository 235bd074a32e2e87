package vrts.utilities;

/**
 * F1 is forwarded only when the implementer is also the key event's source.
 */
public interface SpecialKeyCallbackInterface
{
  /*
   * Called when the help key is released.
   */
  public abstract void HelpKeyCallback();

}
