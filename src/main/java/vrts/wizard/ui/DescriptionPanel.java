/*
 * Builds a panel that shows a read-only description: a label from the resource bundle above a
 * SubstitutionEditor that subclasses fill through the abstract updateView(). The constructor
 * stores its arguments and swaps in a SubstitutionManager when substitutions are given. It then
 * runs init() to lay out the label and editor, and updateView() to fill the view.
 * insertUIModelComponents appends one sentence built from a GenericModelUIModel, and
 * registerSubstitutions replaces the substitution set and refreshes the view. The substitution
 * array is static, so every panel shares the one set most recently.
 */
package vrts.wizard.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.substitutioneditor.Substitution;
import vrts.substitutioneditor.SubstitutionEditor;
import vrts.substitutioneditor.SubstitutionManager;
import vrts.utilities.GUIUtilities;
import vrts.wizard.InfoProxy;
import vrts.wizard.uimodel.GenericModel;
import vrts.wizard.uimodel.GenericModelUIModel;

public abstract class DescriptionPanel extends JPanel
{

	/**
	 * Loaded once when the class is initialised; a missing bundle throws MissingResourceException
	 * and the class fails to load.
	 */
	static ResourceBundle res =
		ResourceBundle.getBundle("vrts.wizard.ui.Res");
		
	/**
	 * Static: each constructor call, even one passing null, and each registerSubstitutions call
	 * replace it for every panel, including panels built earlier.
	 */
	protected static Substitution[] m_substitutions = null;

	protected GenericModel         m_model = null;
	protected JLabel               m_DescLabel = new JLabel();
	protected SubstitutionManager  m_subManager = new SubstitutionManager();
	protected SubstitutionEditor   m_DescEditor = 
		new SubstitutionEditor(m_subManager,false);
	protected InfoProxy m_infoProxy = null;
	protected PropertyChangeListener m_listener = null;
	protected Component m_parent = null;

	public DescriptionPanel(
		InfoProxy infoProxy,
		PropertyChangeListener listener,
		Substitution[] substitutions)
	{
		super();
		m_infoProxy = infoProxy;
		m_listener = listener;
		m_parent = getParent();
		m_substitutions = substitutions;
		// With null substitutions the manager and editor made by the field initialisers are kept.
		if (m_substitutions != null)
		{
			m_subManager = new SubstitutionManager(m_substitutions);
			m_DescEditor.setSubstitutionManager(m_subManager);		
		}
		m_DescEditor.setEditable(false);
		// init() lays out the label and editor before the abstract updateView() fills the view.
		init();
		updateView();
	}
	
	final static String DESC_LABEL = 
		res.getString("DESC_LABEL");		

	public void init()
	{
		// Removing the children first lets init() run again without adding the label and editor
		// twice.
		removeAll();
		setDoubleBuffered(true);
		setLayout(new GridBagLayout());
		m_DescLabel.setText(DESC_LABEL);
		add(
			m_DescLabel,
			GUIUtilities.setGridBagConstraints(
				0,
				0,
				1,
				1,
				1.0D,
				0.0D,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				5,
				0,
				5,
				0,
				5,
				5));
		add(
			m_DescEditor,
			GUIUtilities.setGridBagConstraints(
				0,
				1,
				1,
				1,
				1.0D,
				1.0D,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
				0,
				0,
				0,
				0,
				5,
				5));
	}
	
	public abstract void updateView();

	/**
	 * Appends the prefix, each edit component with separators, and a newline. With three
	 * components A, B, C and conjunction "or" the text reads "prefix A or B or C " and a newline;
	 * a single component gets only a trailing space.
	 */
	public void insertUIModelComponents(GenericModelUIModel uiModel)
	{
		String prefix = uiModel.getPrefix();

		m_DescEditor.addTextPhrase(prefix+" ");	
		
		// gather up all the EditComponenets and append them to the description

		Object[] comps = uiModel.getEditComponents().toArray();
		
		for (int x=0;x<comps.length;x++)
		{
		
			// make sure we replace any tokens in text

			if (comps[x] instanceof LinkButton)
			{
				String textButton = ((LinkButton)comps[x]).getText();
				StringBuffer replacedToken = new StringBuffer("");
				// Delimiters come back as tokens, so whitespace is kept; a token whose trimmed
				// form has a substitution becomes a space plus its display name, so "copy X" with
				// X shown as "File" becomes "copy  File".
				StringTokenizer tok = new StringTokenizer(textButton," \n\r\t",true);
				while (tok.hasMoreTokens())
				{
					String token = tok.nextToken();
					Substitution sub = m_subManager.getSubstitutionPattern(token.trim());
					if (sub != null)
					{
						replacedToken.append(" "+sub.getDisplayName());
					}

					else
					{
						replacedToken.append(token);
					}
				}

				// remove all return linefeed characters so the text is one line

				StringTokenizer trimTok = 
					new StringTokenizer(replacedToken.toString(),"\n\r");
				// Dropping CR and LF joins the lines directly, with no space put in their place.
				StringBuffer trimmedReplacedToken = new StringBuffer();
				while (trimTok.hasMoreTokens())
					trimmedReplacedToken.append(trimTok.nextToken());
					
				((LinkButton)comps[x]).setText(trimmedReplacedToken.toString());
			}
			// A LinkButton's text has already been rewritten by this point, so the editor shows
			// display names.
			m_DescEditor.addComponent((Component)comps[x]);
			if (x == 0 && comps.length == 1)
			{
				m_DescEditor.addTextPhrase(" ");
			}
			else if (x == comps.length - 1)
			{
				m_DescEditor.addTextPhrase(" ");
			}
			else
				m_DescEditor.addTextPhrase(uiModel.getConjunction()+" ");
		}
		
		m_DescEditor.addTextPhrase("\n");
	}
	
	/**
	 * The static array changes for all panels, but only this panel's manager is rebuilt and its
	 * view updated.
	 */
	public void registerSubstitutions(Substitution[] subs)
	{
		m_substitutions = subs;	
		m_subManager = new SubstitutionManager(m_substitutions);
		m_DescEditor.setSubstitutionManager(m_subManager);
		updateView();
	}
	
	public void addTextPhrase(String text)
	{
		m_DescEditor.addTextPhrase(text);	
	}	
	
	public void clearEditor()
	{
		m_DescEditor.clearEditor();	
	}
	
	public void setEditable(boolean value)
	{
		m_DescEditor.setEditable(value);	
	}
	
	public void setCaretPosition(int pos)
	{
		m_DescEditor.getEditor().setCaretPosition(pos);	
	}

	public SubstitutionEditor getDescriptionEditor()
	{
		return m_DescEditor;	
	}

	/**
	 * Only the field changes; the panel keeps showing the editor added by the last init() until
	 * init() runs again.
	 */
	public void setDescriptionEditor(SubstitutionEditor se)
	{
		m_DescEditor = se;
		revalidate();
	}

}
