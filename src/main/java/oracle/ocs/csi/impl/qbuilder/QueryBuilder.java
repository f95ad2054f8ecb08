/*
 * Translates a CSI projection, predicate tree and sort criteria into one OcsQueryT query object.
 * buildQuery fills that object in a fixed order: metadata select columns and joins first, then
 * WHERE expressions, then ORDER BY entries. Compound predicates (match all, any, not) are handled
 * here by building each child into a scratch query and folding its expressions back into the
 * caller's query. Leaf predicates and sort criteria go to builders that a subclass registers per
 * exact class, and each builder appends directly to the query it is given. A builder can throw
 * MatchNoneException to report an empty result, which buildQuery turns into a null return.
 */
package oracle.ocs.csi.impl.qbuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.csi.CsiException;
import oracle.csi.filters.CompoundSortCriteria;
import oracle.csi.filters.MatchAllPredicate;
import oracle.csi.filters.MatchAnyPredicate;
import oracle.csi.filters.MatchNotPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.SortCriteria;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.assembler.EntityMetaSelector;
import oracle.ocs.csi.impl.db.OcsQCastT;
import oracle.ocs.csi.impl.db.OcsQColumnT;
import oracle.ocs.csi.impl.db.OcsQExprT;
import oracle.ocs.csi.impl.db.OcsQExprTblT;
import oracle.ocs.csi.impl.db.OcsQOpAndT;
import oracle.ocs.csi.impl.db.OcsQOpNotT;
import oracle.ocs.csi.impl.db.OcsQOpOrT;
import oracle.ocs.csi.impl.db.OcsQOpT;
import oracle.ocs.csi.impl.db.OcsQueryT;

/**
 * Abstract with only a protected constructor, so a concrete subclass supplies the predicate and
 * sort builders through the register methods; without registrations every leaf predicate and sort
 * criterion is skipped without error.
 */
public abstract class QueryBuilder {
    /**
     * Specifies which style of metadata attributes the API should generate and
     * return.
     */
    public static enum MetadataAttributeStyle {
        /**
         * Technical attributes unique with the entity context style. For
         * example, last modified by.
         */
        METADATA,

        /**
         * System defined attributes, also named metadata captions, which
         * are of the format <b>category.name</b>.
         */
        METADATA_CENS
    }

    /**
     * Maps an entity type code to the entity-specific view read for the METADATA style; filled
     * once in the static block and only read afterwards. Keys are lower case and looked up exactly
     * as the caller's string is spelled.
     */
    private static Map<String, String> m_metaViewMap = new HashMap<String, String>();
    /**
     * Same keys as m_metaViewMap, but naming the views read for the METADATA_CENS style.
     */
    private static Map<String, String> m_metaCensViewMap = new HashMap<String, String>();

    private static final String ENTITY_TYPE_ENTERPRISE = "entp";
    private static final String ENTITY_TYPE_ORGANIZATION = "orgn";
    private static final String ENTITY_TYPE_FOLDER = "afrh";
    private static final String ENTITY_TYPE_TRASH_FOLDER = "tshf";
    private static final String ENTITY_TYPE_LINK = "link";

    /**
     * Generic views used when no recognised entity type is found, one per attribute style.
     */
    private static final String OCS_ENTITY_METADATA_V = "OCS_ENTITY_METADATA_V";
    private static final String OCS_ENTITY_METADATA_CENS_V = "OCS_ENTITY_METADATA_CENS_V";
    private static final String ENTITY_EID_COL = "entity_eid";
    private static final String METADATA_COL = "metadata";
    private static final String METADATA_CEN_COL = "metadata_cen";

    /**
     * Builders for leaf predicates, keyed by the predicate's exact runtime class; an instance of a
     * subclass of a registered predicate class finds no entry and is skipped.
     */
    protected Map<Class<? extends Predicate>, PredicateBuilder> m_mapPredBldr = null;
    /**
     * Builders for sort criteria, looked up by exact class the same way as m_mapPredBldr.
     */
    protected Map<Class<? extends SortCriteria>, SortCriteriaBuilder> m_mapSortCriBldr = null;

