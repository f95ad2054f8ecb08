// Stand-in for the server's CSI API: the handle of a set of online instant messages.
package oracle.csi;

import oracle.csi.annotation.ConcreteBomType;

@ConcreteBomType(bomId = "oims")
public interface OnlineInstantMessageSetHandle
{
}
