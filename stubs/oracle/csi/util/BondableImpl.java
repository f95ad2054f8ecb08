// Stand-in for the server's CSI API: lets the server hand an entity its bonds.
package oracle.csi.util;

import java.util.Collection;

import oracle.csi.Bondable;
import oracle.csi.Bond;

public interface BondableImpl extends Bondable
{
    void setBonds(Collection<Bond> bonds);
}
