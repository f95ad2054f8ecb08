// Stand-in for the server's CSI factory of Label list filters.
package oracle.csi.controls;

import oracle.csi.filters.LabelListFilter;

public class LabelFactory
{
    private static final LabelFactory s_instance = new LabelFactory();

    public static LabelFactory getInstance()
    {
        return s_instance;
    }

    public LabelListFilter createLabelListFilter()
    {
        return ListFilterProxy.create(LabelListFilter.class);
    }
}
