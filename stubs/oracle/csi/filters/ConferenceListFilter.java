// Stand-in for the server's CSI list filter of Conference entities.
package oracle.csi.filters;

import oracle.csi.Conference;

public interface ConferenceListFilter extends ArtifactListFilter<Conference>
{
}
