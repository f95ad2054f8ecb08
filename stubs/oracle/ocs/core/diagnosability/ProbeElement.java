// Stand-in for the server's diagnostics probes: one recorded step of a probed call chain.
package oracle.ocs.core.diagnosability;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Keeps text only (method, arguments, caller, ...) so a probe can travel between servers.
 */
public class ProbeElement implements Serializable
{
    private static final long serialVersionUID = 1L;

    public enum ProbeElementType
    {
        ENTRY,
        BEFORE_REMOTE,
        AFTER_REMOTE,
        AFTER_REMOTE_FAIL
    }

    private final long m_id;
    private final ProbeElementType m_type;
    private final long m_timestamp;
    private final ProbeElement m_parent;
    private final String m_errorCode;
    private final String m_message;
    private final String m_throwables;
    private final String m_returnValue;
    private String m_method;
    private String m_args;
    private String m_caller;
    private String m_interfaces;

    ProbeElement(long id, ProbeElementType type, Method m, Object[] args, String errorCode, String message,
        String caller, Throwable[] throwables, Class<?>[] interfaces, Object returnValue, long timestamp,
        ProbeElement parent)
    {
        m_id = id;
        m_type = type;
        m_timestamp = timestamp != 0L ? timestamp : System.currentTimeMillis();
        m_parent = parent;
        m_errorCode = errorCode;
        m_message = message;
        m_throwables = throwables == null ? null : Arrays.toString(throwables);
        m_returnValue = returnValue == null ? null : String.valueOf(returnValue);
        setCallData(m, args, caller, interfaces);
    }

    private void setCallData(Method m, Object[] args, String caller, Class<?>[] interfaces)
    {
        m_method = m == null ? null : m.getDeclaringClass().getName() + "." + m.getName();
        m_args = args == null ? null : Arrays.toString(args);
        m_caller = caller;
        m_interfaces = interfaces == null ? null : Arrays.toString(interfaces);
    }

    public long getId()
    {
        return m_id;
    }


    public long getTimestamp()
    {
        return m_timestamp;
    }




    /**
     * Fills in the call a BEFORE_REMOTE entry was made for, once it is known; false for any other
     * entry.
     */
    public boolean addDataToPreCallStructure(Method m, Object[] args, Class<?>[] argumentTypes, String caller,
        Object invokedObj, Class<?>[] interfaces)
    {
        if (m_type != ProbeElementType.BEFORE_REMOTE)
        {
            return false;
        }
        setCallData(m, args, caller, interfaces);
        return true;
    }

    public String toString()
    {
        return m_id + "\t" + (m_parent == null ? "-" : Long.toString(m_parent.m_id)) + "\t" + m_type + "\t"
            + m_timestamp + "\t" + m_method + "\t" + m_args + "\t" + m_caller + "\t" + m_errorCode + "\t" + m_message
            + "\t" + m_throwables + "\t" + m_returnValue + "\t" + m_interfaces;
    }
}
