// Stand-in for the database driver's oracle.sql.RAW: a binary datum.
package oracle.sql;

public class RAW extends Datum
{
    private final byte[] m_bytes;

    public RAW(byte[] bytes)
    {
        m_bytes = bytes.clone();
    }

    public byte[] getBytes()
    {
        return m_bytes.clone();
    }
}
