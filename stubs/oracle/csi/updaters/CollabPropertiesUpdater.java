// Stand-in for the server API's collab properties updater: the list of property changes, in order.
package oracle.csi.updaters;

import java.util.ArrayList;
import java.util.List;

import oracle.csi.CollabProperty;

public class CollabPropertiesUpdater
{
    public enum Operation
    {
        ADD, REMOVE
    }

    /** One change: a property added (or replaced) or a name removed. */
    public static class PropMod
    {
        private final Operation m_operation;
        private final String m_name;
        private final CollabProperty m_property;

        PropMod(Operation operation, String name, CollabProperty property)
        {
            m_operation = operation;
            m_name = name;
            m_property = property;
        }

        public Operation getOperation()
        {
            return m_operation;
        }

        public String getPropertyName()
        {
            return m_name;
        }

        public CollabProperty getCollabProperty()
        {
            return m_property;
        }
    }

    private final List<PropMod> m_mods = new ArrayList<PropMod>();

    public void addCollabProperty(CollabProperty property)
    {
        m_mods.add(new PropMod(Operation.ADD, property.getName(), property));
    }

    public void removeCollabProperty(String name)
    {
        m_mods.add(new PropMod(Operation.REMOVE, name, null));
    }

    public List<PropMod> getPropMods()
    {
        return m_mods;
    }
}
