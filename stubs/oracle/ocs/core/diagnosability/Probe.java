// Stand-in for the server's diagnostics probes: the steps of one probed call chain, as a tree.
package oracle.ocs.core.diagnosability;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Entries get ids 1, 2, ... in the order added. The current parent is the entry new steps hang
 * under (null at the top).
 */
public class Probe implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<ProbeElement> m_elements = new ArrayList<ProbeElement>();
    private ProbeElement m_currentParent;

    public synchronized ProbeElement getCurrentParent()
    {
        return m_currentParent;
    }

    public synchronized void setCurrentParent(ProbeElement parent)
    {
        m_currentParent = parent;
    }

    /**
     * A timestamp of 0 means now.
     */
    public synchronized ProbeElement addEntry(ProbeElement.ProbeElementType type, Method m, Object[] args,
        Class<?>[] params, String errorCode, String message, String caller, Object invokedObj,
        Throwable[] throwables, Class<?>[] interfaces, Object returnValue, long timestamp, ProbeElement parent)
    {
        ProbeElement element = new ProbeElement(m_elements.size() + 1, type, m, args, errorCode, message, caller,
            throwables, interfaces, returnValue, timestamp, parent);
        m_elements.add(element);
        return element;
    }

    public ProbeElement addEntry(Method m, Object[] args, String errorCode, String message, String caller)
    {
        return addEntry(ProbeElement.ProbeElementType.ENTRY, m, args, null, errorCode, message, caller, null, null,
            null, null, 0L, getCurrentParent());
    }

    public ProbeElement addAfterRemoteFail(Method m, Object[] args, Class<?>[] params, String message, String caller,
        Throwable t)
    {
        return addEntry(ProbeElement.ProbeElementType.AFTER_REMOTE_FAIL, m, args, params, "ERROR_CODE", message,
            caller, null, new Throwable[] { t }, null, null, 0L, getCurrentParent());
    }

    public synchronized Iterable<ProbeElement> getProbeElements()
    {
        return new ArrayList<ProbeElement>(m_elements);
    }

    /**
     * One tab-separated line per entry: id, parent id, type, time, method, arguments, caller,
     * error code, message, throwables, return value, interfaces.
     */
    public synchronized String getStaticTraceTable()
    {
        StringBuilder sb = new StringBuilder();
        for (ProbeElement element : m_elements)
        {
            sb.append(element).append('\n');
        }
        return sb.toString();
    }

    public String toString()
    {
        return "Probe" + getProbeElements();
    }
}
