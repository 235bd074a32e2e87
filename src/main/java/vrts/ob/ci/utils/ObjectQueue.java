/*
 * Keeps objects in a doubly linked list of QueueNode, appending at m_rear, taking from m_front and
 * counting nodes in m_currentSize. addObject returns the node it creates, so a caller can later
 * pass that node to removeNode or to updateNodeStatus. updateNodeStatus moves the node to the rear
 * and may evict the front object to stay within m_maxQueueSize.
 */
package vrts.ob.ci.utils;

public class ObjectQueue {
    private QueueNode m_front;
    public QueueNode m_rear;
    public static final int DEFAULT_MAX_QUEUE_SIZE = 300;
    private int m_maxQueueSize;
    /** Field to store current size and to avoid calling .size all the
     * times in processing */
    private int m_currentSize = 0;
    
    public ObjectQueue() {
        m_front = null;
        m_rear = null;
        m_maxQueueSize = DEFAULT_MAX_QUEUE_SIZE;
    }
    
    public ObjectQueue(int maxSize) {
        m_front = null;
        m_rear = null;
        
        // Requested sizes above the default are capped, so 500 becomes 300.
        if (maxSize > DEFAULT_MAX_QUEUE_SIZE) {
            m_maxQueueSize = DEFAULT_MAX_QUEUE_SIZE;
        } else {
            m_maxQueueSize = maxSize;
        }
    }

    /**
     * Null objects are not queued and yield a null node; the size limit is not checked here.
     */
    public QueueNode addObject(Object obj) {
        if (obj == null) {
            return null;
        }
        QueueNode qNode = new QueueNode(obj);
        if (m_front == null) {
            // we're adding first element
            m_front = qNode;
            m_rear = qNode;
            m_currentSize = 1;
        } else {
            // there are atleast 1 elements in the view
            m_rear.insert(qNode);
            m_rear = qNode;
            m_currentSize++;
        }
        return qNode;
    }
    
    public Object getObject() {
        if (m_front == null) {
            return null;
        }
        
        Object obj = m_front.m_data;
        
        QueueNode qNode = m_front;
        m_front = qNode.m_nextNode;
        qNode.m_nextNode = null;
        
        // Emptying the queue also clears m_rear, so the next addObject takes the first-element
        // branch.
        if (m_front == null) {
            m_rear = null;
        } else {
            m_front.m_prevNode = null;
        }
        m_currentSize--;
        return obj;
    }
    
    public Object removeNode(QueueNode qNode) {
        if (qNode == null) {
            return null;
        }
        Object obj = qNode.m_data;
        // The front and rear pointers are moved off the node before it is unlinked, because
        // remove() clears its links.
        if (qNode == m_front) {
            m_front = qNode.m_nextNode;
        }
        if (qNode == m_rear) {
            m_rear = qNode.m_prevNode;
        }
        if (qNode.remove()) {
            m_currentSize--;
        }
        return obj;
    }
    
    public Object updateNodeStatus(QueueNode qNode) {
        Object obj = null;
        
        if (qNode == null) {
            return null;
        }
        
        if (m_rear == qNode) {
            // already at the rear, so nothing to do
            return null;
        }
        // The size test runs after this removal, so the front object is evicted only when the
        // other nodes already number m_maxQueueSize; that evicted object is what the method
        // returns.
        removeNode(qNode);
        //Now add this to m_rear always
        if (m_currentSize == m_maxQueueSize) {
            //must remove the object
            obj = getObject();
        }
        
        if (m_front == null) {
            m_front = qNode;
            m_rear = qNode;
            m_currentSize = 1;
            return obj;
        }
        
        m_rear.insert(qNode);
        m_rear = qNode;
        m_currentSize++;
        return obj;
    }
}
