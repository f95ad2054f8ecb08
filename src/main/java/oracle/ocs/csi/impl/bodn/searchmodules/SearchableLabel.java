/*
 * Resolves labels by name for the "labl" type. search ignores the scope, builds a label list
 * filter with a name predicate from the tuple and basic projection, and passes it to listMyLabels
 * on the label control through the reflective invoker. getDescription supplies the localized text
 * for the single type key, and getEntityTuple turns a found label back into its type and name
 * pair.
 */
package oracle.ocs.csi.impl.bodn.searchmodules;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.csi.CsiException;
import oracle.csi.Identifiable;
import oracle.csi.Label;
import oracle.csi.controls.LabelFactory;
import oracle.csi.filters.LabelListFilter;
import oracle.csi.filters.ListResult;
import oracle.csi.filters.NamePredicate;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.bodn.BodnParseException;
import oracle.ocs.csi.impl.bodn.impl.EntityTuple;
import oracle.ocs.csi.impl.bodn.impl.IdentificationNodes;
import oracle.ocs.csi.impl.bodn.impl.RootNode;
import oracle.ocs.csi.impl.bodn.impl.SearchableEntity;

/**
 * This class wraps up logic to search for Label by name among the current
 * user's labels.
 *
 */
@IdentificationNodes(identificationType = "labl")
@RootNode
public class SearchableLabel extends SearchableEntity<Label> {

    private static final String CLASS_NAME = SearchableLabel.class.getName();
    private static final Logger s_logger = Logger.getLogger(CLASS_NAME);

    /**
     * The only constant supplies the "labl" key, which matches the annotation value.
     */
    private enum IdentificationType {
        labl;
    }

    /*
     * Gives back the description for the search descriptors this class
     * handles.
     */
    @Override
    public Map<String, String> getDescription() {
        Map<String, String> desc = new Hashtable<String, String>();
        desc.put(IdentificationType.labl.name(),
                MessageFormat.format(getResourceString("ENTITY_DESC_LABL"), new Object[]{IdentificationType.labl.name()}));
        return desc;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<Label> search(Identifiable scope, List<EntityTuple> tuples)
            throws CsiException, BodnParseException {
        String methodName = "search";
        s_logger.entering(CLASS_NAME, methodName);
        // The name is read from the tuple typed "labl"; the scope parameter is not used anywhere
        // in this method.
        String name = getTypeValue(tuples, IdentificationType.labl.name());
        LabelListFilter filter = LabelFactory.getInstance().createLabelListFilter();
        NamePredicate pred = filter.createNamePredicate(name);

        // The predicate must be set on the same filter that created it before the filter is passed
        // on.
        filter.setPredicate(pred);
        filter.setProjection(Projection.BASIC);

        // The Class array must match the single filter argument for the reflective lookup of
        // listMyLabels.
        ListResult<Label> lResults = invokeCsiReflectively(Label.class, "oracle.csi.controls.LabelControl",
                "listMyLabels", new Class[]{LabelListFilter.class}, filter);
        s_logger.exiting(CLASS_NAME, methodName);
        return lResults;
    }

    @Override
    protected EntityTuple getEntityTuple(Label entity) throws CsiException {
        // Produces the "labl" and name pair that search reads.
        EntityTuple entityTuple = new EntityTuple(IdentificationType.labl.name(), entity.getName());
        return entityTuple;
    }
}
