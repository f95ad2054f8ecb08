// Stand-in for the server's CSI list filter of ArchiveItem entities.
package oracle.csi.filters;

import oracle.csi.ArchiveItem;

public interface ArchiveItemListFilter extends EntityListFilter<ArchiveItem>
{
}
