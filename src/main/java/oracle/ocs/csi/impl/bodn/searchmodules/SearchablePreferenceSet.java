/*
 * Resolves the prfs node of an identifier to one preference set among those of a preference
 * profile. The public search turns its scope into a profile: the active profile of a Scope or an
 * Actor, or the scope itself when it is a PreferenceProfile. Any other scope type throws. The
 * private search overload then makes sure the profile has its BASIC fields and batch-loads all its
 * preference sets by handle. It returns the first set whose name equals the prfs value, ignoring
 * case, wrapped in a one-element ListResult. No profile, no sets or no match all give null.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.PreferenceProfile;
import oracle.csi.PreferenceSet;
import oracle.csi.PreferenceSetHandle;
import oracle.csi.Scope;
import oracle.csi.controls.EntityUtils;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * An instance of the searchable module finds preferenceset entities that
 * match the given criteria.
 * It is registered with the resource model to allow identifiers to
 * traverse to the PreferenceSet. It could be any object that has preference set.
 * e.g. bodn://democompany/hr/prfs=DefaultUserSetting
 */

@IdentificationNodes(identificationType = "prfs")
public class SearchablePreferenceSet extends SearchableEntity<PreferenceSet>
{
    /**
     * Short hand class name for logging.
     */
    private static final String CLASS_NAME = SearchablePreferenceSet.class.getName();

    /**
     * The standard Java <code>Logger</code>.
     */

    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
    /**
     * The constant prfs repeats the annotation's identificationType and keys the lookup, the
     * description and tuple creation.
     */
    private static enum IdentificationType {prfs};

    @Override
    public Map<String, String> getDescription() {

        Map<String, String> desc = new Hashtable<String, String>();

        // The ENTITY_DESC_PRFS text is formatted with prfs as argument {0}.
        desc.put(IdentificationType.prfs.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_PRFS"), IdentificationType.prfs.name()));

        return desc;
    }

    @Override
    public ListResult<PreferenceSet> search(Identifiable scope,
                                            List<EntityTuple> tuples) throws CsiException, BodnParseException {

        final String methodName = "search(Scope, List)";

        s_logger.entering(CLASS_NAME, methodName);
        // Read before the scope is examined, so the lookup runs even for a scope that is then
        // rejected.
        final String name   = getTypeValue(tuples, IdentificationType.prfs.name());
        ListResult<PreferenceSet> ppList=null;

        PreferenceProfile pfProfile=null;
        // Scope is tested before Actor, so a scope that is both goes through this branch and is
        // loaded with FULL projection.
        if(Scope.class.isInstance(scope)) {


            Scope scopeTmp = (Scope)EntityUtils.getInstance().load(((Scope)scope).getHandle(),Projection.FULL);
            // The && short-circuit means the active profile is read only after a successful load.
            // A missing profile leaves the result null.
            if (scopeTmp != null && (pfProfile = scopeTmp.getActivePreferenceProfile()) != null){
                ppList = search(pfProfile, name);
            }
        }else if(Actor.class.isInstance(scope)) {
            // Actors are reloaded with the EMPTY_WITH_PREFERENCES projection instead of FULL
            // before their active profile is read.
            Actor scopeTmp = (Actor)EntityUtils.getInstance().load(((Actor)scope).getHandle(),Actor.EMPTY_WITH_PREFERENCES);
            if (scopeTmp != null && (pfProfile = scopeTmp.getActivePreferenceProfile()) != null) {
                ppList = search(pfProfile, name);
            }
        }
        else if(PreferenceProfile.class.isInstance(scope)){
            // A profile scope is passed on as is; the overload below reloads it only when it lacks
            // BASIC fields.
            ppList = search((PreferenceProfile)scope, name);
        }
        else{
            // Any other type, null included, is rejected with the tuples and prfs attached.
            throw new ScopeNotSupportedException(tuples, IdentificationType.prfs.name());
        }
        s_logger.exiting(CLASS_NAME, methodName);
        return ppList;
    }

    /*
     * Search the PreferenceSet on match found return the result.
     */
    private ListResult<PreferenceSet> search(final PreferenceProfile scope, String name) throws CsiException
    {
        final String methodName = "search(PreferenceProfile, List)";

        s_logger.entering(CLASS_NAME, methodName);

        PreferenceProfile pProfile=scope;

        ListResult<PreferenceSet> ppList= null;

        PreferenceSet pfSet=null;
        Collection<PreferenceSetHandle> handles=null;

        // A second load is skipped when the profile already carries BASIC. Otherwise it is
        // reloaded from its handle, and a failed load leaves the result null.
        if(!scope.getProjection().contains(Projection.BASIC))
            pProfile = (PreferenceProfile)EntityUtils.getInstance().load(scope.getHandle(),Projection.BASIC);

        if(pProfile!=null)
        {
            Set<PreferenceSet> ppSet= pProfile.getPreferenceSets();
            // A null or empty set collection leaves pfSet null, so the method returns null.
            if(ppSet!=null && ppSet.size()>0)
            {
                // Collecting the handles lets every set load in one loadBatch call with BASIC
                // projection, instead of one load per set.
                handles = new ArrayList<PreferenceSetHandle>(ppSet.size());
                for(PreferenceSet p: ppSet){
                    handles.add(p.getHandle());
                }
                final Iterator iterator = EntityUtils.getInstance().loadBatch(handles, Projection.BASIC).iterator();
                Entity entity;
                while (iterator.hasNext()) {
                    entity=(Entity) iterator.next();
                    // The first case-insensitive match wins and stops the loop. If sets named Mail
                    // and mail both exist, whichever loadBatch yields first is chosen.
                    if(name.equalsIgnoreCase(entity.getName())){
                        pfSet=(PreferenceSet)entity;
                        break;
                    }
                }
            }
            // A match is wrapped as a single-element ListResult, the same shape the profile module
            // builds.
            if(pfSet!=null)
            {

                ArrayList<PreferenceSet> snapshot = new ArrayList<PreferenceSet>();
                snapshot.add(pfSet);
                ppList = new ListResult<PreferenceSet>(snapshot, true);

            }
        }

        s_logger.exiting(CLASS_NAME, methodName);

        return ppList;

    }
    /**
     * Get the equivalent EntityTuple for this entity.
     */

    @Override
    protected EntityTuple getEntityTuple(PreferenceSet entity) throws CsiException {
        // Pairs prfs with the set name, the form search reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.prfs.name(), entity.getName());
        return entityTuple;
    }
}
