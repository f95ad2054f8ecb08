/*
 * Resolves the plct node of an identifier to policy templates held in a container. search rejects
 * any scope that is not a Container, then reads the plct value from the tuples. It builds a
 * basic-projection template filter whose name predicate uses that value. The container handle and
 * the filter go to the inherited invokeCsiReflectively helper, which targets
 * PolicyControl.listPolicyTemplates. getEntityTuple turns a template back into a plct tuple, and
 * getDescription returns the localized plct text.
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
import oracle.csi.PolicyTemplate;
import oracle.csi.controls.PolicyFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.PolicyTemplateListFilter;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * An instance of the searchable module finds policyTemplate entities that
 * match the given criteria.
 * It is registered with the resource model to allow identifiers to traverse to any policyTemplate.
 * e.g. bodn://demoenterprise/architecture/plct=confidentialdocuments
 * e.g. bodn://demoenterprise/plct=confidentialdocuments
 */

@IdentificationNodes(identificationType = "plct")
public class SearchablePolicyTemplate extends SearchableEntity<PolicyTemplate>
{
    /**
     * Short hand class name for logging.
     */
    private static final String CLASS_NAME = SearchablePolicyTemplate.class.getName();

    /**
     * The standard Java <code>Logger</code>.
     */


    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * The constant plct repeats the annotation's identificationType and is the key for the lookup,
     * the description and tuple creation.
     */
    private static enum IdentificationType {plct};




    @Override
    public Map<String, String> getDescription() {

        Map<String, String> desc = new Hashtable<String, String>();

        // The ENTITY_DESC_PLCT text is formatted with plct as argument {0}.
        desc.put(IdentificationType.plct.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_PLCT"), IdentificationType.plct.name()));

        return desc;
    }

    @Override
    public ListResult<PolicyTemplate> search(Identifiable scope,
                                             List<EntityTuple> tuples) throws CsiException, BodnParseException {

        String methodName = "search";

        s_logger.entering(CLASS_NAME, methodName);

        /*
         * Check the scope is a Container.
         */
        if (! Container.class.isInstance(scope)) {
            // Checked before the name is read. Any non-Container scope, including null, is
            // rejected with the tuples and plct attached.
            throw new ScopeNotSupportedException(tuples, IdentificationType.plct.name());
        }
        String name = getTypeValue(tuples, IdentificationType.plct.name());

        // The predicate is built from the plct value. For plct=confidential it matches templates
        // by that name.
        PolicyTemplateListFilter filter = PolicyFactory.getInstance().createPolicyTemplateListFilter();
        NamePredicate namePre=filter.createNamePredicate(name);
        filter.setPredicate(namePre);
        // BASIC projection is requested.
        filter.setProjection(Projection.BASIC);

        // The Class array must list the handle type, then the filter type, in the same order as
        // the two arguments that follow.
        ListResult<PolicyTemplate> noificationList  = invokeCsiReflectively(PolicyTemplate.class,
                "oracle.csi.controls.PolicyControl" ,
                "listPolicyTemplates",
                new Class[] { ContainerHandle.class, PolicyTemplateListFilter.class },
                scope.getHandle(),
                filter);


        s_logger.exiting(CLASS_NAME, methodName);

        // noificationList holds the policy templates returned by the helper and is passed back
        // unchanged.
        return noificationList;

    }

    /**
     * Get the equivalent EntityTuple for this entity.
     */

    @Override
    protected EntityTuple getEntityTuple(PolicyTemplate entity) throws CsiException {
        // Pairs plct with the template name, the form search reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.plct.name(), entity.getName());
        return entityTuple;
    }
}
