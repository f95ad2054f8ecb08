// Stand-in for the server's CSI factory of general list filters.
package oracle.csi.filters;

import oracle.ocs.csi.impl.filters.EmptySnapshotListFilterImpl;

public class ListFilterFactory
{
    private static final ListFilterFactory s_instance = new ListFilterFactory();

    public static ListFilterFactory getInstance()
    {
        return s_instance;
    }

    /**
     * The server's artifact filter also serves the artifact subtypes; this one is a conference filter.
     */
    public ArtifactListFilter<?> createArtifactListFilter()
    {
        return oracle.csi.controls.ListFilterProxy.create(ConferenceListFilter.class);
    }

    public EmptySnapshotListFilter createEmptySnapshotListFilter()
    {
        return new EmptySnapshotListFilterImpl();
    }
}
