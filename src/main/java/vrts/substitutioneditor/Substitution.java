package vrts.substitutioneditor;

import java.io.Serializable;

/**
 * <p>
 * A Substitution represents a pattern that will be displayed in a button,
 * and optionally, a text string that will be used in the substitution process.
 * Whenever a Substitution is added to a SubstitutionEditor, a representative
 * SubstitutionButton will
 * be created and displayed by SubstitutionEditor.  If the Substitution contains
 * a SubstitutionCallbackListener, the button will have an event listener
 * attached to perform an action when the button is selected and the
 * allowCallbacks property is set.</p>
 *
 */

public final class Substitution implements Serializable {
    /**
     * Both fields are final and set only by the constructors, so a Substitution never changes. A
     * different label or pattern needs a new instance.
     */
    private final String m_displayName;
    private final String m_substitutionPattern;
    private final SubstitutionCallbackListener m_callbackListener;

    /**
     * Create a new Substitution
     *
     * @param displayName               The text label of the button
     * @param substitutionPattern       A URL, text string or other information to
     *                                  associate with this substitution.
     * @param callbackListener          The callback to perform when the button is
     *                                  selected.
     */
    public Substitution(String displayName, String substitutionPattern,
            SubstitutionCallbackListener callbackListener) {
        m_displayName = displayName;
        m_substitutionPattern = substitutionPattern;
        // callbackListener may be null. The editor then leaves the button disabled and attaches no
        // click handler.
        m_callbackListener = callbackListener;
    }

    /**
     * Create a new Substitution
     *
     * @param displayName               The text label of the button
     * @param substitutionPattern       A URL, text string or other information to
     *                                  associate with this substitution.
     */
    public Substitution(String displayName, String substitutionPattern) {
        m_displayName = displayName;
        m_substitutionPattern = substitutionPattern;
        // Same as passing null as the listener to the three-argument constructor.
        m_callbackListener = null;
    }

    // accessors

    /** Get the button label */
    public String getDisplayName() {
        return m_displayName;
    }

    /** Get the text string that will be used in the substitution process. */
    public String getSubstitutionPattern() {
        return m_substitutionPattern;
    }

    /**
     * Returns the label, not the pattern, so Swing renderers that fall back to toString show the
     * button text.
     */
    public String toString() {
        return m_displayName;
    }

    /** Get the callback listener */
    public SubstitutionCallbackListener getCallbackListener() {
        return m_callbackListener;
    }
}
