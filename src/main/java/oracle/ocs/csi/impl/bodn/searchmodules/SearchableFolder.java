/*
 * Resolves folders by name for the "fldr" type. search chooses the listSubFolders overload by
 * checking the scope's kind, folder first and then workspace, and passes the scope handle plus a
 * name filter built by getFilter to the folder control reflectively. Any other scope is rejected
 * with ScopeNotSupportedException before a call is made. getDescription gives the localized text
 * for the type key, and getEntityTuple maps a found folder back to its type and name pair.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.HeterogeneousFolder;
import oracle.csi.HeterogeneousFolderHandle;
import oracle.csi.Identifiable;
import oracle.csi.Workspace;
import oracle.csi.WorkspaceHandle;
import oracle.csi.controls.HeterogeneousFolderFactory;
import oracle.csi.filters.HeterogeneousFolderListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/*
 * this class searches folders by name directly under a folder or a workspace
 * scope. It doesn't do a deep search.
 */
@IdentificationNodes(identificationType = "fldr")
public class SearchableFolder extends SearchableEntity<HeterogeneousFolder> {

    private static final String CLASS_NAME = SearchableFolder.class.getName();
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * The only constant supplies the "fldr" key, which matches the annotation value.
     */
    private enum IdentificationType {
        fldr;
    }

    /*
     * Gives back the description for the search descriptors this class
     * handles.
     */
    @Override
    public Map<String, String> getDescription() {
        Map<String, String> desc = new Hashtable<String, String>();
        desc.put(IdentificationType.fldr.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_FLDR"), new Object[]{IdentificationType.fldr.name()}));
        return desc;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<HeterogeneousFolder> search(Identifiable scope, List<EntityTuple> tuples)
            throws CsiException, BodnParseException {
        String methodName = "search";
        s_logger.entering(CLASS_NAME, methodName);

        // Each branch below either assigns this or throws, so null is returned only if the
        // reflective call itself yields null.
        ListResult<HeterogeneousFolder> folders = null;

        // isInstance is false for a null scope, so a null scope ends in the exception branch.
        if (HeterogeneousFolder.class.isInstance(scope)) {
            // Both branches call the same method name; only the first parameter type in the Class
            // array, folder handle here, selects the overload.
            folders = invokeCsiReflectively(HeterogeneousFolder.class,
                    "oracle.csi.controls.HeterogeneousFolderControl",
                    "listSubFolders", new Class[]{HeterogeneousFolderHandle.class,
                        HeterogeneousFolderListFilter.class},
                    scope.getHandle(), getFilter(tuples));
        } else if (Workspace.class.isInstance(scope)) {
            // WorkspaceHandle as the first parameter type selects the workspace overload;
            // getFilter builds a new filter for each call.
            folders = invokeCsiReflectively(HeterogeneousFolder.class,
                    "oracle.csi.controls.HeterogeneousFolderControl",
                    "listSubFolders", new Class[]{WorkspaceHandle.class,
                        HeterogeneousFolderListFilter.class},
                    scope.getHandle(), getFilter(tuples));
        } else {
            // The exception carries the tuples and the type key.
            throw new ScopeNotSupportedException(tuples, IdentificationType.fldr.name());

        }
        s_logger.exiting(CLASS_NAME, methodName);

        return folders;
    }

    /**
     * Builds a basic-projection filter whose name predicate uses the value of the "fldr" tuple.
     */
    private HeterogeneousFolderListFilter getFilter(List<EntityTuple> tuples) {
        String methodName = "getFilter";
        s_logger.entering(CLASS_NAME, methodName);

        String name = getTypeValue(tuples, IdentificationType.fldr.name());
        HeterogeneousFolderListFilter filter = HeterogeneousFolderFactory.getInstance().createHeterogeneousFolderListFilter();
        filter.setProjection(Projection.BASIC);
        NamePredicate namePre = filter.createNamePredicate(name);
        filter.setPredicate(namePre);
        return filter;
    }

    @Override
    protected EntityTuple getEntityTuple(HeterogeneousFolder entity) throws CsiException {
        // Produces the same "fldr" and name pair that getFilter reads, so a found folder can be
        // identified again.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.fldr.name(), entity.getName());
        return entityTuple;
    }
}
