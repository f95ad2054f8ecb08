// Stand-in for the database driver's oracle.sql.ORADataFactory: makes a Java object from a datum.
package oracle.sql;

import java.sql.SQLException;

public interface ORADataFactory
{
    ORAData create(Datum d, int sqlType) throws SQLException;
}
