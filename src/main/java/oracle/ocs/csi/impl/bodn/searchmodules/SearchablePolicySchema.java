/*
 * Resolves the plsh node of an identifier to policy schemas. The class carries the RootNode
 * annotation, and search never reads its scope argument. It reads the plsh value, builds a
 * basic-projection schema filter with a name predicate, and calls PolicyControl.listPolicySchemas
 * through the inherited invokeCsiReflectively helper, with the filter as the only argument.
 * getEntityTuple turns a schema back into a plsh tuple, and getDescription gives the localized
 * plsh text.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.PolicySchema;
import oracle.csi.controls.PolicyFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.PolicySchemaListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * An instance of the searchable module finds policySchema entities that
 * match the given criteria.
 * It is registered with the resource model to allow identifiers to
 * traverse to any policySchema.
 * e.g. bodn://demoenterprise/plsh=extfiletypes
 */

@RootNode
@IdentificationNodes(identificationType = "plsh")
public class SearchablePolicySchema extends SearchableEntity<PolicySchema>
{
    /**
     * Short hand class name for logging.
     */
    private static final String CLASS_NAME = SearchablePolicySchema.class.getName();

    /**
     * The standard Java <code>Logger</code>.
     */

    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * The constant plsh repeats the annotation's identificationType and keys every lookup in this
     * class.
     */
    private static enum IdentificationType {plsh};


    @Override
    public Map<String, String> getDescription() {

        Map<String, String> desc = new Hashtable<String, String>();

        // The ENTITY_DESC_PLSH text is formatted with plsh as argument {0}.
        desc.put(IdentificationType.plsh.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_PLSH"), IdentificationType.plsh.name()));

        return desc;
    }

    @Override
    public ListResult<PolicySchema> search(Identifiable scope,
                                           List<EntityTuple> tuples) throws CsiException, BodnParseException {

        String methodName = "search";

        s_logger.entering(CLASS_NAME, methodName);

        // No scope check is made: any scope, null included, is accepted, since the listing below
        // takes no handle.
        String name = getTypeValue(tuples, IdentificationType.plsh.name());

        PolicySchemaListFilter filter = PolicyFactory.getInstance().createPolicySchemaListFilter();
        NamePredicate namePre=filter.createNamePredicate(name);
        filter.setPredicate(namePre);

        // BASIC projection, as in the other policy modules.
        filter.setProjection(Projection.BASIC);


        // Only the filter type is declared and passed, matching a one-argument listPolicySchemas.
        // Passing a handle here would need its type added to the Class array in the same position.
        ListResult<PolicySchema> policySchemas  = invokeCsiReflectively(PolicySchema.class,
                "oracle.csi.controls.PolicyControl" ,
                "listPolicySchemas",
                new Class[] { PolicySchemaListFilter.class },
                filter);


        s_logger.exiting(CLASS_NAME, methodName);

        // The helper's result is returned unchanged.
        return policySchemas;

    }

    /**
     * Get the equivalent EntityTuple for this entity.
     */

    @Override
    protected EntityTuple getEntityTuple(PolicySchema entity) throws CsiException {
        // Pairs plsh with the schema name, the form search reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.plsh.name(), entity.getName());
        return entityTuple;
    }
}
