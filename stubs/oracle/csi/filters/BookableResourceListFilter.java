// Stand-in for the server's CSI list filter of BookableResource entities.
package oracle.csi.filters;

import oracle.csi.BookableResource;

public interface BookableResourceListFilter extends EntityListFilter<BookableResource>
{
}
