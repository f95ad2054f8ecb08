// Stand-in for the database driver's oracle.xdb.XMLType: an XML document value.
package oracle.xdb;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import oracle.sql.Datum;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

public class XMLType extends Datum implements ORAData
{
    private static final ORADataFactory FACTORY = (d, sqlType) -> (XMLType) d;

    private final Document m_doc;

    private XMLType(Document doc)
    {
        m_doc = doc;
    }

    public static XMLType createXML(Connection conn, Document doc)
    {
        // The connection is ignored here, while the library's XMLType is tied to it.
        return new XMLType(doc);
    }

    /** Parses the text (namespace-aware); malformed text throws SQLException. */
    public static XMLType createXML(Connection conn, String xml) throws SQLException
    {
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
            f.setNamespaceAware(true);
            return new XMLType(f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
        }
        catch (Exception e)
        {
            throw new SQLException("Invalid XML", e);
        }
    }

    public static ORADataFactory getORADataFactory()
    {
        return FACTORY;
    }

    public Document getDOM()
    {
        return m_doc;
    }

    public Datum toDatum(Connection c)
    {
        return this;
    }
}
