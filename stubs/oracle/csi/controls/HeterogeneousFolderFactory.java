// Stand-in for the server's CSI factory of HeterogeneousFolder list filters.
package oracle.csi.controls;

import oracle.csi.filters.HeterogeneousFolderListFilter;

public class HeterogeneousFolderFactory
{
    private static final HeterogeneousFolderFactory s_instance = new HeterogeneousFolderFactory();

    public static HeterogeneousFolderFactory getInstance()
    {
        return s_instance;
    }

    public HeterogeneousFolderListFilter createHeterogeneousFolderListFilter()
    {
        return ListFilterProxy.create(HeterogeneousFolderListFilter.class);
    }
}
