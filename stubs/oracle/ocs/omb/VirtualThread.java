// Stand-in for the server's message-bus vthread: one thread that runs the tasks given to it in order.
package oracle.ocs.omb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single daemon thread that runs queued tasks one after the other.
 */
public class VirtualThread
{
    private final ExecutorService m_exec;

    private volatile Thread m_thread;

    public VirtualThread(String name)
    {
        m_exec = Executors.newSingleThreadExecutor(r ->
        {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            m_thread = t;
            return t;
        });
    }

    /**
     * @return true if the caller runs on this vthread.
     */
    public boolean isVThread()
    {
        return Thread.currentThread() == m_thread;
    }

    /**
     * Queues a task to run on this vthread.
     * @param task task to run.
     */
    public void execute(Runnable task)
    {
        m_exec.execute(task);
    }

    /**
     * Stops the vthread once the queued tasks are done.
     */
    public void close()
    {
        m_exec.shutdown();
    }
}
