// Stand-in for the database driver's oracle.sql.REF: a reference to one stored object value.
package oracle.sql;

import java.sql.Connection;

public class REF extends Datum
{
    private final String m_baseTypeName;
    private final Connection m_conn;
    private STRUCT m_value;

    public REF(String baseTypeName, Connection conn, STRUCT value)
    {
        m_baseTypeName = baseTypeName;
        m_conn = conn;
        m_value = value;
    }

    public String getBaseTypeName()
    {
        return m_baseTypeName;
    }

    public STRUCT getSTRUCT()
    {
        return m_value;
    }

    /**
     * Only replaces the held value, while the library's setValue writes the object to the
     * database.
     */
    public void setValue(STRUCT value)
    {
        m_value = value;
    }

    public Connection getJavaSqlConnection()
    {
        return m_conn;
    }
}
