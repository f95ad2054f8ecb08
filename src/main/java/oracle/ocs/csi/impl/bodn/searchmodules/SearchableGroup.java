/*
 * Resolves groups by name within a scope for the "grup" type. search rejects any scope that is not
 * a Scope before building anything. It then combines a name predicate with a parent predicate on
 * the scope's handle in a match-all predicate, sets basic projection, and lists groups through the
 * user directory control reflectively. getDescription supplies the localized type text, and
 * getEntityTuple maps a found group back to its type and name pair.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Group;
import oracle.csi.Identifiable;
import oracle.csi.Scope;
import oracle.csi.controls.GroupFactory;
import oracle.csi.filters.GroupListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.ParentPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * This class wraps up logic to search for Group by name under a scope.
 *
 */
@IdentificationNodes(identificationType = "grup")
public class SearchableGroup extends SearchableEntity<Group> {

    private static final String CLASS_NAME = SearchableGroup.class.getName();
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    private enum IdentificationType {
        grup;
    }

    /*
     * Gives back the description for the search descriptors this class
     * handles.
     */
    @Override
    public Map<String, String> getDescription() {
        Map<String, String> desc = new Hashtable<String, String>();
        desc.put(IdentificationType.grup.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_GRUP"), new Object[]{IdentificationType.grup.name()}));
        return desc;
    }

    /* the parent predicate is added through the raw set. */
    @SuppressWarnings("unchecked")
    @Override
    public ListResult<Group> search(Identifiable scope, List<EntityTuple> tuples)
            throws CsiException, BodnParseException {
        String methodName = "search";
        s_logger.entering(CLASS_NAME, methodName);
        // A null scope also fails isInstance, so it is rejected here before any filter work.
        if (!(Scope.class.isInstance(scope))) {
            throw new ScopeNotSupportedException(tuples, IdentificationType.grup.name());
        }

        String name = getTypeValue(tuples, IdentificationType.grup.name());
        GroupListFilter filter = GroupFactory.getInstance().createGroupListFilter();
        // The cast relies on the check above; the parent predicate ties results to this scope's
        // handle.
        ParentPredicate parentPred = filter.createParentPredicate(((Scope) scope).getHandle());

        NamePredicate namePre = filter.createNamePredicate(name);
        // The set gathers the name and parent conditions so that createMatchAllPredicate receives
        // both.
        Set<Predicate> pres = new HashSet<Predicate>();
        pres.add(namePre);
        ((Set) pres).add(parentPred);
        MatchAllPredicate maPre = filter.createMatchAllPredicate(pres);
        filter.setPredicate(maPre);
        filter.setProjection(Projection.BASIC);

        // The combined filter is the only argument, and its type is named in the Class array.
        ListResult<Group> allGroups = invokeCsiReflectively(Group.class, "oracle.csi.controls.UserDirectoryControl",
                "listGroups", new Class[]{GroupListFilter.class}, filter);

        s_logger.exiting(CLASS_NAME, methodName);

        return allGroups;
    }

    @Override
    protected EntityTuple getEntityTuple(Group entity) throws CsiException {
        // Gives the "grup" and name pair that search reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.grup.name(), entity.getName());
        return entityTuple;
    }
}
