// Stand-in for the server's message-bus fiber: a task context bound to one vthread.
package oracle.ocs.omb;

public interface Fiber
{
    /**
     * @return the vthread the fiber's tasks run on.
     */
    VirtualThread getVirtualThread();
}
