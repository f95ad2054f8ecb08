// Stand-in for the server's CSI API: the handle of a user's presence.
package oracle.csi;

import oracle.csi.annotation.ConcreteBomType;

@ConcreteBomType(bomId = "prsc")
public interface PresenceHandle
{
}
