/*
 * Checks the query builders that turn a list filter's predicate tree and sort criteria into SQL
 * fragments, compared as text through QueryText.of. A ColumnTableMapper supplies the entity types
 * and the table and column behind each predicate or sort class. Each builder applies the builder
 * registered for each node's class. The tests cover the folder and entity builders, entity-type
 * handling that yields no query, no filter or an IN list, and metadata projections choosing a
 * view. They also cover argument validation and a caller subclass that registers activity
 * builders.
 */
package oracle.ocs.csi.impl.qbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import oracle.csi.BomTypeId;
import oracle.csi.CollabId;
import oracle.csi.Eid;
import oracle.csi.EntityActivityType;
import oracle.csi.Folder;
import oracle.csi.TeamWorkspace;
import oracle.csi.Workspace;
import oracle.csi.filters.BondTypePredicate;
import oracle.csi.filters.ChangeStatusPredicate;
import oracle.csi.filters.CreatedOnPredicate;
import oracle.csi.filters.EntityActivityTypePredicate;
import oracle.csi.filters.EntityTypePredicate;
import oracle.csi.filters.IsDeletedPredicate;
import oracle.csi.filters.ModifiedOnPredicate;
import oracle.csi.filters.ModifiedOnSortCriteria;
import oracle.csi.filters.NamePredicate;
import oracle.csi.filters.NameSortCriteria;
import oracle.csi.filters.OwnerPredicate;
import oracle.csi.filters.PerformedOnPredicate;
import oracle.csi.filters.Predicate;
import oracle.csi.filters.RecentActivityTypeSortCriteria;
import oracle.csi.filters.SortCriteria;
import oracle.csi.filters.WorkspaceNameSortCriteria;
import oracle.csi.filters.WorkspaceTypePredicate;
import oracle.csi.BondType;
import oracle.csi.CsiIllegalArgumentException;
import oracle.csi.CsiIllegalNullArgumentException;
import oracle.csi.projections.Projection;
import oracle.ocs.csi.impl.db.OcsQueryT;
import oracle.ocs.csi.impl.filters.EntityListFilterImpl;
import oracle.ocs.csi.impl.filters.FolderListFilterImpl;
import oracle.ocs.cspi.OcsExceptionMetadata;

class QueryBuildersTest
{
    /** The caller's mapping of predicate and sort classes to its tables. */
    static class Mapper implements ColumnTableMapper
    {
        /**
         * The entity types the mapped tables hold. Type predicates are checked against this list,
         * and a type outside it yields a null query or drops out of an OR, as the second test
         * shows.
         */
        private final String[] m_types;
        /**
         * One map serves both predicate and sort classes. Lookup is by exact class, and an
         * unmapped class gets null.
         */
        private final Map<Class<?>, ColumnTableMap> m_map = new HashMap<Class<?>, ColumnTableMap>();

