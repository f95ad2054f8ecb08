// Stand-in for the database driver's oracle.jdbc.OracleTypes: SQL type codes.
package oracle.jdbc;

/**
 * Only a subset of the driver's type codes is defined here.
 */
public class OracleTypes
{
    public static final int ARRAY = 2003;
    public static final int BIGINT = -5;
    public static final int BLOB = 2004;
    public static final int CLOB = 2005;
    public static final int CURSOR = -10;
    public static final int DATE = 91;
    public static final int INTEGER = 4;
    public static final int NUMBER = 2;
    public static final int OPAQUE = 2007;
    public static final int RAW = -2;
    public static final int REF = 2006;
    public static final int STRUCT = 2002;
    public static final int TIMESTAMP = 93;
    public static final int TIMESTAMPLTZ = -102;
    public static final int TIMESTAMPTZ = -101;
    public static final int VARCHAR = 12;
}
