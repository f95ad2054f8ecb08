/*
 * Resolves the orgn node of an identifier to organizations inside a community. search reads the
 * orgn value from the parsed tuples and rejects any scope that is not a Community. It then builds
 * a full-projection organization filter with a name predicate on that value. The community handle
 * and the filter go to the inherited invokeCsiReflectively helper, which is told to target
 * CommunityControl.listOrganizations. getEntityTuple goes the other way, turning an organization
 * back into an orgn tuple, and getDescription supplies the localized text for the orgn type.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.Community;
import oracle.csi.CommunityHandle;
import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Organization;
import oracle.csi.controls.CommunityFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.OrganizationListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * An instance of the searchable module finds organization entities that
 * match the given criteria.
 * It is registered with the resource model to allow identifiers to travers
 * to the Organization.
 * e.g. bodn://community/democommunity/orgn=demoorganization
 */


@IdentificationNodes(identificationType = "orgn")
public class SearchableOrganization extends SearchableEntity<Organization>
{
    /**
     * Short hand class name for logging.
     */
    private static final String CLASS_NAME = SearchableOrganization.class.getName();

    /**
     * The standard Java <code>Logger</code>.
     */

    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * The single constant orgn matches the identificationType on the class annotation. Its name is
     * the key for the tuple lookup, the description entry and tuple creation, so renaming it
     * changes all three.
     */
    private static enum IdentificationType {orgn};



    @Override
    public Map<String, String> getDescription() {

        // Keyed by the type name. The ENTITY_DESC_ORGN resource text is formatted with orgn as
        // argument {0}.
        Map<String, String> desc = new Hashtable<String, String>();

        desc.put(IdentificationType.orgn.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_ORGN"), IdentificationType.orgn.name()));

        return desc;
    }

    @Override
    public ListResult<Organization> search(Identifiable scope,
                                           List<EntityTuple> tuples) throws CsiException, BodnParseException {

        String methodName = "search";

        s_logger.entering(CLASS_NAME, methodName);

        // Filled only by the reflective call below. The early throw means it is never returned
        // while still null from this line.
        ListResult<Organization> allOrganizations =null;

        /*
         * Retrieve the value of the identifier extended data.
         */
        String name   = getTypeValue(tuples, IdentificationType.orgn.name());

        /*
         * Check the scope is a Community.
         */
        if (! Community.class.isInstance(scope)) {
            // Class.isInstance returns false for null, so a null scope is rejected here as well.
            // The exception carries the tuples and the orgn type.
            throw new ScopeNotSupportedException(tuples, IdentificationType.orgn.name());
        }


        // The filter matches on the orgn value alone. For orgn=sales the predicate is built from
        // sales.
        OrganizationListFilter filter = CommunityFactory.getInstance().createOrganizationListFilter();
        NamePredicate namePre=filter.createNamePredicate(name);
        filter.setPredicate(namePre);
        // FULL projection is requested here, whereas the policy modules ask for BASIC.
        filter.setProjection(Projection.FULL);


        // The control class and method are named as strings. The Class array must list the types
        // in the order of the arguments after it: community handle, then filter.
        allOrganizations  = invokeCsiReflectively(Organization.class,
                "oracle.csi.controls.CommunityControl" ,
                "listOrganizations",
                new Class[] { CommunityHandle.class, OrganizationListFilter.class },
                scope.getHandle(),
                filter);

        s_logger.exiting(CLASS_NAME, methodName);

        // Whatever the helper returned is passed back unchanged, with no further filtering or null
        // check.
        return allOrganizations;

    }

    /**
     * Get the equivalent EntityTuple for this entity.
     */

    @Override
    protected EntityTuple getEntityTuple(Organization entity) throws CsiException {
        // Pairs orgn with the organization's name, the same key search reads, so the tuple has the
        // form that search accepts.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.orgn.name(), entity.getName());
        return entityTuple;
    }

}
