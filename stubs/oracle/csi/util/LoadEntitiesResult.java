// Stand-in for the server's CSI API: the entities a batch load returned, with the ids that failed.
package oracle.csi.util;

import java.util.Hashtable;
import java.util.List;

import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.EntityHandle;

public interface LoadEntitiesResult<T extends Entity> extends List<T>
{
    T get(CollabId collabId) throws CsiException;

    T get(EntityHandle handle) throws CsiException;

    Hashtable<CollabId, CsiException> getFailedEntities();
}
