package DalmeLia;

import java.util.Vector;

/** A doubly linked list of values kept in the order of their keys. */
class OrderedList
{

    static class Node
    {
        final long key;
        final Object value;
        Node prev;
        Node next;

        Node(long key, Object value)
        {
            this.key = key;
            this.value = value;
        }
    }

    private Node head;
    private Node tail;

    public Node first()
    {
        return head;
    }

    // New keys mostly come last, so the place is looked for from the tail.
    public void put(long key, Object value)
    {
        Node node = new Node(key, value);
        Node before = tail;
        while(before != null && before.key > key)
            before = before.prev;
        node.prev = before;
        node.next = before == null ? head : before.next;
        if(node.next == null)
            tail = node;
        else
            node.next.prev = node;
        if(before == null)
            head = node;
        else
            before.next = node;
    }

    public void remove(Node node)
    {
        removeRange(node, node);
    }

    // Unlinks the nodes from start to end; the removed nodes keep their links.
    public void removeRange(Node start, Node end)
    {
        if(start.prev == null)
            head = end.next;
        else
            start.prev.next = end.next;
        if(end.next == null)
            tail = start.prev;
        else
            end.next.prev = start.prev;
    }

    public Vector toVector()
    {
        Vector values = new Vector();
        for(Node node = head; node != null; node = node.next)
            values.add(node.value);

        return values;
    }
}