        Mapper(String... types)
        {
            m_types = types;
            m_map.put(NamePredicate.class, new ColumnTableMap("DOC", "NAME"));
            m_map.put(NameSortCriteria.class, new ColumnTableMap("DOC", "NAME"));
            m_map.put(OwnerPredicate.class, new ColumnTableMap("DOC", "OWNER"));
            m_map.put(CreatedOnPredicate.class, new ColumnTableMap("DOC", "CREATED_ON"));
            m_map.put(ModifiedOnPredicate.class, new ColumnTableMap("DOC", "MODIFIED_ON"));
            m_map.put(ModifiedOnSortCriteria.class, new ColumnTableMap("DOC", "MODIFIED_ON"));
            m_map.put(EntityTypePredicate.class, new ColumnTableMap("DOC", "TYPE"));
            // The is-new clause tests PP.LAST and PP.REL and compares the nested DOC.MODIFIED_ON
            // against PP.LAST, as the folder query's expected text shows.
            m_map.put(ChangeStatusPredicate.class,
                new ColumnTableMap("PP", "LAST", "REL", new ColumnTableMap("DOC", "MODIFIED_ON")));
            m_map.put(BondTypePredicate.class, new ColumnTableMap("BND", "TYPE"));
            m_map.put(IsDeletedPredicate.class, new ColumnTableMap("DOC", "DELETED"));
            m_map.put(EntityActivityTypePredicate.class, new ColumnTableMap("ACT", "TYPE"));
            m_map.put(PerformedOnPredicate.class, new ColumnTableMap("ACT", "ON"));
            m_map.put(WorkspaceTypePredicate.class, new ColumnTableMap("WS", "TYPE"));
            // These sort columns act as join keys: the expected text joins WS_WORKSPACES.EID(+) to
            // ACT.WS_EID and UDS_USERS_V.EID to ACT.ACTOR.
            m_map.put(WorkspaceNameSortCriteria.class, new ColumnTableMap("ACT", "WS_EID"));
            m_map.put(RecentActivityTypeSortCriteria.class, new ColumnTableMap("ACT", "ACTOR"));
        }

        public String[] getEntityTypes()
        {
            return m_types;
        }

        public ColumnTableMap getEntityEidColumn()
        {
            // DOC.EID joins the metadata views and is the column that the label and category IN
            // subqueries test.
            return new ColumnTableMap("DOC", "EID");
        }

        public ColumnTableMap getPredicatesColumnTableMap(Class<? extends Predicate> c)
        {
            return m_map.get(c);
        }

        public ColumnTableMap getSortCriteriaColumnTableMap(Class<? extends SortCriteria> c)
        {
            return m_map.get(c);
        }
    }

    /** A caller's own query builder for recent activity, registering the builders no built-in one does. */
    static class ActivityQueryBuilder extends QueryBuilder
    {
        /**
         * The activity-type builder is passed in, so one class is checked with both the
         * code-writing builder and the name-writing builder.
         */
        ActivityQueryBuilder(PredicateBuilder activityTypes)
        {
            registerPredicateBuilder(EntityActivityTypePredicate.class, activityTypes);
            registerPredicateBuilder(PerformedOnPredicate.class, new PerformedOnPredicateBuilder());
            registerPredicateBuilder(BondTypePredicate.class, new BondTypePredicateBuilder());
            registerPredicateBuilder(IsDeletedPredicate.class, new IsDeletedPredicateBuilder());
            registerPredicateBuilder(WorkspaceTypePredicate.class, new WorkspaceTypePredicateBuilder());
            registerSortCriteriaBuilder(WorkspaceNameSortCriteria.class, new WorkspaceNameSortCriteriaBuilder());
            // Sorts by the joined users view's NAME column, which appears as UDS_USERS_V.NAME in
            // the expected ORDER BY.
            registerSortCriteriaBuilder(RecentActivityTypeSortCriteria.class, new UdsJoinSortCriteriaBuilder("NAME"));
        }
    }

    static CollabId cid(String type, int n)
    {
        // All bytes are zero except the last, which holds n. The expected SQL prints these ids as
        // RAW 7, RAW 9 and RAW a for 7, 9 and 10.
        byte[] eid = new byte[Eid.LENGTH];
        eid[Eid.LENGTH - 1] = (byte) n;
        return new CollabId(1, 1, BomTypeId.lookup(type), new Eid(eid));
    }

    @SafeVarargs
    static <T> LinkedHashSet<T> set(T... items)
    {
        // Insertion order is kept, and the expected SQL lists clauses in the order the items are
        // given.
        return new LinkedHashSet<T>(Arrays.asList(items));
    }

