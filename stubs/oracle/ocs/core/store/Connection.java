// Stand-in for the server's database connection type; the in-memory database hands these out.
package oracle.ocs.core.store;

/**
 * A connection to the server's schema, as handed out by a {@link DataSource}.
 */
public interface Connection extends java.sql.Connection
{
}
