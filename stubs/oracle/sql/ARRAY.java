// Stand-in for the database driver's oracle.sql.ARRAY: a collection value held in memory.
package oracle.sql;

import java.sql.Connection;

/**
 * Holds the collection's descriptor and its elements (Java values or datums, as for STRUCT).
 */
public class ARRAY extends Datum
{
    private final ArrayDescriptor m_descriptor;
    private final Connection m_conn;
    private final Object[] m_elements;

    public ARRAY(ArrayDescriptor descriptor, Connection conn, Object[] elements)
    {
        m_descriptor = descriptor;
        m_conn = conn;
        m_elements = elements == null ? null : elements.clone();
    }

    public ArrayDescriptor getDescriptor()
    {
        return m_descriptor;
    }

    public String getSQLTypeName()
    {
        return m_descriptor.getName();
    }

    public Connection getJavaSqlConnection()
    {
        return m_conn;
    }

    /** The elements, or null for a NULL collection. */
    public Object[] getOracleArray()
    {
        return m_elements == null ? null : m_elements.clone();
    }
}
