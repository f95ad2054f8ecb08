// Stand-in for the server's scannable element: a named piece of content handed to the virus scanner.
package oracle.ocs.cspi;

public class ScannableElement
{
    private final String m_name;
    private byte[] m_content;

    public ScannableElement(String name, byte[] content)
    {
        m_name = name;
        m_content = content;
    }

    public String getName()
    {
        return m_name;
    }

    public byte[] getContent()
    {
        return m_content;
    }

    /**
     * A repair writes the cleaned content back.
     */
    public void setContent(byte[] content)
    {
        m_content = content;
    }
}
