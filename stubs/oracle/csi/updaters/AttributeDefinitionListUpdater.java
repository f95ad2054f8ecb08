// Stand-in for the server API's attribute definition list updater: definitions to create, change
// and delete. A map or set stays null until the first change of its kind.
package oracle.csi.updaters;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.csi.CollabId;

public class AttributeDefinitionListUpdater
{
    private Map<String, AttributeDefinitionUpdater> m_create;
    private Map<CollabId, AttributeDefinitionUpdater> m_update;
    private Set<CollabId> m_delete;

    public AttributeDefinitionUpdater createAttributeDefinition(String name)
    {
        if (m_create == null)
            m_create = new LinkedHashMap<String, AttributeDefinitionUpdater>();
        AttributeDefinitionUpdater u = new AttributeDefinitionUpdater();
        u.setName(name);
        m_create.put(name, u);
        return u;
    }

    public AttributeDefinitionUpdater updateAttributeDefinition(CollabId id)
    {
        if (m_update == null)
            m_update = new LinkedHashMap<CollabId, AttributeDefinitionUpdater>();
        return m_update.computeIfAbsent(id, k -> new AttributeDefinitionUpdater());
    }

    public void deleteAttributeDefinition(CollabId id)
    {
        if (m_delete == null)
            m_delete = new LinkedHashSet<CollabId>();
        m_delete.add(id);
    }

    public Map<String, AttributeDefinitionUpdater> getCreateDefMap()
    {
        return m_create;
    }

    public Map<CollabId, AttributeDefinitionUpdater> getUpdateDefMap()
    {
        return m_update;
    }

    public Set<CollabId> getDeleteDefSet()
    {
        return m_delete;
    }
}
