package vrts.common.util;

/**
 * Two values kept together, for example a command and its environment.
 */
public class VPair {
	private final Object first;
	private final Object second;

	public VPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public Object getFirst() {
		return first;
	}

	public Object getSecond() {
		return second;
	}
}