    static {
        // The five type codes share two views per style: ENTITY_TYPE_ENTERPRISE,
        // ENTITY_TYPE_TRASH_FOLDER and ENTITY_TYPE_LINK map to the _1_ views,
        // ENTITY_TYPE_ORGANIZATION and ENTITY_TYPE_FOLDER to the _2_ views.
        m_metaViewMap.put(ENTITY_TYPE_ENTERPRISE,
                "OCS_ENTITY_METADATA_1_V");
        m_metaViewMap.put(ENTITY_TYPE_ORGANIZATION,
                "OCS_ENTITY_METADATA_2_V");
        m_metaViewMap.put(ENTITY_TYPE_FOLDER, "OCS_ENTITY_METADATA_2_V");
        m_metaViewMap.put(ENTITY_TYPE_TRASH_FOLDER,
                "OCS_ENTITY_METADATA_1_V");
        m_metaViewMap.put(ENTITY_TYPE_LINK, "OCS_ENTITY_METADATA_1_V");

        m_metaCensViewMap.put(ENTITY_TYPE_ENTERPRISE,
                "OCS_ENTITY_METADATA_CENS_1_V");
        m_metaCensViewMap.put(ENTITY_TYPE_ORGANIZATION,
                "OCS_ENTITY_METADATA_CENS_2_V");
        m_metaCensViewMap.put(ENTITY_TYPE_FOLDER,
                "OCS_ENTITY_METADATA_CENS_2_V");
        m_metaCensViewMap.put(ENTITY_TYPE_TRASH_FOLDER,
                "OCS_ENTITY_METADATA_CENS_1_V");
        m_metaCensViewMap.put(ENTITY_TYPE_LINK,
                "OCS_ENTITY_METADATA_CENS_1_V");
    }

    /**
     * Starts with empty builder maps; subclass constructors register their builders after this
     * runs, and registering the same class again replaces the earlier builder because the maps use
     * put.
     */
    protected QueryBuilder() {
        m_mapPredBldr = new HashMap<Class<? extends Predicate>, PredicateBuilder>();
        m_mapSortCriBldr = new HashMap<Class<? extends SortCriteria>, SortCriteriaBuilder>();
    }

    /**
     * Returns a Query Object in the form of a sequence of <code>SELECT
     * ... FROM ... WHERE ...</code> clauses.
     * 
     * @param prj
     *            The property <code>Projection</code> to query.
     * @param pred
     *            The <code>Predicate</code> to include. If null, no predicate
     *            is included.
     * @param sortCri
     *            <code>SortCriteria</code>, if any, to apply. If null, no sort
     *            criteria is applied.
     * 
     * @return
     *         <code>OcsQueryT</code> Query Object in the form of a sequence of
     *         <code>SELECT ... FROM ... WHERE ...</code> clauses, or null if
     *         the predicate matches nothing.
     * 
     * @throws CsiException
     * 
     * @see oracle.csi.filters.CompoundSortCriteria
     */
    public OcsQueryT buildQuery(Projection prj, Predicate pred,
            SortCriteria sortCri, ColumnTableMapper colTblMapper,
            MetadataAttributeStyle metaAttrStyle)
            throws CsiException, SQLException {
        // A null projection, predicate or sort criteria skips its step, so passing all three as
        // null returns an empty query object, not null.
        OcsQueryT ocsQuery = new OcsQueryT();

        if (prj != null) {
            processSelects(prj, ocsQuery, colTblMapper, metaAttrStyle);
        }

        if (pred != null) {
            // A MatchNoneException that reaches this level abandons the whole query. Callers
            // must tell a null result (matches nothing) apart from a query with no WHERE (matches
            // everything).
            try {
                processPredicate(pred, ocsQuery, colTblMapper);
            } catch (MatchNoneException mne) {
                // return a null query if the predicate result is empty set.
                return null;
            }
        }

        // Sorting is built only once the predicate succeeded; a MatchNoneException above returns
        // before any ORDER BY is added.
        if (sortCri != null) {
            processSortCriteria(sortCri, ocsQuery, colTblMapper);
        }

        return ocsQuery;
    }

    /**
     * Registers the specified <code>PredicateBuilder</code> with this
     * <code>QueryBuilder</code> to handle specific <code>Predicate</code>.
     * 
     * @param clPred
     *            The class of <code>Predicate</code> to handle.
     * @param predBldr
     *            <code>PredicateBuilder</code> to handle the above
     *            <code>Predicate</code>.
     */
    protected void registerPredicateBuilder(
            Class<? extends Predicate> clPred,
            PredicateBuilder predBldr) {
        m_mapPredBldr.put(clPred, predBldr);
    }

    /**
     * Registers the specified <code>SortCriteriaBuilder</code> with this
     * <code>QueryBuilder</code> to handle specific <code>SortCriteria</code>.
     * 
     * @param clSortCri
     *            The class of <code>SortCriteria</code> to handle.
     * @param sortCriBldr
     *            <code>SortCriteriaBuilder</code> to handle the above
     *            <code>SortCriteria</code>.
     */
    protected void registerSortCriteriaBuilder(
            Class<? extends SortCriteria> clSortCri,
            SortCriteriaBuilder sortCriBldr) {
        m_mapSortCriBldr.put(clSortCri, sortCriBldr);
    }

