// Stand-in for the server's CSI API: a session subscribing to object-change events.
package oracle.csi.util.oef;

import java.util.Collection;

import oracle.csi.CollabId;

public interface ObjectEventSession
{
    void subscribe(CollabId id);

    void subscribeAsContainer(CollabId containerId);

    void subscribeMultiple(Collection<CollabId> objectIds, Collection<CollabId> containerIds);

    void unsubscribe(CollabId id);

    void unsubscribeMultiple(Collection<CollabId> ids);

    void close();
}
