/*
 * Renders a read-only description of the current rule: first its string form, then one line per
 * condition and action, where template placeholders become text or clickable components. For each
 * part, createFormatString expands a singular or plural pattern into a sequence of {n}
 * placeholders, and populateValueArray supplies the values: index 0 is the type string, index 1 is
 * the conjunction, and index 2 onward are the edit components. insertUIModelComponents then walks
 * the pattern, replacing each placeholder with text or inserting a component. Link buttons found
 * this way are kept in buttonsVector, so that Tab in the editor can jump to the first one.
 */
package vrts.isis.action.wizard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JLabel;

import vrts.isis.action.RuleInfoProxy;
import vrts.isis.action.model.RuleModel;
import vrts.isis.action.ui.APGenericUIModel;
import vrts.isis.action.ui.APModelFactory;
import vrts.ruleengine.framework.AndCondition;
import vrts.ruleengine.framework.SequenceAction;
import vrts.ruleengine.framework.SimpleRule;
import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Condition;
import vrts.substitutioneditor.Substitution;
import vrts.wizard.ui.DescriptionPanel;
import vrts.wizard.ui.LinkButton;
import vrts.wizard.uimodel.GenericModel;
import vrts.wizard.uimodel.GenericModelUIModel;

public class RuleDescriptionPanel extends DescriptionPanel {

  private RuleModel m_model = null;
  private javax.swing.JLabel m_DescLabel = new JLabel();
  /**
   * Link buttons added in the current rendering, in insertion order; it is cleared at the start of
   * each updateView.
   */
  java.util.Vector buttonsVector = null;

  


  /*******************************************************************
   * Constructor
   *******************************************************************/
  public RuleDescriptionPanel(RuleInfoProxy infoProxy, PropertyChangeListener listener, Substitution[] subs) {
    super(infoProxy, listener, subs);
  }

  /**
   * Replaces the whole editor content with one plain, read-only line.
   */
  public void setText(String text) {
    clearEditor();
    setEditable(false);
    addTextPhrase(new StringBuffer().append(text).append("\n").toString());
    validate();
  }

  /*******************************************************************
   * Overrides updateView() in DescriptionPanel
   *******************************************************************/
  public void updateView() {
    // Rebuilds the description from scratch: clears the editor, writes the rule's string form,
    // then adds components for each condition and then each action.
    m_parent = getParent();
    clearEditor();
    setEditable(false);
    if (buttonsVector != null)
      buttonsVector.clear();
    // With no rule model, the editor is left empty.
    if (null == m_infoProxy.getModel())
      return;
    String displayString = m_infoProxy.getModel().getStringRepresentation();
    addTextPhrase(new StringBuffer().append(displayString).append("\n").toString());

    Condition cond = ((SimpleRule) m_infoProxy.getModel()).condition();
    if (cond != null){
      // An AND condition is flattened one level, so each child condition gets its own line and
      // listener.
      if (cond instanceof AndCondition) {
        int num = ((AndCondition) cond).conditionCount();
        for (int i = 0; i < num; i++) {
          GenericModel model = (GenericModel) ((AndCondition) cond).conditionAt(i);

          model.addPropertyChangeListener(m_listener);
          insertUIModelComponents(APModelFactory.getUIModel(model, (RuleInfoProxy) m_infoProxy, m_parent, 0));
        }
      } 
      else{
        ((GenericModel)cond).addPropertyChangeListener(m_listener);
        insertUIModelComponents( APModelFactory.getUIModel(
          (GenericModel)cond,(RuleInfoProxy) m_infoProxy, m_parent, 0));
      }
    }

    Action act = ((SimpleRule) m_infoProxy.getModel()).action();
    if (act != null){
      // A sequence action is flattened the same way, giving one line per action.
      if (act instanceof SequenceAction) {
        int num = ((SequenceAction) act).actionCount();
        for (int i = 0; i < num; i++) {
          GenericModel model = (GenericModel) ((SequenceAction) act).actionAt(i);

          model.addPropertyChangeListener(m_listener);
          insertUIModelComponents(APModelFactory.getUIModel(model, (RuleInfoProxy) m_infoProxy, m_parent, 0));
        }
      } 
      else{
        ((GenericModel)act).addPropertyChangeListener(m_listener);
        insertUIModelComponents(
          APModelFactory.getUIModel( (GenericModel)act,(RuleInfoProxy) m_infoProxy, m_parent, 0));
      }
    }


    super.getDescriptionEditor().getEditor().setCaretPosition(0);
    // Tab moves focus to the first link button, when there is one, and is always consumed so the
    // editor never inserts a tab character.
    super.getDescriptionEditor().getEditor().addKeyListener(new KeyAdapter() {

      public void keyPressed(KeyEvent ke) {

        if (KeyEvent.VK_TAB == ke.getKeyCode()) {
          if (buttonsVector != null && 0 < buttonsVector.size()) {
            ((Component) buttonsVector.elementAt(0)).requestFocus();
          }
          ke.consume();
        }

      }
    });
    validate();
  }


