/*
 * Callback run with the Substitution whose button was selected.
 */
package vrts.substitutioneditor;

public interface SubstitutionCallbackListener {
    void substitutionCallback( Substitution substitution );
}
