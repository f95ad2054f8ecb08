// Stand-in for the server's CSI control BondControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.Bond;
import oracle.csi.BondableHandle;
import oracle.csi.CsiException;
import oracle.csi.filters.BondListFilter;
import oracle.csi.filters.ListResult;

public interface BondControl
{
    ListResult<Bond> listEntityBonds(BondableHandle bondable, BondListFilter filter) throws CsiException;
}
