// Stand-in for the server's CSI list filter of Forum entities.
package oracle.csi.filters;

import oracle.csi.Forum;

public interface ForumListFilter extends EntityListFilter<Forum>
{
}