  /**
   * Placeholders whose value is a Component split the text: the text before the brace is written,
   * the component is inserted, and the consumed prefix is dropped. Other values are spliced in as
   * text. After each replacement, scanning restarts at index 0. For example, with "{0} is {2}",
   * type "Disk" and a link button: "{0}" becomes "Disk is {2}", then the rescan writes "Disk is "
   * and inserts the button.
   */
  public void insertUIModelComponents(GenericModelUIModel UIModel) {

    // This function has rules to tokanise a String which is format specific.

    Object[] comps = UIModel.getEditComponents().toArray();
    StringBuffer strToTokanise = createFormatString(((APGenericUIModel) UIModel));
    ArrayList valueArray;
    valueArray = populateValueArray(((APGenericUIModel) UIModel));
    String inputString = strToTokanise.toString();
    int startOpenBrace = -1;
    int endClosedBrace = -1;
    int startOpenBraceForOther = -1;
    int endClosedBraceForOther = -1;
    // tokanise and compare the models
    // this will basically look for patters like {n}, and if found will compare that number n with valueArrayIndex. And replace with the values of the valueArray

    int counterForLoop = 0;
    while (counterForLoop < inputString.length()) {
      switch (inputString.charAt(counterForLoop)) {
      case '{':
        // Only the most recent '{' is remembered, so in "{{2}" just the inner "{2}" is treated as
        // a placeholder.
        startOpenBrace = counterForLoop;
        break;
      case '}':
        if (startOpenBrace != -1) {
          endClosedBrace = counterForLoop;

          StringBuffer newInputStr = new StringBuffer(inputString.substring(startOpenBrace + 1, endClosedBrace));
          try {
            int valueArrayIndex = Integer.parseInt(newInputStr.toString());
            if ((valueArray.get(valueArrayIndex)) instanceof Component) {
              m_DescEditor.addTextPhrase(inputString.substring(0, startOpenBrace).toString());
              Component tobeAdded = (Component) valueArray.get(valueArrayIndex);
              m_DescEditor.addComponent(tobeAdded);
              if (tobeAdded instanceof LinkButton) {

                if (buttonsVector == null) {
                  buttonsVector = new java.util.Vector();
                }
                buttonsVector.addElement(tobeAdded);
              }
              inputString = inputString.substring(endClosedBrace + 1, inputString.length());
            } else {
              inputString = inputString.substring(0, startOpenBrace) + valueArray.get(valueArrayIndex).toString()
                  + inputString.substring(endClosedBrace + 1);
            }
            startOpenBrace = -1;
            endClosedBrace = -1;
            // rescan the changed string from its beginning
            counterForLoop = 0;
            // continue skips the increment so that the rescan really starts at index 0.
            continue;
          } catch (NumberFormatException nfe) {
            // not a number - don't replace
          }

          // Braces with non-numeric content such as "{x}" are left as literal text, and scanning
          // carries on past them.
          startOpenBrace = -1;

        }
        break;
      default:
        break;
      }
      counterForLoop++;
    }


    // Text after the last component is flushed, and each model's output ends with a newline.
    if (inputString.length() != 0)
      m_DescEditor.addTextPhrase(inputString.toString());
    m_DescEditor.addTextPhrase("\n");
  }
  // as the string is format specific string:
  // {0} is the type string, {1} the conjunction, {2} onwards the edit components
  StringBuffer createFormatString(APGenericUIModel modelInput) {

    StringBuffer returnStrBuff = new StringBuffer();

    // A single component uses the singular pattern unchanged. Several components extend the plural
    // pattern with extra "{1}{n}" pairs, so each component index 2 to size+1 appears once, joined
    // by the conjunction.
    int sizeOfArrayElements = modelInput.getEditComponents().size();
    if (sizeOfArrayElements > 1) {

      returnStrBuff.append(modelInput.getPluralFormat());

      // Case where {1} follows {2}: the extra placeholders go after {1}. With 3 components, "{2}
      // {1}" becomes "{2} {1}{3}{1}{4}", because {4} is inserted first and each pass pushes
      // "{i+2}{1}" in front of it.
      if (returnStrBuff.toString().indexOf("{1}") > returnStrBuff.toString().indexOf("{2}")) {
        int routemeBack = returnStrBuff.toString().indexOf("{1}") + "{1}".length();
        returnStrBuff.insert(routemeBack, "{" + new Integer(sizeOfArrayElements + 1).toString() + "}");
        for (int i = sizeOfArrayElements - 2; i >= 1; i--) {
          returnStrBuff.insert(routemeBack, "{1}");
          returnStrBuff.insert(routemeBack, "{" + new Integer(i + 2).toString() + "}");
        }
      } else {
        // Case where {2} comes first, or {1} is absent: pairs are inserted right after {2}, last
        // index first. With 3 components, "{2}" becomes "{2}{1}{3}{1}{4}".
        int routeMeBack = returnStrBuff.toString().indexOf("{2}") + "{2}".length();
        for (int i = sizeOfArrayElements - 1; i >= 1; i--) {
          returnStrBuff.insert(routeMeBack, "{" + new Integer(i + 2).toString() + "}");
          returnStrBuff.insert(routeMeBack, "{1}");
        }
      }
    } else
      // if there is only one element then format String is rendered from getSingular string
      returnStrBuff.append(modelInput.getSingularFormat());

    return returnStrBuff;
  }



