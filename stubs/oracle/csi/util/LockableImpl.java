// Stand-in for the server's CSI API: lets the server hand an entity its locks.
package oracle.csi.util;

import java.util.Collection;

import oracle.csi.Lockable;
import oracle.csi.Lock;

public interface LockableImpl extends Lockable
{
    void setLocks(Collection<Lock> locks);
}
