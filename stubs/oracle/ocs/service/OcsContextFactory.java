// Stand-in for the server's call context: the calling thread's context, created, parsed and set.
package oracle.ocs.service;

import java.util.UUID;

public class OcsContextFactory
{
    private static final OcsContextFactory s_instance = new OcsContextFactory();

    private final ThreadLocal<OcsContext> m_current = new ThreadLocal<OcsContext>();

    public static OcsContextFactory getInstance()
    {
        return s_instance;
    }

    /**
     * The thread's context; when it has none, a new one if create is true, else null.
     */
    public OcsContext getContext(boolean create, String reason)
    {
        OcsContext context = m_current.get();
        if (context == null && create)
        {
            context = new OcsContext(UUID.randomUUID().toString());
            m_current.set(context);
        }
        return context;
    }

    /**
     * Reads the toString() form of a context; throws IllegalArgumentException for any other text.
     */
    public OcsContext parseContext(String text)
    {
        if (text == null || !text.startsWith(OcsContext.PREFIX) || text.length() == OcsContext.PREFIX.length())
        {
            throw new IllegalArgumentException("Not a context: " + text);
        }
        return new OcsContext(text.substring(OcsContext.PREFIX.length()));
    }

    /**
     * Makes context the thread's context; with replace false a context already set is kept.
     */
    public void setContext(OcsContext context, boolean replace, String reason)
    {
        if (replace || m_current.get() == null)
        {
            m_current.set(context);
        }
    }
}
