// Stand-in for the server's catalogue of entity types: finds the type of a handle class.
package oracle.ocs.cspi.util;

import oracle.csi.IdentifiableHandle;

public final class EntityTypeHierarchy
{
    private static final EntityTypeHierarchy s_instance = new EntityTypeHierarchy();

    public static EntityTypeHierarchy getInstance()
    {
        return s_instance;
    }

    /**
     * The entity type of a handle class: oracle.csi.XHandle gives the type named X.
     */
    public EntityType getTypeByHandleClass(Class<? extends IdentifiableHandle> handleClass)
    {
        String name = handleClass.getSimpleName();
        return new EntityType(name.endsWith("Handle") ? name.substring(0, name.length() - 6) : name);
    }

    /**
     * An entity type of the catalogue.
     */
    public static final class EntityType
    {
        private final String m_name;

        EntityType(String name)
        {
            m_name = name;
        }

        public String getName()
        {
            return m_name;
        }
    }
}
