package oracle.ocs.csi.impl.filters.ql;

/**
 * Represent an actual argument.
 */
public class Argument 
{
	/** Argument name.  */
	public Object name;
	/** Argument value. */
	public Object value;
	/** Argument value data type.  */
	public Object type;
	/** True if argument is Null, otherwise false. */
	public boolean setNull;
}
