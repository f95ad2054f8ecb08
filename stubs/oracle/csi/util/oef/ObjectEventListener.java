// Stand-in for the server's CSI API: the listener of an object-event session.
package oracle.csi.util.oef;

import java.util.List;

import oracle.csi.CollabId;

public interface ObjectEventListener
{
    /**
     * @param ids ids whose subscription was confirmed.
     */
    void onSubscribed(List<CollabId> ids);

    /**
     * @param objectEvents changes of subscribed objects.
     * @param containerEvents changes of the children of subscribed containers.
     */
    void onChanges(List<ObjectChangeEvent> objectEvents, List<ContainedChangeEvent> containerEvents);
}
