// Stand-in for the server API's attribute template list updater: templates to create (for an
// existing definition id, or for a definition created under a name), change and delete. A map or
// set stays null until the first change of its kind.
package oracle.csi.updaters;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.csi.CollabId;

public class AttributeTemplateListUpdater
{
    private Map<CollabId, AttributeTemplateUpdater> m_create;
    private Map<String, AttributeTemplateUpdater> m_createForDef;
    private Map<CollabId, AttributeTemplateUpdater> m_update;
    private Set<CollabId> m_delete;

    public AttributeTemplateUpdater createAttributeTemplate(CollabId definitionId)
    {
        if (m_create == null)
            m_create = new LinkedHashMap<CollabId, AttributeTemplateUpdater>();
        return m_create.computeIfAbsent(definitionId, k -> new AttributeTemplateUpdater());
    }

    public AttributeTemplateUpdater createAttributeTemplate(String definitionName)
    {
        if (m_createForDef == null)
            m_createForDef = new LinkedHashMap<String, AttributeTemplateUpdater>();
        return m_createForDef.computeIfAbsent(definitionName, k -> new AttributeTemplateUpdater());
    }

    public AttributeTemplateUpdater updateAttributeTemplate(CollabId id)
    {
        if (m_update == null)
            m_update = new LinkedHashMap<CollabId, AttributeTemplateUpdater>();
        return m_update.computeIfAbsent(id, k -> new AttributeTemplateUpdater());
    }

    public void deleteAttributeTemplate(CollabId id)
    {
        if (m_delete == null)
            m_delete = new LinkedHashSet<CollabId>();
        m_delete.add(id);
    }

    public Map<CollabId, AttributeTemplateUpdater> getCreateTmpMap()
    {
        return m_create;
    }

    public Map<String, AttributeTemplateUpdater> getCreateTmpDefMap()
    {
        return m_createForDef;
    }

    public Map<CollabId, AttributeTemplateUpdater> getUpdateTmpMap()
    {
        return m_update;
    }

    public Set<CollabId> getDeleteTmpSet()
    {
        return m_delete;
    }
}
