// Stand-in for the server's CSI list filter of WikiPage entities.
package oracle.csi.filters;

import oracle.csi.WikiPage;

public interface WikiPageListFilter extends EntityListFilter<WikiPage>
{
}
