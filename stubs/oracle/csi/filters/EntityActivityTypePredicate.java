// Stand-in for the server's CSI API: matches recent activity of any of the given kinds.
package oracle.csi.filters;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import oracle.csi.EntityActivityType;

public class EntityActivityTypePredicate implements Predicate
{
    private static final long serialVersionUID = 1L;

    private final Set<EntityActivityType> m_activityTypes;

    public EntityActivityTypePredicate(Set<EntityActivityType> activityTypes)
    {
        m_activityTypes = activityTypes;
    }

    public EntityActivityTypePredicate(EntityActivityType activityType, EntityActivityType... activityTypes)
    {
        m_activityTypes = EnumSet.of(activityType);
        m_activityTypes.addAll(Arrays.asList(activityTypes));
    }

    public Set<EntityActivityType> getActivityTypes()
    {
        return m_activityTypes;
    }
}
