/*
 * Exercises the schema-registry DAO against the in-memory "registry" data source. The test seeds
 * three schemas through SchemaRegistryUtils, then queries them through `find`, which fills only
 * six of the many positional parameters, and checks filtering, ordering, the row limit and the
 * returned fields. Two direct getSchemasCount calls check counting on other parameters. All rows
 * and queries carry one tag, so only this test's rows are seen.
 */
package oracle.ocs.csi.impl.schemaclone;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import oracle.csi.SchemaRegistryInfo;
import oracle.ocs.core.store.memdb.Database;
import oracle.ocs.core.store.memdb.SchemaRegistryUtils;
import oracle.ocs.csi.impl.SchemaRegistryInfosDAO;
import oracle.ocs.service.util.ServiceLocatorHelper;

import org.junit.jupiter.api.Test;

class SchemaRegistryInfosDAOImplTest
{
    private static final String TAG = "schema registry test";

    /**
     * Keeps result order, so assertions on the list also check the ORDER BY.
     */
    private static List<String> names(Collection<SchemaRegistryInfo> infos)
    {
        List<String> names = new ArrayList<String>();
        for (SchemaRegistryInfo i : infos)
        {
            names.add(i.getSchemaName());
        }
        return names;
    }

    /** Filters by version, status, activation from and creation to; the other times stay NULL. */
    private static Collection<SchemaRegistryInfo> find(String version, Integer status, Date activationFrom,
        Date creationTo, Long max, String orderBy) throws Exception
    {
        // Parameter positions: 3 is version, 5 is status, 7 is activation-from, 14 is creation-to,
        // and the last three are tag, limit and order. Every other position stays null.
        return SchemaRegistryInfosDAOImpl.getInstance().getSchemaRegistryInfos(null, null, version, null, status, null,
            activationFrom, null, null, null, null, null, null, creationTo, null, null, null, null, null, null, null,
            null, null, null, null, null, TAG, max, orderBy);
    }

    @Test
    void registryRowsAreFilteredOrderedLimitedAndCounted() throws Exception
    {
        Database db = (Database) ServiceLocatorHelper.load().getDataSource("registry");
        SchemaRegistryUtils registry = db.getPackage(SchemaRegistryUtils.class);
        // S1 and S2 share 1 as their fourth value. S2 and S3 share version "2.0" and status 3. S3
        // has no activation time.
        registry.addSchema("S1", 1, "1.0", 1, 2, new Timestamp(1000), null, null, new Timestamp(2000), null, null, null,
            TAG);
        registry.addSchema("S2", 2, "2.0", 1, 3, new Timestamp(3000), null, null, new Timestamp(4000), null, null,
            null, TAG);
        registry.addSchema("S3", 3, "2.0", 2, 3, new Timestamp(5000), null, null, null, null, null, null, TAG);

        // Version "2.0" with status 3 matches S2 and S3. "SCHEMA_ID DESC" puts S3, id 3, first.
        assertEquals(List.of("S3", "S2"), names(find("2.0", 3, null, null, null, "SCHEMA_ID DESC")));
        // Activation-from 2500 keeps S2, activated at 4000. It drops S1, activated at 2000, and
        // S3, whose activation is null.
        assertEquals(List.of("S2"), names(find(null, null, new Date(2500), null, null, null)));
        // Only one row is returned with limit 1L, and a lowercase order column is accepted.
        assertEquals(List.of("S1"), names(find(null, null, null, null, 1L, "schema_name")));
        // S2 still matches with creation-to set to 3000, the value its first timestamp was seeded
        // with, while S3 is excluded.
        SchemaRegistryInfo s2 = find("2.0", 3, null, new Date(3000), null, null).iterator().next();
        assertEquals(2, s2.getSchemaId());
        // The activation timestamp comes back as the seeded 4000 ms.
        assertEquals(4000, s2.getActivationTime().getTime());
        assertEquals(3, s2.getStatus());

        SchemaRegistryInfosDAO dao = SchemaRegistryInfosDAOImpl.getInstance();
        // 1 in the fourth position counts S1 and S2, which both have 1 as their fourth seeded
        // value.
        assertEquals(2L, dao.getSchemasCount(null, null, null, 1, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, TAG));
        // 3L in the second position matches exactly one of the three schemas.
        assertEquals(1L, dao.getSchemasCount(null, 3L, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, TAG));
    }
}
