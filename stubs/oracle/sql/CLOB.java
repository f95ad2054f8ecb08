// Stand-in for the database driver's oracle.sql.CLOB: a character large object held in memory.
package oracle.sql;

public class CLOB extends Datum
{
    private final String m_text;

    public CLOB(String text)
    {
        m_text = text;
    }

    public long length()
    {
        return m_text.length();
    }

    /** pos starts at 1. */
    public String getSubString(long pos, int length)
    {
        int from = (int) pos - 1;
        return m_text.substring(from, Math.min(m_text.length(), from + length));
    }

    public String stringValue()
    {
        return m_text;
    }
}
