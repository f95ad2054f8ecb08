// Stand-in for the server's CSI list filter of Label entities.
package oracle.csi.filters;

import oracle.csi.Label;

public interface LabelListFilter extends EntityListFilter<Label>
{
}
