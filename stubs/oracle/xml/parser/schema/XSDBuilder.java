// Stand-in for the maker's XML schema builder: compiles a schema with the JDK's validator.
package oracle.xml.parser.schema;

import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class XSDBuilder
{
    public XMLSchema build(URL xsd) throws SAXException
    {
        if (xsd == null)
            throw new SAXException("No schema");
        return new XMLSchema(SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(xsd));
    }
}