    /**
     * Adds entity metadata to the select list when the projection asks for it; no other part of
     * the projection adds anything here. The view used depends on the first recognised entity type
     * from colTblMapper and on metaAttrStyle, and it is always tied to the artifact eid column
     * given by colTblMapper.getEntityEidColumn().
     */
    protected void processSelects(Projection prj, OcsQueryT ocsQuery,
            ColumnTableMapper colTblMapper,
            MetadataAttributeStyle metaAttrStyle)
            throws CsiException, SQLException {

        // nothing to add if nothing is selected
        EntityMetaSelector entMetaSel = EntityMetaSelector.select(prj);
        if (entMetaSel.getBitMask() == 0)
            return;

        if (entMetaSel.isSelected(EntityMetaSelector.METADATA.METADATA)) {
            String[] entityTypes = colTblMapper.getEntityTypes();
            String entityType = null;
            // A null type array skips the scan and leads to the generic view below; only the first
            // element matching one of the five codes, ignoring case, is kept, so for {"xyz",
            // "afrh", "entp"} the ENTITY_TYPE_FOLDER value wins.
            if (entityTypes != null) {
                // find other types associated with the predicate
                for (String et : entityTypes) {
                    if (et.equalsIgnoreCase(ENTITY_TYPE_ENTERPRISE) ||
                        et.equalsIgnoreCase(ENTITY_TYPE_ORGANIZATION) ||
                        et.equalsIgnoreCase(ENTITY_TYPE_FOLDER) ||
                        et.equalsIgnoreCase(ENTITY_TYPE_TRASH_FOLDER) ||
                        et.equalsIgnoreCase(ENTITY_TYPE_LINK)) {
                        entityType = et;
                        break;
                    }
                }
            }

            String metaViewName = null;
            // Multi mode, we add from OCS_ENTITY_METADATA_V/OCS_ENTITY_METADATA_CENS_V views.
            // and for single mode, we add from the entity-specific views OCS_ENTITY_METADATA_1_V,
            // OCS_ENTITY_METADATA_2_V
            // OCS_ENTITY_METADATA_CENS_1_V, OCS_ENTITY_METADATA_CENS_2_V
            if (entityType != null) {
                // The style is tested with METADATA_CENS.equals, so a null style takes the
                // METADATA views just like METADATA itself. The map lookup uses the type string as
                // found, so a code that matched only ignoring case, such as "ENTP", is not a key,
                // yields null and falls back to the generic view.
                if (MetadataAttributeStyle.METADATA_CENS
                        .equals(metaAttrStyle)) {
                    metaViewName = m_metaCensViewMap.get(entityType);
                }
                else {
                    metaViewName = m_metaViewMap.get(entityType);
                }
            }

            // Reached when no entity type matched or the lookup found no key;
            // OCS_ENTITY_METADATA_V or OCS_ENTITY_METADATA_CENS_V is used instead.
            if (metaViewName == null) {
                if (MetadataAttributeStyle.METADATA_CENS
                        .equals(metaAttrStyle)) {
                    metaViewName = OCS_ENTITY_METADATA_CENS_V;
                }
                else {
                    metaViewName = OCS_ENTITY_METADATA_V;
                }
            }

            // The two styles join differently: METADATA_CENS builds a correlated subquery returned
            // as one cast column, while METADATA puts the view straight into the outer FROM with
            // an outer-join condition.
            if (MetadataAttributeStyle.METADATA_CENS.equals(metaAttrStyle)) {
                // The subquery holds its own column, FROM entry and eid condition; the outer query
                // receives only the cast expression, so metaViewName never enters the outer FROM
                // list in this style.
                OcsQueryT metadataQ = new OcsQueryT();

                OcsQColumnT colLbls = new OcsQColumnT();
                colLbls.setTableName(metaViewName);
                colLbls.setColumnName(METADATA_CEN_COL);
                OcsQueryUtils.appendColumn(colLbls, metadataQ);
                OcsQueryUtils.appendTable(metaViewName, metadataQ);

                OcsQOpT artMarkerViewEqOp = new OcsQOpT();

                // map to artifact's eid
                ColumnTableMapper.ColumnTableMap eidColTbl = colTblMapper
                        .getEntityEidColumn();
                OcsQColumnT artEidCol = new OcsQColumnT();
                artEidCol.setTableName(eidColTbl.getTableName());
                artEidCol.setColumnName(eidColTbl.getColumnName());

                // Correlates the subquery with the outer row: the artifact eid column from
                // colTblMapper must equal the view's entity_eid, so the subquery yields the
                // metadata_cen values of the current artifact only.
                artMarkerViewEqOp.setLValue(artEidCol);
                artMarkerViewEqOp.setOp("=");
                OcsQColumnT targetEidCol = new OcsQColumnT();
                targetEidCol.setTableName(metaViewName);
                targetEidCol.setColumnName(ENTITY_EID_COL);
                artMarkerViewEqOp.setRValue(targetEidCol);

                OcsQueryUtils.appendPredicate(artMarkerViewEqOp, metadataQ);

                // Wraps the subquery in an OcsQCastT to the ocs_collab_id_tbl_t type so that it is
                // added to the outer select list as a single expression.
                OcsQCastT castMultiMeta = new OcsQCastT(null, metadataQ,
                        "ocs_collab_id_tbl_t", "Y");
                OcsQueryUtils.appendColumnExpr(castMultiMeta,
                        ocsQuery);
            }
            else {
                // Here the metadata column is selected from the view joined directly in the outer
                // query.
                OcsQColumnT colLbls = new OcsQColumnT();
                colLbls.setTableName(metaViewName);
                colLbls.setColumnName(METADATA_COL);
                OcsQueryUtils.appendColumn(colLbls, ocsQuery);
                OcsQueryUtils.appendTable(metaViewName, ocsQuery);

                OcsQOpT artMarkerViewEqOp = new OcsQOpT();

                // map to artifact's eid
                ColumnTableMapper.ColumnTableMap eidColTbl = colTblMapper
                        .getEntityEidColumn();
                OcsQColumnT artEidCol = new OcsQColumnT();
                artEidCol.setTableName(eidColTbl.getTableName());
                artEidCol.setColumnName(eidColTbl.getColumnName());

                artMarkerViewEqOp.setLValue(artEidCol);
                artMarkerViewEqOp.setOp("=");
                OcsQColumnT targetEidCol = new OcsQColumnT();
                targetEidCol.setTableName(metaViewName);
                targetEidCol.setColumnName(ENTITY_EID_COL);
                // The alias slot carries Oracle's "(+)" outer-join marker on the view side, so the
                // condition reads artifact eid = view.entity_eid(+) and artifacts with no metadata
                // row are kept.
                targetEidCol.setAlias("(+)");
                artMarkerViewEqOp.setRValue(targetEidCol);

                OcsQueryUtils.appendPredicate(artMarkerViewEqOp, ocsQuery);
            }
        }
    }

