// Stand-in for the server's CSI list filter of TimeZone entities.
package oracle.csi.filters;

import oracle.csi.TimeZone;

public interface TimeZoneListFilter extends EntityListFilter<TimeZone>
{
}