    @Test
    void folderQueryFromListFilter() throws Exception
    {
        FolderListFilterImpl<Folder> f = new FolderListFilterImpl<Folder>();
        // FULL projection adds the SELECT of the metadata view to the query.
        f.setProjection(Projection.FULL);
        // Each further member of a match-all wraps everything before it in another pair of
        // parentheses, so the seven members nest six deep. The modified-on range with no end
        // becomes a single greater-than.
        f.setPredicate(f.createMatchAllPredicate(set(
            f.createNamePredicate("Rep%"),
            f.createNotPredicate(f.createOwnerPredicate(() -> cid("user", 7))),
            f.createMatchAnyPredicate(set(
                f.createCreatedOnPredicate(new Date(1000), new Date(2000)),
                f.createModifiedOnPredicate(new Date(3000), null))),
            f.createLabelPredicate(() -> cid("labl", 9)),
            f.createCategoryPredicate(() -> cid("catg", 10)),
            f.createEntityTypePredicate(BomTypeId.lookup("afrh")),
            f.createIsNewPredicate())));
        // The name sort is case-insensitive through NLS_UPPER and ascending; the descending
        // modified-on sort puts nulls first.
        f.setSortCriteria(f.createCompoundSortCriteria(
            List.of(f.createNameSortCriteria(true), f.createModifiedOnSortCriteria(false)), true));

        // afrh is among the mapper's types, so the type predicate becomes IN ('afrh'). The label
        // and category predicates become IN subqueries on two different marker views.
        OcsQueryT q = FolderQueryBuilder.getInstance().buildQuery(f, new Mapper("docm", "afrh"));

        String v = "OCS_ENTITY_METADATA_2_V";
        assertEquals("SELECT " + v + ".metadata FROM " + v
            + " WHERE DOC.EID = " + v + ".entity_eid(+) AND ((((((NLS_UPPER(DOC.NAME) LIKE NLS_UPPER('Rep%') ESCAPE '\\'"
            + " AND NOT (DOC.OWNER = RAW 7))"
            + " AND (DOC.CREATED_ON BETWEEN TS 1000 AND TS 2000 OR DOC.MODIFIED_ON > TS 3000))"
            + " AND DOC.EID IN (SELECT ws_user_marker_entity_map_v.target_eid FROM ws_user_marker_entity_map_v"
            + " WHERE (ws_user_marker_entity_map_v.marker_eid = RAW 9 AND ws_user_marker_entity_map_v.marker_type = 'labl')))"
            + " AND DOC.EID IN (SELECT ws_marker_entity_map_v.target_eid FROM ws_marker_entity_map_v"
            + " WHERE (ws_marker_entity_map_v.marker_eid = RAW a AND ws_marker_entity_map_v.marker_type = 'catg')))"
            + " AND DOC.TYPE IN ('afrh'))"
            + " AND ((('N' = 'N' AND PP.LAST IS NULL) OR ('N' = 'N' AND DOC.MODIFIED_ON > PP.LAST))"
            + " OR ((PP.REL IS NOT NULL AND 'N' = PP.REL) OR (PP.REL IS NULL AND 'N' = 'N'))))"
            + " ORDER BY NLS_UPPER(DOC.NAME) ASC, DOC.MODIFIED_ON DESC NULLS FIRST", QueryText.of(q));
    }

