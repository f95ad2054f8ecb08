// Stand-in for the server's CSI API: matches entities of any of the given BOM types.
package oracle.csi.filters;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.csi.BomTypeId;
import oracle.csi.annotation.ConcreteBomType;

public class EntityTypePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final Set<BomTypeId> m_entityTypes = new LinkedHashSet<BomTypeId>();

    public EntityTypePredicate(BomTypeId... entityTypes)
    {
        m_entityTypes.addAll(Arrays.asList(entityTypes));
    }

    /**
     * Each class gives the type named by its ConcreteBomType annotation.
     */
    @SuppressWarnings("rawtypes")
    public EntityTypePredicate(Class... classTypes)
    {
        for (Class c : classTypes)
        {
            ConcreteBomType cb = (ConcreteBomType) c.getAnnotation(ConcreteBomType.class);
            if (cb == null)
            {
                throw new IllegalArgumentException("Not a concrete BOM type: " + c.getName());
            }
            m_entityTypes.add(BomTypeId.lookup(cb.bomId()));
        }
    }

    public Set<BomTypeId> getEntityTypes()
    {
        return m_entityTypes;
    }
}
