// Stand-in for the server's CSI factory of Bond list filters.
package oracle.csi.controls;

import oracle.csi.filters.BondListFilter;

public class BondFactory
{
    private static final BondFactory s_instance = new BondFactory();

    public static BondFactory getInstance()
    {
        return s_instance;
    }

    public BondListFilter createBondListFilter()
    {
        return ListFilterProxy.create(BondListFilter.class);
    }
}
