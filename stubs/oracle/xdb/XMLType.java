// Stand-in for the database driver's oracle.xdb.XMLType: an XML document value.
package oracle.xdb;

import java.sql.Connection;

import org.w3c.dom.Document;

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
        return new XMLType(doc);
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
