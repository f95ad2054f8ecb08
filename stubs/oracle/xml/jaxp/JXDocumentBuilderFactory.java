// Stand-in for the maker's JAXP document builder factory: the JDK's namespace-aware builder, whose
// documents are XMLDocuments.
package oracle.xml.jaxp;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JXDocumentBuilderFactory extends DocumentBuilderFactory
{
    private final DocumentBuilderFactory m_jdk = DocumentBuilderFactory.newDefaultInstance();

    public JXDocumentBuilderFactory()
    {
        m_jdk.setNamespaceAware(true);
    }

    /**
     * Builders come from the inner JDK factory, so setNamespaceAware, setValidating and similar
     * setters called on this factory have no effect, unlike a JAXP factory, whose builders follow
     * them.
     */
    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
    {
        final DocumentBuilder jdk = m_jdk.newDocumentBuilder();
        return new DocumentBuilder()
        {
            public Document parse(InputSource is) throws SAXException, IOException
            {
                return XMLDocument.of(jdk.parse(is));
            }

            public Document newDocument()
            {
                return XMLDocument.of(jdk.newDocument());
            }

            public boolean isNamespaceAware()
            {
                return jdk.isNamespaceAware();
            }

            public boolean isValidating()
            {
                return jdk.isValidating();
            }

            public void setEntityResolver(EntityResolver er)
            {
                jdk.setEntityResolver(er);
            }

            public void setErrorHandler(ErrorHandler eh)
            {
                jdk.setErrorHandler(eh);
            }

            public DOMImplementation getDOMImplementation()
            {
                return jdk.getDOMImplementation();
            }
        };
    }

    public void setAttribute(String name, Object value)
    {
        m_jdk.setAttribute(name, value);
    }

    public Object getAttribute(String name)
    {
        return m_jdk.getAttribute(name);
    }

    public void setFeature(String name, boolean value) throws ParserConfigurationException
    {
        m_jdk.setFeature(name, value);
    }

    public boolean getFeature(String name) throws ParserConfigurationException
    {
        return m_jdk.getFeature(name);
    }
}
