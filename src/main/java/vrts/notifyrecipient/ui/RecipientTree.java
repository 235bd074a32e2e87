/*
 * Builds a Swing tree of notification recipients fetched through a BrokerProxy. populate asks the
 * proxy for all persons and all recipients. It adds one node per person under a fresh root and
 * nests each PersonMethod under the person whose objectID matches its personID. Every other
 * recipient goes directly under the root. Node keeps siblings sorted by display name whatever
 * index is passed in, Renderer unwraps Node user objects for RecipientRenderer, and selected hands
 * back the user object of the single selected node.
 */
package vrts.notifyrecipient.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Person;
import vrts.notifyrecipient.PersonCollection;
import vrts.notifyrecipient.PersonMethod;
import vrts.notifyrecipient.Recipient;
import vrts.notifyrecipient.RecipientCollection;
import vrts.util.Resources;

public class RecipientTree extends JTree {

  // //////////////////////////////////////////////////////////////////////////
  // Static inner classes
  // //////////////////////////////////////////////////////////////////////////

  private static class Node extends DefaultMutableTreeNode {

    public Node() {
      super();
    }

    public Node(Object userObject) {
      super(userObject);
    }

    /**
     * The display name comes from the wrapped Person or Recipient; for any other user object,
     * including the root's null, it is null.
     */
    public String toString() {
      String userObjectName = null;
      Object userObject = getUserObject();
      if (userObject instanceof Person)
        userObjectName = ((Person) userObject).name();
      else if (userObject instanceof Recipient)
        userObjectName = ((Recipient) userObject).name();
      return userObjectName;
    }

    /**
     * Overridden to support alphabetical ordering of children
     */
    public void insert(MutableTreeNode child, int index) {
      // Scans children from last to first and inserts right after the first one whose name is not
      // greater, so the index argument is ignored. E.g. children Ann, Carl plus new Bob: Carl
      // compares above, Ann below, so Bob lands at 1. Equal names go after their match, and an
      // empty parent or a name below all falls through to 0. String.compareTo is case-sensitive.
      String name = child.toString();
      for (int i = getChildCount() - 1; i >= 0; --i) {
        if (0 <= name.compareTo(getChildAt(i).toString())) {
          super.insert(child, i + 1);
          return;
        }
      }
      super.insert(child, 0);
    }
  }

  /**
   * Adapts RecipientRenderer to JTree by supplying the wide group and platform icons and the
   * expanded or collapsed person icon.
   */
  private static class Renderer extends RecipientRenderer implements
      TreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean isSelected, boolean bExpanded, boolean bIsLeaf, int row,
        boolean hasFocus) {
      Object userObject = null;
      // A value that is not a Node reaches getRendererComponent as a null user object.
      understand_: if (value instanceof Node) {
        Node node = (Node) value;
        userObject = node.getUserObject();
      }
      return getRendererComponent(userObject, isSelected, bExpanded);
    }

    protected Icon groupIcon() {
      return Resources.GROUP_WIDE_ICON;
    }

    protected Icon personIcon(boolean bExpanded) {
      return bExpanded ? Resources.PERSON_EXPANDED_ICON
          : Resources.PERSON_COLLAPSED_ICON;
    }

    protected Icon platformIcon() {
      return Resources.PLATFORM_WIDE_ICON;
    }
  }

  // //////////////////////////////////////////////////////////////////////////
  // Construction and initialization
  // //////////////////////////////////////////////////////////////////////////

  public RecipientTree() {
    initialize();
  }

  private void initialize() {
    // Single selection means selected() only ever has one path to read.
    getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    setBackground(RecipientRenderer.nonSelectBackgroundColor());
    setCellRenderer(new Renderer());
  }

  // //////////////////////////////////////////////////////////////////////////
  // public methods
  // //////////////////////////////////////////////////////////////////////////

  public RecipientTree populate(BrokerProxy proxy) throws ConduitException,
      RequestException {
    // The previous cursor is restored in the finally block even when either proxy call throws.
    Cursor baseCursor = getCursor();
    try {
      setCursor(new Cursor(Cursor.WAIT_CURSOR));

      // The whole model is built before setModel, so the visible tree is swapped in one step
      // rather than growing node by node.
      Node root = new Node();
      DefaultTreeModel model = new DefaultTreeModel(root);

      // enumerate the recipients in the broker
      PersonCollection persons = proxy.enumeratePersons();
      RecipientCollection recipients = proxy.enumerateRecipients();

      // add the person nodes to the root node deferring children
      Enumeration ePersons = persons.persons();
      // Each person node is attached before its children. The loop scans the full recipient
      // collection once per person, so the cost grows with persons times recipients.
      while (ePersons.hasMoreElements()) {
        Person person = (Person) ePersons.nextElement();
        Node childNode = new Node(person);
        model.insertNodeInto(childNode, root, 0);

        // add the children for this person
        Enumeration eRecipients = recipients.recipients();
        while (eRecipients.hasMoreElements()) {
          Recipient recipient = (Recipient) eRecipients.nextElement();
          if (recipient instanceof PersonMethod) {
            PersonMethod personMethod = (PersonMethod) recipient;
            // PersonMethods whose personID matches no enumerated person are never added, since the
            // platform loop below skips all PersonMethods.
            if (personMethod.personID() == person.objectID())
              model.insertNodeInto(new Node(personMethod), childNode, 0);
          }
        }
      }

      // add the platform nodes to the root node
      Enumeration eRecipients = recipients.recipients();
      // Any recipient that is not a PersonMethod becomes a top-level node, and root ordering comes
      // from Node.insert.
      while (eRecipients.hasMoreElements()) {
        Recipient recipient = (Recipient) eRecipients.nextElement();
        if (!(recipient instanceof PersonMethod))
          model.insertNodeInto(new Node(recipient), root, 0);
      }

      // expand all the rows.
      setModel(model);
      // Walking from the last row upward means rows inserted by expanding one row appear below it
      // and never shift the indexes still to be visited.
      int iRow = getRowCount() - 1;
      for (; iRow >= 0; --iRow)
        expandRow(iRow);

    } finally {
      setCursor(baseCursor); //...restore the cursor
    }

    // Returns this so construction and population can be chained.
    return this;

  }

  public Object selected() {
    Object userObject = null;
    understand_: {
      // With nothing selected the method returns null. Selecting the root also yields null,
      // because the root was built without a user object.
      if (0 >= getSelectionCount())
        break understand_;
      Node node = (Node) getSelectionPath().getLastPathComponent();
      userObject = node.getUserObject();
    }
    return userObject;
  }

}
