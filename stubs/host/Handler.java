/*
 * Stands in for the management server (the host) that the console connects to.
 * One part's operation handler. The seed line "handler GUID CLASS" sends every operation on that
 * interface to the class; it looks at op.minor (the operation number), reads op.input, changes
 * the model through op.model() and fills op.output. A thrown exception answers "failed", with
 * its text as the answer's "exception".
 */
package host;

public abstract class Handler
{
	/** Result of an operation that is refused. */
	public static final int FAILED = 0x80004005;
	/** Result of a licence flag, mask or operation: not licensed. */
	public static final int NOT_LICENSED = 0xC0000022;

	public abstract void operate(Operation op) throws Exception;

	/** Called once the seed has made the handler, before any client connects. */
	public void init(Model model) throws Exception
	{
	}

	/** Called once every part's seed is in, before any client connects. */
	public void loaded(Model model) throws Exception
	{
	}

	/** Answers a licence question: nothing is licensed here. */
	public static void notLicensed(Operation op)
	{
		op.result = NOT_LICENSED;
	}
}
