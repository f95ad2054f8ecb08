// Stand-in for the server's conferencing API: builds the client URLs that join a conference.
package oracle.ocs.cspi.controls;

import oracle.csi.ConferenceHandle;

public abstract class OcsConferenceClientURLFactory
{
    public abstract String getGuestURL(ConferenceHandle confHandle, String confKey);

    public abstract String getUserURL(ConferenceHandle confHandle);
}
