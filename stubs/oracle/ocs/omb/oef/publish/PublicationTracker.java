// Stand-in for the server's message-bus tracker told whether a publication went out.
package oracle.ocs.omb.oef.publish;

import oracle.ocs.omb.oef.ObjectId;

public interface PublicationTracker
{
    /**
     * @param id published object.
     * @param receivers number of sessions the notification was queued for.
     */
    void onPublished(ObjectId id, int receivers);

    void onFailed(ObjectId id, String reason);
}
