// Stand-in for the JPublisher runtime's MutableStruct: the attributes of one object-type value.
package oracle.jpub.runtime;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

public class MutableStruct
{
    private final Object[] m_values;
    private final int[] m_sqlTypes;
    private final ORADataFactory[] m_factories;
    private final boolean[] m_nchar;

    public MutableStruct(Object[] values, int[] sqlTypes, ORADataFactory[] factories)
    {
        m_values = Arrays.copyOf(values, Math.max(values.length, sqlTypes.length));
        m_sqlTypes = sqlTypes;
        m_factories = factories;
        m_nchar = new boolean[m_values.length];
    }

    public MutableStruct(STRUCT struct, int[] sqlTypes, ORADataFactory[] factories)
    {
        this(struct.getAttributes(), sqlTypes, factories);
    }

    /** The attribute as a Java value; a nested datum is made into its Java object once and kept. */
    public Object getAttribute(int index) throws SQLException
    {
        Object v = Values.toJava(m_values[index], m_sqlTypes[index], m_factories[index]);
        if (m_factories[index] != null)
        {
            m_values[index] = v;
        }
        return v;
    }

    public void setAttribute(int index, Object value)
    {
        m_values[index] = value;
    }

    public Object getOracleAttribute(int index) throws SQLException
    {
        return Values.toDatum(m_values[index]);
    }

    public void setOracleAttribute(int index, Datum value)
    {
        m_values[index] = value;
    }

    /** Marks the attribute as national character data: it goes into the datum as a CHAR. */
    public void setNChar(int index)
    {
        m_nchar[index] = true;
    }

    public Datum toDatum(Connection c, String sqlName) throws SQLException
    {
        Object[] attrs = new Object[m_values.length];
        for (int i = 0; i < attrs.length; i++)
        {
            Object v = m_values[i];
            if (v instanceof ORAData)
            {
                v = ((ORAData) v).toDatum(c);
            }
            else if (m_nchar[i] && v instanceof String)
            {
                v = new CHAR((String) v);
            }
            attrs[i] = v;
        }
        return new STRUCT(sqlName, c, attrs);
    }
}
