// Stand-in for the database driver's oracle.jdbc.OracleCallableStatement: the driver's extra calls.
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.RAW;

public interface OracleCallableStatement extends CallableStatement
{
    void setORAData(int index, ORAData value) throws SQLException;

    void setRAW(int index, RAW value) throws SQLException;

    void setCLOB(int index, CLOB value) throws SQLException;

    /** The OUT value at index turned into a Java object by the factory. */
    Object getORAData(int index, ORADataFactory factory) throws SQLException;

    RAW getRAW(int index) throws SQLException;

    NUMBER getNUMBER(int index) throws SQLException;

    BLOB getBLOB(int index) throws SQLException;

    /** The REF CURSOR OUT value at index. */
    ResultSet getCursor(int index) throws SQLException;
}
