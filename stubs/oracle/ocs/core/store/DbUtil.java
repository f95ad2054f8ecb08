// Stand-in for the server's database helper methods.
package oracle.ocs.core.store;

import java.sql.SQLException;

public final class DbUtil
{
    private DbUtil()
    {
    }

    /**
     * True for the vendor codes of a lost, killed or restarting session or instance, or of
     * discarded package state: the call may succeed when made again.
     */
    public static boolean retryableException(SQLException e)
    {
        switch (e.getErrorCode())
        {
            case 28: case 60: case 1033: case 1034: case 1089: case 1090:
            case 3113: case 3114: case 4061: case 4062: case 4068: case 17008:
                return true;
            default:
                return false;
        }
    }

    /**
     * Closes a connection, statement or result set; null is ignored and a failure is dropped.
     */
    public static void closeNoError(AutoCloseable c)
    {
        try
        {
            if (c != null)
            {
                c.close();
            }
        }
        catch (Exception e)
        {
            // nothing to do: the caller is already leaving
        }
    }
}
