// Stand-in for the database driver's oracle.sql.Datum: base of the driver's SQL value types.
package oracle.sql;

public abstract class Datum
{
}
