// Stand-in for the server's message-bus listener told when a publisher owns a partition.
package oracle.ocs.omb.oef.publish;

public interface EnlistmentCompletionListener
{
    void onEnlisted(PartitionId pid);
}
