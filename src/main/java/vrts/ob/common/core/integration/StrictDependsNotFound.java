package vrts.ob.common.core.integration;

/**
 * Exception thrown to indicate missing StrictDepends relation.
 */
public class StrictDependsNotFound extends Exception
{
}
