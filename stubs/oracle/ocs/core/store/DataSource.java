// Stand-in for the server's data source type; the in-memory database (memdb.Database) implements it.
package oracle.ocs.core.store;

/**
 * A data source of the server's schema. Its connections are {@link Connection}s.
 */
public interface DataSource extends javax.sql.DataSource
{
}