    /**
     * Walks the predicate tree recursively. MatchAll, MatchAny and MatchNot are matched by
     * instanceof, and each builds its children into a fresh OcsQueryT so their WHERE expressions
     * can be combined before being appended to ocsQuery; tables the children add are copied across
     * unchanged. Any other predicate goes to the builder registered for its exact class.
     */
    protected void processPredicate(Predicate pred,
            OcsQueryT ocsQuery, ColumnTableMapper colTblMapper)
            throws CsiException, SQLException {
        if (pred instanceof MatchAllPredicate) {
            MatchAllPredicate matchAllPred = (MatchAllPredicate) pred;
            // Children append to this scratch query, so their expressions stay apart from those
            // already in ocsQuery and can be ANDed as one group. A MatchNoneException from any
            // child is not caught here, so the whole conjunction counts as matching nothing.
            OcsQueryT ocsQueryAll = new OcsQueryT();
            Iterator<Predicate> itPreds = matchAllPred.getPredicates()
                    .iterator();
            while (itPreds.hasNext()) {
                processPredicate(itPreds.next(), ocsQueryAll, colTblMapper);
            }
            OcsQueryUtils.appendTables(ocsQueryAll, ocsQuery);

            OcsQExprTblT qExprs = ocsQueryAll.getWhereExpr();
            if (qExprs != null && qExprs.length() > 0) {
                OcsQExprT qAndExpr = qExprs.getElement(0);
                // Folds left: expressions a, b, c become AND(AND(a, b), c); a single expression is
                // appended as it is, and none appends nothing.
                for (int i = 1; i < qExprs.length(); i++) {
                    qAndExpr = new OcsQOpAndT("", qAndExpr,
                            qExprs.getElement(i));
                }
                OcsQueryUtils.appendPredicate(qAndExpr, ocsQuery);
            }
        }
        else if (pred instanceof MatchAnyPredicate) {
            MatchAnyPredicate matchAnyPred = (MatchAnyPredicate) pred;
            OcsQueryT ocsQueryAny = new OcsQueryT();
            Iterator<Predicate> itPreds = matchAnyPred.getPredicates()
                    .iterator();
            // anyBuilt records that at least one child returned normally, even if it appended no
            // expression; none keeps the last MatchNoneException seen.
            boolean anyBuilt = false;
            MatchNoneException none = null;
            while (itPreds.hasNext()) {
                try {
                    processPredicate(itPreds.next(), ocsQueryAny, colTblMapper);
                    anyBuilt = true;
                } catch (MatchNoneException mne) {
                    // an alternative that matches nothing adds nothing to the OR
                    none = mne;
                }
            }
            // Rethrows only when no child built: for children [p1 throws, p2 builds x] the OR is
            // just x, while an empty child list neither builds nor throws and appends nothing.
            if (none != null && !anyBuilt) {
                throw none;
            }
            OcsQueryUtils.appendTables(ocsQueryAny, ocsQuery);

            OcsQExprTblT qExprs = ocsQueryAny.getWhereExpr();
            if (qExprs != null && qExprs.length() > 0) {
                // Folds left like the AND case: a, b, c become OR(OR(a, b), c), appended to
                // ocsQuery as a single expression.
                OcsQExprT qOrExpr = qExprs.getElement(0);
                for (int i = 1; i < qExprs.length(); i++) {
                    qOrExpr = new OcsQOpOrT("", qOrExpr, qExprs.getElement(i));
                }
                OcsQueryUtils.appendPredicate(qOrExpr, ocsQuery);
            }

        }
        else if (pred instanceof MatchNotPredicate) {
            MatchNotPredicate notPred = (MatchNotPredicate) pred;
            OcsQueryT ocsQueryNot = new OcsQueryT();
            try {
                processPredicate(notPred.getPredicate(), ocsQueryNot, colTblMapper);
            } catch (MatchNoneException mne) {
                // the negation of an empty match restricts nothing
                return;
            }
            OcsQueryUtils.appendTables(ocsQueryNot, ocsQuery);

            // Each expression of the child is negated on its own and appended separately, so child
            // expressions a and b give NOT a and NOT b as two entries.
            List<OcsQExprT> lsQExprs = new ArrayList<OcsQExprT>();
            OcsQExprTblT qExprs = ocsQueryNot.getWhereExpr();
            if (qExprs != null && qExprs.length() > 0) {
                for (int i = 0; i < qExprs.length(); i++) {
                    lsQExprs.add(new OcsQOpNotT("", qExprs.getElement(i)));
                }
                OcsQueryUtils.appendPredicates(lsQExprs, ocsQuery);
            }
        }
        else {
            // look for a PredicateBuilder to handle it
            PredicateBuilder predBldr = m_mapPredBldr.get(pred.getClass());
            // A predicate class with no registered builder adds no condition, so it narrows
            // nothing rather than raising an error.
            if (predBldr != null) {
                predBldr.buildPredicate(pred, ocsQuery, colTblMapper);
            }
        }
    }

