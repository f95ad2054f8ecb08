// Stand-in for the server's CSI list filter of Announcement entities.
package oracle.csi.filters;

import oracle.csi.Announcement;

public interface AnnouncementListFilter extends EntityListFilter<Announcement>
{
}
