// Stand-in for the server's CSI control TopicControl; ControlLocator answers it from the in-memory directory.
package oracle.csi.controls;

import oracle.csi.Announcement;
import oracle.csi.CsiException;
import oracle.csi.ForumHandle;
import oracle.csi.Topic;
import oracle.csi.filters.AnnouncementListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.TopicListFilter;

public interface TopicControl
{
    ListResult<Announcement> listAnnouncements(ForumHandle forum, AnnouncementListFilter filter) throws CsiException;
    ListResult<Topic> listTopics(ForumHandle forum, TopicListFilter filter) throws CsiException;
}