  // Populate the array all the components which is passed on from uimodels 
  ArrayList populateValueArray(APGenericUIModel modelInput) {
    // Builds the values addressed by the placeholders; the link buttons' text is rewritten as a
    // side effect.
    java.util.ArrayList modelArray = new java.util.ArrayList();
    Object[] comps = modelInput.getEditComponents().toArray();


    // this is to make format string Type String will be at {0}

    modelArray.add(modelInput.getTypeString());

    modelArray.add(modelInput.getConjunction());

    for (int i = 0; i < comps.length; i++) {

      if (comps[i] instanceof LinkButton) {
        String value = ((LinkButton) comps[i]).getText();
        StringBuffer subValue = new StringBuffer("");
        Substitution temp;
        // Delimiters are returned as tokens, so spacing is kept; each trimmed word that names a
        // substitution pattern is shown by its display name instead.
        java.util.StringTokenizer stringTokanizer = new java.util.StringTokenizer(value, " \n\r\t", true);
        while (stringTokanizer.hasMoreTokens()) {
          String tokanVal = stringTokanizer.nextToken();
          temp = m_subManager.getSubstitutionPattern(tokanVal.trim());
          if (temp != null) {
            subValue.append(temp.getDisplayName());
          } else
            subValue.append(tokanVal);
        }
        // Line breaks are then removed entirely, so the button text stays on one line.
        java.util.StringTokenizer removeNewLineChars = new java.util.StringTokenizer(subValue.toString(), "\n\r", false);
        StringBuffer replaceNewLineChars = new StringBuffer();
        while (removeNewLineChars.hasMoreTokens()) {
          replaceNewLineChars.append(removeNewLineChars.nextToken());
        }
        String sub = new String(replaceNewLineChars.toString());
        // Only the first "^#" is replaced, by a single space; later occurrences stay as they are.
        int index = sub.indexOf("^#");
        String stringToLinkButtons = null;
        if (index == -1)
          stringToLinkButtons = sub.toString();
        else
          stringToLinkButtons = new StringBuffer().append(sub.substring(0, index)).append(" ").append(sub.substring(index + 2)).toString();

        ((LinkButton) comps[i]).setText(stringToLinkButtons.toString().trim());
      }
      modelArray.add(comps[i]);
    }

    return modelArray;
  }

  /*******************************************************************
   * Overrides getPreferredSize() in DescriptionPanel
   *******************************************************************/
  public Dimension getPreferredSize() {
    // Fixed size, whatever the content; a scroll pane around the panel, if any, decides how
    // overflow is shown.
    return new Dimension(500, 500);
  }



}
