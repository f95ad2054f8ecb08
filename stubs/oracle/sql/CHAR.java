// Stand-in for the database driver's oracle.sql.CHAR: a character string datum.
package oracle.sql;

public class CHAR extends Datum
{
    private final String m_value;

    public CHAR(String value)
    {
        m_value = value;
    }

    public String stringValue()
    {
        return m_value;
    }

    public String toString()
    {
        return m_value;
    }
}
