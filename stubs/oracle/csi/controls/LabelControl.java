// Stand-in for the server's CSI control LabelControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.CsiException;
import oracle.csi.Label;
import oracle.csi.filters.LabelListFilter;
import oracle.csi.filters.ListResult;

public interface LabelControl
{
    ListResult<Label> listMyLabels(LabelListFilter filter) throws CsiException;
}
