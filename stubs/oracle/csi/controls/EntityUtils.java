// Stand-in for the server's CSI entity utilities: empty entities by type; loads and handles from the in-memory EntityDirectory.
package oracle.csi.controls;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import oracle.csi.Bond;
import oracle.csi.Category;
import oracle.csi.CollabId;
import oracle.csi.CsiException;
import oracle.csi.Entity;
import oracle.csi.EntityHandle;
import oracle.csi.IdentifiableHandle;
import oracle.csi.Label;
import oracle.csi.Lock;
import oracle.csi.NoSuchEntityException;
import oracle.csi.StateId;
import oracle.csi.Subscription;
import oracle.csi.projections.Projection;
import oracle.csi.util.LoadEntitiesResult;
import oracle.ocs.csi.impl.util.LoadEntitiesResultImpl;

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

    /**
     * Returns the registered entity itself, whatever the projection; an unknown id gives
     * NoSuchEntityException.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T load(CollabId id, Projection projection) throws CsiException
    {
        Entity e = EntityDirectory.get(id);
        if (e == null)
        {
            throw new NoSuchEntityException(id, "No entity " + id);
        }
        return (T) e;
    }

    public <T extends Entity> T load(EntityHandle handle, Projection projection) throws CsiException
    {
        return load(handle.getCollabId(), projection);
    }

    /**
     * Loads each handle; one that is not registered goes to the result's failed entities.
     */
    public <T extends Entity> LoadEntitiesResult<T> loadBatch(Collection<? extends EntityHandle> handles,
        Projection projection)
    {
        List<T> loaded = new ArrayList<T>();
        Hashtable<CollabId, CsiException> failed = new Hashtable<CollabId, CsiException>();
        for (EntityHandle h : handles)
        {
            try
            {
                loaded.add(this.<T>load(h, projection));
            }
            catch (CsiException e)
            {
                failed.put(h.getCollabId(), e);
            }
        }
        return new LoadEntitiesResultImpl<T>(loaded, failed);
    }

    /**
     * The handle of the registered entity with that id; an unknown id gives IllegalArgumentException.
     */
    public IdentifiableHandle createHandle(CollabId id)
    {
        Entity e = EntityDirectory.get(id);
        if (e == null)
        {
            throw new IllegalArgumentException("No entity " + id);
        }
        return e.getHandle();
    }
}
