// Stand-in for the server's CSI entity utilities: creates empty entities of the class for a collab id's type.
package oracle.csi.controls;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import oracle.csi.Bond;
import oracle.csi.Category;
import oracle.csi.CollabId;
import oracle.csi.Entity;
import oracle.csi.Label;
import oracle.csi.Lock;
import oracle.csi.StateId;
import oracle.csi.Subscription;
import oracle.csi.projections.Projection;

public class EntityUtils
{
    private static final EntityUtils s_instance = new EntityUtils();

    private final Map<String, Supplier<? extends Entity>> m_types = new ConcurrentHashMap<String, Supplier<? extends Entity>>();

    protected EntityUtils()
    {
        m_types.put("labl", Label::new);
        m_types.put("catg", Category::new);
        m_types.put("bond", Bond::new);
        m_types.put("lock", Lock::new);
        m_types.put("subs", Subscription::new);
    }

    public static EntityUtils getInstance()
    {
        return s_instance;
    }

    /**
     * An entity of the class registered for the id's type, at EMPTY projection; an unknown type
     * throws IllegalArgumentException.
     */
    public Entity createEmptyEntity(CollabId cid)
    {
        Supplier<? extends Entity> s = m_types.get(cid.getType().getStringIdentifier());
        if (s == null)
        {
            throw new IllegalArgumentException("Unknown entity type: " + cid.getType().getStringIdentifier());
        }
        Entity e = s.get();
        e.setProjection(Projection.EMPTY);
        e.setCollabId(cid);
        e.setStateId(StateId.DEFAULT_STATE_ID);
        return e;
    }
}
