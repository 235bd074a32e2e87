package vrts.ob.ci.dom;

/**
 * An operation that an object dispatches to the provider of one of its interfaces.
 */
public interface IOperation
{
}
