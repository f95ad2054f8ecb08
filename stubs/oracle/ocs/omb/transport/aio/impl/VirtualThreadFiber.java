// Stand-in for the server's message-bus fiber that runs on a vthread.
package oracle.ocs.omb.transport.aio.impl;

import oracle.ocs.omb.Fiber;
import oracle.ocs.omb.VirtualThread;

public class VirtualThreadFiber implements Fiber
{
    private final VirtualThread m_vt;

    public VirtualThreadFiber(VirtualThread vt)
    {
        m_vt = vt;
    }

    @Override
    public VirtualThread getVirtualThread()
    {
        return m_vt;
    }
}
