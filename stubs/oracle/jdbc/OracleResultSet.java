// Stand-in for the database driver's oracle.jdbc.OracleResultSet: the driver's extra calls.
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.ORADataFactory;

public interface OracleResultSet extends ResultSet
{
    Object getORAData(int column, ORADataFactory factory) throws SQLException;

    Object getORAData(String column, ORADataFactory factory) throws SQLException;
}
