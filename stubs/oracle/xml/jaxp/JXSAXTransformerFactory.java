// Stand-in for the maker's JAXP transformer factory: hands the work to the JDK's.
package oracle.xml.jaxp;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;

/**
 * Extends plain TransformerFactory, so it lacks the SAXTransformerFactory methods that the
 * library's class offers.
 */
public class JXSAXTransformerFactory extends TransformerFactory
{
    private final TransformerFactory m_jdk = TransformerFactory.newDefaultInstance();

    public Transformer newTransformer(Source source) throws TransformerConfigurationException
    {
        return m_jdk.newTransformer(source);
    }

    public Transformer newTransformer() throws TransformerConfigurationException
    {
        return m_jdk.newTransformer();
    }

    public Templates newTemplates(Source source) throws TransformerConfigurationException
    {
        return m_jdk.newTemplates(source);
    }

    public Source getAssociatedStylesheet(Source source, String media, String title, String charset)
        throws TransformerConfigurationException
    {
        return m_jdk.getAssociatedStylesheet(source, media, title, charset);
    }

    public void setURIResolver(URIResolver resolver)
    {
        m_jdk.setURIResolver(resolver);
    }

    public URIResolver getURIResolver()
    {
        return m_jdk.getURIResolver();
    }

    public void setFeature(String name, boolean value) throws TransformerConfigurationException
    {
        m_jdk.setFeature(name, value);
    }

    public boolean getFeature(String name)
    {
        return m_jdk.getFeature(name);
    }

    public void setAttribute(String name, Object value)
    {
        m_jdk.setAttribute(name, value);
    }

    public Object getAttribute(String name)
    {
        return m_jdk.getAttribute(name);
    }

    public void setErrorListener(ErrorListener listener)
    {
        m_jdk.setErrorListener(listener);
    }

    public ErrorListener getErrorListener()
    {
        return m_jdk.getErrorListener();
    }
}