    @Test
    void entityTypesDecideBetweenNoFilterAnInListAndNoQuery() throws Exception
    {
        EntityListFilterImpl<Folder> f = new EntityListFilterImpl<Folder>();
        Mapper m = new Mapper("docm", "afrh");
        f.setPredicate(f.createEntityTypePredicate(BomTypeId.lookup("emsg")));
        // emsg is not among the mapper's types, so both builders return null rather than an empty
        // query.
        assertNull(EntityQueryBuilder.getInstance().buildQuery(f, m));
        assertNull(ArtifactQueryBuilder.getInstance().buildQuery(null, f.getPredicate(), null, m,
            QueryBuilder.MetadataAttributeStyle.METADATA));
        f.setPredicate(f.createEntityTypePredicate(BomTypeId.lookup("afrh"), BomTypeId.lookup("docm")));
        // Types that cover every mapper type restrict nothing and give empty text.
        assertEquals("", QueryText.of(EntityQueryBuilder.getInstance().buildQuery(f, m)));
        // A type no table holds drops out of an OR, and its negation restricts nothing.
        f.setPredicate(f.createMatchAnyPredicate(set(f.createEntityTypePredicate(BomTypeId.lookup("emsg")),
            f.createNamePredicate("Rep%"))));
        assertEquals("WHERE NLS_UPPER(DOC.NAME) LIKE NLS_UPPER('Rep%') ESCAPE '\\'",
            QueryText.of(EntityQueryBuilder.getInstance().buildQuery(f, m)));
        f.setPredicate(f.createNotPredicate(f.createEntityTypePredicate(BomTypeId.lookup("emsg"))));
        // Negating a type that no table holds restricts nothing either.
        assertEquals("", QueryText.of(EntityQueryBuilder.getInstance().buildQuery(f, m)));
        // A predicate the entity builder does not handle adds nothing.
        f.setPredicate(new ChangeStatusPredicate(oracle.csi.ChangeStatus.READ));
        f.setSortCriteria(new WorkspaceNameSortCriteria(true));
        // The entity builder has no builder for change status or for workspace-name sorting, so
        // both are left out.
        assertEquals("", QueryText.of(EntityQueryBuilder.getInstance().buildQuery(f, m)));
    }

    @Test
    void captionStyleSelectsAViewSubqueryAndUnknownTypesTheGenericView() throws Exception
    {
        EntityListFilterImpl<Folder> f = new EntityListFilterImpl<Folder>();
        f.setProjection(Projection.META);
        // With META projection and METADATA_CENS style, the metadata comes from a MULTISET
        // subquery cast to ocs_collab_id_tbl_t.
        assertEquals("SELECT CAST(MULTISET(SELECT OCS_ENTITY_METADATA_CENS_1_V.metadata_cen"
            + " FROM OCS_ENTITY_METADATA_CENS_1_V WHERE DOC.EID = OCS_ENTITY_METADATA_CENS_1_V.entity_eid)"
            + " AS ocs_collab_id_tbl_t)",
            QueryText.of(EntityQueryBuilder.getInstance().buildQuery(f, new Mapper("link"),
                QueryBuilder.MetadataAttributeStyle.METADATA_CENS)));
        // The default style with docm selects the plain view through an outer join on DOC.EID.
        assertEquals("SELECT OCS_ENTITY_METADATA_V.metadata FROM OCS_ENTITY_METADATA_V"
            + " WHERE DOC.EID = OCS_ENTITY_METADATA_V.entity_eid(+)",
            QueryText.of(EntityQueryBuilder.getInstance().buildQuery(f, new Mapper("docm"))));
        f.setProjection(Projection.BASIC);
        // BASIC projection adds no metadata select at all.
        assertEquals("", QueryText.of(EntityQueryBuilder.getInstance().buildQuery(f, new Mapper("docm"))));
    }

