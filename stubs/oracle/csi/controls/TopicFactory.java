// Stand-in for the server's CSI factory of Topic list filters.
package oracle.csi.controls;

import oracle.csi.filters.AnnouncementListFilter;
import oracle.csi.filters.TopicListFilter;

public class TopicFactory
{
    private static final TopicFactory s_instance = new TopicFactory();

    public static TopicFactory getInstance()
    {
        return s_instance;
    }

    public AnnouncementListFilter createAnnouncementListFilter()
    {
        return ListFilterProxy.create(AnnouncementListFilter.class);
    }

    public TopicListFilter createTopicListFilter()
    {
        return ListFilterProxy.create(TopicListFilter.class);
    }
}
