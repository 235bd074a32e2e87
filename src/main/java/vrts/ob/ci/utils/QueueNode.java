/*
 * Links one object into a doubly linked list: insert splices a node in right after this one, and
 * remove unlinks this node by joining its neighbours.
 */
package vrts.ob.ci.utils;

public final class QueueNode {
    public QueueNode m_prevNode;
    public QueueNode m_nextNode;
    public Object m_data;
    
    public QueueNode() {
        m_prevNode = null;
        m_nextNode = null;
    }
    
    public QueueNode(Object obj) {
        m_prevNode = null;
        m_nextNode = null;
        m_data = obj;
    }
    
    /**
     * Any links t already has are overwritten, so t should be detached first.
     */
    final void insert(QueueNode t) {
        if (t == null) {
            return;
        }
        t.m_nextNode = m_nextNode;
    if (m_nextNode != null) {
            m_nextNode.m_prevNode = t;
    }
        t.m_prevNode = this;
        m_nextNode = t;
    }
    
    /**
     * Returns false when the node had no neighbours, as in a one-element list.
     */
    final boolean remove() {
        boolean bRet = false;
        if (m_prevNode != null) {
            m_prevNode.m_nextNode = m_nextNode;
            bRet = true;
        }
        if (m_nextNode != null) {
            m_nextNode.m_prevNode = m_prevNode;
            bRet = true;
        }
        m_nextNode = null;
        m_prevNode = null;
        
        return bRet;
    }
}
