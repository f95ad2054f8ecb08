/*
 * Resolves forums by name for the "afrf" type. search checks the scope in a fixed order: a forum
 * goes to listSubforums, while a workspace or a folder goes to the matching listForums overload.
 * Each call passes the scope handle and a name filter from getFilter to the forum control through
 * the reflective invoker. Any other scope, including null, raises ScopeNotSupportedException.
 * getDescription and getEntityTuple supply the localized type text and the type and name pair for
 * a found forum.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Forum;
import oracle.csi.ForumHandle;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.Identifiable;
import oracle.csi.Workspace;
import oracle.csi.WorkspaceHandle;
import oracle.csi.controls.ForumFactory;
import oracle.csi.filters.ForumListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/*
 * this class searches forums by name directly under a forum, a workspace or a
 * folder scope. It doesn't do a deep search.
 */
@IdentificationNodes(identificationType = "afrf")
public class SearchableForum extends SearchableEntity<Forum> {

    private static final String CLASS_NAME = SearchableForum.class.getName();
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * The only constant supplies the "afrf" key, which matches the annotation value.
     */
    private enum IdentificationType {
        afrf;
    }

    /*
     * Gives back the description for the search descriptors this class
     * handles.
     */
    @Override
    public Map<String, String> getDescription() {
        Map<String, String> desc = new Hashtable<String, String>();
        desc.put(IdentificationType.afrf.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_AFRF"), new Object[]{IdentificationType.afrf.name()}));
        return desc;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<Forum> search(Identifiable scope, List<EntityTuple> tuples)
            throws CsiException, BodnParseException {
        String methodName = "search";
        s_logger.entering(CLASS_NAME, methodName);
        // Each branch assigns this or throws, so null is returned only when the reflective call
        // yields it.
        ListResult<Forum> forums = null;

        // The forum check comes first; it is the only branch that lists subforums rather than
        // forums.
        if (Forum.class.isInstance(scope)) {
            forums = invokeCsiReflectively(Forum.class,
                    "oracle.csi.controls.ForumControl",
                    "listSubforums", new Class[]{ForumHandle.class,
                        ForumListFilter.class},
                    scope.getHandle(), getFilter(tuples));
        } else if (Workspace.class.isInstance(scope)) {
            // Same method name as the folder branch; the WorkspaceHandle parameter type selects
            // this overload.
            forums = invokeCsiReflectively(Forum.class,
                    "oracle.csi.controls.ForumControl",
                    "listForums", new Class[]{WorkspaceHandle.class,
                        ForumListFilter.class},
                    scope.getHandle(), getFilter(tuples));
        } else if (HeterogeneousFolder.class.isInstance(scope)) {
            // The HeterogeneousFolderHandle parameter type picks the folder overload of
            // listForums.
            forums = invokeCsiReflectively(Forum.class,
                    "oracle.csi.controls.ForumControl",
                    "listForums", new Class[]{HeterogeneousFolderHandle.class,
                        ForumListFilter.class},
                    scope.getHandle(), getFilter(tuples));
        } else {
            // Reached for any other scope kind, and for null, since isInstance is false for null.
            throw new ScopeNotSupportedException(tuples, IdentificationType.afrf.name());

        }

        s_logger.exiting(CLASS_NAME, methodName);
        return forums;
    }

    /**
     * Builds a new basic-projection filter for each call, with a name predicate set from the
     * "afrf" tuple value.
     */
    private ForumListFilter getFilter(List<EntityTuple> tuples) {
        String name = getTypeValue(tuples, IdentificationType.afrf.name());
        ForumListFilter filter = ForumFactory.getInstance().createForumListFilter();
        filter.setProjection(Projection.BASIC);
        NamePredicate namePre = filter.createNamePredicate(name);
        filter.setPredicate(namePre);
        return filter;
    }

    @Override
    protected EntityTuple getEntityTuple(Forum entity) throws CsiException {
        // Gives the "afrf" and name pair that getFilter reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.afrf.name(), entity.getName());
        return entityTuple;
    }
}
