// Stand-in for the server's PL/SQL package CLONE_REGISTRY_UTILS: queries over the clone attempts.
package oracle.ocs.core.store.memdb;

import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * CLONE_REGISTRY rows, in CLONE_REGISTRY_INFO_T attribute order, filtered as in
 * {@link SchemaRegistryUtils}.
 */
public class CloneRegistryUtils
{
    private static final String TABLE = "CLONE_REGISTRY";
    private static final String[] COLUMNS = { "CLONENO", "ORIG_SCHEMA_ID", "CLONED_SCHEMA_ID", "PHASE", "STATUS",
        "START_TIME", "END_TIME", "DESCRIPTION" };
    private static final String[] TIMES = { "START_TIME", "END_TIME" };

    private final Database m_db;

    public CloneRegistryUtils(Database db)
    {
        m_db = db;
    }

    /**
     * Setup: records a clone attempt.
     */
    public void addCloneAttempt(long cloneno, long origSchemaId, long clonedSchemaId, int phase, int status,
        Timestamp start, Timestamp end, String description)
    {
        SchemaRegistryUtils.insert(m_db.table(TABLE), COLUMNS, cloneno, origSchemaId, clonedSchemaId, phase, status,
            start, end, description);
    }

    public void getCloneAttempts(Call c) throws SQLException
    {
        c.out(1, SchemaRegistryUtils.array(c, "CLONE_REGISTRY_INFO_TBL_T", "CLONE_REGISTRY_INFO_T", COLUMNS,
            SchemaRegistryUtils.orderAndLimit(SchemaRegistryUtils.select(c, m_db.table(TABLE), COLUMNS, TIMES), c.number(14),
                c.string(15))));
    }

    public void getCloneAttemptsCount(Call c) throws SQLException
    {
        c.out(1, (long) (c.size() == 1 ? m_db.table(TABLE).select()
            : SchemaRegistryUtils.select(c, m_db.table(TABLE), COLUMNS, TIMES)).size());
    }
}
