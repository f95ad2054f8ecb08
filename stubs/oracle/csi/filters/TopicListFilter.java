// Stand-in for the server's CSI list filter of Topic entities.
package oracle.csi.filters;

import oracle.csi.Topic;

public interface TopicListFilter extends EntityListFilter<Topic>
{
}
