package vrts.common.ui.frame;

/**
 * A frame of the console's frame groups.
 */
public interface VFrame {
}
