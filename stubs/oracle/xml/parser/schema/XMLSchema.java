// Stand-in for the maker's compiled XML schema: holds a JDK schema.
package oracle.xml.parser.schema;

import javax.xml.validation.Schema;

public class XMLSchema
{
    private final Schema m_schema;

    XMLSchema(Schema schema)
    {
        m_schema = schema;
    }

    public Schema getSchema()
    {
        return m_schema;
    }
}
