// Stand-in for the SQLJ runtime's SQLNullException: a SQL NULL was read into a primitive.
package sqlj.runtime;

import java.sql.SQLException;

public class SQLNullException extends SQLException
{
    public SQLNullException()
    {
        super("SQL NULL read into a Java primitive");
    }
}
