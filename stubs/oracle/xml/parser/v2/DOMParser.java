// Stand-in for the maker's DOM parser: the JDK's namespace-aware parser, validating against an
// XML schema when the schema validation mode is set.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.schema.XMLSchema;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMParser
{
    /** The mode that validates against the schema given with setXMLSchema. */
    public static final int SCHEMA_VALIDATION = 3;

    private int m_validationMode;
    private XMLSchema m_schema;
    private ErrorHandler m_errorHandler;
    private XMLDocument m_document;

    public void setValidationMode(int mode)
    {
        m_validationMode = mode;
    }

    public void setXMLSchema(XMLSchema schema)
    {
        m_schema = schema;
    }

    public void setErrorHandler(ErrorHandler handler)
    {
        m_errorHandler = handler;
    }

    public void parse(InputStream in) throws XMLParseException, SAXException, IOException
    {
        parse(new InputSource(in));
    }

    public void parse(Reader in) throws XMLParseException, SAXException, IOException
    {
        parse(new InputSource(in));
    }

    private void parse(InputSource in) throws XMLParseException, SAXException, IOException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        // Any other mode parses without validation, whereas the library's parser also has DTD
        // validation modes.
        if (m_validationMode == SCHEMA_VALIDATION && m_schema != null)
            factory.setSchema(m_schema.getSchema());
        try
        {
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(m_errorHandler);
            m_document = XMLDocument.of(builder.parse(in));
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
        catch (SAXParseException e)
        {
            throw new XMLParseException(e);
        }
    }

    public XMLDocument getDocument()
    {
        return m_document;
    }
}
