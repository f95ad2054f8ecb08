// Stand-in for the server's configuration store: resolves a system object id text in a snapshot.
package oracle.ocs.management.util;

import oracle.ocs.management.ManagementException;
import oracle.ocs.management.SystemObject;
import oracle.ocs.management.SystemObjectIdentifier;
import oracle.ocs.management.configuration.ConfigurationSnapshot;

public class SysObjIdParser
{
    private final ConfigurationSnapshot m_snapshot;

    SysObjIdParser(ConfigurationSnapshot snapshot)
    {
        m_snapshot = snapshot;
    }

    /**
     * Throws ManagementException when the text is no id or no such object is configured.
     */
    public SystemObject parseAndGetSystemObject(String id) throws ManagementException
    {
        SystemObject object;
        try
        {
            object = m_snapshot.find(SystemObjectIdentifier.fromString(id));
        }
        catch (IllegalArgumentException e)
        {
            throw new ManagementException("Not a system object id: " + id, e);
        }
        if (object == null)
        {
            throw new ManagementException("No system object with id " + id, null);
        }
        return object;
    }
}