    /**
     * Only ORDER BY entries and whatever joins the sort builders add are produced here; builders
     * are chosen by the exact class of each criterion.
     */
    protected void processSortCriteria(SortCriteria sortCri,
            OcsQueryT ocsQuery, ColumnTableMapper colTblMapper)
            throws CsiException, SQLException {
        // Children of a compound criterion are dispatched in list order; null children and classes
        // without a builder are skipped, and a compound nested inside is looked up as a plain
        // class rather than expanded.
        if (sortCri instanceof CompoundSortCriteria) {
            CompoundSortCriteria compSortCri = (CompoundSortCriteria) sortCri;
            Iterator<? extends SortCriteria> itScs = compSortCri
                    .getSortCriteriaList().iterator();
            while (itScs.hasNext()) {
                SortCriteria sc = itScs.next();
                if (sc != null) {
                    SortCriteriaBuilder sortCriBldr = m_mapSortCriBldr.get(sc
                            .getClass());
                    if (sortCriBldr != null) {
                        sortCriBldr.buildSortCriteria(sc, ocsQuery, colTblMapper);
                    }
                }
            }
        }
        else {
            // look for a SortCriteriaBuilder to handle it
            SortCriteriaBuilder sortCriBldr = m_mapSortCriBldr.get(sortCri
                    .getClass());
            if (sortCriBldr != null) {
                sortCriBldr.buildSortCriteria(sortCri, ocsQuery, colTblMapper);
            }
        }
    }

    /**
     * Exception thrown to indicate that a predicate applied to a query may result in an empty set.
     */
    public static class MatchNoneException extends CsiException {
    }

}
