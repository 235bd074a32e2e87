package vrts.substitutioneditor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  <p>The class that stores the substitutions the SubstitutionEditor knows
 *  about.</p>
 */
public final class SubstitutionManager implements Serializable {
	private ArrayList m_substitutions; // our substitutions must be stored in order

    /**
     *  <p>Create a new SubstitutionManager.</p>
     */
	public SubstitutionManager() {
		super();

		m_substitutions = new ArrayList();
	}

    /**
     *  <p>Create a new SubstitutionManager, and register some Substitutions
     *  in it.</p>
     *
     *  @param substitution     The substitutions to add.
     */
    public SubstitutionManager(Substitution[] substitution) {
        this();
        for (int i = 0; i < substitution.length; i++ ){
            m_substitutions.add(substitution[i]);
        }
    }

    /**
     *  <p>Register a new substitution in this SubstitutionManager.</p>
     *
     *  @param substitution     The substitution to add.
     */
	protected void registerSubstitution(Substitution substitution) {
		m_substitutions.add(substitution);
	}

    /**
     *  <p>Get the substitutions that have been registered in this
     *  SubstitutionManager.  The elements in the array are in
     *  the same order they were added in.</p>
     *
     *  @return Elements in order added.
     */
	protected Object[] getRegisteredSubstitutions() {
		// in order that they were added
		return m_substitutions.toArray();
	}

    /**
     *  <p>Get the substitution in this SubstitutionManager with the matching
     *  name.</p>
     *
     *  @param name     The name give for the substitution.
     */
	public Substitution getSubstitutionByName(String name) {
		Substitution substitution = null;

		int numsubs = m_substitutions.size();
		for (int i = 0; i < numsubs; i++) {
			substitution = (Substitution) m_substitutions.get(i);
			if (substitution.getDisplayName().equals(name)) {
				return substitution;
			}
		}

		substitution = null;
		return null;
	}

    /**
     *  <p>Get the substitution in this SubstitutionManager with the matching
     *  substitution pattern.</p>
     *
     *  @param pattern      The substitution pattern.
     */
	public Substitution getSubstitutionPattern(String pattern) {
		Substitution substitution = null;

		int numsubs = m_substitutions.size();
		for (int i = 0; i < numsubs; i++) {
			substitution = (Substitution) m_substitutions.get(i);
			if (substitution.getSubstitutionPattern().equals(pattern)) {
				return substitution;
			}
		}

		substitution = null;
		return null;
	}
}
