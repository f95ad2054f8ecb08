// Stand-in for the database driver's oracle.sql.STRUCT: an object-type value held in memory.
package oracle.sql;

import java.sql.Connection;
import java.util.Map;

/**
 * Holds the SQL type name and the attribute values: plain Java values (String, Integer,
 * BigDecimal, Timestamp, byte[], ...) or datums (NUMBER, CHAR, TIMESTAMP, CLOB, STRUCT, ARRAY, REF).
 */
public class STRUCT extends Datum implements java.sql.Struct
{
    private final String m_typeName;
    private final Connection m_conn;
    private final Object[] m_attributes;

    public STRUCT(String typeName, Connection conn, Object[] attributes)
    {
        m_typeName = typeName;
        m_conn = conn;
        m_attributes = attributes.clone();
    }

    public String getSQLTypeName()
    {
        return m_typeName;
    }

    public Connection getJavaSqlConnection()
    {
        return m_conn;
    }

    public Object[] getAttributes()
    {
        return m_attributes.clone();
    }

    public Object[] getAttributes(Map<String, Class<?>> map)
    {
        return getAttributes();
    }
}
