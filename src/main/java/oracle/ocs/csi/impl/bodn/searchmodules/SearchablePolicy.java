/*
 * Resolves the plcy node of an identifier to policies held in a container. search first rejects
 * any scope that is not a Container, then reads the plcy value from the tuples. It builds a
 * basic-projection policy filter with a name predicate on that value. It passes the container
 * handle and the filter to the inherited invokeCsiReflectively helper, which targets
 * PolicyControl.listPolicies. getEntityTuple produces the matching plcy tuple for a policy, and
 * getDescription supplies the localized plcy text.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Container;
import oracle.csi.ContainerHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Policy;
import oracle.csi.controls.PolicyFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.PolicyListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * An instance of the searchable module finds policy entities that
 * match the given criteria.
 * It is registered with the resource model to allow identifiers to
 * traverse to any policy.
 * e.g. bodn://demoenterprise/architecture/plcy=filegroup
 */

@IdentificationNodes(identificationType = "plcy")
public class SearchablePolicy extends SearchableEntity<Policy>
{
    /**
     * Short hand class name for logging.
     */
    private static final String CLASS_NAME = SearchablePolicy.class.getName();

    /**
     * The standard Java <code>Logger</code>.
     */

    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * Its one constant, plcy, repeats the annotation's identificationType and keys the lookup, the
     * description and tuple creation.
     */
    private static enum IdentificationType {plcy};


    @Override
    public Map<String, String> getDescription() {

        Map<String, String> desc = new Hashtable<String, String>();

        // The ENTITY_DESC_PLCY text is formatted with plcy as argument {0}.
        desc.put(IdentificationType.plcy.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_PLCY"), IdentificationType.plcy.name()));

        return desc;
    }

    @Override
    public ListResult<Policy> search(Identifiable scope,
                                     List<EntityTuple> tuples) throws CsiException, BodnParseException {

        String methodName = "search";

        s_logger.entering(CLASS_NAME, methodName);

        /*
         * Check the scope is a Container.
         */
        if (! Container.class.isInstance(scope)) {
            // The scope is checked before the plcy value is looked up. Any non-Container scope,
            // null included, ends here with the tuples and plcy attached.
            throw new ScopeNotSupportedException(tuples, IdentificationType.plcy.name());
        }
        String name = getTypeValue(tuples, IdentificationType.plcy.name());

        // The predicate matches on the plcy value. For plcy=audit it is built from audit.
        PolicyListFilter filter = PolicyFactory.getInstance().createPolicyListFilter();
        NamePredicate namePre=filter.createNamePredicate(name);
        filter.setPredicate(namePre);

        // BASIC projection is requested rather than FULL.
        filter.setProjection(Projection.BASIC);

        // The Class array must follow the argument order of listPolicies: container handle, then
        // filter. A mismatch in types or order would keep the target method from matching.
        ListResult<Policy> policyList  = invokeCsiReflectively(Policy.class,
                "oracle.csi.controls.PolicyControl" ,
                "listPolicies",
                new Class[] { ContainerHandle.class, PolicyListFilter.class },
                scope.getHandle(),
                filter);

        s_logger.exiting(CLASS_NAME, methodName);

        // The helper's result is returned as is.
        return policyList;

    }

    /**
     * Get the equivalent EntityTuple for this entity.
     */

    @Override
    protected EntityTuple getEntityTuple(Policy entity) throws CsiException {
        // Pairs plcy with the policy name, the form search reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.plcy.name(), entity.getName());
        return entityTuple;
    }
}
