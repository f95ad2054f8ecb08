/*
 * Resolves the prfp node of an identifier to the preference profile tied to its scope, by walking
 * loaded entities instead of running a filtered listing. search accepts three kinds of scope,
 * tested in order. An Actor or a Scope yields its active preference profile, and a PreferenceSet
 * yields its parent when that parent is a profile. The profile's name must equal the prfp value,
 * ignoring case, and a match is wrapped by createList into a one-element ListResult. With no
 * active profile or no name match, the result is null, not an empty list; any other scope type
 * throws.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.Actor;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.Identifiable;
import oracle.csi.PreferenceProfile;
import oracle.csi.PreferenceSet;
import oracle.csi.Scope;
import oracle.csi.controls.EntityUtils;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.ScopeNotSupportedException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

@IdentificationNodes(identificationType = "prfp")
public class SearchablePreferenceProfile  extends SearchableEntity<PreferenceProfile>
{
    /**
     * Short hand class name for logging.
     */
    private static final String CLASS_NAME = SearchablePreferenceProfile.class.getName();

    /**
     * The standard Java <code>Logger</code>.
     */


    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);
    /**
     * The constant prfp repeats the annotation's identificationType and keys the lookup, the
     * description and tuple creation.
     */
    private static enum IdentificationType {prfp};


    @Override
    public Map<String, String> getDescription() {

        Map<String, String> desc = new Hashtable<String, String>();

        // The ENTITY_DESC_PRFP text is formatted with prfp as argument {0}.
        desc.put(IdentificationType.prfp.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_PRFP"), IdentificationType.prfp.name()));

        return desc;
    }

    @Override
    public ListResult<PreferenceProfile> search(Identifiable scope,
                                                List<EntityTuple> tuples) throws CsiException, BodnParseException {

        final String methodName = "search";

        s_logger.entering(CLASS_NAME, methodName);

        // Stays null unless one of the branches below finds a profile whose name matches.
        ListResult<PreferenceProfile> ppList=null;
        /*
         * Retrieve the value of the identifier extended data.
         */

        String name   = getTypeValue(tuples, IdentificationType.prfp.name());


        // The branches are tested in this order, so a scope that is both an Actor and a Scope is
        // handled here as an Actor.
        if(Actor.class.isInstance(scope)){
            // Only the handle of the passed scope is used. The actor is reloaded with FULL
            // projection before its active profile is read.
            Actor actor= (Actor) EntityUtils.getInstance().load(((Actor)scope).getHandle(),Projection.FULL);
            PreferenceProfile profile = actor.getActivePreferenceProfile();
            if(profile!=null)
            {
                // reload with the basic projection to get the name.
                profile = (PreferenceProfile)EntityUtils.getInstance().load(profile.getHandle(),Projection.BASIC);
                // The null check guards a failed reload. The comparison ignores case, so
                // prfp=Default matches a profile named default.
                if(profile!=null && name.equalsIgnoreCase(profile.getName()))
                {
                    ppList=createList(profile,name);
                }


            }

        }else if(PreferenceSet.class.isInstance(scope)) {
            // The set is reloaded from its handle with FULL projection. A null load leaves the
            // result null.
            PreferenceSet preferenceSet = (PreferenceSet) EntityUtils.getInstance().load(((PreferenceSet)scope).getHandle(), Projection.FULL);

            if (preferenceSet != null) {

                // get the parent of the preference set.
                Entity pProfile = preferenceSet.getParent();
                // The parent is used only if it is a PreferenceProfile. Unlike the other branches,
                // it is not reloaded with BASIC before its name is compared.
                if (pProfile != null && (pProfile instanceof PreferenceProfile)) {
                    s_logger.logp(Level.INFO, CLASS_NAME, methodName, "Preference profile " + pProfile.getCollabId() + " is found from given preferenceset.");
                    if (name.equalsIgnoreCase(pProfile.getName())) {
                        // this is the name we want.
                        ppList = createList(PreferenceProfile.class.cast(pProfile), name);

                    }
                }
            }
        }else if(Scope.class.isInstance(scope))
        {
            // Same steps as the Actor branch: reload with FULL, read the active profile, reload it
            // with BASIC, then compare names.
            Scope scopeTmp = (Scope)EntityUtils.getInstance().load(((Scope)scope).getHandle(),Projection.FULL);
            if (scopeTmp != null) {
                PreferenceProfile profile = scopeTmp.getActivePreferenceProfile();
                if (profile != null) {
                    profile = (PreferenceProfile) EntityUtils.getInstance().load(profile.getHandle(), Projection.BASIC);
                    if (profile != null && name.equalsIgnoreCase(profile.getName())) {
                        ppList = createList(profile, name);
                    }


                }

            }
        }
        else{
            // Any other type, including a null scope, is rejected with the tuples and the prfp
            // type.
            throw new ScopeNotSupportedException(tuples, IdentificationType.prfp.name());
        }

        // Null here means the scope was accepted but no profile with that name was found.
        return ppList;
    }


    /**
     * Wraps one profile in a single-element ListResult and logs its collab id at INFO under the
     * method name Search. A null profile gives null, though every caller here checks for null
     * first.
     */
    private ListResult<PreferenceProfile> createList(PreferenceProfile prefProfile, String name)
    {
        ListResult<PreferenceProfile> ppList=null;
        if (prefProfile != null)
        {
            s_logger.logp(Level.INFO, CLASS_NAME, "Search", "Preference profile is found for the name " + name + " . CollabId is " + prefProfile.getCollabId());
            ArrayList<PreferenceProfile> snapshot = new ArrayList<PreferenceProfile>();
            snapshot.add(prefProfile);
            ppList = new ListResult<PreferenceProfile>(snapshot, true);
        }
        return ppList;
    }

    /**
     * Get the equivalent EntityTuple for this entity.
     */

    @Override
    protected EntityTuple getEntityTuple(PreferenceProfile entity) throws CsiException {
        // Pairs prfp with the profile name, the form search reads back.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.prfp.name(), entity.getName());
        return entityTuple;
    }
}
