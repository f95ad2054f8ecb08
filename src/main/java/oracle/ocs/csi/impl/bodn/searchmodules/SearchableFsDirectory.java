/*
 * Resolves a file system directory by name for the "fsref" type without asking the server to
 * filter. search lists every directory with an empty snapshot filter, collects their handles,
 * loads those handles with basic projection, and then scans the loaded objects for an exact name
 * match. Both calls go by class name through invokeCsi with a cast. The result holds at most one
 * directory and is empty rather than null when nothing matches. getEntityTuple maps a directory
 * back to its type and name pair.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.FsDirectory;
import oracle.csi.FsDirectoryHandle;
import oracle.csi.Identifiable;
import oracle.csi.filters.EmptySnapshotListFilter;
import oracle.csi.filters.ListFilterFactory;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.csi.util.LoadEntitiesResult;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * This class wraps up logic to search for file system directories by name.
 *
 */
@IdentificationNodes(identificationType = "fsref")
public class SearchableFsDirectory extends SearchableEntity<FsDirectory> {

    private static final String CLASS_NAME = SearchableFsDirectory.class.getName();
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    private enum IdentificationType {
        fsref;
    }

    /*
     * Gives back the description for the search descriptors this class
     * handles.
     */
    @Override
    public Map<String, String> getDescription() {
        Map<String, String> desc = new Hashtable<String, String>();
        desc.put(IdentificationType.fsref.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_FSDY"), new Object[]{IdentificationType.fsref.name()}));
        return desc;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<FsDirectory> search(Identifiable scope, List<EntityTuple> tuples)
            throws CsiException, BodnParseException {

        String methodName = "search";
        s_logger.entering(CLASS_NAME, methodName);
        /*
         * The scope is not used: all directories are listed, loaded and the
         * first one whose name matches is returned.
         */
        EmptySnapshotListFilter filter = ListFilterFactory.getInstance().createEmptySnapshotListFilter();
        // invokeCsi returns an untyped result, hence the cast and the unchecked suppression on the
        // method.
        ListResult<FsDirectory> allDirs = (ListResult<FsDirectory>) invokeCsi("oracle.ocs.cspi.controls.OcsFsDirectoryControl",
                "listFsDirectories", new Class[]{EmptySnapshotListFilter.class}, filter);
        Projection proj = Projection.BASIC;
        // The load call takes a collection of handles, so the listed entries are reduced to their
        // handles here.
        Collection<FsDirectoryHandle> dirs = new ArrayList<FsDirectoryHandle>();
        for (FsDirectory dir : allDirs) {
            dirs.add(dir.getHandle());
        }
        // A second round trip; the loaded objects, not the listed ones, are compared by name
        // below.
        LoadEntitiesResult<FsDirectory> allDirObjs = (LoadEntitiesResult<FsDirectory>) invokeCsi("oracle.ocs.cspi.controls.OcsFsDirectoryControl",
                "loadFsDirectories", new Class[]{Collection.class, Projection.class}, dirs, proj);

        // If the tuple yields null, String.equals(null) is false for every directory and the empty
        // result is returned.
        String name = getTypeValue(tuples, IdentificationType.fsref.name());
        ListResult<FsDirectory> results = null;
        for (FsDirectory dir : allDirObjs) {
            // An exact, case-sensitive comparison; with directories "a", "b", "a" and name "a",
            // only the first "a" is kept, because of the break.
            if (dir.getName().equals(name)) {
                ArrayList<FsDirectory> list = new ArrayList<FsDirectory>();
                list.add(dir);
                results = new ListResult<FsDirectory>(list, false);
                break;
            }
        }
        // No match leaves results null, so an empty list is returned in its place and callers
        // never see null from this path.
        if (results == null) {
            results = new ListResult<FsDirectory>(new ArrayList<FsDirectory>(),
                    false);
        }
        s_logger.exiting(CLASS_NAME, methodName);
        return results;
    }

    @Override
    protected EntityTuple getEntityTuple(FsDirectory entity) throws CsiException {
        EntityTuple entityTuple = new EntityTuple(IdentificationType.fsref.name(), entity.getName());
        return entityTuple;
    }
}
