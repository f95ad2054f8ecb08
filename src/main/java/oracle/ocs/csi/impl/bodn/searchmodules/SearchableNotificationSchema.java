/*
 * Resolves notification schemas by name for the "nots" type. search fetches every template with
 * basic projection in the JVM default locale and compares names on the client side. It returns a
 * one-element result for a match, or null when the list is null, empty or has no match. The scope
 * is never read. getDescription supplies the localized type text, and getEntityTuple maps a schema
 * back to its type and name pair.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.NotificationSchema;
import oracle.csi.filters.ListResult;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * This class wraps up logic to search for NotificationSchema by name. It
 * returns null when no schema matches.
 *
 */
@IdentificationNodes(identificationType = "nots")
@RootNode
public class SearchableNotificationSchema extends SearchableEntity<NotificationSchema> {

    private static final String CLASS_NAME = SearchableNotificationSchema.class.getName();
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    private enum IdentificationType {
        nots;
    }

    /*
     * Gives back the description for the search descriptors this class
     * handles.
     */
    @Override
    public Map<String, String> getDescription() {
        Map<String, String> desc = new Hashtable<String, String>();
        desc.put(IdentificationType.nots.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_NOTS"), new Object[]{IdentificationType.nots.name()}));
        return desc;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<NotificationSchema> search(Identifiable scope, List<EntityTuple> tuples)
            throws CsiException, BodnParseException {
        String methodName = "search";
        s_logger.entering(CLASS_NAME, methodName);
        String name = getTypeValue(tuples, IdentificationType.nots.name());

        // All templates are fetched, with no name filter; Locale.getDefault() is the JVM default
        // locale, so the result can vary with where it runs.
        ListResult<NotificationSchema> allSchemas = invokeCsiReflectively(NotificationSchema.class, "oracle.csi.controls.NotificationTemplateControl",
                "listNotificationTemplates", new Class<?>[]{Projection.class, Locale.class}, Projection.BASIC, Locale.getDefault());

        // Stays null when nothing matches, so callers must handle a null result.
        ListResult<NotificationSchema> schemas = null;
        if (allSchemas != null && allSchemas.size() > 0) {
            // The loop has no break, so each match replaces the previous one; with two schemas
            // both named "x", the last one is returned.
            for (NotificationSchema schema : allSchemas) {
                if (name.equals(schema.getName())) {
                    // Logged at INFO for each match found.
                    s_logger.logp(Level.INFO, CLASS_NAME, methodName, "schema is found for given name " + name);
                    ArrayList<NotificationSchema> snapshot = new ArrayList<NotificationSchema>();
                    snapshot.add(schema);
                    schemas = new ListResult<NotificationSchema>(snapshot, true);
                }
            }
        }

        s_logger.exiting(CLASS_NAME, methodName);

        return schemas;
    }

    @Override
    protected EntityTuple getEntityTuple(NotificationSchema entity) throws CsiException {
        // Gives the "nots" and name pair that search compares against.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.nots.name(), entity.getName());
        return entityTuple;
    }
}
