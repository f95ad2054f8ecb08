// Stand-in for the JPublisher runtime's MutableArray: the elements of one collection value.
package oracle.jpub.runtime;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;
import oracle.sql.STRUCT;

/** Element indexes start at 0. A null element array stands for a NULL collection. */
public class MutableArray
{
    private final int m_sqlType;
    private final ORADataFactory m_factory;
    private Object[] m_elements;
    private ArrayDescriptor m_descriptor;

    public MutableArray(int sqlType, Object[] elements, ORADataFactory factory)
    {
        m_sqlType = sqlType;
        m_factory = factory;
        setObjectArray(elements);
    }

    public MutableArray(int sqlType, ARRAY array, ORADataFactory factory)
    {
        this(sqlType, array.getOracleArray(), factory);
        m_descriptor = array.getDescriptor();
    }

    public int length()
    {
        return m_elements == null ? 0 : m_elements.length;
    }

    public int getBaseType()
    {
        return m_sqlType;
    }

    public String getBaseTypeName()
    {
        return m_descriptor == null ? null : m_descriptor.getBaseName();
    }

    public ArrayDescriptor getDescriptor()
    {
        return m_descriptor;
    }

    public int sliceLength(long index, int count)
    {
        return (int) Math.max(0, Math.min(count, length() - index));
    }

    public Object getObjectArray() throws SQLException
    {
        return getObjectArray(0, length());
    }

    public Object getObjectArray(long index, int count) throws SQLException
    {
        if (m_elements == null)
        {
            return null;
        }
        Object[] a = (Object[]) Array.newInstance(Values.javaClass(m_sqlType), sliceLength(index, count));
        return getObjectArray(index, a);
    }

    public Object[] getObjectArray(Object[] a) throws SQLException
    {
        return getObjectArray(0, a);
    }

    /** Fills a with the elements from index on. */
    public Object[] getObjectArray(long index, Object[] a) throws SQLException
    {
        if (m_elements == null)
        {
            return null;
        }
        for (int i = 0; i < a.length; i++)
        {
            a[i] = getObjectElement(index + i);
        }
        return a;
    }

    public Object getObjectElement(long index) throws SQLException
    {
        int i = (int) index;
        Object v = Values.toJava(m_elements[i], m_sqlType, m_factory);
        if (m_factory != null)
        {
            m_elements[i] = v;
        }
        return v;
    }

    public void setObjectArray(Object[] a)
    {
        m_elements = a == null ? null : Arrays.copyOf(a, a.length, Object[].class);
    }

    /** Writes a over the elements from index on, growing the collection as needed. */
    public void setObjectArray(Object[] a, long index)
    {
        for (int i = 0; i < a.length; i++)
        {
            setObjectElement(a[i], index + i);
        }
    }

    public void setObjectElement(Object value, long index)
    {
        int i = (int) index;
        if (m_elements == null || i >= m_elements.length)
        {
            m_elements = Arrays.copyOf(m_elements == null ? new Object[0] : m_elements, i + 1);
        }
        m_elements[i] = value;
    }

    /** A NULL collection gives a null datum. */
    public Datum toDatum(Connection c, String sqlName) throws SQLException
    {
        if (m_elements == null)
        {
            return null;
        }
        Object[] out = new Object[m_elements.length];
        String baseName = null;
        for (int i = 0; i < out.length; i++)
        {
            Object v = m_elements[i];
            out[i] = v instanceof ORAData ? ((ORAData) v).toDatum(c) : v;
            if (baseName == null && out[i] instanceof STRUCT)
            {
                baseName = ((STRUCT) out[i]).getSQLTypeName();
            }
        }
        // The descriptor is built from sqlName and the base type alone, without the database
        // lookup that the driver's ArrayDescriptor.createDescriptor performs, so an unknown
        // collection type name is not rejected here.
        m_descriptor = new ArrayDescriptor(sqlName, m_sqlType, baseName);
        return new ARRAY(m_descriptor, c, out);
    }
}