    @Test
    void invalidPredicatesAreRejected()
    {
        EntityListFilterImpl<Folder> f = new EntityListFilterImpl<Folder>();
        Mapper m = new Mapper("docm");
        f.setPredicate(f.createNamePredicate("a\\b"));
        // A backslash is the ESCAPE character in the generated LIKE clauses, so a name holding one
        // is refused with WS_INVALID_ESCAPE_CHAR.
        CsiIllegalArgumentException e = assertThrows(CsiIllegalArgumentException.class,
            () -> EntityQueryBuilder.getInstance().buildQuery(f, m));
        assertEquals("WS_INVALID_ESCAPE_CHAR", ((OcsExceptionMetadata) e.getExceptionMetadata()).getCause());
        // A start date after the end date is refused.
        f.setPredicate(f.createModifiedOnPredicate(new Date(2000), new Date(1000)));
        e = assertThrows(CsiIllegalArgumentException.class, () -> EntityQueryBuilder.getInstance().buildQuery(f, m));
        assertEquals("WS_INVALID_START_DATE_GT_END_DATE", ((OcsExceptionMetadata) e.getExceptionMetadata()).getCause());
        // A range with neither end, or a null owner, raises the null-argument exception instead.
        f.setPredicate(f.createCreatedOnPredicate(null, null));
        assertThrows(CsiIllegalNullArgumentException.class, () -> EntityQueryBuilder.getInstance().buildQuery(f, m));
        f.setPredicate(f.createOwnerPredicate(null));
        assertThrows(CsiIllegalNullArgumentException.class, () -> EntityQueryBuilder.getInstance().buildQuery(f, m));
        // A builder given a predicate of a class other than its own refuses it.
        assertThrows(CsiIllegalArgumentException.class,
            () -> new NamePredicateBuilder().buildPredicate(new IsDeletedPredicate(true), new OcsQueryT(), m));
    }

    @Test
    void callerQueryBuilderWithTheActivityBuilders() throws Exception
    {
        Mapper m = new Mapper("docm");
        Predicate p = new oracle.csi.filters.MatchAllPredicate(set(
            new EntityActivityTypePredicate(EntityActivityType.PROFILE, EntityActivityType.CONTENT),
            new PerformedOnPredicate(null, new Date(5000)),
            new BondTypePredicate(BondType.DISCUSS_THIS),
            new IsDeletedPredicate(false),
            new WorkspaceTypePredicate(TeamWorkspace.class)));
        SortCriteria s = new oracle.csi.filters.CompoundSortCriteria(
            List.of(new WorkspaceNameSortCriteria(true), new RecentActivityTypeSortCriteria(false)), true);

        QueryBuilder codes = new ActivityQueryBuilder(new RecentUserActivityTypePredicateBuilder());
        // Sort criteria add their tables to a FROM list and their join conditions after the WHERE
        // clauses. The code-writing builder renders PROFILE and CONTENT as 'P' and 'N', and the
        // performed-on range with no start becomes a less-than.
        assertEquals("FROM WS_WORKSPACES, UDS_USERS_V WHERE ((((ACT.TYPE IN ('P', 'N') AND ACT.ON < TS 5000)"
            + " AND BND.TYPE LIKE 'D' ESCAPE '/') AND DOC.DELETED = 'V') AND WS.TYPE = 'wstm')"
            + " AND WS_WORKSPACES.EID(+) = ACT.WS_EID AND UDS_USERS_V.EID = ACT.ACTOR"
            + " ORDER BY WS_WORKSPACES.NAME ASC NULLS LAST, UDS_USERS_V.NAME DESC NULLS FIRST",
            QueryText.of(codes.buildQuery(null, p, s, m, null)));

        QueryBuilder names = new ActivityQueryBuilder(new EntityActivityTypePredicateBuilder());
        Predicate types = new EntityActivityTypePredicate(EnumSet.of(EntityActivityType.FOLLOWING));
        // The name-writing builder writes the enum constant names instead of codes.
        assertEquals("WHERE ACT.TYPE IN ('FOLLOWING')", QueryText.of(names.buildQuery(null, types, null, m, null)));
        // All activity types, or none, filter nothing.
        types = new EntityActivityTypePredicate(EnumSet.allOf(EntityActivityType.class));
        // Selecting every activity type restricts nothing, so the text is empty.
        assertEquals("", QueryText.of(codes.buildQuery(null, types, null, m, null)));
        Workspace w = new Workspace();
        // The base Workspace class maps to its own type code, 'wspr', just as TeamWorkspace maps
        // to 'wstm'.
        assertEquals("WHERE WS.TYPE = 'wspr'", QueryText.of(codes.buildQuery(null,
            new WorkspaceTypePredicate(w.getClass()), null, m, null)));
    }
}
