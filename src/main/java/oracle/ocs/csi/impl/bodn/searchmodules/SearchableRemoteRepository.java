package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.RemoteRepository;
import oracle.csi.filters.EntityListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;
import oracle.ocs.csi.impl.filters.EntityListFilterImpl;

/**
 * An instance of the searchable module finds remoterepository entities that
 * match the given criteria.
 * It is registered with the resource model to allow identifiers to traverse
 * to any remote repository.
 * e.g. bodn://demo/rrtm=demoremoterepository
 */

@IdentificationNodes(identificationType = "rrtm")
public class SearchableRemoteRepository extends SearchableEntity<RemoteRepository>
{
    private static enum IdentificationType {rrtm
    };

    @Override
    public Map<String, String> getDescription() {

        Map<String, String> desc = new Hashtable<String, String>();

        desc.put(IdentificationType.rrtm.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_RRTM"), IdentificationType.rrtm.name()));

        return desc;
    }

    @Override
    public ListResult<RemoteRepository> search(Identifiable scope,
                                     List<EntityTuple> tuples) throws CsiException, BodnParseException {
        // The filter is built from EntityListFilterImpl directly and asks for the full projection.
        EntityListFilter<RemoteRepository> filter= new EntityListFilterImpl<RemoteRepository>();

        filter.setProjection(Projection.FULL);
        /*
        * Retrieve the value of the identifier extended data.
        */
        String name   = getTypeValue(tuples, IdentificationType.rrtm.name());
        filter.setPredicate(filter.createNamePredicate(name));
        // The scope type is not checked. Its handle must be a ContainerHandle, or this cast throws
        // ClassCastException.
        ContainerHandle hdl= (ContainerHandle)scope.getHandle();
        /*
        * Reflectively call the search
        */
        ListResult<RemoteRepository> templates  = invokeCsiReflectively(RemoteRepository.class,
                "oracle.csi.controls.RemoteFolderControl" ,
                "listRemoteRepository",
                new Class[] { ContainerHandle.class,EntityListFilter.class },
                hdl,
                filter);

        // The Class array matches listRemoteRepository: container handle, then filter, in the same
        // order as the arguments.
        return templates;

    }

    /**
     * Get the equivalent EntityTuple for this entity.
     */

    @Override
    protected EntityTuple getEntityTuple(RemoteRepository entity) throws CsiException {
        // Pairs "rrtm" with the repository name, the key search reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.rrtm.name(), entity.getName());
        return entityTuple;
    }
}
