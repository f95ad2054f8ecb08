// Stand-in for the database driver's oracle.sql.ArrayDescriptor: names a collection type.
package oracle.sql;

public class ArrayDescriptor
{
    private final String m_name;
    private final int m_baseType;
    private final String m_baseName;

    /**
     * Values come from the arguments, while the library's descriptor reads them from the database.
     */
    public ArrayDescriptor(String name, int baseType, String baseName)
    {
        m_name = name;
        m_baseType = baseType;
        m_baseName = baseName;
    }

    public String getName()
    {
        return m_name;
    }

    public int getBaseType()
    {
        return m_baseType;
    }

    public String getBaseName()
    {
        return m_baseName;
    }
}
